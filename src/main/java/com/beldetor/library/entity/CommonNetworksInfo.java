/*
 * Plain holder for the parameters sent with every request, filled in a single pass by
 * CommonNetworksHelper.getCommonNetworksInfo. Every field is a String, numeric IDs included, so
 * the helper converts IDs to text before setting them. Unlike the account beans it is not
 * Serializable, and nothing here supplies defaults, so a field that is never set stays null.
 */
package com.beldetor.library.entity;

/**
 * 每个请求都带上的通用参数
 */
public class CommonNetworksInfo {
    /**
     * Filled with the same value as endDeviceNumber, the device's ANDROID_ID, and not with the
     * account's session key.
     */
    private String sessionId;
    private String requestSource;
    /**
     * Gets the same group string as requestGroupID, taken from the app's groupID resource and not
     * from the user's dealer.
     */
    private String clientInstitutionID;
    /**
     * Set to an empty string, not null, when no one is logged in.
     */
    private String loginUserID;
    private String clientIP;
    private String endDeviceNumber;
    private String cityName;
    private String bundleID;
    private String requestGroupID;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getRequestSource() {
        return requestSource;
    }

    public void setRequestSource(String requestSource) {
        this.requestSource = requestSource;
    }

    public String getClientInstitutionID() {
        return clientInstitutionID;
    }

    public void setClientInstitutionID(String clientInstitutionID) {
        this.clientInstitutionID = clientInstitutionID;
    }

    public String getLoginUserID() {
        return loginUserID;
    }

    public void setLoginUserID(String loginUserID) {
        this.loginUserID = loginUserID;
    }

    public String getClientIP() {
        return clientIP;
    }

    public void setClientIP(String clientIP) {
        this.clientIP = clientIP;
    }

    public String getEndDeviceNumber() {
        return endDeviceNumber;
    }

    public void setEndDeviceNumber(String endDeviceNumber) {
        this.endDeviceNumber = endDeviceNumber;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getBundleID() {
        return bundleID;
    }

    public void setBundleID(String bundleID) {
        this.bundleID = bundleID;
    }

    public String getRequestGroupID() {
        return requestGroupID;
    }

    public void setRequestGroupID(String requestGroupID) {
        this.requestGroupID = requestGroupID;
    }
}
