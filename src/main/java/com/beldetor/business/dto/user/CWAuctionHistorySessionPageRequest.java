/*
 * Carries the filters for a page of past auction sessions: city and institution ID lists, a
 * session date string and a single institution ID, all read and written through plain getters and
 * setters.
 */
package com.beldetor.business.dto.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 历史专场分页请求
 */
public class CWAuctionHistorySessionPageRequest implements Serializable {

    /**
     * Both lists start empty rather than null, so a fresh request yields an empty list. The
     * setters keep whatever list is passed, including null, without copying it.
     */
    private List<Integer> cityIDList = new ArrayList<>();
    private String sessionDate;
    private List<Integer> institutionIDList = new ArrayList<>();
    private int institutionID;

    public List<Integer> getCityIDList() {
        return cityIDList;
    }

    public void setCityIDList(List<Integer> cityIDList) {
        this.cityIDList = cityIDList;
    }

    public String getSessionDate() {
        return sessionDate;
    }

    public void setSessionDate(String sessionDate) {
        this.sessionDate = sessionDate;
    }

    public List<Integer> getInstitutionIDList() {
        return institutionIDList;
    }

    public void setInstitutionIDList(List<Integer> institutionIDList) {
        this.institutionIDList = institutionIDList;
    }

    public int getInstitutionID() {
        return institutionID;
    }

    public void setInstitutionID(int institutionID) {
        this.institutionID = institutionID;
    }
}
