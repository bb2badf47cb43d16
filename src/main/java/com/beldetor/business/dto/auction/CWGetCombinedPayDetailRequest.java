/*
 * Extends the generic param wrapper with its type fixed to CWGetCombinedPayDetailSubRequest. The
 * item condition therefore travels inside param, and institutionID sits beside it at the top
 * level.
 */
package com.beldetor.business.dto.auction;

import com.beldetor.business.dto.common.CWParamsRequest;

import java.io.Serializable;

/**
 * 合并支付明细请求：param 为车辆，另带机构
 */
public class CWGetCombinedPayDetailRequest extends CWParamsRequest<CWGetCombinedPayDetailSubRequest> implements Serializable {

    /**
     * institutionID is an int here, whereas CWDataDicGroupRequest stores its institutionID as a
     * String.
     */
    private int institutionID;

    public int getInstitutionID() {
        return institutionID;
    }

    public void setInstitutionID(int institutionID) {
        this.institutionID = institutionID;
    }
}
