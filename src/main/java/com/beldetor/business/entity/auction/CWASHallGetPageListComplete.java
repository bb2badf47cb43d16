/*
 * Holds one auction session row for the session list, which is shown grouped by date. It carries
 * identity fields (session, institution, room, and an item ID prefixed dbp), several time strings,
 * status codes with display names, countdown values, card ticket offer details, and display text
 * such as name, explanation, image URL and city. No field is computed from another: each holds
 * only what its setter last stored, numeric fields read 0 until set and strings read null.
 */
package com.beldetor.business.entity.auction;

import com.beldetor.business.entity.common.CWListType;

import java.io.Serializable;

/**
 * 拍卖专场列表项；按日期分组显示
 */
public class CWASHallGetPageListComplete extends CWListType implements Serializable {

    private int auctionSessionID;
    private int institutionID;
    /**
     * startTime, maxEndTime, endTime and nowTime are all strings and are not parsed or compared
     * here, so any ordering between them is kept by whatever fills the object.
     */
    private String startTime;
    private String maxEndTime;
    /**
     * sessionStatus and localStatus are separate ints. localStatus and localStatusName are set
     * independently, so the text need not match the code if only one of them is updated.
     */
    private int sessionStatus;
    private int localStatus;
    private String localStatusName;
    /**
     * localSeconds is a long while surplusSeconds is an int. Neither counts down by itself, so any
     * countdown must be advanced by the caller, and localSecondsName is separate text set
     * alongside.
     */
    private long localSeconds;
    private String localSecondsName;
    /**
     * isGhs, isActivity and isEasyAuction are int flags defaulting to 0; the class gives no
     * meaning to other values.
     */
    private int isGhs;
    private String nowTime;
    /**
     * sessionDate and sessionDateName use the same names as the date pair in
     * CWASGetfilterDateListComplete, but nothing here links the two types.
     */
    private String sessionDate;
    private String sessionDateName;
    /**
     * daysSessionCount is stored on each row rather than computed from the list, so every row of
     * one date carries its own copy.
     */
    private int daysSessionCount;
    /**
     * sessionType and auctionType are separate ints, and auctionTypeName is separate text; none is
     * derived from another.
     */
    private int sessionType;
    private int dbpAuctionItemID;
    private int isActivity;
    /**
     * These fields describe one card ticket offer: a template ID, a float amount, a discountType
     * code and a remark. All are independent and are 0 or null when unset.
     */
    private int cardTicketTemplateID;
    private float cardTicketAmount;
    private int discountType;
    private String cardTicketRemark;
    private String sessionExplain;
    private String sessionImgUrlPC;
    private int surplusSeconds;
    private String sessionName;
    /**
     * carCount is a stored number, not a count taken from any list in this class.
     */
    private int carCount;
    private int roomID;
    private String auctionPlaceCityName;
    private String auctionTypeName;
    private String endTime;
    private int auctionType;
    private int isEasyAuction;
    /**
     * auctionExplainUrl, like sessionImgUrlPC, is kept as a raw string with no URL checking.
     */
    private String auctionExplainUrl;

    public int getAuctionSessionID() {
        return auctionSessionID;
    }

    public void setAuctionSessionID(int auctionSessionID) {
        this.auctionSessionID = auctionSessionID;
    }

    public int getInstitutionID() {
        return institutionID;
    }

    public void setInstitutionID(int institutionID) {
        this.institutionID = institutionID;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getMaxEndTime() {
        return maxEndTime;
    }

    public void setMaxEndTime(String maxEndTime) {
        this.maxEndTime = maxEndTime;
    }

    public int getSessionStatus() {
        return sessionStatus;
    }

    public void setSessionStatus(int sessionStatus) {
        this.sessionStatus = sessionStatus;
    }

    public int getLocalStatus() {
        return localStatus;
    }

    public void setLocalStatus(int localStatus) {
        this.localStatus = localStatus;
    }

    public String getLocalStatusName() {
        return localStatusName;
    }

    public void setLocalStatusName(String localStatusName) {
        this.localStatusName = localStatusName;
    }

    public long getLocalSeconds() {
        return localSeconds;
    }

    public void setLocalSeconds(long localSeconds) {
        this.localSeconds = localSeconds;
    }

    public String getLocalSecondsName() {
        return localSecondsName;
    }

    public void setLocalSecondsName(String localSecondsName) {
        this.localSecondsName = localSecondsName;
    }

    public int getIsGhs() {
        return isGhs;
    }

    public void setIsGhs(int isGhs) {
        this.isGhs = isGhs;
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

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

    public int getDaysSessionCount() {
        return daysSessionCount;
    }

    public void setDaysSessionCount(int daysSessionCount) {
        this.daysSessionCount = daysSessionCount;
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

    public String getSessionImgUrlPC() {
        return sessionImgUrlPC;
    }

    public void setSessionImgUrlPC(String sessionImgUrlPC) {
        this.sessionImgUrlPC = sessionImgUrlPC;
    }

    public int getSurplusSeconds() {
        return surplusSeconds;
    }

    public void setSurplusSeconds(int surplusSeconds) {
        this.surplusSeconds = surplusSeconds;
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

    public int getRoomID() {
        return roomID;
    }

    public void setRoomID(int roomID) {
        this.roomID = roomID;
    }

    public String getAuctionPlaceCityName() {
        return auctionPlaceCityName;
    }

    public void setAuctionPlaceCityName(String auctionPlaceCityName) {
        this.auctionPlaceCityName = auctionPlaceCityName;
    }

    public String getAuctionTypeName() {
        return auctionTypeName;
    }

    public void setAuctionTypeName(String auctionTypeName) {
        this.auctionTypeName = auctionTypeName;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getAuctionType() {
        return auctionType;
    }

    public void setAuctionType(int auctionType) {
        this.auctionType = auctionType;
    }

    public int getIsEasyAuction() {
        return isEasyAuction;
    }

    public void setIsEasyAuction(int isEasyAuction) {
        this.isEasyAuction = isEasyAuction;
    }

    public String getAuctionExplainUrl() {
        return auctionExplainUrl;
    }

    public void setAuctionExplainUrl(String auctionExplainUrl) {
        this.auctionExplainUrl = auctionExplainUrl;
    }
}
