package com.beldetor.business.activity.auction;

import com.beldetor.business.activity.common.CWPlainActivity;

/**
 * 仲裁说明，显示传入的 auctionItemID 并打开 url。
 */
public class CWArbitrationOfInstructionsActivity extends CWPlainActivity {

    @Override
    protected String title() {
        return "仲裁说明";
    }
}
