/*
 * Describes one city offered as an auction location: an int code, its name, a car count, a
 * selected flag and a referred string.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

/**
 * 拍卖地城市
 */
public class CWCityALLByAuctionPlace implements Serializable {

    private int code;
    private String name;
    /**
     * Defaults to 0; nothing here stops a negative count.
     */
    private int auctionCarCount;
    /**
     * A mutable flag read through isSelected; nothing here unselects other cities when one is set,
     * so any single-choice rule is up to the caller.
     */
    private boolean selected;
    private String referred;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAuctionCarCount() {
        return auctionCarCount;
    }

    public void setAuctionCarCount(int auctionCarCount) {
        this.auctionCarCount = auctionCarCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getReferred() {
        return referred;
    }

    public void setReferred(String referred) {
        this.referred = referred;
    }
}
