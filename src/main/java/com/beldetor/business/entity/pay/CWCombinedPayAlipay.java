/*
 * Holds the outcome of creating a combined Alipay payment: an int status and orderStr, which is
 * kept as an opaque string. Unset fields read 0 and null.
 */
package com.beldetor.business.entity.pay;

import java.io.Serializable;

/**
 * 合并支付-支付宝下单结果：success 2表示已支付完成无需再付
 */
public class CWCombinedPayAlipay implements Serializable {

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
