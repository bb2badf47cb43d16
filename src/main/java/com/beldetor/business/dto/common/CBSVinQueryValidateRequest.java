/*
 * Serializable request pairing a merchant ID string with a vin string. It can be filled through
 * setters after the no-argument constructor, or all at once through the two-argument constructor.
 */
package com.beldetor.business.dto.common;

import java.io.Serializable;

/**
 * 车况查询（VIN）校验请求
 */
public class CBSVinQueryValidateRequest implements Serializable {

    private String beldetorPersonMerchantID;
    private String vin;

    /**
     * Leaves both fields null, which a serializer creating the object without arguments relies on.
     */
    public CBSVinQueryValidateRequest() {
    }

    /**
     * Stores both arguments exactly as given, including null or empty strings.
     */
    public CBSVinQueryValidateRequest(String beldetorPersonMerchantID, String vin) {
        this.beldetorPersonMerchantID = beldetorPersonMerchantID;
        this.vin = vin;
    }

    public String getBeldetorPersonMerchantID() {
        return beldetorPersonMerchantID;
    }

    public void setBeldetorPersonMerchantID(String beldetorPersonMerchantID) {
        this.beldetorPersonMerchantID = beldetorPersonMerchantID;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
