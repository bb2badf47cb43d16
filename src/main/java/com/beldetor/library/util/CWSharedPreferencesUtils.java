/*
 * Stores booleans and strings in one private preferences file shared by every method here.
 */
package com.beldetor.library.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地键值存储
 */
public class CWSharedPreferencesUtils {

    private static final String NAME = "cw_shared_preferences";

    private static SharedPreferences get(Context context) {
        // Going through the application context means any Context, including an activity, reaches
        // the same file.
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        // Missing keys read as false.
        return get(context).getBoolean(key, false);
    }

    /**
     * apply writes to disk in the background, but a get made right after already sees the new
     * value.
     */
    public static void putBoolean(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    public static String getValue(Context context, String key) {
        // Missing keys read as null.
        return get(context).getString(key, null);
    }

    public static void putValue(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }
}
