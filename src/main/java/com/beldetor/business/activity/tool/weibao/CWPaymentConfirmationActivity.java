package com.beldetor.business.activity.tool.weibao;

import com.beldetor.business.activity.common.CWPlainActivity;

/**
 * 订单支付确认，显示传入的 orderNo、brandName、vin、servicePrice 等。
 */
public class CWPaymentConfirmationActivity extends CWPlainActivity {

    @Override
    protected String title() {
        return "支付确认";
    }
}
