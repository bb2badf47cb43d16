/*
 * Serializable request body carrying two integer ids: a dealer id and a dealer personal tailor id.
 * Both default to 0 until set, and this class validates neither.
 */
package com.beldetor.business.entity.user;

import java.io.Serializable;

/**
 * 私人订制车辆请求
 */
public class DPTCarListRequest implements Serializable {

    private int dealerID;
    private int dealerPersonalTailorID;

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }

    public int getDealerPersonalTailorID() {
        return dealerPersonalTailorID;
    }

    public void setDealerPersonalTailorID(int dealerPersonalTailorID) {
        this.dealerPersonalTailorID = dealerPersonalTailorID;
    }
}
