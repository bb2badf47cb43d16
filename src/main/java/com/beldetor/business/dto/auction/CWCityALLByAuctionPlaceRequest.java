/*
 * Serializable request carrying four int settings for a city list query. The fields are only
 * stored and returned; no method combines or validates them, and each one defaults to 0.
 */
package com.beldetor.business.dto.auction;

import java.io.Serializable;

/**
 * 拍卖地城市列表请求
 */
public class CWCityALLByAuctionPlaceRequest implements Serializable {

    private int sourceType;
    private int auctionSessionID;
    private int auctionSessionFilterID;
    /**
     * isShowAreaSession is an int rather than a boolean. The class does not limit it to 0 or 1, so
     * any int the setter receives is kept.
     */
    private int isShowAreaSession;

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getAuctionSessionID() {
        return auctionSessionID;
    }

    public void setAuctionSessionID(int auctionSessionID) {
        this.auctionSessionID = auctionSessionID;
    }

    public int getAuctionSessionFilterID() {
        return auctionSessionFilterID;
    }

    public void setAuctionSessionFilterID(int auctionSessionFilterID) {
        this.auctionSessionFilterID = auctionSessionFilterID;
    }

    public int getIsShowAreaSession() {
        return isShowAreaSession;
    }

    public void setIsShowAreaSession(int isShowAreaSession) {
        this.isShowAreaSession = isShowAreaSession;
    }
}
