/*
 * Serializable request holding one int series ID, which defaults to 0 and is returned unchanged.
 */
package com.beldetor.business.dto.models;

import java.io.Serializable;

/**
 * 车系年款列表请求
 */
public class YearModelListRequest implements Serializable {

    private int seriesID;

    public int getSeriesID() {
        return seriesID;
    }

    public void setSeriesID(int seriesID) {
        this.seriesID = seriesID;
    }
}
