/*
 * Carries a dealer ID and a search keyword for listing followed past cars; keyWord stays null when
 * unset and dealerID defaults to 0.
 */
package com.beldetor.business.dto.user;

import java.io.Serializable;

/**
 * 关注的历史车辆请求
 */
public class CWFocusHistoryCarRequest implements Serializable {

    private int dealerID;
    private String keyWord;

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
