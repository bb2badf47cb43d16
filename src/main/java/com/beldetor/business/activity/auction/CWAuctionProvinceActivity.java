package com.beldetor.business.activity.auction;

import com.beldetor.business.activity.common.CWPlainActivity;

/**
 * 专场省份选择，显示传入的 provinceName。
 */
public class CWAuctionProvinceActivity extends CWPlainActivity {

    @Override
    protected String title() {
        return "选择省份";
    }
}
