/*
 * List item for an image, pairing its URL and caption with a checked flag for selection.
 */
package com.beldetor.business.entity.common;

import java.io.Serializable;

/**
 * 图片列表项
 */
public class ImageInfo implements Serializable {

    private String desc;  // 图片说明
    private boolean checked;
    private String url;

    public ImageInfo() {
    }

    /**
     * Sets all three fields at once; the no-arg constructor leaves url and desc null and checked
     * false.
     */
    public ImageInfo(String desc, boolean checked, String url) {
        this.desc = desc;
        this.checked = checked;
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
