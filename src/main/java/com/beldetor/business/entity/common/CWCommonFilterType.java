/*
 * Describes one filter category to show on the filter screen. type picks the category from the
 * constants 1 to 18, and three flags decide whether it can be edited, offers a custom range slider
 * and allows multiple choice.
 */
package com.beldetor.business.entity.common;

import java.io.Serializable;

/**
 * 筛选页要显示的筛选类别及其显示方式
 */
public class CWCommonFilterType implements Serializable {

    private int type;
    private boolean canEdited;  // 可编辑
    private boolean needSideBar;  // 需要自定义区间滑动条
    private boolean checkBox;  // 多选

    /**
     * The categories are plain int values rather than an enum, so setType accepts any int and
     * nothing here rejects values outside 1 to 18.
     */
    public static final int CAR_BRAND = 1;
    public static final int CAR_BRAND_ALL = 2;
    public static final int CAR_BRAND_RANGE = 3;
    public static final int CAR_MODEL = 4;
    public static final int CAR_PLATE = 5;
    public static final int CAR_LEVEL = 6;
    public static final int CAR_YEAR = 7;
    public static final int SALE_PRICE = 8;
    public static final int LI_CHENG = 9;
    public static final int PAIFANG = 10;
    public static final int LIBRARY_AGE = 11;
    public static final int CITY = 12;
    public static final int CITY_ALL = 13;
    public static final int CAR_CERTIFICATION = 14;
    public static final int INSTITUTION = 15;
    public static final int COUNTRY = 16;
    public static final int HOTCITY = 17;
    public static final int MYCITY = 18;

    public CWCommonFilterType() {
    }

    /**
     * Takes all four values at once; the no-arg constructor leaves type at 0, which matches none
     * of the constants, and all flags false.
     */
    public CWCommonFilterType(int type, boolean canEdited, boolean needSideBar, boolean checkBox) {
        this.type = type;
        this.canEdited = canEdited;
        this.needSideBar = needSideBar;
        this.checkBox = checkBox;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isCanEdited() {
        return canEdited;
    }

    public void setCanEdited(boolean canEdited) {
        this.canEdited = canEdited;
    }

    public boolean isNeedSideBar() {
        return needSideBar;
    }

    public void setNeedSideBar(boolean needSideBar) {
        this.needSideBar = needSideBar;
    }

    public boolean isCheckBox() {
        return checkBox;
    }

    public void setCheckBox(boolean checkBox) {
        this.checkBox = checkBox;
    }
}
