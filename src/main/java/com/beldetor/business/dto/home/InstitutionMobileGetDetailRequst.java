/*
 * Serializable request carrying a list of city IDs, an institution ID string and an int push
 * setting. The city list can be supplied through the one-argument constructor or through the
 * setter.
 */
package com.beldetor.business.dto.home;

import java.io.Serializable;
import java.util.List;

/**
 * 首页机构信息请求
 */
public class InstitutionMobileGetDetailRequst implements Serializable {

    /**
     * There is no initializer, so the list is null after the no-argument constructor.
     */
    private List<Integer> cityIDList;
    private String institutionID;
    /**
     * pushAuthority is an unchecked int that defaults to 0.
     */
    private int pushAuthority;

    public InstitutionMobileGetDetailRequst() {
    }

    /**
     * Keeps the caller's list reference as it is, so later changes to that list show through this
     * request.
     */
    public InstitutionMobileGetDetailRequst(List<Integer> cityIDList) {
        this.cityIDList = cityIDList;
    }

    public List<Integer> getCityIDList() {
        return cityIDList;
    }

    public void setCityIDList(List<Integer> cityIDList) {
        this.cityIDList = cityIDList;
    }

    public String getInstitutionID() {
        return institutionID;
    }

    public void setInstitutionID(String institutionID) {
        this.institutionID = institutionID;
    }

    public int getPushAuthority() {
        return pushAuthority;
    }

    public void setPushAuthority(int pushAuthority) {
        this.pushAuthority = pushAuthority;
    }
}
