/*
 * Carries a dealer ID and the institution ID to switch it to; both are plain ints defaulting to 0
 * and the class does no checks.
 */
package com.beldetor.business.dto.user;

import java.io.Serializable;

/**
 * 切换机构请求
 */
public class UserDealerInstitutionRequest implements Serializable {

    private int dealerID;
    private int newInstitutionID;

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }

    public int getNewInstitutionID() {
        return newInstitutionID;
    }

    public void setNewInstitutionID(int newInstitutionID) {
        this.newInstitutionID = newInstitutionID;
    }
}
