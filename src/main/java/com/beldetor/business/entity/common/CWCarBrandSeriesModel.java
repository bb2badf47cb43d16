/*
 * Bundles one brand, series and model into a single Serializable value so they can be passed
 * together. Each reference stays null until set, which lets a partial choice such as a brand alone
 * be stored.
 */
package com.beldetor.business.entity.common;

import java.io.Serializable;

/**
 * 选中的品牌、车系、车型
 */
public class CWCarBrandSeriesModel implements Serializable {

    private CWCarBrand carBrand;
    private CarSeries carSeries;
    private CarModel carModel;
    /**
     * An int that this class does not interpret; its values are defined by the code that sets it.
     */
    private int otherType;

    public CWCarBrand getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(CWCarBrand carBrand) {
        this.carBrand = carBrand;
    }

    public CarSeries getCarSeries() {
        return carSeries;
    }

    public void setCarSeries(CarSeries carSeries) {
        this.carSeries = carSeries;
    }

    public CarModel getCarModel() {
        return carModel;
    }

    public void setCarModel(CarModel carModel) {
        this.carModel = carModel;
    }

    public int getOtherType() {
        return otherType;
    }

    public void setOtherType(int otherType) {
        this.otherType = otherType;
    }
}
