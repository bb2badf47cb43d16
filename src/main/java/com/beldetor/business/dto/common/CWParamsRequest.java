/*
 * Generic serializable wrapper whose single field, param, carries the business payload of type T.
 * The paging and combined-pay requests extend it.
 */
package com.beldetor.business.dto.common;

import java.io.Serializable;

/**
 * 通用请求包装：业务参数放在 param 中
 */
public class CWParamsRequest<T> implements Serializable {

    private T param;

    public T getParam() {
        return param;
    }

    public void setParam(T param) {
        this.param = param;
    }
}
