/*
 * Holds the local-page prefix and a helper that moves page addresses onto the configured web host.
 */
package com.beldetor.business.util.html;

import android.content.Context;

import com.beldetor.business.R;

/**
 * H5相关常量
 */
public class HtmlUtils {

    /**
     * 本地页面（assets）地址前缀，非 http 的地址以此补全
     */
    public static final String ASSETS_FILE = "file:///android_asset/";

    /**
     * 页面地址换到 R.string.web_host 所指的主机，路径、参数和锚点不变
     */
    public static String web(Context context, String url) {
        return url.replaceFirst("^https?://[^/]+", context.getString(R.string.web_host));
    }
}
