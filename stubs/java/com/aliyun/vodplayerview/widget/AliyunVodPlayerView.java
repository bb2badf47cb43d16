// Stand-in for the Aliyun VOD player view, com.aliyun.vodplayerview.widget.AliyunVodPlayerView (not
// served). It decodes no video: it is a FrameLayout that keeps its source, settings and listeners,
// shows the cover (through Fresco, when started) under a play/pause bar, walks the player states
// (prepared, started, paused, stopped) and reports them to the listeners, and switches between the
// small and full-screen modes. Only the members the app calls.
package com.aliyun.vodplayerview.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.VidAuth;
import com.aliyun.vodplayerview.listener.OnChangeQualityListener;
import com.aliyun.vodplayerview.listener.OnStoppedListener;
import com.aliyun.vodplayerview.view.control.ControlView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

public class AliyunVodPlayerView extends FrameLayout {

    // ---- listener types ----

    public interface NetConnectedListener {
        void onReNetConnected(boolean isReconnect);

        void onNetUnConnected();
    }

    public interface OnGestureListener {
        void onSingleTap();

        void onDoubleTap();

        void onGestureEnd();

        void onHorizontalDistance(float downX, float nowX);

        void onLeftVerticalDistance(float downY, float nowY);

        void onRightVerticalDistance(float downY, float nowY);
    }

    /** The player's download and screen-cast buttons; this stand-in shows neither. */
    public enum PlayViewType {
        Download, ScreenCast
    }

    public interface OnPlayerViewClickListener {
        void onClick(AliyunScreenMode screenMode, PlayViewType viewType);
    }

    public interface OnOrientationChangeListener {
        /** @param from true when leaving the small mode */
        void orientationChange(boolean from, AliyunScreenMode currentMode);
    }

    /** The play authorisation has expired. */
    public interface OnTimeExpiredErrorListener {
        void onTimeExpiredError();
    }

    public interface OnPlayStateBtnClickListener {
        /** @param playerState the state after the click, one of IPlayer's states */
        void onPlayBtnClick(int playerState);
    }

    public interface OnSeekStartListener {
        void onSeekStart(int position);
    }

    public interface OnScreenBrightnessListener {
        void onScreenBrightness(int brightness);
    }

    /** Error code reported for a source without video id or play authorisation. */
    private static final int ERROR_BAD_SOURCE = 4001;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ControlView controlView;
    private SimpleDraweeView coverView;
    private final GestureDetector gestureDetector;

    private VidAuth source;
    private MediaInfo mediaInfo;
    private int playerState = IPlayer.idle;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;

    /**
     * These settings are only kept: nothing in this stub reads scaleMode, the cache fields or
     * circlePlay. The Aliyun view hands them to its player, which then scales the picture, caches
     * what it plays and loops at the end.
     */
    private IPlayer.ScaleMode scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FIT;
    private boolean playingCache;
    private String cacheDir;
    private long cacheMaxDuration;
    private long cacheMaxSizeMB;
    private boolean controlBarCanShow = true;
    private boolean gestureAndControlHidden;
    private boolean circlePlay;
    private boolean autoPlay;

    /**
     * Only the prepared, gesture, info, stopped, orientation, play-button and error listeners are
     * ever called in this stub. The others are stored but get no events, because nothing here
     * completes, seeks, renders a frame, switches quality, loses the network or changes brightness
     * through a gesture. The Aliyun view reports those events.
     */
    private IPlayer.OnPreparedListener onPreparedListener;
    private NetConnectedListener netConnectedListener;
    private OnGestureListener onGestureListener;
    private IPlayer.OnCompletionListener onCompletionListener;
    private IPlayer.OnRenderingStartListener onFirstFrameStartListener;
    private OnChangeQualityListener onChangeQualityListener;
    private IPlayer.OnInfoListener onInfoListener;
    private OnStoppedListener onStoppedListener;
    private OnPlayerViewClickListener onPlayerViewClickListener;
    private OnOrientationChangeListener orientationChangeListener;
    private OnTimeExpiredErrorListener onTimeExpiredErrorListener;
    private OnPlayStateBtnClickListener onPlayStateBtnClickListener;
    private IPlayer.OnSeekCompleteListener onSeekCompleteListener;
    private OnSeekStartListener onSeekStartListener;
    private OnScreenBrightnessListener onScreenBrightnessListener;
    private IPlayer.OnErrorListener onErrorListener;
    private IPlayer.OnSeiDataListener seiDataListener;

    public AliyunVodPlayerView(Context context) {
        super(context);
        setBackgroundColor(0xFF000000);
        controlView = new ControlView(context);
        addView(controlView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        controlView.setOnPlayStateClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    pause();
                } else {
                    start();
                }
                if (onPlayStateBtnClickListener != null) {
                    onPlayStateBtnClickListener.onPlayBtnClick(playerState);
                }
            }
        });
        // Only single and double taps are detected. No drag is turned into the horizontal or
        // vertical distance callbacks, which the Aliyun view uses for seeking, brightness and
        // volume.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A tap shows or hides the control bar.
                controlView.setVisibility(controlView.getVisibility() == VISIBLE ? GONE : VISIBLE);
                updateControlView();
                if (onGestureListener != null) {
                    onGestureListener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (onGestureListener != null) {
                    onGestureListener.onDoubleTap();
                }
                return true;
            }
        });
        updateControlView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureAndControlHidden) {
            return super.onTouchEvent(event);
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && onGestureListener != null) {
            onGestureListener.onGestureEnd();
        }
        return handled || super.onTouchEvent(event);
    }

    // ---- source and playback ----

    /**
     * Plays this source: the player is prepared and, with auto play on, started. null stops the
     * player and drops the source.
     */
    public void setAuthInfo(VidAuth auth) {
        handler.removeCallbacksAndMessages(null);
        if (playerState == IPlayer.started || playerState == IPlayer.paused || playerState == IPlayer.prepared) {
            stop();
        }
        source = auth;
        mediaInfo = null;
        if (auth == null) {
            return;
        }
        if (TextUtils.isEmpty(auth.getVid()) || TextUtils.isEmpty(auth.getPlayAuth())) {
            setState(IPlayer.error);
            if (onErrorListener != null) {
                onErrorListener.onError(new ErrorInfo(ERROR_BAD_SOURCE, "no video id or play auth"));
            }
            return;
        }
        if (!TextUtils.isEmpty(auth.getCoverPath())) {
            setCoverUri(auth.getCoverPath());
        }
        setState(IPlayer.initalized);
        // After this step the only info event ever sent is AutoPlayStart. The Aliyun player also
        // keeps reporting CurrentPosition and BufferedPosition while it plays.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Nothing is decoded, so the duration is not known.
                mediaInfo = new MediaInfo(0);
                setState(IPlayer.prepared);
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
                if (autoPlay) {
                    start();
                    if (onInfoListener != null) {
                        onInfoListener.onInfo(new InfoBean(InfoCode.AutoPlayStart, 0));
                    }
                }
            }
        });
    }

    public void start() {
        if (playerState == IPlayer.prepared || playerState == IPlayer.paused || playerState == IPlayer.completion) {
            setState(IPlayer.started);
        }
    }

    public void pause() {
        if (playerState == IPlayer.started) {
            setState(IPlayer.paused);
        }
    }

    private void stop() {
        setState(IPlayer.stopped);
        if (onStoppedListener != null) {
            onStoppedListener.onStop();
        }
    }

    /** Stops playback and lets go of the source; the view plays nothing after this. */
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (playerState == IPlayer.started || playerState == IPlayer.paused || playerState == IPlayer.prepared) {
            stop();
        }
        source = null;
        mediaInfo = null;
        setState(IPlayer.idle);
    }

    public boolean isPlaying() {
        return playerState == IPlayer.started;
    }

    /** One of IPlayer's states: 3 started, 4 paused … */
    public int getPlayerState() {
        return playerState;
    }

    /** null until the source is prepared. */
    public MediaInfo getCurrentMediaInfo() {
        return mediaInfo;
    }

    private void setState(int state) {
        playerState = state;
        controlView.setPlaying(state == IPlayer.started);
    }

    // ---- settings ----

    public void setVideoScalingMode(IPlayer.ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    /** Cache of played media: on/off, folder, longest media (s) and total size (MB). */
    public void setPlayingCache(boolean enable, String saveDir, long maxDuration, long maxSizeMB) {
        this.playingCache = enable;
        this.cacheDir = saveDir;
        this.cacheMaxDuration = maxDuration;
        this.cacheMaxSizeMB = maxSizeMB;
    }

    public void setControlBarCanShow(boolean canShow) {
        this.controlBarCanShow = canShow;
        updateControlView();
    }

    /** Play again from the start on completion. */
    public void setCirclePlay(boolean circlePlay) {
        this.circlePlay = circlePlay;
    }

    /** Start by itself once prepared. */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** Sets the activity window's brightness, in percent. */
    public void setScreenBrightness(int brightness) {
        if (getContext() instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) getContext()).getWindow().getAttributes();
            params.screenBrightness = Math.max(0, Math.min(100, brightness)) / 100f;
            ((Activity) getContext()).getWindow().setAttributes(params);
        }
    }

    /** There is no native player whose log could be turned off. */
    public void disableNativeLog() {
    }

    /** Shows the picture at this address under the controls, when Fresco has been started. */
    public void setCoverUri(String uri) {
        if (TextUtils.isEmpty(uri) || !Fresco.hasBeenInitialized()) {
            return;
        }
        if (coverView == null) {
            coverView = new SimpleDraweeView(getContext());
            addView(coverView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        coverView.setImageURI(uri);
    }

    // ---- gesture and control views, screen modes ----

    public void showGestureAndControlViews() {
        gestureAndControlHidden = false;
        updateControlView();
    }

    public void hideGestureAndControlViews() {
        gestureAndControlHidden = true;
        updateControlView();
    }

    private void updateControlView() {
        if (!controlBarCanShow || gestureAndControlHidden) {
            controlView.setVisibility(GONE);
        } else if (controlView.getVisibility() == GONE && playerState != IPlayer.started) {
            // While not playing the bar stays up, so play can be pressed.
            controlView.setVisibility(VISIBLE);
        }
    }

    public AliyunScreenMode getScreenMode() {
        return screenMode;
    }

    /**
     * Turns the activity to landscape for Full (reverse landscape with isReverse) and back to
     * portrait for Small, and tells the orientation listener.
     */
    public void changeScreenMode(AliyunScreenMode targetMode, boolean isReverse) {
        if (targetMode == screenMode) {
            return;
        }
        AliyunScreenMode from = screenMode;
        screenMode = targetMode;
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (targetMode == AliyunScreenMode.Full) {
                activity.setRequestedOrientation(isReverse ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        if (orientationChangeListener != null) {
            orientationChangeListener.orientationChange(from == AliyunScreenMode.Small, targetMode);
        }
    }

    public void fullScreenMode() {
        changeScreenMode(AliyunScreenMode.Full, false);
    }

    /** The player's back button: full screen goes back to the small mode. */
    public void clickBack() {
        if (screenMode == AliyunScreenMode.Full) {
            changeScreenMode(AliyunScreenMode.Small, false);
        }
    }

    // ---- listeners ----

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setNetConnectedListener(NetConnectedListener listener) {
        netConnectedListener = listener;
    }

    public void setOnGestureListener(OnGestureListener listener) {
        onGestureListener = listener;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnFirstFrameStartListener(IPlayer.OnRenderingStartListener listener) {
        onFirstFrameStartListener = listener;
    }

    public void setOnChangeQualityListener(OnChangeQualityListener listener) {
        onChangeQualityListener = listener;
    }

    public void setOnInfoListener(IPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnStoppedListener(OnStoppedListener listener) {
        onStoppedListener = listener;
    }

    public void setmOnPlayerViewClickListener(OnPlayerViewClickListener listener) {
        onPlayerViewClickListener = listener;
    }

    public void setOrientationChangeListener(OnOrientationChangeListener listener) {
        orientationChangeListener = listener;
    }

    public void setOnTimeExpiredErrorListener(OnTimeExpiredErrorListener listener) {
        onTimeExpiredErrorListener = listener;
    }

    public void setOnShowMoreClickListener(ControlView.OnShowMoreClickListener listener) {
        controlView.setOnShowMoreClickListener(listener);
    }

    public void setOnPlayStateBtnClickListener(OnPlayStateBtnClickListener listener) {
        onPlayStateBtnClickListener = listener;
    }

    public void setOnSeekCompleteListener(IPlayer.OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setOnSeekStartListener(OnSeekStartListener listener) {
        onSeekStartListener = listener;
    }

    public void setOnScreenBrightness(OnScreenBrightnessListener listener) {
        onScreenBrightnessListener = listener;
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setSeiDataListener(IPlayer.OnSeiDataListener listener) {
        seiDataListener = listener;
    }
}
