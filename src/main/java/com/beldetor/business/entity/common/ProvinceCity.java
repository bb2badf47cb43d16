/*
 * Province record holding its code, its name, its City list, a check flag and a count.
 */
package com.beldetor.business.entity.common;

import java.io.Serializable;
import java.util.List;

/**
 * 省份及其城市
 */
public class ProvinceCity implements Serializable {

    private int provinceCode;
    private String provinceName;
    /**
     * Null until set; each City has its own check flag, separate from this one.
     */
    private List<City> cityList;
    private boolean check;
    /**
     * Set apart from cityList; nothing here derives it from the list's size or from the cities'
     * auction counts, so the two can disagree.
     */
    private int count;

    public int getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(int provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public List<City> getCityList() {
        return cityList;
    }

    public void setCityList(List<City> cityList) {
        this.cityList = cityList;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
