/*
 * Holds the figures for a combined payment: a combined pay type, two int flags, the auction
 * session ID and seven float amounts covering transfer deposits, fees, deposit, service charge and
 * the total to pay. The class only stores these values; it neither adds the parts into payAmount
 * nor checks that they agree, so whoever fills it must set every amount that applies.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

/**
 * 合并支付明细
 */
public class CWGetCombinedPayDetail implements Serializable {

    private int combinedPayType;
    /**
     * Despite the is prefix this is an int, not a boolean, so a getter-based mapper names it
     * isTiCheCode and callers compare it against numeric codes.
     */
    private int isTiCheCode;
    private int auctionSessionID;
    /**
     * Two transfer deposit figures sit side by side; nothing here relates jmTransferDeposit to
     * transferDeposit.
     */
    private float jmTransferDeposit;
    private float transferDeposit;
    private float transferFee;
    private float transferShAmount;
    private float depositAmount;
    private float scAmount;
    /**
     * Stays at 0.0 unless set, even when the parts above are non-zero.
     */
    private float payAmount;
    /**
     * Another int flag with an is prefix; its getter is getIsKjg, so the property name keeps the
     * prefix.
     */
    private int isKjg;

    public int getCombinedPayType() {
        return combinedPayType;
    }

    public void setCombinedPayType(int combinedPayType) {
        this.combinedPayType = combinedPayType;
    }

    public int getIsTiCheCode() {
        return isTiCheCode;
    }

    public void setIsTiCheCode(int isTiCheCode) {
        this.isTiCheCode = isTiCheCode;
    }

    public int getAuctionSessionID() {
        return auctionSessionID;
    }

    public void setAuctionSessionID(int auctionSessionID) {
        this.auctionSessionID = auctionSessionID;
    }

    public float getJmTransferDeposit() {
        return jmTransferDeposit;
    }

    public void setJmTransferDeposit(float jmTransferDeposit) {
        this.jmTransferDeposit = jmTransferDeposit;
    }

    public float getTransferDeposit() {
        return transferDeposit;
    }

    public void setTransferDeposit(float transferDeposit) {
        this.transferDeposit = transferDeposit;
    }

    public float getTransferFee() {
        return transferFee;
    }

    public void setTransferFee(float transferFee) {
        this.transferFee = transferFee;
    }

    public float getTransferShAmount() {
        return transferShAmount;
    }

    public void setTransferShAmount(float transferShAmount) {
        this.transferShAmount = transferShAmount;
    }

    public float getDepositAmount() {
        return depositAmount;
    }

    public void setDepositAmount(float depositAmount) {
        this.depositAmount = depositAmount;
    }

    public float getScAmount() {
        return scAmount;
    }

    public void setScAmount(float scAmount) {
        this.scAmount = scAmount;
    }

    public float getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(float payAmount) {
        this.payAmount = payAmount;
    }

    public int getIsKjg() {
        return isKjg;
    }

    public void setIsKjg(int isKjg) {
        this.isKjg = isKjg;
    }
}
