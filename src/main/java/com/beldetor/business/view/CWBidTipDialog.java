/*
 * Shows a one-button win notice through CWTipDialogBase. After the base class has dismissed it on
 * the button tap, it hands the dialog to an optional close listener. The message puts the car name
 * in 【】 before the fixed text.
 */
package com.beldetor.business.view;

import android.app.Dialog;
import android.content.Context;

import com.beldetor.business.entity.auction.CWASDetailComplete;
import com.beldetor.library.util.Utils;

/**
 * 中标提示
 */
public class CWBidTipDialog extends CWTipDialogBase {

    public interface OnCloseListener {
        void onClose(Dialog dialog);
    }

    private final OnCloseListener listener;

    public CWBidTipDialog(Context context, CWASDetailComplete car, OnCloseListener listener) {
        super(context, "中标提示", message(car), null, "我知道了");
        this.listener = listener;
    }

    /**
     * @param source 来源：1 打包车辆
     */
    public CWBidTipDialog(Context context, CWASDetailComplete car, int source, OnCloseListener listener) {
        this(context, car, listener);
    }

    private static String message(CWASDetailComplete car) {
        // A null car gives an empty name, so the message has no bracketed prefix.
        String name = car != null ? Utils.toString(car.getCarName()) : "";
        return (name.length() > 0 ? "【" + name + "】" : "") + "恭喜您中标！请在规定时间内确认成交并完成付款，逾期将按平台规则处理。";
    }

    @Override
    protected void onButton(boolean positive) {
        if (listener != null) listener.onClose(this);
    }
}
