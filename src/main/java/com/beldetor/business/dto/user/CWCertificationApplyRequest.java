/*
 * Carries a dealer name and a certification image string for a certification application; both
 * stay null until set and the class checks neither.
 */
package com.beldetor.business.dto.user;

import java.io.Serializable;

/**
 * 认证申请：经销商名称与证件照片
 */
public class CWCertificationApplyRequest implements Serializable {

    private String dealerName;
    private String certificationImg;

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public String getCertificationImg() {
        return certificationImg;
    }

    public void setCertificationImg(String certificationImg) {
        this.certificationImg = certificationImg;
    }
}
