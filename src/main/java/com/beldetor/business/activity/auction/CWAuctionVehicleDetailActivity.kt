package com.beldetor.business.activity.auction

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

class CWAuctionVehicleDetailActivity : CWCommontAuctionBaseActivity(), View.OnClickListener, WSWatcher {
    private var logCount: Int = 0
    private var auctionItemID: Int = 0
    private var auctionSessionID: Int = 0
    private var type = 0
    private var logCarId: Int = 0
    private var lastCarId: Int = 0
    private var isNextCar: Boolean = false
    private var isNullOfCarDetail: Boolean = true//标记carDetail一开始是否为空
    private var isSameCar: Boolean = true//标记是否同一辆车
    private lateinit var payService: PayService
    private var holder: CWASDetailHeaderUtils.AuctionHeaderViewHolder? = null
    private var pageSource = 0// 详情页面来源
    private var vehicleList: MutableList<Int>? = null//车辆界面之前选择的车辆列表
    internal var lastCarCount = 0//车辆界面之前最后一辆车所在位置
    internal var log = ""

    internal val quickMenusBeanList = ArrayList<QuickMenusBean>()

    private lateinit var subscribeRequest: CWParamsRequest<CWAuctionSubscribeRequest>
    private lateinit var subSubscribeRequest: CWAuctionSubscribeRequest

    private lateinit var followRequest: CWParamsRequest<CWDealerCollectionFollowRequest>
    private lateinit var subFollowRequest: CWDealerCollectionFollowRequest

    private lateinit var validateRequest: CWParamsRequest<CWDealerDepositValidateRequest>
    private lateinit var subValidateRequest: CWDealerDepositValidateRequest

    private lateinit var request: CWParamsRequest<CWAuctionVehicleDetailRequest>
    private lateinit var subRequest: CWAuctionVehicleDetailRequest

    private lateinit var moreCarRequest: CWParamsRequest<CWAuctionVehicleDetailMoreCarRequest>
    private lateinit var moreCarSubRequest: CWAuctionVehicleDetailMoreCarRequest
    var aliVCVodPlayerView: AliyunVodPlayerView? = null//阿里云视频播放器

    //是否正在加载头部数据
    private var loadHeaderDataing = false

    private lateinit var auctionHtmlModel: AuctionHtmlModel

    private var miniProgramLiveUtils: CWMiniProgramLiveUtils? = null

    private var carOfHeader: CWASDetailComplete? = null
    internal var carDetail: CWASDetailComplete? = null
    internal lateinit var logisticsServiceTel: String
    internal var loadCompleted: Boolean = false //数据是否加载完成
    var llBootom: LinearLayout? = null
    var tvBottomFirst: TextView? = null
    var tvBottomSecond: TextView? = null
    var viewSecondLine: View? = null
    var tvBottomThird: TextView? = null
    internal var adapter: CWVehicleDetail2Adapter<CWListType>? = null
    private lateinit var layoutManager: CusLinearLayoutManager
    //logUtils
    internal var recordUtils: CWAuctionRecordUtils? = null
    internal lateinit var quickMnusView: CWAVDQuickMenusAlert
    lateinit private var permissionUtils: PermissionUtils
    lateinit private var publicRecordUtils: CWAuctionPublicRecordUtils
    var tvIntro: TextView? = null
    var tvMinPrice: TextView? = null
    var tvMinPriceIntro: TextView? = null
    //图片轮播
    private lateinit var bannerImageUrls: ArrayList<String>
    private lateinit var bannerUrls: ArrayList<String>
    internal var auctionVideoUtils: CWAuctionVideoUtils? = null
    private var popupPriceDialog = false//是否出价弹窗
    /**
     * Applies a bid push to the header car. Throws if receive is null. Pushes are ignored until
     * the adapter exists, and also when the push has no positive aid and the adapter has no items.
     */
    private fun setPushInfo(receive: CWAuctionReceiveVehicle?) {
        //push --解析数据并设置
        if (adapter != null && (receive!!.getAid() > 0 || Utils.listIsValid(adapter!!.items))) {
            // Only a push for the car shown in the header changes anything, including the voice
            // prompt below.
            if (carOfHeader != null && carOfHeader!!.auctionItemID == receive.getAid()) {
                if (receive.getBpt() == 1) {
                    // This test runs before maxPrice is overwritten, so it compares my bid with
                    // the old maximum. In auction type 3, while my bid leads, the current warning
                    // lamp is kept.
                    if (carOfHeader!!.myBidPrice > carOfHeader!!.maxPrice && carOfHeader!!.auctionType == 3) {
                    } else {
                        carOfHeader!!.warningLamp = receive.getWl()
                    }
                    carOfHeader!!.maxPrice = receive.getBp()
                    if (receive.getIst() == 1) {
                        // The end time changes only when the push sets ist to 1.
                        carOfHeader!!.mpEndTime = receive.getMt()
                    }
                    // The bid, commission and fee fields are copied only when the push is about
                    // this user's own bid.
                    if (userId == receive.getDid()) {
                        carOfHeader!!.myBidPrice = receive.getBp()
                        carOfHeader!!.myCommission = receive.getCa()
                        carOfHeader!!.myPoundage = receive.getSa()
                    }
                    carOfHeader!!.myBidPriceRank = receive.getRl()
                    carOfHeader!!.bidPriceType = receive.getBpt()
                    carOfHeader!!.priceAnimateCount = 1
                    // Reset first, so the text stays empty unless the auction-type-3 branch below
                    // sets it.
                    carOfHeader!!.localCjpMpPriceRankIntro = ""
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
                    // Uses the maxPrice just pushed, and myBidPrice if it was updated, to decide
                    // which slot shows the warning lamp.
                    if (carOfHeader!!.myBidPrice > carOfHeader!!.maxPrice && carOfHeader!!.auctionType == 3) {
                        carOfHeader!!.localWarningLampLocation = 2
                    } else {
                        carOfHeader!!.localWarningLampLocation = 1
                    }
                    Log.i("CusCountDownTimerAAAA",
                            "setPushInfo: LocalStatus:" + carOfHeader!!.localStatus + " LocalSeconds:" + carOfHeader!!.localSeconds + " isDisableCountDownTimer:" + if (carOfHeader!!.isDisableCountDownTimer) "true" else "false")
                    holder?.init(holder, carOfHeader)
                } else {
                    // For bpt 2, only this user's own pushes change the lamp, remaining count and
                    // price fields; bidPriceType is always taken from the push.
                    if (receive.getBpt() == 2) {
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
                // A null result, when there is no video helper, counts as not full screen.
                val isFullModelOfVideoPlayer = isFull != null && isFull//是否全屏播放状态
                if (!CustomizedConfigHelp.isSpecialAppOfFive()) {
                    // The voice prompt plays only when the video is not full screen and both the
                    // foreground activity and this page are still alive.
                    if (!isFullModelOfVideoPlayer && ForegroundCallbacks.activity != null && !ForegroundCallbacks.activity.isFinishing() && !ForegroundCallbacks.activity.isDestroyed()
                            && context != null && !context.isFinishing() && !context.isDestroyed()) {
                        // Plays only when this page is the foreground activity, so an open page in
                        // the background stays silent.
                        if (ForegroundCallbacks.activity === context) {//判断当前显示的是否是 出价提醒的活动页面
                            CWAuctionVehicleUtils.playVoiceOfNewPrice()//语音播报
                        }
                    }
                }

            }
        }
    }


    /**
     * Only message type 3 is handled, and its content must be a CWAuctionReceiveVehicle or the
     * cast throws.
     */
    override fun updateNotify(messageType: Int, content: Any) {
        when (messageType) {
            3 -> setPushInfo(content as CWAuctionReceiveVehicle)//推送详情页用
            else -> {
            }
        }
    }

    /**
     * Rebuilds vehicleList from the adapter's top car and the current car, without adding the same
     * auctionItemID twice. Nothing changes when the adapter has no items.
     */
    override fun onRestart() {
        super.onRestart()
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
        // Stops the countdown and pauses the video while the page is hidden.
        destroyTimer()
        auctionVideoUtils?.pausePlayer()
    }

    private var startTime: Long = 0
    override fun onResume() {
        super.onResume()
        // Start time for the stay timer reported in onPause.
        startTime = System.currentTimeMillis()
    }

    override fun onPause() {
        // Whole seconds since onResume, rounded down; for example 2500 ms gives 2.
        val carDetailStayTime = ((System.currentTimeMillis() - startTime) / 1000).toInt()
        UmengUtils.carDetailStayTime(context, carDetailStayTime)
        auctionVideoUtils?.pausePlayer()
        super.onPause()
    }

    override fun onDestroy() {
        // Unregistered first, so no push reaches setPushInfo after the header and player are
        // released below.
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
        // In full-screen video, back only leaves full screen and the page stays open.
        if (isFull != null && isFull) {//视频全屏样式下
            auctionVideoUtils?.onBack()
        }
        if ((isFull == null || !isFull) && isNextCar) {// 非全屏
            // RESULT_OK tells the caller that another car was opened here. It is set only when
            // leaving the page.
            setResult(Activity.RESULT_OK)
        }
        if (isFull == null || !isFull) {
            super.onBackPressed()
        }
    }

    /**
     * Handler() with no Looper is bound to the thread that builds the activity.
     */
    internal var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                3 -> {
                    // The page source is set before loadNextCarData runs.
                    pageSource = 17
                    loadNextCarData()
                }
                4 -> refresh()
                5 -> loadHeaderData()
                11 -> {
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

    private lateinit var service: CWAuctionService
    private lateinit var tipDialog: Dialog
    private lateinit var state: CollapsingToolbarLayoutState

    private enum class CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

}
