/*
 * Binds a multi-type RecyclerView list that mixes auction vehicles with home-page header, footer
 * and empty-state blocks. The constructor maps each integer item type to a layout, and convert
 * dispatches on the holder's view type to a small binder class for that type. Vehicle rows (type
 * 1) and grid cells (type 9) are wrapped in TViewHolder or TGridViewHolder, which fill the level,
 * picture, title, follow button, countdown mask, price ticker and, for rows, action buttons.
 * convert caches the BaseViewHolders of those two types in mViewHolders, so notifyData can later
 * re-run just the timer and price updates without a full rebind. Header clicks are registered
 * through addOnClickListener for the adapter's child-click listener, while the follow button calls
 * the auction service directly and flips the item's collect flag after the server answers.
 */
package com.beldetor.business.adapter.auction;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionVIPApplyActivity;
import com.beldetor.business.activity.auction.CWAuctionVIPVehicleActivity;
import com.beldetor.business.activity.auction.CWHistoryDealVehicleActivity;
import com.beldetor.business.activity.common.CWCommonWebActivity;
import com.beldetor.business.activity.common.CommonX5WebActivity;
import com.beldetor.business.activity.common.FlowLayoutManager;
import com.beldetor.business.activity.helpsell.CWHelpSellActivity;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.activity.home.CWToolServiceActivity;
import com.beldetor.business.activity.user.CWBrowsingHistoryCarActivity;
import com.beldetor.business.activity.user.CWCertificationApplicationActivity;
import com.beldetor.business.activity.user.CWCertificationAuditActivity;
import com.beldetor.business.activity.user.CWFocusCarActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.dto.auction.CWDealerCollectionFollowRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue;
import com.beldetor.business.entity.common.CWIndexShortcutModel;
import com.beldetor.business.entity.home.InstitutionMobileGetDetailV2;
import com.beldetor.business.entity.home.InstitutionMobileGetDetailV3;
import com.beldetor.business.entity.home.InstitutionMobileGetDetailV3HotBrand;
import com.beldetor.business.entity.home.InstitutionMobileGetDetailV3HotPrice;
import com.beldetor.business.entity.home.SessionFilterModel;
import com.beldetor.business.util.CWAuctionRecordUtils;
import com.beldetor.business.util.CWVehicleListener;
import com.beldetor.business.util.GoProtocolProcessUtils;
import com.beldetor.business.util.UmengUtils;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.html.local.impl.AuctionHtmlModel;
import com.beldetor.business.util.html.local.impl.HtmlModel;
import com.beldetor.business.util.html.local.impl.WorkHtmlModel;
import com.beldetor.business.util.ui.CWUpDownTextView;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.business.view.CustomImageSpan;
import com.beldetor.business.view.countdownview.CountdownView;
import com.beldetor.business.view.randnumber.TickerUtils;
import com.beldetor.business.view.randnumber.TickerView;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.CWCommomDialog;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.CWNoScrollGridView;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 拍卖车辆列表使用的Adapter
 * </pre>
 */
public class CWVehicle2Adapter extends BaseMultiItemQuickAdapter<CWASCarGetPageListComplete, BaseViewHolder> {
    /**
     * Page identifier supplied by the creator. It is sent as the follow request's source type, and
     * the value 21 suppresses the lead/lag badge and the row's own-bid text in updatePriceInfo.
     */
    private int pageSource;
    /**
     * BaseViewHolders that convert bound as type 1 or type 9 vehicle items. Each is added at most
     * once, because contains is checked first, and nothing in this class removes entries.
     * RecyclerView reuses holders, so the list grows with the number of holders created, not with
     * the number of items. notifyData re-reads each holder's current adapter position rather than
     * remembering the item it was first bound to.
     */
    public List<Object> mViewHolders = new ArrayList<>();
    /**
     * Character set shared by every price TickerView, so that digit changes animate through
     * currency characters. Being static, it is built once and shared by all adapter instances.
     */
    private static final char[] CURRENCY_LIST = TickerUtils.getDefaultListForUSCurrency();
    /**
     * Consulted by updatePriceInfo only when the isGuangHuiCustomization rule does not apply. True
     * shows the item's own getBriceStatus as the lead/lag badge; the default false hides the badge
     * on that path.
     */
    private boolean showBriceStatusOfVehicleItem = false;

    /**
     * Used by both holder wrappers' followAction to send follow and unfollow requests.
     */
    private CWAuctionService auctionService;
    private LoadingDialog progressDialog;
    private CWUserInfoService userInfoService;
    /**
     * Constructor context. Grid binding, headers 8, 13 and 14, login checks and shortcut clicks
     * cast it to Activity, so the adapter has to be created with an Activity when those item types
     * are present.
     */
    Context mContext;
    private CWAuctionRecordUtils recordUtils;

    /**
     * Registers a layout for each of the fourteen item types before any binding happens. The base
     * adapter picks the layout from each item's getItemType(), so items must carry one of these
     * type numbers. Services and the context are stored here for the inner binders to use later.
     */
    public CWVehicle2Adapter(Context context, List<CWASCarGetPageListComplete> data, int pageSource) {
        super(data);
        addItemType(1, R.layout.cw_item_vehicle2);
        addItemType(9, R.layout.cw_item_vehicle_grid);
        addItemType(3, R.layout.cw_item_private_custom_header);
        addItemType(4, R.layout.cw_item_private_custom_footer);
        addItemType(5, R.layout.cw_item_home_header_of_special);
        addItemType(8, R.layout.cw_item_home_header_of_normal);
        addItemType(13, R.layout.cw_item_home_header_of_fengtian);
        addItemType(14, R.layout.cw_item_home_header_of_penglong);
        addItemType(12, R.layout.cw_item_home_header_title_of_normal);
        addItemType(11, R.layout.cw_item_home_header_hotcar_of_normal);
        addItemType(6, R.layout.cw_item_home_footer_of_special);
        addItemType(10, R.layout.cw_item_home_footer_of_normal);
        addItemType(7, R.layout.cw_item_home_vehicle_none);
        addItemType(2, R.layout.cw_item_auction_search_dingyue);
        mContext = context;
        auctionService = ServiceUtils.getService(mContext, CWAuctionService.class);
        progressDialog = Utils.createProgressDialog(mContext, "加载中...");
        userInfoService = ServiceUtils.getService(context, CWUserInfoService.class);
        recordUtils = new CWAuctionRecordUtils(mContext);
        this.pageSource = pageSource;
    }

    /**
     * Changes which source the fallback lead/lag badge uses. Nothing here triggers a rebind, so
     * only rows bound or refreshed after the call show the change.
     */
    public void setShowBriceStatusOfVehicleItem(boolean showBriceStatusOfVehicleItem) {
        this.showBriceStatusOfVehicleItem = showBriceStatusOfVehicleItem;
    }

    /**
     * When true, the list row (type 1) hides its whole follow block. The grid cell never reads
     * this flag.
     */
    public boolean hiddenLikeOfMandatory = false;

    public void setHiddenLikeOfMandatory(boolean hiddenLikeOfMandatory) {
        this.hiddenLikeOfMandatory = hiddenLikeOfMandatory;
    }

    /**
     * 刷新已缓存的holder中车辆的计时与价格信息
     */
    public void notifyData() {
        // Refreshes only the countdown and price views of cached vehicle holders, leaving
        // everything else as last bound. Null entries, non-BaseViewHolder entries and holders
        // whose live position falls outside the data are skipped, as are items without a positive
        // auction id. A new wrapper is built for every refresh; this works because the wrappers
        // hold nothing beyond view references taken from the holder.
        for (int i = 0; i < mViewHolders.size(); i++) {
            if (mViewHolders.get(i) == null)
                continue;
            if (!(mViewHolders.get(i) instanceof BaseViewHolder))
                continue;

            BaseViewHolder viewHolder = (BaseViewHolder) mViewHolders.get(i);
            // getAdapterPosition returns -1 (NO_POSITION) for a holder that is not currently
            // bound, and the lower bound rejects it. The upper bound guards against the data
            // having shrunk since the holder was last bound.
            int position = viewHolder.getAdapterPosition();
            if (position < 0 || position >= getData().size())
                continue;

            // The item is read at the holder's current position, so a recycled holder that now
            // shows a different car refreshes with that car's data.
            CWASCarGetPageListComplete object = getItem(position);
            if (object == null || object.getAuctionItemID() <= 0)
                continue;

            // Branches on the item's type. Items of any type other than 1 or 9 are left untouched
            // here.
            if (object.getItemType() == 1) {
                CWVehicle2Adapter.TViewHolder holder = new CWVehicle2Adapter.TViewHolder(viewHolder);
                holder.updateTimer(holder, object);
                holder.updatePriceInfo(holder, object);
            } else if (object.getItemType() == 9) {
                CWVehicle2Adapter.TGridViewHolder holder = new CWVehicle2Adapter.TGridViewHolder(viewHolder);
                holder.updateTimer(holder, object);
                holder.updatePriceInfo(holder, object);
            }
        }
    }

    /**
     * Called by the base adapter for each bound position, and dispatches on the holder's view
     * type. Header and footer binder classes keep no state, so a throwaway instance per bind is
     * enough. The two vehicle types additionally register their holder for notifyData.
     */
    @Override
    protected void convert(BaseViewHolder holder, CWASCarGetPageListComplete item) {
        switch (holder.getItemViewType()) {
            case 1:
                // convert runs again every time a recycled holder is bound to a new position, so
                // the contains check keeps only one cache entry per holder.
                boolean contains = mViewHolders.contains(holder);
                if (!contains) {
                    mViewHolders.add(holder);
                }
                // Debug log of the car id and the cache size. The value printed after 'contains:'
                // is true when the holder has just been added to the cache.
                Log.i("CWAuctionVehicleAdapter", "AuctionItemID:" + item.getAuctionItemID() + " contains:" + (!contains ? "true" : "false") + " holder:" + holder.toString() + " Size:" + mViewHolders.size());

                TViewHolder tViewHolder = new TViewHolder(holder);
                tViewHolder.bind(tViewHolder, item);
                // Set after bind, because bind itself never touches viewSplit; the item decides
                // whether the divider under this row is drawn.
                tViewHolder.viewSplit.setVisibility(item.isHiddenVehicleSplitLine() ? View.GONE : View.VISIBLE);
                break;

            case 9:
                boolean contains1 = mViewHolders.contains(holder);
                if (!contains1) {
                    mViewHolders.add(holder);
                }
                Log.i("CWAuctionVehicleAdapter", "AuctionItemID:" + item.getAuctionItemID() + " contains:" + (!contains1 ? "true" : "false") + " holder:" + holder.toString() + " Size:" + mViewHolders.size());
                // Grid cells are cached and bound in the same way, but their layout is not given a
                // divider setting.
                TGridViewHolder tGridViewHolder = new TGridViewHolder(holder);
                tGridViewHolder.bind(tGridViewHolder, item);
                break;

            // Header variants. Each binder reads its data from the item's embedded DTO and
            // registers its own child clicks.
            case 8:
                new HomeHeaderOfNormalHolder().headerBind(holder, item);
                break;
            case 13:
                new HomeHeaderOfFengTianHolder().headerBind(holder, item);
                break;
            case 14:
                new HomeHeaderOfPengLongHolder().headerBind(holder, item);
                break;
            case 12:
                new HomeHeaderTitleOfNormalHolder().headerBind(holder, item);
                break;
            case 11:
                new HomeHeaderHotCarOfNormalHolder().headerBind(holder, item);
                break;
            case 5:
                new HomeHeaderOfSpecialHolder().headerBind(holder, item);
                break;

            // Footers only register a child click on their 'more cars' view. Where the click leads
            // is decided by the adapter's child-click listener.
            case 6:
                holder.addOnClickListener(R.id.tvMoreCars2);
                break;
            case 10:
                holder.addOnClickListener(R.id.tvMoreCars2OfSessionFilter);
                break;

            // Empty-list placeholder. The subtitle visibility and the button text ('去看车' or '去订阅')
            // follow isJiuYuHuiCustomization. The button's action is left to the child-click
            // listener, unlike type 2 below, which navigates by itself.
            case 7:
                holder.setGone(R.id.tvEmptySubTitle, !CustomizedConfigHelp.isJiuYuHuiCustomization(mContext));
                holder.setText(R.id.tvHomeNoneCarGoDingYue, CustomizedConfigHelp.isJiuYuHuiCustomization(mContext) ? "去看车" : "去订阅");
                holder.addOnClickListener(R.id.tvHomeNoneCarGoDingYue);
                break;

            // Empty result placeholder. Its button is wired here with a plain click listener
            // instead of going through addOnClickListener.
            case 2:
                TextView tvEmptySubTitle = holder.getView(R.id.tvEmptySubTitle);
                TextView tvDingYue = holder.getView(R.id.tvDingYue);
                TextView tvTuiJian = holder.getView(R.id.tvTuiJian);
                // The recommendation label is shown only when the item reports that recommended
                // cars exist.
                tvTuiJian.setVisibility(item.isHasRecommendedCars() ? View.VISIBLE : View.GONE);
                tvEmptySubTitle.setVisibility(CustomizedConfigHelp.isJiuYuHuiCustomization(mContext) ? View.GONE : View.VISIBLE);
                tvDingYue.setText(CustomizedConfigHelp.isJiuYuHuiCustomization(mContext) ? "去看车" : "去订阅");
                // Opens the main activity on tab 1 under isJiuYuHuiCustomization and on tab 2
                // otherwise, so the target matches the button text chosen just above.
                tvDingYue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CustomizedConfigHelp.isJiuYuHuiCustomization(mContext)) {
                            Utils.startIntent(mContext, new Intent(mContext, CWMainActivity.class).putExtra("currentId", 1));
                        } else {
                            Utils.startIntent(mContext, new Intent(mContext, CWMainActivity.class).putExtra("currentId", 2));
                        }
                    }
                });
                break;

            // Private custom-search header. The top and bottom split lines follow the item's two
            // flags, and the title and condition tags come from getPrivateCustom(). That value is
            // used without a null check, so every type 3 item must carry it.
            case 3:
                holder.setVisible(R.id.viewTopLine, !item.isHiddenHeaderTopSplitLine());
                View viewBootomLine = holder.getView(R.id.viewBootomLine);
                viewBootomLine.setVisibility(item.isHiddenFooterSplitLine() ? View.GONE : View.VISIBLE);
                holder.setText(R.id.tvName, Utils.toString(item.getPrivateCustom().getTitle()));
                RecyclerView rvTags = holder.getView(R.id.rvTags);
                // A new FlowLayoutManager and tag adapter are created on every bind. A null
                // where-list is replaced by an empty list, so the tag row then renders with no
                // tags.
                FlowLayoutManager flowLayoutManager = new FlowLayoutManager(mContext, false);
                rvTags.setLayoutManager(flowLayoutManager);
                CWPrivateCustomyHeaderAdapter adapter = new CWPrivateCustomyHeaderAdapter(item.getPrivateCustom().getWhereList() == null ? new ArrayList<>() : item.getPrivateCustom().getWhereList(), mContext);
                rvTags.setAdapter(adapter);
                holder.addOnClickListener(R.id.tvEdit);
                holder.addOnClickListener(R.id.ivDel);
                break;

            case 4:
                // For a car count of 12 the label reads '查看全部12辆'. getPrivateFooter() must be
                // non-null on every type 4 item.
                holder.setText(R.id.tvMore, "查看全部" + item.getPrivateFooter().getCarCount() + "辆");
                holder.addOnClickListener(R.id.tvMore);
                break;
        }
    }

    /**
     * Binds the type 5 header from getHomeHeaderOfSpecial(): session counters, a top-right
     * promotional card, a bottom-right subscription or boutique card, and a scrolling notice bar.
     * A null DTO is handled: counts show '--', the top-right card falls back, and the notice shows
     * its placeholder.
     */
    public class HomeHeaderOfSpecialHolder {
        public void headerBind(BaseViewHolder holder, CWASCarGetPageListComplete item) {
            LinearLayout llPubNotice = holder.getView(R.id.llPubNotice);
            ImageView ivPubNotice = holder.getView(R.id.ivPubNotice);
            CWUpDownTextView tvPubNotice = holder.getView(R.id.tvPubNotice);

            InstitutionMobileGetDetailV2 dto = item.getHomeHeaderOfSpecial();
            initSession(holder, dto);
            initDynamicOfRightTop(holder, item.getHomeHeaderOfSpecial());
            initDynamicOfRightBottom(holder, item.getHomeHeaderOfSpecial());

            // The notice bar is hidden under isJiuYuHuiCustomization. Otherwise its icon depends
            // on isGuangHuiCustomization and the bar scrolls through the DTO's notices.
            boolean isJiuYuHuiCustomization = CustomizedConfigHelp.isJiuYuHuiCustomization(mContext);
            llPubNotice.setVisibility(isJiuYuHuiCustomization ? View.GONE : View.VISIBLE);
            if (!isJiuYuHuiCustomization) {
                ivPubNotice.setImageResource(CustomizedConfigHelp.isGuangHuiCustomization(mContext) ? R.mipmap.icon_pub_notice_gh : R.mipmap.icon_pub_notice);
                // A fresh list is built on each bind. With no valid notices, the single
                // placeholder '暂无公告' is used, so the scroller is never handed an empty list.
                List<String> noticeList = new ArrayList<>();
                if (dto != null && Utils.listIsValid(dto.getNoticeList())) {
                    noticeList.addAll(dto.getNoticeList());
                } else {
                    noticeList.add("暂无公告");
                }
                tvPubNotice.setTextList(noticeList);
                tvPubNotice.setTextColor(mContext.getResources().getColor(R.color.font_color_blank));
                tvPubNotice.setTextSize(12);
                // Auto-scroll is started on every bind of this header, after the text list and
                // style have been set.
                tvPubNotice.startAutoScroll();
                holder.addOnClickListener(R.id.llPubNotice);
            }

            // These four child clicks are registered in every customization, including the one
            // where the notice bar is hidden.
            holder.addOnClickListener(R.id.tvWeiBaoRecord);
            holder.addOnClickListener(R.id.tvHistoryRecord);
            holder.addOnClickListener(R.id.llSession);
            holder.addOnClickListener(R.id.tvMoreCars);
        }

        /**
         * Fills the session block according to the customization checks. isJiuYuHuiCustomization
         * shows a fixed title and the success count, with the current-count block hidden. The
         * GuangHui, DaChangHang and ZhiXin checks show only the auction count and hide the
         * cumulative block. Every other build shows both counts.
         */
        private void initSession(BaseViewHolder holder, InstitutionMobileGetDetailV2 dto) {
            LinearLayout llSession = holder.getView(R.id.llSession);
            TextView tvSession = holder.getView(R.id.tvSession);
            LinearLayout llCurrentChengJiao = holder.getView(R.id.llCurrentChengJiao);
            LinearLayout llLeiJiChengJiao = holder.getView(R.id.llLeiJiChengJiao);

            if (CustomizedConfigHelp.isJiuYuHuiCustomization(mContext)) {
                TextView tvPmhCarCount = holder.getView(R.id.tvPmhCarCount);

                // '--' is shown when the DTO is missing; otherwise the count is converted with
                // Utils.toString.
                String pmhCarCount = dto != null ? Utils.toString(dto.getLmpSucCount()) : "--";

                tvSession.setText("经销商豪华精品车专场");
                llCurrentChengJiao.setVisibility(View.GONE);
                tvPmhCarCount.setText(Utils.toString(pmhCarCount));

            } else if (CustomizedConfigHelp.isGuangHuiCustomization(mContext) || CustomizedConfigHelp.isDaChangHangCustomization(mContext) || CustomizedConfigHelp.isZhiXinCustomization(mContext)) {
                tvSession.setText("竞价大厅");
                llCurrentChengJiao.setVisibility(View.VISIBLE);
                llLeiJiChengJiao.setVisibility(View.GONE);
                TextView tvCarNumber = holder.getView(R.id.tvCarNumber);

                String carNumber = dto != null ? Utils.toString(dto.getInstitutionAuctionCount()) : "--";

                tvCarNumber.setText(Utils.toString(carNumber));

            } else {
                tvSession.setText("竞价大厅");
                llCurrentChengJiao.setVisibility(View.VISIBLE);
                llLeiJiChengJiao.setVisibility(View.GONE);
                TextView tvCarNumber = holder.getView(R.id.tvCarNumber);
                TextView tvPmhCarCount = holder.getView(R.id.tvPmhCarCount);

                String carNumber = dto != null ? Utils.toString(dto.getInstitutionAuctionCount()) : "--";
                String pmhCarCount = dto != null ? Utils.toString(dto.getLmpSucCount()) : "--";

                tvCarNumber.setText(Utils.toString(carNumber));
                tvPmhCarCount.setText(Utils.toString(pmhCarCount));
            }
        }

        /**
         * Fills the top-right slot with one of four cards, in priority order: VIP (showType 1 or
         * 2), inquiry service (showType 4), session notice, then the default 'my focus' card.
         * Example: showType 2 with 5 cars today and 3 tomorrow shows '今日5台' and '明日3台'. showType 1
         * shows the invitation text and hides the third row. A null DTO gives the focus card,
         * unless isGuangHuiCustomization is true.
         */
        private void initDynamicOfRightTop(BaseViewHolder holder, InstitutionMobileGetDetailV2 institutionMobileGetDetail) {
            boolean isVipService = false;
            boolean isVipOpened = false;
            int vipTodayCar = 0;
            int vipTomorrowCar = 0;
            boolean isJingGongService = false;
            int jingGongServiceNumber = 0;
            boolean isShowSessionNotice = false;

            isVipService = institutionMobileGetDetail != null && (institutionMobileGetDetail.getShowType() == 1 || institutionMobileGetDetail.getShowType() == 2);
            isJingGongService = institutionMobileGetDetail != null && institutionMobileGetDetail.getShowType() == 4;
            isVipOpened = institutionMobileGetDetail != null && institutionMobileGetDetail.getShowType() == 2;
            vipTodayCar = institutionMobileGetDetail != null ? institutionMobileGetDetail.getVipTodayCar() : 0;
            vipTomorrowCar = institutionMobileGetDetail != null ? institutionMobileGetDetail.getVipTomorrowCar() : 0;
            jingGongServiceNumber = institutionMobileGetDetail != null ? institutionMobileGetDetail.getInquiryCarCount() : 0;

            // isGuangHuiCustomization overrides the server's showType: the VIP and inquiry cards
            // are switched off and the session-notice card is forced, so that build shows neither
            // of the first two cards.
            if (CustomizedConfigHelp.isGuangHuiCustomization(mContext)) {
                isVipService = false;
                isJingGongService = false;
                isShowSessionNotice = true;
            }

            RelativeLayout rlFocusOrVIPOrYGCOrCars = holder.getView(R.id.rlFocusOrVIPOrYGCOrCars);
            TextView tvFirstRowLeft = holder.getView(R.id.tvFirstRowLeft);
            TextView tvSecondRowLeft = holder.getView(R.id.tvSecondRowLeft);
            TextView tvThirdRowLeft = holder.getView(R.id.tvThirdRowLeft);
            // Every branch sets the visibility, background and all three text rows, and replaces
            // the click listener, so a rebound header never keeps the previous card's text or
            // action.
            if (isVipService) {
                rlFocusOrVIPOrYGCOrCars.setVisibility(View.VISIBLE);
                rlFocusOrVIPOrYGCOrCars.setBackgroundResource(R.mipmap.cw_icon_home_vip);
                tvFirstRowLeft.setVisibility(View.VISIBLE);
                tvFirstRowLeft.setText("VIP服务");
                tvSecondRowLeft.setVisibility(View.VISIBLE);
                tvSecondRowLeft.setText(isVipOpened ? "今日" + vipTodayCar + "台" : "诚邀您加入VIP会员");
                tvThirdRowLeft.setVisibility(isVipOpened ? View.VISIBLE : View.GONE);
                tvThirdRowLeft.setText(isVipOpened ? "明日" + vipTomorrowCar + "台" : "");
                rlFocusOrVIPOrYGCOrCars.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goVipActivity(institutionMobileGetDetail);
                    }
                });
            } else if (isJingGongService) {
                rlFocusOrVIPOrYGCOrCars.setVisibility(View.VISIBLE);
                rlFocusOrVIPOrYGCOrCars.setBackgroundResource(R.mipmap.cw_icon_home_yinggeche);
                tvFirstRowLeft.setVisibility(View.VISIBLE);
                tvFirstRowLeft.setText("赢个车");
                tvSecondRowLeft.setVisibility(View.VISIBLE);
                tvSecondRowLeft.setText("当前有" + jingGongServiceNumber + "辆车正在询价");
                tvThirdRowLeft.setVisibility(View.GONE);
                rlFocusOrVIPOrYGCOrCars.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.startIntent(mContext, new Intent(mContext, CWHelpSellActivity.class));
                    }
                });
            } else if (isShowSessionNotice) {
                rlFocusOrVIPOrYGCOrCars.setVisibility(View.VISIBLE);
                rlFocusOrVIPOrYGCOrCars.setBackgroundResource(R.mipmap.cw_icon_home_auction_session_notice);
                tvFirstRowLeft.setVisibility(View.VISIBLE);
                tvFirstRowLeft.setText("场次公示");
                tvSecondRowLeft.setVisibility(View.VISIBLE);
                tvSecondRowLeft.setText("查看当前竞拍场次");
                tvThirdRowLeft.setVisibility(View.GONE);
                rlFocusOrVIPOrYGCOrCars.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The notice page URL is built from the user's group id when the card is
                        // tapped, not when it is bound.
                        int dealerID = UserUtils.getGroupID(mContext);
                        String url = new AuctionHtmlModel(mContext).biddingNotice(Utils.toString(dealerID));
                        Intent intent = new Intent(mContext, CWCommonWebActivity.class).putExtra("url", url).putExtra("isGoneTitle", false);
                        Utils.startIntent(mContext, intent);
                    }
                });
            } else {
                rlFocusOrVIPOrYGCOrCars.setVisibility(View.VISIBLE);
                rlFocusOrVIPOrYGCOrCars.setBackgroundResource(R.mipmap.cw_icon_home_guanzhu);
                tvFirstRowLeft.setVisibility(View.VISIBLE);
                tvFirstRowLeft.setText("我的关注");
                tvSecondRowLeft.setVisibility(View.VISIBLE);
                tvSecondRowLeft.setText("喜欢的车提前关注");
                tvThirdRowLeft.setVisibility(View.GONE);
                rlFocusOrVIPOrYGCOrCars.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The focus list opens only when the login check passes; the click event
                        // is recorded either way.
                        if (UserUtils.doLoginProcess((Activity) mContext, CWLoginActivity.class)) {
                            Utils.startIntent(mContext, new Intent(mContext, CWFocusCarActivity.class).putExtra("type", 0));
                        }
                        UmengUtils.onClickEvent(mContext, "home_GuanZhuDeChe_Click");
                    }
                });
            }
        }

        /**
         * Bottom-right card. Under isJiuYuHuiCustomization it opens a boutique-cars web page.
         * Other builds show the subscription count, e.g. '我的订阅（3）', or '我的订阅（--）' without a DTO,
         * and lead to the main activity's tab 2.
         */
        private void initDynamicOfRightBottom(BaseViewHolder holder, InstitutionMobileGetDetailV2 detail) {
            boolean isJiuYuHuiCustomization = CustomizedConfigHelp.isJiuYuHuiCustomization(mContext);
            LinearLayout llMyDingYueOrCars = holder.getView(R.id.llMyDingYueOrCars);
            TextView tvMyDingYueOrCars = holder.getView(R.id.tvMyDingYueOrCars);
            TextView tvMyDingYueOrCarsIntro = holder.getView(R.id.tvMyDingYueOrCarsIntro);

            if (isJiuYuHuiCustomization) {
                tvMyDingYueOrCars.setText("精品车源");
                tvMyDingYueOrCarsIntro.setText("展厅零售精品车");

                llMyDingYueOrCars.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = new HtmlModel(mContext).getBoutiqueCars();
                        Intent intent = new Intent(mContext, CommonX5WebActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("isGoneTitle", false);
                        mContext.startActivity(intent);
                        UmengUtils.onClickEvent(mContext, "home_PaiMaiHui_Click");
                    }
                });

            } else {
                tvMyDingYueOrCars.setText("我的订阅（" + Utils.toString(detail != null ? Utils.toString(detail.getDingYueCount()) : "--") + "）");
                tvMyDingYueOrCarsIntro.setText("个性化车源订制");

                llMyDingYueOrCars.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Inside the main activity the tab is switched in place. From any other
                        // host a new main activity is started on tab 2.
                        if (mContext instanceof CWMainActivity) {
                            ((CWMainActivity) mContext).chooseTab(2);
                        } else {
                            Utils.startIntent(mContext, new Intent(mContext, CWMainActivity.class).putExtra("currentId", 2));
                        }
                        UmengUtils.onClickEvent(mContext, "home_CheYuanXuQiu_Click");
                    }
                });
            }
        }

        /**
         * Routes a tap on the VIP card by apply status and showType. applyStatus 2 with showType 2
         * opens the VIP vehicle list. applyStatus 2 with any other showType opens the apply screen
         * and passes isAgreeVip. Any other status, or a null DTO, shows a certification dialog.
         * The analytics map records which of the three paths was taken.
         */
        private void goVipActivity(InstitutionMobileGetDetailV2 institutionMobileGetDetail) {
            boolean isVipService = false;
            isVipService = institutionMobileGetDetail != null && institutionMobileGetDetail.getShowType() == 2;
            Map<String, String> maps = new HashMap<>();

            if (institutionMobileGetDetail != null && institutionMobileGetDetail.getApplyStatus() == 2) {
                if (isVipService) {
                    maps.put("value", "进入列表");
                    Utils.startIntent(mContext, new Intent(mContext, CWAuctionVIPVehicleActivity.class));
                } else {
                    maps.put("value", "申请开通");
                    Utils.startIntent(mContext, new Intent(mContext, CWAuctionVIPApplyActivity.class).putExtra("isAgreeVip", institutionMobileGetDetail.getIsAgreeVip()));
                }
            } else {
                maps.put("value", "未认证弹窗");
                // On confirm, the dialog routes by applyStatus: 0 and unrecognised values go to
                // the application screen, 1 to 3 go to the audit screen, and a null DTO goes to
                // the application screen. The close button does nothing beyond closing the dialog.
                CWCommomDialog dialog = new CWCommomDialog(mContext, new CWCommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            if (institutionMobileGetDetail != null) {
                                switch (institutionMobileGetDetail.getApplyStatus()) {
                                    case 0:
                                        Utils.startActivity(mContext, CWCertificationApplicationActivity.class);
                                        break;
                                    case 1:
                                    case 2:
                                    case 3:
                                        Utils.startActivity(mContext, CWCertificationAuditActivity.class);
                                        break;
                                    default:
                                        Utils.startActivity(mContext, CWCertificationApplicationActivity.class);
                                        break;
                                }
                            } else {
                                Utils.startIntent(mContext, new Intent(mContext, CWCertificationApplicationActivity.class));
                            }
                        }
                    }
                });
                // setCancelable(false) means the dialog can only be closed through its two
                // buttons.
                dialog.setTitle("会员认证升级")
                        .setContent("        未完成会员认证的用户，将不能参与竞价购车，请您及时完成会员认证升级，以免错过竞价时机！")
                        .setNegativeButton("关闭").setPositiveButton("去认证").setCancelable(false);
                dialog.show();
            }
            // The analytics call is wrapped so that an exception from it is printed instead of
            // breaking the click, which has already navigated or shown the dialog by this point.
            try {
                UmengUtils.onClickEvent(mContext, "home_VIP_Click", maps);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds the type 8 header from getHomeHeaderOfNormal(): a shortcut grid, a bidding-hall card
     * with the live auction count, up to four session-filter cards, and a notice bar. Each filled
     * session card carries its SessionFilterModel as the view tag, so the child-click handler can
     * tell which session was tapped.
     */
    public class HomeHeaderOfNormalHolder {
        public void headerBind(BaseViewHolder holder, CWASCarGetPageListComplete item) {
            CWNoScrollGridView gvOfSessionFilter = holder.getView(R.id.gvOfSessionFilter);
            RelativeLayout rlFirstLeftOfSessionFilter = holder.getView(R.id.rlFirstLeftOfSessionFilter);
            SimpleDraweeView sdvFirstLeftPicOfSessionFilter = holder.getView(R.id.sdvFirstLeftPicOfSessionFilter);
            TextView tvFirstLeftIntroOfSessionFilter = holder.getView(R.id.tvFirstLeftIntroOfSessionFilter);
            RelativeLayout rlFirstRightOfSessionFilter = holder.getView(R.id.rlFirstRightOfSessionFilter);
            SimpleDraweeView sdvFirstRightPicOfSessionFilter = holder.getView(R.id.sdvFirstRightPicOfSessionFilter);
            TextView tvFirstRightIntroOfSessionFilter = holder.getView(R.id.tvFirstRightIntroOfSessionFilter);
            RelativeLayout rlSecondLeftOfSessionFilter = holder.getView(R.id.rlSecondLeftOfSessionFilter);
            SimpleDraweeView sdvSecondLeftPicOfSessionFilter = holder.getView(R.id.sdvSecondLeftPicOfSessionFilter);
            TextView tvSecondLeftIntroOfSessionFilter = holder.getView(R.id.tvSecondLeftIntroOfSessionFilter);
            RelativeLayout rlSecondMiddleOfSessionFilter = holder.getView(R.id.rlSecondMiddleOfSessionFilter);
            SimpleDraweeView sdvSecondMiddlePicOfSessionFilter = holder.getView(R.id.sdvSecondMiddlePicOfSessionFilter);
            TextView tvSecondMiddleIntroOfSessionFilter = holder.getView(R.id.tvSecondMiddleIntroOfSessionFilter);
            RelativeLayout rlSecondRightOfSessionFilter = holder.getView(R.id.rlSecondRightOfSessionFilter);
            SimpleDraweeView sdvSecondRightPicOfSessionFilter = holder.getView(R.id.sdvSecondRightPicOfSessionFilter);
            TextView tvSecondRightIntroOfSessionFilter = holder.getView(R.id.tvSecondRightIntroOfSessionFilter);
            LinearLayout llPubNoticeOfSessionFilter = holder.getView(R.id.llPubNoticeOfSessionFilter);
            ImageView ivPubNoticeOfSessionFilter = holder.getView(R.id.ivPubNoticeOfSessionFilter);
            CWUpDownTextView tvPubNoticeOfSessionFilter = holder.getView(R.id.tvPubNoticeOfSessionFilter);

            InstitutionMobileGetDetailV3 dto = item.getHomeHeaderOfNormal();
            // Screen metrics are read from the Activity's default display. The cast requires
            // mContext to be an Activity.
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);

            /**
             * <pre>
             *     快捷入口
             *
             * </pre>
             */
            List<CWIndexShortcutModel> shortcuts = new ArrayList<>();
            // The shortcut list is read from the DTO without a null check, so every type 8 item
            // must carry a non-null getHomeHeaderOfNormal().
            if (Utils.listIsValid(dto.getShortcutList())) {
                shortcuts = dto.getShortcutList();
            }
            gvOfSessionFilter.setVisibility(Utils.listIsValid(shortcuts) ? View.VISIBLE : View.GONE);
            if (Utils.listIsValid(shortcuts)) {
                // The column count equals the number of shortcuts, up to five. For example, 3
                // shortcuts give one row of 3, and 7 give 5 columns plus a second row of 2.
                gvOfSessionFilter.setNumColumns(shortcuts.size() < 5 ? shortcuts.size() : 5);
                gvOfSessionFilter.setHorizontalSpacing(DisplayUtil.dip2px(mContext, 10));
                gvOfSessionFilter.setVerticalSpacing(DisplayUtil.dip2px(mContext, 10));
                // The item listener is replaced on every bind. It re-checks the adapter and the
                // position bounds, then dispatches on getShortcutType. Any exception inside,
                // including a failed Activity cast, is caught and ignored, so a failing shortcut
                // does not crash the list.
                gvOfSessionFilter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            if (gvOfSessionFilter == null || gvOfSessionFilter.getAdapter() == null)
                                return;
                            if (position < 0 || position >= gvOfSessionFilter.getAdapter().getCount())
                                return;

                            CWIndexShortcutModel shortcut = (CWIndexShortcutModel) gvOfSessionFilter.getAdapter().getItem(position);
                            Activity activity = (Activity) mContext;
                            // Types 1, 3, 4 and 5 require login. Type 2 switches to the main tab
                            // chosen by customization, as in the type 2 list item. Type 6 hands
                            // the shortcut's URL to GoProtocolProcessUtils. Any other type does
                            // nothing.
                            switch (shortcut.getShortcutType()) {
                                case 1:
                                    if (UserUtils.doLoginProcess(activity, CWLoginActivity.class)) {
                                        Utils.startIntent(activity, new Intent(activity, CWFocusCarActivity.class).putExtra("type", 0));
                                    }
                                    break;
                                case 2:
                                    if (CustomizedConfigHelp.isJiuYuHuiCustomization(mContext)) {
                                        Utils.startIntent(mContext, new Intent(mContext, CWMainActivity.class).putExtra("currentId", 1));
                                    } else {
                                        Utils.startIntent(mContext, new Intent(mContext, CWMainActivity.class).putExtra("currentId", 2));
                                    }
                                    break;
                                case 3:
                                    if (UserUtils.doLoginProcess(activity, CWLoginActivity.class)) {
                                        Utils.startIntent(activity, new Intent(activity, CWBrowsingHistoryCarActivity.class));
                                    }
                                    break;
                                case 4:
                                    if (UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                                        Utils.startIntent(activity, new Intent(activity, CWHistoryDealVehicleActivity.class));
                                    }
                                    break;
                                case 5:
                                    if (UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                                        // The page from getWeiBaoUrl is built from the broker
                                        // merchant id and the dealer's institution id. Each falls
                                        // back to an empty string when the account or the dealer
                                        // is missing.
                                        CWAccount account = UserUtils.getCurrUser(mContext);//获取当前的用户信息
                                        String personMerchantId = (account != null ? Utils.toString(account.getBeldetorPersonMerchantID()) : "");//经纪人商家id
                                        String auctionCompanyId = (account != null && account.getDealer() != null ? Utils.toString(account.getDealer().getInstitutionID()) : "");//机构ID
                                        String url = new WorkHtmlModel(mContext).getWeiBaoUrl(personMerchantId, auctionCompanyId, "", "0");
                                        Utils.startIntent(activity, new Intent(mContext, CWToolServiceActivity.class).putExtra("url", url));
                                    }
                                    break;
                                case 6:
                                    // Type 6 delegates navigation entirely to the URL carried by
                                    // the shortcut.
                                    GoProtocolProcessUtils.processGo(activity, shortcut.getShortcuUrl());
                                    break;
                            }
                        } catch (Exception e) {

                        }
                    }
                });
                // Grid cells are filled by AbstractBaseAdapter with the shortcut item layout. The
                // adapter is replaced on every bind of this header.
                gvOfSessionFilter.setAdapter(new AbstractBaseAdapter<CWIndexShortcutModel>(mContext, R.layout.cw_item_home_header_shortcut_of_normal, shortcuts) {
                    @Override
                    protected void fillInView(int position, View container, CWIndexShortcutModel data) {
                        SimpleDraweeView sdvMyShortcutOfSessionFilter = container.findViewById(R.id.sdvMyShortcutOfSessionFilter);
                        ImageView ivMyShortcutOfSessionFilter = container.findViewById(R.id.ivMyShortcutOfSessionFilter);
                        TextView tvMyShortcutOfSessionFilter = container.findViewById(R.id.tvMyShortcutOfSessionFilter);

                        sdvMyShortcutOfSessionFilter.setImageURI(data.getShortcuImg());
                        // jbType 0 hides the corner badge; 1 selects the hot icon and 2 the new
                        // icon.
                        boolean showLabel = data.getJbType() != 0;
                        ivMyShortcutOfSessionFilter.setVisibility(showLabel ? View.VISIBLE : View.GONE);
                        if (showLabel) {
                            if (data.getJbType() == 1) {
                                ivMyShortcutOfSessionFilter.setImageResource(R.mipmap.cw_icon_home_shortcut_hot);
                            } else if (data.getJbType() == 2) {
                                ivMyShortcutOfSessionFilter.setImageResource(R.mipmap.cw_icon_home_shortcut_xin);
                            }
                        }
                        tvMyShortcutOfSessionFilter.setText(Utils.toString(data.getShortcutName()));
                    }
                });
            }

            /**
             * <pre>
             *     场次图片尺寸
             * </pre>
             */
            int width = (int) Math.ceil((metrics.widthPixels - 20) / 2);
            // Picture width is half of the screen width minus 20 px, in integer arithmetic, and
            // the height keeps a 1.63 ratio. A 1080 px screen gives width 530 and height
            // ceil(325.15) = 326. All five session pictures get this same size.
            int height = (int) Math.ceil(width / 1.63);
            ViewGroup.LayoutParams params1 = sdvFirstLeftPicOfSessionFilter.getLayoutParams();
            params1.width = width;
            params1.height = height;
            sdvFirstLeftPicOfSessionFilter.setLayoutParams(params1);
            ViewGroup.LayoutParams params2 = sdvFirstRightPicOfSessionFilter.getLayoutParams();
            params2.width = width;
            params2.height = height;
            sdvFirstRightPicOfSessionFilter.setLayoutParams(params2);
            ViewGroup.LayoutParams params3 = sdvSecondLeftPicOfSessionFilter.getLayoutParams();
            params3.width = width;
            params3.height = height;
            sdvSecondLeftPicOfSessionFilter.setLayoutParams(params3);
            ViewGroup.LayoutParams params4 = sdvSecondMiddlePicOfSessionFilter.getLayoutParams();
            params4.width = width;
            params4.height = height;
            sdvSecondMiddlePicOfSessionFilter.setLayoutParams(params4);
            ViewGroup.LayoutParams params5 = sdvSecondRightPicOfSessionFilter.getLayoutParams();
            params5.width = width;
            params5.height = height;
            sdvSecondRightPicOfSessionFilter.setLayoutParams(params5);

            /**
             * <pre>
             *     场次信息
             *
             * </pre>
             */
            String auctionCount = dto != null ? Utils.toString(dto.getInstitutionAuctionCount()) : "--";
            String lmpCount = dto != null ? Utils.toString(dto.getLmpSucCount()) : "--";
            // Builds '竞价大厅\n当前竞价车辆 N 辆' and styles it by offsets: [0,5) is the 14sp black title,
            // [5,11) the 11sp orange label, then the count with its surrounding spaces in 12sp
            // red, and the final '辆' in 11sp orange. For 23 cars strE is '23 ', so red covers
            // [11,15) and '辆' sits at [15,16). Without a DTO the count reads '--'.
            String strA = "竞价大厅";
            String strB = "\n";
            String strC = "当前竞价车辆";
            String strD = " ";

            String strE = Utils.toString(auctionCount) + " ";
            String strF = "辆";
            String value = strA + strB + strC + strD + strE + strF;

            SpannableString spannableString = new SpannableString(value);
            spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 14)), 0, strA.length() + strB.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 11)), strA.length() + strB.length(), strA.length() + strB.length() + strC.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 12)), strA.length() + strB.length() + strC.length(), strA.length() + strB.length() + strC.length() + strD.length() + strE.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 11)), strA.length() + strB.length() + strC.length() + strD.length() + strE.length(), strA.length() + strB.length() + strC.length() + strD.length() + strE.length() + strF.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_blank)), 0, strA.length() + strB.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_orange)), strA.length() + strB.length(), strA.length() + strB.length() + strC.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_red)), strA.length() + strB.length() + strC.length(), strA.length() + strB.length() + strC.length() + strD.length() + strE.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_orange)), strA.length() + strB.length() + strC.length() + strD.length() + strE.length(), strA.length() + strB.length() + strC.length() + strD.length() + strE.length() + strF.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvFirstLeftIntroOfSessionFilter.setText(spannableString);

            // A res-scheme URI built from the drawable id lets the drawee view load a bundled
            // image through the same setImageURI call used for remote images.
            Uri pic = new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.cw_home_car_session_big_bg)).build();
            sdvFirstLeftPicOfSessionFilter.setImageURI(pic);

            // The bidding-hall card registers its child click regardless of session data.
            holder.addOnClickListener(R.id.rlFirstLeftOfSessionFilter);


            /**
             * <pre>
             *     场次列表
             *
             * </pre>
             */
            List<SessionFilterModel> sessionFilters = new ArrayList<>();
            // Assembles the session list. An optional area session goes first, with id 0 and empty
            // image fields, followed by the DTO's own filters. isShowOfAreaSession later makes the
            // first card use the bundled area picture.
            boolean isShowOfAreaSession = false;
            if (dto != null && dto.getIsShowAreaSession() == 1) {
                SessionFilterModel dto1 = new SessionFilterModel();
                dto1.setAuctionSessionFilterID(0);
                dto1.setTitle(dto.getAreaSessionTitle());
                dto1.setSubTitle(dto.getAreaSubSessionTitle());
                dto1.setImgUrl("");
                dto1.setMinImgUrl(null);
                isShowOfAreaSession = true;
                sessionFilters.add(0, dto1);
            }
            if (dto != null && Utils.listIsValid(dto.getSessionFilterList())) {
                sessionFilters.addAll(dto.getSessionFilterList());
            }

            if (Utils.listIsValid(sessionFilters)) {
                int sessionCount = sessionFilters.size();
                // With four or more sessions, the second-row cards switch to compact mode:
                // centered text, 2dp side padding and getMinImgUrl. With fewer, they use
                // getImgUrl, left-aligned text and 10dp padding. Example: an area session plus
                // three filters makes 4, so all four cards show compact pictures. Two filters
                // alone make 2, so only the first two cards appear, at full size.
                boolean isShowOfMinPic = sessionCount >= 4;

                int leftPadding = DisplayUtil.dip2px(mContext, 10);
                int horizontalPadding = DisplayUtil.dip2px(mContext, 2);

                //第一个场次
                boolean isFirstSessionValid = sessionCount >= 1;
                // Each slot clears its tag and click listener before deciding what to show. A slot
                // left empty after a rebind therefore keeps neither the old session nor a handler,
                // and addOnClickListener re-attaches the click only for filled slots.
                rlFirstRightOfSessionFilter.setVisibility(isFirstSessionValid ? View.VISIBLE : View.GONE);
                rlFirstRightOfSessionFilter.setTag(null);
                rlFirstRightOfSessionFilter.setOnClickListener(null);
                if (isFirstSessionValid) {
                    // The title is 14sp black; the newline plus subtitle is 11sp orange. The
                    // second-row cards below use 10sp for the subtitle.
                    SessionFilterModel model = sessionFilters.get(0);
                    String str1 = Utils.toString(model.getTitle());
                    String str2 = "\n";
                    String str3 = Utils.toString(model.getSubTitle());
                    String value1 = str1 + str2 + str3;

                    SpannableString spannableString1 = new SpannableString(value1);
                    spannableString1.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 14)), 0, str1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString1.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 11)), str1.length(), str1.length() + str2.length() + str3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannableString1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_blank)), 0, str1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_orange)), str1.length(), str1.length() + str2.length() + str3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvFirstRightIntroOfSessionFilter.setText(spannableString1);

                    // The first card shows the bundled area picture when the area session was
                    // prepended, because that entry carries no image URL.
                    if (isShowOfAreaSession) {
                        Uri pic1 = new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.cw_home_session_area_big_bg)).build();
                        sdvFirstRightPicOfSessionFilter.setImageURI(pic1);
                    } else {
                        sdvFirstRightPicOfSessionFilter.setImageURI(Utils.getValidImagePath(mContext, model.getImgUrl(), 3));
                    }
                    // The model placed in the tag is what the child-click handler reads to
                    // identify the tapped session.
                    rlFirstRightOfSessionFilter.setTag(model);
                    holder.addOnClickListener(R.id.rlFirstRightOfSessionFilter);
                }

                //第二个场次
                boolean isSecondSessionValid = sessionCount >= 2;
                rlSecondLeftOfSessionFilter.setVisibility(isSecondSessionValid ? View.VISIBLE : View.GONE);
                rlSecondLeftOfSessionFilter.setTag(null);
                rlSecondLeftOfSessionFilter.setOnClickListener(null);
                if (isSecondSessionValid) {
                    SessionFilterModel model = sessionFilters.get(1);
                    String str1 = Utils.toString(model.getTitle());
                    String str2 = "\n";
                    String str3 = Utils.toString(model.getSubTitle());
                    String value1 = str1 + str2 + str3;

                    SpannableString spannableString2 = new SpannableString(value1);
                    spannableString2.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 14)), 0, str1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString2.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 10)), str1.length(), str1.length() + str2.length() + str3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannableString2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_blank)), 0, str1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_orange)), str1.length(), str1.length() + str2.length() + str3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvSecondLeftIntroOfSessionFilter.setText(spannableString2);

                    // Padding is given in the order left, top, right, bottom. Top stays 10dp in
                    // both modes and bottom stays 0.
                    tvSecondLeftIntroOfSessionFilter.setGravity(isShowOfMinPic ? Gravity.CENTER : Gravity.LEFT);
                    tvSecondLeftIntroOfSessionFilter.setPadding(isShowOfMinPic ? horizontalPadding : leftPadding, leftPadding, isShowOfMinPic ? horizontalPadding : leftPadding, 0);//左，上，右，下
                    sdvSecondLeftPicOfSessionFilter.setImageURI(Utils.getValidImagePath(mContext, Utils.toString(isShowOfMinPic ? model.getMinImgUrl() : model.getImgUrl()), 3));
                    rlSecondLeftOfSessionFilter.setTag(model);
                    holder.addOnClickListener(R.id.rlSecondLeftOfSessionFilter);
                }

                //第三个场次
                boolean isThirdSessionValid = sessionCount >= 3;
                rlSecondMiddleOfSessionFilter.setVisibility(isThirdSessionValid ? View.VISIBLE : View.GONE);
                rlSecondMiddleOfSessionFilter.setTag(null);
                rlSecondMiddleOfSessionFilter.setOnClickListener(null);
                if (isThirdSessionValid) {
                    SessionFilterModel model = sessionFilters.get(2);
                    String str1 = Utils.toString(model.getTitle());
                    String str2 = "\n";
                    String str3 = Utils.toString(model.getSubTitle());
                    String value1 = str1 + str2 + str3;

                    SpannableString spannableString2 = new SpannableString(value1);
                    spannableString2.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 14)), 0, str1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString2.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 10)), str1.length(), str1.length() + str2.length() + str3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannableString2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_blank)), 0, str1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_orange)), str1.length(), str1.length() + str2.length() + str3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvSecondMiddleIntroOfSessionFilter.setText(spannableString2);

                    tvSecondMiddleIntroOfSessionFilter.setGravity(isShowOfMinPic ? Gravity.CENTER : Gravity.LEFT);
                    tvSecondMiddleIntroOfSessionFilter.setPadding(isShowOfMinPic ? horizontalPadding : leftPadding, leftPadding, isShowOfMinPic ? horizontalPadding : leftPadding, 0);//左，上，右，下
                    sdvSecondMiddlePicOfSessionFilter.setImageURI(Utils.getValidImagePath(mContext, Utils.toString(isShowOfMinPic ? model.getMinImgUrl() : model.getImgUrl()), 3));
                    rlSecondMiddleOfSessionFilter.setTag(model);
                    holder.addOnClickListener(R.id.rlSecondMiddleOfSessionFilter);
                }

                //第四个场次
                boolean isFourthSessionValid = sessionCount >= 4;
                // The third and fourth cards follow the same rules with indexes 2 and 3. Because
                // the fourth card needs four sessions, it is only ever shown in compact mode.
                rlSecondRightOfSessionFilter.setVisibility(isFourthSessionValid ? View.VISIBLE : View.GONE);
                rlSecondRightOfSessionFilter.setTag(null);
                rlSecondRightOfSessionFilter.setOnClickListener(null);
                if (isFourthSessionValid) {
                    SessionFilterModel model = sessionFilters.get(3);
                    String str1 = Utils.toString(model.getTitle());
                    String str2 = "\n";
                    String str3 = Utils.toString(model.getSubTitle());
                    String value1 = str1 + str2 + str3;

                    SpannableString spannableString2 = new SpannableString(value1);
                    spannableString2.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 14)), 0, str1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString2.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 10)), str1.length(), str1.length() + str2.length() + str3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannableString2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_blank)), 0, str1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString2.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_orange)), str1.length(), str1.length() + str2.length() + str3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvSecondRightIntroOfSessionFilter.setText(spannableString2);

                    tvSecondRightIntroOfSessionFilter.setGravity(isShowOfMinPic ? Gravity.CENTER : Gravity.LEFT);
                    tvSecondRightIntroOfSessionFilter.setPadding(isShowOfMinPic ? horizontalPadding : leftPadding, leftPadding, isShowOfMinPic ? horizontalPadding : leftPadding, 0);//左，上，右，下
                    sdvSecondRightPicOfSessionFilter.setImageURI(Utils.getValidImagePath(mContext, Utils.toString(isShowOfMinPic ? model.getMinImgUrl() : model.getImgUrl()), 3));
                    rlSecondRightOfSessionFilter.setTag(model);
                    holder.addOnClickListener(R.id.rlSecondRightOfSessionFilter);
                }
            } else {
                // With no sessions at all, the first card becomes INVISIBLE and keeps its layout
                // space beside the bidding-hall card; the other three become GONE. All four lose
                // their tag and handler.
                rlFirstRightOfSessionFilter.setTag(null);
                rlFirstRightOfSessionFilter.setOnClickListener(null);
                rlFirstRightOfSessionFilter.setVisibility(View.INVISIBLE);
                rlSecondLeftOfSessionFilter.setTag(null);
                rlSecondLeftOfSessionFilter.setOnClickListener(null);
                rlSecondLeftOfSessionFilter.setVisibility(View.GONE);
                rlSecondMiddleOfSessionFilter.setTag(null);
                rlSecondMiddleOfSessionFilter.setOnClickListener(null);
                rlSecondMiddleOfSessionFilter.setVisibility(View.GONE);
                rlSecondRightOfSessionFilter.setTag(null);
                rlSecondRightOfSessionFilter.setOnClickListener(null);
                rlSecondRightOfSessionFilter.setVisibility(View.GONE);
            }

            /**
             * <pre>
             *     滚动公告
             *
             * </pre>
             */
            boolean isJiuYuHuiCustomization = CustomizedConfigHelp.isJiuYuHuiCustomization(mContext);
            // The notice bar follows the type 5 rule: hidden under isJiuYuHuiCustomization,
            // otherwise scrolled with the placeholder fallback. Its icon is not changed in this
            // variant.
            llPubNoticeOfSessionFilter.setVisibility(isJiuYuHuiCustomization ? View.GONE : View.VISIBLE);
            if (!isJiuYuHuiCustomization) {
                List<String> noticeList = new ArrayList<>();
                if (dto != null && Utils.listIsValid(dto.getNoticeList())) {
                    noticeList.addAll(dto.getNoticeList());
                } else {
                    noticeList.add("暂无公告");
                }
                tvPubNoticeOfSessionFilter.setTextList(noticeList);
                tvPubNoticeOfSessionFilter.setTextColor(mContext.getResources().getColor(R.color.font_color_blank));
                tvPubNoticeOfSessionFilter.setTextSize(12);
                tvPubNoticeOfSessionFilter.startAutoScroll();
                holder.addOnClickListener(R.id.llPubNoticeOfSessionFilter);
            }
        }
    }

    /**
     * Binds the type 13 header: a bidding-hall card, two session-filter cards stacked on the
     * right, a notice bar, and five fixed shortcut child clicks. It reads the same
     * getHomeHeaderOfNormal() DTO as type 8, and every section here tests that DTO for null.
     */
    public class HomeHeaderOfFengTianHolder {
        public void headerBind(BaseViewHolder holder, CWASCarGetPageListComplete item) {
            RelativeLayout rlFirstLeftOfFengTian = holder.getView(R.id.rlFirstLeftOfFengTian);
            TextView tvFirstLeftOfFengTian = holder.getView(R.id.tvFirstLeftOfFengTian);
            RelativeLayout rlFirstRightTopOfFengTian = holder.getView(R.id.rlFirstRightTopOfFengTian);
            TextView tvFirstRightTopOfSessionFilter = holder.getView(R.id.tvFirstRightTopOfSessionFilter);
            RelativeLayout rlFirstRightBottomOfFengTian = holder.getView(R.id.rlFirstRightBottomOfFengTian);
            TextView tvFirstRightBottomOfFengTian = holder.getView(R.id.tvFirstRightBottomOfFengTian);
            LinearLayout llPubNoticeOfFengTian = holder.getView(R.id.llPubNoticeOfFengTian);
            ImageView ivPubNoticeOfFengTian = holder.getView(R.id.ivPubNoticeOfFengTian);
            CWUpDownTextView tvPubNoticeOfFengTian = holder.getView(R.id.tvPubNoticeOfFengTian);

            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = (int) Math.ceil((metrics.widthPixels - 20) / 2);
            int height = (int) Math.ceil(width / 1.13);

            // The bidding-hall text and its span offsets are the same as for the type 8 card; see
            // the worked example there.
            InstitutionMobileGetDetailV3 dto = item.getHomeHeaderOfNormal();
            String auctionCount = dto != null ? Utils.toString(dto.getInstitutionAuctionCount()) : "--";
            String lmpCount = dto != null ? Utils.toString(dto.getLmpSucCount()) : "--";
            String strA = "竞价大厅";
            String strB = "\n";
            String strC = "当前竞价车辆";
            String strD = " ";

            String strE = Utils.toString(auctionCount) + " ";
            String strF = "辆";
            String value = strA + strB + strC + strD + strE + strF;

            SpannableString spannableString = new SpannableString(value);
            spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 14)), 0, strA.length() + strB.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 11)), strA.length() + strB.length(), strA.length() + strB.length() + strC.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 12)), strA.length() + strB.length() + strC.length(), strA.length() + strB.length() + strC.length() + strD.length() + strE.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 11)), strA.length() + strB.length() + strC.length() + strD.length() + strE.length(), strA.length() + strB.length() + strC.length() + strD.length() + strE.length() + strF.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_blank)), 0, strA.length() + strB.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_orange)), strA.length() + strB.length(), strA.length() + strB.length() + strC.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_red)), strA.length() + strB.length() + strC.length(), strA.length() + strB.length() + strC.length() + strD.length() + strE.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_orange)), strA.length() + strB.length() + strC.length() + strD.length() + strE.length(), strA.length() + strB.length() + strC.length() + strD.length() + strE.length() + strF.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvFirstLeftOfFengTian.setText(spannableString);

            holder.addOnClickListener(R.id.rlFirstLeftOfFengTian);

            // No area session is prepended in this variant; only the DTO's filters fill the two
            // slots.
            List<SessionFilterModel> sessionFilters = new ArrayList<>();
            if (dto != null && Utils.listIsValid(dto.getSessionFilterList())) {
                sessionFilters.addAll(dto.getSessionFilterList());
            }

            if (Utils.listIsValid(sessionFilters)) {
                int sessionCount = sessionFilters.size();

                //第一个场次
                boolean isFirstSessionValid = sessionCount >= 1;
                // Only two slots exist, so any sessions after the second are not shown. Both slots
                // use the 14sp title and 11sp subtitle spans.
                rlFirstRightTopOfFengTian.setVisibility(isFirstSessionValid ? View.VISIBLE : View.GONE);
                rlFirstRightTopOfFengTian.setTag(null);
                rlFirstRightTopOfFengTian.setOnClickListener(null);
                if (isFirstSessionValid) {
                    SessionFilterModel model = sessionFilters.get(0);
                    String str1 = Utils.toString(model.getTitle());
                    String str2 = "\n";
                    String str3 = Utils.toString(model.getSubTitle());
                    String value1 = str1 + str2 + str3;

                    SpannableString spannableString1 = new SpannableString(value1);
                    spannableString1.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 14)), 0, str1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString1.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 11)), str1.length(), str1.length() + str2.length() + str3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannableString1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_blank)), 0, str1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_orange)), str1.length(), str1.length() + str2.length() + str3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvFirstRightTopOfSessionFilter.setText(spannableString1);

                    rlFirstRightTopOfFengTian.setTag(model);
                    holder.addOnClickListener(R.id.rlFirstRightTopOfFengTian);
                }
                //第二个场次
                boolean isSecondSessionValid = sessionCount >= 2;
                rlFirstRightBottomOfFengTian.setVisibility(isSecondSessionValid ? View.VISIBLE : View.GONE);
                rlFirstRightBottomOfFengTian.setTag(null);
                rlFirstRightBottomOfFengTian.setOnClickListener(null);
                if (isSecondSessionValid) {
                    SessionFilterModel model = sessionFilters.get(1);
                    String str1 = Utils.toString(model.getTitle());
                    String str2 = "\n";
                    String str3 = Utils.toString(model.getSubTitle());
                    String value1 = str1 + str2 + str3;

                    SpannableString spannableString1 = new SpannableString(value1);
                    spannableString1.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 14)), 0, str1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString1.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 11)), str1.length(), str1.length() + str2.length() + str3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannableString1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_blank)), 0, str1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_orange)), str1.length(), str1.length() + str2.length() + str3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvFirstRightBottomOfFengTian.setText(spannableString1);

                    rlFirstRightBottomOfFengTian.setTag(model);
                    holder.addOnClickListener(R.id.rlFirstRightBottomOfFengTian);
                }
            } else {
                // With an empty list, the top slot becomes INVISIBLE to keep its place and the
                // bottom slot becomes GONE. Both lose their tag and handler.
                rlFirstRightTopOfFengTian.setTag(null);
                rlFirstRightTopOfFengTian.setOnClickListener(null);
                rlFirstRightTopOfFengTian.setVisibility(View.INVISIBLE);
                rlFirstRightBottomOfFengTian.setTag(null);
                rlFirstRightBottomOfFengTian.setOnClickListener(null);
                rlFirstRightBottomOfFengTian.setVisibility(View.GONE);
            }

            /**
             * <pre>
             *     滚动公告
             *
             * </pre>
             */
            llPubNoticeOfFengTian.setVisibility(View.VISIBLE);
            // Unlike types 5, 8 and 14, the notice bar here is shown without any customization
            // check.
            List<String> noticeList = new ArrayList<>();
            if (dto != null && Utils.listIsValid(dto.getNoticeList())) {
                noticeList.addAll(dto.getNoticeList());
            } else {
                noticeList.add("暂无公告");
            }
            tvPubNoticeOfFengTian.setTextList(noticeList);
            tvPubNoticeOfFengTian.setTextColor(mContext.getResources().getColor(R.color.font_color_blank));
            tvPubNoticeOfFengTian.setTextSize(12);
            tvPubNoticeOfFengTian.startAutoScroll();
            holder.addOnClickListener(R.id.llPubNoticeOfFengTian);

            /**
             * <pre>
             *     快捷功能：
             *     我的关注、我的订阅、历史浏览、历史成交、维保记录
             * </pre>
             */
            holder.addOnClickListener(R.id.tvMyFocusOfFengTian);
            // This call and its four neighbours register the fixed shortcuts. They carry no data,
            // so the child-click handler can only tell them apart by view id.
            holder.addOnClickListener(R.id.tvMyDingYueOfFengTian);
            holder.addOnClickListener(R.id.tvBrowsingHistoryOfFengTian);
            holder.addOnClickListener(R.id.tvHistoryDealOfFengTian);
            holder.addOnClickListener(R.id.tvWeiBaoRecordOfFengTian);
        }
    }

    /**
     * Binds the type 14 header: the same shortcut grid and bidding-hall card as type 8, a single
     * session-filter card with a bundled picture, and a notice bar hidden under
     * isJiuYuHuiCustomization.
     */
    public class HomeHeaderOfPengLongHolder {
        public void headerBind(BaseViewHolder holder, CWASCarGetPageListComplete item) {
            CWNoScrollGridView gvOfPengLong = holder.getView(R.id.gvOfPengLong);
            RelativeLayout rlFirstLeftOfPengLong = holder.getView(R.id.rlFirstLeftOfPengLong);
            SimpleDraweeView sdvFirstLeftPicOfPengLong = holder.getView(R.id.sdvFirstLeftPicOfPengLong);
            TextView tvFirstLeftIntroOfPengLong = holder.getView(R.id.tvFirstLeftIntroOfPengLong);
            RelativeLayout rlFirstRightOfPengLong = holder.getView(R.id.rlFirstRightOfPengLong);
            SimpleDraweeView sdvFirstRightPicOfPengLong = holder.getView(R.id.sdvFirstRightPicOfPengLong);
            TextView tvFirstRightIntroOfPengLong = holder.getView(R.id.tvFirstRightIntroOfPengLong);
            LinearLayout llPubNoticeOfPengLong = holder.getView(R.id.llPubNoticeOfPengLong);
            ImageView ivPubNoticeOfPengLong = holder.getView(R.id.ivPubNoticeOfPengLong);
            CWUpDownTextView tvPubNoticeOfPengLong = holder.getView(R.id.tvPubNoticeOfPengLong);

            InstitutionMobileGetDetailV3 dto = item.getHomeHeaderOfNormal();
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);

            /**
             * <pre>
             *     快捷入口
             *
             * </pre>
             */
            List<CWIndexShortcutModel> shortcuts = new ArrayList<>();
            // As for type 8, getHomeHeaderOfNormal() must be non-null for this item type, because
            // the shortcut list is read without a check.
            if (Utils.listIsValid(dto.getShortcutList())) {
                shortcuts = dto.getShortcutList();
            }
            gvOfPengLong.setVisibility(Utils.listIsValid(shortcuts) ? View.VISIBLE : View.GONE);
            if (Utils.listIsValid(shortcuts)) {
                gvOfPengLong.setNumColumns(shortcuts.size() < 5 ? shortcuts.size() : 5);
                gvOfPengLong.setHorizontalSpacing(DisplayUtil.dip2px(mContext, 10));
                gvOfPengLong.setVerticalSpacing(DisplayUtil.dip2px(mContext, 10));
                // Same dispatch as the type 8 grid, with the same login gates and swallowed
                // exceptions. The two copies are independent, so a change to one shortcut type has
                // to be made in both.
                gvOfPengLong.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            if (gvOfPengLong == null || gvOfPengLong.getAdapter() == null)
                                return;
                            if (position < 0 || position >= gvOfPengLong.getAdapter().getCount())
                                return;

                            CWIndexShortcutModel shortcut = (CWIndexShortcutModel) gvOfPengLong.getAdapter().getItem(position);
                            Activity activity = (Activity) mContext;
                            switch (shortcut.getShortcutType()) {
                                case 1:
                                    if (UserUtils.doLoginProcess(activity, CWLoginActivity.class)) {
                                        Utils.startIntent(activity, new Intent(activity, CWFocusCarActivity.class).putExtra("type", 0));
                                    }
                                    break;
                                case 2:
                                    if (CustomizedConfigHelp.isJiuYuHuiCustomization(mContext)) {
                                        Utils.startIntent(mContext, new Intent(mContext, CWMainActivity.class).putExtra("currentId", 1));
                                    } else {
                                        Utils.startIntent(mContext, new Intent(mContext, CWMainActivity.class).putExtra("currentId", 2));
                                    }
                                    break;
                                case 3:
                                    if (UserUtils.doLoginProcess(activity, CWLoginActivity.class)) {
                                        Utils.startIntent(activity, new Intent(activity, CWBrowsingHistoryCarActivity.class));
                                    }
                                    break;
                                case 4:
                                    if (UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                                        Utils.startIntent(activity, new Intent(activity, CWHistoryDealVehicleActivity.class));
                                    }
                                    break;
                                case 5:
                                    if (UserHelper.doLoginProcess(activity, CWLoginActivity.class)) {
                                        CWAccount account = UserUtils.getCurrUser(mContext);//获取当前的用户信息
                                        String personMerchantId = (account != null ? Utils.toString(account.getBeldetorPersonMerchantID()) : "");//经纪人商家id
                                        String auctionCompanyId = (account != null && account.getDealer() != null ? Utils.toString(account.getDealer().getInstitutionID()) : "");//机构ID
                                        String url = new WorkHtmlModel(mContext).getWeiBaoUrl(personMerchantId, auctionCompanyId, "", "0");
                                        Utils.startIntent(activity, new Intent(mContext, CWToolServiceActivity.class).putExtra("url", url));
                                    }
                                    break;
                                case 6:
                                    GoProtocolProcessUtils.processGo(activity, shortcut.getShortcuUrl());
                                    break;
                            }
                        } catch (Exception e) {

                        }
                    }
                });
                gvOfPengLong.setAdapter(new AbstractBaseAdapter<CWIndexShortcutModel>(mContext, R.layout.cw_item_home_header_shortcut_of_normal, shortcuts) {
                    @Override
                    protected void fillInView(int position, View container, CWIndexShortcutModel data) {
                        SimpleDraweeView sdvMyShortcutOfSessionFilter = container.findViewById(R.id.sdvMyShortcutOfSessionFilter);
                        ImageView ivMyShortcutOfSessionFilter = container.findViewById(R.id.ivMyShortcutOfSessionFilter);
                        TextView tvMyShortcutOfSessionFilter = container.findViewById(R.id.tvMyShortcutOfSessionFilter);

                        sdvMyShortcutOfSessionFilter.setImageURI(data.getShortcuImg());
                        boolean showLabel = data.getJbType() != 0;
                        ivMyShortcutOfSessionFilter.setVisibility(showLabel ? View.VISIBLE : View.GONE);
                        if (showLabel) {
                            if (data.getJbType() == 1) {
                                ivMyShortcutOfSessionFilter.setImageResource(R.mipmap.cw_icon_home_shortcut_hot);
                            } else if (data.getJbType() == 2) {
                                ivMyShortcutOfSessionFilter.setImageResource(R.mipmap.cw_icon_home_shortcut_xin);
                            }
                        }
                        tvMyShortcutOfSessionFilter.setText(Utils.toString(data.getShortcutName()));
                    }
                });
            }

            /**
             * <pre>
             *     场次图片尺寸
             * </pre>
             */
            int width = (int) Math.ceil((metrics.widthPixels - 20) / 2);
            // Same 1.63 ratio as type 8, applied to the two pictures this layout has; a 1080 px
            // screen again gives 530 by 326.
            int height = (int) Math.ceil(width / 1.63);
            ViewGroup.LayoutParams params1 = sdvFirstLeftPicOfPengLong.getLayoutParams();
            params1.width = width;
            params1.height = height;
            sdvFirstLeftPicOfPengLong.setLayoutParams(params1);
            ViewGroup.LayoutParams params2 = sdvFirstRightPicOfPengLong.getLayoutParams();
            params2.width = width;
            params2.height = height;
            sdvFirstRightPicOfPengLong.setLayoutParams(params2);

            /**
             * <pre>
             *     场次信息
             *
             * </pre>
             */
            String auctionCount = dto != null ? Utils.toString(dto.getInstitutionAuctionCount()) : "--";
            String lmpCount = dto != null ? Utils.toString(dto.getLmpSucCount()) : "--";
            String strA = "竞价大厅";
            String strB = "\n";
            String strC = "当前竞价车辆";
            String strD = " ";

            String strE = Utils.toString(auctionCount) + " ";
            String strF = "辆";
            String value = strA + strB + strC + strD + strE + strF;

            SpannableString spannableString = new SpannableString(value);
            spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 14)), 0, strA.length() + strB.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 11)), strA.length() + strB.length(), strA.length() + strB.length() + strC.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 12)), strA.length() + strB.length() + strC.length(), strA.length() + strB.length() + strC.length() + strD.length() + strE.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 11)), strA.length() + strB.length() + strC.length() + strD.length() + strE.length(), strA.length() + strB.length() + strC.length() + strD.length() + strE.length() + strF.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_blank)), 0, strA.length() + strB.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_orange)), strA.length() + strB.length(), strA.length() + strB.length() + strC.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_red)), strA.length() + strB.length() + strC.length(), strA.length() + strB.length() + strC.length() + strD.length() + strE.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_orange)), strA.length() + strB.length() + strC.length() + strD.length() + strE.length(), strA.length() + strB.length() + strC.length() + strD.length() + strE.length() + strF.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvFirstLeftIntroOfPengLong.setText(spannableString);

            Uri pic = new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.cw_home_car_session_big_bg)).build();
            sdvFirstLeftPicOfPengLong.setImageURI(pic);

            holder.addOnClickListener(R.id.rlFirstLeftOfPengLong);

            /**
             * <pre>
             *     场次列表
             *
             * </pre>
             */
            List<SessionFilterModel> sessionFilters = new ArrayList<>();
            // Only the first filter is used. Its card shows the bundled picture rather than any
            // image URL from the model.
            if (dto != null && Utils.listIsValid(dto.getSessionFilterList())) {
                sessionFilters.addAll(dto.getSessionFilterList());
            }

            if (Utils.listIsValid(sessionFilters)) {
                int sessionCount = sessionFilters.size();

                int leftPadding = DisplayUtil.dip2px(mContext, 10);
                int horizontalPadding = DisplayUtil.dip2px(mContext, 2);

                //第一个场次
                boolean isFirstSessionValid = sessionCount >= 1;
                rlFirstRightOfPengLong.setVisibility(isFirstSessionValid ? View.VISIBLE : View.GONE);
                rlFirstRightOfPengLong.setTag(null);
                rlFirstRightOfPengLong.setOnClickListener(null);
                if (isFirstSessionValid) {
                    SessionFilterModel model = sessionFilters.get(0);
                    String str1 = Utils.toString(model.getTitle());
                    String str2 = "\n";
                    String str3 = Utils.toString(model.getSubTitle());
                    String value1 = str1 + str2 + str3;

                    SpannableString spannableString1 = new SpannableString(value1);
                    spannableString1.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 14)), 0, str1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString1.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(mContext, 11)), str1.length(), str1.length() + str2.length() + str3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannableString1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_blank)), 0, str1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.font_color_orange)), str1.length(), str1.length() + str2.length() + str3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvFirstRightIntroOfPengLong.setText(spannableString1);
                    Uri pic1 = new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.cw_home_session_penglong_big_bg)).build();
                    sdvFirstRightPicOfPengLong.setImageURI(pic1);

                    rlFirstRightOfPengLong.setTag(model);
                    holder.addOnClickListener(R.id.rlFirstRightOfPengLong);
                }
            } else {
                // With no filters, the slot becomes INVISIBLE and loses its tag and handler.
                rlFirstRightOfPengLong.setTag(null);
                rlFirstRightOfPengLong.setOnClickListener(null);
                rlFirstRightOfPengLong.setVisibility(View.INVISIBLE);
            }

            /**
             * <pre>
             *     滚动公告
             *
             * </pre>
             */
            boolean isJiuYuHuiCustomization = CustomizedConfigHelp.isJiuYuHuiCustomization(mContext);
            llPubNoticeOfPengLong.setVisibility(isJiuYuHuiCustomization ? View.GONE : View.VISIBLE);
            if (!isJiuYuHuiCustomization) {
                List<String> noticeList = new ArrayList<>();
                if (dto != null && Utils.listIsValid(dto.getNoticeList())) {
                    noticeList.addAll(dto.getNoticeList());
                } else {
                    noticeList.add("暂无公告");
                }
                tvPubNoticeOfPengLong.setTextList(noticeList);
                tvPubNoticeOfPengLong.setTextColor(mContext.getResources().getColor(R.color.font_color_blank));
                tvPubNoticeOfPengLong.setTextSize(12);
                tvPubNoticeOfPengLong.startAutoScroll();
                holder.addOnClickListener(R.id.llPubNoticeOfPengLong);
            }
        }
    }

    /**
     * Type 12 section title: item1 and item2 of getGroupTitle() become the title and subtitle, and
     * both stay null when the group title is missing. The subtitle is registered as a child-click
     * target.
     */
    public class HomeHeaderTitleOfNormalHolder {
        public void headerBind(BaseViewHolder holder, CWASCarGetPageListComplete item) {
            TextView tvHeaderTitle = holder.getView(R.id.tvHeaderTitle);
            TextView tvHeaderSubTitle = holder.getView(R.id.tvHeaderSubTitle);

            String title = null;
            String subTitle = null;
            if (item.getGroupTitle() != null) {
                CWASDetailCarKeyValue groupTitle = item.getGroupTitle();
                title = groupTitle.getItem1();
                subTitle = groupTitle.getItem2();
            }
            tvHeaderTitle.setText(Utils.toString(title));
            tvHeaderSubTitle.setText(Utils.toString(subTitle));
            holder.addOnClickListener(R.id.tvHeaderSubTitle);
        }
    }

    /**
     * Type 11 hot-car chip. The first hot brand takes precedence and shows its logo and name; with
     * no brands, the first hot price range is shown without a logo; with neither, the title is
     * empty.
     */
    public class HomeHeaderHotCarOfNormalHolder {
        public void headerBind(BaseViewHolder holder, CWASCarGetPageListComplete item) {
            LinearLayout llHotCarItem = holder.getView(R.id.llHotCarItem);
            SimpleDraweeView ivHotCarBrandImg = holder.getView(R.id.ivHotCarBrandImg);
            TextView tvHotCarTitle = holder.getView(R.id.tvHotCarTitle);

            String title = "";
            // getHomeHeaderOfNormal() must be non-null for type 11 items, since it is read here
            // without a check.
            if (Utils.listIsValid(item.getHomeHeaderOfNormal().getHotBrandList())) {
                ivHotCarBrandImg.setVisibility(View.VISIBLE);
                InstitutionMobileGetDetailV3HotBrand brand = item.getHomeHeaderOfNormal().getHotBrandList().get(0);
                title = brand.getBrandName();
                ivHotCarBrandImg.setImageURI(brand.getBrandImgUrl());
            } else if (Utils.listIsValid(item.getHomeHeaderOfNormal().getHotPriceList())) {
                ivHotCarBrandImg.setVisibility(View.GONE);
                InstitutionMobileGetDetailV3HotPrice price = item.getHomeHeaderOfNormal().getHotPriceList().get(0);
                title = price.getPriceName();
            }
            tvHotCarTitle.setText(Utils.toString(title));
            holder.addOnClickListener(R.id.llHotCarItem);
        }
    }

    /**
     * Holds the views of a type 9 grid cell. A new instance is made for every bind and every
     * refresh; it keeps only view references and reads the context, flags and service from the
     * enclosing adapter.
     */
    public class TGridViewHolder {
        public LinearLayout llRoot;
        public CardView cvCarBody;

        public RelativeLayout rlPic, rlMask;
        public TextView tvLevel, tvPlate, tvMask, tvTimer, tvTimerBelow, tvPriceUnit, tvBriceStatus, tvLike;
        public TickerView tvStartPrice;
        public TextView tvStartPriceType;
        public TextView tvTimePlaceAType;
        public ImageView ivVideo;
        public SimpleDraweeView sdvPic;
        public AppCompatTextView tvCarName;

        /**
         * Looks up every view of the cell once. When the layout contains the price ticker, it gets
         * the shared currency character list and a 500 ms digit animation.
         */
        public TGridViewHolder(BaseViewHolder holder) {
            cvCarBody = holder.getView(R.id.cvCarBody);
            llRoot = holder.getView(R.id.llRoot);
            rlPic = holder.getView(R.id.rlPic);
            tvLevel = holder.getView(R.id.tvLevel);
            tvPlate = holder.getView(R.id.tvPlate);
            sdvPic = holder.getView(R.id.sdvPic);
            rlMask = holder.getView(R.id.rlMask);
            tvMask = holder.getView(R.id.tvMask);
            tvTimer = holder.getView(R.id.tvTimer);
            tvTimerBelow = holder.getView(R.id.tvTimerBelow);
            ivVideo = holder.getView(R.id.ivVideo);
            tvCarName = holder.getView(R.id.tvCarName);
            tvTimePlaceAType = holder.getView(R.id.tvTimePlaceAType);
            tvStartPriceType = holder.getView(R.id.tvStartPriceType);
            tvStartPrice = holder.getView(R.id.tvStartPrice);
            tvPriceUnit = holder.getView(R.id.tvPriceUnit);
            tvBriceStatus = holder.getView(R.id.tvBriceStatus);
            tvLike = holder.getView(R.id.tvLike);

            if (tvStartPrice != null) {
                tvStartPrice.setCharacterList(CURRENCY_LIST);
                tvStartPrice.setAnimationDuration(500);
            }
        }

        /**
         * Fills the cell in this order: level badge, picture size and image, title, follow button,
         * date and mileage, plate, video icon, then the timer mask and price. notifyData re-runs
         * only the last two steps.
         */
        public void bind(TGridViewHolder tHolder, CWASCarGetPageListComplete item) {
            //level
            String carLevel = Utils.toString(item.getCarLevel()).toUpperCase();
            // Only single letters A to G, after upper-casing, show the badge; for example 'b'
            // shows 'B'. Empty, longer or other values hide it.
            switch (carLevel) {
                case "A":
                case "B":
                case "C":
                case "D":
                case "E":
                case "F":
                case "G":
                    tHolder.tvLevel.setVisibility(View.VISIBLE);
                    tHolder.tvLevel.setText(carLevel);
                    break;
                default:
                    tHolder.tvLevel.setVisibility(View.GONE);
                    break;
            }

            // Like the headers, this cast requires an Activity context; the metrics size the
            // picture block.
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // The picture block takes half the screen width, with a 1.33 ratio. A 1080 px screen
            // gives width 540 and height ceil(406.02) = 407.
            ViewGroup.LayoutParams params = tHolder.rlPic.getLayoutParams();
            params.width = (int) Math.ceil(metrics.widthPixels / 2);
            params.height = (int) Math.ceil(params.width / 1.33);
            tHolder.rlPic.setLayoutParams(params);


            //画面
            tHolder.sdvPic.setImageURI(Utils.getValidImagePath(mContext, item.getPrimaryImgPathPC(), 2));

            //车标题
            String carTitle = Utils.toString(item.getCarName());
            tHolder.tvCarName.setText(carTitle);
            tHolder.tvCarName.setTextSize(13);

            //关注
            tHolder.tvLike.setVisibility(View.VISIBLE);
            // Unlike the list row, the grid cell shows the follow button unconditionally and
            // replaces its listener on every bind, so the closure always holds the current item.
            tHolder.tvLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tHolder.followAction(item);
                }
            });

            String myLikeStr = "已关注";
            String unLikeStr = "加关注";
            // getIsCollect() == 1 draws the filled orange '已关注' state; any other value draws the
            // outlined '加关注' state.
            if (item.getIsCollect() == 1) {
                tHolder.tvLike.setText(myLikeStr);
                tHolder.tvLike.setBackgroundResource(R.drawable.cw_like_shape_bg_ff7b04);
                tHolder.tvLike.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                tHolder.tvLike.setText(unLikeStr);
                tHolder.tvLike.setBackgroundResource(R.drawable.cw_like_shape_bg_ff7b04_while);
                tHolder.tvLike.setTextColor(mContext.getResources().getColor(R.color.c_ff7b04));
            }

            //日期 | 公里
            if (item.getDaBaoPaiType() != 1) {
                // When DaBaoPaiType is not 1, the line shows the first-registration date and the
                // mileage, e.g. '<date> | 3.5万公里'. '-' replaces a date that formats to empty.
                String first_year_timeStr = DateUtil.format(item.getPlateFirstDate(), DateUtil.FORMAT_YM_2, 202);
                first_year_timeStr = (Utils.stringIsNullOrEmpty(first_year_timeStr) ? "-" : first_year_timeStr);
                String kmStr = FloatUtils.floatPrice(item.getKm()) + "万公里";
                tHolder.tvTimePlaceAType.setText(first_year_timeStr + " | " + kmStr);
                tHolder.tvTimePlaceAType.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                tHolder.tvTimePlaceAType.setTextColor(mContext.getResources().getColor(R.color.font_color_tab_select));

                tHolder.tvTimePlaceAType.setPadding(DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 5), 0);
                tHolder.tvPlate.setVisibility(View.VISIBLE);
            } else {
                // For DaBaoPaiType 1 the date and mileage line is blanked.
                tHolder.tvTimePlaceAType.setText("");
            }

            //车牌
            tHolder.tvPlate.setText(Utils.toString(item.getPlate()));

            //视频图标
            tHolder.ivVideo.setVisibility(Utils.stringIsValid(item.getVideoId()) ? View.VISIBLE : View.GONE);

            //起拍/当前价
            updateTimer(tHolder, item);
            // Timer and price are bound through the same two methods that notifyData calls.
            updatePriceInfo(tHolder, item);
        }


        /**
         * Writes the price area. priceType 1 or 2 replaces the price with bold '***' and hides the
         * ticker, and so does status 6 under isDaChangHangCustomization. Otherwise the unit reads
         * '万' and the ticker shows the price, animating digit changes only when isTick is true.
         * Each branch sets size and typeface again, because a recycled cell may still carry the
         * masked style.
         */
        public void update(TGridViewHolder holder, String price, boolean isTick, int priceType, int timeStatus) {
            //1、仅认证会员可见；2、保证金不足；
            if (priceType == 1) {
                holder.tvPriceUnit.setTextSize(14);
                holder.tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                holder.tvPriceUnit.setText("***");
                holder.tvStartPrice.setVisibility(View.GONE);
                return;
            } else if (priceType == 2) {
                holder.tvPriceUnit.setTextSize(14);
                holder.tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                holder.tvPriceUnit.setText("***");
                holder.tvStartPrice.setVisibility(View.GONE);
                return;
            }
            //该定制版本下此竞价状态不显示价格
            if (CustomizedConfigHelp.isDaChangHangCustomization(mContext) && timeStatus == 6) {
                holder.tvPriceUnit.setTextSize(14);
                holder.tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                holder.tvPriceUnit.setText("***");
                holder.tvStartPrice.setVisibility(View.GONE);
                return;
            }

            holder.tvPriceUnit.setTextSize(14);
            holder.tvPriceUnit.setText("万");
            holder.tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            holder.tvStartPrice.setVisibility(View.VISIBLE);
            holder.tvStartPrice.setText(price, isTick);
        }

        /**
         * Drives the picture mask from getLocalStatus and getLocalSecondsName. An empty name hides
         * the mask and the lower timer and returns without touching tvTimer. Names that contain
         * '-' use 10sp text; others use 12sp.
         */
        public void updateTimer(TGridViewHolder holder, CWASCarGetPageListComplete item) {
            if (Utils.stringIsNullOrEmpty(item.getLocalSecondsName())) {
                holder.rlMask.setVisibility(View.GONE);
                holder.tvTimerBelow.setVisibility(View.GONE);
                return;
            }

            if (item.getLocalSecondsName().contains("-")) {
                holder.tvTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                holder.tvTimerBelow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else {
                holder.tvTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                holder.tvTimerBelow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }
            holder.tvTimer.setTextColor(mContext.getResources().getColor(R.color.pure_white));
            holder.tvTimer.setText(item.getLocalSecondsName());
            // Status cases: 1 shows a dark mask with the status text and a gray timer. 2 and 4 use
            // a transparent mask, with the timer green above 30 seconds and orange at 30 or below.
            // 3 shows a dark mask and, for auction types 3 and 4, replaces the timer text with
            // '预计<time>开始'. 5 to 8 hide the top timer and show '00:00:00' below, orange for 5 and
            // gray for 6 to 8. Any other status shows a bare transparent mask.
            switch (item.getLocalStatus()) {
                case 1:
                    holder.rlMask.setVisibility(View.VISIBLE);
                    holder.tvMask.setVisibility(View.VISIBLE);
                    holder.tvTimerBelow.setVisibility(View.GONE);
                    holder.tvTimer.setVisibility(View.VISIBLE);
                    holder.tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));//lightGray
                    holder.rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    holder.tvMask.setText(item.getLocalStatusName());
                    break;
                case 2:
                    holder.rlMask.setVisibility(View.VISIBLE);
                    holder.tvMask.setVisibility(View.GONE);
                    holder.tvTimerBelow.setVisibility(View.GONE);
                    holder.tvTimer.setVisibility(View.VISIBLE);
                    // Example: 31 seconds left draws the timer green, and 30 draws it orange.
                    if (item.getLocalSeconds() > 30) {
                        holder.rlMask.setBackgroundColor(Color.TRANSPARENT);
                        holder.tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_gree));
                    } else if (item.getLocalSeconds() <= 30) {
                        holder.rlMask.setBackgroundColor(Color.TRANSPARENT);
                        holder.tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_orange));
                    }
                    break;
                // Status 3 always shows the top timer; only its text depends on the auction type.
                case 3:
                    holder.rlMask.setVisibility(View.VISIBLE);
                    holder.tvMask.setVisibility(View.VISIBLE);
                    holder.tvTimerBelow.setVisibility(View.GONE);
                    holder.rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    holder.tvMask.setText(item.getLocalStatusName());
                    if (item.getAuctionType() == 3 || item.getAuctionType() == 4) {
                        holder.tvTimer.setVisibility(View.VISIBLE);
                        // The grid cell formats the expected start with FORMAT_HMS, while the list
                        // row uses FORMAT_MDHM for the same text.
                        String start = "预计" + DateUtil.format(item
                                .getMpStartTime(), DateUtil.FORMAT_HMS) + "开始";
                        holder.tvTimer.setText(start);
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
                    if (item.getLocalSeconds() > 30) {
                        holder.rlMask.setBackgroundColor(Color.TRANSPARENT);
                        holder.tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_gree));
                    } else if (item.getLocalSeconds() <= 30) {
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
                    holder.tvMask.setText(item.getLocalStatusName());
                    holder.tvTimerBelow.setText("00:00:00");
                    break;
                case 6:
                    holder.rlMask.setVisibility(View.VISIBLE);
                    holder.tvMask.setVisibility(View.VISIBLE);
                    holder.tvTimer.setVisibility(View.GONE);
                    holder.tvTimerBelow.setVisibility(View.VISIBLE);
                    holder.rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    holder.tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                    holder.tvMask.setText(item.getLocalStatusName());
                    holder.tvTimerBelow.setText("00:00:00");
                    break;
                case 7:
                    holder.rlMask.setVisibility(View.VISIBLE);
                    holder.tvMask.setVisibility(View.VISIBLE);
                    holder.tvTimer.setVisibility(View.GONE);
                    holder.tvTimerBelow.setVisibility(View.VISIBLE);
                    holder.rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    holder.tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                    holder.tvMask.setText(item.getLocalStatusName());
                    holder.tvTimerBelow.setText("00:00:00");
                    break;
                case 8:
                    holder.rlMask.setVisibility(View.VISIBLE);
                    holder.tvMask.setVisibility(View.VISIBLE);
                    holder.tvTimer.setVisibility(View.GONE);
                    holder.tvTimerBelow.setVisibility(View.VISIBLE);
                    holder.rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    holder.tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                    holder.tvMask.setText(item.getLocalStatusName());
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
         * Picks the label and the price from getAucitonTimeStatus. Statuses 1 and 2 show the start
         * price. Statuses 3, 4, 5 and 8 show the current price only when it exceeds the start
         * price. Any other status shows the deal price.
         */
        public void updatePriceInfo(TGridViewHolder holder, CWASCarGetPageListComplete item) {
            int mAucitonTimeStatus = item.getAucitonTimeStatus();
            String str = "";
            switch (mAucitonTimeStatus) {
                case 1:
                case 2:
                    str = "起拍价";
                    update(holder, FloatUtils.floatPrice(item.getMinPrice()), false, item.getShowPriceType(), item.getAucitonTimeStatus());
                    break;
                //有当前价则显示当前价，没有则显示起拍价
                case 3:
                case 4:
                case 5:
                case 8:
                    // Example: min 5.0 and max 5.2 gives '当前价' 5.2, animated when
                    // getPriceAnimateCount() is 1. A max of 5.0 gives '起拍价' 5.0 without animation.
                    if (item.getMaxPrice() > item.getMinPrice()) {
                        str = "当前价";
                        update(holder, FloatUtils.floatPrice(item.getMaxPrice()), item.getPriceAnimateCount() == 1, item.getShowPriceType(), item.getAucitonTimeStatus());
                    } else {
                        str = "起拍价";
                        update(holder, FloatUtils.floatPrice(item.getMinPrice()), false, item.getShowPriceType(), item.getAucitonTimeStatus());
                    }
                    break;
                default:
                    // Every status outside the listed ones, including unknown values, is treated
                    // as finished and shows getCurPrice.
                    str = "成交价";
                    update(holder, FloatUtils.floatPrice(item.getCurPrice()), false, item.getShowPriceType(), item.getAucitonTimeStatus());
                    break;
            }

            holder.tvStartPriceType.setText(str);

            // Lead/lag state: 0 hides the badge, 1 means leading and 2 means lagging. pageSource
            // 21 forces 0.
            int state = 0;
            {
                //该页面来源不显示领先/落后
                if (pageSource == 21) {
                    state = 0;
                } else {
                    // Under isGuangHuiCustomization, for auction types 1 and 4 where the user has
                    // bid, the state is computed locally: a bid exactly equal to the current
                    // maximum leads, and any other bid lags. Example: my bid 5.2 with max 5.2
                    // leads; 5.0 with max 5.2 lags. Otherwise the server's getBriceStatus is used
                    // only when showBriceStatusOfVehicleItem is set.
                    if (CustomizedConfigHelp.isGuangHuiCustomization(mContext) && (item.getAuctionType() == 1 || item.getAuctionType() == 4) && item.getMyBidPrice() > 0) {
                        if (item.getMyBidPrice() != item.getMaxPrice()) {
                            state = 2;//落后
                        } else {
                            state = 1;//领先
                        }
                    } else if (showBriceStatusOfVehicleItem) {
                        state = item.getBriceStatus();
                    } else {
                        state = 0;
                    }
                }
            }
            // Any state other than 1 or 2, including unexpected server values, hides the badge.
            switch (state) {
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
                default:
                    holder.tvBriceStatus.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * Toggles the follow state of one car. The gates run in order: login (which may open the
         * login screen), a positive auction id, and a refusal to unfollow a car the user has bid
         * on. The request type is 2 (unfollow) when the car is already collected and 1 (follow)
         * otherwise. The local flag changes only after the server answers.
         */
        protected void followAction(CWASCarGetPageListComplete item) {
            if (!UserUtils.doLoginProcess((Activity) mContext, CWLoginActivity.class)) {
                return;
            }

            if (item == null || item.getAuctionItemID() <= 0) {
                return;
            }
            if (item.getMyBidPrice() > 0 && item.getIsCollect() == 1) {
                Utils.toast(mContext, "亲，出过价的车辆不能取消关注哦！");
                return;
            }

            CWDealerCollectionFollowRequest request = new CWDealerCollectionFollowRequest();
            CWParamsRequest<CWDealerCollectionFollowRequest> followRequest = new CWParamsRequest<>();
            followRequest.setParam(request);

            CWAccount account = UserUtils.getCurrUser(mContext);
            // The request's dealer id is the logged-in user's id, or 0 when no account is stored.
            int dealerID = (account != null ? account.getUserID() : 0);

            request.setDealerID(dealerID);//USERID
            request.setAuctionItemID(item.getAuctionItemID());
            request.setRequestType(item.getIsCollect() == 1 ? 2 : 1);//1:收藏；2：取消收藏；
            request.setSourceType(pageSource);
            auctionService.dealerCollectionCreateAndDel(followRequest, new BussinessCallBack<Integer>() {
                @Override
                public void onSuccess(ResponseInfo<Integer> responseInfo) {
                    // Success requires a response whose result is greater than zero. The flag then
                    // flips and the whole adapter is redrawn, which rebinds every visible item,
                    // not just this car.
                    boolean flag = (responseInfo != null && responseInfo.result > 0);
                    if (flag) {
                        if (item.getIsCollect() == 1) {
                            item.setIsCollect(0);
                        } else {
                            item.setIsCollect(1);
                        }
                        notifyDataSetChanged();
                    } else {
                        Utils.toast(mContext, "操作失败！");
                    }
                }

                @Override
                public void onBussinessException(int errorCode, String errorMsg) {
                    // This exact server message is handled like success: the local flag flips and
                    // the adapter redraws. Any other business error is shown as a toast with the
                    // server's text.
                    if ("已关注车辆，请不要重复提交！".equals(errorMsg)) {
                        if (item.getIsCollect() == 1) {
                            item.setIsCollect(0);
                        } else {
                            item.setIsCollect(1);
                        }
                        notifyDataSetChanged();
                    } else {
                        Utils.toast(mContext, errorMsg);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }

        private void carStatusName(TextView tvDealStatusName, String value) {
            value = Utils.toString(value);
            tvDealStatusName.setText(value);
            switch (value) {
                case "正常成交":
                case "议价成交":
                    tvDealStatusName.setTextColor(mContext.getResources().getColor(R.color.green2));
                    tvDealStatusName.setBackgroundResource(R.drawable.cw_bg_green_border_green_ebff5);
                    break;
                case "等待验车":
                case "仲裁中":
                case "仲裁已回复":
                case "终审仲裁中":
                    tvDealStatusName.setTextColor(mContext.getResources().getColor(R.color.font_color_orange2));
                    tvDealStatusName.setBackgroundResource(R.drawable.cw_bg_orange_border_orange_fff1e6);
                    break;
                case "机构违约":
                case "会员违约":
                    tvDealStatusName.setTextColor(mContext.getResources().getColor(R.color.font_color_red2));
                    tvDealStatusName.setBackgroundResource(R.drawable.cw_bg_red_border_red_fff0f0);
                    break;
                default:
                    tvDealStatusName.setTextColor(mContext.getResources().getColor(R.color.font_color_orange2));
                    tvDealStatusName.setBackgroundResource(R.drawable.cw_bg_orange_border_orange_fff1e6);
                    break;
            }
        }
    }

    /**
     * Holds the views of a type 1 list row. On top of the grid cell's fields it has the number,
     * view and bid counts, the user's own bid, the deal status label, and two complete sets of
     * action buttons: one used when CustomizedConfigHelp.isSpecialAppOfEight() is true and the
     * '...OfNormal' set used otherwise.
     */
    public class TViewHolder {
        public View viewSplit;
        public LinearLayout llRoot, llCarInfoBlock, llLike;
        public RelativeLayout rlMask;
        public TextView tvLevel, tvPlate, tvNo, tvAuctionCount, tvSeeCount, tvMask, tvTimer, tvTimerBelow, tvPriceUnit, tvBriceStatus;
        public TextView tvTimePlaceAType, tvLike;
        public TextView tvOwnerPriceIntro, tvOwnerPrice;
        public TextView tvStartPriceType;
        public TickerView tvStartPrice;
        public ImageView ivVideo;
        public SimpleDraweeView sdvPic;
        public AppCompatTextView tvCarName;
        private TextView tvDealStatusName;

        //用户操作按钮start
        private LinearLayout llAction;
        /**
         * Views of the special-app action bar, where every enabled button is shown with no limit.
         */
        private LinearLayout llPeriodValidity;
        private CountdownView countdownView;
        private TextView tvSurplusTimeName, tvArbitration, tvGiveUpDeal, tvArbitrationList, tvTransferDataUpload, tvPenalty, tvMatching, tvApplyTransfer, tvBids;
        public TextView tvConfirmTakeCar, tvSureYiJingTiChe, tvPayTransferDeposit, tvAscAmount;
        /**
         * Views of the default action bar, where updateAction shows at most three buttons plus a
         * 'more' entry.
         */
        private LinearLayout llActionOfNormal;
        private LinearLayout llPeriodValidityOfNormal;
        private LinearLayout llActionBtnOfNormal;
        private CountdownView countdownViewOfNormal;
        private TextView tvSurplusTimeNameOfNormal, tvArbitrationOfNormal, tvGiveUpDealOfNormal, tvArbitrationListOfNormal, tvTransferDataUploadOfNormal, tvPenaltyOfNormal, tvMatchingOfNormal, tvApplyTransferOfNormal, tvBidsOfNormal, tvCXGHOfNormal;
        public TextView tvConfirmTakeCarOfNormal, tvSureYiJingTiCheOfNormal, tvPayTransferDepositOfNormal, tvAscAmountOfNormal;
        public TextView tvTiCheMaOfNormal;
        private TextView tvMoreOfNormal;
        //用户操作按钮end

        public TViewHolder(BaseViewHolder holder) {
            // All views are looked up once per wrapper. As with the grid wrapper, a new instance
            // is created on every bind and refresh.
            viewSplit = holder.getView(R.id.viewSplit);
            llRoot = holder.getView(R.id.llRoot);
            llCarInfoBlock = holder.getView(R.id.llCarInfoBlock);
            llLike = holder.getView(R.id.llLike);
            tvLevel = holder.getView(R.id.tvLevel);
            tvPlate = holder.getView(R.id.tvPlate);
            sdvPic = holder.getView(R.id.sdvPic);
            rlMask = holder.getView(R.id.rlMask);
            tvMask = holder.getView(R.id.tvMask);
            tvTimer = holder.getView(R.id.tvTimer);
            tvTimerBelow = holder.getView(R.id.tvTimerBelow);
            ivVideo = holder.getView(R.id.ivVideo);
            tvCarName = holder.getView(R.id.tvCarName);
            tvLike = holder.getView(R.id.tvLike);
            tvTimePlaceAType = holder.getView(R.id.tvTimePlaceAType);
            tvNo = holder.getView(R.id.tvNo);
            tvAuctionCount = holder.getView(R.id.tvAuctionCount);
            tvSeeCount = holder.getView(R.id.tvSeeCount);
            tvStartPriceType = holder.getView(R.id.tvStartPriceType);
            tvStartPrice = holder.getView(R.id.tvStartPrice);
            tvOwnerPriceIntro = holder.getView(R.id.tvOwnerPriceIntro);
            tvOwnerPrice = holder.getView(R.id.tvOwnerPrice);
            tvDealStatusName = holder.getView(R.id.tvDealStatusName);
            tvPriceUnit = holder.getView(R.id.tvPriceUnit);
            tvBriceStatus = holder.getView(R.id.tvBriceStatus);

            llAction = holder.getView(R.id.llAction);
            llPeriodValidity = holder.getView(R.id.llPeriodValidity);
            countdownView = holder.getView(R.id.countdownView);
            tvSurplusTimeName = holder.getView(R.id.tvSurplusTimeName);
            tvConfirmTakeCar = holder.getView(R.id.tvConfirmTakeCar);
            tvSureYiJingTiChe = holder.getView(R.id.tvSureYiJingTiChe);
            tvPayTransferDeposit = holder.getView(R.id.tvPayTransferDeposit);
            tvAscAmount = holder.getView(R.id.tvAscAmount);
            tvArbitration = holder.getView(R.id.tvArbitration);
            tvGiveUpDeal = holder.getView(R.id.tvGiveUpDeal);
            tvArbitrationList = holder.getView(R.id.tvArbitrationList);
            tvTransferDataUpload = holder.getView(R.id.tvTransferDataUpload);
            tvPenalty = holder.getView(R.id.tvPenalty);
            tvMatching = holder.getView(R.id.tvMatching);
            tvApplyTransfer = holder.getView(R.id.tvApplyTransfer);
            tvBids = holder.getView(R.id.tvBids);

            llActionOfNormal = holder.getView(R.id.llActionOfNormal);
            llPeriodValidityOfNormal = holder.getView(R.id.llPeriodValidityOfNormal);
            llActionBtnOfNormal = holder.getView(R.id.llActionBtnOfNormal);
            countdownViewOfNormal = holder.getView(R.id.countdownViewOfNormal);
            tvSurplusTimeNameOfNormal = holder.getView(R.id.tvSurplusTimeNameOfNormal);
            tvConfirmTakeCarOfNormal = holder.getView(R.id.tvConfirmTakeCarOfNormal);
            tvSureYiJingTiCheOfNormal = holder.getView(R.id.tvSureYiJingTiCheOfNormal);
            tvPayTransferDepositOfNormal = holder.getView(R.id.tvPayTransferDepositOfNormal);
            tvAscAmountOfNormal = holder.getView(R.id.tvAscAmountOfNormal);
            tvArbitrationOfNormal = holder.getView(R.id.tvArbitrationOfNormal);
            tvGiveUpDealOfNormal = holder.getView(R.id.tvGiveUpDealOfNormal);
            tvArbitrationListOfNormal = holder.getView(R.id.tvArbitrationListOfNormal);
            tvTransferDataUploadOfNormal = holder.getView(R.id.tvTransferDataUploadOfNormal);
            tvPenaltyOfNormal = holder.getView(R.id.tvPenaltyOfNormal);
            tvMatchingOfNormal = holder.getView(R.id.tvMatchingOfNormal);
            tvApplyTransferOfNormal = holder.getView(R.id.tvApplyTransferOfNormal);
            tvBidsOfNormal = holder.getView(R.id.tvBidsOfNormal);
            tvCXGHOfNormal = holder.getView(R.id.tvCXGHOfNormal);
            tvTiCheMaOfNormal = holder.getView(R.id.tvTiCheMaOfNormal);
            tvMoreOfNormal = holder.getView(R.id.tvMoreOfNormal);

            if (tvStartPrice != null) {
                tvStartPrice.setCharacterList(CURRENCY_LIST);
                tvStartPrice.setAnimationDuration(500);
            }
        }

        /**
         * Binds a list row: level, picture, title with optional certification icon, follow block,
         * info-block click, date/mileage or package label, number, plate, video icon, then
         * actions, timer and price.
         */
        public void bind(TViewHolder tHolder, CWASCarGetPageListComplete item) {
            //level
            String carLevel = Utils.toString(item.getCarLevel()).toUpperCase();
            switch (carLevel) {
                case "A":
                case "B":
                case "C":
                case "D":
                case "E":
                case "F":
                case "G":
                    tHolder.tvLevel.setVisibility(View.VISIBLE);
                    tHolder.tvLevel.setText(carLevel);
                    break;
                default:
                    tHolder.tvLevel.setVisibility(View.GONE);
                    break;
            }

            //画面
            tHolder.sdvPic.setImageURI(Utils.getValidImagePath(mContext, item.getPrimaryImgPathPC(), 2));

            //车标题
            String carTitle = Utils.toString(item.getCarName());
            if (item.getIsAuthentication() == 1) {
                // For certified cars, '[smile]' is appended as a placeholder that a
                // CustomImageSpan draws as the certification icon. For a title 'ABC' the text
                // becomes 'ABC[smile]', and the span covers offsets 3 to 10, the seven placeholder
                // characters.
                int start = carTitle.length();
                String txt = carTitle + "[smile]";
                SpannableString spannableString = new SpannableString(txt);
                spannableString.setSpan(new CustomImageSpan(mContext, R.mipmap.cw_ic_certification_car, 2), start, start + "[smile]".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tHolder.tvCarName.setText(spannableString);
                tHolder.tvCarName.setTextSize(13);
            } else {
                tHolder.tvCarName.setText(carTitle);
                tHolder.tvCarName.setTextSize(13);
            }

            //关注
            boolean isLike = !hiddenLikeOfMandatory;
            // hiddenLikeOfMandatory removes the whole follow block. When the block is shown, its
            // listener and label are refreshed on every bind, so a reused row never acts on the
            // previous car.
            tHolder.llLike.setVisibility(isLike ? View.VISIBLE : View.GONE);
            if (isLike) {
                tHolder.llLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tHolder.followAction(item);
                    }
                });

                String myLikeStr = "已关注";
                String unLikeStr = "加关注";
                if (item.getIsCollect() == 1) {
                    tHolder.tvLike.setText(myLikeStr);
                    tHolder.tvLike.setBackgroundResource(R.drawable.cw_like_shape_bg_ff7b04);
                    tHolder.tvLike.setTextColor(mContext.getResources().getColor(R.color.white));
                } else {
                    tHolder.tvLike.setText(unLikeStr);
                    tHolder.tvLike.setBackgroundResource(R.drawable.cw_like_shape_bg_ff7b04_while);
                    tHolder.tvLike.setTextColor(mContext.getResources().getColor(R.color.c_ff7b04));
                }
            }

            // Tapping the info block calls CWVehicleListener with action code 15 and this item.
            // The listener is replaced on every bind.
            tHolder.llCarInfoBlock.setOnClickListener(new CWVehicleListener(mContext, 15, item));

            //日期 | 公里
            if (item.getDaBaoPaiType() == 1) {
                // DaBaoPaiType 1 items replace date and mileage with a blue-bordered '打包拍' tag.
                // The plate and view count become INVISIBLE so the row keeps its spacing, and the
                // bid count becomes GONE.
                tHolder.tvTimePlaceAType.setText("打包拍");
                tHolder.tvTimePlaceAType.setBackgroundResource(R.drawable.cw_bg_white_border_blue);
                tHolder.tvTimePlaceAType.setTextColor(mContext.getResources().getColor(R.color.font_color_blue_0393ff));
                tHolder.tvTimePlaceAType.setPadding(DisplayUtil.dip2px(mContext, 8), DisplayUtil.dip2px(mContext, 1), DisplayUtil.dip2px(mContext, 8), DisplayUtil.dip2px(mContext, 1));

                tHolder.tvPlate.setVisibility(View.INVISIBLE);
                tHolder.tvSeeCount.setVisibility(View.INVISIBLE);
                tHolder.tvAuctionCount.setVisibility(View.GONE);
            } else {
                String first_year_timeStr = DateUtil.format(item.getPlateFirstDate(), DateUtil.FORMAT_YM_2, 202);
                // Other items show '<date>上牌 | <km>万公里', or '- | <km>万公里' when the date formats to
                // empty. Padding and colours are reset from the package-tag style, and the view
                // count is shown as 'N次围观'.
                first_year_timeStr = (Utils.stringIsNullOrEmpty(first_year_timeStr) ? "-" : first_year_timeStr + "上牌");
                String kmStr = FloatUtils.floatPrice(item.getKm()) + "万公里";
                tHolder.tvTimePlaceAType.setText(first_year_timeStr + " | " + kmStr);
                tHolder.tvTimePlaceAType.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                tHolder.tvTimePlaceAType.setTextColor(mContext.getResources().getColor(R.color.font_color_tab_select));
                tHolder.tvTimePlaceAType.setPadding(0, 0, 0, 0);
                tHolder.tvSeeCount.setVisibility(View.VISIBLE);
                tHolder.tvSeeCount.setText(item.getHitsCount() + "次围观");
                // The bid count text is written, but the view stays GONE in both branches.
                tHolder.tvAuctionCount.setVisibility(View.GONE);
                tHolder.tvAuctionCount.setText(item.getMpBidCount() + "次竞价");

                tHolder.tvPlate.setVisibility(View.VISIBLE);
            }

            //编号
            String no = "编号：";
            // The number label reads '编号：' followed by the item number.
            tHolder.tvNo.setText(no + Utils.toString(item.getNo()));

            //车牌
            tHolder.tvPlate.setText(Utils.toString(item.getPlate()));

            //视频图标
            tHolder.ivVideo.setVisibility(Utils.stringIsValid(item.getVideoId()) ? View.VISIBLE : View.GONE);

            //操作按钮、计时、起拍/当前价
            updateAction(tHolder, item);
            // updateAction runs first, then the timer and price. notifyData refreshes only the
            // last two, so button states change only on a full bind.
            updateTimer(tHolder, item);
            updatePriceInfo(tHolder, item);
        }

        /**
         * <pre>
         *     更新价格
         *
         * </pre>
         *
         * @param holder
         * @param price
         * @param isTick
         * @param priceType      1、仅认证会员可见；2、保证金不足；
         * @param austionTimeStatus 竞拍状态
         */
        public void update(TViewHolder holder, String price, boolean isTick, int priceType, int austionTimeStatus) {
            //1、仅认证会员可见；2、保证金不足；
            if (priceType == 1) {
                // Unlike the grid cell, the row shows explanatory text for masked prices:
                // '仅认证会员可见' for priceType 1 and '保证金不足' for 2, at 15sp bold. The
                // customization-specific status 6 still shows '***', and an unmasked price uses an
                // 18sp '万' unit.
                holder.tvPriceUnit.setTextSize(15);
                holder.tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                holder.tvPriceUnit.setText("仅认证会员可见");
                holder.tvStartPrice.setVisibility(View.GONE);
                return;
            } else if (priceType == 2) {
                holder.tvPriceUnit.setTextSize(15);
                holder.tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                holder.tvPriceUnit.setText("保证金不足");
                holder.tvStartPrice.setVisibility(View.GONE);
                return;
            }
            //该定制版本下此竞价状态不显示价格
            if (CustomizedConfigHelp.isDaChangHangCustomization(mContext) && austionTimeStatus == 6) {
                holder.tvPriceUnit.setTextSize(15);
                holder.tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
                holder.tvPriceUnit.setText("***");
                holder.tvStartPrice.setVisibility(View.GONE);
                return;
            }

            holder.tvPriceUnit.setTextSize(18);
            holder.tvPriceUnit.setText("万");
            holder.tvPriceUnit.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
            holder.tvStartPrice.setVisibility(View.VISIBLE);
            holder.tvStartPrice.setText(price, isTick);
        }

        /**
         * Same state machine as the grid cell's updateTimer. The differences are 11sp text for
         * dash-free names and the month-day-hour-minute format for the expected start.
         */
        public void updateTimer(TViewHolder holder, CWASCarGetPageListComplete item) {
            if (Utils.stringIsNullOrEmpty(item.getLocalSecondsName())) {
                holder.rlMask.setVisibility(View.GONE);
                holder.tvTimerBelow.setVisibility(View.GONE);
                return;
            }

            // Names that contain '-' get 10sp in both the top and the lower timer, e.g. a name
            // holding a date instead of a countdown.
            if (item.getLocalSecondsName().contains("-")) {
                holder.tvTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                holder.tvTimerBelow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else {
                holder.tvTimer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                holder.tvTimerBelow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            }
            holder.tvTimer.setTextColor(mContext.getResources().getColor(R.color.pure_white));
            holder.tvTimer.setText(item.getLocalSecondsName());
            switch (item.getLocalStatus()) {
                case 1:
                    holder.rlMask.setVisibility(View.VISIBLE);
                    holder.tvMask.setVisibility(View.VISIBLE);
                    holder.tvTimerBelow.setVisibility(View.GONE);
                    holder.tvTimer.setVisibility(View.VISIBLE);
                    holder.tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));//lightGray
                    holder.rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    holder.tvMask.setText(item.getLocalStatusName());
                    break;
                case 2:
                    holder.rlMask.setVisibility(View.VISIBLE);
                    holder.tvMask.setVisibility(View.GONE);
                    holder.tvTimerBelow.setVisibility(View.GONE);
                    holder.tvTimer.setVisibility(View.VISIBLE);
                    if (item.getLocalSeconds() > 30) {
                        holder.rlMask.setBackgroundColor(Color.TRANSPARENT);
                        holder.tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_gree));
                    } else if (item.getLocalSeconds() <= 30) {
                        holder.rlMask.setBackgroundColor(Color.TRANSPARENT);
                        holder.tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_orange));
                    }
                    break;
                case 3:
                    holder.rlMask.setVisibility(View.VISIBLE);
                    holder.tvMask.setVisibility(View.VISIBLE);
                    holder.tvTimerBelow.setVisibility(View.GONE);
                    holder.rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    holder.tvMask.setText(item.getLocalStatusName());
                    if (item.getAuctionType() == 3 || item.getAuctionType() == 4) {
                        holder.tvTimer.setVisibility(View.VISIBLE);
                        String start = "预计" + DateUtil.format(item
                                .getMpStartTime(), DateUtil.FORMAT_MDHM) + "开始";
                        holder.tvTimer.setText(start);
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
                    if (item.getLocalSeconds() > 30) {
                        holder.rlMask.setBackgroundColor(Color.TRANSPARENT);
                        holder.tvTimer.setBackgroundColor(mContext.getResources().getColor(R.color.font_alpha80_color_gree));
                    } else if (item.getLocalSeconds() <= 30) {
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
                    holder.tvMask.setText(item.getLocalStatusName());
                    holder.tvTimerBelow.setText("00:00:00");
                    break;
                case 6:
                    holder.rlMask.setVisibility(View.VISIBLE);
                    holder.tvMask.setVisibility(View.VISIBLE);
                    holder.tvTimer.setVisibility(View.GONE);
                    holder.tvTimerBelow.setVisibility(View.VISIBLE);
                    holder.rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    holder.tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                    holder.tvMask.setText(item.getLocalStatusName());
                    holder.tvTimerBelow.setText("00:00:00");
                    break;
                case 7:
                    holder.rlMask.setVisibility(View.VISIBLE);
                    holder.tvMask.setVisibility(View.VISIBLE);
                    holder.tvTimer.setVisibility(View.GONE);
                    holder.tvTimerBelow.setVisibility(View.VISIBLE);
                    holder.rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    holder.tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                    holder.tvMask.setText(item.getLocalStatusName());
                    holder.tvTimerBelow.setText("00:00:00");
                    break;
                case 8:
                    holder.rlMask.setVisibility(View.VISIBLE);
                    holder.tvMask.setVisibility(View.VISIBLE);
                    holder.tvTimer.setVisibility(View.GONE);
                    holder.tvTimerBelow.setVisibility(View.VISIBLE);
                    holder.rlMask.setBackgroundColor(mContext.getResources().getColor(R.color.black_alpha80));
                    holder.tvTimerBelow.setBackgroundColor(mContext.getResources().getColor(R.color.darker_light_alpha80_gray));
                    holder.tvMask.setText(item.getLocalStatusName());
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
         * Same label, price and lead/lag logic as the grid cell, followed by the user's own bid
         * and the deal status label.
         */
        public void updatePriceInfo(TViewHolder holder, CWASCarGetPageListComplete item) {
            // Login state is read once per call and is used only for the own-bid display below.
            boolean isLogin = UserUtils.isLogin(mContext);

            int mAucitonTimeStatus = item.getAucitonTimeStatus();
            String str = "";
            switch (mAucitonTimeStatus) {
                case 1:
                case 2:
                    str = "起拍价";
                    update(holder, FloatUtils.floatPrice(item.getMinPrice()), false, item.getShowPriceType(), item.getAucitonTimeStatus());
                    break;
                //有当前价则显示当前价，没有则显示起拍价
                case 3:
                case 4:
                case 5:
                case 8:
                    if (item.getMaxPrice() > item.getMinPrice()) {
                        str = "当前价";
                        update(holder, FloatUtils.floatPrice(item.getMaxPrice()), item.getPriceAnimateCount() == 1, item.getShowPriceType(), item.getAucitonTimeStatus());
                    } else {
                        str = "起拍价";
                        update(holder, FloatUtils.floatPrice(item.getMinPrice()), false, item.getShowPriceType(), item.getAucitonTimeStatus());
                    }
                    break;
                default:
                    str = "成交价";
                    update(holder, FloatUtils.floatPrice(item.getCurPrice()), false, item.getShowPriceType(), item.getAucitonTimeStatus());
                    break;
            }

            holder.tvStartPriceType.setText(str);

            int state = 0;
            {
                //该页面来源不显示领先/落后
                if (pageSource == 21) {
                    state = 0;
                } else {
                    if (CustomizedConfigHelp.isGuangHuiCustomization(mContext) && (item.getAuctionType() == 1 || item.getAuctionType() == 4) && item.getMyBidPrice() > 0) {
                        if (item.getMyBidPrice() != item.getMaxPrice()) {
                            state = 2;//落后
                        } else {
                            state = 1;//领先
                        }
                    } else if (showBriceStatusOfVehicleItem) {
                        state = item.getBriceStatus();
                    } else {
                        state = 0;
                    }
                }
            }
            switch (state) {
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
                default:
                    holder.tvBriceStatus.setVisibility(View.GONE);
                    break;
            }

            /**
             * <pre>
             *     1、未出价，显示“我未出价”
             *     2、已经出价，显示出价金额;
             * </pre>
             */
            if (pageSource == 21) {
                // Own bid: pageSource 21 hides both views. A logged-in user with a positive bid
                // sees '我的出价' and the formatted amount followed by '万'. Everyone else sees '我未出价',
                // with the amount hidden.
                holder.tvOwnerPriceIntro.setVisibility(View.GONE);
                holder.tvOwnerPrice.setVisibility(View.GONE);
            } else if (isLogin && item.getMyBidPrice() > 0) {
                holder.tvOwnerPriceIntro.setText("我的出价");
                String myBidPrice = FloatUtils.floatPrice(item.getMyBidPrice()) + "万";
                holder.tvOwnerPrice.setText(myBidPrice);
                holder.tvOwnerPrice.setVisibility(View.VISIBLE);
            } else {
                holder.tvOwnerPriceIntro.setText("我未出价");
                holder.tvOwnerPrice.setVisibility(View.GONE);
            }

            //交易状态
            boolean dealStatusNameShow = Utils.stringIsValid(item.getDealStatusName());
            // The status label is visible only when the name is valid, but carStatusName sets its
            // text and colours in every case.
            holder.tvDealStatusName.setVisibility(dealStatusNameShow ? View.VISIBLE : View.GONE);
            carStatusName(holder.tvDealStatusName, item.getDealStatusName());
        }

        /**
         * Builds the action bar from the item's isBtn flags; a value of 1 enables a button that
         * passes the item and an action code to CWVehicleListener. The special-app bar shows every
         * enabled button. The default bar shows at most three, in a fixed priority order, and puts
         * the rest behind 'more'. After the call, at most one of llAction and llActionOfNormal is
         * visible.
         */
        public void updateAction(TViewHolder holder, CWASCarGetPageListComplete item) {
            if (CustomizedConfigHelp.isSpecialAppOfEight()) {
                // A positive remaining time shows the validity countdown. The auction id, as a
                // string, is passed along with the seconds as the countdown's key.
                boolean isPeriodValidity = item.getSurplusTimeSeconds() > 0;
                holder.llPeriodValidity.setVisibility(isPeriodValidity ? View.VISIBLE : View.GONE);
                if (isPeriodValidity) {
                    holder.countdownView.setCountdownTime(item.getSurplusTimeSeconds(), item.getAuctionItemID() + "");
                    holder.tvSurplusTimeName.setText(Utils.toString(item.getSurplusTimeName()));
                }

                // Special-app buttons: each enabled flag shows its button and attaches a new
                // listener carrying its action code.
                boolean isSure = item.getIsBtnSuc() == 1;
                holder.tvSureYiJingTiChe.setVisibility(isSure ? View.VISIBLE : View.GONE);
                if (isSure) {
                    holder.tvSureYiJingTiChe.setOnClickListener(new CWVehicleListener(mContext, 1, item));
                }
                boolean isPayTransferDeposit = 1 == item.getIsBtnGhbzj();
                holder.tvPayTransferDeposit.setVisibility(isPayTransferDeposit ? View.VISIBLE : View.GONE);
                if (isPayTransferDeposit) {
                    holder.tvPayTransferDeposit.setOnClickListener(new CWVehicleListener(mContext, 4, item));
                }
                boolean isAscAmount = 1 == item.getIsBtnAscAmount();
                holder.tvAscAmount.setVisibility(isAscAmount ? View.VISIBLE : View.GONE);
                if (isAscAmount) {
                    holder.tvAscAmount.setOnClickListener(new CWVehicleListener(mContext, 2, item));
                }

                boolean isConfirmTakeCar = 1 == item.getIsBtnWttc();
                holder.tvConfirmTakeCar.setVisibility(isConfirmTakeCar ? View.VISIBLE : View.GONE);
                if (isConfirmTakeCar) {
                    holder.tvConfirmTakeCar.setOnClickListener(new CWVehicleListener(mContext, 11, item));
                }

                boolean isArbitration = item.getIsBtnWyzc() == 1;
                holder.tvArbitration.setVisibility(isArbitration ? View.VISIBLE : View.GONE);
                if (isArbitration) {
                    holder.tvArbitration.setOnClickListener(new CWVehicleListener(mContext, 10, item));
                }
                boolean isGiveUpDeal = 1 == item.getIsBtnFqcj();
                holder.tvGiveUpDeal.setVisibility(isGiveUpDeal ? View.VISIBLE : View.GONE);
                if (isGiveUpDeal) {
                    holder.tvGiveUpDeal.setOnClickListener(new CWVehicleListener(mContext, 8, item));
                }
                boolean isCheckArbiListEnable = item.getIsBtnZcd() == 1;
                holder.tvArbitrationList.setVisibility(isCheckArbiListEnable ? View.VISIBLE : View.GONE);
                if (isCheckArbiListEnable) {
                    holder.tvArbitrationList.setOnClickListener(new CWVehicleListener(mContext, 7, item));
                }
                boolean isTransferDataUpload = 1 == item.getIsBtnUpTrImg();
                holder.tvTransferDataUpload.setVisibility(isTransferDataUpload ? View.VISIBLE : View.GONE);
                if (isTransferDataUpload) {
                    holder.tvTransferDataUpload.setOnClickListener(new CWVehicleListener(mContext, 12, item));
                }
                boolean isPenaltyEnable = 1 == item.getIsBtnPenalty();
                holder.tvPenalty.setVisibility(isPenaltyEnable ? View.VISIBLE : View.GONE);
                if (isPenaltyEnable) {
                    holder.tvPenalty.setOnClickListener(new CWVehicleListener(mContext, 3, item));
                }
                boolean isMatching = 1 == item.getIsBtnCuohe();
                holder.tvMatching.setVisibility(isMatching ? View.VISIBLE : View.GONE);
                if (isMatching) {
                    holder.tvMatching.setOnClickListener(new CWVehicleListener(mContext, 9, item));
                }
                boolean isApplyTransfer = 1 == item.getIsBtnSqgh();
                holder.tvApplyTransfer.setVisibility(isApplyTransfer ? View.VISIBLE : View.GONE);
                if (isApplyTransfer) {
                    holder.tvApplyTransfer.setOnClickListener(new CWVehicleListener(mContext, 5, item));
                }
                boolean isBids = 1 == item.getIsBtnBidLog();
                holder.tvBids.setVisibility(isBids ? View.VISIBLE : View.GONE);
                if (isBids) {
                    holder.tvBids.setOnClickListener(new CWVehicleListener(mContext, 6, item));
                }

                // The special bar is shown when the countdown or any of its twelve buttons is
                // active; the default bar is always hidden on this path.
                boolean isActionVisibility = isPeriodValidity || isSure || isPayTransferDeposit || isAscAmount || isConfirmTakeCar || isArbitration || isGiveUpDeal || isCheckArbiListEnable || isTransferDataUpload || isPenaltyEnable || isMatching || isApplyTransfer || isBids;
                holder.llAction.setVisibility(isActionVisibility ? View.VISIBLE : View.GONE);
                holder.llActionOfNormal.setVisibility(View.GONE);

            } else {
                boolean isPeriodValidity = item.getSurplusTimeSeconds() > 0;
                holder.llPeriodValidityOfNormal.setVisibility(isPeriodValidity ? View.VISIBLE : View.GONE);
                if (isPeriodValidity) {
                    holder.countdownViewOfNormal.setCountdownTime(item.getSurplusTimeSeconds(), item.getAuctionItemID() + "");
                    holder.tvSurplusTimeNameOfNormal.setText(Utils.toString(item.getSurplusTimeName()));
                }
                // Default bar: btnCount counts every enabled flag in priority order, and a button
                // is shown only when its count is at most 3. The pickup-code button comes first
                // and is shown whenever it is enabled. Example: pickup code, success, ascAmount
                // and penalty enabled get counts 1, 2, 3 and 4, so the first three show, penalty
                // is hidden, and btnCount 4 turns on 'more'.
                boolean isTiCheMa = item.getIsBtnTcCode() == 1;
                Integer btnCount = 0;
                // btnCount is a boxed Integer; ++ unboxes, increments and re-boxes it, so it
                // counts like an int.
                btnCount = isTiCheMa ? ++btnCount : btnCount;
                if (isTiCheMa) {
                    holder.tvTiCheMaOfNormal.setTextColor(mContext.getResources().getColor(R.color.font_color_orange));
                    holder.tvTiCheMaOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_orange);
                }
                holder.tvTiCheMaOfNormal.setVisibility(isTiCheMa ? View.VISIBLE : View.GONE);
                holder.tvTiCheMaOfNormal.setOnClickListener(isTiCheMa ? new CWVehicleListener(mContext, 16, item) : null);
                // 超过三个的按钮不直接显示，改为"更多"入口
                boolean isSure = item.getIsBtnSuc() == 1 ? ++btnCount <= 3 : false;
                // The pre-increment runs only when the flag is 1, so disabled buttons do not take
                // one of the three places.
                if (isSure) {
                    holder.tvSureYiJingTiCheOfNormal.setTextColor(mContext.getResources().getColor(R.color.font_color_orange));
                    holder.tvSureYiJingTiCheOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_orange);
                }
                holder.tvSureYiJingTiCheOfNormal.setVisibility(isSure ? View.VISIBLE : View.GONE);
                holder.tvSureYiJingTiCheOfNormal.setOnClickListener(isSure ? new CWVehicleListener(mContext, 1, item) : null);
                boolean isAscAmount = 1 == item.getIsBtnAscAmount() ? ++btnCount <= 3 : false;
                if (isAscAmount) {
                    holder.tvAscAmountOfNormal.setTextColor(mContext.getResources().getColor(R.color.font_color_orange));
                    holder.tvAscAmountOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_orange);
                }
                holder.tvAscAmountOfNormal.setVisibility(isAscAmount ? View.VISIBLE : View.GONE);
                holder.tvAscAmountOfNormal.setOnClickListener(isAscAmount ? new CWVehicleListener(mContext, 2, item) : null);
                boolean isPenaltyEnable = 1 == item.getIsBtnPenalty() ? ++btnCount <= 3 : false;
                if (isPenaltyEnable) {
                    holder.tvPenaltyOfNormal.setTextColor(mContext.getResources().getColor(R.color.font_color_orange));
                    holder.tvPenaltyOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_orange);
                }
                holder.tvPenaltyOfNormal.setVisibility(isPenaltyEnable ? View.VISIBLE : View.GONE);
                holder.tvPenaltyOfNormal.setOnClickListener(isPenaltyEnable ? new CWVehicleListener(mContext, 3, item) : null);
                boolean isPayTransferDeposit = 1 == item.getIsBtnGhbzj() ? ++btnCount <= 3 : false;
                if (isPayTransferDeposit) {
                    holder.tvPayTransferDepositOfNormal.setTextColor(mContext.getResources().getColor(R.color.font_color_orange));
                    holder.tvPayTransferDepositOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_orange);
                }
                holder.tvPayTransferDepositOfNormal.setVisibility(isPayTransferDeposit ? View.VISIBLE : View.GONE);
                holder.tvPayTransferDepositOfNormal.setOnClickListener(isPayTransferDeposit ? new CWVehicleListener(mContext, 4, item) : null);
                boolean isApplyTransfer = 1 == item.getIsBtnSqgh() ? ++btnCount <= 3 : false;
                if (isApplyTransfer) {
                    // From the apply-transfer button onward, buttons use gray text (c_797979) with
                    // a gray border instead of the orange style of the first five.
                    holder.tvApplyTransferOfNormal.setTextColor(mContext.getResources().getColor(R.color.c_797979));
                    holder.tvApplyTransferOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_grayddd);
                }
                holder.tvApplyTransferOfNormal.setVisibility(isApplyTransfer ? View.VISIBLE : View.GONE);
                holder.tvApplyTransferOfNormal.setOnClickListener(isApplyTransfer ? new CWVehicleListener(mContext, 5, item) : null);
                boolean isArbitration = item.getIsBtnWyzc() == 1 ? ++btnCount <= 3 : false;
                if (isArbitration) {
                    holder.tvArbitrationOfNormal.setTextColor(mContext.getResources().getColor(R.color.c_797979));
                    holder.tvArbitrationOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_grayddd);
                }
                holder.tvArbitrationOfNormal.setVisibility(isArbitration ? View.VISIBLE : View.GONE);
                holder.tvArbitrationOfNormal.setOnClickListener(isArbitration ? new CWVehicleListener(mContext, 10, item) : null);
                boolean isCheckArbiListEnable = item.getIsBtnZcd() == 1 ? ++btnCount <= 3 : false;
                if (isCheckArbiListEnable) {
                    holder.tvArbitrationListOfNormal.setTextColor(mContext.getResources().getColor(R.color.c_797979));
                    holder.tvArbitrationListOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_grayddd);
                }
                holder.tvArbitrationListOfNormal.setVisibility(isCheckArbiListEnable ? View.VISIBLE : View.GONE);
                holder.tvArbitrationListOfNormal.setOnClickListener(isCheckArbiListEnable ? new CWVehicleListener(mContext, 7, item) : null);
                boolean isGiveUpDeal = item.getIsBtnFqcj() == 1 ? ++btnCount <= 3 : false;
                if (isGiveUpDeal) {
                    holder.tvGiveUpDealOfNormal.setTextColor(mContext.getResources().getColor(R.color.c_797979));
                    holder.tvGiveUpDealOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_grayddd);
                }
                holder.tvGiveUpDealOfNormal.setVisibility(isGiveUpDeal ? View.VISIBLE : View.GONE);
                holder.tvGiveUpDealOfNormal.setOnClickListener(isGiveUpDeal ? new CWVehicleListener(mContext, 8, item) : null);
                boolean isBids = 1 == item.getIsBtnBidLog() ? ++btnCount <= 3 : false;
                if (isBids) {
                    holder.tvBidsOfNormal.setTextColor(mContext.getResources().getColor(R.color.c_797979));
                    holder.tvBidsOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_grayddd);
                }
                holder.tvBidsOfNormal.setVisibility(isBids ? View.VISIBLE : View.GONE);
                holder.tvBidsOfNormal.setOnClickListener(isBids ? new CWVehicleListener(mContext, 6, item) : null);
                boolean isMatching = item.getIsBtnCuohe() == 1 ? ++btnCount <= 3 : false;
                if (isMatching) {
                    holder.tvMatchingOfNormal.setTextColor(mContext.getResources().getColor(R.color.c_797979));
                    holder.tvMatchingOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_grayddd);
                }
                holder.tvMatchingOfNormal.setVisibility(isMatching ? View.VISIBLE : View.GONE);
                holder.tvMatchingOfNormal.setOnClickListener(isMatching ? new CWVehicleListener(mContext, 9, item) : null);
                boolean isConfirmTakeCar = 1 == item.getIsBtnWttc() ? ++btnCount <= 3 : false;
                if (isConfirmTakeCar) {
                    holder.tvConfirmTakeCarOfNormal.setTextColor(mContext.getResources().getColor(R.color.c_797979));
                    holder.tvConfirmTakeCarOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_grayddd);
                }
                holder.tvConfirmTakeCarOfNormal.setVisibility(isConfirmTakeCar ? View.VISIBLE : View.GONE);
                holder.tvConfirmTakeCarOfNormal.setOnClickListener(isConfirmTakeCar ? new CWVehicleListener(mContext, 11, item) : null);
                boolean isTransferDataUpload = item.getIsBtnUpTrImg() == 1 ? ++btnCount <= 3 : false;
                if (isTransferDataUpload) {
                    holder.tvTransferDataUploadOfNormal.setTextColor(mContext.getResources().getColor(R.color.c_797979));
                    holder.tvTransferDataUploadOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_grayddd);
                }
                holder.tvTransferDataUploadOfNormal.setVisibility(isTransferDataUpload ? View.VISIBLE : View.GONE);
                holder.tvTransferDataUploadOfNormal.setOnClickListener(new CWVehicleListener(mContext, 12, item));
                // Last in priority is the CXGH button, with action code 13.
                boolean isCXGH = item.getIsBtnCxgh() == 1 ? ++btnCount <= 3 : false;
                if (isCXGH) {
                    holder.tvCXGHOfNormal.setTextColor(mContext.getResources().getColor(R.color.c_797979));
                    holder.tvCXGHOfNormal.setBackgroundResource(R.drawable.cw_bg_white_border_grayddd);
                }
                holder.tvCXGHOfNormal.setVisibility(isCXGH ? View.VISIBLE : View.GONE);
                holder.tvCXGHOfNormal.setOnClickListener(isCXGH ? new CWVehicleListener(mContext, 13, item) : null);

                // 'More' appears when more than three flags were enabled, and passes action code
                // 14 with the item to CWVehicleListener.
                boolean showMore = btnCount > 3;
                holder.tvMoreOfNormal.setVisibility(showMore ? View.VISIBLE : View.GONE);
                holder.tvMoreOfNormal.setOnClickListener(showMore ? new CWVehicleListener(mContext, 14, item) : null);
                // The button row is hidden only when no flag was enabled at all.
                boolean btnShow = btnCount > 0;
                holder.llActionBtnOfNormal.setVisibility(btnShow ? View.VISIBLE : View.GONE);

                // The default bar is shown for a running countdown or for at least one button; the
                // special bar is always hidden on this path.
                boolean isActionVisibility = isPeriodValidity || btnShow;
                holder.llAction.setVisibility(View.GONE);
                holder.llActionOfNormal.setVisibility(isActionVisibility ? View.VISIBLE : View.GONE);
            }
        }

        /**
         * Same toggle as the grid cell's followAction: login, id and bid checks, request type 2 to
         * unfollow or 1 to follow, then a flag flip and a full redraw once the server accepts or
         * reports the car as already followed.
         */
        protected void followAction(CWASCarGetPageListComplete item) {
            if (!UserUtils.doLoginProcess((Activity) mContext, CWLoginActivity.class)) {
                return;
            }

            if (item == null || item.getAuctionItemID() <= 0) {
                return;
            }
            // A car the user has bid on can still be followed but cannot be unfollowed. The toast
            // explains this without calling the server.
            if (item.getMyBidPrice() > 0 && item.getIsCollect() == 1) {
                Utils.toast(mContext, "亲，出过价的车辆不能取消关注哦！");
                return;
            }

            CWDealerCollectionFollowRequest request = new CWDealerCollectionFollowRequest();
            CWParamsRequest<CWDealerCollectionFollowRequest> followRequest = new CWParamsRequest<>();
            followRequest.setParam(request);

            CWAccount account = UserUtils.getCurrUser(mContext);
            int dealerID = (account != null ? account.getUserID() : 0);

            request.setDealerID(dealerID);//USERID
            request.setAuctionItemID(item.getAuctionItemID());
            // 1 follows and 2 unfollows; the choice comes from the current local flag.
            request.setRequestType(item.getIsCollect() == 1 ? 2 : 1);//1:收藏；2：取消收藏；
            request.setSourceType(pageSource);
            auctionService.dealerCollectionCreateAndDel(followRequest, new BussinessCallBack<Integer>() {
                @Override
                public void onSuccess(ResponseInfo<Integer> responseInfo) {
                    // A null response, or a result of zero or less, counts as failure and leaves
                    // the flag unchanged.
                    boolean flag = (responseInfo != null && responseInfo.result > 0);
                    if (flag) {
                        if (item.getIsCollect() == 1) {
                            item.setIsCollect(0);
                        } else {
                            item.setIsCollect(1);
                        }
                        notifyDataSetChanged();
                    } else {
                        Utils.toast(mContext, "操作失败！");
                    }
                }

                @Override
                public void onBussinessException(int errorCode, String errorMsg) {
                    if ("已关注车辆，请不要重复提交！".equals(errorMsg)) {
                        if (item.getIsCollect() == 1) {
                            item.setIsCollect(0);
                        } else {
                            item.setIsCollect(1);
                        }
                        notifyDataSetChanged();
                    } else {
                        Utils.toast(mContext, errorMsg);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }

        /**
         * Sets the deal status text and colours it by exact match: '正常成交' and '议价成交' in green;
         * '等待验车' and the three arbitration states in orange; the two breach states in red; any
         * other text, including an empty one, in orange.
         */
        private void carStatusName(TextView tvDealStatusName, String value) {
            value = Utils.toString(value);
            tvDealStatusName.setText(value);
            switch (value) {
                case "正常成交":
                case "议价成交":
                    tvDealStatusName.setTextColor(mContext.getResources().getColor(R.color.green2));
                    tvDealStatusName.setBackgroundResource(R.drawable.cw_bg_green_border_green_ebff5);
                    break;
                case "等待验车":
                case "仲裁中":
                case "仲裁已回复":
                case "终审仲裁中":
                    tvDealStatusName.setTextColor(mContext.getResources().getColor(R.color.font_color_orange2));
                    tvDealStatusName.setBackgroundResource(R.drawable.cw_bg_orange_border_orange_fff1e6);
                    break;
                case "机构违约":
                case "会员违约":
                    tvDealStatusName.setTextColor(mContext.getResources().getColor(R.color.font_color_red2));
                    tvDealStatusName.setBackgroundResource(R.drawable.cw_bg_red_border_red_fff0f0);
                    break;
                default:
                    tvDealStatusName.setTextColor(mContext.getResources().getColor(R.color.font_color_orange2));
                    tvDealStatusName.setBackgroundResource(R.drawable.cw_bg_orange_border_orange_fff1e6);
                    break;
            }
        }
    }
}
