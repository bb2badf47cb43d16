/*
 * Reports to the server that the user phoned a vehicle's contact. It sends a fire-and-forget POST
 * keyed by auction item ID, using only the context held by the instance.
 */
package com.beldetor.business.util;

import android.content.Context;

import com.beldetor.library.network.Networks;
import com.beldetor.library.service.BussinessCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 竞拍相关的行为记录（上报服务器，不关心结果）
 */
public class CWAuctionPublicRecordUtils {

    private final Context context;

    public CWAuctionPublicRecordUtils(Context context) {
        this.context = context;
    }

    /**
     * 记录拨打车辆联系人电话
     */
    public void recordCallPhone(String auctionItemID) {
        Map<String, Object> params = new HashMap<>();
        params.put("auctionItemID", auctionItemID);
        // The success handler is empty, so the server's Integer reply makes no difference to the
        // caller or the UI.
        Networks.send(context, "POST", "api/AuctionItem/AddCallPhoneRecord", params, new BussinessCallBack<Integer>() {
            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
            }
        });
    }
}
