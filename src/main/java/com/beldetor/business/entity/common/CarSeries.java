/*
 * Car series record linked to its brand by brandId, with groupName and groupId naming the group it
 * is listed under.
 */
package com.beldetor.business.entity.common;

import java.io.Serializable;

/**
 * 车系；id为0的为分组标题行
 */
public class CarSeries implements Serializable {

    private int id;
    private String name;
    private int brandId;
    private String groupName;
    private String groupId;

    public CarSeries() {
    }

    /**
     * Sets only id and name; brandId stays 0 and both group fields stay null.
     */
    public CarSeries(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Leaves groupId null, so setGroupId must be called wherever the group's id is needed.
     */
    public CarSeries(int id, String name, int brandId, String groupName) {
        this.id = id;
        this.name = name;
        this.brandId = brandId;
        this.groupName = groupName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
