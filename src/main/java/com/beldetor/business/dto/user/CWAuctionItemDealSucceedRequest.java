/*
 * Holds the auction item ID for a confirm-deal request; a request left unset sends ID 0.
 */
package com.beldetor.business.dto.user;

import java.io.Serializable;

/**
 * 确认成交请求
 */
public class CWAuctionItemDealSucceedRequest implements Serializable {

    private int auctionItemID;

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }
}
