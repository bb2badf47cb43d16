// Stand-in for the Aliyun player's com.aliyun.player.IPlayer (not served): the player states and
// the listener types of the player. AliyunVodPlayerView (also a stand-in) reports through them.
package com.aliyun.player;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;

public interface IPlayer {

    /** Player states, as AliyunVodPlayerView.getPlayerState() returns them. */
    int idle = 0;
    int initalized = 1;
    int prepared = 2;
    int started = 3;
    int paused = 4;
    int stopped = 5;
    int completion = 6;
    int error = 7;

    /** How the picture fills the view. */
    enum ScaleMode {
        SCALE_ASPECT_FIT
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    /** The first frame is on screen. */
    interface OnRenderingStartListener {
        void onRenderingStart();
    }

    interface OnInfoListener {
        void onInfo(InfoBean infoBean);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    /** SEI data carried in the stream. */
    interface OnSeiDataListener {
        void onSeiData(int type, byte[] data);
    }
}
