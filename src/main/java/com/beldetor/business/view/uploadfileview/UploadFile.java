/*
 * Serializable holder of one url string, which stays null until setUrl is called.
 */
package com.beldetor.business.view.uploadfileview;

import java.io.Serializable;

/**
 * 已上传的图片
 */
public class UploadFile implements Serializable {

    /** 服务器上的图片地址（相对或完整） */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
