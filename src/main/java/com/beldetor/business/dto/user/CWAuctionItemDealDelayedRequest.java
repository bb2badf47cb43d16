/*
 * Holds the single auction item ID for a delayed-deal payment request; the ID stays 0 until set.
 */
package com.beldetor.business.dto.user;

import java.io.Serializable;

/**
 * 已收到转来的款项（延期成交）请求
 */
public class CWAuctionItemDealDelayedRequest implements Serializable {

    private int auctionItemID;

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }
}
