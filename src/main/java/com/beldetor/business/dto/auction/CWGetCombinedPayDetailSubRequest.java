/*
 * Serializable condition object that carries one int auction item ID. It is meant to be nested as
 * the param of CWGetCombinedPayDetailRequest.
 */
package com.beldetor.business.dto.auction;

import java.io.Serializable;

/**
 * 合并支付明细请求条件
 */
public class CWGetCombinedPayDetailSubRequest implements Serializable {

    private int auctionItemID;

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }
}
