package com.beldetor.business.activity.user;

import com.beldetor.business.activity.common.CWPlainActivity;

/**
 * 修改手机号，显示传入的 type。
 */
public class CWUpdateMobleActivity extends CWPlainActivity {

    @Override
    protected String title() {
        return "修改手机号";
    }
}
