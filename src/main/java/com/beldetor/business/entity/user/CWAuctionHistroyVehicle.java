/*
 * Holds one vehicle from a past auction as a flat bean of ids, descriptive text, mileage,
 * counters, timing status and prices. The fields are independent: nothing here derives curPrice
 * from bids or ties aucitonTimeStatusName to aucitonTimeStatus, so code that fills one must fill
 * the other. Prices and km are floats, and timing values are either a seconds count or strings.
 * Unset numbers read 0 and unset strings null.
 */
package com.beldetor.business.entity.user;

import java.io.Serializable;

/**
 * 历史车辆
 */
public class CWAuctionHistroyVehicle implements Serializable {

    /**
     * auctionSessionID can be compared with the field of the same name on CWAuctionHistroySession
     * to group vehicles under their session.
     */
    private int auctionItemID;
    private int showPriceType;
    private int auctionSessionID;
    private String carLevel;
    private String primaryImgPathPC;
    private String carName;
    private int isAuthentication;
    private String plateFirstDate;
    /**
     * km is a float here but an int in CWFocusHistoryCar. Moving a value there needs a cast, which
     * truncates: (int) 1234.9f is 1234.
     */
    private float km;
    private int hitsCount;
    /**
     * no and plate are strings kept exactly as given, and no format is checked.
     */
    private String no;
    private int auctionType;
    private int mpBidCount;
    private String plate;
    private String aucitonTimeStatusName;
    private int aucitonTimeStatus;
    /**
     * surplusSeconds is a plain int count, and a negative value is not rejected. For display, 3725
     * splits into 3725 / 3600 = 1 hour, (3725 % 3600) / 60 = 2 minutes and 3725 % 60 = 5 seconds.
     */
    private int surplusSeconds;
    private String mpStartTime;
    /**
     * minPrice, maxPrice, curPrice and myBidPrice are floats with a 24-bit significand. Whole
     * numbers above 16,777,216 are not all exact, so 16,777,217 is stored as 16,777,216, and
     * decimal amounts such as 12.34 are approximated.
     */
    private float minPrice;
    private float maxPrice;
    private int priceAnimateCount;
    private float curPrice;
    /**
     * myBidPrice defaults to 0. A zero here cannot be told apart from a value that was never set.
     */
    private float myBidPrice;

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public int getShowPriceType() {
        return showPriceType;
    }

    public void setShowPriceType(int showPriceType) {
        this.showPriceType = showPriceType;
    }

    public int getAuctionSessionID() {
        return auctionSessionID;
    }

    public void setAuctionSessionID(int auctionSessionID) {
        this.auctionSessionID = auctionSessionID;
    }

    public String getCarLevel() {
        return carLevel;
    }

    public void setCarLevel(String carLevel) {
        this.carLevel = carLevel;
    }

    public String getPrimaryImgPathPC() {
        return primaryImgPathPC;
    }

    public void setPrimaryImgPathPC(String primaryImgPathPC) {
        this.primaryImgPathPC = primaryImgPathPC;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public int getIsAuthentication() {
        return isAuthentication;
    }

    public void setIsAuthentication(int isAuthentication) {
        this.isAuthentication = isAuthentication;
    }

    public String getPlateFirstDate() {
        return plateFirstDate;
    }

    public void setPlateFirstDate(String plateFirstDate) {
        this.plateFirstDate = plateFirstDate;
    }

    public float getKm() {
        return km;
    }

    public void setKm(float km) {
        this.km = km;
    }

    public int getHitsCount() {
        return hitsCount;
    }

    public void setHitsCount(int hitsCount) {
        this.hitsCount = hitsCount;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public int getAuctionType() {
        return auctionType;
    }

    public void setAuctionType(int auctionType) {
        this.auctionType = auctionType;
    }

    public int getMpBidCount() {
        return mpBidCount;
    }

    public void setMpBidCount(int mpBidCount) {
        this.mpBidCount = mpBidCount;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getAucitonTimeStatusName() {
        return aucitonTimeStatusName;
    }

    public void setAucitonTimeStatusName(String aucitonTimeStatusName) {
        this.aucitonTimeStatusName = aucitonTimeStatusName;
    }

    public int getAucitonTimeStatus() {
        return aucitonTimeStatus;
    }

    public void setAucitonTimeStatus(int aucitonTimeStatus) {
        this.aucitonTimeStatus = aucitonTimeStatus;
    }

    public int getSurplusSeconds() {
        return surplusSeconds;
    }

    public void setSurplusSeconds(int surplusSeconds) {
        this.surplusSeconds = surplusSeconds;
    }

    public String getMpStartTime() {
        return mpStartTime;
    }

    public void setMpStartTime(String mpStartTime) {
        this.mpStartTime = mpStartTime;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(float minPrice) {
        this.minPrice = minPrice;
    }

    public float getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(float maxPrice) {
        this.maxPrice = maxPrice;
    }

    public int getPriceAnimateCount() {
        return priceAnimateCount;
    }

    public void setPriceAnimateCount(int priceAnimateCount) {
        this.priceAnimateCount = priceAnimateCount;
    }

    public float getCurPrice() {
        return curPrice;
    }

    public void setCurPrice(float curPrice) {
        this.curPrice = curPrice;
    }

    public float getMyBidPrice() {
        return myBidPrice;
    }

    public void setMyBidPrice(float myBidPrice) {
        this.myBidPrice = myBidPrice;
    }
}
