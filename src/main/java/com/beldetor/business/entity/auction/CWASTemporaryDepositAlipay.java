/*
 * Carries the outcome of placing a payment order for a temporary deposit, service fee or penalty:
 * an int status code and the order string that goes with it.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

/**
 * 临时保证金/服务费/违约金-支付宝下单结果：success 2表示已支付完成无需再付
 */
public class CWASTemporaryDepositAlipay implements Serializable {

    private int success;
    private String orderStr;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getOrderStr() {
        return orderStr;
    }

    public void setOrderStr(String orderStr) {
        this.orderStr = orderStr;
    }
}
