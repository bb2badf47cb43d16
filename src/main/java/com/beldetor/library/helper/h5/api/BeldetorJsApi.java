/*
 * Bridge object exposed to page scripts; its single annotated method lets a page close the screen
 * that hosts it.
 */
package com.beldetor.library.helper.h5.api;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * 注入网页的 JS 接口（名为 "beldetor"）：网页调用 beldetor.close() 关闭当前页面
 */
public class BeldetorJsApi {

    private final Activity activity;

    public BeldetorJsApi(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void close() {
        if (activity == null) return;
        // JS interface methods are called off the UI thread, so finish is posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }
}
