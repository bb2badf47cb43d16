/*
 * Car model record whose constructors cover three shapes: id, name and year; the same with the
 * year given as text; and id, name, series and group name without a year.
 */
package com.beldetor.business.entity.common;

import com.beldetor.library.util.Utils;

import java.io.Serializable;

/**
 * 车型；id为0的为分组标题行或自定义车型
 */
public class CarModel implements Serializable {

    private int id;
    private String name;
    private int seriesId;
    private String groupName;
    private int year;  // 年款

    public CarModel() {
    }

    public CarModel(int id, String name, int year) {
        this.id = id;
        this.name = name;
        this.year = year;
    }

    /**
     * Converts the year text with Utils.toNumeric and delegates to the int constructor, so
     * seriesId and groupName stay unset.
     */
    public CarModel(int id, String name, String year) {
        this(id, name, Utils.toNumeric(year));
    }

    /**
     * Leaves year at 0, so rows built this way carry no year unless setYear is called.
     */
    public CarModel(int id, String name, int seriesId, String groupName) {
        this.id = id;
        this.name = name;
        this.seriesId = seriesId;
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

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
