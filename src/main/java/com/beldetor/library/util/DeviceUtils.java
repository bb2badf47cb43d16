/*
 * Static helpers that read the package name, version name and current network type from a Context.
 */
package com.beldetor.library.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 设备与安装包信息
 */
public class DeviceUtils {

    public static String getPackageName(Context context) {
        // A null context gives a null name.
        return context != null ? context.getPackageName() : null;
    }

    public static String getCurrVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string stands for a version that could not be read.
            return "";
        }
    }

    public static boolean isWifiEnabled(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        // True only when an active network exists, is connected and is Wi-Fi; reading it needs the
        // ACCESS_NETWORK_STATE permission.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
