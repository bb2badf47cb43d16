/*
 * Pairs an operation type with the auction item an arbitration request is for; both ints default
 * to 0 and their allowed values are not checked here.
 */
package com.beldetor.business.dto.user;

import java.io.Serializable;

/**
 * 仲裁申请请求
 */
public class DealJgArbitrateCreateRequest implements Serializable {

    private int operateType;
    private int auctionItemID;

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }
}
