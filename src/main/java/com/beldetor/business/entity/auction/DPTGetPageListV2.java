/*
 * Holds one personal-tailor entry: a title, its condition texts, its int ID, the matching cars as
 * CWASCarGetPageListComplete items, and a car count.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;
import java.util.List;

/**
 * 私人订制
 */
public class DPTGetPageListV2 implements Serializable {

    private String title;
    private List<String> whereList;
    private int dealerPersonalTailorID;
    /**
     * Null until set; the getter returns the stored list, so changes made through it affect this
     * object.
     */
    private List<CWASCarGetPageListComplete> carList;
    /**
     * Set separately from carList, so it need not equal carList.size(); for example, it can stay 0
     * while the list holds three cars.
     */
    private int carCount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getWhereList() {
        return whereList;
    }

    public void setWhereList(List<String> whereList) {
        this.whereList = whereList;
    }

    public int getDealerPersonalTailorID() {
        return dealerPersonalTailorID;
    }

    public void setDealerPersonalTailorID(int dealerPersonalTailorID) {
        this.dealerPersonalTailorID = dealerPersonalTailorID;
    }

    public List<CWASCarGetPageListComplete> getCarList() {
        return carList;
    }

    public void setCarList(List<CWASCarGetPageListComplete> carList) {
        this.carList = carList;
    }

    public int getCarCount() {
        return carCount;
    }

    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }
}
