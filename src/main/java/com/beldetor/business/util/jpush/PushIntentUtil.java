/*
 * Turns the JSON extra attached to a push message into an Intent for the matching screen and
 * passes it to the callback. The keys are checked in a fixed order, so a message carrying several
 * of them opens the first match. A blank, unreadable or unmatched extra yields null.
 */
package com.beldetor.business.util.jpush;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldetor.business.activity.auction.CWAuctionVehicleActivity;
import com.beldetor.business.activity.auction.CWAuctionVehicleDetailActivity;
import com.beldetor.business.activity.common.CWCommonWebActivity;
import com.beldetor.library.util.Utils;

/**
 * 推送消息点击：按消息附加的 JSON 打开对应页面
 * <p>
 * {"auctionItemID":1} 车辆详情；{"sessionId":1} 专场车辆；{"url":"http…"} H5页面。
 */
public class PushIntentUtil {

    public interface CallBack {
        /** 要打开的页面，无法识别时为null */
        void onResult(Intent intent);
    }

    public static void initUPushMessage(Activity activity, String extra, CallBack callBack) {
        Intent intent = null;
        try {
            // A blank extra skips parsing and leaves the intent null.
            JSONObject json = Utils.stringIsValid(extra) ? JSON.parseObject(extra) : null;
            if (json != null) {
                // getIntValue gives 0 for a missing key, so only positive ids select a screen.
                if (json.getIntValue("auctionItemID") > 0) {
                    intent = new Intent(activity, CWAuctionVehicleDetailActivity.class)
                            .putExtra("auctionItemID", json.getIntValue("auctionItemID")).putExtra("pageSource", 8);
                } else if (json.getIntValue("sessionId") > 0) {
                    intent = new Intent(activity, CWAuctionVehicleActivity.class).putExtra("sessionId", json.getIntValue("sessionId"));
                } else if (Utils.toString(json.getString("url")).startsWith("http")) {
                    intent = new Intent(activity, CWCommonWebActivity.class).putExtra("url", json.getString("url"));
                }
            }
        } catch (Exception e) {
            // Errors are only logged. Every assignment to intent is the last step of its branch,
            // so after an exception intent is still null.
            e.printStackTrace();
        }
        // Runs once on every path, so callers must handle a null intent.
        callBack.onResult(intent);
    }
}
