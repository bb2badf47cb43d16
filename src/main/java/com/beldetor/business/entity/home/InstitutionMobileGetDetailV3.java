/*
 * Carries the newer home-page payload for an institution, built from other beans. It holds
 * CWIndexShortcutModel shortcuts, SessionFilterModel categories,
 * InstitutionMobileGetDetailV3HotBrand and InstitutionMobileGetDetailV3HotPrice lists, and banners
 * typed as InstitutionMobileGetDetailV2.Banner. Because of that reuse, a change to the V2 Banner
 * class changes this payload as well. Lists are stored and returned by reference and stay null
 * until set.
 */
package com.beldetor.business.entity.home;

import com.beldetor.business.entity.common.CWIndexShortcutModel;

import java.io.Serializable;
import java.util.List;

/**
 * 首页机构信息（新版）
 */
public class InstitutionMobileGetDetailV3 implements Serializable {

    private List<CWIndexShortcutModel> shortcutList;
    /**
     * institutionAuctionCount, lmpSucCount, noticeList, siteTel and institutionTel match the names
     * and types of the V2 fields, so copying between the two versions works field for field. V2
     * counters such as vipTodayCar have no counterpart here.
     */
    private int institutionAuctionCount;
    private int lmpSucCount;
    /**
     * isShowAreaSession is an int flag that nothing here links to areaSessionTitle or
     * areaSubSessionTitle. The titles may be set or null whatever the flag holds, so readers need
     * to check both.
     */
    private int isShowAreaSession;
    private String areaSessionTitle;
    private String areaSubSessionTitle;
    private List<SessionFilterModel> sessionFilterList;
    private List<String> noticeList;
    /**
     * Hot brands and hot prices are separate lists with no index relation between them, and their
     * lengths need not match.
     */
    private List<InstitutionMobileGetDetailV3HotBrand> hotBrandList;
    private List<InstitutionMobileGetDetailV3HotPrice> hotPriceList;
    private String siteTel;
    private String institutionTel;
    /**
     * The list uses the V2 nested type rather than a V3 copy, so one banner list can be assigned
     * to either payload without conversion.
     */
    private List<InstitutionMobileGetDetailV2.Banner> bannerList;

    public List<CWIndexShortcutModel> getShortcutList() {
        return shortcutList;
    }

    public void setShortcutList(List<CWIndexShortcutModel> shortcutList) {
        this.shortcutList = shortcutList;
    }

    public int getInstitutionAuctionCount() {
        return institutionAuctionCount;
    }

    public void setInstitutionAuctionCount(int institutionAuctionCount) {
        this.institutionAuctionCount = institutionAuctionCount;
    }

    public int getLmpSucCount() {
        return lmpSucCount;
    }

    public void setLmpSucCount(int lmpSucCount) {
        this.lmpSucCount = lmpSucCount;
    }

    public int getIsShowAreaSession() {
        return isShowAreaSession;
    }

    public void setIsShowAreaSession(int isShowAreaSession) {
        this.isShowAreaSession = isShowAreaSession;
    }

    public String getAreaSessionTitle() {
        return areaSessionTitle;
    }

    public void setAreaSessionTitle(String areaSessionTitle) {
        this.areaSessionTitle = areaSessionTitle;
    }

    public String getAreaSubSessionTitle() {
        return areaSubSessionTitle;
    }

    public void setAreaSubSessionTitle(String areaSubSessionTitle) {
        this.areaSubSessionTitle = areaSubSessionTitle;
    }

    public List<SessionFilterModel> getSessionFilterList() {
        return sessionFilterList;
    }

    public void setSessionFilterList(List<SessionFilterModel> sessionFilterList) {
        this.sessionFilterList = sessionFilterList;
    }

    public List<String> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(List<String> noticeList) {
        this.noticeList = noticeList;
    }

    public List<InstitutionMobileGetDetailV3HotBrand> getHotBrandList() {
        return hotBrandList;
    }

    public void setHotBrandList(List<InstitutionMobileGetDetailV3HotBrand> hotBrandList) {
        this.hotBrandList = hotBrandList;
    }

    public List<InstitutionMobileGetDetailV3HotPrice> getHotPriceList() {
        return hotPriceList;
    }

    public void setHotPriceList(List<InstitutionMobileGetDetailV3HotPrice> hotPriceList) {
        this.hotPriceList = hotPriceList;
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

    public List<InstitutionMobileGetDetailV2.Banner> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<InstitutionMobileGetDetailV2.Banner> bannerList) {
        this.bannerList = bannerList;
    }
}
