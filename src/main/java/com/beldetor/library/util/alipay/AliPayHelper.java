/*
 * Runs an Alipay payment off the main thread and sends the result back through the caller's
 * Handler.
 */
package com.beldetor.library.util.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.beldetor.library.util.alipay.entity.AliPayResult;

import java.util.Map;

/**
 * 调起支付宝支付：在子线程中支付，结果以 what=MSG_ALIPAY_RESULT、obj=AliPayResult 发给 handler
 */
public class AliPayHelper {

    public static final int MSG_ALIPAY_RESULT = 2017;

    private final Activity activity;

    public AliPayHelper(Activity activity) {
        this.activity = activity;
    }

    /** orderInfo 为服务端签好的订单串 */
    public void alipayReq(final String orderInfo, final Handler handler) {
        // payV2 blocks until the payment flow ends, so it runs on its own thread; true asks the
        // SDK to show its loading view.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> raw = new PayTask(activity).payV2(orderInfo, true);
                // The message runs on the handler's looper thread, usually the main thread, where
                // the UI can be updated.
                Message msg = handler.obtainMessage(MSG_ALIPAY_RESULT, new AliPayResult(raw));
                handler.sendMessage(msg);
            }
        }).start();
    }
}
