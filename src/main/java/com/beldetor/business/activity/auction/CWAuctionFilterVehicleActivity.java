/*
 * Shows one auction session's vehicles as a paged, pull-to-refresh list narrowed by the user's
 * filters. Four tabs built by addTab either open brand, price or city dropdown fragments inside
 * flFilterMenus, or launch a full filter screen whose result returns through onActivityResult.
 * Chosen filters become chips in selectedAdapter. The chip list is the state everything shares:
 * before each query, loadData clears most of subRequest's lists and refills them from the chips.
 * The callbacks then hand the response to onSuccessProcess and onFinishProcess, which update the
 * vehicle adapter, paging state and empty view. initView must run before any load, since it
 * creates subRequest, request, both adapters and the views these methods touch.
 */
package com.beldetor.business.activity.auction;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import com.alibaba.fastjson.JSON;
import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonFilterActivity;
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity;
import com.beldetor.business.activity.help.CWCitySelectFragment;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.activity.user.CWFocusCarActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.adapter.auction.CWFilterSelectedAdapter;
import com.beldetor.business.adapter.auction.CWVehicle2Adapter;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.auction.CWAuctionCarFilterPageRequest;
import com.beldetor.business.dto.common.CWBetweenFloatRequest;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.entity.common.CWCarBrandChoice;
import com.beldetor.business.entity.common.CWCarSeriesChoice;
import com.beldetor.business.entity.common.CWCommonFilter;
import com.beldetor.business.entity.common.CWCommonFilterType;
import com.beldetor.business.entity.user.CWAddress;
import com.beldetor.business.fragment.auction.CWAVCarPriceFilterFragment;
import com.beldetor.business.fragment.auction.CWAVProvinceCityFilterFragment;
import com.beldetor.business.fragment.common.CWCarCategoryChoiceFragment;
import com.beldetor.business.imp.WSWatcher;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.selector.SelectHelper;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.CWSharedPreferencesUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DragFloatingActionButton;
import com.beldetor.library.view.DynamicBox;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Besides the base-class hooks it overrides, the activity is a WSWatcher. updateNotify receives
 * pushed data and hands it to auctionVehicleUtils. Registration with WSHelp happens in bindView
 * and is undone in onDestroy.
 */
public class CWAuctionFilterVehicleActivity extends CWCommontAuctionBaseActivity implements WSWatcher {
    /**
     * Tag under which initView registers the custom no-data view with box. onFinishProcess shows
     * that view by the same tag whenever the vehicle adapter ends up empty, so both places must
     * use this constant.
     */
    private final String TAG_LIST_NODATA_OF_SESSION_TIMING = "listNoData";
    private CWAuctionService service;
    private SwipeRefreshLayout swipeRefreshLayout;
    private DynamicBox box;
    private RecyclerView recyclerView;
    private CWVehicle2Adapter adapter;
    private ImageView ivToTop;
    private DragFloatingActionButton ivMyFollow;
    private LinearLayout llHeaderBox;
    private RelativeLayout rlSelectedFilter;
    private RecyclerView rvSelectedFilter;
    private CWFilterSelectedAdapter selectedAdapter;
    private TextView tvSelectedFilterLine;
    private TextView tvSelectedFilterReset;

    private LinearLayout llFilterBox; //筛选容器
    private FrameLayout flFilterMenus; //筛选下拉菜单
    private View viewMask;
    /**
     * Order decides behaviour: switchMenu maps child index i to tab i / 2, where 0 opens the brand
     * menu, 1 price, 2 city, and 3 launches the full filter screen. Reordering or adding headers
     * changes which menu each tab opens.
     */
    private String[] headers = {"品牌", "车价", "城市", "更多"};

    //已选的品牌
    private List<CWCarBrandChoice> selectedBrandChoiceList;
    //已选的车价
    private List<CWCommonFilter> selectedCarPriceFilters;
    //已选的城市
    private List<CWCityALLByAuctionPlace> selectedCities;
    //上拍会专场Id，从上个页面传值过来
    private int sessionId;
    //场次类型，1:专场
    private int sessionType;
    //页面来源
    private int pageSource = 14;
    //上拍会专场Name，从上个页面传值过来
    private String title;
    //是否使用全国城市选择控件，启用时请设置此属性为1
    private int cityType = 0;
    /**
     * Dropdown fragments are created lazily on the first switchMenu call and added to
     * flFilterMenus in that transaction; afterwards they are only shown or hidden. cityType picks
     * which city fragment is used: allCityFragment when it is 1, cityFragment otherwise, and the
     * other stays null.
     */
    private CWCarCategoryChoiceFragment categoryFragment;
    private CWAVCarPriceFilterFragment priceFragment;
    private CWAVProvinceCityFilterFragment cityFragment;
    private CWCitySelectFragment allCityFragment;
    /**
     * Starts true and turns false on any switchMenu call that finds the chosen city fragment
     * already created, including the call made from onFinishProcess. While it is true, opening the
     * city tab skips the fragment's province-data refresh.
     */
    private boolean isFristShowCitySelect = true;

    /**
     * subRequest holds the filter lists and request wraps it as its param, so edits to subRequest
     * show up in the next query. loadData sets the page number on request and rewrites most
     * subRequest lists before sending.
     */
    private CWAuctionCarFilterPageRequest subRequest;
    private CWParamsPageRequest<CWAuctionCarFilterPageRequest> request;
    /**
     * Both flags are written by the success or business-exception callback. onFinishProcess reads
     * them afterwards to choose between loadMoreFail, loadMoreEnd and loadMoreComplete.
     */
    private boolean hasBussinessException = false;
    private boolean noMoreData = false;
    private AppBarLayout appbar;
    private ImageView ivAdd;

    /**
     * The selected and unselected text colours hold the same value, so an open tab differs from
     * the others only by its arrow icon (menuSelectedIcon versus menuUnselectedIcon).
     */
    private final int textUnselectedColor = 0xFF111111;
    private final int dividerColor = 0xFFCCCCCC;
    private final int textSelectedColor = 0xFF111111;
    /**
     * Child index in llFilterBox of the open tab, not the header index. Dividers sit between the
     * tabs, so tabs are at 0, 2, 4 and 6. -1 means no dropdown is open, and close resets it to -1.
     */
    private int current_tab_position = -1;
    private int menuUnselectedIcon = R.mipmap.drop_down_unselected_icon_gray;
    private int menuSelectedIcon = R.mipmap.drop_down_selected_icon;

    /**
     * Created in initAdapter around the vehicle adapter. The null checks in updateNotify,
     * processTask, onRestart and onSuccessProcess cover calls made before that.
     */
    private CWAuctionVehicleUtils auctionVehicleUtils;

    private List<Integer> vehicleList;

    // 车源对应的筛选项
    private List<CWCommonFilter> filterSelecteds;

    /**
     * Pushed data is passed on untouched. auctionVehicleUtils owns the vehicle adapter, so it
     * decides what the update changes in the list; nothing happens before initAdapter has created
     * it.
     */
    @Override
    public void updateNotify(int dataType, Object data) {
        if (auctionVehicleUtils != null) auctionVehicleUtils.updateNotify(dataType, data);
    }

    /**
     * The base class's task hook is delegated the same way, and does nothing until initAdapter has
     * created auctionVehicleUtils.
     */
    @Override
    protected void processTask() {
        if (auctionVehicleUtils != null) auctionVehicleUtils.processTask();
    }


    @Override
    protected int getContentView() {
        return R.layout.cw_activity_auction_vehicle;
    }

    /**
     * Reads the launch extras into fields. Each extra is read only when present, so absent extras
     * keep the field defaults (pageSource 14, cityType 0, sessionId and sessionType 0). sessionId
     * is read first because the pageSource rule below depends on it.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("sessionId")) {
                sessionId = intent.getIntExtra("sessionId", 0);
            }
            if (intent.hasExtra("pageSource")) {
                pageSource = intent.getIntExtra("pageSource", 14);
                // A passed pageSource of 14 is replaced by the session id. With sessionId 305 and
                // pageSource 14 the field becomes 305, while a pageSource of 3 stays 3. When no
                // pageSource extra is sent, the field keeps 14.
                pageSource = (pageSource == 14) ? sessionId : pageSource;
            }
            if (intent.hasExtra("sessionType")) {
                sessionType = intent.getIntExtra("sessionType", 0);
            }
            if (intent.hasExtra("title")) {
                title = intent.getStringExtra("title");
            }
            if (intent.hasExtra("cityType")) {
                cityType = intent.getIntExtra("cityType", 0);
            }
            if (intent.hasExtra("filterSelected")) {
                filterSelecteds = (List<CWCommonFilter>) intent.getSerializableExtra("filterSelected");
            }
        }
        // A missing or invalid title falls back to "竞价车辆", so the header has text even without the
        // extra.
        title = Utils.stringIsValid(title) ? title : "竞价车辆";
    }

    @Override
    protected void bindView() {
        // Registers this activity as a watcher with the WSHelp shared instance. Removing it first
        // keeps a repeated bindView from adding the same activity twice, and onDestroy removes it
        // again.
        WSHelp.getInstance().remove(this);
        WSHelp.getInstance().add(this);
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any open dropdown is closed on return from another screen. This also resets
        // current_tab_position, which stays at 6 after the 更多 tab launched the filter screen.
        // Without the reset, the next tap on that tab would be taken as closing it instead of
        // opening it again.
        closeMenu();

        // Result of the full filter screen started by goMoreActivity. The returned filterSelected
        // list replaces the current selection entirely: the request lists and the chips are
        // cleared before the loop rebuilds both from it.
        if (requestCode == 125 && resultCode == RESULT_OK && data != null) {
            if (data.hasExtra("filterSelected")) {
                filterSelecteds = (List<CWCommonFilter>) data.getSerializableExtra("filterSelected");
                subRequest.getBrandNameList().clear();
                subRequest.getSeriesNameList().clear();
                subRequest.getCarTypeNameList().clear();
                subRequest.getPlateList().clear();
                subRequest.getReviewGradeList().clear();
                subRequest.getBetweenCarYearList().clear();
                subRequest.getBetweenPriceList().clear();
                subRequest.getCityIDList().clear();
                subRequest.getBetweenKmList().clear();
                selectedAdapter.getData().clear();
                for (CWCommonFilter filter : filterSelecteds) {
                    CWBetweenFloatRequest betweenFloatRequest;
                    switch (filter.getSelectorType()) {
                        // A brand filter may carry a list of brand choices or a single one. Only
                        // series become chips: a brand's name goes into the brand list, but a
                        // brand with no series adds no chip.
                        case CAR_BRAND:
                            if (filter.getSelectedValue1Obj() != null && filter.getSelectedValue1Obj() instanceof List) {
                                selectedBrandChoiceList = (List<CWCarBrandChoice>) filter.getSelectedValue1Obj();
                                if (selectedBrandChoiceList != null) {
                                    for (CWCarBrandChoice carBrandChoice : selectedBrandChoiceList) {
                                        subRequest.getBrandNameList().add(Utils.toString(carBrandChoice.getName()));

                                        if (Utils.listIsValid(carBrandChoice.getSeriesChoiceList())) {
                                            for (CWCarSeriesChoice carSeriesChoice : carBrandChoice.getSeriesChoiceList()) {
                                                subRequest.getSeriesNameList().add(Utils.toString(carSeriesChoice.getName()));
                                                selectedAdapter.getData().add(carSeriesChoice);
                                            }
                                        }
                                    }
                                }
                            } else if (filter.getSelectedValue1Obj() != null && filter.getSelectedValue1Obj() instanceof CWCarBrandChoice) {
                                // Single-brand form, which is what goMoreActivity sends for each
                                // series chip: a fresh CWCarBrandChoice holding one series. It
                                // replaces selectedBrandChoiceList with that one brand, so when
                                // there are several such filters the last one wins, while each of
                                // its series still becomes a chip.
                                if (selectedBrandChoiceList == null)
                                    selectedBrandChoiceList = new ArrayList<>();

                                selectedBrandChoiceList.clear();
                                CWCarBrandChoice carBrandChoice = (CWCarBrandChoice) filter.getSelectedValue1Obj();
                                selectedBrandChoiceList.add(carBrandChoice);
                                subRequest.getBrandNameList().add(Utils.toString(carBrandChoice.getName()));

                                if (Utils.listIsValid(carBrandChoice.getSeriesChoiceList())) {
                                    for (CWCarSeriesChoice carSeriesChoice : carBrandChoice.getSeriesChoiceList()) {
                                        subRequest.getSeriesNameList().add(Utils.toString(carSeriesChoice.getName()));
                                        selectedAdapter.getData().add(carSeriesChoice);
                                    }
                                }
                            }
                            break;
                        case CAR_YEAR:
                            // Year, price and mileage ranges share one rule: the first element of
                            // Utils.getVal's result is the start and the second is the end, with 0
                            // for a missing element. A one-element result gives end 0, and an
                            // empty one gives 0 to 0.
                            String[] carYearArr = Utils.getVal(filter.getValue1());
                            betweenFloatRequest = new CWBetweenFloatRequest();
                            betweenFloatRequest.setStart(carYearArr.length > 0 ? Utils.toNumeric(carYearArr[0]) : 0);
                            betweenFloatRequest.setEnd(carYearArr.length > 1 ? Utils.toNumeric(carYearArr[1]) : 0);
                            selectedAdapter.getData().add(filter);
                            subRequest.getBetweenCarYearList().add(betweenFloatRequest);
                            break;
                        case CAR_PLATE:
                            selectedAdapter.getData().add(filter);
                            // The plate and review-grade lists are filled nowhere else, and
                            // loadData does not clear them. What is added here therefore stays in
                            // later queries until it is cleared here again, by reset, or by chip
                            // deletion.
                            subRequest.getPlateList().add(filter.getTitle());
                            break;
                        case CAR_LEVEL:
                            selectedAdapter.getData().add(filter);
                            subRequest.getReviewGradeList().add(Utils.toString(filter.getValue1()));
                            break;
                        case SALE_PRICE:
                            String[] salePriceArr = Utils.getVal(filter.getValue1());
                            betweenFloatRequest = new CWBetweenFloatRequest();
                            betweenFloatRequest.setStart(salePriceArr.length > 0 ? Utils.toNumeric(salePriceArr[0]) : 0);
                            betweenFloatRequest.setEnd(salePriceArr.length > 1 ? Utils.toNumeric(salePriceArr[1]) : 0);
                            selectedAdapter.getData().add(filter);
                            subRequest.getBetweenPriceList().add(betweenFloatRequest);
                            break;
                        case CITY:
                            // A city filter becomes a CWCityALLByAuctionPlace chip, named by the
                            // filter title and coded by value1. When Utils.toInteger gives null,
                            // the city is left out of both the chips and the request.
                            CWCityALLByAuctionPlace cityALLByAuctionPlace = new CWCityALLByAuctionPlace();
                            cityALLByAuctionPlace.setName(filter.getTitle());
                            Integer cityId = Utils.toInteger(filter.getValue1());
                            if (cityId != null) {
                                subRequest.getCityIDList().add(cityId);
                                cityALLByAuctionPlace.setCode(cityId);
                                selectedAdapter.getData().add(cityALLByAuctionPlace);
                            }
                            break;
                        case CAR_MODEL:
                            selectedAdapter.getData().add(filter);
                            subRequest.getCarTypeNameList().add(Utils.toString(filter.getValue1()));
                            break;
                        case LI_CHENG:
                            String[] liChengArr = Utils.getVal(filter.getValue1());
                            betweenFloatRequest = new CWBetweenFloatRequest();
                            betweenFloatRequest.setStart(liChengArr.length > 0 ? Utils.toNumeric(liChengArr[0]) : 0);
                            betweenFloatRequest.setEnd(liChengArr.length > 1 ? Utils.toNumeric(liChengArr[1]) : 0);
                            subRequest.getBetweenKmList().add(betweenFloatRequest);
                            selectedAdapter.getData().add(filter);
                            break;
                    }
                }

                // notifyDataSetChanged runs only when chips remain. displayFilterSelectedMenu
                // shows the chip bar under that same condition, and the REFRESH load rebuilds the
                // request from the new chips.
                if (Utils.listIsValid(selectedAdapter.getData())) {
                    selectedAdapter.notifyDataSetChanged();
                }
                displayFilterSelectedMenu(true);
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        } else if (requestCode == 205 && resultCode == RESULT_OK) {
            // Request code 205 reloads the first page with the pull-to-refresh spinner, keeping
            // the current filters.
            loadData(EnumConst.FreshActionType.REFRESH);
        } else if (requestCode == 200 && resultCode == RESULT_OK) {
            // Request code 200 reloads the first page behind the progress dialog, keeping the
            // current filters.
            loadData(EnumConst.FreshActionType.NONE);
        } else if (requestCode == 218 && resultCode == RESULT_OK) {
            try {
                // Return from the province screen opened by the title-bar button. The chosen
                // province is read as JSON from the shared preference "Province_Change". A
                // non-empty name becomes the new title, and the list reloads whenever the stored
                // value is non-empty. Parsing errors are caught and printed.
                String value = CWSharedPreferencesUtils.getValue(this, "Province_Change");

                if (Utils.stringIsValid(value)) {
                    CWAddress model = JSON.parseObject(value, CWAddress.class);
                    if (model != null && Utils.stringIsValid(model.getName())) {
                        // The 专场 suffix added here is stripped again when the province button
                        // passes the current name to CWAuctionProvinceActivity.
                        title = model.getName() + "专场";
                        setCustomerTitle();
                    }
                    loadData(EnumConst.FreshActionType.NONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The timer and auctionVehicleUtils are resumed only when the list already holds vehicles.
        // An empty list gets its timer from the next successful first-page load in
        // onSuccessProcess.
        if (adapter != null && Utils.listIsValid(adapter.getData())) {
            startTimer();
            if (auctionVehicleUtils != null) auctionVehicleUtils.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with onRestart: the timer stops whenever the activity is stopped.
        destroyTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the WSHelp registration made in bindView, so WSHelp no longer holds this
        // activity.
        WSHelp.getInstance().remove(this);
    }

    private void initView() {
        service = ServiceUtils.getService(this, CWAuctionService.class); //车辆模块相关接口
        // Request objects are created only when absent, and request wraps the same subRequest
        // instance that the filter handlers edit. Both must exist before the first loadData below.
        if (subRequest == null) {
            subRequest = new CWAuctionCarFilterPageRequest(true);
        }
        if (request == null) {
            request = new CWParamsPageRequest<CWAuctionCarFilterPageRequest>();
            request.setParam(subRequest);
        }
        if (filterSelecteds == null) {
            filterSelecteds = new ArrayList<>();
        }

        // The three selection lists start empty rather than null because switchMenu hands them to
        // the dropdown fragments.
        if (selectedBrandChoiceList == null) {
            selectedBrandChoiceList = new ArrayList<>();
        }
        if (selectedCarPriceFilters == null) {
            selectedCarPriceFilters = new ArrayList<>();
        }
        if (selectedCities == null) {
            selectedCities = new ArrayList<>();
        }

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        llHeaderBox = (LinearLayout) findViewById(R.id.llHeaderBox);
        rlSelectedFilter = (RelativeLayout) findViewById(R.id.rlSelectedFilter);
        rvSelectedFilter = (RecyclerView) findViewById(R.id.rvSelectedFilter);
        llFilterBox = (LinearLayout) findViewById(R.id.llFilterBox);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tvSelectedFilterLine = (TextView) findViewById(R.id.tvSelectedFilterLine);

        setCustomerTitle();

        // 定制版本：隐藏品牌-车价-城市筛选栏
        if (CustomizedConfigHelp.isFengtianCustomization(context)) {
            llFilterBox.setVisibility(View.GONE);
            displayFilterSelectedMenu(false);
            tvSelectedFilterLine.setVisibility(View.GONE);
        }

        //add filter tab items
        final List<String> tabTextList = Arrays.asList(headers);
        // Each header becomes a weighted tab, followed by a divider except for the last. Four
        // headers therefore give seven children in llFilterBox: tabs at 0, 2, 4 and 6, dividers at
        // 1, 3 and 5.
        for (int i = 0; i < tabTextList.size(); i++) {
            addTab(tabTextList, i);
        }

        // The box wraps flContent. Its retry click shows the loading layout and reloads the first
        // page behind the progress dialog.
        box = new DynamicBox(this, findViewById(R.id.flContent), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                box.showLoadingLayout();
                loadData(EnumConst.FreshActionType.NONE);
            }
        });

        // Custom no-data view, registered with box under TAG_LIST_NODATA_OF_SESSION_TIMING and
        // shown by onFinishProcess when no rows come back.
        View emptyView = getLayoutInflater().inflate(R.layout.cw_layout_similar_car_nodata, null, false);
        LinearLayout emptyBox = (LinearLayout) emptyView.findViewById(R.id.llEmptyBox);
        TextView tvEmptyTitle = (TextView) emptyView.findViewById(R.id.tvEmptyTitle);
        TextView tvEmptySubTitle = (TextView) emptyView.findViewById(R.id.tvEmptySubTitle);
        TextView tvEmptyAction = (TextView) emptyView.findViewById(R.id.tvEmptyAction);

        emptyBox.setBackgroundColor(getResources().getColor(R.color.white));
        tvEmptyTitle.setText("暂无竞价车辆");
        tvEmptyTitle.setTextSize(12);
        tvEmptyTitle.setTextColor(getResources().getColor(R.color.c_c6c6c6));
        tvEmptySubTitle.setText("添加订阅，第一时间推送您订制的上拍车源～～");
        tvEmptySubTitle.setTextSize(12);
        tvEmptySubTitle.setTextColor(getResources().getColor(R.color.c_797979));
        tvEmptyAction.setText("立即订阅");
        tvEmptyAction.setTextSize(12);
        tvEmptyAction.setTextColor(getResources().getColor(R.color.font_color_orange));

        tvEmptyAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens CWMainActivity with currentId 2 and finishes this screen, so pressing back
                // does not return to the empty list.
                Intent intent = new Intent(CWAuctionFilterVehicleActivity.this, CWMainActivity.class).putExtra("currentId", 2);
                Utils.startIntent(CWAuctionFilterVehicleActivity.this, intent);
                finish();
            }
        });

        box.addCustomView(emptyView, TAG_LIST_NODATA_OF_SESSION_TIMING);

        //change appbar drop shadow
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and above, the app bar's own outline is removed and the collapsing view
            // gets a bounds outline, so the collapsing view casts the elevation shadow.
            // setOutlineProvider is not available below API 21.
            appbar.setOutlineProvider(null);
            findViewById(R.id.collapsing).setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }

        // Chips scroll horizontally. LeftSpaceItemDecoration puts 20 px before every chip except
        // the first.
        rvSelectedFilter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvSelectedFilter.addItemDecoration(new LeftSpaceItemDecoration(20));
        selectedAdapter = new CWFilterSelectedAdapter(this, new ArrayList<>());
        rvSelectedFilter.setAdapter(selectedAdapter);

        selectedAdapter.setOnItemDeClickListener(new CWFilterSelectedAdapter.OnItemDeClickListener() {
            @Override
            public void onDelClick(View v, int pos) {
                // loadData rebuilds the request from the remaining chips, except the plate and
                // review-grade lists, which drop the removed chip here.
                Object removed = selectedAdapter.getData().remove(pos);
                if (removed instanceof CWCommonFilter) {
                    CWCommonFilter filter = (CWCommonFilter) removed;
                    if (filter.getSelectorType() == SelectHelper.SelectorType.CAR_PLATE) {
                        subRequest.getPlateList().remove(filter.getTitle());
                    } else if (filter.getSelectorType() == SelectHelper.SelectorType.CAR_LEVEL) {
                        subRequest.getReviewGradeList().remove(Utils.toString(filter.getValue1()));
                    }
                }
                selectedAdapter.notifyDataSetChanged();
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });

        initAdapter();

        tvSelectedFilterReset = (TextView) findViewById(R.id.tvSelectedFilterReset);
        tvSelectedFilterReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the chips is enough for the lists that loadData rebuilds from them. The
                // plate and review-grade lists are cleared explicitly because loadData leaves them
                // alone. The refresh then hides the chip bar, since loadData hides it when no
                // chips remain.
                selectedAdapter.getData().clear();
                selectedAdapter.notifyDataSetChanged();
                closeMenu();
                subRequest.getCityIDList().clear();
                subRequest.getPlateList().clear();
                subRequest.getCarTypeNameList().clear();
                subRequest.getReviewGradeList().clear();
                subRequest.getBetweenKmList().clear();
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });
        // The chip bar starts hidden; displayFilterSelectedMenu shows it only when asked and when
        // chips exist.
        displayFilterSelectedMenu(false);

        flFilterMenus = (FrameLayout) findViewById(R.id.flFilterMenus);
        // The dropdown panel and the mask behind it stay hidden until switchMenu opens a tab, and
        // close hides both again.
        flFilterMenus.setVisibility(View.GONE);
        viewMask = findViewById(R.id.viewMask);
        viewMask.setVisibility(View.GONE);
        // 遮罩拦截点击，不做处理
        viewMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ivToTop = (ImageView) findViewById(R.id.ivToTop);
        // mutate gives this button its own drawable state, so the alpha change does not reach
        // other views using the same background drawable.
        ivToTop.getBackground().mutate().setAlpha(250);
        ivToTop.setVisibility(View.INVISIBLE);
        ivToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expanding the app bar as well as scrolling the list shows the header at the top.
                // The button hides itself until the scroll listener shows it again.
                appbar.setExpanded(true, true);
                recyclerView.scrollToPosition(0);
                ivToTop.setVisibility(View.INVISIBLE);
            }
        });

        ivMyFollow = (DragFloatingActionButton) findViewById(R.id.ivMyFollow);
        ivMyFollow.getBackground().mutate().setAlpha(210);
        ivMyFollow.setVisibility(View.VISIBLE);
        ivMyFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The followed-car screen opens only when UserUtils.doLoginProcess returns true;
                // type 0 is passed as it stands.
                if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                    Intent intent = new Intent(context, CWFocusCarActivity.class).putExtra("type", 0);
                    Utils.startIntent(context, intent);
                }
            }
        });

        // The dialog is created and shown here. loadData with NONE reuses the same instance
        // because it is no longer null, and onFinishProcess dismisses it.
        progressDialog = Utils.createProgressDialog(context, "加载中...");
        progressDialog.show();

        // A SelectedCities extra takes precedence: those cities become chips and drive the first
        // load, and any filterSelected extra is then not turned into chips.
        List<CWCityALLByAuctionPlace> cities = (List<CWCityALLByAuctionPlace>) getIntent().getSerializableExtra("SelectedCities");
        if (Utils.listIsValid(cities)) {
            updateSelectedCities(cities, EnumConst.FreshActionType.NONE);
        } else {
            // Otherwise the incoming filters become chips, using the same type rules as the
            // filter-screen result in onActivityResult. Only the city case also writes the request
            // here. loadData derives the brand, series, city, price, year, mileage and model lists
            // from the chips.
            if (Utils.listIsValid(filterSelecteds)) {
                selectedAdapter.getData().clear();
                for (CWCommonFilter filter : filterSelecteds) {
                    CWBetweenFloatRequest betweenFloatRequest;
                    switch (filter.getSelectorType()) {
                        case CAR_BRAND:
                            if (filter.getSelectedValue1Obj() != null && filter.getSelectedValue1Obj() instanceof List) {
                                selectedBrandChoiceList = (List<CWCarBrandChoice>) filter.getSelectedValue1Obj();
                                if (selectedBrandChoiceList != null) {
                                    for (CWCarBrandChoice carBrandChoice : selectedBrandChoiceList) {
                                        if (Utils.listIsValid(carBrandChoice.getSeriesChoiceList())) {
                                            for (CWCarSeriesChoice carSeriesChoice : carBrandChoice.getSeriesChoiceList()) {
                                                selectedAdapter.getData().add(carSeriesChoice);
                                            }
                                        }
                                    }
                                }
                            } else if (filter.getSelectedValue1Obj() != null && filter.getSelectedValue1Obj() instanceof CWCarBrandChoice) {
                                if (selectedBrandChoiceList == null)
                                    selectedBrandChoiceList = new ArrayList<>();

                                selectedBrandChoiceList.clear();
                                CWCarBrandChoice carBrandChoice = (CWCarBrandChoice) filter.getSelectedValue1Obj();
                                selectedBrandChoiceList.add(carBrandChoice);

                                if (Utils.listIsValid(carBrandChoice.getSeriesChoiceList())) {
                                    for (CWCarSeriesChoice carSeriesChoice : carBrandChoice.getSeriesChoiceList()) {
                                        selectedAdapter.getData().add(carSeriesChoice);
                                    }
                                }
                            }
                            break;
                        case CAR_YEAR:
                            String[] carYearArr = Utils.getVal(filter.getValue1());
                            betweenFloatRequest = new CWBetweenFloatRequest();
                            betweenFloatRequest.setStart(carYearArr.length > 0 ? Utils.toNumeric(carYearArr[0]) : 0);
                            betweenFloatRequest.setEnd(carYearArr.length > 1 ? Utils.toNumeric(carYearArr[1]) : 0);
                            selectedAdapter.getData().add(filter);
                            break;
                        case CAR_PLATE:
                            selectedAdapter.getData().add(filter);
                            break;
                        case CAR_LEVEL:
                            selectedAdapter.getData().add(filter);
                            break;
                        case SALE_PRICE:
                            String[] salePriceArr = Utils.getVal(filter.getValue1());
                            betweenFloatRequest = new CWBetweenFloatRequest();
                            betweenFloatRequest.setStart(salePriceArr.length > 0 ? Utils.toNumeric(salePriceArr[0]) : 0);
                            betweenFloatRequest.setEnd(salePriceArr.length > 1 ? Utils.toNumeric(salePriceArr[1]) : 0);
                            selectedAdapter.getData().add(filter);
                            break;
                        case CITY:
                            CWCityALLByAuctionPlace cityALLByAuctionPlace = new CWCityALLByAuctionPlace();
                            cityALLByAuctionPlace.setName(filter.getTitle());
                            Integer cityId = Utils.toInteger(filter.getValue1());
                            if (cityId != null) {
                                subRequest.getCityIDList().add(cityId);
                                cityALLByAuctionPlace.setCode(cityId);
                                selectedAdapter.getData().add(cityALLByAuctionPlace);
                            }
                            break;
                        case CAR_MODEL:
                            selectedAdapter.getData().add(filter);
                            break;
                        case LI_CHENG:
                            String[] liChengArr = Utils.getVal(filter.getValue1());
                            betweenFloatRequest = new CWBetweenFloatRequest();
                            betweenFloatRequest.setStart(liChengArr.length > 0 ? Utils.toNumeric(liChengArr[0]) : 0);
                            betweenFloatRequest.setEnd(liChengArr.length > 1 ? Utils.toNumeric(liChengArr[1]) : 0);
                            selectedAdapter.getData().add(filter);
                            break;
                    }
                }

                if (Utils.listIsValid(selectedAdapter.getData())) {
                    selectedAdapter.notifyDataSetChanged();
                }
                // Both branches start the first load behind the progress dialog that is already
                // showing.
                loadData(EnumConst.FreshActionType.NONE);
            } else {
                loadData(EnumConst.FreshActionType.NONE);
            }
        }
    }

    /**
     * 设置标题
     */
    private void setCustomerTitle() {
        // Builds the header on each call, so onActivityResult can call it again after a province
        // change alters the title.
        CWActivityHeaderHelper headerHelper = new CWActivityHeaderHelper(this);
        headerHelper.initHeader(title, true);

        TextView tvTitleRight = ((TextView) findViewById(R.id.tvTitleRight));
        //省份切换 1:是专场
        tvTitleRight.setVisibility((sessionType == 1) ? View.VISIBLE : View.GONE);
        // Only sessionType 1 gets the province button with its label, icon and click handler, and
        // ivAdd is hidden only in that mode.
        if (sessionType == 1) {
            tvTitleRight.setText("省份切换");
            tvTitleRight.setTextSize(13);
            tvTitleRight.setTextColor(getResources().getColor(R.color.font_color_blank));
            tvTitleRight.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_province_change), null, null, null);
            tvTitleRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The current province is passed as the title minus 专场, and the result comes
                    // back on request code 218.
                    Intent intent = new Intent(CWAuctionFilterVehicleActivity.this, CWAuctionProvinceActivity.class).putExtra("provinceName", Utils.toString(title).replace("专场", ""));
                    startActivityForResult(intent, 218);
                }
            });

            ivAdd = (ImageView) findViewById(R.id.ivAdd);
            ivAdd.setVisibility(View.GONE);
        }
    }

    private void initAdapter() {
        // The vehicle adapter starts empty, and its load-more listener requests the next page.
        // pageSource is passed to both the adapter and auctionVehicleUtils.
        adapter = new CWVehicle2Adapter(this, new ArrayList<CWASCarGetPageListComplete>(), pageSource);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(EnumConst.FreshActionType.LOAD_MORE);
            }
        }, recyclerView);

        adapter.openLoadAnimation(1);
        // BaseQuickAdapter requests load-more when three items remain below the visible ones.
        adapter.setPreLoadNumber(3);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        auctionVehicleUtils = new CWAuctionVehicleUtils(context, adapter);
        auctionVehicleUtils.setPageSource(pageSource);
        // auctionVehicleUtils can ask for a full first-page refresh through this callback.
        auctionVehicleUtils.setOnRefreshVehicleList(new CWAuctionVehicleUtils.OnRefreshVehicleList() {
            @Override
            public void onRefresh() {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });

        recyclerView.addOnScrollListener(onScrollListener);
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh works only while the app bar is fully expanded (offset 0). Once
                // the bar starts collapsing, the offset is negative and the swipe layout is
                // disabled.
                swipeRefreshLayout.setEnabled(verticalOffset >= 0);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });
    }

    /**
     * Applies the brand dropdown's result. The brand chips are replaced by the selected series of
     * the selected brands, then the first page reloads.
     */
    private CWCarCategoryChoiceFragment.OnClickListener onBrandChoiceClick = new CWCarCategoryChoiceFragment.OnClickListener() {
        @Override
        public void click(List<CWCarBrandChoice> carBrandChoices) {
            selectedBrandChoiceList = carBrandChoices;

            closeMenu();
            subRequest.getBrandNameList().clear();
            subRequest.getSeriesNameList().clear();
            selectedAdapter.clearItems(SelectHelper.SelectorType.CAR_BRAND);
            for (int i = 0; i < selectedBrandChoiceList.size(); i++) {
                CWCarBrandChoice carBrandChoice = selectedBrandChoiceList.get(i);
                // Unselected brands are skipped. A selected brand whose name contains 不限 ends the
                // loop: for [A, 不限, B], all selected, only A's selected series become chips.
                if (!carBrandChoice.isSelected()) continue;
                if (Utils.toString(carBrandChoice.getName()).contains("不限")) {
                    break;
                }

                if (carBrandChoice.isSelected()) {
                    subRequest.getBrandNameList().add(carBrandChoice.getName());

                    for (int j = 0; j < carBrandChoice.getSeriesChoiceList().size(); j++) {
                        CWCarSeriesChoice carSeriesChoice = carBrandChoice.getSeriesChoiceList().get(j);

                        if (carSeriesChoice.isSelected()) {
                            // A series whose name contains 不限 is stored as an empty series name
                            // but still becomes a chip. loadData, run below, clears these lists
                            // and rebuilds them from the chips, leaving such a series out of the
                            // series list while keeping its brand.
                            subRequest.getSeriesNameList().add(Utils.toString(carSeriesChoice.getName()).contains("不限") ? "" : Utils.toString(carSeriesChoice.getName()));
                            selectedAdapter.getData().add(carSeriesChoice);
                        }
                    }
                }
            }
            if (Utils.listIsValid(selectedAdapter.getData()))
                selectedAdapter.notifyDataSetChanged();
            displayFilterSelectedMenu(true);
            loadData(EnumConst.FreshActionType.REFRESH);
        }
    };

    private CWAVCarPriceFilterFragment.OnClickListener onCarPriceClick = new CWAVCarPriceFilterFragment.OnClickListener() {
        @Override
        public void click(List<CWCommonFilter> carPriceFilters) {
            // Applies the price dropdown's result. The price chips are replaced by one chip per
            // selected, well-formed range.
            selectedCarPriceFilters = carPriceFilters;

            closeMenu();
            subRequest.getBetweenPriceList().clear();
            selectedAdapter.clearItems(SelectHelper.SelectorType.SALE_PRICE);
            for (int i = 0; i < selectedCarPriceFilters.size(); i++) {
                CWCommonFilter carPriceFilter = selectedCarPriceFilters.get(i);
                if (!carPriceFilter.isSelected()) continue;
                // A selected 不限 entry removes every price chip, including ones added earlier in
                // this loop, and ends the loop.
                if (carPriceFilter.getTitle().contains("不限")) {
                    subRequest.getBetweenPriceList().clear();
                    selectedAdapter.clearItems(SelectHelper.SelectorType.SALE_PRICE);
                    break;
                }

                if (carPriceFilter.isSelected()) {
                    // value1 must split on - into exactly two parts. "5-10" gives start 5.0 and
                    // end 10.0, while "10" or "5-10-20" yields no range and no chip. A part that
                    // is not a number makes Float.parseFloat throw.
                    String[] carPrices = carPriceFilter.getValue1().split("-");
                    if (carPrices != null && carPrices.length == 2) {
                        CWBetweenFloatRequest betweenFloatRequest = new CWBetweenFloatRequest();
                        betweenFloatRequest.setStart(Float.parseFloat(carPrices[0]));
                        betweenFloatRequest.setEnd(Float.parseFloat(carPrices[1]));
                        subRequest.getBetweenPriceList().add(betweenFloatRequest);
                        selectedAdapter.getData().add(carPriceFilter);
                    }
                }
            }
            selectedAdapter.notifyDataSetChanged();
            displayFilterSelectedMenu(true);
            loadData(EnumConst.FreshActionType.REFRESH);
        }
    };

    /**
     * Both city dropdowns report through refreshAdapter.
     */
    private CWAVProvinceCityFilterFragment.OnClickListener2 onCityClick = new CWAVProvinceCityFilterFragment.OnClickListener2() {
        @Override
        public void click(List<CWCityALLByAuctionPlace> cities) {
            refreshAdapter(cities);
        }
    };

    private CWCitySelectFragment.Callback onAllCityCallback = new CWCitySelectFragment.Callback() {
        @Override
        public void callback(List<CWCityALLByAuctionPlace> cities) {
            refreshAdapter(cities);
        }
    };

    /**
     * Replaces the city chips with the given cities, in order, and reloads the first page. The
     * list must not be null here, whereas updateSelectedCities accepts null.
     */
    private void refreshAdapter(List<CWCityALLByAuctionPlace> cities) {
        selectedCities = cities;

        closeMenu();
        subRequest.getCityIDList().clear();
        selectedAdapter.clearItems(SelectHelper.SelectorType.CITY);
        for (int i = 0; i < selectedCities.size(); i++) {
            subRequest.getCityIDList().add(cities.get(i).getCode());

            selectedAdapter.getData().add(selectedCities.get(i));
        }
        selectedAdapter.notifyDataSetChanged();
        displayFilterSelectedMenu(true);
        loadData(EnumConst.FreshActionType.REFRESH);
    }


    /**
     * Loads one page using the current chips as filters. NONE and REFRESH load page 1 behind the
     * progress dialog or the swipe spinner, while LOAD_MORE loads the page after the rows already
     * shown. Results go to onSuccessProcess or onBussinessExceptionProcess, then to
     * onFinishProcess.
     */
    protected void loadData(final EnumConst.FreshActionType action) {
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            // Load-more is switched off while a first page loads and switched back on in
            // onFinishProcess.
            adapter.setEnableLoadMore(false);

            if (action == EnumConst.FreshActionType.NONE) {
                if (progressDialog == null)
                    progressDialog = Utils.createProgressDialog(context, "加载中...");
                progressDialog.show();
            } else if (action == EnumConst.FreshActionType.REFRESH) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }

        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            request.setPageNo(1);
        } else if (action == EnumConst.FreshActionType.LOAD_MORE) {
            // The next page is derived from the row count. With 20 rows and page size 10,
            // pageIndex is 2 and page 3 is requested; 25 rows also give page 3. A null page size
            // counts as 10.
            int pageIndex = adapter.getData().size() / (request.getPageSize() != null ? request.getPageSize() : 10);
            request.setPageNo(pageIndex + 1);
        }

        // Seven lists are rebuilt from the chips before every query. The plate and review-grade
        // lists are not touched here and keep whatever onActivityResult, reset and chip deletion
        // left in them.
        subRequest.getBrandNameList().clear();
        subRequest.getSeriesNameList().clear();
        subRequest.getBetweenPriceList().clear();
        subRequest.getBetweenCarYearList().clear();
        subRequest.getCityIDList().clear();
        subRequest.getBetweenKmList().clear();
        subRequest.getCarTypeNameList().clear();
        CWBetweenFloatRequest betweenFloatRequest = null;
        for (int i = 0; i < selectedAdapter.getData().size(); i++) {
            if (selectedAdapter.getData().get(i) instanceof CWCarSeriesChoice) {
                CWCarSeriesChoice carSeriesChoice = (CWCarSeriesChoice) selectedAdapter.getData().get(i);
                // Each series chip adds its brand name, so two series of one brand put that brand
                // in twice. A series whose name contains 不限 adds only its brand.
                subRequest.getBrandNameList().add(carSeriesChoice.getBranName());
                if (!carSeriesChoice.getName().contains("不限")) {
                    subRequest.getSeriesNameList().add(carSeriesChoice.getName());
                }
            } else if (selectedAdapter.getData().get(i) instanceof CWCityALLByAuctionPlace) {
                CWCityALLByAuctionPlace city = (CWCityALLByAuctionPlace) selectedAdapter.getData().get(i);
                subRequest.getCityIDList().add(city.getCode());
            } else if (selectedAdapter.getData().get(i) instanceof CWCommonFilter) {
                CWCommonFilter filter = (CWCommonFilter) selectedAdapter.getData().get(i);
                // Price, year and mileage chips use the Utils.getVal range rule: first element is
                // the start, second is the end, and 0 fills a missing element. CAR_MODEL chips add
                // value1 as a type name, while plate and grade chips add nothing here.
                if (filter.getSelectorType() == SelectHelper.SelectorType.SALE_PRICE || filter.getSelectorType() == SelectHelper.SelectorType.CAR_YEAR || filter.getSelectorType() == SelectHelper.SelectorType.LI_CHENG) {
                    String[] arr = Utils.getVal(filter.getValue1());
                    betweenFloatRequest = new CWBetweenFloatRequest();
                    betweenFloatRequest.setStart(arr.length > 0 ? Utils.toNumeric(arr[0]) : 0);
                    betweenFloatRequest.setEnd(arr.length > 1 ? Utils.toNumeric(arr[1]) : 0);

                    if (filter.getSelectorType() == SelectHelper.SelectorType.SALE_PRICE) {
                        subRequest.getBetweenPriceList().add(betweenFloatRequest);
                    } else if (filter.getSelectorType() == SelectHelper.SelectorType.CAR_YEAR) {
                        subRequest.getBetweenCarYearList().add(betweenFloatRequest);
                    } else if (filter.getSelectorType() == SelectHelper.SelectorType.LI_CHENG) {
                        subRequest.getBetweenKmList().add(betweenFloatRequest);
                    }
                } else if (filter.getSelectorType() == SelectHelper.SelectorType.CAR_MODEL) {
                    subRequest.getCarTypeNameList().add(Utils.toString(filter.getValue1()));
                }
            }
        }

        // The chip bar is hidden when no chips remain, as after deleting the last one.
        if (!Utils.listIsValid(selectedAdapter.getData())) {
            displayFilterSelectedMenu(false);
        }

        // Session id and session type are written on every call, so the query stays bound to this
        // screen's session whatever the filters.
        subRequest.setAuctionSessionFilterID(sessionId);
        subRequest.setSoureType(sessionType);
        service.getSessioeFilterCarGetPageList(request, new BussinessCallBack<List<CWASCarGetPageListComplete>>() {
            @Override
            public void onSuccess(ResponseInfo<List<CWASCarGetPageListComplete>> info) {
                onSuccessProcess(info, action);
            }

            @Override
            public void onBussinessException(int code, String message) {
                onBussinessExceptionProcess(code, message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinishProcess relies on the flags set by whichever of onSuccess and
                // onBussinessException ran before it.
                onFinishProcess(action);
            }
        });
    }

    /**
     * The flags are reset for each response. noMoreData starts true, so a null or empty result
     * ends paging; it is cleared only when a full page arrives.
     */
    private void onSuccessProcess(ResponseInfo<List<CWASCarGetPageListComplete>> info, EnumConst.FreshActionType action) {
        hasBussinessException = false;
        noMoreData = true;
        List<CWASCarGetPageListComplete> list = null;

        if (info != null && Utils.listIsValid(info.result)) {
            // auctionVehicleUtils turns the raw rows into the list to show. A null result from it,
            // or a missing helper, leaves an empty list.
            if (auctionVehicleUtils != null)
                list = auctionVehicleUtils.processVehicleList(info.result, action, false);

            int pageSize = request != null ? request.getPageSize() : 10;
            // A short page marks the end: with page size 10, 10 rows leave paging open and 4 rows
            // end it.
            noMoreData = (info.result.size() < pageSize);
        }

        if (list == null) list = new ArrayList<>();

        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            startTimer();
            // A first-page load replaces the rows and restarts the timer; a load-more appends.
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
    }

    private void onBussinessExceptionProcess(int errCode, String errMessage) {
        // Marks the load as failed and ended. onFinishProcess then reports loadMoreFail for
        // paging, or just stops the spinner for a first page. The server message is shown as a
        // toast.
        hasBussinessException = true;
        noMoreData = true;

        Utils.toast(CWAuctionFilterVehicleActivity.this, errMessage);
    }

    /**
     * Finishes the load in the adapter and views. A failed first page re-enables load-more and
     * stops the spinner without calling loadMoreEnd or loadMoreComplete. A successful one also
     * ends or completes paging, depending on noMoreData.
     */
    private void onFinishProcess(EnumConst.FreshActionType action) {
        if (action == EnumConst.FreshActionType.LOAD_MORE) {
            if (hasBussinessException) {
                adapter.loadMoreFail();
            } else if (noMoreData) {
                adapter.loadMoreEnd(false);
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            if (hasBussinessException) {
                adapter.setEnableLoadMore(true);
                swipeRefreshLayout.setRefreshing(false);
            } else {
                if (noMoreData) {
                    adapter.loadMoreEnd(false);
                } else {
                    adapter.loadMoreComplete();
                }
                adapter.setEnableLoadMore(true);
                swipeRefreshLayout.setRefreshing(false);
            }
        }

        // With no rows, the custom no-data view is shown; otherwise the content is. A failed
        // refresh over existing rows therefore keeps showing them.
        if (!Utils.listIsValid(adapter.getData())) {
            box.showCustomView(TAG_LIST_NODATA_OF_SESSION_TIMING);
        } else {
            box.show(adapter.getData().size(), false, false);
        }

        // Passing null matches no tab, so each tab is restyled as unselected and its fragment
        // hidden. The first such call also creates and adds the dropdown fragments.
        switchMenu(null);

        // The dialog is dismissed only while the activity is alive, because dismissing it after
        // the window is gone can throw.
        if (context != null && !context.isFinishing() && !context.isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The back-to-top button is updated only when scrolling stops. It becomes visible once
            // the first visible row is past position 0, and is hidden at the top.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager.findFirstVisibleItemPosition() > 0) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.INVISIBLE);
                }
            }
        }
    };


    private void displayFilterSelectedMenu(boolean isDisplay) {
        // The chip bar needs both the request and at least one chip, so callers can pass true
        // without checking the chips themselves.
        if (isDisplay && Utils.listIsValid(selectedAdapter.getData())) {
            rlSelectedFilter.setVisibility(View.VISIBLE);
        } else {
            rlSelectedFilter.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the full filter screen with eight filter types and the current chips converted to
     * CWCommonFilter; the result returns on request code 125.
     */
    private void goMoreActivity() {
        List<CWCommonFilterType> filterTypes = new ArrayList<>();
        filterTypes.add(new CWCommonFilterType(CWCommonFilterType.CAR_BRAND, false, false, false));
        filterTypes.add(new CWCommonFilterType(CWCommonFilterType.CITY, false, false, false));
        filterTypes.add(new CWCommonFilterType(CWCommonFilterType.CAR_MODEL, false, false, true));
        filterTypes.add(new CWCommonFilterType(CWCommonFilterType.CAR_PLATE, false, false, false));
        filterTypes.add(new CWCommonFilterType(CWCommonFilterType.CAR_LEVEL, false, false, true));
        filterTypes.add(new CWCommonFilterType(CWCommonFilterType.CAR_YEAR, false, false, false));
        filterTypes.add(new CWCommonFilterType(CWCommonFilterType.SALE_PRICE, false, false, false));
        filterTypes.add(new CWCommonFilterType(CWCommonFilterType.LI_CHENG, false, false, false));

        // filterSelecteds is cleared and refilled from the chips in their order, and
        // CWCommonFilter chips go in as they are.
        filterSelecteds.clear();
        for (int i = 0; i < selectedAdapter.getData().size(); i++) {
            if (selectedAdapter.getData().get(i) instanceof CWCommonFilter) {
                filterSelecteds.add((CWCommonFilter) selectedAdapter.getData().get(i));
            } else if (selectedAdapter.getData().get(i) instanceof CWCityALLByAuctionPlace) {
                CWCityALLByAuctionPlace city = (CWCityALLByAuctionPlace) selectedAdapter.getData().get(i);
                // A city chip becomes a selected CITY filter, with its name as title and its code
                // as value1; onActivityResult turns this back into a city chip.
                CWCommonFilter filter = new CWCommonFilter();
                filter.setSelected(true);
                filter.setTitle(city.getName());
                filter.setValue1(String.valueOf(city.getCode()));
                filter.setViewType(10);
                filter.setSelectorType(SelectHelper.SelectorType.CITY);
                filter.setSelectedValue1Obj(city);
                filterSelecteds.add(filter);
            } else if (selectedAdapter.getData().get(i) instanceof CWCarSeriesChoice) {
                CWCarSeriesChoice carSeriesChoice = (CWCarSeriesChoice) selectedAdapter.getData().get(i);
                // Each series chip is wrapped in a new CWCarBrandChoice holding only that series,
                // titled with the brand name plus the series name. onActivityResult reads this
                // single-brand form back as one series chip.
                CWCarBrandChoice selectedBrand = new CWCarBrandChoice();
                selectedBrand.setSeriesChoiceList(new ArrayList<CWCarSeriesChoice>());
                selectedBrand.getSeriesChoiceList().add(carSeriesChoice);
                CWCommonFilter filter = new CWCommonFilter();
                filter.setTitle(Utils.toString(carSeriesChoice.getBranName()) + Utils.toString(carSeriesChoice.getName()));
                filter.setViewType(10);
                filter.setSelectorType(SelectHelper.SelectorType.CAR_BRAND);
                filter.setSelectedValue1Obj(selectedBrand);
                filterSelecteds.add(filter);
            } else if (selectedAdapter.getData().get(i) instanceof CWCarBrandChoice) {
                // A brand-choice chip is sent as a CAR_BRAND filter carrying that brand.
                CWCarBrandChoice carBrandChoice = (CWCarBrandChoice) selectedAdapter.getData().get(i);
                CWCommonFilter filter = new CWCommonFilter();
                filter.setTitle(carBrandChoice.getName());
                filter.setViewType(10);
                filter.setSelectorType(SelectHelper.SelectorType.CAR_BRAND);
                filter.setSelectedValue1Obj(carBrandChoice);
                filterSelecteds.add(filter);
            }
        }

        // sessionType is sent as 10 whatever this screen's own type is, and isShowAreaSession is
        // true only for sessionType 1.
        Intent intent = new Intent(this, CWCommonFilterActivity.class).putExtra("filterType", (Serializable) filterTypes).putExtra("filterSelected", (Serializable) filterSelecteds).putExtra("auctionSessionID", sessionId).putExtra("sessionType", 10).putExtra("isShowAreaSession", sessionType == 1 ? true : false);
        startActivityForResult(intent, 125);
    }

    private void addTab(@NonNull List<String> tabTextList, int i) {
        // Width 0 with weight 1 gives the four tabs equal shares of llFilterBox's width whatever
        // their text length. Long text is cut to one line with an ellipsis.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        final LinearLayout llTab = new LinearLayout(this);
        llTab.setGravity(Gravity.CENTER);
        llTab.setLayoutParams(layoutParams);
        int padding_5 = DisplayUtil.dip2px(this, 5);
        int padding_8 = DisplayUtil.dip2px(this, 8);
        int padding_12 = DisplayUtil.dip2px(this, 12);
        TextView tabText = new TextView(this);
        tabText.setSingleLine();
        tabText.setEllipsize(TextUtils.TruncateAt.END);
        tabText.setGravity(Gravity.CENTER);
        tabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tabText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tabText.setTextColor(textUnselectedColor);
        tabText.setCompoundDrawablesWithIntrinsicBounds(null,
                null,
                getResources().getDrawable(menuUnselectedIcon),
                null);
        tabText.setCompoundDrawablePadding(padding_5);
        tabText.setText(tabTextList.get(i));
        tabText.setPadding(padding_5, padding_12, padding_5, padding_12);
        llTab.addView(tabText);
        llTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(llTab);
            }
        });

        llFilterBox.addView(llTab);
        // A 1 px divider, inset 8 dp top and bottom, follows every tab but the last. switchMenu
        // and closeMenu depend on this layout by stepping through children two at a time.
        if (i < tabTextList.size() - 1) {
            View view = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(0, padding_8, 0, padding_8);
            view.setLayoutParams(params);
            view.setBackgroundColor(dividerColor);
            llFilterBox.addView(view);
        }
    }

    /**
     * Opens, switches or closes the dropdown for the clicked tab; with null, it just resets each
     * tab. All fragment changes go into one transaction committed at the end, so newly added
     * fragments and their show or hide take effect together.
     */
    private void switchMenu(View v) {
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (categoryFragment == null) {
                categoryFragment = CWCarCategoryChoiceFragment.newInstance(new ArrayList<>());
                categoryFragment.setListener(onBrandChoiceClick);
                fragmentTransaction.add(R.id.flFilterMenus, categoryFragment, "category");
            }
            if (priceFragment == null) {
                priceFragment = CWAVCarPriceFilterFragment.newInstance(selectedCarPriceFilters);
                priceFragment.setListener(onCarPriceClick);
                fragmentTransaction.add(R.id.flFilterMenus, priceFragment, "price");
            }
            if (cityType == 1) {
                if (allCityFragment == null) {
                    allCityFragment = CWCitySelectFragment.newInstance(selectedCities);
                    allCityFragment.setCallback(onAllCityCallback);
                    fragmentTransaction.add(R.id.flFilterMenus, allCityFragment, "city");
                } else {
                    isFristShowCitySelect = false;
                }
            } else {
                if (cityFragment == null) {
                    // The province-city fragment gets 0, 11 and 0 when
                    // CustomizedConfigHelp.isPengLongCustomization is true. Otherwise it gets the
                    // session id, 10, and 1 or 0 from sessionType. Its tag matches
                    // allCityFragment's because cityType lets only one of the two be added.
                    cityFragment = CWAVProvinceCityFilterFragment.newInstance(selectedCities, false, CustomizedConfigHelp.isPengLongCustomization(this) ? 0 : sessionId
                            , CustomizedConfigHelp.isPengLongCustomization(this) ? 11 : 10, CustomizedConfigHelp.isPengLongCustomization(this) ? 0 : sessionType == 1 ? 1 : 0);
                    cityFragment.setmListener2(onCityClick);
                    fragmentTransaction.add(R.id.flFilterMenus, cityFragment, "city");
                } else {
                    isFristShowCitySelect = false;
                }
            }

            // The loop steps over dividers: i is 0, 2, 4 or 6, and i / 2 is the header index. A
            // click on child 4, the city tab, gives i / 2 = 2.
            for (int i = 0; i < llFilterBox.getChildCount(); i += 2) {
                final TextView tabText = (TextView) ((ViewGroup) llFilterBox.getChildAt(i)).getChildAt(0);
                if (v == llFilterBox.getChildAt(i)) {
                    // Tapping the already open tab again closes its menu.
                    if (current_tab_position == i) {
                        //same tab,close menu
                        closeMenu();
                    } else {
                        // Opening a tab hides the chip bar, and closeMenu shows it again.
                        displayFilterSelectedMenu(false);

                        //open new tab
                        if (current_tab_position == -1) {
                            // The slide-in animation plays only when no menu was open; switching
                            // straight from one tab to another skips it.
                            fragmentTransaction.setCustomAnimations(R.anim.dd_menu_in, 0);
                        }

                        switch (i / 2) {
                            case 0:
                                // Before opening, the first selected brand's series list is
                                // replaced by the current brand chips. Chips deleted from the bar
                                // are then no longer shown as selected in the brand menu.
                                if (Utils.listIsValid(selectedBrandChoiceList) && Utils.listIsValid(selectedBrandChoiceList.get(0).getSeriesChoiceList())) {
                                    selectedBrandChoiceList.get(0).getSeriesChoiceList().clear();
                                    selectedBrandChoiceList.get(0).getSeriesChoiceList().addAll(selectedAdapter.getBrandItems(SelectHelper.SelectorType.CAR_BRAND));
                                }
                                categoryFragment.setSelectedBrandChoiceList(selectedBrandChoiceList);
                                fragmentTransaction.show(categoryFragment);
                                ivMyFollow.setVisibility(View.GONE);
                                break;
                            case 1:
                                // The price and city menus are likewise seeded from the chips,
                                // which hold the current selection.
                                selectedCarPriceFilters = selectedAdapter.getItems(SelectHelper.SelectorType.SALE_PRICE);
                                priceFragment.setSelectedCarPriceFilters(selectedCarPriceFilters);
                                fragmentTransaction.show(priceFragment);
                                ivMyFollow.setVisibility(View.GONE);
                                break;
                            case 2:
                                selectedCities = selectedAdapter.getCityItems();
                                if (cityType == 1) {
                                    allCityFragment.setSelectedItems(selectedCities);
                                    fragmentTransaction.show(allCityFragment);
                                } else {
                                    cityFragment.setSelectedItems2(selectedCities);
                                    fragmentTransaction.show(cityFragment);
                                }
                                ivMyFollow.setVisibility(View.GONE);

                                // Once the flag is false, the city fragment reloads its province
                                // data each time the tab opens.
                                if (!isFristShowCitySelect) {
                                    if (cityType == 1) {
                                        allCityFragment.updateProvinceDate();
                                    } else {
                                        cityFragment.updataProvinceDate();
                                    }
                                }
                                break;
                            default:
                                // The 更多 tab opens the full filter screen instead of a dropdown.
                                // The panel and mask stay hidden and the tab is not highlighted,
                                // though current_tab_position still records it until closeMenu
                                // runs.
                                goMoreActivity();
                                flFilterMenus.setVisibility(View.GONE);
                                viewMask.setVisibility(View.GONE);
                                break;
                        }
                        current_tab_position = i;
                        // Only the dropdown tabs, i / 2 from 0 to 2, show the panel and mask and
                        // get the selected icon.
                        if (i / 2 >= 0 && i / 2 <= 2) {
                            flFilterMenus.setVisibility(View.VISIBLE);
                            viewMask.setVisibility(View.VISIBLE);
                            tabText.setTextColor(textSelectedColor);
                            tabText.setCompoundDrawablesWithIntrinsicBounds(null,
                                    null,
                                    getResources().getDrawable(menuSelectedIcon),
                                    null);
                        }
                    }
                } else {
                    // Tabs other than the clicked one are restyled and their fragments hidden; i /
                    // 2 = 3 has no fragment.
                    tabText.setTextColor(textUnselectedColor);
                    tabText.setCompoundDrawablesWithIntrinsicBounds(null,
                            null,
                            getResources().getDrawable(menuUnselectedIcon),
                            null);

                    switch (i / 2) {
                        case 0:
                            fragmentTransaction.hide(categoryFragment);
                            break;
                        case 1:
                            fragmentTransaction.hide(priceFragment);
                            break;
                        case 2:
                            if (cityType == 1) {
                                fragmentTransaction.hide(allCityFragment);
                            } else {
                                fragmentTransaction.hide(cityFragment);
                            }
                            break;
                    }
                }
            }
            // commitAllowingStateLoss lets this run after onSaveInstanceState without throwing,
            // for example when onFinishProcess handles a response while the activity is stopped.
            // The visibility change may then be lost on restore. Any exception here is printed and
            // the menus keep their previous state.
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like refreshAdapter, but a null or empty list just clears the city chips, and the
     * caller picks the load type. initView uses NONE for the first load.
     */
    private void updateSelectedCities(List<CWCityALLByAuctionPlace> cities, EnumConst.FreshActionType action) {
        selectedCities = cities;

        closeMenu();
        subRequest.getCityIDList().clear();
        selectedAdapter.clearItems(SelectHelper.SelectorType.CITY);
        if (Utils.listIsValid(selectedCities)) {
            for (int i = 0; i < selectedCities.size(); i++) {
                subRequest.getCityIDList().add(cities.get(i).getCode());

                selectedAdapter.getData().add(selectedCities.get(i));
            }
        }
        selectedAdapter.notifyDataSetChanged();
        displayFilterSelectedMenu(true);
        loadData(action);
    }

    /**
     * Resets the open tab's text and icon and hides the panel and mask. It also re-shows the
     * follow button and, when chips exist, the chip bar. With no menu open, only the button and
     * the chip bar change.
     */
    private void closeMenu() {
        ivMyFollow.setVisibility(View.VISIBLE);
        if (current_tab_position != -1) {
            if (llFilterBox != null && llFilterBox.getChildAt(current_tab_position) != null) {
                TextView tapText = (TextView) ((ViewGroup) llFilterBox.getChildAt(current_tab_position)).getChildAt(0);
                tapText.setTextColor(textUnselectedColor);
                tapText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(menuUnselectedIcon), null);
            }
            close(false);
        }
        displayFilterSelectedMenu(true);
    }

    /**
     * True while a tab is recorded as open, judged from current_tab_position alone.
     */
    public boolean isShowing() {
        return current_tab_position != -1;
    }

    private void close(boolean isAnimated) {
        flFilterMenus.setVisibility(View.GONE);
        // The exit animations are chosen before current_tab_position is reset at the end, because
        // isShowing reads it. closeMenu passes false, so they are skipped there.
        if (isAnimated && isShowing())
            flFilterMenus.setAnimation(AnimationUtils.loadAnimation(this, com.beldetor.library.R.anim.dd_menu_out));
        viewMask.setVisibility(View.GONE);
        if (isAnimated && isShowing())
            viewMask.setAnimation(AnimationUtils.loadAnimation(this, com.beldetor.library.R.anim.dd_mask_out));
        current_tab_position = -1;
    }


    /**
     * Adds a fixed left gap between items of a horizontal list, used here for the chip strip.
     */
    public class LeftSpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public LeftSpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only items after the first get the gap: with space 20, the first chip sits flush and
            // each later chip starts 20 px after the previous one.
            if (parent.getChildPosition(view) != 0)
                outRect.left = space;
        }
    }
}
