package com.beldetor.business.activity.user;

import com.beldetor.business.activity.common.CWPlainActivity;

/**
 * 注册。
 */
public class CWRegisteredActivity extends CWPlainActivity {

    @Override
    protected String title() {
        return "注册";
    }
}
