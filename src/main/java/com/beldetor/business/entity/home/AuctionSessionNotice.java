/*
 * Carries the fields of one session listed in an auction notice as a mutable bean, with a getter
 * and setter per field and no logic between them. Text fields start as null and numeric fields as
 * 0 until a setter runs, so a reader cannot tell an unset count from a real zero. No
 * serialVersionUID is declared, so the runtime derives one from the class shape. Adding or
 * removing a field therefore stops bytes written before the change from being read back.
 */
package com.beldetor.business.entity.home;

import java.io.Serializable;

/**
 * 竞拍公告中的专场
 */
public class AuctionSessionNotice implements Serializable {

    /**
     * The date and time fields are raw strings. Nothing here parses or checks their format, so any
     * text a caller sets comes back unchanged.
     */
    private String sessionDate;
    private String sessionDateName;
    private String startTimeValue;
    private String sessionName;
    private int carCount;
    /**
     * auctionSessionID, sessionType and dbpAuctionItemID also appear on CWAuctionHistroySession
     * with the same names and int types, so their values copy between the two classes without
     * conversion.
     */
    private int auctionSessionID;
    private int sessionType;
    private int dbpAuctionItemID;
    private int isActivity;
    private int cardTicketTemplateID;
    /**
     * cardTicketAmount is a float, which has a 24-bit significand. An amount such as 12.34 is
     * stored as 12.340000152587890625, so compare amounts with a tolerance rather than with ==.
     */
    private float cardTicketAmount;
    private int discountType;
    private String cardTicketRemark;
    private String sessionExplain;

    public String getSessionDate() {
        return sessionDate;
    }

    public void setSessionDate(String sessionDate) {
        this.sessionDate = sessionDate;
    }

    public String getSessionDateName() {
        return sessionDateName;
    }

    public void setSessionDateName(String sessionDateName) {
        this.sessionDateName = sessionDateName;
    }

    public String getStartTimeValue() {
        return startTimeValue;
    }

    public void setStartTimeValue(String startTimeValue) {
        this.startTimeValue = startTimeValue;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public int getCarCount() {
        return carCount;
    }

    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }

    public int getAuctionSessionID() {
        return auctionSessionID;
    }

    public void setAuctionSessionID(int auctionSessionID) {
        this.auctionSessionID = auctionSessionID;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public int getDbpAuctionItemID() {
        return dbpAuctionItemID;
    }

    public void setDbpAuctionItemID(int dbpAuctionItemID) {
        this.dbpAuctionItemID = dbpAuctionItemID;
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
