/*
 * WeChat callback page: when the response is a mini-program launch response with a valid extMsg,
 * it passes extMsg to GoProtocolProcessUtils.processGo to open a page. Every response then still
 * goes to the parent's onResp.
 */
package com.beldetor.business.activity.common;

import com.beldetor.business.util.GoProtocolProcessUtils;
import com.beldetor.library.util.Utils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信回调页：小程序返回 App 时，按其携带的跳转协议(extMsg，如 beldetor://gopage?…)打开页面
 */
public class WXEntryBaseActivity extends WXCallbackActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof WXLaunchMiniProgram.Resp) {
            String extMsg = ((WXLaunchMiniProgram.Resp) resp).extMsg;
            if (Utils.stringIsValid(extMsg)) {
                GoProtocolProcessUtils.processGo(this, extMsg);
            }
        }
        super.onResp(resp);
    }
}
