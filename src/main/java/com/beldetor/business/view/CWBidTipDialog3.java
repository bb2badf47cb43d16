/*
 * Shows a one-button win notice whose message says the deposit becomes part of the car payment. A
 * null car or an empty name drops the bracketed name, and the button tap goes to the optional
 * listener after the base class dismisses the dialog.
 */
package com.beldetor.business.view;

import android.app.Dialog;
import android.content.Context;

import com.beldetor.business.entity.auction.CWASDetailComplete;
import com.beldetor.library.util.Utils;

/**
 * 中标提示（样式3）
 */
public class CWBidTipDialog3 extends CWTipDialogBase {

    public interface OnCloseListener {
        void onClose(Dialog dialog);
    }

    private final OnCloseListener listener;

    public CWBidTipDialog3(Context context, CWASDetailComplete car, OnCloseListener listener) {
        super(context, "中标提示", message(car), null, "我知道了");
        this.listener = listener;
    }

    private static String message(CWASDetailComplete car) {
        String name = car != null ? Utils.toString(car.getCarName()) : "";
        return (name.length() > 0 ? "【" + name + "】" : "") + "恭喜您中标！请在规定时间内确认成交，成交后保证金将转为车款的一部分。";
    }

    @Override
    protected void onButton(boolean positive) {
        if (listener != null) listener.onClose(this);
    }
}
