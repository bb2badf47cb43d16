package com.beldetor.business.activity.auction;

import com.beldetor.business.activity.common.CWPlainActivity;

/**
 * 车款支付信息，显示传入的 auctionItemID。
 */
public class CWCarPaymentInfoActivity extends CWPlainActivity {

    @Override
    protected String title() {
        return "车款支付信息";
    }
}
