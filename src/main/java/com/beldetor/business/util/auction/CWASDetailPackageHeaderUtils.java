/*
 * Inflates a header view into a detail adapter and keeps it current for a timed auction item. The
 * item's name and type line are bound once, and the item's status and remaining seconds are worked
 * out from server time through CWASStateTransition. Those results are written back onto the
 * CWASDetailComplete. A one-second CountDownTimer then redraws the status and countdown band, the
 * price rows, the fee labels and the hosting activity's bottom button bar on each tick. The outer
 * object owns the context, the single shared timer, the listener and the auto-jump flag, and the
 * inner holder does all the drawing. Callers run builder, then init on the returned holder, and
 * release when the screen goes away.
 */
package com.beldetor.business.util.auction;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWPackageAuctionDetailActivity;
import com.beldetor.business.adapter.auction.CWVehicleDetail2Adapter;
import com.beldetor.business.entity.auction.CWASDetailComplete;
import com.beldetor.business.entity.common.CWListType;
import com.beldetor.business.fragment.auction.CWAVDetailServicePriceIntroFragment;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.view.randnumber.TickerUtils;
import com.beldetor.business.view.randnumber.TickerView;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;

/**
 * Holds what every header holder shares. Because the holder is an inner class, all holders made by
 * one instance read the same context, drawables, account and listener. They also replace and
 * cancel the same countDownTimer, so at most one countdown is live per instance.
 */
public class CWASDetailPackageHeaderUtils {
    private Context mContext;
    private CWVehicleDetail2Adapter<CWListType> adapter;
    /**
     * Each start path cancels the timer held here before storing a new one, so a refresh never
     * leaves two timers redrawing the same views. release() cancels it and sets it to null.
     */
    private AuctionHeaderViewHolder.CusCountDownTimer countDownTimer;
    private ActionListener mActionListener;
    /**
     * Defaults to false, and onFinish is its only reader. When false, items of auction type 3 or 4
     * stop quietly at the end of their countdown instead of calling toNextCarOfCJP.
     */
    private boolean isAutoJumpNextOfCJP;

    /**
     * These two drawables are loaded once and shared by every status case in setTimer. Each case
     * sets their bounds before using them, because setCompoundDrawables draws with whatever bounds
     * the drawable already has.
     */
    private Drawable drawableTimer;
    private Drawable drawableResult;
    /**
     * Read in the constructor and read again at the start of each computeAuctionStatusAndTimer
     * call. updatePriceInfo only shows the dealer's own bid, commission and service fee when this
     * account has a positive user ID.
     */
    private CWAccount account;

    /**
     * Every callback is fired only after a null check on mActionListener. toBiddingIntro comes
     * from the instructions row click, and the other two come from the timer's onFinish once no
     * restart is needed.
     */
    public interface ActionListener {
        void toFinish(CWASDetailComplete car);

        void toNextCarOfCJP(CWASDetailComplete car);

        void toBiddingIntro(CWASDetailComplete car);
    }

    /**
     * Returns this so setup calls can be chained after the constructor. A null listener is
     * allowed, because every use checks for it.
     */
    public CWASDetailPackageHeaderUtils setActionListener(ActionListener mActionListener) {
        this.mActionListener = mActionListener;
        return this;
    }

    public CWASDetailPackageHeaderUtils setAutoJumpNextOfCJP(boolean autoJumpNextOfCJP) {
        isAutoJumpNextOfCJP = autoJumpNextOfCJP;
        return this;
    }

    /**
     * The context must be an Activity for builder's inflate cast. The drawing methods also cast it
     * to CWPackageAuctionDetailActivity, and the fee dialogs cast it to FragmentActivity, so any
     * other context fails at the first refresh. The current user is read once here and may be
     * null.
     */
    public CWASDetailPackageHeaderUtils(Context mContext, CWVehicleDetail2Adapter<CWListType> adapter) {
        super();
        this.mContext = mContext;
        this.adapter = adapter;

        this.drawableTimer = mContext.getResources().getDrawable(R.mipmap.icon_timer);
        this.drawableResult = mContext.getResources().getDrawable(R.mipmap.icon_auction);

        account = UserUtils.getCurrUser(mContext);

    }

    public AuctionHeaderViewHolder builder(ViewGroup parent) {
        // The view is inflated with attachToRoot false, so the adapter, not the parent, decides
        // where it goes once it is set as the header.
        View view = ((Activity)mContext).getLayoutInflater().inflate(R.layout.cw_item_avd_package_header2, parent, false);
        adapter.setHeaderView(view);

        // Each call returns a new holder with its views looked up. Nothing is drawn until init is
        // called on it.
        AuctionHeaderViewHolder auctionHeaderViewHolder = new AuctionHeaderViewHolder(view);
        return auctionHeaderViewHolder;
    }

    /**
     * Finds and caches the header's child views and contains every method that draws them. It also
     * reaches into the hosting activity for the mirrored intro and min-price texts and for the
     * bottom bar. Because it is an inner class, the timers it creates reach the outer
     * countDownTimer, listener and context.
     */
    public class AuctionHeaderViewHolder {
        public RelativeLayout rlTimerRoot;
        public TextView tvAuctionStatus;
        public LinearLayout llTimerToday;
        public TextView tvTimerToday1;
        public TextView tvTimerToday2;
        public TextView tvTimerToday3;

        public LinearLayout llTimer;
        public TextView tvTimerIntro;
        public TextView tvTimerHour;
        public TextView tvTimerHourIntro;
        public TextView tvTimerMinute;
        public TextView tvTimerMinuteIntro;
        public TextView tvTimerSeconds;
        public TextView tvTimerSecondsIntro;

        public LinearLayout llTimerText;
        public TextView tvTimerText1;
        public TextView tvTimerText2;

        public TextView tvCarName;
        public TextView tvCarInfo;

        public TextView tvStartPriceType;
        public TickerView tvStartPrice;
        public TextView tvPriceUnit;
        public TextView tvBriceStatus;
        public TextView tvShowLamp;

        public LinearLayout llStartingPrice;
        public TextView tvStartingPrice;
        public TextView tvStartingPriceUnit;

        public LinearLayout llNormalAution;
        public TextView tvMyPrice;
        public TextView tvLamp;

        public LinearLayout llServicePrice;
        public TextView tvServicePrice;
        public ImageView ivServicePrice;
        public LinearLayout llPlatformPrice;
        public TextView tvPlatformPrice;
        public ImageView ivPlatformPrice;

        public TextView tvMyPrice2;
        public TextView tvTransferFee;

        public LinearLayout llSeeAndBidCount2;
        public LinearLayout llAuctionCount2;
        public TextView tvAuctionCount2;

        public LinearLayout llBiddingInstructions;
        public View viewBottomLine;

        /**
         * Each view is looked up by ID in the inflated header. Only tvStartPrice is null-checked,
         * so the layout must contain every other ID or later refreshes throw a
         * NullPointerException. CURRENCY_LIST is declared further down, but Java runs field
         * initializers before this body, so it is already filled when used here.
         */
        public AuctionHeaderViewHolder(View itemView) {
            rlTimerRoot = (RelativeLayout) itemView.findViewById(R.id.rlTimerRoot);
            tvAuctionStatus = (TextView) itemView.findViewById(R.id.tvAuctionStatus);
            llTimerToday = (LinearLayout) itemView.findViewById(R.id.llTimerToday);
            tvTimerToday1 = (TextView) itemView.findViewById(R.id.tvTimerToday1);
            tvTimerToday2 = (TextView) itemView.findViewById(R.id.tvTimerToday2);
            tvTimerToday3 = (TextView) itemView.findViewById(R.id.tvTimerToday3);

            llTimer = (LinearLayout) itemView.findViewById(R.id.llTimer);
            tvTimerIntro = (TextView) itemView.findViewById(R.id.tvTimerIntro);
            tvTimerHour = (TextView) itemView.findViewById(R.id.tvTimerHour);
            tvTimerHourIntro = (TextView) itemView.findViewById(R.id.tvTimerHourIntro);
            tvTimerMinute = (TextView) itemView.findViewById(R.id.tvTimerMinute);
            tvTimerMinuteIntro = (TextView) itemView.findViewById(R.id.tvTimerMinuteIntro);
            tvTimerSeconds = (TextView) itemView.findViewById(R.id.tvTimerSeconds);
            tvTimerSecondsIntro = (TextView) itemView.findViewById(R.id.tvTimerSecondsIntro);

            llTimerText = (LinearLayout) itemView.findViewById(R.id.llTimerText);
            tvTimerText1 = (TextView) itemView.findViewById(R.id.tvTimerText1);
            tvTimerText2 = (TextView) itemView.findViewById(R.id.tvTimerText2);

            tvCarName = (TextView) itemView.findViewById(R.id.tvCarName);
            tvCarInfo = (TextView) itemView.findViewById(R.id.tvCarInfo);

            tvStartPriceType = (TextView) itemView.findViewById(R.id.tvStartPriceType);
            tvStartPrice = (TickerView) itemView.findViewById(R.id.tvStartPrice);
            tvPriceUnit = (TextView) itemView.findViewById(R.id.tvPriceUnit);
            tvBriceStatus = (TextView) itemView.findViewById(R.id.tvBriceStatus);
            tvShowLamp = (TextView) itemView.findViewById(R.id.tvShowLamp);

            llStartingPrice = (LinearLayout) itemView.findViewById(R.id.llStartingPrice);
            tvStartingPrice = (TextView) itemView.findViewById(R.id.tvStartingPrice);
            tvStartingPriceUnit = (TextView) itemView.findViewById(R.id.tvStartingPriceUnit);

            llNormalAution = (LinearLayout) itemView.findViewById(R.id.llNormalAution);
            tvMyPrice = (TextView) itemView.findViewById(R.id.tvMyPrice);
            tvLamp = (TextView) itemView.findViewById(R.id.tvLamp);

            llServicePrice = (LinearLayout) itemView.findViewById(R.id.llServicePrice);
            tvServicePrice = (TextView) itemView.findViewById(R.id.tvServicePrice);
            ivServicePrice = (ImageView) itemView.findViewById(R.id.ivServicePrice);
            llPlatformPrice = (LinearLayout) itemView.findViewById(R.id.llPlatformPrice);
            tvPlatformPrice = (TextView) itemView.findViewById(R.id.tvPlatformPrice);
            ivPlatformPrice = (ImageView) itemView.findViewById(R.id.ivPlatformPrice);

            tvMyPrice2 = (TextView) itemView.findViewById(R.id.tvMyPrice2);
            tvTransferFee = (TextView) itemView.findViewById(R.id.tvTransferFee);

            llSeeAndBidCount2 = (LinearLayout) itemView.findViewById(R.id.llSeeAndBidCount2);
            llAuctionCount2 = (LinearLayout) itemView.findViewById(R.id.llAuctionCount2);
            tvAuctionCount2 = (TextView) itemView.findViewById(R.id.tvAuctionCount2);

            llBiddingInstructions = (LinearLayout) itemView.findViewById(R.id.llBiddingInstructions);
            viewBottomLine = itemView.findViewById(R.id.viewBottomLine);

            // The ticker gets the character list it animates through and a 500 ms roll. Without
            // the list, TickerView has no set of characters to step through when setText is called
            // with animation.
            if (tvStartPrice != null) {
                tvStartPrice.setCharacterList(CURRENCY_LIST);
                tvStartPrice.setAnimationDuration(500L);
            }
        }

        /**
         * Refreshes the header after the dealer's own bid: the price rows (with the countdown too
         * when withTimer), and the bottom bar when withBottom.
         */
        public void setPrice(Context context, CWASDetailComplete aItem, boolean withTimer, boolean withBottom) {
            // With withTimer, the item's status is recomputed and the countdown restarted. Without
            // it, only the price block is redrawn from the status already stored on the item.
            if (withTimer) {
                updateTimerAndPrice(context, this, aItem);
            } else {
                updatePriceInfo(context, this, aItem);
            }
            if (withBottom) {
                setBootom(context, aItem);
            }
        }

        /**
         * Binds the static title rows, then starts the live refresh through updateTimerAndPrice.
         * The holder argument is the holder whose views are drawn, and in builder's flow it is the
         * same object as this. The instructions row is shown only when the item has a valid
         * explain URL.
         */
        public void init(final AuctionHeaderViewHolder holder, final CWASDetailComplete aItem) {
            holder.tvCarName.setText(Utils.toString(aItem.getSessionName()));
            String typeName = "-";
            String title = "";
            // An empty or null short name shows as "-". For example, an empty short name, an
            // auction type name of "A" and a car count of 5 produce "- | A | 5辆车".
            typeName = Utils.stringIsNullOrEmpty(aItem.getShortName()) ? "-" : aItem.getShortName();
            title = typeName + " | " + Utils.toString(aItem.getAuctionTypeName()) + " | " + aItem.getCarCount() + "辆车";
            holder.tvCarInfo.setText(title);

            updateTimerAndPrice(mContext, holder, aItem);

            // The click listener is attached only when the row is visible. The URL is also kept as
            // the row's tag, so code that reads the tag can get it. The listener passes the whole
            // item to toBiddingIntro, not the tag.
            boolean isShowBiddingInstructions = Utils.stringIsValid(aItem.getExplainUrl());
            holder.llBiddingInstructions.setVisibility(isShowBiddingInstructions ? View.VISIBLE : View.GONE);
            if(isShowBiddingInstructions) {
                holder.llBiddingInstructions.setTag(aItem.getExplainUrl());
                holder.llBiddingInstructions.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mActionListener != null) {
                            mActionListener.toBiddingIntro(aItem);
                        }
                    }
                });
            }
        }

        /**
         * A disabled countdown draws the current state once and cancels any running timer, without
         * recomputing the status. Otherwise the status is recomputed and a fresh timer is started.
         * That path draws nothing itself and relies on the timer's first onTick, or on an
         * immediate onFinish when the remaining time is zero.
         */
        private void updateTimerAndPrice(Context context, AuctionHeaderViewHolder holder, CWASDetailComplete aItem) {
            Log.i("CusCountDownTimerAAAA", "updateTimerAndPrice: LocalStatus:" + aItem.getLocalStatus() + " LocalSeconds:" + aItem.getLocalSeconds()
                    + " isDisableCountDownTimer:" + (aItem.isDisableCountDownTimer() ? "true" : "false"));
            if (aItem.isDisableCountDownTimer()) {
                setTimer(mContext, holder, aItem);
                updatePriceInfo(mContext, holder, aItem);
                setBootom(mContext, aItem);
                if(countDownTimer != null) {
                    countDownTimer.cancel();
                }
            } else {
                computeAuctionStatusAndTimer(holder, aItem);
                if(countDownTimer != null) {
                    countDownTimer.cancel();
                }

                // The remaining seconds become the timer length in milliseconds, with a tick every
                // 1000 ms. For example, 125 seconds becomes 125000 ms, which gives about 125
                // redraws before onFinish recomputes the status.
                countDownTimer = new CusCountDownTimer(holder, aItem, aItem.getLocalSeconds() * 1000, 1000);
                countDownTimer.start();
            }
        }

        /**
         * Writes the computed status, status name, remaining seconds, display time and bid price
         * type back onto the car, and every draw method reads those fields. A null car or a
         * non-positive auction item ID returns early, which keeps whatever values the car already
         * had.
         */
        private void computeAuctionStatusAndTimer(AuctionHeaderViewHolder holder, CWASDetailComplete car) {
            // The user is read again on every call, so a login change is picked up by the next
            // recompute and by the fee labels, which read the same field.
            account = UserUtils.getCurrUser(mContext);
            int mUserID = account == null ? 0 : account.getUserID();

            long curTime = WSHelp.getInstance().getServerNowTime();
            if (car == null) {
                return;
            }

            if (car.getAuctionItemID() <= 0) {
                return;
            }

            // The returned array is read by position. Index 0 is the numeric status, 1 the status
            // name, 2 the remaining seconds and 3 a date string. Non-numeric text at index 0 or 2
            // makes parseInt or parseLong throw.
            String[] timerStrs = CWASStateTransition.getVehicleDetailAucitonTimeStatus(car, curTime, mUserID);
            int status = Integer.parseInt(timerStrs[0]);

            // For auction type 3 or 4, while the stored status is at most 3 and the new status is
            // also 3, the countdown is frozen. Seconds are set to 0, the name comes from the
            // status 3 name of vehicleTimeStatus, and the time shown is the formatted date. From
            // then on updateTimerAndPrice takes its disabled branch and onFinish does not restart.
            if (car.getAucitonTimeStatus() <= 3
                    && (car.getAuctionType() == 3 || car.getAuctionType() == 4)
                    && status == 3) {
                car.setDisableCountDownTimer(true);
                car.setAucitonTimeStatus(3);
                car.setLocalStatus(3);
                car.setLocalStatusName(CWASStateTransition.vehicleTimeStatus(3));
                car.setLocalSeconds(0);
                car.setLocalSecondsName(DateUtil.format(timerStrs[3], DateUtil.FORMAT_MDHMS));
                status = 3;
            } else {
                car.setDisableCountDownTimer(false);
                car.setAucitonTimeStatus(status);
                car.setLocalStatus(status);
                car.setLocalStatusName(Utils.toString(timerStrs[1]));
                car.setLocalSeconds(Long.parseLong(timerStrs[2]));

                // Remaining time of a day or more shows as a formatted date, and anything shorter
                // shows as a running countdown. For example, 90000 s is 90,000,000 ms, and
                // dividing by 86,400,000 gives day 1, so the date is used. 3600 s gives day 0, so
                // convertToTimeSeconds formats the countdown.
                long countTime = car.getLocalSeconds() * 1000;
                long day = countTime / (1000 * 60 * 60 * 24);
                if (day >= 1) {
                    car.setLocalSecondsName(DateUtil.format(timerStrs[3], DateUtil.FORMAT_MDHMS));
                } else {
                    car.setLocalSecondsName(DateUtil.convertToTimeSeconds(countTime, day));
                }
            }

            // Only auction types 3 and 4 have their bid price type set here. Statuses 1 and 2 give
            // 2, and statuses 3 and 4 give 1. Any other status, or any other type, leaves the
            // previous value.
            if(car.getAuctionType() == 3 || car.getAuctionType() == 4) {
                switch (status) {
                    case 1:
                    case 2:
                        car.setBidPriceType(2);
                        break;
                    case 3:
                    case 4:
                        car.setBidPriceType(1);
                        break;
                }
            }

            // The count grows only after something else has started it above zero. updatePriceInfo
            // animates the fallback price only when the count is exactly 1, so one recompute moves
            // it from 1 to 2 and stops that animation.
            if (car.getPriceAnimateCount() > 0) {
                car.setPriceAnimateCount(car.getPriceAnimateCount() + 1);
            }
        }

        /**
         * Runs on every tick, so it recomputes all text and visibility from the item each second
         * and attaches new click listeners each time. It picks a price label and headline price by
         * status and passes them to update. It then sets the lead or behind tag, the bid and fee
         * strings, the bid count, the lamp labels and the transfer fee line.
         */
        private void updatePriceInfo(final Context mContext, AuctionHeaderViewHolder holder, final CWASDetailComplete aModel) {
            String startPriceType = "";
            float minPrice = 0;
            boolean isAnimate = false;
            // Statuses 3 and 4 show the higher of max and min price and always animate. For
            // example, max 12.5 and min 10 give "当前价" with 12.5, while max 10 and min 10 give
            // "起拍价" with 10.
            if (aModel.getAucitonTimeStatus() == 3
                    || aModel.getAucitonTimeStatus() == 4) {
                startPriceType = aModel.getMaxPrice() > aModel.getMinPrice() ? "当前价" : "起拍价";
                minPrice = aModel.getMaxPrice() > aModel.getMinPrice() ? aModel.getMaxPrice() : aModel.getMinPrice();
                isAnimate = true;
            } else if (aModel.getAucitonTimeStatus() == 1
                    || aModel.getAucitonTimeStatus() == 2) {
                startPriceType = "起拍价";
                minPrice = aModel.getMinPrice();
                isAnimate = false;
            } else if (aModel.getAucitonTimeStatus() == 6
                    || aModel.getAucitonTimeStatus() == 7) {
                startPriceType = "成交价";
                minPrice = aModel.getCurPrice();
                isAnimate = false;
            } else {
                if (aModel.getAuctionType() == 2) {
                    startPriceType = "起拍价";
                    minPrice = aModel.getMinPrice();
                } else {
                    startPriceType = aModel.getMaxPrice() > aModel.getMinPrice() ? "当前价" : "起拍价";
                    minPrice = aModel.getMaxPrice() > aModel.getMinPrice() ? aModel.getMaxPrice() : aModel.getMinPrice();
                }

                isAnimate = aModel.getPriceAnimateCount() == 1 ? true : false;
            }

            // Under this customization the "起拍价" label is replaced by "当前价". The max price is
            // shown even when it is below the min price or zero.
            if (CustomizedConfigHelp.isGuangHuiCustomization(mContext)) {
                if (startPriceType.equals("起拍价")) {
                    startPriceType = "当前价";
                    minPrice = aModel.getMaxPrice();
                }
            }
            holder.tvStartPriceType.setText(startPriceType);
            // The starting price row always gets the min price, and the headline gets the price
            // chosen above. Both are formatted by FloatUtils.floatPrice before they are passed on.
            holder.update(FloatUtils.floatPrice(aModel.getMinPrice()), FloatUtils.floatPrice(minPrice), isAnimate, aModel.getShowPriceType(), aModel.getAucitonTimeStatus());

            //minPrice
            ((CWPackageAuctionDetailActivity) mContext).getTvMinPriceIntro().setText(startPriceType);

            //我的出价标签
            int myPriceTypeTag = 0;//0=隐藏;1=领先;2=落后
            // A tag appears only under the GuangHui customization, for auction types 1 and 4, when
            // the dealer has a positive bid. A bid exactly equal to the max price gives 1 and any
            // other value gives 2. In every other case the tag stays 0 and is hidden.
            if(CustomizedConfigHelp.isGuangHuiCustomization(mContext) && (aModel.getAuctionType() == 1
                    || aModel.getAuctionType() == 4) && aModel.getMyBidPrice() > 0) {
                if(aModel.getMyBidPrice() == aModel.getMaxPrice()) {
                    myPriceTypeTag = 1;
                } else {
                    myPriceTypeTag = 2;
                }
            }
            switch (myPriceTypeTag) {
                case 0:
                default:
                    holder.tvBriceStatus.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.tvBriceStatus.setText("领先");
                    holder.tvBriceStatus.setTextColor(mContext.getResources().getColor(R.color.red_ff3030));
                    holder.tvBriceStatus.setBackgroundResource(R.drawable.cw_bg_white_border_red);
                    holder.tvBriceStatus.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.tvBriceStatus.setText("落后");
                    holder.tvBriceStatus.setTextColor(mContext.getResources().getColor(R.color.blue_5991EF));
                    holder.tvBriceStatus.setBackgroundResource(R.drawable.cw_bg_white_border_blue2);
                    holder.tvBriceStatus.setVisibility(View.VISIBLE);
                    break;
            }

            //服务费标签
            String myPriceStr = "--";
            String myPriceAndPoundageStr = "--";

            String commissionStr = "佣金：";
            String poundageStr = "平台服务费：";

            // The combined figure adds bid, commission and platform fee and divides by 10,000 for
            // the 万 unit. It is then padded to two decimals. For example, 123000 + 500 + 300
            // becomes 12.38 and shows as "12.38万". Text of "12.5" becomes "12.50", and text
            // without a dot gets ".00".
            if (account != null && account.getUserID() > 0 && aModel.getMyBidPrice() > 0) {
                String priceStr = Utils.toString((aModel.getMyBidPrice() + aModel.getMyCommission() + aModel.getMyPoundage()) / 10000f);
                if (priceStr.contains(".")) {
                    String afterPonitStr = priceStr.substring(priceStr.indexOf(".") + 1);
                    if (afterPonitStr.length() == 1) {
                        priceStr += "0";
                    }
                } else {
                    priceStr += ".00";
                }
                myPriceAndPoundageStr = priceStr + "万";

                // The bid shows a rank suffix only for auction type 2: always under DaChangHang,
                // and otherwise once the status is above 4. The suffix is added only when the rank
                // is positive. For example, rank 2 gives "(第2名)", and rank 0 shows no suffix.
                if (CustomizedConfigHelp.isDaChangHangCustomization(mContext)
                        && aModel.getAuctionType() == 2) {
                    myPriceStr = FloatUtils.floatPrice(aModel.getMyBidPrice()) +
                            "万" + (aModel.getMyBidPriceRank() > 0 ? ("(第" + aModel.getMyBidPriceRank() + "名)") : "");
                } else if (aModel.getAucitonTimeStatus() > 4
                        && aModel.getAuctionType() == 2) {
                    myPriceStr = FloatUtils.floatPrice(aModel.getMyBidPrice()) +
                            "万" + (aModel.getMyBidPriceRank() > 0 ? ("(第" + aModel.getMyBidPriceRank() + "名)") : "");
                } else {
                    myPriceStr = FloatUtils.floatPrice(aModel.getMyBidPrice()) + "万";
                }

                commissionStr = "佣金：" + FloatUtils.removeEndZeroOfDecimals(aModel.getMyCommission()) + "元 ";
                poundageStr = "平台服务费：" + FloatUtils.removeEndZeroOfDecimals(aModel.getMyPoundage()) + "元 ";
            } else {
                if (CustomizedConfigHelp.isDaChangHangCustomization(mContext)) {
                    myPriceStr = "--";
                    myPriceAndPoundageStr = "--";
                    commissionStr = "佣金：--";
                    poundageStr = "平台服务费：--";
                } else {
                    switch (aModel.getCt()) {
                        case 1:
                            commissionStr = "佣金：" + FloatUtils.removeEndZeroOfDecimals(aModel.getCfv()) + "元";
                            break;
                        case 2:
                            commissionStr = "佣金：" + "活动佣金";
                            break;
                        case 3:
                            commissionStr = "佣金：" + "阶梯佣金";
                            break;
                    }
                    poundageStr = "平台服务费：--";
                }
            }
            holder.tvMyPrice.setText(myPriceStr);
            // Only DaChangHang wraps the value in an orange font tag. Both paths go through
            // Html.fromHtml, so plain text such as "12.38万" or "--" still renders as it is.
            myPriceAndPoundageStr = CustomizedConfigHelp.isDaChangHangCustomization(mContext) ? ("<font color='#ff7901'>" + myPriceAndPoundageStr
                    + "</font>") : myPriceAndPoundageStr;
            holder.tvMyPrice2.setText(Html.fromHtml(myPriceAndPoundageStr));
            // The two rows open the same dialog fragment in mode 1 or mode 2 for the current item.
            // The cast requires the context to be a FragmentActivity.
            holder.llServicePrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CWAVDetailServicePriceIntroFragment();
                    CWAVDetailServicePriceIntroFragment.newInstance(1, aModel)
                            .show(((FragmentActivity) mContext).getSupportFragmentManager(), "dialog");
                }
            });
            holder.llPlatformPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new CWAVDetailServicePriceIntroFragment();
                    CWAVDetailServicePriceIntroFragment.newInstance(2, aModel)
                            .show(((FragmentActivity) mContext).getSupportFragmentManager(), "dialog");
                }
            });
            holder.tvServicePrice.setText(commissionStr);

            // The font tag opens right after the label, so only the amount is orange. For example,
            // "平台服务费：300元 " becomes "平台服务费：<font color='#ff7901'>300元 </font>".
            poundageStr = CustomizedConfigHelp.isDaChangHangCustomization(mContext) ? (poundageStr.replace("平台服务费：", "平台服务费：<font color='#ff7901'>")
                    + "</font>") : poundageStr;
            holder.tvPlatformPrice.setText(Html.fromHtml(poundageStr));

            //成交与围观标签
            boolean isShowSeeAndBidCount = CustomizedConfigHelp.isGuangHuiCustomization(mContext)
                    && (aModel.getAuctionType() == 1 || aModel.getAuctionType() == 4);
            // The outer row follows the GuangHui customization alone, while the bid count inside
            // it also needs auction type 1 or 4. The count text is set either way.
            holder.llSeeAndBidCount2.setVisibility(CustomizedConfigHelp.isGuangHuiCustomization(mContext) ? View.VISIBLE : View.GONE);
            holder.llAuctionCount2.setVisibility(isShowSeeAndBidCount ? View.VISIBLE : View.GONE);
            holder.tvAuctionCount2.setText(Utils.toString(aModel.getMpBidCount()));

            //底部灯标签
            //竞价类型
            if (aModel.getAuctionType() == 1) {
                // Type 1 starts with tvShowLamp shown and tvLamp hidden. Type 2, and types 3 and 4
                // below status 3, start the other way round. Type 3 at status 3 or above hides
                // both lamp views, and type 4 at status 3 or above shows tvShowLamp.
                holder.tvShowLamp.setVisibility(View.VISIBLE);
                holder.llNormalAution.setVisibility(View.VISIBLE);
                holder.tvLamp.setVisibility(View.GONE);
            } else if (aModel.getAuctionType() == 2) {
                holder.tvShowLamp.setVisibility(View.GONE);
                holder.llNormalAution.setVisibility(View.VISIBLE);
                holder.tvLamp.setVisibility(View.VISIBLE);
            } else if (aModel.getAuctionType() == 3) {
                if (aModel.getAucitonTimeStatus() < 3) {
                    holder.tvShowLamp.setVisibility(View.GONE);
                    holder.llNormalAution.setVisibility(View.VISIBLE);
                    holder.tvLamp.setVisibility(View.VISIBLE);
                } else {
                    holder.tvShowLamp.setVisibility(View.GONE);
                    holder.llNormalAution.setVisibility(View.VISIBLE);
                    holder.tvLamp.setVisibility(View.GONE);
                }
            } else if (aModel.getAuctionType() == 4) {
                if (aModel.getAucitonTimeStatus() < 3) {
                    holder.tvShowLamp.setVisibility(View.GONE);
                    holder.llNormalAution.setVisibility(View.VISIBLE);
                    holder.tvLamp.setVisibility(View.VISIBLE);
                } else {
                    holder.tvShowLamp.setVisibility(View.VISIBLE);
                    holder.llNormalAution.setVisibility(View.VISIBLE);
                    holder.tvLamp.setVisibility(View.GONE);
                }
            }

            // Every case here, default included, sets both lamp views. So the item's lamp
            // location, not the type block above, decides which lamp is finally visible, and that
            // block's lasting effect is showing llNormalAution. Location 1 shows tvShowLamp,
            // location 2 shows tvLamp, and anything else hides both.
            switch (aModel.getLocalWarningLampLocation()) {
                case 1:
                    holder.tvLamp.setVisibility(View.GONE);
                    holder.tvShowLamp.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.tvShowLamp.setVisibility(View.GONE);
                    holder.tvLamp.setVisibility(View.VISIBLE);
                    break;
                case 0:
                default:
                    holder.tvLamp.setVisibility(View.GONE);
                    holder.tvShowLamp.setVisibility(View.GONE);
                    break;
            }
            //底部灯标签
            if (aModel.getWarningLamp() == 1) {
                // Warning values 1, 2 and 3 each give both lamp views the same text, color and
                // left icon. Any other value leaves whatever text and icon were set last.
                holder.tvLamp.setText("低于保留价");
                holder.tvLamp.setTextColor(mContext.getResources().getColor(R.color.dark_red));
                holder.tvLamp.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.cw_icon_red_lamp, 0, 0, 0);
                holder.tvShowLamp.setText("低于保留价");
                holder.tvShowLamp.setTextColor(mContext.getResources().getColor(R.color.dark_red));
                holder.tvShowLamp.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.cw_icon_red_lamp, 0, 0, 0);
            } else if (aModel.getWarningLamp() == 2) {
                holder.tvLamp.setText("接近保留价");
                holder.tvLamp.setTextColor(mContext.getResources().getColor(R.color.font_color_orange));
                holder.tvLamp.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.cw_icon_yellow_lamp, 0, 0, 0);
                holder.tvShowLamp.setText("接近保留价");
                holder.tvShowLamp.setTextColor(mContext.getResources().getColor(R.color.font_color_orange));
                holder.tvShowLamp.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.cw_icon_yellow_lamp, 0, 0, 0);
            } else if (aModel.getWarningLamp() == 3) {
                holder.tvLamp.setText("超过保留价");
                holder.tvLamp.setTextColor(mContext.getResources().getColor(R.color.green));
                holder.tvLamp.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.cw_icon_green_lamp, 0, 0, 0);
                holder.tvShowLamp.setText("超过保留价");
                holder.tvShowLamp.setTextColor(mContext.getResources().getColor(R.color.green));
                holder.tvShowLamp.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.cw_icon_green_lamp, 0, 0, 0);
            }

            // Type 1 writes one plain line with the in-city and out-of-city amounts. Type 2 writes
            // a styled line, and any other value hides the view. Empty amounts show as "--".
            if (aModel.getShowGhfType() == 1) {
                holder.tvTransferFee.setText("过户费：市内" + (Utils.stringIsValid(aModel.getBsta()) ? aModel.getBsta() : "--") + "  " + "外迁" + (Utils.stringIsValid(aModel.getWqta()) ? aModel.getWqta() : "--"));
                holder.tvTransferFee.setVisibility(View.VISIBLE);
            } else if (aModel.getShowGhfType() == 2) {
                SpannableString title = new SpannableString("过户费：" + (Utils.stringIsValid(aModel.getBsta()) ? aModel.getBsta() : "--") + "元");
                // Index 4 is the length of the "过户费：" label. The label gets 12sp in the tab-select
                // color, and the rest gets 14sp in orange. For example, Bsta "300" gives
                // "过户费：300元", with spans 0–4 and 4–8.
                title.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 12)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                title.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 14)), 4, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                title.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_tab_select)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                title.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_orange)), 4, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvTransferFee.setText(title);
                holder.tvTransferFee.setVisibility(View.VISIBLE);
            } else {
                holder.tvTransferFee.setVisibility(View.GONE);
            }
        }

        /**
         * Binds one holder and one car to an Android countdown. Each tick refreshes the view from
         * the car's stored fields. At the end it recomputes the status and either starts a
         * successor timer or hands off to the listener.
         */
        private class CusCountDownTimer extends CountDownTimer {
            private CWASDetailComplete car;
            private AuctionHeaderViewHolder holder;

            public CusCountDownTimer(AuctionHeaderViewHolder holder, CWASDetailComplete car, long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval); //参数依次为总时长,和计时的时间间隔
                this.holder = holder;
                this.car = car;
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds are truncated, so 59400 ms left stores 59. setTimer then picks its
                // background color and countdown text from this value.
                car.setLocalSeconds(millisUntilFinished / 1000);
                Log.i("CusCountDownTimerAAAA", "onTick: LocalStatus:" + car.getLocalStatus() + " LocalSeconds:" + car.getLocalSeconds());

                long countTime = car.getLocalSeconds() * 1000;
                long day = countTime / (1000 * 60 * 60 * 24);
                // The countdown text is rewritten only when under a day is left and the countdown
                // is not disabled. Otherwise the date string set by computeAuctionStatusAndTimer
                // stays.
                if (day < 1 && !car.isDisableCountDownTimer()) {
                    String str = DateUtil.convertToTimeSeconds(countTime, day);
                    car.setLocalSecondsName(str);
                }

                // Each tick redraws the status band, the price block and the bottom bar, so a
                // status changed elsewhere on the car shows up within one second.
                setTimer(mContext, holder, car);
                updatePriceInfo(mContext, holder, car);
                setBootom(mContext, car);
            }

            @Override
            public void onFinish() {
                Log.i("CusCountDownTimerAAAA", "onFinish: LocalStatus:" + car.getLocalStatus() + " LocalSeconds:" + car.getLocalSeconds());
                // The status is recomputed from server time before drawing, so the final frame
                // shows the new status and not the one that just ran out.
                computeAuctionStatusAndTimer(holder, car);
                setTimer(mContext, holder, car);
                updatePriceInfo(mContext, holder, car);
                setBootom(mContext, car);

                Log.i("CusCountDownTimerAAAA", "onFinish2: LocalStatus:" + car.getLocalStatus() + " LocalSeconds:" + car.getLocalSeconds());
                // Status 4 restarts even with 0 seconds left, waiting at least one interval, so the
                // next onFinish recomputes again until the status moves on.
                if (!car.isDisableCountDownTimer() && (car.getLocalStatus() == 4 || car.getLocalSeconds() > 0)) {
                    if(countDownTimer != null) {
                        countDownTimer.cancel();
                    }

                    // The previous timer is cancelled first because the field is shared across
                    // holders of this instance. For example, 125 seconds left gives a 125000 ms
                    // timer, and 0 seconds at status 4 gives 1000 ms.
                    countDownTimer = new CusCountDownTimer(holder, car, Math.max(car.getLocalSeconds() * 1000, 1000), 1000);
                    countDownTimer.start();
                } else {
                    // Auction types 3 and 4 only move on when auto-jump is on, no seconds remain,
                    // and the status is at least 4. Any other type calls toFinish whenever no
                    // restart was needed, whatever the flag.
                    if (car.getAuctionType() == 3
                            || car.getAuctionType() == 4) {
                        if (isAutoJumpNextOfCJP && car.getLocalSeconds() <= 0
                                && (car.getAuctionType() == 3 || car.getAuctionType() == 4)
                                && car.getAucitonTimeStatus() >= 4) {
                            if(mActionListener != null) {
                                Log.i("CusCountDownTimerAAAA", "onFinish3: LocalStatus:" + car.getLocalStatus() + " LocalSeconds:" + car.getLocalSeconds() + " toNextCarOfCJP");
                                mActionListener.toNextCarOfCJP(car);
                            }
                        }
                    }else{
                        if(mActionListener != null) {
                            Log.i("CusCountDownTimerAAAA", "onFinish3: LocalStatus:" + car.getLocalStatus() + " LocalSeconds:" + car.getLocalSeconds() + " toNextCarOfCJP");
                            mActionListener.toFinish(car);
                        }
                    }
                }
            }
        }

        /**
         * Draws the status band from the car's LocalStatus, LocalStatusName, LocalSeconds and
         * LocalSecondsName. Each case sets the background and icon and shows at most one of the
         * three timer rows. Each case also mirrors a short text and color into the activity's
         * intro view.
         */
        private void setTimer(Context context, AuctionHeaderViewHolder holder, CWASDetailComplete car) {
            String timerStr = "";
            String intro = "";
            holder.tvAuctionStatus.setVisibility(View.VISIBLE);
            switch (car.getLocalStatus()) {
                case 1: //"未开始",
                case 3://"预计开始",
                    holder.rlTimerRoot.setBackgroundColor(context.getResources().getColor(R.color.font_color_tab_select));
                    // Bounds are set from the drawable's minimum size on every draw, because
                    // setCompoundDrawables draws with the bounds already on the shared drawable.
                    drawableTimer.setBounds(0, 0, drawableTimer.getMinimumWidth(), drawableTimer.getMinimumHeight()); //设置边界

                    holder.tvAuctionStatus.setCompoundDrawables(drawableTimer, null, null, null);//画在左边
                    holder.tvAuctionStatus.setText(Utils.toString(car.getLocalStatusName()));

                    holder.llTimerToday.setVisibility(View.VISIBLE);
                    holder.llTimer.setVisibility(View.GONE);
                    holder.llTimerText.setVisibility(View.GONE);

                    // For types 3 and 4 at status 3 the row reads "预计", then the formatted date,
                    // then "开始". Statuses 1 and 3 of other types fall to the branch below.
                    if ((car.getAuctionType() == 3 || car.getAuctionType() == 4)
                            && car.getLocalStatus() == 3) {
                        intro = "预计";
                        timerStr = car.getLocalSecondsName();
                        holder.tvTimerToday1.setVisibility(View.VISIBLE);
                        holder.tvTimerToday1.setText("预计");
                        holder.tvTimerToday2.setText(timerStr);
                        holder.tvTimerToday3.setText("开始");
                    } else {
                        // Under a day, the row reads "剩余" plus the countdown. From a day on, the
                        // prefix is hidden and only the date shows, and intro stays empty, so the
                        // activity text becomes the date followed by "开始".
                        long countTime = car.getLocalSeconds() * 1000;
                        long day = countTime / (1000 * 60 * 60 * 24);
                        if (day < 1) {
                            intro = "剩余";

                            timerStr = car.getLocalSecondsName();
                            holder.tvTimerToday1.setVisibility(View.VISIBLE);
                            holder.tvTimerToday1.setText("剩余");
                            holder.tvTimerToday2.setText(timerStr);
                        } else {
                            timerStr = car.getLocalSecondsName();
                            holder.tvTimerToday1.setVisibility(View.GONE);
                            holder.tvTimerToday2.setText(timerStr);
                        }
                        holder.tvTimerToday3.setText("开始");
                    }

                    ((CWPackageAuctionDetailActivity) mContext).getTvIntro().setText(Utils.toString(intro) + Utils.toString(timerStr) + Utils.toString("开始"));
                    ((CWPackageAuctionDetailActivity) mContext).getTvIntro().setTextColor(mContext.getResources().getColor(R.color.font_color_tab_select));
                    break;
                case 2: //"拍卖中",
                case 4://"即将结束",
                    // More than 30 seconds left gives a green band, and 30 or fewer gives orange.
                    // For example, 31 stays green and 30 turns orange.
                    if (car.getLocalSeconds() > 30) {
                        holder.rlTimerRoot.setBackgroundColor(context.getResources().getColor(R.color.font_color_gree));
                    } else {
                        holder.rlTimerRoot.setBackgroundColor(context.getResources().getColor(R.color.bg_orange));
                    }

                    drawableTimer.setBounds(0, 0, drawableTimer.getMinimumWidth(), drawableTimer.getMinimumHeight());                    //设置边界
                    holder.tvAuctionStatus.setCompoundDrawables(drawableTimer, null, null, null);//画在左边
                    holder.tvAuctionStatus.setText(Utils.toString(car.getLocalStatusName()));

                    long countTime = car.getLocalSeconds() * 1000;
                    long day = countTime / (1000 * 60 * 60 * 24);
                    if (day < 1) {
                        holder.llTimerToday.setVisibility(View.GONE);
                        holder.llTimer.setVisibility(View.VISIBLE);
                        holder.llTimerText.setVisibility(View.GONE);
                        // The countdown name must split on ":" into at least three parts. For
                        // example, "01:05:09" fills hour 01, minute 05 and second 09, and the
                        // activity reads "剩余01时05分09秒". Fewer parts leave the previous digits.
                        String[] timers = Utils.toString(car.getLocalSecondsName()).split(":");
                        if (timers.length >= 3) {
                            intro = "剩余";
                            holder.tvTimerIntro.setText(intro);
                            holder.tvTimerHour.setText(timers[0]);
                            holder.tvTimerMinute.setText(timers[1]);
                            holder.tvTimerSeconds.setText(timers[2]);
                            ((CWPackageAuctionDetailActivity) mContext).getTvIntro().setText(intro + timers[0] + "时" + timers[1] + "分" + timers[2] + "秒");
                        }
                    } else {
                        // With a day or more left, the single-line row shows the date and "结束",
                        // and the activity intro gets the same text.
                        holder.llTimerToday.setVisibility(View.VISIBLE);
                        holder.llTimer.setVisibility(View.GONE);
                        holder.llTimerText.setVisibility(View.GONE);

                        String date = Utils.toString(car.getLocalSecondsName());
                        holder.tvTimerToday1.setVisibility(View.GONE);
                        holder.tvTimerToday2.setText(date);
                        holder.tvTimerToday3.setText("结束");
                        ((CWPackageAuctionDetailActivity) mContext).getTvIntro().setText(date + "结束");
                    }
                    ((CWPackageAuctionDetailActivity) mContext).getTvIntro().setTextColor(mContext.getResources().getColor(R.color.font_color_orange));
                    break;
                case 5://"等待结标",
                    // Status 5 and the ended statuses below use the result icon and the two-part
                    // text row. Each sets the activity intro to "00:00:00" in the tab-select
                    // color.
                    holder.rlTimerRoot.setBackgroundColor(context.getResources().getColor(R.color.bg_orange));

                    drawableResult.setBounds(0, 0, drawableResult.getMinimumWidth(), drawableResult.getMinimumHeight());                    //设置边界
                    holder.tvAuctionStatus.setCompoundDrawables(drawableResult, null, null, null);//画在左边
                    holder.tvAuctionStatus.setText(Utils.toString(car.getLocalStatusName()));

                    holder.llTimerToday.setVisibility(View.GONE);
                    holder.llTimer.setVisibility(View.GONE);
                    holder.llTimerText.setVisibility(View.VISIBLE);
                    holder.tvTimerText1.setText("已结束");
                    holder.tvTimerText2.setText(" 结标处理中");

                    ((CWPackageAuctionDetailActivity) mContext).getTvIntro().setText("00:00:00");
                    ((CWPackageAuctionDetailActivity) mContext).getTvIntro().setTextColor(mContext.getResources().getColor(R.color.font_color_tab_select));
                    break;
                case 8: //"流拍",
                    holder.rlTimerRoot.setBackgroundColor(context.getResources().getColor(R.color.font_color_tab_select));
                    drawableResult.setBounds(0, 0, drawableResult.getMinimumWidth(), drawableResult.getMinimumHeight());                    //设置边界
                    holder.tvAuctionStatus.setCompoundDrawables(drawableResult, null, null, null);//画在左边
                    holder.tvAuctionStatus.setText(Utils.toString(car.getLocalStatusName()));

                    holder.llTimerToday.setVisibility(View.GONE);
                    holder.llTimer.setVisibility(View.GONE);
                    holder.llTimerText.setVisibility(View.VISIBLE);
                    holder.tvTimerText1.setText("已结束");
                    holder.tvTimerText2.setText(" 您未中标");

                    ((CWPackageAuctionDetailActivity) mContext).getTvIntro().setText("00:00:00");
                    ((CWPackageAuctionDetailActivity) mContext).getTvIntro().setTextColor(mContext.getResources().getColor(R.color.font_color_tab_select));
                    break;
                // Status 6 uses the same band color and texts as status 8. Status 7 differs only
                // in its green band and its congratulation texts.
                case 6: //"已成交",
                    holder.rlTimerRoot.setBackgroundColor(context.getResources().getColor(R.color.font_color_tab_select));
                    drawableResult.setBounds(0, 0, drawableResult.getMinimumWidth(), drawableResult.getMinimumHeight());                    //设置边界
                    holder.tvAuctionStatus.setCompoundDrawables(drawableResult, null, null, null);//画在左边
                    holder.tvAuctionStatus.setText(Utils.toString(car.getLocalStatusName()));

                    holder.llTimerToday.setVisibility(View.GONE);
                    holder.llTimer.setVisibility(View.GONE);
                    holder.llTimerText.setVisibility(View.VISIBLE);
                    holder.tvTimerText1.setText("已结束");
                    holder.tvTimerText2.setText(" 您未中标");

                    ((CWPackageAuctionDetailActivity) mContext).getTvIntro().setText("00:00:00");
                    ((CWPackageAuctionDetailActivity) mContext).getTvIntro().setTextColor(mContext.getResources().getColor(R.color.font_color_tab_select));
                    break;
                case 7: //"已中标"
                    holder.rlTimerRoot.setBackgroundColor(context.getResources().getColor(R.color.font_color_gree));
                    drawableResult.setBounds(0, 0, drawableResult.getMinimumWidth(), drawableResult.getMinimumHeight());                    //设置边界
                    holder.tvAuctionStatus.setCompoundDrawables(drawableResult, null, null, null);//画在左边
                    holder.tvAuctionStatus.setText(Utils.toString(car.getLocalStatusName()));

                    holder.llTimerToday.setVisibility(View.GONE);
                    holder.llTimer.setVisibility(View.GONE);
                    holder.llTimerText.setVisibility(View.VISIBLE);
                    holder.tvTimerText1.setText("恭喜您！");
                    holder.tvTimerText2.setText(" 已中标");

                    ((CWPackageAuctionDetailActivity) mContext).getTvIntro().setText("00:00:00");
                    ((CWPackageAuctionDetailActivity) mContext).getTvIntro().setTextColor(mContext.getResources().getColor(R.color.font_color_tab_select));
                    break;
                case 0: //共用0
                default:
                    // Status 0 and any status not listed hide all three timer rows. Only the
                    // status name and result icon remain visible.
                    holder.rlTimerRoot.setBackgroundColor(context.getResources().getColor(R.color.font_color_tab_select));
                    drawableResult.setBounds(0, 0, drawableResult.getMinimumWidth(), drawableResult.getMinimumHeight());                    //设置边界
                    holder.tvAuctionStatus.setCompoundDrawables(drawableResult, null, null, null);//画在左边
                    holder.tvAuctionStatus.setText(Utils.toString(car.getLocalStatusName()));

                    holder.llTimerToday.setVisibility(View.GONE);
                    holder.llTimer.setVisibility(View.GONE);
                    holder.llTimerText.setVisibility(View.GONE);

                    ((CWPackageAuctionDetailActivity) mContext).getTvIntro().setText("00:00:00");
                    ((CWPackageAuctionDetailActivity) mContext).getTvIntro().setTextColor(mContext.getResources().getColor(R.color.font_color_tab_select));
                    break;
            }
        }

        /**
         * Draws the activity's bottom bar from aucitonTimeStatus and the deposit status, not from
         * LocalStatus. The bar is made visible first, so a status outside 1–8 leaves it visible
         * with its last buttons. Only the clickable state, text, colors, weights and visibility
         * are set here.
         */
        public void setBootom(Context context, CWASDetailComplete aItem) {
            LinearLayout llBootom = ((CWPackageAuctionDetailActivity) mContext).getLlBootom();
            TextView tvBottomFirst = ((CWPackageAuctionDetailActivity) mContext).getTvBottomFirst();
            TextView tvBottomSecond = ((CWPackageAuctionDetailActivity) mContext).getTvBottomSecond();
            TextView tvBottomThird = ((CWPackageAuctionDetailActivity) mContext).getTvBottomThird();
            View viewSecondLine = ((CWPackageAuctionDetailActivity) mContext).getViewSecondLine();

            String tvBottomFirstStr;
            String tvBottomSecondStr;
            String tvBottomThirdStr;

            llBootom.setVisibility(View.VISIBLE);
            switch (aItem.getAucitonTimeStatus()) {
                case 1:
                    setBottomWeight(tvBottomFirst, tvBottomSecond, tvBottomThird, 1, 1, 1);

                    // Deposit 0 gives a disabled gray "等待开始", and deposits 1–3 give an enabled
                    // orange two-line button. Any other deposit value leaves the third button's
                    // text as it was, but the visibility lines below still run.
                    if (aItem.getDepositStatus() == 0) {
                        tvBottomThird.setClickable(false);
                        tvBottomThirdStr = "等待开始";
                        tvBottomThird.setText(tvBottomThirdStr);
                        tvBottomThird.setTextColor(context.getResources().getColor(R.color.pure_white));
                        tvBottomThird.setBackgroundColor(context.getResources().getColor(R.color.font_color_tab_select));
                    } else if (aItem.getDepositStatus() == 1 || aItem.getDepositStatus() == 2 || aItem.getDepositStatus() == 3) {
                        tvBottomThird.setClickable(true);
                        tvBottomThirdStr = "参与投标";
                        tvBottomThird.setTextColor(context.getResources().getColor(R.color.pure_white));
                        tvBottomThird.setBackgroundColor(context.getResources().getColor(R.color.font_color_orange));

                        // The first line is 14sp and the second 10sp, and the newline itself gets
                        // no span. For example, "参与投标" is 4 characters, so the small span starts
                        // at index 5.
                        SpannableString span2 = new SpannableString(tvBottomThirdStr + "\n" + "（" + aItem.getDepositBtnText() + "）");
                        span2.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 14)),
                                0, tvBottomThirdStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //字体大小
                        span2.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 10)),
                                tvBottomThirdStr.length() + 1, span2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //字体大小
                        tvBottomThird.setText(span2);
                    }

                    tvBottomFirst.setVisibility(View.GONE);
                    tvBottomSecond.setVisibility(View.GONE);
                    tvBottomThird.setVisibility(View.VISIBLE);
                    viewSecondLine.setVisibility(View.GONE);
                    break;
                case 2:
                    setBottomWeight(tvBottomFirst, tvBottomSecond, tvBottomThird, 1, 1, 1);

                    if (aItem.getDepositStatus() == 0) {
                        // With deposit 0 the button always reads "我要出价". It is enabled and orange
                        // only while bid attempts remain above zero, and otherwise disabled and
                        // gray.
                        if (aItem.getApBidPriceSurplusCount() > 0) {
                            tvBottomThird.setClickable(true);
                            tvBottomThird.setTextColor(context.getResources().getColor(R.color.pure_white));
                            tvBottomThird.setBackgroundColor(context.getResources().getColor(R.color.font_color_orange));
                        } else {
                            tvBottomThird.setClickable(false);
                            tvBottomThird.setTextColor(context.getResources().getColor(R.color.pure_white));
                            tvBottomThird.setBackgroundColor(context.getResources().getColor(R.color.font_color_tab_select));
                        }

                        tvBottomThirdStr = "我要出价";
                        tvBottomThird.setText(tvBottomThirdStr);
                    } else if (aItem.getDepositStatus() == 1 || aItem.getDepositStatus() == 2 || aItem.getDepositStatus() == 3) {
                        tvBottomThird.setClickable(true);
                        tvBottomThirdStr = "参与投标";
                        tvBottomThird.setTextColor(context.getResources().getColor(R.color.pure_white));
                        tvBottomThird.setBackgroundColor(context.getResources().getColor(R.color.font_color_orange));

                        SpannableString span2 = new SpannableString(tvBottomThirdStr + "\n" + "（" + aItem.getDepositBtnText() + "）");
                        span2.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 14)),
                                0, tvBottomThirdStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //字体大小
                        span2.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 10)),
                                tvBottomThirdStr.length() + 1, span2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //字体大小
                        tvBottomThird.setText(span2);
                    }

                    tvBottomFirst.setVisibility(View.GONE);
                    tvBottomSecond.setVisibility(View.GONE);
                    tvBottomThird.setVisibility(View.VISIBLE);
                    viewSecondLine.setVisibility(View.GONE);
                    break;
                case 3:
                    setBottomWeight(tvBottomFirst, tvBottomSecond, tvBottomThird, 1, 1, 1);

                    // Unlike cases 1 and 2, this case sets visibility only inside its two
                    // branches. A deposit value outside 0–3 leaves all three buttons and the
                    // divider as they were.
                    if (aItem.getDepositStatus() == 0) {
                        tvBottomThird.setClickable(false);
                        tvBottomThirdStr = "等待开始";
                        tvBottomThird.setText(tvBottomThirdStr);
                        tvBottomThird.setTextColor(context.getResources().getColor(R.color.pure_white));
                        tvBottomThird.setBackgroundColor(context.getResources().getColor(R.color.font_color_tab_select));

                        tvBottomFirst.setVisibility(View.GONE);
                        tvBottomSecond.setVisibility(View.GONE);
                        tvBottomThird.setVisibility(View.VISIBLE);
                        viewSecondLine.setVisibility(View.GONE);
                    } else if (aItem.getDepositStatus() == 1 || aItem.getDepositStatus() == 2 || aItem.getDepositStatus() == 3) {
                        tvBottomThird.setClickable(true);
                        tvBottomThirdStr = "参与竞价";
                        tvBottomThird.setTextColor(context.getResources().getColor(R.color.pure_white));
                        tvBottomThird.setBackgroundColor(context.getResources().getColor(R.color.font_color_orange));

                        SpannableString span2 = new SpannableString(tvBottomThirdStr + "\n" + "（" + aItem.getDepositBtnText() + "）");
                        span2.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 14)),
                                0, tvBottomThirdStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //字体大小
                        span2.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 10)),
                                tvBottomThirdStr.length() + 1, span2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //字体大小
                        tvBottomThird.setText(span2);

                        tvBottomFirst.setVisibility(View.GONE);
                        tvBottomSecond.setVisibility(View.GONE);
                        tvBottomThird.setVisibility(View.VISIBLE);
                        viewSecondLine.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    setBottomWeight(tvBottomFirst, tvBottomSecond, tvBottomThird, 1, 1, 1);

                    // Deposit 0 shows all three buttons, enabled. The second one reads "取消机器人出价"
                    // when IsBtnRobotDisabled is 1 and "机器人出价" otherwise, each with its own blue.
                    if (aItem.getDepositStatus() == 0) {
                        tvBottomFirst.setClickable(true);
                        tvBottomSecond.setClickable(true);
                        tvBottomThird.setClickable(true);

                        tvBottomFirstStr = "出价记录";
                        tvBottomFirst.setText(tvBottomFirstStr);

                        if (aItem.getIsBtnRobotDisabled() == 1) {
                            tvBottomSecondStr = "取消机器人出价";
                            tvBottomSecond.setText(tvBottomSecondStr);
                            tvBottomSecond.setBackgroundColor(context.getResources().getColor(R.color.font_color_blue_2));
                        } else {
                            tvBottomSecondStr = "机器人出价";
                            tvBottomSecond.setText(tvBottomSecondStr);
                            tvBottomSecond.setBackgroundColor(context.getResources().getColor(R.color.font_color_blue));
                        }

                        tvBottomThirdStr = "我要出价";
                        tvBottomThird.setText(tvBottomThirdStr);

                        tvBottomFirst.setTextColor(context.getResources().getColor(R.color.font_color_tab_select));
                        tvBottomSecond.setTextColor(context.getResources().getColor(R.color.pure_white));
                        tvBottomThird.setTextColor(context.getResources().getColor(R.color.pure_white));

                        tvBottomFirst.setBackgroundColor(context.getResources().getColor(R.color.disable_lighter_gray));
                        tvBottomThird.setBackgroundColor(context.getResources().getColor(R.color.font_color_orange));

                        tvBottomFirst.setVisibility(View.VISIBLE);
                        tvBottomSecond.setVisibility(View.VISIBLE);
                        tvBottomThird.setVisibility(View.VISIBLE);
                        viewSecondLine.setVisibility(View.GONE);
                    } else if (aItem.getDepositStatus() == 1 || aItem.getDepositStatus() == 2 || aItem.getDepositStatus() == 3) {
                        tvBottomThird.setClickable(true);
                        tvBottomThirdStr = "参与竞价";
                        tvBottomThird.setTextColor(context.getResources().getColor(R.color.pure_white));
                        tvBottomThird.setBackgroundColor(context.getResources().getColor(R.color.font_color_orange));

                        SpannableString span2 = new SpannableString(tvBottomThirdStr + "\n" + "（" + aItem.getDepositBtnText() + "）");
                        span2.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 14)),
                                0, tvBottomThirdStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //字体大小
                        span2.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 10)),
                                tvBottomThirdStr.length() + 1, span2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //字体大小
                        tvBottomThird.setText(span2);

                        tvBottomFirst.setVisibility(View.GONE);
                        tvBottomSecond.setVisibility(View.GONE);
                        tvBottomThird.setVisibility(View.VISIBLE);
                        viewSecondLine.setVisibility(View.GONE);
                    }
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                    // Ended statuses show a single disabled button for type 2. Other types show
                    // three disabled gray buttons weighted 2:1:1, with the divider visible.
                    if (aItem.getAuctionType() == 2) {
                        setBottomWeight(tvBottomFirst, tvBottomSecond, tvBottomThird, 1, 1, 1);

                        tvBottomThird.setClickable(false);
                        tvBottomThirdStr = "我要出价";
                        tvBottomThird.setText(tvBottomThirdStr);
                        tvBottomThird.setTextColor(context.getResources().getColor(R.color.pure_white));
                        tvBottomThird.setBackgroundColor(context.getResources().getColor(R.color.font_color_tab_select));

                        tvBottomFirst.setVisibility(View.GONE);
                        tvBottomSecond.setVisibility(View.GONE);
                        tvBottomThird.setVisibility(View.VISIBLE);
                        viewSecondLine.setVisibility(View.GONE);
                    } else {
                        setBottomWeight(tvBottomFirst, tvBottomSecond, tvBottomThird, 2, 1, 1);

                        tvBottomFirst.setClickable(false);
                        tvBottomSecond.setClickable(false);
                        tvBottomThird.setClickable(false);

                        tvBottomFirstStr = "出价记录";
                        tvBottomSecondStr = "机器人出价";
                        tvBottomThirdStr = "出价";
                        tvBottomFirst.setText(tvBottomFirstStr);
                        tvBottomSecond.setText(tvBottomSecondStr);
                        tvBottomThird.setText(tvBottomThirdStr);

                        tvBottomFirst.setTextColor(context.getResources().getColor(R.color.font_color_tab_select));
                        tvBottomSecond.setTextColor(context.getResources().getColor(R.color.darker2_gray));
                        tvBottomThird.setTextColor(context.getResources().getColor(R.color.darker2_gray));

                        tvBottomFirst.setBackgroundColor(context.getResources().getColor(R.color.disable_lighter_gray));
                        tvBottomSecond.setBackgroundColor(context.getResources().getColor(R.color.disable_lighter2_gray));
                        tvBottomThird.setBackgroundColor(context.getResources().getColor(R.color.disable_lighter2_gray));
                        viewSecondLine.setBackgroundColor(context.getResources().getColor(R.color.disable_lighter_gray));

                        tvBottomFirst.setVisibility(View.VISIBLE);
                        tvBottomSecond.setVisibility(View.VISIBLE);
                        tvBottomThird.setVisibility(View.VISIBLE);
                        viewSecondLine.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }


        /**
         * Each button's parent must give it LinearLayout.LayoutParams, or the cast throws. Visible
         * buttons split the bar's spare width by weight, so 2,1,1 gives the first button twice the
         * share of each of the others.
         */
        private void setBottomWeight(TextView tvBottomFirst, TextView tvBottomSecond, TextView tvBottomThird, float widthFirst, float widthSecond, float widthThird) {
            LinearLayout.LayoutParams params;
            params = (LinearLayout.LayoutParams) tvBottomFirst.getLayoutParams();
            params.weight = widthFirst;
            tvBottomFirst.setLayoutParams(params);

            params = (LinearLayout.LayoutParams) tvBottomSecond.getLayoutParams();
            params.weight = widthSecond;
            tvBottomSecond.setLayoutParams(params);

            params = (LinearLayout.LayoutParams) tvBottomThird.getLayoutParams();
            params.weight = widthThird;
            tvBottomThird.setLayoutParams(params);
        }

        /**
         * showPriceType 1 or 2 hides both numeric prices and shows a fixed message in bold, also
         * copied to the activity's min price view. Otherwise the ticker shows the price in 万,
         * unless DaChangHang at status 6 masks it as "***". The starting price row is visible only
         * under GuangHui.
         */
        private void update(final String startingPrice, String price, boolean isSetAmountWithAnimation, int showPriceType, int aucitonTimeStatus) {
            llStartingPrice.setVisibility(CustomizedConfigHelp.isGuangHuiCustomization(mContext) ? View.VISIBLE : View.GONE);
            if (showPriceType == 1) {
                tvStartPrice.setVisibility(View.GONE);
                tvPriceUnit.setTextSize(15);
                tvPriceUnit.setText("仅认证会员可见");
                tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);

                tvStartingPrice.setVisibility(View.GONE);
                tvStartingPriceUnit.setText("仅认证会员可见");
                tvStartingPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);

                ((CWPackageAuctionDetailActivity) mContext).getTvMinPrice().setTextSize(12);
                ((CWPackageAuctionDetailActivity) mContext).getTvMinPrice().setText("仅认证会员可见");
            } else if (showPriceType == 2) {
                tvStartPrice.setVisibility(View.GONE);
                tvPriceUnit.setTextSize(15);
                tvPriceUnit.setText("保证金不足");
                tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);

                tvStartingPrice.setVisibility(View.GONE);
                tvStartingPriceUnit.setText("保证金不足");
                tvStartingPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);

                ((CWPackageAuctionDetailActivity) mContext).getTvMinPrice().setTextSize(12);
                ((CWPackageAuctionDetailActivity) mContext).getTvMinPrice().setText("保证金不足");
            } else {
                if(CustomizedConfigHelp.isDaChangHangCustomization(mContext) && aucitonTimeStatus == 6) {
                    tvStartPrice.setVisibility(View.GONE);
                    tvPriceUnit.setTextSize(15);
                    tvPriceUnit.setText("***");
                    tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                } else {
                    tvStartPrice.setVisibility(View.VISIBLE);
                    // With the flag true, TickerView rolls from its current text to the new price
                    // over the 500 ms set in the constructor. With false, it jumps straight to the
                    // new price.
                    tvStartPrice.setText(price, isSetAmountWithAnimation);
                    tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                    tvPriceUnit.setText("万");
                    tvPriceUnit.setTextSize(24);
                }

                tvStartingPrice.setVisibility(View.VISIBLE);
                tvStartingPrice.setText(startingPrice);
                tvStartingPriceUnit.setText("万");
                tvStartingPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

                if(CustomizedConfigHelp.isDaChangHangCustomization(mContext) && aucitonTimeStatus == 6) {
                    ((CWPackageAuctionDetailActivity) mContext).getTvMinPrice().setTextSize(20);
                    ((CWPackageAuctionDetailActivity) mContext).getTvMinPrice().setText("***");
                } else {
                    ((CWPackageAuctionDetailActivity) mContext).getTvMinPrice().setTextSize(20);
                    ((CWPackageAuctionDetailActivity) mContext).getTvMinPrice().setText(price + "万");
                }
            }
        }

        /**
         * Supplies the characters TickerView rolls through. It is filled when the holder is
         * created, before the constructor body passes it to tvStartPrice.
         */
        private final char[] CURRENCY_LIST = TickerUtils.getDefaultListForUSCurrency();

        /**
         * Stops the shared countdown so no more ticks or finish callbacks touch this header or the
         * activity. It also nulls the field, so a later updateTimerAndPrice starts a new timer and
         * does not cancel this one again.
         */
        public void release() {
            if(countDownTimer != null) {
                try {
                    countDownTimer.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                countDownTimer = null;
            }
        }
    }
}
