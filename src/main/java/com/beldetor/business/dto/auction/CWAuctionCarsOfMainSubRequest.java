/*
 * Search conditions for the home page and the search listing: a keyword or keyword ID, plus ten
 * filter lists for cities, brands, series, plates, types, grades and emission standards, and float
 * ranges for price, mileage and year. Built with true, every list starts empty so filters can be
 * added directly; the no-argument form leaves them null. Lists go in and out by reference, so a
 * filter page can keep adding to a list it got from a getter.
 */
package com.beldetor.business.dto.auction;

import com.beldetor.business.dto.common.CWBetweenFloatRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页/搜索车辆请求条件
 */
public class CWAuctionCarsOfMainSubRequest implements Serializable {

    /**
     * Null unless set; carKeywordID defaults to 0.
     */
    private String keyWord;
    private int carKeywordID;
    private List<Integer> cityIDList;
    private List<String> brandNameList;
    private List<String> seriesNameList;
    private List<CWBetweenFloatRequest> betweenPriceList;
    private List<String> plateList;
    private List<String> carTypeNameList;
    private List<String> reviewGradeList;
    private List<CWBetweenFloatRequest> betweenKmList;
    private List<String> emissionStdNameList;
    private List<CWBetweenFloatRequest> betweenCarYearList;

    public CWAuctionCarsOfMainSubRequest() {
    }

    /**
     * initLists 为 true 时各筛选列表初始化为空列表
     */
    public CWAuctionCarsOfMainSubRequest(boolean initLists) {
        // Creates the ten lists only and leaves the keyword fields alone.
        if (initLists) {
            cityIDList = new ArrayList<>();
            brandNameList = new ArrayList<>();
            seriesNameList = new ArrayList<>();
            betweenPriceList = new ArrayList<>();
            plateList = new ArrayList<>();
            carTypeNameList = new ArrayList<>();
            reviewGradeList = new ArrayList<>();
            betweenKmList = new ArrayList<>();
            emissionStdNameList = new ArrayList<>();
            betweenCarYearList = new ArrayList<>();
        }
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
     * Returns the stored list, which may be null.
     */
    public List<Integer> getCityIDList() {
        return cityIDList;
    }

    /**
     * Stores the given list as passed, without copying it.
     */
    public void setCityIDList(List<Integer> cityIDList) {
        this.cityIDList = cityIDList;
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
     * Price ranges as CWBetweenFloatRequest, one per element.
     */
    public List<CWBetweenFloatRequest> getBetweenPriceList() {
        return betweenPriceList;
    }

    public void setBetweenPriceList(List<CWBetweenFloatRequest> betweenPriceList) {
        this.betweenPriceList = betweenPriceList;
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
     * Mileage ranges, with the same element type as the price list.
     */
    public List<CWBetweenFloatRequest> getBetweenKmList() {
        return betweenKmList;
    }

    public void setBetweenKmList(List<CWBetweenFloatRequest> betweenKmList) {
        this.betweenKmList = betweenKmList;
    }

    /**
     * Emission standards are kept by name, as strings.
     */
    public List<String> getEmissionStdNameList() {
        return emissionStdNameList;
    }

    public void setEmissionStdNameList(List<String> emissionStdNameList) {
        this.emissionStdNameList = emissionStdNameList;
    }

    /**
     * Year ranges; like the other lists, this one is null until the constructor with true or the
     * setter fills it.
     */
    public List<CWBetweenFloatRequest> getBetweenCarYearList() {
        return betweenCarYearList;
    }

    /**
     * Replacing the list means earlier additions to the old list no longer reach the request.
     */
    public void setBetweenCarYearList(List<CWBetweenFloatRequest> betweenCarYearList) {
        this.betweenCarYearList = betweenCarYearList;
    }
}
