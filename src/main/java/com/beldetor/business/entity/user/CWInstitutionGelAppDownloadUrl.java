/*
 * Serializable holder for a single institution name, read and written through a plain getter and
 * setter pair, with no other state or checks.
 */
package com.beldetor.business.entity.user;

import java.io.Serializable;

/**
 * 机构App下载信息
 */
public class CWInstitutionGelAppDownloadUrl implements Serializable {

    private String institutionName;

    public String getInstitutionName() {
        return institutionName;
    }

    public void setInstitutionName(String institutionName) {
        this.institutionName = institutionName;
    }
}
