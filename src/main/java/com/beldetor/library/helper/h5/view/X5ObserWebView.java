/*
 * An X5 web view that turns on its page settings once, in each constructor, so every instance
 * starts the same way.
 */
package com.beldetor.library.helper.h5.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 应用内 H5 页面使用的 X5 WebView，带常用默认设置（JavaScript、DOM 存储、按屏宽适配）
 */
public class X5ObserWebView extends WebView {

    public X5ObserWebView(Context context) {
        super(context);
        init();
    }

    public X5ObserWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Wide viewport with overview mode makes a page that declares a wide layout open zoomed out to
     * fit the screen width.
     */
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
