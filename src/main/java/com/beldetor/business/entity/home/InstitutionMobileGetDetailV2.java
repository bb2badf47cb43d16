/*
 * Carries the home-page data for an institution: notice strings, several int counters and status
 * flags, two telephone strings and a list of banners. Banner is a static nested class, and
 * InstitutionMobileGetDetailV3 declares its banner list with this same type. Any field change to
 * Banner therefore alters both payloads. All counters and flags are primitives that default to 0,
 * and the lists default to null.
 */
package com.beldetor.business.entity.home;

import java.io.Serializable;
import java.util.List;

/**
 * 首页机构信息
 */
public class InstitutionMobileGetDetailV2 implements Serializable {

    private List<String> noticeList;
    /**
     * Counts are plain ints with a ceiling of 2,147,483,647. An unset count reads as 0.
     */
    private int lmpSucCount;
    private int institutionAuctionCount;
    private int showType;
    /**
     * vipTodayCar and vipTomorrowCar are separate counters, and this class computes no total. A
     * combined figure has to be added by the caller, for example 12 and 8 give 20.
     */
    private int vipTodayCar;
    private int vipTomorrowCar;
    private int inquiryCarCount;
    private int dingYueCount;
    /**
     * applyStatus and isAgreeVip are ints rather than booleans, so more than two states can be
     * stored. The meaning of each value is not defined in this class.
     */
    private int applyStatus;
    private int isAgreeVip;
    /**
     * Telephone numbers are strings, which keeps leading zeros and separators. Stored as numbers,
     * a leading 0 would be lost, so 010 would become 10.
     */
    private String siteTel;
    private String institutionTel;
    private List<Banner> bannerList;

    /**
     * 首页轮播图：localPath 图片地址，toHref 点击跳转地址
     */
    public static class Banner implements Serializable {
        /**
         * Because Banner is static, it holds no hidden reference to an enclosing instance. That
         * lets it be created and serialized on its own, as the V3 payload does.
         */
        private String localPath;
        private String toHref;

        public String getLocalPath() {
            return localPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public String getToHref() {
            return toHref;
        }

        public void setToHref(String toHref) {
            this.toHref = toHref;
        }
    }

    public List<String> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(List<String> noticeList) {
        this.noticeList = noticeList;
    }

    public int getLmpSucCount() {
        return lmpSucCount;
    }

    public void setLmpSucCount(int lmpSucCount) {
        this.lmpSucCount = lmpSucCount;
    }

    public int getInstitutionAuctionCount() {
        return institutionAuctionCount;
    }

    public void setInstitutionAuctionCount(int institutionAuctionCount) {
        this.institutionAuctionCount = institutionAuctionCount;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getVipTodayCar() {
        return vipTodayCar;
    }

    public void setVipTodayCar(int vipTodayCar) {
        this.vipTodayCar = vipTodayCar;
    }

    public int getVipTomorrowCar() {
        return vipTomorrowCar;
    }

    public void setVipTomorrowCar(int vipTomorrowCar) {
        this.vipTomorrowCar = vipTomorrowCar;
    }

    public int getInquiryCarCount() {
        return inquiryCarCount;
    }

    public void setInquiryCarCount(int inquiryCarCount) {
        this.inquiryCarCount = inquiryCarCount;
    }

    public int getDingYueCount() {
        return dingYueCount;
    }

    public void setDingYueCount(int dingYueCount) {
        this.dingYueCount = dingYueCount;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public int getIsAgreeVip() {
        return isAgreeVip;
    }

    public void setIsAgreeVip(int isAgreeVip) {
        this.isAgreeVip = isAgreeVip;
    }

    public String getSiteTel() {
        return siteTel;
    }

    public void setSiteTel(String siteTel) {
        this.siteTel = siteTel;
    }

    public String getInstitutionTel() {
        return institutionTel;
    }

    public void setInstitutionTel(String institutionTel) {
        this.institutionTel = institutionTel;
    }

    public List<Banner> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<Banner> bannerList) {
        this.bannerList = bannerList;
    }
}
