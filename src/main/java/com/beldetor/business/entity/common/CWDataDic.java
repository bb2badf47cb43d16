/*
 * A single data-dictionary value, plus the enum of dictionary categories; each category pairs a
 * constant with a fixed string name returned by getName.
 */
package com.beldetor.business.entity.common;

import java.io.Serializable;

/**
 * 数据字典项
 */
public class CWDataDic implements Serializable {

    private String dataValue;

    /**
     * 数据字典类别
     */
    public enum CWDataDicType {
        PAYFIXED("PayFixed"),  // 充值固定金额
        CARTYPE("CarType");  // 车型

        /**
         * Final and set only by the constructor, so each constant's name never changes.
         */
        private final String name;

        CWDataDicType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public String getDataValue() {
        return dataValue;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }
}
