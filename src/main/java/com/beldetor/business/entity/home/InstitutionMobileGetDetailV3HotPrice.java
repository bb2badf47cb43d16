/*
 * Holds one named price bracket with int start and end bounds. Nothing here checks that start is
 * not above end or says whether the bounds are inclusive. Both bounds read 0 until set.
 */
package com.beldetor.business.entity.home;

import java.io.Serializable;

/**
 * 首页热门价格区间
 */
public class InstitutionMobileGetDetailV3HotPrice implements Serializable {

    private String priceName;
    private int start;
    private int end;

    public String getPriceName() {
        return priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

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
