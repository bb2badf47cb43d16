package com.beldetor.business.activity.auction;

import com.beldetor.business.activity.common.CWPlainActivity;

/**
 * 出价记录（定制版），显示传入的 auctionItemID、auctionSessionID、auctionItem、aucitonTimeStatus。
 */
public class CWAVDetailPriceRecords2Activity extends CWPlainActivity {

    @Override
    protected String title() {
        return "出价记录";
    }
}
