/*
 * Records one filter condition the user has chosen: its category from SelectHelper, a display
 * title, a string value and an attached object.
 */
package com.beldetor.business.entity.common;

import com.beldetor.business.util.selector.SelectHelper;

import java.io.Serializable;

/**
 * 已选筛选条件
 */
public class CWCommonFilterSelected implements Serializable {

    private SelectHelper.SelectorType selectorType;
    private String title;
    private String value1;
    /**
     * Held as Object, so callers cast it back to whatever type they stored; a mismatched cast
     * throws ClassCastException.
     */
    private Object velue1Obj;

    public SelectHelper.SelectorType getSelectorType() {
        return selectorType;
    }

    public void setSelectorType(SelectHelper.SelectorType selectorType) {
        this.selectorType = selectorType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public Object getVelue1Obj() {
        return velue1Obj;
    }

    public void setVelue1Obj(Object velue1Obj) {
        this.velue1Obj = velue1Obj;
    }
}
