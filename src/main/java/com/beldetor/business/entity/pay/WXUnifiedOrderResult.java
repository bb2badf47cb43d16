/*
 * Holds the fields returned for a WeChat Pay unified order, together with the int success status
 * and the err_code and err_code_des pair for failures. Most field names keep the underscore style
 * of the WeChat Pay API. Under JavaBeans naming, getNonce_str therefore exposes a property called
 * nonce_str.
 */
package com.beldetor.business.entity.pay;

import java.io.Serializable;

/**
 * 微信统一下单结果：success 2表示已支付完成无需再付
 */
public class WXUnifiedOrderResult implements Serializable {

    private String appid;
    private String nonce_str;
    private String packageParms;
    /**
     * packageParms does not use the API's key name, package, because package is a reserved word in
     * Java and cannot be a field name.
     */
    private String mch_id;
    private String prepay_id;
    private String sign;
    /**
     * timestamp is a string, so no time zone or unit conversion happens here.
     */
    private String timestamp;
    private int success;
    private String err_code;
    private String err_code_des;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public String getPackageParms() {
        return packageParms;
    }

    public void setPackageParms(String packageParms) {
        this.packageParms = packageParms;
    }

    public String getMch_id() {
        return mch_id;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getErr_code() {
        return err_code;
    }

    public void setErr_code(String err_code) {
        this.err_code = err_code;
    }

    public String getErr_code_des() {
        return err_code_des;
    }

    public void setErr_code_des(String err_code_des) {
        this.err_code_des = err_code_des;
    }
}
