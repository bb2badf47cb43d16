/*
 * Carries an SMS code type and the target mobile. The two-argument constructor fills both, and the
 * class does not implement Serializable.
 */
package com.beldetor.business.dto.user;

/**
 * 发送短信验证码请求：type 2为登录验证码
 */
public class CWSendSmsCodeRequest {
    private int type;
    private String mobile;

    public CWSendSmsCodeRequest() {
    }

    public CWSendSmsCodeRequest(int type, String mobile) {
        this.type = type;
        this.mobile = mobile;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
