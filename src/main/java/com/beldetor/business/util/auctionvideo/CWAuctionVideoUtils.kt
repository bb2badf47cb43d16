/*
 * Drives an auction page's Aliyun VOD player together with the page layout around it. A caller
 * builds one instance with the page's views and then calls getVideoPlayAuth with a video id. That
 * call swaps the cover for the video area, configures the player and registers its listeners
 * through initAliyunPlayerView, and requests play credentials from CWAuctionService, which are
 * passed to the player as a VidAuth. Player callbacks and the public pause, start, destroy and
 * small-window methods then move the one player view between the main container and the draggable
 * float container, and toggle the cover, progress bars and page sections through showPlayView and
 * scaleRootViewOfOrientationChangeAfter.
 */
package com.beldetor.business.util.auctionvideo

import android.app.Activity
import android.graphics.Point
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.support.v7.widget.AppCompatSeekBar
import android.support.v7.widget.RecyclerView
import android.transition.TransitionManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar

import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.bean.InfoBean
import com.aliyun.player.bean.InfoCode
import com.aliyun.player.source.VidAuth
import com.aliyun.vodplayerview.constants.PlayParameter
import com.aliyun.vodplayerview.listener.OnChangeQualityListener
import com.aliyun.vodplayerview.listener.OnStoppedListener
import com.aliyun.vodplayerview.view.control.ControlView
import com.aliyun.vodplayerview.view.gesturedialog.BrightnessDialog
import com.aliyun.vodplayerview.widget.AliyunScreenMode
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView
import com.beldetor.business.dto.auction.GetVideoPlayAuthRequest
import com.beldetor.business.entity.auction.VideoPlayAuth
import com.beldetor.business.view.BannerRefreshLayout
import com.beldetor.business.view.videodrag.DragFrameLayout
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.library.constant.PathConst
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.Utils
import com.beldetor.library.view.convenientbanner.ConvenientBanner
import com.facebook.drawee.view.SimpleDraweeView
import com.lidroid.xutils.http.ResponseInfo

import java.io.File
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date

class CWAuctionVideoUtils {
    /**
     * The activity is held only weakly, so this helper does not keep a finished page reachable.
     * Several methods call get()!! on it, so they throw if they run after the activity has been
     * collected.
     */
    internal var weakReference: WeakReference<Activity?>

    private var srlRoot:BannerRefreshLayout?=null
    private var appbar:AppBarLayout?=null
    private var collapsing:CollapsingToolbarLayout?=null
    private var llLike:LinearLayout?=null
    private var rlShare:RelativeLayout?=null
    private var rlHeaderTitle:RelativeLayout?=null
    private var rlVideoPicBox:RelativeLayout?=null
    private var convenientBanners: ConvenientBanner<*>?=null
    private var flVideoContainer: FrameLayout?=null
    private var mAliyunVodPlayerView:AliyunVodPlayerView?=null
    private var sdvPic: SimpleDraweeView?=null
    private var sbVideoContainerProgress: AppCompatSeekBar?=null
    private var center_start: ImageView?=null
    private var alivc_iv_pause:ImageView?=null
    private var llHeaderIntro:LinearLayout?=null
    private var flContent: LinearLayout?=null
    private var recyclerView: RecyclerView?=null
    private var llBootom: LinearLayout?=null
    private var flQuickCollect:FrameLayout?=null
    private var flVideoContainerFlow:DragFrameLayout?=null
    private var flVideoContainerFlowVideo:FrameLayout?=null
    private var ivVideoContainerFlowClose: ImageView?=null
    private var sbVideoContainerFlowProgress: SeekBar?=null

    /**
     * Decides whether llBootom is shown when the page returns from full screen; the full-screen
     * branch always hides it.
     */
    private var showBootom :Boolean = true

    /**
     * Fetched once in each constructor; getVideoPlayAuth calls it null-safely and does nothing if
     * it is absent.
     */
    private var service: CWAuctionService? = null

    /**
     * Full constructor: every view is supplied up front, including the normal video container,
     * cover, progress bar and the two play-state icons.
     */
    constructor(activity: Activity, showBootom:Boolean, srlRoot:BannerRefreshLayout, appbar:AppBarLayout,collapsing:CollapsingToolbarLayout,llLike:LinearLayout,rlShare:RelativeLayout,rlHeaderTitle:RelativeLayout,rlVideoPicBox:RelativeLayout,convenientBanners: ConvenientBanner<*>,flVideoContainer: FrameLayout,aliyunVodPlayerView:AliyunVodPlayerView, sdvPic: SimpleDraweeView,sbVideoContainerProgress: AppCompatSeekBar,center_start: ImageView,alivc_iv_pause:ImageView,llHeaderIntro:LinearLayout,flContent: LinearLayout,recyclerView: RecyclerView,llBootom: LinearLayout,flQuickCollect:FrameLayout,flVideoContainerFlow:DragFrameLayout,flVideoContainerFlowVideo:FrameLayout,ivVideoContainerFlowClose: ImageView,sbVideoContainerFlowProgress: SeekBar) {
        this.weakReference = WeakReference<Activity?>(activity)
        this.showBootom = showBootom
        this.srlRoot = srlRoot
        this.appbar = appbar
        this.collapsing = collapsing
        this.llLike = llLike
        this.rlShare = rlShare
        this.rlHeaderTitle = rlHeaderTitle
        this.rlVideoPicBox = rlVideoPicBox
        this.convenientBanners = convenientBanners
        this.flVideoContainer = flVideoContainer
        this.mAliyunVodPlayerView = aliyunVodPlayerView
        this.sdvPic = sdvPic
        this.sbVideoContainerProgress = sbVideoContainerProgress
        this.center_start = center_start
        this.alivc_iv_pause = alivc_iv_pause
        this.llHeaderIntro = llHeaderIntro
        this.flContent = flContent
        this.recyclerView = recyclerView
        this.llBootom = llBootom
        this.flQuickCollect = flQuickCollect
        this.flVideoContainerFlow = flVideoContainerFlow
        this.flVideoContainerFlowVideo = flVideoContainerFlowVideo
        this.ivVideoContainerFlowClose = ivVideoContainerFlowClose
        this.sbVideoContainerFlowProgress = sbVideoContainerFlowProgress

        this.service = ServiceUtils.getService<CWAuctionService>(activity, CWAuctionService::class.java!!)
    }

    /**
     * Short constructor: it leaves flVideoContainer, sdvPic, sbVideoContainerProgress,
     * center_start and alivc_iv_pause null, and llBootom may be null. Until setViews supplies the
     * missing views, the null-safe calls in showPlayView, onInfo and
     * scaleRootViewOfOrientationChangeAfter simply skip them.
     */
    constructor(activity: Activity, showBootom:Boolean, srlRoot:BannerRefreshLayout, appbar:AppBarLayout,collapsing:CollapsingToolbarLayout,llLike:LinearLayout,rlShare:RelativeLayout,rlHeaderTitle:RelativeLayout,rlVideoPicBox:RelativeLayout,convenientBanners: ConvenientBanner<*>,aliyunVodPlayerView:AliyunVodPlayerView,llHeaderIntro:LinearLayout,flContent: LinearLayout,recyclerView: RecyclerView,llBootom: LinearLayout?,flQuickCollect:FrameLayout,flVideoContainerFlow:DragFrameLayout,flVideoContainerFlowVideo:FrameLayout,ivVideoContainerFlowClose: ImageView,sbVideoContainerFlowProgress: SeekBar) {
        this.weakReference = WeakReference<Activity?>(activity)
        this.showBootom = showBootom
        this.srlRoot = srlRoot
        this.appbar = appbar
        this.collapsing = collapsing
        this.llLike = llLike
        this.rlShare = rlShare
        this.rlHeaderTitle = rlHeaderTitle
        this.rlVideoPicBox = rlVideoPicBox
        this.convenientBanners = convenientBanners
        this.mAliyunVodPlayerView = aliyunVodPlayerView
        this.llHeaderIntro = llHeaderIntro
        this.flContent = flContent
        this.recyclerView = recyclerView
        this.llBootom = llBootom
        this.flQuickCollect = flQuickCollect
        this.flVideoContainerFlow = flVideoContainerFlow
        this.flVideoContainerFlowVideo = flVideoContainerFlowVideo
        this.ivVideoContainerFlowClose = ivVideoContainerFlowClose
        this.sbVideoContainerFlowProgress = sbVideoContainerFlowProgress

        this.service = ServiceUtils.getService<CWAuctionService>(activity, CWAuctionService::class.java!!)
    }

    /**
     * Supplies or replaces the five views tied to the normal (non-floating) player area. Call it
     * before getVideoPlayAuth when the short constructor was used, so the cover and progress bar
     * can be toggled.
     */
    fun setViews(flVideoContainer: FrameLayout, sdvPic: SimpleDraweeView, sbVideoContainerProgress: AppCompatSeekBar, center_start: ImageView, alivc_iv_pause:ImageView) {
        this.flVideoContainer = flVideoContainer
        this.sdvPic = sdvPic
        this.sbVideoContainerProgress = sbVideoContainerProgress
        this.center_start = center_start
        this.alivc_iv_pause = alivc_iv_pause
    }

    /***
     * 初始化视频播放组件
     */
    fun initAliyunPlayerView(videoId:String?) {

        // Both guards return before anything is configured. The video id is only checked here,
        // because the actual source is set later in getVideoPlayAuth through setAuthInfo.
        if (mAliyunVodPlayerView == null) {
            return
        }

        if (Utils.stringIsNullOrEmpty(videoId)) {
            return
        }

        //设置本地缓存目录
        val savePath = PathConst.tempCachePath + "/video_save_cache"
        // A failure to create the cache directory is swallowed, and playback setup continues with
        // the same path.
        try {
            val dir = File(savePath)
            if (!dir.exists())
                dir.mkdirs()
        } catch (e: java.lang.Exception) {
        }

        //屏幕常亮
        mAliyunVodPlayerView!!.setKeepScreenOn(true)
        //设置画面拉伸模式
        mAliyunVodPlayerView!!.setVideoScalingMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT)
        //缓存开关
        mAliyunVodPlayerView!!.setPlayingCache(true, savePath, 3600L, 300)
        //是否控制
        mAliyunVodPlayerView!!.setControlBarCanShow(true)
        mAliyunVodPlayerView!!.setCirclePlay(false)

        mAliyunVodPlayerView!!.setAutoPlay(true)


        // Every get()!! below throws a NullPointerException if the activity has already been
        // collected, so this method must run while the page is alive.
        mAliyunVodPlayerView!!.setOnPreparedListener(MyPrepareListener(weakReference.get()!!))

        mAliyunVodPlayerView!!.setNetConnectedListener(MyNetConnectedListener())

        mAliyunVodPlayerView!!.setOnGestureListener(MyGestureViewClickListener())

        // Completion is handled inline rather than by MyCompletionListener, so the outer page
        // state can be reset through onCusCompletion.
        mAliyunVodPlayerView!!.setOnCompletionListener(object : IPlayer.OnCompletionListener {
            override fun onCompletion() {
                onCusCompletion()
            }
        })
        mAliyunVodPlayerView!!.setOnFirstFrameStartListener(MyFrameInfoListener(weakReference.get()!!))

        mAliyunVodPlayerView!!.setOnChangeQualityListener(MyChangeQualityListener(weakReference.get()!!))

        // Runs on each player info event and keeps both seek bars in step with the player. It also
        // makes the float window's close button and progress bar visible again, even after
        // normalScreenModeToSmallVideo has hidden them.
        mAliyunVodPlayerView!!.setOnInfoListener(object : IPlayer.OnInfoListener{
            override fun onInfo(infoBean: InfoBean?) {
                try {
                    if (ivVideoContainerFlowClose != null && ivVideoContainerFlowClose?.visibility!=View.VISIBLE) {
                        ivVideoContainerFlowClose?.visibility = View.VISIBLE
                    }
                    if (sbVideoContainerFlowProgress != null && sbVideoContainerFlowProgress?.visibility!= View.VISIBLE) {
                        sbVideoContainerFlowProgress?.visibility = View.VISIBLE
                    }


                    // The seek bar maximum is reset to the media duration on every event, or to 0
                    // when no media info is available yet, so progress values share the duration's
                    // unit.
                    if (mAliyunVodPlayerView!!.currentMediaInfo != null) {
                        sbVideoContainerProgress?.max = mAliyunVodPlayerView!!.currentMediaInfo.duration

                        sbVideoContainerFlowProgress?.max = mAliyunVodPlayerView!!.currentMediaInfo.duration
                    } else {
                        sbVideoContainerProgress?.max = 0

                        sbVideoContainerFlowProgress?.max = 0
                    }
                    // If infoBean is null, the !! throws here. The exception lands in the catch
                    // below, after the maximums have already been updated.
                    if (infoBean!!.code == InfoCode.AutoPlayStart) {
                    } else if (infoBean.code == InfoCode.BufferedPosition) {
                        // Buffered position drives the secondary (buffer) track of both bars. The
                        // Long extra value is narrowed with toInt.
                        val position = infoBean.extraValue
                        sbVideoContainerProgress?.secondaryProgress = position.toInt()

                        sbVideoContainerFlowProgress?.secondaryProgress = position.toInt()
                    } else if (infoBean.code == InfoCode.CurrentPosition) {
                        // The current position moves the primary track only while the player
                        // reports playing, so updates that arrive while playback is stopped leave
                        // the bars unchanged.
                        val position = infoBean.getExtraValue()
                        if (mAliyunVodPlayerView!!.isPlaying()) {
                            sbVideoContainerProgress?.progress = position.toInt()

                            sbVideoContainerFlowProgress?.progress = position.toInt()
                        }
                    } else {
                        if (infoBean.code != InfoCode.AutoPlayStart) {
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        })
        mAliyunVodPlayerView!!.setOnStoppedListener(MyStoppedListener(weakReference.get()!!))

        mAliyunVodPlayerView!!.setmOnPlayerViewClickListener(MyPlayViewClickListener())


        //横竖屏旋转后处理相关组件的显示状态
        mAliyunVodPlayerView!!.setOrientationChangeListener(object : AliyunVodPlayerView.OnOrientationChangeListener{
            // Any mode other than Full counts as shrink, so, for example, a switch to Small
            // restores the page chrome and header size.
            override fun orientationChange(
                from: Boolean,
                currentMode: AliyunScreenMode?
            ) {
                if (currentMode == AliyunScreenMode.Full) {
                    scaleRootViewOfOrientationChangeAfter(false)
                } else {
                    scaleRootViewOfOrientationChangeAfter(true)
                }

            }
        })

        mAliyunVodPlayerView!!.setOnTimeExpiredErrorListener(MyOnTimeExpiredErrorListener(weakReference.get()!!))

        mAliyunVodPlayerView!!.setOnShowMoreClickListener(MyShowMoreClickLisener(weakReference.get()!!))


        mAliyunVodPlayerView!!.setOnPlayStateBtnClickListener(MyPlayStateBtnClickListener(weakReference.get()!!))

        mAliyunVodPlayerView!!.setOnSeekCompleteListener(MySeekCompleteListener(weakReference.get()!!))

        mAliyunVodPlayerView!!.setOnSeekStartListener(MySeekStartListener(weakReference.get()!!))

        mAliyunVodPlayerView!!.setOnScreenBrightness(MyOnScreenBrightnessListener(weakReference.get()!!))

        mAliyunVodPlayerView!!.setOnErrorListener(MyOnErrorListener(weakReference.get()!!))

        // The player starts from the activity's current window brightness as read by
        // BrightnessDialog.
        mAliyunVodPlayerView!!.setScreenBrightness(BrightnessDialog.getActivityBrightness(weakReference.get()!!))

        //设置SEI数据监听器
        mAliyunVodPlayerView!!.setSeiDataListener(MyOnSeiDataListener(weakReference.get()!!))

        // 关闭native日志打印功能
        mAliyunVodPlayerView!!.disableNativeLog()
    }

    /****
     * 释放播放内存资源
     */
    fun destroyPlayer() {
        // Errors from onDestroy are only printed, so the cover below is still restored.
        try {
            mAliyunVodPlayerView?.onDestroy()
        } catch (e:Exception) {
            e.printStackTrace()
        }


        // showPlayView(false) shows the cover and start icon and hides the float window. It does
        // not detach the player view.
        showPlayView(false)
    }


    /*****
     * 触发视频播放暂停操作和图片回显
     */
    fun pausePlayer() {
        try {
            // Pause is requested only while playing. In full screen the video area is kept
            // visible; otherwise the cover returns.
            if (mAliyunVodPlayerView?.isPlaying == true) {
                mAliyunVodPlayerView?.pause()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (!isFullModelOfVideoPlayer()) {
            showPlayView(false)
        }
    }

    /*****
     * 触发视频播放恢复操作和视频回显
     */
    fun startPlayer() {
        try {
            // start() is called only when playerState equals 4. The video area is shown afterwards
            // in every case, including when the player is null.
            if (mAliyunVodPlayerView != null && mAliyunVodPlayerView!!.playerState == 4) {
                mAliyunVodPlayerView?.start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        showPlayView(true)
    }

    /***
     * 小窗口切换为全屏模式
     */
    fun fullScreenModeFromSmallVideo() {
        // Only asks the player to enter full screen. Page layout changes follow from the
        // orientation listener registered in initAliyunPlayerView.
        mAliyunVodPlayerView?.fullScreenMode()
    }

    /***
     * 小窗口恢复为普通模式
     */
    fun normalScreenModeFromSmallVideo() {
        // Reverse of normalScreenModeToSmallVideo. The view is removed from the float container
        // before it is added to the main one, because Android refuses to add a view that still has
        // a parent.
        flVideoContainerFlow?.visibility = View.GONE
        if (mAliyunVodPlayerView != null && flVideoContainerFlowVideo != null) {
            if (flVideoContainerFlowVideo!!.indexOfChild(mAliyunVodPlayerView!!) >= 0) {
                flVideoContainerFlowVideo!!.removeView(mAliyunVodPlayerView!!)
            }
        }

        flVideoContainer?.visibility = View.VISIBLE
        if (mAliyunVodPlayerView != null && flVideoContainer != null) {
            // The indexOfChild check keeps the view from being added twice when it is already in
            // the main container. Controls are shown again because the small window hid them.
            if (flVideoContainer!!.indexOfChild(mAliyunVodPlayerView!!) < 0) {
                mAliyunVodPlayerView!!.showGestureAndControlViews()
                flVideoContainer!!.addView(mAliyunVodPlayerView!!, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
        }
    }

    /***
     * 普通模式转小窗口模式，仅在正在播放时转入小窗口
     */
    fun normalScreenModeToSmallVideo(isSameCar:Boolean) {
        // Nothing moves unless the player is currently playing. When it is not playing, the main
        // container stays visible and the float container is hidden.
        val isPlaying = mAliyunVodPlayerView != null && mAliyunVodPlayerView!!.isPlaying()

        // Example: if the player is playing, the main container goes GONE and the player view
        // leaves it. The float container then becomes VISIBLE and receives the view.
        flVideoContainer?.visibility = if (isPlaying) View.GONE else View.VISIBLE
        if (isPlaying && mAliyunVodPlayerView != null && flVideoContainer != null) {
            if (flVideoContainer!!.indexOfChild(mAliyunVodPlayerView!!) >= 0) {
                flVideoContainer!!.removeView(mAliyunVodPlayerView!!)
            }
        }

        flVideoContainerFlow?.visibility = if (isPlaying) View.VISIBLE else View.GONE
        if (isPlaying && mAliyunVodPlayerView != null && flVideoContainerFlowVideo != null) {
            if (flVideoContainerFlowVideo!!.indexOfChild(mAliyunVodPlayerView!!) < 0) {
                // Animates the float container's layout change, then hides the close button and
                // progress bar until the next onInfo event shows them again.
                TransitionManager.beginDelayedTransition(flVideoContainerFlowVideo!!)
                if (ivVideoContainerFlowClose?.visibility != View.GONE) {
                    ivVideoContainerFlowClose?.visibility = View.GONE
                }
                if (sbVideoContainerFlowProgress?.visibility != View.GONE) {
                    sbVideoContainerFlowProgress?.visibility = View.GONE
                }
                // Gesture and control overlays are hidden so the small window shows only the
                // picture; normalScreenModeFromSmallVideo brings them back.
                mAliyunVodPlayerView!!.hideGestureAndControlViews()
                flVideoContainerFlowVideo!!.addView(mAliyunVodPlayerView!!, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
        }
    }

    /**
     * 点击小窗口X号关闭，小窗口需要隐藏
     */
    fun closeSmallVideoToNormalScreenMode() {
        // The auth info is cleared on the player before the cover is shown and the float container
        // hidden through showPlayView(false).
        mAliyunVodPlayerView?.setAuthInfo(null)

        showPlayView(false)
    }

    /***
     * 调接口获取视频播放授权信息
     */
    fun getVideoPlayAuth(videoId:String?) {
        // An empty id returns before any view changes. Otherwise the video area is shown and the
        // player is configured before the request is sent, so the listeners are in place when
        // credentials arrive.
        if (Utils.stringIsNullOrEmpty(videoId)) {
            return
        }

        showPlayView(true)

        initAliyunPlayerView(videoId)

        val request = GetVideoPlayAuthRequest()
        request.videoId = videoId

        service?.getVideoPlayAuth(request, object : BussinessCallBack<VideoPlayAuth>() {
            override fun onFinish() {
                super.onFinish()
            }

            // A business error shows the server message as a toast and brings the cover back.
            override fun onBussinessException(errorCode: Int, errorMessage: String) {
                Utils.toast(weakReference.get(), Utils.toString(errorMessage))

                showPlayView(false)
            }

            override fun onSuccess(result: ResponseInfo<VideoPlayAuth>?) {
                // An empty response or one without video meta brings the cover back.
                if (result == null || result.result == null) {
                    showPlayView(false)
                    return
                }
                // Credentials are used only when video meta is present; a result without it
                // returns to the cover.
                if (result.result.videoMeta != null) {
                    // This assigns a shared static field of PlayParameter, so it affects every
                    // reader of that field, not just this player.
                    PlayParameter.PLAY_PARAM_TYPE = "vidauth"

                    // Builds the VidAuth from the response's video id, cover URL and play auth,
                    // plus the region already stored in PlayParameter. Fields pass through
                    // Utils.toString before use.
                    var auth = VidAuth()
                    auth.coverPath = Utils.toString(result.result.videoMeta.coverURL)

                    auth.vid = Utils.toString(result.result.videoMeta.videoId)
                    auth.playAuth = Utils.toString(result.result.playAuth)
                    auth.region = PlayParameter.PLAY_PARAM_REGION

                    // The cover is set before the auth info, so it is in place when the player
                    // receives its source.
                    mAliyunVodPlayerView?.setCoverUri(auth.coverPath)

                    mAliyunVodPlayerView?.setAuthInfo(auth)
                } else {
                    showPlayView(false)
                }
            }

        })

    }

    /**
     * Forwards a back press to the player view, which handles leaving its current screen mode.
     */
    fun onBack() {
        mAliyunVodPlayerView?.clickBack()
    }

    /**
     * Static nested listener. It keeps its own weak reference to the activity, so registering it
     * on the player does not keep the activity reachable.
     */
    class MyOnSeiDataListener(activity: Activity) : IPlayer.OnSeiDataListener {
        private val weakReference: WeakReference<Activity>

        init {
            this.weakReference = WeakReference(activity)
        }

        override fun onSeiData(i: Int, bytes: ByteArray) {
            val activity = weakReference.get()
            // Kotlin's String(ByteArray) decodes the SEI payload as UTF-8.
            val content = String(bytes)
            if (activity != null) {
                val text = SimpleDateFormat("HH:mm:ss.SS").format(Date()) + "SEI:type:" + i + ",content:" + content + "\n"
            }
            // Every SEI packet is logged at error level with its type and decoded content, whether
            // or not the activity is still alive.
            Log.e("SEI:", "type:" + i + ",content:" + content)
        }
    }

    /**
     * 准备成功的监听
     */
    class MyPrepareListener(skinActivity: Activity) : IPlayer.OnPreparedListener {
        /**
         * Like the other static listener classes below, this one holds the activity only through a
         * WeakReference passed in at construction.
         */
        private val activityWeakReference: WeakReference<Activity>

        init {
            activityWeakReference = WeakReference(skinActivity)
        }

        override fun onPrepared() {
        }
    }

    /**
     * 播放完成监听
     */
    class MyCompletionListener(skinActivity: Activity) : IPlayer.OnCompletionListener {
        private val activityWeakReference: WeakReference<Activity>

        init {
            activityWeakReference = WeakReference(skinActivity)
        }

        override fun onCompletion() {
        }
    }

    /**
     * 首帧显示监听
     */
    class MyFrameInfoListener(skinActivity: Activity) : IPlayer.OnRenderingStartListener {
        private val activityWeakReference: WeakReference<Activity>

        init {
            activityWeakReference = WeakReference(skinActivity)
        }

        override fun onRenderingStart() {
            val activity = activityWeakReference.get()
        }
    }

    /* 清晰度切换结果监听
    */
    class MyChangeQualityListener(skinActivity: Activity) : OnChangeQualityListener {
        private val activityWeakReference: WeakReference<Activity>

        init {
            activityWeakReference = WeakReference(skinActivity)
        }

        override fun onChangeQualitySuccess(finalQuality: String) {
            val activity = activityWeakReference.get()
        }

        override fun onChangeQualityFail(code: Int, msg: String) {
            val activity = activityWeakReference.get()
        }
    }

    /**
     * 视频停止监听
     */
    class MyStoppedListener(skinActivity: Activity) : OnStoppedListener {
        private val activityWeakReference: WeakReference<Activity>

        init {
            activityWeakReference = WeakReference(skinActivity)
        }

        override fun onStop() {
            val activity = activityWeakReference.get()
        }
    }

    /**
     * 旋转屏幕监听
     */
    class MyOrientationChangeListener(activity: Activity) : AliyunVodPlayerView.OnOrientationChangeListener {
        private val weakReference: WeakReference<Activity>

        init {
            weakReference = WeakReference(activity)
        }

        override fun orientationChange(from: Boolean, currentMode: AliyunScreenMode) {
            val activity = weakReference.get()
        }
    }

    //手势事件监听
    inner class MyGestureViewClickListener : AliyunVodPlayerView.OnGestureListener {
        /**
         * Inner class, so it reads the outer player view directly. A single tap while in Small
         * mode switches the player to full screen; taps in other modes do nothing here.
         */
        override fun onSingleTap() {

            //单击手势事件，小窗口模式时切换为全屏
            if (AliyunScreenMode.Small == mAliyunVodPlayerView?.screenMode) {
                fullScreenModeFromSmallVideo()
            }
        }

        override fun onDoubleTap() {

        }

        override fun onGestureEnd() {

        }

        override fun onHorizontalDistance(downX: Float, nowX: Float) {

        }

        override fun onLeftVerticalDistance(downY: Float, nowY: Float) {

        }

        override fun onRightVerticalDistance(downY: Float, nowY: Float) {

        }
    }

    //视频超时
    class MyOnTimeExpiredErrorListener(activity: Activity) : AliyunVodPlayerView.OnTimeExpiredErrorListener {
        internal var weakReference: WeakReference<Activity>

        init {
            weakReference = WeakReference(activity)
        }

        override fun onTimeExpiredError() {
            val activity = weakReference.get()
        }
    }

    //showMore
    class MyShowMoreClickLisener(activity: Activity) : ControlView.OnShowMoreClickListener {
        var weakReference: WeakReference<Activity>

        init {
            weakReference = WeakReference(activity)
        }

        override fun showMore() {
            val activity = weakReference.get()
        }
    }

    inner class MyNetConnectedListener : AliyunVodPlayerView.NetConnectedListener {
        /**
         * Inner class: network changes are forwarded to the outer onCusReNetConnected and
         * onCusNetUnConnected methods, which are empty in this class.
         */
        override fun onReNetConnected(isReconnect: Boolean) {
            val activity = weakReference.get()
            onCusReNetConnected(isReconnect)
        }

        override fun onNetUnConnected() {
            val activity = weakReference.get()
            onCusNetUnConnected()
        }
    }


    /**
     * Registered in initAliyunPlayerView; clicks on the player view produce no action here.
     */
    inner class MyPlayViewClickListener:AliyunVodPlayerView.OnPlayerViewClickListener {
        override fun onClick(
            screenMode: AliyunScreenMode,
            viewType: AliyunVodPlayerView.PlayViewType
        ) {

        }

    }

    //状态改变
    class MyPlayStateBtnClickListener(activity: Activity) : AliyunVodPlayerView.OnPlayStateBtnClickListener {
        var weakReference: WeakReference<Activity>

        init {
            weakReference = WeakReference(activity)
        }

        override fun onPlayBtnClick(playerState: Int) {
            val activity = weakReference.get()
        }
    }

    //seek完成
    class MySeekCompleteListener(activity: Activity) : IPlayer.OnSeekCompleteListener {
        var weakReference: WeakReference<Activity>

        init {
            weakReference = WeakReference(activity)
        }
        override fun onSeekComplete() {
            val activity = weakReference.get()
        }


    }

    //seek开始
    class MySeekStartListener(activity: Activity) : AliyunVodPlayerView.OnSeekStartListener {
        var weakReference: WeakReference<Activity>

        init {
            weakReference = WeakReference(activity)
        }
        override fun onSeekStart(position: Int) {
            val activity = weakReference.get()
        }


    }

    //开启亮度模式
    class MyOnScreenBrightnessListener(activity: Activity) : AliyunVodPlayerView.OnScreenBrightnessListener {
        private val weakReference: WeakReference<Activity>

        init {
            weakReference = WeakReference(activity)
        }

        override fun onScreenBrightness(brightness: Int) {
            val activity = weakReference.get()
        }
    }

    //错误回调
    class MyOnErrorListener(activity: Activity) : IPlayer.OnErrorListener {
        private val weakReference: WeakReference<Activity>

        init {
            weakReference = WeakReference(activity)

        }

        override fun onError(errorInfo: ErrorInfo) {
            val activity = weakReference.get()
        }
    }

    /**
     * Returns false when the player view is null, because null never equals AliyunScreenMode.Full.
     */
    fun isFullModelOfVideoPlayer():Boolean {
        return mAliyunVodPlayerView?.screenMode== AliyunScreenMode.Full
    }

    /***
     * 当视频播放组件屏幕模式发生转换后，需要触发一些显示或者隐藏操作
     */
    private fun scaleRootViewOfOrientationChangeAfter(isShrink:Boolean) {
        // Called with isShrink true for any non-full mode and after completion, and with false for
        // Full. Each branch sets both the header size and the visibility of page sections, so the
        // two branches must stay in step.
        if (mAliyunVodPlayerView == null) {
            return
        }

        isFullModelOfVideoPlayer()

        if (isShrink) {
            // Restoring refresh, nested scrolling and custom scrolling lets the page scroll again
            // after full screen had locked it.
            srlRoot?.isEnabled = true
            srlRoot?.isNestedScrollingEnabled = true
            srlRoot?.isScrollEnabled = true

            if (collapsing != null) {
                val layoutParams = collapsing!!.getLayoutParams() as AppBarLayout.LayoutParams
                // The original collapse behavior comes back: the toolbar scrolls and exits until
                // collapsed.
                layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED)
                collapsing!!.setLayoutParams(layoutParams)
            }

            llLike?.visibility = View.VISIBLE
            rlShare?.visibility = View.VISIBLE

            convenientBanners?.getViewPager()?.setCanScroll(true)

            if (rlVideoPicBox != null) {
                // The larger of the two screen sides is ignored; the variable holds the shorter
                // side, or 0 if the display cannot be read.
                var screen_height_px = 0

                try {
                    val display = weakReference.get()!!.windowManager.defaultDisplay

                    val point = Point()

                    display.getSize(point)
                    if (point.y < point.x) {
                        screen_height_px = point.y
                    }else {
                        screen_height_px = point.x
                    }
                } catch (e:Exception) {
                    screen_height_px = 0
                }

                // Integer division runs first. Example: a shorter side of 1080 gives 1080/4 = 270,
                // then 270*3 = 810 px, which passes the check. A shorter side of 3 gives 0, so the
                // box falls back to 300 dp.
                var vedio_height_px = screen_height_px/4*3

                if (screen_height_px > 0 && vedio_height_px > 0 && screen_height_px>vedio_height_px) {
                    val layoutParams = rlVideoPicBox!!.getLayoutParams()
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    layoutParams.height = vedio_height_px

                    rlVideoPicBox!!.setLayoutParams(layoutParams)
                }else{
                    val layoutParams = rlVideoPicBox!!.getLayoutParams()
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    layoutParams.height = DisplayUtil.dip2px(weakReference.get(), 300f)
                    rlVideoPicBox!!.setLayoutParams(layoutParams)
                }
            }

            if (mAliyunVodPlayerView != null) {
                if (mAliyunVodPlayerView!!.playerState == 3) {

                } else if (mAliyunVodPlayerView!!.playerState == 4) {
                }

                // The player fills its container again, whatever size the full-screen branch left
                // it at.
                val layoutParams = mAliyunVodPlayerView!!.getLayoutParams()
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                mAliyunVodPlayerView!!.setLayoutParams(layoutParams)
            }

            sbVideoContainerProgress?.visibility = View.VISIBLE
            llHeaderIntro?.visibility = View.VISIBLE
            flContent?.visibility = View.VISIBLE
            flQuickCollect?.visibility = View.VISIBLE
            llBootom?.visibility = if (showBootom==true) View.VISIBLE else View.GONE

            // The appbar is expanded and the list scrolled to the top only when the player is not
            // sitting in the float window, so a floating video does not pull the page back to the
            // top.
            var hasSmallVideoShow = false
            if (mAliyunVodPlayerView!=null && flVideoContainerFlowVideo!=null) {
                hasSmallVideoShow = flVideoContainerFlowVideo!!.indexOfChild(mAliyunVodPlayerView!!) >= 0
            }

            if (!hasSmallVideoShow) {
                appbar?.setExpanded(true, true)
                recyclerView?.scrollToPosition(0)
            }


            // This runs after the progress bar was made visible above. showPlayView(false) hides
            // it again and shows the cover when the player is not playing.
            if(mAliyunVodPlayerView!=null) {
                if (!mAliyunVodPlayerView!!.isPlaying()) {
                    showPlayView(false)
                }
            }
        } else {
            // Full screen locks every page scroll source so gestures reach the player and not the
            // page.
            srlRoot?.isEnabled = false
            srlRoot?.isNestedScrollingEnabled = false
            srlRoot?.isScrollEnabled = false

            if (collapsing != null) {
                val layoutParams = collapsing!!.getLayoutParams() as AppBarLayout.LayoutParams
                // Clearing the scroll flags pins the collapsing toolbar so it cannot collapse
                // while in full screen.
                layoutParams.scrollFlags = 0
                collapsing!!.setLayoutParams(layoutParams)
            }

            llLike?.visibility = View.GONE
            rlShare?.visibility = View.GONE
            rlHeaderTitle?.visibility = View.GONE

            convenientBanners?.getViewPager()?.setCanScroll(false)

            if (rlVideoPicBox != null) {
                var screen_height_px = 0

                // Again the shorter screen side is used. Example: a 2340x1080 landscape display
                // gives 1080, which becomes the header box height.
                try {
                    val display = weakReference.get()!!.windowManager.defaultDisplay

                    val point = Point()

                    display.getSize(point)
                    if (point.y < point.x) {
                        screen_height_px = point.y
                    }else {
                        screen_height_px = point.x
                    }
                } catch (e:Exception) {
                    screen_height_px = 0
                }

                // When the display cannot be read, the height falls back to a fixed 1080 px.
                if (screen_height_px <= 0) {
                    screen_height_px = 1080
                }

                val layoutParams = rlVideoPicBox!!.getLayoutParams()
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = screen_height_px

                rlVideoPicBox!!.setLayoutParams(layoutParams)
            }

            if (mAliyunVodPlayerView != null) {
                val layoutParams = mAliyunVodPlayerView!!.getLayoutParams()
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                mAliyunVodPlayerView!!.setLayoutParams(layoutParams)
            }

            // Every page section below the video is hidden, including llBootom regardless of
            // showBootom.
            sbVideoContainerProgress?.visibility = View.GONE
            llHeaderIntro?.visibility = View.GONE
            flContent?.visibility = View.GONE
            flQuickCollect?.visibility = View.GONE
            llBootom?.visibility = View.GONE
        }

    }

    /***
     * 播放完全后处理
     */
    private fun onCusCompletion() {

        // The player is returned to Small mode and the page layout is restored directly, then the
        // cover replaces the finished video.
        mAliyunVodPlayerView?.changeScreenMode(AliyunScreenMode.Small, false)

        scaleRootViewOfOrientationChangeAfter(true)

        showPlayView(false)

    }

    /***
     * 控制显示播放视频组件，显示封面组件，仅限于普通播放
     */
    private fun showPlayView(isPlaying:Boolean) {
        // true shows the video container and progress bar and hides the cover and start icon.
        // false shows the cover and start icon, hides the progress bar and the float container,
        // and leaves flVideoContainer as it is. Both branches hide alivc_iv_pause and show
        // llHeaderIntro.
        if (isPlaying) {
            flVideoContainer?.visibility = View.VISIBLE
            sdvPic?.visibility = View.GONE
            sbVideoContainerProgress?.visibility = View.VISIBLE
            center_start?.visibility = View.GONE
            alivc_iv_pause?.visibility = View.GONE
            llHeaderIntro?.visibility = View.VISIBLE
        } else {
            flVideoContainerFlow?.visibility = View.GONE
            sdvPic?.visibility = View.VISIBLE
            sbVideoContainerProgress?.visibility = View.GONE
            center_start?.visibility = View.VISIBLE
            alivc_iv_pause?.visibility = View.GONE
            llHeaderIntro?.visibility = View.VISIBLE
        }
    }

    /**
     * Called from MyNetConnectedListener when the network returns; it has no body.
     */
    private fun onCusReNetConnected(isReconnect: Boolean) {

    }

    /**
     * Called from MyNetConnectedListener when the network is lost; it has no body.
     */
    private fun onCusNetUnConnected() {

    }
}
