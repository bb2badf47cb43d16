/*
 * Carries login input: a quick-login flag, two institution IDs, a login name, a mobile and a
 * password string whose meaning depends on isQuickLogin. Unlike most request classes alongside it,
 * it does not implement Serializable.
 */
package com.beldetor.business.dto.user;

/**
 * 登录请求：isQuickLogin为1时password是短信验证码
 */
public class CWDealerLoginRequest {
    /**
     * isQuickLogin defaults to 0, so password is not taken as an SMS code unless the flag is set
     * to 1.
     */
    private int isQuickLogin;
    /**
     * The login and user institution IDs are separate fields, both 0 when unset, and nothing here
     * keeps them equal.
     */
    private int loginInstitutionID;
    private int userInstitutionID;
    private String userLoginName;
    private String mobile;
    private String password;

    public int getIsQuickLogin() {
        return isQuickLogin;
    }

    public void setIsQuickLogin(int isQuickLogin) {
        this.isQuickLogin = isQuickLogin;
    }

    public int getLoginInstitutionID() {
        return loginInstitutionID;
    }

    public void setLoginInstitutionID(int loginInstitutionID) {
        this.loginInstitutionID = loginInstitutionID;
    }

    public int getUserInstitutionID() {
        return userInstitutionID;
    }

    public void setUserInstitutionID(int userInstitutionID) {
        this.userInstitutionID = userInstitutionID;
    }

    public String getUserLoginName() {
        return userLoginName;
    }

    public void setUserLoginName(String userLoginName) {
        this.userLoginName = userLoginName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
