package com.beldetor.business.activity.user;

import com.beldetor.business.activity.common.CWPlainActivity;

/**
 * 编辑个人信息。
 */
public class CWEditUserInfoActivity extends CWPlainActivity {

    @Override
    protected String title() {
        return "个人信息";
    }
}
