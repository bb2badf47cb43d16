/*
 * Sends a WeChat Pay request built from order data returned by the server, after registering the
 * app id with WeChat.
 */
package com.beldetor.library.util.weixinpay;

import android.content.Context;
import android.widget.Toast;

import com.beldetor.library.util.weixinpay.dto.WeiXinPayReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 调起微信支付；支付结果由 wxapi.WXPayEntryActivity 收到后广播
 */
public class WeiXinPayHelper {

    private final Context context;
    private final IWXAPI api;

    public WeiXinPayHelper(Context context, String appId) {
        this.context = context;
        this.api = WXAPIFactory.createWXAPI(context, appId);
        // Registration happens once, here, before any sendReq.
        this.api.registerApp(appId);
    }

    /** 发送支付请求；未安装微信时提示并返回 false */
    public boolean payReq(WeiXinPayReq req) {
        // Only installation is checked here; a WeChat too old for payments is not detected by this
        // method.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
            return false;
        }
        PayReq payReq = new PayReq();
        // Every field is copied as received; the values must match the server's order exactly.
        payReq.appId = req.getAppId();
        payReq.partnerId = req.getPartnerId();
        payReq.prepayId = req.getPrepayId();
        payReq.nonceStr = req.getNonceStr();
        payReq.timeStamp = req.getTimeStamp();
        payReq.packageValue = req.getPackageValue();
        payReq.sign = req.getSign();
        // True means WeChat accepted the request, not that the payment succeeded.
        return api.sendReq(payReq);
    }
}
