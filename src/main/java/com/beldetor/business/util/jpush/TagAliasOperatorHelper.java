/*
 * Records push alias changes on the device through a single shared instance. A set action stores
 * the alias in shared preferences and a delete action clears it. Any request whose bean is
 * non-null and marked as an alias action is then logged with its sequence number; other requests
 * are ignored.
 */
package com.beldetor.business.util.jpush;

import android.content.Context;
import android.util.Log;

import com.beldetor.library.util.CWSharedPreferencesUtils;

/**
 * 推送别名设置
 * <p>
 * 推送服务为替身：别名只保存在本机并写入日志。
 */
public class TagAliasOperatorHelper {

    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    private static final String KEY_ALIAS = "PUSH_ALIAS";

    /** 请求序号，每次请求前加一 */
    public static int sequence = 1;

    private static final TagAliasOperatorHelper INSTANCE = new TagAliasOperatorHelper();

    public static class TagAliasBean {
        public int action;
        public String alias;
        public boolean isAliasAction;
    }

    public static TagAliasOperatorHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The sequence argument is only logged; this method neither reads nor changes the static
     * sequence field.
     */
    public void handleAction(Context context, int sequence, TagAliasBean bean) {
        if (bean == null || !bean.isAliasAction) return;
        if (bean.action == ACTION_SET) {
            CWSharedPreferencesUtils.putValue(context, KEY_ALIAS, bean.alias);
        } else if (bean.action == ACTION_DELETE) {
            CWSharedPreferencesUtils.putValue(context, KEY_ALIAS, null);
        }
        Log.i("TagAliasOperatorHelper", "sequence " + sequence + " action " + bean.action + " alias " + bean.alias);
    }
}
