/*
 * Requests an SMS verification code for a mobile number through the user service. On success it
 * toasts and then runs the optional callback. On a business error it shows an alert with the
 * server's message or a fixed fallback.
 */
package com.beldetor.business.util;

import android.content.Context;

import com.beldetor.business.dto.user.CWSendSmsCodeRequest;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 发送短信验证码：发送成功后回调（界面开始倒计时），失败时提示原因
 */
public class CWPostSmsCodeUtil {

    public interface Callback {
        void callback();
    }

    private final Context context;
    /**
     * May be null; then the toast is the only sign of success.
     */
    private final Callback callback;

    public CWPostSmsCodeUtil(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * @param type 验证码用途（1 注册，2 登录，3 找回密码，4 修改手机号）
     */
    public void sendSmsCode(int type, String mobile) {
        CWSendSmsCodeRequest request = new CWSendSmsCodeRequest(type, mobile);
        ServiceUtils.getService(context, CWUserInfoService.class).sendSmsCode(request, new BussinessCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                Utils.toast(context, "验证码已发送");
                if (callback != null) callback.callback();
            }

            @Override
            public void onBussinessException(int code, String msg) {
                // An empty or invalid message falls back to the generic retry text. The callback
                // is not called on this path.
                Utils.alert(context, Utils.stringIsValid(msg) ? msg : "验证码发送失败，请重试！");
            }
        });
    }
}
