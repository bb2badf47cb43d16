/*
 * Serializable result saying whether one phone number is registered under several institutions,
 * together with the list of those institutions.
 */
package com.beldetor.business.entity.user;

import java.io.Serializable;
import java.util.List;

/**
 * 手机号是否在多个机构注册：whetherRepeat 1是
 */
public class JudgeUserAccountWhetherRepeat implements Serializable {

    /**
     * The class comment gives 1 as the repeated case. The field is a plain int, so any other
     * value, including the default 0, is stored exactly as given.
     */
    private int whetherRepeat;
    /**
     * Null until set; nothing ties its size to whetherRepeat.
     */
    private List<Institution> institutionList;

    public int getWhetherRepeat() {
        return whetherRepeat;
    }

    public void setWhetherRepeat(int whetherRepeat) {
        this.whetherRepeat = whetherRepeat;
    }

    public List<Institution> getInstitutionList() {
        return institutionList;
    }

    public void setInstitutionList(List<Institution> institutionList) {
        this.institutionList = institutionList;
    }
}
