/*
 * Carries the car count and the personal tailor ID for the footer row that opens the full list;
 * both are ints defaulting to 0.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

/**
 * 私人订制车辆列表的尾部：查看全部
 */
public class CWASCarFooter implements Serializable {

    private int carCount;
    private int dealerPersonalTailorID;

    public int getCarCount() {
        return carCount;
    }

    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }

    public int getDealerPersonalTailorID() {
        return dealerPersonalTailorID;
    }

    public void setDealerPersonalTailorID(int dealerPersonalTailorID) {
        this.dealerPersonalTailorID = dealerPersonalTailorID;
    }
}
