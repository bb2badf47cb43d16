/*
 * Binds each CWAuctionHistroySession into the cw_item_auction_history_session layout.
 * BaseQuickAdapter inflates that layout for each row and calls convert to fill in the session
 * name, auction type, start time and car count.
 */
package com.beldetor.business.adapter.user;

import android.content.Context;

import com.beldetor.business.R;
import com.beldetor.business.entity.user.CWAuctionHistroySession;
import com.beldetor.library.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 我的拍卖历史场次：场次名、拍卖类型、开拍时间和车辆数
 */
public class CWAuctionHistorySessionAdapter extends BaseQuickAdapter<CWAuctionHistroySession, BaseViewHolder> {

    public CWAuctionHistorySessionAdapter(Context context, List<CWAuctionHistroySession> data) {
        super(R.layout.cw_item_auction_history_session, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CWAuctionHistroySession item) {
        holder.setText(R.id.tvSessionName, Utils.toString(item.getSessionName()));
        holder.setText(R.id.tvType, Utils.toString(item.getAuctionTypeName()));
        holder.setText(R.id.tvTime, Utils.toString(item.getStartTime()));
        // The count is an int with 辆 added, so 12 shows as "12辆".
        holder.setText(R.id.tvCarCount, item.getCarCount() + "辆");
    }
}
