/*
 * Wraps the raw map returned by the Alipay SDK and reads only its resultStatus entry.
 */
package com.beldetor.library.util.alipay.entity;

import java.util.Map;

/**
 * 支付宝支付结果：resultStatus 为 "9000" 表示支付成功
 */
public class AliPayResult {

    private final String resultStatus;

    public AliPayResult(Map<String, String> rawResult) {
        // A null map leaves the status null, so isHasPaid returns false.
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
    }

    public boolean isHasPaid() {
        return "9000".equals(resultStatus);
    }
}
