/*
 * Plain screen whose only override is the logistics list title.
 */
package com.beldetor.business.activity.tool.anjiwuliu;

import com.beldetor.business.activity.common.CWPlainActivity;

/**
 * 安吉物流列表，显示传入的 flags。
 */
public class CWLogisticsActivity extends CWPlainActivity {

    @Override
    protected String title() {
        return "安吉物流";
    }
}
