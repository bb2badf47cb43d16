/*
 * Only overrides title(), so this screen's behaviour otherwise comes entirely from
 * CWPlainActivity.
 */
package com.beldetor.business.activity.treasure;

import com.beldetor.business.activity.common.CWPlainActivity;

/**
 * 我的积分（充值），显示传入的 amount。
 */
public class CWMyIntegralActivity extends CWPlainActivity {

    @Override
    protected String title() {
        return "我的积分";
    }
}
