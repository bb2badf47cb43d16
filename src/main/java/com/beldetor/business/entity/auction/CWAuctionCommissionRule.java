/*
 * Holds a commission rule as a type code plus two alternative texts, one plain string and one list
 * of lines; the class itself does not choose between them, leaving that to its reader.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;
import java.util.List;

/**
 * 佣金规则：commissionType 1、2显示message，3显示阶梯说明jtMessage
 */
public class CWAuctionCommissionRule implements Serializable {

    /**
     * Setting this does not clear message or jtMessage, so both may be filled whatever the type.
     */
    private int commissionType;
    private String message;
    private List<String> jtMessage;

    public int getCommissionType() {
        return commissionType;
    }

    public void setCommissionType(int commissionType) {
        this.commissionType = commissionType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<String> getJtMessage() {
        return jtMessage;
    }

    public void setJtMessage(List<String> jtMessage) {
        this.jtMessage = jtMessage;
    }
}
