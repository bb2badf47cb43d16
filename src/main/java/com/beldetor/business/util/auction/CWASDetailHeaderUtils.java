/*
 * Builds the header of an auction vehicle detail screen and keeps it current. builder inflates the
 * header into the adapter, and init binds the name, tags, car info, card-ticket offer and
 * member-only prices. init then calls updateTimerAndPrice, which draws once when the item's
 * countdown is disabled. Otherwise it computes the auction status through CWASStateTransition and
 * starts a CusCountDownTimer; each tick redraws the timer strip, the price block and the hosting
 * activity's bottom buttons. When the timer finishes it recomputes the status, then either
 * restarts or reports to the ActionListener. The item object is changed in place, and the timer,
 * account and card-ticket helpers live on the outer object, which every holder shares.
 */
package com.beldetor.business.util.auction;

import android.app.Activity;
import android.app.Dialog;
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
import com.beldetor.business.activity.auction.CWAuctionVehicleDetailActivity;
import com.beldetor.business.adapter.auction.CWVehicleDetail2Adapter;
import com.beldetor.business.entity.auction.CWASDetailComplete;
import com.beldetor.business.entity.auction.SessionCardTicket;
import com.beldetor.business.entity.common.CWListType;
import com.beldetor.business.fragment.auction.CWAVDetailServicePriceIntroFragment;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.CWAuctionPublicRecordUtils;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.view.CustomImageSpan;
import com.beldetor.business.view.cardticketmarketing.CWHuoDongUtils;
import com.beldetor.business.view.cardticketmarketing.CWHuodongDialog;
import com.beldetor.business.view.randnumber.TickerUtils;
import com.beldetor.business.view.randnumber.TickerView;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.permission.PermissionUtils;

/**
 * One instance serves one adapter and one detail activity. Its fields hold state that every holder
 * it builds reads and writes, so two holders from the same helper share one countdown timer.
 */
public class CWASDetailHeaderUtils {
    /**
     * The code casts this context to Activity, FragmentActivity and CWAuctionVehicleDetailActivity
     * to reach views outside the header, so it must be that detail activity; any other context
     * fails with ClassCastException at the first such cast.
     */
    private Context mContext;
    /**
     * Icon shown beside the status label for local statuses 5 to 8 and unknown statuses. It is
     * loaded once, and its bounds are set before each use because setCompoundDrawables draws a
     * drawable at its own bounds.
     */
    private Drawable drawableResult;
    /**
     * Icon shown beside the status label for local statuses 1 to 4. Like the result icon, it gets
     * its bounds set before every setCompoundDrawables call.
     */
    private Drawable drawableTimer;

    /**
     * Receives the inflated header view in builder; this class never reads it back.
     */
    private CWVehicleDetail2Adapter<CWListType> adapter;

    /**
     * The one countdown for this helper. Every code path cancels the old timer before it stores a
     * new one here, and release cancels it and sets the field to null. Because it lives on the
     * outer object, a holder that starts a timer stops the timer of any other holder built by the
     * same helper.
     */
    private AuctionHeaderViewHolder.CusCountDownTimer countDownTimer;

    /**
     * The user read in the constructor and read again in computeAuctionStatusAndTimer.
     * updatePriceInfo and the VIP check in init use whatever value it holds when they run. A null
     * value counts as user id 0 and as not VIP.
     */
    private CWAccount account;
    private PermissionUtils permissionUtils;

    private CWAuctionPublicRecordUtils publicRecordUtils;
    /**
     * Created on the first init that shows a card ticket, from that item's ticket fields, then
     * reused by every later init; a later item with other ticket data still goes through the first
     * helper.
     */
    private CWHuoDongUtils huoDongUtils;
    /**
     * Built the first time a ticket is received and reused after that, so its two callbacks keep
     * updating the holder captured when it was built.
     */
    private CWHuodongDialog huodongDialog;

    /**
     * The listener is optional and every use checks it for null. Without one, the
     * bidding-instructions click and both end-of-countdown notices do nothing. Returns this so
     * setters can be chained.
     */
    public CWASDetailHeaderUtils setActionListener(ActionListener mActionListener) {
        this.mActionListener = mActionListener;
        return this;
    }

    private ActionListener mActionListener;
    /**
     * Read only in CusCountDownTimer.onFinish. When it is true, auction types 3 and 4 ask the
     * listener for the next car once the countdown has run out.
     */
    private boolean isAutoJumpNextOfCJP;

    /**
     * The new value takes effect at the next timer finish, because that is the only place the flag
     * is read.
     */
    public CWASDetailHeaderUtils setAutoJumpNextOfCJP(boolean autoJumpNextOfCJP) {
        isAutoJumpNextOfCJP = autoJumpNextOfCJP;
        return this;
    }

    /**
     * Loads the two status icons and the current user once and inflates nothing. The expected
     * order is builder and then init on the returned holder.
     */
    public CWASDetailHeaderUtils(Context context, CWVehicleDetail2Adapter<CWListType> adapter) {
        mContext = context;
        this.adapter = adapter;

        drawableTimer = mContext.getResources().getDrawable(R.mipmap.icon_timer);
        drawableResult = mContext.getResources().getDrawable(R.mipmap.icon_auction);

        account = UserUtils.getCurrUser(context);

        permissionUtils = new PermissionUtils(mContext);
        publicRecordUtils = new CWAuctionPublicRecordUtils(mContext);
    }

    /**
     * Inflates against the parent for layout params but with attachToRoot false, because the
     * adapter places the header itself through setHeaderView. The returned holder has no data
     * until init is called on it.
     */
    public AuctionHeaderViewHolder builder(ViewGroup parent) {
        View headerView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.cw_item_avd_header, parent, false);
        adapter.setHeaderView(headerView);
        return new AuctionHeaderViewHolder(headerView);
    }

    /**
     * Holds every header view. update writes through this instance's own fields, while init,
     * setTimer, updatePriceInfo and the timer write through the holder argument, so callers pass
     * the same holder as both the receiver and the argument.
     */
    public class AuctionHeaderViewHolder {
        /**
         * Character set the price ticker rolls through when update changes the shown price with
         * animation.
         */
        private final char[] CURRENCY_LIST = TickerUtils.getDefaultListForUSCurrency();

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
        public RelativeLayout rlAuctionRoot;
        public LinearLayout llNormalAution;
        public TextView tvCarName;
        public LinearLayout llTags;
        public TextView tvJiShouCheTag;
        public TextView tvTeJiaCheTag;
        public TextView tvWuBaoLiuJiaTag;
        public TextView tvRenZhengCheTag;
        public TextView tvMianKuaJiGouServicePriceTag;
        public TextView tvCarInfo;
        public TextView tvStartPriceType;
        public TickerView tvStartPrice;
        public TextView tvMyPrice;
        public TextView tvMyPrice2;
        public TextView tvLamp;
        public TextView tvShowLamp;
        public TextView tvMoreThanHighestPrice;
        public LinearLayout llServicePrice;
        public LinearLayout llPlatformPrice;

        public TextView tvServicePrice;
        public TextView tvPlatformPrice;
        public ImageView ivServicePrice;
        public ImageView ivPlatformPrice;
        public LinearLayout llSeeCount;
        public TextView tvSeeCount;
        public TextView tvPriceUnit;
        public TextView tvTransferFee;
        public LinearLayout llCarInfoVip;
        public LinearLayout llLastLiuBiaoMaxPrice;
        public TextView tvLastLiuBiaoMaxPrice;
        public LinearLayout llLastChengJiaoPrice;
        public TextView tvLastChengJiaoPrice;
        public LinearLayout llStartingPrice;
        public TextView tvStartingPrice;
        public TextView tvStartingPriceUnit;
        public LinearLayout llSeeAndBidCount2;
        public TextView tvSeeAndBidCount2Split;
        public LinearLayout llSeeCount2;
        public TextView tvSeeCount2;
        public LinearLayout llAuctionCount2;
        public TextView tvAuctionCount2;
        public TextView tvBriceStatus;
        public LinearLayout llCardTicket;
        public TextView tvCardTicketTitle;
        public TextView tvCardTicketReceive;
        public LinearLayout llBiddingInstructions;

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
            rlAuctionRoot = (RelativeLayout) itemView.findViewById(R.id.rlAuctionRoot);
            llNormalAution = (LinearLayout) itemView.findViewById(R.id.llNormalAution);
            tvCarName = (TextView) itemView.findViewById(R.id.tvCarName);
            llTags = (LinearLayout) itemView.findViewById(R.id.llTags);
            tvJiShouCheTag = (TextView) itemView.findViewById(R.id.tvJiShouCheTag);
            tvTeJiaCheTag = (TextView) itemView.findViewById(R.id.tvTeJiaCheTag);
            tvWuBaoLiuJiaTag = (TextView) itemView.findViewById(R.id.tvWuBaoLiuJiaTag);
            tvRenZhengCheTag = (TextView) itemView.findViewById(R.id.tvRenZhengCheTag);
            tvMianKuaJiGouServicePriceTag = (TextView) itemView.findViewById(R.id.tvMianKuaJiGouServicePriceTag);
            tvCarInfo = (TextView) itemView.findViewById(R.id.tvCarInfo);
            tvStartPriceType = (TextView) itemView.findViewById(R.id.tvStartPriceType);
            tvStartPrice = (TickerView) itemView.findViewById(R.id.tvStartPrice);
            tvMyPrice = (TextView) itemView.findViewById(R.id.tvMyPrice);
            tvMyPrice2 = (TextView) itemView.findViewById(R.id.tvMyPrice2);
            tvLamp = (TextView) itemView.findViewById(R.id.tvLamp);
            tvShowLamp = (TextView) itemView.findViewById(R.id.tvShowLamp);
            tvMoreThanHighestPrice = (TextView) itemView.findViewById(R.id.tvMoreThanHighestPrice);

            llServicePrice = (LinearLayout) itemView.findViewById(R.id.llServicePrice);
            llPlatformPrice = (LinearLayout) itemView.findViewById(R.id.llPlatformPrice);
            tvServicePrice = (TextView) itemView.findViewById(R.id.tvServicePrice);
            tvPlatformPrice = (TextView) itemView.findViewById(R.id.tvPlatformPrice);
            ivServicePrice = (ImageView) itemView.findViewById(R.id.ivServicePrice);
            ivPlatformPrice = (ImageView) itemView.findViewById(R.id.ivPlatformPrice);
            llSeeCount = (LinearLayout) itemView.findViewById(R.id.llSeeCount);
            tvSeeCount = (TextView) itemView.findViewById(R.id.tvSeeCount);
            tvPriceUnit = (TextView) itemView.findViewById(R.id.tvPriceUnit);
            tvTransferFee = (TextView) itemView.findViewById(R.id.tvTransferFee);
            llCarInfoVip = (LinearLayout) itemView.findViewById(R.id.llCarInfoVip);
            llLastLiuBiaoMaxPrice = (LinearLayout) itemView.findViewById(R.id.llLastLiuBiaoMaxPrice);
            tvLastLiuBiaoMaxPrice = (TextView) itemView.findViewById(R.id.tvLastLiuBiaoMaxPrice);
            llLastChengJiaoPrice = (LinearLayout) itemView.findViewById(R.id.llLastChengJiaoPrice);
            tvLastChengJiaoPrice = (TextView) itemView.findViewById(R.id.tvLastChengJiaoPrice);
            llStartingPrice = (LinearLayout) itemView.findViewById(R.id.llStartingPrice);
            tvStartingPrice = (TextView) itemView.findViewById(R.id.tvStartingPrice);
            tvStartingPriceUnit = (TextView) itemView.findViewById(R.id.tvStartingPriceUnit);
            llSeeAndBidCount2 = (LinearLayout) itemView.findViewById(R.id.llSeeAndBidCount2);
            tvSeeAndBidCount2Split = (TextView) itemView.findViewById(R.id.tvSeeAndBidCount2Split);
            llSeeCount2 = (LinearLayout) itemView.findViewById(R.id.llSeeCount2);
            tvSeeCount2 = (TextView) itemView.findViewById(R.id.tvSeeCount2);
            llAuctionCount2 = (LinearLayout) itemView.findViewById(R.id.llAuctionCount2);
            tvAuctionCount2 = (TextView) itemView.findViewById(R.id.tvAuctionCount2);
            tvBriceStatus = (TextView) itemView.findViewById(R.id.tvBriceStatus);
            llCardTicket = (LinearLayout) itemView.findViewById(R.id.llCardTicket);
            tvCardTicketTitle = (TextView) itemView.findViewById(R.id.tvCardTicketTitle);
            tvCardTicketReceive = (TextView) itemView.findViewById(R.id.tvCardTicketReceive);
            llBiddingInstructions = (LinearLayout) itemView.findViewById(R.id.llBiddingInstructions);

            // The ticker rolls over these characters for 500 ms whenever update sets a new price
            // with animation on.
            if (tvStartPrice != null) {
                tvStartPrice.setCharacterList(CURRENCY_LIST);
                tvStartPrice.setAnimationDuration(500L);
            }
        }

        public void init(final AuctionHeaderViewHolder holder, final CWASDetailComplete item) {
            // The card-ticket marketing look needs two things: the use_cardticket_marketing string
            // resource must equal "1", and the item's getIsActivity must be 1. Both the icon
            // before the name and the ticket row depend on this flag.
            boolean useCardTicketMarketing = "1".equals(mContext.getResources().getString(R.string.use_cardticket_marketing));
            boolean showCardTicketMarketing = useCardTicketMarketing && item.getIsActivity() == 1;

            if (showCardTicketMarketing) {
                // The leading space keeps the name text off the icon that replaces the placeholder
                // below.
                String carName = " " + item.getAuctionTypeName() + "   " + Utils.toString(item.getCarName());
                //将占位字符串"[smile]"替换成活动图标
                String cusTxt = "[smile]" + carName;
                SpannableString mSS = new SpannableString(cusTxt);
                CustomImageSpan mCIS = new CustomImageSpan(mContext, R.mipmap.cw_ic_huodong_car, 2);
                // The image span covers exactly the placeholder's seven characters, so the
                // placeholder text is never drawn. For example, "[smile] TypeA   Car X" shows as
                // the icon followed by " TypeA   Car X".
                mSS.setSpan(mCIS, 0, "[smile]".length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.tvCarName.setText(mSS);
            } else {
                // Without marketing, the name is the auction type name, three spaces and the car
                // name. Utils.toString wraps only the car name here.
                String carName = item.getAuctionTypeName() + "   " + Utils.toString(item.getCarName());
                holder.tvCarName.setText(carName);
            }

            //车辆标签
            if(item.getIsJsc() == 1 || item.getIsTjc() == 1 || item.getIsWbpj() == 1 || item.getIsAuthentication() == 1 || item.getIsMkjg() == 1){
                holder.llTags.setVisibility(View.VISIBLE);
            }else{
                holder.llTags.setVisibility(View.GONE);
            }
            // Each tag mirrors its own flag, and only the value 1 shows it. The tag strip above is
            // shown when at least one flag is 1, so an item with no tags takes no space.
            holder.tvJiShouCheTag.setVisibility(item.getIsJsc() == 1 ? View.VISIBLE : View.GONE);
            holder.tvTeJiaCheTag.setVisibility(item.getIsTjc() == 1 ? View.VISIBLE : View.GONE);
            holder.tvWuBaoLiuJiaTag.setVisibility(item.getIsWbpj() == 1 ? View.VISIBLE : View.GONE);
            holder.tvRenZhengCheTag.setVisibility(item.getIsAuthentication() == 1 ? View.VISIBLE : View.GONE);
            holder.tvMianKuaJiGouServicePriceTag.setVisibility(item.getIsMkjg() == 1 ? View.VISIBLE : View.GONE);

            //车辆信息
            String plateFirstDateYm = DateUtil.format(item.getPlateFirstDate(), DateUtil.FORMAT_YM_2, 200);
            // A date that formats to an empty or null text becomes "-". Otherwise the formatted
            // year-month gets the registration suffix.
            plateFirstDateYm = Utils.stringIsNullOrEmpty(plateFirstDateYm) ? "-" : plateFirstDateYm + "上牌";//上牌时间
            // Mileage is passed as text to floatKM and then given the ten-thousand-kilometre unit.
            String kmStr = FloatUtils.floatKM(String.valueOf(item.getKm())) + "万公里";//里程
            String plate = Utils.stringIsNullOrEmpty(item.getPlate()) ? "-" : item.getPlate();
            // The info line is date, mileage and plate joined by " | ". The guide price is added
            // as a fourth part only when newCarPrice is above 0, so a price of 0 leaves three
            // parts.
            holder.tvCarInfo.setText(plateFirstDateYm + " | " + kmStr + " | " + plate);
            if (item.getNewCarPrice() > 0) {
                String dealerPrice = FloatUtils.floatPrice(item.getNewCarPrice());// 指导价
                holder.tvCarInfo.append(" | " + "指导价" + dealerPrice + "万");
            }
            
            // The ticket row needs both the marketing flag and a positive template id. With id 0,
            // the marketing icon still shows by the name but the row stays hidden.
            boolean canShowCardTicket = showCardTicketMarketing && item.getCardTicketTemplateID() > 0; //是否显示优惠券
            holder.llCardTicket.setVisibility(canShowCardTicket ? View.VISIBLE : View.GONE);
            if (canShowCardTicket) {
                holder.tvCardTicketTitle.setText(Utils.toString(item.getCardTicketRemark()));

                // Only the first item seen is copied into the SessionCardTicket, including its
                // session id.
                if (huoDongUtils == null) {
                    SessionCardTicket sessionCardTicket = new SessionCardTicket();
                    sessionCardTicket.setIsActivity(item.getIsActivity());
                    sessionCardTicket.setCardTicketTemplateID(item.getCardTicketTemplateID());
                    sessionCardTicket.setCardTicketAmount(item.getCardTicketAmount());
                    sessionCardTicket.setDiscountType(item.getDiscountType());
                    sessionCardTicket.setCardTicketRemark(item.getCardTicketRemark());
                    sessionCardTicket.setSid(item.getAuctionSessionID());
                    huoDongUtils = new CWHuoDongUtils(mContext, sessionCardTicket);
                }

                // The close listener is set again on every init and replaces the previous one, so
                // the newest holder is the one captured. The receipt dialog inside is built only
                // once.
                huoDongUtils.setOnCloseListener(new CWHuoDongUtils.OnCloseListener() {
                    @Override
                    public void onReceived(SessionCardTicket cardTicket) {
                        //领取成功
                        if (huodongDialog == null) {
                            // Both callbacks put the button into the received state: received
                            // text, no arrow, no padding and no click handler, so the user cannot
                            // start a second receipt from it.
                            huodongDialog = new CWHuodongDialog(mContext, cardTicket, new CWHuodongDialog.OnCloseListener() {
                                @Override
                                public void onReceived(Dialog dialog, boolean success, SessionCardTicket cardTicket) {
                                    holder.tvCardTicketReceive.setText("已领取");
                                    holder.tvCardTicketReceive.setCompoundDrawablePadding(0);
                                    holder.tvCardTicketReceive.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                    holder.tvCardTicketReceive.setOnClickListener(null);
                                }

                                @Override
                                public void toUse(Dialog dialog, SessionCardTicket cardTicket) {
                                    holder.tvCardTicketReceive.setText("已领取");
                                    holder.tvCardTicketReceive.setCompoundDrawablePadding(0);
                                    holder.tvCardTicketReceive.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                    holder.tvCardTicketReceive.setOnClickListener(null);
                                }

                            });
                            huodongDialog.setActionTxtOfReceived("我知道了");
                        }
                        huodongDialog.show();
                    }
                });

                // The initial look follows hasReceived. The unreceived state adds a right arrow
                // with 5dp padding and a click that calls receiveCardTicket, and a successful
                // receipt comes back through onReceived above.
                boolean hasReceived = huoDongUtils.hasReceived();
                //已领取
                holder.tvCardTicketReceive.setText(hasReceived ? "已领取" : "立即领券");
                holder.tvCardTicketReceive.setCompoundDrawablePadding(hasReceived ? 0 : DisplayUtil.dip2px(mContext, 5f));
                holder.tvCardTicketReceive.setCompoundDrawablesWithIntrinsicBounds(0, 0, hasReceived ? 0 : R.mipmap.cw_icon_arrow_toright_red, 0);
                holder.tvCardTicketReceive.setOnClickListener(hasReceived ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        huoDongUtils.receiveCardTicket();
                    }
                });
            }

            // Runs before the VIP block. When the countdown is enabled,
            // computeAuctionStatusAndTimer reads the user again, so the VIP check below sees that
            // refreshed account.
            updateTimerAndPrice(mContext, holder, item);

            // VIP needs a non-null account, a non-null dealer and isVip equal to 1. Every other
            // case hides the whole member-only block.
            boolean isVip = account != null && account.getDealer() != null && account.getDealer().getIsVip() == 1;
            holder.llCarInfoVip.setVisibility(isVip ? View.VISIBLE : View.GONE);
            if (isVip) {// 会员可见：上次流拍最高价、上次成交价
                // A last price of 0 or less hides its row but still sets the text to "--万". For
                // example, 8.5 shows as "8.5万" when floatPrice renders it that way.
                String carMaxStandardPriceForAPP = (item.getLastLpPrice() > 0 ? FloatUtils.floatPrice(item.getLastLpPrice()) : "--") + "万";// 上次流拍最高价
                holder.llLastLiuBiaoMaxPrice.setVisibility(item.getLastLpPrice() > 0 ? View.VISIBLE : View.GONE);
                holder.tvLastLiuBiaoMaxPrice.setText(carMaxStandardPriceForAPP);

                String sucPriceForAPP = (item.getLastSucPrice() > 0 ? FloatUtils.floatPrice(item.getLastSucPrice()) : "--") + "万";// 上次成交价
                holder.llLastChengJiaoPrice.setVisibility(item.getLastSucPrice() > 0 ? View.VISIBLE : View.GONE);
                holder.tvLastChengJiaoPrice.setText(sucPriceForAPP);
            }

            // The row shows only for a valid URL, and the URL is also stored as the view's tag.
            // The click passes the whole item to the listener, not the tag.
            holder.llBiddingInstructions.setVisibility(Utils.stringIsValid(item.getExplainUrl()) ? View.VISIBLE : View.GONE);
            holder.llBiddingInstructions.setTag(item.getExplainUrl());
            holder.llBiddingInstructions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActionListener != null)
                        mActionListener.toBiddingIntro(item);
                }
            });
        }

        //验证拍卖状态和竞买计时器
        private void updateTimerAndPrice(final Context context, final AuctionHeaderViewHolder holder, final CWASDetailComplete item) {
            //是否停用倒计时
            boolean isEnd = item.isDisableCountDownTimer();

            Log.i("CusCountDownTimerAAAA", "updateTimerAndPrice: LocalStatus:" + item.getLocalStatus() + " LocalSeconds:" + item.getLocalSeconds() + " isDisableCountDownTimer:" + (item.isDisableCountDownTimer() ? "true" : "false"));

            // A disabled countdown draws the timer, price and bottom bar once and cancels any
            // running timer. An enabled countdown recomputes the status first and starts a fresh
            // timer; on that path the views are drawn by the timer callbacks, not here.
            if (isEnd) {
                setTimer(mContext, holder, item);
                updatePriceInfo(mContext, holder, item);
                setBootom(mContext, item);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            } else {
                //计算TimeStatus、CountDown、BidPriceType等状态
                computeAuctionStatusAndTimer(holder, item);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // The timer length is LocalSeconds times 1000 with a one-second tick. With 0
                // seconds, CountDownTimer.start calls onFinish at once, which recomputes and
                // draws.
                countDownTimer = new CusCountDownTimer(holder, item, item.getLocalSeconds() * 1000, 1000);
                countDownTimer.start();
            }
        }

        //计算TimeStatus、CountDown、BidPriceType等状态
        private void computeAuctionStatusAndTimer(final AuctionHeaderViewHolder holder, final CWASDetailComplete item) {
            // Reading the user again here also replaces the outer account field, which
            // updatePriceInfo and init read afterwards.
            account = UserUtils.getCurrUser(mContext);
            int userId = account == null ? 0 : account.getUserID();
            // Remaining time is measured against the server clock from WSHelp, not the device
            // clock.
            long currentTimestamp = WSHelp.getInstance().getServerNowTime();// 服务器当前时间
            // 初始化异常数据直接退出
            if (item == null) {
                // A null item or an id of 0 or less leaves every local field as it was.
                // updateTimerAndPrice still starts a timer from the old LocalSeconds afterwards.
                return;
            }
            if (item.getAuctionItemID() <= 0) {
                return;
            }

            //拍卖状态、状态名称、剩余秒数、时间
            String[] arrayTime = CWASStateTransition.getVehicleDetailAucitonTimeStatus(item, currentTimestamp, userId);
            //返回：状态值
            int status = Integer.parseInt(arrayTime[0]);

            // This reads the item's previous AucitonTimeStatus before the lines below overwrite
            // it. Once the flag is set, updateTimerAndPrice takes the draw-once path for this item
            // and does not recompute, and onFinish does not restart.
            if (item.getAucitonTimeStatus() <= 3
                    && (item.getAuctionType() == 3 || item.getAuctionType() == 4) && status == 3) {
                //停用倒计时，显示预计开始时间
                item.setDisableCountDownTimer(true);
                item.setAucitonTimeStatus(3);
                item.setLocalStatus(3);
                item.setLocalStatusName(CWASStateTransition.vehicleTimeStatus(3));
                item.setLocalSeconds(0L);
                item.setLocalSecondsName(DateUtil.format(arrayTime[3], DateUtil.FORMAT_MDHMS));
                status = 3;
            } else {
                //需要计时器：更新本地各属性
                item.setDisableCountDownTimer(false);
                item.setAucitonTimeStatus(status);
                item.setLocalStatus(status);
                item.setLocalStatusName(Utils.toString(arrayTime[1]));
                // LocalSeconds is what the timer length is built from, so a parse error here stops
                // the timer from being created.
                item.setLocalSeconds(Long.parseLong(arrayTime[2]));
                // 默认是秒计时器，如果超过一天显示为具体时间
                long CountDown = item.getLocalSeconds() * 1000;
                // Whole days come from integer division by 86,400,000 ms. For example, 90,000 s is
                // 90,000,000 ms, which is 1 day, so the absolute time text is used. 3,600 s gives
                // 0 days, so convertToTimeSeconds builds the countdown text.
                long days = CountDown / (1000 * 60 * 60 * 24);
                if (days >= 1) {
                    item.setLocalSecondsName(DateUtil.format(arrayTime[3], DateUtil.FORMAT_MDHMS));
                } else {
                    item.setLocalSecondsName(DateUtil.convertToTimeSeconds(CountDown, days));
                }

            }
            //出价类型
            if (item.getAuctionType() == 3 || item.getAuctionType() == 4) {
                if (status == 1 || status == 2) {
                    item.setBidPriceType(2);
                } else if (status == 3 || status == 4) {
                    item.setBidPriceType(1);
                }
            }
            //价格动画计数
            if (item.getPriceAnimateCount() > 0) {
                item.setPriceAnimateCount(item.getPriceAnimateCount() + 1);
            }
        }

        // 更新竞买价格信息
        private void updatePriceInfo(final Context context, final AuctionHeaderViewHolder holder, final CWASDetailComplete car) {
            String priceType;
            float priceValue;
            boolean isAnimation = false;
            // Statuses 3 and 4 always animate. They show the max price when it is above the min
            // price, otherwise the min price. For example, max 12.5 and min 10 shows the
            // current-price label with 12.5, and equal values show the start price.
            if (car.getAucitonTimeStatus() == 3 ||
                    car.getAucitonTimeStatus() == 4
            ) {
                if (car.getMaxPrice() > car.getMinPrice()) {
                    priceType = "当前价";
                    priceValue = car.getMaxPrice();
                } else {
                    priceType = "起拍价";
                    priceValue = car.getMinPrice();
                }
                isAnimation = true;
            } else if (car.getAucitonTimeStatus() == 1 ||
                    car.getAucitonTimeStatus() == 2) {
                // Statuses 1 and 2 show the start price without animation.
                priceType = "起拍价";
                priceValue = car.getMinPrice();
            } else if (car.getAucitonTimeStatus() == 6 ||
                    car.getAucitonTimeStatus() == 7) {
                // Statuses 6 and 7 show curPrice under the deal-price label, without animation.
                priceType = "成交价";
                priceValue = car.getCurPrice();
            } else {
                // Every other status, including 5 and 8, lands here. Type 2 always shows the start
                // price; other types follow the max-versus-min rule. These draws animate only
                // while PriceAnimateCount is exactly 1.
                if (car.getAuctionType() == 2) {
                    priceType = "起拍价";
                    priceValue = car.getMinPrice();
                    isAnimation = car.getPriceAnimateCount() == 1;
                } else {
                    if (car.getMaxPrice() > car.getMinPrice()) {
                        priceType = "当前价";
                        priceValue = car.getMaxPrice();
                        isAnimation = car.getPriceAnimateCount() == 1;
                    } else {
                        priceType = "起拍价";
                        priceValue = car.getMinPrice();
                        isAnimation = car.getPriceAnimateCount() == 1;
                    }
                }
            }

            //定制版本：起拍价改为显示当前价
            if (CustomizedConfigHelp.isGuangHuiCustomization(context) && priceType.equals("起拍价")) {
                // In this customization, a start-price choice turns into the current-price label
                // with the max price, even when the max is 0 or below the start price.
                priceType = "当前价";
                priceValue = car.getMaxPrice();
            }

            holder.tvStartPriceType.setText(priceType);
            // Both prices are formatted first. update then uses showPriceType and the status to
            // decide whether to show them or a mask text.
            holder.update(
                    FloatUtils.floatPrice(car.getMinPrice()),
                    FloatUtils.floatPrice(priceValue),
                    isAnimation,
                    car.getShowPriceType(), car.getAucitonTimeStatus());
            ((CWAuctionVehicleDetailActivity) context).getTvMinPriceIntro().setText(priceType);

            //定制版本显示出价是否领先/落后
            int mustLeading = 0;//0不显示、1领先、2落后
            // The leading/behind badge exists only in this customization, for types 1 and 4 with a
            // bid above 0. An exact match of the own bid and the max gives 1 (bid 12.5, max 12.5),
            // any difference gives 2 (max 13), and every other case gives 0, which hides the
            // badge.
            if (CustomizedConfigHelp.isGuangHuiCustomization(context)) {
                if ((car.getAuctionType() == 1
                        || car.getAuctionType() == 4) && car.getMyBidPrice() > 0) {
                    mustLeading = car.getMyBidPrice() == car.getMaxPrice() ? 1 : 2;
                } else {
                    mustLeading = 0;
                }
            }
            switch (mustLeading) {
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
                case 0:
                default:
                    holder.tvBriceStatus.setVisibility(View.GONE);
                    break;
            }

            // "--" stays in place whenever the user has no bid above 0.
            String myPrice = "--";//我的出价
            String myPriceForAPP = "--";//我的出价合计（含佣金、平台服务费）Html文本
            String serviceFees = "佣金：--";
            String platformServiceFees = "平台服务费：--";
            // A user id above 0 and an own bid above 0 are both needed; a null account skips this
            // whole block.
            if (account != null && account.getUserID() > 0 && car.getMyBidPrice() > 0) {
                // The total adds bid, commission and platform fee, divides by 10000 and is padded
                // to two decimals. A text of "8.7" becomes "8.70", "8" becomes "8.00", and "8.756"
                // is left unchanged; then the unit "万" is added. The += 0 adds the character "0"
                // to the text.
                myPriceForAPP = Utils.toString((car.getMyBidPrice() + car.getMyCommission() + car.getMyPoundage()) / 10000);
                if (myPriceForAPP.contains(".")) {
                    //小数点后只有1位数字时补一个零
                    if (myPriceForAPP.substring(myPriceForAPP.indexOf(".") + 1).length() == 1) {
                        myPriceForAPP += 0;
                    }
                } else {
                    myPriceForAPP += ".00";//如果没有小数点，补.00
                }
                myPriceForAPP = myPriceForAPP + "万";
                // A rank suffix appears only for type 2, either in this customization or once the
                // status is above 4. A rank of 0 or less gives no suffix; rank 2 gives
                // "12.5万(第2名)".
                if (CustomizedConfigHelp.isDaChangHangCustomization(context) && car.getAuctionType() == 2) {
                    String myMpRank = car.getMyBidPriceRank() > 0 ? "(第" + car.getMyBidPriceRank() + "名)" : "";//我的出价排名
                    myPrice = FloatUtils.floatPrice(car.getMyBidPrice()) + "万" + myMpRank;
                } else if(car.getAucitonTimeStatus() > 4 && car.getAuctionType() == 2){
                    String myMpRank = car.getMyBidPriceRank() > 0 ? "(第" + car.getMyBidPriceRank() + "名)" : "";//我的出价排名
                    myPrice = FloatUtils.floatPrice(car.getMyBidPrice()) + "万" + myMpRank;
                } else {
                    myPrice = FloatUtils.floatPrice(car.getMyBidPrice()) + "万";
                }

                // Fees are shown in yuan with trailing decimal zeros removed, and each ends with a
                // space.
                serviceFees = "佣金：" + FloatUtils.removeEndZeroOfDecimals(car.getMyCommission()) + "元 ";
                platformServiceFees = "平台服务费：" + FloatUtils.removeEndZeroOfDecimals(car.getMyPoundage()) + "元 ";
            } else {
                // Without a bid, this customization copies "--" into the total. Other builds pick
                // the commission label by ct: 1 shows the cfv amount, 2 and 3 show fixed words,
                // and anything else shows the bare label.
                if(CustomizedConfigHelp.isDaChangHangCustomization(context)){
                    myPriceForAPP = myPrice;
                    serviceFees = "佣金：--";
                    platformServiceFees = "平台服务费：--";
                }else{
                    switch (car.getCt()) {
                        case 1://合同：佣金显示为cfv字段（元）
                            serviceFees = "佣金：" + FloatUtils.removeEndZeroOfDecimals(car.getCfv()) + "元";
                            break;
                        case 2://活动：佣金显示为“活动佣金”
                            String commissionStr = "佣金：";
                            serviceFees = commissionStr + "活动佣金";
                            break;
                        case 3://阶梯：佣金显示为“阶梯佣金”
                            String commissionStr2 = "佣金：";
                            serviceFees = commissionStr2 + "阶梯佣金";
                            break;
                        default:
                            serviceFees = "佣金：";
                            break;
                    }
                }
            }
            holder.tvMyPrice.setText(myPrice);//我的出价

            if(CustomizedConfigHelp.isDaChangHangCustomization(context)){
                // Only this customization colours the total, through a font tag that Html.fromHtml
                // turns into styling. Other builds pass plain text through fromHtml.
                myPriceForAPP = "<font color='#ff7901'>" + myPriceForAPP + "</font>";
            }
            holder.tvMyPrice2.setText(Html.fromHtml(myPriceForAPP));//我的出价合计Html

            // The listeners are replaced on every draw, which happens each tick. The commission
            // row opens the intro dialog with mode 1 and the platform-fee row with mode 2, both
            // with the current item.
            holder.llServicePrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CWAVDetailServicePriceIntroFragment dialog = new CWAVDetailServicePriceIntroFragment();
                    dialog = CWAVDetailServicePriceIntroFragment.newInstance(1, car);
                    dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "dialog");
                }
            });
            holder.llPlatformPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CWAVDetailServicePriceIntroFragment dialog = new CWAVDetailServicePriceIntroFragment();
                    dialog = CWAVDetailServicePriceIntroFragment.newInstance(2, car);
                    dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "dialog");
                }
            });
            holder.tvServicePrice.setText(serviceFees);//佣金
            if(CustomizedConfigHelp.isDaChangHangCustomization(context)){
                // The colour tag is put right after the label and closed at the end. For example,
                // "平台服务费：500元 " becomes "平台服务费：<font color='#ff7901'>500元 </font>".
                platformServiceFees = platformServiceFees.replace("平台服务费：", "平台服务费：<font color='#ff7901'>") + "</font>";
            }
            holder.tvPlatformPrice.setText(Html.fromHtml(platformServiceFees));//平台服务费

            // This customization hides the single view-count row and instead shows the combined
            // view/bid row further down.
            if (CustomizedConfigHelp.isGuangHuiCustomization(context)) {
                //隐藏：浏览人数
                holder.llSeeCount.setVisibility(View.GONE);
            } else {
                //显示：浏览人数
                holder.llSeeCount.setVisibility(View.VISIBLE);
            }

            holder.tvSeeCount.setText(String.valueOf(car.getHitsCount()));

            //是否显示出价次数
            boolean delaga = false;
            // The bid count is shown only in this customization and only for types 1 and 4.
            if (CustomizedConfigHelp.isGuangHuiCustomization(context)) {
                if (car.getAuctionType() == 1
                        || car.getAuctionType() == 4) {
                    delaga = true;
                } else {
                    delaga = false;
                }
            }

            //浏览人数、出价次数
            holder.llSeeAndBidCount2.setVisibility(CustomizedConfigHelp.isGuangHuiCustomization(context) ? View.VISIBLE : View.GONE);
            // The separator between the two counts is always hidden.
            holder.tvSeeCount2.setText(Utils.toString(car.getHitsCount()));
            holder.tvSeeAndBidCount2Split.setVisibility(View.GONE);
            //出价次数
            holder.llAuctionCount2.setVisibility(delaga ? View.VISIBLE : View.GONE);
            holder.tvAuctionCount2.setText(Utils.toString(car.getMpBidCount()));

            // This block fixes llNormalAution and tvMoreThanHighestPrice for each auction type.
            // Types 3 and 4 switch layout at status 3. For type 3 from status 3 on, the rank text
            // shows only when getLocalCjpMpPriceRankIntro is valid.
            if (car.getAuctionType() == 1) {
                holder.tvShowLamp.setVisibility(View.VISIBLE);
                holder.llNormalAution.setVisibility(View.VISIBLE);
                holder.tvLamp.setVisibility(View.GONE);
                holder.tvMoreThanHighestPrice.setVisibility(View.GONE);
            } else if (car.getAuctionType() == 2) {
                holder.tvShowLamp.setVisibility(View.GONE);
                holder.llNormalAution.setVisibility(View.VISIBLE);
                holder.tvLamp.setVisibility(View.VISIBLE);
                holder.tvMoreThanHighestPrice.setVisibility(View.GONE);
            } else if (car.getAuctionType() == 3) {
                if (car.getAucitonTimeStatus() < 3) {//处于拍卖之前
                    holder.tvShowLamp.setVisibility(View.GONE);
                    holder.llNormalAution.setVisibility(View.VISIBLE);
                    holder.tvLamp.setVisibility(View.VISIBLE);
                    holder.tvMoreThanHighestPrice.setVisibility(View.GONE);
                } else {//拍卖中或拍卖后显示出价排名
                    holder.tvShowLamp.setVisibility(View.GONE);
                    holder.llNormalAution.setVisibility(View.VISIBLE);
                    holder.tvLamp.setVisibility(View.GONE);
                    holder.tvMoreThanHighestPrice.setVisibility(Utils.stringIsValid(car.getLocalCjpMpPriceRankIntro()) ? View.VISIBLE : View.GONE);
                    holder.tvMoreThanHighestPrice.setText(Utils.toString(car.getLocalCjpMpPriceRankIntro()));
                }
            } else if (car.getAuctionType() == 4) {
                if (car.getAucitonTimeStatus() < 3) {//处于拍卖之前
                    holder.tvShowLamp.setVisibility(View.GONE);
                    holder.llNormalAution.setVisibility(View.VISIBLE);
                    holder.tvLamp.setVisibility(View.VISIBLE);
                    holder.tvMoreThanHighestPrice.setVisibility(View.GONE);
                } else {
                    holder.tvShowLamp.setVisibility(View.VISIBLE);
                    holder.llNormalAution.setVisibility(View.VISIBLE);
                    holder.tvLamp.setVisibility(View.GONE);
                    holder.tvMoreThanHighestPrice.setVisibility(View.GONE);
                }
            }
            // Every branch of this switch sets both lamp views, so their final visibility comes
            // from the lamp location (1 shows tvShowLamp, 2 shows tvLamp, anything else hides
            // both). It must stay after the type block to keep that result.
            switch (car.getLocalWarningLampLocation()) {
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

            // Lamp values 1, 2 and 3 set the same text, colour and icon on both lamp views. Any
            // other value leaves whatever an earlier draw set.
            if (car.getWarningLamp() == 1) {
                holder.tvLamp.setText("低于保留价");
                holder.tvLamp.setTextColor(mContext.getResources().getColor(R.color.dark_red));
                holder.tvLamp.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.cw_icon_red_lamp, 0, 0, 0);

                holder.tvShowLamp.setText("低于保留价");
                holder.tvShowLamp.setTextColor(mContext.getResources().getColor(R.color.dark_red));
                holder.tvShowLamp.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.cw_icon_red_lamp, 0, 0, 0);
            } else if (car.getWarningLamp() == 2) {
                holder.tvLamp.setText("接近保留价");
                holder.tvLamp.setTextColor(mContext.getResources().getColor(R.color.font_color_orange));
                holder.tvLamp.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.cw_icon_yellow_lamp, 0, 0, 0);

                holder.tvShowLamp.setText("接近保留价");
                holder.tvShowLamp.setTextColor(mContext.getResources().getColor(R.color.font_color_orange));
                holder.tvShowLamp.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.cw_icon_yellow_lamp, 0, 0, 0);
            } else if (car.getWarningLamp() == 3) {
                holder.tvLamp.setText("超过保留价");
                holder.tvLamp.setTextColor(mContext.getResources().getColor(R.color.green));
                holder.tvLamp.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.cw_icon_green_lamp, 0, 0, 0);

                holder.tvShowLamp.setText("超过保留价");
                holder.tvShowLamp.setTextColor(mContext.getResources().getColor(R.color.green));
                holder.tvShowLamp.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.cw_icon_green_lamp, 0, 0, 0);
            }


            // Type 1 shows the in-city and move-out fees in one plain line, with "--" for an
            // invalid value. Type 2 shows one amount in yuan. Any other type hides the fee.
            if (car.getShowGhfType() == 1) {//过户费：显示市内和外迁
                holder.tvTransferFee.setText("过户费：市内" + (Utils.stringIsValid(car.getBsta()) ? car.getBsta() : "--") + "  外迁" + (Utils.stringIsValid(car.getWqta()) ? car.getWqta() : "--"));
                holder.tvTransferFee.setVisibility(View.VISIBLE);
            } else if (car.getShowGhfType() == 2) {//过户费：显示金额（元）
                SpannableString ss = new SpannableString("过户费：" + (Utils.stringIsValid(car.getBsta()) ? car.getBsta() : "--") + "元");
                // The label "过户费：" is four characters, so spans 0 to 4 style the label at 12sp in
                // the tab colour, and 4 to the end style the amount at 14sp in orange.
                ss.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 12)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 14)), 4, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_tab_select)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_orange)), 4, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvTransferFee.setText(ss);
                holder.tvTransferFee.setVisibility(View.VISIBLE);
            } else {
                holder.tvTransferFee.setVisibility(View.GONE);
            }

        }

        // 更新起拍价和当前价
        private void update(String startingPrice, String currentPrice, boolean isAnimation, int showPriceType, int auctionTimeStatus) {
            // The start-price row exists only in this customization. The lines below still fill it
            // in every build.
            llStartingPrice.setVisibility(CustomizedConfigHelp.isGuangHuiCustomization(mContext) ? View.VISIBLE : View.GONE);
            // showPriceType 1 and 2 hide both numbers and put a message in the unit views and in
            // the activity's min-price view. Any other value shows the numbers.
            if (showPriceType == 1) {
                tvStartPrice.setVisibility(View.GONE);
                tvPriceUnit.setTextSize(15);
                tvPriceUnit.setText("仅认证会员可见");
                tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);

                tvStartingPrice.setVisibility(View.GONE);
                tvStartingPriceUnit.setText("仅认证会员可见");
                tvStartingPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);

                ((CWAuctionVehicleDetailActivity) mContext).getTvMinPrice().setTextSize(12);
                ((CWAuctionVehicleDetailActivity) mContext).getTvMinPrice().setText("仅认证会员可见");
            } else if (showPriceType == 2) {
                tvStartPrice.setVisibility(View.GONE);
                tvPriceUnit.setTextSize(15);
                tvPriceUnit.setText("保证金不足");
                tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);

                tvStartingPrice.setVisibility(View.GONE);
                tvStartingPriceUnit.setText("保证金不足");
                tvStartingPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);

                ((CWAuctionVehicleDetailActivity) mContext).getTvMinPrice().setTextSize(12);
                ((CWAuctionVehicleDetailActivity) mContext).getTvMinPrice().setText("保证金不足");
            } else {
                // In this customization, status 6 masks the header price with "***" while still
                // showing the start price.
                if (CustomizedConfigHelp.isDaChangHangCustomization(mContext) && auctionTimeStatus == 6) {
                    tvStartPrice.setVisibility(View.GONE);
                    tvPriceUnit.setTextSize(15);
                    tvPriceUnit.setText("***");
                    tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                } else {
                    tvStartPrice.setVisibility(View.VISIBLE);
                    // The ticker rolls to the new text only when isAnimation is true; otherwise
                    // the text is set directly.
                    tvStartPrice.setText(currentPrice, isAnimation);
                    tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                    tvPriceUnit.setText("万");
                    tvPriceUnit.setTextSize(24);
                }


                tvStartingPrice.setVisibility(View.VISIBLE);
                tvStartingPrice.setText(startingPrice);
                tvStartingPriceUnit.setText("万");
                tvStartingPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);

                // The activity's min-price view shows the chosen price with "万" at 20sp, masked
                // the same way for this customization at status 6.
                if (CustomizedConfigHelp.isDaChangHangCustomization(mContext) && auctionTimeStatus == 6) {
                    ((CWAuctionVehicleDetailActivity) mContext).getTvMinPrice().setTextSize(20);
                    ((CWAuctionVehicleDetailActivity) mContext).getTvMinPrice().setText("***");
                } else {
                    ((CWAuctionVehicleDetailActivity) mContext).getTvMinPrice().setTextSize(20);
                    ((CWAuctionVehicleDetailActivity) mContext).getTvMinPrice().setText(currentPrice + "万");
                }

            }
        }

        // 设置倒计时
        private void setTimer(final Context context, final AuctionHeaderViewHolder holder, final CWASDetailComplete item) {
            // Statuses that only show a result leave the activity's intro at this zero text.
            String countDownTimerIntro = "00:00:00";
            holder.tvAuctionStatus.setVisibility(View.VISIBLE);

            // Branches on LocalStatus, while the price block and bottom bar branch on
            // AucitonTimeStatus. computeAuctionStatusAndTimer sets both to the same value.
            switch (item.getLocalStatus()) {
                case 1:
                case 3:
                    // 开始前倒计时
                    holder.rlTimerRoot.setBackgroundColor(context.getResources().getColor(R.color.font_color_tab_select));
                    // Bounds must be set before setCompoundDrawables, which unlike the
                    // intrinsic-bounds variant draws at the drawable's current bounds.
                    drawableTimer.setBounds(0, 0, drawableTimer.getMinimumWidth(), drawableTimer.getMinimumHeight());
                    holder.tvAuctionStatus.setCompoundDrawables(drawableTimer, null, null, null);
                    holder.tvAuctionStatus.setText(item.getLocalStatusName());

                    holder.llTimerToday.setVisibility(View.VISIBLE);
                    holder.llTimer.setVisibility(View.GONE);
                    holder.llTimerText.setVisibility(View.GONE);

                    String ItemViewTimeStatusIntroHead = null;
                    // Types 3 and 4 at status 3 get the expected-start prefix. Every other case
                    // gets the remaining prefix under a day and no prefix otherwise, since
                    // LocalSecondsName then already holds an absolute time.
                    if ((item.getAuctionType() != 3 && item.getAuctionType() != 4) || item.getLocalStatus() != 3) {
                        // 默认是秒计时器，如果超过一天显示为具体时间
                        long CountDown = item.getLocalSeconds() * 1000;
                        // 天数
                        long days = CountDown / (1000 * 60 * 60 * 24);
                        if (days < 1) {
                            ItemViewTimeStatusIntroHead = "剩余";
                            holder.tvTimerToday1.setVisibility(View.VISIBLE);
                            holder.tvTimerToday1.setText("剩余");
                        } else {
                            holder.tvTimerToday1.setVisibility(View.GONE);
                        }
                    } else {
                        ItemViewTimeStatusIntroHead = "预计";
                        holder.tvTimerToday1.setVisibility(View.VISIBLE);
                        holder.tvTimerToday1.setText("预计");
                    }
                    holder.tvTimerToday2.setText(item.getLocalSecondsName());
                    holder.tvTimerToday3.setText("开始");

                    ((CWAuctionVehicleDetailActivity) mContext).getTvIntro().setText(Utils.toString(ItemViewTimeStatusIntroHead) + Utils.toString(item.getLocalSecondsName()) + Utils.toString("开始"));
                    ((CWAuctionVehicleDetailActivity) mContext).getTvIntro().setTextColor(mContext.getResources().getColor(R.color.font_color_tab_select));
                    break;
                case 2:
                case 4:
                    // 结束前倒计时
                    if (item.getLocalSeconds() > 30) {
                        holder.rlTimerRoot.setBackgroundColor(context.getResources().getColor(R.color.font_color_gree));
                    } else {
                        holder.rlTimerRoot.setBackgroundColor(context.getResources().getColor(R.color.bg_orange));
                    }
                    drawableTimer.setBounds(0, 0, drawableTimer.getMinimumWidth(), drawableTimer.getMinimumHeight());
                    holder.tvAuctionStatus.setCompoundDrawables(drawableTimer, null, null, null);
                    holder.tvAuctionStatus.setText(item.getLocalStatusName());
                    // 默认是秒计时器，如果超过一天显示为具体时间
                    long aucitoningCountDown = item.getLocalSeconds() * 1000;
                    // 天数
                    long aucitoningDays = aucitoningCountDown / (1000 * 60 * 60 * 24);
                    if (aucitoningDays < 1) {
                        holder.llTimerToday.setVisibility(View.GONE);
                        holder.llTimer.setVisibility(View.VISIBLE);
                        holder.llTimerText.setVisibility(View.GONE);

                        countDownTimerIntro = "剩余";
                        // LocalSecondsName is split on ":". For example, "01:23:45" fills 01, 23
                        // and 45 and sets the activity intro to "剩余01时23分45秒". With fewer than
                        // three parts, the digits keep their old text and the intro is left as it
                        // was.
                        String[] number = Utils.toString(item.getLocalSecondsName()).split(":");
                        if (number.length >= 3) {
                            holder.tvTimerIntro.setText("剩余");
                            holder.tvTimerHour.setText(number[0]);
                            holder.tvTimerMinute.setText(number[1]);
                            holder.tvTimerSeconds.setText(number[2]);

                            countDownTimerIntro = "剩余" + number[0] + "时" + number[1] + "分" + number[2] + "秒";
                            ((CWAuctionVehicleDetailActivity) mContext).getTvIntro().setText(countDownTimerIntro);
                        }

                    } else {
                        // A day or more shows the absolute end time with the end suffix in the
                        // single-line row.
                        holder.llTimerToday.setVisibility(View.VISIBLE);
                        holder.llTimer.setVisibility(View.GONE);
                        holder.llTimerText.setVisibility(View.GONE);

                        countDownTimerIntro = item.getLocalSecondsName() + "结束";
                        holder.tvTimerToday1.setVisibility(View.GONE);
                        holder.tvTimerToday2.setText(item.getLocalSecondsName());
                        holder.tvTimerToday3.setText("结束");

                        ((CWAuctionVehicleDetailActivity) mContext).getTvIntro().setText(countDownTimerIntro);
                    }
                    ((CWAuctionVehicleDetailActivity) mContext).getTvIntro().setTextColor(mContext.getResources().getColor(R.color.font_color_orange));
                    break;
                // Statuses 5 to 8 show a two-part result text in the text row and reset the
                // activity intro to the zero text. Statuses 6 and 8 draw the same way.
                case 5:
                    // 结标处理中
                    holder.rlTimerRoot.setBackgroundColor(context.getResources().getColor(R.color.bg_orange));
                    drawableResult.setBounds(0, 0, drawableResult.getMinimumWidth(), drawableResult.getMinimumHeight());
                    holder.tvAuctionStatus.setCompoundDrawables(drawableResult, null, null, null);
                    holder.tvAuctionStatus.setText(item.getLocalStatusName());

                    holder.llTimerToday.setVisibility(View.GONE);
                    holder.llTimer.setVisibility(View.GONE);
                    holder.llTimerText.setVisibility(View.VISIBLE);

                    holder.tvTimerText1.setText("已结束");
                    holder.tvTimerText2.setText(" 结标处理中");

                    countDownTimerIntro = "00:00:00";
                    ((CWAuctionVehicleDetailActivity) mContext).getTvIntro().setText(countDownTimerIntro);
                    ((CWAuctionVehicleDetailActivity) mContext).getTvIntro().setTextColor(mContext.getResources().getColor(R.color.font_color_tab_select));
                    break;
                case 7:
                    // 已中标
                    holder.rlTimerRoot.setBackgroundColor(context.getResources().getColor(R.color.font_color_gree));
                    drawableResult.setBounds(0, 0, drawableResult.getMinimumWidth(), drawableResult.getMinimumHeight());
                    holder.tvAuctionStatus.setCompoundDrawables(drawableResult, null, null, null);
                    holder.tvAuctionStatus.setText(item.getLocalStatusName());

                    holder.llTimerToday.setVisibility(View.GONE);
                    holder.llTimer.setVisibility(View.GONE);
                    holder.llTimerText.setVisibility(View.VISIBLE);

                    holder.tvTimerText1.setText("恭喜您！");
                    holder.tvTimerText2.setText(" 已中标");

                    countDownTimerIntro = "00:00:00";
                    ((CWAuctionVehicleDetailActivity) mContext).getTvIntro().setText(countDownTimerIntro);
                    ((CWAuctionVehicleDetailActivity) mContext).getTvIntro().setTextColor(mContext.getResources().getColor(R.color.font_color_tab_select));
                    break;
                case 6:
                    // 未中标
                    holder.rlTimerRoot.setBackgroundColor(context.getResources().getColor(R.color.font_color_tab_select));
                    drawableResult.setBounds(0, 0, drawableResult.getMinimumWidth(), drawableResult.getMinimumHeight());
                    holder.tvAuctionStatus.setCompoundDrawables(drawableResult, null, null, null);
                    holder.tvAuctionStatus.setText(item.getLocalStatusName());

                    holder.llTimerToday.setVisibility(View.GONE);
                    holder.llTimer.setVisibility(View.GONE);
                    holder.llTimerText.setVisibility(View.VISIBLE);

                    holder.tvTimerText1.setText("已结束");
                    holder.tvTimerText2.setText(" 您未中标");

                    countDownTimerIntro = "00:00:00";
                    ((CWAuctionVehicleDetailActivity) mContext).getTvIntro().setText(countDownTimerIntro);
                    ((CWAuctionVehicleDetailActivity) mContext).getTvIntro().setTextColor(mContext.getResources().getColor(R.color.font_color_tab_select));
                    break;
                case 8:
                    // 未中标
                    holder.rlTimerRoot.setBackgroundColor(context.getResources().getColor(R.color.font_color_tab_select));
                    drawableResult.setBounds(0, 0, drawableResult.getMinimumWidth(), drawableResult.getMinimumHeight());
                    holder.tvAuctionStatus.setCompoundDrawables(drawableResult, null, null, null);
                    holder.tvAuctionStatus.setText(item.getLocalStatusName());

                    holder.llTimerToday.setVisibility(View.GONE);
                    holder.llTimer.setVisibility(View.GONE);
                    holder.llTimerText.setVisibility(View.VISIBLE);

                    holder.tvTimerText1.setText("已结束");
                    holder.tvTimerText2.setText(" 您未中标");

                    countDownTimerIntro = "00:00:00";
                    ((CWAuctionVehicleDetailActivity) mContext).getTvIntro().setText(countDownTimerIntro);
                    ((CWAuctionVehicleDetailActivity) mContext).getTvIntro().setTextColor(mContext.getResources().getColor(R.color.font_color_tab_select));
                    break;
                // Unknown statuses hide all three timer rows and show only the status name.
                default:
                    // 默认
                    holder.rlTimerRoot.setBackgroundColor(context.getResources().getColor(R.color.font_color_tab_select));
                    drawableResult.setBounds(0, 0, drawableResult.getMinimumWidth(), drawableResult.getMinimumHeight());
                    holder.tvAuctionStatus.setCompoundDrawables(drawableResult, null, null, null);
                    holder.tvAuctionStatus.setText(item.getLocalStatusName());

                    holder.llTimerToday.setVisibility(View.GONE);
                    holder.llTimer.setVisibility(View.GONE);
                    holder.llTimerText.setVisibility(View.GONE);

                    countDownTimerIntro = "00:00:00";
                    ((CWAuctionVehicleDetailActivity) mContext).getTvIntro().setText(countDownTimerIntro);
                    ((CWAuctionVehicleDetailActivity) mContext).getTvIntro().setTextColor(mContext.getResources().getColor(R.color.font_color_tab_select));
                    break;
            }

        }

        // 设置底部
        public void setBootom(final Context context, CWASDetailComplete item) {
            // The bottom bar belongs to the activity, not the header, which is another reason the
            // context must be CWAuctionVehicleDetailActivity.
            LinearLayout llBootom = ((CWAuctionVehicleDetailActivity) mContext).getLlBootom();
            TextView tvBottomFirst = ((CWAuctionVehicleDetailActivity) mContext).getTvBottomFirst();
            TextView tvBottomSecond = ((CWAuctionVehicleDetailActivity) mContext).getTvBottomSecond();
            TextView tvBottomThird = ((CWAuctionVehicleDetailActivity) mContext).getTvBottomThird();
            View viewSecondLine = ((CWAuctionVehicleDetailActivity) mContext).getViewSecondLine();

            llBootom.setVisibility(View.VISIBLE);
            // Branches on AucitonTimeStatus, so a status changed by computeAuctionStatusAndTimer
            // takes effect here on the next draw.
            switch (item.getAucitonTimeStatus()) {
                case 1:
                    setBottomWeight(tvBottomFirst, tvBottomSecond, tvBottomThird, 1f, 1f, 1f);
                    // With deposit status 0, the button is a grey wait label that cannot be
                    // clicked. Statuses 1 to 3 make it clickable and put the deposit text in it;
                    // any other deposit status leaves its text and colours as they were.
                    if (item.getDepositStatus() == 0) {
                        tvBottomThird.setClickable(false);
                        tvBottomThird.setText("等待开始");
                        tvBottomThird.setTextColor(context.getResources().getColor(R.color.pure_white));
                        tvBottomThird.setBackgroundColor(context.getResources().getColor(R.color.font_color_tab_select));

                    } else if (item.getDepositStatus() == 1
                            || item.getDepositStatus() == 2
                            || item.getDepositStatus() == 3
                    ) {
                        //保证金状态1、2、3：显示参与按钮及保证金提示
                        tvBottomThird.setClickable(true);
                        tvBottomThird.setTextColor(context.getResources().getColor(R.color.pure_white));
                        tvBottomThird.setBackgroundColor(context.getResources().getColor(R.color.font_color_orange));
                        // Spans 0 to 4 cover the four-character label at 14sp. Index 4 is the line
                        // break, and from 5 to the end, the bracketed deposit text is drawn at
                        // 10sp.
                        Spannable spannable = new SpannableString("参与投标\n（" + item.getDepositBtnText() + "）");
                        spannable.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 14)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//字号
                        spannable.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 10)), 5, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//字号
                        tvBottomThird.setText(spannable);
                    }
                    tvBottomFirst.setVisibility(View.GONE);
                    tvBottomSecond.setVisibility(View.GONE);
                    tvBottomThird.setVisibility(View.VISIBLE);
                    viewSecondLine.setVisibility(View.GONE);
                    break;
                case 2:
                    setBottomWeight(tvBottomFirst, tvBottomSecond, tvBottomThird, 1f, 1f, 1f);
                    if (item.getDepositStatus() == 0) {
                        // With deposit status 0, the bid button is clickable and orange only while
                        // the remaining bid count is above 0, but its text is set either way.
                        if (item.getApBidPriceSurplusCount() > 0) {//剩余可出价次数大于0时可点击
                            tvBottomThird.setClickable(true);
                            tvBottomThird.setTextColor(context.getResources().getColor(R.color.pure_white));
                            tvBottomThird.setBackgroundColor(context.getResources().getColor(R.color.font_color_orange));
                        } else {
                            tvBottomThird.setClickable(false);
                            tvBottomThird.setTextColor(context.getResources().getColor(R.color.pure_white));
                            tvBottomThird.setBackgroundColor(context.getResources().getColor(R.color.font_color_tab_select));
                        }

                        tvBottomThird.setText("我要出价");
                    } else if (item.getDepositStatus() == 1
                            || item.getDepositStatus() == 2
                            || item.getDepositStatus() == 3) {
                        tvBottomThird.setClickable(true);
                        tvBottomThird.setTextColor(context.getResources().getColor(R.color.pure_white));
                        tvBottomThird.setBackgroundColor(context.getResources().getColor(R.color.font_color_orange));
                        Spannable spannable = new SpannableString("参与投标\n（" + item.getDepositBtnText() + "）");
                        spannable.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 14)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//字号
                        spannable.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 10)), 5, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//字号
                        tvBottomThird.setText(spannable);
                    }
                    tvBottomFirst.setVisibility(View.GONE);
                    tvBottomSecond.setVisibility(View.GONE);
                    tvBottomThird.setVisibility(View.VISIBLE);
                    viewSecondLine.setVisibility(View.GONE);
                    break;
                case 3:
                    setBottomWeight(tvBottomFirst, tvBottomSecond, tvBottomThird, 1f, 1f, 1f);
                    // For status 3, deposit statuses outside 0 to 3 change only the weights;
                    // visibility and text stay from the last draw.
                    if (item.getDepositStatus() == 0) {
                        tvBottomThird.setClickable(false);
                        tvBottomThird.setText("等待开始");
                        tvBottomThird.setTextColor(context.getResources().getColor(R.color.pure_white));
                        tvBottomThird.setBackgroundColor(context.getResources().getColor(R.color.font_color_tab_select));
                        tvBottomFirst.setVisibility(View.GONE);
                        tvBottomSecond.setVisibility(View.GONE);
                        tvBottomThird.setVisibility(View.VISIBLE);
                        viewSecondLine.setVisibility(View.GONE);
                    } else if (item.getDepositStatus() == 1
                            || item.getDepositStatus() == 2
                            || item.getDepositStatus() == 3
                    ) {
                        //保证金状态1、2、3：显示参与按钮及保证金提示
                        tvBottomThird.setClickable(true);
                        tvBottomThird.setTextColor(context.getResources().getColor(R.color.pure_white));
                        tvBottomThird.setBackgroundColor(context.getResources().getColor(R.color.font_color_orange));
                        Spannable spannable = new SpannableString("参与竞价\n（" + item.getDepositBtnText() + "）");
                        spannable.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 14)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//字号
                        spannable.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 10)), 5, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//字号
                        tvBottomThird.setText(spannable);

                        tvBottomFirst.setVisibility(View.GONE);
                        tvBottomSecond.setVisibility(View.GONE);
                        tvBottomThird.setVisibility(View.VISIBLE);
                        viewSecondLine.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    setBottomWeight(tvBottomFirst, tvBottomSecond, tvBottomThird, 1f, 1f, 1f);
                    if (item.getDepositStatus() == 0) {
                        tvBottomFirst.setClickable(true);
                        tvBottomSecond.setClickable(true);
                        tvBottomThird.setClickable(true);

                        tvBottomFirst.setText("出价记录");
                        // A value of 1 means a robot bid is set, so the middle button offers to
                        // cancel it, with a darker blue background.
                        if (item.getIsBtnRobotDisabled() == 1) {
                            //机器人出价已设置，显示取消
                            tvBottomSecond.setText("取消机器人出价");
                            tvBottomSecond.setBackgroundColor(context.getResources().getColor(R.color.font_color_blue_2));
                        } else {
                            //机器人出价未设置
                            tvBottomSecond.setText("机器人出价");
                            tvBottomSecond.setBackgroundColor(context.getResources().getColor(R.color.font_color_blue));
                        }

                        tvBottomThird.setText("我要出价");

                        tvBottomFirst.setTextColor(context.getResources().getColor(R.color.font_color_tab_select));
                        tvBottomSecond.setTextColor(context.getResources().getColor(R.color.pure_white));
                        tvBottomThird.setTextColor(context.getResources().getColor(R.color.pure_white));

                        tvBottomFirst.setBackgroundColor(context.getResources().getColor(R.color.disable_lighter_gray));
                        tvBottomThird.setBackgroundColor(context.getResources().getColor(R.color.font_color_orange));

                        tvBottomFirst.setVisibility(View.VISIBLE);
                        tvBottomSecond.setVisibility(View.VISIBLE);
                        tvBottomThird.setVisibility(View.VISIBLE);
                        viewSecondLine.setVisibility(View.GONE);
                    } else if (item.getDepositStatus() == 1
                            || item.getDepositStatus() == 2
                            || item.getDepositStatus() == 3) {
                        tvBottomThird.setClickable(true);
                        tvBottomThird.setTextColor(context.getResources().getColor(R.color.pure_white));
                        tvBottomThird.setBackgroundColor(context.getResources().getColor(R.color.font_color_orange));
                        Spannable spannable = new SpannableString("参与竞价\n（" + item.getDepositBtnText() + "）");
                        spannable.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 14)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//字号
                        spannable.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 10)), 5, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//字号
                        tvBottomThird.setText(spannable);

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
                    // Ended statuses show one disabled bid button for type 2. Other types show
                    // three disabled buttons and the divider.
                    if (item.getAuctionType() == 2) {
                        setBottomWeight(tvBottomFirst, tvBottomSecond, tvBottomThird, 1f, 1f, 1f);
                        tvBottomThird.setClickable(false);
                        tvBottomThird.setText("我要出价");
                        tvBottomThird.setTextColor(context.getResources().getColor(R.color.pure_white));
                        tvBottomThird.setBackgroundColor(context.getResources().getColor(R.color.font_color_tab_select));

                        tvBottomFirst.setVisibility(View.GONE);
                        tvBottomSecond.setVisibility(View.GONE);
                        tvBottomThird.setVisibility(View.VISIBLE);
                        viewSecondLine.setVisibility(View.GONE);
                    } else {
                        // Weights of 2, 1 and 1 give the first button half of the bar and the
                        // other two a quarter each.
                        setBottomWeight(tvBottomFirst, tvBottomSecond, tvBottomThird, 2f, 1f, 1f);
                        tvBottomFirst.setClickable(false);
                        tvBottomSecond.setClickable(false);
                        tvBottomThird.setClickable(false);
                        tvBottomFirst.setText("出价记录");
                        tvBottomSecond.setText("机器人出价");
                        tvBottomThird.setText("出价");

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
                default:
                    break;
            }
        }

        // 设置底部按钮的权重
        private void setBottomWeight(TextView tvBottomFirst, TextView tvBottomSecond, TextView tvBottomThird, float weight1, float weight2, float weight3) {
            // Each button must sit in a LinearLayout, since its layout params are cast to
            // LinearLayout.LayoutParams. setLayoutParams is called again so the changed weight
            // triggers a new layout.
            LinearLayout.LayoutParams firstParams = (LinearLayout.LayoutParams) tvBottomFirst.getLayoutParams();
            firstParams.weight = weight1;
            tvBottomFirst.setLayoutParams(firstParams);
            LinearLayout.LayoutParams secondParams = (LinearLayout.LayoutParams) tvBottomSecond.getLayoutParams();
            secondParams.weight = weight2;
            tvBottomSecond.setLayoutParams(secondParams);
            LinearLayout.LayoutParams thirdParams = (LinearLayout.LayoutParams) tvBottomThird.getLayoutParams();
            thirdParams.weight = weight3;
            tvBottomThird.setLayoutParams(thirdParams);
        }

        /**
         * Cancels and drops the shared timer. A second call does nothing, because the field is
         * null by then.
         */
        public void release() {
            if (countDownTimer != null) {
                try {
                    countDownTimer.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                countDownTimer = null;
            }
        }

        /**
         * 竞买计时器
         * 倒计时控制，精度为 1 秒，在 onTick() 中更新车源剩余时间和界面，
         * 计时结束后重新计算状态
         */
        private class CusCountDownTimer extends CountDownTimer {
            /**
             * The item is changed in place on every tick, so other code reading it sees the live
             * remaining seconds.
             */
            private CWASDetailComplete car;
            private AuctionHeaderViewHolder holder;

            public CusCountDownTimer(AuctionHeaderViewHolder holder, CWASDetailComplete car, long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
                this.holder = holder;
                this.car = car;
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // 更新car.LocalSeconds、car.LocalSecondsName
                car.setLocalSeconds(millisUntilFinished / 1000);
                Log.i("CusCountDownTimerAAAA", "onTick: LocalStatus:" + car.getLocalStatus() + " LocalSeconds:" + car.getLocalSeconds());
                // 默认是秒计时器，如果超过一天显示为具体时间
                long CountDown = car.getLocalSeconds() * 1000;
                long days = CountDown / (1000 * 60 * 60 * 24);
                // The countdown text is rebuilt only under a day and while the countdown is
                // enabled. Otherwise the absolute time text set by computeAuctionStatusAndTimer
                // stays.
                if (days < 1 && !car.isDisableCountDownTimer()) {
                    String mCurTimeSeconds = DateUtil.convertToTimeSeconds(CountDown, days);
                    car.setLocalSecondsName(mCurTimeSeconds);
                }

                // All three parts are redrawn every second, including new click listeners on the
                // fee rows.
                setTimer(mContext, holder, car);//更新车辆信息中的倒计时
                updatePriceInfo(mContext, holder, car);
                setBootom(mContext, car);
            }

            @Override
            public void onFinish() {
                Log.i("CusCountDownTimerAAAA", "onFinish: LocalStatus:" + car.getLocalStatus() + " LocalSeconds:" + car.getLocalSeconds());
                //计时结束，重新计算状态并刷新界面，需要时继续计时
                computeAuctionStatusAndTimer(holder, car);
                setTimer(mContext, holder, car);//更新车辆信息中的倒计时
                updatePriceInfo(mContext, holder, car);
                setBootom(mContext, car);
                Log.i("CusCountDownTimerAAAA", "onFinish2: LocalStatus:" + car.getLocalStatus() + " LocalSeconds:" + car.getLocalSeconds());
                // Restart only while the countdown is enabled and either seconds remain or the
                // status is 4. Status 4 restarts even at zero seconds. In that case the timer runs
                // for at least one tick, so the status is computed again a second later.
                if (!car.isDisableCountDownTimer()) {
                    if (car.getLocalStatus() == 4 || car.getLocalSeconds() > 0) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        countDownTimer = new CusCountDownTimer(holder, car, Math.max(car.getLocalSeconds() * 1000, 1000), 1000);
                        countDownTimer.start();
                        return;
                    }
                }
                // 倒计时结束：类型3、4按设置自动跳转到下一辆车，其他类型通知结束
                if (car.getAuctionType() == 3 || car.getAuctionType() == 4) {
                    // The jump needs the flag on, no seconds left and AucitonTimeStatus of 4 or
                    // more. A type 3 or 4 item that fails any of these gets no notice at all.
                    if (isAutoJumpNextOfCJP
                            && car.getLocalSeconds() <= 0
                            && (car.getAuctionType() == 3 || car.getAuctionType() == 4)
                            && car.getAucitonTimeStatus() >= 4) {
                        if (mActionListener != null) {
                            Log.i("CusCountDownTimerAAAA", "onFinish3: LocalStatus:" + car.getLocalStatus() + " LocalSeconds:" + car.getLocalSeconds() + " toNextCarOfCJP");
                            mActionListener.toNextCarOfCJP(car);
                        }

                    }
                } else {
                    // Every other auction type reports the end through toFinish, whatever the
                    // auto-jump flag is.
                    if (mActionListener != null) {
                        Log.i("CusCountDownTimerAAAA", "onFinish3: LocalStatus:" + car.getLocalStatus() + " LocalSeconds:" + car.getLocalSeconds() + " toNextCarOfCJP");
                        mActionListener.toFinish(car);
                    }
                }
            }
        }
    }


    /**
     * Callbacks the header sends to its host: next car after the countdown for types 3 and 4, a
     * tap on the bidding instructions, and the end of the countdown for other types. Each gets the
     * item that the header shows.
     */
    public interface ActionListener {
        //下一辆车
        void toNextCarOfCJP(CWASDetailComplete item);

        //竞价说明
        void toBiddingIntro(CWASDetailComplete item);

        //倒计时结束
        void toFinish(CWASDetailComplete item);

    }
}
