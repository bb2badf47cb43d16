/*
 * Runs the home tab: a banner carousel, a header block, hot-car tiles and a recommended-car list,
 * all shown as rows of one multi-type RecyclerView adapter. Most methods pick one of four variants
 * with the same check order (isSpecialApp, then the FengTian customization, then PengLong, else
 * normal), and each variant keeps its own detail field. A refresh fetches the institution detail;
 * its onFinish shows banners, stores phone numbers, loads recommended cars or calls setFinish
 * directly, and caches the detail per user as JSON. The loadingRecommendedCars flag stops
 * overlapping refresh chains, and WebSocket pushes are passed on to the vehicle helper and can
 * raise a price popup.
 */
package com.beldetor.business.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionFilterVehicleActivity;
import com.beldetor.business.activity.auction.CWAuctionRecommendedVehicleActivity;
import com.beldetor.business.activity.auction.CWAuctionSearchVehicleActivity;
import com.beldetor.business.activity.auction.CWHistoryDealVehicleActivity;
import com.beldetor.business.activity.help.CWCitySelectHelpActivity;
import com.beldetor.business.activity.home.CWBidAnnouncementActivity;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.activity.home.CWQRCodeLoginActivity;
import com.beldetor.business.activity.home.CWSecondActivity;
import com.beldetor.business.activity.home.CWToolServiceActivity;
import com.beldetor.business.activity.user.CWBrowsingHistoryCarActivity;
import com.beldetor.business.activity.user.CWFocusCarActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.adapter.CWUtilityToolsAdapter;
import com.beldetor.business.adapter.auction.CWVehicle2Adapter;
import com.beldetor.business.backstage.ForegroundCallbacks;
import com.beldetor.business.backstage.SysApplication;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.home.IndexRedGetCarListParamRequst;
import com.beldetor.business.dto.home.InstitutionMobileGetDetailRequst;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue;
import com.beldetor.business.entity.auction.CWAuctionReceivePrice;
import com.beldetor.business.entity.common.CWCarBrandChoice;
import com.beldetor.business.entity.common.CWCarSeriesChoice;
import com.beldetor.business.entity.common.CWCommonFilter;
import com.beldetor.business.entity.home.InstitutionMobileGetDetailV2;
import com.beldetor.business.entity.home.InstitutionMobileGetDetailV3;
import com.beldetor.business.entity.home.InstitutionMobileGetDetailV3HotBrand;
import com.beldetor.business.entity.home.InstitutionMobileGetDetailV3HotPrice;
import com.beldetor.business.entity.home.SessionFilterModel;
import com.beldetor.business.fragment.common.CWCommonAuctionBaseFragment;
import com.beldetor.business.imp.WSWatcher;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.util.CWDepositRechargeViewUtils;
import com.beldetor.business.util.CWGetUserInfoDealer;
import com.beldetor.business.util.GoProtocolProcessUtils;
import com.beldetor.business.util.UmengUtils;
import com.beldetor.business.util.auction.CWASRemindPopupUtils;
import com.beldetor.business.util.help.CWWebSocketServerUrlHelper;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.html.local.impl.WorkHtmlModel;
import com.beldetor.business.util.selector.SelectHelper;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.business.view.windowmanager.WindowController;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.business.webapi.common.PriceService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.CWSharedPreferencesUtils;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.convenientbanner.ConvenientBanner;
import com.beldetor.library.view.convenientbanner.holder.CBViewHolderCreator;
import com.beldetor.library.view.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registers itself as a WSWatcher in bindView and unregisters in onDestroy. It is also the click
 * listener for the city label, the search field and the QR icon, but only outside the FengTian
 * customization.
 */
public class CWHomeFragment extends CWCommonAuctionBaseFragment implements View.OnClickListener, WSWatcher {
    /**
     * Prefix of the SharedPreferences key that holds the cached detail. The user ID is appended,
     * so user 42 reads and writes "HOME_42". It is public, static and not final, so every read and
     * write sees its current value. Changing it means earlier caches are no longer found.
     */
    public static String SHAREDPREFERENCES_HOME_PREFIX = "HOME_";
    /**
     * Four detail holders, one per variant. Only the field for the running variant is read or
     * written; the others stay null. Each is set from the cache in bindView, then replaced by each
     * server response, or set to null on a failed or empty response.
     */
    private InstitutionMobileGetDetailV2 institutionMobileGetDetailV2;
    private InstitutionMobileGetDetailV3 institutionMobileGetDetailV3;
    private InstitutionMobileGetDetailV3 institutionMobileGetDetailV3OfFengTian;
    private InstitutionMobileGetDetailV3 institutionMobileGetDetailV3OfPengLong;
    private PriceService service;
    private CWAuctionService auctionService;
    private CWAuctionVehicleUtils auctionVehicleUtils;
    /**
     * Recommended cars from the last getRecommendedCars response. The list is cleared on both
     * success and failure, so it never mixes two responses. setFinish hands it to
     * auctionVehicleUtils.processVehicleList and then appends it after the header rows.
     */
    private List<CWASCarGetPageListComplete> recommendedCarList = new ArrayList<>();
    /**
     * Request objects built once and reused. Every call clears their city ID lists and fills them
     * again from UserHelper, so a city change shows up on the next refresh without new objects.
     */
    private InstitutionMobileGetDetailRequst subBannerRequst;
    private IndexRedGetCarListParamRequst carSubRequest;
    private CWParamsPageRequest<IndexRedGetCarListParamRequst> carRequest;
    private CWParamsRequest bannerRequest;
    /**
     * True from the first banner onFinish until setFinish completes. A second banner onFinish that
     * arrives in that window returns early and skips banners, caching and the car reload.
     * setFinish is the only place that sets it back to false.
     */
    private boolean loadingRecommendedCars = false;
    private SwipeRefreshLayout srlRoot;
    /**
     * Last toolbar state applied to the search box. It starts as null, so the first offset event
     * always matches a branch and applies a style.
     */
    private CollapsingToolbarLayoutState state;
    private CWVehicle2Adapter adapter;
    public CWDepositRechargeViewUtils depositRechargeViewUtils;
    private ConvenientBanner convenientBanners;
    private TextView tvSelectCity;
    private EditText etSearch;
    private ImageView ivQrCode;
    private RecyclerView recyclerView;
    private LinearLayout llHeader;
    private LinearLayout llSearchBox;
    private CWUtilityToolsAdapter toolsAdapter;
    /**
     * Two parallel arrays filled together in setBanner: index i holds banner i's image path and
     * its link. The click handler reads bannerUrls at the clicked page position, so both must have
     * the same length and order.
     */
    private String[] bannerImageUrls;
    private String[] bannerUrls;
    private List<Integer> citiesID;
    private List<Integer> vehicleList;
    private CommonInfoHelper commonInfoHelper;
    private CWASRemindPopupUtils remindPopupUtils;

    @Override
    public void updateNotify(int type, Object info) {
        if (auctionVehicleUtils != null) {
            auctionVehicleUtils.updateNotify(type, info);
        }

        switch (type) {
            case 13://提醒报价信息更新
                //弹框展示
                CWAuctionReceivePrice remindPrice = (CWAuctionReceivePrice) info;
                // getBp is parsed with Float.valueOf. A non-numeric value throws
                // NumberFormatException, and a null value throws NullPointerException. The
                // formatted price plus the unit suffix is stored in localPrice for display.
                remindPrice.setLocalPrice(FloatUtils.floatPrice(Float.valueOf(remindPrice.getBp())) + "万");
                // Only images without an http prefix are resolved through Utils.getValidImagePath
                // with mode 2. Absolute URLs are kept as they are.
                if(!Utils.toString(remindPrice.getImg()).startsWith("http"))
                    remindPrice.setImg(Utils.getValidImagePath(context, remindPrice.getImg(), 2));
                WindowController.getInstance().setAuctionReceivePrice(remindPrice);
                WindowController.getInstance().show(ForegroundCallbacks.activity, true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void processTask() {
        if (auctionVehicleUtils != null) {
            auctionVehicleUtils.processTask();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_workbench;
    }

    @Override
    protected void initData() {
        //保存webSocket服务器地址
        CWWebSocketServerUrlHelper helper = new CWWebSocketServerUrlHelper(context);
        helper.saveWebSocketServerUrl();

        initImmersionBar();
    }

    @Override
    protected void initImmersionBar() {
        // Resets any bar settings left from earlier, then applies the base class defaults before
        // adding the dark-font options below.
        super.resetImmersionBar();
        super.initImmersionBar();

        // statusBarDarkFont is called twice. The second call also passes 0.2f, and init applies
        // the result.
        mImmersionBar
                .statusBarDarkFont(true)
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    protected void bindView() {
        // Removing before adding means a repeated bindView replaces this fragment's registration
        // rather than adding a second one, as long as remove drops an existing entry.
        WSHelp.getInstance().remove(this);
        WSHelp.getInstance().add(this);
        service = ServiceUtils.getService(context, PriceService.class);
        auctionService = ServiceUtils.getService(context, CWAuctionService.class);
        // The account must be read before the cache lookups further down, because the cache key is
        // built from this user's ID. With no user, the special and normal lookups return null, and
        // FengTian and PengLong fall back to their built defaults.
        this.account = UserUtils.getCurrUser(getActivity());

        srlRoot = (SwipeRefreshLayout) findViewById(R.id.srlRoot);
        CoordinatorLayout layoutWb = (CoordinatorLayout) findViewById(R.id.layoutWb);
        AppBarLayout appbar = (AppBarLayout) findViewById(R.id.appbar);
        CollapsingToolbarLayout collapsing = (CollapsingToolbarLayout) findViewById(R.id.collapsing);
        convenientBanners = (ConvenientBanner) findViewById(R.id.convenientBanners);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        llHeader = (LinearLayout) findViewById(R.id.llHeader);
        llSearchBox = (LinearLayout) findViewById(R.id.llSearchBox);
        tvSelectCity = (TextView) findViewById(R.id.tvSelectCity);
        etSearch = (EditText) findViewById(R.id.etSearch);
        ImageView ivClearSearch = (ImageView) findViewById(R.id.ivClearSearch);
        ivQrCode = (ImageView) findViewById(R.id.ivQrCode);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // Moves the spinner's start and end positions to -20 and 100 px, so the circle drops from
        // just above the list top.
        srlRoot.setProgressViewOffset(true, -20, 100);
        srlRoot.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // Pull to refresh restarts the whole banner chain, not just the car list. The spinner is
        // stopped in setFinish, or in bindView when cached rows exist.
        srlRoot.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getBanners();
            }
        });

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        // A verticalOffset of 0 means the app bar is fully expanded; negative values mean it is
        // collapsing. Refresh is turned on only at 0, so a downward drag first expands the bar and
        // does not start a refresh.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                srlRoot.setEnabled(verticalOffset >= 0);
            }
        });

        // Special and FengTian get a light gray background; PengLong and normal get white. The
        // branches mirror the variant order used elsewhere in the file.
        if (isSpecialApp()) {
            layoutWb.setBackgroundColor(getResources().getColor(R.color.lighter4_gray));
        } else if(CustomizedConfigHelp.isFengtianCustomization(context)){
            layoutWb.setBackgroundColor(getResources().getColor(R.color.lighter4_gray));
        }else if(CustomizedConfigHelp.isPengLongCustomization(context)){
            layoutWb.setBackgroundColor(getResources().getColor(R.color.pure_white));
        }else{
            layoutWb.setBackgroundColor(getResources().getColor(R.color.pure_white));
        }

        // FengTian pins the collapsing toolbar by clearing its scroll flags and hides the header.
        // Because of that, the city, search and QR listeners are not attached at the FengTian
        // check further down.
        if (CustomizedConfigHelp.isFengtianCustomization(context)) {
            AppBarLayout.LayoutParams params =(AppBarLayout.LayoutParams) collapsing.getLayoutParams();
            params.setScrollFlags(0);
            collapsing.setLayoutParams(params);
            llHeader.setVisibility(View.GONE);
        }

        //设置轮播图高宽比
        Display display = context.getWindowManager().getDefaultDisplay();
        double width = display.getWidth();
        ViewGroup.LayoutParams layoutParams = convenientBanners.getLayoutParams();
        // Keeps the banner at about 1.97:1 width to height, using the display width in pixels. For
        // example, a width of 1080 gives 1080 / 1.97 = 548.2, which the int cast truncates to 548.
        layoutParams.height = (int) (width / 1.97);
        convenientBanners.setLayoutParams(layoutParams);

        toolbar.setContentInsetsAbsolute(0,0);
        tvSelectCity.setVisibility(View.VISIBLE);
        // Makes the search field non-focusable, so a tap never opens the keyboard. The tap goes to
        // onClick, which opens the search screen instead.
        etSearch.setCursorVisible(false);
        etSearch.setFocusable(false);
        etSearch.setFocusableInTouchMode(false);
        ivClearSearch.setVisibility(View.INVISIBLE);

        // Starts with an empty list and mode 2. Load-more is turned off because the home list is
        // rebuilt whole by setNewData and is never paged.
        adapter = new CWVehicle2Adapter(context, new ArrayList<CWASCarGetPageListComplete>(), 2);
        adapter.setEnableLoadMore(false);

        // Special uses a single-column list. The other three branches set the same 4-span grid and
        // the same span lookup, so a change to the span rules must be made in each of the three.
        if(isSpecialApp()){
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }else {
            if (CustomizedConfigHelp.isFengtianCustomization(context)) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
                recyclerView.setLayoutManager(gridLayoutManager);
                adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                        // Spans out of 4 by item type: types 1 and 9 take 2 spans (two per row),
                        // type 11 takes 1 (four per row), and any other type takes the full row.
                        // So eight type-11 hot tiles fill two rows.
                        if (adapter.getData().get(position).getItemType() == 1
                                || adapter.getData().get(position).getItemType() == 9)
                            return 2;
                        else if (adapter.getData().get(position).getItemType() == 11)
                            return 1;
                        else
                            return 4;
                    }

                });
            } else if (CustomizedConfigHelp.isPengLongCustomization(context)) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
                recyclerView.setLayoutManager(gridLayoutManager);
                adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                        if (adapter.getData().get(position).getItemType() == 1
                                || adapter.getData().get(position).getItemType() == 9)
                            return 2;
                        else if (adapter.getData().get(position).getItemType() == 11)
                            return 1;
                        else
                            return 4;
                    }

                });
            }else {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
                recyclerView.setLayoutManager(gridLayoutManager);
                adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                        if (adapter.getData().get(position).getItemType() == 1
                                || adapter.getData().get(position).getItemType() == 9)
                            return 2;
                        else if (adapter.getData().get(position).getItemType() == 11)
                            return 1;
                        else
                            return 4;
                    }

                });
            }
        }
        recyclerView.setAdapter(adapter);
        // The helper edits rows of this adapter in place. It is given page source 2, and its
        // refresh callback reloads only the recommended cars, not the banners or the header.
        auctionVehicleUtils = new CWAuctionVehicleUtils(context, adapter);
        auctionVehicleUtils.setPageSource(2);
        auctionVehicleUtils.setOnRefreshVehicleList(new CWAuctionVehicleUtils.OnRefreshVehicleList() {
            @Override
            public void onRefresh() {
                getRecommendedCars();
            }
        });

        // Dispatches clicks on child views inside adapter rows by view ID. Several IDs share one
        // action because the header layouts of the different variants repeat the same controls.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                //精品车
                if (viewId == R.id.tvMoreCars
                        || viewId == R.id.tvMoreCars2
                        || viewId == R.id.tvMoreCars2OfSessionFilter) {
                    Intent goMoreCarsIntent = new Intent(context, CWAuctionRecommendedVehicleActivity.class).putExtra("sourceFrom", 1);
                    startActivity(goMoreCarsIntent);
                }
                //精品车
                else if (viewId == R.id.tvHeaderSubTitle) {
                    // Guards index and type before the cast. Only a group title of type 1 opens
                    // the list. setHomeHeaderRecommendedCarTitleOfAdapter sets type 1; the hot-car
                    // title leaves the type unset, so a tap on it does nothing.
                    if(position >= 0 && position < adapter.getData().size()
                            && adapter.getItem(position) != null
                            && adapter.getItem(position) instanceof CWASCarGetPageListComplete){
                        CWASDetailCarKeyValue groupTitle = ((CWASCarGetPageListComplete) adapter.getItem(position)).getGroupTitle();
                        if(groupTitle != null && groupTitle.getType() == 1){
                            Intent goMoreCarsIntent2 = new Intent(context, CWAuctionRecommendedVehicleActivity.class).putExtra("sourceFrom", 1);
                            startActivity(goMoreCarsIntent2);
                        }
                    }
                }
                //热门车源
                else if (viewId == R.id.llHotCarItem) {
                    if(position >= 0 && position < adapter.getData().size()
                            && adapter.getItem(position) != null
                            && adapter.getItem(position) instanceof CWASCarGetPageListComplete){
                        // Each hot tile carries an InstitutionMobileGetDetailV3 holding exactly
                        // one price or one brand, as built in setHomeHeaderHotCarOfAdapter. That
                        // is why get(0) is read, and why price is checked before brand.
                        InstitutionMobileGetDetailV3 headerOfNormal = ((CWASCarGetPageListComplete) adapter.getItem(position)).getHomeHeaderOfNormal();
                        if(headerOfNormal != null){
                            List<CWCommonFilter> filterSelected = new ArrayList<>();
                            if(Utils.listIsValid(headerOfNormal.getHotPriceList())){
                                InstitutionMobileGetDetailV3HotPrice priceItem = headerOfNormal.getHotPriceList().get(0);

                                int startPrice = 0;
                                int endPrice = 0;
                                // Converts to the filter's unit by integer division. For example,
                                // start 50000 and end 150000 give "5-15". A start of 55000
                                // truncates to 5. A zero or negative bound stays 0, so a missing
                                // start with end 100000 gives "0-10".
                                if(priceItem.getStart() > 0)
                                    startPrice = priceItem.getStart() / 10000;
                                if(priceItem.getEnd() > 0)
                                    endPrice = priceItem.getEnd() / 10000;

                                CWCommonFilter filterItem = new CWCommonFilter();
                                filterItem.setSelectorType(SelectHelper.SelectorType.SALE_PRICE);
                                filterItem.setValue1(startPrice + "-" + endPrice);
                                filterItem.setUnit("万");
                                filterItem.setSelected(true);
                                filterSelected.add(filterItem);
                            }else if (Utils.listIsValid(headerOfNormal.getHotBrandList())){
                                InstitutionMobileGetDetailV3HotBrand hotBrandItem = headerOfNormal.getHotBrandList().get(0);

                                // Builds a brand choice that holds one selected series entry with
                                // id -1. The brand filter then carries the whole brand with this
                                // single series placeholder rather than a specific series.
                                CWCarSeriesChoice model1 = new CWCarSeriesChoice();
                                model1.setBrandId(hotBrandItem.getBrandID());
                                model1.setBranName(hotBrandItem.getBrandName());
                                model1.setId(-1);
                                model1.setName("不限");
                                model1.setSelected(true);

                                CWCarBrandChoice model2 = new CWCarBrandChoice();
                                model2.setId(hotBrandItem.getBrandID());
                                model2.setName(hotBrandItem.getBrandName());
                                model2.setSelected(true);
                                model2.setSeriesChoiceList(new ArrayList<CWCarSeriesChoice>());
                                model2.getSeriesChoiceList().add(model1);

                                CWCommonFilter filterItem = new CWCommonFilter();
                                filterItem.setSelectorType(SelectHelper.SelectorType.CAR_BRAND);
                                filterItem.setSelectedValue1Obj(model2);
                                filterItem.setSelected(true);

                                filterSelected.add(filterItem);
                            }

                            // Hot tiles always open the filter list with session 0, session type
                            // 2, city type 1 and page source 16. The filter built above is passed
                            // as a Serializable list.
                            Intent goMoreCarsIntent2 = new Intent(context, CWAuctionFilterVehicleActivity.class)
                                    .putExtra("sessionId", 0)
                                    .putExtra("sessionType", 2)
                                    .putExtra("title", "热门车源")
                                    .putExtra("cityType", 1)
                                    .putExtra("filterSelected", (Serializable) filterSelected)
                                    .putExtra("pageSource", 16);
                            startActivity(goMoreCarsIntent2);
                        }
                    }
                } else if (viewId == R.id.llPubNotice
                        || viewId == R.id.llPubNoticeOfSessionFilter
                        || viewId == R.id.llPubNoticeOfFengTian
                        || viewId == R.id.llPubNoticeOfPengLong) {
                    Intent noticeListIntent = new Intent(context, CWBidAnnouncementActivity.class);
                    // Uses request code 204, so returning from the notice list refreshes banners
                    // and the city label in onActivityResult.
                    startActivityForResult(noticeListIntent, 204);
                } else if (viewId == R.id.llSession
                        || viewId == R.id.rlFirstLeftOfSessionFilter
                        || viewId == R.id.rlFirstLeftOfFengTian
                        || viewId == R.id.rlFirstLeftOfPengLong) {
                    // When hosted in CWMainActivity, the fragment switches to tab 1 in place.
                    // Otherwise it starts CWMainActivity with currentId 1, so the user lands on
                    // the same tab either way.
                    if(getActivity() instanceof CWMainActivity){
                        ((CWMainActivity)getActivity()).chooseTab(1);
                    }else {
                        Intent auctionMainIntent = new Intent(context, CWMainActivity.class).putExtra("currentId", 1);
                        Utils.startIntent(context, auctionMainIntent);
                    }

                    //友盟统计事件点击
                    UmengUtils.onClickEvent(context, "home_JingJiaDaTing_Click");
                }
                //历史成交
                else if (viewId == R.id.tvHistoryRecord
                        || viewId == R.id.tvHistoryDealOfFengTian) {
                    // doLoginProcess gates the action. The screen opens only when it returns true,
                    // which lets the helper send a signed-out user to CWLoginActivity.
                    if(UserHelper.doLoginProcess(context, CWLoginActivity.class)){
                        Intent goHistoryIntent = new Intent(context, CWHistoryDealVehicleActivity.class);
                        startActivity(goHistoryIntent);
                    }
                } else if (viewId == R.id.tvHomeNoneCarGoDingYue) {
                    if(UserHelper.doLoginProcess(context, CWLoginActivity.class)){
                        // The target tab depends on the customization: currentId 1 for JiuYuHui, 2
                        // for all others. tvMyDingYueOfFengTian below repeats the same choice, but
                        // without the login gate.
                        if(CustomizedConfigHelp.isJiuYuHuiCustomization(context)){
                            Utils.startIntent(context, new Intent(context, CWMainActivity.class).putExtra("currentId", 1));
                        }else {
                            Utils.startIntent(context, new Intent(context, CWMainActivity.class).putExtra("currentId", 2));
                        }
                    }
                } else if (viewId == R.id.tvMyDingYueOfFengTian) {
                    if(CustomizedConfigHelp.isJiuYuHuiCustomization(context)){
                        Utils.startIntent(context, new Intent(context, CWMainActivity.class).putExtra("currentId", 1));
                    }else {
                        Utils.startIntent(context, new Intent(context, CWMainActivity.class).putExtra("currentId", 2));
                    }
                } else if (viewId == R.id.tvMyFocusOfFengTian) {
                    if(UserUtils.doLoginProcess(context, CWLoginActivity.class)){
                        Intent fcousCarIntent = new Intent(context, CWFocusCarActivity.class).putExtra("type", 0);
                        Utils.startIntent(context, fcousCarIntent);
                    }
                } else if (viewId == R.id.tvBrowsingHistoryOfFengTian) {
                    if(UserUtils.doLoginProcess(context, CWLoginActivity.class)){
                        Intent historyCarIntent = new Intent(context, CWBrowsingHistoryCarActivity.class);
                        Utils.startIntent(context, historyCarIntent);
                    }
                }
                //维保记录
                else if (viewId == R.id.tvWeiBaoRecord
                        || viewId == R.id.tvWeiBaoRecordOfFengTian) {
                    if(UserHelper.doLoginProcess(context, CWLoginActivity.class)){
                        // Falls back to empty strings when there is no current user or no dealer,
                        // so getWeiBaoUrl always receives non-null IDs.
                        CWAccount currUser = UserUtils.getCurrUser(context);
                        String merchantId = currUser != null ? Utils.toString(currUser.getBeldetorPersonMerchantID()) : "";
                        String institutionId = currUser != null && currUser.getDealer() != null
                                ? Utils.toString(currUser.getDealer().getInstitutionID()) : "";
                        WorkHtmlModel htmlModel = new WorkHtmlModel(context);
                        startActivity(new Intent(context, CWToolServiceActivity.class)
                                .putExtra("url", htmlModel.getWeiBaoUrl(merchantId, institutionId, "", "0")));
                        //友盟统计事件点击
                        UmengUtils.onClickEvent(context, "home_Yinggeche_Click");
                    }
                } else if (viewId == R.id.rlFirstRightOfSessionFilter
                        || viewId == R.id.rlSecondLeftOfSessionFilter
                        || viewId == R.id.rlSecondMiddleOfSessionFilter
                        || viewId == R.id.rlSecondRightOfSessionFilter) {
                    // The SessionFilterModel comes from the view tag set by the adapter. The
                    // institutionMobileGetDetailV3 null check is still required, because
                    // isShowAreaSession is read from it just below.
                    if(view.getTag() != null && view.getTag() instanceof SessionFilterModel){
                        if(institutionMobileGetDetailV3 != null){
                            SessionFilterModel item = (SessionFilterModel) view.getTag();

                            // A model with isGoUrl 1 follows its own go URL; any other value opens
                            // the filter list with request code 218.
                            if(item.getIsGoUrl() == 1){
                                GoProtocolProcessUtils.processGo(context, Utils.toString(item.getGoUrl()));
                            }else {
                                //是否显示区域专场：1：是，0：否
                                int isDaiBuChe = R.id.rlFirstRightOfSessionFilter == viewId
                                        ? institutionMobileGetDetailV3.getIsShowAreaSession() : 0;
                                Intent goFilterVehicleIntent = new Intent(context, CWAuctionFilterVehicleActivity.class)
                                        .putExtra("sessionId", item.getAuctionSessionFilterID())
                                        .putExtra("sessionType", isDaiBuChe == 1 ? 1 : 0)
                                        .putExtra("title", Utils.toString(item.getTitle()))
                                        .putExtra("pageSource", isDaiBuChe == 1 ? 15 : 14);
                                startActivityForResult(goFilterVehicleIntent, 218);
                            }
                        }
                    }
                }
                //丰田，雷克萨斯
                else if (viewId == R.id.rlFirstRightTopOfFengTian
                        || viewId == R.id.rlFirstRightBottomOfFengTian) {
                    if(view.getTag() != null && view.getTag() instanceof SessionFilterModel){
                        if(institutionMobileGetDetailV3OfFengTian != null){
                            SessionFilterModel item = (SessionFilterModel) view.getTag();

                            if(item.getIsGoUrl() == 1){
                                GoProtocolProcessUtils.processGo(context, Utils.toString(item.getGoUrl()));
                            }else {
                                // Here sessionId is fixed at 0 and the filter ID goes into
                                // sessionType. With the defaults from buildHomeDataOfFengTian, the
                                // two tiles send 3 and 4.
                                Intent goFilterVehicleIntent = new Intent(context, CWAuctionFilterVehicleActivity.class)
                                        .putExtra("sessionId", 0)
                                        .putExtra("sessionType", item.getAuctionSessionFilterID())
                                        .putExtra("title", Utils.toString(item.getTitle()))
                                        .putExtra("pageSource", 14);
                                startActivityForResult(goFilterVehicleIntent, 218);
                            }
                        }
                    }
                }
                //拍卖专场
                else if (viewId == R.id.rlFirstRightOfPengLong) {
                    if(view.getTag() != null && view.getTag() instanceof SessionFilterModel){
                        if(institutionMobileGetDetailV3OfPengLong != null){
                            SessionFilterModel item = (SessionFilterModel) view.getTag();

                            if(item.getIsGoUrl() == 1){
                                GoProtocolProcessUtils.processGo(context, Utils.toString(item.getGoUrl()));
                            }else {
                                // PengLong fixes sessionId at 5 and also passes the filter ID as
                                // sessionType, which is 5 for the default built in
                                // buildHomeDataOfPengLong.
                                Intent goFilterVehicleIntent = new Intent(context, CWAuctionFilterVehicleActivity.class)
                                        .putExtra("sessionId", 5)
                                        .putExtra("sessionType", item.getAuctionSessionFilterID())
                                        .putExtra("title", Utils.toString(item.getTitle()))
                                        .putExtra("pageSource", 14);
                                startActivityForResult(goFilterVehicleIntent, 218);
                            }
                        }
                    }
                }
            }
        });

        // Loads the cached detail for the running variant, so the header can be drawn before the
        // network answers. The FengTian and PengLong loaders never return null, because they fall
        // back to built defaults.
        if (isSpecialApp()) {
            institutionMobileGetDetailV2 = getCacheHomeDataOfSpecial();
        }else if(CustomizedConfigHelp.isFengtianCustomization(context)){
            institutionMobileGetDetailV3OfFengTian = getCacheHomeDataOfFengTian();
        }else if(CustomizedConfigHelp.isPengLongCustomization(context)){
            institutionMobileGetDetailV3OfPengLong = getCacheHomeDataOfPengLong();
        } else {
            institutionMobileGetDetailV3 = getCacheHomeDataOfNormal();
        }

        // Shows only the header rows from the cache. Recommended cars are added later by
        // setFinish. The spinner is cleared here only when there was something to show.
        List<CWASCarGetPageListComplete> datas = setHomeHeaderMainOfAdapter();
        if (Utils.listIsValid(datas)) {
            adapter.setNewData(datas);
            srlRoot.setRefreshing(false);
        }

        // Starts the network chain. setCityName runs at once, because the city label reads local
        // user data and does not depend on the response.
        getBanners();
        setCityName();
        // The deposit helper is given this fragment, the list and the tip view. Request code 216
        // in onActivityResult closes the tip through it, or through CWMainActivity.
        depositRechargeViewUtils = new CWDepositRechargeViewUtils(context, this, recyclerView,
                findViewById(R.id.llDepositRechargeTip), 0);

        if(!CustomizedConfigHelp.isFengtianCustomization(context)) {
            tvSelectCity.setOnClickListener(this);
            etSearch.setOnClickListener(this);
            ivQrCode.setOnClickListener(this);

            appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // A small state machine. Styles are applied only when the state changes.
                    // Expanded and intermediate share the white box and the normal scan icon;
                    // collapsed uses the gray box and the gray icon. Moving into intermediate
                    // restyles only when coming from collapsed, because coming from expanded the
                    // look is already right.
                    if (verticalOffset == 0) {//展开状态
                        if (state != CollapsingToolbarLayoutState.EXPANDED) {
                            llSearchBox.setBackgroundResource(R.drawable.cw_bg_white_border_gray_d3d3d3);
                            etSearch.setHintTextColor(context.getResources().getColor(R.color.gray_d3d3d3));
                            ivQrCode.setImageResource(R.mipmap.cw_icon_scan);
                            state = CollapsingToolbarLayoutState.EXPANDED;
                        }
                    } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {//折叠状态
                        if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                            llSearchBox.setBackgroundResource(R.drawable.cw_bg_grayf2_border_gray);
                            etSearch.setHintTextColor(context.getResources().getColor(R.color.gray_d3d3d3));
                            ivQrCode.setImageResource(R.mipmap.cw_icon_scan_gray);
                            state = CollapsingToolbarLayoutState.COLLAPSED;
                        }
                    } else {
                        if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                            if (state == CollapsingToolbarLayoutState.COLLAPSED) {
                                llSearchBox.setBackgroundResource(R.drawable.cw_bg_white_border_gray_d3d3d3);
                                etSearch.setHintTextColor(context.getResources().getColor(R.color.gray_d3d3d3));
                                ivQrCode.setImageResource(R.mipmap.cw_icon_scan);
                            }
                            state = CollapsingToolbarLayoutState.INTERNEDIATE;
                        }
                    }
                }
            });
        }

        //更新用户信息
        new CWGetUserInfoDealer(context).updateUserInfo();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tvSelectCity) {
            Intent citySelectedIntent = new Intent(context, CWCitySelectHelpActivity.class).putExtra("sourceFrom", 1);
            startActivityForResult(citySelectedIntent, 204);
        } else if (viewId == R.id.etSearch) {
            Intent searchIntent = new Intent(context, CWAuctionSearchVehicleActivity.class);
            startActivityForResult(searchIntent, 204);
        } else if (viewId == R.id.ivQrCode) {
            Intent intentQr = new Intent(context, CWSecondActivity.class);
            startActivityForResult(intentQr, 206);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        account = UserUtils.getCurrUser(getActivity());
        if((adapter != null && Utils.listIsValid(adapter.getData()))){
            startTimer();

            if(auctionVehicleUtils != null){
                auctionVehicleUtils.onResume();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if(!hidden){
            getBanners();
        }else {
            destroyTimer();
            if(convenientBanners != null)
                convenientBanners.stopTurning();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        destroyTimer();
        if(convenientBanners != null)
            convenientBanners.stopTurning();
    }

    @Override
    public void onStop() {
        super.onStop();

        destroyTimer();
        if(convenientBanners != null)
            convenientBanners.stopTurning();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        WSHelp.getInstance().remove(this);

        if(convenientBanners != null)
            convenientBanners.stopTurning();

        if (remindPopupUtils != null)
            remindPopupUtils.release();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** 选择城市、搜索、公告 返回 */
        if (requestCode == 204) {
            getBanners();
            setCityName();
        }/** 扫码返回 */
        else if (requestCode == 206 && data != null) {
            String result = data.getStringExtra("result_string");
            // The login-key marker is checked first, so a URL that contains it goes to QR login
            // rather than the web view. A result that matches neither check is ignored.
            if(result.contains("carwinsloginkey")){
                Intent intent = new Intent(context, CWQRCodeLoginActivity.class);
                intent.putExtra("result", result);
                startActivity(intent);
            }else if(result.startsWith("http")){
                Intent intent = new Intent(context, CWToolServiceActivity.class);
                intent.putExtra("url", result);
                startActivity(intent);
            }
        }/** 充值返回  */
        else if (requestCode == 216 && resultCode == Activity.RESULT_OK) {
            // When hosted by CWMainActivity, that activity closes the tip; otherwise the
            // fragment's own helper fades it out.
            if(context instanceof CWMainActivity){
                ((CWMainActivity) context).closeDepositRechargeView();
            }else if(depositRechargeViewUtils != null) {
                depositRechargeViewUtils.fadeOut(true);
            }
        }/** 列表专场跳转返回   */
        else if (requestCode == 218) {
            //刷新轮播图
            getBanners();
            setCityName();
        }
    }

    /**
     * After starting the variant fetch, it shows the remind popup at most once per process: the
     * static flag is set to true after the first call, and later calls skip the popup.
     */
    private void getBanners() {
        if (isSpecialApp()) {
            getBannersOfSpecial();
        }else if(CustomizedConfigHelp.isFengtianCustomization(context)){
            getBannersOfFengTian();
        }else if(CustomizedConfigHelp.isPengLongCustomization(context)){
            getBannersOfPengLong();
        } else {
            getBannersOfNormal();
        }

        if (remindPopupUtils == null)
            remindPopupUtils = new CWASRemindPopupUtils(context);

        if (!ValueConst.USE_CWASREMINDPOPUPUTILS) {
            remindPopupUtils.popupWindowToRemind();
        }
        ValueConst.USE_CWASREMINDPOPUPUTILS = true;
    }

    /**
     * Reuses the shared request objects and fills them with the current city IDs and group ID.
     * pushAuthority sends 1 when notifications are enabled and 0 when they are not.
     */
    private void getBannersOfSpecial() {

        if (bannerRequest == null)
            bannerRequest = new CWParamsRequest<>();
        if (subBannerRequst == null)
            subBannerRequst = new InstitutionMobileGetDetailRequst(new ArrayList<Integer>());

        subBannerRequst.getCityIDList().clear();
        citiesID = UserHelper.getCitiesID(context);
        if (Utils.listIsValid(citiesID))
            subBannerRequst.getCityIDList().addAll(citiesID);
        subBannerRequst.setInstitutionID(String.valueOf(UserHelper.getGroupID(context)));

        boolean isEnabled = Utils.isNotificationEnabled(SysApplication.getInstance());
        int pushAuthority = isEnabled ? 1 : 0;
        subBannerRequst.setPushAuthority(pushAuthority);

        bannerRequest.setParam(subBannerRequst);

        // The special variant uses the V2 endpoint and the V2 result type. A failure clears the
        // detail and shows the message as a toast.
        service.getInstitutionMobileGetDetailV2(bannerRequest, new BussinessCallBack<InstitutionMobileGetDetailV2>() {
            @Override
            public void onSuccess(ResponseInfo<InstitutionMobileGetDetailV2> responseInfo) {
                if (responseInfo != null && responseInfo.result != null)
                    institutionMobileGetDetailV2 = responseInfo.result;
                else
                    institutionMobileGetDetailV2 = null;
            }

            @Override
            public void onBussinessException(int errorCode, String message) {
                institutionMobileGetDetailV2 = null;
                Utils.toast(context, Utils.toString(message));
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // Only the first onFinish that finds the flag false continues; it sets the flag
                // and runs the rest, and setFinish clears the flag at the end of the chain.
                if (!loadingRecommendedCars) {
                    loadingRecommendedCars = true;
                } else
                    return;

                setBanner();

                //保存站点电话
                if (institutionMobileGetDetailV2 != null && Utils.stringIsValid(institutionMobileGetDetailV2.getSiteTel())) {
                    // The institution phone is stored under two keys, INSTITUTION_TEL and
                    // YGC_SITE_TEL, so readers of either key get the same value.
                    CWSharedPreferencesUtils.putValue(context, "SITE_TEL", institutionMobileGetDetailV2.getSiteTel());
                }
                //保存平台客服电话
                if (institutionMobileGetDetailV2 != null && Utils.stringIsValid(institutionMobileGetDetailV2.getInstitutionTel())) {
                    CWSharedPreferencesUtils.putValue(context, "INSTITUTION_TEL", institutionMobileGetDetailV2.getInstitutionTel());
                }

                //保存客服电话
                if (institutionMobileGetDetailV2 != null && Utils.stringIsValid(institutionMobileGetDetailV2.getInstitutionTel())) {
                    CWSharedPreferencesUtils.putValue(context, "YGC_SITE_TEL", institutionMobileGetDetailV2.getInstitutionTel());
                }

                // The special variant loads recommended cars next. Their onFinish calls setFinish,
                // which builds the list and clears the flag.
                getRecommendedCars();

                //缓存机构的数据
                cacheHomeData();
            }
        });

    }

    private void getBannersOfFengTian() {

        if (bannerRequest == null)
            bannerRequest = new CWParamsRequest<>();
        if (subBannerRequst == null)
            subBannerRequst = new InstitutionMobileGetDetailRequst(new ArrayList<Integer>());

        subBannerRequst.getCityIDList().clear();
        citiesID = UserHelper.getCitiesID(context);
        if (Utils.listIsValid(citiesID))
            subBannerRequst.getCityIDList().addAll(citiesID);
        subBannerRequst.setInstitutionID(String.valueOf(UserHelper.getGroupID(context)));

        boolean isEnabled = Utils.isNotificationEnabled(SysApplication.getInstance());
        int pushAuthority = isEnabled ? 1 : 0;
        subBannerRequst.setPushAuthority(pushAuthority);

        bannerRequest.setParam(subBannerRequst);

        // FengTian uses the V3 endpoint. On success it rebuilds the session list inside the
        // response with buildHomeDataOfFengTian, so the two fixed tiles are always present.
        service.getInstitutionMobileGetDetailV3(bannerRequest, new BussinessCallBack<InstitutionMobileGetDetailV3>() {
            @Override
            public void onSuccess(ResponseInfo<InstitutionMobileGetDetailV3> responseInfo) {
                if (responseInfo != null && responseInfo.result != null)
                    institutionMobileGetDetailV3OfFengTian = responseInfo.result;
                else
                    institutionMobileGetDetailV3OfFengTian = null;

                buildHomeDataOfFengTian();
            }

            @Override
            public void onBussinessException(int errorCode, String message) {
                institutionMobileGetDetailV3OfFengTian = null;
                Utils.toast(context, Utils.toString(message));
            }

            @Override
            public void onFinish() {
                super.onFinish();

                if (!loadingRecommendedCars) {
                    loadingRecommendedCars = true;
                } else
                    return;

                setBanner();

                //保存站点电话
                if (institutionMobileGetDetailV3OfFengTian != null && Utils.stringIsValid(institutionMobileGetDetailV3OfFengTian.getSiteTel())) {
                    CWSharedPreferencesUtils.putValue(context, "SITE_TEL", institutionMobileGetDetailV3OfFengTian.getSiteTel());
                }
                //保存平台客服电话
                if (institutionMobileGetDetailV3OfFengTian != null && Utils.stringIsValid(institutionMobileGetDetailV3OfFengTian.getInstitutionTel())) {
                    CWSharedPreferencesUtils.putValue(context, "INSTITUTION_TEL", institutionMobileGetDetailV3OfFengTian.getInstitutionTel());
                }

                //保存客服电话
                if (institutionMobileGetDetailV3OfFengTian != null && Utils.stringIsValid(institutionMobileGetDetailV3OfFengTian.getInstitutionTel())) {
                    CWSharedPreferencesUtils.putValue(context, "YGC_SITE_TEL", institutionMobileGetDetailV3OfFengTian.getInstitutionTel());
                }

                // FengTian skips the recommended-car request and calls setFinish directly.
                // setFinish adds no car rows for FengTian anyway.
                setFinish();

                //缓存机构的数据
                cacheHomeData();
            }
        });

    }

    private void getBannersOfPengLong() {

        if (bannerRequest == null)
            bannerRequest = new CWParamsRequest<>();
        if (subBannerRequst == null)
            subBannerRequst = new InstitutionMobileGetDetailRequst(new ArrayList<Integer>());

        subBannerRequst.getCityIDList().clear();
        citiesID = UserHelper.getCitiesID(context);
        if (Utils.listIsValid(citiesID))
            subBannerRequst.getCityIDList().addAll(citiesID);
        subBannerRequst.setInstitutionID(String.valueOf(UserHelper.getGroupID(context)));

        boolean isEnabled = Utils.isNotificationEnabled(SysApplication.getInstance());
        int pushAuthority = isEnabled ? 1 : 0;
        subBannerRequst.setPushAuthority(pushAuthority);

        bannerRequest.setParam(subBannerRequst);

        // PengLong calls the V4 endpoint but reads the result as V3. On success its session list
        // is replaced by the built default.
        service.getInstitutionMobileGetDetailV4(bannerRequest, new BussinessCallBack<InstitutionMobileGetDetailV3>() {
            @Override
            public void onSuccess(ResponseInfo<InstitutionMobileGetDetailV3> responseInfo) {
                if (responseInfo != null && responseInfo.result != null)
                    institutionMobileGetDetailV3OfPengLong = responseInfo.result;
                else
                    institutionMobileGetDetailV3OfPengLong = null;

                buildHomeDataOfPengLong();
            }

            @Override
            public void onBussinessException(int errorCode, String message) {
                institutionMobileGetDetailV3OfPengLong = null;
                Utils.toast(context, Utils.toString(message));
            }

            @Override
            public void onFinish() {
                super.onFinish();

                if (!loadingRecommendedCars) {
                    loadingRecommendedCars = true;
                } else
                    return;

                setBanner();

                //保存站点电话
                if (institutionMobileGetDetailV3OfPengLong != null && Utils.stringIsValid(institutionMobileGetDetailV3OfPengLong.getSiteTel())) {
                    CWSharedPreferencesUtils.putValue(context, "SITE_TEL", institutionMobileGetDetailV3OfPengLong.getSiteTel());
                }
                //保存平台客服电话
                if (institutionMobileGetDetailV3OfPengLong != null && Utils.stringIsValid(institutionMobileGetDetailV3OfPengLong.getInstitutionTel())) {
                    CWSharedPreferencesUtils.putValue(context, "INSTITUTION_TEL", institutionMobileGetDetailV3OfPengLong.getInstitutionTel());
                }

                //保存客服电话
                if (institutionMobileGetDetailV3OfPengLong != null && Utils.stringIsValid(institutionMobileGetDetailV3OfPengLong.getInstitutionTel())) {
                    CWSharedPreferencesUtils.putValue(context, "YGC_SITE_TEL", institutionMobileGetDetailV3OfPengLong.getInstitutionTel());
                }

                getRecommendedCars();

                //缓存机构的数据
                cacheHomeData();
            }
        });

    }


    private void getBannersOfNormal() {

        if (bannerRequest == null)
            bannerRequest = new CWParamsRequest<>();
        if (subBannerRequst == null)
            subBannerRequst = new InstitutionMobileGetDetailRequst(new ArrayList<Integer>());

        subBannerRequst.getCityIDList().clear();
        citiesID = UserHelper.getCitiesID(context);
        if (Utils.listIsValid(citiesID))
            subBannerRequst.getCityIDList().addAll(citiesID);
        subBannerRequst.setInstitutionID(String.valueOf(UserHelper.getGroupID(context)));

        boolean isEnabled = Utils.isNotificationEnabled(SysApplication.getInstance());
        // Unlike the other variants, the normal variant sends 2 rather than 0 when notifications
        // are disabled.
        int pushAuthority = isEnabled ? 1 : 2;
        subBannerRequst.setPushAuthority(pushAuthority);

        bannerRequest.setParam(subBannerRequst);

        service.getInstitutionMobileGetDetailV4(bannerRequest, new BussinessCallBack<InstitutionMobileGetDetailV3>() {
            @Override
            public void onSuccess(ResponseInfo<InstitutionMobileGetDetailV3> responseInfo) {
                if (responseInfo != null && responseInfo.result != null)
                    institutionMobileGetDetailV3 = responseInfo.result;
                else
                    institutionMobileGetDetailV3 = null;
            }

            @Override
            public void onBussinessException(int errorCode, String message) {
                institutionMobileGetDetailV3 = null;
                Utils.toast(context, Utils.toString(message));
            }

            @Override
            public void onFinish() {
                super.onFinish();

                if (!loadingRecommendedCars) {
                    loadingRecommendedCars = true;
                } else
                    return;

                setBanner();

                //保存站点电话
                if (institutionMobileGetDetailV3 != null && Utils.stringIsValid(institutionMobileGetDetailV3.getSiteTel())) {
                    CWSharedPreferencesUtils.putValue(context, "SITE_TEL", institutionMobileGetDetailV3.getSiteTel());
                }
                //保存平台客服电话
                if (institutionMobileGetDetailV3 != null && Utils.stringIsValid(institutionMobileGetDetailV3.getInstitutionTel())) {
                    CWSharedPreferencesUtils.putValue(context, "INSTITUTION_TEL", institutionMobileGetDetailV3.getInstitutionTel());
                }

                //保存客服电话
                if (institutionMobileGetDetailV3 != null && Utils.stringIsValid(institutionMobileGetDetailV3.getInstitutionTel())) {
                    CWSharedPreferencesUtils.putValue(context, "YGC_SITE_TEL", institutionMobileGetDetailV3.getInstitutionTel());
                }

                getRecommendedCars();

                //缓存机构的数据
                cacheHomeData();
            }
        });

    }

    /**
     * Builds its request lazily: source type 1 is set once, and the page request wraps the same
     * sub-request, so later city changes only need the list refill below.
     */
    private void getRecommendedCars() {
        if (carSubRequest == null) {
            carSubRequest = new IndexRedGetCarListParamRequst();
            carSubRequest.setSoureType(1);
        }

        if (carRequest == null) {
            carRequest = new CWParamsPageRequest<>();
            carRequest.setParam(carSubRequest);
        }

        // The city list may be null after construction, so it is created here if needed, then
        // cleared and filled again on each call.
        if (carSubRequest.getCityIDList() == null)
            carSubRequest.setCityIDList(new ArrayList<Integer>());
        else
            carSubRequest.getCityIDList().clear();
        List<Integer> citiesID = UserHelper.getCitiesID(context);
        if (Utils.listIsValid(citiesID))
            carSubRequest.getCityIDList().addAll(citiesID);

        auctionService.getIndexRedGetCarList(carRequest, new BussinessCallBack<List<CWASCarGetPageListComplete>>() {
            @Override
            public void onSuccess(ResponseInfo<List<CWASCarGetPageListComplete>> responseInfo) {

                // Clearing before the validity check means an empty or null result leaves no cars.
                // setFinish then adds the type-7 row in place of cars.
                recommendedCarList.clear();
                //处理返回的数据
                if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                    recommendedCarList.addAll(responseInfo.result);
                }
            }

            @Override
            public void onBussinessException(int errorCode, String message) {
                recommendedCarList.clear();
                Utils.toast(context, Utils.toString(message));
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // onFinish runs after both success and failure, so the list is always rebuilt and
                // the loading flag always cleared.
                setFinish();
            }
        });
    }

    /**
     * 设置城市名称
     */
    private void setCityName() {
        // FengTian hides the city label in bindView, so it is not updated there.
        if (!CustomizedConfigHelp.isFengtianCustomization(context)) {
            String citiesName = UserHelper.getCitiesName(context);
            tvSelectCity.setText(citiesName);
        }
    }

    /**
     * 图片加载
     */
    public class NetworkImageHolderView implements com.beldetor.library.view.convenientbanner.holder.Holder<String> {
        private SimpleDraweeView imageView;
        private LayoutInflater inflater;

        @Override
        public View createView(Context context) {
            if (inflater == null) {
                inflater = LayoutInflater.from(context);
            }

            // Inflated without a parent, so the banner view decides its own layout parameters when
            // it attaches the page.
            imageView = (SimpleDraweeView) inflater.inflate(R.layout.layout_simpledrawee_view, null, false);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {
            imageView.setImageURI(data);
        }
    }

    /**
     * 资源加载
     */
    public class LocalImageHolderView implements com.beldetor.library.view.convenientbanner.holder.Holder<Integer> {
        private SimpleDraweeView imageView;

        private LayoutInflater inflater;

        @Override
        public View createView(Context context) {
            if (inflater == null) {
                inflater = LayoutInflater.from(context);
            }

            imageView = (SimpleDraweeView) inflater.inflate(R.layout.layout_simpledrawee_view, null, false);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, Integer data) {
            imageView.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(data)).build());
        }
    }

    /** 广告轮播图 */
    private void setBanner() {
        if (isSpecialApp()) {
            if (institutionMobileGetDetailV2 != null && Utils.listIsValid(institutionMobileGetDetailV2.getBannerList())) {
                bannerImageUrls = new String[institutionMobileGetDetailV2.getBannerList().size()];
                bannerUrls = new String[institutionMobileGetDetailV2.getBannerList().size()];
                for (int i = 0; i < institutionMobileGetDetailV2.getBannerList().size(); i++) {
                    bannerImageUrls[i] = institutionMobileGetDetailV2.getBannerList().get(i).getLocalPath();
                    bannerUrls[i] = institutionMobileGetDetailV2.getBannerList().get(i).getToHref();
                }
            }
        }else if(CustomizedConfigHelp.isFengtianCustomization(context)){
            if (institutionMobileGetDetailV3OfFengTian != null && Utils.listIsValid(institutionMobileGetDetailV3OfFengTian.getBannerList())) {
                bannerImageUrls = new String[institutionMobileGetDetailV3OfFengTian.getBannerList().size()];
                bannerUrls = new String[institutionMobileGetDetailV3OfFengTian.getBannerList().size()];
                for (int i = 0; i < institutionMobileGetDetailV3OfFengTian.getBannerList().size(); i++) {
                    bannerImageUrls[i] = institutionMobileGetDetailV3OfFengTian.getBannerList().get(i).getLocalPath();
                    bannerUrls[i] = institutionMobileGetDetailV3OfFengTian.getBannerList().get(i).getToHref();
                }
            }
        }else if(CustomizedConfigHelp.isPengLongCustomization(context)){
            if (institutionMobileGetDetailV3OfPengLong != null && Utils.listIsValid(institutionMobileGetDetailV3OfPengLong.getBannerList())) {
                bannerImageUrls = new String[institutionMobileGetDetailV3OfPengLong.getBannerList().size()];
                bannerUrls = new String[institutionMobileGetDetailV3OfPengLong.getBannerList().size()];
                for (int i = 0; i < institutionMobileGetDetailV3OfPengLong.getBannerList().size(); i++) {
                    bannerImageUrls[i] = institutionMobileGetDetailV3OfPengLong.getBannerList().get(i).getLocalPath();
                    bannerUrls[i] = institutionMobileGetDetailV3OfPengLong.getBannerList().get(i).getToHref();
                }
            }
        } else {
            if (institutionMobileGetDetailV3 != null && Utils.listIsValid(institutionMobileGetDetailV3.getBannerList())) {
                bannerImageUrls = new String[institutionMobileGetDetailV3.getBannerList().size()];
                bannerUrls = new String[institutionMobileGetDetailV3.getBannerList().size()];
                for (int i = 0; i < institutionMobileGetDetailV3.getBannerList().size(); i++) {
                    bannerImageUrls[i] = institutionMobileGetDetailV3.getBannerList().get(i).getLocalPath();
                    bannerUrls[i] = institutionMobileGetDetailV3.getBannerList().get(i).getToHref();
                }
            }
        }

        // With at least one image path, network pages and a click handler are set. With none, the
        // three local fallback drawables are shown without a click handler.
        if (Utils.arrayIsValid(bannerImageUrls)) {
            List<String> urls = Arrays.asList(bannerImageUrls);
            convenientBanners.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                        @Override
                        public NetworkImageHolderView createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, urls)
                    //设置两个点图片做为翻页指示器
                    .setPageIndicator(new int[]{R.mipmap.icon_banner, R.mipmap.icon_banner_focused})
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The position comes from the banner view and indexes bannerUrls,
                            // which has the same length as the image list passed to setPages.
                            String url = Utils.toString(bannerUrls[position]);
                            if(Utils.stringIsValid(url)){
                                // Links are matched by prefix in lower case. Any http(s) link
                                // opens as H5, and the flag is true only when the URL contains
                                // "common.beldetor".
                                if (url.toLowerCase().startsWith("http")) {
                                    GoProtocolProcessUtils.processGoH5(context, url, Utils.toString(url).contains("common.beldetor"));
                                } else if (url.toLowerCase().startsWith("beldetor://gopage")) {
                                    // Replacing every '#' with '&' lets values after a '#' be read
                                    // as query parameters. For example, "...?a=1#sourceType=3"
                                    // becomes "...?a=1&sourceType=3", and sourceType gives 3.
                                    Uri uri = Uri.parse(url.replace("#", "&"));
                                    int bannerId = Utils.toNumeric(uri.getQueryParameter("bannerId"));
                                    int sourceType = Utils.toNumeric(uri.getQueryParameter("sourceType"));
                                    GoProtocolProcessUtils.processGo(context, url);
                                    if(commonInfoHelper == null)
                                        commonInfoHelper = new CommonInfoHelper(context);
                                    // The click is reported with the parsed sourceType.
                                    // Utils.toNumeric turns a missing parameter into a number
                                    // before toString.
                                    commonInfoHelper.statisticsServe(1, Utils.toString(sourceType));
                                }else if(url.toLowerCase().startsWith("beldetor://component?")){
                                    GoProtocolProcessUtils.processGoComponent(context, url);
                                }
                            }
                        }
                    });
        } else {
            // Fallback pages when there are no banner images: three bundled drawables with the
            // same page indicator.
            List<Integer> ids = new ArrayList<>();
            ids.add(R.mipmap.banner1);
            ids.add(R.mipmap.banner2);
            ids.add(R.mipmap.banner3);
            convenientBanners.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                        @Override
                        public LocalImageHolderView createHolder() {
                            return new LocalImageHolderView();
                        }
                    }, ids)
                    //设置两个点图片做为翻页指示器
                    .setPageIndicator(new int[]{R.mipmap.icon_banner, R.mipmap.icon_banner_focused});
        }

        //开始自动翻页
        convenientBanners.startTurning(5000);

    }

    /**
     * Builds the final list in this order: header rows, then, outside FengTian, either the
     * processed recommended cars plus a footer row, or a single empty-state row. setNewData
     * replaces the whole adapter list.
     */
    private void setFinish() {

        List<CWASCarGetPageListComplete> datas = new ArrayList();

        List<CWASCarGetPageListComplete> headerList = setHomeHeaderMainOfAdapter();
        if (Utils.listIsValid(headerList)) {
            datas.addAll(headerList);
        }

        //推荐车都放在后面
        if (vehicleList == null)
            vehicleList = new ArrayList<>();
        vehicleList.clear();

        if (!CustomizedConfigHelp.isFengtianCustomization(context)) {
            if (Utils.listIsValid(recommendedCarList)) {

                // Processes the cars in place before they are added, passing type argument 1 for
                // special and 9 otherwise. That matches the grid, where types 1 and 9 take two
                // spans.
                if(auctionVehicleUtils != null)
                    auctionVehicleUtils.processVehicleList(recommendedCarList, EnumConst.FreshActionType.NONE,
                            isSpecialApp() ? 1 : 9, true, false);
                startTimer();

                datas.addAll(recommendedCarList);

                // The footer row is type 6 for special and 10 otherwise. When there are no cars,
                // the list gets a single type-7 row instead, so the car section never shows blank.
                CWASCarGetPageListComplete complete = new CWASCarGetPageListComplete();
                complete.setItemType(isSpecialApp() ? 6 : 10);
                datas.add(complete);
            } else {
                CWASCarGetPageListComplete complete = new CWASCarGetPageListComplete();
                complete.setItemType(7);
                datas.add(complete);
            }
        }

        adapter.setNewData(datas);
        srlRoot.setRefreshing(false);

        //webSocket消息发送
        CWAccount currUser = UserUtils.getCurrUser(context);
        // Sends WebSocket message type 12 with the user ID after each rebuild. Nothing is sent
        // when no user is signed in.
        if (currUser != null)
            WSHelp.getInstance().sendMessage(currUser.getUserID(), 12, null);

        // Cleared last, so a new banner response can start another chain only after the list has
        // been replaced.
        loadingRecommendedCars = false;
    }

    /**
     * 组装Header主DateList
     *
     * @return
     */
    private List<CWASCarGetPageListComplete> setHomeHeaderMainOfAdapter() {
        // Collects the header item, then, outside FengTian, the hot-car rows and the
        // recommended-car title. Any part that returns null or empty is skipped, so the result can
        // be an empty list.
        List<CWASCarGetPageListComplete> datas = new ArrayList();

        //首页Header
        CWASCarGetPageListComplete headerDatas = setHomeHeaderOfAdapter();
        if (headerDatas != null)
            datas.add(headerDatas);


        if (!CustomizedConfigHelp.isFengtianCustomization(context)) {
            //热门车源
            List<CWASCarGetPageListComplete> hotCarDatas = setHomeHeaderHotCarOfAdapter();
            if (Utils.listIsValid(hotCarDatas))
                datas.addAll(hotCarDatas);

            //推荐车源title
            CWASCarGetPageListComplete recommendCarTitleDatas = setHomeHeaderRecommendedCarTitleOfAdapter();
            if (recommendCarTitleDatas != null)
                datas.add(recommendCarTitleDatas);
        }

        return datas;
    }

    /**
     * 首页的Header item
     *
     * @return
     */
    private CWASCarGetPageListComplete setHomeHeaderOfAdapter() {
        // Chooses the header item type by variant: 5 for special, 13 for FengTian, 14 for PengLong
        // and 8 for normal. It returns null when that variant's detail is null, so no header row
        // is added.
        CWASCarGetPageListComplete complete = new CWASCarGetPageListComplete();
        if (isSpecialApp()) {
            if (institutionMobileGetDetailV2 == null)
                return null;

            complete.setItemType(5);
            complete.setHomeHeaderOfSpecial(institutionMobileGetDetailV2);
            complete.setHomeHeaderOfNormal(null);
        }else if(CustomizedConfigHelp.isFengtianCustomization(context)){
            if(institutionMobileGetDetailV3OfFengTian == null)
                return null;

            complete.setItemType(13);
            complete.setHomeHeaderOfSpecial(null);
            complete.setHomeHeaderOfNormal(institutionMobileGetDetailV3OfFengTian);
        }else if(CustomizedConfigHelp.isPengLongCustomization(context)){
            if(institutionMobileGetDetailV3OfPengLong == null)
                return null;

            complete.setItemType(14);
            complete.setHomeHeaderOfSpecial(null);
            complete.setHomeHeaderOfNormal(institutionMobileGetDetailV3OfPengLong);
        } else {
            if (institutionMobileGetDetailV3 == null)
                return null;

            complete.setItemType(8);
            complete.setHomeHeaderOfSpecial(null);
            complete.setHomeHeaderOfNormal(institutionMobileGetDetailV3);
        }

        return complete;
    }

    /**
     * 首页热门车源
     *
     * @return
     */
    private List<CWASCarGetPageListComplete> setHomeHeaderHotCarOfAdapter() {

        // Returns null for special. Otherwise it returns a type-12 title row followed by one
        // type-11 tile per hot price, then one per hot brand. For example, 3 prices and 2 brands
        // give 6 rows. FengTian is filtered out by the caller, so only PengLong is checked here.
        if (!isSpecialApp()) {
            List<CWASCarGetPageListComplete> datas = new ArrayList<>();

            CWASDetailCarKeyValue headerTitle = new CWASDetailCarKeyValue();
            headerTitle.setItem1("热门车源");
            CWASCarGetPageListComplete complete = new CWASCarGetPageListComplete();
            complete.setItemType(12);
            complete.setGroupTitle(headerTitle);
            datas.add(complete);

            if (CustomizedConfigHelp.isPengLongCustomization(context)) {
                //热门价格
                if (institutionMobileGetDetailV3OfPengLong != null && Utils.listIsValid(institutionMobileGetDetailV3OfPengLong.getHotPriceList())) {
                    for (InstitutionMobileGetDetailV3HotPrice bodyItem : institutionMobileGetDetailV3OfPengLong.getHotPriceList()) {
                        // Wraps a single entry in a fresh detail object, so the click handler can
                        // read it with get(0) and tell a price tile from a brand tile.
                        InstitutionMobileGetDetailV3 itemMain = new InstitutionMobileGetDetailV3();
                        itemMain.setHotPriceList(new ArrayList<InstitutionMobileGetDetailV3HotPrice>());
                        itemMain.getHotPriceList().add(bodyItem);

                        CWASCarGetPageListComplete headerItem = new CWASCarGetPageListComplete();
                        headerItem.setItemType(11);
                        headerItem.setHomeHeaderOfNormal(itemMain);
                        datas.add(headerItem);
                    }
                }

                //热门品牌
                if (institutionMobileGetDetailV3OfPengLong != null && Utils.listIsValid(institutionMobileGetDetailV3OfPengLong.getHotBrandList())) {
                    for (InstitutionMobileGetDetailV3HotBrand bodyItem : institutionMobileGetDetailV3OfPengLong.getHotBrandList()) {
                        InstitutionMobileGetDetailV3 itemMain = new InstitutionMobileGetDetailV3();
                        itemMain.setHotBrandList(new ArrayList<InstitutionMobileGetDetailV3HotBrand>());
                        itemMain.getHotBrandList().add(bodyItem);

                        CWASCarGetPageListComplete headerItem = new CWASCarGetPageListComplete();
                        headerItem.setItemType(11);
                        headerItem.setHomeHeaderOfNormal(itemMain);
                        datas.add(headerItem);
                    }
                }
            } else {
                //热门价格
                if (institutionMobileGetDetailV3 != null && Utils.listIsValid(institutionMobileGetDetailV3.getHotPriceList())) {
                    for (InstitutionMobileGetDetailV3HotPrice bodyItem : institutionMobileGetDetailV3.getHotPriceList()) {
                        InstitutionMobileGetDetailV3 itemMain = new InstitutionMobileGetDetailV3();
                        itemMain.setHotPriceList(new ArrayList<InstitutionMobileGetDetailV3HotPrice>());
                        itemMain.getHotPriceList().add(bodyItem);

                        CWASCarGetPageListComplete headerItem = new CWASCarGetPageListComplete();
                        headerItem.setItemType(11);
                        headerItem.setHomeHeaderOfNormal(itemMain);
                        datas.add(headerItem);
                    }
                }

                //热门品牌
                if (institutionMobileGetDetailV3 != null && Utils.listIsValid(institutionMobileGetDetailV3.getHotBrandList())) {
                    for (InstitutionMobileGetDetailV3HotBrand bodyItem : institutionMobileGetDetailV3.getHotBrandList()) {
                        InstitutionMobileGetDetailV3 itemMain = new InstitutionMobileGetDetailV3();
                        itemMain.setHotBrandList(new ArrayList<InstitutionMobileGetDetailV3HotBrand>());
                        itemMain.getHotBrandList().add(bodyItem);

                        CWASCarGetPageListComplete headerItem = new CWASCarGetPageListComplete();
                        headerItem.setItemType(11);
                        headerItem.setHomeHeaderOfNormal(itemMain);
                        datas.add(headerItem);
                    }
                }
            }

            return datas;
        }

        return null;
    }

    /**
     * 首页精品车推荐标题
     *
     * @return
     */
    private CWASCarGetPageListComplete setHomeHeaderRecommendedCarTitleOfAdapter() {

        // Only the title with type 1 opens the recommended list on tap; the hot-car title leaves
        // its type unset.
        if (!isSpecialApp()){
            CWASDetailCarKeyValue headerTitle = new CWASDetailCarKeyValue();
            headerTitle.setItem1("推荐车源");
            headerTitle.setItem2("查看更多");
            headerTitle.setType(1);
            CWASCarGetPageListComplete complete = new CWASCarGetPageListComplete();
            complete.setItemType(12);
            complete.setGroupTitle(headerTitle);
            return complete;
        }

        return null;
    }

    /**
     * Three styles for the search box; INTERNEDIATE covers any offset between fully expanded and
     * fully collapsed.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    /**
     * Checked first in every variant decision, so when it returns true the FengTian and PengLong
     * checks are never reached.
     */
    private boolean isSpecialApp() {
        return CustomizedConfigHelp.isSpecialAppOfFive();
    }

    //region: 缓存数据处理
    //region-缓存机构数据
    public void cacheHomeData(){
        if(this.account == null)
            return;

        if(isSpecialApp()){
            if(institutionMobileGetDetailV2 == null)
                return;
        }else if(CustomizedConfigHelp.isFengtianCustomization(context)){
            if(institutionMobileGetDetailV3OfFengTian == null)
                return;
        }else if(CustomizedConfigHelp.isPengLongCustomization(context)){
            if(institutionMobileGetDetailV3OfPengLong == null)
                return;
        }else {
            if(institutionMobileGetDetailV3 == null)
                return;
        }

        try {
            String keyHome = SHAREDPREFERENCES_HOME_PREFIX + this.account.getUserID();
            if(isSpecialApp()) {
                String jsonString = JSON.toJSONString(institutionMobileGetDetailV2);

                CWSharedPreferencesUtils.putValue(context, keyHome, jsonString);
            }else if(CustomizedConfigHelp.isFengtianCustomization(context)) {
                //加载封装的新的session列表数据
                buildHomeDataOfFengTian();
                String jsonString = JSON.toJSONString(institutionMobileGetDetailV3OfFengTian);

                CWSharedPreferencesUtils.putValue(context, keyHome, jsonString);
            }else if(CustomizedConfigHelp.isPengLongCustomization(context)) {
                //加载封装的新的session列表数据
                buildHomeDataOfPengLong();
                String jsonString = JSON.toJSONString(institutionMobileGetDetailV3OfPengLong);

                CWSharedPreferencesUtils.putValue(context, keyHome, jsonString);
            }else {
                String jsonString = JSON.toJSONString(institutionMobileGetDetailV3);

                CWSharedPreferencesUtils.putValue(context, keyHome, jsonString);
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Returns null without an account, without a stored string, or when parsing throws. The caller
     * then shows no header until the network answers.
     */
    public InstitutionMobileGetDetailV2 getCacheHomeDataOfSpecial(){
        if(this.account == null)
            return null;

        try {
            String keyHome = SHAREDPREFERENCES_HOME_PREFIX + this.account.getUserID();
            String cacheString = CWSharedPreferencesUtils.getValue(getActivity(), keyHome);
            if(Utils.stringIsValid(cacheString)){
                InstitutionMobileGetDetailV2 o = JSON.parseObject(cacheString, InstitutionMobileGetDetailV2.class);
                return o;
            }

        } catch (Exception ex){
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Falls back to the built default when there is no account, no cache, a parse error, or a
     * cached object without session filters. It never returns null, and the fallback also assigns
     * the field.
     */
    public InstitutionMobileGetDetailV3 getCacheHomeDataOfFengTian(){
        InstitutionMobileGetDetailV3 o = null;
        try {
            if(this.account != null) {
                String keyHome = SHAREDPREFERENCES_HOME_PREFIX + this.account.getUserID();
                String cacheString = CWSharedPreferencesUtils.getValue(getActivity(), keyHome);
                if (Utils.stringIsValid(cacheString)) {
                    o = JSON.parseObject(cacheString, InstitutionMobileGetDetailV3.class);
                }
            }

        } catch (Exception ex){
            ex.printStackTrace();
        }

        return o == null || !Utils.listIsValid(o.getSessionFilterList()) ? buildHomeDataOfFengTian() : o;
    }

    /**
     * Same fallback rule as the FengTian loader. It never returns null, because
     * buildHomeDataOfPengLong creates the object if it is missing.
     */
    public InstitutionMobileGetDetailV3 getCacheHomeDataOfPengLong(){
        InstitutionMobileGetDetailV3 o = null;
        try {
            if(this.account != null) {
                String keyHome = SHAREDPREFERENCES_HOME_PREFIX + this.account.getUserID();
                String cacheString = CWSharedPreferencesUtils.getValue(getActivity(), keyHome);
                if (Utils.stringIsValid(cacheString)) {
                    o = JSON.parseObject(cacheString, InstitutionMobileGetDetailV3.class);
                }
            }

        } catch (Exception ex){
            ex.printStackTrace();
        }

        return o == null || !Utils.listIsValid(o.getSessionFilterList()) ? buildHomeDataOfPengLong() : o;
    }

    /**
     * Creates the detail if needed and replaces any session list with exactly two fixed entries,
     * IDs 3 and 4. The click handler sends these IDs as sessionType. It both mutates the field and
     * returns it.
     */
    public InstitutionMobileGetDetailV3 buildHomeDataOfFengTian(){
        if(institutionMobileGetDetailV3OfFengTian == null)
            institutionMobileGetDetailV3OfFengTian = new InstitutionMobileGetDetailV3();
        if(institutionMobileGetDetailV3OfFengTian.getSessionFilterList() == null)
            institutionMobileGetDetailV3OfFengTian.setSessionFilterList(new ArrayList<SessionFilterModel>());
        else
            institutionMobileGetDetailV3OfFengTian.getSessionFilterList().clear();

        //添加对应的数据源
        //丰田专场、雷克萨斯
        SessionFilterModel itemFT = new SessionFilterModel();
        itemFT.setAuctionSessionFilterID(3);
        itemFT.setTitle("丰田专场");
        itemFT.setSubTitle("外部车源每日更新");
        institutionMobileGetDetailV3OfFengTian.getSessionFilterList().add(itemFT);

        SessionFilterModel itemLKSS = new SessionFilterModel();
        itemLKSS.setAuctionSessionFilterID(4);
        itemLKSS.setTitle("雷克萨斯专场");
        itemLKSS.setSubTitle("外部车源每日更新");
        institutionMobileGetDetailV3OfFengTian.getSessionFilterList().add(itemLKSS);
        return institutionMobileGetDetailV3OfFengTian;
    }

    /**
     * Creates the detail if needed and replaces any session list with one fixed entry, ID 5. The
     * click handler sends this ID as sessionType along with sessionId 5.
     */
    public InstitutionMobileGetDetailV3 buildHomeDataOfPengLong(){
        if(institutionMobileGetDetailV3OfPengLong == null)
            institutionMobileGetDetailV3OfPengLong = new InstitutionMobileGetDetailV3();
        if(institutionMobileGetDetailV3OfPengLong.getSessionFilterList() == null)
            institutionMobileGetDetailV3OfPengLong.setSessionFilterList(new ArrayList<SessionFilterModel>());
        else
            institutionMobileGetDetailV3OfPengLong.getSessionFilterList().clear();

        //添加对应的数据源
        //拍卖专场
        SessionFilterModel itemPL = new SessionFilterModel();
        itemPL.setAuctionSessionFilterID(5);
        itemPL.setTitle("示例拍卖专场");
        itemPL.setSubTitle("优质车源等你来拍");
        institutionMobileGetDetailV3OfPengLong.getSessionFilterList().add(itemPL);
        return institutionMobileGetDetailV3OfPengLong;
    }

    /**
     * Same lookup as the special loader, but parsed as V3. Returns null when there is no account,
     * no cache or a parse error.
     */
    public InstitutionMobileGetDetailV3 getCacheHomeDataOfNormal(){
        if(this.account == null)
            return null;

        try {
            String keyHome = SHAREDPREFERENCES_HOME_PREFIX + this.account.getUserID();
            String cacheString = CWSharedPreferencesUtils.getValue(getActivity(), keyHome);
            if(Utils.stringIsValid(cacheString)){
                InstitutionMobileGetDetailV3 o = JSON.parseObject(cacheString, InstitutionMobileGetDetailV3.class);
                return o;
            }

        } catch (Exception ex){
            ex.printStackTrace();
        }

        return null;
    }
    //endregion-缓存机构数据
    //endregion
}
