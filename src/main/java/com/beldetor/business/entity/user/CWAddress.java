/*
 * Wraps a single name string for an address or city. The name is null until setName is called.
 */
package com.beldetor.business.entity.user;

import java.io.Serializable;

/**
 * 地址（城市）
 */
public class CWAddress implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
