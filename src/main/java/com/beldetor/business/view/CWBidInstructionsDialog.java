/*
 * A non-cancelable agree or disagree dialog for one auction vehicle, built on CWTipDialogBase.
 * Either button reports the dialog, the vehicle item and whether the positive button was pressed
 * to the listener.
 */
package com.beldetor.business.view;

import android.app.Dialog;
import android.content.Context;

import com.beldetor.business.entity.auction.CWASDetailComplete;

/**
 * 车辆竞拍须知：同意（并查看说明）或不同意
 */
public class CWBidInstructionsDialog extends CWTipDialogBase {

    public interface OnCloseListener {
        /**
         * @param agree 点了"同意并查看"
         */
        void onClick(Dialog dialog, CWASDetailComplete item, boolean agree);
    }

    private final CWASDetailComplete item;
    private final OnCloseListener listener;

    public CWBidInstructionsDialog(Context context, CWASDetailComplete item, OnCloseListener listener) {
        super(context, "竞拍须知", "参与本车竞拍前，请先阅读并同意本车的竞拍说明。", "不同意", "同意并查看");
        this.item = item;
        this.listener = listener;
        // Back presses and taps outside do not dismiss the dialog.
        setCancelable(false);
    }

    @Override
    protected void onButton(boolean positive) {
        // positive is passed on as agree; with a null listener the buttons report nothing.
        if (listener != null) listener.onClick(this, item, positive);
    }
}
