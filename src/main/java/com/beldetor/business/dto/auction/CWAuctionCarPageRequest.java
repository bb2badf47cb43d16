/*
 * Paging conditions for the cars of one auction session. It carries a dealer ID and a session ID,
 * an optional keyword or keyword ID, and ten filter lists: cities, plates, types, grades, emission
 * standards, brands, series, and float ranges for mileage, year and price. The no-argument
 * constructor leaves all lists null, while passing true gives each one an empty list ready for
 * add. The accessors store and return the list objects themselves, so a change made through either
 * side changes the request.
 */
package com.beldetor.business.dto.auction;

import com.beldetor.business.dto.common.CWBetweenFloatRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 专场车辆分页请求
 */
public class CWAuctionCarPageRequest implements Serializable {

    /**
     * The int IDs are 0 when not set.
     */
    private int dealerID;
    private int auctionSessionID;
    /**
     * keyWord stays null unless set; carKeywordID is a separate field and defaults to 0.
     */
    private String keyWord;
    private int carKeywordID;
    private List<Integer> cityIDList;
    private List<String> plateList;
    private List<String> carTypeNameList;
    private List<String> reviewGradeList;
    private List<CWBetweenFloatRequest> betweenKmList;
    private List<String> emissionStdNameList;
    private List<String> brandNameList;
    private List<String> seriesNameList;
    private List<CWBetweenFloatRequest> betweenCarYearList;
    private List<CWBetweenFloatRequest> betweenPriceList;

    public CWAuctionCarPageRequest() {
    }

    /**
     * initLists 为 true 时各筛选列表初始化为空列表
     */
    public CWAuctionCarPageRequest(boolean initLists) {
        // Only the ten lists are created; dealerID, auctionSessionID, keyWord and carKeywordID
        // keep their defaults.
        if (initLists) {
            cityIDList = new ArrayList<>();
            plateList = new ArrayList<>();
            carTypeNameList = new ArrayList<>();
            reviewGradeList = new ArrayList<>();
            betweenKmList = new ArrayList<>();
            emissionStdNameList = new ArrayList<>();
            brandNameList = new ArrayList<>();
            seriesNameList = new ArrayList<>();
            betweenCarYearList = new ArrayList<>();
            betweenPriceList = new ArrayList<>();
        }
    }

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }

    public int getAuctionSessionID() {
        return auctionSessionID;
    }

    public void setAuctionSessionID(int auctionSessionID) {
        this.auctionSessionID = auctionSessionID;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public int getCarKeywordID() {
        return carKeywordID;
    }

    public void setCarKeywordID(int carKeywordID) {
        this.carKeywordID = carKeywordID;
    }

    /**
     * Null for a request made without initLists set to true, so check it before adding.
     */
    public List<Integer> getCityIDList() {
        return cityIDList;
    }

    /**
     * Keeps the passed list by reference.
     */
    public void setCityIDList(List<Integer> cityIDList) {
        this.cityIDList = cityIDList;
    }

    public List<String> getPlateList() {
        return plateList;
    }

    public void setPlateList(List<String> plateList) {
        this.plateList = plateList;
    }

    public List<String> getCarTypeNameList() {
        return carTypeNameList;
    }

    public void setCarTypeNameList(List<String> carTypeNameList) {
        this.carTypeNameList = carTypeNameList;
    }

    public List<String> getReviewGradeList() {
        return reviewGradeList;
    }

    public void setReviewGradeList(List<String> reviewGradeList) {
        this.reviewGradeList = reviewGradeList;
    }

    /**
     * Each range is a CWBetweenFloatRequest, one per element.
     */
    public List<CWBetweenFloatRequest> getBetweenKmList() {
        return betweenKmList;
    }

    public void setBetweenKmList(List<CWBetweenFloatRequest> betweenKmList) {
        this.betweenKmList = betweenKmList;
    }

    /**
     * emissionStdNameList is part of this request but not of CWAuctionCarFilterPageRequest.
     */
    public List<String> getEmissionStdNameList() {
        return emissionStdNameList;
    }

    public void setEmissionStdNameList(List<String> emissionStdNameList) {
        this.emissionStdNameList = emissionStdNameList;
    }

    public List<String> getBrandNameList() {
        return brandNameList;
    }

    public void setBrandNameList(List<String> brandNameList) {
        this.brandNameList = brandNameList;
    }

    public List<String> getSeriesNameList() {
        return seriesNameList;
    }

    public void setSeriesNameList(List<String> seriesNameList) {
        this.seriesNameList = seriesNameList;
    }

    /**
     * Uses the same range type as betweenKmList; null until the constructor or a setter creates
     * it.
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

    /**
     * Replacing the list means anything added to the old list no longer reaches this request.
     */
    public void setBetweenPriceList(List<CWBetweenFloatRequest> betweenPriceList) {
        this.betweenPriceList = betweenPriceList;
    }
}
