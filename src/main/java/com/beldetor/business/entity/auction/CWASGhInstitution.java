/*
 * One institution option in the past-session filter, pairing an ID with its display name; the ID
 * defaults to 0.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

/**
 * 历史专场筛选的机构项
 */
public class CWASGhInstitution implements Serializable {

    private int institutionID;
    private String institutionName;

    public int getInstitutionID() {
        return institutionID;
    }

    public void setInstitutionID(int institutionID) {
        this.institutionID = institutionID;
    }

    public String getInstitutionName() {
        return institutionName;
    }

    public void setInstitutionName(String institutionName) {
        this.institutionName = institutionName;
    }
}
