/*
 * Fetches the marketing detail of one auction session and hands it to a listener. Callers set the
 * session ID and listener, then call start. start hides the container every time and skips the
 * request when the ID is not positive; in that case the listener is never called.
 */
package com.beldetor.business.util;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.beldetor.business.entity.auction.CaCheSessionModel;
import com.beldetor.library.network.Networks;
import com.beldetor.library.service.BussinessCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 专场的营销信息（卡券活动、说明）与微信小程序直播入口
 * <p>
 * 本版本没有直播服务，直播入口(container)保持隐藏。
 */
public class CWMiniProgramLiveUtils {

    public interface OnListener {
        /** 专场营销信息，没有时为null */
        void getSessionMarketingDetailCallback(CaCheSessionModel guideInfo);
    }

    private final Context context;
    private final FrameLayout container;
    /**
     * Defaults to 0, so start only hides the container until a positive ID is set.
     */
    private long auctionSessionID;
    private OnListener listener;

    public CWMiniProgramLiveUtils(Context context, FrameLayout container) {
        this.context = context;
        this.container = container;
    }

    public void setAuctionSessionID(long auctionSessionID) {
        this.auctionSessionID = auctionSessionID;
    }

    public void setOnListener(OnListener listener) {
        this.listener = listener;
    }

    /**
     * 查询专场营销信息并交给监听
     */
    public void start() {
        if (container != null) container.setVisibility(View.GONE);
        if (auctionSessionID <= 0) return;
        Map<String, Object> params = new HashMap<>();
        params.put("auctionSessionID", auctionSessionID);
        Networks.send(context, "POST", "api/AuctionSession/GetSessionMarketingDetail", params, new BussinessCallBack<CaCheSessionModel>() {
            @Override
            public void onSuccess(ResponseInfo<CaCheSessionModel> info) {
                // The listener is read when the response arrives, so it may be set after start as
                // long as that happens first. A null response is passed on as null.
                if (listener != null) listener.getSessionMarketingDetailCallback(info != null ? info.result : null);
            }
        });
    }
}
