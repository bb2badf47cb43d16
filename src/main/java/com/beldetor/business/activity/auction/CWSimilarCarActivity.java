package com.beldetor.business.activity.auction;

import com.beldetor.business.activity.common.CWPlainActivity;

/**
 * 相似车辆，显示传入的 auctionItemID。
 */
public class CWSimilarCarActivity extends CWPlainActivity {

    @Override
    protected String title() {
        return "相似车辆";
    }
}
