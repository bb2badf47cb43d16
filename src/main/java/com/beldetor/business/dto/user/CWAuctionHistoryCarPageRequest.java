/*
 * Serializable filter for paging through cars. It holds ten lists: names, plates, float ranges,
 * car types, grades, city IDs and emission names. It also has three ints: a flag, a dealer ID and
 * a session ID. Every list starts out as an empty ArrayList, and getters return those live lists,
 * so a caller can build the filter by adding to them directly. The class stores values only and
 * applies none of the filters itself.
 */
package com.beldetor.business.dto.user;

import com.beldetor.business.dto.common.CWBetweenFloatRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 历史车辆分页请求
 */
public class CWAuctionHistoryCarPageRequest implements Serializable {

    /**
     * Because every list is initialized here, a fresh object never has null lists. A setter,
     * however, may replace any of them with null.
     */
    private List<String> brandNameList = new ArrayList<>();
    private List<String> seriesNameList = new ArrayList<>();
    private List<String> plateList = new ArrayList<>();
    /**
     * These ranges use CWBetweenFloatRequest with float bounds, while CWDPTCreateOrUpdateRequest
     * uses int bounds for its lists of the same names.
     */
    private List<CWBetweenFloatRequest> betweenPriceList = new ArrayList<>();
    private List<CWBetweenFloatRequest> betweenCarYearList = new ArrayList<>();
    private List<CWBetweenFloatRequest> betweenKmList = new ArrayList<>();
    private List<String> carTypeNameList = new ArrayList<>();
    private List<String> reviewGradeList = new ArrayList<>();
    /**
     * City filters are Integer IDs, while brand, series and type filters are String names.
     */
    private List<Integer> cityIDList = new ArrayList<>();
    private List<String> emissionStdNameList = new ArrayList<>();
    /**
     * isShowEndCar is an int flag that defaults to 0, and the class does not limit it to 0 or 1.
     */
    private int isShowEndCar;
    private int dealerID;
    /**
     * auctionSessionID defaults to 0, like the other ints.
     */
    private int auctionSessionID;

    /**
     * Returns the stored list itself, not a copy. Adding to it changes this request.
     */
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

    public List<String> getPlateList() {
        return plateList;
    }

    public void setPlateList(List<String> plateList) {
        this.plateList = plateList;
    }

    public List<CWBetweenFloatRequest> getBetweenPriceList() {
        return betweenPriceList;
    }

    public void setBetweenPriceList(List<CWBetweenFloatRequest> betweenPriceList) {
        this.betweenPriceList = betweenPriceList;
    }

    public List<CWBetweenFloatRequest> getBetweenCarYearList() {
        return betweenCarYearList;
    }

    public void setBetweenCarYearList(List<CWBetweenFloatRequest> betweenCarYearList) {
        this.betweenCarYearList = betweenCarYearList;
    }

    public List<CWBetweenFloatRequest> getBetweenKmList() {
        return betweenKmList;
    }

    public void setBetweenKmList(List<CWBetweenFloatRequest> betweenKmList) {
        this.betweenKmList = betweenKmList;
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

    public List<Integer> getCityIDList() {
        return cityIDList;
    }

    public void setCityIDList(List<Integer> cityIDList) {
        this.cityIDList = cityIDList;
    }

    public List<String> getEmissionStdNameList() {
        return emissionStdNameList;
    }

    public void setEmissionStdNameList(List<String> emissionStdNameList) {
        this.emissionStdNameList = emissionStdNameList;
    }

    public int getIsShowEndCar() {
        return isShowEndCar;
    }

    public void setIsShowEndCar(int isShowEndCar) {
        this.isShowEndCar = isShowEndCar;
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
}
