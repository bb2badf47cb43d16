/*
 * Serializable payment request with an int auction item ID and an app identifier string that stays
 * null until set. The fields are only stored and returned.
 */
package com.beldetor.business.dto.auction;

import java.io.Serializable;

/**
 * 违约金支付请求
 */
public class CWPenaltyPayRequest implements Serializable {

    private int auctionItemID;
    private String appid;

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }
}
