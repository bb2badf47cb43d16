/*
 * Serializable bean for the dealer record nested in the logged-in account. It reaches storage only
 * inside the account JSON that UserUtils writes, so its getter and setter names are the JSON keys.
 * When a key is missing from the stored JSON, int fields stay 0 and strings stay null.
 * UserUtils.getUserGroupID reads institutionID from here to pick the user's group.
 */
package com.beldetor.library.entity;

import java.io.Serializable;

/**
 * 经销商信息
 */
public class CWDealer implements Serializable {
    /**
     * These are primitive ints, which cannot be null, so callers cannot tell a missing value from
     * a real 0.
     */
    private int dealerID;
    private int auctionItemID;
    private int requestType;
    private int sourceType;
    private int applyStatus;
    private int dealerType;
    private int gradeBenID;
    private int gradeKuaID;
    /**
     * Read by UserUtils.getUserGroupID as the user's group. A dealer without this value reports 0
     * and does not fall back to the app group, because the fallback covers only a null dealer.
     */
    private int institutionID;
    /**
     * Flag-like fields here are typed int rather than boolean, so checks against them compare
     * numbers.
     */
    private int isBdMp;
    private int isCarSourceCustom;
    private int isShowQgp;
    private int isVip;
    /**
     * Count fields hold whole numbers exactly as received; nothing here keeps them non-negative or
     * consistent with one another.
     */
    private int noBdMpCount;
    private int noReadedMsgCount;
    private int point;
    private int scCount;
    private int status;
    private int sucDealCount;
    /**
     * Six numbered status counters, each with its own accessor pair. The JSON mapping goes through
     * accessors, so adding a seventh counter needs a field plus a getter and a setter.
     */
    private int status1Count;
    private int status2Count;
    private int status3Count;
    private int status4Count;
    private int status5Count;
    private int status6Count;
    /**
     * String fields stay null when they are absent, so code that displays them must check for null
     * first.
     */
    private String dealerName;
    private String applyStatusName;
    private String crzTimeMsg;
    /**
     * Held as plain text; nothing here checks that it is a well-formed address.
     */
    private String gradeKuaUrl;
    private String institutionTel;
    private String touSuTel;
    private String wxCcbjMpPath;
    private String wxWdckMpPath;
    /**
     * A float keeps only about seven significant digits, so a deposit of 123456.78 is stored as
     * 123456.78125. Round it before showing or comparing it.
     */
    private float allDeposit;  // 保证金总额

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public int getDealerType() {
        return dealerType;
    }

    public void setDealerType(int dealerType) {
        this.dealerType = dealerType;
    }

    public int getGradeBenID() {
        return gradeBenID;
    }

    public void setGradeBenID(int gradeBenID) {
        this.gradeBenID = gradeBenID;
    }

    public int getGradeKuaID() {
        return gradeKuaID;
    }

    public void setGradeKuaID(int gradeKuaID) {
        this.gradeKuaID = gradeKuaID;
    }

    public int getInstitutionID() {
        return institutionID;
    }

    public void setInstitutionID(int institutionID) {
        this.institutionID = institutionID;
    }

    public int getIsBdMp() {
        return isBdMp;
    }

    public void setIsBdMp(int isBdMp) {
        this.isBdMp = isBdMp;
    }

    public int getIsCarSourceCustom() {
        return isCarSourceCustom;
    }

    public void setIsCarSourceCustom(int isCarSourceCustom) {
        this.isCarSourceCustom = isCarSourceCustom;
    }

    public int getIsShowQgp() {
        return isShowQgp;
    }

    public void setIsShowQgp(int isShowQgp) {
        this.isShowQgp = isShowQgp;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getNoBdMpCount() {
        return noBdMpCount;
    }

    public void setNoBdMpCount(int noBdMpCount) {
        this.noBdMpCount = noBdMpCount;
    }

    public int getNoReadedMsgCount() {
        return noReadedMsgCount;
    }

    public void setNoReadedMsgCount(int noReadedMsgCount) {
        this.noReadedMsgCount = noReadedMsgCount;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getScCount() {
        return scCount;
    }

    public void setScCount(int scCount) {
        this.scCount = scCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSucDealCount() {
        return sucDealCount;
    }

    public void setSucDealCount(int sucDealCount) {
        this.sucDealCount = sucDealCount;
    }

    public int getStatus1Count() {
        return status1Count;
    }

    public void setStatus1Count(int status1Count) {
        this.status1Count = status1Count;
    }

    public int getStatus2Count() {
        return status2Count;
    }

    public void setStatus2Count(int status2Count) {
        this.status2Count = status2Count;
    }

    public int getStatus3Count() {
        return status3Count;
    }

    public void setStatus3Count(int status3Count) {
        this.status3Count = status3Count;
    }

    public int getStatus4Count() {
        return status4Count;
    }

    public void setStatus4Count(int status4Count) {
        this.status4Count = status4Count;
    }

    public int getStatus5Count() {
        return status5Count;
    }

    public void setStatus5Count(int status5Count) {
        this.status5Count = status5Count;
    }

    public int getStatus6Count() {
        return status6Count;
    }

    public void setStatus6Count(int status6Count) {
        this.status6Count = status6Count;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public String getApplyStatusName() {
        return applyStatusName;
    }

    public void setApplyStatusName(String applyStatusName) {
        this.applyStatusName = applyStatusName;
    }

    public String getCrzTimeMsg() {
        return crzTimeMsg;
    }

    public void setCrzTimeMsg(String crzTimeMsg) {
        this.crzTimeMsg = crzTimeMsg;
    }

    public String getGradeKuaUrl() {
        return gradeKuaUrl;
    }

    public void setGradeKuaUrl(String gradeKuaUrl) {
        this.gradeKuaUrl = gradeKuaUrl;
    }

    public String getInstitutionTel() {
        return institutionTel;
    }

    public void setInstitutionTel(String institutionTel) {
        this.institutionTel = institutionTel;
    }

    public String getTouSuTel() {
        return touSuTel;
    }

    public void setTouSuTel(String touSuTel) {
        this.touSuTel = touSuTel;
    }

    public String getWxCcbjMpPath() {
        return wxCcbjMpPath;
    }

    public void setWxCcbjMpPath(String wxCcbjMpPath) {
        this.wxCcbjMpPath = wxCcbjMpPath;
    }

    public String getWxWdckMpPath() {
        return wxWdckMpPath;
    }

    public void setWxWdckMpPath(String wxWdckMpPath) {
        this.wxWdckMpPath = wxWdckMpPath;
    }

    public float getAllDeposit() {
        return allDeposit;
    }

    public void setAllDeposit(float allDeposit) {
        this.allDeposit = allDeposit;
    }
}
