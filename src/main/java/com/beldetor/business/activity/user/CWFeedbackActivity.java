/*
 * Only overrides title(), so this screen's behaviour otherwise comes entirely from
 * CWPlainActivity.
 */
package com.beldetor.business.activity.user;

import com.beldetor.business.activity.common.CWPlainActivity;

/**
 * 意见反馈，显示传入的 type、objId。
 */
public class CWFeedbackActivity extends CWPlainActivity {

    @Override
    protected String title() {
        return "意见反馈";
    }
}
