/*
 * Serializable bean for the logged-in user that UserUtils converts to and from JSON with fastjson.
 * The getter and setter names act as the JSON keys, so renaming a pair changes the stored format,
 * and accounts saved earlier will no longer fill that field. It nests the dealer record, which
 * supplies the institution ID for getUserGroupID, and the user settings.
 */
package com.beldetor.library.entity;

/**
 * 登录用户：登录后保存在本机（UserUtils）
 */
public class CWAccount implements java.io.Serializable {
    /**
     * Sent as text in loginUserID with the common request parameters.
     */
    private int userID;
    private String userLoginName;
    private String mobile;
    private String sessionKey;
    private String beldetorPersonMerchantID;
    /**
     * Null when the account has no dealer, in which case UserUtils.getUserGroupID uses the app's
     * own group ID.
     */
    private CWDealer dealer;
    private CWUserInfo userInfo;
    private String voip;

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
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

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getBeldetorPersonMerchantID() {
        return beldetorPersonMerchantID;
    }

    public void setBeldetorPersonMerchantID(String beldetorPersonMerchantID) {
        this.beldetorPersonMerchantID = beldetorPersonMerchantID;
    }

    public CWDealer getDealer() {
        return dealer;
    }

    public void setDealer(CWDealer dealer) {
        this.dealer = dealer;
    }

    public CWUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(CWUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** 推送别名 */
    public String getVoip() {
        return voip;
    }

    public void setVoip(String voip) {
        this.voip = voip;
    }
}
