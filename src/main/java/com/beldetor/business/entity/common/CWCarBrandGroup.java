/*
 * Holds a group name and the CWCarBrand entries under it; values stays null until set, so iterate
 * it only after a null check.
 */
package com.beldetor.business.entity.common;

import java.io.Serializable;
import java.util.List;

/**
 * 品牌分组（按首字母，hots为热门）
 */
public class CWCarBrandGroup implements Serializable {

    private String groupName;
    private List<CWCarBrand> values;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<CWCarBrand> getValues() {
        return values;
    }

    public void setValues(List<CWCarBrand> values) {
        this.values = values;
    }
}
