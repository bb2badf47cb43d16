/*
 * Holds one pushed session-status message as an int session ID and a status string, with nothing
 * beyond getters and setters.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

/**
 * 推送的专场状态：sid 专场ID，smt 状态信息
 */
public class CWAuctionReceiveSession implements Serializable {

    private int sid;
    private String smt;

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getSmt() {
        return smt;
    }

    public void setSmt(String smt) {
        this.smt = smt;
    }
}
