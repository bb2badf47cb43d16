/*
 * One row in a filter screen's list. viewType picks which layout the row uses, and the other
 * fields carry the row's labels, value, attached object and selection state. selectorType ties the
 * row to a SelectHelper filter category, so a row's choice can be mapped back to the filter it
 * belongs to. The int constants give the viewType values this class defines.
 */
package com.beldetor.business.entity.common;

import com.beldetor.business.util.selector.SelectHelper;

import java.io.Serializable;

/**
 * 筛选页的一行：viewType 决定显示为标题、分隔线、添加按钮、单选/多选项或滑动条
 */
public class CWCommonFilter implements Serializable {

    private SelectHelper.SelectorType selectorType;
    private String title;
    private String title2;
    private String titleIntro;
    private String unit;
    private String value1;
    /**
     * Typed as Object, so readers must cast it back to whatever type the setter stored; a cast to
     * the wrong type throws ClassCastException.
     */
    private Object selectedValue1Obj;  // 选项携带的对象（品牌、城市等）
    private int viewType;
    private boolean selected;
    private boolean canEdited;

    /**
     * 行类型；避开调用方直接使用的数值 2、5（整行）和 10（已选条件）
     */
    public static final int TITLE = 11;
    public static final int LINE = 12;
    public static final int ADD = 13;
    public static final int SINGLE_CHOICE = 14;
    public static final int MUTI_CHOICE = 15;
    /**
     * The values run from 11 to 16, so a new row type added here would take 17 to stay clear of
     * the numbers callers use directly.
     */
    public static final int SIDE_BAR = 16;

    public CWCommonFilter() {
    }

    /**
     * Sets only viewType; every other field stays null or false until its setter is called.
     */
    public CWCommonFilter(int viewType) {
        this.viewType = viewType;
    }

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

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getTitleIntro() {
        return titleIntro;
    }

    public void setTitleIntro(String titleIntro) {
        this.titleIntro = titleIntro;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public Object getSelectedValue1Obj() {
        return selectedValue1Obj;
    }

    public void setSelectedValue1Obj(Object selectedValue1Obj) {
        this.selectedValue1Obj = selectedValue1Obj;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isCanEdited() {
        return canEdited;
    }

    public void setCanEdited(boolean canEdited) {
        this.canEdited = canEdited;
    }
}
