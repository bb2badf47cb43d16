/*
 * Holds one hot brand for the home page: a display name, an image URL string and a numeric
 * brandID. brandID defaults to 0 and the strings to null until set.
 */
package com.beldetor.business.entity.home;

import java.io.Serializable;

/**
 * 首页热门品牌
 */
public class InstitutionMobileGetDetailV3HotBrand implements Serializable {

    private String brandName;
    private String brandImgUrl;
    private int brandID;

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandImgUrl() {
        return brandImgUrl;
    }

    public void setBrandImgUrl(String brandImgUrl) {
        this.brandImgUrl = brandImgUrl;
    }

    public int getBrandID() {
        return brandID;
    }

    public void setBrandID(int brandID) {
        this.brandID = brandID;
    }
}
