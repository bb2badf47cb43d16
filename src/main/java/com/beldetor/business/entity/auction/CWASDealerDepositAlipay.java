/*
 * Wraps the Alipay order string returned when placing a deposit top-up order; it is null until
 * set.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

/**
 * 保证金充值-支付宝下单结果
 */
public class CWASDealerDepositAlipay implements Serializable {

    private String orderStr;  // 支付宝订单串

    public String getOrderStr() {
        return orderStr;
    }

    public void setOrderStr(String orderStr) {
        this.orderStr = orderStr;
    }
}
