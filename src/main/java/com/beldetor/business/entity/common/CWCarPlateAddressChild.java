/*
 * City-level row of the licence-plate origin picker; it repeats the parent province's short name
 * and id, so a chosen city can be handled without its CWCarPlateAddress parent.
 */
package com.beldetor.business.entity.common;

import java.io.Serializable;

/**
 * 车牌归属地（市）
 */
public class CWCarPlateAddressChild implements Serializable {

    /**
     * Holds the values passed in, not a reference to the parent object, so these stay as given if
     * the parent changes later.
     */
    private String provinceShort;
    private int provinceID;
    private String cityName;  // 市代码字母，“全部”表示全省
    private int cityID;
    private boolean selected;

    public CWCarPlateAddressChild() {
    }

    /**
     * Fills every field at once, including the initial selected state; the no-arg constructor
     * leaves them all at defaults.
     */
    public CWCarPlateAddressChild(String provinceShort, int provinceID, String cityName, int cityID, boolean selected) {
        this.provinceShort = provinceShort;
        this.provinceID = provinceID;
        this.cityName = cityName;
        this.cityID = cityID;
        this.selected = selected;
    }

    public String getProvinceShort() {
        return provinceShort;
    }

    public void setProvinceShort(String provinceShort) {
        this.provinceShort = provinceShort;
    }

    public int getProvinceID() {
        return provinceID;
    }

    public void setProvinceID(int provinceID) {
        this.provinceID = provinceID;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getCityID() {
        return cityID;
    }

    public void setCityID(int cityID) {
        this.cityID = cityID;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
