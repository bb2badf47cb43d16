/*
 * Serializable payment request pairing one auction item ID with two string values. The getters and
 * setters simply store and return these values.
 */
package com.beldetor.business.dto.auction;

import java.io.Serializable;

/**
 * 合并支付请求
 */
public class CWCombinedPayRequest implements Serializable {

    private int auctionItemID;
    /**
     * Both String fields stay null, not empty, until their setters run, so readers must allow for
     * null.
     */
    private String cardTicketNo;
    private String appid;

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public String getCardTicketNo() {
        return cardTicketNo;
    }

    public void setCardTicketNo(String cardTicketNo) {
        this.cardTicketNo = cardTicketNo;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }
}
