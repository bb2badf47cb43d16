package com.beldetor.business.activity.user;

import com.beldetor.business.activity.common.CWPlainActivity;

/**
 * 我的浏览记录。
 */
public class CWBrowsingHistoryCarActivity extends CWPlainActivity {

    @Override
    protected String title() {
        return "浏览记录";
    }
}
