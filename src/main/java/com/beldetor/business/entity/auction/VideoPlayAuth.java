/*
 * Pairs a playback credential string with metadata for the video it unlocks; both parts are
 * Serializable, so the whole object can go through Java serialization as one value.
 */
package com.beldetor.business.entity.auction;

import java.io.Serializable;

/**
 * 视频播放凭证
 */
public class VideoPlayAuth implements Serializable {

    private String playAuth;
    /**
     * Null until set, so code reading the video id or cover URL through it must check for null
     * first.
     */
    private VideoMeta videoMeta;

    /**
     * 视频信息
     */
    public static class VideoMeta implements Serializable {
        private String videoId;
        private String coverURL;

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public String getCoverURL() {
            return coverURL;
        }

        public void setCoverURL(String coverURL) {
            this.coverURL = coverURL;
        }
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }

    public VideoMeta getVideoMeta() {
        return videoMeta;
    }

    public void setVideoMeta(VideoMeta videoMeta) {
        this.videoMeta = videoMeta;
    }
}
