/*
 * Filter conditions for paging the cars of an auction session: lists of brands, series, types,
 * plates, grades and cities, plus float ranges for year, price and mileage. The no-argument
 * constructor leaves every list null, while new CWAuctionCarFilterPageRequest(true) gives nine
 * empty lists that callers can add to at once. The getters return the stored lists themselves, so
 * adding to a returned list changes this request.
 */
package com.beldetor.business.dto.auction;

import com.beldetor.business.dto.common.CWBetweenFloatRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 专场筛选车辆分页请求
 */
public class CWAuctionCarFilterPageRequest implements Serializable {

    private List<String> brandNameList;
    private List<String> seriesNameList;
    private List<String> carTypeNameList;
    private List<String> plateList;
    private List<String> reviewGradeList;
    private List<CWBetweenFloatRequest> betweenCarYearList;
    private List<CWBetweenFloatRequest> betweenPriceList;
    private List<Integer> cityIDList;
    private List<CWBetweenFloatRequest> betweenKmList;
    /**
     * The boolean constructor does not touch either int; both stay 0 until set.
     */
    private int auctionSessionFilterID;
    /**
     * Spelled soureType in the field and in both accessors, so getSoureType and setSoureType are
     * the names to call.
     */
    private int soureType;

    public CWAuctionCarFilterPageRequest() {
    }

    /**
     * initLists 为 true 时各列表初始化为空列表
     */
    public CWAuctionCarFilterPageRequest(boolean initLists) {
        // With false nothing is created, and the object is the same as one built with the
        // no-argument constructor.
        if (initLists) {
            brandNameList = new ArrayList<>();
            seriesNameList = new ArrayList<>();
            carTypeNameList = new ArrayList<>();
            plateList = new ArrayList<>();
            reviewGradeList = new ArrayList<>();
            betweenCarYearList = new ArrayList<>();
            betweenPriceList = new ArrayList<>();
            cityIDList = new ArrayList<>();
            betweenKmList = new ArrayList<>();
        }
    }

    /**
     * Returns the live list, which is null unless initLists was true or a setter has run.
     */
    public List<String> getBrandNameList() {
        return brandNameList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up here.
     */
    public void setBrandNameList(List<String> brandNameList) {
        this.brandNameList = brandNameList;
    }

    public List<String> getSeriesNameList() {
        return seriesNameList;
    }

    public void setSeriesNameList(List<String> seriesNameList) {
        this.seriesNameList = seriesNameList;
    }

    public List<String> getCarTypeNameList() {
        return carTypeNameList;
    }

    public void setCarTypeNameList(List<String> carTypeNameList) {
        this.carTypeNameList = carTypeNameList;
    }

    public List<String> getPlateList() {
        return plateList;
    }

    public void setPlateList(List<String> plateList) {
        this.plateList = plateList;
    }

    public List<String> getReviewGradeList() {
        return reviewGradeList;
    }

    public void setReviewGradeList(List<String> reviewGradeList) {
        this.reviewGradeList = reviewGradeList;
    }

    /**
     * Each element is one CWBetweenFloatRequest range.
     */
    public List<CWBetweenFloatRequest> getBetweenCarYearList() {
        return betweenCarYearList;
    }

    public void setBetweenCarYearList(List<CWBetweenFloatRequest> betweenCarYearList) {
        this.betweenCarYearList = betweenCarYearList;
    }

    public List<CWBetweenFloatRequest> getBetweenPriceList() {
        return betweenPriceList;
    }

    public void setBetweenPriceList(List<CWBetweenFloatRequest> betweenPriceList) {
        this.betweenPriceList = betweenPriceList;
    }

    public List<Integer> getCityIDList() {
        return cityIDList;
    }

    public void setCityIDList(List<Integer> cityIDList) {
        this.cityIDList = cityIDList;
    }

    public List<CWBetweenFloatRequest> getBetweenKmList() {
        return betweenKmList;
    }

    public void setBetweenKmList(List<CWBetweenFloatRequest> betweenKmList) {
        this.betweenKmList = betweenKmList;
    }

    public int getAuctionSessionFilterID() {
        return auctionSessionFilterID;
    }

    public void setAuctionSessionFilterID(int auctionSessionFilterID) {
        this.auctionSessionFilterID = auctionSessionFilterID;
    }

    public int getSoureType() {
        return soureType;
    }

    public void setSoureType(int soureType) {
        this.soureType = soureType;
    }
}
