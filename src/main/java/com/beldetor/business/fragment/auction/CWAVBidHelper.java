/*
 * Static helpers that post bid-related requests. Each public method starts from base, which puts
 * dealerID and auctionItemID into an insertion-ordered map, then adds its own fields. It hands the
 * map to send, which wraps it under a single "param" key and posts it through Networks.send with
 * the caller's callback.
 */
package com.beldetor.business.fragment.auction;

import android.content.Context;

import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.network.Networks;
import com.beldetor.library.service.BussinessCallBack;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 出价请求：手动出价与竞拍机器人设置。金额单位为元，结果大于 0 为成功。
 * 请求体为 {"param": {...}}，与其它接口的参数格式一致。
 */
public class CWAVBidHelper {

    /**
     * The private constructor blocks instantiation; every member is static.
     */
    private CWAVBidHelper() {
    }

    /**
     * 出价
     *
     * @param pageSource     出价入口（列表、详情等）
     * @param financeSupport 1 为申请金融支持
     */
    public static void bid(Context context, int auctionItemID, float bidPrice, int bidPriceType, int pageSource,
                           int financeSupport, BussinessCallBack<Integer> callBack) {
        Map<String, Object> param = base(context, auctionItemID);
        param.put("bidPrice", bidPrice);
        param.put("bidPriceType", bidPriceType);
        // The page source goes out under the key sourceType, as it also does in setRobot.
        param.put("sourceType", pageSource);
        param.put("financeSupport", financeSupport);
        send(context, "api/AuctionItem/DealerBidPrice", param, callBack);
    }

    /**
     * 设置竞拍机器人：每次加价 step，最高加到 robotAmount
     */
    public static void setRobot(Context context, int auctionItemID, float step, float robotAmount, int pageSource,
                                BussinessCallBack<Integer> callBack) {
        Map<String, Object> param = base(context, auctionItemID);
        param.put("step", step);
        param.put("robotAmount", robotAmount);
        param.put("sourceType", pageSource);
        send(context, "api/AuctionItem/RobotBidPriceCreate", param, callBack);
    }

    /**
     * 取消竞拍机器人
     */
    public static void cancelRobot(Context context, int auctionItemID, BussinessCallBack<Integer> callBack) {
        // Cancelling sends only the two fields that base sets.
        send(context, "api/AuctionItem/RobotBidPriceCancel", base(context, auctionItemID), callBack);
    }

    private static Map<String, Object> base(Context context, int auctionItemID) {
        CWAccount account = UserUtils.getCurrUser(context);
        // LinkedHashMap keeps insertion order: dealerID and auctionItemID first, then the fields
        // the calling method adds.
        Map<String, Object> param = new LinkedHashMap<>();
        // With no stored account the request still goes out, with dealerID set to 0.
        param.put("dealerID", account != null ? account.getUserID() : 0);
        param.put("auctionItemID", auctionItemID);
        return param;
    }

    private static void send(Context context, String url, Map<String, Object> param, BussinessCallBack<Integer> callBack) {
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("param", param);
        Networks.send(context, "POST", url, request, callBack);
    }
}
