/*
 * Holds one home-page popup notice: type and code ints, a message, an image URL, and a link with
 * its own type code, all stored without checks.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

/**
 * 首页弹窗公告
 */
public class CWSiteAppNotice implements Serializable {

    private int noticeType;
    private String message;
    /**
     * Defaults to 0 when not set, as do the other int codes here.
     */
    private int noticeCode;
    private String imgUrl;
    /**
     * An int code paired with noticeUrl; nothing here checks that the two agree or that the URL is
     * present.
     */
    private int urlType;
    private String noticeUrl;

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getNoticeCode() {
        return noticeCode;
    }

    public void setNoticeCode(int noticeCode) {
        this.noticeCode = noticeCode;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }
}
