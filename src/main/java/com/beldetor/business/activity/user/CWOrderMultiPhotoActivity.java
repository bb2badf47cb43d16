package com.beldetor.business.activity.user;

import com.beldetor.business.activity.common.CWPlainActivity;

/**
 * 过户资料上传，显示传入的 auctionItemID。
 */
public class CWOrderMultiPhotoActivity extends CWPlainActivity {

    @Override
    protected String title() {
        return "过户资料上传";
    }
}
