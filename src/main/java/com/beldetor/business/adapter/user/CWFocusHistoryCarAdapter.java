/*
 * Renders each auction vehicle record as a row built from the cw_item_auction_vehicle layout. The
 * base adapter calls convert for every visible item, and convert hands the item to
 * TViewHolder.bind. bind fills the level badge, picture, name, date and mileage line and plate,
 * then calls updateTimer for the status overlay and updatePriceInfo. updatePriceInfo picks the
 * price label and calls update, which either shows the price ticker or hides it behind a message.
 * The holders read the adapter's mContext, and because rows are recycled, each branch sets every
 * view property it touches.
 */
package com.beldetor.business.adapter.user;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.user.CWFocusHistoryCar;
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

/**
 * The second type parameter is the holder class the base adapter builds for each row; TViewHolder
 * is an inner class so its methods can use the adapter's mContext.
 */
public class CWFocusHistoryCarAdapter extends BaseQuickAdapter<CWFocusHistoryCar, CWFocusHistoryCarAdapter.TViewHolder> {
    private Context mContext;

    public CWFocusHistoryCarAdapter(Context context, List<CWFocusHistoryCar> data) {
        // Every row is inflated from this one layout, and the list passed in becomes the adapter's
        // data.
        super(R.layout.cw_item_auction_vehicle, data);
        this.mContext = context;
    }

    @Override
    protected void convert(TViewHolder helper, CWFocusHistoryCar item) {
        ((TViewHolder) helper).bind(item);
    }

    /**
     * Static, so the ticker character list is built once and shared by every holder's price
     * ticker.
     */
    private static final char[] CURRENCY_LIST = TickerUtils.getDefaultListForUSCurrency();

    public class TViewHolder extends BaseViewHolder {
        public View viewSplit;
        public LinearLayout llRoot;
        public TextView tvLevel;
        public SimpleDraweeView sdvPic;
        public RelativeLayout rlMask;
        public TextView tvMask;
        public TextView tvTimer;
        public TextView tvTimerBelow;
        public AppCompatTextView tvCarName;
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
        private TextView tvBriceStatus;
        public LinearLayout llOwnerAction;

        public TextView tvPlate;

        /**
         * Looks up every child view once per holder so that bind does not search the view tree
         * again for each item; only tvStartPrice is null-checked before use.
         */
        public TViewHolder(final View itemView) {
            super(itemView);
            viewSplit = itemView.findViewById(R.id.viewSplit);
            llRoot = itemView.findViewById(R.id.llRoot);
            tvLevel = itemView.findViewById(R.id.tvLevel);
            tvPlate = itemView.findViewById(R.id.tvPlate);
            sdvPic = itemView.findViewById(R.id.sdvPic);
            rlMask = itemView.findViewById(R.id.rlMask);
            tvMask = itemView.findViewById(R.id.tvMask);
            tvTimer = itemView.findViewById(R.id.tvTimer);
            tvTimerBelow = itemView.findViewById(R.id.tvTimerBelow);
            tvCarName = itemView.findViewById(R.id.tvCarName);
            llLike = itemView.findViewById(R.id.llLike);
            tvLike = itemView.findViewById(R.id.tvLike);
            tvTimePlaceAType = itemView.findViewById(R.id.tvTimePlaceAType);
            tvNo = itemView.findViewById(R.id.tvNo);
            tvAuctionCount = itemView.findViewById(R.id.tvAuctionCount);
            tvSeeCount = itemView.findViewById(R.id.tvSeeCount);
            tvStartPriceType = itemView.findViewById(R.id.tvStartPriceType);
            tvStartPrice = itemView.findViewById(R.id.tvStartPrice);
            tvOwnerPriceIntro = itemView.findViewById(R.id.tvOwnerPriceIntro);
            tvOwnerPrice = itemView.findViewById(R.id.tvOwnerPrice);
            tvPriceUnit = itemView.findViewById(R.id.tvPriceUnit);
            tvBriceStatus = itemView.findViewById(R.id.tvBriceStatus);
            llOwnerAction = itemView.findViewById(R.id.llOwnerAction);

            // The ticker animates between characters of the currency list and takes 500 ms per
            // change.
            if (this.tvStartPrice != null) {
                tvStartPrice.setCharacterList(CURRENCY_LIST);
                tvStartPrice.setAnimationDuration(500);
            }
        }

        /**
         * The price area has three outcomes: showPriceType 1 or 2 puts a bold 15sp message into
         * the unit view and hides the ticker; the customization-plus-6 case masks the price with
         * asterisks; anything else shows the ticker with an 18sp "万" unit. In updatePriceInfo the
         * value passed as auctionType is the auction time status, so the masking branch fires for
         * time status 6 rows under that customization.
         */
        public void update(String text, boolean anim, int showPriceType, int auctionType) {
            if (showPriceType == 1) {
                tvPriceUnit.setTextSize(15f);
                tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                tvPriceUnit.setText("仅认证会员可见");
                tvStartPrice.setVisibility(View.GONE);
            } else if (showPriceType == 2) {
                tvPriceUnit.setTextSize(15f);
                tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                tvPriceUnit.setText("保证金不足");
                tvStartPrice.setVisibility(View.GONE);
            } else {
                if (CustomizedConfigHelp.isDaChangHangCustomization(mContext) && auctionType == 6) {
                    tvPriceUnit.setTextSize(15f);
                    tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                    tvPriceUnit.setText("***");
                    tvStartPrice.setVisibility(View.GONE);
                } else {
                    // Size, typeface, text and visibility are all reset here, because a recycled
                    // row may still carry the bold message style from a hidden-price item.
                    tvPriceUnit.setTextSize(18f);
                    tvPriceUnit.setText("万");
                    tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                    tvStartPrice.setVisibility(View.VISIBLE);
                    // Every caller in this adapter passes anim as false, so the number is set
                    // without the rolling animation.
                    tvStartPrice.setText(text, anim);
                }
            }
        }

        /**
         * Fills one row from data; the order matters only for tvPlate, whose visibility is set in
         * the package-auction branch and whose text is set afterwards.
         */
        public void bind(final CWFocusHistoryCar data) {
            //车辆等级（A、B、C等）
            String carLevel = Utils.toString(data.getCarLevel()).toUpperCase();
            // The level is upper-cased first, so "b" shows as "B"; any value outside A to G, such
            // as "H" or an empty string, hides the badge.
            switch (carLevel) {
                case "A":
                case "B":
                case "C":
                case "D":
                case "E":
                case "F":
                case "G": {
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setText(carLevel);
                }
                break;
                default: {
                    tvLevel.setVisibility(View.GONE);
                }
            }
            //车图
            sdvPic.setImageURI(Utils.getValidImagePath(mContext, data.getPrimaryImgPathPC(), 2));
            //车名
            String carName = Utils.toString(data.getCarName());
            // For certified cars a placeholder "[smile]" is appended and an image span replaces
            // it, starting at the old name length. For a name "Audi A4" (7 chars) the span covers
            // characters 7 to 14, so the icon draws right after the name.
            if (data.getIsAuthentication() == 1) {
                int start = carName.length();
                SpannableString certificationCarText =
                        new SpannableString(Utils.toString(data.getCarName()) + "[smile]");
                certificationCarText.setSpan(new CustomImageSpan(mContext, R.mipmap.cw_ic_certification_car, 2), start, start + "[smile]".length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                tvCarName.setText(certificationCarText);
                tvCarName.setTextSize(13f);
            } else {
                tvCarName.setText(carName);
                tvCarName.setTextSize(13f);
            }
            //喜欢
            tvLike.setVisibility(View.GONE);
            // The like text is cleared and hidden while its container stays visible with fixed
            // padding; recycled rows therefore never keep an earlier like state.
            tvLike.setText("");
            tvLike.setBackgroundColor(0);
            tvLike.setPadding(0, DisplayUtil.dip2px(mContext, 2f), 0, DisplayUtil.dip2px(mContext, 2f));
            llLike.setVisibility(View.VISIBLE);
            llLike.setPadding(0, DisplayUtil.dip2px(mContext, 5f), 0, DisplayUtil.dip2px(mContext, 5f));
            //年份、公里、上牌
            String plateDate = DateUtil.format(data.getPlateFirstDate(), DateUtil.FORMAT_YM_2, 202);
            // An empty formatted date becomes "-"; otherwise the plate-registration suffix is
            // appended, giving for example "2019-05上牌" before it is joined with the mileage.
            if (Utils.stringIsNullOrEmpty(plateDate))
                plateDate = "-";
            else
                plateDate = plateDate + "上牌";
            // Mileage is boxed, turned into a string, formatted by FloatUtils.floatKM and suffixed
            // with the ten-thousand-kilometre unit.
            String km = FloatUtils.floatKM(Utils.toString(Integer.valueOf(data.getKm()))) + "万公里";
            // Package auctions swap the date and mileage line for a blue bordered badge and hide
            // the plate and view count with INVISIBLE, which keeps their space in the layout,
            // while the bid count is removed with GONE. The else branch restores all of these for
            // normal rows.
            if (data.getDaBaoPaiType() == 1) {
                tvTimePlaceAType.setText("打包拍");
                tvTimePlaceAType.setBackgroundResource(R.drawable.cw_bg_white_border_blue);
                tvTimePlaceAType.setTextColor(mContext.getResources().getColor(R.color.font_color_blue_0393ff));
                tvTimePlaceAType.setPadding(DisplayUtil.dip2px(mContext, 8f),
                        DisplayUtil.dip2px(mContext, 1f),
                        DisplayUtil.dip2px(mContext, 8f),
                        DisplayUtil.dip2px(mContext, 1f));
                tvPlate.setVisibility(View.INVISIBLE);
                tvSeeCount.setVisibility(View.INVISIBLE);
                tvAuctionCount.setVisibility(View.GONE);
            } else {
                tvTimePlaceAType.setText(plateDate + " | " + km);
                tvTimePlaceAType.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                tvTimePlaceAType.setTextColor(mContext.getResources().getColor(R.color.font_color_tab_select));
                tvTimePlaceAType.setPadding(0, 0, 0, 0);
                tvPlate.setVisibility(View.VISIBLE);
                tvSeeCount.setVisibility(View.VISIBLE);
                tvSeeCount.setText(data.getHitsCount() + "次围观");

                //只显示广汇
                tvAuctionCount.setVisibility(CustomizedConfigHelp.isGuangHuiCustomization(mContext) && (data.getAuctionType() == 1 || data.getAuctionType() == 4) ? View.VISIBLE : View.GONE);
                // The bid count appears only under the Guang Hui customization for auction types 1
                // and 4, yet its text is set on every normal row so a later visibility change
                // shows current data.
                tvAuctionCount.setText(data.getMpBidCount() + "次竞价");
            }
            //编号
            tvNo.setText("编号：" + Utils.toString(data.getNo()));
            // Set for every row, including package auctions where the plate view was just made
            // invisible.
            tvPlate.setText(data.getPlate());
            //拍卖状态，拍卖时间，状态颜色
            updateTimer(this, data);
            //价格
            updatePriceInfo(this, data);
            //处理拍卖状态
            llOwnerAction.setVisibility(View.GONE);
        }

        /**
         * Chooses the image overlay from the auction time status. Statuses 5 to 8 show a dark mask
         * with the status name and a fixed "00:00:00" strip, orange for 5 and gray for 6, 7 and 8.
         * Statuses 0 to 3, 4 and any other value keep the mask visible but transparent with all
         * texts hidden. The countdown view tvTimer is hidden in every case.
         */
        public void updateTimer(final TViewHolder holderAuctionVehicle, CWFocusHistoryCar data) {
            // Both timer texts are reset to 12sp on each bind so sizes from earlier rows do not
            // carry over.
            tvTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tvTimerBelow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            switch (data.getAucitonTimeStatus()) {
                case 0:
                case 1:
                case 2:
                case 3:
                    rlMask.setVisibility(View.VISIBLE);
                    rlMask.setBackgroundColor(0);
                    tvMask.setVisibility(View.GONE);
                    tvTimer.setVisibility(View.GONE);
                    tvTimerBelow.setVisibility(View.GONE);
                    break;
                case 5: {
                    rlMask.setVisibility(View.VISIBLE);
                    tvMask.setVisibility(View.VISIBLE);
                    tvTimer.setVisibility(View.GONE);
                    tvTimerBelow.setVisibility(View.VISIBLE);
                    rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_orange));
                    tvMask.setText(data.getAucitonTimeStatusName());
                    tvTimerBelow.setText("00:00:00");
                }
                break;
                case 6: {
                    rlMask.setVisibility(View.VISIBLE);
                    tvMask.setVisibility(View.VISIBLE);
                    tvTimer.setVisibility(View.GONE);
                    tvTimerBelow.setVisibility(View.VISIBLE);
                    rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                    tvMask.setText(data.getAucitonTimeStatusName());
                    tvTimerBelow.setText("00:00:00");
                }
                break;
                case 7: {
                    rlMask.setVisibility(View.VISIBLE);
                    tvMask.setVisibility(View.VISIBLE);
                    tvTimer.setVisibility(View.GONE);
                    tvTimerBelow.setVisibility(View.VISIBLE);
                    rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                    tvMask.setText(data.getAucitonTimeStatusName());
                    tvTimerBelow.setText("00:00:00");
                }
                break;
                case 8: {
                    rlMask.setVisibility(View.VISIBLE);
                    tvMask.setVisibility(View.VISIBLE);
                    tvTimer.setVisibility(View.GONE);
                    tvTimerBelow.setVisibility(View.VISIBLE);
                    rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                    tvMask.setText(data.getAucitonTimeStatusName());
                    tvTimerBelow.setText("00:00:00");
                }
                break;
                default: {
                    rlMask.setVisibility(View.VISIBLE);
                    rlMask.setBackgroundColor(0);
                    tvMask.setVisibility(View.GONE);
                    tvTimer.setVisibility(View.GONE);
                    tvTimerBelow.setVisibility(View.GONE);
                }
                break;
            }
        }

        public void updatePriceInfo(final TViewHolder holderAuctionVehicle, CWFocusHistoryCar data) {
            boolean isLogin = UserUtils.isLogin(mContext);

            String priceLabel = "";
            // Status 1 or 2 shows the minimum price as the start price. Statuses 3, 4, 5 and 8
            // show the maximum price as the current price only when it exceeds the minimum: min
            // 10.0 and max 12.5 gives "当前价" 12.5, while equal prices fall back to "起拍价" 10.0.
            // Every other status shows curPrice as the deal price.
            switch (data.getAucitonTimeStatus()) {
                case 1:
                case 2:
                    priceLabel = "起拍价";
                    update(FloatUtils.floatPrice(Float.valueOf(data.getMinPrice())), false, data.getShowPriceType(), data.getAucitonTimeStatus());
                    break;
                case 3:
                case 4:
                case 5:
                case 8:
                    if (data.getMaxPrice() > data.getMinPrice()) {
                        priceLabel = "当前价";
                        update(FloatUtils.floatPrice(Float.valueOf(data.getMaxPrice())), false, data.getShowPriceType(), data.getAucitonTimeStatus());
                    } else {
                        priceLabel = "起拍价";
                        update(FloatUtils.floatPrice(Float.valueOf(data.getMinPrice())), false, data.getShowPriceType(), data.getAucitonTimeStatus());
                    }
                    break;
                default: {
                    priceLabel = "成交价";
                    update(FloatUtils.floatPrice(Float.valueOf(data.getCurPrice())), false, data.getShowPriceType(), data.getAucitonTimeStatus());
                    break;
                }
            }
            // The label is applied after update, and it stays visible even when update hides the
            // ticker behind a message.
            tvStartPriceType.setText(priceLabel);

            //自己的出价
            int bidStatus = CustomizedConfigHelp.isGuangHuiCustomization(mContext) && (data.getAuctionType() == 1 || data.getAuctionType() == 4) ? data.getMyBidPrice() > 0 ? data.getMyBidPrice() == data.getMaxPrice() ? 1 : 2 : 0 : 0;
            switch (bidStatus) {
                case 1:
                    tvBriceStatus.setText("领先");
                    tvBriceStatus.setTextColor(mContext.getResources().getColor(R.color.red_ff3030));
                    tvBriceStatus.setBackgroundResource(R.drawable.cw_bg_white_border_red);
                    tvBriceStatus.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tvBriceStatus.setText("落后");
                    tvBriceStatus.setTextColor(mContext.getResources().getColor(R.color.blue_5991EF));
                    tvBriceStatus.setBackgroundResource(R.drawable.cw_bg_white_border_blue2);
                    tvBriceStatus.setVisibility(View.VISIBLE);
                    break;
                default:
                    tvBriceStatus.setVisibility(View.GONE);
            }

            // The own-bid amount needs both a logged-in user and a positive bid, whereas the
            // leading or trailing badge above does not check login.
            if (isLogin && data.getMyBidPrice() > 0) {
                tvOwnerPriceIntro.setText("我的出价");
                tvOwnerPrice.setText(FloatUtils.floatPrice(Float.valueOf(data.getMyBidPrice())) + "万");
                tvOwnerPrice.setVisibility(View.VISIBLE);
            } else {
                tvOwnerPriceIntro.setText("我未出价");
                tvOwnerPrice.setVisibility(View.GONE);
            }
        }
    }
}
