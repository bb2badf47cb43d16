/*
 * Shows the seller's matching price for an unsold car beside the user's own bid, and sends the
 * user's agree (1) or refuse (0) answer. onCreate fetches the two prices, and each button sends
 * its answer through the same params helper, so both calls use the auctionItemID read at start.
 * Only an accepted answer (result above 0) sets RESULT_OK and closes the page.
 */
package com.beldetor.business.activity.auction;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.user.CWAuctionItemMatchingRequest;
import com.beldetor.business.entity.auction.CWAuctionItemMatching;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 交易对接（撮合）：auctionItem 这辆流拍车的卖方撮合价，同意或不同意后以 RESULT_OK 返回（列表的请求 214 据此刷新）。
 */
public class CWAuctionDetailMatchingActivity extends AppCompatActivity {

    private CWUserInfoService service;
    private int auctionItemID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_auction_detail_matching);
        new CWActivityHeaderHelper(this).initHeader("交易对接", true);

        // Read before any request is built, because params() uses this field.
        auctionItemID = getIntent().getIntExtra("auctionItemID", 0);
        service = ServiceUtils.getService(this, CWUserInfoService.class);
        ((TextView) findViewById(R.id.tvMatchingCar)).setText(Utils.toString(getIntent().getStringExtra("auctionItem")));
        findViewById(R.id.tvMatchingAgree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(1);
            }
        });
        findViewById(R.id.tvMatchingRefuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(0);
            }
        });

        // The fetch reuses the matching request with isAgree 0; only the auctionItemID matters for
        // reading prices.
        service.auctionItemDealGetMatching(params(0), new BussinessCallBack<CWAuctionItemMatching>() {
            @Override
            public void onBussinessException(int errorCode, String msg) {
                Utils.toast(CWAuctionDetailMatchingActivity.this, msg);
            }

            @Override
            public void onSuccess(ResponseInfo<CWAuctionItemMatching> responseInfo) {
                // With a null result the price fields keep their layout defaults.
                if (responseInfo.result == null) {
                    return;
                }
                ((TextView) findViewById(R.id.tvMatchingMyPrice)).setText(wan(responseInfo.result.getMyBidPrice()));
                ((TextView) findViewById(R.id.tvMatchingPrice)).setText(wan(responseInfo.result.getMatchPrice()));
            }
        });
    }

    /**
     * Both the fetch and the answers go through this helper, so they always send the same
     * auctionItemID.
     */
    private CWParamsRequest<CWAuctionItemMatchingRequest> params(int isAgree) {
        CWAuctionItemMatchingRequest matching = new CWAuctionItemMatchingRequest();
        matching.setAuctionItemID(auctionItemID);
        matching.setIsAgree(isAgree);
        CWParamsRequest<CWAuctionItemMatchingRequest> params = new CWParamsRequest<>();
        params.setParam(matching);
        return params;
    }

    /** 元 shown in 万, as the car lists show prices. */
    private static String wan(float price) {
        // Divides yuan by 10000 before formatting: 125000 becomes 12.5, then the unit 万 is
        // appended.
        return FloatUtils.removeEndZeroOfDecimals(price / 10000f) + "万";
    }

    private void answer(int isAgree) {
        service.auctionItemDealMatching(params(isAgree), new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String msg) {
                Utils.toast(CWAuctionDetailMatchingActivity.this, msg);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // Only a non-null result above 0 finishes the page; any other result leaves the
                // buttons active with no message.
                if (responseInfo.result != null && responseInfo.result > 0) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }
}
