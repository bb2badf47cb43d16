package com.beldetor.business.activity.user;

import com.beldetor.business.activity.common.CWPlainActivity;

/**
 * 忘记密码。
 */
public class CWRetrievePasswordActivity extends CWPlainActivity {

    @Override
    protected String title() {
        return "找回密码";
    }
}
