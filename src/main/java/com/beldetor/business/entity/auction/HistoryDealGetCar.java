/*
 * Holds one historical deal record for a car: registration and plate text, level, emission
 * standard and colour names, mileage, price, deal time and car name, all stored as set.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

/**
 * 历史成交车辆
 */
public class HistoryDealGetCar implements Serializable {

    /**
     * Dates and times are kept as strings; nothing here parses them or checks their format.
     */
    private String plateFirstDate;
    private String carLevel;
    private String plate;
    private String emissionStdName;
    private String colorName;
    /**
     * A primitive float, so a mileage that was never set reads as 0.0.
     */
    private float km;
    /**
     * A boxed Float, unlike km, so it can hold null and stays null until set; unboxing it, as in
     * float p = getCurPrice(), throws NullPointerException in that case.
     */
    private Float curPrice;
    private String dealTime;
    private String carName;

    public String getPlateFirstDate() {
        return plateFirstDate;
    }

    public void setPlateFirstDate(String plateFirstDate) {
        this.plateFirstDate = plateFirstDate;
    }

    public String getCarLevel() {
        return carLevel;
    }

    public void setCarLevel(String carLevel) {
        this.carLevel = carLevel;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getEmissionStdName() {
        return emissionStdName;
    }

    public void setEmissionStdName(String emissionStdName) {
        this.emissionStdName = emissionStdName;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public float getKm() {
        return km;
    }

    public void setKm(float km) {
        this.km = km;
    }

    public Float getCurPrice() {
        return curPrice;
    }

    public void setCurPrice(Float curPrice) {
        this.curPrice = curPrice;
    }

    public String getDealTime() {
        return dealTime;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }
}
