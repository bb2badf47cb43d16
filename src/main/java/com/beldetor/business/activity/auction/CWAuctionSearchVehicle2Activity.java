/*
 * Runs a vehicle search screen for auctions, with three panels switched by displaySearchBox: local
 * history plus hot keywords, live keyword suggestions, and a paged result list. Typing in the
 * search field fetches suggestions. Picking a keyword, pressing the keyboard search action, or
 * returning from city selection all go through search, which may save the keyword to the local
 * hot_car_keyword table and then calls loadData for page one. The shared fields searchKey,
 * clickItemOfLianXiang and selectedCityList feed every request. Result paging, pull-to-refresh and
 * load-more all reuse the same request objects, and onFinish decides the list footer state and
 * whether the empty view is shown.
 */
package com.beldetor.business.activity.auction;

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
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.activity.user.CWFocusCarActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.adapter.auction.CWAuctionSearchAdapter;
import com.beldetor.business.adapter.auction.CWAuctionSearchKeywordAdapter;
import com.beldetor.business.adapter.auction.CWVehicle2Adapter;
import com.beldetor.business.constant.EnumConst.FreshActionType;
import com.beldetor.business.dto.auction.AssociateKeywordGetListParamRequest;
import com.beldetor.business.dto.auction.CWAuctionCarsOfMainRequest;
import com.beldetor.business.dto.auction.CWAuctionCarsOfMainSubRequest;
import com.beldetor.business.dto.auction.HotCarKeywordGetListParamRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.entity.auction.HotCarKeyword;
import com.beldetor.business.imp.WSWatcher;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.util.help.CustomizedConfigHelp;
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

import org.xutils.db.sqlite.SqlInfo;
import org.xutils.db.table.DbModel;

/**
 * Also registers itself as a WSWatcher, so pushed updates reach the vehicle list through
 * CWAuctionVehicleUtils while the activity is alive.
 */
public class CWAuctionSearchVehicle2Activity extends CWCommontAuctionBaseActivity implements View.OnClickListener, WSWatcher {

    /**
     * Tag under which the custom no-data view is added to and later shown by the DynamicBox.
     */
    private static final String TAG_LIST_NODATA = "listNoData";

    private CWAuctionService service;

    private TextView tvSelectCity;
    private View viewSelectCityLine;
    private EditText etSearch;
    /**
     * Current keyword, shared by the text watcher, the item clicks, the editor action and
     * loadData. It starts empty unless the launching intent carries a "searchKey" extra.
     */
    private String searchKey = "";
    private ImageView ivClearSearch;
    private TextView tvTitleRight;
    private FrameLayout flSearchResult;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private CWVehicle2Adapter adapter;
    /**
     * Activity-level flags set by loadData; the request callback keeps its own copies of the same
     * names.
     */
    private boolean hasBussinessException = false;
    private boolean noMoreData = false;
    private DynamicBox box;
    private ImageView ivEmpty;
    private TextView tvEmptyTitle, tvEmptySubTitle, tvEmptyAction;
    private View viewBoxNoData;
    private DragFloatingActionButton ivMyFollow;
    private ImageView ivToTop;
    private int userId;
    private LinearLayout llLocalHotSearch;
    private LinearLayout llLocalHistorySearch;
    private TextView tvClearLocalHistorySearch;
    private RecyclerView rvLocalHistorySearch;
    private TextView tvHotSearch;
    private RecyclerView rvHotSearch;
    private FrameLayout flSearch;
    private RecyclerView rvSearch;
    private View viewMask;
    /**
     * Created in initView; the null checks in updateNotify, processTask and onRestart guard calls
     * that arrive before that.
     */
    private CWAuctionVehicleUtils auctionVehicleUtils;
    private CWAuctionSearchKeywordAdapter localHistorySearchAdapter;
    private HotCarKeywordGetListParamRequest hotKeywordSubRequest;
    private CWParamsRequest<HotCarKeywordGetListParamRequest> hotKeywordRequest;
    private CWAuctionSearchKeywordAdapter hotSearchAdapter;
    private AssociateKeywordGetListParamRequest associateKeywordSubRequest;
    private CWAuctionSearchAdapter searchAdapter;
    private CWParamsRequest<AssociateKeywordGetListParamRequest> associateKeywordRequest;

    /**
     * City filter chosen in the city selection screen. When Utils.listIsValid rejects it, the
     * label reads the nationwide text and loadData sends an empty city ID list.
     */
    private List<CWCityALLByAuctionPlace> selectedCityList;
    /**
     * Last keyword item chosen from history, hot, suggestion or the keyboard action. search saves
     * it to history, and loadData reads its carKeywordID when its name matches searchKey.
     */
    private HotCarKeyword clickItemOfLianXiang;

    /**
     * Created once in loadData and reused for every page; keyword, city list and page number are
     * overwritten on each call.
     */
    private CWAuctionCarsOfMainSubRequest subRequest;
    private CWAuctionCarsOfMainRequest<CWAuctionCarsOfMainSubRequest> request;

    @Override
    public void updateNotify(int type, Object object) {
        // Pushed updates are forwarded only after initView has built the helper; earlier
        // notifications are dropped.
        if (auctionVehicleUtils != null) {
            auctionVehicleUtils.updateNotify(type, object);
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
        return R.layout.cw_activity_auction_search_vehicle;
    }

    @Override
    protected void bindView() {
        // Removing before adding means a repeated bindView on the same instance does not leave a
        // second registration behind, as long as remove drops the earlier entry.
        WSHelp.getInstance().remove(this);
        WSHelp.getInstance().add(this);

        Intent intent = getIntent();
        // Without this extra, searchKey stays empty and initView opens the history and hot panel
        // with the keyboard instead of loading results.
        if (intent != null && intent.hasExtra("searchKey")) {
            searchKey = intent.getStringExtra("searchKey");
        }

        //初始化控件
        initView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvSelectCity) {
            // The current selection is passed in so the picker can start from it; the result comes
            // back in onActivityResult under the same request code.
            Intent intent = new Intent(context, CWCitySelectHelpActivity.class)
                    .putExtra("selectedCities", (Serializable) selectedCityList)
                    .putExtra("isPrivste", true);
            startActivityForResult(intent, 204);
        } else if (id == R.id.ivClearSearch) {//清除搜索关键字文本框文字
            ivClearSearch.setVisibility(View.INVISIBLE);
            // Clearing the text fires afterTextChanged, which already switches to panel 1; the
            // explicit calls below still reload the history and show panel 1 directly.
            searchKey = "";
            etSearch.setText(searchKey);

            // Only local history is reloaded here; the hot keyword list fetched at start-up is
            // left as it is.
            initSearchKeywordBox(true);
            displaySearchBox(1);

            //弹出键盘
            etSearch.setFocusable(true);
            etSearch.setFocusableInTouchMode(true);
            etSearch.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) getSystemService(CWAuctionSearchVehicle2Activity.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(etSearch, 0);
        } else if (id == R.id.tvClearLocalHistorySearch) {
            try {
                // Deletes every stored history row, so the reload just after hides the history
                // section.
                Databases.create(context).delete(HotCarKeyword.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            initSearchKeywordBox(true);
        } else if (id == R.id.viewMask) {
            // Hides only the suggestion overlay; the panels underneath keep the visibility they
            // had.
            flSearch.setVisibility(View.GONE);
        } else if (id == R.id.ivMyFollow) {
            // The follow list opens only when doLoginProcess returns true; otherwise that call
            // handles the login step.
            if (UserUtils.doLoginProcess(this, CWLoginActivity.class)) {
                Intent intent = new Intent(CWAuctionSearchVehicle2Activity.this, CWFocusCarActivity.class);
                intent.putExtra("type", 0);
                Utils.startIntent(CWAuctionSearchVehicle2Activity.this, intent);
            }
        } else if (id == R.id.ivToTop) {
            recyclerView.scrollToPosition(0);
            // Hidden at once; the scroll listener shows it again when the list settles past the
            // first item.
            ivToTop.setVisibility(View.INVISIBLE);
        } else if (id == R.id.tvTitleRight) {
            CWAuctionSearchVehicle2Activity.this.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs whether the picker returned data or not, so a cancelled selection still refreshes
        // the label and reloads with the previous city list. search(false) does not write to
        // history.
        if (requestCode == 204) {
            if (data != null) {
                if (data.hasExtra("selectedCities")) {
                    selectedCityList = (List<CWCityALLByAuctionPlace>) data.getSerializableExtra("selectedCities");
                }
            }
            setCityName(true);
            search(false);
        } else if (requestCode == 205 && resultCode == RESULT_OK) {
            // Reloads the list with the pull-to-refresh spinner when a screen started under
            // request code 205 reports RESULT_OK.
            loadData(FreshActionType.REFRESH);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume so a login or logout on another screen is picked up; 0 stands for
        // no account.
        userId = account != null ? account.getUserID() : 0;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The timer and the helper resume only when the list already holds data; otherwise there
        // is nothing for them to update.
        if (adapter != null && Utils.listIsValid(adapter.getData())) {
            startTimer();
            if (auctionVehicleUtils != null) {
                auctionVehicleUtils.onResume();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Paired with startTimer in onRestart and in the load callback, so the timer does not run
        // while the screen is hidden.
        destroyTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters the watcher added in bindView so pushed updates stop reaching a destroyed
        // activity.
        WSHelp.getInstance().remove(CWAuctionSearchVehicle2Activity.this);
    }

    /**
     * Wires all views, adapters and listeners, then picks the start state. If searchKey is set,
     * results load at once; otherwise panel 1 shows and the keyboard opens after a delay.
     */
    private void initView() {
        service = ServiceUtils.getService(this, CWAuctionService.class);
        userId = this.account != null ? this.account.getUserID() : 0;

        tvSelectCity = (TextView) findViewById(R.id.tvSelectCity);
        viewSelectCityLine = (View) findViewById(R.id.viewSelectCityLine);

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

        //设置悬浮窗透明度...
        ivMyFollow.getBackground().mutate().setAlpha(210);
        ivMyFollow.setBackgroundResource(R.mipmap.icon_myfollow);
        ivMyFollow.setVisibility(View.GONE);

        ivToTop.getBackground().mutate().setAlpha(250);
        ivToTop.setVisibility(View.INVISIBLE);

        //设置悬浮窗透明度...
        ivMyFollow.getBackground().mutate().setAlpha(210);
        ivMyFollow.setBackgroundResource(R.mipmap.icon_myfollow);
        ivMyFollow.setVisibility(View.GONE);

        ivToTop.getBackground().mutate().setAlpha(250);
        ivToTop.setVisibility(View.INVISIBLE);

        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("取消");

        //空数据显示动态视图...
        box = new DynamicBox(CWAuctionSearchVehicle2Activity.this, findViewById(R.id.flSearchResult), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                box.showLoadingLayout();
                loadData(FreshActionType.NONE);
            }
        });

        //空数据显示视图...
        viewBoxNoData = getLayoutInflater().inflate(R.layout.cw_layout_focus_car_nodata, null, false);
        ivEmpty = (ImageView) viewBoxNoData.findViewById(R.id.ivEmpty);
        tvEmptyTitle = (TextView) viewBoxNoData.findViewById(R.id.tvEmptyTitle);
        tvEmptySubTitle = (TextView) viewBoxNoData.findViewById(R.id.tvEmptySubTitle);
        tvEmptyAction = (TextView) viewBoxNoData.findViewById(R.id.tvEmptyAction);

        tvEmptySubTitle.setVisibility(View.VISIBLE);
        ivEmpty.setImageResource(R.mipmap.cw_no_follow_car);
        tvEmptyTitle.setText("暂无符合条件的车源");
        tvEmptySubTitle.setText("添加订阅，第一时间推送您订制的上拍车源~");
        tvEmptyAction.setText("去订阅");

        // The subscribe action opens the main activity with currentId 1 or 2, depending on the
        // customization check, and closes this screen.
        tvEmptyAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CustomizedConfigHelp.isJiuYuHuiCustomization(context)) {
                    Utils.startIntent(context, new Intent(context, CWMainActivity.class).putExtra("currentId", 1));
                    CWAuctionSearchVehicle2Activity.this.finish();
                } else {
                    Utils.startIntent(context, new Intent(context, CWMainActivity.class).putExtra("currentId", 2));
                    CWAuctionSearchVehicle2Activity.this.finish();
                }
            }
        });

        box.addCustomView(viewBoxNoData, TAG_LIST_NODATA);

        // Starts with an empty list; the same int 5 is given to the helper's setPageSource below.
        adapter = new CWVehicle2Adapter(CWAuctionSearchVehicle2Activity.this, new ArrayList<>(), 5);
        // Load-more requests reuse loadData, which works out the next page number from the
        // adapter's item count.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData(FreshActionType.LOAD_MORE);
            }
        }, recyclerView);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // BaseQuickAdapter asks for the next page when this many items remain before the end of
        // the list.
        adapter.setPreLoadNumber(3);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The helper shares this adapter; its refresh callback reloads page one with the swipe
        // spinner.
        auctionVehicleUtils = new CWAuctionVehicleUtils(context, adapter);
        auctionVehicleUtils.setPageSource(5);
        auctionVehicleUtils.setOnRefreshVehicleList(new CWAuctionVehicleUtils.OnRefreshVehicleList() {
            @Override
            public void onRefresh() {
                loadData(FreshActionType.REFRESH);
            }
        });

        recyclerView.addOnScrollListener(onScrollListener);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(FreshActionType.REFRESH);
            }
        });

        setCityName(true);
        // Passing false also fetches the hot keywords from the server, which happens only here;
        // later calls reload only local history.
        initSearchKeywordBox(false);
        initSearchBox();
        // Tapping the field again shows the suggestions for the text already typed; an empty field
        // changes nothing.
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
                // Every edit, including the programmatic setText calls in search and initView,
                // comes through here and fires a suggestion request when the text is not empty.
                searchKey = s.toString();

                ivClearSearch.setVisibility(Utils.stringIsValid(searchKey) ? View.VISIBLE : View.INVISIBLE);
                if (Utils.stringIsValid(searchKey)) {
                    displaySearchBox(2);
                    getAssociateKeywordGetList();
                } else {
                    // Removing all text goes back to the history and hot panel.
                    displaySearchBox(1);
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = true;
                // Only the keyboard search action is consumed; other actions return false so the
                // system handles them.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Utils.hideSoftKeyboard(etSearch, context);

                    searchKey = etSearch.getText().toString();
                    if (!Utils.stringIsValid(searchKey)) {
                        // An empty keyword consumes the action without searching.
                        return true;
                    }
                    // A typed keyword has no item, so a new one holding only the name is built.
                    // search then saves it to history, and loadData finds its name equal to
                    // searchKey.
                    clickItemOfLianXiang = new HotCarKeyword();
                    clickItemOfLianXiang.setKeywordName(searchKey);

                    ivClearSearch.setVisibility(Utils.stringIsValid(searchKey) ? View.VISIBLE : View.INVISIBLE);
                    search(true);
                } else {
                    result = false;
                }
                return result;
            }
        });

        tvSelectCity.setOnClickListener(this);
        ivClearSearch.setOnClickListener(this);
        tvClearLocalHistorySearch.setOnClickListener(this);
        ivMyFollow.setOnClickListener(this);
        ivToTop.setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);
        viewMask.setOnClickListener(this);

        // Setting the text below fires the text watcher, which shows suggestions;
        // displaySearchBox(3) right after replaces that with the results panel.
        if (Utils.toString(searchKey).length() > 0) {
            Utils.hideSoftKeyboard(etSearch, context);

            if (Utils.toString(searchKey).length() > 0) {
                etSearch.setText(searchKey);
                etSearch.setSelection(etSearch.getText().length());
            }

            displaySearchBox(3);
            loadData(FreshActionType.NONE);
        } else {
            displaySearchBox(1);
            //弹出键盘
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    etSearch.setFocusable(true);
                    etSearch.setFocusableInTouchMode(true);
                    etSearch.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(CWAuctionSearchVehicle2Activity.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(etSearch, 0);
                }
            }, 200);
        }

        // Matches the clear icon to the final text, covering both the preset-keyword and the empty
        // start.
        ivClearSearch.setVisibility(etSearch.getText().length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    //初始化搜索关键字
    private void initSearchKeywordBox(boolean onlyLocalHistory) {
        //本地历史搜索
        if (localHistorySearchAdapter == null) {
            rvLocalHistorySearch.setLayoutManager(new FlowLayoutManager(CWAuctionSearchVehicle2Activity.this, false));
            localHistorySearchAdapter = new CWAuctionSearchKeywordAdapter(new ArrayList<HotCarKeyword>(), context);
            rvLocalHistorySearch.setAdapter(localHistorySearchAdapter);

            localHistorySearchAdapter.setOnItemClick(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The clicked item itself becomes clickItemOfLianXiang, so search saves it
                    // with its carKeywordID and loadData can send that ID.
                    clickItemOfLianXiang = localHistorySearchAdapter.getDatas().get(position);
                    searchKey = clickItemOfLianXiang.getKeywordName();
                    search(true);
                }
            });
        }

        //热门搜索
        if (hotSearchAdapter == null) {
            rvHotSearch.setLayoutManager(new FlowLayoutManager(CWAuctionSearchVehicle2Activity.this, false));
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

        List<HotCarKeyword> localHistorySearchItems = new ArrayList<>();
        try {
            // Returns the newest row for each distinct keywordName, newest first, at most 10.
            // Example: rows id 1 "A", id 2 "B", id 3 "A" give group maxima 3 and 2, so the order
            // is A then B.
            List<DbModel> dbModels = Databases.create(context).findDbModelAll(
                    new SqlInfo("select * from hot_car_keyword where id in (select max(id) from hot_car_keyword group by keywordName) order by id desc limit 10;"));
            if (dbModels != null) {
                for (DbModel dbModel : dbModels) {
                    HotCarKeyword item = new HotCarKeyword();
                    // Columns are read as strings and converted with Utils.toNumeric for the
                    // numeric fields.
                    item.setId(Utils.toNumeric(dbModel.getString("id")));
                    item.setCarKeywordID(Utils.toNumeric(dbModel.getString("carKeywordID")));
                    item.setKeywordName(dbModel.getString("keywordName"));

                    localHistorySearchItems.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Utils.listIsValid(localHistorySearchItems)) {
            llLocalHistorySearch.setVisibility(View.VISIBLE);
            rvLocalHistorySearch.setVisibility(View.VISIBLE);
            // Cleared and refilled in place because the adapter keeps the list it was built with.
            localHistorySearchAdapter.getDatas().clear();
            localHistorySearchAdapter.getDatas().addAll(localHistorySearchItems);
            localHistorySearchAdapter.notifyDataSetChanged();
        } else {
            llLocalHistorySearch.setVisibility(View.GONE);
            rvLocalHistorySearch.setVisibility(View.GONE);
        }

        if (onlyLocalHistory) {
            return;
        }

        if (hotKeywordSubRequest == null) {
            hotKeywordSubRequest = new HotCarKeywordGetListParamRequest();
        }
        // Built once; top is set only at creation, asking for 12 hot keywords.
        if (hotKeywordRequest == null) {
            hotKeywordRequest = new CWParamsRequest<>();
            hotKeywordRequest.setParam(hotKeywordSubRequest);
            hotKeywordSubRequest.setTop(12);
        }
        service.getHotCarKeywordGetList(hotKeywordRequest, new BussinessCallBack<List<HotCarKeyword>>() {

            @Override
            public void onSuccess(ResponseInfo<List<HotCarKeyword>> responseInfo) {
                // Cleared before the check so a null or empty response leaves no old entries
                // behind.
                hotSearchAdapter.getDatas().clear();
                if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                    hotSearchAdapter.getDatas().addAll(responseInfo.result);
                }
                hotSearchAdapter.notifyDataSetChanged();
            }

            @Override
            public void onBussinessException(int errCode, String errMsg) {
                Utils.toast(CWAuctionSearchVehicle2Activity.this, Utils.toString(errMsg));
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    //初始化搜索结果
    private void initSearchBox() {
        // Builds the suggestion list once; getAssociateKeywordGetList refills its data on each
        // keystroke.
        rvSearch.setLayoutManager(new LinearLayoutManager(CWAuctionSearchVehicle2Activity.this));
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

    //联想查询
    private void getAssociateKeywordGetList() {
        // The request pair is reused; only the keyword name changes per call, and at most 10
        // suggestions are requested.
        if (associateKeywordSubRequest == null) {
            associateKeywordSubRequest = new AssociateKeywordGetListParamRequest();
        }
        if (associateKeywordRequest == null) {
            associateKeywordRequest = new CWParamsRequest<>();
            associateKeywordRequest.setParam(associateKeywordSubRequest);
            associateKeywordSubRequest.setTop(10);
        }

        // Uses searchKey as it is at call time, so it must be set before this call, as the text
        // watcher and the click listener do.
        associateKeywordSubRequest.setKeywordName(searchKey);
        service.getAssociateKeywordGetList(associateKeywordRequest, new BussinessCallBack<List<HotCarKeyword>>() {

            @Override
            public void onSuccess(ResponseInfo<List<HotCarKeyword>> responseInfo) {
                // Cleared before the check so a keyword with no suggestions shows an empty list
                // instead of the previous results.
                searchAdapter.getDatas().clear();
                if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                    searchAdapter.getDatas().addAll(responseInfo.result);
                }
                searchAdapter.notifyDataSetChanged();
            }

            @Override
            public void onBussinessException(int errCode, String errMsg) {
                Utils.toast(CWAuctionSearchVehicle2Activity.this, Utils.toString(errMsg));
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void loadData(FreshActionType action) {
        loadData(action, true);
    }

    /**
     * NONE and REFRESH both load page one and replace the list; NONE shows a progress dialog and
     * REFRESH the swipe spinner. LOAD_MORE appends the next page. The city list and keyword are
     * rebuilt from the activity fields on every call.
     */
    protected void loadData(final FreshActionType action, final boolean showLoading) {
        noMoreData = false;

        if (action == FreshActionType.NONE || action == FreshActionType.REFRESH) {
            //请求过程中不允许加载更多
            adapter.setEnableLoadMore(false);

            if (action == FreshActionType.NONE) {
                if (progressDialog == null) {
                    // The dialog is created once and reused; onFinish dismisses it.
                    progressDialog = Utils.createProgressDialog(context, "加载中...");
                }
                progressDialog.show();
            } else if (action == FreshActionType.REFRESH) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }

        if (subRequest == null) {
            subRequest = new CWAuctionCarsOfMainSubRequest(true);
        }
        if (request == null) {
            request = new CWAuctionCarsOfMainRequest<>();
            request.setParam(subRequest);
        }

        request.setClientInstitutionID(UserUtils.getGroupID(context));
        subRequest.setKeyWord(searchKey);
        // A keyword typed in by hand or taken from the intent has no keyword ID from a suggestion;
        // with no clicked item, or one whose name differs from the current keyword, 0 is sent.
        subRequest.setCarKeywordID(clickItemOfLianXiang != null && Utils.toString(searchKey).equals(clickItemOfLianXiang.getKeywordName()) ? clickItemOfLianXiang.getCarKeywordID() : 0);
        // The list is cleared and refilled on each call, so removing cities from the selection
        // also removes them from the request.
        if (subRequest.getCityIDList() == null) {
            subRequest.setCityIDList(new ArrayList<Integer>());
        } else {
            subRequest.getCityIDList().clear();
        }
        if (Utils.listIsValid(selectedCityList)) {
            for (CWCityALLByAuctionPlace item : selectedCityList) {
                subRequest.getCityIDList().add(item.getCode());
            }
        }

        if (action == FreshActionType.NONE || action == FreshActionType.REFRESH) {
            request.setPageNo(1);
        } else if (action == FreshActionType.LOAD_MORE) {
            // The next page follows from items already loaded, with 10 as the fallback before a
            // page size is set. Example: 20 items at size 10 give 20/10+1 = 3; with 25 items,
            // integer division also gives 3.
            int pageNo = (int) (adapter.getData().size() / (request.getPageSize() != null ? request.getPageSize() : 10) + 1);
            request.setPageNo(pageNo);
        }
        // Set after the page number is computed, so the first load-more call already sees 10 from
        // the earlier page-one call.
        request.setPageSize(10);

        service.getAIGetPageList(request, new BussinessCallBack<List<CWASCarGetPageListComplete>>() {
            // per-request state, independent of the activity's fields
            boolean hasBussinessException = false;
            boolean noMoreData = false;

            @Override
            public void onSuccess(ResponseInfo<List<CWASCarGetPageListComplete>> responseInfo) {
                hasBussinessException = false;
                // Starts true so a null or empty response marks the end of the list.
                noMoreData = true;
                List<CWASCarGetPageListComplete> list = null;

                if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                    if (auctionVehicleUtils != null) {
                        // The helper returns the list to show; if it returns null, or the helper
                        // is missing, an empty list is used below.
                        list = auctionVehicleUtils.processVehicleList(responseInfo.result, action, 1, false, false);
                    }
                    // A short page is the last one. Example: 7 results with a page size of 10 set
                    // noMoreData, and the footer shows the end.
                    noMoreData = responseInfo.result.size() < request.getPageSize() ? true : false;
                }

                if (list == null) {
                    list = new ArrayList<>();//恒空机制
                }

                if (action == FreshActionType.NONE || action == FreshActionType.REFRESH) {
                    // Only a page-one load restarts the timer and replaces the data; load-more
                    // appends.
                    startTimer();
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
            }

            @Override
            public void onBussinessException(int errCode, String errMsg) {
                hasBussinessException = true;
                noMoreData = true;
                Utils.toast(context, errMsg);
            }


            @Override
            public void onFinish() {
                super.onFinish();

                if (action == FreshActionType.LOAD_MORE) {
                    if (hasBussinessException) {
                        // Load-more footer: a business error offers a retry, a short or empty page
                        // ends paging, and otherwise the footer waits for the next request.
                        adapter.loadMoreFail();
                    } else if (noMoreData) {
                        adapter.loadMoreEnd(false);
                    } else {
                        adapter.loadMoreComplete();
                    }
                } else {
                    if (hasBussinessException) {
                        // After an error on a page-one load, the footer state is left alone;
                        // load-more is re-enabled and the spinner stopped.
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

                // Checked after every request, so a load-more failure on a filled list keeps the
                // list, while an empty page one shows the subscribe view.
                if (!Utils.listIsValid(adapter.getData())) {
                    box.showCustomView(TAG_LIST_NODATA);
                } else {
                    box.show(adapter.getData().size(), false, false);
                }

                // Guarded because REFRESH and LOAD_MORE never create or show the dialog.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * 查询
     *
     * @param saveLocalHistorySearch 是否保存本地历史搜索
     */
    private void search(boolean saveLocalHistorySearch) {

        // Only the item in clickItemOfLianXiang is saved; with nothing chosen yet, nothing is
        // written even when the flag is true.
        if (saveLocalHistorySearch) {
            if (clickItemOfLianXiang != null) {
                try {
                    Databases.create(context).save(clickItemOfLianXiang);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // This setText runs the text watcher, which shows suggestions; displaySearchBox(3) after
        // it must come last to leave only the results visible.
        etSearch.setText(Utils.toString(searchKey));
        etSearch.setSelection(etSearch.getText().length());

        displaySearchBox(3);
        // Always a fresh page-one load with the progress dialog, whatever was loaded before.
        loadData(FreshActionType.NONE);
    }

    /**
     * 更新上拍城市顶部提示
     *
     * @param flag 是否显示城市选择
     */
    private void setCityName(boolean flag) {
        String cityName = "";
        tvSelectCity.setVisibility(flag ? View.VISIBLE : View.GONE);
        viewSelectCityLine.setVisibility(flag ? View.VISIBLE : View.GONE);
        // One or two cities join full names and cut to 3 characters plus "..." once they reach 4.
        // For example, a 5-character name shows its first 3 characters and "...". Three cities
        // join their getReferred values; more than three join the first three and add "...".
        if (Utils.listIsValid(selectedCityList)) {
            if (selectedCityList.size() == 1) {
                cityName = Utils.toString(selectedCityList.get(0).getName());
                if (cityName.length() >= 4) {
                    cityName = cityName.substring(0, 3) + "...";
                }
            } else if (selectedCityList.size() == 2) {
                cityName += Utils.toString(selectedCityList.get(0).getName());
                cityName += Utils.toString(selectedCityList.get(1).getName());
                if (cityName.length() >= 4) {
                    cityName = cityName.substring(0, 3) + "...";
                }
            } else if (selectedCityList.size() == 3) {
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
            cityName = "全国";
        }
        tvSelectCity.setText(cityName);
    }

    /**
     * 显示弹出搜索盒子
     *
     * @param type 1:热门和历史搜索
     *             2:完全实时搜索
     *             3:搜索结果
     */
    private void displaySearchBox(int type) {
        boolean showSelectCity = false;
        boolean showLocalHotSearch = false;
        boolean showSearchBox = false;
        boolean showSearchResultBox = false;

        if (type == 1) {
            // Hides the DynamicBox states so no loading or empty view shows over the history
            // panel.
            box.hideAll();
            showSelectCity = true;
            showLocalHotSearch = true;
        } else if (type == 2) {
            showSelectCity = true;
            // Panel 2 overlays suggestions and keeps the history and result frames as they were,
            // so closing the overlay through viewMask returns to the earlier view.
            showLocalHotSearch = llLocalHotSearch.getVisibility() == View.VISIBLE ? true : false;
            showSearchBox = true;
            showSearchResultBox = flSearchResult.getVisibility() == View.VISIBLE ? true : false;
        } else if (type == 3) {
            showSelectCity = true;
            showSearchResultBox = true;
        } else {
            // Any type other than 1 to 3 hides the city selector and every panel.
            showSelectCity = false;
        }

        setCityName(showSelectCity);
        llLocalHotSearch.setVisibility(showLocalHotSearch ? View.VISIBLE : View.GONE);
        flSearch.setVisibility(showSearchBox ? View.VISIBLE : View.GONE);
        flSearchResult.setVisibility(showSearchResultBox ? View.VISIBLE : View.GONE);
        // The follow button appears only with the results panel.
        ivMyFollow.setVisibility(showSearchResultBox ? View.VISIBLE : View.GONE);
    }

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisipos = mLayoutManager.findFirstVisibleItemPosition();

                    // Once scrolling stops, the back-to-top button shows only when the first
                    // visible item is past position 0.
                    if (firstVisipos > 0) {
                        ivToTop.setVisibility(View.VISIBLE);
                    } else {
                        ivToTop.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
        }
    };

}
