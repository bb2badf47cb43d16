/*
 * Shows a paged list of the current dealer's auction-history vehicles, optionally limited to one
 * auction session, with brand, price, city and "more" filters. Every active filter lives as a chip
 * in selectedAdapter, and loadData rebuilds the request's filter lists from those chips before
 * each call to getHistoryCarPageList. The service callbacks fill the vehicle adapter, and
 * onFinishProcess then sets the load-more, refresh and empty-view state from the flags they leave
 * behind. The top tabs show or hide three lazily added fragments inside flFilterMenus. The fourth
 * tab opens a separate filter activity instead, and its result replaces the chips. Tapping a
 * vehicle opens its detail page or a certification dialog.
 */
package com.beldetor.business.activity.user;

import android.app.Dialog;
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
import android.view.ViewOutlineProvider;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionVehicleDetailActivity;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.activity.common.CWCommonFilterActivity;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.adapter.auction.CWFilterSelectedAdapter;
import com.beldetor.business.adapter.user.CWAuctionHistoryVehicleAdapter;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.auction.CWDealerCollectionFollowRequest;
import com.beldetor.business.dto.auction.CWDealerDepositValidateRequest;
import com.beldetor.business.dto.common.CWBetweenFloatRequest;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.user.CWAuctionHistoryCarPageRequest;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.entity.common.CWCarBrandChoice;
import com.beldetor.business.entity.common.CWCarSeriesChoice;
import com.beldetor.business.entity.common.CWCommonFilter;
import com.beldetor.business.entity.common.CWCommonFilterType;
import com.beldetor.business.entity.user.CWAuctionHistroyVehicle;
import com.beldetor.business.entity.user.DPTCarListRequest;
import com.beldetor.business.fragment.auction.CWAVCarPriceFilterFragment;
import com.beldetor.business.fragment.common.CWCarCategoryChoiceFragment;
import com.beldetor.business.fragment.common.CWCityChoiceFragment;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.selector.SelectHelper;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.CWCommomDialog;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 个人中心-拍卖历史车辆列表
 */
public class CWAuctionHistoryVehicleActivity extends CWCommonBaseActivity implements View.OnClickListener {

    /**
     * Web API looked up in bindView; getHistoryCarPageList is the only call made on it here.
     */
    private CWUserInfoService service;
    /**
     * The account's user ID, or 0 when there is no account; loadData sends it as the dealer ID on
     * every page request.
     */
    private int userId;

    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout llHeaderBox;
    private LinearLayout llFilterBox;
    /**
     * Tab titles in display order. switchMenu maps tab 0, 1 and 2 to the brand, price and city
     * fragments and tab 3 to the filter activity, so reordering these changes which menu each tab
     * opens.
     */
    private String[] headers = {"品牌", "车价", "城市", "更多"};
    private AppBarLayout appbar;
    private RecyclerView recyclerView;
    /**
     * Dim overlay that is always shown and hidden together with flFilterMenus.
     */
    private View viewMask;//遮罩层
    /**
     * Container holding the three filter fragments, which switchMenu adds on its first call and
     * then toggles with show and hide.
     */
    private FrameLayout flFilterMenus;
    /**
     * Filter payload created on the first loadData call. onClick and onActivityResult call its
     * list getters directly, so they depend on bindView's initial loadData having created it and
     * its lists.
     */
    private CWAuctionHistoryCarPageRequest subRequest;
    /**
     * Paging wrapper around subRequest; loadData sets its page number, and both loadData and
     * onSuccessProcess read its page size.
     */
    private CWParamsPageRequest<CWAuctionHistoryCarPageRequest> request;
    /**
     * Vehicle list adapter; its item count drives the LOAD_MORE page number and the empty view.
     */
    private CWAuctionHistoryVehicleAdapter adapter;

    /**
     * Key under which the no-data view is registered in box and later shown by onFinishProcess.
     */
    private final String TAG_LIST_NODATA = "listNoData";
    /**
     * Switches flContent between loading, list and custom no-data layouts; its retry click shows
     * the loading layout and reloads with NONE.
     */
    private DynamicBox box;
    private View viewBoxNoData;
    private ImageView ivEmpty;
    private TextView tvEmptyTitle, tvEmptySubTitle, tvEmptyAction;

    /**
     * Stays 0 when the extra is absent; sent with every page request and passed on to the filter
     * activity.
     */
    private int auctionSessionID;//专场ID

    private CWParamsPageRequest<DPTCarListRequest> dptCarListRequest;
    private DPTCarListRequest subDPTCarListRequest;

    private CWParamsRequest<CWDealerCollectionFollowRequest> followRequest;
    private CWDealerCollectionFollowRequest subFollowRequest;

    private CWParamsRequest<CWDealerDepositValidateRequest> validateRequest;
    private CWDealerDepositValidateRequest subValidateRequest;

    /**
     * Written by the service callbacks and read by onFinishProcess to choose between load-more
     * fail, end and complete.
     */
    private boolean hasBussinessException = false, noMoreData = false;

    /**
     * Visible only while the first visible row is past position 0, as checked when scrolling
     * stops.
     */
    private ImageView ivToTop;

    //#region筛选项

    /**
     * 已选择的筛选项
     */
    private List<CWCommonFilter> filterSelecteds;

    /**
     * Horizontal row of filter chips; rlSelectedFilter is its wrapper and is shown only when at
     * least one chip exists.
     */
    private RecyclerView rvSelectedFilter;
    private RelativeLayout rlSelectedFilter;
    /**
     * Chip adapter holding mixed item types: series choices, cities and common filters. loadData
     * reads it to build the request.
     */
    private CWFilterSelectedAdapter selectedAdapter;
    /**
     * Reset button for all chips; its click handler is this activity's onClick.
     */
    private TextView tvSelectedFilterReset;

    /**
     * Last brand selection, from the brand fragment or the filter activity. Before the brand menu
     * opens, the series list of its first entry is overwritten from the current chips.
     */
    private List<CWCarBrandChoice> selectedBrandChoiceList;
    /**
     * Price filters handed to the price fragment, refreshed from the price chips each time that
     * tab opens.
     */
    private List<CWCommonFilter> selectedCarPriceFilters;
    /**
     * Cities handed to the city fragment, taken from the city chips when the fragment is created
     * or shown again.
     */
    private List<CWCityALLByAuctionPlace> selectedCities;

    //#endregion

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_auction_vehicle;
    }

    @Override
    protected void initData() {
        // Without the extra, auctionSessionID keeps its default of 0.
        if (getIntent().hasExtra("auctionSessionID")) {
            auctionSessionID = getIntent().getIntExtra("auctionSessionID", 0);
        }
    }

    @Override
    protected void bindView() {
        service = ServiceUtils.getService(context, CWUserInfoService.class);
        // Falls back to 0 when no account is present.
        userId = (account != null ? account.getUserID() : 0);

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

        // initView must run first, because loadData reads adapter and selectedAdapter, which are
        // created there.
        initView();
        // NONE shows the progress dialog instead of the swipe spinner and requests page 1.
        loadData(EnumConst.FreshActionType.NONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSelectedFilterReset:
                //取消所有已选筛选项，并重新加载数据
                selectedAdapter.getData().clear();
                selectedAdapter.notifyDataSetChanged();
                // closeMenu also calls displayFilterSelectedMenu(true), which hides the chip row
                // here because no chips remain.
                closeMenu();

                subRequest.getBrandNameList().clear();
                subRequest.getSeriesNameList().clear();
                subRequest.getPlateList().clear();
                subRequest.getBetweenPriceList().clear();
                subRequest.getBetweenCarYearList().clear();
                subRequest.getBetweenKmList().clear();
                subRequest.getCarTypeNameList().clear();
                subRequest.getReviewGradeList().clear();
                subRequest.getCityIDList().clear();

                // REFRESH shows the swipe spinner and starts again from page 1.
                loadData(EnumConst.FreshActionType.REFRESH);
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //返回时隐藏筛选菜单
        closeMenu();

        //成功获取更多筛选项目重载本页面全部数据
        if (requestCode == 125 && resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("filterSelected")) {
                // The returned list replaces filterSelecteds; goMoreActivity empties this same
                // list before sending it again.
                filterSelecteds = (List<CWCommonFilter>) data.getSerializableExtra("filterSelected");
                subRequest.getBrandNameList().clear();
                subRequest.getSeriesNameList().clear();
                subRequest.getCarTypeNameList().clear();
                subRequest.getPlateList().clear();
                subRequest.getReviewGradeList().clear();
                subRequest.getBetweenCarYearList().clear();
                subRequest.getBetweenPriceList().clear();
                subRequest.getBetweenKmList().clear();

                // All chips are cleared, including brand, price and city chips set from the tabs,
                // so only the items returned by the filter activity remain afterwards.
                selectedAdapter.getData().clear();
                for (CWCommonFilter filterItem : filterSelecteds) {
                    CWBetweenFloatRequest between = null;
                    String[] arr = null;
                    // Selector types not listed here add neither a chip nor a request value.
                    switch (filterItem.getSelectorType()) {
                        //品牌、车系
                        case CAR_BRAND:
                            //品牌：可能是多选
                            if (filterItem.getSelectedValue1Obj() != null && filterItem.getSelectedValue1Obj() instanceof List) {
                                selectedBrandChoiceList = (List<CWCarBrandChoice>) filterItem.getSelectedValue1Obj();
                                if (selectedBrandChoiceList != null) {
                                    for (CWCarBrandChoice brandItem : selectedBrandChoiceList) {
                                        subRequest.getBrandNameList().add(Utils.toString(brandItem.getName()));

                                        //车系
                                        if (Utils.listIsValid(brandItem.getSeriesChoiceList())) {
                                            for (CWCarSeriesChoice seriesItem : brandItem.getSeriesChoiceList()) {
                                                //获取已选车系
                                                subRequest.getSeriesNameList().add(Utils.toString(seriesItem.getName()));
                                                selectedAdapter.getData().add(seriesItem);
                                            }
                                        }
                                    }
                                }
                                //品牌：必为单选
                            } else if (filterItem.getSelectedValue1Obj() != null && filterItem.getSelectedValue1Obj() instanceof CWCarBrandChoice) {
                                // A single brand replaces the whole stored selection, so
                                // selectedBrandChoiceList ends up holding exactly this one brand.
                                if (selectedBrandChoiceList == null) {
                                    selectedBrandChoiceList = new ArrayList<>();
                                }
                                selectedBrandChoiceList.clear();

                                CWCarBrandChoice brandItem = (CWCarBrandChoice) filterItem.getSelectedValue1Obj();
                                selectedBrandChoiceList.add(brandItem);

                                subRequest.getBrandNameList().add(Utils.toString(brandItem.getName()));

                                //车系
                                if (Utils.listIsValid(brandItem.getSeriesChoiceList())) {
                                    for (CWCarSeriesChoice seriesItem : brandItem.getSeriesChoiceList()) {
                                        //获取已选车系
                                        subRequest.getSeriesNameList().add(Utils.toString(seriesItem.getName()));
                                        selectedAdapter.getData().add(seriesItem);
                                    }
                                }
                            }
                            break;
                        //车型
                        case CAR_MODEL:
                            // Car model, plate, level and emission chips keep the whole filter
                            // item. The plate filter sends its title, while the others send
                            // value1.
                            selectedAdapter.getData().add(filterItem);
                            subRequest.getCarTypeNameList().add(Utils.toString(filterItem.getValue1()));
                            break;
                        //车牌号归属
                        case CAR_PLATE:
                            selectedAdapter.getData().add(filterItem);
                            subRequest.getPlateList().add(filterItem.getTitle());
                            break;
                        //车系级别
                        case CAR_LEVEL:
                            selectedAdapter.getData().add(filterItem);
                            subRequest.getReviewGradeList().add(Utils.toString(filterItem.getValue1()));
                            break;
                        //车龄
                        case CAR_YEAR:
                            // A missing lower or upper part of the parsed value becomes 0f. For
                            // example, a value with only one part gives start from that part and
                            // end 0.
                            arr = Utils.getVal(filterItem.getValue1());
                            between = new CWBetweenFloatRequest();
                            between.setStart(arr.length > 0 ? Utils.toNumeric(arr[0]) : 0f);
                            between.setEnd(arr.length > 1 ? Utils.toNumeric(arr[1]) : 0f);
                            selectedAdapter.getData().add(filterItem);
                            subRequest.getBetweenCarYearList().add(between);
                            break;
                        //价格
                        case SALE_PRICE:
                            arr = Utils.getVal(filterItem.getValue1());
                            between = new CWBetweenFloatRequest();
                            between.setStart(arr.length > 0 ? Utils.toNumeric(arr[0]) : 0f);
                            between.setEnd(arr.length > 1 ? Utils.toNumeric(arr[1]) : 0f);
                            selectedAdapter.getData().add(filterItem);
                            subRequest.getBetweenPriceList().add(between);
                            break;
                        //里程
                        case LI_CHENG:
                            arr = Utils.getVal(filterItem.getValue1());
                            between = new CWBetweenFloatRequest();
                            between.setStart(arr.length > 0 ? Utils.toNumeric(arr[0]) : 0f);
                            between.setEnd(arr.length > 1 ? Utils.toNumeric(arr[1]) : 0f);
                            subRequest.getBetweenKmList().add(between);
                            selectedAdapter.getData().add(filterItem);
                            break;
                        case PAIFANG:
                            selectedAdapter.getData().add(filterItem);
                            subRequest.getEmissionStdNameList().add(Utils.toString(filterItem.getValue1()));
                            break;
                    }
                }

                // The chip list is redrawn only when at least one chip was added.
                if (Utils.listIsValid(selectedAdapter.getData())) {
                    selectedAdapter.notifyDataSetChanged();
                }

                // Shows the chip row only when chips exist, then reloads page 1 from the new
                // chips.
                displayFilterSelectedMenu(true);

                loadData(EnumConst.FreshActionType.REFRESH);
            }
        }
    }

    private void initView() {
        CustomizedConfigHelp.isGuangHuiCustomization(context);

        // Rebuilt with the same four titles before tabs are created from it.
        headers = new String[]{"品牌", "车价", "城市", "更多"};

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        llHeaderBox = (LinearLayout) findViewById(R.id.llHeaderBox);
        llFilterBox = (LinearLayout) findViewById(R.id.llFilterBox);
        this.rlSelectedFilter = (RelativeLayout) findViewById(R.id.rlSelectedFilter);
        this.rvSelectedFilter = (RecyclerView) findViewById(R.id.rvSelectedFilter);
        this.tvSelectedFilterReset = (TextView) findViewById(R.id.tvSelectedFilterReset);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        viewMask = findViewById(R.id.viewMask);
        flFilterMenus = (FrameLayout) findViewById(R.id.flFilterMenus);

        // Hides the customer-service and follow icons in the shared layout.
        findViewById(R.id.ivMyCustomerService).setVisibility(View.GONE);    //联系客服
        findViewById(R.id.ivMyFollow).setVisibility(View.GONE);             //我的关注

        ivToTop = (ImageView) findViewById(R.id.ivToTop);
        // mutate() gives this view its own drawable state, so the alpha change does not reach
        // other users of the same background.
        ivToTop.getBackground().mutate().setAlpha(250);
        ivToTop.setVisibility(View.INVISIBLE);
        ivToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expands the app bar as well as scrolling to row 0, so the collapsed header
                // returns; the button is hidden at once instead of waiting for the scroll
                // listener.
                appbar.setExpanded(true, true);
                recyclerView.scrollToPosition(0);
                ivToTop.setVisibility(View.INVISIBLE);
            }
        });

        tvSelectedFilterReset.setOnClickListener(this);

        //默认不展示已选筛选项展示区
        displayFilterSelectedMenu(false);

        viewMask.setVisibility(View.GONE);
        flFilterMenus.setVisibility(View.GONE);

        //渲染顶部操作区域
        final List<String> tabs = Arrays.asList(headers);
        for (int i = 0; i < tabs.size(); i++) {
            addTab(tabs, i);
        }

        // The retry handler reloads with NONE, which reopens the progress dialog and requests page
        // 1.
        box = new DynamicBox(this, findViewById(R.id.flContent), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                box.showLoadingLayout();
                loadData(EnumConst.FreshActionType.NONE);
            }
        });

        // Inflated once and registered with box. Its action button opens the main screen with
        // currentId 1 and finishes this activity.
        viewBoxNoData = getLayoutInflater().inflate(R.layout.cw_layout_focus_car_nodata, null, false);
        ivEmpty = (ImageView) viewBoxNoData.findViewById(R.id.ivEmpty);
        tvEmptyTitle = (TextView) viewBoxNoData.findViewById(R.id.tvEmptyTitle);
        tvEmptySubTitle = (TextView) viewBoxNoData.findViewById(R.id.tvEmptySubTitle);
        tvEmptyAction = (TextView) viewBoxNoData.findViewById(R.id.tvEmptyAction);

        tvEmptyTitle.setText("您还没有拍卖历史记录");
        tvEmptySubTitle.setVisibility(View.GONE);
        tvEmptyAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CWAuctionHistoryVehicleActivity.this, CWMainActivity.class);
                intent.putExtra("currentId", 1);
                Utils.startIntent(CWAuctionHistoryVehicleActivity.this, intent);
                finish();
            }
        });
        box.addCustomView(viewBoxNoData, TAG_LIST_NODATA);

        //取消滑过下拉区域上滑默认提升高度设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appbar.setOutlineProvider(null);
            findViewById(R.id.collapsing).setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }

        // Chips scroll horizontally; the decoration puts 20 px before every chip except the first.
        this.rvSelectedFilter.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        this.rvSelectedFilter.addItemDecoration(new LeftSpaceItemDecoration(20));
        this.selectedAdapter = new CWFilterSelectedAdapter(this, new ArrayList<>());
        this.rvSelectedFilter.setAdapter(selectedAdapter);
        // Removing a chip is enough to drop that filter, because the reload rebuilds the request
        // from the remaining chips. Removing the last chip also hides the row.
        this.selectedAdapter.setOnItemDeClickListener(new CWFilterSelectedAdapter.OnItemDeClickListener() {
            @Override
            public void onDelClick(View view, int position) {
                selectedAdapter.getData().remove(position);
                selectedAdapter.notifyDataSetChanged();

                if (!Utils.listIsValid(selectedAdapter.getData())) {
                    displayFilterSelectedMenu(false);
                }

                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });

        initAdapter();

        // Sets the header title and enables its back action through the helper.
        new CWActivityHeaderHelper(this).initHeader("车辆列表", true);
    }

    private void initAdapter() {
        adapter = new CWAuctionHistoryVehicleAdapter(this, new ArrayList<>());
        // LOAD_MORE asks for the page after the items already loaded; setPreLoadNumber(3) starts
        // that request a few rows before the end of the list.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(EnumConst.FreshActionType.LOAD_MORE);
            }
        }, recyclerView);
        adapter.openLoadAnimation(1);
        adapter.setPreLoadNumber(3);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(onItemClickListener);
        recyclerView.addOnScrollListener(onScrollListener);
        // Pull-to-refresh works only while the app bar is fully expanded; a negative offset means
        // it is partly collapsed, and enabling refresh then would conflict with that scroll.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout,
                                        int verticalOffset) {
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
     * 数据加载
     *
     * @param action 加载方式
     */
    private void loadData(final EnumConst.FreshActionType action) {
        // While page 1 is loading, load more is disabled so a second page cannot be requested at
        // the same time; onFinishProcess enables it again.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            adapter.setEnableLoadMore(false);

            if (action == EnumConst.FreshActionType.NONE) {
                if (progressDialog == null) {
                    progressDialog = Utils.createProgressDialog(context, "加载中...");
                }
                progressDialog.show();
            } else if (action == EnumConst.FreshActionType.REFRESH) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }
        if (request == null) {
            request = new CWParamsPageRequest<>();
        }

        // Created once with empty, non-null lists, so the clear calls below and in onClick and
        // onActivityResult never see null. IsShowEndCar is set to 1 here and never changed.
        if (subRequest == null) {
            subRequest = new CWAuctionHistoryCarPageRequest();
            subRequest.setBrandNameList(new ArrayList<String>());
            subRequest.setSeriesNameList(new ArrayList<String>());
            subRequest.setPlateList(new ArrayList<String>());
            subRequest.setBetweenPriceList(new ArrayList<CWBetweenFloatRequest>());
            subRequest.setBetweenCarYearList(new ArrayList<CWBetweenFloatRequest>());
            subRequest.setBetweenKmList(new ArrayList<CWBetweenFloatRequest>());
            subRequest.setCarTypeNameList(new ArrayList<String>());
            subRequest.setReviewGradeList(new ArrayList<String>());
            subRequest.setIsShowEndCar(1);
            subRequest.setCityIDList(new ArrayList<>());
            subRequest.setEmissionStdNameList(new ArrayList<String>());
        }
        // Dealer and session are set again on every call, since userId is read in bindView.
        subRequest.setDealerID(userId);             //经销商ID
        subRequest.setAuctionSessionID(auctionSessionID);//专场ID
        request.setParam(subRequest);

        // Every filter list is emptied before the chip loop, so the request always matches the
        // current chips and nothing carries over from the previous call.
        subRequest.getBrandNameList().clear();
        subRequest.getSeriesNameList().clear();
        subRequest.getPlateList().clear();
        subRequest.getBetweenPriceList().clear();
        subRequest.getBetweenCarYearList().clear();
        subRequest.getBetweenKmList().clear();
        subRequest.getCarTypeNameList().clear();
        subRequest.getReviewGradeList().clear();
        subRequest.getCityIDList().clear();
        subRequest.getEmissionStdNameList().clear();

        CWBetweenFloatRequest between = null;
        for (int i = 0; i < selectedAdapter.getData().size(); i++) {
            //车系是品牌的子项，仅在车系存在时考虑品牌选取
            if (selectedAdapter.getData().get(i) instanceof CWCarSeriesChoice) {
                CWCarSeriesChoice series = (CWCarSeriesChoice) selectedAdapter.getData().get(i);
                subRequest.getBrandNameList().add(series.getBranName());
                if (!series.getName().contains("不限")) {
                    subRequest.getSeriesNameList().add(series.getName());
                }
            } else if (selectedAdapter.getData().get(i) instanceof CWCityALLByAuctionPlace) {
                CWCityALLByAuctionPlace city = (CWCityALLByAuctionPlace) selectedAdapter.getData().get(i);
                // The city code must be a decimal integer string, because Integer.valueOf throws
                // NumberFormatException otherwise.
                subRequest.getCityIDList().add(Integer.valueOf(city.getCode()));
            } else if (selectedAdapter.getData().get(i) instanceof CWCommonFilter) {
                CWCommonFilter filter = (CWCommonFilter) selectedAdapter.getData().get(i);
                // Price, car-age and mileage chips all become ranges; the three selector types
                // differ only in which list receives the range.
                if (filter.getSelectorType() == SelectHelper.SelectorType.SALE_PRICE
                        || filter.getSelectorType() == SelectHelper.SelectorType.CAR_YEAR
                        || filter.getSelectorType() == SelectHelper.SelectorType.LI_CHENG) {

                    // Range values are written as "start-end". For example, "5-10" becomes start
                    // 5.0 and end 10.0; both parts must parse as floats. Any other value gives an
                    // open range from its first part, as on the more-filters result (end 0: no limit).
                    String[] betweenArr = filter.getValue1().split("-");
                    between = new CWBetweenFloatRequest();
                    if (betweenArr.length == 2) {
                        between.setStart(Float.parseFloat(betweenArr[0]));
                        between.setEnd(Float.parseFloat(betweenArr[1]));
                    } else {
                        // When the value does not split into exactly two parts, Utils.toNumeric is
                        // used for the start instead of Float.parseFloat, and an empty split gives
                        // start 0.
                        between.setStart(betweenArr.length > 0 ? Utils.toNumeric(betweenArr[0]) : 0f);
                        between.setEnd(0f);
                    }

                    if (filter.getSelectorType() == SelectHelper.SelectorType.SALE_PRICE) {
                        subRequest.getBetweenPriceList().add(between);
                    } else if (filter.getSelectorType() == SelectHelper.SelectorType.CAR_YEAR) {
                        subRequest.getBetweenCarYearList().add(between);
                    } else if (filter.getSelectorType() == SelectHelper.SelectorType.LI_CHENG) {
                        subRequest.getBetweenKmList().add(between);
                    }
                } else if (filter.getSelectorType() == SelectHelper.SelectorType.CAR_MODEL) {
                    // Car model, level and emission send value1, while the plate filter sends the
                    // title instead.
                    subRequest.getCarTypeNameList().add(Utils.toString(filter.getValue1()));
                } else if (filter.getSelectorType() == SelectHelper.SelectorType.CAR_PLATE) {
                    subRequest.getPlateList().add(filter.getTitle());
                } else if (filter.getSelectorType() == SelectHelper.SelectorType.CAR_LEVEL) {
                    subRequest.getReviewGradeList().add(Utils.toString(filter.getValue1()));
                } else if (filter.getSelectorType() == SelectHelper.SelectorType.PAIFANG) {
                    subRequest.getEmissionStdNameList().add(Utils.toString(filter.getValue1()));
                }
            }
        }

        // Only hides the row here; showing it is left to displayFilterSelectedMenu(true) in the
        // callers.
        if (!Utils.listIsValid(selectedAdapter.getData())) {
            displayFilterSelectedMenu(false);
        }

        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            // NONE and REFRESH always restart at page 1.
            request.setPageNo(1);
        } else {
            // Falls back to 10 when the wrapper has no page size. The next page is derived from
            // the loaded count: with size 10 and 20 rows, 20 / 10 = 2 gives page 3. A page shorter
            // than the size marks the end in onSuccessProcess, so the count is normally a whole
            // multiple of the size when LOAD_MORE runs.
            int pageSize = request.getPageSize() != null ? request.getPageSize() : 10;
            int pageIndex = adapter.getData().size() / pageSize;
            request.setPageNo(pageIndex + 1);
        }

        // The action is captured by the callbacks, so onSuccessProcess and onFinishProcess know
        // whether to replace the list or append to it.
        service.getHistoryCarPageList(request, new BussinessCallBack<List<CWAuctionHistroyVehicle>>() {
            @Override
            public void onBussinessException(int errCode, String errMsg) {
                // A business error sets both flags, and onFinishProcess then reports a load-more
                // failure or stops the refresh.
                hasBussinessException = true;
                noMoreData = true;
                Utils.toast(context, errMsg);
            }

            @Override
            public void onSuccess(ResponseInfo<List<CWAuctionHistroyVehicle>> responseInfo) {
                onSuccessProcess(responseInfo, action);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onFinishProcess(action);
            }
        });
    }

    /**
     * 成功回调
     *
     * @param responseInfo
     * @param action
     */
    private void onSuccessProcess(ResponseInfo<List<CWAuctionHistroyVehicle>> responseInfo, EnumConst.FreshActionType action) {
        // A success clears the error flag.
        hasBussinessException = false;
        noMoreData = true;
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            // For page 1 the list is emptied first, so an empty result leaves no stale rows and
            // onFinishProcess shows the no-data view.
            adapter.setNewData(new ArrayList<>());
        }
        // A null or empty result, or one shorter than the page size, means there is no next page.
        // For example, 7 rows with page size 10 sets noMoreData.
        if (responseInfo == null || !Utils.listIsValid(responseInfo.result) || responseInfo.result.size() < request.getPageSize()) {
            noMoreData = true;
        } else {
            noMoreData = false;
        }

        // The list is replaced on the first page and appended on LOAD_MORE. An empty result
        // changes nothing here beyond the clearing above.
        if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
            if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
                adapter.setNewData(responseInfo.result);
            } else {
                adapter.addData(responseInfo.result);
            }
        }
    }

    /**
     * 完成标志
     *
     * @param action
     */
    private void onFinishProcess(EnumConst.FreshActionType action) {

        // LOAD_MORE only updates the footer: fail after an error, end when nothing remains,
        // otherwise complete.
        if (action == EnumConst.FreshActionType.LOAD_MORE) {
            if (hasBussinessException) {
                //加载更多异常处理
                adapter.loadMoreFail();
            } else if (noMoreData) {
                //无更多数据
                adapter.loadMoreEnd(false);
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            // After a page-1 load, load more is enabled again, because loadData turned it off, and
            // the swipe spinner is stopped in both branches.
            if (hasBussinessException) {
                adapter.setEnableLoadMore(true);    //当异常发生时需要重新开启LOAD_MORE的交互使用
                swipeRefreshLayout.setRefreshing(false);
            } else {
                if (noMoreData) {
                    // loadMoreEnd(false) marks the list as complete without a "no more" footer, so
                    // no further LOAD_MORE requests follow for this list.
                    adapter.loadMoreEnd(false);
                } else {
                    adapter.loadMoreComplete();
                }
                adapter.setEnableLoadMore(true);
                swipeRefreshLayout.setRefreshing(false);
            }
        }

        // The no-data view is chosen by the adapter's contents after the update, not by the size
        // of the last response.
        if (!Utils.listIsValid(adapter.getData())) {
            box.showCustomView(TAG_LIST_NODATA);
        } else {
            box.show(adapter.getData().size(), false, false);
        }

        // The dialog is dismissed only while the activity is still alive, since dismissing it
        // after the window is gone can throw.
        if (context != null && !context.isFinishing() && !context.isDestroyed()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

    }

    private void goMoreActivity() {
        // Lists the filter categories the filter activity should offer; the emission category is
        // added only when isGuangHuiCustomization returns true, and that same call also sets a
        // flag on the car-age and price entries.
        List<CWCommonFilterType> filterTypeList = new ArrayList<>();
        filterTypeList.add(new CWCommonFilterType(CWCommonFilterType.CAR_BRAND, false, false, false));         //品牌车型
        if (CustomizedConfigHelp.isGuangHuiCustomization(context)) {
            filterTypeList.add(new CWCommonFilterType(CWCommonFilterType.PAIFANG, false, false, true));            //排放
        }
        filterTypeList.add(new CWCommonFilterType(CWCommonFilterType.CAR_MODEL, false, false, true));             //车型
        filterTypeList.add(new CWCommonFilterType(CWCommonFilterType.CAR_PLATE, false, false, false));            //自选车牌
        filterTypeList.add(new CWCommonFilterType(CWCommonFilterType.CAR_LEVEL, false, false, true));             //车系定级
        filterTypeList.add(new CWCommonFilterType(CWCommonFilterType.CAR_YEAR, false, CustomizedConfigHelp.isGuangHuiCustomization(context), true));                   //车龄
        filterTypeList.add(new CWCommonFilterType(CWCommonFilterType.SALE_PRICE, false, CustomizedConfigHelp.isGuangHuiCustomization(context), true));            //价格
        filterTypeList.add(new CWCommonFilterType(CWCommonFilterType.LI_CHENG, false, false, true));              //里程

        // The shared list is emptied, or created when null, so the filter activity always starts
        // with no preselected items.
        if (Utils.listIsValid(filterSelecteds)) {
            filterSelecteds.clear();
        } else if (filterSelecteds == null) {
            filterSelecteds = new ArrayList<>();
        }
        Intent intent = new Intent(this, CWCommonFilterActivity.class);
        intent.putExtra("filterType", (Serializable) filterTypeList);
        intent.putExtra("filterSelected", (Serializable) filterSelecteds);
        // Passes the session on so the filter activity works on the same session's vehicles.
        intent.putExtra("auctionSessionID", auctionSessionID);   //限定（获取）当前专场车源
        // The result is handled in onActivityResult under request code 125.
        startActivityForResult(intent, 125);

    }

    /**
     * 显示/隐藏 已选筛选项展示区
     *
     * @param visible
     */
    private void displayFilterSelectedMenu(boolean visible) {
        // Requesting visibility is not enough: the row appears only when at least one chip exists.
        if (visible && Utils.listIsValid(selectedAdapter.getData())) {
            rlSelectedFilter.setVisibility(View.VISIBLE);
        } else {
            rlSelectedFilter.setVisibility(View.GONE);
        }
    }

    /*--------------------------------------------------顶部操作区域-------------------------------------------------*/

    /**
     * 向 llFilterBox 添加标签项
     *
     * @param tabs
     * @param index
     */
    private void addTab(@NonNull final List<String> tabs, final int index) {
        // Zero width with weight 1 makes the four tabs share llFilterBox's width equally.
        final LinearLayout llTab = new LinearLayout(context);
        LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        llTab.setGravity(Gravity.CENTER);
        llTab.setLayoutParams(tabParams);

        final int space = DisplayUtil.dip2px(context, 5);
        final int padding = DisplayUtil.dip2px(context, 12);
        final TextView tvTab = new TextView(context);
        tvTab.setSingleLine();
        tvTab.setEllipsize(TextUtils.TruncateAt.END);
        tvTab.setGravity(Gravity.CENTER);
        tvTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvTab.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tvTab.setTextColor(textUnselectedColor);
        // Arrow icon to the right of the title; switchMenu and closeMenu swap it between the
        // selected and unselected icons.
        tvTab.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(menuUnselectedIcon), null);
        tvTab.setCompoundDrawablePadding(space);

        tvTab.setText(tabs.get(index));
        tvTab.setPadding(space, padding, space, padding);
        llTab.addView(tvTab);

        // The clicked LinearLayout itself is passed, and switchMenu finds its tab by comparing it
        // with llFilterBox's children.
        llTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(llTab);
            }
        });

        llFilterBox.addView(llTab);

        // A 1 px divider follows every tab except the last, with 8 dp of vertical margin.
        if (index < tabs.size() - 1) {
            final int dividerPadding = DisplayUtil.dip2px(context, 8);
            View viewLine = new View(context);
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
            lineParams.setMargins(0, dividerPadding, 0, dividerPadding);
            viewLine.setLayoutParams(lineParams);
            viewLine.setBackgroundColor(dividerColor);
            llFilterBox.addView(viewLine);
        }
    }

    /*--------------------------------------------------顶部筛选菜单-------------------------------------------------*/
    private CWCarCategoryChoiceFragment categoryfragment;
    /**
     * The three fragments are created and added together on the first switchMenu call and stay
     * attached afterwards.
     */
    private CWAVCarPriceFilterFragment priceFragment;
    private CWCityChoiceFragment cityFragment;

    /**
     * The selected and unselected text colours are equal, so only the arrow icon shows which tab
     * is open.
     */
    private int textUnselectedColor = 0xff111111, dividerColor = 0xffcccccc, textSelectedColor = 0xff111111;
    /**
     * Holds the llFilterBox child index of the open tab (0, 2, 4 or 6), not the tab number; -1
     * means no menu is open, and isShowing reads it.
     */
    private int current_tab_position = -1;
    private int menuUnselectedIcon = R.mipmap.drop_down_unselected_icon_gray;
    private int menuSelectedIcon = R.mipmap.drop_down_selected_icon;

    /**
     * 切换筛选项
     *
     * @param view
     */
    private void switchMenu(View view) {
        // All fragment changes for one click go into this single transaction, which is committed
        // at the end.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        //品牌（车系）
        if (categoryfragment == null) {
            // Adding the fragments in the same transaction that shows one and hides the others
            // means they never appear all at once.
            categoryfragment = CWCarCategoryChoiceFragment.newInstance(new ArrayList<>());
            categoryfragment.setListener(onBrandChoiceClick);
            ft.add(R.id.flFilterMenus, categoryfragment, "category");
        }
        //车价
        if (priceFragment == null) {
            priceFragment = CWAVCarPriceFilterFragment.newInstance(selectedCarPriceFilters);
            priceFragment.setListener(onCarPriceClick);
            ft.add(R.id.flFilterMenus, priceFragment, "price");
        }

        // True only on the call that creates the city fragment, because that fragment already
        // received the cities through newInstance.
        isFristShowCitySelect = (cityFragment == null);
        //城市
        if (cityFragment == null) {
            selectedCities = selectedAdapter.getCityItems();
            cityFragment = CWCityChoiceFragment.newInstance(selectedCities);
            cityFragment.setListener(onCityClick);
            ft.add(R.id.flFilterMenus, cityFragment, "city");
        }

        // Stepping by 2 skips the dividers, so i / 2 is the tab number.
        for (int i = 0; i < llFilterBox.getChildCount(); i = i + 2) {
            LinearLayout layout = (LinearLayout) llFilterBox.getChildAt(i);
            final TextView tvTab = (TextView) layout.getChildAt(0);
            //当前选中的标签
            if (view == llFilterBox.getChildAt(i)) {
                //在相同位置操作时进行当前展示栏的隐藏
                if (current_tab_position == i) {
                    // Clicking the open tab again closes its menu.
                    closeMenu();
                } else {
                    // The chip row is hidden while a menu is open; closeMenu shows it again.
                    displayFilterSelectedMenu(false);
                    //之前未选中任何tab
                    if (current_tab_position == -1) {
                        // The enter animation plays only when opening from a closed state, not
                        // when switching from another open tab.
                        ft.setCustomAnimations(R.anim.dd_menu_in, 0);
                    }

                    switch (i / 2) {
                        case 0:
                            // Before showing the brand menu, the first stored brand's series list
                            // is replaced with the series chips, so chips removed from the row
                            // appear deselected. This happens only when that list is non-empty.
                            if (Utils.listIsValid(selectedBrandChoiceList)
                                    && Utils.listIsValid(selectedBrandChoiceList.get(0).getSeriesChoiceList())) {
                                selectedBrandChoiceList.get(0).getSeriesChoiceList().clear();
                                selectedBrandChoiceList.get(0).getSeriesChoiceList().addAll(selectedAdapter.getBrandItems(SelectHelper.SelectorType.CAR_BRAND));
                            }
                            categoryfragment.setSelectedBrandChoiceList(selectedBrandChoiceList);
                            ft.show(categoryfragment);
                            break;
                        case 1:
                            // Price selections are always rebuilt from the current price chips.
                            selectedCarPriceFilters = selectedAdapter.getItems(SelectHelper.SelectorType.SALE_PRICE);
                            priceFragment.setSelectedCarPriceFilters(selectedCarPriceFilters);
                            ft.show(priceFragment);
                            break;
                        case 2:
                            //首次创建时已通过newInstance传入已选城市
                            if (!isFristShowCitySelect) {
                                selectedCities = selectedAdapter.getCityItems();
                                cityFragment.setSelectedCitiesChoiceList(selectedCities);
                            }
                            ft.show(cityFragment);
                            break;
                        // Tab 3 opens the filter activity and hides the container;
                        // current_tab_position is still set to 6 below, and closeMenu in
                        // onActivityResult resets it.
                        default:
                            //更多筛选触发
                            CWAuctionHistoryVehicleActivity.this.goMoreActivity();
                            flFilterMenus.setVisibility(View.GONE);
                            viewMask.setVisibility(View.GONE);
                            break;
                    }

                    current_tab_position = i;

                    // Only tabs 0 to 2 open the container and get the selected style.
                    if ((i / 2) >= 0 && (i / 2) <= 2) {
                        flFilterMenus.setVisibility(View.VISIBLE);
                        viewMask.setVisibility(View.VISIBLE);

                        tvTab.setTextColor(textSelectedColor);
                        tvTab.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(menuSelectedIcon), null);
                    }
                }
            } else {
                //当前未选中的
                tvTab.setTextColor(textUnselectedColor);
                // Every other tab is reset to the unselected style and its fragment hidden; tab 3
                // has no fragment to hide.
                tvTab.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(menuUnselectedIcon), null);

                switch (i / 2) {
                    case 0:
                        ft.hide(categoryfragment);
                        break;
                    case 1:
                        ft.hide(priceFragment);
                        break;
                    case 2:
                        ft.hide(cityFragment);
                        break;
                }
            }
        }
        ft.commit();
    }

    /**
     * 重置当前。(隐藏当前筛选项、恢复筛选项展示区)
     */
    public void closeMenu() {
        // Does nothing to the tabs when no menu is open, but the chip row is still restored.
        if (current_tab_position != -1) {
            if ((llFilterBox != null) && llFilterBox.getChildAt(current_tab_position) != null) {
                LinearLayout layout = (LinearLayout) llFilterBox.getChildAt(current_tab_position);
                final TextView tv = (TextView) layout.getChildAt(0);
                tv.setTextColor(textUnselectedColor);
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(menuUnselectedIcon), null);
            }

            // Passes false, so menus closed this way never animate.
            close(false);
        }

        //恢复已选筛选项展示区
        displayFilterSelectedMenu(true);
    }

    /**
     * 关闭当前筛选项
     *
     * @param isAnim
     */
    private void close(boolean isAnim) {
        // The animation check uses isShowing, which is still true at this point, so
        // current_tab_position must be reset only at the end.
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
     * 筛选菜单是否展示
     *
     * @return
     */
    public boolean isShowing() {
        // True while a tab's menu is open, with current_tab_position holding its child index.
        return current_tab_position != -1;
    }

    /*--------------------------------------------------接口项目-------------------------------------------------*/

    //筛选 -车型品牌车系
    CWCarCategoryChoiceFragment.OnClickListener onBrandChoiceClick = new CWCarCategoryChoiceFragment.OnClickListener() {
        // Replaces the brand chips with the selected series of the selected brands, then reloads
        // page 1 from the chips.
        @Override
        public void click(List<CWCarBrandChoice> carBrandChoiceList) {
            selectedBrandChoiceList = carBrandChoiceList;

            closeMenu();

            selectedAdapter.clearItems(SelectHelper.SelectorType.CAR_BRAND);
            for (int i = 0; i < selectedBrandChoiceList.size(); i++) {
                CWCarBrandChoice brandChoice = selectedBrandChoiceList.get(i);
                if (brandChoice.isSelected()) {
                    //品牌选中“不限”内容时无需再次添加走车系内容
                    if (Utils.toString(brandChoice.getName()).contains("不限")) {
                        break;
                    }

                    // Each selected brand is expected to have a non-null series list; only series
                    // marked as selected become chips.
                    for (int j = 0; j < brandChoice.getSeriesChoiceList().size(); j++) {
                        CWCarSeriesChoice carSeriesChoice = brandChoice.getSeriesChoiceList().get(j);
                        if (carSeriesChoice.isSelected()) {
                            selectedAdapter.getData().add(carSeriesChoice);
                        }
                    }
                }
            }

            selectedAdapter.notifyDataSetChanged();

            displayFilterSelectedMenu(true);

            loadData(EnumConst.FreshActionType.REFRESH);
        }
    };

    //车价
    CWAVCarPriceFilterFragment.OnClickListener onCarPriceClick = new CWAVCarPriceFilterFragment.OnClickListener() {
        // Replaces the price chips with the chosen ranges and reloads page 1.
        @Override
        public void click(List<CWCommonFilter> carPriceFilters) {
            selectedCarPriceFilters = carPriceFilters;

            closeMenu();

            selectedAdapter.clearItems(SelectHelper.SelectorType.SALE_PRICE);
            for (int i = 0; i < selectedCarPriceFilters.size(); i++) {
                CWCommonFilter priceFilter = selectedCarPriceFilters.get(i);
                if (priceFilter.isSelected()) {
                    // A selected 不限 entry removes every price chip, including any added earlier in
                    // this loop, and stops.
                    if (priceFilter.getTitle().contains("不限")) {
                        selectedAdapter.clearItems(SelectHelper.SelectorType.SALE_PRICE);
                        break;
                    }

                    String[] betweenArr = priceFilter.getValue1().split("-");
                    // Only values that split into exactly two parts become chips. For example,
                    // "10-20" is added while "50" is skipped, and both parts must parse as floats.
                    if (betweenArr.length == 2) {
                        CWBetweenFloatRequest between = new CWBetweenFloatRequest();
                        between.setStart(Float.parseFloat(betweenArr[0]));
                        between.setEnd(Float.parseFloat(betweenArr[1]));
                        selectedAdapter.getData().add(priceFilter);
                    }
                }
            }

            selectedAdapter.notifyDataSetChanged();

            displayFilterSelectedMenu(true);

            loadData(EnumConst.FreshActionType.REFRESH);
        }
    };

    boolean isFristShowCitySelect = true;
    boolean isFirstShowCalendarSelect = true;

    //城市
    CWCityChoiceFragment.OnClickListener onCityClick = new CWCityChoiceFragment.OnClickListener() {
        // Replaces the city chips with the chosen cities; a null or empty choice leaves no city
        // chip, so loadData sends no city filter.
        @Override
        public void click(List<CWCityALLByAuctionPlace> cityChoiceList) {
            selectedCities = cityChoiceList;

            closeMenu();

            selectedAdapter.clearAllCity();

            if (Utils.listIsValid(selectedCities)) {
                selectedAdapter.getData().addAll(selectedCities);
            }

            selectedAdapter.notifyDataSetChanged();

            displayFilterSelectedMenu(true);

            loadData(EnumConst.FreshActionType.REFRESH);
        }
    };

    /**
     * Opens the vehicle detail only when the item has a positive auction item ID and a price type
     * other than 1; otherwise it asks the user to complete certification.
     */
    BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Ignores taps whose position is beyond the adapter's data.
            if (adapter == null || adapter.getData() == null || adapter.getData().size() <= position) {
                return;
            }

            CWAuctionHistroyVehicle itemInfo = (CWAuctionHistroyVehicle) adapter.getData().get(position);
            if (itemInfo != null && itemInfo.getAuctionItemID() > 0 && itemInfo.getShowPriceType() != 1) {
                Intent intent = new Intent(CWAuctionHistoryVehicleActivity.this.context, CWAuctionVehicleDetailActivity.class);
                intent.putExtra("auctionItemID", itemInfo.getAuctionItemID());
                intent.putExtra("auctionSessionID", itemInfo.getAuctionSessionID());
                // pageSource 1 tells the detail page it was opened from this vehicle list.
                intent.putExtra("pageSource", 1); //页面来源为车辆列表页
                startActivity(intent);
            } else {
                CWCommomDialog loginCommomDialog = new CWCommomDialog(CWAuctionHistoryVehicleActivity.this.context, new CWCommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            if (account != null && account.getDealer() != null) {
                                // Apply status 0 and any unknown status go to the application
                                // page, while 1 to 3 go to the audit page. Without an account or
                                // dealer, the application page is opened directly.
                                switch (account.getDealer().getApplyStatus()) {
                                    case 0:
                                        CWAuctionHistoryVehicleActivity.this.intentActivity(CWCertificationApplicationActivity.class);
                                        break;
                                    case 1:
                                    case 2:
                                    case 3:
                                        CWAuctionHistoryVehicleActivity.this.intentActivity(CWCertificationAuditActivity.class);
                                        break;
                                    default:
                                        CWAuctionHistoryVehicleActivity.this.intentActivity(CWCertificationApplicationActivity.class);
                                        break;
                                }
                            } else {
                                CWAuctionHistoryVehicleActivity.this.startActivity(new Intent(CWAuctionHistoryVehicleActivity.this.context, CWCertificationApplicationActivity.class));
                            }
                        }
                    }
                });
                // Declining only closes the dialog, and it cannot be dismissed by cancelling.
                loginCommomDialog.setTitle("会员认证升级")
                        .setContent("        未完成会员认证的用户，将不能参与竞价购车，请您及时完成会员认证升级，以免错过竞价时机！")
                        .setNegativeButton("关闭")
                        .setPositiveButton("去认证").setCancelable(false);
                loginCommomDialog.show();
            }
        }
    };

    RecyclerView.OnScrollListener onScrollListener = new ScrollEventListener();

    /**
     * Updates the back-to-top button only when scrolling stops, not on every scroll step.
     */
    private class ScrollEventListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //获取 显示的第一个item 的 position
                int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // Position 0 or an empty list (-1) hides the button.
                if (firstVisibleItemPosition > 0) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Adds a fixed left gap, in pixels, between chips.
     */
    public class LeftSpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public LeftSpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The first child gets no gap, so the row starts flush with its edge.
            if (parent.getChildPosition(view) != 0) {
                outRect.left = space;
            }
        }
    }

}
