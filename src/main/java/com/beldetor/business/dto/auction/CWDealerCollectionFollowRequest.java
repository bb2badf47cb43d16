/*
 * Serializable request naming a dealer, an auction item and an action code for collecting a
 * vehicle. Fields are stored and returned with no checks.
 */
package com.beldetor.business.dto.auction;

import java.io.Serializable;

/**
 * 收藏/取消收藏车辆请求：requestType 1收藏 2取消
 */
public class CWDealerCollectionFollowRequest implements Serializable {

    private int dealerID;
    private int auctionItemID;
    /**
     * The setter accepts any int, not just the two codes in the class comment. If it is never
     * called the value stays 0, which matches neither code.
     */
    private int requestType;
    private int sourceType;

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

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
