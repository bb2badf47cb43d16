/*
 * A non-cancelable agree or disagree dialog for a whole auction session. Either button reports the
 * dialog, the session item and the choice to the listener.
 */
package com.beldetor.business.view;

import android.app.Dialog;
import android.content.Context;

import com.beldetor.business.entity.auction.CWASHallGetPageListComplete;

/**
 * 专场竞拍须知：同意或不同意
 */
public class CWBidInstructionsOfSessionDialog extends CWTipDialogBase {

    public interface OnCloseListener {
        void onClick(Dialog dialog, CWASHallGetPageListComplete item, boolean agree);
    }

    private final CWASHallGetPageListComplete item;
    private final OnCloseListener listener;

    public CWBidInstructionsOfSessionDialog(Context context, CWASHallGetPageListComplete item, OnCloseListener listener) {
        super(context, "专场竞拍须知", "参与本专场竞拍前，请先阅读并同意专场的竞拍说明。", "不同意", "同意");
        this.item = item;
        this.listener = listener;
        // Back presses and taps outside do not dismiss the dialog.
        setCancelable(false);
    }

    @Override
    protected void onButton(boolean positive) {
        // A null listener is allowed; the click then reports nothing.
        if (listener != null) listener.onClick(this, item, positive);
    }
}
