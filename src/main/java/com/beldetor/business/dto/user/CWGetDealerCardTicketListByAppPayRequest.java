/*
 * Carries paging values and filters for fetching the card tickets usable in a payment: page size
 * and number, a card ticket type string and an auction session ID.
 */
package com.beldetor.business.dto.user;

import java.io.Serializable;

/**
 * 支付可用卡券请求
 */
public class CWGetDealerCardTicketListByAppPayRequest implements Serializable {

    /**
     * pageSize and pageNo default to 0 and are sent as given, with no range check here.
     */
    private int pageSize;
    private int pageNo;
    private String cardTicketType;
    private int auctionSessionID;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public String getCardTicketType() {
        return cardTicketType;
    }

    public void setCardTicketType(String cardTicketType) {
        this.cardTicketType = cardTicketType;
    }

    public int getAuctionSessionID() {
        return auctionSessionID;
    }

    public void setAuctionSessionID(int auctionSessionID) {
        this.auctionSessionID = auctionSessionID;
    }
}
