/*
 * Holds one followed car from past auctions as a flat bean. Its fields mirror
 * CWAuctionHistroyVehicle, except that it adds daBaoPaiType, holds km as an int, and has no
 * auctionSessionID, surplusSeconds, mpStartTime or priceAnimateCount. A copy from that class
 * therefore drops those four values. Unset numbers read 0 and unset strings null.
 */
package com.beldetor.business.entity.user;

import java.io.Serializable;

/**
 * 关注的历史车辆
 */
public class CWFocusHistoryCar implements Serializable {

    private int auctionItemID;
    /**
     * daBaoPaiType is an int code with no values defined in this class, and it reads 0 before
     * being set.
     */
    private int daBaoPaiType;
    private String carLevel;
    private String primaryImgPathPC;
    private String carName;
    private int isAuthentication;
    private String plateFirstDate;
    /**
     * km is an int, so a float mileage from CWAuctionHistroyVehicle or CWBrowsingHistoryCar must
     * be cast, which truncates: (int) 1234.9f is 1234. An int tops out at 2,147,483,647.
     */
    private int km;
    private int hitsCount;
    private int auctionType;
    private int mpBidCount;
    private String no;
    private String plate;
    /**
     * aucitonTimeStatus and aucitonTimeStatusName are separate fields. Setting the code does not
     * update the name, so both must be filled together.
     */
    private int aucitonTimeStatus;
    private String aucitonTimeStatusName;
    /**
     * Prices are floats with a 24-bit significand, so 16,777,217 is stored as 16,777,216 and 12.34
     * as 12.340000152587890625. Compare them with a tolerance.
     */
    private float minPrice;
    private int showPriceType;
    private float maxPrice;
    private float curPrice;
    /**
     * myBidPrice defaults to 0, the same value a real zero would hold, so on its own it cannot
     * show whether a bid was recorded.
     */
    private float myBidPrice;

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public int getDaBaoPaiType() {
        return daBaoPaiType;
    }

    public void setDaBaoPaiType(int daBaoPaiType) {
        this.daBaoPaiType = daBaoPaiType;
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

    public int getKm() {
        return km;
    }

    public void setKm(int km) {
        this.km = km;
    }

    public int getHitsCount() {
        return hitsCount;
    }

    public void setHitsCount(int hitsCount) {
        this.hitsCount = hitsCount;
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

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public int getAucitonTimeStatus() {
        return aucitonTimeStatus;
    }

    public void setAucitonTimeStatus(int aucitonTimeStatus) {
        this.aucitonTimeStatus = aucitonTimeStatus;
    }

    public String getAucitonTimeStatusName() {
        return aucitonTimeStatusName;
    }

    public void setAucitonTimeStatusName(String aucitonTimeStatusName) {
        this.aucitonTimeStatusName = aucitonTimeStatusName;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(float minPrice) {
        this.minPrice = minPrice;
    }

    public int getShowPriceType() {
        return showPriceType;
    }

    public void setShowPriceType(int showPriceType) {
        this.showPriceType = showPriceType;
    }

    public float getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(float maxPrice) {
        this.maxPrice = maxPrice;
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
