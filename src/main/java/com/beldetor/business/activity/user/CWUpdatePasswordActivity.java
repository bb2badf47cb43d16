package com.beldetor.business.activity.user;

import com.beldetor.business.activity.common.CWPlainActivity;

/**
 * 修改登录密码。
 */
public class CWUpdatePasswordActivity extends CWPlainActivity {

    @Override
    protected String title() {
        return "修改密码";
    }
}
