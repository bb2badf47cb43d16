/*
 * Holds platform-wide configuration values such as contact phone numbers, a customer-service link,
 * a VIP deposit amount and image size parameters, as plain fields with getters and setters and no
 * logic.
 */
package com.beldetor.business.entity.common;

import java.io.Serializable;

/**
 * 平台公共配置
 */
public class PublicConfig implements Serializable {
    private String kfUrl;
    /**
     * An int flag whose values this class does not define; isOpenCcbj and isShowVipCustom are ints
     * too, so callers compare numbers rather than test booleans.
     */
    private int isYgc;

    /**
     * A primitive float, so a missing value reads as 0 and cannot be told apart from a real 0.
     */
    private float beldetorDepositVip;
    private String vipTel;
    /**
     * Goes with wxKmcEdition below; the two stay null and 0 until set.
     */
    private String wxKmcUserName;
    private int wxKmcEdition;
    private int isOpenCcbj;
    private String siteTel;
    private int isShowVipCustom;
    private String imgPC;  // PC图片尺寸参数
    private String imgMobile;  // 手机图片尺寸参数

    public float getBeldetorDepositVip() {
        return beldetorDepositVip;
    }

    public void setBeldetorDepositVip(float beldetorDepositVip) {
        this.beldetorDepositVip = beldetorDepositVip;
    }

    public String getVipTel() {
        return vipTel;
    }

    public void setVipTel(String vipTel) {
        this.vipTel = vipTel;
    }

    public String getWxKmcUserName() {
        return wxKmcUserName;
    }

    public void setWxKmcUserName(String wxKmcUserName) {
        this.wxKmcUserName = wxKmcUserName;
    }

    public int getWxKmcEdition() {
        return wxKmcEdition;
    }

    public void setWxKmcEdition(int wxKmcEdition) {
        this.wxKmcEdition = wxKmcEdition;
    }

    public int getIsOpenCcbj() {
        return isOpenCcbj;
    }

    public void setIsOpenCcbj(int isOpenCcbj) {
        this.isOpenCcbj = isOpenCcbj;
    }

    public String getSiteTel() {
        return siteTel;
    }

    public void setSiteTel(String siteTel) {
        this.siteTel = siteTel;
    }

    public int getIsShowVipCustom() {
        return isShowVipCustom;
    }

    public void setIsShowVipCustom(int isShowVipCustom) {
        this.isShowVipCustom = isShowVipCustom;
    }

    public String getImgPC() {
        return imgPC;
    }

    public void setImgPC(String imgPC) {
        this.imgPC = imgPC;
    }

    public String getImgMobile() {
        return imgMobile;
    }

    public void setImgMobile(String imgMobile) {
        this.imgMobile = imgMobile;
    }

    public int getIsYgc() {
        return isYgc;
    }

    public void setIsYgc(int isYgc) {
        this.isYgc = isYgc;
    }

    public String getKfUrl() {
        return kfUrl;
    }

    public void setKfUrl(String kfUrl) {
        this.kfUrl = kfUrl;
    }
}
