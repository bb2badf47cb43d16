/*
 * Holds one session category for the home page: an int id, two image URL strings, a title and
 * subtitle, and an optional jump target. Values go in and come out unchanged through plain
 * accessors.
 */
package com.beldetor.business.entity.home;

import java.io.Serializable;

/**
 * 首页专场分类
 */
public class SessionFilterModel implements Serializable {

    private int auctionSessionFilterID;
    private String imgUrl;
    private String minImgUrl;
    private String title;
    private String subTitle;
    /**
     * isGoUrl is an int flag kept apart from goUrl, and the class does not require goUrl to be set
     * when the flag is on. A reader should check the flag and also guard against a null goUrl.
     */
    private int isGoUrl;
    private String goUrl;

    public int getAuctionSessionFilterID() {
        return auctionSessionFilterID;
    }

    public void setAuctionSessionFilterID(int auctionSessionFilterID) {
        this.auctionSessionFilterID = auctionSessionFilterID;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getMinImgUrl() {
        return minImgUrl;
    }

    public void setMinImgUrl(String minImgUrl) {
        this.minImgUrl = minImgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getIsGoUrl() {
        return isGoUrl;
    }

    public void setIsGoUrl(int isGoUrl) {
        this.isGoUrl = isGoUrl;
    }

    public String getGoUrl() {
        return goUrl;
    }

    public void setGoUrl(String goUrl) {
        this.goUrl = goUrl;
    }
}
