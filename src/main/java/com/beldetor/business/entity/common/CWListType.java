package com.beldetor.business.entity.common;

import com.beldetor.business.entity.auction.CWASDetailCarKeyValue;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * Base type for multi-type list rows. getItemType is what the MultiItemEntity adapter uses to
 * choose a layout.
 */
public class CWListType implements MultiItemEntity, Serializable {

    /**
     * Row types of the detail list, as CWVehicleDetail2Adapter registers them: a group's title row
     * (FLAG_ITEM_TITLE) and a car-configuration row (FLAG_ITEM_CAR_CONFIG).
     */
    public static final int TYPE_GROUP_ITEM = 1;
    public static final int TYPE_CAR_TYPE_PEIZHI = 10;

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public CWASDetailCarKeyValue getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(CWASDetailCarKeyValue groupTitle) {
        this.groupTitle = groupTitle;
    }

    /**
     * This is the header entry for the row's group. It is null unless set.
     */
    private CWASDetailCarKeyValue groupTitle;
    private String group;

    /**
     * itemType stays 0 until this is called, so every row type must be set before the list is
     * bound.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    private int itemType;
    private boolean selected;

    public boolean isShowBottomLine() {
        return showBottomLine;
    }

    /**
     * Same as isShowBottomLine(); Kotlin callers read and write the row as showBottomLine.
     */
    public boolean getShowBottomLine() {
        return showBottomLine;
    }

    public void setShowBottomLine(boolean showBottomLine) {
        this.showBottomLine = showBottomLine;
    }

    private boolean showBottomLine;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


}
