/*
 * Shows a paged, pull-to-refresh list of a dealer's vehicles filtered by the status given in the
 * fragment arguments, with an optional keyword search. initData reads the arguments, bindView
 * registers with WSHelp and builds the views, and every reload goes through loadData, which
 * dispatches on sourceType to one paged request. The response callbacks set two shared flags,
 * hasBussinessException and noMoreData, which onFinishProcess then reads to settle the adapter's
 * load-more state, the refresh spinner and the empty view. A timer runs while the fragment is
 * started and the list has data, and WebSocket notifications and periodic tasks are passed to
 * CWAuctionVehicleUtils.
 */
package com.beldetor.business.fragment.auction;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.activity.user.CWFocusCarActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.adapter.auction.CWVehicle2Adapter;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.auction.CWDealerCarGetPageListParamRequest;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.fragment.common.CWCommonAuctionBaseFragment;
import com.beldetor.business.imp.WSWatcher;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.CWAuctionVehicleUtils;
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

public class CWAVStatusFragment extends CWCommonAuctionBaseFragment implements View.OnClickListener, WSWatcher {
    private final String TAG_LIST_NODATA = "listNoData";

    /**
     * Only 1 and 2 lead to a request in loadData and enable the empty-view action; other values
     * fetch nothing.
     */
    public int sourceType;
    /**
     * Sent as the status filter of each request, and together with sourceType decides whether the
     * adapter shows the extra item status.
     */
    public int sourceSubType;


    private DynamicBox box;

    public String title;
    private CWAuctionVehicleUtils auctionVehicleUtils;
    private View viewBoxNoData;
    private TextView tvEmptyTitle, tvEmptySubTitle, tvEmptyAction;
    private ImageView ivEmpty;
    private DragFloatingActionButton ivMyFollow;
    private ImageView ivToTop;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private CWVehicle2Adapter adapter;
    private RecyclerView.OnScrollListener onScrollListener;
    /**
     * Written by the exception and success handlers and read by onFinishProcess once the same
     * request finishes, so they only describe the most recent response.
     */
    private boolean hasBussinessException = false, noMoreData = false;
    private CWAuctionService auctionService;
    /**
     * Created once and reused for every page; its nested subRequest has its fields overwritten
     * before each call, so a search or user change applies to the next request.
     */
    private CWParamsPageRequest<CWDealerCarGetPageListParamRequest> request;
    private CWDealerCarGetPageListParamRequest subRequest;
    private String searchKey = "";
    /**
     * Taken from the account on bind and again on every resume, and 0 when no account is present.
     */
    private int userId;

    public CWAVStatusFragment() {
        // Checked only when scrolling stops: the back-to-top button appears once the first visible
        // item is past position 0, e.g. after scrolling to item 4, and hides again at the top.
        onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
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
    }

    @Override
    public void updateNotify(int action, Object data) {
        // The helper is created in initView, so notifications that arrive before the views exist
        // are dropped.
        if(auctionVehicleUtils != null) {
            auctionVehicleUtils.updateNotify(action, data);
        }
    }

    @Override
    protected void processTask() {
        if(auctionVehicleUtils != null) {
            auctionVehicleUtils.processTask();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_fragment_status_vehicle;
    }

    @Override
    protected void initData() {
        // Missing keys leave the defaults, so title stays null and both source fields stay 0.
        if (getArguments() != null) {
            if (getArguments().containsKey("title")) {
                title = getArguments().getString("title");
            }

            if (getArguments().containsKey("sourceType")) {
                sourceType = getArguments().getInt("sourceType", 0);
            }

            if (getArguments().containsKey("sourceSubType")) {
                sourceSubType = getArguments().getInt("sourceSubType", 0);
            }
        }
    }

    @Override
    protected void bindView() {
        // Removing before adding keeps a second bindView from registering this fragment twice with
        // WSHelp; onDestroy removes it again.
        WSHelp.getInstance().remove(this);
        WSHelp.getInstance().add(this);

        auctionService = ServiceUtils.getService(context, CWAuctionService.class);
        userId = account != null ? account.getUserID() : 0;
        initView();

        loadData(EnumConst.FreshActionType.REFRESH);
    }

    @Override
    public void onClick(View view) {
        view.getId();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Either request code with a RESULT_OK result reloads the first page.
        if(211 == requestCode && resultCode == Activity.RESULT_OK) {
            loadData(EnumConst.FreshActionType.REFRESH);
        } else if(214 == requestCode && resultCode == Activity.RESULT_OK) {
            loadData(EnumConst.FreshActionType.REFRESH);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The timer restarts only when the list already holds items; an empty list gets its timer
        // from the next successful refresh in onSuccessProcess.
        if(adapter != null && Utils.listIsValid(adapter.getData())) {
            startTimer();

            if(auctionVehicleUtils != null) {
                auctionVehicleUtils.onResume();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshed here so a login or logout elsewhere is picked up by the next request.
        userId = account != null ? account.getUserID() : 0;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onPause() {
        super.onPause();

        // Both onPause and onStop stop the timer, so it never runs while the fragment is not
        // visible.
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

    private void setTitle() {
    }

    private void initView() {
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);

        // Tapping the box's retry view shows the loading layout and reloads the first page with
        // NONE, which uses the progress dialog and not the swipe spinner.
        box = new DynamicBox(context, findViewById(R.id.flContent), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    box.showLoadingLayout();
                    loadData(EnumConst.FreshActionType.NONE);
                }
            });

        // This inflated view is registered with the box under TAG_LIST_NODATA and shown by
        // onFinishProcess whenever the adapter holds no items.
        viewBoxNoData = getLayoutInflater().inflate(R.layout.cw_layout_focus_car_nodata, null, false);
        ivEmpty = viewBoxNoData.findViewById(R.id.ivEmpty);
        ivEmpty.setImageResource(R.mipmap.cw_no_status_car);
        tvEmptyTitle = viewBoxNoData.findViewById(R.id.tvEmptyTitle);
        tvEmptyTitle.setText("暂无订单");
        tvEmptySubTitle = viewBoxNoData.findViewById(R.id.tvEmptySubTitle);
        tvEmptySubTitle.setVisibility(View.GONE);
        tvEmptyAction = viewBoxNoData.findViewById(R.id.tvEmptyAction);
        tvEmptyAction.setText("去竞价");
        tvEmptyAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (sourceType) {
                    case 1:
                    case 2:
                        // Returns to the main screen with currentId 1 and finishes the host
                        // activity, so it does not stay on the back stack.
                        Intent intent = new Intent(context, CWMainActivity.class);
                        intent.putExtra("currentId", 1);
                        Utils.startIntent(context, intent);
                        context.finish();
                        break;
                }
            }
        });
        box.addCustomView(viewBoxNoData, TAG_LIST_NODATA);
        adapter = new CWVehicle2Adapter(context, new ArrayList<>(), 11);
        // True only for sourceType 1 or 2 combined with sourceSubType 1.
        adapter.setShowBriceStatusOfVehicleItem((sourceType == 1 || sourceType == 2) && sourceSubType == 1);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(EnumConst.FreshActionType.LOAD_MORE);
            }
        }, recyclerView);
        adapter.openLoadAnimation(1);
        // The load-more request fires when the list is scrolled to within three items of its end.
        adapter.setPreLoadNumber(3);
        adapter.closeLoadAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        // The helper shares this adapter and can ask for a full reload through the callback set
        // below.
        auctionVehicleUtils = new CWAuctionVehicleUtils(context, adapter, false);
        auctionVehicleUtils.setPageSource(11);
        auctionVehicleUtils.setOnRefreshVehicleList(new CWAuctionVehicleUtils.OnRefreshVehicleList() {
            @Override
            public void onRefresh() {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });

        recyclerView.addOnScrollListener(onScrollListener);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });

        ivToTop = findViewById(R.id.ivToTop);
        // mutate() gives this view its own background drawable, so the alpha change does not alter
        // other views using the same resource.
        ivToTop.getBackground().mutate().setAlpha(250);
        ivToTop.setVisibility(View.INVISIBLE);
        ivToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
                ivToTop.setVisibility(View.INVISIBLE);
            }
        });

        ivMyFollow = findViewById(R.id.ivMyFollow);
        ivMyFollow.getBackground().mutate().setAlpha(210);
        ivMyFollow.setVisibility(View.VISIBLE);
        ivMyFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The follow screen opens only when doLoginProcess returns true.
                if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {

                    final Intent intent = new Intent(context, CWFocusCarActivity.class)
                            .putExtra("type", 0);
                    Utils.startIntent(context, intent);
                }
            }
        });
    }

    /**
     * Stores the keyword for every later request too, and reloads from page 1.
     */
    public void search(String searchKey) {
        this.searchKey = searchKey;
        loadData(EnumConst.FreshActionType.REFRESH);
    }

    public void refresh() {
        loadData(EnumConst.FreshActionType.REFRESH);
    }

    private void loadData(final EnumConst.FreshActionType action) {
        // The adapter is built in initView, so a call from search or refresh before bindView does
        // nothing.
        if (adapter == null) return;

        Log.i("CWAVStatusFragment", "loadData title:" + Utils.toString(title));

        // First-page loads turn off load-more until onFinishProcess runs, so a scroll during the
        // reload cannot request a later page at the same time.
        if (action == EnumConst.FreshActionType.NONE
                || action == EnumConst.FreshActionType.REFRESH) {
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

        // Only sourceType 1 or 2 issues a request here; any other value shows the indicators above
        // and fetches nothing.
        switch (sourceType) {
            case 1:
            case 2:
                getUserDealerDepositGetPageList(action);
                break;
        }
    }

    private void getUserDealerDepositGetPageList(final EnumConst.FreshActionType action) {
        if (subRequest == null) {
            subRequest = new CWDealerCarGetPageListParamRequest();
        }

        if (request == null) {
            request = new CWParamsPageRequest<>();
            request.setParam(subRequest);
        }
        subRequest.setDealerID(userId);
        subRequest.setRequestSource(3);
        subRequest.setStatus(sourceSubType);
        subRequest.setKeyWord(searchKey);

        if (action == EnumConst.FreshActionType.NONE
                || action == EnumConst.FreshActionType.REFRESH) {
            // NONE and REFRESH always restart at page 1; the adapter's data is then replaced in
            // onSuccessProcess.
            request.setPageNo(1);
        } else {
            // The next page is derived from the loaded item count, with 10 used when no page size
            // is set: 20 items at size 10 give page 2 done and page 3 requested, and 25 items also
            // request page 3.
            int currentPageNo = adapter.getData().size() / (request.getPageSize() != null ? request.getPageSize() : 10);
            int targetPageNo = currentPageNo + 1;
            request.setPageNo(targetPageNo);
        }

        // onFinish calls super first and then settles the UI from the flags left by the success or
        // exception handler.
        auctionService.getDealerCarGetPageList(request, new BussinessCallBack<List<CWASCarGetPageListComplete>>() {
            @Override
            public void onBussinessException(int errCode, String errMsg) {
                onBussinessExceptionProcess(errCode, errMsg);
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

    private void onBussinessExceptionProcess(int errCode, String errMsg) {
        hasBussinessException = true;
        // Marking noMoreData here stops further page requests until a later request succeeds.
        noMoreData = true;

        Utils.toast(context, errMsg);
    }

    private void onSuccessProcess(ResponseInfo<List<CWASCarGetPageListComplete>> responseInfo, EnumConst.FreshActionType action) {
        hasBussinessException = false;
        // Starts as true so an empty or missing result counts as the last page.
        noMoreData = true;
        List<CWASCarGetPageListComplete> resultList = null;
        if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
            if (auctionVehicleUtils != null) {
			    resultList = auctionVehicleUtils.processVehicleList(responseInfo.result, action, false);
            }

            // A page shorter than the page size ends paging: 7 results with size 10 set
            // noMoreData, 10 results leave it false.
            noMoreData = responseInfo.result.size() < request.getPageSize() ? true : false;
        }

        // When the helper is missing or the result is empty, an empty list is used, so a
        // first-page load clears the list and a later page adds nothing.
        if (resultList == null) {//处理异常情况下，不去判断数据，直接设置空
            resultList = new ArrayList<>();
        }

        if (action == EnumConst.FreshActionType.NONE
                || action == EnumConst.FreshActionType.REFRESH) {
            // The timer is restarted here even when the new list is empty.
            startTimer();
            adapter.setNewData(resultList);
        } else {
            adapter.addData(resultList);
        }
    }

    private void onFinishProcess(EnumConst.FreshActionType action) {
        // For a later page, a failure lets the adapter offer a retry, a short page ends paging,
        // and a full page allows the next request.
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
            // After a failed first-page load, load-more is enabled again but the existing items
            // are left as they were.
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

        // The box is switched from the adapter's full data, not from this response, so an empty
        // later page still shows the items already loaded.
        if (!Utils.listIsValid(adapter.getData())) {
            box.showCustomView(TAG_LIST_NODATA);
        } else {
            box.show(adapter.getData().size(), false, false);
        }

        // The dialog is shown only for NONE loads, but it is dismissed whenever it is showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


}
