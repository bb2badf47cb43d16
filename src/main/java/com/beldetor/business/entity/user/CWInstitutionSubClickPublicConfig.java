/*
 * Serializable description of one clickable span of text: a start index, an end index, a color id
 * and a URL. Each is kept as a plain field with a getter and setter, and nothing here checks its
 * value.
 */
package com.beldetor.business.entity.user;

import java.io.Serializable;

/**
 * 协议文字中可点击的一段
 */
public class CWInstitutionSubClickPublicConfig implements Serializable {

    /**
     * The ints default to 0 and url to null until set. No code here checks that startIndex is
     * below endIndex or that either index falls inside any text.
     */
    private int startIndex;
    private int endIndex;
    private int colorId;
    private String url;

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public int getColorId() {
        return colorId;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
