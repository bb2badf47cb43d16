/*
 * Holds one image URL string for the car detail gallery; it is null until set.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

/**
 * 车辆详情图片
 */
public class CWASDetailCarPicture implements Serializable {

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
