/*
 * Fills a RecyclerView list of similar auction cars through BaseQuickAdapter, using one row layout
 * for all items. Each holder looks up its child views once in its constructor and sets up the
 * price ticker. convert passes each item to bind, which fills in the level badge, plate, image,
 * name, first-registration date and mileage. bind then hands the start price to update, which
 * either shows the price in the ticker or a text notice in the unit label. The adapter's context
 * is shared with every holder for images, colours and the certification icon span.
 */
package com.beldetor.business.adapter.auction;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.auction.CWASDetailMoreCar;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.view.CustomImageSpan;
import com.beldetor.business.view.randnumber.TickerUtils;
import com.beldetor.business.view.randnumber.TickerView;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CWSimilarCarAdapter extends BaseQuickAdapter<CWASDetailMoreCar, CWSimilarCarAdapter.TViewHolder> {

    /**
     * Built once and shared by every holder's ticker as the set of characters it scrolls through.
     */
    private static final char[] CURRENCY_LIST = TickerUtils.getDefaultListForUSCurrency();

    /**
     * Used by the holders to resolve image paths and colours and to build the certification icon
     * span.
     */
    private Context mContext;

    public CWSimilarCarAdapter(Context mContext, List<CWASDetailMoreCar> dataList) {
        super(R.layout.cw_item_browsinghistory_and_similar_car, dataList);
        this.mContext = mContext;
    }

    @Override
    protected void convert(TViewHolder helper, CWASDetailMoreCar item) {
        // All row filling happens in the holder, so convert only forwards the item.
        helper.bind(item);
    }

    /**
     * A non-static inner class so bind can read the adapter's mContext.
     */
    public class TViewHolder extends BaseViewHolder {

        private View viewSplit;
        private LinearLayout llRoot;
        private TextView tvLevel;
        private TextView tvPlate;
        private SimpleDraweeView sdvPic;
        private AppCompatTextView tvCarName;
        private TextView tvTimePlaceAType;
        private TextView tvStartPriceType;
        private TickerView tvStartPrice;
        private TextView tvPriceUnit;
        private TextView tvSimilarCar;

        public TViewHolder(View itemView) {
            super(itemView);

            viewSplit = itemView.findViewById(R.id.viewSplit);
            llRoot = itemView.findViewById(R.id.llRoot);
            tvLevel = itemView.findViewById(R.id.tvLevel);
            tvPlate = itemView.findViewById(R.id.tvPlate);
            sdvPic = itemView.findViewById(R.id.sdvPic);
            tvCarName = itemView.findViewById(R.id.tvCarName);
            tvTimePlaceAType = itemView.findViewById(R.id.tvTimePlaceAType);
            tvStartPriceType = itemView.findViewById(R.id.tvStartPriceType);
            tvStartPrice = itemView.findViewById(R.id.tvStartPrice);
            tvPriceUnit = itemView.findViewById(R.id.tvPriceUnit);
            tvSimilarCar = itemView.findViewById(R.id.tvSimilarCar);

            //价格数字
            if (tvStartPrice != null) {
                tvStartPrice.setCharacterList(CURRENCY_LIST);
                tvStartPrice.setAnimationDuration(500L);
            }
        }

        public void bind(CWASDetailMoreCar item) {
            // 等级
            String carLevel = Utils.toString(item.getCarLevel()).toUpperCase();
            // Only the single letters A to G show the badge; upper-casing first makes "b" show as
            // "B". Any other value, such as "" or "AA", hides it. Visibility is set in both
            // branches so a reused row never keeps an old badge.
            switch (carLevel) {
                case "A":
                case "B":
                case "C":
                case "D":
                case "E":
                case "F":
                case "G":
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setText(carLevel);
                    break;
                default:
                    tvLevel.setVisibility(View.GONE);
                    break;
            }

            tvPlate.setVisibility(View.VISIBLE);
            tvPlate.setText(Utils.toString(item.getPlate()));

            sdvPic.setImageURI(Utils.getValidImagePath(mContext, item.getPrimaryImgPath(), 2));

            String carName = Utils.toString(item.getCarName());
            // Only an isAuthentication value of exactly 1 gets the icon; every other value shows
            // the plain name.
            if (item.getIsAuthentication() == 1) {
                int lastIndex = carName.length();

                // placeholder text replaced by the certification icon
                SpannableString auctionCarName = new SpannableString(carName + "[smile]");

                auctionCarName.setSpan(new CustomImageSpan(mContext, R.mipmap.cw_ic_certification_car, 2), lastIndex, lastIndex + "[smile]".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                tvCarName.setText(auctionCarName);
                tvCarName.setTextSize(13);
            } else {
                tvCarName.setText(carName);
                tvCarName.setTextSize(13);
            }

            String plateFirstDateValue = DateUtil.format(item.getPlateFirstDate(), DateUtil.FORMAT_YM_2, 202);
            // An empty formatted date shows "-" with no "上牌" suffix, so the line reads like "- |
            // <km>万公里".
            plateFirstDateValue = Utils.stringIsNullOrEmpty(plateFirstDateValue) ? "-" : plateFirstDateValue + "上牌";
            String kmValue = FloatUtils.floatPrice(String.valueOf(item.getKm())) + "万公里";
            String detailInfoText = plateFirstDateValue + " | " + kmValue;
            tvTimePlaceAType.setText(detailInfoText);

            // Background, text colour and padding are set on every bind rather than left to the
            // layout.
            tvTimePlaceAType.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tvTimePlaceAType.setTextColor(mContext.getResources().getColor(R.color.font_color_tab_select));
            tvTimePlaceAType.setPadding(0, 0, 0, 0);

            tvStartPriceType.setText("起拍价");
            // The minimum price is formatted before update gets it, and isTyper is passed as
            // false.
            update(FloatUtils.floatPrice(Float.valueOf(item.getMinPrice())), false, item.getShowPriceType());

            // The similar-car label is hidden for every row of this adapter.
            tvSimilarCar.setVisibility(View.GONE);
        }

        /**
         * Shows the price, or a notice in its place when showPriceType is 1 or 2.
         */
        public void update(String price, boolean isTyper, int showPriceType) {
            // Types 1 and 2 put a bold notice in the unit label and hide the ticker. Any other
            // value, including 0, shows the price followed by 万.
            if (showPriceType == 1) {
                tvPriceUnit.setTextSize(16);
                tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                tvPriceUnit.setText("仅认证会员可见");
                tvStartPrice.setVisibility(View.GONE);
            } else if (showPriceType == 2) {
                tvPriceUnit.setTextSize(16);
                tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                tvPriceUnit.setText("保证金不足");
                tvStartPrice.setVisibility(View.GONE);
            } else {
                tvPriceUnit.setTextSize(16);
                tvPriceUnit.setText("万");
                // The typeface is reset to normal because a reused row may still have the bold
                // notice style.
                tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                // The ticker is made visible again because an earlier bind with type 1 or 2 may
                // have hidden it.
                tvStartPrice.setVisibility(View.VISIBLE);
                tvStartPrice.setText(price, isTyper);
            }
        }
    }
}
