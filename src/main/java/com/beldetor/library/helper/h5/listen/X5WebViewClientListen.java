package com.beldetor.library.helper.h5.listen;

import android.net.Uri;

import com.tencent.smtt.sdk.WebView;

/**
 * CommonX5WebViewClient 的回调：网页发出的 beldetor:// 动作、开始加载新页面
 */
public interface X5WebViewClientListen {
    /**
     * beldetor://TYPE?参数 形式的链接：type 为 TYPE，data 为整个链接；
     * 其中 beldetor://go=url?url=地址 的 data 为要打开的地址
     */
    void actionCallback(String type, Uri data);

    void newPageCallback(WebView view, String url);
}
