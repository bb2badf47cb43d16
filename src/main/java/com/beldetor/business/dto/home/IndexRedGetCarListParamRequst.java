/*
 * Serializable search request made of an int source code, a keyword, an int keyword ID and a list
 * of city IDs. Values are stored without checks.
 */
package com.beldetor.business.dto.home;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页搜索车辆请求
 */
public class IndexRedGetCarListParamRequst implements Serializable {

    /**
     * The field and its accessors are spelled soureType, so any name-based mapping must use that
     * spelling and not sourceType.
     */
    private int soureType;
    private String keyWord;
    /**
     * carKeywordID is an int here and defaults to 0, while HistoryDealGetCarListParamRequest
     * declares it as a String.
     */
    private int carKeywordID;
    /**
     * Starts as an empty list, and the getter returns that same list object.
     */
    private List<Integer> cityIDList = new ArrayList<>();

    public int getSoureType() {
        return soureType;
    }

    public void setSoureType(int soureType) {
        this.soureType = soureType;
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

    public List<Integer> getCityIDList() {
        return cityIDList;
    }

    public void setCityIDList(List<Integer> cityIDList) {
        this.cityIDList = cityIDList;
    }
}
