/*
 * Serializable request whose only content is one int auction item ID, stored and returned
 * unchanged.
 */
package com.beldetor.business.dto.auction;

import java.io.Serializable;

/**
 * 车辆服务费请求
 */
public class CWDealerServiceChargeRequest implements Serializable {

    private int auctionItemID;

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }
}
