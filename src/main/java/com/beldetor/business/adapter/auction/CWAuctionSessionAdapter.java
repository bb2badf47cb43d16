/*
 * Binds auction-session rows for a RecyclerView with two row types (1 is a session card, 2 is a
 * filter separator) and sticky headers grouped by session date. A full bind goes through convert,
 * which wraps the row's views in an IngredientViewHolder and fills picture, badges, times, timer
 * overlay and status button. A partial bind whose first payload is NOTIFY_TIMER_AND_STATUS reruns
 * only setTimer and setStatus, the same two methods a full bind ends with, so both paths style a
 * card the same way. Both methods branch on the item's local status 1 to 5, with any other value
 * taking a default style.
 */
package com.beldetor.business.adapter.auction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonWebActivity;
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue;
import com.beldetor.business.entity.auction.CWASHallGetPageListComplete;
import com.beldetor.business.entity.common.CWListType;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CWAuctionSessionAdapter extends BaseMultiItemQuickAdapter<CWASHallGetPageListComplete, BaseViewHolder> implements StickyRecyclerHeadersAdapter<BaseViewHolder> {
    /**
     * Payload marker equal to 10000: a partial bind whose first payload equals it refreshes only
     * the timer overlay and status button of a session card.
     */
    public static final int NOTIFY_TIMER_AND_STATUS = 1000 * 10;
    private Context mContext;

    /**
     * Type 1 rows inflate the session card layout and type 2 rows the separator layout. The
     * context is later cast to Activity by IngredientViewHolder, so it must be an Activity.
     */
    public CWAuctionSessionAdapter(Context mContext, @NonNull List<CWASHallGetPageListComplete> data) {
        super(data);
        addItemType(1, R.layout.cw_item_auction_session);
        addItemType(2, R.layout.cw_item_common_filter_separator);

        this.mContext = mContext;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // No payload means a full rebind through the base class, which ends in convert.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {//只刷新时间
            // The first payload is cast to int, so it must be an Integer; separator rows (type 2)
            // are left untouched.
            if (Utils.listIsValid(payloads) && ((int) payloads.get(0) == NOTIFY_TIMER_AND_STATUS && holder.getItemViewType() == 1)) {
                // Reads the item at the holder's current adapter position rather than the position
                // argument.
                CWASHallGetPageListComplete carIngredient = getData().get(holder.getAdapterPosition());

                // A fresh wrapper is built per refresh; its constructor also recomputes the
                // picture size from the screen width.
                IngredientViewHolder ingredientViewHolder = new IngredientViewHolder(mContext, holder);

                ingredientViewHolder.setTimer(mContext, ingredientViewHolder, carIngredient);

                ingredientViewHolder.setStatus(mContext, ingredientViewHolder, carIngredient);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, CWASHallGetPageListComplete item) {
        // Separator rows (type 2) need no data, so nothing is bound for them.
        switch (holder.getItemViewType()) {
            case 1:
                IngredientViewHolder ingredientViewHolder = new IngredientViewHolder(mContext, holder);
                ingredientViewHolder.bind(mContext, item);
                break;
            case 2:
                break;
        }
    }

    /*StickyRecyclerHeadersAdapter*/
    @Override
    public long getHeaderId(int position) {
        // An item with no group title or an empty group gets -1, meaning it shows no header.
        CWListType carIngredient = getItem(position);

        if (carIngredient == null
                || carIngredient.getGroupTitle() == null
                || Utils.stringIsNullOrEmpty(carIngredient.getGroup()))
            return -1;

        if (!(carIngredient instanceof CWASHallGetPageListComplete))
            return -1;

        // The session date must match this pattern exactly and is read in the device's default
        // time zone. The header id is the parsed instant in milliseconds, so items whose dates
        // parse to the same instant share one header.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            String sessionDate = ((CWASHallGetPageListComplete) carIngredient).getSessionDate();
            // A null or malformed date string throws here and is turned into -1 by the catch.
            date = sdf.parse(sessionDate);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        if (date == null)
            return -1;

        return date.getTime();
    }

    @Override
    public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The inflated header view is wrapped in HeaderHolder, which looks up the title, count and
        // arrow views by id.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recipe_view, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder viewholder, int position) {
        // Out-of-range positions or empty data return early, leaving the header view with whatever
        // it showed before.
        if (!Utils.listIsValid(getData()) || position >= getData().size() || position < 0)
            return;

        CWASHallGetPageListComplete carIngredient = getData().get(position);
        // A new HeaderHolder is made over the given view on every header bind, so the child views
        // are looked up again each time.
        HeaderHolder headerHolder = new HeaderHolder(viewholder.itemView);
        headerHolder.bind(carIngredient, position);
    }

    public class HeaderHolder extends BaseViewHolder {
        private TextView tvTitle;
        private TextView tvSessionCount;
        private ImageView mArrowExpandImageView;

        public HeaderHolder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvSessionCount = (TextView) view.findViewById(R.id.tvSessionCount);
            mArrowExpandImageView = (ImageView) view.findViewById(R.id.arrow_expand_imageview);
        }

        /**
         * Uses the same group check as getHeaderId. When the check fails, both texts become empty
         * strings so stale values from a recycled header are cleared. item1 of the group title is
         * the title and item2 is the session count.
         */
        public void bind(CWASHallGetPageListComplete ingredient, int position) {
            CWASDetailCarKeyValue titleValue = null;

            String title = "";
            String sessionCount = "";

            if (ingredient != null
                    && ingredient.getGroupTitle() != null
                    && !Utils.stringIsNullOrEmpty(ingredient.getGroup())) {
                titleValue = ingredient.getGroupTitle();

                title = Utils.toString(titleValue.getItem1());
                sessionCount = Utils.toString(titleValue.getItem2());
            }

            tvTitle.setText(title);
            tvSessionCount.setText(sessionCount);
        }
    }

    //拍卖场
    public class IngredientViewHolder {
        /**
         * Views of one session card, fetched from a BaseViewHolder in the constructor. Instances
         * are short-lived and rebuilt on every bind or payload refresh.
         */
        public LinearLayout llRoot;
        private TextView tvBiddingInstructions;
        private LinearLayout llBiddingInstructions;

        private FrameLayout rlPic;//帧图片布局
        private SimpleDraweeView sdvPic;
        private ImageView ivHuoDong;//活动
        private SimpleDraweeView sdvWXLivePic;//微信直播

        private RelativeLayout rlMask;//遮罩
        private TextView tvMask;//场次状态
        private TextView tvTimer;//场次剩余时间/或状态
        private TextView tvPlace;//场次名/拍卖场名
        private TextView tvCarCount;//车辆数
        private TextView tvTime;//时间
        private TextView tvAddr;//城市
        private TextView tvType;//类型
        private TextView tvTimeName;//时间名
        private TextView tvPackageAuction;//打包竞价
        private TextView tvNoReservePrice;//无底价
        private TextView tvStatus;//按钮状态
        private View viewLine;
        private View viewFlag;//虚线

        private LinearLayout llAddressStatus;     //地址+车辆状态


        /**
         * Casts context to Activity to read the display metrics, so any other Context type throws
         * ClassCastException.
         */
        public IngredientViewHolder(Context context, BaseViewHolder viewHolder) {
            llRoot = viewHolder.getView(R.id.llRoot);
            tvBiddingInstructions = viewHolder.getView(R.id.tvBiddingInstructions);
            llBiddingInstructions = viewHolder.getView(R.id.llBiddingInstructions);

            rlPic = viewHolder.getView(R.id.rlPic);
            sdvPic = viewHolder.getView(R.id.sdvPic);
            ivHuoDong = viewHolder.getView(R.id.ivHuoDong);
            sdvWXLivePic = viewHolder.getView(R.id.sdvWXLivePic);

            rlMask = viewHolder.getView(R.id.rlMask);
            tvMask = viewHolder.getView(R.id.tvMask);
            tvTimer = viewHolder.getView(R.id.tvTimer);
            tvPlace = viewHolder.getView(R.id.tvPlace);
            tvCarCount = viewHolder.getView(R.id.tvCarCount);
            tvTime = viewHolder.getView(R.id.tvTime);
            tvAddr = viewHolder.getView(R.id.tvAddr);
            tvType = viewHolder.getView(R.id.tvType);
            tvTimeName = viewHolder.getView(R.id.tvTimeName);
            tvPackageAuction = viewHolder.getView(R.id.tvPackageAuction);
            tvNoReservePrice = viewHolder.getView(R.id.tvNoReservePrice);
            tvStatus = viewHolder.getView(R.id.tvStatus);
            viewLine = viewHolder.getView(R.id.viewLine);
            viewFlag = viewHolder.getView(R.id.viewFlag);

            llAddressStatus = viewHolder.getView(R.id.llAddressStatus);

            DisplayMetrics dm = new DisplayMetrics();
            (((Activity) context)).getWindowManager().getDefaultDisplay().getMetrics(dm); //获取分辨率
            ViewGroup.LayoutParams lp;

            //图片宽为屏幕宽(去掉30px)的30%，宽高比1.33
            lp = sdvPic.getLayoutParams();
            // Example: a 1080px-wide screen gives ceil((1080 - 30) * 0.3) = 315 wide and ceil(315
            // / 1.33) = ceil(236.84) = 237 high.
            lp.width = (int) Math.ceil((dm.widthPixels - 30) * 0.3);
            lp.height = (int) Math.ceil(lp.width / 1.33);
            sdvPic.setLayoutParams(lp);

            //帧图片布局
            lp = rlPic.getLayoutParams();
            // The frame takes the picture's size so the overlays stacked in it (mask, timer,
            // badges) line up with the image.
            lp.width = sdvPic.getLayoutParams().width;
            lp.height = sdvPic.getLayoutParams().height;
            rlPic.setLayoutParams(lp);
        }

        public void bind(final Context context, @NonNull final CWASHallGetPageListComplete ingredient) {
            // An empty image URL shows the bundled placeholder instead of loading anything.
            if (Utils.stringIsNullOrEmpty(ingredient.getSessionImgUrlPC()))
                sdvPic.setImageResource(R.mipmap.icon_def_sessionlist);
            else
                sdvPic.setImageURI(Utils.getValidImagePath(mContext, ingredient.getSessionImgUrlPC(), 2));
            // Provisional text only; setTimer at the end of bind overwrites it with the local
            // seconds name.
            tvTimer.setText(Utils.toString(ingredient.getSurplusSeconds()));
            tvPlace.setText(Utils.toString(ingredient.getSessionName()));
            tvCarCount.setText(Utils.toString(ingredient.getCarCount()));

            //加载发现活动图标
            boolean isShowHuoDong = false;
            // The activity badge needs both the build-time string resource equal to "1" and the
            // item's activity flag equal to 1.
            if ("1".equals(mContext.getResources().getString(R.string.use_cardticket_marketing))
                    && ingredient.getIsActivity() == 1)
                isShowHuoDong = true;
            else
                isShowHuoDong = false;
            ivHuoDong.setVisibility(isShowHuoDong ? View.VISIBLE : View.GONE);

            //加载微信直播图标
            boolean isShowWXLive = ingredient.getRoomID() > 0;
            sdvWXLivePic.setVisibility(isShowWXLive ? View.VISIBLE : View.GONE);
            if (isShowWXLive) {
                Uri uri = new Uri.Builder()
                        .scheme("res")
                        .path(String.valueOf(R.drawable.wx_live_of_session))
                        .build();
                AbstractDraweeController ctl = Fresco.newDraweeControllerBuilder()
                        .setUri(uri)
                        .setAutoPlayAnimations(true)
                        .build();
                sdvWXLivePic.setController(ctl);
            }

            tvAddr.setText(Utils.toString(ingredient.getAuctionPlaceCityName()));
            tvType.setText(Utils.toString(ingredient.getAuctionTypeName()));

            // Builds the time text. Each formatted time is split at spaces: index 0 is compared as
            // the day part and index 1 is reused as the time-of-day part. When start and end share
            // the first part, only the end's second part is appended: start "A B" and end "A C"
            // give "A B - C".
            StringBuffer sb = new StringBuffer();
            try {
                String startTime = DateUtil.format(Utils.toString(ingredient.getStartTime()), DateUtil.FORMAT_MDHM);
                String maxEndTime = DateUtil.format(Utils.toString(ingredient.getMaxEndTime()), DateUtil.FORMAT_MDHM);
                String endTime = DateUtil.format(Utils.toString(ingredient.getEndTime()), DateUtil.FORMAT_MDHM);

                String[] startArray = startTime.split(" ");
                String[] maxEndArray = maxEndTime.split(" ");
                String[] endArray = endTime.split(" ");

                // Type 4 shows only the end time followed by "起".
                if (ingredient.getAuctionType() == 4) {//网络拍卖时间为结束时间
                    tvTimeName.setText("时间:");
                    sb.append(endTime + "起");
                } else if (ingredient.getAuctionType() == 3) {//暗拍上含明拍
                    tvTimeName.setText("暗拍时间:\n明拍时间:");
                    // The length check keeps index 1 from being read when the formatted end time
                    // has no space.
                    if (startArray[0].equals(endArray[0]) && endArray.length > 1) {
                        sb.append(startTime + " - " + endArray[1]);
                        sb.append("\n" + endTime + "起");
                    } else {
                        sb.append(startTime + " - " + endTime);
                        sb.append("\n" + endTime + "起");
                    }
                } else {
                    tvTimeName.setText("时间:");
                    // All other types use the maximum end time instead of the end time.
                    if (startArray[0].equals(maxEndArray[0]) && maxEndArray.length > 1) {
                        sb.append(startTime + " - " + maxEndArray[1]);
                    } else {
                        sb.append(startTime + " - " + maxEndTime);
                    }
                }
            } catch (Exception e) {
                // Any failure while formatting or splitting falls back to the raw start and
                // max-end strings. The buffer is cleared first because a branch may already have
                // appended.
                tvTimeName.setText("时间:");
                sb.delete(0, sb.length());
                sb.append(Utils.toString(ingredient.getStartTime()) + " - " + Utils.toString(ingredient.getMaxEndTime()));
            }

            //打包动态间距
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) llAddressStatus.getLayoutParams();
            // Session type 2 is checked before auction type 3, so a packaged sealed session gets
            // the packaged layout. The margins are -2, 4 or -4 dp. The package label is GONE for
            // type 3 so its space collapses, and INVISIBLE otherwise so its space is kept.
            if (ingredient.getSessionType() == 2) {//打包
                lp.setMargins(0, DisplayUtil.dip2px(context, -2), 0, 0);
                tvPackageAuction.setVisibility(View.VISIBLE);
            } else if (ingredient.getAuctionType() == 3) {//暗拍
                lp.setMargins(0, DisplayUtil.dip2px(context, 4), 0, 0);
                tvPackageAuction.setVisibility(View.GONE);
            } else {
                tvPackageAuction.setVisibility(View.INVISIBLE);
                lp.setMargins(0, DisplayUtil.dip2px(context, -4), 0, 0);
            }
            // The params object was changed in place; setting it back makes the layout apply the
            // new margin.
            llAddressStatus.setLayoutParams(lp);

            tvTime.setText(sb.toString());

            // INVISIBLE rather than GONE keeps the row's layout stable when the label is absent.
            if (ingredient.getIsEasyAuction() == 1) {//易拍场
                tvNoReservePrice.setVisibility(View.VISIBLE);
            } else {
                tvNoReservePrice.setVisibility(View.INVISIBLE);
            }

            // setFlags replaces every paint flag with underline alone, which drops anti-aliasing,
            // so the next line turns it back on.
            tvBiddingInstructions.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
            tvBiddingInstructions.getPaint().setAntiAlias(true);// 抗锯齿
            if (Utils.stringIsNullOrEmpty(ingredient.getAuctionExplainUrl())) {
                llBiddingInstructions.setVisibility(View.GONE);
            } else {
                llBiddingInstructions.setVisibility(View.VISIBLE);
                // The listener is reassigned on every bind so that a recycled card opens the URL
                // of the item it now shows.
                llBiddingInstructions.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, CWCommonWebActivity.class)
                                .putExtra("isGoneTitle", false)
                                .putExtra("url", ingredient.getAuctionExplainUrl()));
                    }
                });
            }

            // Timer and status are styled last, by the same methods the payload refresh uses.
            setTimer(mContext, this, ingredient);
            setStatus(context, this, ingredient);
        }

        /**
         * Text containing "-" is drawn at 10sp, anything else at 12sp. Timer backgrounds are gray
         * for statuses 1 and 5 and orange for 2 to 4. Only 4 and 5 show the darkened mask with the
         * status name. Any other status hides both the mask and the timer.
         */
        public void setTimer(Context context, IngredientViewHolder holder, CWASHallGetPageListComplete ingredient) {
            String localSecondsName = Utils.toString(ingredient.getLocalSecondsName());
            if (localSecondsName.contains("-")) {
                holder.tvTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else {
                holder.tvTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }
            holder.tvTimer.setTextColor(context.getResources().getColor(R.color.pure_white));
            holder.tvTimer.setText(localSecondsName);

            switch (ingredient.getLocalStatus()) {
                case 1: {//隐藏状态
                    holder.tvMask.setVisibility(View.GONE);
                    // Colour 0 is fully transparent, which removes the mask tint left by an
                    // earlier bind of status 4 or 5.
                    holder.rlMask.setBackgroundColor(0);

                    holder.tvTimer.setVisibility(View.VISIBLE);
                    holder.tvTimer.setBackgroundColor(context.getResources().getColor(R.color.darker_light_alpha80_gray));
                    break;
                }
                case 2: {//倒计时状态
                    holder.tvMask.setVisibility(View.GONE);
                    holder.rlMask.setBackgroundColor(0);

                    holder.tvTimer.setVisibility(View.VISIBLE);
                    holder.tvTimer.setBackgroundColor(context.getResources().getColor(R.color.font_alpha80_color_orange));
                    break;
                }
                case 3: {//即将开始状态
                    holder.tvMask.setVisibility(View.GONE);
                    holder.rlMask.setBackgroundColor(0);

                    holder.tvTimer.setVisibility(View.VISIBLE);
                    holder.tvTimer.setBackgroundColor(context.getResources().getColor(R.color.font_alpha80_color_orange));
                    break;
                }
                case 4: {//进行中状态 显示场次剩余时间
                    holder.tvMask.setVisibility(View.VISIBLE);
                    holder.rlMask.setBackgroundColor(context.getResources().getColor(R.color.black_alpha80));
                    holder.tvMask.setText(ingredient.getLocalStatusName());

                    holder.tvMask.setTextColor(context.getResources().getColor(R.color.pure_white));

                    holder.tvTimer.setVisibility(View.VISIBLE);
                    holder.tvTimer.setBackgroundColor(context.getResources().getColor(R.color.font_alpha80_color_orange));
                    break;
                }
                case 5: {//结束状态
                    holder.tvMask.setVisibility(View.VISIBLE);
                    holder.rlMask.setBackgroundColor(context.getResources().getColor(R.color.black_alpha80));
                    holder.tvMask.setText(ingredient.getLocalStatusName());

                    holder.tvTimer.setVisibility(View.VISIBLE);
                    holder.tvTimer.setBackgroundColor(context.getResources().getColor(R.color.darker_light_alpha80_gray));
                    break;
                }
                default: {//错误数据
                    // Unknown statuses hide the timer as well, so a bad value shows the plain
                    // picture.
                    holder.rlMask.setBackgroundColor(0);

                    holder.tvMask.setVisibility(View.GONE);
                    holder.tvTimer.setVisibility(View.GONE);
                }
            }
        }

        /**
         * The status name becomes the button text. Statuses 2 and 3 get orange text and border;
         * every other value, including unknown ones, gets gray.
         */
        public void setStatus(Context context, IngredientViewHolder holder, CWASHallGetPageListComplete ingredient) {
            holder.tvStatus.setText(ingredient.getLocalStatusName());
            switch (ingredient.getLocalStatus()) {
                case 1: {//隐藏状态
                    holder.tvStatus.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tvStatus.setBackgroundResource(R.drawable.cw_bg_white_border_gray);
                    break;
                }
                case 2: {//筹备中
                    holder.tvStatus.setTextColor(context.getResources().getColor(R.color.font_color_orange));
                    holder.tvStatus.setBackgroundResource(R.drawable.cw_bg_white_border_orange);
                    break;
                }
                case 3: {//筹备即将开始
                    holder.tvStatus.setTextColor(context.getResources().getColor(R.color.font_color_orange));
                    holder.tvStatus.setBackgroundResource(R.drawable.cw_bg_white_border_orange);
                    break;
                }
                case 4: {//进行状态
                    holder.tvStatus.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tvStatus.setBackgroundResource(R.drawable.cw_bg_white_border_gray);
                    break;
                }
                case 5: {//结束状态
                    holder.tvStatus.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tvStatus.setBackgroundResource(R.drawable.cw_bg_white_border_gray);
                    break;
                }
                default: {//错误数据
                    holder.tvStatus.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.tvStatus.setBackgroundResource(R.drawable.cw_bg_white_border_gray);
                }
            }
        }
    }

}
