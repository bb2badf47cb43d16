/*
 * Names the person entrusted to pick up the car of one auction item, by name and mobile. The two
 * strings stay null and the item ID 0 until set, and none of them is checked here.
 */
package com.beldetor.business.dto.user;

import java.io.Serializable;

/**
 * 委托提车请求：受托提车人
 */
public class CWPickCarEntrustRequest implements Serializable {

    private int auctionItemID;
    private String entrustName;
    private String entrustMobile;

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public String getEntrustName() {
        return entrustName;
    }

    public void setEntrustName(String entrustName) {
        this.entrustName = entrustName;
    }

    public String getEntrustMobile() {
        return entrustMobile;
    }

    public void setEntrustMobile(String entrustMobile) {
        this.entrustMobile = entrustMobile;
    }
}
