// Stand-in for the Aliyun player's com.aliyun.player.nativeclass.MediaInfo (not served): facts
// about the prepared media.
package com.aliyun.player.nativeclass;

public class MediaInfo {
    private final int duration;

    public MediaInfo(int duration) {
        this.duration = duration;
    }

    /** In ms. */
    public int getDuration() {
        return duration;
    }
}
