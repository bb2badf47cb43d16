/*
 * Filter for paging auction sessions by city IDs, session date strings and institution IDs, plus a
 * session type. The three-list constructor stores the given lists as they are and creates no empty
 * lists, so null arguments stay null.
 */
package com.beldetor.business.dto.auction;

import java.io.Serializable;
import java.util.List;

/**
 * 拍卖专场分页请求
 */
public class CWAuctionSessionPageRequest implements Serializable {

    private List<Integer> cityIDList;
    private List<String> sessionDate;
    private List<Integer> institutionIDList;
    /**
     * Neither constructor sets this field; it stays 0 until setSessionType is called.
     */
    private int sessionType;

    public CWAuctionSessionPageRequest() {
    }

    public CWAuctionSessionPageRequest(List<Integer> cityIDList, List<String> sessionDate, List<Integer> institutionIDList) {
        this.cityIDList = cityIDList;
        this.sessionDate = sessionDate;
        this.institutionIDList = institutionIDList;
    }

    public List<Integer> getCityIDList() {
        return cityIDList;
    }

    public void setCityIDList(List<Integer> cityIDList) {
        this.cityIDList = cityIDList;
    }

    /**
     * Dates are kept as plain strings, and this class does not check their format.
     */
    public List<String> getSessionDate() {
        return sessionDate;
    }

    public void setSessionDate(List<String> sessionDate) {
        this.sessionDate = sessionDate;
    }

    public List<Integer> getInstitutionIDList() {
        return institutionIDList;
    }

    public void setInstitutionIDList(List<Integer> institutionIDList) {
        this.institutionIDList = institutionIDList;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }
}
