package com.beldetor.business.activity.home;

import com.beldetor.business.activity.common.CWPlainActivity;

/**
 * 扫一扫。
 */
public class CWSecondActivity extends CWPlainActivity {

    @Override
    protected String title() {
        return "扫一扫";
    }
}
