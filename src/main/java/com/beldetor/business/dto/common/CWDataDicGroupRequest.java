/*
 * Serializable lookup request carrying a category and an institution ID, both as Strings.
 */
package com.beldetor.business.dto.common;

import java.io.Serializable;

/**
 * 数据字典请求
 */
public class CWDataDicGroupRequest implements Serializable {

    private String category;
    /**
     * institutionID is a String here but an int in CWGetCombinedPayDetailRequest, so callers must
     * convert between the two.
     */
    private String institutionID;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getInstitutionID() {
        return institutionID;
    }

    public void setInstitutionID(String institutionID) {
        this.institutionID = institutionID;
    }
}
