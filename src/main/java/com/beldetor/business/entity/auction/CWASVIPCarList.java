/*
 * Holds one page of VIP car sources, kept as CWASVIPCarListItem objects in pageList, together with
 * two per-day counts and a display flag.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;
import java.util.List;

/**
 * VIP车源分页结果
 */
public class CWASVIPCarList implements Serializable {
    /**
     * An int flag rather than a boolean, so callers compare it against numeric codes; it is 0 when
     * never set.
     */
    private int isShowVipCustom;

    private int columnCount1;  // 今日车源数
    private int columnCount2;  // 明日车源数
    /**
     * Null until setPageList is called; the getter hands back the stored list itself, so edits
     * through it change this result.
     */
    private List<CWASVIPCarListItem> pageList;

    public int getColumnCount1() {
        return columnCount1;
    }

    public void setColumnCount1(int columnCount1) {
        this.columnCount1 = columnCount1;
    }

    public int getColumnCount2() {
        return columnCount2;
    }

    public void setColumnCount2(int columnCount2) {
        this.columnCount2 = columnCount2;
    }

    public List<CWASVIPCarListItem> getPageList() {
        return pageList;
    }

    public void setPageList(List<CWASVIPCarListItem> pageList) {
        this.pageList = pageList;
    }

    public int getIsShowVipCustom() {
        return isShowVipCustom;
    }

    public void setIsShowVipCustom(int isShowVipCustom) {
        this.isShowVipCustom = isShowVipCustom;
    }
}
