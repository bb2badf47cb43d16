/*
 * Serializable filter for a car list made of a keyword, a keyword ID and a list of city IDs.
 * Values are stored and returned without validation.
 */
package com.beldetor.business.dto.auction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 历史成交车辆请求
 */
public class HistoryDealGetCarListParamRequest implements Serializable {

    private String keyWord;
    /**
     * carKeywordID is a String here, but IndexRedGetCarListParamRequst declares a field of the
     * same name as an int.
     */
    private String carKeywordID;
    /**
     * The list starts out as an empty ArrayList, so the getter returns non-null unless the setter
     * was given null. The getter returns the stored list itself, so adding to it changes this
     * request.
     */
    private List<Integer> cityIDList = new ArrayList<>();

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getCarKeywordID() {
        return carKeywordID;
    }

    public void setCarKeywordID(String carKeywordID) {
        this.carKeywordID = carKeywordID;
    }

    public List<Integer> getCityIDList() {
        return cityIDList;
    }

    public void setCityIDList(List<Integer> cityIDList) {
        this.cityIDList = cityIDList;
    }
}
