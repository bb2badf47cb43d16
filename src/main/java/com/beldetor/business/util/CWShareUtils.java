/*
 * Shares auction content to WeChat by showing a share board and then, on the user's choice,
 * building an SDK request. Both share methods go through showBoard, which dismisses the board and
 * checks that WeChat is installed before calling the method's own listener. Webpage shares are
 * sent at once. Mini-program shares first load the public config to get the mini program's user
 * name and edition, so they are sent asynchronously.
 */
package com.beldetor.business.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;

import com.beldetor.business.R;
import com.beldetor.business.entity.common.PublicConfig;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.business.util.html.local.impl.HtmlModel;
import com.beldetor.business.util.share.CWShareBoardFragment;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 分享到微信：弹出分享面板，选择小程序、朋友圈或好友
 */
public class CWShareUtils {

    private final Context context;

    public CWShareUtils(Context context) {
        this.context = context;
    }

    /**
     * 分享专场或车辆
     *
     * @param shareType  1 专场，2 车辆
     * @param isOpenCcbj 是否可分享为小程序
     */
    public void share(final int shareType, final int shareObjID, boolean isOpenCcbj) {
        // URL and title are fixed from the arguments before the board opens. The listener later
        // uses them whatever the board reports back.
        final String url = new HtmlModel(context).getShareUrl(shareType, shareObjID);
        final String title = shareType == 1 ? "竞拍专场" : "竞拍车辆";
        showBoard(shareType, shareObjID, isOpenCcbj, new CWShareBoardFragment.OnClickListener() {
            @Override
            public void onClick(int action, int type, int objID, boolean ccbj) {
                if (action == 1) {
                    // Action 1 builds the page path from the type and ID the board returns; for
                    // example, type 2 and objID 88 give pages/vehicle/index?id=88.
                    shareMiniProgram(url, title, "pages/" + (type == 1 ? "session" : "vehicle") + "/index?id=" + objID);
                } else {
                    // Any other action is a webpage share: 2 goes to the timeline, anything else
                    // to a single chat, with an empty description.
                    shareWebpage(action == 2, url, title, "");
                }
            }
        });
    }

    /**
     * 分享网页（朋友圈或好友）
     */
    public void share(String imageUrl, final String shareUrl, final String title, final String desc) {
        // The board gets type 0, ID 0 and no mini-program option. Every action becomes a webpage
        // share with the caller's URL, title and description.
        showBoard(0, 0, false, new CWShareBoardFragment.OnClickListener() {
            @Override
            public void onClick(int action, int shareType, int shareObjID, boolean isOpenCcbj) {
                shareWebpage(action == 2, shareUrl, title, desc);
            }
        });
    }

    private void showBoard(int shareType, int shareObjID, boolean isOpenCcbj, final CWShareBoardFragment.OnClickListener listener) {
        // Without a FragmentActivity there is no fragment manager to show the board, so the call
        // returns quietly and nothing is shared.
        if (!(context instanceof FragmentActivity)) return;
        final CWShareBoardFragment board = CWShareBoardFragment.newInstance(shareType, shareObjID, isOpenCcbj);
        board.setListener(new CWShareBoardFragment.OnClickListener() {
            @Override
            public void onClick(int action, int type, int objID, boolean ccbj) {
                // Dismissed before the WeChat check, so the board closes even when the share is
                // abandoned.
                board.dismiss();
                if (!Utils.isWeixinAvilible(context)) {
                    Utils.toast(context, "请先安装微信");
                    return;
                }
                listener.onClick(action, type, objID, ccbj);
            }
        });
        board.show(((FragmentActivity) context).getSupportFragmentManager(), "share");
    }

    private IWXAPI api() {
        // A new API object is created for each send, with the app ID taken from string resources.
        return WXAPIFactory.createWXAPI(context, context.getString(R.string.weixin_app_id), false);
    }

    private void shareWebpage(boolean timeline, String url, String title, String desc) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = Utils.toString(title);
        message.description = Utils.toString(desc);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond timestamp gives each request its own transaction string.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api().sendReq(req);
    }

    /**
     * 小程序原始ID取自平台配置
     */
    private void shareMiniProgram(final String url, final String title, final String path) {
        new CommonInfoHelper(context).getPublicConfig(false, new CommonInfoHelper.CommonCallback<PublicConfig>() {
            @Override
            public void report(ResponseInfo<PublicConfig> info) {
                if (info == null || info.result == null) {
                    Utils.toast(context, "分享失败，请重试");
                    return;
                }
                WXMiniProgramObject program = new WXMiniProgramObject();
                program.webpageUrl = url;
                // userName and miniprogramType come from the public config, so the card follows
                // whatever mini program the server configures.
                program.userName = Utils.toString(info.result.getWxKmcUserName());
                program.path = path;
                program.miniprogramType = info.result.getWxKmcEdition();
                WXMediaMessage message = new WXMediaMessage(program);
                message.title = title;
                // WeChat refuses a mini-program card without its cover
                message.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "miniProgram" + System.currentTimeMillis();
                req.message = message;
                // Mini-program cards only go to a chat, never to the timeline, whatever the board
                // action.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api().sendReq(req);
            }
        });
    }
}
