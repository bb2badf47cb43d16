package com.beldetor.business.util.selector;

/**
 * 筛选项
 */
public class SelectHelper {

    /**
     * 筛选项的种类
     */
    public enum SelectorType {
        /** 品牌 */
        CAR_BRAND,
        /** 品牌（全部品牌可选） */
        CAR_BRAND_ALL,
        /** 品牌范围 */
        CAR_BRAND_RANGE,
        /** 车型 */
        CAR_MODEL,
        /** 车辆级别 */
        CAR_LEVEL,
        /** 车龄/年份 */
        CAR_YEAR,
        /** 车牌所在地 */
        CAR_PLATE,
        /** 认证车 */
        CAR_CERTIFICATION,
        /** 城市 */
        CITY,
        /** 城市（全部城市可选） */
        CITY_ALL,
        /** 我的城市 */
        MY_CITY,
        /** 省市 */
        PRO_CITY,
        /** 国别 */
        COUNTRY,
        /** 机构 */
        INSTITUTIO,
        /** 库龄 */
        LIBRARY_AGE,
        /** 里程 */
        LI_CHENG,
        /** 排放 */
        PAIFANG,
        /** 价格 */
        SALE_PRICE,
        /** 日期 */
        CALENDAR
    }
}
