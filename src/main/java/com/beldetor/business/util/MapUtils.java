/*
 * Opens the stored address in the first of two map apps found installed by package name, and falls
 * back to a web map page when neither is present. Each app gets its own URI scheme: a keyword or
 * geocode lookup when the address is valid, or a plain map view when it is not.
 */
package com.beldetor.business.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.beldetor.business.util.html.HtmlUtils;
import com.beldetor.library.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MapUtils {
    private Activity activity;
    private String address;

    public MapUtils(Activity activity, String address){
        this.activity = activity;
        this.address = address;
    }

    public void intentMap() {
        // The packages are checked in order, so the first one wins when both are installed.
        if(checkApplication("com.autonavi.minimap")){
            try {
                String uri;
                // Uri.encode percent-escapes the address, so spaces become %20 in the app URI.
                if(Utils.stringIsValid(address)) {
                    uri = "androidamap://poi?sourceApplication=openApiDemo&keywords=" + Uri.encode(address);
                }
                else {
                    uri = "androidamap://myLocation?sourceApplication=openApiDemo";
                }
                Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(uri));
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if(checkApplication("com.baidu.BaiduMap")){
            try {
                String uri;
                if(Utils.stringIsValid(address)) {
                    uri = "baidumap://map/geocoder?src=openApiDemo&address=" + Uri.encode(address);
                }
                else {
                    uri = "baidumap://map?src=openApiDemo";
                }
                Intent intent = new Intent();
                intent.setData(Uri.parse(uri));
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            try {
                // A null address becomes an empty string. URLEncoder encodes spaces as '+', unlike
                // the Uri.encode used for the apps.
                address = address == null ? "" : URLEncoder.encode(address, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Utils.isUatApp picks which host is used, and HtmlUtils.web then transforms that URL
            // before it is parsed and opened with ACTION_VIEW.
            String uri = HtmlUtils.web(activity, Utils.isUatApp(activity) ? "http://maps-uat.example/maplocation/thecaraddress.html?address=" + address : "http://maps.example/maplocation/thecaraddress.html?address=" + address);
            Intent intent = new Intent();
            intent.setData(Uri.parse(uri));
            intent.setAction(Intent.ACTION_VIEW);
            activity.startActivity(intent);
        }
    }

    public boolean checkApplication(String packageName) {
        // A null or empty package name returns false without querying the PackageManager.
        if (null == packageName || "".equals(packageName))
            return false;

        try {
            // NameNotFoundException means the package is absent. Apps removed with their data
            // kept are not matched.
            activity.getPackageManager().getApplicationInfo(packageName,
                    0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }
}
