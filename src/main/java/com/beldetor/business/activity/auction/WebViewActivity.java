package com.beldetor.business.activity.auction;

import com.beldetor.business.activity.common.CWPlainActivity;

/**
 * 网页，打开传入的 url。
 */
public class WebViewActivity extends CWPlainActivity {

    @Override
    protected String title() {
        return "详情";
    }
}
