/*
 * Carries a mobile number and an institution ID for checking whether that number is registered
 * under more than one institution. The two-argument constructor takes them in that order, mobile
 * first.
 */
package com.beldetor.business.dto.user;

import java.io.Serializable;

/**
 * 手机号是否在多个机构注册-请求
 */
public class JudgeUserAccountWhetherRepeatRequest implements Serializable {

    private String mobile;
    private int institutionID;

    public JudgeUserAccountWhetherRepeatRequest() {
    }

    public JudgeUserAccountWhetherRepeatRequest(String mobile, int institutionID) {
        this.mobile = mobile;
        this.institutionID = institutionID;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getInstitutionID() {
        return institutionID;
    }

    public void setInstitutionID(int institutionID) {
        this.institutionID = institutionID;
    }
}
