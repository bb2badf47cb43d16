/*
 * Lists the bids on one auction car from highest to lowest, using the detail request for
 * auctionItemID and auctionSessionID. bindView sets up the title, subtitle and adapter, then
 * loadRecords fetches the detail, sorts a copy of its bid list and hands it to the adapter. Row
 * labels come from the adapter's position in that sorted list: the first row shows the leading or
 * deal state and every other row shows "out". The current user's bids are matched through the
 * inherited userId.
 */
package com.beldetor.business.activity.auction;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.dto.auction.CWAuctionVehicleDetailRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.auction.CWASDetailBidPriceLog;
import com.beldetor.business.entity.auction.CWASDetailComplete;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 出价记录：按 auctionItemID 读取车辆的出价，从高到低列出；auctionItem 为车名，aucitonTimeStatus 决定最高价显示为领先还是成交。
 */
public class CWAVDetailPriceRecordsActivity extends CWCommonBaseActivity {

    /**
     * Starts with an empty list; the only data it gets is the sorted list from loadRecords.
     */
    private BaseQuickAdapter<CWASDetailBidPriceLog, BaseViewHolder> adapter;
    private TextView tvEmpty;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_av_list;
    }

    @Override
    protected void bindView() {
        ((TextView) findViewById(R.id.tvTitle)).setText("出价记录");
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvSubTitle = findViewById(R.id.tvSubTitle);
        tvSubTitle.setText(Utils.toString(getIntent().getStringExtra("auctionItem")));
        tvSubTitle.setVisibility(View.VISIBLE);
        tvEmpty = findViewById(R.id.tvEmpty);
        // 5 and above: the auction has ended, so the highest bid is the deal
        final String topState = getIntent().getIntExtra("aucitonTimeStatus", 0) >= 5 ? "成交" : "领先";
        adapter = new BaseQuickAdapter<CWASDetailBidPriceLog, BaseViewHolder>(R.layout.cw_item_av_price_record, new ArrayList<CWASDetailBidPriceLog>()) {
            @Override
            protected void convert(BaseViewHolder helper, CWASDetailBidPriceLog item) {
                // A bid whose dealer ID equals the logged-in userId is labelled as the user's own;
                // other bidders are shown only by their dealer ID.
                helper.setText(R.id.tvDealer, item.getDealerID() == userId ? "我的出价" : "竞拍人" + item.getDealerID());
                helper.setText(R.id.tvPrice, FloatUtils.floatPrice(item.getBidPrice()) + "万");
                // The state label depends on where the item sits in the sorted data, so only the
                // top (highest) bid gets topState.
                helper.setText(R.id.tvState, getData().indexOf(item) == 0 ? topState : "出局");
            }
        };
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Loads only after the adapter and empty view exist, because the callback writes to both.
        loadRecords();
    }

    private void loadRecords() {
        CWAuctionVehicleDetailRequest subRequest = new CWAuctionVehicleDetailRequest();
        // Missing extras default to 0 for the item and session IDs.
        subRequest.setAuctionItemID(getIntent().getIntExtra("auctionItemID", 0));
        subRequest.setAuctionSessionID(getIntent().getIntExtra("auctionSessionID", 0));
        subRequest.setDealerID(userId);
        CWParamsRequest<CWAuctionVehicleDetailRequest> request = new CWParamsRequest<>();
        request.setParam(subRequest);
        ServiceUtils.getService(this, CWAuctionService.class).getDetail(request, new BussinessCallBack<CWASDetailComplete>() {
            @Override
            public void onSuccess(ResponseInfo<CWASDetailComplete> result) {
                // Copies into a new list, so a null result or a null bid list becomes an empty
                // list and shows the empty message.
                List<CWASDetailBidPriceLog> bids = new ArrayList<>();
                if (result != null && result.result != null && result.result.getBidPriceList() != null) {
                    bids.addAll(result.result.getBidPriceList());
                }
                Collections.sort(bids, new Comparator<CWASDetailBidPriceLog>() {
                    @Override
                    public int compare(CWASDetailBidPriceLog a, CWASDetailBidPriceLog b) {
                        // Arguments are reversed for descending order: bids of 12.5 and 13.0 sort
                        // as 13.0 then 12.5.
                        return Float.compare(b.getBidPrice(), a.getBidPrice());
                    }
                });
                // The empty text is set only once a response arrives, and shown only when no bids
                // came back.
                tvEmpty.setText("暂无出价记录");
                tvEmpty.setVisibility(bids.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.setNewData(bids);
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // On a business error only a toast is shown; the list stays as it was.
                Utils.toast(context, errorMessage);
            }
        });
    }
}
