/*
 * Serializable request holding one int record ID. Its shape matches CWDPTDelRequst, with an int
 * that defaults to 0.
 */
package com.beldetor.business.dto.home;

import java.io.Serializable;

/**
 * 私人订制详情请求
 */
public class CWDPTGetRequst implements Serializable {

    private int dealerPersonalTailorID;

    public int getDealerPersonalTailorID() {
        return dealerPersonalTailorID;
    }

    public void setDealerPersonalTailorID(int dealerPersonalTailorID) {
        this.dealerPersonalTailorID = dealerPersonalTailorID;
    }
}
