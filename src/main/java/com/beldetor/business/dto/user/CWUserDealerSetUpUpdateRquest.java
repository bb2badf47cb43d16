/*
 * Carries a user ID and the isInformation setting for a message-settings update; both are ints
 * that default to 0 when unset.
 */
package com.beldetor.business.dto.user;

import java.io.Serializable;

/**
 * 消息设置修改请求
 */
public class CWUserDealerSetUpUpdateRquest implements Serializable {

    private int userID;
    private int isInformation;

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public int getIsInformation() {
        return isInformation;
    }

    public void setIsInformation(int isInformation) {
        this.isInformation = isInformation;
    }
}
