package com.beldetor.business.activity.user;

import com.beldetor.business.activity.common.CWPlainActivity;

/**
 * 提车码，显示传入的 auctionItemID。
 */
public class CWTiCheMaActivity extends CWPlainActivity {

    @Override
    protected String title() {
        return "提车码";
    }
}
