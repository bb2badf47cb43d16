/*
 * Serializable pair of float bounds, start and end. Lists of these express ranges in
 * CWAuctionHistoryCarPageRequest, and nothing checks that start is no greater than end.
 */
package com.beldetor.business.dto.common;

import java.io.Serializable;

/**
 * 数值区间（小数）
 */
public class CWBetweenFloatRequest implements Serializable {

    private float start;
    private float end;

    public float getStart() {
        return start;
    }

    public void setStart(float start) {
        this.start = start;
    }

    public float getEnd() {
        return end;
    }

    public void setEnd(float end) {
        this.end = end;
    }
}
