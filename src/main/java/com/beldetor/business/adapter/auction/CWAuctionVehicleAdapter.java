/*
 * Binds auction vehicle rows in a list: each row shows a car's photo, rating letter, name with an
 * optional certification icon, registration month and mileage, counters, a countdown or status
 * overlay, and price and bid details. convert hands each row to bind, which records the holder and
 * its car in mViewHolders and then runs updateTimer and updatePriceInfo. notifyData repeats those
 * two calls over every recorded holder, so countdown and price views follow the current fields of
 * the bound car objects without a full rebind. Price and follow taps leave through the two
 * listener interfaces, which must be set before rows are bound, because click handlers are
 * attached during binding. showOfferBtn gates the action button for every row refreshed after it
 * changes.
 */
package com.beldetor.business.adapter.auction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.dto.auction.CWAuctionItemDealConfirmTcRequest;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.view.CustomImageSpan;
import com.beldetor.business.view.randnumber.TickerUtils;
import com.beldetor.business.view.randnumber.TickerView;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class CWAuctionVehicleAdapter extends BaseQuickAdapter<CWASCarGetPageListComplete, CWAuctionVehicleAdapter.TViewHolder> {

    /**
     * Same list handed to the base adapter; dealerDepositValidate reads items from it by position.
     */
    private List<CWASCarGetPageListComplete> mDatas;

    /**
     * Characters the price ticker may roll through; static, so it is built once and shared by
     * every holder.
     */
    private static final char[] CURRENCY_LIST = TickerUtils.getDefaultListForUSCurrency();

    /**
     * Every holder bound at least once, added in bind order and never removed; the contains check
     * in bind keeps each holder listed only once, even after recycling. Typed as Object, so
     * notifyData filters with instanceof.
     */
    private List<Object> mViewHolders = new ArrayList<>();

    private Context mContext;
    private OnPriceClickLitener mOnPriceClickLitener;
    private OnFollowClickLitener mOnFollowClickLitener;

    private CWAuctionService service;
    private LoadingDialog progressDialog;

    /**
     * Read only inside updatePriceInfo, so a change shows on rows as they are next bound or
     * refreshed through notifyData.
     */
    private boolean showOfferBtn = true;

    public void setShowOfferBtn(boolean showOfferBtn) {
        this.showOfferBtn = showOfferBtn;
    }

    /**
     * The service and the loading dialog are built once from the context; only
     * dealerDepositValidate uses them.
     */
    public CWAuctionVehicleAdapter(Context context, List<CWASCarGetPageListComplete> datas) {
        super(R.layout.cw_item_auction_vehicle, datas);
        this.mContext = context;

        service = ServiceUtils.getService(this.mContext, CWAuctionService.class);
        this.mDatas = datas;
        progressDialog = Utils.createProgressDialog(this.mContext, "加载中...");
    }

    /**
     * Holders whose car is null or whose auction item id is zero or negative are skipped. For the
     * rest, the timer and price views are recomputed from the car's current fields, with no rebind
     * and no image reload.
     */
    public void notifyData() {
        for (int i = 0; i < mViewHolders.size(); i++) {
            if (mViewHolders.get(i) instanceof CWAuctionVehicleAdapter.TViewHolder) {
                CWAuctionVehicleAdapter.TViewHolder holder = (CWAuctionVehicleAdapter.TViewHolder) mViewHolders.get(i);
                CWASCarGetPageListComplete car = holder.getBindCar();
                if (car != null && car.getAuctionItemID() > 0) {
                    updateTimer(holder, car);
                    updatePriceInfo(holder, car);
                }
            }
        }
    }

    @Override
    protected void convert(CWAuctionVehicleAdapter.TViewHolder holder, final CWASCarGetPageListComplete car) {
        // All binding work lives in bind, so it can also be called directly with a holder.
        bind(holder, car);
    }

    /**
     * 绑定车辆数据
     *
     * @param holder
     * @param car
     */
    public void bind(CWAuctionVehicleAdapter.TViewHolder holder, final CWASCarGetPageListComplete car) {
        // The car is stored before anything else, so a recycled holder points at its newest car
        // when notifyData runs.
        holder.setBindCar(car);
        if (!mViewHolders.contains(holder)) {
            mViewHolders.add(holder);
        }

        // The rating is upper-cased first, so "c" shows as "C". Any value other than a single
        // letter A to G, including an empty one, hides the badge; for example "H" leads to GONE.
        switch (Utils.toString(car.getCarLevel()).toUpperCase()) {
            case "A"://评级
                holder.tvLevel.setVisibility(View.VISIBLE);
                holder.tvLevel.setText("A");
                break;
            case "B":
                holder.tvLevel.setVisibility(View.VISIBLE);
                holder.tvLevel.setText("B");
                break;
            case "C":
                holder.tvLevel.setVisibility(View.VISIBLE);
                holder.tvLevel.setText("C");
                break;
            case "D":
                holder.tvLevel.setVisibility(View.VISIBLE);
                holder.tvLevel.setText("D");
                break;
            case "E":
                holder.tvLevel.setVisibility(View.VISIBLE);
                holder.tvLevel.setText("E");
                break;
            case "F":
                holder.tvLevel.setVisibility(View.VISIBLE);
                holder.tvLevel.setText("F");
                break;
            case "G":
                holder.tvLevel.setVisibility(View.VISIBLE);
                holder.tvLevel.setText("G");
                break;
            default:
                holder.tvLevel.setVisibility(View.GONE);
                break;
        }

        holder.sdvPic.setImageURI(Utils.getValidImagePath(mContext, car.getPrimaryImgPathPC(), 2));

        String carName = Utils.toString(car.getCarName());
        // For certified cars a placeholder is appended and covered by an image span, so the icon
        // draws right after the name. start is the name length, so the span covers exactly the
        // placeholder: for a 7-character name it runs from 7 to 14. Both branches set the same
        // size, so recycled rows always end up at 13.
        if (car.getIsAuthentication() == 1) {
            int start = carName.length();
            SpannableString ss = new SpannableString(carName + "[smile]");
            ss.setSpan(new CustomImageSpan(mContext, R.mipmap.cw_ic_certification_car, 2), start, start + "[smile]".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tvCarName.setText(ss);
            holder.tvCarName.setTextSize(13);
        } else {
            holder.tvCarName.setText(carName);
            holder.tvCarName.setTextSize(13);
        }


        // Both branches set text, background and color, so a recycled row never keeps the previous
        // car's follow styling.
        if (car.getIsCollect() == 1) {
            holder.tvLike.setText("已关注");
            holder.tvLike.setBackgroundResource(R.drawable.cw_like_shape_bg_ff7b04);
            holder.tvLike.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.tvLike.setText("加关注");
            holder.tvLike.setBackgroundResource(R.drawable.cw_like_shape_bg_ff7b04_while);
            holder.tvLike.setTextColor(mContext.getResources().getColor(R.color.c_ff7b04));
        }
        // When the formatted date is empty, the row shows "-" without the registration suffix, for
        // example "- | 3.5万公里"; otherwise the suffix follows the date.
        String timeAndPlace = DateUtil.format(car.getPlateFirstDate(), DateUtil.FORMAT_YM_2, 202);
        timeAndPlace = Utils.stringIsNullOrEmpty(timeAndPlace) ? "-" : timeAndPlace + "上牌";
        String km = FloatUtils.floatPrice(car.getKm()) + "万公里";
        holder.tvTimePlaceAType.setText(timeAndPlace + " | " + km);

        holder.tvNo.setText("编号：" + Utils.toString(car.getNo()));
        holder.tvSeeCount.setText(car.getHitsCount() + "次围观");
        // The bid counter shows only when the first customization check passes and the auction
        // type is 1 or 4; its text is set either way.
        holder.tvAuctionCount.setVisibility((CustomizedConfigHelp.isGuangHuiCustomization(mContext) && (car.getAuctionType() == 1 || car.getAuctionType() == 4)) ? View.VISIBLE : View.GONE);
        holder.tvAuctionCount.setText(car.getMpBidCount() + "次竞价");

        holder.tvPlate.setText(car.getPlate());
        holder.ivVideo.setVisibility(Utils.stringIsValid(car.getVideoId()) ? View.VISIBLE : View.GONE);

        // Always made visible here; updatePriceInfo hides only the button inside it, never this
        // layout.
        holder.llOwnerAction.setVisibility(View.VISIBLE);

        updateTimer(holder, car);
        updatePriceInfo(holder, car);

        holder.llLike.setVisibility(View.VISIBLE);
        // The handler captures the car bound now, so a recycled row reports its current car when
        // tapped.
        if (mOnFollowClickLitener != null) {
            holder.llLike.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    mOnFollowClickLitener.OnClick(v, car);
                }
            });
        }

    }

    /**
     * The price area is chosen in priority order: showPriceType 1, then 2, then the second
     * customization check with status 6, and only then the numeric price. Example: showPriceType 2
     * with status 6 shows the deposit message, whatever the customization. The first three replace
     * the unit text with a message and hide the ticker; the last restores size 18, the unit and a
     * normal typeface, then shows the ticker, so a recycled row recovers from any message state.
     */
    public void update(CWAuctionVehicleAdapter.TViewHolder holder, String value, boolean isAnimate, int showPriceType, int aucitonTimeStatus) {

        if (showPriceType == 1) {//无权限查看价格
            holder.tvPriceUnit.setTextSize(15);
            holder.tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            holder.tvPriceUnit.setText("仅认证会员可见");
            holder.tvStartPrice.setVisibility(View.GONE);
        } else if (showPriceType == 2) {//保证金不足
            holder.tvPriceUnit.setTextSize(15);
            holder.tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            holder.tvPriceUnit.setText("保证金不足");
            holder.tvStartPrice.setVisibility(View.GONE);
        } else if (CustomizedConfigHelp.isDaChangHangCustomization(mContext) && aucitonTimeStatus == 6) {
            holder.tvPriceUnit.setTextSize(15);
            holder.tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            holder.tvPriceUnit.setText("***");
            holder.tvStartPrice.setVisibility(View.GONE);
        } else {
            holder.tvPriceUnit.setTextSize(18);
            holder.tvPriceUnit.setText("万");
            holder.tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            holder.tvStartPrice.setVisibility(View.VISIBLE);
            holder.tvStartPrice.setText(value, isAnimate);
        }
    }

    /**
     * 显示倒计时
     *
     * @param holder
     * @param car
     */
    public void updateTimer(CWAuctionVehicleAdapter.TViewHolder holder, CWASCarGetPageListComplete car) {
        // Without a status name, the mask and the lower timer are hidden and the method returns
        // early; tvTimer and tvMask keep whatever they showed before.
        if (Utils.stringIsNullOrEmpty(car.getLocalSecondsName())) {
            holder.rlMask.setVisibility(View.GONE);
            holder.tvTimerBelow.setVisibility(View.GONE);
            return;
        }
        // A name containing "-" gets 10sp and any other name 11sp, applied to both timer views so
        // they stay the same size.
        if (car.getLocalSecondsName().contains("-")) {
            holder.tvTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            holder.tvTimerBelow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        } else {
            holder.tvTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            holder.tvTimerBelow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        }

        // Color and text are set before the switch. Cases 3 to 8 change them or hide tvTimer,
        // while cases 1 and 2 keep them.
        holder.tvTimer.setTextColor(mContext.getResources().getColor(R.color.pure_white));
        holder.tvTimer.setText(car.getLocalSecondsName());

        // Statuses 1 and 3 show a dark mask with the status name and a gray top timer. Statuses 2
        // and 4 show a transparent mask and a colored top timer. Statuses 5 to 8 move the
        // countdown to the lower timer, fixed at zero, with orange for 5 and gray for 6 to 8. Any
        // other value leaves a transparent mask with all text hidden.
        switch (car.getLocalStatus()) {
            case 1:
                holder.rlMask.setVisibility(View.VISIBLE);
                holder.tvMask.setVisibility(View.VISIBLE);
                holder.tvTimerBelow.setVisibility(View.GONE);
                holder.tvTimer.setVisibility(View.VISIBLE);
                holder.tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                holder.rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                holder.tvMask.setText(car.getLocalStatusName());
                break;
            case 2:
                holder.rlMask.setVisibility(View.VISIBLE);
                holder.tvMask.setVisibility(View.GONE);
                holder.tvTimerBelow.setVisibility(View.GONE);
                holder.tvTimer.setVisibility(View.VISIBLE);
                // The test is strict: 31 seconds left gives green, while 30 or fewer gives orange.
                if (car.getLocalSeconds() > 30) {
                    holder.rlMask.setBackgroundColor(Color.TRANSPARENT);
                    holder.tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_gree));
                } else {
                    holder.rlMask.setBackgroundColor(Color.TRANSPARENT);
                    holder.tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_orange));
                }
                break;
            case 3:
                holder.rlMask.setVisibility(View.VISIBLE);
                holder.tvMask.setVisibility(View.VISIBLE);
                holder.tvTimerBelow.setVisibility(View.GONE);
                holder.rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                holder.tvMask.setText(car.getLocalStatusName());

                //展示预计开始时间
                if (car.getAuctionType() == 3 || car.getAuctionType() == 4) {
                    holder.tvTimer.setVisibility(View.VISIBLE);
                    holder.tvTimer.setText("预计" + DateUtil.format(car.getMpStartTime(), DateUtil.FORMAT_HMS) + "开始");
                    holder.tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                } else {
                    holder.tvTimer.setVisibility(View.VISIBLE);
                    holder.tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                }
                break;
            case 4:
                holder.rlMask.setVisibility(View.VISIBLE);
                holder.tvMask.setVisibility(View.GONE);
                holder.tvTimerBelow.setVisibility(View.GONE);
                holder.tvTimer.setVisibility(View.VISIBLE);
                if (car.getLocalSeconds() > 30) {
                    holder.rlMask.setBackgroundColor(Color.TRANSPARENT);
                    holder.tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_gree));
                } else {
                    holder.rlMask.setBackgroundColor(Color.TRANSPARENT);
                    holder.tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_orange));
                }
                break;
            case 5:
                holder.rlMask.setVisibility(View.VISIBLE);
                holder.tvMask.setVisibility(View.VISIBLE);
                holder.tvTimer.setVisibility(View.GONE);
                holder.tvTimerBelow.setVisibility(View.VISIBLE);
                holder.rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                holder.tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_orange));
                holder.tvMask.setText(car.getLocalStatusName());
                holder.tvTimerBelow.setText("00:00:00");
                break;
            case 6:
                holder.rlMask.setVisibility(View.VISIBLE);
                holder.tvMask.setVisibility(View.VISIBLE);
                holder.tvTimer.setVisibility(View.GONE);
                holder.tvTimerBelow.setVisibility(View.VISIBLE);
                holder.rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                holder.tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                holder.tvMask.setText(car.getLocalStatusName());
                holder.tvTimerBelow.setText("00:00:00");
                break;
            case 7:
                holder.rlMask.setVisibility(View.VISIBLE);
                holder.tvMask.setVisibility(View.VISIBLE);
                holder.tvTimer.setVisibility(View.GONE);
                holder.tvTimerBelow.setVisibility(View.VISIBLE);
                holder.rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                holder.tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                holder.tvMask.setText(car.getLocalStatusName());
                holder.tvTimerBelow.setText("00:00:00");
                break;
            case 8:
                holder.rlMask.setVisibility(View.VISIBLE);
                holder.tvMask.setVisibility(View.VISIBLE);
                holder.tvTimer.setVisibility(View.GONE);
                holder.tvTimerBelow.setVisibility(View.VISIBLE);
                holder.rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                holder.tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                holder.tvMask.setText(car.getLocalStatusName());
                holder.tvTimerBelow.setText("00:00:00");
                break;
            default:
                holder.rlMask.setVisibility(View.VISIBLE);
                holder.rlMask.setBackgroundColor(Color.TRANSPARENT);
                holder.tvMask.setVisibility(View.GONE);
                holder.tvTimer.setVisibility(View.GONE);
                holder.tvTimerBelow.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 显示价格相关信息
     *
     * @param holder
     * @param car
     */
    public void updatePriceInfo(CWAuctionVehicleAdapter.TViewHolder holder, CWASCarGetPageListComplete car) {

        // The status groups don't overlap: 1 and 2 allow an offer, 3 and 4 allow a raise, and 6
        // and 7 mean sold. Any other status, such as 5 or 8, falls in none of them, so it shows
        // the start or current price and no action button.
        final boolean isLogin = UserUtils.isLogin(mContext);
        boolean isOfferable = car.getAucitonTimeStatus() == 1 || car.getAucitonTimeStatus() == 2;
        boolean isDepositValid = car.getAucitonTimeStatus() == 3 || car.getAucitonTimeStatus() == 4;
        boolean isAuctionSuccess = car.getAucitonTimeStatus() == 6 || car.getAucitonTimeStatus() == 7;

        //1、先获取最上面价格的结果
        //1.1 状态6、7使用成交价
        if (isAuctionSuccess) {
            holder.tvStartPriceType.setText("成交价");
            update(holder, FloatUtils.floatPrice(car.getCurPrice()), false, car.getShowPriceType(), car.getAucitonTimeStatus());
        }
        //1.2 其他状态
        else {
            //1.2.1 直接显示起拍价
            if (car.getAuctionType() == 2 || isOfferable) {
                holder.tvStartPriceType.setText("起拍价");
                update(holder, FloatUtils.floatPrice(car.getMinPrice()), false, car.getShowPriceType(), car.getAucitonTimeStatus());
            }
            //1.2.2其他
            //当前价高于起拍价则显示当前价，否则显示起拍价
            else {
                // The current price wins only when it is strictly above the start price, and only
                // it may animate, when getPriceAnimateCount is 1. Example: a start price of 5.0
                // and a max of 5.2 show 5.2; a max of 5.0 shows the start price.
                if (car.getMaxPrice() > car.getMinPrice()) {
                    holder.tvStartPriceType.setText("当前价");
                    update(holder, FloatUtils.floatPrice(car.getMaxPrice()), car.getPriceAnimateCount() == 1, car.getShowPriceType(), car.getAucitonTimeStatus());
                } else {
                    holder.tvStartPriceType.setText("起拍价");
                    update(holder, FloatUtils.floatPrice(car.getMinPrice()), false, car.getShowPriceType(), car.getAucitonTimeStatus());
                }
            }
        }

        //2、再判断竞价结果
        int bidResult = 0;

        //广汇定制-领先落后只针对竞价类型1、4
        if (CustomizedConfigHelp.isGuangHuiCustomization(mContext) && (car.getAuctionType() == 1 || car.getAuctionType() == 4)) {
            // Leading means my bid exactly equals the max price. With my bid at 5.2, a max of 5.2
            // gives 1 (leading) and 5.4 gives 2 (behind). Outside this customization, or with no
            // bid, the result stays 0 and the badge is hidden.
            if (car.getMyBidPrice() > 0) {
                bidResult = car.getMyBidPrice() == car.getMaxPrice() ? 1 : 2;
            }
        }
        switch (bidResult) {
            case 1://领先
                holder.tvBriceStatus.setText("领先");
                holder.tvBriceStatus.setTextColor(mContext.getResources().getColor(R.color.red_ff3030));
                holder.tvBriceStatus.setBackgroundResource(R.drawable.cw_bg_white_border_red);
                holder.tvBriceStatus.setVisibility(View.VISIBLE);
                break;
            case 2://落后
                holder.tvBriceStatus.setText("落后");
                holder.tvBriceStatus.setTextColor(mContext.getResources().getColor(R.color.blue_5991EF));
                holder.tvBriceStatus.setBackgroundResource(R.drawable.cw_bg_white_border_blue2);
                holder.tvBriceStatus.setVisibility(View.VISIBLE);
                break;
            case 0://未出价
            default:
                holder.tvBriceStatus.setVisibility(View.GONE);
                break;
        }

        //3、最后判断我的出价
        if (isLogin && car.getMyBidPrice() > 0) {
            holder.tvOwnerPriceIntro.setText("我的出价");
            holder.tvOwnerPrice.setText(FloatUtils.floatPrice(car.getMyBidPrice()) + "万");
            holder.tvOwnerPrice.setVisibility(View.VISIBLE);
        } else {
            holder.tvOwnerPriceIntro.setText("我未出价");
            holder.tvOwnerPrice.setVisibility(View.GONE);
        }


        //4、判断操作按钮
        if (showOfferBtn) {//是否开启出价按钮
            // In the raise group the button appears only for a logged-in user who follows the car
            // and only at status 4; status 3 always hides it. When depositStatus is 0 the label
            // shows the raise step in yuan; otherwise it shows the server-supplied button text.
            if (isDepositValid) {
                if (isLogin && car.getIsCollect() == 1 && car.getAucitonTimeStatus() == 4) {
                    holder.tvOwnerAction.setVisibility(View.VISIBLE);
                    holder.llOwnerAction.setVisibility(View.VISIBLE);
                    String text = car.getDepositStatus() == 0 ? "我要加价\n+" + FloatUtils.formatFloatPrice(car.getFareIncreaseAmount()) + "元" : car.getDepositBtnText();
                    holder.tvOwnerAction.setBackgroundResource(R.drawable.cw_bg_orange_border_orange);
                    holder.tvOwnerAction.setText(text);
                    holder.tvOwnerAction.setVisibility(View.VISIBLE);
                    // The click handler is attached only when the raise step is positive. A zero
                    // step leaves the button visible but without a handler.
                    holder.tvOwnerAction.setOnClickListener(null);
                    holder.tvOwnerAction.setClickable(false);
                    if (mOnPriceClickLitener != null && car.getFareIncreaseAmount() > 0) {
                        holder.tvOwnerAction.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                mOnPriceClickLitener.OnClick(v, car, 1);//1:加价;
                            }
                        });
                    }
                } else {
                    holder.tvOwnerAction.setVisibility(View.GONE);
                }
            } else if (isOfferable) {
                // The offer button appears only at status 2, for a logged-in follower. With no
                // offers left the button turns gray and gets no handler; with at least one left it
                // is orange and tappable.
                if (isLogin && car.getIsCollect() == 1 && car.getAucitonTimeStatus() == 2) {
                    holder.tvOwnerAction.setVisibility(View.VISIBLE);
                    holder.llOwnerAction.setVisibility(View.VISIBLE);
                    String text = car.getDepositStatus() == 0 ? "我要出价" : Utils.toString(car.getDepositBtnText());
                    int bgRes = car.getApBidPriceSurplusCount() > 0 ? R.drawable.cw_bg_orange_border_orange : R.drawable.cw_bg_gray_border_gray79;
                    holder.tvOwnerAction.setBackgroundResource(bgRes);
                    holder.tvOwnerAction.setText(text);
                    holder.tvOwnerAction.setVisibility(View.VISIBLE);
                    // The old handler is cleared first, so a recycled row never fires for the
                    // previous car. Adding a listener through setOnClickListener turns clickable
                    // back on, so only rows without a handler stay non-clickable.
                    holder.tvOwnerAction.setOnClickListener(null);
                    holder.tvOwnerAction.setClickable(false);
                    if (mOnPriceClickLitener != null && car.getApBidPriceSurplusCount() > 0) {
                        holder.tvOwnerAction.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                mOnPriceClickLitener.OnClick(v, car, 2);//2:出价
                            }
                        });
                    }
                } else {
                    holder.tvOwnerAction.setVisibility(View.GONE);
                }
            } else {
                holder.tvOwnerAction.setVisibility(View.GONE);
            }
        } else {
            holder.tvOwnerAction.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up every row view once, when the holder is created. bindCar holds the car from the
     * latest bind, which notifyData reads back.
     */
    public class TViewHolder extends BaseViewHolder {
        public CWASCarGetPageListComplete bindCar;

        public LinearLayout llRoot;
        public View viewSplit;
        public TextView tvLike;
        public SimpleDraweeView sdvPic;
        public RelativeLayout rlMask;
        public TextView tvMask;
        public TextView tvTimer;
        public TextView tvTimerBelow;
        public TextView tvLevel;

        public AppCompatTextView tvCarName;
        public TextView tvTimePlaceAType;
        public TextView tvNo;
        public TextView tvSeeCount;
        public TextView tvAuctionCount;
        public ImageView ivVideo;
        public TextView tvPlate;

        public LinearLayout llLike;

        public LinearLayout llOwnerAction;

        public TextView tvStartPriceType;
        public TickerView tvStartPrice;
        public TextView tvPriceUnit;
        public TextView tvBriceStatus;

        public TextView tvOwnerPriceIntro;
        public TextView tvOwnerPrice;
        public TextView tvOwnerAction;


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
            tvCarName = (AppCompatTextView) itemView.findViewById(R.id.tvCarName);
            ivVideo = (ImageView) itemView.findViewById(R.id.ivVideo);
            llLike = (LinearLayout) itemView.findViewById(R.id.llLike);
            llOwnerAction = (LinearLayout) itemView.findViewById(R.id.llOwnerAction);
            tvLike = (TextView) itemView.findViewById(R.id.tvLike);

            tvTimePlaceAType = (TextView) itemView.findViewById(R.id.tvTimePlaceAType);
            tvNo = (TextView) itemView.findViewById(R.id.tvNo);
            tvAuctionCount = (TextView) itemView.findViewById(R.id.tvAuctionCount);
            tvBriceStatus = (TextView) itemView.findViewById(R.id.tvBriceStatus);
            tvSeeCount = (TextView) itemView.findViewById(R.id.tvSeeCount);
            tvStartPriceType = (TextView) itemView.findViewById(R.id.tvStartPriceType);
            tvStartPrice = (TickerView) itemView.findViewById(R.id.tvStartPrice);
            tvOwnerPriceIntro = (TextView) itemView.findViewById(R.id.tvOwnerPriceIntro);
            tvOwnerPrice = (TextView) itemView.findViewById(R.id.tvOwnerPrice);
            tvOwnerAction = (TextView) itemView.findViewById(R.id.tvOwnerAction);

            tvPriceUnit = (TextView) itemView.findViewById(R.id.tvPriceUnit);
            // The ticker is set up only if the layout holds it: rolls use the shared character
            // list and last 500 ms.
            if (tvStartPrice != null) {
                tvStartPrice.setCharacterList(CURRENCY_LIST);
                tvStartPrice.setAnimationDuration(500L);
            }
        }

        public CWASCarGetPageListComplete getBindCar() {
            return bindCar;
        }

        public void setBindCar(CWASCarGetPageListComplete bindCar) {
            this.bindCar = bindCar;
        }
    }

    /**
     * priceStatus is 1 for the raise button and 2 for the offer button, as passed in
     * updatePriceInfo.
     */
    public interface OnPriceClickLitener {
        void OnClick(View v, CWASCarGetPageListComplete vehicle, int priceStatus);
    }

    public void setOnPriceClickLitener(OnPriceClickLitener mOnPriceClickLitener) {
        this.mOnPriceClickLitener = mOnPriceClickLitener;
    }

    /**
     * Called with the tapped follow area and the car bound to that row at the time.
     */
    public interface OnFollowClickLitener {
        void OnClick(View v, CWASCarGetPageListComplete vehicle);
    }

    public void setOnFollowClickLitener(OnFollowClickLitener mOnFollowClickLitener) {
        this.mOnFollowClickLitener = mOnFollowClickLitener;
    }

    /**
     * Shows the loading dialog and sends a confirm request with the auction item id at position,
     * which must be a valid index into mDatas. Business errors are shown as a toast, and onFinish
     * always dismisses the dialog.
     */
    @Deprecated
    protected void dealerDepositValidate(int position) {
        progressDialog.show();
        CWAuctionItemDealConfirmTcRequest request = new CWAuctionItemDealConfirmTcRequest(mDatas.get(position).getAuctionItemID());
        service.auctionItemDealConfirmTc(request, new BussinessCallBack<Integer>() {

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {

            }

            @Override
            public void onBussinessException(int errorCode, String message) {
                Utils.toast(mContext, message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }

}
