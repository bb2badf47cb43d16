/*
 * Selectable model row for a picker, tied to its series by seriesId and to a heading by groupName;
 * one constructor builds a header row and the other a real model row.
 */
package com.beldetor.business.entity.common;

import java.io.Serializable;

/**
 * 车型选择项：id不大于0的为分组标题行
 */
public class CWCarModelChoice implements Serializable {

    private int id;
    private String name;
    private String groupName;
    private int seriesId;
    private int year;
    private boolean selected;

    public CWCarModelChoice() {
    }

    /**
     * Header-row constructor: id stays 0, which meets the non-positive-id rule for headers, and
     * name and year stay unset.
     */
    public CWCarModelChoice(String groupName, int seriesId) {
        this.groupName = groupName;
        this.seriesId = seriesId;
    }

    /**
     * Model-row constructor; pass a positive id, since an id of 0 or less makes the row read as a
     * header.
     */
    public CWCarModelChoice(int id, String name, String groupName, int seriesId, int year) {
        this.id = id;
        this.name = name;
        this.groupName = groupName;
        this.seriesId = seriesId;
        this.year = year;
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

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
