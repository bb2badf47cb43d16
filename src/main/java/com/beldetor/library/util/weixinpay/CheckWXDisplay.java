/*
 * Caches whether the installed WeChat can handle payments, so a payment page can decide quickly
 * whether to offer it.
 */
package com.beldetor.library.util.weixinpay;

import android.content.Context;

import com.beldetor.library.R;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 检查是否显示微信支付：本机装有支持支付的微信版本。init（启动、回到前台时）检查并记下结果，支付页读取。
 */
public class CheckWXDisplay {

    /**
     * Null means no check has been made yet; after init it holds true or false.
     */
    private static Boolean supportWXPay;

    /** 检查并记下本机是否支持微信支付 */
    public static void init(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), context.getString(R.string.weixin_app_id));
        // Needs WeChat installed and an API level at least PAY_SUPPORTED_SDK_INT; an older WeChat
        // counts as unsupported.
        supportWXPay = api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }

    /** 最近一次检查的结果；尚未检查过时现在检查 */
    public static boolean isSupportWXPayOfService(Context context) {
        if (supportWXPay == null) init(context);
        // init has just set the field when it was null, so unboxing here never meets null.
        return supportWXPay;
    }
}
