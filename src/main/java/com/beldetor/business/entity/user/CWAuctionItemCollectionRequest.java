/*
 * Carries only a dealerID for a followed-cars request. It reads 0 until setDealerID is called.
 */
package com.beldetor.business.entity.user;

import java.io.Serializable;

/**
 * 我的关注车辆请求
 */
public class CWAuctionItemCollectionRequest implements Serializable {

    private int dealerID;

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }
}
