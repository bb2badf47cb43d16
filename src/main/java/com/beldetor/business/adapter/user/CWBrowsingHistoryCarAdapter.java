/*
 * Binds a RecyclerView list of cars that were browsed or are similar to another car, with sticky
 * headers that group rows by the day of each car's update time. Rows of type 1 are filled through
 * TViewHolder, and rows of type 2 use a separator layout that gets no binding. For headers,
 * getHeaderId turns each row into a day-based id, onCreateHeaderViewHolder inflates the header
 * view, and onBindHeaderViewHolder fills it through HeaderHolder from the row's group title. The
 * price area is drawn by TViewHolder.update, which either animates a number or shows a text
 * message.
 */
package com.beldetor.business.adapter.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWSimilarCarActivity;
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue;
import com.beldetor.business.entity.common.CWListType;
import com.beldetor.business.entity.user.CWBrowsingHistoryCar;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.view.CustomImageSpan;
import com.beldetor.business.view.randnumber.TickerUtils;
import com.beldetor.business.view.randnumber.TickerView;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 描述：浏览历史列表 、相似车辆列表
 */
public class CWBrowsingHistoryCarAdapter extends BaseMultiItemQuickAdapter<CWBrowsingHistoryCar, BaseViewHolder> implements StickyRecyclerHeadersAdapter<BaseViewHolder> {
    /**
     * Characters the ticker animates through, built once and shared by every row holder.
     */
    private static final char[] CURRENCY_LIST = TickerUtils.getDefaultListForUSCurrency();

    /**
     * Used to load images, read colour resources and start the similar-car screen from a row's
     * click handler.
     */
    private Context mContext;

    /**
     * The base adapter picks the layout from each item's type value: 1 gives a car row and 2 gives
     * a filter separator.
     */
    public CWBrowsingHistoryCarAdapter(Context context, List<CWBrowsingHistoryCar> data) {
        super(data);
        addItemType(1, R.layout.cw_item_browsinghistory_and_similar_car);
        addItemType(2, R.layout.cw_item_common_filter_separator);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CWBrowsingHistoryCar item) {
        // Only car rows need data. Views are looked up again on each bind because a new
        // TViewHolder is built every time.
        switch (helper.getItemViewType()) {
            case 1:
                TViewHolder viewHolder = new TViewHolder(helper);
                viewHolder.bind(item);
                break;
        }
    }

    @Override
    public long getHeaderId(int position) {
        CWListType item = getItem(position);
        // Rows without a group title or group text get -1, so they don't share an id with any
        // dated row.
        if (item == null || item.getGroupTitle() == null || Utils.stringIsNullOrEmpty(item.getGroup())) {
            return -1L;
        }
        // The day is read from a CWBrowsingHistoryCar field, so any other CWListType also gets -1.
        if (!(item instanceof CWBrowsingHistoryCar)) {
            return -1L;
        }

        //使用日期作为分组
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String updateTime = ((CWBrowsingHistoryCar) item).getUpdateTime();
        long id;
        try {
            // A null time or one that can't be parsed throws here and is caught below, giving -1
            // instead of crashing the scroll.
            Date date = sdf.parse(updateTime);
            if (date == null) {
                id = -1L;
            } else {
                id = date.getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
            id = -1L;

        }
        return id;
    }


    @Override
    public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recipe_view, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int position) {
        // Header binding can be asked for positions outside the current data, so out-of-range or
        // empty data leaves the header as it was.
        if (Utils.listIsValid(getData()) && position < getData().size() && position >= 0) {
            CWBrowsingHistoryCar data = getData().get(position);
            // Wraps the holder's existing view so the header field lookups run against the
            // inflated header layout.
            HeaderHolder headerHolder = new HeaderHolder(holder.itemView);
            headerHolder.bind(data, position);
        }
    }

    public class HeaderHolder extends BaseViewHolder {
        private TextView tvVLine;
        private TextView tvTitle;
        private TextView tvSessionIntro;
        private TextView tvSessionCount;
        private ImageView mArrowExpandImageView;

        public HeaderHolder(View view) {
            super(view);
            tvVLine = (TextView) view.findViewById(R.id.tvVLine);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvSessionIntro = (TextView) view.findViewById(R.id.tvSessionIntro);
            tvSessionCount = (TextView) view.findViewById(R.id.tvSessionCount);
            mArrowExpandImageView = (ImageView) view.findViewById(R.id.arrow_expand_imageview);
        }

        /**
         * Uses the group title's first item as the header text, or an empty title when group info
         * is missing.
         */
        public void bind(CWBrowsingHistoryCar item, int position) {
            String title = "";
            String sessionIntro = "";
            if (item == null || item.getGroupTitle() == null || Utils.stringIsNullOrEmpty(item.getGroup())) {
                title = "";
            } else {
                CWASDetailCarKeyValue groupTitle = item.getGroupTitle();
                title = Utils.toString(groupTitle.getItem1());
                sessionIntro = Utils.toString(groupTitle.getItem2());
            }

            // The shared header layout has a divider line, an intro, a count and an arrow. All of
            // them are hidden here, so only an 18sp title shows.
            tvVLine.setVisibility(View.GONE);
            tvTitle.setText(title);
            tvTitle.setTextSize(18);
            tvSessionIntro.setVisibility(View.GONE);
            tvSessionCount.setVisibility(View.GONE);
            mArrowExpandImageView.setVisibility(View.GONE);
        }
    }


    public class TViewHolder {
        private View viewSplit;
        private LinearLayout llRoot;
        private TextView tvLevel;
        private TextView tvPlate;
        private SimpleDraweeView sdvPic;
        private ImageView ivVideo;
        private AppCompatTextView tvCarName;
        private TextView tvTimePlaceAType;
        private TextView tvStartPriceType;
        private TickerView tvStartPrice;
        private TextView tvPriceUnit;
        private TextView tvSimilarCar;

        public TViewHolder(BaseViewHolder holder) {
            viewSplit = (View) holder.getView(R.id.viewSplit);
            llRoot = (LinearLayout) holder.getView(R.id.llRoot);
            tvLevel = (TextView) holder.getView(R.id.tvLevel);
            tvPlate = (TextView) holder.getView(R.id.tvPlate);
            sdvPic = (SimpleDraweeView) holder.getView(R.id.sdvPic);
            ivVideo = (ImageView) holder.getView(R.id.ivVideo);
            tvCarName = (AppCompatTextView) holder.getView(R.id.tvCarName);
            tvTimePlaceAType = (TextView) holder.getView(R.id.tvTimePlaceAType);
            tvStartPriceType = (TextView) holder.getView(R.id.tvStartPriceType);
            tvStartPrice = (TickerView) holder.getView(R.id.tvStartPrice);
            tvPriceUnit = (TextView) holder.getView(R.id.tvPriceUnit);
            tvSimilarCar = (TextView) holder.getView(R.id.tvSimilarCar);
            //价格配置
            if (tvStartPrice != null) {
                tvStartPrice.setCharacterList(CURRENCY_LIST);
                tvStartPrice.setAnimationDuration(500L);// 数字跳动动画时长
            }
        }

        public void bind(final CWBrowsingHistoryCar item) {
            // Case is ignored, so "b" shows as "B". Any value outside A–G, including an empty one,
            // hides the badge.
            String level = Utils.toString(item.getCarLevel()).toUpperCase();
            switch (level) {
                case "A":
                case "B":
                case "C":
                case "D":
                case "E":
                case "F":
                case "G":
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setText(level);
                    break;

                default: {
                    tvLevel.setVisibility(View.GONE);
                }
                break;

            }
            tvPlate.setVisibility(View.VISIBLE);
            tvPlate.setText(Utils.toString(item.getPlate()));

            //判断图片路径
            sdvPic.setImageURI(Utils.getValidImagePath(mContext, item.getPrimaryImgPath(), 2));

            // The video marker shows only when the car has a non-empty video id.
            ivVideo.setVisibility(Utils.stringIsValid(item.getVideoId()) ? View.VISIBLE : View.GONE);

            String carTitle = Utils.toString(item.getCarName());
            // For certified cars, a placeholder text is added and then covered by an image span,
            // so the badge sits right after the name. For a 6-character name, the span covers
            // characters 6 to 13, the 7 characters of "[smile]".
            if (item.isAuthentication() == 1) {//认证车
                int tag = carTitle.length();
                String currentText = carTitle + "[smile]";
                int width = "[smile]".length();
                SpannableString spannableString = new SpannableString(currentText);
                CustomImageSpan customImageSpan = new CustomImageSpan(mContext, R.mipmap.cw_ic_certification_car, 2);
                spannableString.setSpan(customImageSpan, tag, (tag + width), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                tvCarName.setText(spannableString);
                tvCarName.setTextSize(13);
            } else //不是认证车
            {
                tvCarName.setText(carTitle);
                tvCarName.setTextSize(13);
            }

            // When no first-registration date can be formatted, the row shows "-". Otherwise it
            // shows the formatted date with the "registered" suffix, then the mileage with a
            // ten-thousand-km unit, joined by " | ".
            String plateDate = DateUtil.format(item.getPlateFirstDate(), DateUtil.FORMAT_YM_2, 202);
            plateDate = Utils.stringIsNullOrEmpty(plateDate) ? "-" : plateDate + "上牌";
            String km = FloatUtils.floatPrice(String.valueOf(item.getKm())) + "万公里";
            tvTimePlaceAType.setText(plateDate + " | " + km);
            // The background, colour and padding are set again on each bind, so a recycled row
            // doesn't keep another row's styling.
            tvTimePlaceAType.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tvTimePlaceAType.setTextColor(mContext.getResources().getColor(R.color.font_color_tab_select));
            tvTimePlaceAType.setPadding(0, 0, 0, 0);

            tvStartPriceType.setText("起拍价");

            // The minimum price is formatted first. update then decides whether it is shown at
            // all, based on the item's price-visibility type.
            String startPrice = FloatUtils.floatPrice(item.getMinPrice());
            update(startPrice, false, item.getShowPriceType());
            // The similar-car link is hidden under the customization check. When shown, its click
            // opens the similar-car screen for this row's auction item id.
            tvSimilarCar.setVisibility(CustomizedConfigHelp.isFengtianCustomization(mContext) ? View.GONE : View.VISIBLE);
            tvSimilarCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CWSimilarCarActivity.class);
                    intent.putExtra("auctionItemID", item.getAuctionItemID());
                    mContext.startActivity(intent);
                }
            });
        }

        /**
         * @param id             数字
         * @param iShowPriceType 1：仅认证会员可见，2：保证金不足，其他：显示价格
         */
        public void update(String id, boolean flMin, int iShowPriceType) {
            // Types 1 and 2 hide the ticker and reuse the unit view for a bold message, either
            // "certified members only" or "insufficient deposit". Any other value shows the number
            // with the "万" unit. Each branch sets the weight and visibility again because a
            // recycled row may come from the other state.
            if (iShowPriceType == 1) {
                tvPriceUnit.setTextSize(16);
                tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                tvPriceUnit.setText("仅认证会员可见");
                tvStartPrice.setVisibility(View.GONE);
            } else if (iShowPriceType == 2) {
                tvPriceUnit.setTextSize(16);
                tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                tvPriceUnit.setText("保证金不足");
                tvStartPrice.setVisibility(View.GONE);
            } else {
                tvPriceUnit.setTextSize(16);
                tvPriceUnit.setText("万");
                tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                tvStartPrice.setVisibility(View.VISIBLE);
                tvStartPrice.setText(id, flMin);
            }
        }
    }
}
