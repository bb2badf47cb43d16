/*
 * Builds the shared request parameters from the stored login, the resource group ID, the device
 * ID, the saved city and the package name. It also reports app state changes to the server.
 * getCommonNetworksInfo reads storage again on each call, so it reflects the login at that moment.
 * addAppDeviceInfo posts the status ordinal and the app version.
 */
package com.beldetor.library.helper;

import android.content.Context;
import android.provider.Settings;

import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.entity.CommonNetworksInfo;
import com.beldetor.library.network.Networks;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.CWSharedPreferencesUtils;
import com.beldetor.library.util.DeviceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 每个请求的通用参数，以及应用状态上报
 */
public class CommonNetworksHelper {

    /**
     * 应用状态：进入后台、已登录
     */
    public enum AppStatus {
        /**
         * Sent as its ordinal, so BACKSTAGE is 0 and HAS_LOGINED is 1; reordering or inserting
         * constants changes the values the server receives.
         */
        BACKSTAGE, HAS_LOGINED
    }

    public static CommonNetworksInfo getCommonNetworksInfo(Context context) {
        CommonNetworksInfo info = new CommonNetworksInfo();
        CWAccount account = UserUtils.getCurrUser(context);
        // Both group fields use the app's group from resources, even when the user is logged in.
        String groupID = Utils.toString(UserUtils.getGroupID(context));
        info.setRequestSource("Android");
        info.setClientInstitutionID(groupID);
        info.setRequestGroupID(groupID);
        info.setLoginUserID(account != null ? Utils.toString(account.getUserID()) : "");
        info.setClientIP("");
        // ANDROID_ID serves as the device number and, on the next line, also as the session ID.
        info.setEndDeviceNumber(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        info.setSessionId(info.getEndDeviceNumber());
        // Reads the city last saved under CITY_NAME and passes it through Utils.toString before
        // setting it.
        info.setCityName(Utils.toString(CWSharedPreferencesUtils.getValue(context, "CITY_NAME")));
        info.setBundleID(DeviceUtils.getPackageName(context));
        return info;
    }

    /**
     * 上报应用状态
     */
    public static void addAppDeviceInfo(Context context, AppStatus status) {
        Map<String, Object> params = new HashMap<>();
        params.put("appStatus", status.ordinal());
        params.put("appVersion", DeviceUtils.getCurrVersionName(context));
        // The success handler is empty, so the reply is not used.
        Networks.send(context, "POST", "api/Common/AddAppDeviceInfo", params, new BussinessCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
            }
        });
    }
}
