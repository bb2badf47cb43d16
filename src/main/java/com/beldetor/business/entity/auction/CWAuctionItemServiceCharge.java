/*
 * Holds four float amounts that make up a vehicle's service charge breakdown; they are stored
 * independently and payAmount is not computed from the others, so a caller must keep any sum
 * consistent itself.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

/**
 * 车辆服务费明细
 */
public class CWAuctionItemServiceCharge implements Serializable {

    private float scAmount;
    private float transferFee;
    private float depositAmount;
    /**
     * Not derived: changing scAmount, transferFee or depositAmount leaves this value as it was.
     */
    private float payAmount;

    public float getScAmount() {
        return scAmount;
    }

    public void setScAmount(float scAmount) {
        this.scAmount = scAmount;
    }

    public float getTransferFee() {
        return transferFee;
    }

    public void setTransferFee(float transferFee) {
        this.transferFee = transferFee;
    }

    public float getDepositAmount() {
        return depositAmount;
    }

    public void setDepositAmount(float depositAmount) {
        this.depositAmount = depositAmount;
    }

    public float getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(float payAmount) {
        this.payAmount = payAmount;
    }
}
