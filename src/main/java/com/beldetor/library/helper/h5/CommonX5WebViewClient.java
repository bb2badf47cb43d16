package com.beldetor.library.helper.h5;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import com.beldetor.library.helper.h5.listen.X5WebViewClientListen;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 通用 WebViewClient：http(s)/file 页面在本 WebView 中打开；beldetor:// 动作交给 X5WebViewClientListen；
 * 其他协议（tel:、mailto: 等）交给系统处理
 */
public class CommonX5WebViewClient extends WebViewClient {

    private static final String SCHEME_ACTION = "beldetor://";
    private static final String ACTION_GO_URL = "go=url";

    private final Activity activity;
    private final X5WebViewClientListen listen;
    private final ProgressBar progressBar;

    public CommonX5WebViewClient(Activity activity, X5WebViewClientListen listen, ProgressBar progressBar) {
        this.activity = activity;
        this.listen = listen;
        this.progressBar = progressBar;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) return false;
        // Scheme matching ignores case, but the action type below is cut from the original url, so
        // it keeps its case.
        String lower = url.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("file://")) {
            return false;
        }
        if (lower.startsWith(SCHEME_ACTION)) {
            Uri uri = Uri.parse(url);
            String type = url.substring(SCHEME_ACTION.length());
            int end = type.indexOf('?');
            if (end >= 0) type = type.substring(0, end);
            if (type.endsWith("/")) type = type.substring(0, type.length() - 1);
            Uri data = uri;
            // For go=url, the listener gets the decoded url query parameter instead of the action
            // link; a missing parameter gives an empty Uri.
            if (ACTION_GO_URL.equals(type)) {
                String target = uri.getQueryParameter("url");
                data = Uri.parse(target == null ? "" : target);
            }
            if (listen != null) listen.actionCallback(type, data);
            // Returning true stops the web view from trying to load the custom scheme itself.
            return true;
        }
        try {
            // Schemes such as tel: and mailto: go to whichever app handles them; if none is
            // installed, the exception is printed and the tap does nothing.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Shown here and hidden on finish, while the chrome client also shows or hides it by
        // progress.
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        if (listen != null) listen.newPageCallback(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }
}
