/*
 * Uses the shared web screen unchanged, apart from setting the logistics order payment title after
 * the base defaults are applied.
 */
package com.beldetor.business.activity.tool.anjiwuliu;

import com.beldetor.business.activity.common.CommonX5WebActivity;

/**
 * 物流订单支付：打开调用方传入的支付信息页（url），页面里的动作照常处理。
 */
public class CWOrderLogisticsActivity extends CommonX5WebActivity {

    @Override
    protected void setDefaultPararm() {
        super.setDefaultPararm();
        setDefaultTitle("物流订单支付");
    }
}
