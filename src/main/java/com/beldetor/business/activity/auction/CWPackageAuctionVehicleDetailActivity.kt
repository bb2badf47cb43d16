/*
 * Shows the detail page of one auction vehicle in a package sale: a collapsing header with a video
 * and picture banner, a RecyclerView of titled sections, floating shortcut buttons and a small
 * floating video window. Data flows from the public-config request, whose callback posts message 4
 * to handler, through refresh and loadHeaderData to CWAuctionService.getDetail. resultHandler then
 * shows blocking dialogs, rebuilds the banner and the section list, and loadCarInfo appends the
 * 车型配置 group once its JSON arrives. carDetail holds the latest response, while carOfHeader is a
 * clone that the click handlers read through getTopOneCarDetailOfAdapter. initView must run before
 * any load, because it creates the request objects, service and adapter that the loading methods
 * dereference with !!.
 */
package com.beldetor.business.activity.auction

import okhttp3.Request
import okhttp3.OkHttpClient
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewPager
import android.support.v7.widget.AppCompatSeekBar
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommonBaseActivity
import com.beldetor.business.activity.common.CWCommonWebActivity
import com.beldetor.business.activity.home.CWToolServiceActivity
import com.beldetor.business.activity.tool.weibao.CWWeibaoDetailsActivity
import com.beldetor.business.activity.user.CWFeedbackActivity
import com.beldetor.business.activity.user.CWFocusCarActivity
import com.beldetor.business.activity.user.CWLoginActivity
import com.beldetor.business.adapter.auction.CWVehicleDetail2Adapter
import com.beldetor.business.backstage.ForegroundCallbacks
import com.beldetor.business.dto.auction.CWAuctionSubscribeRequest
import com.beldetor.business.dto.auction.CWAuctionVehicleDetailRequest
import com.beldetor.business.dto.auction.CWDealerCollectionFollowRequest
import com.beldetor.business.dto.auction.CWDealerDepositValidateRequest
import com.beldetor.business.dto.common.CBSVinQueryValidateRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue
import com.beldetor.business.entity.auction.CWASDetailCertificationRequirementValue
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.entity.auction.CWASDetailFreeWeiBaoValue
import com.beldetor.business.entity.common.CWListType
import com.beldetor.business.entity.common.PublicConfig
import com.beldetor.business.fragment.auction.CWAVDetail235IntroFragment
import com.beldetor.business.util.CWAuctionPublicRecordUtils
import com.beldetor.business.util.CWAuctionRecordUtils
import com.beldetor.business.util.CWShareUtils
import com.beldetor.business.util.CloneUtil
import com.beldetor.business.util.MapUtils
import com.beldetor.business.util.UmengUtils
import com.beldetor.business.util.auction.CWASDetailPackageDetailHeaderUtils
import com.beldetor.business.util.auctionvideo.CWAuctionVideoUtils
import com.beldetor.business.util.help.CommonInfoHelper
import com.beldetor.business.util.help.CustomizedConfigHelp
import com.beldetor.business.util.html.local.impl.AuctionHtmlModel
import com.beldetor.business.util.html.local.impl.HtmlModel
import com.beldetor.business.util.html.local.impl.WorkHtmlModel
import com.beldetor.business.view.BannerRefreshLayout
import com.beldetor.business.view.CWBidTipDialog
import com.beldetor.business.view.CWBidTipDialog2
import com.beldetor.business.view.CWBidTipDialog3
import com.beldetor.business.view.CusLinearLayoutManager
import com.beldetor.business.view.pupup.entity.QuickMenusBean
import com.beldetor.business.view.videodrag.DragFrameLayout
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.business.webapi.common.pay.PayService
import com.beldetor.library.db.UserUtils
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.FloatUtils
import com.beldetor.library.util.Utils
import com.beldetor.library.util.permission.PermissionUtils
import com.beldetor.library.view.DragFloatingActionButton
import com.beldetor.library.view.convenientbanner.ConvenientBanner
import com.beldetor.library.view.convenientbanner.holder.CBViewHolderCreator
import com.beldetor.library.view.convenientbanner.holder.Holder
import com.beldetor.library.view.convenientbanner.listener.OnItemClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.lidroid.xutils.http.ResponseInfo
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener

import java.util.ArrayList

import org.json.JSONObject

//打包拍卖车辆详情页
class CWPackageAuctionVehicleDetailActivity : CWCommonBaseActivity(), View.OnClickListener {

    /**
     * Starts as the intent extra and is replaced by the id inside each detail response in
     * resultHandler, so later shares and lookups use the server's value; initData stops with an
     * alert when it is 0 or negative.
     */
    private var auctionItemID: Int = 0

    /**
     * Wrapper sent to getDetail; initView sets its param to subRequest once, and loadHeaderData
     * rewrites the fields of subRequest before every call instead of building a new request.
     */
    private var request: CWParamsRequest<CWAuctionVehicleDetailRequest>? = null
    private var auctionHtmlModel: AuctionHtmlModel? = null
    private var service: CWAuctionService? = null

    private var subRequest: CWAuctionVehicleDetailRequest? = null

    private var subSubscribeRequest: CWAuctionSubscribeRequest? = null

    private var subscribeRequest: CWParamsRequest<CWAuctionSubscribeRequest>? = null

    private var subFollowRequest: CWDealerCollectionFollowRequest? = null

    private var followRequest: CWParamsRequest<CWDealerCollectionFollowRequest>? = null

    private var type: Int = 0

    var tvMinPriceIntro: TextView? = null
    var tvMinPrice: TextView? = null
    var tvIntro: TextView? = null
    internal var layoutManager: CusLinearLayoutManager? = null

    /**
     * Parallel lists for the banner: bannerImageUrls holds what each page displays, bannerUrls
     * holds the same position tagged with "isVideo" or "toMorePic" so page callbacks can tell the
     * page kind by index.
     */
    private var bannerImageUrls: ArrayList<String>? = null
    private var bannerUrls: ArrayList<String>? = null

    var llBootom: LinearLayout? = null
    var tvBottomFirst: TextView? = null
    var tvBottomSecond: TextView? = null
    var tvBottomThird: TextView? = null
    var viewSecondLine: View? = null

    private var validateRequest: CWParamsRequest<CWDealerDepositValidateRequest>? = null

    private var subValidateRequest: CWDealerDepositValidateRequest? = null

    /**
     * Set in onResume and read in onPause to report how long the page was visible.
     */
    private var startTime: Long = 0L
    private var permissionUtils: PermissionUtils? = null
    private var recordUtils: CWAuctionRecordUtils? = null
    private var publicRecordUtils: CWAuctionPublicRecordUtils? = null

    /**
     * Opened from the ivSee floating button; onClick does nothing while this is null.
     */
    internal var quickMnusView: CWAVDQuickMenusAlert? = null

    /**
     * Platform phone number from the public config, dialled by the tvLogisticsServiceTel item
     * button; null when the config response had no result.
     */
    internal var logisticsServiceTel: String? = null
    private var payService: PayService? = null

    /**
     * Most recent detail response; resultHandler also writes derived bid fields (bidPriceType,
     * surplusCount, bidPrice) into it before it is cloned.
     */
    internal var carDetail: CWASDetailComplete? = null
    /**
     * Clone of carDetail taken after the derived bid fields are set, so the header holder and
     * every click handler see one snapshot even if carDetail is replaced by a later refresh.
     */
    private var carOfHeader: CWASDetailComplete? = null
    /**
     * Only read on back press, where true makes the activity return RESULT_OK to its caller.
     */
    private var isNextCar: Boolean = false
    /**
     * Last state seen by the AppBarLayout offset listener, used so the title bar visibility is
     * changed only on a transition instead of on every offset event.
     */
    private var state: CollapsingToolbarLayoutState? = null

    /**
     * Passed with message 11 when the banner video moves into the floating small window.
     */
    private var isSameCar = true
    /**
     * Forwarded to the detail request as sourceType.
     */
    private var pageSource: Int = 0
    private var auctionSessionID: Int = 0 //拍卖场次ID

    /**
     * One player view shared by the whole page; NetworkImageHolderView moves it into whichever
     * banner page shows the video.
     */
    var aliVCVodPlayerView: AliyunVodPlayerView? = null

    override fun onRestart() {
        super.onRestart()
    }

    override fun onResume() {
        super.onResume()
        // Marks the start of a visible period; paired with onPause.
        this.startTime = System.currentTimeMillis()
    }

    override fun onPause() {
        // Whole seconds since onResume, truncated: resumed 90,700 ms ago gives 90.
        val duration = ((System.currentTimeMillis() - this.startTime) / 1000).toInt()
        UmengUtils.carDetailStayTime(this.context, duration)        //车辆详情停留时间(秒)

        // Pausing here keeps the video from playing while the page is hidden; the player itself is
        // only released in onDestroy.
        if (this.auctionVideoUtils != null) {                                                    //播放视频暂停
            this.auctionVideoUtils!!.pausePlayer()
        }

        super.onPause()
    }

    override fun onDestroy() {
        // Dropping queued messages first keeps a pending refresh or the delayed message 11 from
        // reaching the player after it is destroyed below.
        handler.removeCallbacksAndMessages(null)
        if (this.auctionVideoUtils != null) {
            this.auctionVideoUtils!!.destroyPlayer()
        }

        if (this.holder != null) {
            this.holder!!.release()
        }

        if (recordUtils != null) {
            recordUtils!!.release()
        }

        super.onDestroy()
    }

    override fun onBackPressed() {
        // null means no video helper exists; true means the player is full screen.
        val isFullModelOfVideoPlayer = if (this.auctionVideoUtils != null) this.auctionVideoUtils!!.isFullModelOfVideoPlayer() else null
        // In full screen the first back press only leaves full screen and the activity stays open.
        if (isFullModelOfVideoPlayer == true) {
            this.auctionVideoUtils?.onBack()
        }
        // With no helper or a non-full-screen player the page closes, reporting RESULT_OK when
        // isNextCar is set.
        if (isFullModelOfVideoPlayer == null || !isFullModelOfVideoPlayer) {
            if (this.isNextCar) {
                setResult(Activity.RESULT_OK)
            }
            super.onBackPressed()
        }
    }

    /**
     * 刷新及视频小窗切换
     */
    internal var handler: Handler = object : Handler() {

        // Main-thread dispatcher shared by the scroll listener, the foreground broadcast and the
        // config callback, so all refreshes and video window switches run on the UI thread.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // 4 reloads the detail through refresh.
                4 -> refresh()
                // 10 is sent when the app bar is fully expanded and brings the video back from the
                // small window into the banner.
                10 -> if (auctionVideoUtils != null) {
                    auctionVideoUtils!!.normalScreenModeFromSmallVideo()
                }
                // 11 is sent 300 ms after the app bar is fully collapsed and moves the video into
                // the small floating window.
                11 -> if (auctionVideoUtils != null) {
                    auctionVideoUtils!!.normalScreenModeToSmallVideo(isSameCar)
                }
            }
            super.handleMessage(msg)
        }
    }

    /**
     * Layout that supplies every view id looked up in this class.
     */
    override fun getContentView(): Int {
        return R.layout.cw_activity_auction_vehicle_detail3
    }

    /**
     * Reads the four optional int extras; any extra that is absent keeps its field at 0.
     */
    override fun initData() {
        if (null != intent) {
            if (this.intent!!.hasExtra("auctionItemID")) {
                this.auctionItemID = intent!!.getIntExtra("auctionItemID", 0)
            }
            if (this.intent!!.hasExtra("auctionSessionID")) {
                this.auctionSessionID = intent!!.getIntExtra("auctionSessionID", 0)
            }
            if (this.intent!!.hasExtra("type")) {
                this.type = intent!!.getIntExtra("type", 0)
            }
            if (this.intent!!.hasExtra("pageSource")) {
                this.pageSource = intent!!.getIntExtra("pageSource", 0)
            }
        }

        // Without a positive id only the alert is shown; the scroll listener and foreground
        // receiver below are not registered.
        if (this.auctionItemID <= 0) {
            Utils.alert(this, "车辆信息不存在！")
            return
        }

        // Transparent status bar with dark icons, drawn over the content because fitsSystemWindows
        // is false, so the banner reaches the top edge.
        mImmersionBar
                .statusBarDarkFont(true)
                .statusBarDarkFont(true, 0.2f)

                .transparentStatusBar()  //透明状态栏，不写默认透明色
                .fitsSystemWindows(false)
                .init()
        (findViewById<Toolbar>(R.id.toolbar)).setContentInsetsAbsolute(0,0)
        (findViewById<AppBarLayout>(R.id.appbar))!!.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {

            override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
                // AppBarLayout offsets are 0 when fully expanded and negative while collapsing, so
                // pull-to-refresh stays enabled only at the expanded top and never while the video
                // is full screen.
                val isFullModelOfVideoPlayer = if (auctionVideoUtils != null) auctionVideoUtils!!.isFullModelOfVideoPlayer() else null
                (findViewById<BannerRefreshLayout>(R.id.srlRoot))!!.isEnabled = (isFullModelOfVideoPlayer == null || isFullModelOfVideoPlayer == false) && i >= 0
                // Offset 0 means fully expanded; message 10 is sent on every such event, not only
                // on the state change.
                if (i == 0) {
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED//修改状态标记为展开
                    }

                    handler.sendEmptyMessage(10)
                } else if (Math.abs(i) >= appBarLayout.totalScrollRange) {
                    // Collapsed when the offset magnitude reaches totalScrollRange; the compact
                    // title bar appears once, on entering this state.
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        (findViewById<RelativeLayout>(R.id.rlHeaderTitle))!!.visibility = View.VISIBLE

                        state = CollapsingToolbarLayoutState.COLLAPSED//修改状态标记为折叠
                    }

                    // Each collapsed offset event posts another delayed 11, so the switch to the
                    // small window happens 300 ms after collapsing.
                    handler.sendEmptyMessageDelayed(11, 300)
                } else {
                    // Partly collapsed: the compact title bar is hidden again only when coming
                    // back from the collapsed state.
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        if (state === CollapsingToolbarLayoutState.COLLAPSED) {
                            (findViewById<RelativeLayout>(R.id.rlHeaderTitle))!!.visibility = View.GONE
                        }
                        state = CollapsingToolbarLayoutState.INTERNEDIATE//修改状态标记为中间
                    }
                }
            }
        })
        //处理APP再次打开数据不刷新的情况
        this.registerNewReceiver(object : BroadcastReceiver() {
            // Refreshes data when the app returns to the foreground, because the page does not
            // reload by itself on resume.
            override fun onReceive(ctx: Context, intent: Intent?) {
                if (intent == null) {
                    return
                }
                val action = intent.action
                if (action == null) {
                    return
                } else if ("BeldeTor_BecameForeground" == action) {
                    // Refreshes only when this activity is the one the foreground tracker reports
                    // and neither is finishing or destroyed, so background copies of the page do
                    // not send requests.
                    if (ForegroundCallbacks.activity != null
                            && !ForegroundCallbacks.activity.isFinishing
                            && !ForegroundCallbacks.activity.isDestroyed
                            && context != null
                            && !context.isFinishing
                            && !context.isDestroyed
                            && ForegroundCallbacks.activity === context) {
                        handler.sendEmptyMessage(4)
                    }
                }

            }

        }, "BeldeTor_BecameForeground")
    }

    override fun bindView() {
        initView()
    }

    /**
     * Click handler for the header buttons, floating buttons and the small video window registered
     * in initView.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.rlBack -> onBackPressed()
            R.id.rlTitleBack -> onBackPressed()
            // When a video exists it is page 0 of the banner; the radio button scrolls there and
            // highlights itself; exceptions from the banner are ignored.
            R.id.rbVideo -> try {
                if ((findViewById<ConvenientBanner<String>>(R.id.convenientBanners))!!.viewPager.currentItem != 0) {
                    (findViewById<ConvenientBanner<String>>(R.id.convenientBanners))!!.viewPager.setCurrentItem(0, true)
                }
                setBannerSwitchLayout(true)
            } catch (e: Exception) {
            }

            // Moves off the video page to page 1, the first picture, and highlights the pictures
            // button.
            R.id.rbPics -> try {
                if ((findViewById<ConvenientBanner<String>>(R.id.convenientBanners))!!.viewPager.currentItem == 0) {
                    (findViewById<ConvenientBanner<String>>(R.id.convenientBanners))!!.viewPager.setCurrentItem(1, true)
                }
                setBannerSwitchLayout(false)
            } catch (e: Exception) {
            }

            R.id.llFollow -> Utils.startIntent(this@CWPackageAuctionVehicleDetailActivity, Intent(this@CWPackageAuctionVehicleDetailActivity, CWFocusCarActivity::class.java).putExtra("type", 0))
            R.id.ivTradingRules -> startActivity(Intent(this@CWPackageAuctionVehicleDetailActivity.context, CWCommonWebActivity::class.java).putExtra("url", HtmlModel(context).biddingInstructions()))
            R.id.ivSee -> if (quickMnusView != null) {
                quickMnusView!!.show(findViewById<DragFloatingActionButton>(R.id.ivSee))
            }
            // doLoginProcess must return true before feedback opens; type 2 with this item's id
            // identifies what the feedback is about.
            R.id.ivSuggestions -> if (UserUtils.doLoginProcess(this@CWPackageAuctionVehicleDetailActivity, CWLoginActivity::class.java)) {
                val bundle = Bundle()
                bundle.putInt("type", 2)
                bundle.putInt("objId", this@CWPackageAuctionVehicleDetailActivity.auctionItemID)
                intentActivity(CWFeedbackActivity::class.java, bundle)
            }
            R.id.ivVideoContainerFlowClose -> if (auctionVideoUtils != null) {
                auctionVideoUtils!!.closeSmallVideoToNormalScreenMode()
            }
            R.id.flVideoContainerFlowVideo -> if (auctionVideoUtils != null) {
                auctionVideoUtils!!.fullScreenModeFromSmallVideo()
            }
            // Before any detail has loaded the share uses the intent id with true; afterwards it
            // uses the id from carDetail with false.
            R.id.rlShare ->
                //进行分享
                if (carDetail == null) {
                    CWShareUtils(context).share(2, auctionItemID, true)
                } else {
                    CWShareUtils(context).share(2, carDetail!!.auctionItemID, false)
                }
        }
    }

    private fun initView() {
        // Creates the service, helpers and request objects before the first load; loadHeaderData
        // and resultHandler dereference these with !!.
        this.service = ServiceUtils.getService(context, CWAuctionService::class.java)
        this.auctionHtmlModel = AuctionHtmlModel(context)
        this.recordUtils = CWAuctionRecordUtils(context)
        this.permissionUtils = PermissionUtils(context)
        this.publicRecordUtils = CWAuctionPublicRecordUtils(context)

        // 0 when nobody is logged in; loadHeaderData sends this value as dealerID.
        this.userId = if (null != account) account.userID else 0

        // Each request pair is created only if missing, so calling initView again reuses the same
        // objects and their param links.
        if (null == this.subRequest) {
            this.subRequest = CWAuctionVehicleDetailRequest()
        }
        if (null == this.request) {
            this.request = CWParamsRequest()
            this.request!!.param = this.subRequest
        }

        if (null == this.subSubscribeRequest) {
            this.subSubscribeRequest = CWAuctionSubscribeRequest()
        }
        if (null == this.subscribeRequest) {
            this.subscribeRequest = CWParamsRequest()
            this.subscribeRequest!!.param = this.subSubscribeRequest
        }

        if (null == this.subFollowRequest) {
            this.subFollowRequest = CWDealerCollectionFollowRequest()
        }
        if (null == this.followRequest) {
            this.followRequest = CWParamsRequest()
            this.followRequest!!.param = this.subFollowRequest
        }

        if (null == this.subValidateRequest) {
            this.subValidateRequest = CWDealerDepositValidateRequest()
        }
        if (null == this.validateRequest) {
            this.validateRequest = CWParamsRequest()
            this.validateRequest!!.param = this.subValidateRequest
        }

        this.tvMinPriceIntro = findViewById<TextView>(R.id.tvMinPriceIntro)
        this.tvMinPrice = findViewById<TextView>(R.id.tvMinPrice)
        this.tvIntro = findViewById<TextView>(R.id.tvIntro)

        this.llBootom = findViewById<LinearLayout>(R.id.llBootom)
        this.tvBottomFirst = findViewById<TextView>(R.id.tvBottomFirst)
        this.tvBottomSecond = findViewById<TextView>(R.id.tvBottomSecond)
        this.tvBottomThird = findViewById<TextView>(R.id.tvBottomThird)

        this.viewSecondLine = findViewById<View>(R.id.viewSecondLine)

        //处理视频区域
        var displayWidth = 0
        var displayHeight = 0
        // Banner height is three quarters of the shorter screen side, using integer division: a
        // 1080 x 2160 screen gives 1080 / 4 * 3 = 810 px.
        try {
            val wm = this.windowManager
            val display = wm.defaultDisplay
            val size = android.graphics.Point()
            display.getSize(size)
            displayWidth = if (size.y < size.x) size.y else size.x
            displayHeight = displayWidth / 4 * 3
        } catch (e: Exception) {
        }

        // If the size could not be read (values stay 0) the banner falls back to a fixed 300 dp
        // height.
        if (displayWidth > 0 && displayHeight > 0 && displayWidth > displayHeight) {
            val rlParams = (findViewById<RelativeLayout>(R.id.rlVideoPicBox)).layoutParams
            rlParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            rlParams.height = displayHeight
            (findViewById<RelativeLayout>(R.id.rlVideoPicBox)).setLayoutParams(rlParams)
        } else {
            val rlParams = (findViewById<RelativeLayout>(R.id.rlVideoPicBox)).layoutParams
            rlParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            rlParams.height = DisplayUtil.dip2px(this, 300f)
            (findViewById<RelativeLayout>(R.id.rlVideoPicBox)).setLayoutParams(rlParams)
        }


        this.isSameCar = true
        // The player view must exist before CWAuctionVideoUtils is built, because it is passed in
        // with !!.
        this.aliVCVodPlayerView = AliyunVodPlayerView(this)

        // The video helper receives the refresh layout, app bar, banner, list and small-window
        // views so it can move the player between banner, small window and full screen and lock
        // the page while doing so.
        this.auctionVideoUtils = CWAuctionVideoUtils(context, false, findViewById<BannerRefreshLayout>(R.id.srlRoot)
                , findViewById<AppBarLayout>(R.id.appbar), findViewById<CollapsingToolbarLayout>(R.id.collapsing)
                , findViewById<LinearLayout>(R.id.llLike), findViewById<RelativeLayout>(R.id.rlShare)
                , findViewById<RelativeLayout>(R.id.rlHeaderTitle), findViewById<RelativeLayout>(R.id.rlVideoPicBox)
                , findViewById<ConvenientBanner<String>>(R.id.convenientBanners)!!, this.aliVCVodPlayerView!!, findViewById<LinearLayout>(R.id.llHeaderIntro)
                , findViewById<LinearLayout>(R.id.flContent), findViewById<RecyclerView>(R.id.recyclerView), null, findViewById<FrameLayout>(R.id.flQuickCollect)
                , findViewById<DragFrameLayout>(R.id.flVideoContainerFlow), findViewById<FrameLayout>(R.id.flVideoContainerFlowVideo)
                , findViewById<ImageView>(R.id.ivVideoContainerFlowClose), findViewById<AppCompatSeekBar>(R.id.sbVideoContainerFlowProgress))

        (findViewById<BannerRefreshLayout>(R.id.srlRoot))!!.setProgressViewOffset(true, -20, 100)
        (findViewById<BannerRefreshLayout>(R.id.srlRoot))!!.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light)
        (findViewById<BannerRefreshLayout>(R.id.srlRoot))!!.setOnRefreshListener { refresh() }

        //初始化头部
        findViewById<RelativeLayout>(R.id.rlHeaderBar).setBackgroundColor(0)
        // Header elements that need detail data stay hidden until setBanner runs; the centred
        // title stays as a placeholder.
        findViewById<TextView>(R.id.tvPicCount).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llLike).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rlShare).visibility = View.GONE
        findViewById<TextView>(R.id.tvPicCount).visibility = View.GONE
        if (null != this.tvMinPriceIntro) this.tvMinPriceIntro!!.visibility = View.GONE
        if (null != this.tvMinPrice) this.tvMinPrice!!.visibility = View.GONE
        // The intro text is widened to the full row and bottom-centred so it works as the page
        // title.
        if (null != this.tvIntro) {
            this.tvIntro!!.visibility = View.VISIBLE
            this.tvIntro!!.text = "车辆详情"
            this.tvIntro!!.textSize = 18f
            this.tvIntro!!.setTextColor(this.resources.getColor(R.color.font_color_orange))

            // The 38 px right padding offsets the text so it looks centred with the back button on
            // the left.
            this.tvIntro!!.setPadding(0, 0, 38, 0)

            val introLayoutParams = this.tvIntro!!.layoutParams as RelativeLayout.LayoutParams
            introLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT
            this.tvIntro!!.layoutParams = introLayoutParams

            this.tvIntro!!.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        }

        //隐藏头部关注按钮
        (findViewById<LinearLayout>(R.id.llFollow))!!.visibility = View.GONE
        //底部显示关注愿望单
        (findViewById<FrameLayout>(R.id.flQuickCollect))!!.visibility = View.VISIBLE
        //定制版本显示查看交易规则
        (findViewById<DragFloatingActionButton>(R.id.ivTradingRules))!!.visibility = if (CustomizedConfigHelp.isGuangHuiCustomization(this)) View.VISIBLE else View.GONE
        (findViewById<DragFloatingActionButton>(R.id.ivSee))!!.visibility = View.VISIBLE
        (findViewById<DragFloatingActionButton>(R.id.ivSee))!!.setBackgroundResource(
                if (CustomizedConfigHelp.isSpecialAppOfEight()) R.mipmap.icon_lookup else R.mipmap.icon_lookup_yellow)
        (findViewById<DragFloatingActionButton>(R.id.ivSeeAuctionVehicle))!!.visibility = View.GONE
        (findViewById<DragFloatingActionButton>(R.id.ivSuggestions))!!.visibility = View.VISIBLE
        (findViewById<DragFloatingActionButton>(R.id.ivSuggestions))!!.setBackgroundResource(R.mipmap.icon_suggestions)

        // The bottom action bar is hidden here, so flContent loses its margins to fill the freed
        // space.
        if (null != this.llBootom) this.llBootom!!.visibility = View.GONE
        val coParams = (findViewById<LinearLayout>(R.id.flContent)).layoutParams as CoordinatorLayout.LayoutParams
        coParams.setMargins(0, 0, 0, 0)
        (findViewById<LinearLayout>(R.id.flContent)).layoutParams = coParams

        // Starts empty; resultHandler replaces the data with setNewData, and loadCarInfo appends
        // more.
        this.adapter = CWVehicleDetail2Adapter(ArrayList(), this)

        // Zero animation durations below keep the list from animating every time the data is
        // replaced or extended.
        this.layoutManager = CusLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        (findViewById<RecyclerView>(R.id.recyclerView)).layoutManager = this.layoutManager

        //去掉动画
        (findViewById<RecyclerView>(R.id.recyclerView))!!.itemAnimator.addDuration = 0
        (findViewById<RecyclerView>(R.id.recyclerView))!!.itemAnimator.changeDuration = 0
        (findViewById<RecyclerView>(R.id.recyclerView))!!.itemAnimator.moveDuration = 0
        (findViewById<RecyclerView>(R.id.recyclerView))!!.itemAnimator.removeDuration = 0

        //添加头部
        addHeader()
        //设置分组头部
        (findViewById<RecyclerView>(R.id.recyclerView))!!.addItemDecoration(PinnedHeaderItemDecoration.Builder(1)
                .enableDivider(false)
                .disableHeaderClick(false)
                .setHeaderClickListener(object : OnHeaderClickListener {
                    // The decoration pins rows of view type 1, the section headers, and a tap on a
                    // pinned header goes through the same handler as a tap on the row itself.
                    override fun onHeaderClick(view: View, id: Int, position: Int) {
                        onGroupHeaderClick(position)
                    }

                    override fun onHeaderLongClick(view: View, id: Int, position: Int) {
                    }
                })
                .create())

        (findViewById<RecyclerView>(R.id.recyclerView))!!.adapter = this.adapter
        // Only section headers (itemType 1) react to a row tap; if the item cannot be cast, type
        // stays 0 and nothing happens.
        this.adapter!!.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            var type = 0
            try {
                val obj = adapter.getItem(position) as CWListType
                type = obj.itemType

            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (type == 1) {
                onGroupHeaderClick(position)
            }
        })
        // Child button taps inside rows: quality-question popups, intro dialogs, contact call,
        // map, logistics search and logistics call.
        this.adapter!!.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            val viewID = view.id
            if(viewID == R.id.llWGQuestion || viewID == R.id.llNSQuestion
                    || viewID == R.id.llGJQuestion || viewID == R.id.llZZQuestion
                    || viewID == R.id.llZHQuestion){

                // Popup position codes for the first set: 1 外观, 2 内饰, 3 骨架, 4 整装, 5 综合.
                var pos = 0
                if (viewID == R.id.llWGQuestion) {//外观
                    pos = 1
                } else if (viewID == R.id.llNSQuestion) {//内饰
                    pos = 2
                } else if (viewID == R.id.llGJQuestion) {//骨架
                    pos = 3
                } else if (viewID == R.id.llZZQuestion) {//整装
                    pos = 4
                } else if (viewID == R.id.llZHQuestion) {//综合
                    pos = 5
                }

                // initParams must run before construction; it sets mIsUp, which picks whether the
                // popup opens above or below the tapped view.
                CWAVDQuestionAlert.initParams(context, view, pos)
                val popupWindow = CWAVDQuestionAlert(context)
                if (CWAVDQuestionAlert.mIsUp) {
                    popupWindow.popupGravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL//设置popupWindow的位置 放到按钮的上面
                } else {
                    popupWindow.popupGravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL//设置popupWindow的位置 放到按钮的下面
                }
                popupWindow.showPopupWindow(view)
            }else if (viewID == R.id.rlWGQuestion235 || viewID == R.id.rlGJQuestion235 || viewID == R.id.rlNSQuestion235) {
                // The 235 set uses its own numbering: 1 外观, 2 骨架, 3 内饰, which differs from the
                // popup numbering above.
                var pos = 0
                if (viewID == R.id.rlWGQuestion235) {//外观
                    pos = 1
                } else if (viewID == R.id.rlGJQuestion235) {//骨架
                    pos = 2
                } else if (viewID == R.id.rlNSQuestion235) {//内饰
                    pos = 3
                }
                // Shown through the supportFragmentManager, which needs the context to be a
                // FragmentActivity.
                val carDetail235IntroFragment = CWAVDetail235IntroFragment.newInstance(pos)
                carDetail235IntroFragment.show((context as FragmentActivity).supportFragmentManager, "dialog")
            }else if (viewID == R.id.tvCallContact) {
                // Reads the cloned header data; before the first load it is null.
                val topOneCarDetailOfAdapter = getTopOneCarDetailOfAdapter()
                // With no header data the dial string is just "tel:".
                permissionUtils?.callPhone("tel:" + if (topOneCarDetailOfAdapter == null) "" else Utils.toString(topOneCarDetailOfAdapter.chkContactsTel))
                // The call is logged with the header item's id, or the intent id when no detail
                // has loaded yet.
                if (publicRecordUtils != null) {
                    publicRecordUtils!!.recordCallPhone(Utils.toString(
                            if (topOneCarDetailOfAdapter == null) this@CWPackageAuctionVehicleDetailActivity.auctionItemID else topOneCarDetailOfAdapter.auctionItemID))
                }
            } else if (viewID == R.id.ivAddress) {
                // The map opens only when detail data exists, using the inspection address.
                val topOneCarDetailOfAdapter = getTopOneCarDetailOfAdapter()
                if (topOneCarDetailOfAdapter != null) {
                    val mapUtils = MapUtils(this@CWPackageAuctionVehicleDetailActivity.context, topOneCarDetailOfAdapter.chkAddress)
                    mapUtils.intentMap()
                }
            } else if (viewID == R.id.tvLogisticsServiceSearch) {    // 车辆物流查询

                // Both ids fall back to an empty string when no user or dealer is stored; the
                // logistics page uses mode "2" with an empty VIN.
                val user = UserUtils.getCurrUser(this@CWPackageAuctionVehicleDetailActivity.context)
                val userId = if (user != null) Utils.toString(user.beldetorPersonMerchantID) else ""
                val dealerId = if (user != null && user.dealer != null) Utils.toString(user.dealer.institutionID) else ""
                this@CWPackageAuctionVehicleDetailActivity.startActivity(
                        Intent(this@CWPackageAuctionVehicleDetailActivity.context, CWToolServiceActivity::class.java)
                                .putExtra("url", WorkHtmlModel(this@CWPackageAuctionVehicleDetailActivity.context).getWeiBaoUrl(userId, dealerId, "", "2")))
            } else if (viewID == R.id.tvLogisticsServiceTel) {    // 物流电话(调用平台联系电话)

                // Uses the number from the public config; before it arrives the dial string is
                // "tel:" followed by the text Utils.toString gives for null.
                permissionUtils?.callPhone("tel:" + Utils.toString(this@CWPackageAuctionVehicleDetailActivity.logisticsServiceTel))
            }


        })

        (findViewById<RelativeLayout>(R.id.rlBack))!!.setOnClickListener(this)
        (findViewById<RelativeLayout>(R.id.rlTitleBack))!!.setOnClickListener(this)
        (findViewById<LinearLayout>(R.id.llFollow))!!.setOnClickListener(this)
        (findViewById<LinearLayout>(R.id.llLike))!!.setOnClickListener(this)
        (findViewById<RadioButton>(R.id.rbVideo))!!.setOnClickListener(this)
        (findViewById<RadioButton>(R.id.rbPics))!!.setOnClickListener(this)
        (findViewById<DragFloatingActionButton>(R.id.ivTradingRules))!!.setOnClickListener(this)
        (findViewById<DragFloatingActionButton>(R.id.ivSee))!!.setOnClickListener(this)
        (findViewById<DragFloatingActionButton>(R.id.ivSeeAuctionVehicle))!!.setOnClickListener(this)
        (findViewById<DragFloatingActionButton>(R.id.ivSuggestions))!!.setOnClickListener(this)
        (findViewById<FrameLayout>(R.id.flVideoContainerFlowVideo))!!.setOnClickListener(this)
        (findViewById<ImageView>(R.id.ivVideoContainerFlowClose))!!.setOnClickListener(this)
        (findViewById<RelativeLayout>(R.id.rlShare))!!.setOnClickListener(this)

        // These bottom buttons have no case in onClick, so taps on them currently fall through.
        this.tvBottomFirst!!.setOnClickListener(this)
        this.tvBottomSecond!!.setOnClickListener(this)
        this.tvBottomThird!!.setOnClickListener(this)

        // Fetches the public config and then posts message 4; this callback is what triggers the
        // first detail load on the handler.
        CommonInfoHelper(this.context).getPublicConfig(true, object : CommonInfoHelper.CommonCallback<PublicConfig> {
            override fun report(callBack: ResponseInfo<PublicConfig>?) {
                // A null response or result leaves no logistics number.
                this@CWPackageAuctionVehicleDetailActivity.logisticsServiceTel = if (callBack == null || callBack.result == null) null else callBack.result.siteTel
                handler.sendEmptyMessage(4)
            }
        })
    }

    /**
     * Pauses playback because the banner and video views are rebuilt after the response.
     */
    private fun loadHeaderData() {
        if (this.auctionVideoUtils != null) {
            this.auctionVideoUtils!!.pausePlayer()
        }

        // Copies the current page parameters into the shared request body right before sending.
        this.subRequest!!.auctionItemID = this.auctionItemID
        this.subRequest!!.dealerID = this.userId
        this.subRequest!!.auctionSessionID = this.auctionSessionID
        this.subRequest!!.sourceType = this.pageSource

        // Only a non-null result reaches resultHandler; business errors show a toast and leave the
        // current page content unchanged.
        this.service!!.getDetail(this.request, object : BussinessCallBack<CWASDetailComplete>() {
            override fun onSuccess(callBack: ResponseInfo<CWASDetailComplete>?) {
                // An empty response keeps the previous carDetail and list.
                if (callBack == null || callBack.result == null) return
                carDetail = callBack.result
                resultHandler()
            }

            override fun onBussinessException(errorCode: Int, errorMessage: String) {
                Utils.toast(this@CWPackageAuctionVehicleDetailActivity.context, errorMessage)
            }

            override fun onFinish() {
                super.onFinish()
            }
        })
    }

    /**
     * 获取车辆详情成功后的操作
     */
    private fun resultHandler() {
        // Adopts the server's id so later requests and shares match the returned vehicle.
        this.auctionItemID = carDetail!!.getAuctionItemID()

        // Any dialog from a previous load is dismissed and cleared first, so a refresh never
        // stacks two dialogs.
        if (this.tipDialog != null) {
            try {
                this.tipDialog!!.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                this.tipDialog = null
            }

        }

        // Dialog priority: disabled auction, then blacklist 1 (forced, closes page), then
        // blacklist 2 (plain alert), then the bid tip when aucitonTimeStatus is 7.
        if (1 == carDetail!!.getIsDisabledAuction()) {
            this.tipDialog = Utils.forceAlert(this@CWPackageAuctionVehicleDetailActivity.context, "提示", "取消", "去处理", Utils.toString(carDetail!!.disabledMsg), object : Utils.AlertFullCallback {
                override fun okAlert() {
                    // disabledTz 1 and 2 open CWAuctionStatusVehicleActivity with sourceSubType 3
                    // and 5; any other value leaves the dialog without navigating.
                    if (carDetail!!.disabledTz == 1) {
                        startActivity(Intent(this@CWPackageAuctionVehicleDetailActivity.context, CWAuctionStatusVehicleActivity::class.java)
                                .putExtra("sourceType", 1).putExtra("sourceSubType", 3))
                        this@CWPackageAuctionVehicleDetailActivity.finish()
                    } else if (carDetail!!.disabledTz == 2) {
                        startActivity(Intent(this@CWPackageAuctionVehicleDetailActivity.context, CWAuctionStatusVehicleActivity::class.java)
                                .putExtra("sourceType", 1).putExtra("sourceSubType", 5))
                        this@CWPackageAuctionVehicleDetailActivity.finish()
                    }
                }

                override fun cancelAlert() {
                    this@CWPackageAuctionVehicleDetailActivity.finish()
                }
            })
        } else if (1 == carDetail!!.getIsBlack()) {
            // Blacklist level 1 allows only closing the page.
            this.tipDialog = Utils.forceAlert(this@CWPackageAuctionVehicleDetailActivity.context, "提示", Utils.toString(carDetail!!.blackMessage), object : Utils.AlertCallback {
                override fun afterAlert() {
                    this@CWPackageAuctionVehicleDetailActivity.finish()
                }
            })
        } else if (2 == carDetail!!.getIsBlack()) {
            // Blacklist level 2 only informs; the page stays usable and the list is still built.
            this.tipDialog = Utils.alert(this@CWPackageAuctionVehicleDetailActivity.context, Utils.toString(carDetail!!.blackMessage))
        } else if (carDetail!!.aucitonTimeStatus == 7) {

            //满足条件时显示出价提示对话框
            if (carDetail!!.isSzb == 1) {
                // When isSzb is 1, customization checks pick one of three bid tip dialogs; all
                // have empty close listeners.
                if (CustomizedConfigHelp.isDaChangHangCustomization(this.context))
                    this.tipDialog = CWBidTipDialog2(this@CWPackageAuctionVehicleDetailActivity.context,
                            carDetail, 1, CWBidTipDialog2.OnCloseListener { })
                else if (CustomizedConfigHelp.isJiuYuHuiCustomization(this.context))
                    this.tipDialog = CWBidTipDialog3(this@CWPackageAuctionVehicleDetailActivity.context,carDetail, CWBidTipDialog3.OnCloseListener { })
                else
                    this.tipDialog = CWBidTipDialog(this@CWPackageAuctionVehicleDetailActivity.context,
                            carDetail, 1, CWBidTipDialog.OnCloseListener { })
                // The dialog is shown only while the activity is alive, since showing it on a
                // finishing activity would fail.
                if (this@CWPackageAuctionVehicleDetailActivity.context != null && !this@CWPackageAuctionVehicleDetailActivity.context.isFinishing && !this@CWPackageAuctionVehicleDetailActivity.context.isDestroyed) {
                    this.tipDialog?.show()
                }

            }
        }

        //按竞拍阶段设置出价类型
        if (carDetail!!.aucitonTimeStatus == 1 || carDetail!!.aucitonTimeStatus == 2) {
            // Stages 1 and 2 use bid type 2, stages 3 and 4 use type 1; other stages keep the
            // server value.
            carDetail!!.bidPriceType = 2
        } else if (carDetail!!.aucitonTimeStatus == 3 || carDetail!!.aucitonTimeStatus == 4) {
            carDetail!!.bidPriceType = 1
        }
        // Copies the remaining bid count and current maximum price into the fields the bid views
        // read, before the clone below.
        carDetail!!.surplusCount = carDetail!!.apBidPriceSurplusCount
        carDetail!!.bidPrice = carDetail!!.maxPrice

        // The header snapshot is taken after the derived fields are set so it carries them.
        this.carOfHeader = CloneUtil.clone(carDetail) as CWASDetailComplete?

        val items = ArrayList<CWListType>()

        // Quick-jump entries are rebuilt on every load; entry 0 is always back to top.
        quickMenusBeanList.clear()
        quickMenusBeanList.add(QuickMenusBean(0, "返回顶部"))
        //banner
        this.setBanner()
        // The header holder is filled from the clone, not from carDetail.
        if (this.holder != null) {
            this.holder!!.init(this.holder, carOfHeader)
        }

        //车款支付信息
        if (carDetail!!.isShowBank == 1) {
            //添加分组抬头
            val groupSelectAreaTitle = CWASDetailCarKeyValue()
            // Every section follows the same shape: header row type 1, optional member rows, then
            // an end row type 2 that points back to its header via groupTitle; onGroupHeaderClick
            // dispatches on the group text.
            groupSelectAreaTitle.itemType = 1
            groupSelectAreaTitle.setShowTopSplit(false)
            groupSelectAreaTitle.setShowBottomLine(false)
            groupSelectAreaTitle.group = "车款支付信息"
            groupSelectAreaTitle.item1 = "车款支付信息"
            groupSelectAreaTitle.item2 = "查看详情"
            // The quick menu stores the header's list index: with 车款支付信息 at 0 and its end at 1, a
            // following 车谱查询 header gets index 2.
            items.add(groupSelectAreaTitle)

            //添加快捷定位
            quickMenusBeanList.add(QuickMenusBean(items.size - 1, "车款支付信息"))

            //添加分组结束标志
            val groupSelectAreaTitleEnd = CWASDetailCarKeyValue()
            groupSelectAreaTitleEnd.itemType = 2
            groupSelectAreaTitleEnd.setShowBottomLine(true)
            groupSelectAreaTitleEnd.group = "车款支付信息"
            groupSelectAreaTitleEnd.groupTitle = groupSelectAreaTitle
            items.add(groupSelectAreaTitleEnd)
        }

        //车谱查询
        if (carDetail!!.isCpBtn == 1) {
            //添加分组抬头
            val groupSelectAreaTitle = CWASDetailCarKeyValue()
            groupSelectAreaTitle.itemType = 1
            groupSelectAreaTitle.setShowTopSplit(false)
            groupSelectAreaTitle.setShowBottomLine(false)
            groupSelectAreaTitle.group = "车谱查询"
            groupSelectAreaTitle.item1 = "车谱查询"
            groupSelectAreaTitle.item2 = "点击查询"
            items.add(groupSelectAreaTitle)

            //添加快捷定位
            quickMenusBeanList.add(QuickMenusBean(items.size - 1, "车谱查询"))

            //添加分组结束标志
            val groupSelectAreaTitleEnd = CWASDetailCarKeyValue()
            groupSelectAreaTitleEnd.itemType = 2
            groupSelectAreaTitleEnd.setShowBottomLine(true)
            groupSelectAreaTitleEnd.group = "车谱查询"
            groupSelectAreaTitleEnd.groupTitle = groupSelectAreaTitle
            items.add(groupSelectAreaTitleEnd)
        }


        //车价查询
        if (Utils.stringIsValid(carDetail!!.getCjUrl())) {
            //添加分组抬头
            val groupSelectAreaTitle = CWASDetailCarKeyValue()
            groupSelectAreaTitle.itemType = 1
            groupSelectAreaTitle.setShowTopSplit(false)
            groupSelectAreaTitle.setShowBottomLine(false)
            groupSelectAreaTitle.group = "车价查询"
            groupSelectAreaTitle.item1 = "车价查询"
            groupSelectAreaTitle.item2 = "点击查询"
            items.add(groupSelectAreaTitle)

            //添加快捷定位
            quickMenusBeanList.add(QuickMenusBean(items.size - 1, "车价查询"))

            //添加分组结束标志
            val groupSelectAreaTitleEnd = CWASDetailCarKeyValue()
            groupSelectAreaTitleEnd.itemType = 2
            groupSelectAreaTitleEnd.setShowBottomLine(true)
            groupSelectAreaTitleEnd.group = "车价查询"
            groupSelectAreaTitleEnd.groupTitle = groupSelectAreaTitle
            items.add(groupSelectAreaTitleEnd)
        }

        //车况信息

        //添加分组抬头
        val groupSelectAreaTitle = CWASDetailCarKeyValue()
        // 车况信息 is the one section built on every load.
        groupSelectAreaTitle.itemType = 1
        groupSelectAreaTitle.setShowTopSplit(false)
        groupSelectAreaTitle.setShowBottomLine(false)
        groupSelectAreaTitle.group = "车况信息"
        groupSelectAreaTitle.item1 = "车况信息"
        groupSelectAreaTitle.item2 = "查看完整报告"
        items.add(groupSelectAreaTitle)

        //添加快捷定位
        quickMenusBeanList.add(QuickMenusBean(items.size - 1, "车况信息"))

        //评估方式
        var checkType = 1
        // checkType 2 selects row type 6, anything else row type 5.
        if (carDetail!!.checkType == 2) {
            checkType = 6
        }
        // A separate clone is used as the row, so the adapter row does not share an object with
        // carDetail or carOfHeader.
        val carCkuangData = CloneUtil.clone(carDetail) as CWASDetailComplete
        carCkuangData.itemType = if (checkType == 6) 6 else 5
        carCkuangData.setShowBottomLine(false)
        carCkuangData.group = "车况信息"
        carCkuangData.groupTitle = groupSelectAreaTitle
        items.add(carCkuangData)

        //添加分组结束标志
        val groupSelectAreaTitleEnd = CWASDetailCarKeyValue()
        groupSelectAreaTitleEnd.itemType = 2
        groupSelectAreaTitleEnd.setShowBottomLine(true)
        groupSelectAreaTitleEnd.group = "车况信息"
        groupSelectAreaTitleEnd.groupTitle = groupSelectAreaTitle
        items.add(groupSelectAreaTitleEnd)

        //查维保出险
        if (carDetail!!.isWbBtn == 1) {
            //添加分组抬头
            val groupSelectAreaTitle2 = CWASDetailCarKeyValue()
            groupSelectAreaTitle2.itemType = 1
            groupSelectAreaTitle2.setShowTopSplit(false)
            groupSelectAreaTitle2.setShowBottomLine(false)
            groupSelectAreaTitle2.group = "查维保出险"
            groupSelectAreaTitle2.item1 = "查维保出险"
            groupSelectAreaTitle2.item2 = "立即查询"
            items.add(groupSelectAreaTitle2)

            //添加快捷定位
            quickMenusBeanList.add(QuickMenusBean(items.size - 1, "查维保出险"))

            //添加分组结束标志
            val groupSelectAreaTitleEnd2 = CWASDetailCarKeyValue()
            groupSelectAreaTitleEnd2.itemType = 2
            groupSelectAreaTitleEnd2.setShowBottomLine(true)
            groupSelectAreaTitleEnd2.group = "查维保出险"
            groupSelectAreaTitleEnd2.groupTitle = groupSelectAreaTitle2
            items.add(groupSelectAreaTitleEnd2)
        } else if (Utils.stringIsValid(carDetail!!.getWbOrderUrl())) {
            // 查询维保出险
            val groupSelectAreaTitle2 = CWASDetailCarKeyValue()
            groupSelectAreaTitle2.itemType = 1
            groupSelectAreaTitle2.setShowTopSplit(false)
            groupSelectAreaTitle2.setShowBottomLine(false)
            groupSelectAreaTitle2.group = "查维保出险"
            groupSelectAreaTitle2.item1 = "查维保出险"
            groupSelectAreaTitle2.item2 = "查看报告"
            items.add(groupSelectAreaTitle2)

            //添加快捷定位
            quickMenusBeanList.add(QuickMenusBean(items.size - 1, "查维保出险"))

            // The summary row (type 7) appears only when both the last service date and a positive
            // mileage exist.
            if (Utils.stringIsValid(carDetail!!.getWbZhTime()) && Utils.toNumeric(carDetail!!.getWbZhKm()) > 0) {
                //添加成员
                val model = CWASDetailFreeWeiBaoValue()
                model.itemType = 7
                model.setShowBottomLine(false)
                model.group = "查维保出险"
                model.groupTitle = groupSelectAreaTitle2
                // Dates use slashes: a formatted 2020-05-01 becomes 2020/05/01.
                model.lastJinDianDate = if (Utils.stringIsValid(carDetail!!.getWbZhTime())) Utils.toFormatDate(carDetail!!.getWbZhTime()).replace("-", "/") else "-"
                // Mileage is shown in units of 万公里 after truncating to int and formatting through
                // FloatUtils.floatKM2.
                model.lastLiCheng = if (Utils.toNumeric(carDetail!!.getWbZhKm()) > 0) FloatUtils
                        .floatKM2(carDetail!!.getWbZhKm().toInt().toString() + "") + "万公里" else "-"
                items.add(model)
            }

            //添加分组结束标志
            val groupSelectAreaTitleEnd2 = CWASDetailCarKeyValue()
            groupSelectAreaTitleEnd2.itemType = 2
            groupSelectAreaTitleEnd2.setShowBottomLine(true)
            groupSelectAreaTitleEnd2.group = "查维保出险"
            groupSelectAreaTitleEnd2.groupTitle = groupSelectAreaTitle2
            items.add(groupSelectAreaTitleEnd2)
        }

        //办证要求（含过户服务），无办证要求时单独显示过户服务
        if (carDetail!!.isShowBz == 1 && Utils.stringIsValid(carDetail!!.bzContent)) {

            //添加分组抬头
            val groupSelectAreaTitle2 = CWASDetailCarKeyValue()
            groupSelectAreaTitle2.itemType = 1
            groupSelectAreaTitle2.setShowTopSplit(false)
            groupSelectAreaTitle2.setShowBottomLine(false)
            groupSelectAreaTitle2.group = "办证要求"
            groupSelectAreaTitle2.item1 = "办证要求"
            items.add(groupSelectAreaTitle2)

            //添加快捷定位
            quickMenusBeanList.add(QuickMenusBean(items.size - 1, "办证要求"))

            //添加成员
            val model = CWASDetailCertificationRequirementValue()
            // Certification requirements become one type 8 row that also carries the optional
            // transfer service text.
            model.certificationRequirement = Utils.toString(carDetail!!.bzContent)
            model.itemType = 8
            model.setShowBottomLine(false)
            model.group = "办证要求"
            model.groupTitle = groupSelectAreaTitle2
            // The transfer part shows only when cyTransfer has text.
            model.setShowTransfer(Utils.stringIsValid(carDetail!!.cyTransfer))
            model.transferTitle = "过户服务(可选)"
            model.transferContent = carDetail!!.cyTransfer
            items.add(model)

            //添加分组结束标志
            val groupSelectAreaTitleEnd2 = CWASDetailCarKeyValue()
            groupSelectAreaTitleEnd2.itemType = 2
            groupSelectAreaTitleEnd2.setShowBottomLine(true)
            groupSelectAreaTitleEnd2.group = "办证要求"
            groupSelectAreaTitleEnd2.groupTitle = groupSelectAreaTitle2
            items.add(groupSelectAreaTitleEnd2)
        } else if (Utils.stringIsValid(carDetail!!.cyTransfer)) {
            //添加分组抬头
            val groupSelectAreaTitle2 = CWASDetailCarKeyValue()
            groupSelectAreaTitle2.itemType = 1
            groupSelectAreaTitle2.setShowTopSplit(false)
            groupSelectAreaTitle2.setShowBottomLine(false)
            groupSelectAreaTitle2.group = "过户服务(可选)"
            groupSelectAreaTitle2.item1 = "过户服务(可选)"
            items.add(groupSelectAreaTitle2)

            //添加快捷定位
            quickMenusBeanList.add(QuickMenusBean(items.size - 1, "过户服务(可选)"))
            // Without certification requirements, transfer service gets its own section with a
            // plain type 3 text row.
            val model = CWASDetailCarKeyValue()
            model.itemType = 3
            groupSelectAreaTitle2.setShowBottomLine(false)
            model.group = "过户服务(可选)"
            model.groupTitle = groupSelectAreaTitle2
            model.item1 = carDetail!!.cyTransfer
            items.add(model)

            //添加分组结束标志
            val groupSelectAreaTitleEnd2 = CWASDetailCarKeyValue()
            groupSelectAreaTitleEnd2.itemType = 2
            groupSelectAreaTitleEnd2.setShowBottomLine(true)
            groupSelectAreaTitleEnd2.group = "过户服务(可选)"
            groupSelectAreaTitleEnd2.groupTitle = groupSelectAreaTitle2
            items.add(groupSelectAreaTitleEnd2)
        }

        //显示各种信息数据
        this.adapter!!.setNewData(items)
        // Replaces the whole list; rows appended earlier by loadCarInfo disappear until it runs
        // again below.
        this.adapter!!.notifyDataSetChanged()

        //加载车辆详情配置数据
        PackageLoadCarInfoTask(this).execute(this.carDetail!!.carInfoJsonUrl)
        // The car-configuration JSON URL from the detail is handed to PackageLoadCarInfoTask above
        // and to loadCarInfo here.
        loadCarInfo(this.carDetail!!.carInfoJsonUrl)
    }

    /**
     * [加载车辆配置详情]
     */
    private fun loadCarInfo(carInfoJsonUrl: String) {
        // Downloads the JSON off the main thread and appends rows in onPostExecute, which runs on
        // the main thread.
        object : AsyncTask<String, Int, String?>() {

            // Reads the configuration JSON at params[0]; null on any failure.
            override fun doInBackground(vararg params: String): String? {
                return try {
                    // A plain GET with a fresh OkHttpClient; a non-2xx status or any exception
                    // yields null.
                    val response = OkHttpClient().newCall(Request.Builder().url(params[0]).build()).execute()
                    // use closes the response in both branches.
                    response.use { if (it.isSuccessful) it.body()!!.string() else null }
                } catch (e: Exception) {
                    null
                }
            }

            /**
             * Unknown keys, a null result or bad JSON leave all four strings empty, and then
             * nothing is added.
             */
            override fun onPostExecute(result: String?) {
                var s = ""
                var s2 = ""
                var s3 = ""
                var s4 = ""
                // Key mapping: OpenMessage to s, Exchangeable to s2, Model to s3, Description to
                // s4.
                try {
                    if (Utils.stringIsValid(result)) {
                        val json = JSONObject(result!!)
                        if (json.has("OpenMessage")) {
                            s = Utils.toString(json.optString("OpenMessage"))
                        }
                        if (json.has("Exchangeable")) {
                            s2 = Utils.toString(json.optString("Exchangeable"))
                        }
                        if (json.has("Model")) {
                            s3 = Utils.toString(json.optString("Model"))
                        }
                        if (json.has("Description")) {
                            s4 = Utils.toString(json.optString("Description"))
                        }
                    }
                } catch (e: Exception) {

                }

                // One non-empty value is enough to add the whole section; empty values still get
                // their sub-block with an empty member row.
                if (Utils.stringIsValid(s)
                        || Utils.stringIsValid(s2)
                        || Utils.stringIsValid(s3)
                        || Utils.stringIsValid(s4)) {
                    //添加分组抬头
                    val groupSelectAreaTitle = CWASDetailCarKeyValue()
                    groupSelectAreaTitle.itemType = 1
                    groupSelectAreaTitle.setShowTopSplit(false)
                    groupSelectAreaTitle.setShowBottomLine(false)
                    groupSelectAreaTitle.group = "车型配置"
                    groupSelectAreaTitle.item1 = "车型配置"
                    groupSelectAreaTitle.item2 = "查看详情"
                    // Rows are appended after the list built by resultHandler, so the quick-jump
                    // index is the adapter size minus one right after the header is added.
                    adapter!!.addData(groupSelectAreaTitle)

                    //添加快捷定位
                    quickMenusBeanList.add(QuickMenusBean(adapter!!.data.size - 1, "车型配置"))

                    //添加分组子标题"基本信息"
                    val itemType1 = CWASDetailCarKeyValue()
                    // Each sub-block is a sub-title row, a TYPE_CAR_TYPE_PEIZHI member row and the
                    // model2 closing row; the order is 基本信息 (Model), 调价说明 (Exchangeable), 入库配置
                    // (OpenMessage), 选配信息 (Description).
                    itemType1.itemType = CWListType.TYPE_GROUP_ITEM
                    itemType1.setShowTopSplit(false)
                    itemType1.setShowBottomLine(false)
                    itemType1.group = "车型配置"
                    itemType1.groupTitle = groupSelectAreaTitle
                    itemType1.item1 = "基本信息"
                    adapter!!.addData(itemType1)

                    //添加成员
                    val model1 = CWASDetailCarKeyValue()
                    model1.itemType = CWListType.TYPE_CAR_TYPE_PEIZHI
                    model1.setShowBottomLine(false)
                    model1.group = "车型配置"
                    model1.item1 = if (Utils.stringIsValid(s3)) s3 else ""
                    adapter!!.addData(model1)

                    //添加分组结束标志
                    val model2 = CWASDetailCarKeyValue()
                    model2.itemType = CWListType.TYPE_GROUP_ITEM
                    model2.setShowTopSplit(false)
                    model2.setShowBottomLine(false)
                    model2.group = "车型配置"
                    model2.item1 = "基本信息"
                    // model2 is one object added after each of the four member rows.
                    adapter!!.addData(model2)

                    //添加分组子标题"调价说明"
                    val itemType2 = CWASDetailCarKeyValue()
                    itemType2.itemType = CWListType.TYPE_GROUP_ITEM
                    itemType2.setShowTopSplit(false)
                    itemType2.setShowBottomLine(false)
                    itemType2.group = "车型配置"
                    itemType2.groupTitle = groupSelectAreaTitle
                    itemType2.item1 = "调价说明"
                    adapter!!.addData(itemType2)

                    //添加成员
                    val model3 = CWASDetailCarKeyValue()
                    model3.itemType = CWListType.TYPE_CAR_TYPE_PEIZHI
                    model3.setShowBottomLine(false)
                    model3.group = "车型配置"
                    model3.item1 = if (Utils.stringIsValid(s2)) s2 else ""
                    adapter!!.addData(model3)

                    //添加分组结束标志
                    adapter!!.addData(model2)

                    //添加分组子标题"入库配置"
                    val itemType3 = CWASDetailCarKeyValue()
                    itemType3.itemType = CWListType.TYPE_GROUP_ITEM
                    itemType3.setShowTopSplit(false)
                    itemType3.setShowBottomLine(false)
                    itemType3.group = "车型配置"
                    itemType3.groupTitle = groupSelectAreaTitle
                    itemType3.item1 = "入库配置"
                    adapter!!.addData(itemType3)

                    //添加成员
                    val model4 = CWASDetailCarKeyValue()
                    model4.itemType = CWListType.TYPE_CAR_TYPE_PEIZHI
                    model4.setShowBottomLine(false)
                    model4.group = "车型配置"
                    model4.item1 = if (Utils.stringIsValid(s)) s else ""
                    adapter!!.addData(model4)

                    //添加分组结束标志
                    adapter!!.addData(model2)

                    //添加分组子标题"选配信息"
                    val itemType4 = CWASDetailCarKeyValue()
                    itemType4.itemType = CWListType.TYPE_GROUP_ITEM
                    itemType4.setShowTopSplit(false)
                    itemType4.setShowBottomLine(false)
                    itemType4.group = "车型配置"
                    itemType4.groupTitle = groupSelectAreaTitle
                    itemType4.item1 = "选配信息"
                    adapter!!.addData(itemType4)

                    //添加成员
                    val model5 = CWASDetailCarKeyValue()
                    model5.itemType = CWListType.TYPE_CAR_TYPE_PEIZHI
                    model5.setShowBottomLine(false)
                    model5.group = "车型配置"
                    model5.item1 = if (Utils.stringIsValid(s4)) s4 else ""
                    adapter!!.addData(model5)

                    //添加分组结束标志
                    adapter!!.addData(model2)

                    //添加分组结束标志
                    val groupSelectAreaTitleEnd = CWASDetailCarKeyValue()
                    groupSelectAreaTitleEnd.itemType = 2
                    groupSelectAreaTitleEnd.setShowBottomLine(true)
                    groupSelectAreaTitleEnd.group = "车型配置"
                    groupSelectAreaTitleEnd.groupTitle = groupSelectAreaTitle
                    adapter!!.addData(groupSelectAreaTitleEnd)

                    // A full refresh is requested after all appends; item animations are disabled,
                    // so nothing animates.
                    adapter!!.notifyDataSetChanged()
                }
            }
        }.execute(carInfoJsonUrl)
    }

    /////////////////显示banner图片,品牌图片相关begin////////////////////
    private var holder: CWASDetailPackageDetailHeaderUtils.AuctionHeaderViewHolder? = null

    /**
     * Quick-jump targets for the ivSee menu, rebuilt in resultHandler and extended by loadCarInfo.
     */
    internal val quickMenusBeanList = ArrayList<QuickMenusBean>()
    /**
     * Builds the header view inside the RecyclerView's parent and keeps the holder that
     * resultHandler fills and onDestroy releases.
     */
    private fun addHeader() {
        //添加头部视图
        val utils = CWASDetailPackageDetailHeaderUtils(this.context, this.adapter)
        this.holder = utils.builder((findViewById<RecyclerView>(R.id.recyclerView)).parent as ViewGroup)
    }

    /**
     * Rebuilds both banner lists from carDetail and re-creates the banner pages.
     */
    private fun setBanner() {
        if (this.auctionVideoUtils != null) {
            this.auctionVideoUtils!!.pausePlayer()
        }

        //banner
        var haveVideo = false

        // Lists are created once and cleared on each call, so their contents always reflect the
        // latest carDetail.
        if (this.bannerImageUrls == null) {
            this.bannerImageUrls = ArrayList()
        }
        if (this.bannerUrls == null) {
            this.bannerUrls = ArrayList()
        }

        if (this.bannerImageUrls != null) {
            this.bannerImageUrls!!.clear()
        }
        if (this.bannerUrls != null) {
            this.bannerUrls!!.clear()
        }

        if (this.carDetail != null) {
            // With a video, page 0 shows the main image as cover and bannerUrls tags it "isVideo"
            // plus the video id.
            if (Utils.stringIsValid(this.carDetail!!.getVideoId())) {
                haveVideo = true
                if (this.bannerImageUrls != null) {
                    this.bannerImageUrls!!.add(Utils.getValidImagePath(this.context, this.carDetail!!.primaryImgPathPC, 1))
                }
                if (this.bannerUrls != null) {
                    this.bannerUrls!!.add("isVideo" + this.carDetail!!.videoId)
                }
            }

            //主图
            if (this.bannerImageUrls != null) {
                // Then come the main image and every image in imgList, each in both lists at the
                // same index.
                this.bannerImageUrls!!.add(Utils.getValidImagePath(this.context, this.carDetail!!.getPrimaryImgPathPC(), 1))
            }
            if (this.bannerUrls != null) {
                this.bannerUrls!!.add(Utils.getValidImagePath(this.context, this.carDetail!!.getPrimaryImgPathPC(), 1))
            }

            if (Utils.listIsValid(this.carDetail!!.getImgList())) {
                val imgs = this.carDetail!!.getImgList()
                for (img in imgs) {
                    if (this.bannerImageUrls != null) {
                        this.bannerImageUrls!!.add(Utils.getValidImagePath(this.context, img.imgUrl, 1))
                    }
                    if (this.bannerUrls != null) {
                        this.bannerUrls!!.add(Utils.getValidImagePath(this.context, img.imgUrl, 1))
                    }
                }
            }

            // A final "toMorePic" page is added. Example: video plus 2 images gives 5 pages,
            // tagged isVideo, main, img1, img2, toMorePic.
            if (Utils.listIsValid(this.bannerImageUrls)) {
                if (this.bannerImageUrls != null) {
                    this.bannerImageUrls!!.add("toMorePic")
                }
                if (this.bannerUrls != null) {
                    this.bannerUrls!!.add("toMorePic")
                }
            }
        }

        //初始化banner头部
        (findViewById<LinearLayout>(R.id.llHeaderIntro))!!.visibility = View.VISIBLE
        (findViewById<TextView>(R.id.tvNo))!!.visibility = if (Utils.stringIsValid(this.carDetail!!.no)) View.VISIBLE else View.GONE
        (findViewById<TextView>(R.id.tvNo))!!.text = Utils.toString(this.carDetail!!.no)

        (findViewById<LinearLayout>(R.id.llVideoPics))!!.visibility = if (haveVideo) View.VISIBLE else View.GONE
        (findViewById<TextView>(R.id.tvPicCount))!!.visibility = View.VISIBLE
        // The counter shows the server's imgSum as the total, not the page count.
        val bannerImageCount = this.carDetail!!.imgSum
        (findViewById<TextView>(R.id.tvPicCount))!!.text = "1/" + this.carDetail!!.imgSum
        // Highlights the video button when the first page is the video.
        this.setBannerSwitchLayout(haveVideo)

        //初始化banner
        (findViewById<ConvenientBanner<String>>(R.id.convenientBanners)).setPages(object : CBViewHolderCreator<NetworkImageHolderView> {

            // Every page gets its own NetworkImageHolderView.
            override fun createHolder(): NetworkImageHolderView {
                return NetworkImageHolderView()
            }
        }, this.bannerImageUrls!!)
                .setPageIndicator(intArrayOf(R.mipmap.icon_banner, R.mipmap.icon_banner_focused)).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {

                    override fun onPageScrollStateChanged(p0: Int) {
                        //滑动状态变化 p0 0：是空闲状态（END），1：是正在被拖动（START），2：是拖动后的滚动（SETTLING）
                        Log.i("convenientBanners", "onPageScrollStateChanged: p0：$p0")
                    }

                    override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
                        //p0 当前页面，及你点击滑动的页面
                        //p1 当前页面偏移的百分比
                        //p2 当前页面偏移的像素位置
                        Log.i("convenientBanners", "onPageScrolled: 当前页面：" + p0 + " 偏移的百分比:" + p1 + " 偏移的像素:" + p2)
                    }

                    // Page selection updates the switch buttons, the counter and the video page,
                    // and turns the last page into a jump to the full picture screen.
                    override fun onPageSelected(position: Int) {
                        Log.i("convenientBanners", "onPageSelected: p0：$position")

                        //处理视频和图片的切换
                        var havePic = false
                        // havePic is set when any page is a video; the page type comes from the
                        // tag at the selected position: 1 video, 2 more pictures, 3 picture.
                        if (Utils.listIsValid(bannerUrls)) {
                            for (item in bannerUrls!!) {
                                if (Utils.toString(item).startsWith("isVideo")) {
                                    havePic = true
                                    break
                                }
                            }
                        }

                        //1：视频，2：查看更多图片，3：普通图片
                        val type = if (Utils.toString(if (bannerUrls == null) null else bannerUrls!![position]).startsWith("isVideo"))
                            1
                        else if (Utils.toString(if (bannerUrls == null) null else bannerUrls!![position]).startsWith("toMorePic"))
                            2
                        else
                            3
                        // The video button is highlighted only on the video page.
                        setBannerSwitchLayout(type == 1)

                        // The counter skips the video page: with a video, position 2 shows 2 and
                        // position 1 shows 1; without one, position 2 shows 3.
                        var position2 = position + 1
                        if (havePic) {
                            position2--
                        }
                        // The video page itself would compute 0, so it is shown as 1.
                        if (position2 <= 0) position2 = 1
                        (findViewById<TextView>(R.id.tvPicCount))!!.text = "" + position2 + "/" + carDetail!!.imgSum

                        //进行初始化视频
                        if (auctionVideoUtils != null) {
                            // Any page change pauses playback.
                            auctionVideoUtils!!.pausePlayer()
                        }
                        val convenientBanners = findViewById<ConvenientBanner<String>>(R.id.convenientBanners)
                        val viewPager = convenientBanners.viewPager
                        // Page views are found by tag 0, and that one page's video and overlay
                        // views are reset by type.
                        val view = viewPager.findViewWithTag<View>(0)//将第一个单独处理
                        val flVideoContainer = view?.findViewById<FrameLayout>(R.id.flVideoContainer)
                        val sdvPic = view?.findViewById<SimpleDraweeView>(R.id.sdvPic)
                        val centerPause = view?.findViewById<ImageView>(R.id.center_start)
                        val smallPause = view?.findViewById<ImageView>(R.id.alivc_iv_pause)
                        val tvMore = view?.findViewById<TextView>(R.id.tvMorePics)
                        flVideoContainer?.visibility = if (type == 1) View.VISIBLE else View.GONE
                        sdvPic?.visibility = View.VISIBLE
                        centerPause?.visibility = if (type == 1) View.VISIBLE else View.GONE
                        smallPause?.visibility = View.GONE
                        tvMore?.visibility = if (type == 2) View.VISIBLE else View.GONE

                        val convenientBanners2 = findViewById<ConvenientBanner<String>>(R.id.convenientBanners)
                        // realCount is the number of real pages; 0 when no adapter is set.
                        val count = if (convenientBanners2.viewPager.adapter == null)
                            0
                        else
                            convenientBanners2.viewPager.adapter.realCount
                        // Reaching the last page (toMorePic) opens the picture manager and steps
                        // back one page: with 5 pages, selecting 4 opens it and returns to page 3,
                        // and selecting 1 returns to 0.
                        if (count - 1 == position) {
                            // The picture screen opens only when detail data has loaded.
                            val topOneCarDetailOfAdapter = getTopOneCarDetailOfAdapter()
                            if (topOneCarDetailOfAdapter != null) {
                                val intent = Intent(this@CWPackageAuctionVehicleDetailActivity.context, CWAuctionVehiclePictureManageActivity::class.java).putExtra("photosUrl", topOneCarDetailOfAdapter.carImgJsonUrl).putExtra("imageSiteUrl", topOneCarDetailOfAdapter.getImageSiteUrl()).putExtra("isBeldetorCheck", topOneCarDetailOfAdapter.getIsBeldetorCheck())
                                startActivity(intent)
                            }

                            (findViewById<ConvenientBanner<String>>(R.id.convenientBanners))?.setcurrentitem(if (position - 1 <= 0) 0 else position - 1)
                        }
                    }
                })
                .setOnItemClickListener(OnItemClickListener { })

        (findViewById<ConvenientBanner<String>>(R.id.convenientBanners)).setCanLoop(false)
        (findViewById<ConvenientBanner<String>>(R.id.convenientBanners)).setPointViewVisible(false)
        (findViewById<ConvenientBanner<String>>(R.id.convenientBanners)).stopTurning()//关闭自动滚动
    }

    /**
     * Created in initView; every use checks it for null.
     */
    internal var auctionVideoUtils: CWAuctionVideoUtils? = null

    /**
     * [处理banner图片和视频切换相关]
     * @param visible            表示是否是视频
     */
    private fun setBannerSwitchLayout(visible: Boolean) {
        (findViewById<RadioButton>(R.id.rbVideo))!!.setBackgroundResource(if (visible) R.drawable.cw_bg_orange_border_orange_corner else 0)
        (findViewById<RadioButton>(R.id.rbPics))!!.setBackgroundResource(if (!visible) R.drawable.cw_bg_orange_border_orange_corner else 0)
    }

    //加载banner图片和视频
    internal inner class NetworkImageHolderView : Holder<String> {
        /**
         * Holder for one banner page; createView inflates the page and UpdateUI fills it by page
         * type.
         */
        val activity: CWPackageAuctionVehicleDetailActivity
            get() = this@CWPackageAuctionVehicleDetailActivity

        internal var inflater: LayoutInflater? = null
        internal var rootView: FrameLayout? = null
        private var sdvPic: SimpleDraweeView? = null
        private var center_start: ImageView? = null
        private var alivc_iv_pause: ImageView? = null
        private var tvMorePics: TextView? = null
        private var flVideoContainer: FrameLayout? = null
        private var sbVideoContainerProgress: AppCompatSeekBar? = null

        /**
         * Each call inflates a new layout_video_view page and caches its child views for UpdateUI.
         */
        override fun createView(ctx: Context): View {

            if (null == inflater) {
                this.inflater = LayoutInflater.from(this@CWPackageAuctionVehicleDetailActivity.context)
            }

            // No parent is passed, so the root's own layout params are not applied.
            this.rootView = this.inflater!!.inflate(R.layout.layout_video_view, null, false) as FrameLayout

            if (this.rootView != null) {
                this.flVideoContainer = this.rootView!!.findViewById<FrameLayout>(R.id.flVideoContainer)
            }
            if (this.rootView != null) {
                this.sdvPic = this.rootView!!.findViewById<SimpleDraweeView>(R.id.sdvPic)
            }
            if (this.rootView != null) {
                this.sbVideoContainerProgress = this.rootView!!.findViewById<AppCompatSeekBar>(R.id.sbVideoContainerProgress)
            }
            if (this.rootView != null) {
                this.center_start = this.rootView!!.findViewById<ImageView>(R.id.center_start)
            }
            if (this.rootView != null) {
                this.alivc_iv_pause = this.rootView!!.findViewById<ImageView>(R.id.alivc_iv_pause)
            }
            if (this.rootView != null) {
                this.tvMorePics = this.rootView!!.findViewById<TextView>(R.id.tvMorePics)
            }
            return this.rootView!!
        }

        /**
         * The page type comes from bannerUrls at the same position, while data is the display URL
         * from bannerImageUrls.
         */
        override fun UpdateUI(ctx: Context, position: Int, data: String?) {

            //1：视频，2：查看更多图片，3：普通图片
            val type = if (Utils.toString(if (bannerUrls == null) null
                    else bannerUrls!![position]).startsWith("isVideo")) 1
            else if (Utils.toString(if (bannerUrls == null) null
                    else bannerUrls!![position]).startsWith("toMorePic")) 2
            else 3

            // Only the video page shows the video container and start button; only the last page
            // shows the more-pictures label.
            if (this.flVideoContainer != null) {
                this.flVideoContainer!!.visibility = if (type == 1) View.VISIBLE else View.GONE
            }
            if (this.sdvPic != null) {
                this.sdvPic!!.visibility = View.VISIBLE
            }
            if (this.center_start != null) {
                this.center_start!!.visibility = if (type == 1) View.VISIBLE else View.GONE
            }
            if (this.alivc_iv_pause != null) {
                this.alivc_iv_pause!!.visibility = View.GONE
            }
            if (this.tvMorePics != null) {
                this.tvMorePics!!.visibility = if (type == 2) View.VISIBLE else View.GONE
            }


            // The video page shows its cover image and takes the shared player view.
            if (type == 1) {
                if (this.sdvPic != null) {
                    this.sdvPic!!.setImageURI(Utils.toString(data))
                }

                    //移除父兄弟关系
                    if (aliVCVodPlayerView?.parent != null ) {
                        (aliVCVodPlayerView?.parent as ViewGroup).removeAllViews()
                    }
                    //重新设置父兄弟关系
                    if (flVideoContainer != null) {
                        // A view can have only one parent, so the player is first removed from its
                        // current parent (removeAllViews empties that parent) and then added to
                        // fill this page's container.
                        flVideoContainer!!.addView(aliVCVodPlayerView, ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT))
                    }

                // Gives the video helper this page's views so it can show progress and control
                // play and pause.
                if (auctionVideoUtils != null) {
                    auctionVideoUtils!!.setViews(this.flVideoContainer!!, this.sdvPic!!, this.sbVideoContainerProgress!!,
                            this.center_start!!, this.alivc_iv_pause!!)
                }

                // Tapping the cover or the start button plays the video.
                this.sdvPic?.setOnClickListener(VideoClickListener(this))

                // Both the cover and the start button start playback through VideoClickListener.
                this.center_start?.setOnClickListener(VideoClickListener(this))
            } else if (type != 2) {
                // Ordinary pictures show their image and open the picture viewer on tap; the
                // "toMorePic" page gets no listeners here.
                if (this.sdvPic != null) {
                    this.sdvPic!!.setImageURI(Utils.toString(data))
                }

                //查看全部图片
                this.sdvPic?.setOnClickListener(PictureClickListener(this))
                // Clears any play listener this start button may still have.
                if (this.center_start != null) {
                    this.center_start!!.setOnClickListener(null)
                }
            }
        }
    }
    /////////////////显示banner图片,品牌图片相关end////////////////////

    /**
     * CollapsingToolbarLayout状态
     */
    private enum class CollapsingToolbarLayoutState {
        /**
         * 展开
         */
        EXPANDED

        /**
         * 折叠
         */
        , COLLAPSED

        /**
         * 中间状态
         */
        , INTERNEDIATE
    }

    /**
     * Returns the clone taken in resultHandler; null until the first successful load.
     */
    fun getTopOneCarDetailOfAdapter(): CWASDetailComplete? {
        return carOfHeader
    }

    /**
     * 刷新
     */
    private fun refresh() {
        // Every refresh reloads the detail; the banner and list are rebuilt from the response.
        this.loadHeaderData()
    }

    ///////////////////////////////以下为分组相关代码/////////////////////////////
    internal var adapter: CWVehicleDetail2Adapter<CWListType>? = null

    /**
     * Opens the page for a section, chosen by the group text of the tapped row.
     */
    private fun onGroupHeaderClick(groupInt: Int) {
        if (adapter!!.getItem(groupInt) is CWListType) {
            val `object` = adapter!!.getItem(groupInt) as CWListType
            // A CWASDetailCarKeyValue row is treated as its own title; other rows use their
            // groupTitle, and item2 comes from that title.
            val groupTitle = if (`object` is CWASDetailCarKeyValue) `object` else `object`.groupTitle
            val group = Utils.toString(`object`.group)
            val item2 = Utils.toString(groupTitle?.item2)

            // Section actions use the header data's id when it exists and the intent id otherwise.
            if ("车款支付信息" == group) {
                val topOneCarDetailOfAdapter = getTopOneCarDetailOfAdapter()
                startActivity(Intent(context, CWCarPaymentInfoActivity::class.java).putExtra("auctionItemID", if (topOneCarDetailOfAdapter == null) auctionItemID else topOneCarDetailOfAdapter!!.auctionItemID))
            } else if ("车谱查询" == group && account != null) {
                // Requires a logged-in account; the title's item2 text is passed along to the
                // report URL.
                val topOneCarDetailOfAdapter = getTopOneCarDetailOfAdapter()
                startActivity(Intent(context, CWToolServiceActivity::class.java).putExtra("url", WorkHtmlModel(this.context).getCarSpectrumReport(account.beldetorPersonMerchantID,
                        Utils.toString(account.userID), item2)).putExtra("auctionItemID", if (topOneCarDetailOfAdapter == null) auctionItemID else topOneCarDetailOfAdapter!!.auctionItemID))
            } else if ("车价查询" == group) {   // 车价查询详情
                // With no header data the URL is the text Utils.toString gives for null.
                startActivity(Intent(context, CWToolServiceActivity::class.java).putExtra("url", Utils.toString(getTopOneCarDetailOfAdapter()?.cjUrl)).putExtra("tag", "车价查询详情"))
            } else if ("车况信息" == group) {
                // 车况信息 opens the inspection report.
                onDetectionReportClick()
            } else if ("查维保出险" == group) {
                val topOneCarDetailOfAdapter = getTopOneCarDetailOfAdapter()
                if (topOneCarDetailOfAdapter != null) {
                    // isWbBtn 1 runs the membership check for this VIN; otherwise an existing
                    // report URL opens directly.
                    if (topOneCarDetailOfAdapter.isWbBtn == 1) {
                        getMemberShipByMemberShipID(topOneCarDetailOfAdapter.vin)
                    } else if (Utils.stringIsValid(topOneCarDetailOfAdapter.wbOrderUrl)) {
                        this.startActivity(Intent(this@CWPackageAuctionVehicleDetailActivity.context, CWWeibaoDetailsActivity::class.java).putExtra("url", Utils.toString(topOneCarDetailOfAdapter.wbOrderUrl)))
                    }
                }
            } else if ("车辆配置" == group || "车型配置" == group) {
                val topOneCarDetailOfAdapter = getTopOneCarDetailOfAdapter()
                if (topOneCarDetailOfAdapter != null) {
                    // Configuration sections open a web page built from carBzPzJsonUrl.
                    val url = auctionHtmlModel!!.configurationDetails(topOneCarDetailOfAdapter.carBzPzJsonUrl)
                    this@CWPackageAuctionVehicleDetailActivity.startActivity(Intent(this@CWPackageAuctionVehicleDetailActivity.context, CWCommonWebActivity::class.java).putExtra("url", url))
                }
            } else if ("售后信息" == group || "提车电话" == group) {
                val topOneCarDetailOfAdapter = getTopOneCarDetailOfAdapter()
                // After-sales and pickup sections open a service page for this item id.
                val url = auctionHtmlModel!!.saleService(if (topOneCarDetailOfAdapter == null) auctionItemID else topOneCarDetailOfAdapter.auctionItemID)
                this@CWPackageAuctionVehicleDetailActivity.startActivity(Intent(this@CWPackageAuctionVehicleDetailActivity.context, CWCommonWebActivity::class.java).putExtra("url", url))
            } else if ("相似车源" == group) {//相似车源
                this@CWPackageAuctionVehicleDetailActivity.startActivity(Intent(context, CWAuctionRecommendedVehicleActivity::class.java).putExtra("sourceFrom", 2))
            }
        }
    }

    /**
     * checkType 2 opens the skeleton URL directly under a fixed title. Inspected cars
     * (isBeldetorCheck 1) go through auctionHtmlModel without a title. All other cars open the raw
     * URL with the title.
     */
    private fun onDetectionReportClick() {
        // Nothing opens until a detail has loaded.
        val topOneCarDetailOfAdapter = getTopOneCarDetailOfAdapter()
        if (topOneCarDetailOfAdapter != null) {
            val intent = Intent(this@CWPackageAuctionVehicleDetailActivity, CWCommonWebActivity::class.java)
            var url = ""
            if (topOneCarDetailOfAdapter.getCheckType() == 2) {
                url = topOneCarDetailOfAdapter.getCarSkeletonUrl()
                intent.putExtra("title", "检测报告")
            } else if (topOneCarDetailOfAdapter.getIsBeldetorCheck() == 1) {
                url = auctionHtmlModel!!.carDdetails(topOneCarDetailOfAdapter.carSkeletonUrl)
            } else {
                url = topOneCarDetailOfAdapter.carSkeletonUrl
                intent.putExtra("title", "检测报告")
            }
            intent.putExtra("url", url)
            startActivity(intent)
        }
    }

    /**
     * Dialog from the latest load; resultHandler dismisses and replaces it.
     */
    private var tipDialog: Dialog? = null

    /**
     * 维保查询--查询会员
     */

    private fun getMemberShipByMemberShipID(vin: String) {

        // A null or empty VIN stops with a toast before the progress dialog is shown.
        if (Utils.stringIsNullOrEmpty(vin)) {
            Utils.toast(context, "VIN为空不支持维保查询")
            return
        }

        // progressDialog must exist already; it is dismissed in onFinish.
        this.progressDialog!!.show()
        // The pay service is created on first use and kept.
        if (this.payService == null) {
            this.payService = ServiceUtils.getService(this, PayService::class.java)
        }
        // Server result codes: 1 brand not supported, 2 to 4 membership levels, 5 no membership;
        // any other value does nothing.
        this.payService!!.getCBSVinQueryValidate(CBSVinQueryValidateRequest(account.beldetorPersonMerchantID, vin), object : BussinessCallBack<Int>() {

            override fun onBussinessException(errorCode: Int, errorMessage: String) {
                Utils.toast(context, errorMessage)
            }

            override fun onSuccess(responseInfo: ResponseInfo<Int>) {
                if (responseInfo.result == null) return

                // Result 1 only shows a toast.
                if (responseInfo.result == 1) {
                    Utils.toast(context, "该品牌不支持查询!")
                } else if (responseInfo.result == 2 || responseInfo.result == 3 || responseInfo.result == 4) {
                    val currUser = UserUtils.getCurrUser(context)
                    val userId = if (currUser != null) Utils.toString(currUser.beldetorPersonMerchantID) else ""
                    val dealerId = if (currUser != null && currUser.dealer != null) Utils.toString(currUser.dealer.institutionID) else ""
                    // Results 2, 3 and 4 map to memberType "1", "2" and "3" for the query record
                    // page.
                    var memberType = "0"
                    if (responseInfo.result == 2) {
                        memberType = "1"
                    } else if (responseInfo.result == 3) {
                        memberType = "2"
                    } else if (responseInfo.result == 4) {
                        memberType = "3"
                    }

                    val intent = Intent(context, CWToolServiceActivity::class.java)
                    intent.putExtra("url", WorkHtmlModel(context).getWeiBaoRecordUrl(userId, dealerId, "wbqueryrecord", memberType))
                    startActivity(intent)
                } else if (responseInfo.result == 5) {
                    // Result 5 opens the service store with the VIN and type "0".
                    val currUser = UserUtils.getCurrUser(context)
                    val userId = if (currUser != null) Utils.toString(currUser.beldetorPersonMerchantID) else ""
                    val dealerId = if (currUser != null && currUser.dealer != null) Utils.toString(currUser.dealer.institutionID) else ""
                    startActivity(Intent(context, CWToolServiceActivity::class.java).putExtra("url", WorkHtmlModel(context).getWeiBaoUrl(userId, dealerId, vin, "0")))//vin 车架号，没有查询到会员，跳转维保商城时携带
                }

            }

            // Dismisses the progress dialog after success or failure, only while the activity is
            // alive and the dialog is showing.
            override fun onFinish() {
                super.onFinish()
                if (context != null && !context.isFinishing && !context.isDestroyed && progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog!!.dismiss()
                }
            }
        })

    }

    ///////////////////////////////以上为分组相关代码/////////////////////////////
}
