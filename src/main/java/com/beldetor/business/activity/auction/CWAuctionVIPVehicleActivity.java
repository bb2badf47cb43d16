/*
 * Shows a paged list of VIP auction vehicles, with two status tabs, a sort dropdown and a filter
 * screen, and keeps the rows live from push updates and a periodic pass. initView builds the
 * shared request objects and views, then starts the first load through updateSelectedCities or
 * switchMenu. loadData turns the chosen sort and the filter chips in selectedAdapter into
 * subRequest and fetches page after page. When a page comes back short, loadDataOfRecommended
 * reuses the same request object to append recommended vehicles under a group title. setPushInfo
 * patches single rows from WSHelp pushes, and processTask recomputes every row's status and
 * countdown text on each pass. Every async result is dropped if auctionStatus changed while the
 * call was in flight.
 */
package com.beldetor.business.activity.auction;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonFilterActivity;
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity;
import com.beldetor.business.activity.user.CWCertificationApplicationActivity;
import com.beldetor.business.activity.user.CWCertificationAuditActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.adapter.auction.CWAuctionVIPVehicleAdapter;
import com.beldetor.business.adapter.auction.CWFilterSelectedAdapter;
import com.beldetor.business.backstage.ForegroundCallbacks;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.auction.CWAuctionVIPCarListRequest;
import com.beldetor.business.dto.auction.CWDealerCollectionFollowRequest;
import com.beldetor.business.dto.auction.CWDealerDepositValidateRequest;
import com.beldetor.business.dto.common.CWBetweenIntRequest;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.auction.CWASVIPCarList;
import com.beldetor.business.entity.auction.CWASVIPCarListItem;
import com.beldetor.business.entity.auction.CWAuctionReceiveVehicle;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.entity.common.CWCarBrandChoice;
import com.beldetor.business.entity.common.CWCarSeriesChoice;
import com.beldetor.business.entity.common.CWCommonFilter;
import com.beldetor.business.entity.common.CWCommonFilterType;
import com.beldetor.business.entity.common.PublicConfig;
import com.beldetor.business.fragment.auction.CWAVCarComprehensiveFilterFragment;
import com.beldetor.business.imp.WSWatcher;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.auction.CWASVIPStateTransition;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.business.util.selector.SelectHelper.SelectorType;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.CWCommomDialog;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DragFloatingActionButton;
import com.beldetor.library.view.DynamicBox;
import com.beldetor.library.view.xrefreshview.utils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CWAuctionVIPVehicleActivity extends CWCommontAuctionBaseActivity implements View.OnClickListener, WSWatcher {
    /**
     * Created the first time a successful load reports getIsShowVipCustom() == 1, then reused.
     * isShowVipCustom limits it to one showing per activity instance.
     */
    private CWCommomDialog dialogOfVip;

    //筛选
    private CWAVCarComprehensiveFilterFragment comprehensiveFilterFragment;
    /**
     * Filled by the sort fragment callback. Both loaders set orderby from each entry's value1 in
     * turn, so when there are several entries the last one decides the order.
     */
    private List<CWCommonFilter> selectedCarComprehensiveFilters;//综合排序对象
    /**
     * Replaced as a whole by updateSelectedCities and read only inside that method; the request
     * itself takes its city IDs from the chips.
     */
    private List<CWCityALLByAuctionPlace> selectedCities;  //所选城市列表

    /**
     * The data list of this adapter is the single source of the active filters. It is a mix of
     * CWCarBrandChoice, CWCarSeriesChoice, CWCityALLByAuctionPlace and CWCommonFilter objects, and
     * both loaders rebuild every subRequest filter list from it on each call.
     */
    private CWFilterSelectedAdapter selectedAdapter;

    /**
     * Created in initView through ServiceUtils. Both the main list query and the recommended query
     * go through getVIPGetPageList on it.
     */
    private CWAuctionService service;
    /**
     * Wraps subRequest once in initView, and from then on both are changed in place. Because
     * loadDataOfRecommended writes page 1, size 20 and isNOVIPCustom 1 into the same objects,
     * loadData must set those fields again on every call.
     */
    private CWParamsPageRequest<CWAuctionVIPCarListRequest> request;
    private CWAuctionVIPCarListRequest subRequest;
    /**
     * Built once in initView around subFollowRequest, the same way request wraps subRequest.
     */
    private CWParamsRequest<CWDealerCollectionFollowRequest> followRequest;
    private CWDealerCollectionFollowRequest subFollowRequest;
    private CWParamsRequest<CWDealerDepositValidateRequest> validateRequest;
    private CWDealerDepositValidateRequest subValidateRequest;
    /**
     * Reset to false when each loadData starts. It becomes true when a response arrives and goes
     * back to false only if a full page came back. onFinish reads it to choose between loadMoreEnd
     * and loadMoreComplete, and onSuccess reads it to decide whether to append recommendations.
     */
    private boolean noMoreData;
    /**
     * The last main page received. A NONE or REFRESH success sets it to 1 and a LOAD_MORE success
     * adds 1. A failed load-more leaves it unchanged, so the next attempt asks for the same page
     * again.
     */
    private int loadedPageNo;
    /**
     * Set by onBussinessException and cleared by onSuccess of the main query. onFinish reads it to
     * call loadMoreFail or only to re-enable loading and stop the spinner.
     */
    private boolean hasBussinessException;

    //控件
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout rlSelectedFilter;
    private RecyclerView rvSelectedFilter;
    private TextView tvSelectedFilterReset;

    /**
     * llFilterBox holds the four tab containers with dividers between them. llHeaderBox is only
     * looked up in initView.
     */
    private LinearLayout llHeaderBox, llFilterBox;
    /**
     * viewMask and flFilterMenus are shown together when the sort tab opens and hidden together by
     * close.
     */
    private View viewMask;
    private FrameLayout flFilterMenus;

    private AppBarLayout appbar;

    /**
     * Created in initView around flContent. Both loaders call show with the current row count once
     * a load settles.
     */
    private DynamicBox box;

    /**
     * Both floating buttons are hidden while the sort dropdown is open, and closeMenu shows them
     * again.
     */
    private DragFloatingActionButton ivMyFollow;
    private DragFloatingActionButton ivMyCustomerService;
    private TextView tvTitleRight;
    private ImageView ivToTop;

    private CWAuctionVIPVehicleAdapter adapter;

    /**
     * Kept by addTab for tabs 0 and 1, so loadData can rewrite their text with the counts from the
     * server.
     */
    private TextView tvFirst, tvSecond;
    /**
     * The order of the titles fixes the tab positions 0 to 3 used in switchMenu. After each load,
     * tabs 0 and 1 show the title plus a count, for example the first title followed by "(12)".
     */
    private String[] headers = new String[]{"竞拍中", "预展中", "综合排序", "筛选"};

    /**
     * AUCTIONSTATUS_ALL and AUCTIONSTATUS_JINGJIAZHONG both hold 1, so tab 0 sends status 1 and
     * tab 1 sends status 2.
     */
    private final int AUCTIONSTATUS_ALL = 1, AUCTIONSTATUS_JINGJIAZHONG = 1, AUCTIONSTATUS_YUZHANZHONG = 2;
    /**
     * Each load copies this into currentAuctionStatus. A callback that finds it changed drops its
     * result, so a quick switch between tabs 0 and 1 can't put one tab's rows under the other.
     */
    private int auctionStatus = AUCTIONSTATUS_ALL;//竞拍状态
    /**
     * The distinct auction item IDs behind the rows on screen. It is rebuilt on refresh and in
     * onRestart, grows with each page and recommendation, and processTask sends it through WSHelp
     * on every pass.
     */
    private List<Integer> vehicleList;
    /**
     * 0 when no account is present. setPushInfo compares it with the push's getDid to tell the
     * user's own bids from other people's.
     */
    private int userId;
    /**
     * Cleared after the VIP customization dialog has been shown once.
     */
    private boolean isShowVipCustom = true;
    /**
     * Set to true in onRestart and to false in onStop.
     */
    private boolean superAuctionIsRefresh = true;
    /**
     * Reset to 0 whenever a successful NONE or REFRESH load clears vehicleList.
     */
    private int superAuctionIsMpRefresh = 0;

    /**
     * Returns the layout resource that the base class inflates as this screen's content.
     */
    @Override
    protected int getContentView() {
        return R.layout.cw_activity_auction_vehicle;
    }

    //Receive Data 相关
    @Override
    public void updateNotify(int action, Object data) {
        // Only action 3 is handled. Its payload is treated as a CWAuctionReceiveVehicle vehicle
        // push and passed to setPushInfo; every other action is ignored.
        switch (action) {
            case 3:
                setPushInfo((CWAuctionReceiveVehicle) data);
                break;
        }
    }

    /**
     * Registers a receiver for the "BeldeTor_BecameForeground" broadcast, so the list reloads when
     * the app comes back to the front.
     */
    @Override
    protected void initData() {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }

                String action = intent.getAction();
                if (action == null) {
                    return;
                }
                // The reload is sent through handler message 3 (a REFRESH load). It only happens
                // when the activity ForegroundCallbacks tracks is this very instance and neither
                // activity is finishing or destroyed, so hidden or dying instances never reload.
                if ("BeldeTor_BecameForeground".equals(action)) {
                    //处理竞拍列表自动刷新
                    if (ForegroundCallbacks.activity != null && !ForegroundCallbacks.activity.isFinishing() && !ForegroundCallbacks.activity.isDestroyed()) {
                        if (CWAuctionVIPVehicleActivity.this != null && !CWAuctionVIPVehicleActivity.this.isFinishing() && !CWAuctionVIPVehicleActivity.this.isDestroyed()) {
                            if (ForegroundCallbacks.activity == CWAuctionVIPVehicleActivity.this) {
                                handler.sendEmptyMessage(3);
                            }
                        }
                    }
                }
            }
        };

        registerNewReceiver(receiver, new String[]{"BeldeTor_BecameForeground"});
    }

    @Override
    protected void bindView() {
        // Any earlier registration of this activity with WSHelp is removed before it is added
        // again. onDestroy removes it for good, after which no more pushes reach updateNotify.
        WSHelp.getInstance().remove(this);
        WSHelp.getInstance().add(this);

        initView();
    }

    /**
     * Routes the clicks of the floating buttons, the to-top button, the chip reset text and the
     * title's right text. viewMask is also bound here.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ivMyFollow) {
            // The follow list opens only when the login check passes. It is started with
            // sourceType 1 and sourceSubType 1.
            if (UserUtils.doLoginProcess(this, CWLoginActivity.class)) {
                Utils.startIntent(this, new Intent(this, CWAuctionStatusVehicleActivity.class).putExtra("sourceType", 1).putExtra("sourceSubType", 1));
            }

        } else if (i == R.id.ivMyCustomerService) {
            final CommonInfoHelper commonInfoHelper = new CommonInfoHelper(this);
            // The VIP phone number is dialed only when the config call returns a result; otherwise
            // nothing happens.
            commonInfoHelper.getPublicConfig(false, new CommonInfoHelper.CommonCallback<PublicConfig>() {
                @Override
                public void report(ResponseInfo<PublicConfig> info) {
                    if (info != null && info.result != null) {
                        Utils.call(context, info.result.getVipTel());
                    }
                }
            });

        } else if (i == R.id.ivToTop) {
            // The app bar is expanded first, because the list sits under a collapsing header and
            // scrolling the list alone would leave it collapsed. The button is hidden here
            // directly, since the scroll listener only updates it when a scroll settles to idle.
            appbar.setExpanded(true, true);
            recyclerView.scrollToPosition(0);
            ivToTop.setVisibility(View.INVISIBLE);

        } else if (i == R.id.tvSelectedFilterReset) {
            // Removes every filter chip. loadData then rebuilds each subRequest filter list from
            // the now-empty chip list, so the next query carries no brand, city or range filter.
            // The sort choice in selectedCarComprehensiveFilters is kept.
            selectedAdapter.getData().clear();
            selectedAdapter.notifyDataSetChanged();

            // closeMenu ends by asking to show the chip row, but the row stays hidden because no
            // chips remain.
            closeMenu();
            subRequest.getCityIDList().clear();

            subRequest.getReviewGradeList().clear();
            subRequest.getBetweenKmList().clear();

            loadData(EnumConst.FreshActionType.REFRESH);

        } else if (i == R.id.tvTitleRight) {
            goVIPActivity();

        }
    }

    /**
     * Handles results from the three screens this activity starts. Code 215 comes from
     * goVIPActivity, code 125 from goMoreActivity and code 205 from the vehicle detail page.
     * closeMenu runs first, which resets the tab highlight and current_tab_position; that matters
     * after the filter tab has launched goMoreActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        closeMenu();

        // Returning from VIP customization only reloads; the chips are left as they were.
        if (requestCode == 215 && resultCode == Activity.RESULT_OK) {
            loadData(EnumConst.FreshActionType.REFRESH);

        } else if (requestCode == 125 && resultCode == Activity.RESULT_OK && data != null) {
            if (data.hasExtra("filterSelected")) {
                // Replaces the stored selection with the list the filter screen returned. That
                // list becomes the new chip set below, so anything removed in the filter screen
                // drops out.
                filterSelecteds = (List<CWCommonFilter>) data.getSerializableExtra("filterSelected");

                //更新筛选条件数据
                subRequest.getBrandIDList().clear();
                subRequest.getSeriesIDList().clear();
                subRequest.getCityIDList().clear();

                subRequest.getBetweenPriceList().clear();
                subRequest.getBetweenKmList().clear();
                subRequest.getBetweenCarYearList().clear();
                subRequest.getEmissionStdList().clear();
                subRequest.getIsAuthentication().clear();
                subRequest.getReviewGradeList().clear();
                subRequest.getInstitutionIDList().clear();

                boolean isCacheToList;
                // The chips are rebuilt from scratch in the order of the returned filters.
                selectedAdapter.getData().clear();
                for (CWCommonFilter filter : filterSelecteds) {
                    isCacheToList = false;

                    switch (filter.getSelectorType()) {
                        // A brand choice turns into one chip per series with a positive ID, or
                        // into a single brand chip if there is none. For example, series IDs [0,
                        // 12, 15] give chips for 12 and 15 and no brand chip, while a brand with
                        // only series 0, or with no series at all, gives one brand chip.
                        case CAR_BRAND_ALL:
                            if (filter.getSelectedValue1Obj() != null && filter.getSelectedValue1Obj() instanceof CWCarBrandChoice) {
                                CWCarBrandChoice carBrandChoice = (CWCarBrandChoice) filter.getSelectedValue1Obj();
                                if (Utils.listIsValid(carBrandChoice.getSeriesChoiceList())) {
                                    for (CWCarSeriesChoice choice : carBrandChoice.getSeriesChoiceList()) {
                                        if (choice.getId() > 0) {
                                            subRequest.getSeriesIDList().add(choice.getId());

                                            selectedAdapter.getData().add(choice);

                                            isCacheToList = true;
                                        }
                                    }
                                }

                                if (!isCacheToList) {
                                    subRequest.getBrandIDList().add(carBrandChoice.getId());

                                    selectedAdapter.getData().add(carBrandChoice);
                                }

                            }
                            break;
                        case CITY_ALL:
                            // A city chip is built from the filter's title and value1. It is added
                            // only when value1 converts to an integer, which becomes the chip's
                            // code.
                            CWCityALLByAuctionPlace item = new CWCityALLByAuctionPlace();
                            item.setName(filter.getTitle());
                            Integer cityID = Utils.toInteger(filter.getValue1());
                            if (cityID != null) {
                                subRequest.getCityIDList().add(cityID);

                                item.setCode(cityID);
                                selectedAdapter.getData().add(item);
                            }
                            break;
                        case SALE_PRICE:
                            // The parts from Utils.getVal become the range bounds, and a missing
                            // part becomes 0. A one-part value gives an end of 0, and an empty
                            // array gives 0 to 0.
                            String[] prices = Utils.getVal(filter.getValue1());

                            CWBetweenIntRequest pbetween = new CWBetweenIntRequest();
                            pbetween.setStart(prices.length > 0 ? Utils.toNumeric(prices[0]) : 0);
                            pbetween.setEnd(prices.length > 1 ? Utils.toNumeric(prices[1]) : 0);

                            selectedAdapter.getData().add(filter);

                            subRequest.getBetweenPriceList().add(pbetween);
                            break;
                        case LI_CHENG:
                            String[] kms = Utils.getVal(filter.getValue1());

                            CWBetweenIntRequest kmbetween = new CWBetweenIntRequest();
                            kmbetween.setStart(kms.length > 0 ? Utils.toNumeric(kms[0]) : 0);
                            kmbetween.setEnd(kms.length > 1 ? Utils.toNumeric(kms[1]) : 0);

                            subRequest.getBetweenKmList().add(kmbetween);

                            selectedAdapter.getData().add(filter);
                            break;
                        case CAR_YEAR:
                            String[] years = Utils.getVal(filter.getValue1());

                            CWBetweenIntRequest yearbetween = new CWBetweenIntRequest();
                            yearbetween.setStart(years.length > 0 ? Utils.toNumeric(years[0]) : 0);
                            yearbetween.setEnd(years.length > 1 ? Utils.toNumeric(years[1]) : 0);

                            selectedAdapter.getData().add(filter);
                            subRequest.getBetweenCarYearList().add(yearbetween);
                            break;
                        // Emission, certification and level filters are kept as chips unchanged,
                        // and their value1 is added to the matching list.
                        case PAIFANG:
                            selectedAdapter.getData().add(filter);
                            subRequest.getEmissionStdList().add(Utils.toString(filter.getValue1()));
                            break;
                        case CAR_CERTIFICATION:
                            selectedAdapter.getData().add(filter);
                            subRequest.getIsAuthentication().add(Utils.toNumeric(filter.getValue1()));
                            break;
                        case CAR_LEVEL:
                            selectedAdapter.getData().add(filter);
                            subRequest.getReviewGradeList().add(Utils.toString(filter.getValue1()));
                            break;
                        default:
                            break;
                    }
                }

                if (Utils.listIsValid(selectedAdapter.getData())) {
                    selectedAdapter.notifyDataSetChanged();
                }

                // The chip row shows only if at least one chip was built.
                displayFilterSelectedMenu(true);

                // loadData clears and refills every subRequest filter list from the chips just
                // built, so the request ends up with exactly what the chip row shows.
                loadData(EnumConst.FreshActionType.REFRESH);
            }

        } else if (requestCode == 205 && resultCode == Activity.RESULT_OK) {
            loadData(EnumConst.FreshActionType.REFRESH);

        }
    }

    /**
     * The user ID is read again on each resume, so a login finished on another screen applies to
     * push matching and to the next request.
     */
    @Override
    protected void onResume() {
        super.onResume();

        userId = account != null ? account.getUserID() : 0;
    }

    /**
     * When the screen becomes visible again with rows loaded, this restarts the timer and rebuilds
     * vehicleList from the current rows, including recommended ones, so processTask sends the full
     * set again. With an empty list nothing restarts here; the next successful load starts the
     * timer.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        superAuctionIsRefresh = true;

        if (adapter != null && Utils.listIsValid(adapter.getData())) {
            startTimer();

            if (vehicleList == null) {
                vehicleList = new ArrayList<>();
            } else {
                vehicleList.clear();
            }

            for (int i = 0; i < adapter.getData().size(); i++) {
                if (!vehicleList.contains(((CWASVIPCarListItem) adapter.getData().get(i)).getAuctionItemID())) {
                    vehicleList.add(((CWASVIPCarListItem) adapter.getData().get(i)).getAuctionItemID());
                }
            }

        }
    }

    /**
     * Stops the timer while the screen is hidden, which pauses the countdown passes and the
     * vehicleList sends in processTask until onRestart.
     */
    @Override
    protected void onStop() {
        super.onStop();

        destroyTimer();
        superAuctionIsRefresh = false;
    }

    /**
     * Stops push delivery to this instance once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        WSHelp.getInstance().remove(this);
    }

    /**
     * 初始化
     */
    private void initView() {
        // Sets up state and views once, then starts the first load. The request objects and filter
        // lists are created only if null, so existing ones are kept. The order matters: views must
        // be bound before addTab adds to llFilterBox, and the tabs must exist before
        // switchMenu(llFirstTab) runs at the end.
        service = ServiceUtils.getService(this, CWAuctionService.class);
        userId = account != null ? account.getUserID() : 0;

        if (subRequest == null) {
            subRequest = new CWAuctionVIPCarListRequest(true);
        }
        if (request == null) {
            request = new CWParamsPageRequest<>();
            request.setParam(subRequest);
        }
        if (subFollowRequest == null) {
            subFollowRequest = new CWDealerCollectionFollowRequest();
        }
        if (followRequest == null) {
            followRequest = new CWParamsRequest<>();
            followRequest.setParam(subFollowRequest);
        }
        if (subValidateRequest == null) {
            subValidateRequest = new CWDealerDepositValidateRequest();
        }
        if (validateRequest == null) {
            validateRequest = new CWParamsRequest<>();
            validateRequest.setParam(subValidateRequest);
        }
        if (filterSelecteds == null) {
            filterSelecteds = new ArrayList<>();
        }
        if (selectedCarComprehensiveFilters == null) {
            selectedCarComprehensiveFilters = new ArrayList<>();
        }
        if (selectedCities == null) {
            selectedCities = new ArrayList<>();
        }

        // Every view used later is looked up here. The click listeners and adapters below depend
        // on these fields not being null.
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        llHeaderBox = (LinearLayout) findViewById(R.id.llHeaderBox);
        rlSelectedFilter = (RelativeLayout) findViewById(R.id.rlSelectedFilter);
        rvSelectedFilter = (RecyclerView) findViewById(R.id.rvSelectedFilter);
        tvSelectedFilterReset = (TextView) findViewById(R.id.tvSelectedFilterReset);
        llFilterBox = (LinearLayout) findViewById(R.id.llFilterBox);
        viewMask = findViewById(R.id.viewMask);
        flFilterMenus = (FrameLayout) findViewById(R.id.flFilterMenus);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ivMyFollow = (DragFloatingActionButton) findViewById(R.id.ivMyFollow);
        ivMyCustomerService = (DragFloatingActionButton) findViewById(R.id.ivMyCustomerService);
        tvTitleRight = (TextView) findViewById(R.id.tvTitleRight);
        ivToTop = (ImageView) findViewById(R.id.ivToTop);

        // The current background drawable is mutated before its alpha is changed, so other views
        // using the same drawable resource are not affected.
        ivMyFollow.getBackground().mutate().setAlpha(210);
        ivMyFollow.setBackgroundResource(R.mipmap.icon_vip_auction);
        ivMyCustomerService.setVisibility(View.VISIBLE);
        ivMyCustomerService.getBackground().mutate().setAlpha(210);
        ivMyCustomerService.setBackgroundResource(R.mipmap.icon_vip_customer_service);
        ivToTop.getBackground().mutate().setAlpha(250);

        // Starts with the chip row, mask, dropdown and to-top button hidden. current_tab_position
        // stays -1, meaning no tab is recorded as open.
        displayFilterSelectedMenu(false);
        viewMask.setVisibility(View.GONE);
        flFilterMenus.setVisibility(View.GONE);
        ivToTop.setVisibility(View.INVISIBLE);

        // Adds four tabs. addTab puts a divider after every tab but the last, so llFilterBox's
        // children are tab, divider, tab, divider, tab, divider, tab. Tab k therefore sits at
        // child index 2k, which is why switchMenu steps by 2 and divides by 2.
        List<String> tabs = Arrays.asList(headers);
        for (int i = 0; i < tabs.size(); i++) {
            addTab(tabs, i);
        }

        //设置Header
        CWActivityHeaderHelper headerHelper = new CWActivityHeaderHelper(this);
        headerHelper.initHeader("VIP竞拍车辆", true);
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("VIP订制");

        // The listener given to DynamicBox shows its loading layout and reloads with NONE, which
        // also shows the progress dialog.
        box = new DynamicBox(this, findViewById(R.id.flContent), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                box.showLoadingLayout();
                loadData(EnumConst.FreshActionType.NONE);
            }
        });

        // Outline providers exist from API 21 on. The app bar's outline is removed, and the
        // collapsing layout gets an outline from its view bounds.
        if (Build.VERSION.SDK_INT >= 21) {
            appbar.setOutlineProvider(null);
            findViewById(R.id.collapsing).setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }

        rvSelectedFilter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Puts a 20 px gap (raw pixels, not dp) to the left of every chip except the first.
        rvSelectedFilter.addItemDecoration(new LeftSpaceItemDecoration(20));
        selectedAdapter = new CWFilterSelectedAdapter(this, new ArrayList<>());
        rvSelectedFilter.setAdapter(selectedAdapter);

        // Deleting a chip removes it and reloads. The request is rebuilt from the chips, so the
        // removed filter leaves the query, and when the last chip goes loadData hides the row.
        selectedAdapter.setOnItemDeClickListener(new CWFilterSelectedAdapter.OnItemDeClickListener() {
            @Override
            public void onDelClick(View view, int position) {
                selectedAdapter.getData().remove(position);
                selectedAdapter.notifyDataSetChanged();

                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });


        adapter = new CWAuctionVIPVehicleAdapter(this, new ArrayList<>());
        // Load-more is tied to recyclerView and asks for the page after loadedPageNo. It is turned
        // off during NONE and REFRESH loads and turned back on in their onFinish.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(EnumConst.FreshActionType.LOAD_MORE);
            }
        }, recyclerView);

        //加载ITEM动画
        adapter.openLoadAnimation(1);
        // 当列表滚动到倒数第N个Item的时候回调onLoadMoreRequested方法
        adapter.setPreLoadNumber(3);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Both listeners are defined as fields further down. The scroll listener handles the
        // to-top button, and the item listener opens the detail page or the certification dialog.
        adapter.setOnItemClickListener(onItemClickListener);
        recyclerView.addOnScrollListener(onScrollListener);

        // The offset is 0 when the app bar is fully expanded and negative while it collapses.
        // Pull-to-refresh is therefore enabled only at full expansion and does not compete with
        // collapsing the header.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                swipeRefreshLayout.setEnabled(i >= 0);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });

        viewMask.setOnClickListener(this);
        tvSelectedFilterReset.setOnClickListener(this);
        ivMyFollow.setOnClickListener(this);
        ivMyCustomerService.setOnClickListener(this);
        ivToTop.setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);

        // Cities passed in under "SelectedCities" become chips and trigger a NONE load. Without
        // them, switching to the first tab sets auctionStatus and loads with NONE. The progress
        // dialog is created beforehand because the NONE path shows it.
        List<CWCityALLByAuctionPlace> cities = (List<CWCityALLByAuctionPlace>) getIntent().getSerializableExtra("SelectedCities");
        progressDialog = Utils.createProgressDialog(context, "加载中...");
        if (Utils.listIsValid(cities)) {
            updateSelectedCities(cities, EnumConst.FreshActionType.NONE);
        } else {
            switchMenu(llFirstTab);
        }

    }

    //WebSocket 相关
    private void setPushInfo(CWAuctionReceiveVehicle carForAuction) {
        // Applies one vehicle push to the matching row. Pushes with a non-positive aid, or with no
        // row of that ID, are ignored, and only bpt values 1 and 2 change anything. Example: for a
        // push with bpt 1 and bp 5000 from this user, matching data index 2 with one header, the
        // row gets max price 5000, my bid 5000 and animation count 1, and adapter position 3 is
        // redrawn.
        if (carForAuction.getAid() <= 0) {
            return;
        }

        CWASVIPCarListItem local = null;
        int position = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (((CWASVIPCarListItem) adapter.getData().get(i)).getAuctionItemID() == carForAuction.getAid()) {
                local = (CWASVIPCarListItem) adapter.getData().get(i);
                // The index sent for a single-row update is the data index plus the adapter's
                // header count, so it matches the adapter position of that row.
                position = i + adapter.getHeaderLayoutCount();
                break;
            }
        }
        if (local == null || local.getAuctionItemID() <= 0) {
            return;
        }

        if (carForAuction.getBpt() == 1 || carForAuction.getBpt() == 2) {
            // The end time from mt is copied only when ist is 1.
            if (carForAuction.getIst() == 1) {
                local.setMpEndTime(carForAuction.getMt());
            }

            // Only a push whose did equals this user updates the user's own bid price and the
            // remaining count.
            if (userId == carForAuction.getDid()) {
                local.setMyBidPrice(carForAuction.getBp());
                local.setSurplusCount(carForAuction.getAc());
            }
            // Only bpt 1 moves the max price. It also starts the price animation counter at 1, and
            // processTask raises it by one on each later pass.
            if (carForAuction.getBpt() == 1) {
                local.setMaxPrice(carForAuction.getBp());
                local.setPriceAnimateCount(1);
                LogUtils.i("PriceAnimateCount = " + local.getPriceAnimateCount() + ",position = " + position);
            }

            //更新竞价状态
            local.setBidPriceType(carForAuction.getBpt());
            // The leading or bidding status is set only for auction types 1 and 4. It is 1 when
            // this user sent the push and 2 otherwise.
            if (local.getAuctionType() == 1 || local.getAuctionType() == 4) {
                if (userId == carForAuction.getDid()) {         //领跑中
                    local.setBriceStatus(1);
                } else {
                    local.setBriceStatus(2);   //竞拍中
                }
            }

            //只更新指定position
            Message msg = handler.obtainMessage(2);
            msg.arg1 = position;
            msg.sendToTarget();
        }
    }

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * creates the activity. What 1 redraws the list after processTask. What 2 redraws the single
     * adapter position in arg1. What 3 runs a REFRESH load. What 4 redraws position 0 when rows
     * exist, or the whole list when there are none.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:                      //刷新列表
                    adapter.notifyDataSetChanged();
                    break;
                case 2:                     //只更新指定位置
                    adapter.notifyItemChanged(msg.arg1);
                    break;
                case 3:                     //用于自动刷新
                    loadData(EnumConst.FreshActionType.REFRESH);
                    break;
                case 4:                      //刷新列表
                    if (Utils.listIsValid(adapter.getData())) {
                        adapter.notifyItemChanged(0);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    break;

            }
            super.handleMessage(msg);
        }
    };

    //UI 实现相关
    @Override
    protected void processTask() {
        // Runs one pass over the rows, using the server clock that loads set through
        // setServerDateNow from the first row's nowTime. The subscription list is sent only when
        // rows exist. Each row with a positive ID gets its status, status name, seconds left and
        // countdown text from getVehicleTimeStatus, then one full redraw follows. A parse failure
        // stops the pass before the redraw.
        long now = WSHelp.getInstance().getServerNowTime();

        if (adapter != null) {
            if (Utils.listIsValid(adapter.getData())) {
                WSHelp.getInstance().sendMessage(userId, 1, vehicleList);
            }

            int aucitonTimeStatus, auctionType;
            CWASVIPCarListItem item;
            try {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    item = (CWASVIPCarListItem) adapter.getData().get(i);
                    if (item == null || item.getAuctionItemID() <= 0) {
                        continue;
                    }

                    // The returned array is used as [status, status name, seconds left, time
                    // text]. Index 3 is formatted only when a full day or more is left.
                    String[] timeStatus = CWASVIPStateTransition.getVehicleTimeStatus(item, now, userId);
                    aucitonTimeStatus = Integer.parseInt(timeStatus[0]);
                    auctionType = item.getAuctionType() != 3 ? item.getAuctionType() : item.getAuctionType();

                    item.setAucitonTimeStatus(aucitonTimeStatus);

                    item.setLocalStatus(Integer.parseInt(timeStatus[0]));
                    item.setLocalStatusName(Utils.toString(timeStatus[1]));
                    item.setLocalSeconds(Long.parseLong(timeStatus[2]));
                    // A counter at 0 stays at 0. Once a push sets it to 1, each pass counts it up:
                    // 2, 3 and so on.
                    if (item.getPriceAnimateCount() > 0) {
                        item.setPriceAnimateCount(item.getPriceAnimateCount() + 1);
                    }
                    long surplusLong = item.getLocalSeconds() * 1000;

                    // With a day or more left, the text becomes the date from timeStatus[3] in
                    // month-day and time format. Example: 90000 seconds gives 90,000,000 ms, so
                    // day is 1 and the date form is used.
                    long day = surplusLong / (24 * 60 * 60 * 1000);
                    String dayHMS;
                    if (day >= 1) {
                        dayHMS = DateUtil.format(timeStatus[3], DateUtil.FORMAT_MDHMS);
                        item.setLocalSecondsName(dayHMS);
                    } else {
                        // Here day is 0, so otherHMS equals surplusLong. Example: 3725 seconds
                        // gives 3,725,000 ms, so hour 1, minute 2, second 5. Each one-digit value
                        // gets a leading "0", so the text is "01:02:05".
                        long otherHMS = surplusLong - (day * 24 * 60 * 60 * 1000);
                        long hour = otherHMS / (60 * 60 * 1000);
                        long minute = (otherHMS - hour * (60 * 60 * 1000)) / (60 * 1000);
                        String s = hour + "";
                        dayHMS = (s.length() == 2 ? "" : "0") + hour;
                        s = minute + "";
                        dayHMS += ":" + (s.length() == 2 ? "" : "0") + minute;
                        long tempM = (minute * (60 * 1000));
                        long second = (otherHMS - hour * (60 * 60 * 1000) - tempM) / 1000;
                        s = second + "";
                        dayHMS += ":" + (s.length() == 2 ? "" : "0") + second;
                        item.setLocalSecondsName(dayHMS);
                    }

                    Log.i("auctions", "编号:" + item.getNo() + "竞拍状态:" + item.getAucitonTimeStatus() + " name:" + item.getLocalStatusName() + " countdown:" + item.getLocalSeconds());
                }

                handler.sendEmptyMessage(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 点击切换menu
     */
    private void switchMenu(View m) {
        // Handles a tap on tab container m. On the first call it adds the sort fragment to
        // flFilterMenus inside the same transaction. Tabs 0 and 1 set auctionStatus and reload on
        // every tap, even when already selected. Tapping the sort tab again closes it. Tab 3 opens
        // the filter screen. current_tab_position records the child index of the tab last tapped,
        // and the transaction commits once at the end.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        if (comprehensiveFilterFragment == null) {
            comprehensiveFilterFragment = CWAVCarComprehensiveFilterFragment.newInstance(selectedCarComprehensiveFilters);
            comprehensiveFilterFragment.setListener(onCarComprehensiveClick);
            fragmentTransaction.add(R.id.flFilterMenus, comprehensiveFilterFragment, "comprehensive");
        }

        //判断选中的menu是否已选中其他menu
        boolean isMoreMenuOpened = false;
        // This first pass sets isMoreMenuOpened to true exactly when m is tab 0 or 1. The second
        // pass then resets the other tabs' text colors.
        for (int i = 0; i < llFilterBox.getChildCount(); i += 2) {
            if (m == llFilterBox.getChildAt(i)) {
                int position = i / 2;

                if (current_tab_position != i || position <= 1) {
                    if ((position == 0 || position == 1)) {
                        isMoreMenuOpened = true;
                        continue;

                    } else {
                        isMoreMenuOpened = false;
                    }

                } else {
                    isMoreMenuOpened = false;
                }
            }
        }

        for (int i = 0; i < llFilterBox.getChildCount(); i += 2) {
            View view = llFilterBox.getChildAt(i);
            TextView tv = (TextView) ((ViewGroup) view).getChildAt(0);
            //点第一个menu时将其他选中menu置回未选中状态
            int position = i / 2;
            if (m == llFilterBox.getChildAt(i)) {
                // Only tabs 2 and 3 toggle closed when tapped again. For tab 3 the position is
                // cleared by closeMenu when the filter screen returns its result.
                if (current_tab_position == i && position > 1) {
                    //再次打开已选中的menu关闭掉
                    closeMenu();

                } else {
                    displayFilterSelectedMenu(false);

                    // The slide-in animation is used only when no tab was recorded as open before
                    // this tap.
                    if (current_tab_position == -1) {//打开menu
                        fragmentTransaction.setCustomAnimations(R.anim.dd_menu_in, 0);
                    }

                    switch (position) {
                        case 0://竞拍中
                            auctionStatus = AUCTIONSTATUS_ALL;
                            loadData(EnumConst.FreshActionType.NONE);
                            break;
                        case 1://预展中
                            auctionStatus = AUCTIONSTATUS_YUZHANZHONG;

                            loadData(EnumConst.FreshActionType.NONE);
                            break;
                        case 2://综合排序
                            //设置位已选中状态
                            comprehensiveFilterFragment.setSelectedCarComprehensiveFilters(selectedCarComprehensiveFilters);
                            fragmentTransaction.show(comprehensiveFilterFragment);

                            ivMyFollow.setVisibility(View.GONE);
                            ivMyCustomerService.setVisibility(View.GONE);
                            break;
                        default://筛选
                            goMoreActivity();
                            flFilterMenus.setVisibility(View.GONE);
                            viewMask.setVisibility(View.GONE);
                            break;
                    }
                    current_tab_position = i;

                    //修改menu文字颜色
                    if (position >= 0 && position <= 2) {
                        if (position > 1) {
                            tv.setTextColor(textSelectedColor);

                            flFilterMenus.setVisibility(View.VISIBLE);
                            viewMask.setVisibility(View.VISIBLE);
                            //选中图标变化
                            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(menuSelectedIcon), null);

                        } else {
                            tv.setTextColor(getResources().getColor(R.color.font_color_orange));
                            flFilterMenus.setVisibility(View.GONE);
                            viewMask.setVisibility(View.GONE);
                        }
                    }
                }

            } else {
                // Tapping a status tab clears the color of the other tabs. Tapping the sort or
                // filter tab leaves a status tab's orange in place.
                if (isMoreMenuOpened) {
                    tv.setTextColor(textUnselectedColor);
                }

                if (position > 1) {
                    tv.setTextColor(textUnselectedColor);
                    //选中图标变化
                    tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(menuUnselectedIcon), null);
                }

                switch (position) {
                    case 2:
                        // Any tap other than on the sort tab hides the sort fragment.
                        fragmentTransaction.hide(comprehensiveFilterFragment);
                        break;
                }
            }

        }
        fragmentTransaction.commit();
    }

    /**
     * 加载数据
     */
    protected void loadData(final EnumConst.FreshActionType actionType) {
        // Fetches one page of the VIP list. NONE shows the progress dialog, REFRESH shows the
        // swipe spinner, and both turn off load-more and ask for page 1. LOAD_MORE asks for
        // loadedPageNo + 1. The status is copied into currentAuctionStatus so the callbacks can
        // tell whether their result is stale.
        this.noMoreData = false;

        final int currentAuctionStatus = auctionStatus;
        if (actionType == EnumConst.FreshActionType.NONE || actionType == EnumConst.FreshActionType.REFRESH) {
            adapter.setEnableLoadMore(false);

            if (actionType == EnumConst.FreshActionType.NONE) {
                if (progressDialog == null) {
                    progressDialog = Utils.createProgressDialog(context, "加载中...");
                }

                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }

            } else if (actionType == EnumConst.FreshActionType.REFRESH) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }
        if (actionType == EnumConst.FreshActionType.NONE || actionType == EnumConst.FreshActionType.REFRESH) {
            request.setPageNo(1);
        } else if (actionType == EnumConst.FreshActionType.LOAD_MORE) {
            // The next page is the one after the last page loaded, whatever number of rows that
            // page added.
            int pageNo = loadedPageNo + 1;
            request.setPageNo(pageNo);
        }

        // Page size 10 is also the threshold for noMoreData. It and isNOVIPCustom 0 must be set
        // again here because loadDataOfRecommended leaves 20 and 1 in the same request.
        request.setPageSize(10);
        subRequest.setDealerID(userId);
        subRequest.setStatus(auctionStatus);
        subRequest.setOrderby(0);
        subRequest.setIsNOVIPCustom(0);

        // Every filter list is cleared and then refilled from the chips, so the request mirrors
        // the chip row exactly and no value from an earlier call carries over.
        subRequest.getBrandIDList().clear();
        subRequest.getSeriesIDList().clear();
        subRequest.getCityIDList().clear();

        subRequest.getBetweenPriceList().clear();
        subRequest.getBetweenKmList().clear();
        subRequest.getBetweenCarYearList().clear();
        subRequest.getEmissionStdList().clear();
        subRequest.getIsAuthentication().clear();
        subRequest.getReviewGradeList().clear();
        subRequest.getInstitutionIDList().clear();

        if (Utils.listIsValid(selectedCarComprehensiveFilters)) {
            for (CWCommonFilter filter : selectedCarComprehensiveFilters) {
                subRequest.setOrderby(Utils.toNumeric(filter.getValue1()));
            }
        }

        CWBetweenIntRequest between = null;
        for (int i = 0; i < selectedAdapter.getData().size(); i++) {
            // Brand and series chips whose ID is not positive are skipped. City chips are added by
            // their code without a check.
            if (selectedAdapter.getData().get(i) instanceof CWCarBrandChoice) {
                CWCarBrandChoice choice = (CWCarBrandChoice) selectedAdapter.getData().get(i);
                if (choice.getId() > 0) {
                    subRequest.getBrandIDList().add(choice.getId());
                }

            } else if (selectedAdapter.getData().get(i) instanceof CWCarSeriesChoice) {
                CWCarSeriesChoice choice = (CWCarSeriesChoice) selectedAdapter.getData().get(i);
                if (choice.getId() > 0) {
                    subRequest.getSeriesIDList().add(choice.getId());
                }

            } else if (selectedAdapter.getData().get(i) instanceof CWCityALLByAuctionPlace) {
                CWCityALLByAuctionPlace item = (CWCityALLByAuctionPlace) selectedAdapter.getData().get(i);
                subRequest.getCityIDList().add(item.getCode());

            } else if (selectedAdapter.getData().get(i) instanceof CWCommonFilter) {
                CWCommonFilter item = (CWCommonFilter) selectedAdapter.getData().get(i);
                if (item.getSelectorType() == SelectorType.SALE_PRICE || item.getSelectorType() == SelectorType.CAR_YEAR || item.getSelectorType() == SelectorType.LI_CHENG) {
                    // Range values are expected as "start-end"; the two parts become the range
                    // bounds, and a missing part becomes 0.
                    String[] points = item.getValue1().split("-");
                    between = new CWBetweenIntRequest();
                    between.setStart(points.length > 0 ? Utils.toNumeric(points[0]) : 0);
                    between.setEnd(points.length > 1 ? Utils.toNumeric(points[1]) : 0);
                    // The range goes to the list matching its selector type. For example, a
                    // LI_CHENG chip "0-3" adds one range from 0 to 3 to the kilometre list.
                    if (item.getSelectorType() == SelectorType.SALE_PRICE) {
                        subRequest.getBetweenPriceList().add(between);
                    } else if (item.getSelectorType() == SelectorType.LI_CHENG) {
                        subRequest.getBetweenKmList().add(between);
                    } else if (item.getSelectorType() == SelectorType.CAR_YEAR) {
                        subRequest.getBetweenCarYearList().add(between);
                    }

                } else if (item.getSelectorType() == SelectorType.PAIFANG) {
                    subRequest.getEmissionStdList().add(Utils.toString(item.getValue1()));

                } else if (item.getSelectorType() == SelectorType.CAR_CERTIFICATION) {
                    subRequest.getIsAuthentication().add(Utils.toNumeric(item.getValue1()));

                } else if (item.getSelectorType() == SelectorType.CAR_LEVEL) {
                    subRequest.getReviewGradeList().add(Utils.toString(item.getValue1()));
                }
            }
        }

        // With no chips the row is hidden. Otherwise its visibility is left as it is.
        if (!Utils.listIsValid(selectedAdapter.getData())) {
            displayFilterSelectedMenu(false);
        }

        service.getVIPGetPageList(request, new BussinessCallBack<CWASVIPCarList>() {
            @Override
            public void onSuccess(ResponseInfo<CWASVIPCarList> info) {
                // The user switched status tabs while this call was in flight, so the result is
                // dropped and the newer load fills the list.
                if (auctionStatus != currentAuctionStatus) {
                    return;
                }
                hasBussinessException = false;
                loadedPageNo = actionType == EnumConst.FreshActionType.LOAD_MORE ? loadedPageNo + 1 : 1;
                // Starts as true, so an empty or missing page counts as the end and leads to
                // recommendations.
                noMoreData = true;

                if (actionType == EnumConst.FreshActionType.NONE || actionType == EnumConst.FreshActionType.REFRESH) {
                    // The list is cleared before the rows are added, so an empty refresh leaves it
                    // empty instead of showing old rows.
                    adapter.setNewData(new ArrayList<>());
                }

                if (vehicleList == null) {
                    vehicleList = new ArrayList<>();
                } else {
                    if (actionType == EnumConst.FreshActionType.NONE || actionType == EnumConst.FreshActionType.REFRESH) {
                        vehicleList.clear();
                        superAuctionIsMpRefresh = 0;
                    }
                }

                // Both counts stay 0 when the result is missing, and the tabs then show "(0)".
                int count1 = 0, count2 = 0;
                if (info != null && info.result != null) {
                    count1 = info.result.getColumnCount1();
                    count2 = info.result.getColumnCount2();

                }
                if (tvFirst != null && tvSecond != null) {
                    tvFirst.setText(headers[0] + "(" + count1 + ")");
                    tvSecond.setText(headers[1] + "(" + count2 + ")");
                }

                // Each row is prepared before display. The first row sets the server clock,
                // bidPrice starts at maxPrice, and time status 1 or 2 gives bid type 2 while 3 or
                // 4 gives type 1. Item type 1 marks a vehicle row, as opposed to the type-2 title
                // that loadDataOfRecommended inserts.
                if (info != null && info.result != null && Utils.listIsValid(info.result.getPageList())) {
                    for (int i = 0; i < info.result.getPageList().size(); i++) {
                        CWASVIPCarListItem item = (CWASVIPCarListItem) info.result.getPageList().get(i);

                        if (i == 0) {
                            WSHelp.getInstance().setServerDateNow(item.getNowTime());
                        }

                        if (!vehicleList.contains(item.getAuctionItemID())) {
                            vehicleList.add(item.getAuctionItemID());
                        }

                        item.setBidPrice(item.getMaxPrice());

                        if (item.getAucitonTimeStatus() == 1 || item.getAucitonTimeStatus() == 2) {
                            item.setBidPriceType(2);

                        } else {
                            if (item.getAucitonTimeStatus() == 3 || item.getAucitonTimeStatus() == 4) {
                                item.setBidPriceType(1);
                            }
                        }

                        item.setItemType(1);
                        item.setRecommended(false);
                    }

                    // A further page skips rows whose auction ID is already listed, for example
                    // when the server list shifted between pages. A first page replaces the list
                    // and starts the timer.
                    if (actionType != EnumConst.FreshActionType.NONE && actionType != EnumConst.FreshActionType.REFRESH) {
                        for (int i = 0; i < info.result.getPageList().size(); i++) {
                            boolean isExist = false;
                            for (int j = 0; j < adapter.getData().size(); j++) {
                                if (((CWASVIPCarListItem) adapter.getData().get(j)).getAuctionItemID() == ((CWASVIPCarListItem) info.result.getPageList().get(i)).getAuctionItemID()) {
                                    isExist = true;
                                    break;
                                }
                            }
                            if (!isExist) {
                                adapter.addData(info.result.getPageList().get(i));
                            }
                        }

                    } else {
                        startTimer();

                        adapter.setNewData(info.result.getPageList());
                    }
                    // A full page of 10 means more may follow; 7 rows, for example, means the end
                    // was reached.
                    noMoreData = info.result.getPageList().size() < (request.getPageSize());
                }

                if (info != null && info.result != null) {
                    if (info.result.getIsShowVipCustom() == 1 && isShowVipCustom) {
                        if (dialogOfVip == null) {
                            dialogOfVip = new CWCommomDialog(context, new CWCommomDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirmed) {
                                    if (confirmed) {
                                        goVIPActivity();
                                    }
                                }
                            });
                            dialogOfVip.setTitle("VIP车源订制").setContent("        尊敬的VIP会员，当前您尚未订制您的专属车源，为了更快捷查找到符合您意向的车源，请您先完成VIP车源订制！").setNegativeButton("关闭").setPositiveButton("去订制").setCancelable(false);
                        }
                        dialogOfVip.show();
                        isShowVipCustom = false;
                    }

                    // At the end of the VIP list, recommendations are appended and their loader's
                    // onFinish updates the box. Otherwise the box is updated here with the current
                    // row count.
                    if (noMoreData) {//在本次没有订阅或订阅车辆小于需要显示的数据时进行订阅之外的车源推荐
                        //视情况是否推荐车辆
                        loadDataOfRecommended(actionType, currentAuctionStatus);

                    } else {
                        box.show(adapter.getData().size(), false, false);
                    }
                }
            }

            @Override
            public void onBussinessException(int errorCode, String mss) {
                // Shows the server's message as a toast. onFinish reads the flag to end paging
                // with loadMoreFail or to re-enable loading.
                hasBussinessException = true;
                noMoreData = true;

                Utils.toast(CWAuctionVIPVehicleActivity.this, mss);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // A stale call returns early here, so the newer load's onFinish stops the spinner
                // and dismisses the dialog.
                if (auctionStatus != currentAuctionStatus) {
                    return;
                }

                if (actionType == EnumConst.FreshActionType.LOAD_MORE) {
                    if (hasBussinessException) {
                        adapter.loadMoreFail();
                    } else {
                        if (noMoreData) {
                            adapter.loadMoreEnd(false);
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }
                } else {
                    if (hasBussinessException) {
                        adapter.setEnableLoadMore(true);

                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        // Once a first page has loaded, paging is ended or completed, load-more is
                        // re-enabled and the spinner stops.
                        if (noMoreData) {
                            adapter.loadMoreEnd(false);
                        } else {
                            adapter.loadMoreComplete();
                        }
                        adapter.setEnableLoadMore(true);

                        swipeRefreshLayout.setRefreshing(false);
                    }
                }

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * 加载推荐车源
     */
    protected void loadDataOfRecommended(final EnumConst.FreshActionType actionType, final int currentAuctionStatus) {
        // Appends recommended vehicles after the VIP rows. It uses the same filters and sort with
        // isNOVIPCustom 1, always asks for page 1 with 20 rows, and adds only IDs not already
        // listed. A group title goes in front of the first new row, and paging is then ended with
        // the footer hidden.
        if (auctionStatus != currentAuctionStatus) {
            return;
        }

        request.setPageNo(1);
        request.setPageSize(20);
        subRequest.setDealerID(userId);
        subRequest.setStatus(auctionStatus);
        subRequest.setOrderby(0);
        subRequest.setIsNOVIPCustom(1);

        subRequest.getBrandIDList().clear();
        subRequest.getSeriesIDList().clear();
        subRequest.getCityIDList().clear();

        subRequest.getBetweenPriceList().clear();
        subRequest.getBetweenKmList().clear();
        subRequest.getBetweenCarYearList().clear();
        subRequest.getEmissionStdList().clear();
        subRequest.getIsAuthentication().clear();
        subRequest.getReviewGradeList().clear();
        subRequest.getInstitutionIDList().clear();

        if (Utils.listIsValid(selectedCarComprehensiveFilters)) {
            for (CWCommonFilter filter : selectedCarComprehensiveFilters) {
                subRequest.setOrderby(Utils.toNumeric(filter.getValue1()));
            }
        }

        CWBetweenIntRequest between = null;
        for (int i = 0; i < selectedAdapter.getData().size(); i++) {
            if (selectedAdapter.getData().get(i) instanceof CWCarBrandChoice) {
                CWCarBrandChoice choice = (CWCarBrandChoice) selectedAdapter.getData().get(i);
                if (choice.getId() > 0) {
                    subRequest.getBrandIDList().add(choice.getId());
                }

            } else if (selectedAdapter.getData().get(i) instanceof CWCarSeriesChoice) {
                CWCarSeriesChoice choice = (CWCarSeriesChoice) selectedAdapter.getData().get(i);
                if (choice.getId() > 0) {
                    subRequest.getSeriesIDList().add(choice.getId());
                }

            } else if (selectedAdapter.getData().get(i) instanceof CWCityALLByAuctionPlace) {
                CWCityALLByAuctionPlace item = (CWCityALLByAuctionPlace) selectedAdapter.getData().get(i);
                subRequest.getCityIDList().add(item.getCode());

            } else if (selectedAdapter.getData().get(i) instanceof CWCommonFilter) {
                CWCommonFilter item = (CWCommonFilter) selectedAdapter.getData().get(i);
                if (item.getSelectorType() == SelectorType.SALE_PRICE
                        || item.getSelectorType() == SelectorType.CAR_YEAR
                        || item.getSelectorType() == SelectorType.LI_CHENG) {

                    String[] points = item.getValue1().split("-");
                    between = new CWBetweenIntRequest();
                    between.setStart(points.length > 0 ? Utils.toNumeric(points[0]) : 0);
                    between.setEnd(points.length > 1 ? Utils.toNumeric(points[1]) : 0);
                    if (item.getSelectorType() == SelectorType.SALE_PRICE) {
                        subRequest.getBetweenPriceList().add(between);

                    } else if (item.getSelectorType() == SelectorType.LI_CHENG) {
                        subRequest.getBetweenKmList().add(between);

                    } else if (item.getSelectorType() == SelectorType.CAR_YEAR) {
                        subRequest.getBetweenCarYearList().add(between);
                    }

                } else if (item.getSelectorType() == SelectorType.PAIFANG) {
                    subRequest.getEmissionStdList().add(Utils.toString(item.getValue1()));

                } else if (item.getSelectorType() == SelectorType.CAR_CERTIFICATION) {
                    subRequest.getIsAuthentication().add(Utils.toNumeric(item.getValue1()));

                } else if (item.getSelectorType() == SelectorType.CAR_LEVEL) {
                    subRequest.getReviewGradeList().add(Utils.toString(item.getValue1()));
                }
            }
        }

        service.getVIPGetPageList(request, new BussinessCallBack<CWASVIPCarList>() {
            @Override
            public void onSuccess(ResponseInfo<CWASVIPCarList> info) {
                if (auctionStatus != currentAuctionStatus) {
                    return;
                }

                if (vehicleList == null) {
                    vehicleList = new ArrayList<>();
                }

                if (info != null && info.result != null && Utils.listIsValid(info.result.getPageList())) {
                    for (int i = 0; i < info.result.getPageList().size(); i++) {
                        CWASVIPCarListItem item = (CWASVIPCarListItem) info.result.getPageList().get(i);

                        // The server clock comes from a recommended row only when no VIP rows set
                        // it first.
                        if (i == 0 && !Utils.listIsValid(adapter.getData())) {
                            WSHelp.getInstance().setServerDateNow(item.getNowTime());
                        }

                        if (!vehicleList.contains(item.getAuctionItemID())) {
                            vehicleList.add(item.getAuctionItemID());
                        }

                        item.setBidPrice(item.getMaxPrice());

                        if (item.getAucitonTimeStatus() == 1 || item.getAucitonTimeStatus() == 2) {
                            item.setBidPriceType(2);

                        } else {
                            if (item.getAucitonTimeStatus() == 3 || item.getAucitonTimeStatus() == 4) {
                                item.setBidPriceType(1);
                            }
                        }

                        item.setItemType(1);
                        item.setRecommended(true);
                    }

                    // When the VIP query returned nothing, the main load did not start the timer,
                    // so it starts here.
                    if (!Utils.listIsValid(adapter.getData())) {
                        startTimer();
                    }

                    // The title is added at most once, and only if at least one recommended row is
                    // new. Example: recommended [A, B] with A already listed gives the title, then
                    // B. If every row is already listed, no title is added.
                    boolean isNeedAddSecondTitle = true;
                    for (int i = 0; i < info.result.getPageList().size(); i++) {
                        boolean isExist = false;
                        for (int j = 0; j < adapter.getData().size(); j++) {
                            if (((CWASVIPCarListItem) adapter.getData().get(j)).getAuctionItemID() == ((CWASVIPCarListItem) info.result.getPageList().get(i)).getAuctionItemID()) {
                                isExist = true;
                                break;
                            }
                        }
                        if (!isExist) {
                            if (isNeedAddSecondTitle) {
                                CWASVIPCarListItem title = new CWASVIPCarListItem();
                                title.setItemType(2);
                                // Marks whether the title becomes the first row of the list, which
                                // is true when no VIP rows were loaded.
                                title.setFirstItemIntroOfData(!Utils.listIsValid(adapter.getData()));
                                title.setGroup("VIP推荐车源");

                                adapter.addData(title);

                                isNeedAddSecondTitle = false;
                            }
                            adapter.addData(info.result.getPageList().get(i));

                            isNeedAddSecondTitle = false;
                        }
                    }

                }
            }

            @Override
            public void onBussinessException(int errorCode, String mss) {
                Utils.toast(CWAuctionVIPVehicleActivity.this, mss);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (auctionStatus != currentAuctionStatus) {
                    return;
                }

                // The true argument hides the load-more footer, so no further pages are requested
                // after the recommendations. The box then reflects the final row count, titles
                // included.
                adapter.loadMoreEnd(true);
                box.show(adapter.getData().size(), false, false);

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }


    /**
     * 设置已选动态筛选项列表显示
     */
    private void displayFilterSelectedMenu(boolean isVisible) {
        // The row is shown only when asked for and at least one chip exists. Otherwise it is
        // hidden.
        if (isVisible && Utils.listIsValid(selectedAdapter.getData())) {
            rlSelectedFilter.setVisibility(View.VISIBLE);

        } else {
            rlSelectedFilter.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转定制车辆页面
     */
    private void goVIPActivity() {
        // Opens the shared filter screen for VIP customization with seven filter types and the
        // "isVip" flag, but no preselection. Its result code 215 only triggers a reload, and the
        // chips stay as they are.
        List<CWCommonFilterType> filters = new ArrayList<>();
        filters.add(new CWCommonFilterType(CWCommonFilterType.CAR_BRAND_ALL, false, false, false));
        filters.add(new CWCommonFilterType(CWCommonFilterType.CITY_ALL, false, false, false));
        filters.add(new CWCommonFilterType(CWCommonFilterType.SALE_PRICE, false, false, true));
        filters.add(new CWCommonFilterType(CWCommonFilterType.LI_CHENG, false, false, true));
        filters.add(new CWCommonFilterType(CWCommonFilterType.CAR_YEAR, false, false, true));
        filters.add(new CWCommonFilterType(CWCommonFilterType.PAIFANG, false, false, true));
        filters.add(new CWCommonFilterType(CWCommonFilterType.INSTITUTION, false, false, true));

        Intent intent = new Intent(this, CWCommonFilterActivity.class);
        intent.putExtra("filterType", (Serializable) filters);//显示的筛选项
        intent.putExtra("isVip", true);

        startActivityForResult(intent, 215);
    }

    /**
     * 筛选条件
     */
    private List<CWCommonFilter> filterSelecteds;

    /**
     * Opens the filter screen with eight filter types, preselecting the current chips turned back
     * into CWCommonFilter. A series chip is wrapped in a new brand choice that holds only that
     * series, so on return its positive ID turns it back into a series chip. The result comes back
     * under code 125.
     */
    private void goMoreActivity() {
        List<CWCommonFilterType> filters = new ArrayList<>();
        filters.add(new CWCommonFilterType(CWCommonFilterType.CAR_BRAND_ALL, false, false, false));
        filters.add(new CWCommonFilterType(CWCommonFilterType.CITY_ALL, false, false, false));
        filters.add(new CWCommonFilterType(CWCommonFilterType.SALE_PRICE, false, false, true));
        filters.add(new CWCommonFilterType(CWCommonFilterType.LI_CHENG, false, false, true));
        filters.add(new CWCommonFilterType(CWCommonFilterType.CAR_YEAR, false, false, true));
        filters.add(new CWCommonFilterType(CWCommonFilterType.PAIFANG, false, false, true));
        filters.add(new CWCommonFilterType(CWCommonFilterType.CAR_CERTIFICATION, false, false, true));
        filters.add(new CWCommonFilterType(CWCommonFilterType.CAR_LEVEL, false, false, true));

        // Rebuilt from the chips on every call, so the filter screen always starts from what the
        // chip row shows now.
        filterSelecteds.clear();
        CWCommonFilter filter;
        for (int i = 0; i < selectedAdapter.getData().size(); i++) {
            if (selectedAdapter.getData().get(i) instanceof CWCommonFilter) {
                filter = (CWCommonFilter) selectedAdapter.getData().get(i);

                filterSelecteds.add(filter);

            } else if (selectedAdapter.getData().get(i) instanceof CWCityALLByAuctionPlace) {
                CWCityALLByAuctionPlace item = (CWCityALLByAuctionPlace) selectedAdapter.getData().get(i);

                filter = new CWCommonFilter();
                filter.setSelected(true);
                filter.setTitle(item.getName());
                filter.setValue1(String.valueOf(item.getCode()));
                // City and brand chips are sent with view type 10, and a city also carries its
                // original object as selectedValue1Obj.
                filter.setViewType(10);
                filter.setSelectorType(SelectorType.CITY);

                filter.setSelectedValue1Obj(item);

                filterSelecteds.add(filter);

            } else if (selectedAdapter.getData().get(i) instanceof CWCarSeriesChoice) {
                CWCarSeriesChoice series = (CWCarSeriesChoice) selectedAdapter.getData().get(i);

                CWCarBrandChoice choice = new CWCarBrandChoice();
                choice.setSeriesChoiceList(new ArrayList<>());
                choice.getSeriesChoiceList().add(series);

                filter = new CWCommonFilter();
                filter.setTitle(Utils.toString(series.getBranName()) + Utils.toString(series.getName()));
                filter.setViewType(10);
                filter.setSelectorType(SelectorType.CAR_BRAND_ALL);

                filter.setSelectedValue1Obj(choice);

                filterSelecteds.add(filter);

            } else if (selectedAdapter.getData().get(i) instanceof CWCarBrandChoice) {
                CWCarBrandChoice item = (CWCarBrandChoice) selectedAdapter.getData().get(i);

                filter = new CWCommonFilter();
                filter.setTitle(item.getName());
                filter.setViewType(10);
                filter.setSelectorType(SelectorType.CAR_BRAND_ALL);

                filter.setSelectedValue1Obj(item);

                filterSelecteds.add(filter);
            }
        }
        Intent intent = new Intent(this, CWCommonFilterActivity.class);
        intent.putExtra("filterType", (Serializable) filters);//显示的筛选项
        intent.putExtra("filterSelected", (Serializable) filterSelecteds);//已选中过滤项

        startActivityForResult(intent, 125);
    }

    //顶部tab
    private int textUnselectedColor = 0xff111111;
    private int dividerColor = 0xffcccccc;
    private int textSelectedColor = 0xff111111;

    /**
     * Set by addTab for position 0, so initView can open the first status tab when no cities were
     * passed in.
     */
    private LinearLayout llFirstTab;

    /**
     * The llFilterBox child index (twice the tab position) of the tab tapped last, or -1 once
     * closeMenu runs. isShowing reads it, and closeMenu uses it to reset that tab's arrow.
     */
    private int current_tab_position = -1;

    private int menuUnselectedIcon = R.mipmap.drop_down_unselected_icon_gray;
    private int menuSelectedIcon = R.mipmap.drop_down_selected_icon;

    //添加tab
    private void addTab(@NonNull List<String> tabTitles, final int position) {
        // Builds one equal-width tab holding a single-line, 12 sp, ellipsized title. Tabs after
        // position 1 get a dropdown arrow. The click goes to switchMenu with the container itself,
        // because switchMenu compares it with llFilterBox's children. A 1 px divider with 8 dp
        // vertical margins follows every tab except the last.
        final LinearLayout llTab = new LinearLayout(this);
        LinearLayout.LayoutParams lpTab = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        llTab.setGravity(Gravity.CENTER);
        llTab.setLayoutParams(lpTab);

        final TextView tvTab = new TextView(this);
        tvTab.setSingleLine();
        tvTab.setEllipsize(TextUtils.TruncateAt.END);
        tvTab.setGravity(Gravity.CENTER);
        tvTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvTab.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        tvTab.setTextColor(textUnselectedColor);
        if (position > 1) {
            tvTab.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(menuUnselectedIcon), null);
            tvTab.setCompoundDrawablePadding(dpTpPx(5));
        }
        tvTab.setText(tabTitles.get(position));
        tvTab.setPadding(dpTpPx(5), dpTpPx(12), dpTpPx(5), dpTpPx(12));

        llTab.addView(tvTab);
        llTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(llTab);
            }
        });
        llFilterBox.addView(llTab);

        //添加分割线
        if (position < tabTitles.size() - 1) {
            View view = new View(this);
            LinearLayout.LayoutParams lpDivider = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
            lpDivider.setMargins(0, dpTpPx(8), 0, dpTpPx(8));
            view.setLayoutParams(lpDivider);
            view.setBackgroundColor(dividerColor);
            llFilterBox.addView(view);
        }

        if (position == 0) {
            llFirstTab = llTab;
            tvFirst = tvTab;

        } else if (position == 1) {
            tvSecond = tvTab;
        }
    }


    /**
     * Takes the new sort choice, closes the dropdown, and reloads with REFRESH so orderby is taken
     * from the new choice.
     */
    CWAVCarComprehensiveFilterFragment.OnClickListener onCarComprehensiveClick = new CWAVCarComprehensiveFilterFragment.OnClickListener() {
        @Override
        public void click(List<CWCommonFilter> selectedCarComprehensiveFilters) {
            //获取选中的筛选项
            CWAuctionVIPVehicleActivity.this.selectedCarComprehensiveFilters = selectedCarComprehensiveFilters;

            //关闭menu
            closeMenu();
            displayFilterSelectedMenu(true);
            loadData(EnumConst.FreshActionType.REFRESH);
        }
    };

    /**
     * 更新已选城市
     */
    private void updateSelectedCities(List<CWCityALLByAuctionPlace> cities, EnumConst.FreshActionType freshActionType) {
        // Replaces the city chips with the given cities, appended after the other chips, then
        // loads with the given action type. initView passes NONE so the progress dialog shows.
        selectedCities = cities;

        closeMenu();

        subRequest.getCityIDList().clear();

        // The adapter removes its existing city chips before the new cities are added, so cities
        // don't pile up across calls.
        selectedAdapter.clearItems(SelectorType.CITY);
        if (Utils.listIsValid(selectedCities)) {
            for (int i = 0; i < selectedCities.size(); i++) {
                subRequest.getCityIDList().add(selectedCities.get(i).getCode());

                selectedAdapter.getData().add(selectedCities.get(i));
            }
        }
        selectedAdapter.notifyDataSetChanged();
        displayFilterSelectedMenu(true);
        loadData(freshActionType);
    }


    /**
     * Shows the floating buttons again, since the sort tab hides them. It resets the arrow and
     * color of an open sort or filter tab, then hides the dropdown and mask without animation and
     * clears current_tab_position. Last, it shows the chip row if any chips exist; status tabs
     * keep their orange.
     */
    public void closeMenu() {
        ivMyFollow.setVisibility(View.VISIBLE);
        ivMyCustomerService.setVisibility(View.VISIBLE);

        if (current_tab_position != -1) {
            if (llFilterBox != null && llFilterBox.getChildAt(current_tab_position) != null) {
                View view = llFilterBox.getChildAt(current_tab_position);
                TextView tv = (TextView) ((ViewGroup) view).getChildAt(0);

                //判断点击menu是否为选中的menu
                int tempPosition = current_tab_position / 2;
                if (tempPosition > 1) {
                    tv.setTextColor(textUnselectedColor);

                    tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(menuUnselectedIcon), null);
                }
            }

            close(false);
        }

        displayFilterSelectedMenu(true);
    }

    //************** menu toggle 相关 ********************

    private void close(boolean isAnim) {
        // isShowing is checked before current_tab_position is reset at the end, so an animated
        // close plays only while a tab is still recorded. closeMenu passes false, so no animation
        // runs there.
        flFilterMenus.setVisibility(View.GONE);
        if (isAnim && isShowing()) {
            flFilterMenus.setAnimation(AnimationUtils.loadAnimation(this, com.beldetor.library.R.anim.dd_menu_out));
        }

        viewMask.setVisibility(View.GONE);
        if (isAnim && isShowing()) {
            viewMask.setAnimation(AnimationUtils.loadAnimation(this, com.beldetor.library.R.anim.dd_mask_out));
        }
        current_tab_position = -1;
    }

    /**
     * 判断是否已打开
     *
     * @return
     */
    public boolean isShowing() {
        // Also true after a status tab is tapped, because switchMenu records tabs 0 and 1 as well.
        return current_tab_position != -1;
    }

    /**
     * dp to px
     *
     * @param dp
     * @return
     */
    public int dpTpPx(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 5 dp at density
        // 2.75 is 13.75 px, and 14.25 truncates to 14.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()) + 0.5);
    }

    /**
     * ListItem到顶部显示返回TOP按钮
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        // Once scrolling stops, the to-top button appears if the first visible adapter position is
        // past 0, and hides again at the top.
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            //滑出后显示置顶图标
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = manager.findFirstVisibleItemPosition();
                if (position > 0) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    /**
     * 子项点击响应
     */
    BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {

        // Clicks require a login. A row with no positive auction ID opens a certification dialog,
        // and any other row opens the detail page. When the dialog is confirmed, apply status 1 to
        // 3 leads to the audit screen and any other status to the application screen. Without an
        // account or dealer, the application screen is started directly.
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (!UserUtils.doLoginProcess(CWAuctionVIPVehicleActivity.this, CWLoginActivity.class)) {
                return;
            }

            CWASVIPCarListItem item = (CWASVIPCarListItem) adapter.getData().get(position);
            if (item == null || item.getAuctionItemID() <= 0) {
                CWCommomDialog cwCommomDialog = new CWCommomDialog(context, new CWCommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirmed) {
                        if (confirmed) {
                            if (account != null && account.getDealer() != null) {
                                switch (account.getDealer().getApplyStatus()) {
                                    case 0://未认证
                                        intentActivity(CWCertificationApplicationActivity.class);
                                        break;
                                    case 1:
                                    case 2:
                                    case 3://审核中
                                        intentActivity(CWCertificationAuditActivity.class);
                                        break;
                                    default:
                                        intentActivity(CWCertificationApplicationActivity.class);
                                        break;
                                }
                            } else {
                                startActivity(new Intent(context, CWCertificationApplicationActivity.class));
                            }
                        }
                    }
                });
                cwCommomDialog.setTitle("会员认证升级").setContent("        未完成会员认证的用户，将不能参与竞价购车，请您及时完成会员认证升级，以免错过竞价时机！").setNegativeButton("关闭").setPositiveButton("去认证").setCancelable(false);
                cwCommomDialog.show();

            } else {
                // pageSource is 4 for recommended rows and 3 for VIP rows. The 205 result reloads
                // the list on RESULT_OK.
                Intent intent = new Intent(CWAuctionVIPVehicleActivity.this, CWAuctionVehicleDetailActivity.class)
                        .putExtra("auctionItemID", item.getAuctionItemID())
                        .putExtra("type", 1)
                        .putExtra("auctionSessionID", item.getAuctionSessionID())
                        .putExtra("pageSource", item.isRecommended() ? 4 : 3);
                startActivityForResult(intent, 205);
            }
        }
    };

    /**
     * Puts space pixels to the left of every item except adapter position 0, so chips sit apart
     * without a leading gap.
     */
    public class LeftSpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public LeftSpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildPosition(view);
            if (position != 0) {
                outRect.left = space;
            }
        }
    }
}
