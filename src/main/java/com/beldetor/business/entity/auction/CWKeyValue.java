/*
 * Pairs an int id with a display name; the no-argument constructor leaves id 0 and name null,
 * while the two-argument one sets both.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

/**
 * 键值对
 */
public class CWKeyValue implements Serializable {

    private int id;
    private String name;

    public CWKeyValue() {
    }

    public CWKeyValue(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
