/*
 * Serializable request describing a saved filter set: brand, series and city key-value lists,
 * string lists, integer range lists, a dealer ID, a record ID and a title. The no-argument
 * constructor leaves every list null. The boolean constructor can create all ten lists empty at
 * once. Getters return the stored lists themselves, so callers can fill them in place once they
 * exist.
 */
package com.beldetor.business.dto.home;

import com.beldetor.business.dto.common.CWBetweenIntRequest;
import com.beldetor.business.entity.auction.CWKeyValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新建/修改私人订制请求
 */
public class CWDPTCreateOrUpdateRequest implements Serializable {

    /**
     * All ten list fields have no initializer, unlike those in CWAuctionHistoryCarPageRequest.
     * They are therefore null unless a setter runs or the boolean constructor is called with true.
     */
    private List<CWKeyValue> brandNameList;
    private List<CWKeyValue> seriesNameList;
    private List<CWKeyValue> cityNameList;
    private List<String> plateList;
    /**
     * The price, year and mileage ranges use CWBetweenIntRequest, which holds int bounds. The
     * history car request uses float bounds for its lists of the same names.
     */
    private List<CWBetweenIntRequest> betweenPriceList;
    private List<CWBetweenIntRequest> betweenCarYearList;
    private List<CWBetweenIntRequest> betweenKmList;
    private List<String> reviewGradeList;
    private List<String> emissionStdList;
    private List<String> countrySortList;
    private int dealerID;
    /**
     * dealerPersonalTailorID defaults to 0. This class does not act on its value in any way.
     */
    private int dealerPersonalTailorID;
    private String title;

    /**
     * Leaves every list null, so code that appends through a getter must first check for null or
     * set a list.
     */
    public CWDPTCreateOrUpdateRequest() {
    }

    /**
     * initLists 为 true 时各筛选列表初始化为空列表
     */
    public CWDPTCreateOrUpdateRequest(boolean initLists) {
        // When false, the lists stay null and this constructor acts exactly like the no-argument
        // one.
        if (initLists) {
            brandNameList = new ArrayList<>();
            seriesNameList = new ArrayList<>();
            cityNameList = new ArrayList<>();
            plateList = new ArrayList<>();
            betweenPriceList = new ArrayList<>();
            betweenCarYearList = new ArrayList<>();
            betweenKmList = new ArrayList<>();
            reviewGradeList = new ArrayList<>();
            emissionStdList = new ArrayList<>();
            countrySortList = new ArrayList<>();
        }
    }

    /**
     * Returns the live field and not a copy. Adding to the result changes this request, and the
     * result is null if the list was never created.
     */
    public List<CWKeyValue> getBrandNameList() {
        return brandNameList;
    }

    public void setBrandNameList(List<CWKeyValue> brandNameList) {
        this.brandNameList = brandNameList;
    }

    public List<CWKeyValue> getSeriesNameList() {
        return seriesNameList;
    }

    public void setSeriesNameList(List<CWKeyValue> seriesNameList) {
        this.seriesNameList = seriesNameList;
    }

    public List<CWKeyValue> getCityNameList() {
        return cityNameList;
    }

    public void setCityNameList(List<CWKeyValue> cityNameList) {
        this.cityNameList = cityNameList;
    }

    public List<String> getPlateList() {
        return plateList;
    }

    public void setPlateList(List<String> plateList) {
        this.plateList = plateList;
    }

    public List<CWBetweenIntRequest> getBetweenPriceList() {
        return betweenPriceList;
    }

    public void setBetweenPriceList(List<CWBetweenIntRequest> betweenPriceList) {
        this.betweenPriceList = betweenPriceList;
    }

    public List<CWBetweenIntRequest> getBetweenCarYearList() {
        return betweenCarYearList;
    }

    public void setBetweenCarYearList(List<CWBetweenIntRequest> betweenCarYearList) {
        this.betweenCarYearList = betweenCarYearList;
    }

    public List<CWBetweenIntRequest> getBetweenKmList() {
        return betweenKmList;
    }

    public void setBetweenKmList(List<CWBetweenIntRequest> betweenKmList) {
        this.betweenKmList = betweenKmList;
    }

    public List<String> getReviewGradeList() {
        return reviewGradeList;
    }

    public void setReviewGradeList(List<String> reviewGradeList) {
        this.reviewGradeList = reviewGradeList;
    }

    public List<String> getEmissionStdList() {
        return emissionStdList;
    }

    public void setEmissionStdList(List<String> emissionStdList) {
        this.emissionStdList = emissionStdList;
    }

    public List<String> getCountrySortList() {
        return countrySortList;
    }

    public void setCountrySortList(List<String> countrySortList) {
        this.countrySortList = countrySortList;
    }

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }

    public int getDealerPersonalTailorID() {
        return dealerPersonalTailorID;
    }

    public void setDealerPersonalTailorID(int dealerPersonalTailorID) {
        this.dealerPersonalTailorID = dealerPersonalTailorID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
