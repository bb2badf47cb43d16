/*
 * Selectable brand row for a picker list. The type field tells header, hot and ordinary rows
 * apart, selected holds the tick state, and seriesChoiceList carries the series chosen under this
 * brand, so a brand and its series choices travel together.
 */
package com.beldetor.business.entity.common;

import java.io.Serializable;
import java.util.List;

/**
 * 品牌选择项：type 1热门品牌 2普通品牌 5分组标题
 */
public class CWCarBrandChoice implements Serializable {

    private int id;
    private String name;
    private String imgUrl;
    private String groupName;
    private int type;
    /**
     * False under every constructor, so a new row stays unselected until setSelected is called.
     */
    private boolean selected;
    /**
     * Null until setSeriesChoiceList is called, so readers must handle null as well as an empty
     * list.
     */
    private List<CWCarSeriesChoice> seriesChoiceList;  // 已选车系

    public CWCarBrandChoice() {
    }

    /**
     * 分组标题行
     */
    public CWCarBrandChoice(String name, int type) {
        // id stays 0 and imgUrl and groupName stay null, so code handling header rows must not
        // rely on them.
        this.name = name;
        this.type = type;
    }

    public CWCarBrandChoice(int id, String name, String imgUrl, String groupName, int type) {
        this.id = id;
        this.name = name;
        this.imgUrl = imgUrl;
        this.groupName = groupName;
        this.type = type;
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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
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

    public List<CWCarSeriesChoice> getSeriesChoiceList() {
        return seriesChoiceList;
    }

    public void setSeriesChoiceList(List<CWCarSeriesChoice> seriesChoiceList) {
        this.seriesChoiceList = seriesChoiceList;
    }
}
