/*
 * Serializable pairing of an integer institution id with its name, used as the list element in
 * JudgeUserAccountWhetherRepeat. The id defaults to 0 and the name to null.
 */
package com.beldetor.business.entity.user;

import java.io.Serializable;

/**
 * 机构
 */
public class Institution implements Serializable {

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
