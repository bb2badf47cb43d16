/*
 * Shows a paged list of auction sessions grouped by date, with city and time filters, and keeps
 * each row's status and countdown current. loadData fills the shared subRequest from the
 * selected-filter chips and asks CWAuctionService for a page of 20. It merges the result into
 * auctionSessionAdapter and inserts a group header row whenever a new session date appears.
 * processTask sends the loaded session IDs over the socket helper and recomputes each row's status
 * against server time; pushed session updates arrive through updateNotify. The filter tabs open
 * child filter fragments whose callbacks replace the chips and refresh the list, so the chips,
 * plus any sessionDate still set, are what each request sends.
 */
package com.beldetor.business.fragment.home;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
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

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionVehicleActivity;
import com.beldetor.business.activity.auction.CWPackageAuctionDetailActivity;
import com.beldetor.business.activity.user.CWFocusCarActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.adapter.auction.CWAuctionSessionAdapter;
import com.beldetor.business.adapter.auction.CWFilterSelectedAdapter;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.auction.CWAuctionSessionPageRequest;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue;
import com.beldetor.business.entity.auction.CWASGetfilterDateListComplete;
import com.beldetor.business.entity.auction.CWASGhInstitution;
import com.beldetor.business.entity.auction.CWASHallGetPageListComplete;
import com.beldetor.business.entity.auction.CWAuctionReceiveSession;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.entity.auction.SessionCardTicket;
import com.beldetor.business.fragment.auction.CWAVAreaFilterFragment;
import com.beldetor.business.fragment.auction.CWAVProvinceCityFilterFragment;
import com.beldetor.business.fragment.auction.CWAVTimesFilterFragment;
import com.beldetor.business.fragment.common.CWCommonAuctionBaseFragment;
import com.beldetor.business.imp.WSWatcher;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.CWAuctionRecordUtils;
import com.beldetor.business.util.auction.CWASStateTransition;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.selector.SelectHelper;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.business.view.CWBidInstructionsOfSessionDialog;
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
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registered with WSHelp as a watcher in bindView and removed in onDestroy, so socket callbacks
 * reach updateNotify only while the fragment lives.
 */
public class CWAuctionSessionFragment extends CWCommonAuctionBaseFragment implements View.OnClickListener, WSWatcher {
    /**
     * title is compared with CLEARANCE_STORES to choose the request's session type and the
     * empty-list message; setTitle turns an empty title into AUCTION_SESSION.
     */
    public static final String AUCTION_SESSION = "竞价大厅";//竞价大厅
    public static final String CLEARANCE_STORES = "清仓卖场";//清仓卖场
    private String title;
    /**
     * Read from the "back" argument; when true setTitle shows the back arrow, which calls
     * onBackPressed on the host.
     */
    private boolean back = false;
    /**
     * Taken from the logged-in account in initView and again in onResume, or 0 when there is no
     * account, and sent with every socket poll.
     */
    private int userId;

    /**
     * Set in setTitle to 0 for an empty title and 1 otherwise, then passed to the filter fragments
     * when they are created, so setTitle must run before those fragments are built.
     */
    private int sessionType;

    private CWAuctionRecordUtils auctionRecordUtils;
    private CWAuctionService service;
    /**
     * Replaced in initView; addTab builds one tab per entry, and switchMenu treats tab 0 as the
     * city filter and tab 1 as the time filter, so the order matters.
     */
    private String[] headers = {"城市", "时间"};
    private SwipeRefreshLayout swipeRefreshLayout;
    private AppBarLayout appbar;
    private LinearLayout llHeaderBox;
    private RecyclerView recyclerView;
    private CWAuctionSessionAdapter auctionSessionAdapter;
    private DynamicBox dynamicBox;//包含加载中/网络加载失败/页面空缺的帮助类
    private ImageView ivTitleBack, ivToTop;
    private DragFloatingActionButton ivMyFollow;
    private RelativeLayout rlSelectedFilter;
    private RecyclerView rvSelectedFilter;
    private CWFilterSelectedAdapter selectedAdapter;
    private LinearLayout llFilterBox;
    private View viewMask;
    private FrameLayout flFilterMenus;
    private TextView tvSelectedFilterReset, tvSelectedFilterLine;

    //=============================================
    private List<Integer> sessionList;
    /**
     * Set only by onAreaClick; the institution IDs it carries reach the request through the chips,
     * not through this field.
     */
    private List<CWASGhInstitution> selectedAreas;
    private List<CWCityALLByAuctionPlace> cityALLByAuctionPlaceList;
    private List<CWCityALLByAuctionPlace> selectedCities;
    private List<CWASGetfilterDateListComplete> selectedTimes;
    /**
     * Comes from the "sessionDate" argument and is appended to every request's date list until the
     * time filter callback or the reset button sets it to null.
     */
    private String sessionDate;
    /**
     * City IDs from the "cityList" argument. loadData uses them as the city filter only while the
     * chip adapter does not exist yet, and they are handed to the time filter fragment on every
     * sync.
     */
    private List<Integer> selectedCitiesss;

    //=============================================
    private CWParamsPageRequest<CWAuctionSessionPageRequest> request;
    /**
     * request carries subRequest as its param, and both are created once in initView, so the lists
     * that loadData rewrites in subRequest go out with every call that passes request.
     */
    private CWAuctionSessionPageRequest subRequest;
    //=============================================
    private CWAVProvinceCityFilterFragment cityFragment;
    private CWAVTimesFilterFragment timesFragment;
    private CWAuctionBiddingIntroFragment biddingIntroFragment;
    private CWBidInstructionsOfSessionDialog tipDialog;

    private int textUnselectedColor = 0xFF111111;
    private int textSelectedColor = 0xFF111111;
    private int dividerColor = 0xFFCCCCCC;
    /**
     * Holds the llFilterBox child index of the open tab (0 or 2 with two tabs, because dividers
     * sit between tabs), or -1 when no menu is open; isShowing and closeMenu read it.
     */
    private int current_tab_position = -1;

    private int menuUnselectedIcon = R.mipmap.drop_down_unselected_icon_gray;
    private int menuSelectedIcon = R.mipmap.drop_down_selected_icon;

    /**
     * hasBussinessException, noMoreData and loadedPageNo are written by the request callbacks and
     * read in onFinish and by the next LOAD_MORE; loadedPageNo is the last page that loaded
     * without a business error.
     */
    private boolean hasBussinessException = false;
    private boolean noMoreData = false;
    private int loadedPageNo = 0;

    //刷新UI处理消息队列
    Handler handler = new Handler() {
        // Message 1 refreshes every row, message 2 the row whose index is in arg1, and message 3
        // reloads from page 1. The payload 10000 reaches the adapter's payload bind, so a row can
        // be updated without a full rebind.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://用来刷新整个listview
                    // When the adapter has no rows, size stays 0 and the range notify changes
                    // nothing.
                    int size = auctionSessionAdapter.getData() != null && Utils.listIsValid(auctionSessionAdapter.getData()) ? auctionSessionAdapter.getData().size() : 0;
                    auctionSessionAdapter.notifyItemRangeChanged(0, size, 10000);
                    break;
                case 2://刷新具体的item
                    int position = msg.arg1;
                    auctionSessionAdapter.notifyItemChanged(position, 10000);
                    break;
                case 3:
                    loadData(EnumConst.FreshActionType.REFRESH);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Only flag 4 is handled, as a session push cast to CWAuctionReceiveSession; every other flag
     * is ignored.
     */
    @Override
    public void updateNotify(int flag, Object receiveData) {
        switch (flag) {
            case 4:
                CWAuctionReceiveSession dto = (CWAuctionReceiveSession) receiveData;
                setPushInfo(dto);
                break;
        }
    }

    /**
     * Sends the poll first (type 2 with the current sessionList), then recomputes status, status
     * name, remaining seconds and countdown text for each real session row, and finally posts one
     * full-list refresh. Time is server time from WSHelp, which loadData sets from the first item
     * of each non-empty page.
     */
    @Override
    protected void processTask() {
        long now = WSHelp.getInstance().getServerNowTime();
        //发送列表轮询
        WSHelp.getInstance().sendMessage(userId, 2, sessionList);
        try {
            for (int i = 0; i < auctionSessionAdapter.getData().size(); i++) {
                CWASHallGetPageListComplete dto = auctionSessionAdapter.getData().get(i);
                // Rows without a positive session ID are skipped.
                if (dto == null || dto.getAuctionSessionID() <= 0) continue;

                // statusArr holds the status code, status name, remaining seconds and a date
                // string, in that order; sessionStatus and localStatus both take the code.
                String[] statusArr = CWASStateTransition.getSessionTimeStatus(dto, now);
                dto.setSessionStatus(Integer.parseInt(statusArr[0]));
                dto.setLocalStatus(Integer.parseInt(statusArr[0]));
                dto.setLocalStatusName(Utils.toString(statusArr[1]));
                dto.setLocalSeconds(Long.parseLong(statusArr[2]));

                // Example: 3725 remaining seconds give 3,725,000 ms; day is 0, hour 1, minute 2
                // and second 5, so the row shows 01:02:05.
                long leftMillisecond = dto.getLocalSeconds() * 1000;
                long day = leftMillisecond / (24 * 60 * 60 * 1000);
                if (day >= 1) {
                    // With a day or more left, the row shows the date string from statusArr[3] in
                    // DateUtil.FORMAT_MDHMS instead of a countdown.
                    dto.setLocalSecondsName(DateUtil.format(statusArr[3], DateUtil.FORMAT_MDHMS));
                } else {
                    long hour = (leftMillisecond - day * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
                    long minute = (leftMillisecond - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000)) / (60 * 1000);
                    long second = (leftMillisecond - day * (24 * 60 * 60 * 1000) - hour * (60 * 60 * 1000) - minute * (60 * 1000)) / 1000;
                    // A value whose decimal text is not two characters long gets a leading "0",
                    // which turns 1, 2 and 5 into "01:02:05".
                    dto.setLocalSecondsName((("" + hour).length() == 2 ? "" : "0") + hour + ":" + (("" + minute).length() == 2 ? "" : "0") + minute + ":" + (("" + second).length() == 2 ? "" : "0") + second);
                }
            }
            // One refresh per pass, sent after all rows are updated, instead of one notify per
            // row.
            handler.sendEmptyMessage(1);
        } catch (Exception e) {
            // Any exception ends the pass before the refresh message is sent; rows already updated
            // keep their new values and show them on the next redraw.
            e.printStackTrace();
            return;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_auction_vehicle;
    }

    @Override
    protected void bindView() {
        // Removing before adding keeps a single registration even if bindView runs more than once.
        WSHelp.getInstance().remove(this);
        WSHelp.getInstance().add(this);
        initView();
        initImmersionBar();

        // The bidding intro appears until its button is clicked; only that click stores the read
        // flag, so closing it another way shows it again next time.
        if (CustomizedConfigHelp.isJiuYuHuiCustomization(getActivity())) {//该定制版未读过时显示【竞价说明】
            if (!CWSharedPreferencesUtils.getBoolean(context, "JYH_BIDDINGINTRO_HAS_READ")) {
                biddingIntroFragment = CWAuctionBiddingIntroFragment.newInstance();
                biddingIntroFragment.setListener(new CWAuctionBiddingIntroFragment.OnClickListener() {
                    @Override
                    public void click() {
                        // The flag is written before dismissing, so the intro stays hidden even if
                        // dismiss fails.
                        CWSharedPreferencesUtils.putBoolean(context, "JYH_BIDDINGINTRO_HAS_READ", true);
                        biddingIntroFragment.dismiss();
                    }
                });
                biddingIntroFragment.show(getActivity().getSupportFragmentManager(), "BiddingIntro");
            }
        }
    }

    /**
     * Delegates to initWS(true) from the base class.
     */
    public void reconnectionWS() {
        initWS(true);
    }

    @Override
    protected void initImmersionBar() {
        // Resets the base immersion settings before applying a white status bar with dark icons.
        super.resetImmersionBar();
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true, R.color.white)
                .init();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvSelectedFilterReset) {//重置已选择的数据
            // Cities are deselected in place, so the city fragment receives the same objects with
            // selection cleared.
            if (Utils.listIsValid(selectedCities)) {
                for (int i = 0; i < selectedCities.size(); i++) {
                    selectedCities.get(i).setSelected(false);
                }
            }
            if (cityFragment != null) {
                cityFragment.setSelectedItems2(selectedCities);
            }
            // loadData reads filters from the chips, so clearing them is what drops the city and
            // time filters; selectedTimes and sessionDate are cleared too so the time fragment and
            // the next request start empty.
            selectedAdapter.getData().clear();
            selectedAdapter.notifyDataSetChanged();
            selectedTimes.clear();
            sessionDate = null;
            displayFilterSelectedMenu(false);
            loadData(EnumConst.FreshActionType.REFRESH);
        } else if (id == R.id.viewMask) {
            closeMenu();
        } else if (id == R.id.ivMyFollow) {//关注的车辆
            if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                Intent intent = new Intent(context, CWFocusCarActivity.class).putExtra("type", 0);
                Utils.startIntent(context, intent);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (auctionSessionAdapter != null && Utils.listIsValid(auctionSessionAdapter.getData())) {
            startTimer();
            if (sessionList == null) sessionList = new ArrayList<>();
            else sessionList.clear();
            for (int i = 0; i < auctionSessionAdapter.getData().size(); i++) {
                if (auctionSessionAdapter.getData().get(i).getAuctionSessionID() > 0 && !sessionList.contains(auctionSessionAdapter.getData().get(i).getAuctionSessionID())) {
                    sessionList.add(auctionSessionAdapter.getData().get(i).getAuctionSessionID());
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        userId = account != null ? account.getUserID() : 0;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setTitle();
            loadData(EnumConst.FreshActionType.NONE, false);
        } else {
            destroyTimer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        destroyTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        destroyTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WSHelp.getInstance().remove(this);
    }

    /**
     * Order matters: setTitle sets sessionType before the filter fragments are created, and
     * timesFragment must exist before updateSelectedCities runs because that method calls it.
     */
    private void initView() {
        service = ServiceUtils.getService(context, CWAuctionService.class);
        auctionRecordUtils = new CWAuctionRecordUtils(context);
        userId = account != null ? account.getUserID() : 0;

        headers = new String[]{CustomizedConfigHelp.isGuangHuiCustomization(context) ? "全部城市" : "城市",
                CustomizedConfigHelp.isGuangHuiCustomization(context) ? "拍卖时间" : "时间"};
        Bundle extra = getArguments();
        if (extra != null) {
            selectedCitiesss = extra.getIntegerArrayList("cityList");
            sessionDate = extra.getString("sessionDate");
            title = extra.getString("clearanceStores");
            back = extra.getBoolean("back");
            cityALLByAuctionPlaceList = (List<CWCityALLByAuctionPlace>) getArguments().getSerializable("SelectedCities");
        }
        // The city chips added at the end of initView come from this list.
        cityALLByAuctionPlaceList = UserHelper.getCities(context);//重新获取用户配置的城市

        setTitle();

        // request and subRequest are created only once, so views recreated later keep the same
        // filter objects.
        if (subRequest == null) {
            subRequest = new CWAuctionSessionPageRequest(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        }

        if (request == null) {
            request = new CWParamsPageRequest<>();
            request.setParam(subRequest);
        }

        if (selectedCities == null) {
            selectedCities = new ArrayList<>();
        }
        if (selectedTimes == null) {
            selectedTimes = new ArrayList<>();
        }

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        llHeaderBox = (LinearLayout) findViewById(R.id.llHeaderBox);
        ivTitleBack = (ImageView) findViewById(R.id.ivTitleBack);
        rlSelectedFilter = (RelativeLayout) findViewById(R.id.rlSelectedFilter);
        rvSelectedFilter = (RecyclerView) findViewById(R.id.rvSelectedFilter);
        llFilterBox = (LinearLayout) findViewById(R.id.llFilterBox);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        viewMask = findViewById(R.id.viewMask);
        flFilterMenus = (FrameLayout) findViewById(R.id.flFilterMenus);
        tvSelectedFilterReset = (TextView) findViewById(R.id.tvSelectedFilterReset);
        tvSelectedFilterLine = (TextView) findViewById(R.id.tvSelectedFilterLine);

        // For this customization the filter bar and chip row are hidden, so only the initial
        // filters apply.
        if (CustomizedConfigHelp.isFengtianCustomization(context)) {
            llFilterBox.setVisibility(View.GONE);
            displayFilterSelectedMenu(false);
            tvSelectedFilterLine.setVisibility(View.GONE);
        }

        ivToTop = (ImageView) findViewById(R.id.ivToTop);
        // mutate gives this view its own drawable state, so the alpha change does not spread to
        // other users of the same background.
        ivToTop.getBackground().mutate().setAlpha(250);
        ivToTop.setVisibility(View.INVISIBLE);
        ivToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expands the app bar as well as scrolling, so the list header is fully visible
                // again.
                appbar.setExpanded(true, true);
                recyclerView.scrollToPosition(0);
                ivToTop.setVisibility(View.INVISIBLE);
            }
        });

        findViewById(R.id.ivMyCustomerService).setVisibility(View.GONE);
        ivMyFollow = (DragFloatingActionButton) findViewById(R.id.ivMyFollow);
        ivMyFollow.getBackground().mutate().setAlpha(210);
        ivMyFollow.setVisibility(View.VISIBLE);
        ivMyFollow.setOnClickListener(this);

        // On API 21 and above the shadow outline moves from the app bar to the collapsing layout.
        if (Build.VERSION.SDK_INT >= 21) {
            //去除appbar的轮廓
            appbar.setOutlineProvider(null);
            //给collapsing添加轮廓
            findViewById(R.id.collapsing).setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }

        // Load-more requests ask for the page after loadedPageNo; with preload set to 3 they start
        // a few rows before the end of the list.
        auctionSessionAdapter = new CWAuctionSessionAdapter(context, new ArrayList<>());
        auctionSessionAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(EnumConst.FreshActionType.LOAD_MORE);
            }
        }, recyclerView);
        auctionSessionAdapter.setPreLoadNumber(3);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(auctionSessionAdapter);
        auctionSessionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    CWASHallGetPageListComplete dto = ((CWAuctionSessionAdapter) adapter).getData().get(position);
                    boolean hasAgreed = true;
                    if (dto.getAuctionSessionID() > 0 && dto.getIsGhs() == 1) {
                        hasAgreed = auctionRecordUtils.readedSessionOfGH(Utils.toString(dto.getInstitutionID()));
                        if (!hasAgreed) {
                            auctionRecordUtils.dialogSessionOfGH(dto, new CWAuctionRecordUtils.OnAgreementRecord() {
                                @Override
                                public void onSuccess(boolean AgreeConfirm) {
                                    if (AgreeConfirm) {
                                        gotoVehicle(dto);
                                    }
                                }

                                @Override
                                public void onFail(String errMsg) {
                                    Utils.alert(context, Utils.toString(errMsg));
                                }
                            });
                        }
                    }
                    // hasAgreed stays true for non-GH rows and package rows, so they open without
                    // a dialog.
                    if (hasAgreed) {
                        gotoVehicle(dto);
                    }
                } catch (Exception e) {
                    // A bad index or a row that fails to open is only logged; the tap does
                    // nothing.
                    e.printStackTrace();
                }
            }
        });

        recyclerView.addOnScrollListener(onScrollListener);

        // The sticky header decoration takes group data from the adapter; the observer below
        // clears its cached headers on every full data change so stale group titles are not drawn.
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(auctionSessionAdapter);
        recyclerView.addItemDecoration(headersDecor);

        // Add touch listeners
        StickyRecyclerHeadersTouchListener touchListener =
                new StickyRecyclerHeadersTouchListener(recyclerView, headersDecor);
        touchListener.setOnHeaderClickListener(
                new StickyRecyclerHeadersTouchListener.OnHeaderClickListener() {
                    @Override
                    public void onHeaderClick(View header, int position, long headerId) {
                    }
                });
        recyclerView.addOnItemTouchListener(touchListener);
        auctionSessionAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });

        // verticalOffset is 0 only when the app bar is fully expanded, so the pull-to-refresh
        // gesture works only then and does not compete with collapsing.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                swipeRefreshLayout.setEnabled(verticalOffset >= 0);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });

        // On first run selectedAdapter is still null here, so this load filters by the cityList
        // argument and sessionDate only; the chips built below apply from the next load.
        loadData(EnumConst.FreshActionType.NONE);

        displayFilterSelectedMenu(false);
        viewMask.setVisibility(View.GONE);
        flFilterMenus.setVisibility(View.GONE);
        List<String> headerList = Arrays.asList(headers);
        // Tabs and dividers are appended alternately into llFilterBox, which switchMenu relies on.
        for (int i = 0; i < headerList.size(); i++) {
            addTab(headerList, i);
        }
        // A passed-in date becomes a selected time entry so the time fragment opens with it
        // marked.
        if (Utils.stringIsValid(sessionDate)) {//把传入的场次日期作为已选时间
            CWASGetfilterDateListComplete dt = new CWASGetfilterDateListComplete();
            dt.setSessionDate(sessionDate);
            dt.setSessionDateName("");
            dt.setSelected(true);
            selectedTimes.add(dt);
        }
        // Both filter fragments are added once to the hidden menu container; switchMenu later
        // shows one and hides the other.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (cityFragment == null) {
            cityFragment = CWAVProvinceCityFilterFragment.newInstance(selectedCities, false, 0, sessionType);
            cityFragment.setmListener2(onCityClick);
            transaction.add(R.id.flFilterMenus, cityFragment, "city");
        }
        if (timesFragment == null) {
            timesFragment = CWAVTimesFilterFragment.newInstance(selectedTimes, selectedCitiesss, sessionDate, sessionType);
            timesFragment.setListener(onTimesClick);
            transaction.add(R.id.flFilterMenus, timesFragment, "times");
        }
        transaction.commit();

        // Tapping retry in the error layout shows loading and reloads page 1.
        dynamicBox = new DynamicBox(context, findViewById(R.id.flContent), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dynamicBox.showLoadingLayout();
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });
        dynamicBox.setNoDataImageView(R.mipmap.cw_no_data_tip);
        // The empty-list message follows the same title test that chooses the request's session
        // type.
        if (CLEARANCE_STORES.equals(title)) {
            dynamicBox.setNoDataMessage("暂无清仓车辆，请耐心等待哦~");
        } else {
            dynamicBox.setNoDataMessage("暂无竞价，请耐心等待哦~");
        }

        LinearLayoutManager managers = new LinearLayoutManager(context);
        managers.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvSelectedFilter.setLayoutManager(managers);
        // Each chip after the first gets a 20-pixel left gap.
        rvSelectedFilter.addItemDecoration(new SpaceItemDecoration(20));
        selectedAdapter = new CWFilterSelectedAdapter(context, new ArrayList<>());
        rvSelectedFilter.setAdapter(selectedAdapter);
        selectedAdapter.setOnItemDeClickListener(new CWFilterSelectedAdapter.OnItemDeClickListener() {
            @Override
            public void onDelClick(View view, int position) {
                // The bounds check ignores stale positions; the list still refreshes and reloads,
                // and the chip row hides once no chips remain.
                if (Utils.listIsValid(selectedAdapter.getData()) && position >= 0 && position < selectedAdapter.getData().size()) {
                    selectedAdapter.getData().remove(position);//删除指定的筛选项
                }
                selectedAdapter.notifyDataSetChanged();
                if (!Utils.listIsValid(selectedAdapter.getData())) {
                    displayFilterSelectedMenu(false);
                }
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });
        // The user's configured cities become the initial city chips; updateSelectedCities also
        // syncs the time fragment, which exists by now.
        if (Utils.listIsValid(cityALLByAuctionPlaceList)) {
            selectedCities.addAll(cityALLByAuctionPlaceList);
            updateSelectedCities(selectedCities);
        }
        viewMask.setOnClickListener(this);
        tvSelectedFilterReset.setOnClickListener(this);
    }

    /**
     * Sets title bar visibility, the filter bar's top margin, the back button and sessionType. The
     * first block stops at the first missing view or failed cast, which leaves the rest of that
     * block unapplied without error.
     */
    private void setTitle() {
        try {
            boolean showTitle = !CustomizedConfigHelp.isGuangHuiCustomization(context) && CustomizedConfigHelp.isSpecialAppOfFive();
            findViewById(R.id.layoutTitle).setVisibility(showTitle ? View.VISIBLE : View.GONE);
            // The filter bar sits 40 dp down for the isGuangHuiCustomization check, 90 dp when
            // isSpecialAppOfFive holds, and 40 dp otherwise.
            int topMargin = CustomizedConfigHelp.isGuangHuiCustomization(context) ? DisplayUtil.dip2px(context, 40) :
                    CustomizedConfigHelp.isSpecialAppOfFive() ? DisplayUtil.dip2px(context, 90) : DisplayUtil.dip2px(context, 40);
            FrameLayout flFilterBox = (FrameLayout) findViewById(R.id.flFilterBox);
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) flFilterBox.getLayoutParams();
            layoutParams.topMargin = topMargin;
            flFilterBox.setLayoutParams(layoutParams);

            // An empty title means the normal hall, session type 0; any other title means session
            // type 1.
            if (Utils.stringIsNullOrEmpty(title)) {
                title = AUCTION_SESSION;
                sessionType = 0;
            } else {
                sessionType = 1;
            }
            ((ImageView) findViewById(R.id.ivTitleBack)).setVisibility(back ? View.VISIBLE : View.GONE);
            if (back)
                ((ImageView) findViewById(R.id.ivTitleBack)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.onBackPressed();
                    }
                });
            else
                ((ImageView) findViewById(R.id.ivTitleBack)).setOnClickListener(null);
            ((TextView) findViewById(R.id.tvTitle)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tvTitle)).setText(title);
            ((ImageView) findViewById(R.id.ivLeft)).setVisibility(View.GONE);
            ((ImageView) findViewById(R.id.ivAdd)).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tvTitleRight)).setVisibility(View.GONE);
        } catch (Exception e) {

        }

        // Unless isSpecialAppOfEight holds, the collapsing layout gets no scroll flags, so it
        // stays fixed instead of scrolling away.
        try {
            if (!CustomizedConfigHelp.isSpecialAppOfEight()) {
                CollapsingToolbarLayout collapsing = (CollapsingToolbarLayout) findViewById(R.id.collapsing);
                AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsing.getLayoutParams();
                params.setScrollFlags(0);
                collapsing.setLayoutParams(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a pushed session update to every row with the same session ID: the end time changes
     * only when the push carries a non-empty one, and each matching row is redrawn through the
     * handler.
     */
    private void setPushInfo(CWAuctionReceiveSession dto) {
        for (int i = 0; i < auctionSessionAdapter.getData().size(); i++) {
            CWASHallGetPageListComplete item = auctionSessionAdapter.getData().get(i);
            if (item == null || item.getAuctionSessionID() <= 0) continue;
            if (item.getAuctionSessionID() == dto.getSid()) {
                if (Utils.stringIsValid(dto.getSmt()))
                    item.setMaxEndTime(dto.getSmt());
                Message message = handler.obtainMessage(2);
                message.arg1 = i;
                message.sendToTarget();
            }
        }
    }

    /**
     * 加载数据
     */
    private void loadData(EnumConst.FreshActionType actionType) {
        loadData(actionType, true);
    }

    /**
     * 加载数据
     */
    private void loadData(final EnumConst.FreshActionType actionType, final boolean showProgress) {
        // NONE and REFRESH reload page 1, and load-more is disabled until onFinish so a second
        // load cannot overlap; NONE shows the progress dialog unless showProgress is false, and
        // REFRESH shows the swipe spinner.
        if (actionType == EnumConst.FreshActionType.NONE || actionType == EnumConst.FreshActionType.REFRESH) {
            auctionSessionAdapter.setEnableLoadMore(false);//防止多下拉或加载频繁访问报错的问题，在这里把加载更多禁用掉 finish()中启用
            if (actionType == EnumConst.FreshActionType.NONE && showProgress) {
                if (progressDialog == null)
                    progressDialog = Utils.createProgressDialog(context, "加载中...");
                progressDialog.show();
            } else if (actionType == EnumConst.FreshActionType.REFRESH) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }

        // Example: after pages 1 and 2 loaded, loadedPageNo is 2, so LOAD_MORE asks for page 3,
        // while NONE or REFRESH always asks for page 1.
        if (actionType == EnumConst.FreshActionType.NONE || actionType == EnumConst.FreshActionType.REFRESH) {
            request.setPageNo(1);
        } else if (actionType == EnumConst.FreshActionType.LOAD_MORE) {
            // The next page number follows the last page that loaded successfully, so group header
            // rows and dropped duplicates do not change it.
            int pageNo = loadedPageNo + 1;
            request.setPageNo(pageNo);
        }
        // Page size is fixed at 20; onSuccess compares the returned count with it to decide
        // whether more pages exist.
        request.setPageSize(20);

        // The three filter lists are emptied in place, or created when missing, and then refilled
        // below.
        if (subRequest.getCityIDList() != null) {
            subRequest.getCityIDList().clear();
        } else {
            subRequest.setCityIDList(new ArrayList<>());
        }
        if (subRequest.getSessionDate() != null) {
            subRequest.getSessionDate().clear();
        } else {
            subRequest.setSessionDate(new ArrayList<>());
        }
        if (subRequest.getInstitutionIDList() != null) {
            subRequest.getInstitutionIDList().clear();
        } else {
            subRequest.setInstitutionIDList(new ArrayList<>());
        }

        // Each chip's type picks its list: date chips add a session date, city chips a city code
        // and institution chips an institution ID.
        if (selectedAdapter != null) {
            for (int i = 0; i < selectedAdapter.getData().size(); i++) {
                if (selectedAdapter.getData().get(i) instanceof CWASGetfilterDateListComplete) {
                    CWASGetfilterDateListComplete dto = (CWASGetfilterDateListComplete) selectedAdapter.getData().get(i);
                    subRequest.getSessionDate().add(dto.getSessionDate());
                } else if (selectedAdapter.getData().get(i) instanceof CWCityALLByAuctionPlace) {
                    CWCityALLByAuctionPlace dto = (CWCityALLByAuctionPlace) selectedAdapter.getData().get(i);
                    subRequest.getCityIDList().add(dto.getCode());
                } else if (selectedAdapter.getData().get(i) instanceof CWASGhInstitution) {
                    CWASGhInstitution dto = (CWASGhInstitution) selectedAdapter.getData().get(i);
                    subRequest.getInstitutionIDList().add(dto.getInstitutionID());
                }
            }
        } else {
            // Only before the chip adapter exists does the cityList argument act as the city
            // filter.
            if (Utils.listIsValid(selectedCitiesss)) {
                subRequest.getCityIDList().addAll(selectedCitiesss);
            }
        }
        // A passed-in date is added on top of any date chips until something sets sessionDate to
        // null.
        if (Utils.stringIsValid(sessionDate)) {
            subRequest.getSessionDate().add(sessionDate);
        }

        // With no city and no date filter, the chip row is hidden.
        if (!Utils.listIsValid(subRequest.getCityIDList()) && !Utils.listIsValid(subRequest.getSessionDate())) {
            displayFilterSelectedMenu(false);
        }
        // Clearance-store titles request session type 1; all others request 0.
        if (CLEARANCE_STORES.equals(title)) {
            subRequest.setSessionType(1);
        } else {
            subRequest.setSessionType(0);
        }
        service.getAuctionSessionList(request, new BussinessCallBack<List<CWASHallGetPageListComplete>>() {
            @Override
            public void onSuccess(ResponseInfo<List<CWASHallGetPageListComplete>> responseInfo) {
                hasBussinessException = false;
                // Only a successful response advances loadedPageNo, so a failed load-more retries
                // the same page.
                loadedPageNo = actionType == EnumConst.FreshActionType.LOAD_MORE ? loadedPageNo + 1 : 1;
                // Starts true so an empty or null result ends paging; it is recomputed below when
                // rows arrive.
                noMoreData = true;
                // First and refresh loads clear the rows before merging, so header and duplicate
                // checks below compare only against this page.
                if (actionType == EnumConst.FreshActionType.NONE || actionType == EnumConst.FreshActionType.REFRESH) {
                    auctionSessionAdapter.setNewData(new ArrayList<>());
                }

                // sessionList is cleared for a new first page, but load-more keeps the IDs already
                // polled.
                if (sessionList == null) {
                    sessionList = new ArrayList<>();
                } else if (actionType == EnumConst.FreshActionType.NONE || actionType == EnumConst.FreshActionType.REFRESH) {
                    sessionList.clear();
                }
                if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                    if (actionType == EnumConst.FreshActionType.NONE || actionType == EnumConst.FreshActionType.REFRESH) {
                        // The timer starts only for first and refresh loads that return rows;
                        // load-more relies on the timer already running.
                        startTimer();//只有第一次加载和刷新才开启
                    }
                    List<CWASHallGetPageListComplete> list = new ArrayList<>();
                    for (int i = 0; i < responseInfo.result.size(); i++) {
                        CWASHallGetPageListComplete value = responseInfo.result.get(i);
                        // The first item's server time sets WSHelp's clock, which processTask uses
                        // for countdowns.
                        if (i == 0) {
                            WSHelp.getInstance().setServerDateNow(value.getNowTime());
                        }

                        if (!sessionList.contains(value.getAuctionSessionID())) {
                            sessionList.add(value.getAuctionSessionID());
                        }

                        // Looks for a row with the same session date, first among existing rows
                        // and then in this page's new rows; only whether a match exists is used.
                        int position = -1;
                        for (int j = 0; j < auctionSessionAdapter.getData().size(); j++) {
                            CWASHallGetPageListComplete localValue = auctionSessionAdapter.getData().get(j);
                            if (value.getSessionDate().equals(localValue.getSessionDate())) {
                                position = j;
                                break;
                            }
                        }
                        if (position == -1) {//再在本次新增的list中查找同日期的项
                            for (int j = 0; j < list.size(); j++) {
                                CWASHallGetPageListComplete localValue = list.get(j);
                                if (value.getSessionDate().equals(localValue.getSessionDate())) {
                                    position = j;
                                    break;
                                }
                            }
                        }

                        // A header row (item type 2) goes before the first row of a new date
                        // unless it would be the first row of the list. Example: a first page with
                        // dates A, A, B becomes A1, A2, header, B1.
                        if (position == -1 && (auctionSessionAdapter.getData().size() > 0 || list.size() > 0)) {//新日期前添加一个分组头item
                            CWASHallGetPageListComplete m = new CWASHallGetPageListComplete();
                            m.setItemType(2);
                            list.add(m);
                        }
                        boolean exist = false;
                        // Rows whose session ID is already on screen are skipped, which guards
                        // against repeats from overlapping pages.
                        for (CWASHallGetPageListComplete locacValue : auctionSessionAdapter.getData()) {//防止出现重复的竞价场次信息
                            if (locacValue.getAuctionSessionID() == value.getAuctionSessionID()) {
                                exist = true;
                                break;
                            }
                        }
                        // Real rows get item type 1, and the date name becomes the sticky group
                        // name, with the day's session count shown in the group title.
                        if (!exist) {
                            value.setItemType(1);
                            value.setGroup(value.getSessionDateName());//用作粘性布局的分组名称
                            value.setGroupTitle(new CWASDetailCarKeyValue(
                                    value.getSessionDateName(), Utils.toString(value.getDaysSessionCount())));//用作粘性布局的分组名称
                            list.add(value);
                        }
                    }
                    // First and refresh loads replace the data, while load-more appends.
                    if (actionType == EnumConst.FreshActionType.NONE || actionType == EnumConst.FreshActionType.REFRESH) {
                        auctionSessionAdapter.setNewData(list);
                    } else {
                        auctionSessionAdapter.addData(list);
                    }
                    // Example: 20 rows returned against a page size of 20 leaves noMoreData false;
                    // 13 rows sets it true.
                    noMoreData = responseInfo.result.size() < request.getPageSize();
                }
            }

            @Override
            public void onBussinessException(int errCode, String errMessage) {
                // Business errors mark the load failed and end paging for this result; the message
                // is shown as a toast.
                hasBussinessException = true;
                noMoreData = true;
                Utils.toast(context, errMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Load-more reports fail, end or complete to the adapter's footer; a failed
                // load-more can retry the same page number.
                if (actionType == EnumConst.FreshActionType.LOAD_MORE) {
                    if (hasBussinessException)
                        auctionSessionAdapter.loadMoreFail();
                    else if (noMoreData)
                        auctionSessionAdapter.loadMoreEnd(false);
                    else
                        auctionSessionAdapter.loadMoreComplete();
                } else {
                    // After an error, load-more is re-enabled and the spinner stopped without
                    // marking the list ended.
                    if (hasBussinessException) {
                        auctionSessionAdapter.setEnableLoadMore(true);//防止多下拉或加载频繁访问报错的问题，在这里把加载更多启禁用开启
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        if (noMoreData)
                            auctionSessionAdapter.loadMoreEnd(false);
                        else
                            auctionSessionAdapter.loadMoreComplete();
                        auctionSessionAdapter.setEnableLoadMore(true);//防止多下拉或加载频繁访问报错的问题，在这里把加载更多启禁用开启
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
                // dynamicBox gets the row count, so with zero rows it can switch to the empty
                // layout.
                dynamicBox.show(auctionSessionAdapter.getData().size(), false, false);
                // The progress dialog is dismissed only while the host activity is alive.
                if (context != null && !context.isFinishing() && !context.isDestroyed() && progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // When scrolling stops, the to-top button shows if the first visible row is past
            // position 0.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition > 0) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    /**
     * 点击跳转的车辆详情的
     *
     * @param dto
     */
    private void gotoVehicle(CWASHallGetPageListComplete dto) {
        // Session type 2 opens the package auction detail after the login check; any other
        // positive session opens the vehicle list with the city chips and a SessionCardTicket
        // copied from the row.
        if (dto != null && dto.getAuctionSessionID() > 0 && dto.getSessionType() == 2) {
            if (UserHelper.doLoginProcess(context, CWLoginActivity.class)) {
                startActivity(new Intent(context, CWPackageAuctionDetailActivity.class)
                        .putExtra("auctionItemID", dto.getDbpAuctionItemID())
                        .putExtra("auctionSessionID", dto.getAuctionSessionID())
                        .putExtra("pageSource", 1));
            }
        } else if (dto != null && dto.getAuctionSessionID() > 0) {
            // selectedCities is replaced with the current city chips so the vehicle screen
            // receives the cities actually shown.
            selectedCities = selectedAdapter.getCityItems();
            SessionCardTicket sessionCardTicket = new SessionCardTicket();
            sessionCardTicket.setSid(dto.getAuctionSessionID());
            sessionCardTicket.setIsActivity(dto.getIsActivity());
            sessionCardTicket.setCardTicketTemplateID(dto.getCardTicketTemplateID());
            sessionCardTicket.setCardTicketAmount(dto.getCardTicketAmount());
            sessionCardTicket.setDiscountType(dto.getDiscountType());
            sessionCardTicket.setCardTicketRemark(dto.getCardTicketRemark());
            sessionCardTicket.setSessionExplain(dto.getSessionExplain());
            startActivity(new Intent(context, CWAuctionVehicleActivity.class)
                    .putExtra("sessionId", dto.getAuctionSessionID())
                    .putExtra("SelectedCities", (Serializable) selectedCities)
                    .putExtra("sessionCardTicket", sessionCardTicket));
        }
    }


    /**
     * Replaces the city chips and the request's city IDs with the given list and shows the chip
     * row; it does not reload.
     */
    public void updateSelectedCities(List<CWCityALLByAuctionPlace> selectedCities) {
        updateSelectedCities(selectedCities, true);
    }

    public void updateSelectedCities(List<CWCityALLByAuctionPlace> selectedCities, boolean hasDraw) {
        this.selectedCities = selectedCities;
        if (subRequest.getCityIDList() != null) {
            subRequest.getCityIDList().clear();
        } else {
            subRequest.setCityIDList(new ArrayList<>());
        }
        // Only city chips are removed; date and institution chips stay.
        selectedAdapter.clearAllCity();
        if (Utils.listIsValid(selectedCities)) {
            for (int i = 0; i < selectedCities.size(); i++) {
                subRequest.getCityIDList().add(selectedCities.get(i).getCode());
                selectedAdapter.getData().add(selectedCities.get(i));
            }
        }

        selectedAdapter.notifyDataSetChanged();
        displayFilterSelectedMenu(true);
        // The time fragment is resynced with the current times and cityList IDs, so timesFragment
        // must already exist.
        timesFragment.setSelectedItems(selectedTimes, selectedCitiesss);
    }

    /**
     * 展示已选择的菜单选项
     */
    private void displayFilterSelectedMenu(boolean display) {
        // The row shows only when asked to and at least one chip exists; otherwise it is hidden.
        if (display && Utils.listIsValid(selectedAdapter.getData())) {
            rlSelectedFilter.setVisibility(View.VISIBLE);
        } else {
            rlSelectedFilter.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one equal-width tab (width 0, weight 1) with a down-arrow icon whose click calls
     * switchMenu, then a one-pixel divider after every tab but the last.
     */
    private void addTab(@NonNull List<String> headerList, int position) {
        // 添加Tab布局
        final LinearLayout llTab = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        llTab.setGravity(Gravity.CENTER);
        llTab.setLayoutParams(params);

        int padding = DisplayUtil.dip2px(context, 5);
        int padding2 = DisplayUtil.dip2px(context, 12);
        final TextView tvTxt = new TextView(context);
        tvTxt.setSingleLine();
        tvTxt.setEllipsize(TextUtils.TruncateAt.END);
        tvTxt.setGravity(Gravity.CENTER);
        tvTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvTxt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tvTxt.setTextColor(textUnselectedColor);
        tvTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(menuUnselectedIcon), null);
        tvTxt.setCompoundDrawablePadding(padding);
        tvTxt.setText(headerList.get(position));
        tvTxt.setPadding(padding, padding2, padding, padding2);
        llTab.addView(tvTxt);
        llTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(llTab);
            }
        });
        llFilterBox.addView(llTab);
        // With two headers the children become tab, divider, tab, at indexes 0, 1 and 2.
        if (position < headerList.size() - 1) {
            int margin = DisplayUtil.dip2px(context, 8);
            View view = new View(context);
            LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
            lineLayoutParams.setMargins(0, margin, 0, margin);
            view.setLayoutParams(lineLayoutParams);
            view.setBackgroundColor(dividerColor);
            llFilterBox.addView(view);
        }
    }

    /**
     * 切换菜单
     */
    private void switchMenu(View target) {
        // Creates any missing filter fragment, then walks the tab children: clicking the open tab
        // closes the menu; clicking another shows its fragment and highlights it, and every other
        // tab is reset and its fragment hidden, all in one transaction.
        try {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (cityFragment == null) {
                cityFragment = CWAVProvinceCityFilterFragment.newInstance(selectedCities, false, 0, sessionType);
                cityFragment.setmListener2(onCityClick);
                transaction.add(R.id.flFilterMenus, cityFragment, "city");//自定义一个标签tag
            }
            if (timesFragment == null) {
                timesFragment = CWAVTimesFilterFragment.newInstance(selectedTimes, selectedCitiesss, sessionType);
                timesFragment.setListener(onTimesClick);
                transaction.add(R.id.flFilterMenus, timesFragment, "times");//自定义一个标签tag
            }

            // Tab与分隔线交替排列，所以每次跳过一个子视图
            for (int i = 0; i < llFilterBox.getChildCount(); i += 2) {
                // i is a child index, so i / 2 is the tab number: child 2 is tab 1, the time
                // filter.
                final ViewGroup vgTab = (ViewGroup) llFilterBox.getChildAt(i);
                TextView tvTab = (TextView) vgTab.getChildAt(0);
                if (target == llFilterBox.getChildAt(i)) {
                    //1 根据目标点击的目标视图更改显示效果
                    if (current_tab_position == i) {
                        closeMenu();
                    } else {
                        displayFilterSelectedMenu(false);
                        // The open animations play only when no menu was open; switching between
                        // tabs just keeps the container visible.
                        if (current_tab_position == -1) {
                            flFilterMenus.setVisibility(View.VISIBLE);//首次展开时才播放动画
                            flFilterMenus.setAnimation(AnimationUtils.loadAnimation(context, com.beldetor.library.R.anim.dd_menu_in));
                            viewMask.setVisibility(View.VISIBLE);
                            viewMask.setAnimation(AnimationUtils.loadAnimation(context, com.beldetor.library.R.anim.dd_mask_in));
                        } else {
                            flFilterMenus.setVisibility(View.VISIBLE);
                        }
                        if (CustomizedConfigHelp.isGuangHuiCustomization(context)) {
                            // Before showing a filter, it is reloaded from current state: the city
                            // fragment from the city chips, the time fragment from selectedTimes
                            // and cityList IDs; the follow button hides while a menu is open.
                            switch (i / 2) {
                                case 0:
                                    selectedCities = selectedAdapter.getCityItems();
                                    cityFragment.setSelectedItems2(selectedCities);
                                    cityFragment.updataProvinceDate();
                                    transaction.show(cityFragment);
                                    ivMyFollow.setVisibility(View.GONE);
                                    break;
                                case 1:
                                    timesFragment.setSelectedItems(selectedTimes, selectedCitiesss);
                                    transaction.show(timesFragment);
                                    ivMyFollow.setVisibility(View.GONE);
                                    break;
                            }

                        } else {
                            switch (i / 2) {
                                case 0:
                                    selectedCities = selectedAdapter.getCityItems();
                                    cityFragment.setSelectedItems2(selectedCities);
                                    cityFragment.updataProvinceDate();
                                    transaction.show(cityFragment);
                                    ivMyFollow.setVisibility(View.GONE);
                                    break;
                                case 1:
                                    timesFragment.setSelectedItems(selectedTimes, selectedCitiesss);
                                    transaction.show(timesFragment);
                                    ivMyFollow.setVisibility(View.GONE);
                                    break;
                            }

                        }

                        // current_tab_position stores the child index (0 or 2), which closeMenu
                        // uses to find the tab to reset.
                        current_tab_position = i;//打开的新的菜单
                        if (i / 2 >= 0 && i / 2 <= 2) {
                            flFilterMenus.setVisibility(View.VISIBLE);
                            viewMask.setVisibility(View.VISIBLE);
                            tvTab.setTextColor(textSelectedColor);
                            tvTab.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(menuSelectedIcon), null);
                        }
                    }
                } else {
                    // Tabs other than the target lose their highlight, and their fragment is
                    // hidden so only one filter shows.
                    tvTab.setTextColor(textUnselectedColor);
                    tvTab.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(menuUnselectedIcon), null);
                    if (CustomizedConfigHelp.isGuangHuiCustomization(context)) {
                        switch (i / 2) {
                            case 0:
                                transaction.hide(cityFragment);
                                break;
                            case 1:
                                timesFragment.setSelectedItems(selectedTimes, selectedCitiesss);
                                transaction.hide(timesFragment);
                                break;
                        }
                    } else {
                        switch (i / 2) {
                            case 0:
                                transaction.hide(cityFragment);
                                break;
                            case 1:
                                timesFragment.setSelectedItems(selectedTimes, selectedCitiesss);
                                transaction.hide(timesFragment);
                                break;
                        }
                    }
                }
            }
            // commitAllowingStateLoss lets a tap after the state is saved go through without
            // throwing.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the open tab's style, hides the container and mask, and shows the follow button; it
     * also shows the chip row when chips exist, even if no menu was open.
     */
    private void closeMenu() {
        ivMyFollow.setVisibility(View.VISIBLE);
        if (current_tab_position != -1) {
            if (llFilterBox != null && llFilterBox.getChildAt(current_tab_position) != null) {
                TextView tvTxt = (TextView) ((ViewGroup) llFilterBox.getChildAt(current_tab_position)).getChildAt(0);
                tvTxt.setTextColor(textUnselectedColor);
                tvTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(menuUnselectedIcon), null);
            }
            close(false);
        }
        displayFilterSelectedMenu(true);
    }

    /**
     * The out animations play only when asked and while a menu is still recorded as open, because
     * isShowing is checked before the position is reset.
     */
    private void close(boolean hasAnimaction) {
        flFilterMenus.setVisibility(View.GONE);
        if (hasAnimaction && isShowing())
            flFilterMenus.setAnimation(AnimationUtils.loadAnimation(context, com.beldetor.library.R.anim.dd_menu_out));
        viewMask.setVisibility(View.GONE);
        if (hasAnimaction && isShowing())
            viewMask.setAnimation(AnimationUtils.loadAnimation(context, com.beldetor.library.R.anim.dd_mask_out));
        current_tab_position = -1;
    }

    /**
     * True while current_tab_position records an open tab.
     */
    private boolean isShowing() {
        return (current_tab_position != -1);
    }

    /**
     * City filter callback: the chosen cities replace the city chips and the request's city IDs,
     * then page 1 reloads.
     */
    CWAVProvinceCityFilterFragment.OnClickListener2 onCityClick = new CWAVProvinceCityFilterFragment.OnClickListener2() {
        @Override
        public void click(List<CWCityALLByAuctionPlace> cities) {
            selectedCities = cities;

            // Clearing city chips before closeMenu keeps the chip row from briefly showing the old
            // cities.
            selectedAdapter.clearAllCity();
            closeMenu();

            if (subRequest.getCityIDList() != null) {
                subRequest.getCityIDList().clear();
            } else {
                subRequest.setCityIDList(new ArrayList<>());
            }
            selectedAdapter.clearItems(SelectHelper.SelectorType.CITY);

            for (int i = 0; i < selectedCities.size(); i++) {
                subRequest.getCityIDList().add(cities.get(i).getCode());
                selectedAdapter.getData().add(selectedCities.get(i));
            }

            selectedAdapter.notifyDataSetChanged();
            displayFilterSelectedMenu(true);
            loadData(EnumConst.FreshActionType.REFRESH);
        }
    };

    /**
     * Time filter callback: the chosen dates replace the date chips and the request's dates, and
     * sessionDate is cleared, then page 1 reloads.
     */
    CWAVTimesFilterFragment.OnClickListener onTimesClick = new CWAVTimesFilterFragment.OnClickListener() {
        @Override
        public void click(List<CWASGetfilterDateListComplete> times) {
            closeMenu();
            selectedTimes = times;
            if (subRequest.getSessionDate() != null) {
                subRequest.getSessionDate().clear();
            } else {
                subRequest.setSessionDate(new ArrayList<>());
            }
            selectedAdapter.clearAllTimes();
            // The chosen dates travel as chips, so no separate session date is kept.
            sessionDate = null;
            if (Utils.listIsValid(times)) {
                for (int i = 0; i < selectedTimes.size(); i++) {
                    subRequest.getSessionDate().add(times.get(i).getSessionDate());
                    selectedAdapter.getData().add(selectedTimes.get(i));
                }
            }

            selectedAdapter.notifyDataSetChanged();
            displayFilterSelectedMenu(true);
            loadData(EnumConst.FreshActionType.REFRESH);
        }
    };

    /**
     * Area filter callback: the chosen institutions replace the institution chips and the
     * request's institution IDs, then page 1 reloads.
     */
    CWAVAreaFilterFragment.OnClickListener onAreaClick = new CWAVAreaFilterFragment.OnClickListener() {
        @Override
        public void click(List<CWASGhInstitution> areas) {
            closeMenu();
            selectedAreas = areas;
            if (subRequest.getInstitutionIDList() != null) {
                subRequest.getInstitutionIDList().clear();
            } else {
                subRequest.setInstitutionIDList(new ArrayList<>());
            }
            selectedAdapter.clearAllAreas();
            if (Utils.listIsValid(areas)) {
                for (int i = 0; i < selectedAreas.size(); i++) {
                    subRequest.getInstitutionIDList().add(areas.get(i).getInstitutionID());
                    selectedAdapter.getData().add(selectedAreas.get(i));
                }
            }

            selectedAdapter.notifyDataSetChanged();
            displayFilterSelectedMenu(true);
            loadData(EnumConst.FreshActionType.REFRESH);
        }
    };

    /**
     * Adds a fixed left gap in pixels before every chip except the first, so there is no gap at
     * the row's start.
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Position 0 keeps a left offset of 0.
            if (parent.getChildPosition(view) != 0) {
                outRect.left = space;//不包括第一个item
            }
        }
    }

}
