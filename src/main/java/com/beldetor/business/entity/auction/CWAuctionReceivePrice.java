/*
 * Holds one pushed price or deal announcement in short-named fields: an int ID, numeric values and
 * several strings, all set and read through plain getters and setters.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

/**
 * 推送的成交/价格公告
 */
public class CWAuctionReceivePrice implements Serializable {

    private int aid;
    private float bp;
    private String img;
    /**
     * An int, unlike the float bp, so it holds whole numbers only; assigning a fractional value
     * needs an explicit cast that drops the fraction.
     */
    private int dbp;
    private String msg;
    /**
     * Kept as text rather than a number, so nothing here parses it or keeps it in step with the
     * numeric fields.
     */
    private String localPrice;

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public float getBp() {
        return bp;
    }

    public void setBp(float bp) {
        this.bp = bp;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getDbp() {
        return dbp;
    }

    public void setDbp(int dbp) {
        this.dbp = dbp;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getLocalPrice() {
        return localPrice;
    }

    public void setLocalPrice(String localPrice) {
        this.localPrice = localPrice;
    }
}
