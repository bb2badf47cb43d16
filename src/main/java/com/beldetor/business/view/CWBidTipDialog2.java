/*
 * Shows the same one-button win notice as CWBidTipDialog, but the message asks the winner to
 * contact customer service. The base class dismisses the dialog on the button tap, and the tap is
 * then reported to an optional close listener.
 */
package com.beldetor.business.view;

import android.app.Dialog;
import android.content.Context;

import com.beldetor.business.entity.auction.CWASDetailComplete;
import com.beldetor.library.util.Utils;

/**
 * 中标提示（样式2）
 */
public class CWBidTipDialog2 extends CWTipDialogBase {

    public interface OnCloseListener {
        void onClose(Dialog dialog);
    }

    private final OnCloseListener listener;

    public CWBidTipDialog2(Context context, CWASDetailComplete car, OnCloseListener listener) {
        super(context, "中标提示", message(car), null, "我知道了");
        this.listener = listener;
    }

    /**
     * @param source 来源：1 打包车辆
     */
    public CWBidTipDialog2(Context context, CWASDetailComplete car, int source, OnCloseListener listener) {
        this(context, car, listener);
    }

    private static String message(CWASDetailComplete car) {
        // A null car or an empty name leaves the message without the bracketed name.
        String name = car != null ? Utils.toString(car.getCarName()) : "";
        return (name.length() > 0 ? "【" + name + "】" : "") + "恭喜您中标！请尽快联系客服确认成交、办理付款与提车。";
    }

    @Override
    protected void onButton(boolean positive) {
        if (listener != null) listener.onClose(this);
    }
}
