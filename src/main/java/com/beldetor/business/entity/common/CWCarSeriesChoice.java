/*
 * Selectable series row for a picker. It carries its brand's id and name, so a chosen series can
 * be shown or grouped by brand without looking the brand up.
 */
package com.beldetor.business.entity.common;

import java.io.Serializable;

/**
 * 车系选择项：groupName为空且名称不是“不限”的为分组标题行
 */
public class CWCarSeriesChoice implements Serializable {

    private int id;
    private String name;
    private int brandId;
    private String branName;  // 品牌名称
    private String groupName;
    private String groupId;
    /**
     * No constructor sets it, so it is 0 until setType is called.
     */
    private int type;
    private boolean selected;

    public CWCarSeriesChoice() {
    }

    /**
     * Leaves id 0 and groupName null. By the class rule a row built here is a header unless its
     * name is 不限, in which case it is not a header.
     */
    public CWCarSeriesChoice(int brandId, String name, String branName) {
        this.brandId = brandId;
        this.name = name;
        this.branName = branName;
    }

    /**
     * Builds a full series row; a non-empty groupName keeps it from being taken as a header.
     */
    public CWCarSeriesChoice(int id, String name, int brandId, String groupName, String groupId, String branName) {
        this.id = id;
        this.name = name;
        this.brandId = brandId;
        this.groupName = groupName;
        this.groupId = groupId;
        this.branName = branName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBranName() {
        return branName;
    }

    public void setBranName(String branName) {
        this.branName = branName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
