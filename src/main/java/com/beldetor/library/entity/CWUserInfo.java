/*
 * Serializable bean nested in the stored account that holds the avatar and the notification
 * setting; isInformation is an int flag and stays 0 when the stored JSON lacks it.
 */
package com.beldetor.library.entity;

/**
 * 用户设置：isInformation 是否接收消息通知
 */
public class CWUserInfo implements java.io.Serializable {
    private String avatar;
    private int isInformation;

    public int getIsInformation() {
        return isInformation;
    }

    public void setIsInformation(int isInformation) {
        this.isInformation = isInformation;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
