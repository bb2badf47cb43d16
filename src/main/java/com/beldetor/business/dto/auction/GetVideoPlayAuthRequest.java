/*
 * Serializable request holding one String video identifier, which is null until set.
 */
package com.beldetor.business.dto.auction;

import java.io.Serializable;

/**
 * 视频播放凭证请求
 */
public class GetVideoPlayAuthRequest implements Serializable {

    private String videoId;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
