// Stand-in for the Aliyun player's com.aliyun.player.bean.InfoCode (not served): kinds of player
// info events.
package com.aliyun.player.bean;

public enum InfoCode {
    /** Playback began by itself after preparing (auto play). */
    AutoPlayStart,
    /** extraValue: how far the media is buffered, in ms. */
    BufferedPosition,
    /** extraValue: the play position, in ms. */
    CurrentPosition
}
