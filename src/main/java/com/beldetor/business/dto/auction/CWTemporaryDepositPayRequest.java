/*
 * Serializable payment request carrying a dealer ID, an auction item ID and two strings. It has
 * the same shape as CWCombinedPayRequest plus dealerID.
 */
package com.beldetor.business.dto.auction;

import java.io.Serializable;

/**
 * 临时保证金/服务费支付请求
 */
public class CWTemporaryDepositPayRequest implements Serializable {

    private int dealerID;
    private int auctionItemID;
    /**
     * cardTicketNo is optional as far as this class goes: it stays null unless set, and nothing
     * checks it.
     */
    private String cardTicketNo;
    private String appid;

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
