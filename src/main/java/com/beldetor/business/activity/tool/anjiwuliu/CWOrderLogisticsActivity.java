package com.beldetor.business.activity.tool.anjiwuliu;

import com.beldetor.business.activity.common.CWPlainActivity;

/**
 * 物流订单支付，打开传入的 url。
 */
public class CWOrderLogisticsActivity extends CWPlainActivity {

    @Override
    protected String title() {
        return "物流订单支付";
    }
}
