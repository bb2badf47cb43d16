/*
 * Carries an order number, a VIN and a service price for paying a tool service order with points.
 */
package com.beldetor.business.dto.user;

import java.io.Serializable;

/**
 * 积分支付工具服务订单（维保、光谱报告）请求
 */
public class CWPointPayOrderRequest implements Serializable {

    private String orderNo;
    private String vin;
    /**
     * servicePrice is a float defaulting to 0; the class does no rounding or range check.
     */
    private float servicePrice;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public float getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(float servicePrice) {
        this.servicePrice = servicePrice;
    }
}
