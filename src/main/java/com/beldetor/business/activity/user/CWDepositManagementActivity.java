package com.beldetor.business.activity.user;

import com.beldetor.business.activity.common.CWPlainActivity;

/**
 * 保证金管理。
 */
public class CWDepositManagementActivity extends CWPlainActivity {

    @Override
    protected String title() {
        return "保证金管理";
    }
}
