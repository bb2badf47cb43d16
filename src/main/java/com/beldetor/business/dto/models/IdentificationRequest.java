/*
 * Serializable request carrying a car model record ID, brand, model and series each as an ID plus
 * a name, a catalog ID and a year. Values are only stored and returned.
 */
package com.beldetor.business.dto.models;

import java.io.Serializable;

/**
 * 车型配置识别请求
 */
public class IdentificationRequest implements Serializable {

    /**
     * The getter and setter keep the field's exact mixed-case name, carModelNowWorryId, so
     * name-based mapping must match it.
     */
    private int carModelNowWorryId;
    /**
     * Each ID is stored separately from its paired name: brandId with brandName, modelID with
     * modelName, seriesID with seriesName. Nothing here keeps the two in agreement.
     */
    private int brandId;
    /**
     * The name Strings stay null until set, while the int IDs default to 0.
     */
    private String brandName;
    private int modelID;
    private String modelName;
    private int seriesID;
    private String seriesName;
    private int catalogID;
    /**
     * year is an unchecked int that defaults to 0.
     */
    private int year;

    public int getCarModelNowWorryId() {
        return carModelNowWorryId;
    }

    public void setCarModelNowWorryId(int carModelNowWorryId) {
        this.carModelNowWorryId = carModelNowWorryId;
    }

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

    public int getModelID() {
        return modelID;
    }

    public void setModelID(int modelID) {
        this.modelID = modelID;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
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

    public int getCatalogID() {
        return catalogID;
    }

    public void setCatalogID(int catalogID) {
        this.catalogID = catalogID;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
