/*
 * Groups CarModel entries under one heading for a given series; values stays null until set.
 */
package com.beldetor.business.entity.common;

import java.io.Serializable;
import java.util.List;

/**
 * 车型分组（按年款）
 */
public class CarModelGroup implements Serializable {

    /**
     * Stored on the group as well as on each CarModel, and nothing here keeps the two in step.
     */
    private int seriesId;
    private String groupName;
    private List<CarModel> values;

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<CarModel> getValues() {
        return values;
    }

    public void setValues(List<CarModel> values) {
        this.values = values;
    }
}
