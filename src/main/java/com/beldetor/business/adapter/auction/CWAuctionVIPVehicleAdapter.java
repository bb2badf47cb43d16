/*
 * BaseQuickAdapter for the VIP vehicle list, using one layout for two kinds of row. Items of type
 * 2 show only tvTitle with the group text. All other items show the car block with picture, name,
 * price line and status. Prices are formatted by FloatUtils.floatPrice, with 万 appended.
 */
package com.beldetor.business.adapter.auction;

import android.content.Context;
import android.view.View;

import com.beldetor.business.R;
import com.beldetor.business.entity.auction.CWASVIPCarListItem;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * VIP 车源列表：类型 2 的行是分组标题（如"VIP推荐车源"），其余为车辆：图片、车名、
 * 当前价（无人出价时为起拍价）、我的出价、竞拍状态与倒计时
 */
public class CWAuctionVIPVehicleAdapter extends BaseQuickAdapter<CWASVIPCarListItem, BaseViewHolder> {
    /**
     * Item type that marks a group title row; every other type is drawn as a car.
     */
    private static final int TYPE_TITLE = 2;
    private final Context mContext;

    public CWAuctionVIPVehicleAdapter(Context context, List<CWASVIPCarListItem> data) {
        super(R.layout.cw_item_auction_vip_vehicle, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, CWASVIPCarListItem item) {
        boolean isTitle = item.getItemType() == TYPE_TITLE;
        // Both views get their visibility on every bind, because a holder can switch between a
        // title row and a car row.
        holder.setGone(R.id.tvTitle, isTitle);
        holder.setGone(R.id.llCarInfoBlock, !isTitle);
        if (isTitle) {
            holder.setText(R.id.tvTitle, Utils.toString(item.getGroup()));
            // Title rows stop here, so the car fields are never filled for them.
            return;
        }
        ((SimpleDraweeView) holder.getView(R.id.sdvPic)).setImageURI(Utils.getValidImagePath(mContext, item.getPrimaryImgPath(), 1));
        holder.setText(R.id.tvCarName, Utils.toString(item.getCarName()));
        // A current price above 0 means there is a bid; otherwise the start price is shown. For
        // example, maxPrice 0 and minPrice 5.2 gives 起拍价 followed by 5.2 formatted and 万.
        String price = item.getMaxPrice() > 0 ? "当前价 " + FloatUtils.floatPrice(item.getMaxPrice()) + "万"
                : "起拍价 " + FloatUtils.floatPrice(item.getMinPrice()) + "万";
        // My bid is appended only when it is positive, after three spaces on the same line.
        if (item.getMyBidPrice() > 0) price += "   我的出价 " + FloatUtils.floatPrice(item.getMyBidPrice()) + "万";
        holder.setText(R.id.tvPrice, price);
        // Status name and countdown text are joined by two spaces, and either can be empty.
        holder.setText(R.id.tvStatus, Utils.toString(item.getLocalStatusName()) + "  " + Utils.toString(item.getLocalSecondsName()));
    }
}
