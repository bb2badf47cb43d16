/*
 * Records one entry in a car's detail bid log as the bidding dealer's ID and the bid amount; both
 * default to 0.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

/**
 * 车辆详情出价记录
 */
public class CWASDetailBidPriceLog implements Serializable {

    private int dealerID;
    private float bidPrice;//出价（元）

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }

    public float getBidPrice() {
        return bidPrice;
    }

    public void setBidPrice(float bidPrice) {
        this.bidPrice = bidPrice;
    }
}
