/*
 * Carries the outcome of placing a payment order for a transfer deposit: an int status code and
 * the order string, both held without any checks.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

/**
 * 过户保证金-支付宝下单结果：success 2表示已支付完成无需再付
 */
public class CWASTransferDepositAlipay implements Serializable {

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
