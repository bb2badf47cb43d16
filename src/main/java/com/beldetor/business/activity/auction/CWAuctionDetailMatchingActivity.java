package com.beldetor.business.activity.auction;

import com.beldetor.business.activity.common.CWPlainActivity;

/**
 * 撮合页，显示传入的 auctionItemID、auctionSessionID、auctionItem。
 */
public class CWAuctionDetailMatchingActivity extends CWPlainActivity {

    @Override
    protected String title() {
        return "撮合";
    }
}
