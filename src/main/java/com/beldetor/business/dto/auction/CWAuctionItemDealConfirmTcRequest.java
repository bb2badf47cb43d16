/*
 * Carries the single auction item ID for confirming vehicle pickup. The one-argument constructor
 * sets it directly, while the no-argument form leaves it at 0 for setAuctionItemID.
 */
package com.beldetor.business.dto.auction;

import java.io.Serializable;

/**
 * 确认提车请求
 */
public class CWAuctionItemDealConfirmTcRequest implements Serializable {

    private int auctionItemID;

    public CWAuctionItemDealConfirmTcRequest() {
    }

    public CWAuctionItemDealConfirmTcRequest(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }
}
