/*
 * Serializable request with three ints that identify a dealer, an auction item and a deposit type.
 * It does no processing.
 */
package com.beldetor.business.dto.auction;

import java.io.Serializable;

/**
 * 保证金充值页信息请求
 */
public class CWDealerDepositGetPayRequest implements Serializable {

    private int dealerID;
    private int auctionItemID;
    /**
     * depositType is an unchecked int code that defaults to 0, and this class attaches no meaning
     * to any value.
     */
    private int depositType;

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public int getDepositType() {
        return depositType;
    }

    public void setDepositType(int depositType) {
        this.depositType = depositType;
    }
}
