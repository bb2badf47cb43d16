/*
 * Holds the login key read from a scanned QR code, passed along unchanged when confirming that
 * login.
 */
package com.beldetor.business.dto.user;

import java.io.Serializable;

/**
 * 扫码登录：确认扫到的登录码
 */
public class CWQRCodeLoginRequest implements Serializable {

    private String loginKey;

    public String getLoginKey() {
        return loginKey;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }
}
