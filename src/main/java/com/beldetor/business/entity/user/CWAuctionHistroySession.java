/*
 * Holds one past auction session. Its id, type and linked dbpAuctionItemID are ints, the name and
 * auction-type name are strings, and it also keeps a start time as text and a car count. No value
 * is derived or checked here.
 */
package com.beldetor.business.entity.user;

import java.io.Serializable;

/**
 * 历史专场
 */
public class CWAuctionHistroySession implements Serializable {

    private int auctionSessionID;
    private int sessionType;
    private int dbpAuctionItemID;
    private String sessionName;
    private String auctionTypeName;
    /**
     * startTime is a String, so sorting sessions by it is a text comparison. That only matches
     * time order when every value uses the same zero-padded layout: 09:00 sorts before 10:00, but
     * 9:00 sorts after it.
     */
    private String startTime;
    private int carCount;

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

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getAuctionTypeName() {
        return auctionTypeName;
    }

    public void setAuctionTypeName(String auctionTypeName) {
        this.auctionTypeName = auctionTypeName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getCarCount() {
        return carCount;
    }

    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }
}
