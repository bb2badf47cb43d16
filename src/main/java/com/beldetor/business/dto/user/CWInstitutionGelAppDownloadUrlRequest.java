/*
 * Wraps one institution ID for the app download URL request. The one-argument constructor sets it
 * directly, while the no-argument one leaves it 0 for a later setter call.
 */
package com.beldetor.business.dto.user;

import java.io.Serializable;

/**
 * 机构App下载地址/公共配置请求
 */
public class CWInstitutionGelAppDownloadUrlRequest implements Serializable {

    private int institutionID;

    public CWInstitutionGelAppDownloadUrlRequest() {
    }

    public CWInstitutionGelAppDownloadUrlRequest(int institutionID) {
        this.institutionID = institutionID;
    }

    public int getInstitutionID() {
        return institutionID;
    }

    public void setInstitutionID(int institutionID) {
        this.institutionID = institutionID;
    }
}
