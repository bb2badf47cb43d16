/*
 * Holds one similar-car card on the detail page. It carries display strings for level, plate,
 * image, video, name and first registration date, plus mileage, a minimum price, a price display
 * mode and the auction item ID. No field is computed from another, and numeric fields read 0 until
 * set.
 */
package com.beldetor.business.entity.auction;

import com.beldetor.business.entity.common.CWListType;

import java.io.Serializable;

/**
 * 车辆详情页的相似车源
 */
public class CWASDetailMoreCar extends CWListType implements Serializable {

    private String carLevel;
    private String plate;
    private String primaryImgPath;
    private String videoId;
    private String carName;
    /**
     * isAuthentication is an int flag that is 0 when unset.
     */
    private int isAuthentication;
    /**
     * plateFirstDate is kept as a string and is never parsed here.
     */
    private String plateFirstDate;
    /**
     * km and minPrice are floats defaulting to 0, and no unit conversion happens in this class.
     */
    private float km;
    private float minPrice;
    /**
     * showPriceType is a numeric mode whose values are not defined in this class; it defaults to
     * 0.
     */
    private int showPriceType;
    private int auctionItemID;

    public String getCarLevel() {
        return carLevel;
    }

    public void setCarLevel(String carLevel) {
        this.carLevel = carLevel;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getPrimaryImgPath() {
        return primaryImgPath;
    }

    public void setPrimaryImgPath(String primaryImgPath) {
        this.primaryImgPath = primaryImgPath;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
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

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }
}
