/*
 * Serializable name and URL pair, the element type of the list that CWInstitutionPublicConfig
 * holds. Both fields stay null until set.
 */
package com.beldetor.business.entity.user;

import java.io.Serializable;

/**
 * 机构协议
 */
public class CWInstitutionSubPublicConfig implements Serializable {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
