/*
 * Turns configured link strings into navigation. processGo picks a handler by a case-insensitive
 * prefix, and the handlers then read the original string. Web links open in the in-app web page,
 * and gopage links map a fixed page name to an activity with numeric extras. Component links open
 * a named activity class of this package, passing every other query parameter as a string extra.
 * Every launch goes through start.
 */
package com.beldetor.business.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.beldetor.business.activity.auction.CWAuctionVehicleActivity;
import com.beldetor.business.activity.auction.CWAuctionVehicleDetailActivity;
import com.beldetor.business.activity.common.CWCommonWebActivity;
import com.beldetor.business.activity.home.CWBidAnnouncementActivity;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.activity.user.CWCashDepositActivity;
import com.beldetor.business.activity.user.CWFocusCarActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.util.html.local.impl.AuctionHtmlModel;
import com.beldetor.library.util.Utils;

/**
 * 跳转协议处理（Banner、快捷入口、公告等配置的链接）
 * <ul>
 * <li>http(s)://… 应用内H5页面</li>
 * <li>beldetor://gopage?page=名称&参数…（"#"与"&"等同）打开应用内页面</li>
 * <li>beldetor://component?name=完整类名&参数… 打开本应用的指定页面，其余参数作为字符串附加</li>
 * </ul>
 */
public class GoProtocolProcessUtils {

    /**
     * 按链接类型分发
     */
    public static void processGo(Context context, String url) {
        if (!Utils.stringIsValid(url)) return;
        // Used only to match the prefix; the handlers receive url with its case intact.
        String lower = url.toLowerCase();
        // "http" also matches "https". A string matching none of the three prefixes is ignored.
        if (lower.startsWith("http")) {
            processGoH5(context, url);
        } else if (lower.startsWith("beldetor://gopage")) {
            processGoPage(context, url);
        } else if (lower.startsWith("beldetor://component")) {
            processGoComponent(context, url);
        }
    }

    /**
     * 应用内H5页面
     */
    public static void processGoH5(Context context, String url) {
        processGoH5(context, url, false);
    }

    /**
     * 应用内H5页面；withCommonParams 为 true 时附加公共参数（本平台页面）
     */
    public static void processGoH5(Context context, String url, boolean withCommonParams) {
        if (!Utils.stringIsValid(url)) return;
        if (withCommonParams) {
            // Joins with "&" if the URL already has a query and with "?" otherwise: a.html gets
            // ?params, while a.html?x=1 gets &params.
            url += (url.contains("?") ? "&" : "?") + new AuctionHtmlModel(context).getPublicParams();
        }
        start(context, new Intent(context, CWCommonWebActivity.class).putExtra("url", url));
    }

    /**
     * 用系统浏览器打开
     */
    public static void processGoOutSideH5(Context context, String url) {
        if (!Utils.stringIsValid(url)) return;
        try {
            // ACTION_VIEW throws when no app can handle the link. The exception is caught and
            // shown as a toast.
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Utils.toast(context, "无法打开链接");
        }
    }

    /**
     * beldetor://gopage?page=…：
     * main(currentId)、vehicledetail(auctionItemID)、sessionvehicle(sessionId)、login、cashdeposit(payType)、focuscar(type)、bidannouncement
     */
    public static void processGoPage(Context context, String url) {
        Uri uri = Uri.parse(url.replace("#", "&"));
        // Only the page name is lowercased; parameter names such as currentId must match exactly.
        String page = Utils.toString(uri.getQueryParameter("page")).toLowerCase();
        Intent intent = null;
        switch (page) {
            case "main":
                intent = new Intent(context, CWMainActivity.class).putExtra("currentId", Utils.toNumeric(uri.getQueryParameter("currentId")));
                break;
            case "vehicledetail":
                intent = new Intent(context, CWAuctionVehicleDetailActivity.class)
                        .putExtra("auctionItemID", Utils.toNumeric(uri.getQueryParameter("auctionItemID")));
                break;
            case "sessionvehicle":
                intent = new Intent(context, CWAuctionVehicleActivity.class)
                        .putExtra("sessionId", Utils.toNumeric(uri.getQueryParameter("sessionId")));
                break;
            case "login":
                intent = new Intent(context, CWLoginActivity.class);
                break;
            case "cashdeposit":
                intent = new Intent(context, CWCashDepositActivity.class).putExtra("payType", Utils.toNumeric(uri.getQueryParameter("payType")));
                break;
            case "focuscar":
                intent = new Intent(context, CWFocusCarActivity.class).putExtra("type", Utils.toNumeric(uri.getQueryParameter("type")));
                break;
            case "bidannouncement":
                intent = new Intent(context, CWBidAnnouncementActivity.class);
                break;
        }
        // An unknown or missing page leaves intent null, and nothing opens.
        if (intent != null) start(context, intent);
    }

    /**
     * beldetor://component?name=类名&…
     */
    public static void processGoComponent(Context context, String url) {
        Uri uri = Uri.parse(url);
        String name = uri.getQueryParameter("name");
        if (!Utils.stringIsValid(name)) return;
        // The class is resolved inside this app's own package only.
        Intent intent = new Intent().setClassName(context.getPackageName(), name);
        for (String key : uri.getQueryParameterNames()) {
            // Values are added as strings as they appear. For a repeated key, getQueryParameter
            // supplies the first value.
            if (!"name".equals(key)) intent.putExtra(key, uri.getQueryParameter(key));
        }
        try {
            start(context, intent);
        } catch (Exception e) {
            Utils.toast(context, "页面不存在");
        }
    }

    private static void start(Context context, Intent intent) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting from a non-Activity context, so
        // application or service contexts get it.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
