/*
 * Holds three float amounts for the deposit top-up page. None is derived from the others here, so
 * the suggested amount is whatever the setter last stored, and all three default to 0.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

/**
 * 保证金充值页信息
 */
public class CWASDealerDepositGetPayAlipay implements Serializable {

    private float dealerDeposit;  // 最低保证金
    private float balance;  // 当前保证金余额
    private float amount;  // 建议充值金额

    public float getDealerDeposit() {
        return dealerDeposit;
    }

    public void setDealerDeposit(float dealerDeposit) {
        this.dealerDeposit = dealerDeposit;
    }

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }
}
