/*
 * Carries the mobile, SMS code, old password and new password strings used across several account
 * operations. Every field is an unchecked String that stays null until set, so each operation
 * reads only the fields it needs.
 */
package com.beldetor.business.dto.user;

import java.io.Serializable;

/**
 * 账号请求：注册、找回密码、修改密码、修改手机号；smsCode 为发到 mobile 的短信验证码
 */
public class CWDealerAccountRequest implements Serializable {
    private String mobile;
    private String smsCode;
    private String oldPassword;
    private String password;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
