/*
 * Shows a paged list of auction vehicles in one of two modes, chosen by the intent's type: 0 lists
 * watched cars and 3 lists a subscription identified by objId. bindView registers the activity as
 * a socket watcher, gets the services, builds the views and loads page one. loadData sends the
 * paged request for the current mode. Both request paths pass their callbacks to the same three
 * handlers. The exception and success handlers set the hasBussinessException and noMoreData flags,
 * and onFinishProcess reads them to set the adapter's load-more state, the empty view and the
 * dialog, so it relies on onFinish running after the other callbacks.
 */
package com.beldetor.business.activity.user;

import android.content.Intent;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.adapter.auction.CWVehicle2Adapter;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.user.CWAuctionItemCollectionRequest;
import com.beldetor.business.entity.user.DPTCarListRequest;
import com.beldetor.business.imp.WSWatcher;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.util.CWDepositRechargeViewUtils;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DragFloatingActionButton;
import com.beldetor.library.view.DynamicBox;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注的车
 */
public class CWFocusCarActivity extends CWCommontAuctionBaseActivity implements WSWatcher {

    /**
     * Read only in initData and fixed for the activity's life. It picks the request, page source,
     * title, empty texts and extra widgets.
     */
    private int type;//type=0：关注的车，type=3：我的订阅
    private int objId;//定制ID，type=3时使用

    private int userId;

    private CWAuctionService auctionService;
    private CWUserInfoService userInfoService;
    /**
     * Built lazily for type 0 only, and reused across pages so the page size stays the same
     * between calls.
     */
    private CWParamsPageRequest<CWAuctionItemCollectionRequest> request;
    private CWAuctionItemCollectionRequest subRequest;
    /**
     * Built lazily for type 3 only. Because type never changes, at most one of the two request
     * objects ever exists.
     */
    private CWParamsPageRequest<DPTCarListRequest> dptCarListRequest;
    private DPTCarListRequest subDPTCarListRequest;

    private CWVehicle2Adapter adapter;
    private CWAuctionVehicleUtils auctionVehicleUtils;

    private DynamicBox box;
    private final String TAG_LIST_NODATA = "listNoData";
    /**
     * Set by the exception handler and cleared by the success handler. onFinishProcess reads it to
     * choose between a failed and a normal end of loading.
     */
    private boolean hasBussinessException = false;
    /**
     * True unless the last successful page was full. onFinishProcess uses it to end or keep
     * paging.
     */
    private boolean noMoreData = false;

    private AppBarLayout appbar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private View viewBoxNoData;
    private ImageView ivEmpty;
    private TextView tvEmptyTitle;
    private TextView tvEmptySubTitle;
    private TextView tvEmptyAction;

    private ImageView ivToTop;
    private DragFloatingActionButton ivMyFollow;

    private CWDepositRechargeViewUtils depositRechargeViewUtils;

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Checked only when scrolling stops. The back-to-top button shows once the first
            // visible row is past position 0, and hides at the top.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (firstVisibleItemPosition > 0) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    @Override
    public void updateNotify(int type, Object obj) {
        // The watcher is registered in bindView before initView builds auctionVehicleUtils, so a
        // notification can arrive while it is still null.
        if (auctionVehicleUtils != null)
            auctionVehicleUtils.updateNotify(type, obj);
    }

    @Override
    protected void processTask() {
        // Forwards to the vehicle helper once it exists, with the same null guard as updateNotify.
        if (auctionVehicleUtils != null)
            auctionVehicleUtils.processTask();
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_focus_car;
    }

    @Override
    protected void initData() {
        if (getIntent().hasExtra("type"))
            type = getIntent().getIntExtra("type", 0);

        if (getIntent().hasExtra("objId"))
            objId = getIntent().getIntExtra("objId", 0);
    }

    @Override
    protected void bindView() {
        // Removing before adding keeps a single registration if bindView runs again. onDestroy
        // removes it for good.
        WSHelp.getInstance().remove(this);
        WSHelp.getInstance().add(this);

        userInfoService = (CWUserInfoService) ServiceUtils.
                getService(context, CWUserInfoService.class);
        auctionService = (CWAuctionService) ServiceUtils.
                getService(this, CWAuctionService.class);

        // With no account, 0 is used as the dealer id in the type 0 request.
        userId = (null != account) ? account.getUserID() : 0;

        initView();

        // NONE is the first full load. It shows the blocking dialog, not the pull-to-refresh
        // spinner.
        loadData(EnumConst.FreshActionType.NONE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The timer and helper restart only when the list has rows. onStop always destroys the
        // timer.
        if (adapter != null && Utils.listIsValid(adapter.getData())) {
            startTimer();

            if (auctionVehicleUtils != null)
                auctionVehicleUtils.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        destroyTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WSHelp.getInstance().remove(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 211 reloads page one with the swipe spinner. Result 216 only hides the deposit
        // tip, and only in type 3, where the helper is built.
        if (211 == requestCode && resultCode == RESULT_OK) {
            loadData(EnumConst.FreshActionType.REFRESH);
        } else if (216 == requestCode && resultCode == RESULT_OK) {
            //充值保证金返回
            if (null != depositRechargeViewUtils) {
                depositRechargeViewUtils.fadeOut(true);
            }
        }
    }

    private void initView() {

        appbar = (AppBarLayout) findViewById(R.id.appbar);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The retry click shows the box's loading layout and repeats the first full load.
        box = new DynamicBox(this, findViewById(R.id.flContent), new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                box.showLoadingLayout();
                loadData(EnumConst.FreshActionType.NONE);
            }
        });
        viewBoxNoData = getLayoutInflater().inflate(R.layout.cw_layout_focus_car_nodata, null, false);
        ivEmpty = (ImageView) viewBoxNoData.findViewById(R.id.ivEmpty);
        tvEmptyTitle = (TextView) viewBoxNoData.findViewById(R.id.tvEmptyTitle);
        tvEmptySubTitle = (TextView) viewBoxNoData.findViewById(R.id.tvEmptySubTitle);
        tvEmptyAction = (TextView) viewBoxNoData.findViewById(R.id.tvEmptyAction);
        tvEmptyAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 0 to 4 all open the main screen with currentId 1 and close this one. Any
                // other type does nothing.
                switch (type) {
                    case 0:     //关注的车
                    case 1:
                    case 2:
                    case 3:     //我的订阅
                    case 4:
                        Intent intent = new Intent(CWFocusCarActivity.this, CWMainActivity.class);
                        intent.putExtra("currentId", 1);
                        Utils.startIntent(CWFocusCarActivity.this, intent);
                        finish();
                        break;
                }
            }
        });
        box.addCustomView(viewBoxNoData, TAG_LIST_NODATA);

        // Outline providers exist from API 21. A null provider removes the app bar's outline
        // shadow, and BOUNDS gives the collapsing layout an outline.
        if (Build.VERSION.SDK_INT >= 21) {
            appbar.setOutlineProvider(null);
            findViewById(R.id.collapsing).setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }

        // The page source passed to the adapter and helper is 9 for type 0, 6 for type 3 and 0
        // otherwise.
        int pageSoure = 0;
        switch (type) {
            case 0:
                pageSoure = 9;
                break;
            case 3:
                pageSoure = 6;
                break;
        }
        adapter = new CWVehicle2Adapter(this, new ArrayList<CWASCarGetPageListComplete>(), pageSoure);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(EnumConst.FreshActionType.LOAD_MORE);
            }
        }, recyclerView);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // BaseQuickAdapter asks for the next page when the list comes within 3 rows of its end.
        adapter.setPreLoadNumber(3);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        //自定义通用工具类
        auctionVehicleUtils = new CWAuctionVehicleUtils(context, adapter);
        auctionVehicleUtils.setPageSource(pageSoure);
        // The helper can ask for a full refresh, which shows the swipe spinner and replaces the
        // list.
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
                // A verticalOffset of 0 means the app bar is fully expanded. Any collapse gives a
                // negative value, which turns pull-to-refresh off so it does not clash with
                // scrolling the bar.
                swipeRefreshLayout.setEnabled(verticalOffset >= 0);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });

        ivToTop = (ImageView) findViewById(R.id.ivToTop);
        // mutate() gives this view its own drawable state, so the alpha change does not reach
        // other users of the same drawable.
        ivToTop.getBackground().mutate().setAlpha(250);
        ivToTop.setVisibility(View.INVISIBLE);
        ivToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appbar.setExpanded(true, true);
                recyclerView.scrollToPosition(0);
                ivToTop.setVisibility(View.INVISIBLE);
            }
        });

        ivMyFollow = (DragFloatingActionButton) findViewById(R.id.ivMyFollow);
        // The floating follow button appears only for subscriptions. After the login check, it
        // opens this screen again in type 0.
        boolean show = type == 3;
        ivMyFollow.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            ivMyFollow.getBackground().mutate().setAlpha(210);
            ivMyFollow.setVisibility(View.VISIBLE);
            ivMyFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isLogin = UserUtils.doLoginProcess(context, CWLoginActivity.class);
                    if (isLogin) {
                        Intent intent = new Intent(context, CWFocusCarActivity.class)
                                .putExtra("type", 0);
                        Utils.startIntent(context, intent);
                    }
                }
            });
        }
        // Only type 0 sets its own empty-view texts and image. Type 3 keeps the layout's defaults.
        String title = "";
        switch (type) {
            case 0:
                title = "关注的车";
                tvEmptySubTitle.setVisibility(View.VISIBLE);
                ivEmpty.setImageResource(R.mipmap.cw_no_follow_car);
                tvEmptyTitle.setText("您还没有关注的车辆");
                tvEmptySubTitle.setText("看中的车辆找不到了？添加关注查看更方便哦~");
                tvEmptyAction.setText("去看车");
                break;
            case 3:
                title = "我的订阅";
                break;
        }
        // The deposit tip and its helper exist only in type 3. onActivityResult checks the helper
        // for null for that reason.
        findViewById(R.id.llDepositRechargeTip).setVisibility(type == 3 ? View.VISIBLE : View.GONE);
        if (type == 3) {
            depositRechargeViewUtils = new CWDepositRechargeViewUtils(context, null, recyclerView, findViewById(R.id.llDepositRechargeTip), 0);
        }

        // Only type 0 gets a header button, which opens the watch history.
        if (type == 0) {
            new CWActivityHeaderHelper(this).initHeader(title, true, "历史关注", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CWFocusCarActivity.this, CWFocusHistoryCarActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            new CWActivityHeaderHelper(this).initHeader(title, true);
        }
    }

    /**
     * 按类型加载车辆列表（关注的车 / 我的订阅）
     */
    private void loadData(final EnumConst.FreshActionType action) {
        // Load-more is turned off during a full load so a scroll cannot start an append while page
        // one is being replaced. onFinishProcess turns it back on.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            adapter.setEnableLoadMore(false);

            if (action == EnumConst.FreshActionType.NONE) {
                // progressDialog is created on first use and reused after that. LOAD_MORE shows
                // neither the dialog nor the spinner, only the adapter's footer.
                if (progressDialog == null) {
                    progressDialog = Utils.createProgressDialog(context, "加载中...");
                }
                progressDialog.show();
            } else if (action == EnumConst.FreshActionType.REFRESH) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }

        // Only types 0 and 3 have a request.
        switch (type) {
            case 0:
                getUserDealerDepositGetPageList(action);
                break;
            case 3:
                getPrivateCustom(action);
                break;
        }
    }

    private void getUserDealerDepositGetPageList(final EnumConst.FreshActionType action) {
        if (request == null) {
            request = new CWParamsPageRequest<>();
        }
        if (subRequest == null) {
            subRequest = new CWAuctionItemCollectionRequest();
        }
        subRequest.setDealerID(userId);
        request.setParam(subRequest);
        // NONE and REFRESH always ask for page 1. Otherwise the next page is derived from the rows
        // already shown.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            request.setPageNo(1);
        } else {
            // Integer division with a default size of 10. For example, 20 rows gives 20/10+1 = 3,
            // and 25 rows gives 25/10+1 = 3, so a short last page is asked for again.
            int pageNo = adapter.getData().size() / (request.getPageSize() != null ?
                    request.getPageSize() : 10) + 1;
            request.setPageNo(pageNo);
        }
        userInfoService.getAuctionItemCollectionGetPageList(request, new BussinessCallBack<List<CWASCarGetPageListComplete>>() {
            @Override
            public void onBussinessException(int errorCode, String errorMsg) {
                onBussinessExceptionProcess(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(ResponseInfo<List<CWASCarGetPageListComplete>> res) {
                onSuccessProcess(res, action);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onFinishProcess(action);
            }
        });
    }

    /**
     * 获取我的定制
     */
    private void getPrivateCustom(final EnumConst.FreshActionType action) {
        // For a NONE load, loadData has already shown and, if needed, created this dialog.
        if (action == EnumConst.FreshActionType.NONE) {
            progressDialog.show();
        }

        if (subDPTCarListRequest == null) {
            subDPTCarListRequest = new DPTCarListRequest();
        }
        if (dptCarListRequest == null) {
            dptCarListRequest = new CWParamsPageRequest<>();
        }
        // Unlike type 0, this reads the account's user id at call time instead of the value stored
        // in bindView.
        subDPTCarListRequest.setDealerID(null != account ? account.getUserID() : 0);
        subDPTCarListRequest.setDealerPersonalTailorID(objId);
        dptCarListRequest.setParam(subDPTCarListRequest);

        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            dptCarListRequest.setPageNo(1);
        } else {
            // Same page arithmetic as type 0. For example, 30 rows with size 10 asks for page 4.
            int pageNo = adapter.getData().size() / (dptCarListRequest.getPageSize() != null ?
                    dptCarListRequest.getPageSize() : 10) + 1;
            dptCarListRequest.setPageNo(pageNo);
        }
        userInfoService.getDPTCarListGetPageList(dptCarListRequest, new BussinessCallBack<List<CWASCarGetPageListComplete>>() {
            @Override
            public void onBussinessException(int errorCode, String errorMsg) {
                onBussinessExceptionProcess(errorCode, errorMsg);
            }

            @Override
            public void onSuccess(ResponseInfo<List<CWASCarGetPageListComplete>> res) {
                onSuccessProcess(res, action);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onFinishProcess(action);
            }
        });
    }

    private void onBussinessExceptionProcess(int errorCode, String errorMsg) {
        // noMoreData is also set here, but for a failed load-more onFinishProcess goes by
        // hasBussinessException alone.
        hasBussinessException = true;
        noMoreData = true;
        Utils.toast(context, errorMsg);
    }

    private void onSuccessProcess(final ResponseInfo<List<CWASCarGetPageListComplete>> res, final EnumConst.FreshActionType action) {
        hasBussinessException = false;
        // Stays true for a null or empty result, so an empty page ends paging.
        noMoreData = true;  //返回的数据小于分页请求时参数，才是没有更多了的状态
        List<CWASCarGetPageListComplete> data = null;
        if (null != res && Utils.listIsValid(res.result)) {
            if (null != auctionVehicleUtils) {
                // The helper turns the raw rows into the list to display. If it is missing, the
                // empty list below is used.
                data = auctionVehicleUtils.processVehicleList(res.result, action, false);
            }
            // Takes the size from whichever request object exists for this type. For example, with
            // size 10, 7 rows set noMoreData true and 10 rows set it false.
            int pageSize = 10;
            if (request != null) {
                pageSize = request.getPageSize();
            } else if (dptCarListRequest != null) {
                pageSize = dptCarListRequest.getPageSize();
            }
            noMoreData = res.result.size() < pageSize;
        }

        if (null == data) data = new ArrayList<>();

        // Page one replaces the list and starts the timer for live vehicle updates. A later page
        // is appended.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            //启动计时器，动态更新列表中车辆状态
            startTimer();
            adapter.setNewData(data);
        } else {
            adapter.addData(data);
        }
    }

    private void onFinishProcess(final EnumConst.FreshActionType action) {
        // For load-more, a failure shows the adapter's retry state. Otherwise paging either ends
        // or stays ready for the next page.
        if (action == EnumConst.FreshActionType.LOAD_MORE) {
            if (hasBussinessException)
                adapter.loadMoreFail();
            else {
                if (noMoreData) {
                    adapter.loadMoreEnd(false);
                } else {
                    adapter.loadMoreComplete();
                }
            }
        } else {
            // After a failed full load, paging is turned back on and the spinner stops, but the
            // load-more state is left as it was.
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
        // The box shows the custom no-data view when the list is empty, and otherwise shows the
        // content with the row count.
        if (!Utils.listIsValid(adapter.getData())) {
            box.showCustomView(TAG_LIST_NODATA);
        } else {
            box.show(adapter.getData().size(), false, false);
        }
        // The dialog is dismissed only while the activity is still alive, since the callback can
        // arrive after it has finished.
        if (null != context && !context.isFinishing() && !context.isDestroyed()) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

}
