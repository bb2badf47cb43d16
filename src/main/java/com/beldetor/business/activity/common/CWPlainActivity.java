/*
 * Abstract simple page: the subclass supplies only the title, which is set on both the window and
 * tvPlainTitle. Every Intent extra is printed as one "key: value" line. When a non-empty "url"
 * extra is present, a WebView that fills the remaining height is added to llPlainRoot and loads
 * that address. The url also appears among the printed lines.
 */
package com.beldetor.business.activity.common;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.R;

/**
 * 简单页面的基类：显示标题和调用方在 Intent 里传入的数据（每行 "键: 值"），
 * 带 "url" 时在下方用 WebView 打开该地址。返回键或"返回"结束页面。
 */
public abstract class CWPlainActivity extends AppCompatActivity {

    /** 页面标题 */
    protected abstract String title();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_plain);
        setTitle(title());
        ((TextView) findViewById(R.id.tvPlainTitle)).setText(title());
        findViewById(R.id.tvPlainBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        StringBuilder data = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The lines follow the Bundle's own key iteration order, not the order in which the
            // caller put the extras.
            for (String key : extras.keySet()) {
                // A null extra is printed as "null", because StringBuilder.append(Object) does
                // that.
                data.append(key).append(": ").append(extras.get(key)).append('\n');
            }
        }
        ((TextView) findViewById(R.id.tvPlainData)).setText(data.toString().trim());

        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            // With a height of 0 and a weight of 1, the WebView takes the space left below the
            // data text.
            WebView webView = new WebView(this);
            // With a default WebViewClient, links the user taps load inside this WebView instead
            // of leaving the app.
            webView.setWebViewClient(new WebViewClient());
            ((LinearLayout) findViewById(R.id.llPlainRoot)).addView(webView,
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            webView.loadUrl(url);
        }
    }
}
