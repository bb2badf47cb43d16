package com.beldetor.business.activity.user;

import com.beldetor.business.activity.common.CWPlainActivity;

/**
 * 确认提车委托，显示传入的 auctionItemID。
 */
public class CWPickCarEntrustActivity extends CWPlainActivity {

    @Override
    protected String title() {
        return "提车委托";
    }
}
