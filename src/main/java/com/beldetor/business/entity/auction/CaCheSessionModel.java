/*
 * Holds a cached snapshot of an auction session: its ID, an activity flag, a card ticket template
 * with amount, discount type and remark, and an explanation text. It has only getters and setters,
 * so nothing here refreshes it or ties it to any other record; a caller who needs current data
 * must replace or update it.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

/**
 * 缓存的专场信息
 */
public class CaCheSessionModel implements Serializable {

    private int auctionSessionID;
    /**
     * An int, not a boolean, read through getIsActivity; 0 when never set.
     */
    private int isActivity;
    private int cardTicketTemplateID;
    /**
     * The amount and discountType are separate fields; this class neither applies the discount nor
     * checks the amount against the type.
     */
    private float cardTicketAmount;
    private int discountType;
    /**
     * Remark and explanation texts are null until set.
     */
    private String cardTicketRemark;
    private String sessionExplain;

    public int getAuctionSessionID() {
        return auctionSessionID;
    }

    public void setAuctionSessionID(int auctionSessionID) {
        this.auctionSessionID = auctionSessionID;
    }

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

    public float getCardTicketAmount() {
        return cardTicketAmount;
    }

    public void setCardTicketAmount(float cardTicketAmount) {
        this.cardTicketAmount = cardTicketAmount;
    }

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public String getCardTicketRemark() {
        return cardTicketRemark;
    }

    public void setCardTicketRemark(String cardTicketRemark) {
        this.cardTicketRemark = cardTicketRemark;
    }

    public String getSessionExplain() {
        return sessionExplain;
    }

    public void setSessionExplain(String sessionExplain) {
        this.sessionExplain = sessionExplain;
    }
}
