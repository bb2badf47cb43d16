/*
 * Shows the current user's subscriptions as one flat list in which each subscription becomes a
 * group of rows: a header with its title and up to six filter conditions, its vehicle rows, then a
 * footer with its car count. bindView registers the fragment with WSHelp and calls initView, which
 * builds the services, views, adapter and listeners and then does the first load. loadData fetches
 * every subscription through priceService and replaces the adapter data, tagging every row with
 * the subscription ID as its group. delItem asks the server to disable a subscription and then
 * removes that group's rows locally. goCommonFilter opens the filter screen with request code 125,
 * and an OK result there brings a refresh through onActivityResult; the refresh timer runs only
 * while rows exist and is stopped on pause, stop and hide.
 */
package com.beldetor.business.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonFilterActivity;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.activity.user.CWFocusCarActivity;
import com.beldetor.business.adapter.auction.CWVehicle2Adapter;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.dto.home.CWDPTDelRequst;
import com.beldetor.business.entity.auction.CWASCarFooter;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.auction.DPTGetPageListV2;
import com.beldetor.business.entity.common.CWCommonFilterType;
import com.beldetor.business.fragment.common.CWCommonAuctionBaseFragment;
import com.beldetor.business.imp.WSWatcher;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.util.CWAuctionVehicleUtils;
import com.beldetor.business.util.CWDepositRechargeViewUtils;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.business.webapi.common.PriceService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订阅fragment
 */
public class CWPrivateCustomFragment extends CWCommonAuctionBaseFragment implements View.OnClickListener, WSWatcher {
    /**
     * The views below are looked up in initView and are null before bindView has run.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout llEmptyTip;
    private TextView tvEmptyAction;

    /**
     * Public so other code can reach it; onActivityResult uses it to hide the deposit prompt when
     * the host is not CWMainActivity.
     */
    public CWDepositRechargeViewUtils depositRechargeViewUtils;

    /**
     * Holds the flattened rows for all subscriptions, so the position in a click callback indexes
     * into this mixed list of headers, vehicles and footers.
     */
    private CWVehicle2Adapter adapter;

    private CWAuctionVehicleUtils auctionVehicleUtils;//车辆列表工具类

    private CWAuctionService service;
    /**
     * Carries both the subscription list request and the delete request.
     */
    private PriceService priceService;

    /**
     * Written by the list callbacks and read in onFinish to choose between the failure path and
     * the complete or end path.
     */
    private boolean hasBussinessException = false;//接口调用时，是否存在业务异常
    /**
     * Reset to false at the start of each load; the success and business-error callbacks both set
     * it true, since the list request takes no page arguments.
     */
    private boolean noMoreData = false;//是否没有更多数据
    /**
     * Refreshed in initView and onResume; 0 when no user is logged in.
     */
    private int userId;
    /**
     * Created once and reused for every delete; only the subscription ID is overwritten on each
     * call.
     */
    private CWDPTDelRequst delRequst;//删除

    @Override
    public void updateNotify(int act, Object obj) {
        if (auctionVehicleUtils != null) {
            auctionVehicleUtils.updateNotify(act, obj);
        }
    }

    @Override
    protected void processTask() {
        // Delegates to auctionVehicleUtils and does nothing until initView has created it.
        if (auctionVehicleUtils != null) {
            auctionVehicleUtils.processTask();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_fragment_private_custom;
    }

    @Override
    protected void initData() {
        initImmersionBar();
    }

    @Override
    protected void initImmersionBar() {
        // Resets the base bar before initialising it again, then applies a white status bar with
        // dark font and fitsSystemWindows in white.
        super.resetImmersionBar();
        super.initImmersionBar();
        mImmersionBar
                .statusBarDarkFont(true)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true, R.color.white)
                .init();
    }

    @Override
    protected void bindView() {
        // Removing before adding keeps the fragment registered once, even if bindView runs more
        // than once.
        WSHelp.getInstance().remove(this);
        WSHelp.getInstance().add(this);

        initView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-reads the account on each resume, so a user change while the fragment was away is
        // picked up.
        account = UserUtils.getCurrUser(getActivity());
        userId = account != null ? account.getUserID() : 0;

        // The timer and the vehicle helper restart only when the list has rows, so an empty list
        // runs no timer.
        if (adapter != null && Utils.listIsValid(adapter.getData())) {
            startTimer();
            if (auctionVehicleUtils != null) {
                auctionVehicleUtils.onResume();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible resets the title and does a full refresh; hiding only stops the timer.
        if (!hidden) {
            setTitle();
            loadData(EnumConst.FreshActionType.REFRESH);
        } else {
            destroyTimer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 125 is the request code goCommonFilter uses, so saving a subscription reloads the list.
        if (requestCode == 205 && resultCode == Activity.RESULT_OK) {//刷新数据
            loadData(EnumConst.FreshActionType.REFRESH);
        } else if (requestCode == 125 && resultCode == Activity.RESULT_OK) {//订阅设置后，刷新数据
            loadData(EnumConst.FreshActionType.REFRESH);
        } else if (requestCode == 216 && resultCode == Activity.RESULT_OK) {//保证金缴纳成功后关闭充值提示
            // When the host is CWMainActivity it closes its own recharge view; otherwise the
            // fragment's own helper fades out.
            if (context instanceof CWMainActivity) {
                ((CWMainActivity) context).closeDepositRechargeView();
            } else {
                if (depositRechargeViewUtils != null) {
                    depositRechargeViewUtils.fadeOut(true);
                }
            }
        }
    }

    private void initView() {
        // The services must exist before the loadData call at the end of this method.
        service = ServiceUtils.getService(context, CWAuctionService.class);
        priceService = ServiceUtils.getService(context, PriceService.class);

        userId = account != null ? account.getUserID() : 0;

        llEmptyTip = (LinearLayout) findViewById(R.id.llEmptyTip);
        tvEmptyAction = (TextView) findViewById(R.id.tvEmptyAction);

        // Hidden here and shown again only when a refresh or first load finishes with no rows.
        llEmptyTip.setVisibility(View.GONE);
        tvEmptyAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ID 0 opens the filter screen to create a new subscription rather than edit one.
                goCommonFilter(0);
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        depositRechargeViewUtils = new CWDepositRechargeViewUtils(context, this, recyclerView,
                findViewById(R.id.llDepositRechargeTip), 1);

        // The adapter starts empty with load-more off; the refresh branch of onFinish turns it
        // back on.
        adapter = new CWVehicle2Adapter(context, new ArrayList<CWASCarGetPageListComplete>(), 6);
        adapter.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        // Built after the adapter because it works on that adapter's rows.
        auctionVehicleUtils = new CWAuctionVehicleUtils(context, adapter);
        auctionVehicleUtils.setPageSource(6);
        // Lets the vehicle helper ask for a full reload of every subscription.
        auctionVehicleUtils.setOnRefreshVehicleList(new CWAuctionVehicleUtils.OnRefreshVehicleList() {
            @Override
            public void onRefresh() {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(EnumConst.FreshActionType.REFRESH);
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                int viewId = view.getId();
                // Edit opens the filter screen with the subscription's ID; a row with no private
                // data or a non-positive ID only shows an error toast.
                if (viewId == R.id.tvEdit) {
                    CWASCarGetPageListComplete item = (CWASCarGetPageListComplete) adapter.getData().get(position);
                    if (item != null && item.getPrivateCustom() != null && item.getPrivateCustom().getDealerPersonalTailorID() > 0) {
                        int dealerPersonalTailorID = item.getPrivateCustom().getDealerPersonalTailorID();
                        goCommonFilter(dealerPersonalTailorID);
                    } else {
                        Utils.toast(context, "数据错误！");
                    }
                } else if (viewId == R.id.ivDel) {
                    // The row is looked up by position again when the user confirms, and delItem
                    // runs only for a positive subscription ID.
                    Utils.fullAlert(context, "亲，您确定要删除此订阅吗？", new Utils.AlertFullCallback() {
                        @Override
                        public void okAlert() {
                            CWASCarGetPageListComplete item = (CWASCarGetPageListComplete) adapter.getData().get(position);
                            if (item != null && item.getPrivateCustom() != null && item.getPrivateCustom().getDealerPersonalTailorID() > 0) {
                                delItem(item.getPrivateCustom());
                            } else {
                                Utils.toast(context, "数据错误！");
                            }
                        }

                        @Override
                        public void cancelAlert() {
                        }
                    });
                } else if (viewId == R.id.tvMore) {
                    // Only footer rows carry private footer data; with a car count above zero it
                    // opens CWFocusCarActivity with type 3 and the subscription ID, otherwise a
                    // toast says no vehicles match.
                    CWASCarGetPageListComplete item = (CWASCarGetPageListComplete) adapter.getData().get(position);
                    if (item != null && item.getPrivateFooter() != null && item.getPrivateFooter().getCarCount() > 0) {
                        Intent intent = new Intent(context, CWFocusCarActivity.class)
                                .putExtra("type", 3)
                                .putExtra("objId", item.getPrivateFooter().getDealerPersonalTailorID());
                        Utils.startIntent(context, intent);
                    } else {
                        Utils.toast(context, "暂无符合订阅条件的车辆！");
                    }
                }
            }
        });

        // Created here so the first load can show it; loadData also creates one if it is still
        // null.
        progressDialog = Utils.createProgressDialog(context, "加载中...");

        setTitle();

        // NONE shows the blocking progress dialog instead of the swipe spinner used by REFRESH.
        loadData(EnumConst.FreshActionType.NONE);
    }

    /**
     * 加载数据
     */
    protected void loadData(final EnumConst.FreshActionType action) {
        noMoreData = false;//是否没有更多数据

        // LOAD_MORE skips this block, so it shows no indicator and leaves load-more as it was.
        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
            adapter.setEnableLoadMore(false);
            //初次加载要显示进度条
            if (action == EnumConst.FreshActionType.NONE) {
                if (progressDialog == null) {
                    progressDialog = Utils.createProgressDialog(context, "加载中...");
                }
                progressDialog.show();
            } else if (action == EnumConst.FreshActionType.REFRESH) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }

        // onSuccess or onBussinessException runs first, then onFinish, which reads the flags they
        // set.
        BussinessCallBack<List<DPTGetPageListV2>> callback = new BussinessCallBack<List<DPTGetPageListV2>>() {
            @Override
            public void onSuccess(ResponseInfo<List<DPTGetPageListV2>> responseInfo) {
                hasBussinessException = false;
                noMoreData = true;

                List<CWASCarGetPageListComplete> datas = new ArrayList<>();
                // A null or empty result leaves datas empty, so setNewData clears the list and
                // onFinish shows the empty tip.
                if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                    for (int i = 0; i < responseInfo.result.size(); i++) {
                        DPTGetPageListV2 item = responseInfo.result.get(i);
                        // The subscription ID as a string is the group key shared by the header,
                        // the vehicle rows and the footer; delItem uses it to find every row of a
                        // subscription.
                        String group = Utils.toString(item.getDealerPersonalTailorID());
                        CWASCarGetPageListComplete private_custom = new CWASCarGetPageListComplete();

                        DPTGetPageListV2 privateCustom = new DPTGetPageListV2();
                        privateCustom.setDealerPersonalTailorID(item.getDealerPersonalTailorID());
                        privateCustom.setTitle(item.getTitle());
                        List<String> whereList = new ArrayList<>();
                        if (Utils.listIsValid(item.getWhereList())) {
                            for (int j = 0; j < item.getWhereList().size(); j++) {
                                whereList.add(item.getWhereList().get(j));
                                // With more than six conditions, the first five are kept and "..."
                                // is added. For example, eight conditions take j = 0 to 4, then
                                // "..." at j == 4, giving six entries. Exactly six are all kept
                                // with no ellipsis.
                                if (item.getWhereList().size() > 6 && j == 4) {//超过6条自动显示省略号，固定显示6条
                                    whereList.add("...");
                                    break;
                                }
                            }
                        }
                        privateCustom.setWhereList(whereList);

                        // Item type 3 is the group header row.
                        private_custom.setItemType(3);//订阅头部
                        // Only the first subscription's header hides its top split line.
                        private_custom.setHiddenHeaderTopSplitLine(i == 0);
                        // With no cars the footer split line is hidden.
                        private_custom.setHiddenFooterSplitLine(!Utils.listIsValid(item.getCarList()));
                        private_custom.setPrivateCustom(privateCustom);
                        private_custom.setGroup(group);
                        datas.add(private_custom);

                        List<CWASCarGetPageListComplete> list = null;
                        // Vehicle rows are built only when the subscription has cars and the
                        // helper exists; otherwise list becomes an empty list, so addAll is always
                        // safe.
                        if (Utils.listIsValid(item.getCarList()) && auctionVehicleUtils != null) {
                            list = auctionVehicleUtils.processVehicleList(item.getCarList(), action, true);
                        }
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        if (Utils.listIsValid(list)) {
                            for (CWASCarGetPageListComplete vehicle : list) {
                                vehicle.setGroup(group);
                            }
                        }

                        //初次加载和刷新数据时，需要重新启动定时刷新数据功能
                        if (action == EnumConst.FreshActionType.NONE || action == EnumConst.FreshActionType.REFRESH) {
                            // Called once per subscription inside the loop, so a result with no
                            // subscriptions starts no timer.
                            startTimer();
                        }
                        datas.addAll(list);

                        // The footer keeps the ID and car count that the tvMore click reads.
                        CWASCarFooter footer = new CWASCarFooter();
                        footer.setDealerPersonalTailorID(item.getDealerPersonalTailorID());
                        footer.setCarCount(item.getCarCount());

                        CWASCarGetPageListComplete footer2 = new CWASCarGetPageListComplete();
                        footer2.setPrivateFooter(footer);
                        // Item type 4 is the group footer row.
                        footer2.setItemType(4);//订阅底部
                        footer2.setGroup(group);
                        datas.add(footer2);
                    }
                }

                // Replaces all rows even for LOAD_MORE, since the response always holds every
                // subscription.
                adapter.setNewData(datas);
            }

            @Override
            public void onBussinessException(int code, String message) {
                // The current rows stay in place and only a toast is shown.
                hasBussinessException = true;
                noMoreData = true;//异常情况下，不做加载更多处理
                Utils.toast(context, message);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // For LOAD_MORE the adapter is told whether the attempt failed, ended or
                // completed.
                if (action == EnumConst.FreshActionType.LOAD_MORE) {//加载更多数据的情况
                    if (hasBussinessException) {
                        adapter.loadMoreFail();
                    } else {
                        if (noMoreData) {//是否没有更多数据
                            adapter.loadMoreEnd(false);
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }
                } else {//刷新列表的情况
                    // Both refresh outcomes turn load-more back on and stop the swipe spinner; a
                    // successful load also marks the end of paging first.
                    if (hasBussinessException) {
                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        if (noMoreData) {//是否没有更多数据
                            adapter.loadMoreEnd(false);
                        } else {
                            adapter.loadMoreComplete();
                        }

                        adapter.setEnableLoadMore(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    // Checks the rows after the callbacks have run, so an empty response or an
                    // empty list after an error shows the tip.
                    llEmptyTip.setVisibility(Utils.listIsValid(adapter.getData()) ? View.GONE : View.VISIBLE);
                }

                // Dismissed for every action, whether or not this load showed it.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        };
        // The request takes only the callback: no page or filter arguments.
        priceService.getDPTGetPageListV2(callback);
    }

    /**
     * 删除
     *
     * @param item
     */
    private void delItem(final DPTGetPageListV2 item) {
        // A null item or a non-positive ID returns at once, with no dialog and no request.
        if (item == null || item.getDealerPersonalTailorID() <= 0) {
            return;
        }
        // Reuses the shared progress dialog and only changes its message.
        progressDialog.setMessage("正在删除中...");
        progressDialog.show();

        if (delRequst == null) {
            delRequst = new CWDPTDelRequst();
        }
        delRequst.setDealerPersonalTailorID(item.getDealerPersonalTailorID());
        BussinessCallBack<Integer> callback = new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int code, String message) {
                Utils.toast(context, message);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // Only a non-null result above zero counts as a successful delete; anything else
                // shows a failure toast.
                if (responseInfo.result != null && responseInfo.result > 0) {
                    String group = Utils.toString(item.getDealerPersonalTailorID());

                    List<Integer> indexs = new ArrayList<>();
                    int indexStart = -1;

                    // Collects every row whose group matches. For example, if the subscription's
                    // header, car and footer sit at positions 3, 4 and 5, then indexStart is 3 and
                    // indexs has three entries.
                    int total = adapter.getData().size();
                    for (int i = 0; i < total; i++) {
                        String tmpGroup = Utils.toString(adapter.getData().get(i).getGroup());
                        if (group.equals(tmpGroup)) {
                            if (indexStart == -1) {
                                indexStart = i;
                            }
                            indexs.add(i);
                        }
                    }

                    //同一分组的条目是连续的，从起始位置依次移除
                    if (indexStart >= 0) {
                        // Each remove shifts the later rows up one place, so removing at
                        // indexStart indexs.size() times clears positions 3 to 5 in the example;
                        // this depends on loadData adding each group's rows next to each other.
                        for (int i = 0; i < indexs.size(); i++) {
                            adapter.remove(indexStart);
                        }
                    }
                } else {
                    Utils.toast(context, "删除失败！");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success, failure or a business error, so the dialog always closes.
                progressDialog.dismiss();
            }
        };
        priceService.disabled(delRequst, callback);
    }

    /**
     * 进入设置订阅车源速查条件
     *
     * @param dealerPersonalTailorID
     */
    private void goCommonFilter(int dealerPersonalTailorID) {
        // This flag feeds only the third constructor argument of the SALE_PRICE filter.
        boolean isFiveApp = CustomizedConfigHelp.isGuangHuiCustomization(context) || !CustomizedConfigHelp.isSpecialAppOfFive();//广汇定制或非特殊版本
        List<CWCommonFilterType> filterTypes = new ArrayList<>();
        // Chooses between a ranged brand filter and the full brand filter.
        if (CustomizedConfigHelp.isFengtianCustomization(context)) {//丰田的车辆品牌
            filterTypes.add(new CWCommonFilterType(CWCommonFilterType.CAR_BRAND_RANGE, false, false, true));
        } else {
            filterTypes.add(new CWCommonFilterType(CWCommonFilterType.CAR_BRAND_ALL, false, false, false));
        }
        filterTypes.add(new CWCommonFilterType(CWCommonFilterType.CITY_ALL, false, false, false));
        filterTypes.add(new CWCommonFilterType(CWCommonFilterType.CAR_PLATE, false, false, false));
        filterTypes.add(new CWCommonFilterType(CWCommonFilterType.CAR_LEVEL, false, false, true));
        filterTypes.add(new CWCommonFilterType(CWCommonFilterType.SALE_PRICE, false, isFiveApp, true));
        filterTypes.add(new CWCommonFilterType(CWCommonFilterType.LI_CHENG, false, false, true));
        filterTypes.add(new CWCommonFilterType(CWCommonFilterType.CAR_YEAR, false, CustomizedConfigHelp.isGuangHuiCustomization(context), true));
        filterTypes.add(new CWCommonFilterType(CWCommonFilterType.PAIFANG, false, false, true));
        // COUNTRY is added only when neither of these two customization checks holds.
        if (!CustomizedConfigHelp.isSpecialAppOfFive() && !CustomizedConfigHelp.isFengtianCustomization(context)) {//特殊版本或丰田不显示国别
            filterTypes.add(new CWCommonFilterType(CWCommonFilterType.COUNTRY, false, false, true));
        }
        Intent intent = new Intent(context, CWCommonFilterActivity.class)
                .putExtra("filterType", (Serializable) filterTypes)//过滤条件
                .putExtra("isPrivate", true)//是否订阅车源
                .putExtra("dealerPersonalTailorID", dealerPersonalTailorID);//订阅id
        // The result comes back to onActivityResult with code 125, which reloads the list.
        startActivityForResult(intent, 125);
    }

    /**
     * 设置title
     */
    private void setTitle() {
        // Any exception from the lookups or casts is caught and ignored, so title setup never
        // interrupts initView or onHiddenChanged.
        try {
            ((TextView) findViewById(R.id.tvPrivateCustomTitle)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tvPrivateCustomTitle)).setText("我的订阅");

            ((TextView) findViewById(R.id.tvPrivateCustomTitleRight)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tvPrivateCustomTitleRight)).setText("添加订阅");
            // Tapping the right title opens the filter screen with ID 0 to create a subscription.
            findViewById(R.id.tvPrivateCustomTitleRight).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goCommonFilter(0);
                }
            });
        } catch (Exception ex) {
        }
    }
}
