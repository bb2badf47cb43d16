/*
 * Serializable wrapper around a list of CWInstitutionSubPublicConfig entries, each a name and URL.
 * The setter stores the given list reference and the getter returns that same reference.
 */
package com.beldetor.business.entity.user;

import java.io.Serializable;
import java.util.List;

/**
 * 机构协议配置
 */
public class CWInstitutionPublicConfig implements Serializable {

    /**
     * Null until the setter is called, so callers must handle a missing list.
     */
    private List<CWInstitutionSubPublicConfig> xieYiList;

    public List<CWInstitutionSubPublicConfig> getXieYiList() {
        return xieYiList;
    }

    public void setXieYiList(List<CWInstitutionSubPublicConfig> xieYiList) {
        this.xieYiList = xieYiList;
    }
}
