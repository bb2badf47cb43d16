/*
 * Serializable request made of three ints: a session ID, a dealer ID and a source type. Unlike
 * CWAuctionVehicleDetailRequest, it has no auction item ID.
 */
package com.beldetor.business.dto.auction;

import java.io.Serializable;

/**
 * 下一台车辆详情请求
 */
public class NextCarDetailRequest implements Serializable {

    private int auctionSessionID;
    private int dealerID;
    /**
     * sourceType is an unchecked int code that defaults to 0.
     */
    private int sourceType;

    public int getAuctionSessionID() {
        return auctionSessionID;
    }

    public void setAuctionSessionID(int auctionSessionID) {
        this.auctionSessionID = auctionSessionID;
    }

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
