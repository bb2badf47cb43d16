/*
 * Data for one home-page shortcut entry: a name, an image, a link and two int codes, with no logic
 * beyond getters and setters.
 */
package com.beldetor.business.entity.common;

import java.io.Serializable;

/**
 * 首页快捷入口
 */
public class CWIndexShortcutModel implements Serializable {

    /**
     * shortcutType and jbType are raw ints that this class does not interpret; both default to 0,
     * and their meanings come from the code that reads them.
     */
    private int shortcutType;
    private String shortcuUrl;
    private String shortcuImg;
    private int jbType;
    private String shortcutName;

    public int getShortcutType() {
        return shortcutType;
    }

    public void setShortcutType(int shortcutType) {
        this.shortcutType = shortcutType;
    }

    public String getShortcuUrl() {
        return shortcuUrl;
    }

    public void setShortcuUrl(String shortcuUrl) {
        this.shortcuUrl = shortcuUrl;
    }

    public String getShortcuImg() {
        return shortcuImg;
    }

    public void setShortcuImg(String shortcuImg) {
        this.shortcuImg = shortcuImg;
    }

    public int getJbType() {
        return jbType;
    }

    public void setJbType(int jbType) {
        this.jbType = jbType;
    }

    public String getShortcutName() {
        return shortcutName;
    }

    public void setShortcutName(String shortcutName) {
        this.shortcutName = shortcutName;
    }
}
