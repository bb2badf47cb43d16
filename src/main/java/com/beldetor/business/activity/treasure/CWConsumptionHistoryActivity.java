/*
 * Only overrides title(), so this screen's behaviour otherwise comes entirely from
 * CWPlainActivity.
 */
package com.beldetor.business.activity.treasure;

import com.beldetor.business.activity.common.CWPlainActivity;

/**
 * 我的消费记录。
 */
public class CWConsumptionHistoryActivity extends CWPlainActivity {

    @Override
    protected String title() {
        return "消费记录";
    }
}
