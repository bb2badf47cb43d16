/*
 * Tracks two flags in shared preferences, received and shown, per user and per ticket, and posts
 * the request that claims the ticket. Keys are computed on each call from the current user, so a
 * login or an account switch changes which flags are read. On a successful response the received
 * flag is set, and the listener, if any, gets the ticket.
 */
package com.beldetor.business.view.cardticketmarketing;

import android.content.Context;

import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.entity.auction.SessionCardTicket;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.network.Networks;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.CWSharedPreferencesUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 专场卡券活动：领取卡券，并按用户记住"已领取""已弹出过"
 */
public class CWHuoDongUtils {

    public interface OnCloseListener {
        /** 领取成功 */
        void onReceived(SessionCardTicket cardTicket);
    }

    private final Context context;
    private final SessionCardTicket ticket;
    private OnCloseListener listener;

    public CWHuoDongUtils(Context context, SessionCardTicket ticket) {
        this.context = context;
        this.ticket = ticket;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.listener = listener;
    }

    public boolean hasReceived() {
        return CWSharedPreferencesUtils.getBoolean(context, key("HUODONG_RECEIVED_"));
    }

    /** 活动弹窗是否已自动弹出过 */
    public boolean hasListShowed() {
        return CWSharedPreferencesUtils.getBoolean(context, key("HUODONG_SHOWED_"));
    }

    public void setListShowed() {
        CWSharedPreferencesUtils.putBoolean(context, key("HUODONG_SHOWED_"), true);
    }

    /**
     * 领取卡券：未登录先登录；成功后记为已领取并回调
     */
    public void receiveCardTicket() {
        // Nothing is sent when ticket is null or UserUtils.doLoginProcess returns false.
        if (ticket == null || !UserUtils.doLoginProcess(context, CWLoginActivity.class)) return;
        Map<String, Object> params = new HashMap<>();
        params.put("auctionSessionID", ticket.getSid());
        params.put("cardTicketTemplateID", ticket.getCardTicketTemplateID());
        Networks.send(context, "POST", "api/CardTicket/ReceiveSessionCardTicket", params, new BussinessCallBack<Integer>() {
            @Override
            public void onSuccess(ResponseInfo<Integer> info) {
                // The key is built when the response arrives, using the user logged in at that
                // moment.
                CWSharedPreferencesUtils.putBoolean(context, key("HUODONG_RECEIVED_"), true);
                if (listener != null) listener.onReceived(ticket);
            }

            @Override
            public void onBussinessException(int code, String msg) {
                // Shows msg when Utils.stringIsValid accepts it, otherwise a generic retry hint.
                Utils.toast(context, Utils.stringIsValid(msg) ? msg : "领取失败，请重试");
            }
        });
    }

    private String key(String prefix) {
        CWAccount account = UserUtils.getCurrUser(context);
        int userId = account != null ? account.getUserID() : 0;
        // Example: user 42, session 7 and template 3 give HUODONG_RECEIVED_42_7_3. No user gives 0
        // for the user part, and a null ticket ends the key with _0.
        return prefix + userId + "_" + (ticket != null ? ticket.getSid() + "_" + ticket.getCardTicketTemplateID() : "0");
    }
}
