/*
 * Serializable request holding an auction item ID and a dealer ID, both plain ints. Each reads 0
 * until its setter is called, so an unset field looks the same as an explicit zero.
 */
package com.beldetor.business.dto.auction;

import java.io.Serializable;

/**
 * 车辆详情-更多车源请求
 */
public class CWAuctionVehicleDetailMoreCarRequest implements Serializable {

    private int auctionItemID;
    private int dealerID;

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }
}
