package com.beldetor.business.util.html;

/**
 * H5相关常量
 */
public class HtmlUtils {

    /**
     * 本地页面（assets）地址前缀，非 http 的地址以此补全
     */
    public static final String ASSETS_FILE = "file:///android_asset/";
}
