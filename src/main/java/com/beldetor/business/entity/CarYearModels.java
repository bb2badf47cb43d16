/*
 * Describes one model year of a car series: year ID and name, a remark, an image path array, and
 * the series ID and name. It can be filled through the six-argument constructor, in that field
 * order, or through setters.
 */
package com.beldetor.business.entity;

import java.io.Serializable;

/**
 * 车系年款
 */
public class CarYearModels implements Serializable {

    private int yearCotyID;
    /**
     * yearCotyName is declared as an int, not a String, so it can only hold a number.
     */
    private int yearCotyName;
    private String remark;
    /**
     * The array is stored and returned as the same reference without copying, so changing an
     * element through the getter's result changes this object.
     */
    private String[] yearCotyImageList;
    private int seriesID;
    private String seriesName;

    public CarYearModels() {
    }

    public CarYearModels(int yearCotyID, int yearCotyName, String remark, String[] yearCotyImageList, int seriesID, String seriesName) {
        this.yearCotyID = yearCotyID;
        this.yearCotyName = yearCotyName;
        this.remark = remark;
        this.yearCotyImageList = yearCotyImageList;
        this.seriesID = seriesID;
        this.seriesName = seriesName;
    }

    public int getYearCotyID() {
        return yearCotyID;
    }

    public void setYearCotyID(int yearCotyID) {
        this.yearCotyID = yearCotyID;
    }

    public int getYearCotyName() {
        return yearCotyName;
    }

    public void setYearCotyName(int yearCotyName) {
        this.yearCotyName = yearCotyName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String[] getYearCotyImageList() {
        return yearCotyImageList;
    }

    public void setYearCotyImageList(String[] yearCotyImageList) {
        this.yearCotyImageList = yearCotyImageList;
    }

    public int getSeriesID() {
        return seriesID;
    }

    public void setSeriesID(int seriesID) {
        this.seriesID = seriesID;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }
}
