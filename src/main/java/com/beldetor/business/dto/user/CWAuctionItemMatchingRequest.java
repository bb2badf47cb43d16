/*
 * Pairs an auction item ID with the isAgree flag; both are plain ints defaulting to 0, so an unset
 * flag reads as not agreeing.
 */
package com.beldetor.business.dto.user;

import java.io.Serializable;

/**
 * 撮合（交易对接）请求：isAgree 1 同意撮合价，0 不同意
 */
public class CWAuctionItemMatchingRequest implements Serializable {

    private int auctionItemID;
    private int isAgree;

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public int getIsAgree() {
        return isAgree;
    }

    public void setIsAgree(int isAgree) {
        this.isAgree = isAgree;
    }
}
