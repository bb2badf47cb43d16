/*
 * Carries the user to cancel, the logged-in user and a confirmation flag. All three are ints
 * defaulting to 0, and nothing here compares userID with loginUserID.
 */
package com.beldetor.business.dto.user;

import java.io.Serializable;

/**
 * 注销账号请求
 */
public class CWUserCancelRequest implements Serializable {

    private int userID;
    private int loginUserID;
    private int isConfirm;

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public int getLoginUserID() {
        return loginUserID;
    }

    public void setLoginUserID(int loginUserID) {
        this.loginUserID = loginUserID;
    }

    public int getIsConfirm() {
        return isConfirm;
    }

    public void setIsConfirm(int isConfirm) {
        this.isConfirm = isConfirm;
    }
}
