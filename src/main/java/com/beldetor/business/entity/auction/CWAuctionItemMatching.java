/*
 * Pairs an auction item ID with two prices, the buyer's bid and the price offered back, with no
 * logic relating them.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

/**
 * 撮合（交易对接）：我的出价与卖方给出的撮合价，单位元
 */
public class CWAuctionItemMatching implements Serializable {

    private int auctionItemID;
    private float myBidPrice;
    /**
     * Nothing here requires matchPrice to differ from or exceed myBidPrice; both are float and
     * default to 0.0.
     */
    private float matchPrice;

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public float getMyBidPrice() {
        return myBidPrice;
    }

    public void setMyBidPrice(float myBidPrice) {
        this.myBidPrice = myBidPrice;
    }

    public float getMatchPrice() {
        return matchPrice;
    }

    public void setMatchPrice(float matchPrice) {
        this.matchPrice = matchPrice;
    }
}
