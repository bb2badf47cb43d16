/*
 * Adds clientInstitutionID to the paged request of CWParamsPageRequest and passes the type
 * parameter T through unchanged; the ID stays 0 until set.
 */
package com.beldetor.business.dto.auction;

import com.beldetor.business.dto.common.CWParamsPageRequest;

/**
 * 首页/搜索车辆分页请求：带客户端所属机构
 */
public class CWAuctionCarsOfMainRequest<T> extends CWParamsPageRequest<T> {

    private int clientInstitutionID;

    public int getClientInstitutionID() {
        return clientInstitutionID;
    }

    public void setClientInstitutionID(int clientInstitutionID) {
        this.clientInstitutionID = clientInstitutionID;
    }
}
