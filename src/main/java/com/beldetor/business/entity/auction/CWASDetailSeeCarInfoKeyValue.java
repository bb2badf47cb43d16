/*
 * Holds the data for one row of a multi-type list: contact text, a logistics route with its fee
 * and phone, and display flags for that row. Item type, group, group title, bottom line and
 * selection come from CWListType, which is what lets a multi-item adapter pick a layout for the
 * row. Every field added here is a String or a boolean, so the whole object stays Serializable.
 */
package com.beldetor.business.entity.auction;

import com.beldetor.business.entity.common.CWListType;

import java.io.Serializable;

public class CWASDetailSeeCarInfoKeyValue extends CWListType implements Serializable {
    /**
     * A boolean field starts false, so the logistics part is off until a caller sets it.
     */
    private boolean showLogisticsService;

    public boolean isShowLogisticsService() {
        return showLogisticsService;
    }

    public void setShowLogisticsService(boolean showLogisticsService) {
        this.showLogisticsService = showLogisticsService;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public String getContactUser() {
        return contactUser;
    }

    public void setContactUser(String contactUser) {
        this.contactUser = contactUser;
    }

    public String getContactTel() {
        return contactTel;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public String getLogisticsServiceDepartureCity() {
        return logisticsServiceDepartureCity;
    }

    public void setLogisticsServiceDepartureCity(String logisticsServiceDepartureCity) {
        this.logisticsServiceDepartureCity = logisticsServiceDepartureCity;
    }

    public String getLogisticsServiceDestinationCity() {
        return logisticsServiceDestinationCity;
    }

    public void setLogisticsServiceDestinationCity(String logisticsServiceDestinationCity) {
        this.logisticsServiceDestinationCity = logisticsServiceDestinationCity;
    }

    /**
     * The fee is kept as text, so nothing is parsed or rounded here; callers show or convert the
     * string as it is.
     */
    public String getLogisticsServiceFee() {
        return logisticsServiceFee;
    }

    public void setLogisticsServiceFee(String logisticsServiceFee) {
        this.logisticsServiceFee = logisticsServiceFee;
    }

    private String contactAddress;
    private String contactUser;
    private String contactTel;
    private String logisticsServiceDepartureCity;
    private String logisticsServiceDestinationCity;
    private String logisticsServiceFee;
    /**
     * This flag starts true, unlike the other flags, so a row shows its top split unless a caller
     * clears it.
     */
    private boolean showTopSplit = true;

    public boolean isShowTopSplit() {
        return showTopSplit;
    }

    public void setShowTopSplit(boolean showTopSplit) {
        this.showTopSplit = showTopSplit;
    }

    /**
     * The accessors follow the bean form for a property named lastChild (isLastChild /
     * setLastChild), even though the field itself is named isLastChild.
     */
    public boolean isLastChild() {
        return isLastChild;
    }

    public void setLastChild(boolean lastChild) {
        isLastChild = lastChild;
    }

    /**
     * Defaults to false; a caller must set it on the final row of a group for the flag to hold.
     */
    private boolean isLastChild;

    public String getLogisticsServiceTel() {
        return logisticsServiceTel;
    }

    public void setLogisticsServiceTel(String logisticsServiceTel) {
        this.logisticsServiceTel = logisticsServiceTel;
    }

    private String logisticsServiceTel;
}
