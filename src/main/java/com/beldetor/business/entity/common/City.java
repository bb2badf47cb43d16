/*
 * City record with a code, a name, a count of auction cars and a check flag for selection in a
 * list; every field starts at its Java default.
 */
package com.beldetor.business.entity.common;

import java.io.Serializable;

/**
 * 城市
 */
public class City implements Serializable {

    private int cityCode;
    private boolean check;
    private String cityName;
    /**
     * A plain int set from outside; this class does not count anything itself.
     */
    private int auctionCarCount;

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getAuctionCarCount() {
        return auctionCarCount;
    }

    public void setAuctionCarCount(int auctionCarCount) {
        this.auctionCarCount = auctionCarCount;
    }
}
