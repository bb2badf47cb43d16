/*
 * Runs the auction vehicle search screen. The user enters a keyword through three panels that
 * displaySearchBox switches between: a keyword panel with local history and hot keywords, a
 * suggestion overlay filled while typing, and a paged result list. A keyword chosen from any list,
 * or submitted from the keyboard, goes through search(), which can save it to the local database
 * and then calls loadData for page 1. loadData sends searchKey, the matching keyword ID and the
 * selected city IDs. When its first page leaves the list empty, it falls back to
 * loadDataOfRecommended. The response callbacks share the hasBussinessException and noMoreData
 * flags, which onSuccess or onBussinessException set and onFinish reads. Push updates arrive
 * through the WSWatcher registration and are forwarded to auctionVehicleUtils.
 */
package com.beldetor.business.activity.auction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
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
import com.beldetor.business.activity.user.CWFocusCarActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.adapter.auction.CWAuctionSearchAdapter;
import com.beldetor.business.adapter.auction.CWAuctionSearchKeywordAdapter;
import com.beldetor.business.adapter.auction.CWVehicle2Adapter;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.auction.AssociateKeywordGetListParamRequest;
import com.beldetor.business.dto.auction.HotCarKeywordGetListParamRequest;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.home.IndexRedGetCarListParamRequst;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.auction.HotCarKeyword;
import com.beldetor.business.imp.WSWatcher;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.util.CWDepositRechargeViewUtils;
import com.beldetor.business.util.user.UserHelper;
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

import java.util.ArrayList;
import java.util.List;

import org.xutils.db.sqlite.SqlInfo;
import org.xutils.db.table.DbModel;

/**
 * 竞价-车辆搜索页面
 */
public class CWAuctionSearchVehicleActivity extends CWCommontAuctionBaseActivity implements View.OnClickListener,
        WSWatcher {
    /**
     * Read from the launching intent. A value of 1 makes initView run a search at once, even when
     * no keyword was passed.
     */
    private int sourceFrom = 0;
    /**
     * Current keyword. It is updated by typing, by tapping history, hot or suggestion items, and
     * by the keyboard search action, and loadData sends it as the keyword.
     */
    private String searchKey = "";

    private TextView tvSelectCity;
    private TextView tvTitleRight;
    private View viewSelectCityLine;
    private EditText etSearch;
    private ImageView ivClearSearch;

    private FrameLayout flSearchResult;

    private RecyclerView recyclerView;
    private CWVehicle2Adapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private DynamicBox box;
    private CWAuctionVehicleUtils auctionVehicleUtils;

    private DragFloatingActionButton ivMyFollow;
    private ImageView ivToTop;

    private LinearLayout llLocalHotSearch;

    private LinearLayout llLocalHistorySearch;
    private TextView tvClearLocalHistorySearch;
    private RecyclerView rvLocalHistorySearch;
    private CWAuctionSearchKeywordAdapter localHistorySearchAdapter;

    private TextView tvHotSearch;
    private RecyclerView rvHotSearch;
    private CWAuctionSearchKeywordAdapter hotSearchAdapter;

    private FrameLayout flSearch;
    private RecyclerView rvSearch;
    private CWAuctionSearchAdapter searchAdapter;

    private View viewMask;

    private CWDepositRechargeViewUtils depositRechargeViewUtils;
    private CWAuctionService service;
    private CWParamsRequest<HotCarKeywordGetListParamRequest> hotKeywordRequest;
    private HotCarKeywordGetListParamRequest hotKeywordSubRequest;
    private CWParamsRequest<AssociateKeywordGetListParamRequest> associateKeywordRequest;
    private AssociateKeywordGetListParamRequest associateKeywordSubRequest;
    private IndexRedGetCarListParamRequst carSubRequest;
    private CWParamsPageRequest<IndexRedGetCarListParamRequst> carRequest;

    /**
     * Last keyword item the user chose, or one built from typed text on the keyboard search
     * action. search(true) saves it to local history, and loadData sends its keyword ID only while
     * searchKey still equals its name.
     */
    private HotCarKeyword clickItemOfLianXiang;

    /**
     * Set by each response callback and read in onFinish to choose between load-more fail, end or
     * complete.
     */
    private boolean hasBussinessException = false;
    /**
     * Reset at the start of loadData. The callbacks set it true unless a full page of results
     * arrived.
     */
    private boolean noMoreData = false;

    /**
     * Refreshed from the account in initView and onResume, falling back to 0 when there is no
     * account.
     */
    private int userId;

    @Override
    public void updateNotify(int groupType, Object userData) {
        if (auctionVehicleUtils != null) {
            auctionVehicleUtils.updateNotify(groupType, userData);
        }
    }

    @Override
    protected void processTask() {
        if (auctionVehicleUtils != null) {
            auctionVehicleUtils.processTask();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_auction_search_vehicle;
    }

    @Override
    protected void bindView() {
        // Removing before adding keeps the activity from being added twice if bindView runs again;
        // onDestroy removes it for good.
        WSHelp.getInstance().remove(this);
        WSHelp.getInstance().add(this);

        Intent lastIntent = getIntent();
        if (lastIntent != null) {
            if (lastIntent.hasExtra("sourceFrom")) {
                sourceFrom = lastIntent.getIntExtra("sourceFrom", 0);
            }
            if (lastIntent.hasExtra("searchKey")) {
                searchKey = lastIntent.getStringExtra("searchKey");
            }
        }

        initView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.tvSelectCity) {
            //选择城市
            Intent cityIntent = new Intent(context, CWCitySelectHelpActivity.class);
            // Request code 204 is handled in onActivityResult without checking the result code, so
            // the search reloads even when city selection is cancelled.
            startActivityForResult(cityIntent, 204);

        } else if (id == R.id.ivClearSearch) {
            // Setting the text to empty also fires afterTextChanged, which shows panel 1. The
            // explicit calls refresh history from the database only (isUpdate true, so hot
            // keywords are not fetched again) and reopen the keyboard.
            ivClearSearch.setVisibility(View.INVISIBLE);
            searchKey = "";
            etSearch.setText(searchKey);
            initSearchKeywordBox(true);
            displaySearchBox(1);

            //让控件获取焦点
            etSearch.setFocusable(true);
            etSearch.setFocusableInTouchMode(true);
            etSearch.requestFocus();
            //打开软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etSearch, 0);

        } else if (id == R.id.tvClearLocalHistorySearch) {
            try {
                // Deletes every saved keyword row. A failure is only printed, and the history
                // panel is then rebuilt from whatever rows remain.
                final Databases databases = Databases.create(context);
                databases.delete(HotCarKeyword.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            initSearchKeywordBox(true);

        } else if (id == R.id.viewMask) {
            // Tapping the mask hides the suggestion overlay but leaves the other panels as they
            // are.
            flSearch.setVisibility(View.GONE);

        } else if (id == R.id.ivMyFollow) {
            // Followed cars open only when UserUtils.doLoginProcess returns true.
            if (UserUtils.doLoginProcess(this, CWLoginActivity.class)) {
                Intent intent = new Intent(this, CWFocusCarActivity.class);
                intent.putExtra("type", 0);
                Utils.startIntent(this, intent);
            }

        } else if (id == R.id.ivToTop) {
            // Hides the button at once. The scroll listener shows it again once an idle scroll
            // leaves position 0 off the top.
            recyclerView.scrollToPosition(0);
            ivToTop.setVisibility(View.INVISIBLE);

        } else if (id == R.id.tvTitleRight) {
            finish();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //查看城市切换
        if (requestCode == 204) {
            // Shows the city selector with the new names and reruns the current keyword without
            // saving it to history.
            setCityName(true);
            search(false);
        } else if (requestCode == 205
                && resultCode == RESULT_OK) {
            //刷新列表页
            loadData(EnumConst.FreshActionType.REFRESH);
        } else if (requestCode == 216
                && resultCode == RESULT_OK) {
            if (depositRechargeViewUtils != null) {
                depositRechargeViewUtils.fadeOut(true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-read on every resume so that a login or logout made on another screen is picked up.
        userId = account != null ? account.getUserID() : 0;
    }

    @Override
    protected void onRestart() {
        // Restarts the countdown timer and vehicle utilities only when results are loaded. This
        // pairs with onStop, which destroys the timer.
        super.onRestart();
        if (adapter != null) {
            if (Utils.listIsValid(adapter.getData())) {
                startTimer();
                if (auctionVehicleUtils != null) {
                    auctionVehicleUtils.onResume();
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The timer is stopped while the screen is not visible and restarted by onRestart or by
        // the next first-page load.
        destroyTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends push updates for this activity; it is the counterpart of the add in bindView.
        WSHelp.getInstance().remove(this);
    }

    private void initView() {
        // Looks up views, wires adapters and listeners, then either searches at once (launch
        // keyword or sourceFrom 1) or shows the keyword panel with the keyboard.
        service = ServiceUtils.getService(this, CWAuctionService.class);

        userId = account != null ? account.getUserID() : 0;
        tvSelectCity = (TextView) findViewById(R.id.tvSelectCity);
        viewSelectCityLine = findViewById(R.id.viewSelectCityLine);
        etSearch = (EditText) findViewById(R.id.etSearch);
        ivClearSearch = (ImageView) findViewById(R.id.ivClearSearch);
        tvTitleRight = (TextView) findViewById(R.id.tvTitleRight);
        flSearchResult = (FrameLayout) findViewById(R.id.flSearchResult);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(
                R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ivMyFollow = (DragFloatingActionButton) findViewById(R.id.ivMyFollow);
        ivToTop = (ImageView) findViewById(R.id.ivToTop);

        llLocalHotSearch = (LinearLayout) findViewById(R.id.llLocalHotSearch);
        llLocalHistorySearch = (LinearLayout) findViewById(R.id.llLocalHistorySearch);
        tvClearLocalHistorySearch = (TextView) findViewById(R.id.tvClearLocalHistorySearch);
        rvLocalHistorySearch = (RecyclerView) findViewById(R.id.rvLocalHistorySearch);
        tvHotSearch = (TextView) findViewById(R.id.tvHotSearch);
        rvHotSearch = (RecyclerView) findViewById(R.id.rvHotSearch);
        flSearch = (FrameLayout) findViewById(R.id.flSearch);
        rvSearch = (RecyclerView) findViewById(R.id.rvSearch);
        viewMask = findViewById(R.id.viewMask);

        ivMyFollow.getBackground().mutate().setAlpha(210);
        ivMyFollow.setBackgroundResource(R.mipmap.icon_myfollow);
        // The follow button stays hidden until displaySearchBox gives it the same visibility as
        // the result panel.
        ivMyFollow.setVisibility(View.GONE);

        ivToTop.getBackground().mutate().setAlpha(250);
        // Hidden until the scroll listener finds the first visible position above 0.
        ivToTop.setVisibility(View.INVISIBLE);

        ivMyFollow.getBackground().mutate().setAlpha(210);
        ivMyFollow.setBackgroundResource(R.mipmap.icon_myfollow);
        ivMyFollow.setVisibility(View.GONE);

        ivToTop.getBackground().mutate().setAlpha(250);
        ivToTop.setVisibility(View.INVISIBLE);

        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("取消");

        depositRechargeViewUtils = new CWDepositRechargeViewUtils(context, null, recyclerView,
                findViewById(R.id.llDepositRechargeTip),
                2);

        // The retry action of the empty/error box shows a loading layout and reloads page 1 with
        // the progress dialog.
        box = new DynamicBox(this, findViewById(R.id.flSearchResult), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                box.showLoadingLayout();
                loadData(EnumConst.FreshActionType.NONE);
            }
        });

        adapter = new CWVehicle2Adapter(this, new ArrayList<CWASCarGetPageListComplete>(), 5);
        // The adapter asks for the next page through LOAD_MORE. With setPreLoadNumber(3) that
        // request starts when the list is three items from its end.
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

        // auctionVehicleUtils prepares each response list before it is shown. Its refresh callback
        // reloads page 1 with the pull spinner.
        auctionVehicleUtils = new CWAuctionVehicleUtils(context, adapter);
        auctionVehicleUtils.setPageSource(5);
        auctionVehicleUtils.setOnRefreshVehicleList(new CWAuctionVehicleUtils.OnRefreshVehicleList() {
            @Override
            public void onRefresh() {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });

        recyclerView.addOnScrollListener(onScrollListener);
        // Pull-to-refresh reloads page 1. loadData turns off load more until the response
        // finishes.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });

        // The city selector is hidden until results are shown. The first keyword box call loads
        // history and also fetches hot keywords.
        setCityName(false);
        initSearchKeywordBox(false);
        initSearchBox();
        // Tapping a field that already holds text reopens the suggestion overlay and fetches
        // suggestions again. An empty field changes nothing.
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
                // Every edit, including the setText calls in search() and initView, sends a
                // suggestion request for non-empty text. Clearing the text returns to panel 1.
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
                // The keyboard search action is consumed even when the text is empty, but then
                // nothing is searched. Other actions return false so that default handling
                // applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utils.hideSoftKeyboard(etSearch, context);
                    searchKey = etSearch.getText().toString();
                    if (!Utils.stringIsValid(searchKey)) {
                        return true;
                    }
                    // Typed text is wrapped in a new keyword item. No keyword ID is set here, so
                    // search() saves it to history under its name only.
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

        // A launch keyword or sourceFrom 1 loads results directly through loadData, not search(),
        // so the keyword is not added to history.
        if (sourceFrom == 1 || Utils.toString(searchKey).length() > 0) {
            //外部参数指示搜索关键词
            Utils.hideSoftKeyboard(etSearch, context);
            if (Utils.toString(searchKey).length() > 0) {
                etSearch.setText(searchKey);
                etSearch.setSelection(etSearch.getText().length());
            }
            displaySearchBox(3);
            loadData(EnumConst.FreshActionType.NONE);
        } else {
            displaySearchBox(1);
            //让控件获取焦点
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    etSearch.setFocusable(true);
                    etSearch.setFocusableInTouchMode(true);
                    etSearch.requestFocus();
                    //打开软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(etSearch, 0);
                }
            }, 200);
        }

        // Keeps the clear icon in step with the field after any text set above.
        ivClearSearch.setVisibility(etSearch.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    private void initSearchKeywordBox(boolean isUpdate) {
        // Both keyword adapters are created on the first call only. Later calls reuse them and
        // just reload their data.
        if (localHistorySearchAdapter == null) {
            rvLocalHistorySearch.setLayoutManager(new FlowLayoutManager(this, false));
            localHistorySearchAdapter = new CWAuctionSearchKeywordAdapter(new ArrayList<HotCarKeyword>(), context);
            rvLocalHistorySearch.setAdapter(localHistorySearchAdapter);
            localHistorySearchAdapter.setOnItemClick(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A history chip searches with its stored keyword and saves it again.
                    // Duplicate names collapse in the history query below.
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
        List<HotCarKeyword> localDataList = new ArrayList<>();
        try {
            final Databases databases = Databases.create(context);
            // Keeps only the newest row (highest id) for each keywordName, newest first, at most
            // 10. Example: rows 1 "A", 2 "B", 3 "A" give 3 "A" then 2 "B".
            String sql = "select * " +
                    " from hot_car_keyword " +
                    " where id in (select max(id) from hot_car_keyword group by keywordName) " +
                    " order by id desc" +
                    " limit 10;";
            List<DbModel> dbModelList = databases.findDbModelAll(new SqlInfo(sql));
            for (DbModel model : dbModelList) {
                HotCarKeyword item = new HotCarKeyword();
                // Columns are read as strings and converted with Utils.toNumeric, because DbModel
                // rows come back untyped from the raw query.
                item.setId(Utils.toNumeric(model.getString("id")));
                item.setCarKeywordID(Utils.toNumeric(model.getString("carKeywordID")));
                item.setKeywordName(model.getString("keywordName"));
                localDataList.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The history section is hidden when no rows were found or when the database read failed.
        if (Utils.listIsValid(localDataList)) {
            llLocalHistorySearch.setVisibility(View.VISIBLE);
            rvLocalHistorySearch.setVisibility(View.VISIBLE);
            localHistorySearchAdapter.getDatas().clear();
            localHistorySearchAdapter.getDatas().addAll(localDataList);
            localHistorySearchAdapter.notifyDataSetChanged();
        } else {
            llLocalHistorySearch.setVisibility(View.GONE);
            rvLocalHistorySearch.setVisibility(View.GONE);
        }

        // Hot keywords are fetched only when isUpdate is false. Their request objects are built
        // once with a limit of 12 and reused.
        if (!isUpdate) {
            if (hotKeywordSubRequest == null) {
                hotKeywordSubRequest = new HotCarKeywordGetListParamRequest();
            }
            if (hotKeywordRequest == null) {
                hotKeywordRequest = new CWParamsRequest<>();
                hotKeywordRequest.setParam(hotKeywordSubRequest);
                hotKeywordSubRequest.setTop(Integer.valueOf(12));
            }
            service.getHotCarKeywordGetList(hotKeywordRequest, new BussinessCallBack<List<HotCarKeyword>>() {
                @Override
                public void onSuccess(ResponseInfo<List<HotCarKeyword>> responseInfo) {
                    // The list is cleared before a null or empty response is checked, so such a
                    // response leaves the hot section empty.
                    hotSearchAdapter.getDatas().clear();
                    if (responseInfo != null) {
                        if (Utils.listIsValid(responseInfo.result)) {
                            hotSearchAdapter.getDatas().addAll(responseInfo.result);
                        }
                    }
                    hotSearchAdapter.notifyDataSetChanged();
                }

                @Override
                public void onBussinessException(int errorNo, String errorMsg) {
                    // A business error only shows a toast and leaves the previous hot keywords in
                    // place.
                    Utils.toast(CWAuctionSearchVehicleActivity.this, Utils.toString(errorMsg));
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }
    }

    private void initSearchBox() {
        // Suggestion list shown in the overlay. Picking an item searches with it and saves it to
        // history.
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

    private void getAssociateKeywordGetList() {
        // Request objects are built once with a limit of 10. Each call overwrites the keyword on
        // the shared request before sending it.
        if (associateKeywordSubRequest == null) {
            associateKeywordSubRequest = new AssociateKeywordGetListParamRequest();
        }
        if (associateKeywordRequest == null) {
            associateKeywordRequest = new CWParamsRequest<>();
            associateKeywordRequest.setParam(associateKeywordSubRequest);
            associateKeywordSubRequest.setTop(Integer.valueOf(10));
        }
        associateKeywordSubRequest.setKeywordName(searchKey);
        service.getAssociateKeywordGetList(associateKeywordRequest, new BussinessCallBack<List<HotCarKeyword>>() {
            @Override
            public void onSuccess(ResponseInfo<List<HotCarKeyword>> responseInfo) {
                // Replaces the suggestions with the response. A null or empty result leaves the
                // overlay list empty.
                searchAdapter.getDatas().clear();
                if (responseInfo != null) {
                    if (Utils.listIsValid(responseInfo.result)) {
                        searchAdapter.getDatas().addAll(responseInfo.result);
                    }
                }
                searchAdapter.notifyDataSetChanged();
            }

            @Override
            public void onBussinessException(int errorNo, String errorMsg) {
                Utils.toast(CWAuctionSearchVehicleActivity.this, Utils.toString(errorMsg));
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    protected void loadData(final EnumConst.FreshActionType action) {
        // Loads one page of search results. NONE shows the progress dialog and REFRESH the pull
        // spinner. Both turn off load more during the request and ask for page 1, while LOAD_MORE
        // asks for the next page.
        noMoreData = false;
        if (action == EnumConst.FreshActionType.NONE ||
                action == EnumConst.FreshActionType.REFRESH) {
            adapter.setEnableLoadMore(false);
            if (action == EnumConst.FreshActionType.NONE) {
                if (progressDialog == null) {
                    progressDialog = Utils.createProgressDialog(context, "加载中...");
                }
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            } else if (action == EnumConst.FreshActionType.REFRESH) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }

        // Request objects are created once with source type 0. The keyword, keyword ID, cities and
        // page are rewritten on every call.
        if (carSubRequest == null) {
            carSubRequest = new IndexRedGetCarListParamRequst();
            carSubRequest.setSoureType(0);
        }
        if (carRequest == null) {
            carRequest = new CWParamsPageRequest<>();
            carRequest.setParam(carSubRequest);
        }
        carSubRequest.setKeyWord(searchKey);
        // Only a keyword picked from history, hot or suggestion lists, or typed and submitted, is
        // sent, and only while the keyword is still its name. Otherwise the keyword ID is 0.
        carSubRequest.setCarKeywordID(clickItemOfLianXiang != null && Utils.toString(searchKey).equals(clickItemOfLianXiang.getKeywordName()) ? clickItemOfLianXiang.getCarKeywordID() : 0);
        //设置城市选项
        {
            // The city list object is kept and cleared, then refilled from UserHelper.getCitiesID.
            // It is sent empty when no cities are selected.
            if (carSubRequest.getCityIDList() == null) {
                carSubRequest.setCityIDList(new ArrayList<Integer>());
            } else {
                carSubRequest.getCityIDList().clear();
            }
            List<Integer> selectCityIDs = UserHelper.getCitiesID(context);
            if (Utils.listIsValid(selectCityIDs)) {
                carSubRequest.getCityIDList().addAll(selectCityIDs);
            }
        }

        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            carRequest.setPageNo(1);
        } else if (action == EnumConst.FreshActionType.LOAD_MORE) {
            // The next page comes from the loaded count. Example: 20 items with page size 10 give
            // 20/10+1 = 3. The fallback of 10 matches the size set just below.
            int page = adapter.getData().size() / (carRequest.getPageSize() != null ? carRequest.getPageSize() : 10) + 1;
            carRequest.setPageNo(page);
        }

        carRequest.setPageSize(10);
        service.getIndexRedGetCarList(carRequest, new BussinessCallBack<List<CWASCarGetPageListComplete>>() {
            @SuppressLint("WrongConstant")
            @Override
            public void onSuccess(ResponseInfo<List<CWASCarGetPageListComplete>> responseInfo) {
                // noMoreData stays true unless a full page arrives. Example: page size 10 and 7
                // results give true, 10 results give false, and an empty result keeps true.
                hasBussinessException = false;
                noMoreData = true;

                List<CWASCarGetPageListComplete> dataList = null;

                if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                    // The raw result goes through auctionVehicleUtils. A missing utility or empty
                    // result becomes an empty list rather than null.
                    dataList = auctionVehicleUtils != null ? auctionVehicleUtils.processVehicleList(responseInfo.result, action, false) : null;

                    noMoreData = responseInfo.result.size() < carRequest.getPageSize();
                }

                if (dataList == null) {
                    dataList = new ArrayList<>();
                }

                // First-page loads replace the list and restart the countdown timer; LOAD_MORE
                // appends.
                if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
                    startTimer();
                    adapter.setNewData(dataList);
                } else {
                    adapter.addData(dataList);
                }
            }

            @Override
            public void onBussinessException(int errorNo, String errorMsg) {
                hasBussinessException = true;
                noMoreData = true;

                Utils.toast(CWAuctionSearchVehicleActivity.this, errorMsg);
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onFinish() {
                super.onFinish();

                // With rows present, settles the load-more footer and spinner. With an empty list
                // after a first-page load or failure, loadDataOfRecommended takes over and later
                // closes the dialog and spinner itself.
                if (Utils.listIsValid(adapter.getData())) {
                    if (action == EnumConst.FreshActionType.LOAD_MORE) {

                        // A failed LOAD_MORE shows the retry footer. A short page ends loading and
                        // a full page allows the next request.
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
                        // On a first-page error, load more is turned back on and the spinner
                        // stops, but the footer state is left unchanged.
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

                    // The status box is updated from the row count, and the progress dialog opened
                    // for NONE is closed.
                    box.show(adapter.getData().size(), false, false);

                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                } else {
                    loadDataOfRecommended(EnumConst.FreshActionType.NONE);
                }

            }
        });
    }

    protected void loadDataOfRecommended(final EnumConst.FreshActionType action) {
        // Loads one fixed page of 20 recommended cars (source type 2) with no keyword. It copies
        // the city IDs from carSubRequest, so loadData must have run first; here it is only called
        // from loadData's onFinish.
        final IndexRedGetCarListParamRequst subRequest = new IndexRedGetCarListParamRequst();
        final CWParamsPageRequest<IndexRedGetCarListParamRequst> request = new CWParamsPageRequest<>();
        request.setParam(subRequest);
        request.setPageNo(1);
        request.setPageSize(20);
        subRequest.setSoureType(2);

        //设置城市选项
        {
            if (subRequest.getCityIDList() == null) {
                subRequest.setCityIDList(new ArrayList<Integer>());
            } else {
                subRequest.getCityIDList().clear();
            }
            if (Utils.listIsValid(carSubRequest.getCityIDList())) {
                subRequest.getCityIDList().addAll(carSubRequest.getCityIDList());
            }
        }

        service.getIndexRedGetCarList(request, new BussinessCallBack<List<CWASCarGetPageListComplete>>() {
            @SuppressLint("WrongConstant")
            @Override
            public void onSuccess(ResponseInfo<List<CWASCarGetPageListComplete>> responseInfo) {
                hasBussinessException = false;
                noMoreData = true;

                List<CWASCarGetPageListComplete> dataList = null;

                if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                    // A null or empty response becomes an empty list. noMoreData stays true
                    // because this list is never paged.
                    dataList = auctionVehicleUtils != null ? auctionVehicleUtils.processVehicleList(responseInfo.result, action, false) : null;

                }

                if (dataList == null) {
                    dataList = new ArrayList<>();
                }

                // From loadData the action is always NONE, so the empty search result is replaced
                // and the timer restarted.
                if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
                    startTimer();
                    adapter.setNewData(dataList);
                } else {
                    adapter.addData(dataList);
                }

                //添加一个标头提示
                CWASCarGetPageListComplete placeHolder = new CWASCarGetPageListComplete();
                placeHolder.setItemType(2);
                placeHolder.setHasRecommendedCars(adapter.getData().size() > 0);
                adapter.addData(0, placeHolder);
            }

            @Override
            public void onBussinessException(int errorNo, String errorMsg) {
                hasBussinessException = true;
                noMoreData = true;

                Utils.toast(CWAuctionSearchVehicleActivity.this, errorMsg);
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onFinish() {
                super.onFinish();

                // Load more is turned off in both branches, so the recommended list never pages. A
                // pull refresh goes back through loadData with the current keyword.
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

                // Closes the progress dialog that loadData opened for NONE, since loadData skips
                // that step when it falls back here.
                box.show(adapter.getData().size(), false, false);

                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        // Acts only when scrolling stops. Example: the button shows when item 3 is first on screen
        // and hides when item 0 is.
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

    private void search(boolean saveSearchKeywordToLocal) {
        // Saves the chosen item to history only when asked and an item exists. A save failure is
        // printed and the search still runs.
        if (saveSearchKeywordToLocal) {
            if (clickItemOfLianXiang != null) {
                try {
                    final Databases databases = Databases.create(context);
                    databases.save(clickItemOfLianXiang);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // setText fires afterTextChanged synchronously, which shows the suggestion overlay and
        // sends a suggestion request. displaySearchBox(3) right after hides the overlay again.
        etSearch.setText(Utils.toString(searchKey));
        etSearch.setSelection(etSearch.getText().length());
        displaySearchBox(3);
        loadData(EnumConst.FreshActionType.NONE);
    }

    private void setCityName(boolean selected) {
        // The city selector and its divider show only on the result panel. The city text is
        // refreshed on every call.
        tvSelectCity.setVisibility(selected ? View.VISIBLE : View.GONE);
        viewSelectCityLine.setVisibility(selected ? View.VISIBLE : View.GONE);

        String cityName = UserHelper.getCitiesName(context);
        tvSelectCity.setText(cityName);
    }

    private void displaySearchBox(int status) {
        // Status 1 shows the keyword panel, 2 lays the suggestion overlay over the current panels,
        // and 3 shows results. Any other value hides all three and the city selector.
        int local_box_visibility = View.GONE;
        int search_box_visibility = View.GONE;
        int result_box_visibility = View.GONE;
        boolean selected = false;
        if (status == 1) {
            // Hides the status box layers so that no loading or empty view shows over the keyword
            // panel.
            box.hideAll();
            local_box_visibility = View.VISIBLE;
            search_box_visibility = View.GONE;
            result_box_visibility = View.GONE;
            selected = false;
        } else if (status == 2) {
            // Status 2 keeps the keyword panel's current visibility, and keeps the results visible
            // only if they already are. An INVISIBLE result panel becomes GONE.
            local_box_visibility = llLocalHotSearch.getVisibility();
            search_box_visibility = View.VISIBLE;
            result_box_visibility = flSearchResult.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE;
            selected = false;
        } else if (status == 3) {
            local_box_visibility = View.GONE;
            search_box_visibility = View.GONE;
            result_box_visibility = View.VISIBLE;
            selected = true;
        }
        setCityName(selected);
        llLocalHotSearch.setVisibility(local_box_visibility);
        flSearch.setVisibility(search_box_visibility);
        flSearchResult.setVisibility(result_box_visibility);

        // The follow button is shown exactly when the result panel is.
        ivMyFollow.setVisibility(result_box_visibility);

    }

}
