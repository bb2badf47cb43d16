/*
 * Serializable pair of int bounds, start and end. Lists of these express ranges in
 * CWDPTCreateOrUpdateRequest, and the bounds are not ordered or checked.
 */
package com.beldetor.business.dto.common;

import java.io.Serializable;

/**
 * 数值区间（整数）
 */
public class CWBetweenIntRequest implements Serializable {

    private int start;
    private int end;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
