/*
 * Serializable request holding one int record ID, which defaults to 0 and is stored and returned
 * unchanged.
 */
package com.beldetor.business.dto.home;

import java.io.Serializable;

/**
 * 删除私人订制请求
 */
public class CWDPTDelRequst implements Serializable {

    private int dealerPersonalTailorID;

    public int getDealerPersonalTailorID() {
        return dealerPersonalTailorID;
    }

    public void setDealerPersonalTailorID(int dealerPersonalTailorID) {
        this.dealerPersonalTailorID = dealerPersonalTailorID;
    }
}
