/*
 * Holds one entry of a VIP car-source list: auction timing text, identifiers, status codes with
 * their display text, and several price figures. It extends CWListType and is Serializable; every
 * member here is a plain field with a getter and setter, with no checks or derived values, so what
 * a caller sets is exactly what it reads back.
 */
package com.beldetor.business.entity.auction;

import com.beldetor.business.entity.common.CWListType;

import java.io.Serializable;

/**
 * VIP车源列表项
 */
public class CWASVIPCarListItem extends CWListType implements Serializable {

    /**
     * Start and end times are kept as text; nothing here parses them or checks that the end
     * follows the start.
     */
    private String mpStartTime;
    private String mpEndTime;
    private int auctionType;
    /**
     * The getter and setter keep this exact spelling, so any mapper that derives names from
     * getters sees the property as aucitonTimeStatus; renaming the field or getter changes that
     * name.
     */
    private int aucitonTimeStatus;
    private int auctionItemID;
    private int priceAnimateCount;
    /**
     * Likewise spelled briceStatus in its getter and setter; keep them in step if either is
     * renamed.
     */
    private int briceStatus;
    /**
     * Status and seconds each sit beside a separate text field, and the setters do not tie them
     * together, so updating one leaves its partner unchanged.
     */
    private int localStatus;
    private String localStatusName;
    /**
     * A long, so a value above 2,147,483,647 still fits, unlike the int fields here.
     */
    private long localSeconds;
    private String localSecondsName;
    private String no;
    private String nowTime;
    /**
     * Prices are float and default to 0.0, so an item whose price was never set cannot be told
     * apart from one priced at zero.
     */
    private float maxPrice;
    private int bidPriceType;
    /**
     * The boolean getter is isRecommended, following the JavaBean rule for boolean properties, so
     * the property name is recommended.
     */
    private boolean recommended;
    private int auctionSessionID;
    private float myBidPrice;
    /**
     * An int count that defaults to 0; nothing here stops it from going negative.
     */
    private int surplusCount;
    private float bidPrice;
    /**
     * Set per item by whoever builds the list; this class does not enforce that only one item in a
     * list has it true.
     */
    private boolean firstItemIntroOfData;  // 是否是数据的第一条（显示说明）
    /**
     * Image path and car name stay null until set; nothing here checks them.
     */
    private String primaryImgPath;
    private String carName;
    private float minPrice;

    public String getMpStartTime() {
        return mpStartTime;
    }

    public void setMpStartTime(String mpStartTime) {
        this.mpStartTime = mpStartTime;
    }

    public String getMpEndTime() {
        return mpEndTime;
    }

    public void setMpEndTime(String mpEndTime) {
        this.mpEndTime = mpEndTime;
    }

    public int getAuctionType() {
        return auctionType;
    }

    public void setAuctionType(int auctionType) {
        this.auctionType = auctionType;
    }

    public int getAucitonTimeStatus() {
        return aucitonTimeStatus;
    }

    public void setAucitonTimeStatus(int aucitonTimeStatus) {
        this.aucitonTimeStatus = aucitonTimeStatus;
    }

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public int getPriceAnimateCount() {
        return priceAnimateCount;
    }

    public void setPriceAnimateCount(int priceAnimateCount) {
        this.priceAnimateCount = priceAnimateCount;
    }

    public int getBriceStatus() {
        return briceStatus;
    }

    public void setBriceStatus(int briceStatus) {
        this.briceStatus = briceStatus;
    }

    public int getLocalStatus() {
        return localStatus;
    }

    public void setLocalStatus(int localStatus) {
        this.localStatus = localStatus;
    }

    public String getLocalStatusName() {
        return localStatusName;
    }

    public void setLocalStatusName(String localStatusName) {
        this.localStatusName = localStatusName;
    }

    public long getLocalSeconds() {
        return localSeconds;
    }

    public void setLocalSeconds(long localSeconds) {
        this.localSeconds = localSeconds;
    }

    public String getLocalSecondsName() {
        return localSecondsName;
    }

    public void setLocalSecondsName(String localSecondsName) {
        this.localSecondsName = localSecondsName;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public float getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(float maxPrice) {
        this.maxPrice = maxPrice;
    }

    public int getBidPriceType() {
        return bidPriceType;
    }

    public void setBidPriceType(int bidPriceType) {
        this.bidPriceType = bidPriceType;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    public int getAuctionSessionID() {
        return auctionSessionID;
    }

    public void setAuctionSessionID(int auctionSessionID) {
        this.auctionSessionID = auctionSessionID;
    }

    public float getMyBidPrice() {
        return myBidPrice;
    }

    public void setMyBidPrice(float myBidPrice) {
        this.myBidPrice = myBidPrice;
    }

    public int getSurplusCount() {
        return surplusCount;
    }

    public void setSurplusCount(int surplusCount) {
        this.surplusCount = surplusCount;
    }

    public float getBidPrice() {
        return bidPrice;
    }

    public void setBidPrice(float bidPrice) {
        this.bidPrice = bidPrice;
    }

    public boolean isFirstItemIntroOfData() {
        return firstItemIntroOfData;
    }

    public void setFirstItemIntroOfData(boolean firstItemIntroOfData) {
        this.firstItemIntroOfData = firstItemIntroOfData;
    }

    public String getPrimaryImgPath() {
        return primaryImgPath;
    }

    public void setPrimaryImgPath(String primaryImgPath) {
        this.primaryImgPath = primaryImgPath;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(float minPrice) {
        this.minPrice = minPrice;
    }
}
