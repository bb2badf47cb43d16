/*
 * Serializable holder for a session's card-ticket promotion data, with getters and setters only
 * and no logic, so any checks on these values happen where they are read.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

/**
 * 专场卡券活动
 */
public class SessionCardTicket implements Serializable {

    /**
     * Stored as an int flag rather than a boolean; this class does not interpret its values.
     */
    private int isActivity;
    private int cardTicketTemplateID;
    /**
     * Boxed Float, and the boxed Integer below, unlike the other numeric fields, so both can be
     * null when a value is absent; unboxing either into a primitive then throws
     * NullPointerException.
     */
    private Float cardTicketAmount;
    private Integer discountType;
    private String cardTicketRemark;
    private int sid;
    private String sessionExplain;

    public int getIsActivity() {
        return isActivity;
    }

    public void setIsActivity(int isActivity) {
        this.isActivity = isActivity;
    }

    public int getCardTicketTemplateID() {
        return cardTicketTemplateID;
    }

    public void setCardTicketTemplateID(int cardTicketTemplateID) {
        this.cardTicketTemplateID = cardTicketTemplateID;
    }

    public Float getCardTicketAmount() {
        return cardTicketAmount;
    }

    public void setCardTicketAmount(Float cardTicketAmount) {
        this.cardTicketAmount = cardTicketAmount;
    }

    public Integer getDiscountType() {
        return discountType;
    }

    public void setDiscountType(Integer discountType) {
        this.discountType = discountType;
    }

    public String getCardTicketRemark() {
        return cardTicketRemark;
    }

    public void setCardTicketRemark(String cardTicketRemark) {
        this.cardTicketRemark = cardTicketRemark;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getSessionExplain() {
        return sessionExplain;
    }

    public void setSessionExplain(String sessionExplain) {
        this.sessionExplain = sessionExplain;
    }
}
