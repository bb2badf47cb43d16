/*
 * Holds the path returned for an uploaded image; imagePath stays null until set.
 */
package com.beldetor.business.entity.common;

import java.io.Serializable;

/**
 * 图片上传结果
 */
public class CWImageEntity implements Serializable {

    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
