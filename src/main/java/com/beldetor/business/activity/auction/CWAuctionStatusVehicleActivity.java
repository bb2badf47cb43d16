/*
 * Shows one page-by-page list of a dealer's vehicles filtered by an order status, taken from the
 * "sourceType" and "sourceSubType" intent extras, which also pick the title, the empty-state text
 * and an optional header button. The first load, a pull-to-refresh or a return from certain
 * screens fetch page 1 through CWAuctionService; scrolling near the end fetches the next page,
 * with the page number worked out from how many rows the adapter already holds. The success and
 * failure callbacks set two flags, and onFinishProcess reads them to settle the load-more footer,
 * the refresh spinner, the DynamicBox state and the progress dialog. WSHelp notifications, task
 * processing and list refreshes are handed to a CWAuctionVehicleUtils bound to the same adapter.
 */
package com.beldetor.business.activity.auction;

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
import com.beldetor.business.activity.user.CWFocusCarActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.adapter.auction.CWVehicle2Adapter;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.auction.CWDealerCarGetPageListParamRequest;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.imp.WSWatcher;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.webapi.auction.CWAuctionService;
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
 * 竞拍状态车辆列表
 */
public class CWAuctionStatusVehicleActivity extends CWCommontAuctionBaseActivity implements WSWatcher {

    private DynamicBox box;
    /**
     * Tag under which the inflated empty-state layout is registered with the DynamicBox and later
     * shown by name.
     */
    private final String TAG_LIST_NODATA = "listNoData";
    private View viewBoxNoData;
    private ImageView ivEmpty;
    private TextView tvEmptyTitle;
    private TextView tvEmptySubTitle;
    private TextView tvEmptyAction;
    private AppBarLayout appbar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private CWVehicle2Adapter adapter;
    /**
     * Set by the failure callback and cleared on success; onFinishProcess reads it to choose
     * between a failed load-more footer and the normal handling.
     */
    private boolean hasBussinessException = false;
    /**
     * True when the last response can't be followed by another page; starts as true in each
     * callback, so a failure or an empty result also ends paging.
     */
    private boolean noMoreData = false;

    /**
     * Read from the intent in initData; only the value 1 sends a request, sets up the empty view
     * or makes the empty-state action do anything.
     */
    public int sourceType;
    /**
     * Used both as the status filter sent to the server and as the switch that picks the title and
     * empty text, so values 0 to 7 each have their own labels.
     */
    public int sourceSubType;

    private ImageView ivToTop;
    private DragFloatingActionButton ivMyFollow;

    private CWAuctionVehicleUtils auctionVehicleUtils;

    @Override
    public void updateNotify(int what, Object obj) {
        // WSHelp pushes arrive here once bindView has registered this activity; they are ignored
        // until initView has created auctionVehicleUtils.
        if (auctionVehicleUtils != null)
            auctionVehicleUtils.updateNotify(what, obj);
    }

    @Override
    protected void processTask() {
        if (auctionVehicleUtils != null)
            auctionVehicleUtils.processTask();
    }

    private CWAuctionService auctionService;
    private CWParamsPageRequest<CWDealerCarGetPageListParamRequest> request;
    private CWDealerCarGetPageListParamRequest subRequest;
    /**
     * Dealer id sent with every page request; it is 0 when no account is present.
     */
    private int userId;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_focus_car;
    }

    @Override
    protected void initData() {
        // Each extra is read only when present, so a missing one leaves the field at its default
        // of 0.
        if (getIntent().hasExtra("sourceType"))
            sourceType = getIntent().getIntExtra("sourceType", 0);

        if (getIntent().hasExtra("sourceSubType"))
            sourceSubType = getIntent().getIntExtra("sourceSubType", 0);
    }

    @Override
    protected void bindView() {
        // Removing before adding clears any earlier registration of this same activity before
        // registering it again.
        WSHelp.getInstance().remove(this);
        WSHelp.getInstance().add(this);

        this.auctionService = ServiceUtils.getService(this, CWAuctionService.class);
        this.userId = account != null ? account.getUserID() : 0;
        // initView must run before loadData, because loadData uses the adapter, the refresh layout
        // and the progress dialog that it sets up.
        initView();
        loadData(EnumConst.FreshActionType.NONE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The timer is restarted only when rows are already on screen; onStop destroys it, and a
        // fresh load starts it again in onSuccessProcess.
        if (adapter != null && Utils.listIsValid(adapter.getData())) {
            startTimer();
            if (auctionVehicleUtils !=null)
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

        // A true "hasTiCheMa" result sends the user to the main screen with currentId 3 instead of
        // reloading this list.
        if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("hasTiCheMa", false)) {
            startActivity(new Intent(context, CWMainActivity.class).putExtra("currentId", 3));
        } else if (resultCode == RESULT_OK) {
            // Only these four request codes trigger a reload of page 1; any other OK result is
            // ignored.
            if (211 == requestCode
                    || 219 == requestCode
                    || 220 == requestCode
                    || 214 == requestCode) {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        }
    }

    private void initView() {
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // The box's retry click shows the loading layout and runs the same first-load path as
        // opening the screen.
        box = new DynamicBox(this, findViewById(R.id.flContent), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View view) {
                // The action button does nothing unless sourceType is 1, in which case it opens
                // the main screen at currentId 1 and closes this list.
                if (sourceType == 1) {
                    Intent intent = new Intent(CWAuctionStatusVehicleActivity.this, CWMainActivity.class);
                    intent.putExtra("currentId", 1);
                    Utils.startIntent(CWAuctionStatusVehicleActivity.this, intent);
                    finish();
                }
            }
        });

        box.addCustomView(viewBoxNoData, TAG_LIST_NODATA);

        // Outline providers exist only from API 21, so older devices skip this; the app bar loses
        // its outline while the collapsing layout uses its own bounds.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appbar.setOutlineProvider(null);
            findViewById(R.id.collapsing).setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }

        // The adapter and auctionVehicleUtils below are given the same page source value, 11.
        adapter = new CWVehicle2Adapter(this, new ArrayList<>(),11);
        // The extra item status is shown only for the sourceType 1, sourceSubType 1 list.
        adapter.setShowBriceStatusOfVehicleItem(sourceType == 1 && sourceSubType == 1);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(EnumConst.FreshActionType.LOAD_MORE);
            }
        }, recyclerView);
        adapter.openLoadAnimation(1);
        // Asks the adapter for the next page when the user is three rows from the end, not only at
        // the very last row.
        adapter.setPreLoadNumber(3);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // auctionVehicleUtils holds the same adapter, so rows it changes after updateNotify or
        // processTask are the rows shown here; its refresh callback reloads page 1.
        auctionVehicleUtils = new CWAuctionVehicleUtils(context, adapter, false);
        auctionVehicleUtils.setPageSource(11);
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
                // Pull-to-refresh is allowed only while the app bar is fully expanded (offset 0),
                // so a downward drag first expands the collapsed bar instead of starting a
                // refresh.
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
        // mutate() gives this view its own drawable state, so the alpha change does not carry over
        // to other views that share the same background resource.
        ivToTop.getBackground().mutate().setAlpha(250);
        ivToTop.setVisibility(View.INVISIBLE);
        ivToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding the app bar along with scrolling to row 0 puts the screen back to its
                // fully open top state before hiding the button.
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
            public void onClick(View v) {
                // The followed-cars screen opens only when doLoginProcess returns true.
                if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                    Intent intent = new Intent(context, CWFocusCarActivity.class).putExtra("type", 0);
                    Utils.startIntent(context, intent);
                }
            }
        });

        String title = "";
        String emptyContent = "";

        // 带右侧按钮的页面自行设置标题栏，其余页面使用默认标题栏
        boolean isShowHeader = true;
        if (sourceType == 1) {
            switch (sourceSubType) {
                case 0://交易单：全部订单
                    title = "全部订单";
                    emptyContent = "您还没有订单";
                    break;
                case 1://交易单：竞拍中
                    title = "竞拍中";
                    emptyContent = "您当前没有竞价中的车辆";
                    isShowHeader = false;

                    new CWActivityHeaderHelper(this).initHeader(title, true, "历史竞价",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(CWAuctionStatusVehicleActivity.this, CWAuctionStatusVehicleActivity.class)
                                            .putExtra("sourceType", 1)
                                            .putExtra("sourceSubType", 0));
                                }
                            });
                    break;
                case 2://交易单：结标中
                    title = "结标中";
                    emptyContent = "你当前没有等待结标处理的车辆";
                    break;
                case 3://交易单：交付中
                    title = "交付中";
                    emptyContent = "您当前没有中标待提车辆";
                    break;
                case 4://交易单：争议中
                    title = "争议中";
                    emptyContent = "你当前没有仲裁申请待审核处理的车辆";
                    isShowHeader = false;

                    new CWActivityHeaderHelper(this).initHeader(title, true, "历史仲裁",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(CWAuctionStatusVehicleActivity.this, CWAuctionStatusVehicleActivity.class)
                                            .putExtra("sourceType", 1)
                                            .putExtra("sourceSubType", 6));
                                }
                            });
                    break;
                case 5://交易单：待付款
                    title = "待付款";
                    emptyContent = "您当前没有待付款的车辆";
                    break;
                case 6://交易单：历史仲裁
                    title = "历史仲裁";
                    emptyContent = "您还没有历史仲裁的车辆";
                    break;
                case 7://交易单：已成交
                    title = "已成交";
                    emptyContent = "您还没有已成交的车辆";
                    break;
            }

            // For sourceType 1 every subtype shares the same empty image and action label; only
            // the title line changes, and the subtitle is hidden.
            ivEmpty.setImageResource(R.mipmap.cw_no_follow_car);
            tvEmptyTitle.setText(emptyContent);
            tvEmptySubTitle.setVisibility(View.GONE);
            tvEmptyAction.setText("去看车");
        }

        // When sourceType is not 1, the title is still empty here, so the default header is built
        // with an empty title.
        if (isShowHeader)
            new CWActivityHeaderHelper(this).initHeader(title, true);
    }

    public void refresh() {
        loadData(EnumConst.FreshActionType.REFRESH);
    }

    private void loadData(final EnumConst.FreshActionType action) {

        // Load-more is switched off while page 1 is fetched, so a load-more request cannot run at
        // the same time; onFinishProcess turns it back on.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            adapter.setEnableLoadMore(false);

            // The first load blocks with a progress dialog that is created once and reused; a
            // refresh uses the swipe spinner instead.
            if (action == EnumConst.FreshActionType.NONE) {
                //首次进入显示菊花
                if (progressDialog == null)
                    progressDialog = Utils.createProgressDialog(context, "加载中...");
                progressDialog.show();
            } else if (action == EnumConst.FreshActionType.REFRESH) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }

        // Any other sourceType issues no request, so the callbacks that stop the spinners never
        // run.
        if (sourceType == 1) {
            getUserDealerDepositGetPageList(action);
        }
    }

    private void getUserDealerDepositGetPageList(final EnumConst.FreshActionType action) {
        // The request and its parameter object are created once and reused for every page, so each
        // call only overwrites the dealer, source, status and page number.
        if (subRequest == null)
            subRequest = new CWDealerCarGetPageListParamRequest();

        if (request == null) {
            request = new CWParamsPageRequest<CWDealerCarGetPageListParamRequest>();
            request.setParam(subRequest);
        }

        subRequest.setDealerID(userId);
        subRequest.setRequestSource(3);
        subRequest.setStatus(sourceSubType);

        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            request.setPageNo(1);
        } else {
            // The page number comes from the rows already loaded. For example, with no page size
            // set the default is 10; 20 loaded rows give 20 / 10 = 2 full pages, so page 3 is
            // requested.
            int pageSize = request.getPageSize() != null ? request.getPageSize() : 10;
            int currentPage = adapter.getData().size() / pageSize;
            int pageNo = currentPage + 1;
            request.setPageNo(pageNo);
        }


        // The flow depends on onFinish running after onSuccess or onBussinessException, because it
        // reads the two flags those callbacks set.
        auctionService.getDealerCarGetPageList(request, new BussinessCallBack<List<CWASCarGetPageListComplete>>() {
            @Override
            public void onBussinessException(int code, String message) {

                onBussinessExceptionProcess(code, message);
            }

            @Override
            public void onSuccess(ResponseInfo<List<CWASCarGetPageListComplete>> responseInfo) {

                onSuccessProcess(responseInfo, action);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                onFinishProcess(action);
            }
        });
    }

    private void onBussinessExceptionProcess(int code, String message) {
        hasBussinessException = true;
        noMoreData = true;
        // The server's message is shown as a toast, and the rows already loaded stay in the
        // adapter.
        Utils.toast(context, message);
    }

    private void onSuccessProcess(ResponseInfo<List<CWASCarGetPageListComplete>> responseInfo, EnumConst.FreshActionType action) {
        hasBussinessException = false;
        noMoreData = true;

        // When the result is empty or auctionVehicleUtils is missing, vehicleList stays null and
        // becomes an empty list, so a refresh clears the screen and a load-more adds nothing.
        List<CWASCarGetPageListComplete> vehicleList = null;
        if (responseInfo != null) {
            if (Utils.listIsValid(responseInfo.result)) {
                if (auctionVehicleUtils != null)
                    vehicleList = auctionVehicleUtils.processVehicleList(responseInfo.result, action, false);

                // A short page means the end of the data: with a page size of 10, a reply of 7
                // rows sets noMoreData to true, while exactly 10 rows leaves paging open.
                noMoreData = responseInfo.result.size() < request.getPageSize();
            }
        }

        if (vehicleList == null)
            vehicleList = new ArrayList<>();

        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            // Only the first load and a refresh replace the data and restart the timer; load-more
            // appends to the existing rows.
            startTimer();
            adapter.setNewData(vehicleList);
        } else {
            adapter.addData(vehicleList);
        }
    }


    private void onFinishProcess(EnumConst.FreshActionType action) {
        // For load-more the footer is settled in priority order: a failure marks it failed,
        // otherwise a short page ends it, otherwise it waits for the next page.
        if (action == EnumConst.FreshActionType.LOAD_MORE) {
            //汇报错误
            if (hasBussinessException) {
                adapter.loadMoreFail();
            } else if (noMoreData) {
                adapter.loadMoreEnd(false);
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            // After a failed first load or refresh, only load-more and the spinner are reset; the
            // footer state is left as it was.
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

        //没有数据时显示不同的布局页面
        if (!Utils.listIsValid(adapter.getData()))
            box.showCustomView(TAG_LIST_NODATA);
        else
            box.show(adapter.getData().size(), false, false);

        // The dialog is dismissed only while the activity is still alive, because dismissing a
        // dialog whose window has gone can throw.
        if (context != null && !context.isFinishing() && !context.isDestroyed()
                && progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * When scrolling stops, the back-to-top button is shown only if the first visible row is past
     * position 0.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (linearLayoutManager.findFirstVisibleItemPosition() > 0) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

}
