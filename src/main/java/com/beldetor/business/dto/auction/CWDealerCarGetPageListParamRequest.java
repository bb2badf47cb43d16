/*
 * Serializable paging filter made of a dealer ID, two int codes and a free-text keyword. Its
 * fields are only stored and returned, with no validation here.
 */
package com.beldetor.business.dto.auction;

import java.io.Serializable;

/**
 * 我的竞拍车辆分页请求
 */
public class CWDealerCarGetPageListParamRequest implements Serializable {

    private int dealerID;
    private int requestSource;
    /**
     * status and requestSource are unchecked ints that default to 0.
     */
    private int status;
    /**
     * keyWord is null until set; an empty string and null are kept as distinct values.
     */
    private String keyWord;

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }

    public int getRequestSource() {
        return requestSource;
    }

    public void setRequestSource(int requestSource) {
        this.requestSource = requestSource;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
