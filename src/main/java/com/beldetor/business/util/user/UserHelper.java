/*
 * Static helpers around the logged-in user and the auction cities the user picked. Login state and
 * group ID are delegated to UserUtils. Cities are stored as a JSON array in shared preferences,
 * and every reader goes through getCities, so a missing or empty value reads back as an empty
 * list, meaning the whole country.
 */
package com.beldetor.business.util.user;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.util.CWSharedPreferencesUtils;
import com.beldetor.library.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户相关：登录检查、退出登录、所属机构、用户选择的竞拍城市
 */
public class UserHelper {

    private static final String KEY_CITIES = "USER_SELECTED_CITIES";

    /**
     * 已登录返回true；未登录时打开登录页并返回false
     */
    public static boolean doLoginProcess(Context context, Class<? extends Activity> loginActivity) {
        return UserUtils.doLoginProcess(context, loginActivity);
    }

    /**
     * 退出登录：清除本机保存的登录用户
     */
    public static boolean logout(Context context) {
        UserUtils.saveUser(context, null);
        // Returns true only if the user store reports no login after clearing.
        return !UserUtils.isLogin(context);
    }

    /**
     * 本应用所属机构ID
     */
    public static int getGroupID(Context context) {
        return UserUtils.getGroupID(context);
    }

    /**
     * 用户选择的城市，未选择为空列表（即全国）
     */
    public static List<CWCityALLByAuctionPlace> getCities(Context context) {
        String json = CWSharedPreferencesUtils.getValue(context, KEY_CITIES);
        // A blank stored value and a null parse result both give an empty list, never null.
        List<CWCityALLByAuctionPlace> cities = Utils.stringIsValid(json) ? JSON.parseArray(json, CWCityALLByAuctionPlace.class) : null;
        return cities != null ? cities : new ArrayList<CWCityALLByAuctionPlace>();
    }

    /**
     * 保存用户选择的城市，空列表即全国
     */
    public static void saveCities(Context context, List<CWCityALLByAuctionPlace> cities) {
        CWSharedPreferencesUtils.putValue(context, KEY_CITIES, JSON.toJSONString(cities));
    }

    public static List<Integer> getCitiesID(Context context) {
        List<Integer> ids = new ArrayList<>();
        // Codes follow the order of the saved list.
        for (CWCityALLByAuctionPlace city : getCities(context)) ids.add(city.getCode());
        return ids;
    }

    /**
     * 城市名称，多个以","分隔；未选择为"全国"
     */
    public static String getCitiesName(Context context) {
        StringBuilder sb = new StringBuilder();
        for (CWCityALLByAuctionPlace city : getCities(context)) {
            // A comma goes before every name except the first; cities A and B give "A,B".
            if (sb.length() > 0) sb.append(",");
            sb.append(Utils.toString(city.getName()));
        }
        return sb.length() > 0 ? sb.toString() : "全国";
    }
}
