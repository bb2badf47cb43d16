/*
 * Fills each row of an auction-history vehicle list from one CWAuctionHistroyVehicle record. The
 * base quick adapter inflates the row layout and calls convert for each position. convert hands
 * the record to TViewHolder.bind, which sets the static fields (level, image, name, registration
 * and mileage, counts, plate). bind then calls updateTimer for the status mask and countdown, and
 * updatePriceInfo, which picks the price and its label and routes it through update. Row holders
 * are reused, so each view's visibility and text are set explicitly on every bind rather than
 * relying on layout defaults. Checks against CustomizedConfigHelp change three things: the
 * bid-count line, the bid-position badge and price masking.
 */
package com.beldetor.business.adapter.user;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.user.CWAuctionHistroyVehicle;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.view.CustomImageSpan;
import com.beldetor.business.view.randnumber.TickerUtils;
import com.beldetor.business.view.randnumber.TickerView;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CWAuctionHistoryVehicleAdapter extends BaseQuickAdapter<CWAuctionHistroyVehicle, CWAuctionHistoryVehicleAdapter.TViewHolder> {
    /**
     * Context from the constructor, used for resources, dp conversion, image paths, login state
     * and the customization checks; the inner holder class reads it directly.
     */
    private Context mContext;

    /**
     * Built once per class load and shared by every row's ticker, so all tickers animate over the
     * same character set.
     */
    private static final char[] CURRENCY_LIST = TickerUtils.getDefaultListForUSCurrency();

    public CWAuctionHistoryVehicleAdapter(Context context, List<CWAuctionHistroyVehicle> data) {
        // The base adapter inflates this layout for every row; each holder's constructor then
        // looks up its views in it.
        super(R.layout.cw_item_auction_vehicle, data);
        this.mContext = context;
    }

    @Override
    protected void convert(CWAuctionHistoryVehicleAdapter.TViewHolder helper, CWAuctionHistroyVehicle item) {
        // All binding work lives in the holder, so convert only forwards the holder and the record
        // for the current position.
        helper.bind(helper, item);
    }

    /**
     * Inner (non-static) so it can read the adapter's mContext; it caches every view lookup once
     * per inflated row so bind does no findViewById calls.
     */
    public class TViewHolder extends BaseViewHolder {

        public View viewSplit;
        public LinearLayout llRoot;
        public TextView tvLevel;
        public TextView tvPlate;
        public SimpleDraweeView sdvPic;
        public RelativeLayout rlMask;
        public TextView tvMask;
        public TextView tvTimer;
        public TextView tvTimerBelow;

        public TextView tvCarName;
        public LinearLayout llLike;
        public TextView tvLike;
        public TextView tvTimePlaceAType;
        public TextView tvNo;
        public TextView tvAuctionCount;
        public TextView tvSeeCount;

        public TextView tvStartPriceType;
        public TickerView tvStartPrice;
        public TextView tvOwnerPriceIntro;
        public TextView tvOwnerPrice;

        public TextView tvPriceUnit;
        public TextView tvBriceStatus;

        public LinearLayout llOwnerAction;

        public TViewHolder(View itemView) {
            super(itemView);

            viewSplit = itemView.findViewById(R.id.viewSplit);
            llRoot = (LinearLayout) itemView.findViewById(R.id.llRoot);
            tvLevel = (TextView) itemView.findViewById(R.id.tvLevel);
            tvPlate = (TextView) itemView.findViewById(R.id.tvPlate);
            sdvPic = (SimpleDraweeView) itemView.findViewById(R.id.sdvPic);
            rlMask = (RelativeLayout) itemView.findViewById(R.id.rlMask);
            tvMask = (TextView) itemView.findViewById(R.id.tvMask);
            tvTimer = (TextView) itemView.findViewById(R.id.tvTimer);
            tvTimerBelow = (TextView) itemView.findViewById(R.id.tvTimerBelow);

            tvCarName = (TextView) itemView.findViewById(R.id.tvCarName);
            llLike = (LinearLayout) itemView.findViewById(R.id.llLike);
            tvLike = (TextView) itemView.findViewById(R.id.tvLike);
            tvTimePlaceAType = (TextView) itemView.findViewById(R.id.tvTimePlaceAType);
            tvNo = (TextView) itemView.findViewById(R.id.tvNo);
            tvAuctionCount = (TextView) itemView.findViewById(R.id.tvAuctionCount);
            tvSeeCount = (TextView) itemView.findViewById(R.id.tvSeeCount);

            tvStartPriceType = (TextView) itemView.findViewById(R.id.tvStartPriceType);
            tvStartPrice = (TickerView) itemView.findViewById(R.id.tvStartPrice);
            tvOwnerPriceIntro = (TextView) itemView.findViewById(R.id.tvOwnerPriceIntro);
            tvOwnerPrice = (TextView) itemView.findViewById(R.id.tvOwnerPrice);

            tvPriceUnit = (TextView) itemView.findViewById(R.id.tvPriceUnit);
            tvBriceStatus = (TextView) itemView.findViewById(R.id.tvBriceStatus);

            llOwnerAction = (LinearLayout) itemView.findViewById(R.id.llOwnerAction);

            // Guarded because the ticker is the only view the constructor touches; giving it the
            // currency list and a 500 ms duration lets later setText calls with animate=true roll
            // digits instead of jumping.
            if (tvStartPrice != null) {
                tvStartPrice.setCharacterList(CURRENCY_LIST);
                tvStartPrice.setAnimationDuration(500);
            }
        }

        /**
         * Shows either a placeholder in the unit view or the numeric price in the ticker. The
         * checks run in order: showPriceType 1 shows the "certified members only" text, 2 shows
         * "insufficient deposit", and under the DaChangHang customization status 6 shows "***".
         * Each of these hides the ticker and leaves its old text untouched. Only the final branch
         * shows the ticker, puts the 万 unit at 18 with normal weight and passes animate through.
         */
        public void update(String text, boolean animate, int showPriceType, int auctionTimeStatus) {
            if (showPriceType == 1) {//仅认证会员可见
                // Plain setTextSize uses sp, so 15 here and 18 below are scaled-pixel sizes.
                tvPriceUnit.setTextSize(15);
                tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                tvPriceUnit.setText("仅认证会员可见");
                tvStartPrice.setVisibility(View.GONE);
            } else if (showPriceType == 2) {//保证金不足
                tvPriceUnit.setTextSize(15);
                tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                tvPriceUnit.setText("保证金不足");
                tvStartPrice.setVisibility(View.GONE);
            } else if (CustomizedConfigHelp.isDaChangHangCustomization(mContext) && auctionTimeStatus == 6) {
                tvPriceUnit.setTextSize(15);
                tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                tvPriceUnit.setText("***");
                tvStartPrice.setVisibility(View.GONE);
            } else {
                // Weight and size are reset here because a recycled row may still carry the bold
                // 15 placeholder style from an earlier record.
                tvPriceUnit.setTextSize(18);
                tvPriceUnit.setText("万");
                tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                tvStartPrice.setVisibility(View.VISIBLE);
                tvStartPrice.setText(text, animate);
            }
        }

        public void bind(TViewHolder holder, CWAuctionHistroyVehicle item) {

            //级别
            switch (Utils.toString(item.getCarLevel()).toUpperCase()) {
                case "A":
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setText("A");
                    break;
                case "B":
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setText("B");
                    break;
                case "C":
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setText("C");
                    break;
                case "D":
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setText("D");
                    break;
                case "E":
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setText("E");
                    break;
                case "F":
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setText("F");
                    break;
                case "G":
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setText("G");
                    break;
                default:
                    tvLevel.setVisibility(View.GONE);
                    break;
            }

            // The path goes through Utils.getValidImagePath with the context and the flag 2 before
            // reaching Fresco's image view.
            sdvPic.setImageURI(Utils.getValidImagePath(mContext, item.getPrimaryImgPathPC(), 2));//图片

            //车源名称
            String carName = Utils.toString(item.getCarName());
            // For certified sources the literal "[smile]" is appended and an image span is laid
            // over exactly those characters. The span starts at the original name length, so a
            // 7-character name gives a span covering 7 to 14. The icon therefore replaces the
            // placeholder text, and the name itself keeps its normal rendering.
            if (item.getIsAuthentication() == 1) {//是否认证车源
                int nameLength = carName.length();
                SpannableString spanString = new SpannableString(Utils.toString(item.getCarName()) + "[smile]");
                CustomImageSpan spCertification = new CustomImageSpan(mContext, R.mipmap.cw_ic_certification_car, 2);
                spanString.setSpan(spCertification, nameLength, nameLength + "[smile]".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvCarName.setText(spanString);
                tvCarName.setTextSize(13);
            } else {
                tvCarName.setText(carName);
                tvCarName.setTextSize(13);
            }

            //外聘师专享
            tvLike.setVisibility(View.GONE);
            tvLike.setText("");
            tvLike.setBackgroundColor(Color.TRANSPARENT);
            tvLike.setPadding(0, DisplayUtil.dip2px(mContext, 2), 0, DisplayUtil.dip2px(mContext, 2));
            llLike.setVisibility(View.VISIBLE);
            llLike.setPadding(0, DisplayUtil.dip2px(mContext, 5), 0, DisplayUtil.dip2px(mContext, 5));

            //上牌时间、行驶公里
            String strFirstRegisterDate = DateUtil.format(item.getPlateFirstDate(), DateUtil.FORMAT_YM_2, 202);
            if (Utils.stringIsNullOrEmpty(strFirstRegisterDate)) {
                strFirstRegisterDate = "-";
            } else {
                strFirstRegisterDate += "上牌";
            }

            // The mileage is formatted by FloatUtils.floatPrice and labelled in units of ten
            // thousand kilometres; the date and mileage are joined with " | " on one line.
            String strKm = FloatUtils.floatPrice(item.getKm()) + "万公里";
            tvTimePlaceAType.setText(strFirstRegisterDate + " | " + strKm);
            // Background, text colour and padding are forced each time so recycled rows do not
            // keep styling from another state.
            tvTimePlaceAType.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tvTimePlaceAType.setTextColor(mContext.getResources().getColor(R.color.font_color_tab_select));
            tvTimePlaceAType.setPadding(0, 0, 0, 0);

            //围观次数
            tvSeeCount.setText(item.getHitsCount() + "次围观");
            tvSeeCount.setVisibility(View.VISIBLE);

            //车牌
            tvPlate.setVisibility(View.VISIBLE);

            //编号
            tvNo.setText("编号：" + Utils.toString(item.getNo()));

            //出价次数
            if (CustomizedConfigHelp.isGuangHuiCustomization(mContext) && (item.getAuctionType() == 1 || item.getAuctionType() == 4)) {
                tvAuctionCount.setVisibility(View.VISIBLE);
            } else {
                tvAuctionCount.setVisibility(View.GONE);
            }
            tvAuctionCount.setText(item.getMpBidCount() + "次竞价");

            tvPlate.setText(Utils.toString(item.getPlate()));

            // The timer is bound before the price; both read getAucitonTimeStatus, and the price
            // step may hide the ticker for status 6 under DaChangHang.
            updateTimer(this, item);

            updatePriceInfo(this, item);

            // The owner action row is always hidden in this history list, whatever its state was
            // on the reused row.
            llOwnerAction.setVisibility(View.GONE);
        }

        public void updateTimer(TViewHolder holder, CWAuctionHistroyVehicle item) {
            // An empty status name hides only the mask and the lower timer, then returns before
            // the size, colour or status switch runs.
            if (Utils.stringIsNullOrEmpty(item.getAucitonTimeStatusName())) {
                rlMask.setVisibility(View.GONE);
                tvTimerBelow.setVisibility(View.GONE);
                return;
            }

            // Names containing "-" get 10 sp text in both timer views and all others 12 sp, with
            // the unit given explicitly as sp.
            if (item.getAucitonTimeStatusName().contains("-")) {
                tvTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                tvTimerBelow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else {
                tvTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tvTimerBelow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }

            tvTimer.setTextColor(mContext.getResources().getColor(R.color.pure_white));
            tvTimer.setText(item.getAucitonTimeStatusName());

            /**
             * MpStatusNoStart:1 未开始
             * MpStatusGoing:2 正在拍
             * MpStatusApply:3 待报名
             * MpStatusApplyWill:4 报名中
             * MpStatusApplyOrder:5 本轮在售
             * MpStatusNoSale:6 流拍
             * MpStatusEnd:7 已成交
             * MpStatusLose:8 已失败
             */
            switch (item.getAucitonTimeStatus()) {
                // Status values follow the list above. Status 1 darkens the row with the 80% black
                // mask, shows the status name over it and keeps the timer on a gray strip.
                case 1: {//未开始
                    rlMask.setVisibility(View.VISIBLE);
                    tvMask.setVisibility(View.VISIBLE);
                    tvTimerBelow.setVisibility(View.GONE);
                    tvTimer.setVisibility(View.VISIBLE);
                    tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                    rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    tvMask.setText(item.getAucitonTimeStatusName());
                    break;
                }
                case 2: {//正在拍
                    rlMask.setVisibility(View.VISIBLE);
                    tvMask.setVisibility(View.GONE);
                    tvTimerBelow.setVisibility(View.GONE);
                    tvTimer.setVisibility(View.VISIBLE);
                    // More than 30 seconds left gives a green timer, 30 or fewer gives orange; so
                    // 31 is green and 30 is orange. The mask stays transparent so the image shows
                    // through while bidding is live.
                    if (item.getSurplusSeconds() > 30) {
                        rlMask.setBackgroundColor(Color.TRANSPARENT);
                        tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_gree));
                    } else {
                        rlMask.setBackgroundColor(Color.TRANSPARENT);
                        tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_orange));
                    }
                    break;
                }
                // Status 3 masks the row and repeats the status name. Auction types 3 and 4
                // overwrite the timer with "预计 HH:mm:ss 开始" built from the MP start time; other
                // types keep the status name set before the switch.
                case 3: {//待报名
                    rlMask.setVisibility(View.VISIBLE);
                    tvMask.setVisibility(View.VISIBLE);
                    tvTimerBelow.setVisibility(View.GONE);
                    rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    tvMask.setText(item.getAucitonTimeStatusName());
                    if (item.getAuctionType() == 3 || item.getAuctionType() == 4) {//整车竞拍和邀约专享
                        tvTimer.setVisibility(View.VISIBLE);
                        tvTimer.setText("预计" + DateUtil.format(item.getMpStartTime(), DateUtil.FORMAT_HMS) + "开始");
                        tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                    } else {
                        tvTimer.setVisibility(View.VISIBLE);
                        tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                    }
                    break;
                }
                case 4: {//报名中
                    rlMask.setVisibility(View.VISIBLE);
                    tvMask.setVisibility(View.GONE);
                    tvTimerBelow.setVisibility(View.GONE);
                    tvTimer.setVisibility(View.VISIBLE);
                    // Status 4 uses the same 30-second green/orange rule and transparent mask as
                    // status 2.
                    if (item.getSurplusSeconds() > 30) {
                        rlMask.setBackgroundColor(Color.TRANSPARENT);
                        tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_gree));
                    } else {
                        rlMask.setBackgroundColor(Color.TRANSPARENT);
                        tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_orange));
                    }
                    break;
                }
                // Statuses 5 to 8 swap the top timer for the lower one, fixed at "00:00:00", under
                // a dark mask with the status name. Only 5 uses an orange strip; 6, 7 and 8 use
                // gray.
                case 5: {

                    rlMask.setVisibility(View.VISIBLE);
                    tvMask.setVisibility(View.VISIBLE);
                    tvTimer.setVisibility(View.GONE);
                    tvTimerBelow.setVisibility(View.VISIBLE);
                    rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_orange));
                    tvMask.setText(item.getAucitonTimeStatusName());
                    tvTimerBelow.setText("00:00:00");
                    break;
                }
                case 6: {//流拍

                    rlMask.setVisibility(View.VISIBLE);
                    tvMask.setVisibility(View.VISIBLE);
                    tvTimer.setVisibility(View.GONE);
                    tvTimerBelow.setVisibility(View.VISIBLE);
                    rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                    tvMask.setText(item.getAucitonTimeStatusName());
                    tvTimerBelow.setText("00:00:00");
                    break;
                }
                case 7: {//已成交
                    rlMask.setVisibility(View.VISIBLE);
                    tvMask.setVisibility(View.VISIBLE);
                    tvTimer.setVisibility(View.GONE);
                    tvTimerBelow.setVisibility(View.VISIBLE);
                    rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                    tvMask.setText(item.getAucitonTimeStatusName());
                    tvTimerBelow.setText("00:00:00");
                    break;
                }
                case 8: {//已失败
                    rlMask.setVisibility(View.VISIBLE);
                    tvMask.setVisibility(View.VISIBLE);
                    tvTimer.setVisibility(View.GONE);
                    tvTimerBelow.setVisibility(View.VISIBLE);
                    rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                    tvMask.setText(item.getAucitonTimeStatusName());
                    tvTimerBelow.setText("00:00:00");
                    break;
                }
                // Unknown statuses keep the mask view in place but transparent and hide all three
                // texts, so nothing from a previous status remains visible.
                default: {
                    rlMask.setVisibility(View.VISIBLE);
                    rlMask.setBackgroundColor(Color.TRANSPARENT);
                    tvMask.setVisibility(View.GONE);
                    tvTimer.setVisibility(View.GONE);
                    tvTimerBelow.setVisibility(View.GONE);
                    break;
                }
            }
        }

        /**
         * Picks which price to show and its label, sets the leading/trailing badge, then the
         * viewer's own bid line. Login state is consulted only for the own-bid line.
         */
        public void updatePriceInfo(TViewHolder holder, CWAuctionHistroyVehicle item) {
            //是否登录
            boolean isLogin = UserUtils.isLogin(mContext);

            //当前价格
            String priceType = "";
            // Statuses 1 and 2 show the start price (minPrice) without animation. Statuses 3, 4, 5
            // and 8 show the current price (maxPrice) only when it exceeds minPrice, animating
            // only when priceAnimateCount is 1; otherwise they fall back to the start price.
            // Statuses 6 and 7 and any other value show the deal price (curPrice). For example,
            // min 5 and max 5 at status 4 gives "起拍价" with 5.
            switch (item.getAucitonTimeStatus()) {
                case 1://未开拍
                case 2: {//正在拍
                    priceType = "起拍价";
                    update(FloatUtils.floatPrice(item.getMinPrice()), false, item.getShowPriceType(), item.getAucitonTimeStatus());
                    break;
                }
                case 3:
                case 4:
                case 5:
                case 8: {
                    if (item.getMaxPrice() > item.getMinPrice()) {
                        priceType = "当前价";
                        update(FloatUtils.floatPrice(item.getMaxPrice()), (item.getPriceAnimateCount() == 1) ? true : false, item.getShowPriceType(), item.getAucitonTimeStatus());
                    } else {
                        priceType = "起拍价";
                        update(FloatUtils.floatPrice(item.getMinPrice()), false, item.getShowPriceType(), item.getAucitonTimeStatus());
                    }
                    break;
                }
                default: {
                    priceType = "成交价";
                    update(FloatUtils.floatPrice(item.getCurPrice()), false, item.getShowPriceType(), item.getAucitonTimeStatus());
                    break;
                }
            }
            // The label is written even when update has hidden the ticker behind a placeholder.
            tvStartPriceType.setText(priceType);

            //出价位置判定数据
            int priceStatus = 0; //1:领先，2：落后
            if (CustomizedConfigHelp.isGuangHuiCustomization(mContext)
                    && (item.getAuctionType() == 1 || item.getAuctionType() == 4) && item.getMyBidPrice() > 0) {
                priceStatus = item.getMyBidPrice() == item.getMaxPrice() ? 1 : 2;
            }
            // Each case sets text, colour, border drawable and visibility together, so switching a
            // reused row between leading and trailing leaves no mixed styling.
            switch (priceStatus) {
                case 1: {
                    tvBriceStatus.setText("领先");
                    tvBriceStatus.setTextColor(mContext.getResources().getColor(R.color.red_ff3030));
                    tvBriceStatus.setBackgroundResource(R.drawable.cw_bg_white_border_red);
                    tvBriceStatus.setVisibility(View.VISIBLE);
                    break;
                }
                case 2: {
                    tvBriceStatus.setText("落后");
                    tvBriceStatus.setTextColor(mContext.getResources().getColor(R.color.blue_5991EF));
                    tvBriceStatus.setBackgroundResource(R.drawable.cw_bg_white_border_blue2);
                    tvBriceStatus.setVisibility(View.VISIBLE);
                    break;
                }
                default: {
                    tvBriceStatus.setVisibility(View.GONE);
                    break;
                }
            }

            // A logged-out viewer, or a bid of zero or less, gets "我未出价" (no bid yet) and the
            // amount is hidden. Otherwise the bid is formatted like the other prices and suffixed
            // with 万.
            if (!isLogin || item.getMyBidPrice() <= 0) {
                tvOwnerPriceIntro.setText("我未出价");
                tvOwnerPrice.setVisibility(View.GONE);
            } else {
                tvOwnerPriceIntro.setText("我的出价");
                tvOwnerPrice.setText(FloatUtils.floatPrice(item.getMyBidPrice()) + "万");
                tvOwnerPrice.setVisibility(View.VISIBLE);
            }
        }
    }
}
