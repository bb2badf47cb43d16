/*
 * Serializable deposit payment request carrying a type code, a float amount, a dealer ID and an
 * app identifier string. Values are only stored and returned.
 */
package com.beldetor.business.dto.auction;

import java.io.Serializable;

/**
 * 保证金充值请求
 */
public class CWDealerDepositPayRequest implements Serializable {

    private int depositType;
    /**
     * amount is a float, so values are limited to about seven significant digits; for example,
     * 12345678.9f reads back as 12345679.0.
     */
    private float amount;
    private int dealerID;
    private String appid;

    public int getDepositType() {
        return depositType;
    }

    public void setDepositType(int depositType) {
        this.depositType = depositType;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }
}
