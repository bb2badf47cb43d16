/*
 * Keeps the logged-in account as a JSON string under one preferences key and parses it again from
 * storage on every read; saving null records a logout. isLogin, doLoginProcess and getUserGroupID
 * all go through getCurrUser, so they reflect the most recent saveUser call. Group IDs come from
 * the groupID string resource, and the user's dealer institution takes precedence when there is
 * one.
 */
package com.beldetor.library.db;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.beldetor.library.R;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.util.CWSharedPreferencesUtils;
import com.beldetor.library.util.Utils;

/**
 * 登录用户：保存在本机，直到退出登录
 */
public class UserUtils {

    /**
     * Preferences key for the serialized account; saveUser writes it and getCurrUser reads it, so
     * both must use this same key.
     */
    private static final String KEY_CURR_USER = "CURR_USER";

    public static CWAccount getCurrUser(Context context) {
        String json = CWSharedPreferencesUtils.getValue(context, KEY_CURR_USER);
        // When Utils.stringIsValid rejects the stored text, this returns null, which isLogin reads
        // as logged out.
        return Utils.stringIsValid(json) ? JSON.parseObject(json, CWAccount.class) : null;
    }

    /**
     * 登录用户。每次都从本机存储读取，所以总是最新的；reload（是否重新读取）不影响结果
     */
    public static CWAccount getCurrUser(Context context, boolean reload) {
        return getCurrUser(context);
    }

    /**
     * 保存登录用户，传null即退出登录
     */
    public static void saveUser(Context context, CWAccount account) {
        // A null account stores null in place of JSON, which is how logout is recorded.
        CWSharedPreferencesUtils.putValue(context, KEY_CURR_USER, account != null ? JSON.toJSONString(account) : null);
    }

    public static boolean isLogin(Context context) {
        return getCurrUser(context) != null;
    }

    /**
     * 已登录返回true；未登录时打开登录页并返回false
     */
    public static boolean doLoginProcess(Context context, Class<?> loginActivity) {
        if (isLogin(context)) {
            return true;
        }
        // Not logged in, so open the login screen passed in by the caller.
        Intent intent = new Intent(context, loginActivity);
        if (context instanceof Activity) {
            // the screen that asked reloads or re-picks its tab on request 200
            ((Activity) context).startActivityForResult(intent, 200);
        } else {
            // A non-Activity context has no task to start into, so Android requires NEW_TASK, and
            // no result comes back in this branch.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return false;
    }

    /**
     * 本应用所属机构ID
     */
    public static int getGroupID(Context context) {
        return Utils.toNumeric(context.getString(R.string.groupID));
    }

    /**
     * 登录用户所属机构ID，未登录时为本应用所属机构ID
     */
    public static int getUserGroupID(Context context) {
        CWAccount account = getCurrUser(context);
        // Falls back to the app's own group both when logged out and when the stored account has
        // no dealer.
        return account != null && account.getDealer() != null ? account.getDealer().getInstitutionID() : getGroupID(context);
    }
}
