/*
 * Holds one pushed bid update for a vehicle in short-named fields, adding the receiver's own
 * warning light, commission, service fee and bid rank to the bid data itself. Every member is a
 * plain field with a getter and setter, and no value is derived from another.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

/**
 * 推送的车辆出价：aid 车辆ID，did 出价人，bp 出价，bpt 出价类型，ac 剩余次数，ist 是否更新截拍时间，mt 截拍时间
 */
public class CWAuctionReceiveVehicle implements Serializable {

    private int aid;
    private int did;
    private int bpt;
    /**
     * An int rather than a boolean, so it is read by comparing against a code; unset it is 0.
     */
    private int ist;
    /**
     * A time kept as text; nothing here parses it, and it stays null when not set.
     */
    private String mt;
    private float bp;
    private int ac;
    private int wl;  // 预警灯
    /**
     * Commission and service fee are float amounts defaulting to 0.0, so an object where they were
     * never set reports zero.
     */
    private float ca;  // 我的佣金
    private float sa;  // 我的服务费
    /**
     * Defaults to 0 when unset; nothing here checks that a rank is at least 1.
     */
    private int rl;  // 我的出价排名

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public int getBpt() {
        return bpt;
    }

    public void setBpt(int bpt) {
        this.bpt = bpt;
    }

    public int getIst() {
        return ist;
    }

    public void setIst(int ist) {
        this.ist = ist;
    }

    public String getMt() {
        return mt;
    }

    public void setMt(String mt) {
        this.mt = mt;
    }

    public float getBp() {
        return bp;
    }

    public void setBp(float bp) {
        this.bp = bp;
    }

    public int getAc() {
        return ac;
    }

    public void setAc(int ac) {
        this.ac = ac;
    }

    public int getWl() {
        return wl;
    }

    public void setWl(int wl) {
        this.wl = wl;
    }

    public float getCa() {
        return ca;
    }

    public void setCa(float ca) {
        this.ca = ca;
    }

    public float getSa() {
        return sa;
    }

    public void setSa(float sa) {
        this.sa = sa;
    }

    public int getRl() {
        return rl;
    }

    public void setRl(int rl) {
        this.rl = rl;
    }
}
