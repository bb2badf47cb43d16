/*
 * Serializable value holding a target list position and a menu title. The no-argument constructor
 * leaves the position at 0 and the title null, for filling through the setters.
 */
package com.beldetor.business.view.pupup.entity;

import java.io.Serializable;

/**
 * 详情页快捷菜单项：点击后滚动到列表的 toPosition
 */
public class QuickMenusBean implements Serializable {

    private int toPosition;
    private String title;

    public QuickMenusBean() {
    }

    public QuickMenusBean(int toPosition, String title) {
        this.toPosition = toPosition;
        this.title = title;
    }

    public int getToPosition() {
        return toPosition;
    }

    public void setToPosition(int toPosition) {
        this.toPosition = toPosition;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
