/*
 * Brand entry used both as a list row and as a group header row. Its three constructors fill more
 * fields in turn, and any field a constructor omits keeps the Java default of 0 or null.
 */
package com.beldetor.business.entity.common;

import java.io.Serializable;

/**
 * 品牌；id为0的为分组标题行
 */
public class CWCarBrand implements Serializable {

    private int id;
    private String name;
    private String imgUrl;  // 品牌logo
    private String groupName;  // 首字母分组

    public CWCarBrand() {
    }

    /**
     * Leaves imgUrl and groupName null, for rows that need only an id and a label.
     */
    public CWCarBrand(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public CWCarBrand(int id, String name, String groupName) {
        this.id = id;
        this.name = name;
        this.groupName = groupName;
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
}
