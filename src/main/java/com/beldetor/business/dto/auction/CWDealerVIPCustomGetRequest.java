/*
 * Serializable request holding one int identifier, which defaults to 0 and is stored and returned
 * unchanged.
 */
package com.beldetor.business.dto.auction;

import java.io.Serializable;

/**
 * VIP订制条件请求
 */
public class CWDealerVIPCustomGetRequest implements Serializable {

    private int dealerVIPCustomID;

    public int getDealerVIPCustomID() {
        return dealerVIPCustomID;
    }

    public void setDealerVIPCustomID(int dealerVIPCustomID) {
        this.dealerVIPCustomID = dealerVIPCustomID;
    }
}
