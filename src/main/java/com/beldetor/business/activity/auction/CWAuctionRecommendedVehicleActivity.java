/*
 * Shows an auction vehicle search screen with a keyword box, a suggestion overlay, a city filter
 * and a paged vehicle list. Typing fills the suggestion list through getAssociateKeywordGetList.
 * Pressing search or tapping a suggestion goes through search(), which may save the keyword
 * locally and then calls loadData for page 1. loadData and loadDataOfRecommended share the
 * searchKey, selectedCityList, hasBussinessException and noMoreData fields, and when a search
 * leaves the list empty, loadData falls back to a recommended list topped by a header item.
 * Vehicle rows, the timer and WSWatcher notifications go to CWAuctionVehicleUtils, and
 * displaySearchBox switches which panels are visible.
 */
package com.beldetor.business.activity.auction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity;
import com.beldetor.business.activity.help.CWCitySelectHelpActivity;
import com.beldetor.business.activity.user.CWFocusCarActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.adapter.auction.CWAuctionSearchAdapter;
import com.beldetor.business.adapter.auction.CWVehicle2Adapter;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.auction.AssociateKeywordGetListParamRequest;
import com.beldetor.business.dto.auction.HotCarKeywordGetListParamRequest;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.home.IndexRedGetCarListParamRequst;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.entity.auction.HotCarKeyword;
import com.beldetor.business.imp.WSWatcher;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.util.CWDepositRechargeViewUtils;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.db.Databases;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DragFloatingActionButton;
import com.beldetor.library.view.DynamicBox;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as click listener for the city label, clear icon, floating buttons, mask and title button,
 * and as WSWatcher so notifications can be forwarded to auctionVehicleUtils.
 */
public class CWAuctionRecommendedVehicleActivity extends CWCommontAuctionBaseActivity implements View.OnClickListener, WSWatcher {

    /**
     * Read from the "sourceFrom" extra in bindView. Values 1 and 2 make initView load the list at
     * once even with an empty keyword; any other value with no keyword waits for a search.
     */
    private int sourceFrom = 0;

    private EditText etSearch;
    private ImageView ivClearSearch;
    private TextView tvSelectCity;
    private View viewSelectCityLine;
    private TextView tvTitleRight;
    private FrameLayout flSearchResult;//搜索结果列表主体区域
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private DragFloatingActionButton ivMyFollow;
    private ImageView ivToTop;
    /**
     * Overlay holding the suggestion list rvSearch and viewMask; displaySearchBox shows it only
     * for type 2, and tapping viewMask hides it again.
     */
    private FrameLayout flSearch;

    private View viewMask;
    private RecyclerView rvSearch;
    private CWAuctionSearchAdapter searchAdapter;
    private HotCarKeyword clickItemOfLianXiang;//搜索结果列表项时（作为筛选条件，若是点击搜索结果框，则默认为空）

    /**
     * Cities returned by CWCitySelectHelpActivity; null or empty means no city filter, which sends
     * an empty city ID list and shows the default label in setCityName.
     */
    private List<CWCityALLByAuctionPlace> selectedCityList;

    private CWAuctionVehicleUtils auctionVehicleUtils;

    private CWVehicle2Adapter adapter;

    private CWDepositRechargeViewUtils depositRechargeViewUtils;

    private CWAuctionService service;
    private CWParamsRequest<AssociateKeywordGetListParamRequest> associateKeywordRequest;
    private AssociateKeywordGetListParamRequest associateKeywordSubRequest;
    private CWParamsPageRequest<IndexRedGetCarListParamRequst> carRequest;
    private IndexRedGetCarListParamRequst carSubRequest;

    private CWParamsRequest<HotCarKeywordGetListParamRequest> hotKeywordRequest;
    private HotCarKeywordGetListParamRequest hotKeywordSubRequest;

    /**
     * Current keyword, kept in step with etSearch by the text watcher and sent by both the
     * suggestion request and the vehicle list request.
     */
    private String searchKey = "";

    /**
     * Set by the callbacks of loadData and loadDataOfRecommended and read in their onFinish to
     * choose the adapter's load-more state.
     */
    private boolean hasBussinessException = false;
    private boolean noMoreData = false;

    private DynamicBox box;

    @Override
    public void updateNotify(int action, Object data) {
        if (auctionVehicleUtils != null) {
            auctionVehicleUtils.updateNotify(action, data);
        }
    }

    @Override
    protected void processTask() {
        if (auctionVehicleUtils != null) {
            auctionVehicleUtils.processTask();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_auction_recommended_vehicle;
    }

    @Override
    protected void bindView() {
        // Removing first keeps this instance from being registered twice if bindView runs again;
        // onDestroy removes it for good.
        WSHelp.getInstance().remove(this);
        WSHelp.getInstance().add(this);

        // Only extras that are present overwrite the defaults, so without them sourceFrom stays 0
        // and searchKey stays empty.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("sourceFrom"))
                sourceFrom = intent.getIntExtra("sourceFrom", 0);

            if (intent.hasExtra("searchKey"))
                searchKey = intent.getStringExtra("searchKey");
        }

        initView();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvSelectCity) {
            // Passes the current selection so the picker can start from it; the result comes back
            // to onActivityResult under request code 202.
            Intent intent = new Intent(this, CWCitySelectHelpActivity.class)
                    .putExtra("selectedCities", (Serializable) selectedCityList)
                    .putExtra("isPrivste", true);
            startActivityForResult(intent, 202);
        } else if (id == R.id.ivClearSearch) {
            // Emptying etSearch fires the text watcher, which opens the suggestion overlay and
            // requests suggestions for the empty key, before focus and the soft keyboard are given
            // back to the box.
            ivClearSearch.setVisibility(View.INVISIBLE);
            searchKey = "";
            etSearch.setText(searchKey);
            etSearch.setFocusable(true);
            etSearch.setFocusableInTouchMode(true);
            etSearch.requestFocus();

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etSearch, 0);
        } else if (id == R.id.tvClearLocalHistorySearch) {
            try {
                // Deletes every saved HotCarKeyword row, the same rows search() saves as local
                // history; any failure is only printed.
                Databases.create(context).delete(HotCarKeyword.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.viewMask) {
            flSearch.setVisibility(View.GONE);
        } else if (id == R.id.ivMyFollow) {
            // When UserUtils.doLoginProcess returns false the follow list is not opened.
            if (!UserUtils.doLoginProcess(CWAuctionRecommendedVehicleActivity.this, CWLoginActivity.class)) {
                return;
            }
            Intent intent = new Intent(this, CWFocusCarActivity.class);
            intent.putExtra("type", 0);
            Utils.startIntent(this, intent);
        } else if (id == R.id.ivToTop) {
            // The button is hidden directly because the list is now at its top, the same state in
            // which the scroll listener hides it.
            recyclerView.scrollToPosition(0);
            ivToTop.setVisibility(View.INVISIBLE);
        } else if (id == R.id.tvTitleRight) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 202 is handled whatever the result code: the list is replaced only when a
        // selectedCities extra comes back, but the label is redrawn and page 1 reloaded either
        // way, through search(false) so nothing is saved to history.
        if (requestCode == 202) {
            if (data != null && data.hasExtra("selectedCities")) {
                selectedCityList = (List<CWCityALLByAuctionPlace>) data.getSerializableExtra("selectedCities");
            }

            setCityName(true);
            search(false);
        } else if (requestCode == 205
                && resultCode == Activity.RESULT_OK) {
            // Code 205 with RESULT_OK reloads page 1 with the swipe spinner; code 200 below
            // reloads it with the progress dialog instead.
            loadData(EnumConst.FreshActionType.REFRESH);
        } else if (requestCode == 216
                && resultCode == Activity.RESULT_OK) {
            if (depositRechargeViewUtils != null) {
                // Code 216 with RESULT_OK hides the deposit recharge tip.
                depositRechargeViewUtils.fadeOut(true);
            }
        } else if (requestCode == 200
                && resultCode == Activity.RESULT_OK) {
            loadData(EnumConst.FreshActionType.NONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes userId from account on every resume so a change of account since the last
        // resume is picked up.
        userId = account != null ? account.getUserID() : 0;
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // The timer is restarted only when the list already holds rows; onStop destroys it, and a
        // first-page load in loadData starts it again.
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

    private void initView() {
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
        flSearch = (FrameLayout)findViewById(R.id.flSearch);

        rvSearch = (RecyclerView) findViewById(R.id.rvSearch);
        viewMask = findViewById(R.id.viewMask);

        ivMyFollow.getBackground().mutate().setAlpha(210);
        ivMyFollow.setBackgroundResource(R.mipmap.icon_myfollow);
        ivMyFollow.setVisibility(View.GONE);
        ivToTop.getBackground().mutate().setAlpha(250);
        ivToTop.setVisibility(View.INVISIBLE);
        ivClearSearch.setVisibility(View.INVISIBLE);
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("取消");

        depositRechargeViewUtils = new CWDepositRechargeViewUtils(context, null,
                recyclerView, findViewById(R.id.llDepositRechargeTip), 2);

        // DynamicBox wraps the result area; its click listener shows the loading layout and
        // reloads page 1 with the progress dialog.
        box = new DynamicBox(this, findViewById(R.id.flSearchResult), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                box.showLoadingLayout();
                loadData(EnumConst.FreshActionType.NONE);
            }
        });

        adapter = new CWVehicle2Adapter(this, new ArrayList<CWASCarGetPageListComplete>(), 2);
        // Load-more requests ask loadData for the next page; setPreLoadNumber(3) lets the request
        // start a few rows before the end is reached.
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

        // The value 2 is the same one passed to CWVehicle2Adapter and CWDepositRechargeViewUtils;
        // the refresh callback reloads page 1 with the swipe spinner.
        auctionVehicleUtils = new CWAuctionVehicleUtils(context, adapter);
        auctionVehicleUtils.setPageSource(2);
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

        // The city label starts hidden; the later displaySearchBox(3) call shows it.
        setCityName(false);

        initSearchBox();

        // Tapping a box that already holds text reopens the suggestion overlay and refreshes
        // suggestions; with an empty box only the clear icon is hidden.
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
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every text change, including the setText calls in initView, onClick and
                // search(), so each of those also opens the overlay and requests suggestions;
                // callers that want the result list call displaySearchBox(3) afterwards.
                searchKey = s.toString();
                ivClearSearch.setVisibility(Utils.stringIsValid(searchKey) ? View.VISIBLE : View.INVISIBLE);

                displaySearchBox(2);
                getAssociateKeywordGetList();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. The typed text is wrapped in a
                // new HotCarKeyword with only its name set, so search(true) saves it when the text
                // is not empty and loadData sends that item's keyword ID.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utils.hideSoftKeyboard(etSearch, context);

                    searchKey = etSearch.getText().toString();

                    clickItemOfLianXiang = new HotCarKeyword();
                    clickItemOfLianXiang.setKeywordName(searchKey);
                    ivClearSearch.setVisibility(Utils.stringIsValid(searchKey) ? View.VISIBLE : View.INVISIBLE);
                    search(true);
                    return true;
                }
                return false;
            }
        });

        //设置监听器
        tvSelectCity.setOnClickListener(this);
        ivClearSearch.setOnClickListener(this);
        ivMyFollow.setOnClickListener(this);
        ivToTop.setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);
        viewMask.setOnClickListener(this);

        //如果传入为空，则隐藏搜索列表
        if (sourceFrom != 1 && sourceFrom != 2 && Utils.toString(searchKey).length() <= 0) {
            // With no keyword and a sourceFrom other than 1 or 2 the screen opens on the empty
            // result area and nothing is loaded until a search is made.
            displaySearchBox(3);
        } else {
            // Otherwise any passed keyword is put in the box with the cursor at its end and page 1
            // is loaded at once with the progress dialog.
            Utils.hideSoftKeyboard(etSearch, context);

            if (Utils.toString(searchKey).length() > 0) {
                etSearch.setText(searchKey);
                etSearch.setSelection(etSearch.getText().length());
            }

            // Comes after setText because the text watcher has just switched to the suggestion
            // overlay; this returns to the result list.
            displaySearchBox(3);

            loadData(EnumConst.FreshActionType.NONE);
        }

        //根据是否输入框是否有字符来显示“清除”图标
        ivClearSearch.setVisibility(etSearch.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * A suggestion tap makes that item the selection, so search(true) saves it and loadData sends
     * its car keyword ID for as long as the keyword still equals its name.
     */
    private void initSearchBox() {
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new CWAuctionSearchAdapter(context, new ArrayList<HotCarKeyword>());
        rvSearch.setAdapter(searchAdapter);

        searchAdapter.setOnItemClick(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickItemOfLianXiang = (HotCarKeyword) searchAdapter.getDatas().get(position);
                searchKey = clickItemOfLianXiang.getKeywordName();
                search(true);
            }
        });
    }

    /**
     * When scrolling stops, the to-top button shows only if the first visible row is past position
     * 0; the cast relies on the LinearLayoutManager set in initView.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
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

    private void getAssociateKeywordGetList() {
        // The request pair is built once and reused; the limit of 10 suggestions is set only on
        // creation, while the keyword is updated on every call.
        if (associateKeywordSubRequest == null) {
            associateKeywordSubRequest = new AssociateKeywordGetListParamRequest();
        }

        if (associateKeywordRequest == null) {
            associateKeywordRequest = new CWParamsRequest<>();
            associateKeywordRequest.setParam(associateKeywordSubRequest);

            associateKeywordSubRequest.setTop(10);
        }

        associateKeywordSubRequest.setKeywordName(searchKey);

        service.getAssociateKeywordGetList(associateKeywordRequest, new BussinessCallBack<List<HotCarKeyword>>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWAuctionRecommendedVehicleActivity.this, Utils.toString(errorMessage));
            }

            @Override
            public void onSuccess(ResponseInfo<List<HotCarKeyword>> responseInfo) {
                // The old suggestions are cleared before adding, so an empty or null result
                // empties the list; a business error only shows a toast and leaves the old list in
                // place.
                searchAdapter.getDatas().clear();

                if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                    searchAdapter.getDatas().addAll(responseInfo.result);
                }

                searchAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    protected void loadData(final EnumConst.FreshActionType action) {
        // Cleared first so a true left by an earlier call cannot end paging before this response
        // sets it.
        noMoreData = false;

        // First-page loads turn load-more off while they run; NONE shows the progress dialog,
        // created once and reused, and REFRESH shows the swipe spinner. LOAD_MORE shows neither.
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

        // Built once and reused, so source type 0 stays set across calls while keyword, keyword ID
        // and cities are rewritten below on each call.
        if (carSubRequest == null) {
            carSubRequest = new IndexRedGetCarListParamRequst();
            carSubRequest.setSoureType(0);
        }

        if (carRequest == null) {
            carRequest = new CWParamsPageRequest<>();
            carRequest.setParam(carSubRequest);
        }

        carSubRequest.setKeyWord(searchKey);
        // 0 is sent when no suggestion or typed keyword item is selected, or the keyword is no
        // longer its name.
        carSubRequest.setCarKeywordID(clickItemOfLianXiang != null && Utils.toString(searchKey).equals(clickItemOfLianXiang.getKeywordName()) ? clickItemOfLianXiang.getCarKeywordID() : 0);

        // The city ID list is emptied and refilled from selectedCityList on each call, so a
        // cleared selection sends an empty list.
        if (carSubRequest.getCityIDList() == null) {
            carSubRequest.setCityIDList(new ArrayList<Integer>());
        } else {
            carSubRequest.getCityIDList().clear();
        }
        if (Utils.listIsValid(selectedCityList)) {
            for(CWCityALLByAuctionPlace place : selectedCityList) {
                carSubRequest.getCityIDList().add(Integer.valueOf(place.getCode()));
            }
        }

        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            carRequest.setPageNo(1);
        } else if (action == EnumConst.FreshActionType.LOAD_MORE) {
            // The next page comes from the rows already held, using integer division: 20 rows with
            // page size 10 give 20 / 10 + 1 = 3. The size is read before setPageSize(10) below, so
            // a size not yet set falls back to 10.
            int pageNo = (adapter.getData().size() / (carRequest.getPageSize() != null ? carRequest.getPageSize() : 10)) + 1;
            carRequest.setPageNo(pageNo);
        }
        carRequest.setPageSize(10);

        service.getIndexRedGetCarList(carRequest, new BussinessCallBack<List<CWASCarGetPageListComplete>>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // A business error marks the state for onFinish and also ends paging.
                hasBussinessException = true;
                noMoreData = true;

                Utils.toast(CWAuctionRecommendedVehicleActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<List<CWASCarGetPageListComplete>> responseInfo) {
                hasBussinessException = false;
                noMoreData = true;

                // flag is always false here and is passed unchanged to processVehicleList.
                boolean flag = false;
                List<CWASCarGetPageListComplete> cars = null;
                if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                    if (auctionVehicleUtils != null) {
                        cars = auctionVehicleUtils.processVehicleList(responseInfo.result, action, flag);
                    }

                    // A page shorter than the page size ends paging: 7 rows with size 10 set
                    // noMoreData to true, while 10 rows leave it false. An empty or null result
                    // keeps the true set above.
                    noMoreData = responseInfo.result.size() < carRequest.getPageSize() ? true : false;
                }

                if (cars == null) {
                    cars = new ArrayList<>();
                }
                // First-page loads replace the list and restart the timer; LOAD_MORE appends to
                // it.
                if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
                    startTimer();
                    adapter.setNewData(cars);
                } else {
                    adapter.addData(cars);
                }
            }

            public void onFinish() {
                super.onFinish();

                // The load-more state is settled here only when the list holds rows; an empty
                // list, including after a failed first-page load, hands over to
                // loadDataOfRecommended, whose onFinish closes the dialog and spinner.
                if (Utils.listIsValid(adapter.getData())) {
                    // LOAD_MORE marks the load failed on a business error, otherwise ends or
                    // continues paging by noMoreData. First-page loads do the same, then turn
                    // load-more back on and stop the spinner; after an error only those last two
                    // steps run.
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

                    // box.show receives the row count, and the progress dialog is dismissed here
                    // only on this branch.
                    box.show(adapter.getData().size(), false, false);

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } else {
                    loadDataOfRecommended(EnumConst.FreshActionType.NONE);//若果无搜索结果，则获取推荐的车
                }
            }
        });
    }

    protected void loadDataOfRecommended(final EnumConst.FreshActionType action2) {
        // Builds a fresh request each call instead of reusing carRequest: page 1, 20 rows, source
        // type 2, no keyword and the same city IDs, so the search request keeps its own state.
        CWParamsPageRequest<IndexRedGetCarListParamRequst> carRequest2;
        IndexRedGetCarListParamRequst carSubRequest2;

        carSubRequest2 = new IndexRedGetCarListParamRequst();
        carRequest2 = new CWParamsPageRequest<>();
        carRequest2.setParam(carSubRequest2);

        carRequest2.setPageNo(1);
        carRequest2.setPageSize(20);

        carSubRequest2.setSoureType(2);

        if (carSubRequest2.getCityIDList() == null) {
            carSubRequest2.setCityIDList(new ArrayList<Integer>());
        } else {
            carSubRequest2.getCityIDList().clear();
        }
        if (Utils.listIsValid(selectedCityList)) {
            for(CWCityALLByAuctionPlace place : selectedCityList) {
                carSubRequest2.getCityIDList().add(Integer.valueOf(place.getCode()));
            }
        }

        service.getIndexRedGetCarList(carRequest2, new BussinessCallBack<List<CWASCarGetPageListComplete>>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                hasBussinessException = true;
                noMoreData = true;

                Utils.toast(CWAuctionRecommendedVehicleActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<List<CWASCarGetPageListComplete>> responseInfo) {
                hasBussinessException = false;
                // noMoreData is left true on success because this list is not paged further.
                noMoreData = true;

                List<CWASCarGetPageListComplete> cars = null;
                if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                    if (auctionVehicleUtils != null) {
                        cars = auctionVehicleUtils.processVehicleList(responseInfo.result, action2, false);
                    }
                }

                if (cars == null) {
                    cars = new ArrayList<>();
                }
                if (action2 == EnumConst.FreshActionType.NONE || action2 == EnumConst.FreshActionType.REFRESH) {
                    startTimer();
                    adapter.setNewData(cars);
                } else {
                    adapter.addData(cars);
                }

                // A header row of item type 2 is inserted at index 0 after the cars are set.
                // hasRecommendedCars is computed before the insert, so 0 cars give a list holding
                // only the header with the flag false.
                CWASCarGetPageListComplete recommended = new CWASCarGetPageListComplete();
                recommended.setItemType(2);
                recommended.setHasRecommendedCars(adapter.getData().size() > 0 ? true : false);

                adapter.addData(0, recommended);
            }

            public void onFinish() {
                super.onFinish();

                // Unlike loadData, both first-page branches leave load-more disabled so the
                // recommended list never asks for another page; the LOAD_MORE branch mirrors
                // loadData, though the shown caller passes only NONE.
                if (action2 == EnumConst.FreshActionType.LOAD_MORE) {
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
                        adapter.setEnableLoadMore(false);
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        if (noMoreData) {
                            adapter.loadMoreEnd(false);
                        } else {
                            adapter.loadMoreComplete();
                        }

                        adapter.setEnableLoadMore(false);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }

                // The box and dialog are updated on every outcome here; after a success the count
                // includes the header row.
                box.show(adapter.getData().size(), false, false);

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Shared by the keyboard search action, suggestion taps and city changes to show the chosen
     * keyword and reload page 1.
     */
    private void search(boolean isClickSearchBtn) {
        // A search is saved to the local history only when it comes from the search key or a
        // suggestion click, and only when an item with a name exists. City changes call this
        // with false.
        if (isClickSearchBtn && clickItemOfLianXiang != null && Utils.stringIsValid(clickItemOfLianXiang.getKeywordName())) {
            Databases databases;
            try {
                databases = Databases.create(context);
                databases.save(clickItemOfLianXiang);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // setText re-fires the text watcher, which opens the suggestion overlay and requests
        // suggestions, so displaySearchBox(3) must follow it to return to the result list before
        // page 1 loads with the progress dialog.
        etSearch.setText(Utils.toString(searchKey));
        etSearch.setSelection(etSearch.getText().length());
        displaySearchBox(3);
        loadData(EnumConst.FreshActionType.NONE);
    }

    //设置城市名字
    private void setCityName(boolean visible) {
        // The argument only shows or hides the label and its divider; the text is rebuilt from
        // selectedCityList on every call.
        tvSelectCity.setVisibility(visible ? View.VISIBLE : View.GONE);
        viewSelectCityLine.setVisibility(visible ? View.VISIBLE : View.GONE);

        String cityName = "";
        if (Utils.listIsValid(selectedCityList)) {
            // One city shows its name, cut to 3 characters plus "..." when 4 or longer, so a
            // 5-character name shows its first 3 characters followed by "...".
            if (selectedCityList.size() == 1) {
                cityName = Utils.toString(selectedCityList.get(0).getName());
                if (cityName.length() >= 4) {
                    cityName = cityName.substring(0, 3) + "...";
                }
            } else if (selectedCityList.size() == 2) {
                // Two cities join both names and cut by the same rule, so two 2-character names, 4
                // characters in all, show as the first 3 characters and "...".
                cityName += Utils.toString(selectedCityList.get(0).getName());
                cityName += Utils.toString(selectedCityList.get(1).getName());
                if (cityName.length() >= 4) {
                    cityName = cityName.substring(0, 3) + "...";
                }
            } else if (selectedCityList.size() == 3) {
                // Three cities join their getReferred values in full; four or more show the first
                // three such values followed by "...".
                cityName += Utils.toString(selectedCityList.get(0).getReferred());
                cityName += Utils.toString(selectedCityList.get(1).getReferred());
                cityName += Utils.toString(selectedCityList.get(2).getReferred());
            } else {
                cityName += Utils.toString(selectedCityList.get(0).getReferred());
                cityName += Utils.toString(selectedCityList.get(1).getReferred());
                cityName += Utils.toString(selectedCityList.get(2).getReferred());
                cityName += "...";
            }
        } else {
            // No selection shows a fixed default label.
            cityName = "全国";
        }

        tvSelectCity.setText(cityName);
    }

    /**
     *
     * @param type 搜索控件的显示（2 返回联想词的搜索结果） （3 返回真正车的搜索结果）
     */
    private void displaySearchBox(int type) {
        // Type 2 shows the suggestion overlay over the result area and hides the city label; type
        // 3 shows the result area with the city label; any other type hides all three. The follow
        // button follows the result area.
        int searchBoxVisibility = View.GONE;//联想词列表
        int searchResultVisibility;//真实车的列表
        boolean showCityName = false;
        if (type == 2) {
            searchResultVisibility = View.VISIBLE;
            searchBoxVisibility = View.VISIBLE;
        } else if (type == 3) {
            searchResultVisibility = View.VISIBLE;
            showCityName = true;
        } else {
            searchResultVisibility = View.GONE;
        }

        setCityName(showCityName);
        flSearch.setVisibility(searchBoxVisibility);
        flSearchResult.setVisibility(searchResultVisibility);
        ivMyFollow.setVisibility(searchResultVisibility);
    }

}
