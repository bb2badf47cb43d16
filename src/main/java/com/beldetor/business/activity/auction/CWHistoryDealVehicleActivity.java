/*
 * Drives a search screen for past deal vehicles: the user types or picks a keyword, can narrow by
 * cities, and sees a paged, pull-to-refresh result list. displaySearchBox switches the screen
 * between three states: keyword panels with local history and hot keywords, a suggestion overlay
 * fed by the associate-keyword service as the text changes, and the result list. Keyword and city
 * searches go through search(), which can store the chosen keyword in the local database, writes
 * the key back into the field and calls loadData. loadData builds one reused request from the
 * shared fields searchKey, clickItemOfLianXiang and selectedCityList. Its callback hands off to
 * onSuccessProcess or onBussinessExceptionProcess, which set flags that onFinishProcess reads to
 * settle the load-more footer, the refresh spinner and the empty view.
 */
package com.beldetor.business.activity.auction;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.activity.common.FlowLayoutManager;
import com.beldetor.business.activity.help.CWCitySelectHelpActivity;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.activity.user.CWFocusCarActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.adapter.auction.CWAuctionSearchAdapter;
import com.beldetor.business.adapter.auction.CWAuctionSearchKeywordAdapter;
import com.beldetor.business.adapter.auction.CWHistoryDealVehicleAdapter;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.auction.AssociateKeywordGetListParamRequest;
import com.beldetor.business.dto.auction.HistoryDealGetCarListParamRequest;
import com.beldetor.business.dto.auction.HotCarKeywordGetListParamRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.entity.auction.HistoryDealGetCar;
import com.beldetor.business.entity.auction.HotCarKeyword;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.db.Databases;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.TotalCountData;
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

import org.xutils.db.sqlite.SqlInfo;
import org.xutils.db.table.DbModel;

/**
 * 历史成交-查询
 */
public class CWHistoryDealVehicleActivity extends CWCommonBaseActivity implements OnClickListener {
    
    /**
     * Created in bindView before initView runs, because initSearchKeywordBox(false), called from
     * initView, already uses it to request hot keywords.
     */
    private CWAuctionService service;
    /**
     * Tag under which the no-data view is registered with the DynamicBox in initView;
     * onFinishProcess shows it again when the adapter holds no rows.
     */
    private final String TAG_LIST_NODATA = "listNoData";
    private TextView tvSelectCity;
    private View viewSelectCityLine;
    private EditText etSearch;
    private ImageView ivClearSearch;
    private TextView tvTitleRight;
    private FrameLayout flSearchResult;
    //分页列表
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private DragFloatingActionButton ivMyFollow;
    private ImageView ivToTop;
    private CWHistoryDealVehicleAdapter adapter;
    //列表空数据
    private DynamicBox box;
    private View viewBoxNoData;
    private ImageView ivEmpty;
    private TextView tvEmptyTitle, tvEmptySubTitle, tvEmptyAction;
    
    private LinearLayout llLocalHotSearch, llLocalHistorySearch;
    private TextView tvClearLocalHistorySearch, tvHotSearch;
    private RecyclerView rvLocalHistorySearch, rvHotSearch;
    private FrameLayout flSearch;
    private RecyclerView rvSearch;
    private View viewMask;
    private CWAuctionSearchKeywordAdapter localHistorySearchAdapter, hotSearchAdapter;
    private CWAuctionSearchAdapter searchAdapter;
    
    /**
     * Taken from the inherited account, or 0 when there is none, and read again in onResume so it
     * matches the account whenever the screen returns to the front.
     */
    private int userId;

    //分页刷新的处理
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 3 reloads the first result page and is sent by pull-to-refresh and the
            // DynamicBox retry. Message 4 appends the next page and is sent by the adapter's
            // load-more callback. Other codes are ignored.
            switch (msg.what) {
                case 3:
                    loadData(EnumConst.FreshActionType.REFRESH);
                    break;
                case 4:
                    loadData(EnumConst.FreshActionType.LOAD_MORE);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_auction_search_vehicle;
    }
    
    @Override
    protected void bindView() {
        service = ServiceUtils.getService(context, CWAuctionService.class);

        userId = account != null ? account.getUserID() : 0;
        
        // Extras are read before initView because initView uses sourceFrom and searchKey to decide
        // whether to search at once or open the keyword panels with the keyboard.
        Intent intent = getIntent();
        if(intent != null){
            if(intent.hasExtra("sourceFrom")){
                sourceFrom = intent.getIntExtra("sourceFrom", 0);
            }
            if(intent.hasExtra("searchKey")){
                searchKey = intent.getStringExtra("searchKey");
            }
        }
        
        initView();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 204 is the request code matched in onActivityResult; the current selection is passed
        // along so the picker can start from it.
        if (id == R.id.tvSelectCity) {
            Intent intent = new Intent(context, CWCitySelectHelpActivity.class);
            intent.putExtra("selectedCities", (Serializable) selectedCityList);
            intent.putExtra("isPrivste", true);
            startActivityForResult(intent, 204);
        } else if (id == R.id.ivClearSearch) {
            // Clearing the text also fires the TextWatcher, which switches to the initial state.
            // The explicit calls below also reload local history with reInit true, so hot keywords
            // are not requested again.
            ivClearSearch.setVisibility(View.INVISIBLE);
            searchKey = "";
            etSearch.setText(searchKey);
            initSearchKeywordBox(true);
            displaySearchBox(1);
            //展示键盘
            etSearch.setFocusable(true);
            etSearch.setFocusableInTouchMode(true);
            etSearch.requestFocus();
            InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(etSearch, 0);
        } else if (id == R.id.tvClearLocalHistorySearch) {
            // Deletes every stored keyword row, then re-reads history; the list is now empty, so
            // the history section is hidden.
            try {
                Databases.create(context).delete(HotCarKeyword.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            initSearchKeywordBox(true);
        } else if (id == R.id.viewMask) {
            // Tapping the mask only closes the suggestion overlay; the text and any results stay
            // as they are.
            flSearch.setVisibility(View.GONE);
        } else if (id == R.id.ivMyFollow) {
            // Goes on to the followed-cars screen only when doLoginProcess returns true.
            if(UserUtils.doLoginProcess(this, CWLoginActivity.class)) {
                Intent intent2 = new Intent(this, CWFocusCarActivity.class);
                intent2.putExtra("type", 0);
                Utils.startIntent(this, intent2);
            }
        } else if (id == R.id.ivToTop) {
            // Jumps to the first row and hides the button directly, since the scroll listener
            // below changes it only on scroll-state changes.
            recyclerView.scrollToPosition(0);
            ivToTop.setVisibility(View.INVISIBLE);
        } else if (id == R.id.tvTitleRight) {
            // The right title button, labelled 取消 in initView, closes the screen.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result that carries selectedCities is used; leaving the picker without data keeps
        // the old selection and results.
        if (requestCode == 204 && data != null && data.hasExtra("selectedCities")) {
            selectedCityList = (List<CWCityALLByAuctionPlace>) data.getSerializableExtra("selectedCities");
            
            setCityName(true);
            
            // false keeps the keyword out of local history because only the city filter changed;
            // loadData puts the new city IDs into its request.
            search(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        userId = account != null ? account.getUserID() : 0;
    }

    /**
     * 页面初始化
     */
    private void initView() {
        tvSelectCity = (TextView) this.findViewById(R.id.tvSelectCity);
        viewSelectCityLine = (View) this.findViewById(R.id.viewSelectCityLine);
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
        flSearch = (FrameLayout) findViewById(R.id.flSearch);
        rvSearch = (RecyclerView) findViewById(R.id.rvSearch);
        viewMask = (View) findViewById(R.id.viewMask);

        ivMyFollow.getBackground().mutate().setAlpha(210);
        ivMyFollow.setBackgroundResource(R.mipmap.icon_myfollow);
        // Starts hidden; displaySearchBox later gives it the same visibility as the result area.
        ivMyFollow.setVisibility(View.GONE);

        ivToTop.getBackground().mutate().setAlpha(250);
        // Stays hidden until the scroll listener sees the list settle past its first row.
        ivToTop.setVisibility(View.INVISIBLE);

        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("取消");

        // The DynamicBox wraps the result area; its click callback shows the loading layout and
        // posts message 3 to reload the first page.
        box = new DynamicBox(this, this.findViewById(R.id.flSearchResult), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                box.showLoadingLayout();
                handler.sendEmptyMessage(3);
            }
        });
        // Custom empty view that onFinishProcess shows when a search ends with no rows. Its action
        // opens CWMainActivity with currentId 2 and closes this screen.
        viewBoxNoData = getLayoutInflater().inflate(R.layout.cw_layout_focus_car_nodata, null, false);
        ivEmpty = (ImageView) viewBoxNoData.findViewById(R.id.ivEmpty);
        tvEmptyTitle = (TextView) viewBoxNoData.findViewById(R.id.tvEmptyTitle);
        tvEmptySubTitle = (TextView) viewBoxNoData.findViewById(R.id.tvEmptySubTitle);
        tvEmptyAction = (TextView) viewBoxNoData.findViewById(R.id.tvEmptyAction);
        tvEmptyTitle.setText("找不到您想查找的车型！");
        tvEmptySubTitle.setVisibility(View.GONE);
        tvEmptyAction.setText("去订阅");
        tvEmptyAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CWHistoryDealVehicleActivity.this, CWMainActivity.class).putExtra("currentId", 2);
                Utils.startIntent(CWHistoryDealVehicleActivity.this, intent);
                finish();
            }
        });
        box.addCustomView(viewBoxNoData, TAG_LIST_NODATA);

        // Starts empty; onSuccessProcess replaces or appends rows. Load-more posts message 4
        // instead of calling loadData directly, and setPreLoadNumber(3) asks for more when the
        // list comes within three rows of its end.
        adapter = new CWHistoryDealVehicleAdapter(this, new ArrayList<HistoryDealGetCar>());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                handler.sendEmptyMessage(4);
            }
        }, recyclerView);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setPreLoadNumber(3);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(onScrollListener);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                handler.sendEmptyMessage(3);
            }
        });

        // false hides the city selector until results are shown. The next two calls build the
        // keyword panels and the suggestion list before any listener can need them.
        setCityName(false);
        initSearchKeywordBox(false);
        initSearchBox();

        // Tapping a field that already holds text reopens the suggestion overlay and refreshes the
        // suggestions for that text.
        etSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                searchKey = etSearch.getText().toString();
                ivClearSearch.setVisibility(Utils.stringIsValid(searchKey) ? View.VISIBLE : View.INVISIBLE);
                if(Utils.stringIsValid(searchKey)) {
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
                // Runs on every edit, including the setText calls in search and initView. Each
                // change that leaves non-empty text sends one associate-keyword request, and
                // emptying the field returns to the initial panels.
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
                // Only the keyboard's search action is handled. Returning true consumes it even
                // when the text is empty and nothing is searched.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utils.hideSoftKeyboard(etSearch, context);
                    
                    searchKey = etSearch.getText().toString();
                    if (!Utils.stringIsValid(searchKey)) {
                        return true;
                    }
                    // A new item replaces any earlier pick, so search(true) stores the typed text
                    // in local history.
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

        //展示键盘
        if(sourceFrom == 1 || Utils.toString(searchKey).length() > 0) {
            // With sourceFrom 1 or a preset key, the screen goes straight to results. Writing the
            // key into the field fires the TextWatcher, and the displaySearchBox(3) that follows
            // overrides the suggestion state it set.
            Utils.hideSoftKeyboard(etSearch, context);
            if(Utils.toString(searchKey).length() > 0) {
                etSearch.setText(searchKey);
                etSearch.setSelection(etSearch.getText().length());
            }
            displaySearchBox(3);

            loadData(EnumConst.FreshActionType.NONE);
        } else {
            // Otherwise the keyword panels are shown and, after a 200 ms delay, the field is
            // focused and the keyboard raised.
            displaySearchBox(1);
            
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    etSearch.setFocusable(true);
                    etSearch.setFocusableInTouchMode(true);
                    etSearch.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(etSearch, 0);
                }
            }, 200);
        }
        
        // Sets the clear icon from the final field text, which covers both start paths.
        ivClearSearch.setVisibility(etSearch.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * With reInit false, the first build from initView, hot keywords are also requested. With
     * true, after clearing text or history, only local history is re-read. Both keyword adapters
     * are created once and kept across calls.
     */
    private void initSearchKeywordBox(boolean reInit) {
        if(localHistorySearchAdapter == null) {
            rvLocalHistorySearch.setLayoutManager(new FlowLayoutManager(this, false));
            localHistorySearchAdapter = new CWAuctionSearchKeywordAdapter(new ArrayList<HotCarKeyword>(), context);
            rvLocalHistorySearch.setAdapter(localHistorySearchAdapter);
            localHistorySearchAdapter.setOnItemClick(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A history chip reuses the stored item, so loadData can send its
                    // carKeywordID, and search(true) passes it to the database save again.
                    clickItemOfLianXiang = localHistorySearchAdapter.getDatas().get(position);
                    searchKey = clickItemOfLianXiang.getKeywordName();

                    search(true);
                }
            });
        }

        if(hotSearchAdapter == null) {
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

        //历史搜索
        List<HotCarKeyword> localHistorySearchKeywordList = new ArrayList<>();
        try{
            // The table is created first so the raw query below does not fail when no keyword has
            // been stored yet.
            Databases.create(context).getTable(HotCarKeyword.class).createTableIfNotExists();
            // For each keywordName the query keeps only the row with the highest id, then returns
            // those rows newest first, at most 10. Example: rows (1,A), (2,B), (3,A) give (3,A)
            // then (2,B).
            List<DbModel> dbModelList = Databases.create(context).findDbModelAll(new SqlInfo("select * from hot_car_keyword where id in (select max(id) from hot_car_keyword group by keywordName) order by id desc limit 10;"));
            for(DbModel model : dbModelList){
                HotCarKeyword dbEntity = new HotCarKeyword();
                dbEntity.setId(Utils.toNumeric(model.getString("id")));
                dbEntity.setCarKeywordID(Utils.toNumeric(model.getString("carKeywordID")));
                dbEntity.setKeywordName(model.getString("keywordName"));
                localHistorySearchKeywordList.add(dbEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(Utils.listIsValid(localHistorySearchKeywordList)){
            llLocalHistorySearch.setVisibility(View.VISIBLE);
            rvLocalHistorySearch.setVisibility(View.VISIBLE);
            
            localHistorySearchAdapter.getDatas().clear();
            localHistorySearchAdapter.getDatas().addAll(localHistorySearchKeywordList);
            localHistorySearchAdapter.notifyDataSetChanged();
        } else {
            llLocalHistorySearch.setVisibility(View.GONE);
            rvLocalHistorySearch.setVisibility(View.GONE);
        }

        //热门搜索
        if(!reInit) {//非重复加载时才请求
            // The request objects are built once and kept in fields; the top count of 12 is set
            // only when the wrapper is first created.
            if (hotKeywordSubRequest == null) {
                hotKeywordSubRequest = new HotCarKeywordGetListParamRequest();
            }
            if (hotKeywordRequest == null) {
                hotKeywordRequest = new CWParamsRequest<>();
                hotKeywordRequest.setParam(hotKeywordSubRequest);
                hotKeywordSubRequest.setTop(12);
            }

            service.getHotCarKeywordGetList(hotKeywordRequest, new BussinessCallBack<List<HotCarKeyword>>() {
                @Override
                public void onSuccess(ResponseInfo<List<HotCarKeyword>> responseInfo) {
                    // The list is cleared before the response is checked, so a null or empty
                    // result leaves no hot keyword chips.
                    hotSearchAdapter.getDatas().clear();
                    if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                        hotSearchAdapter.getDatas().addAll(responseInfo.result);
                    }
                    hotSearchAdapter.notifyDataSetChanged();
                }

                @Override
                public void onBussinessException(int errorNo, String strMessage) {
                    // A service error only shows its message; the current chips are kept.
                    Utils.toast(CWHistoryDealVehicleActivity.this, Utils.toString(strMessage));
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }
    }

    private void initSearchBox() {
        // Suggestion overlay list; picking a row searches with that item, so its keyword ID can be
        // sent and it is stored in history.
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
     * Wrapper and parameter are built once and reused by every suggestion request; only the
     * keyword name changes per call.
     */
    private CWParamsRequest<AssociateKeywordGetListParamRequest> associateKeywordRequest;
    private AssociateKeywordGetListParamRequest associateKeywordSubRequest;
    private void getAssociateKeywordGetList() {
        if (associateKeywordSubRequest == null) {
            associateKeywordSubRequest = new AssociateKeywordGetListParamRequest();
        }
        if (associateKeywordRequest == null) {
            associateKeywordRequest = new CWParamsRequest<>();
            associateKeywordRequest.setParam(associateKeywordSubRequest);
            // Top 10 is set once, when the wrapper is created.
            associateKeywordSubRequest.setTop(10);
        }

        associateKeywordSubRequest.setKeywordName(searchKey);

        service.getAssociateKeywordGetList(associateKeywordRequest, new BussinessCallBack<List<HotCarKeyword>>() {
            @Override
            public void onSuccess(ResponseInfo<List<HotCarKeyword>> responseInfo) {
                // Each response replaces the whole suggestion list; a null or empty result clears
                // it.
                searchAdapter.getDatas().clear();
                if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                    searchAdapter.getDatas().addAll(responseInfo.result);
                }
                searchAdapter.notifyDataSetChanged();
            }

            @Override
            public void onBussinessException(int errorNo, String strMessage) {
                Utils.toast(CWHistoryDealVehicleActivity.this, Utils.toString(strMessage));
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Set by onBussinessExceptionProcess and cleared by onSuccessProcess; onFinishProcess reads it
     * to choose the failure branch.
     */
    private boolean hasBussinessException = false;
    /**
     * Both the success and the error path set it to true, so after a successful response
     * onFinishProcess takes the loadMoreEnd branch rather than loadMoreComplete.
     */
    private boolean noMoreData = false;
    /**
     * A value of 1 makes initView search at once instead of opening the keyword panels; it is read
     * from the intent in bindView.
     */
    private int sourceFrom = 0;
    /**
     * Current keyword, kept in step with the field by the TextWatcher and set from picked items.
     * Reads go through Utils.toString, so a null value does not break the length and equality
     * checks.
     */
    private String searchKey = "";
    /**
     * Reused across loads; loadData rewrites the keyword, the keyword ID and the city IDs on each
     * call.
     */
    private CWParamsRequest<HistoryDealGetCarListParamRequest> request;
    private HistoryDealGetCarListParamRequest subRequest;
    private CWParamsRequest<HotCarKeywordGetListParamRequest> hotKeywordRequest;
    private HotCarKeywordGetListParamRequest hotKeywordSubRequest;
    /**
     * Last keyword item chosen from history, hot keywords or suggestions, or typed and confirmed
     * with the search key. loadData sends its ID only while searchKey still equals its name.
     */
    private HotCarKeyword clickItemOfLianXiang;
    /**
     * Cities returned by the picker; null or empty means no city filter and the label 全国.
     */
    private List<CWCityALLByAuctionPlace> selectedCityList;
    /**
     * 加载前端数据
     *
     * @param action NONE:正常加载，REFRESH:下拉刷新，LOAD_MORE:加载更多
     */
    private void loadData(final EnumConst.FreshActionType action) {
        // First page and refresh turn load-more off during the request so the footer does not ask
        // for a page meanwhile. NONE shows the shared progress dialog, created once, and REFRESH
        // shows the swipe spinner; LOAD_MORE shows neither.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {//正常加载、下拉刷新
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
            request = new CWParamsRequest<>();
        }

        if (subRequest == null) {
            subRequest = new HistoryDealGetCarListParamRequest();
        }

        request.setParam(subRequest);

        subRequest.setKeyWord(searchKey);
        // The keyword ID is sent only when the chosen item carries an ID above 0 and the keyword
        // is still its name, otherwise null.
        // The IME search path builds an item with only a name, so the server then gets just the
        // free-text KeyWord.
        subRequest.setCarKeywordID(clickItemOfLianXiang != null && clickItemOfLianXiang.getCarKeywordID() > 0 && Utils.toString(searchKey).equals(clickItemOfLianXiang.getKeywordName()) ? Utils.toString(clickItemOfLianXiang.getCarKeywordID()) : null);
        // The list object is kept and refilled. Example: two selected cities with codes 11 and 31
        // give [11, 31], and no selection gives an empty list.
        if(subRequest.getCityIDList() == null) {
            subRequest.setCityIDList(new ArrayList<Integer>());
        }
        subRequest.getCityIDList().clear();
        List<Integer> cityIDList = new ArrayList<>();
        if(Utils.listIsValid(selectedCityList)){
            for(CWCityALLByAuctionPlace city : selectedCityList) {
                cityIDList.add(city.getCode());
            }
        }
        subRequest.getCityIDList().addAll(cityIDList);

        service.getHistoryDealGetCarList(request, new BussinessCallBack<List<HistoryDealGetCar>>() {
            @Override
            public void onSuccess(ResponseInfo<List<HistoryDealGetCar>> responseInfo) {
                try {
                    // The callback's user tag can carry a TotalCountData whose keyword list is
                    // passed to the adapter. Any failure there is ignored, so the rows are still
                    // processed.
                    if(getUserTag() instanceof TotalCountData) {
                        TotalCountData tag = (TotalCountData) getUserTag();
                        adapter.setKeyWordList(tag.getKeyWordList());
                    }
                } catch (Exception e) {
                }
                
                onSuccessProcess(responseInfo, action);
            }

            @Override
            public void onBussinessException(int errorNo, String strMessage) {
                onBussinessExceptionProcess(errorNo, strMessage);
            }

            @Override
            public void onFinish() {
                // onFinishProcess reads the flags set by onSuccessProcess or
                // onBussinessExceptionProcess.
                super.onFinish();
                onFinishProcess(action);
            }
        });
    }

    private void onBussinessExceptionProcess(int errorNo, String strMessage) {
        // Both flags are set, so onFinishProcess marks a failed load-more as failed, or turns
        // load-more back on after a failed first page.
        hasBussinessException = true;
        noMoreData = true;

        Utils.toast(context, strMessage);
    }

    private void onSuccessProcess(ResponseInfo<List<HistoryDealGetCar>> responseInfo, EnumConst.FreshActionType action) {
        hasBussinessException = false;
        // Set true on every success, so each successful response ends load-more rather than
        // marking it complete.
        noMoreData = true;

        // First page and refresh replace the rows, using an empty list when the result is empty so
        // old rows are removed. LOAD_MORE appends and ignores an empty page.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            if (Utils.listIsValid(responseInfo.result)) {
                adapter.setNewData(responseInfo.result);
            } else {
                adapter.setNewData(new ArrayList<HistoryDealGetCar>());
            }
        } else {
            if (Utils.listIsValid(responseInfo.result)) {
                adapter.addData(responseInfo.result);
            }
        }
    }

    private void onFinishProcess(EnumConst.FreshActionType action) {
        // Example: a successful LOAD_MORE has hasBussinessException false and noMoreData true, so
        // loadMoreEnd(false) runs.
        if (action == EnumConst.FreshActionType.LOAD_MORE) {
            if (hasBussinessException) {
                adapter.loadMoreFail();
            } else if (noMoreData) {
                adapter.loadMoreEnd(false);
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            // After a failed first page or refresh, only load-more and the spinner are reset; the
            // rows from before stay.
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
        
        // The empty view is chosen from the adapter's rows after the update, so a failed refresh
        // over existing rows still shows those rows.
        if(!Utils.listIsValid(adapter.getData())) {
            box.showCustomView(TAG_LIST_NODATA);
        } else {
            box.show(adapter.getData().size(), false, false);
        }

        // The dialog exists only once a NONE load has created it, hence the null check.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * true comes from keyword picks and the keyboard search and saves clickItemOfLianXiang to
     * local history; false, from a city change, saves nothing. A save error is printed and the
     * search goes on.
     */
    private void search(boolean isHandKeyword) {
        if(isHandKeyword) {
            if(clickItemOfLianXiang != null) {
                try {
                    Databases.create(context).save(clickItemOfLianXiang);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        
        // setText fires the TextWatcher, which shows the suggestion overlay and requests
        // suggestions, so displaySearchBox(3) must come after it for the screen to end in the
        // result state.
        etSearch.setText(Utils.toString(searchKey));
        etSearch.setSelection(etSearch.getText().length());
        displaySearchBox(3);
        
        loadData(EnumConst.FreshActionType.NONE);
    }

    private void setCityName(boolean isCitySearch) {
        String cityName;
        if(Utils.listIsValid(selectedCityList)) {
            // A single name of four or more characters is cut to its first three plus "..."; a
            // five-character name, for example, shows three characters then "...".
            if(selectedCityList.size() == 1) {
                cityName = Utils.toString(selectedCityList.get(0).getName());
                if(cityName.length() >= 4) {
                    cityName = cityName.substring(0, 3) + "...";
                }
            } else if(selectedCityList.size() == 2) {
                cityName = "";
                cityName += Utils.toString(selectedCityList.get(0).getName());
                cityName += Utils.toString(selectedCityList.get(1).getName());

                if(cityName.length() >= 4) {
                    cityName = cityName.substring(0, 3) + "...";
                }
            } else if(selectedCityList.size() == 3) {
                // Three or more cities use getReferred values instead of names and are not cut;
                // beyond three, only the first three are shown, followed by "...".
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
        } else {
            cityName = "全国";
        }

        // The selector and its divider appear only when isCitySearch is true; the label text is
        // set either way.
        tvSelectCity.setVisibility(isCitySearch ? View.VISIBLE : View.GONE);
        viewSelectCityLine.setVisibility(isCitySearch ? View.VISIBLE : View.GONE);

        tvSelectCity.setText(cityName);
    }

    /**
     *
     * @param type 1:初始状态, 2:输入搜索词, 3:检索结果
     */
    private void displaySearchBox(int type) {
        int llLocalHotSearchVisibility = View.GONE;
        int flSearchVisibility = View.GONE;
        int flSearchResultVisibility = View.GONE;
        // Only type 3 shows the city selector. Any type other than 1, 2 or 3 leaves all three
        // areas GONE.
        int isCitySearch = 0;
        if(type == 1) {
            // Hides the DynamicBox layers so no loading or empty view stays over the panels.
            box.hideAll();
            llLocalHotSearchVisibility = View.VISIBLE;
            flSearchVisibility = View.GONE;
            flSearchResultVisibility = View.GONE;
        } else if(type == 2) {
            // The keyword panels keep their current visibility, and results stay visible under the
            // overlay when either the result area or the no-data view was showing.
            llLocalHotSearchVisibility = llLocalHotSearch.getVisibility();
            flSearchVisibility = View.VISIBLE;
            flSearchResultVisibility = this.flSearchResult.getVisibility() == View.VISIBLE
                    || this.viewBoxNoData.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE;
        } else if(type == 3) {
            llLocalHotSearchVisibility = View.GONE;
            flSearchVisibility = View.GONE;
            flSearchResultVisibility = View.VISIBLE;
            isCitySearch = 1;
        }

        setCityName(isCitySearch == 1);

        // The follow button is visible exactly when the result area is.
        ivMyFollow.setVisibility(flSearchResultVisibility);
        llLocalHotSearch.setVisibility(llLocalHotSearchVisibility);
        flSearch.setVisibility(flSearchVisibility);
        flSearchResult.setVisibility(flSearchResultVisibility);
    }

    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Checked only when scrolling stops: the to-top button shows once the first visible
            // row is past position 0. The cast holds because initView gives this list a
            // LinearLayoutManager.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

                if (firstVisibleItem > 0) {
                    ivToTop.setVisibility(View.VISIBLE);
                } else {
                    ivToTop.setVisibility(View.INVISIBLE);
                }
            }
        }
    };
}
