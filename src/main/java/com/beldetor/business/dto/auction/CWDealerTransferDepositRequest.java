/*
 * Serializable payment request carrying a dealer ID, an auction item ID and an app identifier
 * string. It has plain accessors and no checks.
 */
package com.beldetor.business.dto.auction;

import java.io.Serializable;

/**
 * 过户保证金支付请求
 */
public class CWDealerTransferDepositRequest implements Serializable {

    private int dealerID;
    private int auctionItemID;
    /**
     * appid is null until set, because Strings get no default value here.
     */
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

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }
}
