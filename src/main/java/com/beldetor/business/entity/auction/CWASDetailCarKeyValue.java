/*
 * One row of a detail or home list, holding a title and subtitle (or key and value), two layout
 * flags and an int type. Each flag can be read through both an is-style getter and a get-style
 * getter over the same field.
 */
package com.beldetor.business.entity.auction;

import com.beldetor.business.entity.common.CWListType;

import java.io.Serializable;

/**
 * 车辆详情/首页列表的一行：item1 标题（或键），item2 副标题（或值）
 */
public class CWASDetailCarKeyValue extends CWListType implements Serializable {

    private String item1;
    private String item2;
    private boolean showTopSplit = true;  // 顶部分隔默认显示
    private boolean lastChild;  // 是否为分组内最后一行
    /**
     * type defaults to 0, and neither constructor sets it.
     */
    private int type;

    /**
     * Kotlin 调用方以 showTopSplit / lastChild 属性读写，与 isShowTopSplit() / isLastChild() 相同
     */
    public boolean getShowTopSplit() {
        return showTopSplit;
    }

    public boolean getLastChild() {
        return lastChild;
    }

    public CWASDetailCarKeyValue() {
    }

    /**
     * Sets only the two text items, leaving showTopSplit true and lastChild false, so a row built
     * this way shows its top divider by default.
     */
    public CWASDetailCarKeyValue(String item1, String item2) {
        this.item1 = item1;
        this.item2 = item2;
    }

    public String getItem1() {
        return item1;
    }

    public void setItem1(String item1) {
        this.item1 = item1;
    }

    public String getItem2() {
        return item2;
    }

    public void setItem2(String item2) {
        this.item2 = item2;
    }

    public boolean isShowTopSplit() {
        return showTopSplit;
    }

    public void setShowTopSplit(boolean showTopSplit) {
        this.showTopSplit = showTopSplit;
    }

    public boolean isLastChild() {
        return lastChild;
    }

    public void setLastChild(boolean lastChild) {
        this.lastChild = lastChild;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
