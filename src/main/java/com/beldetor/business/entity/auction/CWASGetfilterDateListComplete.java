/*
 * One date option in the session filter, made of a display name, the date string and a selected
 * flag. selected defaults to false, and nothing here clears other items when one is selected.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

/**
 * 专场筛选的日期项
 */
public class CWASGetfilterDateListComplete implements Serializable {

    private String sessionDateName;
    private String sessionDate;
    private boolean selected;

    public String getSessionDateName() {
        return sessionDateName;
    }

    public void setSessionDateName(String sessionDateName) {
        this.sessionDateName = sessionDateName;
    }

    public String getSessionDate() {
        return sessionDate;
    }

    public void setSessionDate(String sessionDate) {
        this.sessionDate = sessionDate;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
