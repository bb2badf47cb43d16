/*
 * Serializable request pairing a dealer ID with an auction item ID. Both are ints that default to
 * 0 and are returned unchanged.
 */
package com.beldetor.business.dto.auction;

import java.io.Serializable;

/**
 * 出价前保证金校验请求
 */
public class CWDealerDepositValidateRequest implements Serializable {

    private int dealerID;
    private int auctionItemID;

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
}
