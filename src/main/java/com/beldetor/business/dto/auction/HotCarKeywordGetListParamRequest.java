/*
 * Serializable request with one int count, top, which defaults to 0 and is not checked.
 */
package com.beldetor.business.dto.auction;

import java.io.Serializable;

/**
 * 热门关键词请求
 */
public class HotCarKeywordGetListParamRequest implements Serializable {

    private int top;

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }
}
