/*
 * Carries the deposit check outcome before bidding: a numeric messageType mapped to actions in the
 * class comment, a message to show, and a service phone. An unset messageType is 0, the passing
 * value.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

/**
 * 出价前保证金校验结果：messageType 0通过 1申请签约 2、4、5去充值 3联系客服
 */
public class CWASDealerDepositValidate implements Serializable {

    private int messageType;
    private String message;
    private String tel;  // 客服电话

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
