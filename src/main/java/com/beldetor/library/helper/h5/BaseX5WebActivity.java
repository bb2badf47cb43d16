/*
 * Base screen for web pages. onCreate sets the subclass layout and finds the web view and progress
 * bar by type and the title and back button by id. If the layout has no web view, it builds a
 * fallback layout. It then wires the chrome and view clients and the JS bridge, reads the Intent
 * parameters, and loads the URL. The title follows page titles unless a fixed title is set, and
 * Back walks the web history first. onDestroy answers any pending file choice before it detaches
 * and destroys the web view.
 */
package com.beldetor.library.helper.h5;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldetor.library.R;
import com.beldetor.library.helper.h5.api.BeldetorJsApi;
import com.beldetor.library.helper.h5.listen.X5FileChooserListen;
import com.beldetor.library.helper.h5.listen.X5WebViewClientListen;
import com.beldetor.library.helper.h5.view.X5ObserWebView;
import com.tencent.smtt.sdk.WebView;

/**
 * 应用内 H5 页面基类。布局由子类 getContentView 给出，其中的 X5ObserWebView、ProgressBar、
 * 标题 tvTitle 与返回键 rlBack 按类型或 id 查找；布局里没有 WebView 时用代码建一个。
 * Intent 参数：url 要打开的地址，tag 固定标题（没有时用网页标题），isGoneTitle 是否隐藏标题栏。
 */
public abstract class BaseX5WebActivity extends AppCompatActivity implements X5FileChooserListen, X5WebViewClientListen {

    /**
     * Set in onCreate and never null after it, because one is created when the layout lacks it.
     */
    protected X5ObserWebView webView;
    protected ProgressBar progressBar;
    protected CommonX5WebChromeClient webChromeClient;
    protected CommonX5WebViewClient webViewClient;
    /**
     * Looked up after the fallback layout may have replaced the content, so it is null in that
     * case and title updates are skipped.
     */
    private TextView tvTitle;
    private boolean isGoneTitle;
    /**
     * Once true, page titles no longer overwrite tvTitle.
     */
    private boolean fixedTitle;
    private String url;

    /** 页面布局 */
    protected abstract int getContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());

        // The search starts at the content root, so only this activity's own layout is scanned.
        View content = findViewById(android.R.id.content);
        webView = findFirst(content, X5ObserWebView.class);
        progressBar = findFirst(content, ProgressBar.class);
        // With no web view in the layout, the whole content is replaced by a vertical column: a
        // 6-pixel progress bar above a web view that fills the remaining height through weight 1.
        // Any ProgressBar found earlier is discarded.
        if (webView == null) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setMax(100);
            root.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6));
            webView = new X5ObserWebView(this);
            root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            setContentView(root);
        }

        // Runs after any replacement above, so the ids are looked up in the layout now shown.
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        View back = findViewById(R.id.rlBack);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routes through the public onClick, so a subclass that overrides it also sees
                    // the back tap.
                    BaseX5WebActivity.this.onClick(v);
                }
            });
        }

        // Both clients receive progressBar, which is null when the layout has a web view but no
        // ProgressBar; both check for null.
        webChromeClient = new CommonX5WebChromeClient(this, progressBar);
        webViewClient = new CommonX5WebViewClient(this, this, progressBar);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        // Exposes close() to page scripts as the object beldetor.
        webView.addJavascriptInterface(new BeldetorJsApi(this), "beldetor");

        // Parameters are read only after the views are found, because setDefaultTitle and
        // setGoneTitle write to tvTitle; the URL set here is the one loaded next.
        setDefaultPararm();
        // An empty or missing url leaves the web view blank.
        if (!TextUtils.isEmpty(url)) webView.loadUrl(url);
    }

    /**
     * 页面参数：默认取 Intent 的 tag、isGoneTitle、url；子类先调 super 再改
     */
    protected void setDefaultPararm() {
        String tag = getIntent().getStringExtra("tag");
        if (!TextUtils.isEmpty(tag)) setDefaultTitle(tag);
        // A missing extra means the title bar stays visible.
        setGoneTitle(getIntent().getBooleanExtra("isGoneTitle", false));
        setUrl(getIntent().getStringExtra("url"));
    }

    /** 固定标题（不再用网页标题） */
    protected void setDefaultTitle(String title) {
        fixedTitle = true;
        // When tvTitle is missing, only the flag is kept, so page titles are still ignored.
        if (tvTitle != null) tvTitle.setText(title);
    }

    /** 隐藏或显示标题栏 */
    protected void setGoneTitle(boolean goneTitle) {
        isGoneTitle = goneTitle;
        // Hides tvTitle's whole parent, so anything else in that container disappears with it.
        if (tvTitle != null && tvTitle.getParent() instanceof View) {
            ((View) tvTitle.getParent()).setVisibility(goneTitle ? View.GONE : View.VISIBLE);
        }
    }

    /** 要打开的地址，onCreate 在 setDefaultPararm 之后打开 */
    protected void setUrl(String url) {
        this.url = url;
    }

    /** 返回键 */
    public void onClick(View v) {
        if (v.getId() == R.id.rlBack) onBackPressed();
    }

    /**
     * Depth-first search that returns the first view of the given type. It does not descend into
     * WebView children, so no view inside a web view is ever matched.
     */
    private static <V extends View> V findFirst(View view, Class<V> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup && !(view instanceof WebView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = findFirst(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** 打开本页时是否隐藏了标题栏（打开下一页时沿用） */
    public boolean gettGoneTitle() {
        return isGoneTitle;
    }

    @Override
    public void onBackPressed() {
        // Back steps through page history first; the activity closes only from the first page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancel first, so a page waiting on a file choice receives null before the web view goes
        // away.
        if (webChromeClient != null) webChromeClient.cancel();
        if (webView != null) {
            // Detach from the parent before calling destroy, so the view is no longer in the
            // window hierarchy when it is destroyed.
            if (webView.getParent() instanceof ViewGroup) ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        }
        super.onDestroy();
    }

    /** 子类按 type 处理网页动作 */
    @Override
    public void actionCallback(String type, Uri data) {
    }

    /** 子类按请求码去拍照或选图 */
    @Override
    public void fileChooserCallback(int requestCode) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Ignored when a fixed title is set or the page title is empty, so an untitled page keeps
        // the previous text.
        if (tvTitle != null && !fixedTitle && !TextUtils.isEmpty(title)) tvTitle.setText(title);
    }

    @Override
    public void newPageCallback(WebView view, String url) {
    }
}
