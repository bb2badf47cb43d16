package com.beldetor.business.activity.auction;

import com.beldetor.business.activity.common.CWPlainActivity;

/**
 * 拍卖地选择，显示传入的 selectedCities、auctionSessionID、sessionType、isShowAreaSession。
 */
public class CWProvinceCityActivity extends CWPlainActivity {

    @Override
    protected String title() {
        return "选择拍卖地";
    }
}
