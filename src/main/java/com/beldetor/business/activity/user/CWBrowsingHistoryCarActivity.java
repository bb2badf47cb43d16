/*
 * Shows a paged list of the cars the dealer has browsed, grouped under sticky date headers.
 * Tapping a row opens the auction vehicle detail. bindView wires the adapter, the load-more
 * listener and the header decoration, then loads page 1. loadData shares one request object, whose
 * page number drives the next load-more. Each result either replaces the list (page 1) or is
 * appended. A short or empty page ends paging.
 */
package com.beldetor.business.activity.user;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionVehicleDetailActivity;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.adapter.user.CWBrowsingHistoryCarAdapter;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue;
import com.beldetor.business.entity.user.CWBrowsingHistoryCar;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.http.ResponseInfo;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览记录：车商看过的车辆，最近的在前，按浏览日期分组；点击进入车辆详情
 */
public class CWBrowsingHistoryCarActivity extends CWCommonBaseActivity {

    private CWUserInfoService userInfoService;
    /**
     * Shared between load-more and loadData, because the next page number is read from the last
     * value set on it.
     */
    private CWParamsPageRequest<Object> request;
    private TextView tvListTip;
    private CWBrowsingHistoryCarAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_user_list;
    }

    @Override
    protected void bindView() {
        new CWActivityHeaderHelper(this).initHeader("浏览记录", true);
        userInfoService = ServiceUtils.getService(this, CWUserInfoService.class);
        tvListTip = findViewById(R.id.tvListTip);
        // Kept hidden until the first page returns, so an empty-list message never flashes before
        // data arrives.
        tvListTip.setVisibility(View.GONE);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        adapter = new CWBrowsingHistoryCarAdapter(this, new ArrayList<CWBrowsingHistoryCar>());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Reads the page already stored by loadData. After a failed page the number has
                // still advanced, so a retry asks for the page after that one.
                loadData(request.getPageNo() + 1);
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem can return null for a position outside the data, which is why the result
                // is checked before use.
                CWBrowsingHistoryCar car = (CWBrowsingHistoryCar) adapter.getItem(position);
                if (car != null) {
                    startActivity(new Intent(context, CWAuctionVehicleDetailActivity.class)
                            .putExtra("auctionItemID", car.getAuctionItemID()));
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The sticky header decoration reads group titles from the adapter, which loadData sets on
        // each car before adding it.
        recyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration(adapter));

        // Created before the first load so that getPageNo and getPageSize are never read from a
        // null request.
        request = new CWParamsPageRequest<>();
        loadData(1);
    }

    private void loadData(final int pageNo) {
        request.setPageNo(pageNo);
        userInfoService.getBrowsingHistoryPageList(request, new BussinessCallBack<List<CWBrowsingHistoryCar>>() {
            @Override
            public void onSuccess(ResponseInfo<List<CWBrowsingHistoryCar>> responseInfo) {
                // A null response is treated the same as an empty list.
                List<CWBrowsingHistoryCar> cars = responseInfo != null ? responseInfo.result : null;
                // The tip is updated only for page 1, so an empty later page does not show the "no
                // history" message over rows that are already loaded.
                if (pageNo == 1) {
                    tvListTip.setVisibility(Utils.listIsValid(cars) ? View.GONE : View.VISIBLE);
                    tvListTip.setText("您还没有浏览过车辆");
                }
                // An empty result stops paging. On page 1 this leaves the list empty with the tip
                // showing.
                if (!Utils.listIsValid(cars)) {
                    adapter.loadMoreEnd(true);
                    return;
                }
                // 按浏览日期分组，组标题为日期
                for (CWBrowsingHistoryCar car : cars) {
                    // Utils.toString is used so a null update time does not throw; it is then cut
                    // to at most 10 characters.
                    String day = Utils.toString(car.getUpdateTime());
                    // A value longer than 10 characters keeps only characters 0 to 9, so all
                    // timestamps from the same day share one group key; a shorter value is kept
                    // whole.
                    day = day.length() > 10 ? day.substring(0, 10) : day;
                    car.setGroup(day);
                    // The header title pairs the day with an empty value string.
                    car.setGroupTitle(new CWASDetailCarKeyValue(day, ""));
                }
                if (pageNo == 1) {
                    // Page 1 replaces the data, so a reload does not stack duplicates on top of
                    // the old list.
                    adapter.setNewData(cars);
                } else {
                    adapter.addData(cars);
                }
                // Fewer rows than the page size means this is the last page. With a page size of
                // 10, a page of 7 ends loading, while a page of exactly 10 asks for another.
                if (cars.size() < request.getPageSize()) {
                    adapter.loadMoreEnd(true);
                } else {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onBussinessException(int code, String msg) {
                Utils.toast(context, msg);
                // Marks the load-more footer as failed after the error toast, so the user can
                // trigger the load again.
                adapter.loadMoreFail();
            }
        });
    }
}
