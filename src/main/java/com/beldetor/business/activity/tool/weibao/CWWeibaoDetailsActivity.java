/*
 * Only overrides title(), so this screen's behaviour otherwise comes entirely from
 * CWPlainActivity.
 */
package com.beldetor.business.activity.tool.weibao;

import com.beldetor.business.activity.common.CWPlainActivity;

/**
 * 维保查询详情，打开传入的 url。
 */
public class CWWeibaoDetailsActivity extends CWPlainActivity {

    @Override
    protected String title() {
        return "维保详情";
    }
}
