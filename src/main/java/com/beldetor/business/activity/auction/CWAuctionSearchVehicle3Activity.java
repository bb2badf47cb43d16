/*
 * Searches auction vehicles by keyword and city and shows them in a paged list whose countdowns,
 * prices and follow states stay current. Typing moves displaySearchBox between three views: the
 * local history and hot keyword panel, a suggestion overlay filled by getAssociateKeywordGetList,
 * and the result list. Every keyword chosen from these, or submitted from the keyboard, ends in
 * search, which can save it to the local database and then calls loadData. loadData reuses one
 * page request and routes its callbacks through onSuccessProcess, onBussinessExceptionProcess and
 * onFinishProcess, which share hasBussinessException, noMoreData and loadedPageNo. processTask
 * recomputes each row's time status from the WebSocket helper's server time, and updateNotify
 * patches single rows from pushes; both hand their adapter redraws to handler. Price and follow
 * taps pass login checks, deposit validation and bid dialog fragments, and pages opened with
 * request code 205 reload the list when they return RESULT_OK.
 */
package com.beldetor.business.activity.auction;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity;
import com.beldetor.business.activity.common.FlowLayoutManager;
import com.beldetor.business.activity.help.CWCitySelectHelpActivity;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.activity.user.CWCashDepositActivity;
import com.beldetor.business.activity.user.CWCertificationApplicationActivity;
import com.beldetor.business.activity.user.CWCertificationAuditActivity;
import com.beldetor.business.activity.user.CWFocusCarActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.adapter.auction.CWAuctionSearchAdapter;
import com.beldetor.business.adapter.auction.CWAuctionSearchKeywordAdapter;
import com.beldetor.business.adapter.auction.CWAuctionVehicleAdapter;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.auction.AssociateKeywordGetListParamRequest;
import com.beldetor.business.dto.auction.CWAuctionCarPageRequest;
import com.beldetor.business.dto.auction.CWDealerCollectionFollowRequest;
import com.beldetor.business.dto.auction.CWDealerDepositValidateRequest;
import com.beldetor.business.dto.auction.HotCarKeywordGetListParamRequest;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.auction.CWASDealerDepositValidate;
import com.beldetor.business.entity.auction.CWAuctionReceiveVehicle;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.entity.auction.HotCarKeyword;
import com.beldetor.business.fragment.auction.CWAVAutomaticFragment;
import com.beldetor.business.fragment.auction.CWAVCustomFragment;
import com.beldetor.business.fragment.auction.CWAVDetailAutomaticOfNormalFragment;
import com.beldetor.business.imp.WSWatcher;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.auction.CWASStateTransition;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.db.Databases;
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
import java.util.List;

import org.xutils.db.sqlite.SqlInfo;
import org.xutils.db.table.DbModel;

/**
 * 车辆搜索
 */
public class CWAuctionSearchVehicle3Activity extends CWCommontAuctionBaseActivity implements View.OnClickListener, WSWatcher {
    private TextView tvSelectCity;
    private View viewSelectCityLine;
    private EditText etSearch;
    private ImageView ivClearSearch;
    private TextView tvTitleRight;
    /**
     * Holds the result list and the DynamicBox loading and empty states; displaySearchBox mode 2
     * reads its current visibility before deciding what to show.
     */
    private FrameLayout flSearchResult;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private DragFloatingActionButton ivMyFollow;
    private ImageView ivToTop;
    /**
     * Panel with the local history and hot keyword lists; it starts GONE and only displaySearchBox
     * mode 1 turns it visible.
     */
    private LinearLayout llLocalHotSearch;
    private LinearLayout llLocalHistorySearch;
    private TextView tvClearLocalHistorySearch;
    private RecyclerView rvLocalHistorySearch;
    private TextView tvHotSearch;
    private RecyclerView rvHotSearch;

    /**
     * Suggestion overlay drawn over the results; it holds rvSearch and the tappable viewMask.
     */
    private FrameLayout flSearch;
    private RecyclerView rvSearch;
    private View viewMask;

    /**
     * Wraps flSearchResult to switch between loading, empty and list states; its retry listener
     * reloads page 1 with the progress dialog.
     */
    private DynamicBox box;
    private View viewBoxNoData;
    private ImageView ivEmpty;
    private TextView tvEmptyTitle;
    private TextView tvEmptySubTitle;
    private TextView tvEmptyAction;

    private CWAuctionService service;
    /**
     * Account user ID, or 0 without an account; re-read in initView and onResume, sent as the
     * dealer ID in every request and compared with the pushing dealer in setPushInfo.
     */
    private int userId;
    /**
     * Taken from the "sessionId" intent extra and 0 when absent; sent as the session filter of the
     * page request and passed on to the detail page.
     */
    private int sessionId;
    /**
     * Built once on the first loadData and reused; each call overwrites the page number, page size
     * and every field of subRequest.
     */
    private CWParamsPageRequest<CWAuctionCarPageRequest> request;
    private CWAuctionCarPageRequest subRequest;
    /**
     * Hot keyword request, also built once; its sub-request asks for the top 12 keywords.
     */
    private CWParamsRequest<HotCarKeywordGetListParamRequest> hotKeywordRequest;
    private HotCarKeywordGetListParamRequest hotKeywordSubRequest;
    private CWAuctionSearchKeywordAdapter localHistorySearchAdapter;
    private CWAuctionSearchKeywordAdapter hotSearchAdapter;

    /**
     * Cities picked in the city selector; null or empty means no city filter, and setCityName then
     * shows the "全国" label.
     */
    private List<CWCityALLByAuctionPlace> selectedCityList;
    /**
     * Current keyword, kept equal to the search field by the text watcher and by search; it starts
     * empty.
     */
    private String searchKey;
    private CWAuctionVehicleAdapter adapter;
    /**
     * Arms one automatic reload for the first row: processTask sets it while that row still has
     * seconds left and clears it when the reload fires; onRestart and onStop also clear it.
     */
    private boolean superAuctionIsRefresh;
    /**
     * Distinct auction item IDs of the listed rows; processTask sends this list over the
     * WebSocket, and fresh loads and onRestart rebuild it.
     */
    private List<Integer> vehicleList;
    /**
     * Outcome flags of the latest list request, written by the success and exception handlers and
     * read by onFinishProcess to finish the refresh or load-more state.
     */
    private boolean hasBussinessException;
    private boolean noMoreData;
    /**
     * Last page loaded successfully: 1 after a fresh load, one more after each successful
     * load-more; the next load-more asks for this value plus 1.
     */
    private int loadedPageNo;
    /**
     * Fixed at 5 and passed as the source to the detail page, the follow request and the bid
     * fragments.
     */
    private int pageSource;
    /**
     * Tag under which the empty-result view is registered with box and later shown.
     */
    private final String TAG_LIST_NODATA = "listNoData";

    /**
     * Keyword item last chosen from history, hot keywords or suggestions, or built from typed text
     * on keyboard search; search(true) saves it, and loadData takes its keyword ID while its name
     * still equals searchKey.
     */
    private HotCarKeyword clickItemOfLianXiang;
    /**
     * Adapter for the suggestion overlay; each suggestion response replaces its items.
     */
    private CWAuctionSearchAdapter searchAdapter;
    private CWParamsRequest<AssociateKeywordGetListParamRequest> associateKeywordRequest;
    private AssociateKeywordGetListParamRequest associateKeywordSubRequest;
    /**
     * Deposit-check and follow requests, each built once and refilled per tap with the dealer and
     * auction item IDs.
     */
    private CWParamsRequest<CWDealerDepositValidateRequest> validateRequest;
    private CWDealerDepositValidateRequest subValidateRequest;
    private CWParamsRequest<CWDealerCollectionFollowRequest> followRequest;
    private CWDealerCollectionFollowRequest subFollowRequest;

    /**
     * Defaults set before any lifecycle method; searchKey starts empty, so initView takes the
     * branch that shows the keyword panel and raises the keyboard.
     */
    public CWAuctionSearchVehicle3Activity() {
        pageSource = 5;
        searchKey = "";
        superAuctionIsRefresh = false;
        hasBussinessException = false;
        noMoreData = false;
    }

    /**
     * WebSocket callback: code 3 carries a single-vehicle push handled by setPushInfo, and every
     * other code is ignored.
     */
    @Override
    public void updateNotify(int what, Object result) {
        switch (what) {//WebSocket回调
            case 3:
                setPushInfo((CWAuctionReceiveVehicle) result);
                break;
            default:
                break;
        }
    }

    /**
     * Runs adapter updates on the thread that created it, the activity's main thread. Codes: 1
     * redraws all rows after a tick, 2 redraws row arg1 after a push, 3 reloads page 1 when a
     * first-row auction ends, 4 redraws row 0 or the whole list.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    adapter.notifyData();
                    break;
                case 2:
                    adapter.notifyItemChanged(msg.arg1);
                    break;
                case 3:
                    loadData(EnumConst.FreshActionType.REFRESH);
                    break;
                case 4:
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

    /**
     * Per-tick update: subscribes to pushes for the listed vehicles, recomputes each row's time
     * status, countdown and label, and either posts one full redraw or, when the first row's
     * countdown has just ended, one reload.
     */
    @Override
    protected void processTask() {
        // Server clock kept by WSHelp; onSuccessProcess seeds it from the first row's nowTime on
        // each page load.
        long serverDateNow = WSHelp.getInstance().getServerNowTime();
        // The subscription is sent only when rows exist and the first row's showPriceType is
        // neither 1 nor 2.
        if (adapter != null && Utils.listIsValid(adapter.getData())
                && ((adapter.getData().get(0)).getShowPriceType() != 1)
                && ((adapter.getData().get(0)).getShowPriceType() != 2)) {
            WSHelp.getInstance().sendMessage(userId, 1, vehicleList);
        }
        // A parse error in the status strings lands in this catch and drops the rest of the tick,
        // including its redraw message.
        try {
            for (int i = 0; i < adapter.getData().size(); i++) {
                CWASCarGetPageListComplete item = (CWASCarGetPageListComplete) adapter.getData().get(i);
                if (item == null || item.getAuctionItemID() <= 0) {
                    continue;
                }

                // The status array is read as: [0] status number, [1] status name, [2] remaining
                // seconds, [3] a value handed to DateUtil to format the countdown.
                String[] timeJson = CWASStateTransition.getVehicleTimeStatus(item, serverDateNow, userId);
                int currentVehicleTimeStatus = Integer.parseInt(timeJson[0]);
                // For auction types 3 and 4 a computed status of 3 or 4 is shown as 3 on every row
                // but the first. For example, a type 4 row at index 2 computed as 4 displays
                // status 3 and its name, while row 0 keeps 4; both take seconds from [2].
                boolean isNextStatus = (item.getAuctionType() == 3 ||
                        item.getAuctionType() == 4) &&
                        (currentVehicleTimeStatus >= 3 && currentVehicleTimeStatus <= 4);
                if(isNextStatus && i > 0){
                    item.setAucitonTimeStatus(3);
                    item.setLocalStatus(item.getAucitonTimeStatus());
                    item.setLocalStatusName(CWASStateTransition.vehicleTimeStatus(item.getAucitonTimeStatus()));
                    item.setLocalSeconds(Long.parseLong(timeJson[2]));
                }else {
                    item.setAucitonTimeStatus(currentVehicleTimeStatus);
                    item.setLocalStatus(Integer.parseInt(timeJson[0]));
                    item.setLocalStatusName(Utils.toString(timeJson[1]));
                    item.setLocalSeconds(Long.parseLong(timeJson[2]));
                }

                // The animation count starts at 1 when a push raises the maximum price and then
                // grows by one per tick; rows never pushed stay at 0.
                if (item.getPriceAnimateCount() > 0) {
                    item.setPriceAnimateCount(item.getPriceAnimateCount() + 1);
                }
                item.setLocalSecondsName(DateUtil.getLocalSecondsName(item.getLocalSeconds(), timeJson[3]));

                // A positive countdown on the first row arms the reload checked below.
                if (i == 0 && item.getLocalSeconds() > 0) {
                    superAuctionIsRefresh = true;
                }
                // Reload once when the first row's countdown reaches 0 for a type 3 or 4 auction
                // in status 2 to 4 while armed. For example, a tick at 1 second arms it and the
                // next tick at 0 seconds posts code 3 and returns without the code 1 redraw; later
                // ticks wait for a new positive countdown.
                if (i == 0 && item.getLocalSeconds() <= 0
                        && (item.getAuctionType() == 3 || item.getAuctionType() == 4)
                        && (item.getAucitonTimeStatus() >= 2 && item.getAucitonTimeStatus() <= 4) && superAuctionIsRefresh) {
                    LogUtils.i("超级拍 刷新页面");
                    superAuctionIsRefresh = false;
                    handler.sendEmptyMessage(3);
                    return;
                }
            }
            // One full redraw after all rows have been recomputed.
            handler.sendEmptyMessage(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_auction_search_vehicle;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("sessionId")) {
            sessionId = intent.getIntExtra("sessionId", 0);
        }
    }

    @Override
    protected void bindView() {
        // Removing first keeps a single registration with the WebSocket helper if bindView runs
        // again; onDestroy removes it.
        WSHelp.getInstance().remove(this);
        WSHelp.getInstance().add(this);

        initView();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.tvSelectCity) {
            // The current selection, possibly null, is passed to the picker; its answer comes back
            // under request code 204.
            Intent intent = new Intent(context, CWCitySelectHelpActivity.class).putExtra("selectedCities", (Serializable) selectedCityList)
                    .putExtra("isPrivste",
                            true);
            startActivityForResult(intent, 204);
        } else if (vId == R.id.ivClearSearch) {
            ivClearSearch.setVisibility(View.INVISIBLE);
            searchKey = "";
            etSearch.setText(searchKey);
            initSearchKeywordBox(true);
            displaySearchBox(1);
            etSearch.setFocusable(true);
            etSearch.setFocusableInTouchMode(true);
            etSearch.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(etSearch, 0);
        } else if (vId == R.id.tvClearLocalHistorySearch) {
            try {
                // Deletes every saved HotCarKeyword row, which is the whole local history; a
                // failure is only logged, and the rebuild then hides an empty history section.
                Databases.create(context).delete(HotCarKeyword.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            initSearchKeywordBox(true);
        } else if (vId == R.id.viewMask) {
            // Tapping the mask only closes the suggestion overlay; the result area keeps its
            // state.
            flSearch.setVisibility(View.GONE);
        } else if (vId == R.id.ivMyFollow) {
            // The follow list opens only when doLoginProcess returns true.
            if (UserUtils.doLoginProcess(this, CWLoginActivity.class)) {
                Intent focusCarActivityIntent = new Intent(this, CWFocusCarActivity.class);
                focusCarActivityIntent.putExtra("type", 0);
                Utils.startIntent(this, focusCarActivityIntent);
            }
        } else if (vId == R.id.ivToTop) {
            recyclerView.scrollToPosition(0);
            ivToTop.setVisibility(View.INVISIBLE);
        } else if (vId == R.id.tvTitleRight) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returning city picker always relabels and searches again, even without data, in which
        // case the earlier selection is reused; search(false) does not save a keyword.
        if (requestCode == 204) {//选择城市
            if (data != null && data.hasExtra("selectedCities")) {
                selectedCityList = (List<CWCityALLByAuctionPlace>) data.getSerializableExtra("selectedCities");
            }
            setCityName(true);
            search(false);
        } else if (requestCode == 205) {
            if (resultCode == Activity.RESULT_OK) {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-read on every resume, so requests made after a login on another screen carry the new
        // user ID.
        userId = account != null ? account.getUserID() : 0;
    }

    @Override
    protected void onRestart() {
        // onStop destroyed the timer, so it restarts here when rows exist, and the subscription ID
        // list is rebuilt from the current rows with duplicates skipped.
        super.onRestart();

        superAuctionIsRefresh = false;
        if (adapter != null && Utils.listIsValid(adapter.getData())) {
            startTimer();
            if (vehicleList == null) {
                vehicleList = new ArrayList<>();
            } else {
                vehicleList.clear();
            }
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (!vehicleList.contains(adapter.getData().get(i).getAuctionItemID())) {
                    vehicleList.add(adapter.getData().get(i).getAuctionItemID());
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Stops the per-tick updates while hidden and disarms the first-row reload.
        destroyTimer();
        superAuctionIsRefresh = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        WSHelp.getInstance().remove(this);
    }

    private void initView() {
        // The service and user ID are set before any request that this method starts.
        service = ServiceUtils.getService(this, CWAuctionService.class);
        userId = account != null ? account.getUserID() : 0;

        tvSelectCity = (TextView) findViewById(R.id.tvSelectCity);
        viewSelectCityLine = findViewById(R.id.viewSelectCityLine);
        etSearch = (EditText) findViewById(R.id.etSearch);
        ivClearSearch = (ImageView) findViewById(R.id.ivClearSearch);
        tvTitleRight = (TextView) findViewById(R.id.tvTitleRight);
        flSearchResult = (FrameLayout) findViewById(R.id.flSearchResult);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ivMyFollow = (DragFloatingActionButton) findViewById(R.id.ivMyFollow);
        ivToTop = (ImageView) findViewById(R.id.ivToTop);

        llLocalHotSearch = (LinearLayout) findViewById(R.id.llLocalHotSearch);
        llLocalHistorySearch = (LinearLayout) findViewById(R.id.llLocalHistorySearch);
        tvClearLocalHistorySearch = (TextView) findViewById(R.id.tvClearLocalHistorySearch);
        rvLocalHistorySearch = (RecyclerView) findViewById(R.id.rvLocalHistorySearch);
        tvHotSearch = (TextView) findViewById(R.id.tvHotSearch);
        rvHotSearch = (RecyclerView) findViewById(R.id.rvHotSearch);
        // The keyword panel stays hidden until displaySearchBox mode 1 shows it.
        llLocalHotSearch.setVisibility(View.GONE);

        flSearch = (FrameLayout) findViewById(R.id.flSearch);
        rvSearch = (RecyclerView) findViewById(R.id.rvSearch);
        viewMask = findViewById(R.id.viewMask);

        flSearch.setVisibility(View.GONE);


        ivMyFollow.getBackground().mutate().setAlpha(210);
        ivMyFollow.setBackgroundResource(R.mipmap.icon_myfollow);
        // The follow button starts hidden; displaySearchBox keeps it in step with the result area.
        ivMyFollow.setVisibility(View.GONE);

        ivToTop.getBackground().mutate().setAlpha(250);
        ivToTop.setVisibility(View.INVISIBLE);

        ivMyFollow.getBackground().mutate().setAlpha(210);
        ivMyFollow.setBackgroundResource(R.mipmap.icon_myfollow);
        ivMyFollow.setVisibility(View.GONE);

        ivToTop.getBackground().mutate().setAlpha(250);
        ivToTop.setVisibility(View.INVISIBLE);

        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("取消");

        //初始化无结果盒子
        box = new DynamicBox(this, findViewById(R.id.flSearchResult), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                box.showLoadingLayout();
                loadData(EnumConst.FreshActionType.NONE);
            }
        });
        // The empty view is inflated once and registered under TAG_LIST_NODATA; onFinishProcess
        // shows it whenever the list has no rows.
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
                // The action opens the main screen on tab 1 under this customization and tab 2
                // otherwise, then closes this search.
                if (CustomizedConfigHelp.isJiuYuHuiCustomization(context)) {
                    Utils.startIntent(context, new Intent(context, CWMainActivity.class).putExtra("currentId", 1));
                    finish();
                } else {
                    Utils.startIntent(context, new Intent(context, CWMainActivity.class).putExtra("currentId", 2));
                    finish();
                }
            }
        });
        box.addCustomView(viewBoxNoData, TAG_LIST_NODATA);

        //初始化适配器
        adapter = new CWAuctionVehicleAdapter(this, new ArrayList<CWASCarGetPageListComplete>());
        // Load-more requests the next page; with a preload number of 3 the adapter asks for it
        // when the list is scrolled within 3 items of its end.
        adapter.setShowOfferBtn(false);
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
        // Pull-to-refresh reloads page 1 with the swipe spinner instead of the progress dialog.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });
        adapter.setOnPriceClickLitener(onPriceClickLitener);
        adapter.setOnFollowClickLitener(onFollowClickLitener);

        // Passing false loads history and also fetches the hot keywords once at start.
        setCityName(true);
        initSearchKeywordBox(false);
        initSearchBox();
        // Tapping the field reopens suggestions for text already present, since the mask or a
        // search may have closed the overlay.
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchKey = etSearch.getText().toString();
                ivClearSearch.setVisibility(Utils.stringIsValid(searchKey) ? View.VISIBLE : View.INVISIBLE);
                if (Utils.stringIsValid(searchKey)) {
                    displaySearchBox(2);
                    getAssociateKeywordGetList();
                }
            }
        });
        // Runs on every change, including setText calls from search and the clear button; a
        // non-empty key opens the overlay and sends one suggestion request per change, an empty
        // key returns to the keyword panel.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchKey = s.toString();
                ivClearSearch.setVisibility(Utils.stringIsValid(searchKey) ? View.VISIBLE : View.INVISIBLE);
                if (Utils.stringIsValid(searchKey)) {
                    displaySearchBox(2);
                    getAssociateKeywordGetList();
                } else {
                    displaySearchBox(1);
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Keyboard search hides the keyboard and consumes the action; an empty key stops
                // here without searching.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utils.hideSoftKeyboard(etSearch, context);
                    searchKey = etSearch.getText().toString();
                    if (!Utils.stringIsValid(searchKey)) {
                        return true;
                    }
                    // A fresh keyword item holding only the typed name is built so search(true)
                    // adds it to history.
                    clickItemOfLianXiang = new HotCarKeyword();
                    clickItemOfLianXiang.setKeywordName(searchKey);
                    ivClearSearch.setVisibility(Utils.stringIsValid(searchKey) ? View.VISIBLE : View.INVISIBLE);
                    search(true);
                    return true;
                }
                return false;
            }
        });

        tvSelectCity.setOnClickListener(this);
        ivClearSearch.setOnClickListener(this);
        tvClearLocalHistorySearch.setOnClickListener(this);
        ivMyFollow.setOnClickListener(this);
        ivToTop.setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);
        viewMask.setOnClickListener(this);

        // A non-empty starting key would show results at once; an empty one shows the keyword
        // panel and raises the keyboard after 200 ms.
        if (Utils.toString(searchKey).length() > 0) {
            Utils.hideSoftKeyboard(etSearch, context);
            if (Utils.toString(searchKey).length() > 0) {
                etSearch.setText(searchKey);
                etSearch.setSelection(etSearch.getText().length());
            }
            displaySearchBox(3);
            loadData(EnumConst.FreshActionType.NONE);
        } else {
            displaySearchBox(1);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    etSearch.setFocusable(true);
                    etSearch.setFocusableInTouchMode(true);
                    etSearch.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(etSearch, 0);
                }
            }, 200);
        }
        // The clear icon shows only when the field holds text.
        ivClearSearch.setVisibility(etSearch.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Applies one push to the matching row and posts a redraw of that row only; pushes with aid of
     * 0 or less, or for vehicles not in the list, are ignored.
     */
    private void setPushInfo(CWAuctionReceiveVehicle info) {
        if (info.getAid() <= 0) {
            return;
        }

        int position = -1;
        CWASCarGetPageListComplete vehicle = null;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getAuctionItemID() == info.getAid()) {
                vehicle = adapter.getData().get(i);
                // The position sent for the row refresh is the data index. For example,
                // the vehicle at index 2 is refreshed as position 2.
                position = i;
                break;
            }
        }

        if (vehicle == null || vehicle.getAuctionItemID() <= 0) {
            return;
        }

        // Only bpt values 1 and 2 change the row; ist of 1 also overwrites mpEndTime, and did
        // equal to userId overwrites this dealer's own bid and remaining counts.
        if (info.getBpt() == 1 || info.getBpt() == 2) {
            if (info.getIst() == 1) {
                vehicle.setMpEndTime(info.getMt());
            }
            if (userId == info.getDid()) {
                vehicle.setMyBidPrice(info.getBp());
                vehicle.setSurplusCount(info.getAc());
                vehicle.setApBidPriceSurplusCount(info.getAc());
            }
            // With bpt 1 the pushed price becomes the row's maximum and its price animation starts
            // at 1 for processTask to advance.
            if (info.getBpt() == 1) {
                vehicle.setMaxPrice(info.getBp());
                vehicle.setPriceAnimateCount(1);
                LogUtils.i("PriceAnimateCount = " + vehicle.getPriceAnimateCount() + ",position = " + position);
            }
            vehicle.setBidPriceType(info.getBpt());
            // The row redraw goes through handler code 2 with the found index in arg1.
            Message msg = handler.obtainMessage(2);
            msg.arg1 = position;
            msg.sendToTarget();
        }
    }

    /**
     * Both keyword adapters are created on the first call only; each call reloads history from the
     * database, and only a false argument fetches hot keywords.
     */
    private void initSearchKeywordBox(boolean isGetHot) {
        if (localHistorySearchAdapter == null) {
            rvLocalHistorySearch.setLayoutManager(new FlowLayoutManager(this, false));
            localHistorySearchAdapter = new CWAuctionSearchKeywordAdapter(new ArrayList<HotCarKeyword>(), context);
            rvLocalHistorySearch.setAdapter(localHistorySearchAdapter);
            localHistorySearchAdapter.setOnItemClick(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    clickItemOfLianXiang = localHistorySearchAdapter.getDatas().get(position);
                    searchKey = clickItemOfLianXiang.getKeywordName();
                    search(true);
                }
            });
        }

        if (hotSearchAdapter == null) {
            rvHotSearch.setLayoutManager(new FlowLayoutManager(this, false));
            hotSearchAdapter = new CWAuctionSearchKeywordAdapter(new ArrayList<HotCarKeyword>(), context);
            rvHotSearch.setAdapter(hotSearchAdapter);
            hotSearchAdapter.setOnItemClick(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    clickItemOfLianXiang = hotSearchAdapter.getDatas().get(position);
                    searchKey = clickItemOfLianXiang.getKeywordName();
                    search(true);
                }
            });
        }

        List<HotCarKeyword> localHistorySearchList = new ArrayList<>();
        try {
            // Keeps the newest row per keyword name, newest first, at most 10. For example, saves
            // of "A" (id 1), "B" (id 2) and "A" (id 3) give ids 3 and 2, shown as "A", "B".
            List<DbModel> list = Databases.create(context).findDbModelAll(new SqlInfo("select * from hot_car_keyword where id in (select max(id) from hot_car_keyword group by keywordName) order by id desc limit 10;"));
            for (DbModel dbModel : list) {
                HotCarKeyword hotCarKeyword = new HotCarKeyword();
                hotCarKeyword.setId(Utils.toNumeric(dbModel.getString("id")));
                hotCarKeyword.setCarKeywordID(Utils.toNumeric(dbModel.getString("carKeywordID")));
                hotCarKeyword.setKeywordName(dbModel.getString("keywordName"));
                localHistorySearchList.add(hotCarKeyword);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty history, or a failed query, hides the whole history section.
        if (Utils.listIsValid(localHistorySearchList)) {
            llLocalHistorySearch.setVisibility(View.VISIBLE);
            rvLocalHistorySearch.setVisibility(View.VISIBLE);
            localHistorySearchAdapter.getDatas().clear();
            localHistorySearchAdapter.getDatas().addAll(localHistorySearchList);
            localHistorySearchAdapter.notifyDataSetChanged();
        } else {
            llLocalHistorySearch.setVisibility(View.GONE);
            rvLocalHistorySearch.setVisibility(View.GONE);
        }

        if (!isGetHot) {//热点
            if (hotKeywordSubRequest == null) {
                hotKeywordSubRequest = new HotCarKeywordGetListParamRequest();
            }
            // The hot request is built once and asks for the top 12 keywords each time it is sent.
            if (hotKeywordRequest == null) {
                hotKeywordRequest = new CWParamsRequest<HotCarKeywordGetListParamRequest>();
                hotKeywordRequest.setParam(hotKeywordSubRequest);
                hotKeywordSubRequest.setTop(12);
            }
            service.getHotCarKeywordGetList(hotKeywordRequest, new BussinessCallBack<List<HotCarKeyword>>() {

                @Override
                public void onBussinessException(int errCode, String errMsg) {
                    Utils.toast(CWAuctionSearchVehicle3Activity.this, Utils.toString(errMsg));
                }

                @Override
                public void onSuccess(ResponseInfo<List<HotCarKeyword>> result) {
                    // A successful answer replaces the hot list, so an empty one clears it; an
                    // error only shows a toast and keeps the old list.
                    hotSearchAdapter.getDatas().clear();

                    if (result != null && Utils.listIsValid(result.result)) {
                        hotSearchAdapter.getDatas().addAll(result.result);
                    }
                    hotSearchAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }
    }

    /**
     * Tapping a suggestion makes it the chosen keyword item and runs a search that saves it to
     * history.
     */
    private void initSearchBox() {
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new CWAuctionSearchAdapter(context, new ArrayList<HotCarKeyword>());
        rvSearch.setAdapter(searchAdapter);
        searchAdapter.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickItemOfLianXiang = searchAdapter.getDatas().get(position);
                searchKey = clickItemOfLianXiang.getKeywordName();
                search(true);
            }
        });
    }

    /**
     * Sends one suggestion request for the current searchKey, asking for the top 10; each
     * successful answer replaces the overlay list.
     */
    private void getAssociateKeywordGetList() {
        if (associateKeywordSubRequest == null) {
            associateKeywordSubRequest = new AssociateKeywordGetListParamRequest();
        }
        if (associateKeywordRequest == null) {
            associateKeywordRequest = new CWParamsRequest<AssociateKeywordGetListParamRequest>();
            associateKeywordRequest.setParam(associateKeywordSubRequest);
            associateKeywordSubRequest.setTop(10);
        }
        associateKeywordSubRequest.setKeywordName(searchKey);
        service.getAssociateKeywordGetList(associateKeywordRequest, new BussinessCallBack<List<HotCarKeyword>>() {

            @Override
            public void onBussinessException(int errCode, String errMsg) {
                Utils.toast(CWAuctionSearchVehicle3Activity.this, Utils.toString(errMsg));
            }

            @Override
            public void onSuccess(ResponseInfo<List<HotCarKeyword>> result) {
                searchAdapter.getDatas().clear();
                if (result != null && Utils.listIsValid(result.result)) {
                    searchAdapter.getDatas().addAll(result.result);
                }
                searchAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Shorthand that always passes true for the progress flag.
     */
    private void loadData(EnumConst.FreshActionType action) {
        loadData(action, true);
    }

    /**
     * Fresh loads (NONE or REFRESH) turn off load-more while they run; NONE shows the progress
     * dialog and REFRESH the swipe spinner, and LOAD_MORE shows neither.
     */
    protected void loadData(final EnumConst.FreshActionType action, boolean isShowProgress) {
        noMoreData = false;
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

        if (subRequest == null) {
            subRequest = new CWAuctionCarPageRequest(true);
        }
        if (request == null) {
            request = new CWParamsPageRequest<CWAuctionCarPageRequest>();
            request.setParam(subRequest);
        }

        // The request is refilled on every call: dealer, session, keyword and keyword ID, where 0
        // means no keyword item applies.
        subRequest.setDealerID(userId);
        subRequest.setAuctionSessionID(sessionId);
        subRequest.setKeyWord(searchKey);
        // The keyword id comes from the last keyword item chosen or entered, and only while the
        // keyword is still that item's name.
        subRequest.setCarKeywordID(clickItemOfLianXiang != null && Utils.toString(searchKey).equals(clickItemOfLianXiang.getKeywordName()) ? clickItemOfLianXiang.getCarKeywordID() : 0);
        // The city ID list is reused and rebuilt; with no selection it goes out empty.
        if (subRequest.getCityIDList() == null) {
            subRequest.setCityIDList(new ArrayList<Integer>());
        } else {
            subRequest.getCityIDList().clear();
        }
        if (Utils.listIsValid(selectedCityList)) {
            for (CWCityALLByAuctionPlace cityID : selectedCityList) {
                subRequest.getCityIDList().add(cityID.getCode());
            }
        }

        // Fresh loads always ask for page 1; for example, after page 1 and one successful
        // load-more, loadedPageNo is 2 and the next load-more asks for page 3. Other action values
        // keep the previous page number.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            request.setPageNo(1);
        } else if (action == EnumConst.FreshActionType.LOAD_MORE) {
            // The next page is the one after the last page loaded, whatever number of rows that
            // page added.
            int pageNo = loadedPageNo + 1;
            request.setPageNo(pageNo);
        }
        request.setPageSize(10);

        // onFinishProcess reads the activity flags that the success and exception handlers set.
        service.getCarPageList(request, new BussinessCallBack<List<CWASCarGetPageListComplete>>() {
            boolean hasBussinessException = false;
            boolean noMoreData = false;

            @Override
            public void onSuccess(ResponseInfo<List<CWASCarGetPageListComplete>> result) {
                onSuccessProcess(result, action);
            }

            @Override
            public void onBussinessException(int errCode, String errMsg) {
                onBussinessExceptionProcess(errCode, errMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onFinishProcess(action);
            }
        });
    }

    /**
     * Applies a successful page: moves loadedPageNo, prepares each row's bid fields, replaces or
     * extends the list, and decides whether paging has ended.
     */
    private void onSuccessProcess(ResponseInfo<List<CWASCarGetPageListComplete>> result, EnumConst.FreshActionType action) {
        hasBussinessException = false;
        loadedPageNo = action == EnumConst.FreshActionType.LOAD_MORE ? loadedPageNo + 1 : 1;
        // Starting from true, a null or empty answer ends paging.
        noMoreData = true;

        // Fresh loads empty the list first, so an empty answer leaves no stale rows behind.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            adapter.setNewData(new ArrayList<CWASCarGetPageListComplete>());
        }

        if (vehicleList == null) {
            vehicleList = new ArrayList<>();
        } else {
            if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
                vehicleList.clear();
            }
        }

        if (result != null && Utils.listIsValid(result.result)) {
            for (int i = 0; i < result.result.size(); i++) {
                CWASCarGetPageListComplete item = result.result.get(i);
                if (i == 0) {
                    // The first row's nowTime resets the server clock that processTask uses.
                    WSHelp.getInstance().setServerDateNow(item.getNowTime());
                }
                if (!vehicleList.contains(item.getAuctionItemID())) {
                    vehicleList.add(result.result.get(i).getAuctionItemID());
                }
                // Each row starts with its bid price at the current maximum and its remaining
                // count from apBidPriceSurplusCount.
                item.setBidPrice(item.getMaxPrice());

                // Statuses 1 and 2 give bid price type 2, statuses 3 and 4 give type 1, and any
                // other status keeps the type sent by the server.
                if (item.getAucitonTimeStatus() == 1
                        || item.getAucitonTimeStatus() == 2) {
                    item.setBidPriceType(2);
                } else if (item.getAucitonTimeStatus() == 3
                        || item.getAucitonTimeStatus() == 4) {
                    item.setBidPriceType(1);
                }
                item.setSurplusCount(item.getApBidPriceSurplusCount());
            }

            // A fresh page restarts the timer and replaces all rows; a load-more page appends only
            // rows whose auction item ID is not listed yet.
            if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
                startTimer();
                adapter.setNewData(result.result);
            } else {
                for (int i = 0; i < result.result.size(); i++) {
                    boolean exsit = false;
                    for (int j = 0; j < adapter.getData().size(); j++) {
                        if (adapter.getData().get(j).getAuctionItemID() == result.result.get(i).getAuctionItemID()) {
                            exsit = true;
                            break;
                        }
                    }
                    if (!exsit) {
                        adapter.addData(result.result.get(i));
                    }
                }
            }
            // A short page ends paging: with a page size of 10, 7 rows set it to true and 10 rows
            // leave more to load. Rows skipped as duplicates still count.
            noMoreData = result.result.size() < request.getPageSize();
        }
    }

    /**
     * A failed request keeps the current rows and marks paging as ended; onFinishProcess then
     * reports the failure.
     */
    private void onBussinessExceptionProcess(int errCode, String errMsg) {
        hasBussinessException = true;
        noMoreData = true;
        Utils.toast(context, errMsg);
    }

    /**
     * Closes the request's loading state: load-more gets fail, end or complete; a fresh load
     * re-enables load-more and stops the spinner, and also marks end or complete when it
     * succeeded.
     */
    private void onFinishProcess(EnumConst.FreshActionType action) {
        if (action == EnumConst.FreshActionType.LOAD_MORE) {
            if (hasBussinessException) {
                adapter.loadMoreFail();
            } else if (noMoreData) {
                // Passing false to loadMoreEnd keeps the end-of-list footer shown.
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

        // With no rows left the empty view replaces the list; otherwise the box shows the list.
        if (!Utils.listIsValid(adapter.getData())) {
            box.showCustomView(TAG_LIST_NODATA);
        } else {
            box.show(adapter.getData().size(), false, false);
        }
        // The progress dialog is closed only if showing, and any exception from closing it is
        // ignored.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * A row tap needs a login and a valid position; rows with a positive ID and a showPriceType
     * other than 1 open the detail page under code 205, and all others ask the user to complete
     * member certification.
     */
    BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (!UserUtils.doLoginProcess(CWAuctionSearchVehicle3Activity.this, CWLoginActivity.class)) {
                return;
            }

            if(Utils.listIsValid(adapter.getData()) && position >= 0 && position < adapter.getData().size()){
                CWASCarGetPageListComplete item = (CWASCarGetPageListComplete) adapter.getData().get(position);
                if (item != null && item.getAuctionItemID() > 0 && item.getShowPriceType() != 1) {
                    Intent intent = new Intent(CWAuctionSearchVehicle3Activity.this, CWAuctionVehicleDetailActivity.class)
                            .putExtra("auctionItemID", item.getAuctionItemID()).putExtra("type", 1).putExtra("auctionSessionID", sessionId).putExtra("pageSource", pageSource);
                    startActivityForResult(intent, 205);
                } else {
                    CWCommomDialog customDialog = new CWCommomDialog(context, new CWCommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                if (account != null && account.getDealer() != null) {
                                    // Confirming routes by the dealer's apply status: 0 or unknown
                                    // values open the application page, 1 to 3 the audit page; an
                                    // account without dealer data gets the application page.
                                    switch (account.getDealer().getApplyStatus()) {
                                        case 0:
                                            intentActivity(CWCertificationApplicationActivity.class);
                                            break;
                                        case 1:
                                        case 2:
                                        case 3:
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
                    customDialog.setTitle("会员认证升级").setContent("        未完成会员认证的用户，将不能参与竞价购车，请您及时完成会员认证升级，以免错过竞价时机！").setNegativeButton("关闭").setPositiveButton("去认证").setCancelable(false);
                    customDialog.show();
                }
            }
        }
    };

    /**
     * Checks the position only once scrolling stops: the to-top button shows whenever the first
     * visible row is past index 0.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    int firstItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    if (firstItem > 0) {
                        ivToTop.setVisibility(View.VISIBLE);
                    } else {
                        ivToTop.setVisibility(View.INVISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Price taps need a login; type 1 leads to the preset bid dialogs and type 2 to the custom
     * price dialog in goBidPrice.
     */
    CWAuctionVehicleAdapter.OnPriceClickLitener onPriceClickLitener = new CWAuctionVehicleAdapter.OnPriceClickLitener() {
        @Override
        public void OnClick(View view, CWASCarGetPageListComplete vehicle, int type) {
            if (!UserHelper.doLoginProcess(CWAuctionSearchVehicle3Activity.this, CWLoginActivity.class)) {
                return;
            }

            // Deposit statuses 1, 2 and 3 are checked with the server before any bid dialog opens;
            // other statuses open it at once.
            if ((vehicle != null && vehicle.getDepositStatus() == 1) || vehicle.getDepositStatus() == 2 || vehicle.getDepositStatus() == 3) {
                dealerDepositValidate(vehicle, type);
            } else {
                goBidPrice(vehicle, type);
            }
        }
    };

    CWAuctionVehicleAdapter.OnFollowClickLitener onFollowClickLitener = new CWAuctionVehicleAdapter.OnFollowClickLitener() {
        @Override
        public void OnClick(View view, CWASCarGetPageListComplete vehicle) {
            if (!UserHelper.doLoginProcess(CWAuctionSearchVehicle3Activity.this, CWLoginActivity.class)) {
                return;
            }

            if (vehicle != null && vehicle.getAuctionItemID() > 0) {
                // A followed vehicle that this dealer has already bid on cannot be unfollowed; the
                // tap only shows a toast.
                if (vehicle.getMyBidPrice() > 0f && vehicle.getIsCollect() == 1) {
                    Utils.toast(CWAuctionSearchVehicle3Activity.this, "亲，出过价的车辆不能取消关注哦！");
                } else {
                    followAction(vehicle);
                }
            }
        }
    };

    /**
     * Sends a follow or unfollow request for one row and flips its isCollect locally once the
     * server agrees, then redraws the list.
     */
    protected void followAction(final CWASCarGetPageListComplete vehicle) {
        if (!UserUtils.isLogin(this)) {
            Utils.alert(this, "亲，您还未登录，请先登录！");
            return;
        }

        if (vehicle == null || vehicle.getAuctionItemID() <= 0) {
            return;
        }

        if (subFollowRequest == null) {
            subFollowRequest = new CWDealerCollectionFollowRequest();
        }
        if (followRequest == null) {
            followRequest = new CWParamsRequest<CWDealerCollectionFollowRequest>();
            followRequest.setParam(subFollowRequest);
        }
        subFollowRequest.setDealerID(userId);
        subFollowRequest.setAuctionItemID(vehicle.getAuctionItemID());//车辆 id
        subFollowRequest.setRequestType(vehicle.getIsCollect() == 1 ? 2 : 1);//关注操作类型：1关注2取消关注
        subFollowRequest.setSourceType(pageSource);

        // Success with a positive result flips isCollect, and so does the error text matching this
        // string; a non-positive result leaves the row as it was and shows a failure toast.
        service.dealerCollectionCreateAndDel(followRequest, new BussinessCallBack<Integer>() {

            @Override
            public void onBussinessException(int errCode, String errMsg) {
                if ("已关注车辆，请不要重复提交！".equals(errMsg)) {
                    if (vehicle.getIsCollect() == 1) {
                        vehicle.setIsCollect(0);
                    } else {
                        vehicle.setIsCollect(1);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    Utils.toast(context, errMsg);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> result) {
                if (result != null && result.result > 0) {//保存成功
                    if (vehicle.getIsCollect() == 1) {
                        vehicle.setIsCollect(0);
                    } else {
                        vehicle.setIsCollect(1);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    Utils.toast(context, "操作失败！");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Asks the server whether this dealer may bid on the row; messageType picks the next step and
     * the server's message fills the alert text.
     */
    protected void dealerDepositValidate(final CWASCarGetPageListComplete vehicle, final int type) {
        if (!UserUtils.isLogin(this)) {
            Utils.alert(this, "亲，您还未登录，请先登录！");
            return;
        }

        if (vehicle == null || vehicle.getAuctionItemID() <= 0) {
            return;
        }

        if (subValidateRequest == null) {
            subValidateRequest = new CWDealerDepositValidateRequest();
        }
        if (validateRequest == null) {
            validateRequest = new CWParamsRequest<CWDealerDepositValidateRequest>();
            validateRequest.setParam(subValidateRequest);
        }
        subValidateRequest.setDealerID(userId);
        subValidateRequest.setAuctionItemID(vehicle.getAuctionItemID());//车辆 id

        service.dealerDepositValidate(validateRequest, new BussinessCallBack<CWASDealerDepositValidate>() {

            @Override
            public void onBussinessException(int errCode, String errMsg) {
                Utils.toast(context, errMsg);
            }

            @Override
            public void onSuccess(final ResponseInfo<CWASDealerDepositValidate> result) {
                if (result != null && result.result != null) {
                    String message = Utils.toString(result.result.getMessage());
                    // 0 opens the bid dialog, 1 offers certification by apply status, 2, 4 and 5
                    // offer the deposit page with payType 3, 2 and 5 under code 205, 3 offers a
                    // call, and other values do nothing.
                    switch (result.result.getMessageType()) {
                        case 0://可以出价
                            goBidPrice(vehicle, type);
                            break;
                        case 1://跳转到签约申请页面
                            Utils.fullAlert(context, "申请签约", message, "申请签约", "取消", new Utils.AlertFullCallback() {
                                @Override
                                public void okAlert() {
                                    if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                                        switch (account.getDealer().getApplyStatus()) {
                                            case 0:
                                                Utils.startActivity(context, CWCertificationApplicationActivity.class);
                                                break;
                                            case 1:
                                            case 2:
                                            case 3:
                                                Utils.startActivity(context, CWCertificationAuditActivity.class);
                                                break;
                                            default:
                                                Utils.startActivity(context, CWCertificationApplicationActivity.class);
                                                break;
                                        }
                                    }
                                }

                                @Override
                                public void cancelAlert() {
                                }
                            });
                            break;
                        case 2://去充值页面
                            Utils.fullAlert(context, "提示", message, "去充值", "取消", new Utils.AlertFullCallback() {
                                @Override
                                public void okAlert() {
                                    Intent intent = new Intent(context, CWCashDepositActivity.class);
                                    intent.putExtra("payType", 3);
                                    intent.putExtra("auctionItemID", vehicle.getAuctionItemID());//车辆 id
                                    Utils.startIntent(context, intent, 205);
                                }

                                @Override
                                public void cancelAlert() {
                                }
                            });
                            break;
                        case 3://确定后拨打客服电话
                            Utils.fullAlert(context, "提示", message, "联系客服", "取消", new Utils.AlertFullCallback() {
                                @Override
                                public void okAlert() {
                                    // The dial number drops every hyphen, so a tel value "12-34"
                                    // becomes "tel:1234".
                                    Intent intent = new Intent(Intent.ACTION_DIAL,
                                            Uri.parse("tel:" + Utils.toString(result.result.getTel()).replaceAll("-", "")));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }

                                @Override
                                public void cancelAlert() {
                                }
                            });
                            break;
                        case 4://去充值页面
                            Utils.fullAlert(context, "提示", message, "去充值", "取消", new Utils.AlertFullCallback() {
                                @Override
                                public void okAlert() {
                                    Intent intent = new Intent(context, CWCashDepositActivity.class);
                                    intent.putExtra("payType", 2);
                                    intent.putExtra("auctionItemID", vehicle.getAuctionItemID());//车辆 id
                                    Utils.startIntent(context, intent, 205);
                                }

                                @Override
                                public void cancelAlert() {
                                }
                            });
                            break;
                        case 5://去充值页面
                            Utils.fullAlert(context, "提示", message, "去充值", "取消", new Utils.AlertFullCallback() {
                                @Override
                                public void okAlert() {
                                    Intent intent = new Intent(context, CWCashDepositActivity.class);
                                    intent.putExtra("payType", 5);
                                    intent.putExtra("auctionItemID", vehicle.getAuctionItemID());//车辆 id
                                    Utils.startIntent(context, intent, 205);
                                }

                                @Override
                                public void cancelAlert() {
                                }
                            });
                            break;
                        default:
                            break;
                    }
                } else {
                    Utils.toast(context, "操作失败！");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Opens the bid dialogs. For type 1 the start price is the highest of maxPrice, minPrice and
     * myBidPrice: max 10, min 12 and own bid 11 give 12. Type 2 first asks for a custom price;
     * other types do nothing.
     */
    private void goBidPrice(CWASCarGetPageListComplete vehicle, int type) {
        if (type == 1) {
            float maxPrice = vehicle.getMaxPrice() > vehicle.getMinPrice() ? vehicle.getMaxPrice() : vehicle.getMinPrice();
            maxPrice = maxPrice < vehicle.getMyBidPrice() ? vehicle.getMyBidPrice() : maxPrice;
            // The special build opens CWAVAutomaticFragment; other builds open the detail variant
            // with an extra amount.
            if (CustomizedConfigHelp.isSpecialAppOfFive()) {
                CWAVAutomaticFragment fragment = CWAVAutomaticFragment.newInstance(pageSource, 1, maxPrice, vehicle);
                fragment.show(getSupportFragmentManager(), "dialog");
            } else {
                float myAddPrice = 0;
                // The extra amount is fareIncreaseAmount only for a logged-in user on a followed
                // row in status 4, and 0 otherwise.
                if (UserUtils.isLogin(this) && vehicle.getIsCollect() == 1 && vehicle.getAucitonTimeStatus() == 4) {
                    myAddPrice = vehicle.getFareIncreaseAmount();
                }
                CWAVDetailAutomaticOfNormalFragment fragment = CWAVDetailAutomaticOfNormalFragment.newInstance(pageSource, 1, vehicle.getAuctionItemID(), vehicle.getNewCarPrice(), maxPrice, myAddPrice);
                fragment.show(getSupportFragmentManager(), "dialog2");
            }
        } else if (type == 2) {
            //开始自定义价格出价
            final CWAVCustomFragment customDialog = CWAVCustomFragment.newInstance(vehicle.getBidPriceType(), vehicle);
            // A positive custom price opens the same two variants with that price and the dialog's
            // bid price type; the custom dialog closes when the follow-up fragment reports its
            // click.
            customDialog.setListener(new CWAVCustomFragment.OnClickListener() {
                @Override
                public void click(int bidPriceType, float bidPrice, final CWASCarGetPageListComplete vehicle) {
                    if (bidPrice > 0) {
                        if (CustomizedConfigHelp.isSpecialAppOfFive()) {
                            CWAVAutomaticFragment fragment =
                                    CWAVAutomaticFragment.newInstance(pageSource, bidPriceType, bidPrice, vehicle);
                            fragment.setListener(new CWAVAutomaticFragment.OnClickListener() {
                                @Override
                                public void click(CWASCarGetPageListComplete item, float bidPrice, float myAddPrice) {
                                    customDialog.dismiss();
                                }
                            });
                            fragment.show(getSupportFragmentManager(), "dialog");
                        } else {
                            float myAddPrice = 0;
                            if (UserUtils.isLogin(CWAuctionSearchVehicle3Activity.this) && vehicle.getIsCollect() == 1 && vehicle.getAucitonTimeStatus() == 4) {
                                myAddPrice = vehicle.getFareIncreaseAmount();
                            }
                            CWAVDetailAutomaticOfNormalFragment fragment = CWAVDetailAutomaticOfNormalFragment.newInstance(pageSource, bidPriceType, vehicle.getAuctionItemID(), vehicle.getNewCarPrice(), bidPrice, myAddPrice);
                            fragment.setListener(new CWAVDetailAutomaticOfNormalFragment.OnClickListener() {
                                @Override
                                public void click(int bidPriceType, float bidPrice, float myAddPrice, final float newCarPrice) {
                                    customDialog.dismiss();
                                }
                            });
                            fragment.show(getSupportFragmentManager(), "dialog2");
                        }
                    }
                }
            });
            customDialog.show(getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * @param isSaveLianXiang 是否保存联想词
     */
    private void search(boolean isSaveLianXiang) {
        // Only keyword picks and keyboard search save the item; city changes call search(false).
        // Repeated saves of one name are merged by the history query's group by, and a failed save
        // is only logged.
        if (isSaveLianXiang && clickItemOfLianXiang != null) {
            try {
                Databases.create(context).save(clickItemOfLianXiang);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // setText fires the text watcher, which opens the suggestion overlay, so
        // displaySearchBox(3) has to come after it to show results instead.
        etSearch.setText(Utils.toString(searchKey));
        etSearch.setSelection(etSearch.getText().length());
        displaySearchBox(3);

        // Every search reloads page 1 with the progress dialog.
        loadData(EnumConst.FreshActionType.NONE);
    }

    /**
     * Builds the city label. One city shows its name, two show both names joined; either result of
     * 4 or more characters is cut to 3 plus "...", so "ABCD" becomes "ABC...". Three cities join
     * their referred values, and more than three add "..." after the first three.
     */
    private void setCityName(boolean isSearchResultState) {
        tvSelectCity.setVisibility(isSearchResultState ? View.VISIBLE : View.GONE);
        viewSelectCityLine.setVisibility(isSearchResultState ? View.VISIBLE : View.GONE);

        String cityName = "全国";
        if (Utils.listIsValid(selectedCityList)) {
            if (selectedCityList.size() == 1) {
                cityName = Utils.toString(selectedCityList.get(0).getName());
                if(cityName.length() >= 4){
                    cityName = cityName.substring(0, 3)+"...";
                }
            } else if (selectedCityList.size() == 2) {
                cityName = "";
                cityName += Utils.toString(selectedCityList.get(0).getName());
                cityName += Utils.toString(selectedCityList.get(1).getName());
                if(cityName.length() >= 4){
                    cityName = cityName.substring(0, 3)+"...";
                }
            } else if (selectedCityList.size() == 3) {
                cityName = "";
                cityName += Utils.toString(selectedCityList.get(0).getReferred());
                cityName += Utils.toString(selectedCityList.get(1).getReferred());
                cityName += Utils.toString(selectedCityList.get(2).getReferred());
            } else {
                cityName = "";
                cityName += Utils.toString(selectedCityList.get(0).getReferred());
                cityName += Utils.toString(selectedCityList.get(1).getReferred());
                cityName += Utils.toString(selectedCityList.get(2).getReferred());
                cityName += "...";
            }
        }
        tvSelectCity.setText(cityName);
    }

    /**
     * Modes: 1 shows the keyword panel and hides results and box states; 2 opens the overlay and
     * keeps results only if already visible; 3 shows results; any other value hides results and
     * the city label.
     */
    private void displaySearchBox(int mode) {//是否显示搜索框，且搜索联想字段是否更改
        int fl_search_result_visible = View.GONE;
        boolean isVisibleCityName = true;
        if (mode == 1) {//隐藏没结果
            box.hideAll();
            fl_search_result_visible = View.GONE;
        } else if (mode == 2) {//是否显示搜索联想字段
            fl_search_result_visible = View.GONE;
            if (flSearchResult.getVisibility() == View.VISIBLE) {//有结果
                fl_search_result_visible = View.VISIBLE;
            }
        } else if (mode == 3) {//是否显示搜索结果
            fl_search_result_visible = View.VISIBLE;
        } else {
            fl_search_result_visible = View.GONE;
            isVisibleCityName = false;
        }
        setCityName(isVisibleCityName);
        // && binds before ||: visible in mode 1, or in mode 2 when already visible; mode 3 always
        // hides the panel.
        llLocalHotSearch.setVisibility(mode == 1 || mode == 2 && llLocalHotSearch.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);

        // The suggestion overlay is shown only in mode 2. Only viewMask and this method
        // hide it.
        flSearch.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
        // Set last because mode 2 reads the old visibility above; the follow button follows the
        // result area.
        flSearchResult.setVisibility(fl_search_result_visible);
        ivMyFollow.setVisibility(fl_search_result_visible);
    }
}
