/*
 * Shows the signed-in dealer's auction-history sessions as a paged list that can be filtered by
 * city and by date. bindView gets the service, builds every view through initView and then runs
 * the first loadData. The filter tabs open fragments inside flFilterMenus, and their callbacks
 * rewrite the chips held by selectedAdapter. loadData turns those chips into the request's city
 * IDs, institution IDs and session date before it calls the service. onSuccessProcess and
 * onFinishProcess share the hasBussinessException and noMoreData flags, which drive the adapter's
 * load-more state and the empty view.
 */
package com.beldetor.business.activity.user;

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
import com.beldetor.business.activity.auction.CWPackageAuctionDetailActivity;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.adapter.auction.CWFilterSelectedAdapter;
import com.beldetor.business.adapter.user.CWAuctionHistorySessionAdapter;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.dto.user.CWAuctionHistorySessionPageRequest;
import com.beldetor.business.entity.auction.CWASGhInstitution;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.entity.common.CWCommonFilter;
import com.beldetor.business.entity.user.CWAuctionHistroySession;
import com.beldetor.business.fragment.auction.CWAVAreaFilterFragment;
import com.beldetor.business.fragment.common.CWCityChoiceFragment;
import com.beldetor.business.fragment.user.CWAHSCalendarFilterFragment;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.selector.SelectHelper;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 参拍场次
 */
public class CWAuctionHistorySessionActivity extends CWCommonBaseActivity implements View.OnClickListener {

    private AppBarLayout appbar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private ImageView ivToTop;
    private DynamicBox box;

    private CWUserInfoService service;

    /**
     * Created on the first loadData and reused after that. Its param is subRequest, and loadData
     * sets its page number again on every call.
     */
    private CWParamsPageRequest<CWAuctionHistorySessionPageRequest> request;
    /**
     * Holds the filter criteria sent with each page. loadData clears its city list, institution
     * list and date and then refills them from selectedAdapter's chips, so the chips decide what
     * is sent.
     */
    private CWAuctionHistorySessionPageRequest subRequest;

    private CWAuctionHistorySessionAdapter adapter;
    /**
     * Key under which the empty-state view is registered with box; onFinishProcess shows it when
     * the list has no rows.
     */
    private static final String TAG_LIST_NODATA = "listNoData";
    private ImageView ivEmpty;
    private TextView tvEmptyTitle, tvEmptySubTitle, tvEmptyAction;
    private LinearLayout llHeaderBox;
    private View viewBoxNoData;

    /**
     * Default tab labels. initView replaces them, and each entry becomes one tab in llFilterBox.
     */
    private String[] headers = new String[]{"城市", "时间"};

    /**
     * Colours for tab titles in the unselected and selected states. addTab, switchMenu and
     * closeMenu switch between them.
     */
    private int textUnselectedColor = 0xff111111, textSelectedColor = 0xff111111;
    private LinearLayout llFilterBox;
    private RelativeLayout rlSelectedFilter;
    private RecyclerView rvSelectedFilter;
    private TextView tvSelectedFilterReset;
    private int dividerColor = 0xffcccccc;
    /**
     * Child index in llFilterBox of the open filter tab, or -1 when no menu is open. Dividers sit
     * between the tabs, so tab positions are the even indices 0 and 2.
     */
    private int current_tab_position = -1;
    private FrameLayout flFilterMenus;
    private CWCityChoiceFragment cityFragment;
    private CWAHSCalendarFilterFragment calendarFilterFragment;

    private CWFilterSelectedAdapter selectedAdapter;
    private List<CWASGhInstitution> selectedAreas;
    /**
     * Cities handed to the city fragment. It is taken from the chips in switchMenu and can also be
     * set from the result of request 202.
     */
    private List<CWCityALLByAuctionPlace> selectedCityList;
    /**
     * Date titles handed to the calendar fragment. switchMenu rebuilds it from the calendar chips,
     * and onCalendarClick replaces it.
     */
    private List<String> selectedTimes;
    /**
     * Set by the service callbacks and read by onFinishProcess to choose the load-more and refresh
     * end states.
     */
    private boolean hasBussinessException = false, noMoreData = false;

    private int menuUnselectedIcon = R.mipmap.drop_down_unselected_icon_gray, menuSelectedIcon = R.mipmap.drop_down_selected_icon;
    private View viewMask;
    /**
     * switchMenu sets these again on each call. A flag is true when its fragment was created in
     * that call, so the fragment already got the selection through newInstance and needs no second
     * push.
     */
    private boolean isFirstShowAreaSelect = true, isFirstShowCitySelect = true, isFirstShowCalendarSelect = true;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_auction_vehicle;
    }

    @Override
    protected void initData() {

    }

    /**
     * Order matters here: loadData uses service, adapter and selectedAdapter, so the service must
     * exist and initView must build the adapters first.
     */
    @Override
    protected void bindView() {
        service = ServiceUtils.getService(context, CWUserInfoService.class);

        initView();

        loadData(EnumConst.FreshActionType.NONE);
    }

    @Override
    public void onClick(View v) {
        // The reset action clears every chip, closes any open menu and empties the request's city
        // and date. closeMenu then tries to show the chip strip, but with no chips left
        // displayFilterSelectedMenu keeps it hidden.
        if (v.getId() == R.id.tvSelectedFilterReset) {
            selectedAdapter.getData().clear();
            selectedAdapter.notifyDataSetChanged();
            closeMenu();

            subRequest.getCityIDList().clear();
            subRequest.setSessionDate("");

            // REFRESH keeps the current list on screen under the swipe spinner while page 1 is
            // reloaded with no filters.
            loadData(EnumConst.FreshActionType.REFRESH);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 202 always hides the menu panel and the mask. On RESULT_OK with the extra it
        // only stores the city list; the chips and the request stay as they are, and no reload
        // starts here.
        if (requestCode == 202) {
            flFilterMenus.setVisibility(View.GONE);
            viewMask.setVisibility(View.GONE);

            if (resultCode == RESULT_OK && data.hasExtra("selectedCities")) {
                selectedCityList = (List<CWCityALLByAuctionPlace>) data.getSerializableExtra("selectedCities");
            }
        }
    }

    /**
     * Builds the views, the filter tabs, the chip strip, the empty state and the list adapter. The
     * tab labels change when CustomizedConfigHelp reports the customization, for example "城市"
     * becomes "全部城市".
     */
    private void initView() {
        String title1 = "城市";
        String title2 = "时间";
        if (CustomizedConfigHelp.isGuangHuiCustomization(context)) {
            title1 = "全部城市";
            title2 = "拍卖时间";
        }
        headers = new String[]{title1, title2};

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        llHeaderBox = (LinearLayout) findViewById(R.id.llHeaderBox);
        llFilterBox = (LinearLayout) findViewById(R.id.llFilterBox);
        rlSelectedFilter = (RelativeLayout) findViewById(R.id.rlSelectedFilter);
        rvSelectedFilter = (RecyclerView) findViewById(R.id.rvSelectedFilter);
        tvSelectedFilterReset = (TextView) findViewById(R.id.tvSelectedFilterReset);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        viewMask = findViewById(R.id.viewMask);
        flFilterMenus = (FrameLayout) findViewById(R.id.flFilterMenus);

        View ivMyCustomerService = findViewById(R.id.ivMyCustomerService);
        ivMyCustomerService.setVisibility(View.GONE);
        View ivMyFollow = findViewById(R.id.ivMyFollow);
        ivMyFollow.setVisibility(View.GONE);

        ivToTop = (ImageView) findViewById(R.id.ivToTop);
        // mutate() gives this view its own drawable, so the alpha change does not reach other
        // views that share the same background.
        ivToTop.getBackground().mutate().setAlpha(250);
        ivToTop.setVisibility(View.INVISIBLE);
        ivToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expands the header and jumps to row 0. The button stays hidden until the scroll
                // listener sees the list stop below the first row.
                appbar.setExpanded(true, true);
                recyclerView.scrollToPosition(0);
                ivToTop.setVisibility(View.INVISIBLE);
            }
        });
        tvSelectedFilterReset.setOnClickListener(this);

        // The chip strip starts hidden; it appears only after a filter callback adds chips.
        displayFilterSelectedMenu(false);

        viewMask.setVisibility(View.GONE);
        flFilterMenus.setVisibility(View.GONE);

        // Each header becomes one tab. addTab puts a divider between tabs, so llFilterBox ends up
        // with its children in the order tab, divider, tab.
        List<String> headerList = Arrays.asList(headers);
        for (int i = 0; i < headerList.size(); i++) {
            addTab(headerList, i);
        }

        // DynamicBox wraps the content area. Its retry click shows the loading layout and runs a
        // first-page load again.
        box = new DynamicBox(this, findViewById(R.id.flContent), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                box.showLoadingLayout();
                loadData(EnumConst.FreshActionType.NONE);
            }
        });
        // The empty-state layout is inflated without a parent, then handed to box under
        // TAG_LIST_NODATA, so the box decides where it is placed.
        viewBoxNoData = getLayoutInflater().inflate(R.layout.cw_layout_focus_car_nodata, null, false);
        ivEmpty = (ImageView) viewBoxNoData.findViewById(R.id.ivEmpty);
        tvEmptyTitle = (TextView) viewBoxNoData.findViewById(R.id.tvEmptyTitle);
        tvEmptySubTitle = (TextView) viewBoxNoData.findViewById(R.id.tvEmptySubTitle);
        tvEmptyAction = (TextView) viewBoxNoData.findViewById(R.id.tvEmptyAction);

        tvEmptyTitle.setText("您还没有拍卖历史记录");
        tvEmptySubTitle.setVisibility(View.GONE);
        // The empty-state action opens the main screen with currentId 1 and finishes this
        // activity, so it does not stay on the back stack.
        tvEmptyAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(CWAuctionHistorySessionActivity.this, CWMainActivity.class);
                in.putExtra("currentId", 1);
                Utils.startIntent(CWAuctionHistorySessionActivity.this, in);
                finish();
            }
        });

        box.addCustomView(viewBoxNoData, TAG_LIST_NODATA);

        // View outlines exist only from API 21. The app bar's outline is removed and the
        // collapsing layout uses its bounds instead.
        if (Build.VERSION.SDK_INT >= 21) {
            appbar.setOutlineProvider(null);
            findViewById(R.id.collapsing).setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }

        // Selected filters appear as a horizontal row of chips. Their order is the order in which
        // the callbacks added them.
        rvSelectedFilter.setLayoutManager(new LinearLayoutManager(this, LinearLayout.HORIZONTAL, false));
        rvSelectedFilter.addItemDecoration(new LeftSpaceItemDecoration(20));
        selectedAdapter = new CWFilterSelectedAdapter(CWAuctionHistorySessionActivity.this, new ArrayList<>());
        rvSelectedFilter.setAdapter(selectedAdapter);
        selectedAdapter.setOnItemDeClickListener(new CWFilterSelectedAdapter.OnItemDeClickListener() {
            @Override
            public void onDelClick(View view, int pos) {
                // Removing a chip is enough to change the request, because loadData rebuilds every
                // filter from the remaining chips. The strip is hidden once the last chip is gone.
                selectedAdapter.getData().remove(pos);
                selectedAdapter.notifyDataSetChanged();
                if (!Utils.listIsValid(selectedAdapter.getData())) {
                    displayFilterSelectedMenu(false);
                }

                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });

        initAdapter();

        new CWActivityHeaderHelper(this).initHeader("拍卖历史记录", true);
    }

    /**
     * Adds a fixed left gap before every chip except the first. With a space of 20, the second
     * chip starts 20 px after the end of the first, and the first chip sits flush.
     */
    public class LeftSpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public LeftSpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildPosition(view) != 0)
                outRect.left = space;
        }
    }

    /**
     * Sets up the results list. Load-more requests fetch the next page, pull-to-refresh reloads
     * page 1, and rows open their detail screens.
     */
    private void initAdapter() {
        adapter = new CWAuctionHistorySessionAdapter(this, new ArrayList<>());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(EnumConst.FreshActionType.LOAD_MORE);
            }
        }, recyclerView);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Asks the adapter to request the next page when 3 items remain, before the user reaches
        // the last row.
        adapter.setPreLoadNumber(3);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(onItemClickListener);
        recyclerView.addOnScrollListener(onScrollListener);

        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override   //verticalOffset 当列表滚动到顶部的时候，verticalOffset 一直为 0，直到显示 Header
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // A verticalOffset below 0 means the header is partly collapsed. Pull-to-refresh
                // is off then, so a downward drag expands the header instead of starting a reload.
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
     * Builds the request from the current chips and asks the service for one page. NONE shows a
     * blocking progress dialog and REFRESH shows the swipe spinner. Both turn off load-more, so an
     * append cannot start while page 1 is reloading, and onFinishProcess turns it on again.
     */
    private void loadData(final EnumConst.FreshActionType action) {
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
        if (subRequest == null) {
            subRequest = new CWAuctionHistorySessionPageRequest();
            subRequest.setCityIDList(new ArrayList<>());
            subRequest.setInstitutionIDList(new ArrayList<>());
        }

        // The institution ID comes from the logged-in account's dealer; with no account or no
        // dealer it is sent as 0.
        int institutionID = 0;
        if (account != null && account.getDealer() != null) {
            institutionID = account.getDealer().getInstitutionID();
        }
        subRequest.setInstitutionID(institutionID);

        request.setParam(subRequest);

        // The lists are cleared before they are refilled, so deleted chips drop out of the
        // request. If several calendar chips exist, each one overwrites the session date and the
        // last one wins.
        subRequest.getCityIDList().clear();
        subRequest.getInstitutionIDList().clear();
        subRequest.setSessionDate("");
        for (int i = 0; i < selectedAdapter.getData().size(); i++) {
            if (selectedAdapter.getData().get(i) instanceof CWCommonFilter) {
                CWCommonFilter filter = (CWCommonFilter) selectedAdapter.getData().get(i);
                if (filter.getSelectorType() == SelectHelper.SelectorType.CALENDAR) {
                    subRequest.setSessionDate(filter.getTitle());
                }
            } else if (selectedAdapter.getData().get(i) instanceof CWCityALLByAuctionPlace) {
                CWCityALLByAuctionPlace city = (CWCityALLByAuctionPlace) selectedAdapter.getData().get(i);
                subRequest.getCityIDList().add(Integer.valueOf(city.getCode()));
            } else if (selectedAdapter.getData().get(i) instanceof CWASGhInstitution) {
                CWASGhInstitution area = (CWASGhInstitution) selectedAdapter.getData().get(i);
                subRequest.getInstitutionIDList().add(area.getInstitutionID());
            }
        }
        // Hides the chip strip whenever no chips remain, for example after a reset.
        if (!Utils.listIsValid(selectedAdapter.getData())) {
            displayFilterSelectedMenu(false);
        }

        // A fresh load or refresh always asks for page 1.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            request.setPageNo(1);
        } else {
            // The next page is worked out from the rows already loaded. It uses 10 when the page
            // size is null. With 20 rows and size 10 it asks for page 3; with 25 rows, integer
            // division gives 2 + 1 = 3 again.
            int newPageNo = adapter.getData().size() / (request.getPageSize() != null ? request.getPageSize() : 10) + 1;
            request.setPageNo(newPageNo);
        }

        service.getAuctionHistorySessionList(request, new BussinessCallBack<List<CWAuctionHistroySession>>() {
            @Override
            public void onSuccess(ResponseInfo<List<CWAuctionHistroySession>> responseInfo) {
                onSuccessProcess(responseInfo, action);
            }

            @Override
            public void onBussinessException(int errorCode, String msg) {
                // A business error marks both flags, so onFinishProcess reports the failure
                // instead of ending or completing load-more.
                hasBussinessException = true;
                noMoreData = true;
                Utils.toast(context, msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onFinishProcess(action);
            }
        });
    }

    /**
     * For a fresh load or refresh it first clears the list, so an empty result leaves an empty
     * list and onFinishProcess shows the empty view. noMoreData is set when the response is null
     * or empty or holds fewer rows than the page size; with size 10, 7 rows mean there are no more
     * pages.
     */
    private void onSuccessProcess(ResponseInfo<List<CWAuctionHistroySession>> responseInfo, EnumConst.FreshActionType action) {
        hasBussinessException = false;
        noMoreData = true;

        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            adapter.setNewData(new ArrayList<>());
        }

        noMoreData = responseInfo == null || !Utils.listIsValid(responseInfo.result)
                || responseInfo.result.size() < request.getPageSize() ? true : false;
        if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
            if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
                // A first-page load replaces the rows; a load-more appends them.
                adapter.setNewData(responseInfo.result);
            } else {
                adapter.addData(responseInfo.result);
            }
        }
    }

    /**
     * Settles the adapter and the screen after a request ends. For load-more it reports failure,
     * end or completion. For the other loads it turns load-more back on and stops the spinner;
     * after a successful first page it also ends or completes load-more. It then switches between
     * the empty view and the list, and it closes the progress dialog if it is showing.
     */
    private void onFinishProcess(EnumConst.FreshActionType action) {
        if (action == EnumConst.FreshActionType.LOAD_MORE) {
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
                if (noMoreData) {
                    adapter.loadMoreEnd(false);
                } else {
                    adapter.loadMoreComplete();
                }
                adapter.setEnableLoadMore(true);
                swipeRefreshLayout.setRefreshing(false);
            }
        }

        // The choice uses the adapter's whole row list, so a failed load-more on a filled list
        // still shows the list.
        if (!Utils.listIsValid(adapter.getData())) {
            box.showCustomView(TAG_LIST_NODATA);
        } else {
            box.show(adapter.getData().size(), false, false);
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Opens a row's detail screen. The position check guards against a click that arrives after
     * the data shrank. Session type 2 opens the package auction detail with the item and session
     * IDs. Any other positive session ID opens the vehicle list for that session, and a row
     * without a positive ID does nothing.
     */
    BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter_, View view, int position) {
            if (adapter_ != null && adapter_.getData() != null && adapter_.getData().size() > position) {
                CWAuctionHistroySession item = (CWAuctionHistroySession) adapter_.getData().get(position);

                if (item.getAuctionSessionID() > 0 && item.getSessionType() == 2) {
                    Intent in = new Intent(context, CWPackageAuctionDetailActivity.class);
                    in.putExtra("auctionItemID", item.getDbpAuctionItemID());
                    in.putExtra("auctionSessionID", item.getAuctionSessionID());
                    startActivity(in);
                } else if (item.getAuctionSessionID() > 0) {
                    Intent in = new Intent(context, CWAuctionHistoryVehicleActivity.class);
                    in.putExtra("auctionSessionID", item.getAuctionSessionID());
                    startActivity(in);
                }
            }
        }
    };

    /**
     * When the list stops moving, the to-top button shows only if the first visible row is past
     * index 0.
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = llm.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition > 0) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.INVISIBLE);
                }

            }
        }
    };

    /**
     * The chip strip is visible only when it is asked for and at least one chip exists, so passing
     * true with no chips still hides it.
     */
    private void displayFilterSelectedMenu(boolean displayFilterSelectedMenu) {
        if (displayFilterSelectedMenu && Utils.listIsValid(selectedAdapter.getData())) {
            rlSelectedFilter.setVisibility(View.VISIBLE);
        } else {
            rlSelectedFilter.setVisibility(View.GONE);
        }
    }

    public void refresh() {
        // Posts message 3 instead of calling loadData directly. The reload then runs on the thread
        // whose looper the handler was created with.
        handler.sendEmptyMessage(3);
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 3) {
                loadData(EnumConst.FreshActionType.REFRESH);

            }
            super.handleMessage(msg);
        }
    };

    /**
     * Adds one equal-width tab to llFilterBox, with a drop-down icon to the right of its title. A
     * click passes the tab to switchMenu. A 1 px divider follows every tab except the last; with
     * two headers the children are tab 0, divider, tab 1 at indices 0, 1 and 2.
     */
    private void addTab(@NonNull List<String> headerNames, final int i) {
        final LinearLayout llTab = new LinearLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        llTab.setGravity(Gravity.CENTER);
        llTab.setLayoutParams(lp);

        int buttonPadding = DisplayUtil.dip2px(context, 5);
        int tabVerticalPadding = DisplayUtil.dip2px(context, 12);
        TextView titleTextView = new TextView(context);
        titleTextView.setSingleLine();
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleTextView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleTextView.setTextColor(textUnselectedColor);
        titleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(menuUnselectedIcon), null);
        titleTextView.setCompoundDrawablePadding(buttonPadding);
        titleTextView.setText(headerNames.get(i));
        titleTextView.setPadding(buttonPadding, tabVerticalPadding, buttonPadding, tabVerticalPadding);
        llTab.addView(titleTextView);

        llTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchMenu(llTab);
            }
        });

        llFilterBox.addView(llTab);
        //添加分隔线
        if (i < headerNames.size() - 1) {
            int dividerVerticalPadding = DisplayUtil.dip2px(context, 8);
            View view = new View(context);
            LinearLayout.LayoutParams lpLine = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
            lpLine.setMargins(0, dividerVerticalPadding, 0, dividerVerticalPadding);
            view.setLayoutParams(lpLine);
            view.setBackgroundColor(dividerColor);
            llFilterBox.addView(view);
        }
    }

    /**
     * Opens, switches or closes the filter panels in one fragment transaction. Both fragments are
     * created on the first call and seeded from the current chips. The loop then visits each tab
     * at the even indices: the clicked tab opens its panel, or closes it if it is already open,
     * and every other tab is reset and its panel hidden. Exceptions are printed and the method
     * returns.
     */
    private void switchMenu(View target) {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // This flag is read before the fragment is created, so it is true only on the call
            // that creates the city fragment.
            isFirstShowCitySelect = cityFragment == null ? true : false;
            if (cityFragment == null) {
                selectedCityList = selectedAdapter.getCityItems();
                cityFragment = CWCityChoiceFragment.newInstance(selectedCityList);
                cityFragment.setListener(onCityClick);
                transaction.add(R.id.flFilterMenus, cityFragment, "city");
            }

            isFirstShowCalendarSelect = calendarFilterFragment == null ? true : false;
            if (calendarFilterFragment == null) {
                if (selectedTimes == null) {
                    selectedTimes = new ArrayList<>();
                }
                // The calendar fragment is seeded with the titles of the calendar chips that exist
                // now.
                selectedTimes.clear();
                List<CWCommonFilter> times = selectedAdapter.getItems(SelectHelper.SelectorType.CALENDAR);
                if (Utils.listIsValid(times)) {
                    for (CWCommonFilter convert : times) {
                        selectedTimes.add(convert.getTitle());
                    }
                }

                calendarFilterFragment = CWAHSCalendarFilterFragment.newInstance(selectedTimes);
                calendarFilterFragment.setListener(onCalendarClick);
                transaction.add(R.id.flFilterMenus, calendarFilterFragment, "times");
            }

            // The step of 2 skips the dividers; index i maps to tab i / 2, so child 2 is the time
            // tab.
            for (int i = 0; i < llFilterBox.getChildCount(); i += 2) {
                ViewGroup parent = (ViewGroup) llFilterBox.getChildAt(i);
                TextView titleTextView = (TextView) parent.getChildAt(0);
                if (target == llFilterBox.getChildAt(i)) {
                    // Clicking the tab that is already open closes the menu instead of showing it
                    // again.
                    if (current_tab_position == i) {
                        closeMenu();
                    } else {
                        final int tabIndex = i / 2;
                        displayFilterSelectedMenu(false);
                        // The in-animations run only when the panel opens from the closed state;
                        // switching between tabs just keeps the panel visible.
                        if (current_tab_position == -1) {
                            flFilterMenus.setVisibility(View.VISIBLE);
                            flFilterMenus.setAnimation(AnimationUtils.loadAnimation(context, com.beldetor.library.R.anim.dd_menu_in));
                            viewMask.setVisibility(View.VISIBLE);
                            viewMask.setAnimation(AnimationUtils.loadAnimation(context, com.beldetor.library.R.anim.dd_mask_in));
                        } else {
                            flFilterMenus.setVisibility(View.VISIBLE);
                        }

                        if (CustomizedConfigHelp.isGuangHuiCustomization(context)) {
                            switch (tabIndex) {
                                case 0:
                                    // A fragment that already existed gets the current chips
                                    // pushed in, so chips deleted from the strip are no longer
                                    // shown as selected.
                                    if (!isFirstShowCitySelect) {
                                        selectedCityList = selectedAdapter.getCityItems();
                                        cityFragment.setSelectedCitiesChoiceList(selectedCityList);
                                    }
                                    transaction.show(cityFragment);
                                    break;
                                case 1:
                                    if (!isFirstShowCalendarSelect) {
                                        if (selectedTimes == null) {
                                            selectedTimes = new ArrayList<>();
                                        }
                                        selectedTimes.clear();
                                        List<CWCommonFilter> times = selectedAdapter.getItems(SelectHelper.SelectorType.CALENDAR);
                                        if (Utils.listIsValid(times)) {
                                            for (CWCommonFilter convert : times) {
                                                selectedTimes.add(convert.getTitle());
                                            }
                                        }
                                        calendarFilterFragment.setSelectedItems(selectedTimes);
                                    }
                                    transaction.show(calendarFilterFragment);
                                    break;
                            }
                        } else {
                            switch (tabIndex) {
                                case 0:
                                    if (!isFirstShowCitySelect) {
                                        selectedCityList = selectedAdapter.getCityItems();
                                        cityFragment.setSelectedCitiesChoiceList(selectedCityList);
                                    }
                                    transaction.show(cityFragment);
                                    break;
                                case 1:
                                    if (!isFirstShowCalendarSelect) {
                                        if (selectedTimes == null) {
                                            selectedTimes = new ArrayList<>();
                                        }
                                        selectedTimes.clear();
                                        List<CWCommonFilter> times = selectedAdapter.getItems(SelectHelper.SelectorType.CALENDAR);
                                        if (Utils.listIsValid(times)) {
                                            for (CWCommonFilter convert : times) {
                                                selectedTimes.add(convert.getTitle());
                                            }
                                        }
                                        calendarFilterFragment.setSelectedItems(selectedTimes);
                                    }
                                    transaction.show(calendarFilterFragment);
                                    break;
                            }
                        }

                        // Records the clicked tab as open and gives it the selected colour and
                        // icon.
                        current_tab_position = i;
                        if (tabIndex >= 0 && tabIndex <= 2) {
                            flFilterMenus.setVisibility(View.VISIBLE);
                            viewMask.setVisibility(View.VISIBLE);
                            titleTextView.setTextColor(textSelectedColor);
                            titleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(menuSelectedIcon), null);
                        }

                    }
                } else {
                    // Every tab other than the target returns to the unselected style and has its
                    // fragment hidden. The calendar fragment gets selectedTimes back before it is
                    // hidden, which puts back the last applied dates.
                    titleTextView.setTextColor(textUnselectedColor);
                    titleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(menuUnselectedIcon), null);
                    if (CustomizedConfigHelp.isGuangHuiCustomization(context)) {
                        switch (i / 2) {
                            case 0:
                                transaction.hide(cityFragment);
                                break;
                            case 1:
                                calendarFilterFragment.setSelectedItems(selectedTimes);
                                transaction.hide(calendarFilterFragment);
                                break;
                        }
                    } else {
                        switch (i / 2) {
                            case 0:
                                transaction.hide(cityFragment);
                                break;
                            case 1:
                                calendarFilterFragment.setSelectedItems(selectedTimes);
                                transaction.hide(calendarFilterFragment);
                                break;
                        }
                    }
                }
            }
            // commitAllowingStateLoss lets the transaction go through even after the activity
            // state has been saved, and any fragment change made then may be lost.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the area chips with the chosen institutions and mirrors their IDs into subRequest,
     * then closes the menu and reloads. loadData rebuilds the institution list from the chips
     * anyway.
     */
    CWAVAreaFilterFragment.OnClickListener onAreaClick = new CWAVAreaFilterFragment.OnClickListener() {
        @Override
        public void click(List<CWASGhInstitution> areas) {
            selectedAreas = areas;
            closeMenu();

            subRequest.getInstitutionIDList().clear();
            selectedAdapter.clearAllAreas();
            if (Utils.listIsValid(areas)) {
                for (int i = 0; i < selectedAreas.size(); i++) {
                    subRequest.getInstitutionIDList().add(selectedAreas.get(i).getInstitutionID());
                    selectedAdapter.getData().add(selectedAreas.get(i));
                }
            }
            selectedAdapter.notifyDataSetChanged();

            displayFilterSelectedMenu(true);

            loadData(EnumConst.FreshActionType.REFRESH);
        }
    };

    /**
     * Replaces only the city chips with the chosen cities, so the date chips stay. It then closes
     * the menu, shows the strip and reloads page 1.
     */
    CWCityChoiceFragment.OnClickListener onCityClick = new CWCityChoiceFragment.OnClickListener() {
        @Override
        public void click(List<CWCityALLByAuctionPlace> selectedCities) {
            selectedCityList = selectedCities;
            closeMenu();

            selectedAdapter.clearAllCity();
            if (Utils.listIsValid(selectedCityList)) {
                selectedAdapter.getData().addAll(selectedCityList);
            }
            selectedAdapter.notifyDataSetChanged();

            displayFilterSelectedMenu(true);

            loadData(EnumConst.FreshActionType.REFRESH);
        }
    };

    /**
     * Replaces the calendar chips with one CWCommonFilter per chosen date title, then closes the
     * menu and reloads. loadData sends the title of the last calendar chip as the session date.
     */
    CWAHSCalendarFilterFragment.OnClickListener onCalendarClick = new CWAHSCalendarFilterFragment.OnClickListener() {
        @Override
        public void click(List<String> selectedTimes) {
            CWAuctionHistorySessionActivity.this.selectedTimes = selectedTimes;
            closeMenu();

            selectedAdapter.clearItems(SelectHelper.SelectorType.CALENDAR);
            for (String time : CWAuctionHistorySessionActivity.this.selectedTimes) {
                CWCommonFilter filter = new CWCommonFilter();
                filter.setTitle(time);
                filter.setSelectorType(SelectHelper.SelectorType.CALENDAR);

                selectedAdapter.getData().add(filter);
            }
            selectedAdapter.notifyDataSetChanged();

            displayFilterSelectedMenu(true);

            loadData(EnumConst.FreshActionType.REFRESH);
        }
    };

    /*=======================menu controller===========================================*/
    /**
     * 关闭筛选菜单
     */
    public void closeMenu() {
        // Only an open tab has its title reset and the panel closed. The strip is then shown again
        // in either case, if any chips exist.
        if (current_tab_position != -1) {
            if (llFilterBox != null && llFilterBox.getChildAt(current_tab_position) != null) {
                ViewGroup parent = (ViewGroup) llFilterBox.getChildAt(current_tab_position);
                TextView titleTextView = (TextView) parent.getChildAt(0);

                titleTextView.setTextColor(textUnselectedColor);
                titleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(menuUnselectedIcon), null);
            }
            close(false);
        }

        displayFilterSelectedMenu(true);
    }

    /**
     * Hides the panel and the mask, and plays the out-animations only when anim is true and a menu
     * is open. current_tab_position is cleared last, so isShowing still reports the open menu
     * while the animation is chosen.
     */
    private void close(boolean anim) {
        flFilterMenus.setVisibility(View.GONE);
        if (anim && isShowing()) {
            flFilterMenus.setAnimation(AnimationUtils
                    .loadAnimation(CWAuctionHistorySessionActivity.this, com.beldetor.library.R.anim.dd_menu_out));
        }

        viewMask.setVisibility(View.GONE);
        if (anim && isShowing()) {
            viewMask.setAnimation(AnimationUtils
                    .loadAnimation(CWAuctionHistorySessionActivity.this, com.beldetor.library.R.anim.dd_mask_out));
        }

        current_tab_position = -1;
    }

    /**
     * 筛选菜单是否显示
     */
    public boolean isShowing() {
        return (current_tab_position != -1);
    }
}
