/*
 * Shows one auction car and keeps it up to date. A detail request fills carDetail. resultHandler
 * then works out local status, countdown and warning-lamp fields, copies the result into
 * carOfHeader for the header holder, rebuilds the banner and the grouped rows of
 * CWVehicleDetail2Adapter, and may open tip or agreement dialogs. The first load starts from the
 * public-config callback in initView through handler message 4. Later loads come from
 * pull-to-refresh, the foreground broadcast, a recharge result and handler messages 3 to 5, and
 * each goes through refresh, loadHeaderData or loadNextCarData. Socket updates arrive through
 * updateNotify and change only carOfHeader before the header is redrawn. isSameCar and
 * isNullOfCarDetail are set just before each result is stored, and they decide whether
 * resultHandler redraws only the header or rebuilds everything.
 */
package com.beldetor.business.activity.auction

import kotlin.jvm.internal.Ref
import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.adapter.auction.CWVehicleDetail2Adapter
import com.beldetor.business.backstage.ForegroundCallbacks
import com.beldetor.business.dto.auction.CWAuctionSubscribeRequest
import com.beldetor.business.dto.auction.CWAuctionVehicleDetailMoreCarRequest
import com.beldetor.business.dto.auction.CWAuctionVehicleDetailRequest
import com.beldetor.business.dto.auction.CWDealerCollectionFollowRequest
import com.beldetor.business.dto.auction.CWDealerDepositValidateRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.entity.auction.CWAuctionReceiveVehicle
import com.beldetor.business.entity.common.CWListType
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.imp.ws.WSHelp
import com.beldetor.business.util.CWAuctionPublicRecordUtils
import com.beldetor.business.util.CWAuctionRecordUtils
import com.beldetor.business.util.CWAuctionVehicleUtils
import com.beldetor.business.util.CWMiniProgramLiveUtils
import com.beldetor.business.util.UmengUtils
import com.beldetor.business.util.auction.CWASDetailHeaderUtils
import com.beldetor.business.util.auctionvideo.CWAuctionVideoUtils
import com.beldetor.business.util.help.CustomizedConfigHelp
import com.beldetor.business.util.html.local.impl.AuctionHtmlModel
import com.beldetor.business.view.CusLinearLayoutManager
import com.beldetor.business.view.pupup.entity.QuickMenusBean
import com.beldetor.business.view.windowmanager.WindowController
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.business.webapi.common.pay.PayService
import com.beldetor.library.util.Utils
import com.beldetor.library.util.permission.PermissionUtils
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v7.widget.Toolbar
import android.widget.RelativeLayout
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommonWebActivity
import com.beldetor.business.activity.user.CWFeedbackActivity
import com.beldetor.business.activity.user.CWFocusCarActivity
import com.beldetor.business.activity.user.CWLoginActivity
import com.beldetor.business.constant.ValueConst
import com.beldetor.business.fragment.auction.CWAVDetailRobotAmountFragment
import com.beldetor.business.util.CWShareUtils
import com.beldetor.business.util.html.local.impl.HtmlModel
import com.beldetor.business.view.BannerRefreshLayout
import com.beldetor.library.db.UserUtils
import com.beldetor.library.view.DragFloatingActionButton
import com.beldetor.library.view.convenientbanner.ConvenientBanner
import java.text.SimpleDateFormat
import java.util.Date
import android.graphics.Color
import android.graphics.Point
import android.support.design.widget.CollapsingToolbarLayout
import android.support.v4.app.FragmentActivity
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.AppCompatSeekBar
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import com.beldetor.business.activity.home.CWToolServiceActivity
import com.beldetor.business.entity.common.PublicConfig
import com.beldetor.business.fragment.auction.CWAVDetail235IntroFragment
import com.beldetor.business.util.MapUtils
import com.beldetor.business.util.help.CommonInfoHelper
import com.beldetor.business.util.html.local.impl.WorkHtmlModel
import com.beldetor.business.view.videodrag.DragFrameLayout
import com.beldetor.library.entity.CWAccount
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.DisplayUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lidroid.xutils.http.ResponseInfo
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener
import android.net.Uri
import com.alibaba.fastjson.JSON
import com.beldetor.business.dto.auction.NextCarDetailRequest
import com.beldetor.business.util.DingUtils
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue
import com.beldetor.business.entity.auction.CWASDetailCertificationRequirementValue
import com.beldetor.business.entity.auction.CWASDetailFreeWeiBaoValue
import com.beldetor.business.entity.auction.CWAuctionCommissionRule
import com.beldetor.business.util.CloneUtil
import com.beldetor.business.util.auction.CWASStateTransition
import com.beldetor.business.util.common.DateUtil
import com.beldetor.business.view.CWBidTipDialog
import com.beldetor.business.view.CWBidTipDialog2
import com.beldetor.business.view.CWBidTipDialog3
import com.beldetor.library.util.FloatUtils
import java.io.Serializable
import com.beldetor.business.entity.auction.CWASDetailMoreCar
import android.support.v4.view.ViewPager
import com.beldetor.library.view.convenientbanner.holder.CBViewHolderCreator
import com.beldetor.library.view.convenientbanner.listener.OnItemClickListener
import com.beldetor.library.view.convenientbanner.view.CBLoopViewPager
import com.facebook.drawee.view.SimpleDraweeView
import com.beldetor.business.activity.tool.weibao.CWWeibaoDetailsActivity
import com.beldetor.business.dto.common.CBSVinQueryValidateRequest
import android.view.LayoutInflater
import com.beldetor.business.dto.auction.LeaveCarDetailRequest
import com.beldetor.business.fragment.auction.CWAVDetailCustomFragment
import com.beldetor.library.util.CWSharedPreferencesUtils
import com.beldetor.library.view.convenientbanner.holder.Holder
import java.util.ArrayList

/**
 * 车辆详情
 *
 * Detail screen for one auction vehicle. It registers itself as a WSWatcher in bindView.
 * This is the auction vehicle detail page. Each load result updates the prompts, the countdown
 * fields, the header and the sectioned detail list, and also reacts to socket updates.
 */
class CWAuctionVehicleDetailActivity : CWCommontAuctionBaseActivity(), View.OnClickListener, WSWatcher {
    /**
     * Number of consecutive detail or next-car requests logged for logCarId. When it passes 50,
     * the collected log is posted and the counter, logCarId and log all reset.
     */
    private var logCount: Int = 0
    /**
     * Starts as the "auctionItemID" extra and is overwritten in resultHandler with the id of each
     * loaded car. After a jump to the next car, later reloads, shares and leaveCarDetail all use
     * the new id.
     */
    var auctionItemID: Int = 0
    private var auctionSessionID: Int = 0
    private var type = 0
    /**
     * Car id that logCount and log currently belong to. It is 0 after a report, so the next
     * request starts a fresh run at count 1.
     */
    private var logCarId: Int = 0
    /**
     * Car id of the previous load. lastCarCount counts how many loads in a row asked for this id,
     * and both load methods stop sending requests once it exceeds 1000.
     */
    private var lastCarId: Int = 0
    /**
     * Set once loadNextCarData gets past its carDetail check, and never cleared. onBackPressed
     * then returns RESULT_OK to the caller.
     */
    private var isNextCar: Boolean = false
    /**
     * Recomputed from carDetail just before each new result is stored. True means this result is
     * the first one the page shows.
     */
    private var isNullOfCarDetail: Boolean = true//标记carDetail一开始是否为空
    /**
     * False when a result's auctionItemID differs from the car shown before it. resultHandler uses
     * it to hide the small video and scroll back, and handler message 11 passes it to the video
     * utils.
     */
    private var isSameCar: Boolean = true//标记是否同一辆车
    /**
     * Created on first use in getMemberShipByMemberShipID and reused for later VIN checks.
     */
    private var payService: PayService? = null
    /**
     * Built once by addHeader. Every header refresh calls init(holder, carOfHeader) on it, and the
     * robot button path calls setBootom on it.
     */
    private var holder: CWASDetailHeaderUtils.AuctionHeaderViewHolder? = null
    /**
     * Sent as sourceType on detail, next-car and follow requests. Values 1 and 17 enable the
     * automatic jump to the next car (canAutoJumpNextOfCJP). Handler message 3 sets it to 17
     * before loading the next car.
     */
    var pageSource = 0// 详情页面来源
    /**
     * Car ids rebuilt by onRestart and resultHandler. Only resultHandler sends the list, over
     * WSHelp with message type 1, and only when showPriceType is neither 1 nor 2.
     */
    private var vehicleList: MutableList<Int>? = null//车辆界面之前选择的车辆列表
    /**
     * Consecutive-load counter for lastCarId, compared against 1000. Pull-to-refresh resets it to
     * 0, so a manual refresh is never blocked by the limit.
     */
    var lastCarCount = 0//车辆界面之前最后一辆车所在位置
    /**
     * Timestamped events and encoded request parameters for the current logCarId. DingUtils.post
     * receives it, prefixed with the package name, when logCount passes 50; the text is then
     * emptied.
     */
    var log = ""

    /**
     * Jump targets for the quick menu. Each entry pairs a group header's index in the row list
     * with its title. resultHandler clears it and starts it with index 0 before adding one entry
     * per section it creates.
     */
    internal val quickMenusBeanList = ArrayList<QuickMenusBean>()

    /**
     * Each wrapper below holds its sub-request as param. The sub-request is created once and its
     * fields are overwritten before every call, so one pair of objects serves all calls of that
     * kind.
     */
    private var subscribeRequest: CWParamsRequest<CWAuctionSubscribeRequest>? = null
    private var subSubscribeRequest: CWAuctionSubscribeRequest? = null

    private var followRequest: CWParamsRequest<CWDealerCollectionFollowRequest>? = null
    private var subFollowRequest: CWDealerCollectionFollowRequest? = null

    private var validateRequest: CWParamsRequest<CWDealerDepositValidateRequest>? = null
    private var subValidateRequest: CWDealerDepositValidateRequest? = null

    /**
     * Wrapper for getDetail. loadHeaderData fills subRequest with item, dealer, session and source
     * before each call, and also JSON-encodes the whole wrapper into the log.
     */
    private var request: CWParamsRequest<CWAuctionVehicleDetailRequest>? = null
    private var subRequest: CWAuctionVehicleDetailRequest? = null

    /**
     * Created lazily in loadMoreCars. moreCarSubRequest keeps the id of the last car whose similar
     * cars were requested. loadMoreCars and resultHandler both compare that id with auctionItemID,
     * so the request goes out once per car.
     */
    private var moreCarRequest: CWParamsRequest<CWAuctionVehicleDetailMoreCarRequest>? = null
    private var moreCarSubRequest: CWAuctionVehicleDetailMoreCarRequest? = null
    /**
     * Single player view shared by the whole page. NetworkImageHolderView moves it into whichever
     * banner page is the video page, and resultHandler clears its auth info when the car changes.
     */
    var aliVCVodPlayerView: AliyunVodPlayerView? = null//阿里云视频播放器

    //是否正在加载头部数据
    private var loadHeaderDataing = false

    private var auctionHtmlModel: AuctionHtmlModel? = null

    /**
     * Created by the first full result, with that car's session id, and started once. Later
     * results, even for another car, leave it as it is.
     */
    private var miniProgramLiveUtils: CWMiniProgramLiveUtils? = null

    /**
     * Separate CloneUtil copy of carDetail, made after resultHandler has set all local fields.
     * Socket updates, the follow toggle and the robot flag change only this copy.
     * getTopOneCarDetailOfAdapter returns it, so every button acts on the header's car.
     */
    private var carOfHeader: CWASDetailComplete? = null
    /**
     * Latest server result as stored by either load method. resultHandler writes its local display
     * fields here before copying it to carOfHeader.
     */
    var carDetail: CWASDetailComplete? = null
    /**
     * Filled from the public config's siteTel in initView's callback. The tvLogisticsServiceTel
     * row click dials it.
     */
    internal var logisticsServiceTel: String? = null
    /**
     * False while a detail or next-car load is pending. In this class it becomes true only on
     * resultHandler's same-car path or on a load error. loadMoreCars returns at once while it is
     * false.
     */
    var loadCompleted: Boolean = false //数据是否加载完成
    var llBootom: LinearLayout? = null
    var tvBottomFirst: TextView? = null
    var tvBottomSecond: TextView? = null
    var viewSecondLine: View? = null
    var tvBottomThird: TextView? = null
    var adapter: CWVehicleDetail2Adapter<CWListType>? = null
    internal var layoutManager: CusLinearLayoutManager? = null
    //logUtils
    internal var recordUtils: CWAuctionRecordUtils? = null
    /**
     * The ivSee click shows this alert anchored to the button, and does nothing while it is null.
     */
    internal var quickMnusView: CWAVDQuickMenusAlert? = null
    private var permissionUtils: PermissionUtils? = null
    private var publicRecordUtils: CWAuctionPublicRecordUtils? = null
    var tvIntro: TextView? = null
    var tvMinPrice: TextView? = null
    var tvMinPriceIntro: TextView? = null
    //图片轮播
    private var bannerImageUrls: ArrayList<String>? = null
    /**
     * Parallel to bannerImageUrls, entry for entry. bannerImageUrls holds what each page displays;
     * bannerUrls holds a marker for the page kind ("isVideo" plus the video id, an image path, or
     * "toMorePic"). Holders and the page listener read the marker at the same position, so both
     * lists must keep the same order and length.
     */
    private var bannerUrls: ArrayList<String>? = null
    internal var auctionVideoUtils: CWAuctionVideoUtils? = null
    /**
     * Read from the intent. resultHandler clears it just before simulating a tvBottomThird click,
     * so the bid dialog opens only after the first load.
     */
    private var popupPriceDialog = false//是否出价弹窗
    /**
     * Applies one socket update to carOfHeader and redraws the header. It acts only when the
     * adapter exists, getAid() is positive or the adapter has rows, and getAid() matches the
     * header car. carDetail is never touched, so the next reload replaces these values. receive
     * must not be null once adapter exists, because of the !! in the first test.
     */
    private fun setPushInfo(receive: CWAuctionReceiveVehicle?) {
        //push --解析数据并设置
        if (adapter != null && (receive!!.getAid() > 0 || Utils.listIsValid(adapter!!.items))) {
            if (carOfHeader != null && carOfHeader!!.auctionItemID == receive.getAid()) {
                // getBpt() 1 updates the shared price for every bidder; getBpt() 2 changes only
                // the current user's own fields. Any other value changes nothing, but still
                // reaches the voice step below.
                if (receive.getBpt() == 1) {
                    // Checked before maxPrice is overwritten, so it compares against the previous
                    // price. Example: with myBidPrice 120, old maxPrice 100 and auctionType 3, the
                    // warning lamp keeps its value; with myBidPrice 90 it takes getWl().
                    if (carOfHeader!!.myBidPrice > carOfHeader!!.maxPrice && carOfHeader!!.auctionType == 3) {
                    } else {
                        carOfHeader!!.warningLamp = receive.getWl()
                    }
                    carOfHeader!!.maxPrice = receive.getBp()
                    // mpEndTime moves only when getIst() is 1; otherwise the old end time stays.
                    if (receive.getIst() == 1) {
                        carOfHeader!!.mpEndTime = receive.getMt()
                    }
                    // getDid() equals userId only for this user's own bid. Only then do the user's
                    // bid, commission and poundage follow the update.
                    if (userId == receive.getDid()) {
                        carOfHeader!!.myBidPrice = receive.getBp()
                        carOfHeader!!.myCommission = receive.getCa()
                        carOfHeader!!.myPoundage = receive.getSa()
                    }
                    carOfHeader!!.myBidPriceRank = receive.getRl()
                    carOfHeader!!.bidPriceType = receive.getBpt()
                    carOfHeader!!.priceAnimateCount = 1
                    carOfHeader!!.localCjpMpPriceRankIntro = ""
                    // The rank note is rebuilt only for auctionType 3 with showCjpApTs other than
                    // 3. On this user's own update, getRl() 1 gives the "above" text and any other
                    // rank the "below" text. Other bidders' updates leave it blank, as cleared
                    // just above.
                    if (carOfHeader!!.auctionType == 3 && carOfHeader!!.showCjpApTs != 3) {
                        if (userId == receive.getDid()) {
                            if (receive.getRl() == 1) {
                                carOfHeader!!.localCjpMpPriceRankIntro = "(超过暗拍最高价)"
                            } else {
                                carOfHeader!!.localCjpMpPriceRankIntro = "(低于暗拍最高价)"
                            }
                        } else {
                            carOfHeader!!.localCjpMpPriceRankIntro = ""
                        }
                    }
                    // Uses the values already updated above. Example: this user's own update sets
                    // myBidPrice and maxPrice to the same price, the test is false, and the lamp
                    // goes to location 1. If another bidder's update sets maxPrice to 100 while
                    // myBidPrice is 120 on auctionType 3, it goes to location 2.
                    if (carOfHeader!!.myBidPrice > carOfHeader!!.maxPrice && carOfHeader!!.auctionType == 3) {
                        carOfHeader!!.localWarningLampLocation = 2
                    } else {
                        carOfHeader!!.localWarningLampLocation = 1
                    }
                    Log.i("CusCountDownTimerAAAA",
                            "setPushInfo: LocalStatus:" + carOfHeader!!.localStatus + " LocalSeconds:" + carOfHeader!!.localSeconds + " isDisableCountDownTimer:" + if (carOfHeader!!.isDisableCountDownTimer) "true" else "false")
                    holder?.init(holder, carOfHeader)
                } else {
                    if (receive.getBpt() == 2) {
                        // For getBpt() 2, only this user's update changes anything besides
                        // bidPriceType. It also refreshes apBidPriceSurplusCount and pins the lamp
                        // to location 2.
                        if (userId == receive.getDid()) {
                            carOfHeader!!.warningLamp = receive.getWl()
                            carOfHeader!!.apBidPriceSurplusCount = receive.getAc()
                            carOfHeader!!.myBidPrice = receive.getBp()
                            carOfHeader!!.myCommission = receive.getCa()
                            carOfHeader!!.myPoundage = receive.getSa()
                            carOfHeader!!.localWarningLampLocation = 2
                        }
                        carOfHeader!!.bidPriceType = receive.getBpt()
                        Log.i("CusCountDownTimerAAAA",
                                "setPushInfo: LocalStatus:" + carOfHeader!!.localStatus + " LocalSeconds:" + carOfHeader!!.localSeconds + " isDisableCountDownTimer:" + if (carOfHeader!!.isDisableCountDownTimer) "true" else "false")
                        holder?.init(holder, carOfHeader)
                    }
                }
                //数据接收完成,并解析后，可进行的其他操作
                val isFull = auctionVideoUtils?.isFullModelOfVideoPlayer()
                // A null answer from auctionVideoUtils counts as not fullscreen.
                val isFullModelOfVideoPlayer = isFull != null && isFull//是否全屏播放状态
                // The new-price voice is skipped in the special app of five, while the video is
                // fullscreen, when either activity is finishing or destroyed, or when another
                // activity is in front.
                if (!CustomizedConfigHelp.isSpecialAppOfFive()) {
                    if (!isFullModelOfVideoPlayer && ForegroundCallbacks.activity != null && !ForegroundCallbacks.activity.isFinishing() && !ForegroundCallbacks.activity.isDestroyed()
                            && context != null && !context.isFinishing() && !context.isDestroyed()) {
                        if (ForegroundCallbacks.activity === context) {//判断当前显示的是否是 出价提醒的活动页面
                            CWAuctionVehicleUtils.playVoiceOfNewPrice()//语音播报
                        }
                    }
                }

            }
        }
    }


    /**
     * Only messageType 3 is handled, and content must then be a CWAuctionReceiveVehicle or the
     * cast throws. Every other type is ignored.
     */
    override fun updateNotify(messageType: Int, content: Any) {
        when (messageType) {
            3 -> setPushInfo(content as CWAuctionReceiveVehicle)//推送详情页用
            else -> {
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Rebuilds vehicleList when the page comes back from the background, but does not send it.
        // carOfHeader is a copy of carDetail, so the two ids match and the contains check leaves
        // one entry.
        if (adapter != null && Utils.listIsValid(adapter!!.items)) {
            if (vehicleList == null) {
                vehicleList = ArrayList()
            }
            vehicleList!!.clear()
            val oneCarDetailOfAdapter = getTopOneCarDetailOfAdapter()
            if (oneCarDetailOfAdapter != null)
                vehicleList!!.add(oneCarDetailOfAdapter.auctionItemID)
            if (carDetail != null && !vehicleList!!.contains(carDetail!!.auctionItemID)) {
                vehicleList!!.add(carDetail!!.auctionItemID)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // destroyTimer comes from the base class. The video is paused so nothing plays while the
        // page is hidden.
        destroyTimer()
        auctionVideoUtils?.pausePlayer()
    }

    private var startTime: Long = 0
    override fun onResume() {
        super.onResume()
        // Start of the visible period that onPause measures.
        startTime = System.currentTimeMillis()
    }

    override fun onPause() {
        // Whole seconds since the last onResume, truncated. Example: resumed at 10,000 ms and
        // paused at 73,900 ms gives 63.
        val carDetailStayTime = ((System.currentTimeMillis() - startTime) / 1000).toInt()
        UmengUtils.carDetailStayTime(context, carDetailStayTime)
        auctionVideoUtils?.pausePlayer()
        super.onPause()
    }

    override fun onDestroy() {
        // The watcher is removed before the player, holder and record helpers are released.
        // leaveCarDetail then reports the current auctionItemID. It uses service!!, so initView
        // must have run.
        WSHelp.getInstance().remove(this)
        WindowController.getInstance().clearValueOfVehicleDetail()
        auctionVideoUtils?.destroyPlayer()
        holder?.release()
        recordUtils?.release()
        leaveCarDetail()
        super.onDestroy()
    }

    override fun onBackPressed() {
        val isFull = auctionVideoUtils?.isFullModelOfVideoPlayer()
        // In fullscreen video the back key goes to the video utils and the activity stays open.
        // Only outside fullscreen does it finish, returning RESULT_OK if a next car was loaded.
        if (isFull != null && isFull) {//视频全屏样式下
            auctionVideoUtils?.onBack()
        }
        if ((isFull == null || !isFull) && isNextCar) {// 非全屏
            setResult(Activity.RESULT_OK)
        }
        if (isFull == null || !isFull) {
            super.onBackPressed()
        }
    }

    /**
     * Bound to the looper of the thread that constructs the activity. Messages: 3 loads the next
     * car as pageSource 17; 4 goes through refresh; 5 forces loadHeaderData; 10 and 11 move the
     * video between the header and the small floating window. Messages 10 and 11 return right
     * after the super call.
     */
    internal var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                3 -> {
                    pageSource = 17
                    loadNextCarData()
                }
                4 -> refresh()
                5 -> loadHeaderData()
                11 -> {
                    // isSameCar is passed along, so the switch to the small window knows whether
                    // the car changed.
                    auctionVideoUtils?.normalScreenModeToSmallVideo(isSameCar)
                    super.handleMessage(msg)
                    return
                }
                10 -> {
                    auctionVideoUtils?.normalScreenModeFromSmallVideo()
                    super.handleMessage(msg)
                    return
                }
                else -> {
                }
            }
            super.handleMessage(msg)
        }
    }

    var service: CWAuctionService? = null
    private var tipDialog: Dialog? = null
    /**
     * Last app bar state seen. The header title bar is shown or hidden only when this state
     * changes, not on every offset event.
     */
    private var state: CollapsingToolbarLayoutState? = null

    private enum class CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    /**
     * Layout the base class inflates for this screen.
     */
    override fun getContentView(): Int {
        return R.layout.cw_activity_auction_vehicle_detail3
    }

    override fun initData() {
        // Each extra is copied only when present; otherwise the field keeps its default of 0 or
        // false.
        if (intent != null) {
            if (intent!!.hasExtra("auctionItemID"))
                auctionItemID = intent!!.getIntExtra("auctionItemID", 0)
            if (intent!!.hasExtra("auctionSessionID"))
                auctionSessionID = intent!!.getIntExtra("auctionSessionID", 0)
            if (intent!!.hasExtra("type"))
                type = intent!!.getIntExtra("type", 0)
            if (intent!!.hasExtra("pageSource"))
                pageSource = intent!!.getIntExtra("pageSource", 0)
            if (intent!!.hasExtra("popupPriceDialog"))
                popupPriceDialog = intent!!.getBooleanExtra("popupPriceDialog", false)
        }

        // Without a positive item id the page shows an alert and stops here. The app bar listener
        // and the foreground broadcast are then never set up.
        if (auctionItemID <= 0) {
            Utils.alert(this, "车辆信息不存在！")
            return
        }

        mImmersionBar.statusBarDarkFont(true)
                .statusBarDarkFont(true, 0.2f)
                .transparentStatusBar()
                .fitsSystemWindows(false)
                .init()
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        toolbar.setContentInsetsAbsolute(0, 0)
        val appBarLayout = findViewById<View>(R.id.appbar) as AppBarLayout
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                val isFullModelOfVideoPlayer = auctionVideoUtils?.isFullModelOfVideoPlayer()
                val srlRoot = findViewById<BannerRefreshLayout>(R.id.srlRoot)
                // AppBarLayout offsets are 0 when fully expanded and negative while collapsing. So
                // pull-to-refresh works only at the very top, and never while the video is
                // fullscreen.
                srlRoot.isEnabled = (isFullModelOfVideoPlayer == null || !isFullModelOfVideoPlayer) && verticalOffset >= 0
                // Message 10 is sent on every event at offset 0. Message 11 is posted with a 300
                // ms delay on every event at full collapse, e.g. offset -600 with totalScrollRange
                // 600.
                if (verticalOffset == 0) {
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED//修改状态标记为展开
                    }
                    handler.sendEmptyMessage(10)
                } else if (Math.abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        findViewById<RelativeLayout>(R.id.rlHeaderTitle)!!
                                .visibility = View.VISIBLE
                        state = CollapsingToolbarLayoutState.COLLAPSED//修改状态标记为折叠
                    }
                    handler.sendEmptyMessageDelayed(11, 300)
                } else {
                    // Between the two states the title bar is hidden only when coming from the
                    // collapsed state.
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        if (state == CollapsingToolbarLayoutState.COLLAPSED) {
                            findViewById<RelativeLayout>(R.id.rlHeaderTitle)!!
                                    .visibility = View.GONE
                        }
                        state = CollapsingToolbarLayoutState.INTERNEDIATE//修改状态标记为中间
                    }
                }
            }
        })

        //应用回到前台时刷新车辆数据
        registerNewReceiver(object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent?) {
                // Only the "BeldeTor_BecameForeground" action is handled. It refreshes through
                // message 4 only when this very activity is the foreground one and neither
                // activity is finishing or destroyed.
                if (intent == null) return
                when (intent.action) {
                    "BeldeTor_BecameForeground" -> {
                        if (ForegroundCallbacks.activity != null
                                && !ForegroundCallbacks.activity.isFinishing
                                && !ForegroundCallbacks.activity.isDestroyed
                                && context != null
                                && !context.isFinishing
                                && !context.isDestroyed
                                && ForegroundCallbacks.activity === context) {
                            val s = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date()) + " BECAME_FOREGROUND "
                            log += s
                            Log.i("AAAAAAA", "$auctionItemID::$lastCarId::$lastCarCount::$s")
                            handler.sendEmptyMessage(4)
                        }
                    }
                }
            }
        }, "BeldeTor_BecameForeground")
    }

    override fun bindView() {
        // Removing before adding keeps a repeated bindView from adding this page twice. initView
        // follows because it creates the service, requests and views that every later callback
        // uses.
        WSHelp.getInstance().remove(this)
        WSHelp.getInstance().add(this)
        initView()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.rlBack, R.id.rlTitleBack -> onBackPressed()
            // Page 0 holds the video when the car has one, so the video button moves there and the
            // picture button moves off it. Any failure, such as a missing banner, is swallowed.
            R.id.rbVideo -> {
                try {
                    val convenientBanners = findViewById<ConvenientBanner<*>>(R.id.convenientBanners)
                    if (convenientBanners.viewPager.currentItem != 0) {
                        val convenientBanners1 = findViewById<ConvenientBanner<*>>(R.id.convenientBanners)
                        convenientBanners1.viewPager.setCurrentItem(0, true)
                    }
                    setBannerSwitchLayout(true)
                } catch (e: Exception) {
                }
            }
            R.id.rbPics -> {
                try {
                    val convenientBanners = findViewById<ConvenientBanner<*>>(R.id.convenientBanners)
                    if (convenientBanners.viewPager.currentItem == 0) {
                        val convenientBanners1 = findViewById<ConvenientBanner<*>>(R.id.convenientBanners)
                        convenientBanners1.viewPager.setCurrentItem(1, true)
                    }
                    setBannerSwitchLayout(false)
                } catch (e: Exception) {
                }
            }

            // leaveCarDetail is reported before opening the followed-cars list, as on the other
            // exits that leave this car.
            R.id.llFollow -> {
                leaveCarDetail()

                Utils.startIntent(this, Intent(this, CWFocusCarActivity::class.java)
                        .putExtra("type", 0))
            }

            // All three bottom buttons act on carOfHeader and do nothing before the first load.
            // isGuangHuiCustomization only changes which records activity opens. Both activities
            // get the same extras, including localStatus under the key "aucitonTimeStatus".
            R.id.tvBottomFirst -> {//出价记录
                val carComplete = getTopOneCarDetailOfAdapter() ?: return
                if (CustomizedConfigHelp.isGuangHuiCustomization(this)) {
                    val intent = Intent(this, CWAVDetailPriceRecords2Activity::class.java)
                    intent.putExtra("auctionItemID", auctionItemID)
                    intent.putExtra("auctionSessionID", auctionSessionID)
                    intent.putExtra("auctionItem", Utils.toString(carComplete.carName))
                    intent.putExtra("aucitonTimeStatus", carComplete.localStatus)//拍卖的时间状态
                    startActivity(intent)
                } else {
                    val intent = Intent(this, CWAVDetailPriceRecordsActivity::class.java)
                    intent.putExtra("auctionItemID", auctionItemID)
                    intent.putExtra("auctionSessionID", auctionSessionID)
                    intent.putExtra("auctionItem", Utils.toString(carComplete.carName))
                    intent.putExtra("aucitonTimeStatus", carComplete.localStatus)//拍卖的时间状态
                    startActivity(intent)
                }
            }
            R.id.tvBottomSecond -> {
                //机器人出价：0 弹出设置框，1 取消机器人出价
                val carComplete = getTopOneCarDetailOfAdapter() ?: return
                // isBtnRobotDisabled 0 opens the robot amount dialog; 1 asks to cancel robot
                // bidding; any other value does nothing. On confirm, actionRobotAndNotify(1) sets
                // the flag on carOfHeader and redraws the bottom bar.
                if (carComplete.isBtnRobotDisabled == 0) {
                    val cawavdRobotAmountFragment = CWAVDetailRobotAmountFragment.newInstance(200, carComplete.bidPriceType, carComplete)
                    cawavdRobotAmountFragment.setListener(object : CWAVDetailRobotAmountFragment.OnClickListener {
                        override fun click(item: CWASDetailComplete, step: Float, robotAmount: Float) {
                            actionRobotAndNotify(1)
                        }
                    })
                    cawavdRobotAmountFragment.show(supportFragmentManager, "dialog")
                } else if (carComplete.isBtnRobotDisabled == 1) {
                    cancelRobotBid()
                }
            }
            R.id.tvBottomThird -> {
                //保证金状态为 1、2、3 时先做经销商保证金验证，其余直接出价
                val carComplete = getTopOneCarDetailOfAdapter() ?: return
                // depositStatus is read from carOfHeader. For 1, 2 or 3, dealerDepositValidate
                // runs first and its callback handles what follows.
                when (carComplete.depositStatus) {
                    1, 2, 3 -> dealerDepositValidate(carComplete)
                    else -> goBidPrice(carComplete)
                }
            }

            R.id.llLike -> {//关注的点击
                if (getTopOneCarDetailOfAdapter() == null) {
                    return
                }
                Utils.isFastDoubleClick(findViewById<LinearLayout>(R.id.llLike)!!)

                followAction()
            }
            // The button is visible only when isGuangHuiCustomization is true (set in initView).
            R.id.ivTradingRules -> startActivity(Intent(context, CWCommonWebActivity::class.java)
                    .putExtra("url", HtmlModel(context).biddingInstructions()))//打开出价说明页面
            R.id.ivSee -> {
                if (quickMnusView == null) {
                    return
                }
                quickMnusView!!.show(findViewById<DragFloatingActionButton>(R.id.ivSee))
            }
            R.id.ivSeeAuctionVehicle -> {
                //车辆详情查看更多
                val carComplete = getTopOneCarDetailOfAdapter() ?: return
                // A session id of 0 or less leaves the page in place without reporting
                // leaveCarDetail.
                if (carComplete.auctionSessionID <= 0) {
                    //拍卖场次ID有误
                    return
                }
                leaveCarDetail()
                startActivity(Intent(context, CWAuctionVehicleActivity::class.java)
                        .putExtra("sessionId", carComplete.auctionSessionID)
                        .putExtra("pageSource", 19))
            }
            R.id.ivSuggestions -> {//建议
                // If doLoginProcess returns false, the click stops. Otherwise the feedback page
                // gets type 2 and the current auctionItemID.
                if (!UserUtils.doLoginProcess(this, CWLoginActivity::class.java)) {
                    return
                }
                val bundle = Bundle()
                bundle.putInt("type", 2)
                bundle.putInt("objId", auctionItemID)
                intentActivity(CWFeedbackActivity::class.java, bundle)
            }
            R.id.ivVideoContainerFlowClose -> {
                /*** 关闭小视频窗口 */
                if (auctionVideoUtils != null) {
                    auctionVideoUtils!!.closeSmallVideoToNormalScreenMode()
                }
            }
            R.id.flVideoContainerFlowVideo -> {
                /*** 小视频窗口切换成全屏 */
                if (auctionVideoUtils != null) {
                    auctionVideoUtils!!.fullScreenModeFromSmallVideo()
                }
            }

            R.id.rlShare ->{
                val item = getTopOneCarDetailOfAdapter()

                // Shares the header car's id once loaded; before that, the id from the intent.
                var itemId = auctionItemID
                if (item != null) {
                    itemId = item.auctionItemID
                }

                CWShareUtils(context).share(2, itemId, true)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful recharge reloads, through message 4 and refresh.
        if (requestCode == ValueConst.ACTIVITY_CODES.RECHARGE && resultCode == Activity.RESULT_OK) {
            handler.sendEmptyMessage(4)
        }
    }

    private fun initView() {
        // Runs from bindView. Without an account userId becomes 0, and that 0 is then sent as
        // dealerID on every request.
        this.service = ServiceUtils.getService(context, CWAuctionService::class.java)
        this.auctionHtmlModel = AuctionHtmlModel(context)
        this.recordUtils = CWAuctionRecordUtils(context)
        this.permissionUtils = PermissionUtils(context)
        this.publicRecordUtils = CWAuctionPublicRecordUtils(context)
        this.userId = if (this.account != null) this.account!!.userID else 0

        // Each sub-request is created once and set as its wrapper's param. Later field writes to
        // the sub-request therefore change what the wrapper sends.
        if (subRequest == null) subRequest = CWAuctionVehicleDetailRequest()
        if (request == null) request = CWParamsRequest<CWAuctionVehicleDetailRequest>().apply {
            param = subRequest!!
        }
        if (subSubscribeRequest == null) subSubscribeRequest = CWAuctionSubscribeRequest()
        if (subscribeRequest == null) subscribeRequest = CWParamsRequest<CWAuctionSubscribeRequest>().apply {
            param = subSubscribeRequest!!
        }
        if (subFollowRequest == null) subFollowRequest = CWDealerCollectionFollowRequest()
        if (followRequest == null) followRequest = CWParamsRequest<CWDealerCollectionFollowRequest>().apply {
            param = subFollowRequest!!
        }
        if (subValidateRequest == null) subValidateRequest = CWDealerDepositValidateRequest()
        if (validateRequest == null) validateRequest = CWParamsRequest<CWDealerDepositValidateRequest>().apply {
            param = subValidateRequest!!
        }

        this.tvMinPriceIntro = findViewById<View>(R.id.tvMinPriceIntro) as TextView
        this.tvMinPrice = findViewById<View>(R.id.tvMinPrice) as TextView
        this.tvIntro = findViewById<View>(R.id.tvIntro) as TextView
        this.llBootom = findViewById<View>(R.id.llBootom) as LinearLayout
        this.tvBottomFirst = findViewById<View>(R.id.tvBottomFirst) as TextView
        this.tvBottomSecond = findViewById<View>(R.id.tvBottomSecond) as TextView
        this.tvBottomThird = findViewById<View>(R.id.tvBottomThird) as TextView
        this.viewSecondLine = findViewById<View>(R.id.viewSecondLine) as View

        //视频区域高度取屏幕短边的3/4
        var screenWidth = 0
        // Example for the height: a 1080 x 2340 display gives screenWidth 1080; 1080 / 4 = 270 in
        // integer division, times 3 = 810. A width of 1082 also gives 810, because the division
        // truncates before the multiply. If anything throws, videoHeight becomes 0.
        var videoHeight: Int
        try {
            val wm = getWindowManager()!!
            val disp = wm.getDefaultDisplay()
            val pt = Point()
            disp.getSize(pt)
            screenWidth =
                if (pt.y < pt.x)
                    pt.y
                else
                    pt.x
            videoHeight = screenWidth / 4 * 3
        } catch (e: Exception) {
            videoHeight = 0
        }

        // videoHeight is 3/4 of screenWidth, so it is smaller whenever the measure worked. The 300
        // dp fallback is taken only when measuring failed or the short side was under 4 px
        // (videoHeight 0).
        val minitemp =
            if (screenWidth > 0 && videoHeight > 0 && screenWidth > videoHeight) videoHeight
            else DisplayUtil.dip2px(this@CWAuctionVehicleDetailActivity, 300f)
        findViewById<RelativeLayout>(R.id.rlVideoPicBox).let {
            val lp = it.layoutParams
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = minitemp
            it.layoutParams = lp
        }

        // The first load counts as the same car, so nothing is reset before it.
        isSameCar = true
        //视频相关
        aliVCVodPlayerView = AliyunVodPlayerView(this)
        // The video utils receive every view that changes between normal, fullscreen and
        // small-window playback, plus the shared player view.
        auctionVideoUtils = CWAuctionVideoUtils(
            context,
            true,
            findViewById<BannerRefreshLayout>(R.id.srlRoot),
            findViewById<AppBarLayout>(R.id.appbar),
            findViewById<CollapsingToolbarLayout>(R.id.collapsing),
            findViewById<LinearLayout>(R.id.llLike),
            findViewById<RelativeLayout>(R.id.rlShare),
            findViewById<RelativeLayout>(R.id.rlHeaderTitle),
            findViewById<RelativeLayout>(R.id.rlVideoPicBox),
            findViewById<ConvenientBanner<*>>(R.id.convenientBanners),
            aliVCVodPlayerView!!,
            findViewById<LinearLayout>(R.id.llHeaderIntro),
            findViewById<LinearLayout>(R.id.flContent),
            findViewById<RecyclerView>(R.id.recyclerView),
            llBootom!!,
            findViewById<FrameLayout>(R.id.flQuickCollect),
            findViewById<DragFrameLayout>(R.id.flVideoContainerFlow),
            findViewById<FrameLayout>(R.id.flVideoContainerFlowVideo),
            findViewById<ImageView>(R.id.ivVideoContainerFlowClose),
            findViewById<AppCompatSeekBar>(R.id.sbVideoContainerFlowProgress)
        )
        findViewById<BannerRefreshLayout>(R.id.srlRoot).let {
            it.setProgressViewOffset(true, -20, 100)
            it.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light
            )
            it.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    this@CWAuctionVehicleDetailActivity.log += SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                        Date()
                    ) + " onRefresh "
                    // A manual pull resets lastCarCount, so the 1000-load limit never blocks a
                    // user-started refresh. The event is appended to log first.
                    this@CWAuctionVehicleDetailActivity.lastCarCount = 0
                    refresh()
                }
            })
        }

        findViewById<RelativeLayout>(R.id.rlHeaderBar).setBackgroundColor(Color.TRANSPARENT) //头部设置透明背景
        findViewById<TextView>(R.id.tvPicCount).visibility = View.GONE
        findViewById<FrameLayout>(R.id.flQuickCollect).visibility = View.VISIBLE
        findViewById<DragFloatingActionButton>(R.id.ivTradingRules).visibility =
            if (CustomizedConfigHelp.isGuangHuiCustomization(this)) View.VISIBLE else View.GONE
        findViewById<DragFloatingActionButton>(R.id.ivSee).visibility = View.VISIBLE
        findViewById<DragFloatingActionButton>(R.id.ivSee).setBackgroundResource(if (CustomizedConfigHelp.isSpecialAppOfEight()) R.mipmap.icon_lookup else R.mipmap.icon_lookup_yellow)
        findViewById<DragFloatingActionButton>(R.id.ivSeeAuctionVehicle).visibility = View.GONE
        findViewById<DragFloatingActionButton>(R.id.ivSuggestions).visibility = View.VISIBLE
        findViewById<DragFloatingActionButton>(R.id.ivSuggestions).setBackgroundResource(R.mipmap.icon_suggestions)
        llBootom?.visibility = View.GONE

        //车辆详情
        adapter = CWVehicleDetail2Adapter(mutableListOf(), this)
        // The list starts empty. The adapter calls loadMoreCars when the user nears the end, three
        // rows early as set by setPreLoadNumber(3). Both load methods switch this hook off while
        // they run.
        adapter!!.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                loadMoreCars()
            }
        }, findViewById<RecyclerView>(R.id.recyclerView))
        adapter!!.setPreLoadNumber(3)
        layoutManager = CusLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).let {
            it.layoutManager = layoutManager
            // Zero durations make setNewData and notifyDataSetChanged redraw without item
            // animations. itemAnimator!! requires the RecyclerView to have an animator.
            it.itemAnimator!!.let { itemAnimator ->
                itemAnimator.addDuration = 0
                itemAnimator.changeDuration = 0
                itemAnimator.moveDuration = 0
                itemAnimator.removeDuration = 0
            }
        }
        // addHeader needs both the adapter and the RecyclerView's parent. It therefore runs after
        // the adapter exists and before the adapter is attached.
        addHeader()

        //车辆详情
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            PinnedHeaderItemDecoration.Builder(
                1
            )
                .enableDivider(false)
                .disableHeaderClick(false)
                .setHeaderClickListener(object : OnHeaderClickListener {
                    // The decoration pins rows of item type 1, the type resultHandler and
                    // loadMoreCars give every group header. A tap on a pinned header passes its
                    // adapter position to onGroupHeaderClick.
                    override fun onHeaderClick(
                        view: View,
                        headerId: Int,
                        pos: Int
                    ) {
                        onGroupHeaderClick(pos)
                    }

                    override fun onHeaderLongClick(
                        view: View,
                        headerId: Int,
                        pos: Int
                    ) {
                    }
                }).create()
        )
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter!!.onItemClickListener = CWAuctionVehicleDetailItemClickListener(this)
        // Handles child clicks inside rows. The five question icons open a popup on tab 1 to 5,
        // and the three "235" icons open a dialog on tab 1 to 3. The contact, address and
        // logistics views call a number, open a map, or open a service page.
        adapter!!.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { _, view, position ->
                if (view.id == R.id.llWGQuestion || view.id == R.id.llNSQuestion || view.id == R.id.llGJQuestion || view.id == R.id.llZZQuestion || view.id == R.id.llZHQuestion) {
                    val tabIndex: Int =
                        if (view.id == R.id.llWGQuestion) 1
                        else if (view.id == R.id.llNSQuestion) 2
                        else if (view.id == R.id.llGJQuestion) 3
                        else if (view.id == R.id.llZZQuestion) 4
                        else if (view.id == R.id.llZHQuestion) 5
                        else 0
                    //问号悬浮窗
                    CWAVDQuestionAlert.initParams(context, view, tabIndex)
                    val alert = CWAVDQuestionAlert(context)
                    // The popup opens above or below the icon according to
                    // CWAVDQuestionAlert.mIsUp, read right after initParams for this view.
                    if (CWAVDQuestionAlert.mIsUp) {
                        alert.setPopupGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
                    } else {
                        alert.setPopupGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                    }
                    alert.showPopupWindow(view)
                } else if (view.id == R.id.rlWGQuestion235 || view.id == R.id.rlGJQuestion235 || view.id == R.id.rlNSQuestion235) {
                    val tabIndex: Int =
                        if (view.id == R.id.rlWGQuestion235) 1
                        else if (view.id == R.id.rlGJQuestion235) 2
                        else if (view.id == R.id.rlNSQuestion235) 3
                        else 0
                    val dialog: CWAVDetail235IntroFragment =
                        CWAVDetail235IntroFragment.newInstance(tabIndex)
                    dialog.show(
                        (context as FragmentActivity).getSupportFragmentManager(),
                        "dialog"
                    )
                } else if (view.id == R.id.tvCallContact) {
                    val complete: CWASDetailComplete? = getTopOneCarDetailOfAdapter()
                    // Dials the header car's chkContactsTel; before the first load the number part
                    // is empty. The call is then recorded with the header car's id, or with
                    // auctionItemID when there is none.
                    permissionUtils?.callPhone("tel:${
                        if (complete == null) "" else Utils.toString(complete.chkContactsTel)
                    }")

                    //统计拨打电话记录
                    publicRecordUtils?.recordCallPhone(
                        Utils.toString(
                            complete?.auctionItemID
                                ?: auctionItemID
                        )
                    )
                } else if (view.id == R.id.ivAddress) {
                    getTopOneCarDetailOfAdapter()?.apply {
                        MapUtils(this@CWAuctionVehicleDetailActivity.context, chkAddress).intentMap()
                    }

                } else if (view.id == R.id.tvLogisticsServiceSearch) {
                    // The service page URL is built with an empty VIN and "2". Without an account
                    // both ids are empty strings.
                    val account: CWAccount? = UserUtils.getCurrUser(context)
                    val userId = if (account != null) Utils.toString(
                        account.beldetorPersonMerchantID
                    ) else ""
                    val institutionId = if (account != null && account.dealer != null) Utils.toString(
                        account.dealer.institutionID
                    ) else ""
                    val url: String = WorkHtmlModel(context).getWeiBaoUrl(
                        userId,
                        institutionId,
                        "",
                        "2"
                    )
                    startActivity(
                        Intent(context, CWToolServiceActivity::class.java).putExtra(
                            "url",
                            url
                        )
                    )
                } else if (view.id == R.id.tvLogisticsServiceTel) {
                    permissionUtils?.callPhone("tel:${
                        Utils.toString(
                            logisticsServiceTel
                        )
                    }")
                }
            }

        findViewById<RelativeLayout>(R.id.rlBack).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlTitleBack).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llFollow).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llLike).setOnClickListener(this)
        findViewById<RadioButton>(R.id.rbVideo).setOnClickListener(this)
        findViewById<RadioButton>(R.id.rbPics).setOnClickListener(this)
        findViewById<DragFloatingActionButton>(R.id.ivTradingRules).setOnClickListener(this)
        findViewById<DragFloatingActionButton>(R.id.ivSee).setOnClickListener(this)
        findViewById<DragFloatingActionButton>(R.id.ivSeeAuctionVehicle).setOnClickListener(this)
        findViewById<DragFloatingActionButton>(R.id.ivSuggestions).setOnClickListener(this)
        findViewById<FrameLayout>(R.id.flVideoContainerFlowVideo).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivVideoContainerFlowClose).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rlShare).setOnClickListener(this)
        tvBottomFirst!!.setOnClickListener(this)
        tvBottomSecond!!.setOnClickListener(this)
        tvBottomThird!!.setOnClickListener(this)

        log += SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date()) + " initView "
        // The first detail load starts here. Whatever the config says, the callback ends with
        // message 4, so nothing is requested until this callback runs. The ccbj flag decides both
        // the share tip and the guide.
        CommonInfoHelper(context).getPublicConfig(
            true,
            object : CommonInfoHelper.CommonCallback<PublicConfig> {
                override fun report(callBack: ResponseInfo<PublicConfig>?) {
                    val isOpenCCJB: Boolean =
                        if (callBack?.result != null) callBack.result.isOpenCcbj == 1
                        else false
                    logisticsServiceTel = if (callBack?.result != null) callBack.result.siteTel
                    else null
                    findViewById<TextView>(R.id.tvCCBJTipShare).visibility =
                        if (callBack?.result != null && callBack.result.isOpenCcbj == 1) View.VISIBLE
                        else View.GONE
                    //显示引导
                    if (isOpenCCJB) showGuideOfCCBJ()
                    handler.sendEmptyMessage(4)
                }
            }
        )
    }

    private fun loadHeaderData() {
        // loadHeaderDataing blocks a second call until onFinish or the load limit clears it. A
        // blocked call does nothing, not even a log entry.
        if (loadHeaderDataing) return
        loadHeaderDataing = true
        loadCompleted = false
        // The shared subRequest is overwritten on every call, so it holds this call's values when
        // the wrapper is encoded and sent.
        subRequest!!.auctionItemID = auctionItemID
        subRequest!!.dealerID = userId
        subRequest!!.auctionSessionID = auctionSessionID
        subRequest!!.sourceType = pageSource
        // Among this class's methods, only resultHandler's same-car path and loadMoreCars' own
        // outcome touch paging again; the same-car path is the one that turns it back on.
        adapter!!.setEnableLoadMore(false)

        // Collect repeated requests for the same car and report them once more than 50 pile up
        try {
            val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
            val param = Uri.encode(JSON.toJSONString(request))
            val curLog = "$date getDetail:$param##"
            Log.i(
                "AAAAAAA", auctionItemID.toString() + "::" + lastCarId + "::" + lastCarCount + "::" +
                        curLog
            )

            // Example: the first request for car 5 sets logCount to 1, and each repeat for car 5
            // adds one. The 51st request in a row makes it 51, posts the log and resets logCarId
            // to 0, so the 52nd starts over at 1. A request for another car restarts the run at
            // once.
            if (logCarId == auctionItemID) {
                logCount++
                log += curLog
                if (logCount > 50) {
                    DingUtils.post(Utils.toString(context.packageName) + "@" + log)
                    logCount = 0
                    logCarId = 0
                    log = ""
                }
            } else {
                logCount = 1
                logCarId = auctionItemID
                log = curLog
            }
        } catch (e: Exception) {
        }

        // Stop requesting once the same car has been loaded too many times in a row
        if (lastCarId == auctionItemID) {
            // The count starts at 0 for a new id and is not reset after a success. So the 1002nd
            // consecutive load of one car is the first refused (count 1001), and every later one
            // is refused too, until the id changes or a pull-to-refresh resets the count. A
            // refused call also stops the spinner and clears the guard.
            lastCarCount++
        } else {
            lastCarId = auctionItemID
            lastCarCount = 0
        }
        if (lastCarCount > 1000) {
            loadHeaderDataing = false
            findViewById<BannerRefreshLayout>(R.id.srlRoot).isRefreshing = false
            return
        }

        service!!.getDetail(
            request,
            object : BussinessCallBack<CWASDetailComplete?>() {

                override fun onSuccess(result: ResponseInfo<CWASDetailComplete?>?) {
                    if (result != null && result.result != null) {
                        // Both flags are computed before carDetail is overwritten. First load:
                        // carDetail is null, so both are true and resultHandler builds everything.
                        // Reload of car 5 over car 5: false and true, so only the header is
                        // redrawn. Car 6 over car 5: isSameCar is false, giving a full rebuild and
                        // a scroll reset. A success without a result changes nothing and leaves
                        // loadCompleted false.
                        isNullOfCarDetail = carDetail == null
                        isSameCar =
                            carDetail == null || carDetail!!.auctionItemID == result.result!!.auctionItemID
                        carDetail = result.result

                        resultHandler()

                    }
                }

                // An error stops the spinner and sets loadCompleted, so load more can run again.
                override fun onBussinessException(errorCode: Int, errorMessage: String) {
                    val swipeRefreshLayout =
                        findViewById<BannerRefreshLayout>(R.id.srlRoot)
                    swipeRefreshLayout.setRefreshing(false)

                    loadCompleted = true

                    Utils.toast(context, errorMessage)
                }

                override fun onFinish() {
                    super.onFinish()

                    loadHeaderDataing = false
                }
            })
    }

    private fun loadNextCarData() {
        // loadCompleted is cleared before the carDetail check, so with no car yet this returns
        // with it still false. The request names only the session; the server picks the car, and
        // the answer's id decides isSameCar. This method has no loadHeaderDataing guard.
        loadCompleted = false

        val request = NextCarDetailRequest()
        if (carDetail == null)
            return
        isNextCar = true
        request.auctionSessionID = carDetail!!.auctionSessionID
        request.dealerID = userId
        request.sourceType = pageSource

        val nextRequest = CWParamsRequest<NextCarDetailRequest>()
        nextRequest.param = request

        adapter!!.setEnableLoadMore(false)

        // Collect repeated requests for the same car and report them once more than 50 pile up
        try {
            // Same 50-request log run as in loadHeaderData, keyed on the current car's id instead
            // of auctionItemID.
            if (carDetail != null) {
                val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
                val param = Uri.encode(JSON.toJSONString(nextRequest))
                val curLog = "$date getNextCarDetail:$param##"
                Log.i(
                    "AAAAAAA",
                    "FFF " + logCarId.toString() + "::" + carDetail?.auctionItemID!!.toInt().toString() + "::" + logCount.toString()
                )
                if (logCarId == carDetail?.auctionItemID) {
                    logCount++
                    log += curLog
                    if (logCount > 50) {
                        DingUtils.post(Utils.toString(context.packageName) + "@" + log)
                        logCount = 0
                        logCarId = 0
                        log = ""
                    }
                } else {
                    logCount = 1
                    logCarId = carDetail?.auctionItemID!!
                    log = curLog
                }
            }
        } catch (e: Exception) {
        }

        // Stop requesting once the same car has been loaded too many times in a row
        try {
            // Same 1000-load limit as in loadHeaderData. A refusal here leaves the spinner and
            // loadCompleted as they are.
            if (carDetail != null) {
                if (lastCarId == carDetail?.auctionItemID) {
                    lastCarCount++
                } else {
                    lastCarId = carDetail?.auctionItemID!!.toInt()
                    lastCarCount = 0
                }
                if (lastCarCount > 1000) {
                    return
                }
            }
        } catch (e: Exception) {
        }

        // Success and error handling match loadHeaderData; onFinish adds nothing.
        service!!.getNextCarDetail(nextRequest, object : BussinessCallBack<CWASDetailComplete?>() {
            override fun onSuccess(result: ResponseInfo<CWASDetailComplete?>?) {
                if (result?.result != null) {
                    isNullOfCarDetail = carDetail == null
                    isSameCar =
                        carDetail == null || carDetail!!.auctionItemID == result.result!!.auctionItemID
                    carDetail = result.result
                    Log.i("AAAAAAAAAAAA", if (isSameCar) "isSameCar true" else "isSameCar false")

                    resultHandler()
                }
            }

            override fun onBussinessException(errorCode: Int, errorMessage: String) {
                val swipeRefreshLayout =
                    findViewById<BannerRefreshLayout>(R.id.srlRoot)
                swipeRefreshLayout.setRefreshing(false)

                loadCompleted = true

                Utils.toast(context, errorMessage)
            }

            override fun onFinish() {
                super.onFinish()
            }
        })
    }

    //处理车辆详情加载结果：提示弹框、状态字段、头部及列表数据
    private fun resultHandler() {
        // On a car change, the floating small video is hidden, playback paused and the player's
        // auth info cleared. 300 ms later the app bar is expanded and the list scrolled to the
        // top.
        if (!isSameCar) {
            val view = findViewById<DragFrameLayout>(R.id.flVideoContainerFlow)
            view.visibility = View.GONE
            auctionVideoUtils?.pausePlayer()
            aliVCVodPlayerView?.setAuthInfo(null)

            Handler().postDelayed({
                val appBarLayout = findViewById<AppBarLayout>(R.id.appbar)
                appBarLayout?.setExpanded(true, true)
                val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
                recyclerView?.scrollToPosition(0)
            }, 300)
        }

        // From here on auctionItemID follows the loaded car. WindowController.smartDestroy gets
        // the car id, and WSHelp gets the server's current time.
        auctionItemID = carDetail!!.auctionItemID
        WindowController.getInstance().smartDestroy(false, auctionItemID)
        WSHelp.getInstance().serverDateNow = carDetail!!.nowTime

        // Any tip dialog from the previous result is dismissed first, so dialogs do not pile up
        // across reloads. A failure to dismiss is only printed, and the reference is cleared
        // either way.
        try {
            tipDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            tipDialog = null
        }
        // Checked in order: a disabled auction, then isBlack 1, then isBlack 2, and only otherwise
        // the status-based dialogs. For a disabled auction, "去处理" opens the status list with
        // sourceSubType 3, 5 or 6 for disabledTz 1, 2 or 3 and finishes. Any other disabledTz
        // leaves the page open. "取消" always finishes.
        if (1 == carDetail!!.isDisabledAuction) {
            tipDialog = Utils.forceAlert(context, "提示", "取消", "去处理", Utils.toString(carDetail!!.disabledMsg), object : Utils.AlertFullCallback {
                override fun okAlert() {
                    if (carDetail != null) {
                        if (1.equals(carDetail!!.disabledTz)) {
                            startActivity(Intent(context, CWAuctionStatusVehicleActivity::class.java).putExtra("sourceType", 1).putExtra("sourceSubType", 3))
                            finish()
                        } else if (2.equals(carDetail!!.disabledTz)) {
                            startActivity(Intent(context, CWAuctionStatusVehicleActivity::class.java).putExtra("sourceType", 1).putExtra("sourceSubType", 5))
                            finish()
                        } else if (3.equals(carDetail!!.disabledTz)) {
                            startActivity(Intent(context, CWAuctionStatusVehicleActivity::class.java).putExtra("sourceType", 1).putExtra("sourceSubType", 6))
                            finish()
                        }
                    } else {
                        finish()
                    }
                }

                override fun cancelAlert() {
                    finish()
                }
            })
        } else if (1 == carDetail!!.isBlack) {
            // isBlack 1 finishes the page once the alert is acknowledged. isBlack 2 only shows the
            // message, and the page stays.
            tipDialog = Utils.forceAlert(context, "提示", Utils.toString(carDetail!!.blackMessage), object : Utils.AlertCallback {
                override fun afterAlert() {
                    finish()
                }
            }
            )
        } else if (2 == carDetail!!.isBlack) {
            tipDialog = Utils.alert(context, Utils.toString(carDetail!!.blackMessage))
        } else {
            if (carDetail!!.aucitonTimeStatus == 7) {
                // For aucitonTimeStatus 7 with isSzb 1, one of three tip dialogs is chosen by
                // customization. It is shown only while the activity is alive, but kept in
                // tipDialog either way, so the next result dismisses it.
                if (carDetail!!.isSzb == 1) {
                    tipDialog = if (CustomizedConfigHelp.isDaChangHangCustomization(context)) {
                        CWBidTipDialog2(context, carDetail, CWBidTipDialog2.OnCloseListener { })
                    } else if (CustomizedConfigHelp.isJiuYuHuiCustomization(context)) {
                        CWBidTipDialog3(context, carDetail, CWBidTipDialog3.OnCloseListener { })
                    } else {
                        CWBidTipDialog(context, carDetail, CWBidTipDialog.OnCloseListener { })
                    }

                    if (context != null && !context.isFinishing && !context.isDestroyed)
                        tipDialog?.show()
                }
            }
            // Statuses below 5 lead to an agreement dialog. With isGuangHuiCustomization it
            // appears only when the explain version has not been read, and agreeing opens the
            // agreement page. Other builds call dialogAuctionDetail2 on every such load, and a
            // refusal finishes the page.
            if (carDetail!!.aucitonTimeStatus < 5) {
                if (CustomizedConfigHelp.isGuangHuiCustomization(context)) {
                    if (!recordUtils!!.readedAuctionDetail(carDetail!!.auctionExplainVersionNo))
                        recordUtils!!.dialogAuctionDetail(carDetail, object : CWAuctionRecordUtils.OnAgreementRecord {

                            override fun onSuccess(isAgree: Boolean) {
                                if (isAgree == true) {
                                    startActivity(Intent(context, CWCommonWebActivity::class.java)
                                            .putExtra("isGoneTitle", true)
                                            .putExtra("url", if (carDetail != null) Utils.toString(carDetail!!.explainUrl) else "")
                                            .putExtra("isAgreementRecord", true)
                                            .putExtra("businessId", if (carDetail != null) Utils.toString(carDetail!!.auctionItemID) else "")
                                            .putExtra("agreementType", 2)
                                            .putExtra("versionNo", if (carDetail != null) Utils.toString(carDetail!!.auctionExplainVersionNo) else "")
                                            .putExtra("isAgree", isAgree)
                                    )
                                }
                            }

                            override fun onFail(errorMessage: String) {}
                        })
                } else {
                    recordUtils!!.dialogAuctionDetail2(carDetail, object : CWAuctionRecordUtils.OnAgreementRecord {

                        override fun onSuccess(isAgree: Boolean) {
                            if (isAgree == false) {
                                finish()
                            }
                        }

                        override fun onFail(errorMessage: String) {}
                    })
                }
            }
        }

        // The rank note follows showCjpApTs: 1 gives the "above" text, 2 the "below" text, and
        // every other value blank. setPushInfo rewrites it locally until the next load.
        when(carDetail!!.showCjpApTs){
            0, 3 ->  carDetail!!.localCjpMpPriceRankIntro = ""
            1 ->  carDetail!!.localCjpMpPriceRankIntro = "(超过暗拍最高价)"
            2 ->  carDetail!!.localCjpMpPriceRankIntro = "(低于暗拍最高价)"
            else -> carDetail!!.localCjpMpPriceRankIntro = ""
        }

        //预警灯的位置
        if(carDetail!!.warningLamp == 0){
            // Warning lamp location rule. warningLamp 0 gives 0. Otherwise auctionType 2 gives 2;
            // auctionType 3 gives 2 when aucitonTimeStatus is 2 or less or myBidPrice exceeds
            // maxPrice, and 1 otherwise; every other type gives 1. Example: a lamp set,
            // auctionType 3, status 4, myBidPrice 100 and maxPrice 120 gives 1.
            carDetail!!.localWarningLampLocation = 0
        }else{
            if(carDetail!!.auctionType == 2){
                carDetail!!.localWarningLampLocation = 2
            }else if(carDetail!!.auctionType == 3){
                if(carDetail!!.aucitonTimeStatus <= 2 || carDetail!!.myBidPrice > carDetail!!.maxPrice){
                    carDetail!!.localWarningLampLocation = 2
                }else{
                    carDetail!!.localWarningLampLocation = 1
                }
            }else{
                carDetail!!.localWarningLampLocation = 1
            }
        }

        //按竞拍时间状态设置出价类型
        if (carDetail!!.aucitonTimeStatus == 1) {
            // Statuses 1 and 2 force bidPriceType 2, and statuses 3 and 4 force 1. Any other
            // status keeps the server's value.
            carDetail!!.bidPriceType = 2;
        } else if (carDetail!!.aucitonTimeStatus == 2) {
            carDetail!!.bidPriceType = 2;
        } else if(carDetail!!.aucitonTimeStatus == 3 || carDetail!!.aucitonTimeStatus == 4){
            carDetail!!.bidPriceType = 1;
        }

        //以下两种情况停止倒计时，其余按原状态继续倒计时
        if((carDetail!!.auctionType == 3 || carDetail!!.auctionType == 4) && carDetail!!.aucitonTimeStatus == 3){
            // Three outcomes. auctionType 3 or 4 at status 3: timer off, seconds 0, and the text
            // shows mpStartTime. Status 5 or more with auctionType 1 or 2, or with the automatic
            // jump off: timer off and "00:00:00". Anything else keeps the timer running with the
            // server's status name. Example: auctionType 3, status 6 and pageSource 1 fall to the
            // last case; with pageSource 0 they take the second.
            carDetail!!.isDisableCountDownTimer = true
            carDetail!!.localStatus = carDetail!!.aucitonTimeStatus
            carDetail!!.localStatusName = CWASStateTransition.vehicleTimeStatus(carDetail!!.localStatus)
            carDetail!!.localSeconds = 0L
            carDetail!!.localSecondsName = DateUtil.format(carDetail!!.mpStartTime, DateUtil.FORMAT_MDHMS)
        }else if((carDetail!!.auctionType == 1 || carDetail!!.auctionType == 2 || !canAutoJumpNextOfCJP()) && carDetail!!.aucitonTimeStatus >= 5){
            carDetail!!.isDisableCountDownTimer = true
            carDetail!!.localStatus = carDetail!!.aucitonTimeStatus
            carDetail!!.localStatusName = CWASStateTransition.vehicleTimeStatus(carDetail!!.localStatus)
            carDetail!!.localSeconds = 0L
            carDetail!!.localSecondsName = "00:00:00"
        }else{
            carDetail!!.isDisableCountDownTimer = false
            carDetail!!.localStatus = carDetail!!.aucitonTimeStatus
            carDetail!!.localStatusName = carDetail!!.aucitonTimeStatusName
        }
        // The header shows surplusCount and bidPrice, so they are seeded from this result's
        // apBidPriceSurplusCount and maxPrice.
        carDetail!!.surplusCount = carDetail!!.apBidPriceSurplusCount
        carDetail!!.bidPrice = carDetail!!.maxPrice

        // vehicleList is reset to just this car before it is sent with WSHelp message type 1. With
        // showPriceType 1 or 2 nothing is sent.
        if (vehicleList == null)
            vehicleList = ArrayList()
        vehicleList!!.clear()
        vehicleList!!.add(carDetail!!.auctionItemID)

        if (carDetail != null) {
            if(carDetail!!.showPriceType != 1 && carDetail!!.showPriceType != 2)
                WSHelp.getInstance().sendMessage(userId, 1, vehicleList)
        }

        // The copy is made after every local field above is set, so the header starts from those
        // values. Later socket updates change only the copy.
        carOfHeader = CloneUtil.clone(carDetail!!) as CWASDetailComplete
        // 从出价提醒浮窗进入时，车辆加载后打开出价框（只一次）
        if (popupPriceDialog) {
            // Cleared before the simulated click so the click happens once. The click reads
            // carOfHeader, which was just assigned.
            popupPriceDialog = false
            onClick(findViewById(R.id.tvBottomThird))
        }

        // The same car again (not the first result): only the header is redrawn, the spinner stops
        // and loadCompleted is set. Rows, banner and quick menu stay as they were. The full-build
        // path below does not set loadCompleted.
        if(!isNullOfCarDetail && isSameCar){
            Log.i("CusCountDownTimerAAAA","resultHandler isSameCar : LocalStatus:" + carOfHeader!!.localStatus + " LocalSeconds:" + carOfHeader!!.localSeconds + " isDisableCountDownTimer:" + if (carOfHeader!!.isDisableCountDownTimer) "true" else "false")
            holder?.init(holder, carOfHeader)
            val bannerViewPager = findViewById<BannerRefreshLayout>(R.id.srlRoot)
            bannerViewPager.isRefreshing = false
            loadCompleted = true
            // Paging that the reload switched off comes back until this car's similar cars are asked for.
            if (moreCarSubRequest?.auctionItemID != auctionItemID) {
                adapter!!.setEnableLoadMore(true)
                adapter!!.loadMoreComplete()
            }
            Log.i("CusCountDownTimerAAAA","同一辆车 resultHandler: loadCompleted" + if (loadCompleted) "true" else "false")
            return
        }

        // Full rebuild. Every section follows one pattern: a type 1 header row, content rows whose
        // groupTitle points at that header, and a type 2 closing row with a bottom line. Each
        // quick-menu entry stores the header's index, which is newDatas.size - 1 right after the
        // header is added.
        val newDatas = ArrayList<CWListType>()
        quickMenusBeanList.clear()

        // Index 0 is the top of the list. Example: with the offer and fee sections present, the
        // offer header is row 0, its content row 1 and its closing row 2, so the fee header gets
        // entry (3, "收费标准").
        quickMenusBeanList!!.add(QuickMenusBean(0, "返回顶部"))

        // With tag false, collectCount is shown unchanged.
        updateLikeLayout(carDetail!!, false)

        //设置banner
        setBanner()

        Log.i("CusCountDownTimerAAAA","resultHandler: LocalStatus:" + carOfHeader!!.localStatus + " LocalSeconds:" + carOfHeader!!.localSeconds + " isDisableCountDownTimer:" + if (carOfHeader!!.isDisableCountDownTimer) "true" else "false")
        holder?.init(holder, carOfHeader)

        // The offer section needs three things: the string resource use_cardticket_marketing equal
        // to "1", isActivity equal to 1, and an activityRemark accepted by Utils.stringIsValid.
        var isHas = if ("1" == resources.getString(R.string.use_cardticket_marketing)) if (carDetail!!.isActivity == 1) Utils.stringIsValid(carDetail!!.activityRemark) else false else false
        if (isHas) {
            val group1 = CWASDetailCarKeyValue()
            group1.itemType = 1
            group1.showTopSplit = false
            group1.showBottomLine = false
            group1.setGroup("优惠政策")
            group1.setItem1("优惠政策")
            newDatas.add(group1)
            quickMenusBeanList!!.add(QuickMenusBean(newDatas.size - 1, "优惠政策"))

            val group2 = CWASDetailCarKeyValue()
            group2.itemType = 3
            group2.showBottomLine = false
            group2.setGroup("优惠政策")
            val preferentialFunds = group2
            preferentialFunds.groupTitle = group1
            preferentialFunds.setItem1(Utils.toString(carDetail!!.activityRemark))
            newDatas.add(group2)

            val group3 = CWASDetailCarKeyValue()
            group3.itemType = 2
            group3.showBottomLine = true
            group3.setGroup("优惠政策")
            group3.groupTitle = group1
            newDatas.add(group3)
        }

        /**
         *  添加收费标准
         */
        val isHasFees = if (carDetail!!.isCRule == 1) true else carDetail!!.isScRule == 1
        if (isHasFees) {
            val group1 = CWASDetailCarKeyValue()
            group1.itemType = 1
            group1.showTopSplit = false
            group1.showBottomLine = false
            group1.setGroup("收费标准")
            group1.setItem1("收费标准")
            newDatas.add(group1)
            quickMenusBeanList!!.add(QuickMenusBean(newDatas.size - 1, "收费标准"))

            // Rows are numbered in one sequence. The commission rule, when present, is 1 and the
            // service charges continue at 2, 3 and so on. Without it kpiIndex starts at 0, so the
            // service charges start at 1.
            val kpiSerial = 1
            var kpiIndex = 0
            var kpiSetItem: CWAuctionCommissionRule? = null
            if (carDetail!!.isCRule == 1) {
                kpiSetItem = carDetail?.getcRule()
            }
            val serviceChargeSetItem = carDetail?.scRule

            var hasItem = false
            //添加佣金标准
            if (carDetail!!.isCRule == 1) {
                hasItem = true
                kpiIndex = 1
                val item1 = kpiSerial.toString() + "：佣金规则"
                var item2: String? = null
                // Types 1 and 2 use message as it is, and type 3 joins every jtMessage entry with
                // no separator. Any other type, or a missing rule, leaves the text null.
                when (kpiSetItem?.commissionType) {
                    1, 2 -> item2 = kpiSetItem!!.message
                    3 -> {
                        val stringBuffer = StringBuffer()
                        if (Utils.listIsValid(kpiSetItem!!.jtMessage)) {
                            kpiSetItem.jtMessage?.forEach {
                                stringBuffer.append(Utils.toString(it))
                            }
                        }
                        item2 = stringBuffer.toString()
                    }
                }

                val group2 = CWASDetailCarKeyValue()
                group2.itemType = 4
                group2.showBottomLine = false
                group2.setGroup("收费标准")
                val preferentialFunds = group2
                preferentialFunds.groupTitle = group1
                preferentialFunds.setItem1(item1)
                preferentialFunds.setItem2(item2)
                newDatas.add(group2)
            }

            //添加服务费标准
            if (carDetail!!.isScRule == 1 && serviceChargeSetItem != null && Utils.listIsValid(serviceChargeSetItem.serviceChargeList)) {
                // Each service charge rule adds one type 4 row. The block is skipped unless scRule
                // exists and Utils.listIsValid accepts its list, even when isScRule is 1.
                for (ruleItem in serviceChargeSetItem.serviceChargeList) {
                    hasItem = true

                    kpiIndex++
                    val item1 = kpiIndex.toString() + "：" + Utils.toString(ruleItem.name)
                    var item2: String? = null
                    when (ruleItem.type) {
                        1, 2 -> {
                            item2 = ruleItem.message
                        }
                        3 -> {
                            val stringBuffer = StringBuffer()
                            if (Utils.listIsValid(ruleItem.jtMessage)) {
                                ruleItem.jtMessage?.forEach {
                                    stringBuffer.append(Utils.toString(it))
                                }
                            }
                            item2 = stringBuffer.toString()
                        }
                    }

                    val group2 = CWASDetailCarKeyValue()
                    group2.itemType = 4
                    group2.showBottomLine = false
                    group2.setGroup("收费标准")
                    val preferentialFunds = group2
                    preferentialFunds.groupTitle = group1
                    preferentialFunds.setItem1(item1)
                    preferentialFunds.setItem2(item2)
                    newDatas.add(group2)
                }
            }

            // Only the last content row of the fee section is marked lastChild, and only if one
            // was added; with no content rows the header is not marked.
            if (hasItem) {
                (newDatas.get(newDatas.size - 1) as CWASDetailCarKeyValue).lastChild = true
            }

            val group3 = CWASDetailCarKeyValue()
            group3.itemType = 2
            group3.showBottomLine = true
            group3.setGroup("收费标准")
            group3.groupTitle = group1
            newDatas.add(group3)
        }

        /**
         *  车款支付信息
         */
        if (carDetail!!.isShowBank == 1) {
            // The header's item2 is its action text. onGroupHeaderClick opens the payment info
            // page for this section, matching it by group name.
            val group1 = CWASDetailCarKeyValue()
            group1.itemType = 1
            group1.showTopSplit = false
            group1.showBottomLine = false
            group1.setGroup("车款支付信息")
            group1.setItem1("车款支付信息")
            group1.setItem2("查看详情")
            newDatas.add(group1)
            quickMenusBeanList!!.add(QuickMenusBean(newDatas.size - 1, "车款支付信息"))


            val group2 = CWASDetailCarKeyValue()
            group2.itemType = 2
            group2.showBottomLine = true
            group2.setGroup("车款支付信息")
            group2.groupTitle = group1
            newDatas.add(group2)
        }


        /**
         *  车谱查询
         */
        if (carDetail!!.isCpBtn == 1) {
            // onGroupHeaderClick passes this header's item2 as the url argument of
            // getCarSpectrumReport, and that path needs an account.
            val group1 = CWASDetailCarKeyValue()
            group1.itemType = 1
            group1.showTopSplit = false
            group1.showBottomLine = false
            group1.setGroup("车谱查询")
            group1.setItem1("车谱查询")
            group1.setItem2("点击查询")
            newDatas.add(group1)
            quickMenusBeanList!!.add(QuickMenusBean(newDatas.size - 1, "车谱查询"))

            val group2 = CWASDetailCarKeyValue()
            group2.itemType = 2
            group2.showBottomLine = true
            group2.setGroup("车谱查询")
            group2.groupTitle = group1
            newDatas.add(group2)
        }

        /**
         *  车价查询
         */
        if (Utils.stringIsValid(carDetail!!.cjUrl)) {
            val group1 = CWASDetailCarKeyValue()
            group1.itemType = 1
            group1.showTopSplit = false
            group1.showBottomLine = false
            group1.setGroup("车价查询")
            group1.setItem1("车价查询")
            group1.setItem2("点击查询")
            newDatas.add(group1)
            quickMenusBeanList!!.add(QuickMenusBean(newDatas.size - 1, "车价查询"))

            val group2 = CWASDetailCarKeyValue()
            group2.itemType = 2
            group2.showBottomLine = true
            group2.setGroup("车价查询")
            group2.groupTitle = group1
            newDatas.add(group2)
        }

        /**
         * 车况信息
         */
        run {
            // This section is always present. Its content row is a CloneUtil copy of carDetail, so
            // setting itemType, group and groupTitle on it leaves carDetail unchanged. It uses
            // itemType 6 for checkType 2 and 5 otherwise.
            val group1 = CWASDetailCarKeyValue()
            group1.itemType = 1
            group1.showTopSplit = false
            group1.showBottomLine = false
            group1.setGroup("车况信息")
            group1.setItem1("车况信息")
            group1.setItem2("查看完整报告")
            newDatas.add(group1)
            quickMenusBeanList!!.add(QuickMenusBean(newDatas.size - 1, "车况信息"))

            var caiJiResult = CloneUtil.clone<Serializable>(carDetail!!) as CWASDetailComplete
            caiJiResult.itemType = if (carDetail!!.checkType == 2) 6 else 5
            caiJiResult.showBottomLine = false
            caiJiResult.setGroup("车况信息")
            caiJiResult.groupTitle = group1
            newDatas.add(caiJiResult)

            val group2 = CWASDetailCarKeyValue()
            group2.itemType = 2
            group2.showBottomLine = true
            group2.setGroup("车况信息")
            group2.groupTitle = group1
            newDatas.add(group2)
        }

        /**
         * 查维保出险
         */
        if (carDetail!!.isWbBtn == 1) {
            // isWbBtn 1 offers a new query. Otherwise the section appears only when wbOrderUrl is
            // set, with an extra type 7 row when wbZhTime is set and wbZhKm is above 0. Dashes in
            // the formatted date become slashes.
            val group1 = CWASDetailCarKeyValue()
            group1.itemType = 1
            group1.showTopSplit = false
            group1.showBottomLine = false
            group1.setGroup("查维保出险")
            group1.setItem1("查维保出险")
            group1.setItem2("立即查询")
            newDatas.add(group1)
            quickMenusBeanList!!.add(QuickMenusBean(newDatas.size - 1, "查维保出险"))

            val group2 = CWASDetailCarKeyValue()
            group2.itemType = 2
            group2.showBottomLine = true
            group2.setGroup("查维保出险")
            group2.groupTitle = group1
            newDatas.add(group2)
        } else {
            if (Utils.stringIsValid(carDetail!!.wbOrderUrl)) {
                val group1 = CWASDetailCarKeyValue()
                group1.itemType = 1
                group1.showTopSplit = false
                group1.showBottomLine = false
                group1.setGroup("查维保出险")
                group1.setItem1("查维保出险")
                group1.setItem2("查看报告")
                newDatas.add(group1)
                quickMenusBeanList!!.add(QuickMenusBean(newDatas.size - 1, "查维保出险"))

                if (Utils.stringIsValid(carDetail!!.wbZhTime)) {
                    if (Utils.toNumeric(carDetail!!.wbZhKm) > 0) {
                        val group2 = CWASDetailFreeWeiBaoValue()
                        group2.itemType = 7
                        group2.showBottomLine = false
                        group2.setGroup("查维保出险")
                        group2.groupTitle = group1
                        group2.lastJinDianDate = if (Utils.stringIsValid(carDetail!!.wbZhTime)) Utils.toFormatDate(carDetail!!.wbZhTime).replace("-", "/") else "-"
                        group2.lastLiCheng = if (Utils.toNumeric(carDetail!!.wbZhKm) > 0) FloatUtils.floatKM2(carDetail!!.wbZhKm.toInt().toString()) + "万公里" else "-"
                        newDatas.add(group2)
                    }
                }

                val group3 = CWASDetailCarKeyValue()
                group3.itemType = 2
                group3.showBottomLine = true
                group3.setGroup("查维保出险")
                group3.groupTitle = group1
                newDatas.add(group3)
            }
        }

        // When isShowBz is 1 and bzContent is set, the certification text and the transfer text
        // share one type 8 row. Otherwise the transfer text alone gets its own section, and
        // nothing appears when cyTransfer is empty.
        if (carDetail!!.isShowBz == 1 && Utils.stringIsValid(carDetail!!.bzContent)) {
            val group1 = CWASDetailCarKeyValue()
            group1.itemType = 1
            group1.showTopSplit = false
            group1.showBottomLine = false
            group1.setGroup("办证要求")
            group1.setItem1("办证要求")
            newDatas.add(group1)
            quickMenusBeanList!!.add(QuickMenusBean(newDatas.size - 1, "办证要求"))

            val group2 = CWASDetailCertificationRequirementValue()
            group2.certificationRequirement = Utils.toString(carDetail!!.bzContent)
            group2.itemType = 8
            group2.showBottomLine = false
            group2.setGroup("办证要求")
            group2.groupTitle = group1

            group2.isShowTransfer = if (Utils.stringIsValid(carDetail!!.cyTransfer)) true else false
            group2.transferTitle = "过户服务(可选)"
            group2.transferContent = carDetail!!.cyTransfer

            newDatas.add(group2)

            val group3 = CWASDetailCarKeyValue()
            group3.itemType = 2
            group3.showBottomLine = true
            group3.setGroup("办证要求")
            group3.groupTitle = group1
            newDatas.add(group3)
        } else {
            /**
             * 过户服务
             */
            if (Utils.stringIsValid(carDetail!!.cyTransfer)) {
                val group1 = CWASDetailCarKeyValue()
                group1.itemType = 1
                group1.showTopSplit = false
                group1.showBottomLine = false
                group1.setGroup("过户服务(可选)")
                group1.setItem1("过户服务(可选)")
                newDatas.add(group1)
                quickMenusBeanList!!.add(QuickMenusBean(newDatas.size - 1, "过户服务(可选)"))

                val group2 = CWASDetailCarKeyValue()
                group2.itemType = 3
                group1.showBottomLine = false
                group2.setGroup("过户服务(可选)")
                group2.groupTitle = group1
                group2.setItem1(carDetail!!.cyTransfer)
                newDatas.add(group2)

                val group3 = CWASDetailCarKeyValue()
                group3.itemType = 2
                group3.showBottomLine = true
                group3.setGroup("过户服务(可选)")
                group3.groupTitle = group1
                newDatas.add(group3)
            }
        }

        // The whole row list is replaced, which also drops any similar-car rows appended for a
        // previous car.
        adapter!!.setNewData(newDatas)
        adapter!!.notifyDataSetChanged()


        //加载异步车况信息
        val carInfoJsonUrl = carDetail!!.carInfoJsonUrl
        // The car condition URL is handed to LoadCarInfoTask after the rows are in place.
        loadCarInfo(carInfoJsonUrl)

        //初始化微信直播
        if (miniProgramLiveUtils == null) {
            // Only the first full result creates it, with that car's session id.
            miniProgramLiveUtils = CWMiniProgramLiveUtils(context, findViewById(R.id.flWXLiveContainer))
            miniProgramLiveUtils!!.setAuctionSessionID(carDetail!!.auctionSessionID.toLong())
            miniProgramLiveUtils!!.start()
        }

        // The session-list button follows isBackCarList of each full result.
        findViewById<DragFloatingActionButton>(R.id.ivSeeAuctionVehicle).visibility = if (carDetail!!.isBackCarList == 1) View.VISIBLE else View.GONE
    }


    /**
     * Hands the URL to a LoadCarInfoTask bound to this activity.
     */
    private fun loadCarInfo(carInfoJsonUrl: String) {
        LoadCarInfoTask(this).execute(carInfoJsonUrl)
    }

    /**
     * Called by the adapter's load-more hook. Every exit leaves load more switched off, so it
     * fires again only after something re-enables it, such as resultHandler's same-car path.
     */
    private fun loadMoreCars() {
        Log.i("BBBBBBBBBBBBBBBBB", "loadMoreCars: 1 loadCompleted" + if (loadCompleted) "true" else "false")
        if (!loadCompleted) {
            adapter!!.loadMoreComplete()
            adapter!!.setEnableLoadMore(false)
            return
        } else {
            // Load more is switched off right away, so the hook cannot fire again while the checks
            // and the request run.
            adapter!!.setEnableLoadMore(false)
        }
        Log.i("BBBBBBBBBBBBBBBBB", "loadMoreCars: 2 loadCompleted" + if (loadCompleted) "true" else "false")

        if (adapter == null) {
            adapter!!.loadMoreComplete()
            adapter!!.setEnableLoadMore(false)
            return
        }
        Log.i("BBBBBBBBBBBBBBBBB", "loadMoreCars: 3 loadCompleted" + if (loadCompleted) "true" else "false")

        // Similar cars are loaded only once, after the detail groups have been shown
        var canLoadMoreCars = false
        // The isFengtianCustomization build never loads similar cars.
        if (!CustomizedConfigHelp.isFengtianCustomization(this)) {
            if (Utils.listIsValid(adapter!!.items)) {
                // Already asked for this car (moreCarSubRequest holds the car last asked for): not
                // again, even before the answer is back.
                var hasMoreCars = moreCarSubRequest?.auctionItemID == auctionItemID
                // A row of item type 12 means similar cars are already in the list.
                for (item in adapter!!.items) {
                    if (item.itemType == 12) {
                        hasMoreCars = true
                        break
                    }
                }
                // Similar cars are requested only after a row of group "售后信息" or "提车电话" is in the
                // list. resultHandler adds neither group, so without such rows nothing is
                // requested.
                if (!hasMoreCars) {
                    for (item in adapter!!.items) {
                        if (Utils.toString(item.group) == "售后信息" || Utils.toString(item.group) == "提车电话") {
                            canLoadMoreCars = true
                            break
                        }
                    }
                }
            }
        }
        Log.i("BBBBBBBBBBBBBBBBB", "loadMoreCars: 4 loadCompleted" + if (loadCompleted) "true" else "false")

        if (!canLoadMoreCars) {
            adapter!!.loadMoreComplete()
            adapter!!.setEnableLoadMore(false)
            return
        }

        Log.i("BBBBBBBBBBBBBBBBB", "loadMoreCars: 5 loadCompleted" + if (loadCompleted) "true" else "false")
        // The isJiuYuHuiCustomization build also stops here.
        if (CustomizedConfigHelp.isJiuYuHuiCustomization(context)) {
            adapter!!.loadMoreComplete()
            adapter!!.setEnableLoadMore(false)
            return
        }
        if (moreCarSubRequest == null) {
            moreCarSubRequest = CWAuctionVehicleDetailMoreCarRequest()
        }
        if (moreCarRequest == null) {
            moreCarRequest = CWParamsRequest<CWAuctionVehicleDetailMoreCarRequest>()
            moreCarRequest!!.param = moreCarSubRequest
        }


        // The car id is written before the call. A second trigger, and resultHandler's same-car
        // path, then see that this car was already asked for.
        moreCarSubRequest!!.auctionItemID = auctionItemID
        moreCarSubRequest!!.dealerID = userId
        service!!.getDetailRedCarList(moreCarRequest, object : BussinessCallBack<List<CWASDetailMoreCar>>() {
            // A non-empty answer appends a "相似车源" header, each car as a type 12 row pointing at
            // that header, and a closing row; four cars add six rows. Otherwise nothing is added.
            override fun onSuccess(result: ResponseInfo<List<CWASDetailMoreCar>>?) {
                if (result != null && result.result as List<CWASDetailMoreCar>? != null
                        && Utils.listIsValid(result.result as List<CWASDetailMoreCar>?)) {
                    val redCarBean = CWASDetailCarKeyValue()
                    redCarBean.itemType = 1
                    redCarBean.showTopSplit = false
                    redCarBean.showBottomLine = false
                    redCarBean.group = "相似车源"
                    redCarBean.item1 = "相似车源"
                    redCarBean.item2 = "查看更多"
                    adapter!!.addData(redCarBean)

                    val size = (result.result as List<CWASDetailMoreCar>).size
                    for (i in 0 until size) {
                        (result.result as List<CWASDetailMoreCar>)[i].itemType = 12
                        (result.result as List<CWASDetailMoreCar>)[i].showBottomLine = true
                        (result.result as List<CWASDetailMoreCar>)[i].group = "相似车源"
                        (result.result as List<CWASDetailMoreCar>)[i].groupTitle = redCarBean
                    }
                    adapter!!.addData((result.result as List<CWASDetailMoreCar>?)?:null)

                    val redCarBean1 = CWASDetailCarKeyValue()
                    redCarBean1.itemType = 2
                    redCarBean1.showBottomLine = true
                    redCarBean1.group = "相似车源"
                    redCarBean1.groupTitle = redCarBean
                    adapter!!.addData(redCarBean1)
                }
            }

            override fun onBussinessException(errorCode: Int, errorMessage: String) {
            }

            // Whatever the outcome, paging ends here and stays off.
            override fun onFinish() {
                super.onFinish()
                adapter!!.loadMoreComplete()
                adapter!!.setEnableLoadMore(false)
            }
        })
    }


    /**
     * The auto-jump flag is taken from pageSource at this moment. A later change to 17 by handler
     * message 3 does not reach the header.
     */
    private fun addHeader() {
        holder = CWASDetailHeaderUtils(context, adapter)
                .setAutoJumpNextOfCJP(canAutoJumpNextOfCJP())
                .setActionListener(AddHeaderActionListener(this))
                .builder(findViewById<RecyclerView>(R.id.recyclerView).parent as ViewGroup)
    }

    /**
     * Builds the two parallel banner lists. Example: a car with a video and 3 images gives 6
     * pages: the video cover (the primary image), the primary image, the 3 images, then
     * "toMorePic". Without video or images there are still two pages: the primary image and
     * "toMorePic".
     */
    private fun setBanner() {

        // The player is paused before the pages are replaced.
        this.auctionVideoUtils?.pausePlayer()

        if (this.bannerImageUrls == null) {
            this.bannerImageUrls = ArrayList()  //banner图片路径
        }

        if (this.bannerUrls == null) {
            this.bannerUrls = ArrayList()   //banner标识. 图片标识:imgUrl 视频标识:isVideo111111
        }

        this.bannerImageUrls?.clear()
        this.bannerUrls?.clear()

        var hasVideo = false
        if (this.carDetail != null && Utils.stringIsValid(this.carDetail?.videoId)) {
            hasVideo = true
            //视频图片
            this.bannerImageUrls?.add(Utils.getValidImagePath(this.context, this.carDetail?.primaryImgPathPC, 1))
            //视频标识
            this.bannerUrls?.add("isVideo" + this.carDetail?.videoId)
        }

        if (this.carDetail != null) {
            //标题图片
            this.bannerImageUrls?.add(Utils.getValidImagePath(this.context, this.carDetail?.primaryImgPathPC, 1))
            this.bannerUrls?.add(Utils.getValidImagePath(this.context, this.carDetail?.primaryImgPathPC, 1))
        }
        if (this.carDetail != null && Utils.listIsValid(this.carDetail!!.imgList)) {
            for (img in this.carDetail!!.imgList) {
                //图片路径
                this.bannerImageUrls?.add(Utils.getValidImagePath(this.context, img.imgUrl, 1))
                //图片标识
                this.bannerUrls?.add(Utils.getValidImagePath(this.context, img.imgUrl, 1))
            }
        }
        if (Utils.listIsValid(this.bannerImageUrls)) {
            this.bannerImageUrls?.add("toMorePic")
            this.bannerUrls?.add("toMorePic")
        }

        findViewById<LinearLayout>(R.id.llHeaderIntro).visibility = View.VISIBLE
        // Uses carDetail!!, so a car must be loaded; resultHandler calls this only after a result
        // is stored.
        findViewById<TextView>(R.id.tvNo).visibility = if (Utils.stringIsValid(this.carDetail!!.no)) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvNo).text = Utils.toString(this.carDetail!!.no)
        findViewById<LinearLayout>(R.id.llVideoPics).visibility = if (hasVideo) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvPicCount).visibility = View.VISIBLE
        // The counter starts at page 1 of imgSum, which is the server's image count, not the
        // number of banner pages.
        findViewById<TextView>(R.id.tvPicCount).text = "1/" + this.carDetail!!.imgSum

        //处理视频和图片切换栏
        setBannerSwitchLayout(hasVideo)

        // The List<Nothing> cast only satisfies the generic signature. Each page is a
        // NetworkImageHolderView that reads the same position in bannerUrls.
        findViewById<ConvenientBanner<*>>(R.id.convenientBanners).setPages(object : CBViewHolderCreator<NetworkImageHolderView> {
            override fun createHolder(): NetworkImageHolderView {
                return NetworkImageHolderView()
            }
        }, this.bannerImageUrls as List<Nothing>)
                //设置指示器图标
                .setPageIndicator(intArrayOf(R.mipmap.icon_banner, R.mipmap.icon_banner_focused))
                .setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(p0: Int) {
                        Log.i("convenientBanners", "onPageScrollStateChanged: p0：$p0")
                    }

                    override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
                        Log.i("convenientBanners", "onPageScrolled: 当前页面：$p0 偏移的百分比:$p1 偏移的像素:$p2")
                    }

                    override fun onPageSelected(position: Int) {
                        Log.i("convenientBanners", "onPageSelected: p0：$position")

                        // The page kind comes from the marker at the selected position: "isVideo"
                        // gives 1, "toMorePic" 2, and anything else 3.
                        var hasVideo = false
                        if (Utils.listIsValid(this@CWAuctionVehicleDetailActivity.bannerUrls)) {
                            for (btn: String in this@CWAuctionVehicleDetailActivity.bannerUrls!!) {
                                if (Utils.toString(btn).startsWith("isVideo")) {
                                    hasVideo = true
                                    break
                                }
                            }
                        }
                        var type = 1
                        val builder = Utils.toString(this@CWAuctionVehicleDetailActivity.bannerUrls?.get(position))
                        if (builder.startsWith("isVideo")) {
                            type = 1  //视频
                        } else if (builder.startsWith("toMorePic")) {
                            type = 2  //更多图片
                        } else {
                            type = 3
                        }

                        this@CWAuctionVehicleDetailActivity.setBannerSwitchLayout(type == 1)

                        // Counter example with a video: positions 0 and 1 both show 1 and position
                        // 2 shows 2, because the video and the primary image share the cover.
                        // Without a video, position 0 shows 1 and position 2 shows 3.
                        var tvIndex = 1
                        if (hasVideo) {
                            if (position - 1 >= 0) {
                                tvIndex = position
                            }
                        } else {
                            if (position + 1 > 0) {
                                tvIndex = position + 1
                            }
                        }
                        this@CWAuctionVehicleDetailActivity.findViewById<TextView>(R.id.tvPicCount).text = Utils.toString(tvIndex) + "/" + Utils.toString(this@CWAuctionVehicleDetailActivity.carDetail!!.imgSum)

                        this@CWAuctionVehicleDetailActivity.auctionVideoUtils?.pausePlayer()

                        //视频,图片切换
                        var rootLayout: CBLoopViewPager = this@CWAuctionVehicleDetailActivity.findViewById<ConvenientBanner<*>>(R.id.convenientBanners).viewPager
                        // Looks up the pager child tagged 0 and applies the selected page's kind
                        // to its overlays. Only the views it finds are changed.
                        var currentView: View? = rootLayout.findViewWithTag(0)
                        val flVideoContainer: FrameLayout? = if (currentView != null) currentView.findViewById(R.id.flVideoContainer) else null
                        var sdvPic: SimpleDraweeView? = if (currentView != null) currentView.findViewById(R.id.sdvPic) else null
                        val center_start: ImageView? = if (currentView != null) currentView.findViewById(R.id.center_start) else null
                        val alivc_iv_pause: ImageView? = if (currentView != null) currentView.findViewById(R.id.alivc_iv_pause) else null
                        var tvMorePics: TextView? = if (currentView != null) currentView.findViewById(R.id.tvMorePics) else null
                        flVideoContainer?.visibility = if (type == 1) View.VISIBLE else View.GONE
                        sdvPic?.visibility = View.VISIBLE
                        center_start?.visibility = if (type == 1) View.VISIBLE else View.GONE
                        alivc_iv_pause?.visibility = View.GONE
                        tvMorePics?.visibility = if (type == 2) View.VISIBLE else View.GONE
                        Log.i("NetworkImage", "Page position: " + position + " type:" + type + " sdvPic:" + sdvPic?.id + " mAliyunVodPlayerView:" + this@CWAuctionVehicleDetailActivity.aliVCVodPlayerView?.id + " auctionVideoUtils:" + this@CWAuctionVehicleDetailActivity.auctionVideoUtils)

                        rootLayout = this@CWAuctionVehicleDetailActivity.findViewById<ConvenientBanner<*>>(R.id.convenientBanners).viewPager
                        // Reaching the last page opens the picture manager for the header car and
                        // steps back one page. Example: with 6 pages, position 5 opens it and
                        // returns to 4; with 2 pages, position 1 returns to 0.
                        val size = if (rootLayout != null && rootLayout.adapter != null && rootLayout.adapter.realCount > 0) rootLayout.adapter.realCount else 0
                        if (size - 1 == position) {
                            val car: CWASDetailComplete? = this@CWAuctionVehicleDetailActivity.getTopOneCarDetailOfAdapter()
                            if (car != null) {
                                this@CWAuctionVehicleDetailActivity.startActivity(Intent(this@CWAuctionVehicleDetailActivity.context, CWAuctionVehiclePictureManageActivity::class.java)
                                        .putExtra("photosUrl", car!!.carImgJsonUrl).putExtra("imageSiteUrl", car!!.imageSiteUrl).putExtra("isBeldetorCheck", car!!.isBeldetorCheck))
                            }
                            val convenientBanners: ConvenientBanner<*>? = this@CWAuctionVehicleDetailActivity.findViewById(R.id.convenientBanners)
                            if (convenientBanners != null)
                                convenientBanners.setcurrentitem(if (position - 1 > 0) position - 1 else 0)
                        }
                    }

                })
                .setOnItemClickListener(OnItemClickListener { })

        // The banner gets no looping, no indicator dots and no automatic turning.
        findViewById<ConvenientBanner<*>>(R.id.convenientBanners).setCanLoop(false)
        //设置点不可见
        findViewById<ConvenientBanner<*>>(R.id.convenientBanners).setPointViewVisible(false)
        //停止自动翻页
        findViewById<ConvenientBanner<*>>(R.id.convenientBanners).stopTurning()
    }

    /**
     * Exactly one of the two buttons gets the orange border; the other's background is cleared.
     */
    private fun setBannerSwitchLayout(toVideo: Boolean) {
        findViewById<RadioButton>(R.id.rbVideo).setBackgroundResource(if (toVideo) R.drawable.cw_bg_orange_border_orange_corner else 0)
        findViewById<RadioButton>(R.id.rbPics).setBackgroundResource(if (toVideo) 0 else R.drawable.cw_bg_orange_border_orange_corner)
    }

    /**
     * 刷新：
     * 1、如果在全屏播放状态：只刷新数据
     * 2、可自动跳转、拍卖类型为3或4且已结束：跳到下一辆车
     * 其他--刷新数据
     */
    private fun refresh() {
        // Example: pageSource 1, auctionType 3, aucitonTimeStatus 4 and no fullscreen video load
        // the next car. The same car with pageSource 0 is reloaded instead.
        val isFullModelOfVideoPlayer: Boolean? = this.auctionVideoUtils?.isFullModelOfVideoPlayer()
        if (canAutoJumpNextOfCJP() && (isFullModelOfVideoPlayer == null || isFullModelOfVideoPlayer == false) && this.carDetail != null
                && (this.carDetail!!.auctionType == 3 || this.carDetail!!.auctionType == 4)
                && this.carDetail!!.aucitonTimeStatus == 4) {
            loadNextCarData()
        } else {
            loadHeaderData()
        }
    }

    /**
     * pageSource 为 1 或 17 时可自动跳转到下一辆车
     */
    private fun canAutoJumpNextOfCJP(): Boolean {
        return this.pageSource == 1 || this.pageSource == 17
    }

    /**
     * Returns carOfHeader, the header's copy, not an adapter row. It is null until the first
     * result has been handled.
     */
    fun getTopOneCarDetailOfAdapter(): CWASDetailComplete? {
        return carOfHeader
    }

    /**
     * Sets the flag on the header copy and redraws the bottom bar through the holder, even when no
     * car is loaded yet.
     */
    fun actionRobotAndNotify(isBtnRobotDisabled: Int) {
        val car: CWASDetailComplete? = getTopOneCarDetailOfAdapter()
        if (car != null) {
            car.setIsBtnRobotDisabled(isBtnRobotDisabled)
        }
        holder?.setBootom(this.context, car)
    }

    /**
     * 详情列表的组点击事件
     *
     * @param groupPosition
     */
    fun onGroupHeaderClick(groupPosition: Int) {
        // Dispatches on the tapped row's group text. The key-value for the url is the row itself
        // when it is a CWASDetailCarKeyValue, else its groupTitle; only the "车谱查询" branch uses it.
        // Other group texts do nothing.
        if (adapter!!.getItem(groupPosition) is CWListType) {
            val item = adapter!!.getItem(groupPosition) as CWListType
            val keyValue =
                if (item is CWASDetailCarKeyValue) item else item.groupTitle
            val text = Utils.toString(item.group)
            val url = Utils.toString(keyValue?.item2)
            if ("车款支付信息" == text) {
                val detail = getTopOneCarDetailOfAdapter()
                startActivity(
                    Intent(
                        context,
                        CWCarPaymentInfoActivity::class.java
                    ).putExtra(
                        "auctionItemID",
                        if ((detail == null)) auctionItemID else detail.auctionItemID
                    )
                )
            } else if ("车谱查询" == text && account != null) {
                val detail = getTopOneCarDetailOfAdapter()
                startActivity(
                    Intent(
                        context,
                        CWToolServiceActivity::class.java
                    ).putExtra(
                        "url",
                        WorkHtmlModel(
                            context
                        ).getCarSpectrumReport(
                            account.beldetorPersonMerchantID,
                            Utils.toString(account.userID),
                            url
                        )
                    ).putExtra(
                        "auctionItemID",
                        if ((detail == null)) auctionItemID else detail.auctionItemID
                    )
                )
            } else if ("车价查询" == text) {
                startActivity(
                    Intent(
                        context,
                        CWToolServiceActivity::class.java
                    ).putExtra(
                        "url",
                        Utils.toString(getTopOneCarDetailOfAdapter()?.cjUrl)
                    ).putExtra(
                        "tag",
                        "车价查询详情"
                    )
                )
            } else if ("车况信息" == text) {
                // Opens the report page chosen by onDetectionReportClick.
                onDetectionReportClick()
            } else if ("查维保出险" == text) {
                // isWbBtn 1 first validates the VIN. Otherwise an existing report URL opens
                // directly, and with neither nothing happens.
                val detail = getTopOneCarDetailOfAdapter()
                if (detail != null) {
                    if (detail.isWbBtn == 1) {
                        val vin = detail.vin

                        // 查维保
                        getMemberShipByMemberShipID(vin)
                    } else if (Utils.stringIsValid(detail.wbOrderUrl)) {
                        startActivity(
                            Intent(
                                context,
                                CWWeibaoDetailsActivity::class.java
                            ).putExtra(
                                "url", Utils.toString(
                                    detail.wbOrderUrl
                                )
                            )
                        )
                    }
                }
            } else if ("车辆配置" == text) {
                val detail = getTopOneCarDetailOfAdapter()
                if (detail != null) {
                    val url2 = auctionHtmlModel!!.configurationDetails(
                        detail.carBzPzJsonUrl
                    )
                    startActivity(
                        Intent(
                            context,
                            CWCommonWebActivity::class.java
                        ).putExtra("url", url2)
                    )
                }
            } else if ("售后信息" == text || "提车电话" == text) {
                // Both after-sale groups open the same page, for the header car or for
                // auctionItemID before any load.
                val detail = getTopOneCarDetailOfAdapter()
                val url = auctionHtmlModel!!.saleService(
                    if ((detail == null)) auctionItemID else detail.auctionItemID
                )
                startActivity(
                    Intent(
                        context,
                        CWCommonWebActivity::class.java
                    ).putExtra("url", url)
                )
            } else if ("相似车源" == text) {
                // leaveCarDetail is reported before leaving for the recommended list.
                leaveCarDetail()
                startActivity(
                    Intent(
                        context,
                        CWAuctionRecommendedVehicleActivity::class.java
                    ).putExtra("sourceFrom", 2)
                )
            }
        }
    }

    /**
     * 车况信息点击事件
     */
    private fun onDetectionReportClick() {
        // Does nothing before the first load; the report URL comes from the header copy.
        val detail = getTopOneCarDetailOfAdapter()
        if (detail == null) {
            return
        }
        val intent = Intent(context, CWCommonWebActivity::class.java)
        var carDetailReportURL: String? = null
        // A checkType of 2 wins over isBeldetorCheck. Only the Beldetor-check branch routes the URL
        // through carDdetails and sends no title.
        if (detail.checkType == 2) {
            carDetailReportURL = detail.carSkeletonUrl
            intent.putExtra("title", "检测报告")
        } else if (detail.isBeldetorCheck == 1) {
            carDetailReportURL = auctionHtmlModel!!.carDdetails(
                detail.carSkeletonUrl
            )
        } else {
            carDetailReportURL = detail.carSkeletonUrl
            intent.putExtra("title", "检测报告")
        }
        intent.putExtra("url", carDetailReportURL)
        startActivity(intent)
    }

    /**
     * 校验VIN后打开维保查询页面
     *
     * @param vin
     */
    private fun getMemberShipByMemberShipID(vin: String) {
        // When Utils.stringIsNullOrEmpty accepts the VIN, it stops before any request or progress
        // dialog.
        if (Utils.stringIsNullOrEmpty(vin)) {
            Utils.toast(context, "VIN为空不支持维保查询")
            return
        }

        // 先校验该VIN是否支持维保查询
        progressDialog.show()
        // The progress dialog is shown before the request, and onFinish closes it only while the
        // activity is alive.
        if (payService == null) //初始化服务类
            payService = ServiceUtils.getService(
                this,
                PayService::class.java
            )
        payService!!.getCBSVinQueryValidate(
            CBSVinQueryValidateRequest(
                account.beldetorPersonMerchantID,
                vin
            ),
            object : BussinessCallBack<Int?>() {
                override fun onBussinessException(errorCode: Int, errorMessage: String) {
                    Utils.toast(context, errorMessage)
                }

                override fun onSuccess(responseInfo: ResponseInfo<Int?>) {
                    // Result 1 only shows a toast. Results 2, 3 and 4 open the query record page
                    // with status "1", "2" or "3". Result 5 opens the query page for this VIN with
                    // "0". Any other value does nothing.
                    when (responseInfo.result) {
                        1 -> Utils.toast(
                            context,
                            "该品牌不支持查询!"
                        )

                        2, 3, 4 -> {
                            val currUser = UserUtils.getCurrUser(context)
                            val userID =
                                if ((currUser != null)) Utils.toString(
                                    currUser.beldetorPersonMerchantID
                                ) else ""
                            val institutionID =
                                if (currUser != null && currUser.dealer != null) Utils.toString(
                                    currUser.dealer!!.institutionID
                                ) else ""
                            var status = "0"
                            when (responseInfo.result) {
                                2 -> status = "1"
                                3 -> status = "2"
                                4 -> status = "3"
                                else -> {}
                            }
                            val intent = Intent(
                                context,
                                CWToolServiceActivity::class.java
                            )
                                .putExtra(
                                    "url",
                                    WorkHtmlModel(
                                        context
                                    ).getWeiBaoRecordUrl(
                                        userID,
                                        institutionID,
                                        "wbqueryrecord",
                                        status
                                    )
                                )
                            startActivity(intent)
                        }

                        5 -> {
                            val currUser2 = UserUtils.getCurrUser(context)
                            val userID2 =
                                if ((currUser2 != null)) Utils.toString(
                                    currUser2.beldetorPersonMerchantID
                                ) else ""
                            val institutionID2 =
                                if (currUser2 != null && currUser2.dealer != null) Utils.toString(
                                    currUser2.dealer!!.institutionID
                                ) else ""
                            startActivity(
                                Intent(
                                    context,
                                    CWToolServiceActivity::class.java
                                ).putExtra(
                                    "url", WorkHtmlModel(
                                        context
                                    ).getWeiBaoUrl(
                                        userID2,
                                        institutionID2,
                                        vin,
                                        "0"
                                    )
                                )
                            )
                        }

                        else -> {}
                    }
                }

                override fun onFinish() {
                    super.onFinish()
                    if (context == null || (context as Activity).isFinishing || (context as Activity).isDestroyed) {
                        return
                    }
                    if (progressDialog != null && progressDialog!!.isShowing) {
                        progressDialog!!.dismiss()
                    }
                }
            })
    }

    /**
     * @param vehicle
     * @param tag     是否在当前收藏数上加一
     */
    fun updateLikeLayout(vehicle: CWASDetailComplete, tag: Boolean) {
        // With tag true it shows one more than collectCount without storing it: collectCount 12
        // shows 13.
        var likeCount = vehicle.collectCount
        if (tag) {
            likeCount += 1
        }

        val ivLike = findViewById<ImageView>(R.id.ivLike)
        ivLike.setImageResource(if (vehicle.isCollect == 1) R.mipmap.icon_liked else R.mipmap.icon_like)
        val tvLikeCount = findViewById<TextView>(R.id.tvLikeCount)
        tvLikeCount.text = likeCount.toString()
    }

    /**
     * Requires a logged-in user and a positive car id. DealerDepositValidateCallback, which also
     * receives the car, handles the outcome.
     */
    private fun dealerDepositValidate(car: CWASDetailComplete?) {
        if (!UserUtils.isLogin(this)) {
            Utils.alert(this, "亲，您还未登录，请先登录！")
            return
        }
        if (car == null || car.auctionItemID <= 0) {
            return
        }
        subValidateRequest!!.dealerID = userId
        subValidateRequest!!.auctionItemID = car.auctionItemID
        service!!.dealerDepositValidate(
            validateRequest,
            DealerDepositValidateCallback(this, car)
        )
    }

    /**
     * Asks for confirmation first; CancelRobotBidCallback handles the answer.
     */
    private fun cancelRobotBid() {
        Utils.fullAlert(
            this, "亲，确定要取消机器人出价？",
            CancelRobotBidCallback(this)
        )
    }

    /**
     * 收藏关注
     */
    private fun followAction() {
        // Acts on the header copy. The list, header and like views change, but carDetail keeps its
        // values until the next load.
        if (!UserUtils.isLogin(this)) {
            Utils.alert(this, "亲，您还未登录，请先登录！")
            return
        }

        val carDetail = getTopOneCarDetailOfAdapter()

        if (carDetail != null && carDetail.getAuctionItemID() > 0) {

            // A car this user has bid on can be followed but not unfollowed.
            if (carDetail.getMyBidPrice() > 0 && carDetail.getIsCollect() == 1) {
                Utils.toast(this, "亲，出过价的车辆不能取消关注哦！")
                return
            }

            subFollowRequest!!.setDealerID(userId)
            subFollowRequest!!.setAuctionItemID(carDetail.getAuctionItemID())
            // requestType 2 removes the follow; 1 adds it.
            subFollowRequest!!.setRequestType(if (carDetail.getIsCollect() == 1) 2 else 1)
            subFollowRequest!!.setSourceType(pageSource)

            service!!.dealerCollectionCreateAndDel(followRequest, object : BussinessCallBack<Int>() {
                override fun onSuccess(result: ResponseInfo<Int>?) {
                    // Only a positive result counts as success, and any other result shows a
                    // failure toast. The count never drops below 0, so unfollowing at 0 leaves 0.
                    if (result != null && result.result != null && result.result > 0) {
                        if (carDetail.getIsCollect() == 1) {
                            carDetail.setIsCollect(0)
                            carDetail.setCollectCount(if (carDetail.getCollectCount() > 0) carDetail.getCollectCount() - 1 else 0)
                        } else {
                            carDetail.setIsCollect(1)
                            carDetail.setCollectCount(carDetail.getCollectCount() + 1)
                        }
                        adapter!!.notifyDataSetChanged()

                        (findViewById(R.id.ivLike) as ImageView).setImageResource(if (carDetail.getIsCollect() == 1) R.mipmap.icon_liked else R.mipmap.icon_like)
                        (findViewById(R.id.tvLikeCount) as TextView).setText(carDetail.getCollectCount().toString())
                        return
                    }
                    Utils.toast(context, "操作失败！")
                }
                override fun onBussinessException(errorCode: Int, errorMessage: String) {
                    Utils.toast(context, errorMessage)
                }

                override fun onFinish() {
                    super.onFinish()
                }
            })
        }
    }

    /**
     * car must not be null. A submitted price of 0 or less keeps the dialog open with a toast.
     * Otherwise the dialog is dismissed and then asked to place the bid itself.
     */
    internal fun goBidPrice(car: CWASDetailComplete?) {
        val dialog = CWAVDetailCustomFragment.newInstance(car!!.getBidPriceType(), car)
        dialog.setListener(object : CWAVDetailCustomFragment.OnClickListener {
            override fun submit(financeSupport: Int, bidPrice: Int) {
                if (bidPrice <= 0) {
                    Utils.toast(context, "请输入正确的价格！")
                    return
                }

                dialog.dismiss()

                dialog.goBid(financeSupport, bidPrice)
            }

        })
        dialog.show(getSupportFragmentManager(), "dialog")
    }


    /**
     * 离开车辆详情
     */
   internal fun leaveCarDetail() {
        // Reports that the user left the current auctionItemID, and ignores the result. Called
        // from onDestroy and before each navigation that leaves this car.
        val leaveCarInfo = LeaveCarDetailRequest()
        val requestLeaveCarInfo = CWParamsRequest<LeaveCarDetailRequest>()
        requestLeaveCarInfo.setParam(leaveCarInfo)
        leaveCarInfo.setDealerID(userId)
        leaveCarInfo.setAuctionItemID(auctionItemID)

        service!!.leaveCarDetail(requestLeaveCarInfo, object : BussinessCallBack<Int>() {
            override fun onSuccess(result: ResponseInfo<Int>?) {
                // the result of leaving is not needed
            }
        })
    }

    /**
     * One holder per banner page. createView inflates the page; UpdateUI decides the page kind
     * from the bannerUrls marker at its position, not from the data string.
     */
    inner class NetworkImageHolderView : Holder<String> {
        val activity: CWAuctionVehicleDetailActivity
            get() = this@CWAuctionVehicleDetailActivity
        private var inflater: LayoutInflater? = null
        private var rootView: View? = null

        /**
         * Video start.
         */
        private var flVideoContainer: FrameLayout? = null
        internal var sdvPic: SimpleDraweeView? = null
        private var sbVideoContainerProgress: AppCompatSeekBar? = null
        private var center_start: ImageView? = null
        private var alivc_iv_pause: ImageView? = null
        /**
         * Video end.
         */

        private var tvMorePics: TextView? = null

        override fun createView(ctx: Context): View {
            // The inflater is taken from the activity's context property, not from the ctx
            // argument.
            if (inflater == null) {
                inflater = LayoutInflater.from(context)
            }
            rootView = inflater!!.inflate(R.layout.layout_video_view, null, false) as FrameLayout
            flVideoContainer = rootView?.findViewById(R.id.flVideoContainer) as FrameLayout?
            sdvPic = rootView?.findViewById(R.id.sdvPic) as SimpleDraweeView?
            sbVideoContainerProgress = rootView?.findViewById(R.id.sbVideoContainerProgress) as AppCompatSeekBar?

            center_start = rootView?.findViewById(R.id.center_start) as ImageView?
            alivc_iv_pause = rootView?.findViewById(R.id.alivc_iv_pause) as ImageView?
            tvMorePics = rootView?.findViewById(R.id.tvMorePics) as TextView?

            return rootView!!
        }

        override fun UpdateUI(ctx: Context, position: Int, data: String?) {
            val picUrl = Utils.toString(bannerUrls?.get(position))
            /**
             * 1：视频；2：查看更多；3：图片
             */
            val type = if (picUrl.startsWith("isVideo")) 1 else if (picUrl.startsWith("toMorePic")) 2 else 3

            flVideoContainer?.visibility = if (type == 1) View.VISIBLE else View.GONE
            sdvPic?.visibility = View.VISIBLE
            center_start?.visibility = if (type == 1) View.VISIBLE else View.GONE
            alivc_iv_pause?.visibility = View.GONE
            tvMorePics?.visibility = if (type == 2) View.VISIBLE else View.GONE


            // For the video page the shared player is moved here. Every child of its previous
            // parent is removed, then the player is added at full size and the video utils receive
            // this page's views.
            if (type == 1) {
                sdvPic?.setImageURI(Utils.toString(data))

                if (aliVCVodPlayerView?.getParent() != null) {
                    (aliVCVodPlayerView?.getParent() as ViewGroup).removeAllViews()
                }
                flVideoContainer?.addView(aliVCVodPlayerView, ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT))

                auctionVideoUtils?.setViews(flVideoContainer!!, sdvPic!!, sbVideoContainerProgress!!, center_start!!, alivc_iv_pause!!)

                // A tap plays the video: full screen while playing, resume when paused, else play auth.
                val typeRef = Ref.IntRef()
                // Both listeners share one IntRef that holds the page kind.
                typeRef.element = type
                sdvPic?.setOnClickListener(NetworkImageVideoClickListener(this, position, typeRef))
                center_start?.setOnClickListener(NetworkImageVideoClickListener(this, position, typeRef))
            } else if (type != 2) {
                // Image pages get the image and a detail listener, and the play button's listener
                // is cleared. The "toMorePic" page gets neither here; onPageSelected handles it.
                sdvPic?.setImageURI(Utils.toString(data))
                sdvPic?.setOnClickListener(NetworkImageDetailClickListener(this))
                center_start?.setOnClickListener(null)
            }

            Log.i("NetworkImage", "Update position: $position type:$type sdvPic:${sdvPic?.getId()} mAliyunVodPlayerView:${aliVCVodPlayerView?.getId()} auctionVideoUtils:$auctionVideoUtils")
        }
    }

    /**
     * The ccbj guide appears at most once, because the preference is set as soon as it is shown; a
     * user who leaves mid-way will not see it again. It never appears in the special app of eight.
     */
    fun showGuideOfCCBJ() {
        //某些功能展示指导图
        findViewById<FrameLayout>(R.id.flGuide).setVisibility(View.GONE)

        if (!CustomizedConfigHelp.isSpecialAppOfEight() && !CWSharedPreferencesUtils.getBoolean(context, "GUIDECASEQUEUE_CCBJ2")) {
            findViewById<FrameLayout>(R.id.flGuide).setVisibility(View.VISIBLE)
            findViewById<View>(R.id.ivGuide).setTag("ccbj1")
            (findViewById(R.id.ivGuide) as ImageView).setImageResource(R.drawable.cw_guide_ccbj_1)
            (findViewById(R.id.ivGuide) as ImageView).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Each tap moves the tag and the image one step, from ccbj1 to ccbj4. A tap on
                    // step 4 hides the guide.
                    when (Utils.toString(findViewById<View>(R.id.ivGuide).getTag())) {
                        "ccbj1" -> {
                            findViewById<View>(R.id.ivGuide).setTag("ccbj2")
                            (findViewById(R.id.ivGuide) as ImageView).setImageResource(R.drawable.cw_guide_ccbj_2)
                        }
                        "ccbj2" -> {
                            findViewById<View>(R.id.ivGuide).setTag("ccbj3")
                            (findViewById(R.id.ivGuide) as ImageView).setImageResource(R.drawable.cw_guide_ccbj_3)
                        }
                        "ccbj3" -> {
                            findViewById<View>(R.id.ivGuide).setTag("ccbj4")
                            (findViewById(R.id.ivGuide) as ImageView).setImageResource(R.drawable.cw_guide_ccbj_4)
                        }
                        else -> findViewById<FrameLayout>(R.id.flGuide).setVisibility(View.GONE)
                    }
                }
            })

            CWSharedPreferencesUtils.putBoolean(context, "GUIDECASEQUEUE_CCBJ2", true)
        }

    }


    /**
     * Nothing runs here.
     */
    override fun processTask() {

    }
}
