/*
 * Lists the dealer's available card tickets 10 at a time, with a header tip giving the usable
 * count. Each row shows either a discount or a cash amount, depending on the ticket's discount
 * type. bindView builds the inline adapter and the load-more listener, fixes the page size, and
 * loads page 1. loadData stores the page number on the shared request and decides when to stop
 * paging by comparing the loaded rows with the server's canUsedCount.
 */
package com.beldetor.business.activity.user;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.dto.user.CWGetDealerCardTicketListByAppPayRequest;
import com.beldetor.business.entity.user.CWDealerCardTicketList;
import com.beldetor.business.entity.user.CWDealerCardTicketListItem;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.webapi.user.CWCardTicketService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;

/**
 * 卡券：车商可用的卡券（各类型），分页加载；discountType 1 为折扣，2 为抵用金额（元）
 */
public class CWCardTicketManageActivity extends CWCommonBaseActivity {

    /**
     * Sent to the server as the page size; paging end is decided by the total count, not by this
     * size.
     */
    private static final int PAGE_SIZE = 10;

    private CWCardTicketService cardTicketService;
    private CWGetDealerCardTicketListByAppPayRequest request;
    private TextView tvListTip;
    private BaseQuickAdapter<CWDealerCardTicketListItem, BaseViewHolder> adapter;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_user_list;
    }

    @Override
    protected void bindView() {
        new CWActivityHeaderHelper(this).initHeader("卡券", true);
        cardTicketService = ServiceUtils.getService(this, CWCardTicketService.class);
        tvListTip = findViewById(R.id.tvListTip);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        adapter = new BaseQuickAdapter<CWDealerCardTicketListItem, BaseViewHolder>(R.layout.cw_item_card_ticket,
                new ArrayList<CWDealerCardTicketListItem>()) {
            @Override
            protected void convert(BaseViewHolder helper, CWDealerCardTicketListItem item) {
                // A null amount is shown as 0 instead of throwing on unboxing.
                float amount = item.getCardTicketAmount() != null ? item.getCardTicketAmount() : 0;
                // Type 1 is shown as the number followed by "折"; any other type is shown as "¥"
                // followed by the number. For example, amount 50 with type 2 becomes "¥" plus the
                // formatted 50.
                helper.setText(R.id.tvCardTicketAmount, item.getDiscountType() == 1
                        ? FloatUtils.removeEndZeroOfDecimals(amount) + "折" : "¥" + FloatUtils.removeEndZeroOfDecimals(amount));
                helper.setText(R.id.tvCardTicketNo, "卡券号 " + Utils.toString(item.getCardTicketNo()));
            }
        };
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Uses the page already stored on the request by loadData, so pages advance one by
                // one.
                loadData(request.getPageNo() + 1);
            }
        }, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        request = new CWGetDealerCardTicketListByAppPayRequest();
        request.setPageSize(PAGE_SIZE);
        loadData(1);
    }

    private void loadData(final int pageNo) {
        request.setPageNo(pageNo);
        cardTicketService.getDealerCardTicketListByAppPay(request, new BussinessCallBack<CWDealerCardTicketList>() {
            @Override
            public void onSuccess(ResponseInfo<CWDealerCardTicketList> responseInfo) {
                CWDealerCardTicketList result = responseInfo != null ? responseInfo.result : null;
                // canUsedCount drives both the tip text and the end-of-list decision; a null
                // result gives 0.
                int count = result != null ? result.getCanUsedCount() : 0;
                // Updated on every page, so the tip follows the most recent count the server
                // reports.
                tvListTip.setText(count > 0 ? "可用卡券 " + count + " 张" : "暂无可用卡券");
                // A null result or an empty list ends paging without touching the rows already
                // shown.
                if (result == null || !Utils.listIsValid(result.getList())) {
                    adapter.loadMoreEnd(true);
                    return;
                }
                // Page 1 replaces the data, and later pages are appended.
                if (pageNo == 1) {
                    adapter.setNewData(result.getList());
                } else {
                    adapter.addData(result.getList());
                }
                // Paging ends once the loaded rows reach the reported count. With a count of 23,
                // pages 1 and 2 leave 20 rows and load more, then page 3 brings 3 rows, reaching
                // 23, and ends. A count of 0 with a non-empty first page ends at once.
                if (adapter.getData().size() >= count) {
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
