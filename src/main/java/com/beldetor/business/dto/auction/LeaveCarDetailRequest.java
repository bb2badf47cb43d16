/*
 * Serializable notice carrying a dealer ID and an auction item ID. Both are ints that default to 0
 * and are returned unchanged.
 */
package com.beldetor.business.dto.auction;

import java.io.Serializable;

/**
 * 离开车辆详情页通知
 */
public class LeaveCarDetailRequest implements Serializable {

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
