package com.beldetor.business.activity.auction;

import com.beldetor.business.activity.common.CWPlainActivity;

/**
 * 按城市的拍卖场次，显示传入的 cityList。
 */
public class CWAuctionSessionActivity extends CWPlainActivity {

    @Override
    protected String title() {
        return "拍卖场次";
    }
}
