/*
 * Filter and sort conditions for paging VIP cars. Unlike the session car requests, it identifies
 * brands, series and institutions by ID, and its price, mileage and year ranges use
 * CWBetweenIntRequest. Passing true to the constructor creates all ten lists empty; the
 * no-argument form leaves them null. No constructor touches the four ints dealerID, status,
 * orderby and isNOVIPCustom, so they default to 0.
 */
package com.beldetor.business.dto.auction;

import com.beldetor.business.dto.common.CWBetweenIntRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * VIP车源分页请求
 */
public class CWAuctionVIPCarListRequest implements Serializable {

    private List<Integer> cityIDList;
    private List<String> reviewGradeList;
    private List<CWBetweenIntRequest> betweenKmList;
    private List<Integer> brandIDList;
    private List<Integer> seriesIDList;
    private List<CWBetweenIntRequest> betweenPriceList;
    private List<CWBetweenIntRequest> betweenCarYearList;
    private List<String> emissionStdList;
    /**
     * Held as a list of Integer values, not as a single flag.
     */
    private List<Integer> isAuthentication;
    private List<Integer> institutionIDList;
    /**
     * All four ints are 0 when left unset.
     */
    private int dealerID;
    private int status;
    private int orderby;
    private int isNOVIPCustom;

    public CWAuctionVIPCarListRequest() {
    }

    /**
     * initLists 为 true 时各列表初始化为空列表
     */
    public CWAuctionVIPCarListRequest(boolean initLists) {
        // isAuthentication and institutionIDList are created here too, so after passing true every
        // list field is non-null.
        if (initLists) {
            cityIDList = new ArrayList<>();
            reviewGradeList = new ArrayList<>();
            betweenKmList = new ArrayList<>();
            brandIDList = new ArrayList<>();
            seriesIDList = new ArrayList<>();
            betweenPriceList = new ArrayList<>();
            betweenCarYearList = new ArrayList<>();
            emissionStdList = new ArrayList<>();
            institutionIDList = new ArrayList<>();
            isAuthentication = new ArrayList<>();
        }
    }

    /**
     * Returns the stored list by reference; it is null unless created or set.
     */
    public List<Integer> getCityIDList() {
        return cityIDList;
    }

    public void setCityIDList(List<Integer> cityIDList) {
        this.cityIDList = cityIDList;
    }

    public List<String> getReviewGradeList() {
        return reviewGradeList;
    }

    public void setReviewGradeList(List<String> reviewGradeList) {
        this.reviewGradeList = reviewGradeList;
    }

    /**
     * Ranges here are whole numbers, one CWBetweenIntRequest per element.
     */
    public List<CWBetweenIntRequest> getBetweenKmList() {
        return betweenKmList;
    }

    public void setBetweenKmList(List<CWBetweenIntRequest> betweenKmList) {
        this.betweenKmList = betweenKmList;
    }

    /**
     * This request identifies brands by ID, not by name.
     */
    public List<Integer> getBrandIDList() {
        return brandIDList;
    }

    public void setBrandIDList(List<Integer> brandIDList) {
        this.brandIDList = brandIDList;
    }

    public List<Integer> getSeriesIDList() {
        return seriesIDList;
    }

    public void setSeriesIDList(List<Integer> seriesIDList) {
        this.seriesIDList = seriesIDList;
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

    /**
     * The field is named emissionStdList, without Name, and holds strings.
     */
    public List<String> getEmissionStdList() {
        return emissionStdList;
    }

    public void setEmissionStdList(List<String> emissionStdList) {
        this.emissionStdList = emissionStdList;
    }

    public List<Integer> getIsAuthentication() {
        return isAuthentication;
    }

    /**
     * Stores the passed list itself, so later changes to it show up in the request.
     */
    public void setIsAuthentication(List<Integer> isAuthentication) {
        this.isAuthentication = isAuthentication;
    }

    public List<Integer> getInstitutionIDList() {
        return institutionIDList;
    }

    public void setInstitutionIDList(List<Integer> institutionIDList) {
        this.institutionIDList = institutionIDList;
    }

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * orderby is stored as given; this class does not check its value.
     */
    public int getOrderby() {
        return orderby;
    }

    public void setOrderby(int orderby) {
        this.orderby = orderby;
    }

    public int getIsNOVIPCustom() {
        return isNOVIPCustom;
    }

    /**
     * Like the other int setters, it accepts any value without checks.
     */
    public void setIsNOVIPCustom(int isNOVIPCustom) {
        this.isNOVIPCustom = isNOVIPCustom;
    }
}
