/*
 * Writes info-level messages to the Android log under one fixed tag.
 */
package com.beldetor.library.view.xrefreshview.utils;

import android.util.Log;

/**
 * 调试日志
 */
public class LogUtils {

    private static final String TAG = "XRefreshView";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
