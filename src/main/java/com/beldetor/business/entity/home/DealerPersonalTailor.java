/*
 * Carries a dealer's saved filter conditions as a title plus separate lists. Brand, series and
 * city are CWKeyValue lists; plate, review grade, emission standard and country are plain strings;
 * price, mileage and car-year are CWBetweenIntRequest lists. Each setter stores the list reference
 * it receives and each getter returns that same reference, so a caller that changes a returned
 * list also changes this object. Lists stay null until set, and nothing here substitutes an empty
 * list.
 */
package com.beldetor.business.entity.home;

import com.beldetor.business.dto.common.CWBetweenIntRequest;
import com.beldetor.business.entity.auction.CWKeyValue;

import java.io.Serializable;
import java.util.List;

/**
 * 私人订制条件
 */
public class DealerPersonalTailor implements Serializable {

    private String title;
    /**
     * Brand, series and city are held as independent lists. Nothing in this class ties a series
     * entry to its brand, so the caller has to keep them consistent.
     */
    private List<CWKeyValue> brandNameList;
    private List<CWKeyValue> seriesNameList;
    private List<CWKeyValue> cityNameList;
    private List<String> plateList;
    private List<String> reviewGradeList;
    /**
     * The three range lists share the CWBetweenIntRequest type, so a price entry can be put into
     * the mileage or car-year list without a compile error. Keep each entry matched to the field
     * it goes into.
     */
    private List<CWBetweenIntRequest> betweenPriceList;
    private List<CWBetweenIntRequest> betweenKmList;
    private List<CWBetweenIntRequest> betweenCarYearList;
    private List<String> emissionStdList;
    private List<String> countrySortList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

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

    public List<String> getReviewGradeList() {
        return reviewGradeList;
    }

    public void setReviewGradeList(List<String> reviewGradeList) {
        this.reviewGradeList = reviewGradeList;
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

    public List<String> getCountrySortList() {
        return countrySortList;
    }

    public void setCountrySortList(List<String> countrySortList) {
        this.countrySortList = countrySortList;
    }
}
