/*
 * Records click events and vehicle-detail stay times by writing lines to the Android log under one
 * tag.
 */
package com.beldetor.business.util;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * 行为统计：点击事件、车辆详情停留时长
 * <p>
 * 统计服务为替身（不上报），事件写入日志。
 */
public class UmengUtils {

    private static final String TAG = "UmengUtils";

    public static void onClickEvent(Context context, String eventId) {
        onClickEvent(context, eventId, null);
    }

    public static void onClickEvent(Context context, String eventId, Map<String, String> params) {
        // A null params map adds nothing; otherwise the map's toString follows the event ID.
        Log.i(TAG, "event " + eventId + (params != null ? " " + params : ""));
    }

    /**
     * 车辆详情停留时长（秒）
     */
    public static void carDetailStayTime(Context context, int seconds) {
        Log.i(TAG, "event car_detail_stay_time " + seconds + "s");
    }
}
