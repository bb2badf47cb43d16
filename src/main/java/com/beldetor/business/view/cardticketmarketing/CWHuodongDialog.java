/*
 * Two-button dialog showing the ticket amount and remark. The positive button reports onReceived
 * with confirm true, and the negative 去使用 button reports toUse, each after the base class has
 * dismissed the dialog. It sends no request itself; claiming is left to the listener.
 */
package com.beldetor.business.view.cardticketmarketing;

import android.app.Dialog;
import android.content.Context;

import com.beldetor.business.entity.auction.SessionCardTicket;
import com.beldetor.business.view.CWTipDialogBase;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;

/**
 * 专场卡券活动：展示卡券面额与说明；可"去使用"
 */
public class CWHuodongDialog extends CWTipDialogBase {

    public interface OnCloseListener {
        void onReceived(Dialog dialog, boolean confirm, SessionCardTicket sessionCardTicket);

        void toUse(Dialog dialog, SessionCardTicket sessionCardTicket);
    }

    private final SessionCardTicket ticket;
    private final OnCloseListener listener;

    public CWHuodongDialog(Context context, SessionCardTicket ticket, OnCloseListener listener) {
        super(context, "专场福利", message(ticket), "去使用", "立即领取");
        this.ticket = ticket;
        this.listener = listener;
    }

    private static String message(SessionCardTicket ticket) {
        // A null ticket gives an empty message.
        if (ticket == null) return "";
        return "可领取 " + FloatUtils.formatAmount(ticket.getCardTicketAmount()) + " 元卡券\n" + Utils.toString(ticket.getCardTicketRemark());
    }

    /**
     * 确认按钮的文字（默认"立即领取"）
     */
    public void setActionTxtOfReceived(String text) {
        // Works any time after construction, because the base class keeps the positive button.
        setPositiveText(text);
    }

    @Override
    protected void onButton(boolean positive) {
        // Without a listener, a tap only closes the dialog.
        if (listener == null) return;
        if (positive) {
            listener.onReceived(this, true, ticket);
        } else {
            listener.toUse(this, ticket);
        }
    }
}
