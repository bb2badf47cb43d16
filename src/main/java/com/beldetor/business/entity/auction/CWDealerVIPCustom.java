/*
 * Holds a dealer's VIP custom filter conditions as eight lists (keyed picks as CWKeyValue, ranges
 * as CWBetweenIntRequest, emission standards as strings), plus the record's int ID. The
 * constructor used decides whether the lists start null or empty: the no-argument form leaves them
 * null, while the boolean form with true gives each a new ArrayList. Getters return the stored
 * list itself, so a caller that adds to a returned list changes this object, which only works once
 * that list is non-null.
 */
package com.beldetor.business.entity.auction;

import com.beldetor.business.dto.common.CWBetweenIntRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * VIP订制条件
 */
public class CWDealerVIPCustom implements Serializable {

    /**
     * Brand, series, city and institution picks share the CWKeyValue type, an int id with a name.
     */
    private List<CWKeyValue> brandIDList;
    private List<CWKeyValue> seriesIDList;
    private List<CWKeyValue> cityIDList;
    /**
     * Each range filter is a list, so one condition can carry several ranges of the same kind.
     */
    private List<CWBetweenIntRequest> betweenPriceList;
    private List<CWBetweenIntRequest> betweenKmList;
    private List<CWBetweenIntRequest> betweenCarYearList;
    private List<String> emissionStdList;
    private List<CWKeyValue> institutionIDList;
    /**
     * Defaults to 0 when never set, as on a freshly built object from either constructor.
     */
    private int dealerVIPCustomID;

    /**
     * Leaves all eight lists null, so calling getBrandIDList().add(...) on such an object throws
     * NullPointerException until a setter supplies a list.
     */
    public CWDealerVIPCustom() {
    }

    /**
     * initLists 为 true 时各列表初始化为空列表
     */
    public CWDealerVIPCustom(boolean initLists) {
        // With false this behaves exactly like the no-argument constructor, and every list stays
        // null.
        if (initLists) {
            // Each list gets its own ArrayList, so filling one never shows up in another.
            brandIDList = new ArrayList<>();
            seriesIDList = new ArrayList<>();
            cityIDList = new ArrayList<>();
            betweenPriceList = new ArrayList<>();
            betweenKmList = new ArrayList<>();
            betweenCarYearList = new ArrayList<>();
            emissionStdList = new ArrayList<>();
            institutionIDList = new ArrayList<>();
        }
    }

    public List<CWKeyValue> getBrandIDList() {
        return brandIDList;
    }

    /**
     * Stores the given reference as is, including null, replacing any empty list the constructor
     * made.
     */
    public void setBrandIDList(List<CWKeyValue> brandIDList) {
        this.brandIDList = brandIDList;
    }

    public List<CWKeyValue> getSeriesIDList() {
        return seriesIDList;
    }

    public void setSeriesIDList(List<CWKeyValue> seriesIDList) {
        this.seriesIDList = seriesIDList;
    }

    public List<CWKeyValue> getCityIDList() {
        return cityIDList;
    }

    public void setCityIDList(List<CWKeyValue> cityIDList) {
        this.cityIDList = cityIDList;
    }

    public List<CWBetweenIntRequest> getBetweenPriceList() {
        return betweenPriceList;
    }

    public void setBetweenPriceList(List<CWBetweenIntRequest> betweenPriceList) {
        this.betweenPriceList = betweenPriceList;
    }

    public List<CWBetweenIntRequest> getBetweenKmList() {
        return betweenKmList;
    }

    public void setBetweenKmList(List<CWBetweenIntRequest> betweenKmList) {
        this.betweenKmList = betweenKmList;
    }

    public List<CWBetweenIntRequest> getBetweenCarYearList() {
        return betweenCarYearList;
    }

    public void setBetweenCarYearList(List<CWBetweenIntRequest> betweenCarYearList) {
        this.betweenCarYearList = betweenCarYearList;
    }

    public List<String> getEmissionStdList() {
        return emissionStdList;
    }

    public void setEmissionStdList(List<String> emissionStdList) {
        this.emissionStdList = emissionStdList;
    }

    public List<CWKeyValue> getInstitutionIDList() {
        return institutionIDList;
    }

    public void setInstitutionIDList(List<CWKeyValue> institutionIDList) {
        this.institutionIDList = institutionIDList;
    }

    public int getDealerVIPCustomID() {
        return dealerVIPCustomID;
    }

    public void setDealerVIPCustomID(int dealerVIPCustomID) {
        this.dealerVIPCustomID = dealerVIPCustomID;
    }
}
