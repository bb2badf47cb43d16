/*
 * Refreshes the logged-in dealer's account from the server and stores it locally, and separately
 * fetches the unread-message count. The constructor taking a MessageCountCallback starts its
 * request at once. updateUserInfo must be called explicitly and reports through the Callback given
 * to the two-argument constructor. Both paths check local login state first and skip the network
 * when no one is logged in.
 */
package com.beldetor.business.util;

import android.content.Context;

import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.network.Networks;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 刷新登录用户的信息（经销商、用户设置）并保存在本机；查询未读消息数
 */
public class CWGetUserInfoDealer {

    public interface Callback {
        /** 刷新结束（成功或失败）后调用 */
        void callback();
    }

    public interface MessageCountCallback {
        void callback(int messageCount);
    }

    private final Context context;
    /**
     * Null with the one-argument and message-count constructors, in which case updateUserInfo
     * finishes without notifying anyone.
     */
    private Callback callback;

    public CWGetUserInfoDealer(Context context) {
        this.context = context;
    }

    public CWGetUserInfoDealer(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * 立即查询未读消息数；未登录时为0
     */
    public CWGetUserInfoDealer(Context context, final MessageCountCallback messageCountCallback) {
        this.context = context;
        // When logged out, the callback runs synchronously, before this constructor returns.
        if (!UserUtils.isLogin(context)) {
            messageCountCallback.callback(0);
            return;
        }
        Networks.send(context, "POST", "api/Dealer/GetUnreadMessageCount", "", new BussinessCallBack<Integer>() {
            @Override
            public void onSuccess(ResponseInfo<Integer> info) {
                // A null response or null result is reported as 0, so callers always get a number.
                messageCountCallback.callback(info != null && info.result != null ? info.result : 0);
            }
        });
    }

    /**
     * 从服务器刷新登录用户；会话信息沿用本机的。未登录时直接回调
     */
    public void updateUserInfo() {
        // Read before the request so its session key can be copied onto the fresh account if the
        // server leaves that field empty.
        final CWAccount current = UserUtils.getCurrUser(context);
        if (current == null) {
            if (callback != null) callback.callback();
            return;
        }
        Networks.send(context, "POST", "api/Dealer/GetUserInfo", "", new BussinessCallBack<CWAccount>() {
            @Override
            public void onSuccess(ResponseInfo<CWAccount> info) {
                CWAccount fresh = info != null ? info.result : null;
                // 期间已退出登录的不再保存
                if (fresh == null || !UserUtils.isLogin(context)) return;
                if (!Utils.stringIsValid(fresh.getSessionKey())) fresh.setSessionKey(current.getSessionKey());
                UserUtils.saveUser(context, fresh);
            }

            @Override
            public void onFinish() {
                // Raised here rather than in onSuccess, so it still fires when onSuccess returns
                // early without saving.
                if (callback != null) callback.callback();
            }
        });
    }
}
