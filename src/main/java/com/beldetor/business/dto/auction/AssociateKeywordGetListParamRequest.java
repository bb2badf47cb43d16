/*
 * Request body for keyword suggestions: keywordName carries the keyword to match and top carries
 * the number of entries to return.
 */
package com.beldetor.business.dto.auction;

import java.io.Serializable;

/**
 * 联想关键词列表请求
 */
public class AssociateKeywordGetListParamRequest implements Serializable {

    /**
     * Integer rather than int, so it can be left null instead of being sent as 0.
     */
    private Integer top;  // 返回条数
    private String keywordName;

    public Integer getTop() {
        return top;
    }

    public void setTop(Integer top) {
        this.top = top;
    }

    public String getKeywordName() {
        return keywordName;
    }

    public void setKeywordName(String keywordName) {
        this.keywordName = keywordName;
    }
}
