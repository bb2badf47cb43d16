/*
 * Shows the logged-in dealer's history of followed vehicles as a paged, pull-to-refresh list, with
 * an optional keyword search and an empty-state view. bindView sets up services and request
 * wrappers, builds the views in initView, then starts the first load. Every load goes through
 * loadData, whose action type picks the progress UI and the page number before calling the user
 * service. The success and finish callbacks share the hasBussinessException and noMoreData flags,
 * so onFinishProcess can settle the adapter's load-more state and the DynamicBox view. Returning
 * from some child screens, or calling refresh, posts handler message 3, which reloads from page 1.
 */
package com.beldetor.business.activity.user;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionVehicleDetailActivity;
import com.beldetor.business.activity.auction.CWPackageAuctionDetailActivity;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.adapter.user.CWFocusHistoryCarAdapter;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.auction.CWDealerCollectionFollowRequest;
import com.beldetor.business.dto.auction.CWDealerDepositValidateRequest;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.user.CWFocusHistoryCarRequest;
import com.beldetor.business.entity.user.CWFocusHistoryCar;
import com.beldetor.business.entity.user.DPTCarListRequest;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史关注车辆
 */

public class CWFocusHistoryCarActivity extends CWCommonBaseActivity {

    /**
     * userInfoService serves the followed-vehicle list request; both services are looked up in
     * bindView.
     */
    private CWUserInfoService userInfoService;
    private CWAuctionService auctionService;

    /**
     * Key under which the empty-state view is registered with the DynamicBox in initView and shown
     * again from onFinishProcess.
     */
    private final String TAG_LIST_NODATA = "listNoData";
    private DynamicBox box;
    private View viewBoxNoData;

    private AppBarLayout appbar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private CWFocusHistoryCarAdapter adapter;

    private ImageView ivEmpty;
    private TextView tvEmptyTitle;
    private TextView tvEmptySubTitle;
    private TextView tvEmptyAction;

    private ImageView ivToTop;

    private CWParamsPageRequest<CWFocusHistoryCarRequest> request;
    private CWFocusHistoryCarRequest subRequest;
    private CWParamsRequest<CWDealerDepositValidateRequest> validateRequest;
    private CWDealerDepositValidateRequest subValidateRequest;
    private CWDealerCollectionFollowRequest subFollowRequest;
    private CWParamsRequest<CWDealerCollectionFollowRequest> followRequest;
    private CWParamsPageRequest<DPTCarListRequest> dptCarListRequest;
    private DPTCarListRequest subDPTCarListRequest;

    private int userId;//当前登录用户id
    /**
     * Set by the business-exception callback and cleared at the start of onSuccessProcess;
     * onFinishProcess reads it to choose between the failure and end-of-list adapter states.
     */
    private boolean hasBussinessException = false;
    /**
     * True once the last response held fewer items than the page size, or none; onFinishProcess
     * then marks load-more as ended.
     */
    private boolean noMoreData = false;

    private ImageView ivTitleBack;
    private TextView tvTitle;
    private TextView tvTitleRight;
    private LinearLayout llSearchContent;
    private ImageView ivClearSearch;
    private EditText etSearch;
    /**
     * Keyword sent with every request; it only changes on the search key, a tap on the field or
     * the clear icon, so typing alone does not alter the next request.
     */
    private String searchKey = "";

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_focus_history_car;
    }

    @Override
    protected void bindView() {

        userInfoService = ServiceUtils.getService(context, CWUserInfoService.class);
        auctionService = ServiceUtils.getService(this, CWAuctionService.class);

        // With no logged-in account the dealer id sent to the server is 0.
        this.userId = account == null ? 0 : account.getUserID();

        // Each parameter object is created once and wrapped in its request envelope, and the null
        // checks keep an existing instance if one is already set.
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


        // initView must run before the first load, because loadData uses the adapter, the refresh
        // layout and the DynamicBox it creates.
        initView();

        loadData(EnumConst.FreshActionType.NONE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Request code 211 reloads on RESULT_OK even without returned data; the other handled
        // code, 210, reloads only when data comes back.
        if (211 == requestCode && resultCode == RESULT_OK) {
            handler.sendEmptyMessage(3);
            return;
        }

        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 210:
                handler.sendEmptyMessage(3);
                break;
        }
    }

    private void initView() {
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // The DynamicBox wraps the flContent area; its click callback shows the loading layout and
        // reloads from page 1.
        box = new DynamicBox(this, findViewById(R.id.flContent), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                box.showLoadingLayout();
                loadData(EnumConst.FreshActionType.NONE);
            }
        });

        // Inflated without a parent because the DynamicBox takes ownership of it through
        // addCustomView.
        viewBoxNoData = getLayoutInflater().inflate(R.layout.cw_layout_focus_car_nodata, null, false);
        ivEmpty = (ImageView) viewBoxNoData.findViewById(R.id.ivEmpty);
        tvEmptyTitle = (TextView) viewBoxNoData.findViewById(R.id.tvEmptyTitle);
        tvEmptySubTitle = (TextView) viewBoxNoData.findViewById(R.id.tvEmptySubTitle);
        tvEmptyAction = (TextView) viewBoxNoData.findViewById(R.id.tvEmptyAction);

        tvEmptySubTitle.setVisibility(View.VISIBLE);
        ivEmpty.setImageResource(R.mipmap.cw_no_follow_car);
        tvEmptyTitle.setText("您还没有关注的车辆");
        tvEmptySubTitle.setText("看中的车辆找不到了？添加关注查看更方便哦~");
        tvEmptyAction.setText("去看车");
        tvEmptyAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CWFocusHistoryCarActivity.this, CWMainActivity.class);
                // Opens the main screen with a currentId extra of 1, then finishes this screen.
                intent.putExtra("currentId", 1);
                Utils.startIntent(CWFocusHistoryCarActivity.this,intent);
                finish();
            }
        });

        box.addCustomView(viewBoxNoData, TAG_LIST_NODATA);

        // setOutlineProvider needs API 21; the app bar's outline is removed and the collapsing
        // view takes a bounds outline instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appbar.setOutlineProvider(null);
            findViewById(R.id.collapsing).setOutlineProvider(ViewOutlineProvider.BOUNDS);
        }

        initHeaderBox();

        adapter = new CWFocusHistoryCarAdapter(this, new ArrayList<CWFocusHistoryCar>());
        // The adapter calls this when the list nears its end, and setPreLoadNumber(3) fires it
        // three items early, which loads the next page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(EnumConst.FreshActionType.LOAD_MORE);
            }
        }, recyclerView);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setPreLoadNumber(3);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(onItemClickListener);

        recyclerView.addOnScrollListener(onScrollListener);

        // The offset is 0 when the app bar is fully expanded and negative while it collapses, so
        // pull-to-refresh works only at full expansion and does not fight the collapsing header.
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

        ivToTop = (ImageView) findViewById(R.id.ivToTop);
        // mutate gives this view its own drawable state, so the alpha change does not spread to
        // other users of the same background.
        ivToTop.getBackground().mutate().setAlpha(250);
        ivToTop.setVisibility(View.INVISIBLE);
        ivToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is hidden here because the scroll listener only updates it when a
                // scroll settles to idle.
                appbar.setExpanded(true, true);
                recyclerView.scrollToPosition(0);

                ivToTop.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void initHeaderBox() {
        ivTitleBack = (ImageView) findViewById(R.id.ivTitleBack);
        llSearchContent = (LinearLayout) findViewById(R.id.llSearchContent);
        ivClearSearch = (ImageView) findViewById(R.id.ivClearSearch);
        etSearch = (EditText) findViewById(R.id.etSearch);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitleRight = (TextView) findViewById(R.id.tvTitleRight);

        ivTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvTitleRight.setVisibility(View.GONE);

        // In this configuration the header shows a plain title and no search box, so no search
        // listeners are attached.
        if (CustomizedConfigHelp.isSpecialAppOfEight()) {
            llSearchContent.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText("历史关注");
        } else {
            llSearchContent.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.GONE);
            etSearch.setHint("搜索历史关注");

            // Puts back a keyword already held in searchKey and moves the cursor to its end.
            if (Utils.toString(searchKey).length() > 0) {
                etSearch.setText(searchKey);
                etSearch.setSelection(etSearch.getText().length());
            }

            ivClearSearch.setVisibility(etSearch.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);

            ivClearSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivClearSearch.setVisibility(View.INVISIBLE);
                    // Clearing resets the keyword and reloads page 1 with a dialog, so the full
                    // unfiltered list returns.
                    searchKey = "";
                    etSearch.setText(searchKey);

                    etSearch.setFocusable(true);
                    etSearch.setFocusableInTouchMode(true);
                    etSearch.requestFocus();
                    Utils.hideSoftKeyboard(etSearch, context);

                    loadData(EnumConst.FreshActionType.NONE);
                }
            });

            etSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the field copies its text into searchKey and syncs the clear icon
                    // to it.
                    searchKey = etSearch.getText().toString();
                    ivClearSearch.setVisibility(Utils.stringIsValid(searchKey) ? View.VISIBLE : View.INVISIBLE);
                }
            });
            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only the clear icon follows the text here; searchKey is left unchanged until
                    // a search is submitted.
                    ivClearSearch.setVisibility(Utils.stringIsValid(etSearch.getText().toString()) ? View.VISIBLE : View.INVISIBLE);
                }
            });
            etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the keyboard's search action submits: it stores the keyword, reloads
                    // page 1 and returns true to consume the event.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        Utils.hideSoftKeyboard(etSearch, context);
                        searchKey = etSearch.getText().toString();
                        ivClearSearch.setVisibility(Utils.stringIsValid(searchKey) ? View.VISIBLE : View.INVISIBLE);

                        loadData(EnumConst.FreshActionType.NONE);

                        return true;
                    }
                    return false;
                }
            });
        }
    }

    BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Guards against a position that is past the end of the adapter's current data.
            if (adapter == null || adapter.getData() == null || adapter.getData().size() <= position) {
                return;
            }

            final CWFocusHistoryCar item = (CWFocusHistoryCar) adapter.getData().get(position);
            // Items without a positive auction item id cannot open a detail screen, so the click
            // is ignored.
            if (item == null || item.getAuctionItemID() <= 0) {
                return;
            }

            // 打包拍车辆进入打包拍详情，其余进入单车详情
            if (item.getDaBaoPaiType() == 1) {
                Intent intent = new Intent(context, CWPackageAuctionDetailActivity.class)
                        .putExtra("auctionItemID", item.getAuctionItemID())
                        .putExtra("pageSource", 1);
                // Code 214 has no case in onActivityResult, so coming back from a detail screen
                // does not reload the list.
                startActivityForResult(intent, 214);
            } else {
                Intent intent = new Intent(context, CWAuctionVehicleDetailActivity.class)
                        .putExtra("auctionItemID", item.getAuctionItemID())
                        .putExtra("pageSource", 1);
                startActivityForResult(intent, 214);
            }
        }
    };

    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Checked only when scrolling stops: any first visible position above 0 shows the
            // back-to-top button.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // The cast holds because initView installs a LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager.findFirstVisibleItemPosition() > 0) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    /**
     * Created during field setup on the activity's thread, so messages run there; what 3 means
     * reload with the pull-to-refresh spinner.
     */
    Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3) {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Lets other code ask for a reload; posting message 3 defers it to the handler's thread
     * instead of loading inside the caller.
     */
    public void refresh(){
        handler.sendEmptyMessage(3);
    }

    private void loadData(final EnumConst.FreshActionType action) {

        // First-page loads turn load-more off so no page request starts while the list is
        // replaced; NONE shows a progress dialog and REFRESH shows the swipe spinner.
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
            subRequest = new CWFocusHistoryCarRequest();
        }
        // Dealer id and keyword are written into the reused request on every call, so each page
        // uses the current search.
        subRequest.setDealerID(userId);
        subRequest.setKeyWord(searchKey);
        request.setParam(subRequest);

        //刷新:页码从1开始
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            // NONE and REFRESH always ask for page 1.
            request.setPageNo(1);
        }
        //加载更多：根据列表数据自动计算页码
        else {
            // The page follows from the items already shown: with 20 items and a page size of 10,
            // 20 / 10 + 1 asks for page 3; with no page size set, 10 is used.
            int data_size = adapter.getData().size();
            int page_size = request.getPageSize() != null ? request.getPageSize() : 10;
            int pageNo = data_size / page_size + 1;
            request.setPageNo(pageNo);
        }

        userInfoService.getAICollectionHistoryGPList(request, new BussinessCallBack<List<CWFocusHistoryCar>>() {
            @Override
            public void onBussinessException(int code, String msg) {
                // A business error counts as having no more data, and onFinishProcess then reports
                // load-more failure or stops the spinner.
                hasBussinessException = true;
                noMoreData = true;

                Utils.toast(context, msg);
            }

            @Override
            public void onSuccess(ResponseInfo<List<CWFocusHistoryCar>> info) {
                onSuccessProcess(info, action);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                onFinishProcess(action);
            }
        });
    }

    private void onSuccessProcess(ResponseInfo<List<CWFocusHistoryCar>> info, EnumConst.FreshActionType action) {

        hasBussinessException = false;
        // Reset before the real value is computed below.
        noMoreData = true;

        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            // First-page loads empty the list before the result is checked, so an empty response
            // leaves an empty list and the empty-state view.
            adapter.setNewData(new ArrayList<CWFocusHistoryCar>());
        }

        // Example: page size 10 and 7 items returned gives true, 10 items gives false, and a null
        // or empty result gives true.
        noMoreData = !(info != null && Utils.listIsValid(info.result) && info.result.size() >= request.getPageSize());

        if (info != null && Utils.listIsValid(info.result)) {
            if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
                // First-page results replace the list, while load-more results are appended after
                // the existing items.
                adapter.setNewData(info.result);
            } else {
                adapter.addData(info.result);
            }
        }

    }

    private void onFinishProcess(EnumConst.FreshActionType action) {
        // For load-more the adapter footer ends in one of three states: failed (retry), no more
        // data, or ready for the next page.
        if (action == EnumConst.FreshActionType.LOAD_MORE) {

            if (hasBussinessException) {
                adapter.loadMoreFail();
            } else if (noMoreData) {
                adapter.loadMoreEnd(false);
            } else {
                adapter.loadMoreComplete();
            }

        } else {
            // After a first-page error only load-more and the spinner are reset; on success the
            // end or complete state is set before load-more is turned back on.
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

        // An empty adapter shows the registered empty-state view; otherwise the box shows the list
        // content with the current item count.
        if (!Utils.listIsValid(adapter.getData())) {
            box.showCustomView(TAG_LIST_NODATA);
        } else {
            box.show(adapter.getData().size(), false, false);
        }

        // The dialog is dismissed only while the activity is still alive, since a response can
        // arrive after the screen has been closed.
        if (context != null && !context.isFinishing() && !context.isDestroyed()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

}
