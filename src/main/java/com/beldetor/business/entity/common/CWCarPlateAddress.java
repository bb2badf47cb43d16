/*
 * Province-level entry in a licence-plate origin picker. It carries the province's short name and
 * id, its own selection flag, and the list of city-level CWCarPlateAddressChild rows under it.
 */
package com.beldetor.business.entity.common;

import java.io.Serializable;
import java.util.List;

/**
 * 车牌归属地（省）
 */
public class CWCarPlateAddress implements Serializable {

    private String provinceShort;  // 省简称，如“沪”
    private int provinceID;
    private boolean selected;
    /**
     * Stays null after either constructor, so it must be set before the city rows can be listed.
     */
    private List<CWCarPlateAddressChild> addressChild;

    public CWCarPlateAddress() {
    }

    /**
     * Fills every field except the city list, including the selection state, for rows whose
     * initial tick is already known.
     */
    public CWCarPlateAddress(String provinceShort, int provinceID, boolean selected) {
        this.provinceShort = provinceShort;
        this.provinceID = provinceID;
        this.selected = selected;
    }

    public String getProvinceShort() {
        return provinceShort;
    }

    public void setProvinceShort(String provinceShort) {
        this.provinceShort = provinceShort;
    }

    public int getProvinceID() {
        return provinceID;
    }

    public void setProvinceID(int provinceID) {
        this.provinceID = provinceID;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<CWCarPlateAddressChild> getAddressChild() {
        return addressChild;
    }

    public void setAddressChild(List<CWCarPlateAddressChild> addressChild) {
        this.addressChild = addressChild;
    }
}
