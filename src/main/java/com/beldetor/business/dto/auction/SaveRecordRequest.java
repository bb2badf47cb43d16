/*
 * Serializable record of an agreement event, holding two int codes, two int flags and two strings.
 * Values are stored and returned with no checks.
 */
package com.beldetor.business.dto.auction;

import java.io.Serializable;

/**
 * 协议阅读/同意记录请求
 */
public class SaveRecordRequest implements Serializable {

    private int agreementType;
    private String businessID;
    /**
     * businessID and versionNo are Strings that are null until set. Because they are Strings,
     * leading zeros or mixed characters are kept exactly as given.
     */
    private String versionNo;
    /**
     * isAgree and isRead are ints, not booleans. Nothing here limits them to 0 or 1.
     */
    private int isAgree;
    private int isRead;

    public int getAgreementType() {
        return agreementType;
    }

    public void setAgreementType(int agreementType) {
        this.agreementType = agreementType;
    }

    public String getBusinessID() {
        return businessID;
    }

    public void setBusinessID(String businessID) {
        this.businessID = businessID;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public int getIsAgree() {
        return isAgree;
    }

    public void setIsAgree(int isAgree) {
        this.isAgree = isAgree;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
