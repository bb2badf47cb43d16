package com.beldetor.business.activity.auction;

import com.beldetor.business.activity.common.CWPlainActivity;

/**
 * 出价前的证件上传，显示传入的 auctionItemID。
 */
public class CWDocumentUploadActivity extends CWPlainActivity {

    @Override
    protected String title() {
        return "证件上传";
    }
}
