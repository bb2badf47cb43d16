package com.beldetor.business.constant;

/**
 * 枚举常量
 */
public class EnumConst {

    /**
     * 列表加载方式：NONE 首次加载，REFRESH 下拉刷新，LOAD_MORE 上拉加载更多
     */
    public enum FreshActionType {
        NONE, REFRESH, LOAD_MORE
    }
}
