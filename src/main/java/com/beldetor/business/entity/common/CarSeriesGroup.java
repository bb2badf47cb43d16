/*
 * Groups CarSeries entries under one named group for one brand, carrying the brand's id and name
 * next to the group's id and name.
 */
package com.beldetor.business.entity.common;

import java.io.Serializable;
import java.util.List;

/**
 * 车系分组（按厂商）
 */
public class CarSeriesGroup implements Serializable {

    /**
     * Each CarSeries also has its own brandId and groupId. This class does not copy its values
     * into its entries, so they can differ unless whoever fills them sets both.
     */
    private int brandId;
    private String brandName;
    private String groupId;
    private String groupName;
    private List<CarSeries> values;

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<CarSeries> getValues() {
        return values;
    }

    public void setValues(List<CarSeries> values) {
        this.values = values;
    }
}
