/*
 * Shows one packaged auction lot: initData reads the lot id, session id, page source and a pop-up
 * flag from the launching intent, and each load fetches the lot detail through CWAuctionService.
 * Handler message 4, sent from initView, the foreground broadcast and a successful recharge, calls
 * refresh, which calls loadHeaderData; pull-to-refresh calls refresh directly. A successful
 * response is stored in carDetail, and resultHandler normalises its status fields, shows at most
 * one prompt and rebuilds the banner, the header and a sectioned list of charge rules and bundled
 * cars. resultHandler also clones carDetail into carOfHeader, which the bottom buttons, websocket
 * price pushes and the bid dialog read and change. The activity is registered with WSHelp from
 * bindView until onDestroy.
 */
package com.beldetor.business.activity.auction

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.os.Handler
import android.os.Message
import android.support.design.widget.AppBarLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.activity.home.CWToolServiceActivity
import com.beldetor.business.activity.user.CWFocusCarActivity
import com.beldetor.business.adapter.auction.CWVehicleDetail2Adapter
import com.beldetor.business.backstage.ForegroundCallbacks
import com.beldetor.business.constant.ValueConst
import com.beldetor.business.dto.auction.CWAuctionSubscribeRequest
import com.beldetor.business.dto.auction.CWAuctionVehicleDetailRequest
import com.beldetor.business.dto.auction.CWDealerCollectionFollowRequest
import com.beldetor.business.dto.auction.CWDealerDepositValidateRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.entity.auction.CWAuctionReceiveVehicle
import com.beldetor.business.entity.common.CWListType
import com.beldetor.business.fragment.auction.CWAVDetailCustomFragment
import com.beldetor.business.fragment.auction.CWAVDetailRobotAmountFragment
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.imp.ws.WSHelp
import com.beldetor.business.util.CWAuctionRecordUtils
import com.beldetor.business.util.CWAuctionVehicleUtils
import com.beldetor.business.util.CWShareUtils
import com.beldetor.business.util.CloneUtil
import com.beldetor.business.util.UmengUtils
import com.beldetor.business.util.auction.CWASDetailPackageHeaderUtils
import com.beldetor.business.util.auction.CWASStateTransition
import com.beldetor.business.util.common.DateUtil
import com.beldetor.business.util.help.CustomizedConfigHelp
import com.beldetor.business.util.html.local.impl.AuctionHtmlModel
import com.beldetor.business.view.BannerRefreshLayout
import com.beldetor.business.view.CWBidInstructionsDialog
import com.beldetor.business.view.CWBidTipDialog
import com.beldetor.business.view.CWBidTipDialog2
import com.beldetor.business.view.CWBidTipDialog3
import com.beldetor.business.view.CusLinearLayoutManager
import com.beldetor.business.view.windowmanager.WindowController
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.library.db.UserUtils
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.CWSharedPreferencesUtils
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.Utils
import com.beldetor.library.view.convenientbanner.ConvenientBanner
import com.beldetor.library.view.convenientbanner.holder.CBViewHolderCreator
import com.beldetor.library.view.convenientbanner.holder.Holder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.lidroid.xutils.http.ResponseInfo
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration

import java.io.Serializable
import java.util.ArrayList

/**
 * 打包车辆详情
 */
@SuppressLint("SimpleDateFormat")
class CWPackageAuctionDetailActivity : CWCommontAuctionBaseActivity(), View.OnClickListener, WSWatcher {

    //<editor-fold desc="============================ 属性 ============================">
    private var service: CWAuctionService? = null
    private var auctionHtmlModel: AuctionHtmlModel? = null
    /**
     * Lot ids that resultHandler sends to WSHelp; the list is cleared and refilled rather than
     * reallocated.
     */
    private var vehicleList: MutableList<Int>? = null
    /**
     * Envelope for the detail call; its param is the same object as subRequest, so loadHeaderData
     * writes the fields on subRequest and sends this envelope.
     */
    private var request: CWParamsRequest<CWAuctionVehicleDetailRequest>? = null
    private var subRequest: CWAuctionVehicleDetailRequest? = null
    private var subscribeRequest: CWParamsRequest<CWAuctionSubscribeRequest>? = null
    private var subSubscribeRequest: CWAuctionSubscribeRequest? = null
    /**
     * Envelope used by followAction; its param is subFollowRequest, filled just before each call.
     */
    private var followRequest: CWParamsRequest<CWDealerCollectionFollowRequest>? = null
    private var subFollowRequest: CWDealerCollectionFollowRequest? = null
    /**
     * Envelope used by dealerDepositValidate; its param is subValidateRequest, filled just before
     * each call.
     */
    private var validateRequest: CWParamsRequest<CWDealerDepositValidateRequest>? = null
    private var subValidateRequest: CWDealerDepositValidateRequest? = null
    /**
     * Row adapter; it starts empty in initView and is given a fresh list at the end of every
     * resultHandler.
     */
    internal var adapter: CWVehicleDetail2Adapter<CWListType>? = null
    /**
     * Header view holder built by addHeader; init redraws the header from a lot, and onDestroy
     * releases it.
     */
    private var holder: CWASDetailPackageHeaderUtils.AuctionHeaderViewHolder? = null

    /**
     * Taken from the intent; initData stops setting up the screen when it is 0 or less, and
     * resultHandler overwrites it with the id the server returns.
     */
    private var auctionItemID: Int = 0

    /**
     * Sent as sourceType on both the detail request and the follow request.
     */
    private var pageSource: Int = 0
    private var auctionSessionID: Int = 0
    /**
     * When true, the first successful load taps the bid button once through onClick and then
     * clears the flag, so later reloads do not reopen the bid dialog.
     */
    private var popupPriceDialog: Boolean = false

    /**
     * Deep copy of carDetail made through serialization. Pushes and button actions change only
     * this copy, and each reload replaces it, so local changes last only until the next load.
     */
    private var carOfHeader: CWASDetailComplete? = null
    /**
     * Last detail returned by the server; it drives the prompts, the banner, the like counter and
     * the list rows.
     */
    internal var carDetail: CWASDetailComplete? = null
    /**
     * Last app bar state seen by the offset listener; it is null until the first callback and lets
     * the title bar change only on a transition.
     */
    private var state: CollapsingToolbarLayoutState? = null
    internal var recordUtils: CWAuctionRecordUtils? = null
    /**
     * At most one prompt is kept here; resultHandler dismisses and clears it before deciding
     * whether to show a new one.
     */
    internal var tipDialog: android.app.Dialog? = null

    /*记录开始时间*/
    private var startTime: Long = 0

    /**
     * These views are bound in initView, so they stay null until bindView has run.
     */
    var tvMinPriceIntro: TextView? = null

    var tvMinPrice: TextView? = null

    var tvIntro: TextView? = null

    /*底部*/
    var llBootom: LinearLayout? = null

    var tvBottomFirst: TextView? = null

    var tvBottomSecond: TextView? = null

    /*出价*/
    var tvBottomThird: TextView? = null

    var viewSecondLine: View? = null


    /**
     * WSHelp callback; only message type 3 is handled, and its content is cast to
     * CWAuctionReceiveVehicle, so a different payload under that type would throw.
     */
    override fun updateNotify(messageType: Int, content: Any) {
        if (messageType == 3) {
            setPushInfo(content as CWAuctionReceiveVehicle)
        }
    }

    /**
     * Rebuilds vehicleList from the header lot and carDetail without duplicates, and only when the
     * adapter already has rows. This method only fills the list; it does not send it.
     */
    override fun onRestart() {
        super.onRestart()
        if (adapter != null && Utils.listIsValid(adapter!!.items)) {
            if (vehicleList == null) {
                vehicleList = ArrayList()
            } else {
                vehicleList!!.clear()
            }
            val carDetailOfAdapter = topOneCarDetailOfAdapter
            if (carDetailOfAdapter != null)
                vehicleList!!.add(carDetailOfAdapter.auctionItemID)
            if (carDetail != null && !vehicleList!!.contains(carDetail!!.auctionItemID)) {
                vehicleList!!.add(carDetail!!.auctionItemID)
            }
        }
    }

    /**
     * The timer is torn down through the base class each time the activity leaves the screen.
     */
    override fun onStop() {
        super.onStop()
        destroyTimer()
    }

    override fun onResume() {
        super.onResume()
        // Marks the start of the visible period that onPause measures.
        startTime = System.currentTimeMillis()
    }

    override fun onPause() {
        // Whole seconds, truncated by integer division: a visit of 95,400 ms is reported as 95.
        val useTime = ((System.currentTimeMillis() - startTime) / 1000).toInt()
        //umeng
        UmengUtils.carDetailStayTime(context, useTime)
        super.onPause()
    }

    override fun onDestroy() {
        // Unregisters from WSHelp first, so no push reaches setPushInfo while the screen is being
        // torn down.
        WSHelp.getInstance().remove(this)
        //关闭竞拍窗口管理器
        WindowController.getInstance().clearValueOfVehicleDetail()
        if (holder != null) {
            holder!!.release()
        }
        super.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * 设置推送信息
     * @param complete
     */
    private fun setPushInfo(complete: CWAuctionReceiveVehicle) {
        // The && operator binds tighter than ||, so this returns when there is no adapter, or when
        // the aid is 0 or less and the adapter has no rows. A nonpositive aid with rows present
        // goes on, but it only matches a header lot whose id is the same.
        if (adapter == null || complete.getAid() <= 0 && !Utils.listIsValid(adapter!!.items))
            return
        var item: CWASDetailComplete? = null
        // Only pushes for the lot shown in the header are applied; pushes for any other lot are
        // ignored.
        if (carOfHeader != null && carOfHeader!!.auctionItemID == complete.getAid()) {
            item = carOfHeader
        }

        if (item != null) {
            // Type 1 pushes carry a public price change. Everyone's view takes the new top price
            // and lamp, but the own-bid fields change only when the bidder id equals userId.
            if (complete.getBpt() == 1) {
                item.warningLamp = complete.getWl()//车辆预警灯
                item.maxPrice = complete.getBp()//最高价
                if (complete.getIst() == 1) {
                    item.mpEndTime = complete.getMt()
                }
                if (userId == complete.getDid()) {//该车辆自己出价
                    item.myBidPrice = complete.getBp()//我的最高价=最后发生变价的金额
                    item.myCommission = complete.getCa()//自己的佣金
                    item.myPoundage = complete.getSa()//自己的手续费
                }
                item.myBidPriceRank = complete.getRl()//自己的竞价排名
                item.bidPriceType = complete.getBpt()
                item.priceAnimateCount = 1//要播放价格动画
                //用“我的最高价”和“最高价”对比，决定是否需要提醒
                if (item.myBidPrice > item.maxPrice && item.auctionType == 3) {
                    item.localWarningLampLocation = 2
                } else {
                    item.localWarningLampLocation = 1
                }
                holder?.init(holder, item)
            } else if (complete.getBpt() == 2) {
                // Type 2 pushes change the lot only when they come from this user's own bid; for
                // anyone else, only bidPriceType is updated before the header is redrawn.
                if (userId == complete.getDid()) {//该车辆自己出价
                    item.warningLamp = complete.getWl()
                    item.apBidPriceSurplusCount = complete.getAc()//剩余次数
                    item.myBidPrice = complete.getBp()//我的最高价=最后发生变价的金额
                    item.myCommission = complete.getCa()//自己的佣金
                    item.myPoundage = complete.getSa()//自己的手续费
                    item.localWarningLampLocation = 2//提醒
                }
                item.bidPriceType = complete.getBpt()
                holder?.init(holder, item)
            }
            // The sound plays only when this activity is the foreground activity and both
            // activities are still alive, so an instance behind another screen stays silent. The
            // special app variant never plays it.
            if (!CustomizedConfigHelp.isSpecialAppOfFive() && ForegroundCallbacks.activity != null && !ForegroundCallbacks.activity!!.isFinishing() && !ForegroundCallbacks.activity!!.isDestroyed()
                    && context != null && !context.isFinishing() && !context.isDestroyed() && ForegroundCallbacks.activity == context) {
                CWAuctionVehicleUtils.playVoiceOfNewPrice()
            }
        }
    }

    override fun getContentView(): Int {
        return R.layout.cw_activity_auction_vehicle_detail3
    }

    /**
     * Each extra is read only when it is present; a missing extra leaves the default of 0 or
     * false.
     */
    override fun initData() {
        if (intent != null) {
            val intent = intent

            if (intent.hasExtra("auctionItemID")) {
                auctionItemID = intent.getIntExtra("auctionItemID", 0)
            }
            if (intent.hasExtra("auctionSessionID")) {
                auctionSessionID = intent.getIntExtra("auctionSessionID", 0)
            }
            if (intent.hasExtra("pageSource")) {
                pageSource = intent.getIntExtra("pageSource", 0)
            }
            if (intent.hasExtra("popupPriceDialog")) {
                popupPriceDialog = intent.getBooleanExtra("popupPriceDialog", false)
            }
        }
        // When the id is invalid, the method shows an alert and returns without finishing. In that
        // case the status bar, the app bar listener and the foreground receiver are never set up.
        if (auctionItemID <= 0) {
            Utils.alert(this, "车辆信息不存在！")
            return
        }

        mImmersionBar.statusBarDarkFont(true).statusBarDarkFont(true, 0.2f).transparentStatusBar()
                .fitsSystemWindows(false).init()

        //toolbar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setContentInsetsAbsolute(0, 0)

        //AppBar
        val appBar = findViewById<AppBarLayout>(R.id.appbar)
        // Pull-to-refresh is enabled only while the app bar is fully expanded, so a downward swipe
        // first expands the header instead of starting a reload.
        appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                val refreshLayout = findViewById<BannerRefreshLayout>(R.id.srlRoot)
                refreshLayout.setEnabled(verticalOffset >= 0)
                if (verticalOffset == 0) { // 完全展开
                    if (state !== CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) { // 完全折叠
                    if (state !== CollapsingToolbarLayoutState.COLLAPSED) {
                        findViewById<RelativeLayout>(R.id.rlHeaderTitle).setVisibility(View.VISIBLE)
                        state = CollapsingToolbarLayoutState.COLLAPSED
                    }
                } else {        // 中间状态
                    if (state !== CollapsingToolbarLayoutState.INTERNEDIATE) {
                        if (state === CollapsingToolbarLayoutState.COLLAPSED) {
                            findViewById<RelativeLayout>(R.id.rlHeaderTitle).setVisibility(View.GONE)
                        }
                        state = CollapsingToolbarLayoutState.INTERNEDIATE
                    }
                }
            }
        })

        // When the app comes back to the foreground and this screen is the top activity, message 4
        // reloads the lot, so changes made while the app was hidden are shown.
        registerNewReceiver(object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent?) {
                if (intent == null) return
                val action = intent.action
                if (action != null) {
                    when (action) {
                        "BeldeTor_BecameForeground" -> {
                            if (ForegroundCallbacks.activity != null && !ForegroundCallbacks.activity!!.isFinishing() && !ForegroundCallbacks.activity!!.isDestroyed()
                                    && this@CWPackageAuctionDetailActivity.context != null && !this@CWPackageAuctionDetailActivity.context.isFinishing() && !this@CWPackageAuctionDetailActivity.context.isDestroyed()) {
                                if (ForegroundCallbacks.activity == this@CWPackageAuctionDetailActivity.context) {
                                    handler.sendEmptyMessage(4)
                                }
                            }
                        }
                    }
                }
            }
        }, "BeldeTor_BecameForeground")
    }

    /**
     * The watcher is removed before it is added, so calling bindView again still leaves only one
     * registration.
     */
    override fun bindView() {
        WSHelp.getInstance().remove(this)
        WSHelp.getInstance().add(this)
        initView()
    }


    /**
     * Messages 4 and 5 both end in the same detail request: 4 goes through refresh, and 5 calls
     * loadHeaderData directly. Any other message is ignored.
     */
    internal var handler: Handler = @SuppressLint("HandlerLeak")
    object : Handler() {

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                4 -> //加载车辆数据
                    refresh()
                5 ->
                    loadHeaderData()
            }
            super.handleMessage(msg)
        }
    }

    override fun processTask() {

    }

    /**
     * Clicks are dispatched by view id. The actions on the bottom bar work on the header lot, so
     * they do nothing until the first load has finished.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.rlBack) {
            onBackPressed()
        } else if (v.id == R.id.rlTitleBack) {
            onBackPressed()
        } else if (v.id == R.id.llFollow) {
            Utils.startIntent(this, Intent(this, CWFocusCarActivity::class.java)
                    .putExtra("type", 0))
        } else if (v.id == R.id.tvBottomFirst) {
            //出价记录
            val carDetail = topOneCarDetailOfAdapter ?: return
            val intent1: Intent
            // One customized build opens a different records screen; both screens receive the same
            // extras.
            if (CustomizedConfigHelp.isGuangHuiCustomization(this)) {
                intent1 = Intent(this, CWAVDetailPriceRecords2Activity::class.java)
            } else {
                intent1 = Intent(this, CWAVDetailPriceRecordsActivity::class.java)
            }
            intent1.putExtra("auctionItemID", auctionItemID)
            intent1.putExtra("auctionSessionID", auctionSessionID)
            intent1.putExtra("auctionItem", Utils.toString(carDetail.sessionName))
            intent1.putExtra("aucitonTimeStatus", carDetail.localStatus)
            startActivity(intent1)

        } else if (v.id == R.id.tvBottomSecond) {
            //机器人出价/取消机器人出价
            val carDetail = topOneCarDetailOfAdapter
            if (carDetail != null && carDetail.isBtnRobotDisabled == 0) {
                val fragment = CWAVDetailRobotAmountFragment.newInstance(200, carDetail.bidPriceType, carDetail)
                fragment.setListener(object : CWAVDetailRobotAmountFragment.OnClickListener {
                       override   fun click(complete: CWASDetailComplete?, price: Float, price1: Float) {
                            actionRobotAndNotify(1)
                        }
                })
                fragment.show(getSupportFragmentManager(), "dialog")
            } else if (carDetail != null && carDetail.isBtnRobotDisabled == 1) {
                cancelRobotBid()
            }
        } else if (v.id == R.id.tvBottomThird) {
            //出价
            val carDetail = topOneCarDetailOfAdapter
            if (carDetail != null) {
                // Deposit states 1 to 3 are checked with the server before the bid dialog opens;
                // every other state opens the bid dialog at once.
                when (carDetail.depositStatus) {
                    1, 2, 3 ->
                        //校验保证金
                        dealerDepositValidate(carDetail)
                    else ->
                        goBidPrice(carDetail)
                }
            }
        } else if (v.id == R.id.llLike) {
            val carDetial = topOneCarDetailOfAdapter
            if (carDetial != null) {
                val llLike = findViewById<LinearLayout>(R.id.llLike)
                Utils.isFastDoubleClick(llLike)
                followAction()
            }
        } else if (v.id == R.id.rlShare) {
            val carDetial = topOneCarDetailOfAdapter
            if (carDetial != null) {
               CWShareUtils(context).share(1, carDetial.auctionSessionID,false)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
       super.onActivityResult(requestCode, resultCode, data)
        // A successful recharge reloads the lot, so the deposit state shown on screen reflects the
        // new balance.
        if (requestCode == ValueConst.ACTIVITY_CODES.RECHARGE && resultCode == Activity.RESULT_OK) {
            handler.sendEmptyMessage(4)
        }
    }

    //<editor-fold desc="============================ 核心方法  ============================">
    private fun initView() {
        service = ServiceUtils.getService(this, CWAuctionService::class.java)
        auctionHtmlModel = AuctionHtmlModel(this)
        recordUtils = CWAuctionRecordUtils(context)

        // Without a logged-in account, userId is 0, and that value then goes into every request.
        userId = if (account != null) account.userID else 0
        // Each request pair is created only once. Because each envelope holds its inner object,
        // later field writes on the inner object travel with the envelope.
        if (subRequest == null) {
            subRequest = CWAuctionVehicleDetailRequest()
        }
        if (request == null) {
            request = CWParamsRequest()
            request!!.param = subRequest
        }

        if (subSubscribeRequest == null) {
            subSubscribeRequest = CWAuctionSubscribeRequest()
        }
        if (subscribeRequest == null) {
            subscribeRequest = CWParamsRequest()
            subscribeRequest!!.param = subSubscribeRequest
        }

        if (subFollowRequest == null) {
            subFollowRequest = CWDealerCollectionFollowRequest()
        }
        if (followRequest == null) {
            followRequest = CWParamsRequest()
            followRequest!!.param = subFollowRequest
        }

        if (subValidateRequest == null) {
            subValidateRequest = CWDealerDepositValidateRequest()
        }
        if (validateRequest == null) {
            validateRequest = CWParamsRequest()
            validateRequest!!.param = subValidateRequest
        }

        tvMinPriceIntro = findViewById<View>(R.id.tvMinPriceIntro) as TextView
        tvMinPrice = findViewById<View>(R.id.tvMinPrice) as TextView
        tvIntro = findViewById<View>(R.id.tvIntro) as TextView
        llBootom = findViewById<View>(R.id.llBootom) as LinearLayout
        tvBottomFirst = findViewById<View>(R.id.tvBottomFirst) as TextView
        tvBottomSecond = findViewById<View>(R.id.tvBottomSecond) as TextView
        tvBottomThird = findViewById<View>(R.id.tvBottomThird) as TextView
        viewSecondLine = findViewById<View>(R.id.viewSecondLine) as View

        // The picture box is sized to three quarters of the shorter screen side. The division is
        // done first, so a 1080 x 1920 screen gives 1080 / 4 = 270, then 270 * 3 = 810 px.
        var displayY = 0
        var itemHeight = 0
        try {
            val wm = getWindowManager()
            val display = wm.getDefaultDisplay()
            val size = Point()
            display.getSize(size)
            displayY = if (size.y < size.x) size.y else size.x
            itemHeight = displayY / 4 * 3
        } catch (e: Exception) {
        }

        // If the display size could not be read, both values stay 0 and the box falls back to a
        // fixed 300 dp height.
        if (displayY > 0 && itemHeight > 0 && displayY > itemHeight) {
            val rlVideoPicBox = findViewById<RelativeLayout>(R.id.rlVideoPicBox) as RelativeLayout
            val layoutParams: ViewGroup.LayoutParams?
            layoutParams = rlVideoPicBox.getLayoutParams()
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = itemHeight
            findViewById<RelativeLayout>(R.id.rlVideoPicBox).setLayoutParams(layoutParams)
        } else {
            val rlVideoPicBox = findViewById<RelativeLayout>(R.id.rlVideoPicBox) as RelativeLayout
            val layoutParams: ViewGroup.LayoutParams?
            layoutParams = rlVideoPicBox.getLayoutParams()
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = DisplayUtil.dip2px(this, 300f)
            findViewById<RelativeLayout>(R.id.rlVideoPicBox).setLayoutParams(layoutParams)
        }

        findViewById<BannerRefreshLayout>(R.id.srlRoot).setProgressViewOffset(true, -20, 100)
        findViewById<BannerRefreshLayout>(R.id.srlRoot).setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light)
        // A manual pull skips the handler and calls refresh directly; loadHeaderData's onFinish
        // stops the spinner whether the call succeeds or fails.
        findViewById<BannerRefreshLayout>(R.id.srlRoot).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                Log.i("onRefresh", "onRefresh")
                refresh()
            }
        })

        findViewById<RelativeLayout>(R.id.rlHeaderBar).setBackgroundColor(Color.TRANSPARENT)
        findViewById<TextView>(R.id.tvPicCount).setVisibility(View.GONE)
        findViewById<FrameLayout>(R.id.flQuickCollect).setVisibility(View.GONE)
        // The bottom bar stays hidden here, and nothing else in this activity makes it visible
        // again.
        llBootom?.setVisibility(View.GONE)

        // The adapter must exist before addHeader runs, because the header utilities are built
        // with it.
        adapter = CWVehicleDetail2Adapter(ArrayList<CWListType>(),this@CWPackageAuctionDetailActivity.context)
        val cusLinearLayout = CusLinearLayoutManager(this,   LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).setLayoutManager(cusLinearLayout)
        // All item animations are set to zero, so replacing the whole list after each load redraws
        // the rows without animation.
        findViewById<RecyclerView>(R.id.recyclerView).getItemAnimator()!!.addDuration = 0
        findViewById<RecyclerView>(R.id.recyclerView).getItemAnimator()!!.changeDuration =0
        findViewById<RecyclerView>(R.id.recyclerView).getItemAnimator()!!.moveDuration = 0
        findViewById<RecyclerView>(R.id.recyclerView).getItemAnimator()!!.removeDuration = 0
        addHeader()



        // Builder(1) pins rows of item type 1, which is the type resultHandler gives the
        // charge-rule title row.
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(PinnedHeaderItemDecoration.Builder(1).enableDivider(false).disableHeaderClick(true).create())

        findViewById<RecyclerView>(R.id.recyclerView).setAdapter(adapter)
        // Only package car rows (type 13) open the package car's own detail page.
        adapter!!.setOnItemClickListener(CWPackageAuctionDetailItemClickListener(this))

        //find View
        val rlBack = findViewById<RelativeLayout>(R.id.rlBack)
        rlBack.setOnClickListener(this@CWPackageAuctionDetailActivity)
        findViewById<RelativeLayout>(R.id.rlTitleBack).setOnClickListener(this@CWPackageAuctionDetailActivity)
        findViewById<LinearLayout>(R.id.llFollow).setOnClickListener(this@CWPackageAuctionDetailActivity)
        findViewById<LinearLayout>(R.id.llLike).setOnClickListener(this@CWPackageAuctionDetailActivity)
        findViewById<RelativeLayout>(R.id.rlShare).setOnClickListener(this@CWPackageAuctionDetailActivity)
        tvBottomFirst!!.setOnClickListener(this@CWPackageAuctionDetailActivity)
        tvBottomSecond!!.setOnClickListener(this@CWPackageAuctionDetailActivity)
        tvBottomThird!!.setOnClickListener(this@CWPackageAuctionDetailActivity)

        // Starts the first load through the handler, after every view and listener above is in
        // place.
        handler.sendEmptyMessage(4)
    }

    /**
     * 加载数据
     */
    private fun loadHeaderData() {
        // Because the request objects are shared, a second call made before the first one returns
        // is sent with whatever values were written last.
        subRequest!!.auctionItemID = auctionItemID
        subRequest!!.dealerID = userId
        subRequest!!.auctionSessionID = auctionSessionID
        subRequest!!.sourceType = pageSource

        service!!.getDbDetail(request, object : BussinessCallBack<CWASDetailComplete>() {
           override fun onSuccess(result: ResponseInfo<CWASDetailComplete>?) {
                // A null body keeps the previous data on screen; onFinish still stops the refresh
                // spinner.
                if (result == null || result.result == null) return
                carDetail = result.result
                resultHandler()
            }

           override fun onBussinessException(errorCode:Int, errorMessage:String){
                Utils.toast(context, errorMessage)
            }

           override fun onFinish() {
                super.onFinish()
                findViewById<BannerRefreshLayout>(R.id.srlRoot).setRefreshing(false)
            }
        })
    }

    /**
     * 处理加载到的车辆详情
     */
    private fun resultHandler() {

        // The id returned by the server replaces the one from the intent, so later requests and
        // the records screen use the server's value.
        auctionItemID = carDetail!!.auctionItemID
        WindowController.getInstance().smartDestroy(true,auctionItemID)
        WSHelp.getInstance().setServerDateNow(carDetail!!.nowTime)

        //车辆禁拍提示
        try {
            if (tipDialog != null) {
                tipDialog!!.dismiss()
            }
        } catch (eor: Exception) {
            eor.printStackTrace()
        } finally {
            tipDialog = null
        }
        // The prompts are checked in order: disabled bidding, then isBlack 1, then isBlack 2, then
        // status 7 with isSzb 1, then status below 5. Only the first match is shown.
        if (1 == carDetail!!.isDisabledAuction) {
            tipDialog = Utils.forceAlert(context, "提示", "取消",
                    "去处理", Utils.toString(carDetail!!.disabledMsg), object : Utils.AlertFullCallback {
               override fun okAlert() {
                    if (carDetail == null) {
                        finish()
                        return
                    }
                    // disabledTz 1, 2 and 3 open the status list with sourceSubType 3, 5 and 6 and
                    // close this screen. Any other value closes the dialog but leaves this screen
                    // open.
                    when (carDetail!!.disabledTz) {
                        1 -> {
                            startActivity(Intent(context, CWAuctionStatusVehicleActivity::class.java).putExtra("sourceType", 1).putExtra("sourceSubType", 3))
                            finish()
                        }
                        2 -> {
                            startActivity(Intent(context, CWAuctionStatusVehicleActivity::class.java).putExtra("sourceType", 1).putExtra("sourceSubType", 5))
                            finish()
                        }
                        3 -> {
                            startActivity(Intent(context, CWAuctionStatusVehicleActivity::class.java).putExtra("sourceType", 1).putExtra("sourceSubType", 6))
                            finish()
                        }
                        else -> {
                        }
                    }
                }

               override fun cancelAlert() {
                    finish()
                }
            })
        } else if (1 == carDetail!!.isBlack) {
            // When isBlack is 1, the forced alert closes the screen once it is dismissed; when
            // isBlack is 2, a plain alert is shown and the screen stays open.
            tipDialog = Utils.forceAlert(context, "提示", Utils.toString(carDetail!!.blackMessage), object : Utils.AlertCallback {
             override fun afterAlert() {
                   finish()
                }
            })
        } else if (2 == carDetail!!.isBlack) {
            tipDialog = Utils.alert(context, Utils.toString(carDetail!!.blackMessage))
        } else if (carDetail!!.aucitonTimeStatus == 7 && carDetail!!.isSzb == 1) {
            tipDialog = if (CustomizedConfigHelp.isDaChangHangCustomization(context))
                CWBidTipDialog2(context, carDetail, 1) { }
            else if (CustomizedConfigHelp.isJiuYuHuiCustomization(context))
                CWBidTipDialog3(context, carDetail) { }
            else
                CWBidTipDialog(context, carDetail, 1) { }

            // The dialog is shown only while the activity is alive; otherwise tipDialog still
            // holds it, and the next load dismisses it.
            if (context != null && !context.isFinishing() && !context.isDestroyed()) {
                tipDialog?.show()
            }
        } else if (carDetail!!.aucitonTimeStatus < 5) {
            //车辆禁拍协议提示
            if (CustomizedConfigHelp.isGuangHuiCustomization(context)) {
                // The key is built per institution, so an id of 12 gives the key
                // "BIDINSTRUCTIONS_12". The flag is saved only when the user opens the explanation
                // page, so closing the dialog any other way shows it again on the next load.
                val key = "BIDINSTRUCTIONS_" + carDetail!!.institutionID
                if (!CWSharedPreferencesUtils.getBoolean(context, key)) {
                    tipDialog = CWBidInstructionsDialog(context, carDetail, object : CWBidInstructionsDialog.OnCloseListener {
                       override   fun onClick(dialog: Dialog, complete: CWASDetailComplete, isJumpToWebView: Boolean) {
                            if (isJumpToWebView) {
                                CWSharedPreferencesUtils.putBoolean(context, key, true)

                                val intent1 = Intent(context, CWToolServiceActivity::class.java)
                                val intent2 = intent1.putExtra("url", Utils.toString(carDetail!!.explainUrl))
                                startActivity(intent2)
                            }
                        }
                    })


                    if (context != null && !context.isFinishing()) {
                        tipDialog?.show()
                    }
                }
            } else {
                // In other builds, an agreement dialog is shown instead, and declining it closes
                // the screen.
                recordUtils!!.dialogAuctionDetail2(carDetail, object : CWAuctionRecordUtils.OnAgreementRecord {
                    override fun onSuccess(isAgree: Boolean) {
                        if (!isAgree) {
                            finish()
                        }
                    }

                    override fun onFail(errorMessage: String) {

                    }
                })
            }
        }

        //车辆预警灯
        if (carDetail!!.warningLamp == 0) {
            carDetail!!.localWarningLampLocation = 0
        } else if (carDetail!!.auctionType == 2 || carDetail!!.auctionType == 3) {
            if (carDetail!!.aucitonTimeStatus > 2 && !(carDetail!!.myBidPrice > carDetail!!.maxPrice)) {
                carDetail!!.localWarningLampLocation = 1
            } else {
                carDetail!!.localWarningLampLocation = 2
            }
        } else {
            carDetail!!.localWarningLampLocation = 1
        }

        //出价类型
        if (carDetail!!.aucitonTimeStatus == 1 || carDetail!!.aucitonTimeStatus == 2) {
            carDetail!!.bidPriceType = 2
        } else if (carDetail!!.aucitonTimeStatus == 3 || carDetail!!.aucitonTimeStatus == 4) {
            carDetail!!.bidPriceType = 1
        }

        //状态转换
        if (carDetail!!.auctionType == 3 || carDetail!!.auctionType == 4) {
            if (carDetail!!.aucitonTimeStatus == 3) {
                carDetail!!.isDisableCountDownTimer = true
                carDetail!!.localStatus = carDetail!!.aucitonTimeStatus
                carDetail!!.localStatusName = CWASStateTransition.vehicleTimeStatus(carDetail!!.localStatus)
                carDetail!!.localSeconds = 0
                carDetail!!.localSecondsName = DateUtil.format(carDetail!!.mpStartTime, DateUtil.FORMAT_MDHMS)
            } else {
                carDetail!!.isDisableCountDownTimer = false
                carDetail!!.localStatus = carDetail!!.aucitonTimeStatus
                carDetail!!.localStatusName = carDetail!!.aucitonTimeStatusName
            }
        } else if (carDetail!!.auctionType == 1 || carDetail!!.auctionType == 2) {
            if (carDetail!!.aucitonTimeStatus >= 5) {
                carDetail!!.isDisableCountDownTimer = true
                carDetail!!.localStatus = carDetail!!.aucitonTimeStatus
                carDetail!!.localStatusName = CWASStateTransition.vehicleTimeStatus(carDetail!!.localStatus)
                carDetail!!.localSeconds = 0
                carDetail!!.localSecondsName = "00:00:00"
            } else {
                carDetail!!.isDisableCountDownTimer = false
                carDetail!!.localStatus = carDetail!!.aucitonTimeStatus
                carDetail!!.localStatusName = carDetail!!.aucitonTimeStatusName
            }
        } else {
            carDetail!!.isDisableCountDownTimer = false
            carDetail!!.localStatus = carDetail!!.aucitonTimeStatus
            carDetail!!.localStatusName = carDetail!!.aucitonTimeStatusName
        }

        carDetail!!.surplusCount = carDetail!!.apBidPriceSurplusCount
        carDetail!!.bidPrice = carDetail!!.maxPrice

        // After a load, vehicleList holds only this lot. It is sent to WSHelp unless showPriceType
        // is 1 or 2, in which case no subscription is sent.
        if (vehicleList == null) {
            vehicleList = ArrayList<Int>()
        }
        vehicleList!!.clear()
        vehicleList!!.add(carDetail!!.auctionItemID)
        if (carDetail != null && carDetail!!.showPriceType != 1 && carDetail!!.showPriceType != 2)
            WSHelp.getInstance().sendMessage(userId, 1, vehicleList)

        //重新分配数据源
        carOfHeader = CloneUtil.clone(carDetail as Serializable) as CWASDetailComplete
        // 从出价提醒浮窗进入时，车辆加载后打开出价框（只一次）
        if (popupPriceDialog) {
            popupPriceDialog = false
            onClick(tvBottomThird!!)
        }
        // Both values are always null here: bundled-car rows get a null group title, and a rule
        // without a known type gets null content.
        val header: CWASDetailCarKeyValue? = null
        val subHeader: String? = null
        val list = ArrayList<CWListType>()

        updateLikeLayout(carDetail!!, false)

        setBanner()

        holder?.init(holder, carOfHeader)

        var showParking = false
        // The charge section is built only when the response turns on the commission rule, the
        // service charge rule or both.
        showParking = carDetail!!.isCRule == 1 || carDetail!!.isScRule == 1
        if (showParking) {
            //收费标准
            val chargeHeader = CWASDetailCarKeyValue()
            chargeHeader.itemType = 1
            chargeHeader.showTopSplit = false
            chargeHeader.showBottomLine = false
            chargeHeader.group = "收费标准"
            chargeHeader.item1 = "收费标准"
            list.add(chargeHeader)

            val commissionRule = carDetail?.getcRule()
            val serviceChargeRule = carDetail?.scRule
            var isAdding = false
            // The index numbers rows across both kinds of rule. For example, a commission rule
            // followed by two service charges is labelled 1, 2 and 3.
            var index = 0
            if (carDetail!!.isCRule == 1) {
                isAdding = true
                index++

                val item1 = index.toString() + "：佣金规则"
                var item2: String? = subHeader// 内容

                val commissionType = commissionRule?.commissionType
                // Commission types 1 and 2 show a single message, and type 3 joins the jtMessage
                // lines with no separator. Any other type leaves the content null.
                if (commissionType == 1 || commissionType == 2) {
                    item2 = Utils.toString(commissionRule!!.message)
                } else if (commissionType == 3) {
                    val builder = StringBuffer()
                    if (Utils.listIsValid(commissionRule!!.jtMessage)) {
                        for (message in commissionRule.jtMessage)
                            builder.append(Utils.toString(message))
                    }
                    item2 = builder.toString()
                }
                val item = CWASDetailCarKeyValue()
                item.setItemType(4)
                item.showBottomLine = false
                item.group = "收费标准"
                item.groupTitle = chargeHeader
                item.item1 = item1
                item.item2 = item2// 内容
                list.add(item)
            }

            // Service charges are added only when the flag is set and the list has entries, and
            // each entry's type chooses its content in the same way.
            if (carDetail!!.isScRule == 1 && serviceChargeRule != null && Utils.listIsValid(serviceChargeRule.serviceChargeList)) {
                isAdding = true

                for (serviceChargeRuleChild in serviceChargeRule.serviceChargeList) {
                    index++

                    val item1 = index.toString() + "：" + Utils.toString(serviceChargeRuleChild.name)
                    var item2: String? = subHeader// 内容

                    when (serviceChargeRuleChild.type) {
                        1, 2 -> item2 = Utils.toString(serviceChargeRuleChild.message)
                        3 -> {
                            val builder = StringBuffer()
                            if (Utils.listIsValid(serviceChargeRuleChild.jtMessage)) {
                                for (message in serviceChargeRuleChild.jtMessage)
                                    builder.append(Utils.toString(message))
                            }
                            item2 = builder.toString()
                        }
                    }
                    val item = CWASDetailCarKeyValue()
                    item.setItemType(4)
                    item.showBottomLine = false
                    item.group = "收费标准"
                    item.groupTitle = chargeHeader
                    item.item1 = item1
                    item.item2 = item2// 内容
                    list.add(item)
                }
            }
            // The last rule row is marked only when at least one rule row was added; otherwise the
            // last row would be the title row.
            if (isAdding) {
                val index1 = list.size
                val lastHeader = list.get(index1 - 1) as CWASDetailCarKeyValue
                lastHeader.lastChild = true
            }

            // A footer row of type 2 closes the section, and it is added even when no rule rows
            // were added.
            val footer = CWASDetailCarKeyValue()
            footer.showBottomLine = true
            footer.group = "收费标准"
            footer.groupTitle = chargeHeader
            footer.setItemType(2)
            list.add(footer)
        }


        //打包车辆列表
        if (Utils.listIsValid(carDetail!!.carList)) {
            for (item in carDetail!!.carList) {
                if (item == null) continue
                item.itemType = 13
                item.showBottomLine = true
                item.group = "打包车辆列表"
                item.groupTitle = header
                item.auctionSessionID = auctionSessionID
                list.add(item)
            }
            val footer = CWASDetailCarKeyValue()
            footer.showBottomLine = true
            footer.group = "打包车辆列表"
            footer.groupTitle = header
            footer.setItemType(2)
            list.add(footer)
        }

        // The adapter receives a new list on each load, so no row from an earlier load is kept.
        adapter!!.setNewData(list)
        adapter!!.notifyDataSetChanged()

        findViewById<BannerRefreshLayout>(R.id.srlRoot).setRefreshing(false)
    }

    /**
     * addHeader
     */
    private fun addHeader() {
        // The header is attached to the RecyclerView's parent rather than added as an adapter row,
        // and its actions go to the listener built with this activity.
        val utils = CWASDetailPackageHeaderUtils(context, adapter).setActionListener(CWPackageAuctionDetailHeaderListener(this))

        holder = utils.builder(findViewById<RecyclerView>(R.id.recyclerView).getParent() as ViewGroup)
    }


    /**
     * The two lists must stay the same size, because UpdateUI reads bannerUrls at the same
     * position as the page being bound.
     */
    private var bannerImageUrls: ArrayList<String>? = null
    private var bannerUrls: ArrayList<String>? = null

    /**
     * setBanner
     */
    private fun setBanner() {
        // Both lists are reused and cleared, then each gets exactly one entry, the primary image,
        // and only when carDetail is set.
        if (bannerImageUrls == null) {
            bannerImageUrls = ArrayList<String>()
        }
        if (bannerUrls == null) {
            bannerUrls = ArrayList<String>()
        }
        bannerImageUrls?.clear()
        bannerUrls?.clear()
        if (carDetail != null) {
            if (bannerImageUrls != null) {
                //设置banner
                bannerImageUrls!!.add(Utils.getValidImagePath(context, carDetail!!.primaryImgPath, 1))
            }
            if (bannerUrls != null) {
                //查看图片
                bannerUrls!!.add(Utils.getValidImagePath(context, carDetail!!.primaryImgPath, 1))
            }
        }

        findViewById<LinearLayout>(R.id.llHeaderIntro).visibility = View.VISIBLE
        // This reads carDetail without a null check, so it depends on resultHandler having set
        // carDetail before calling setBanner.
        findViewById<TextView>(R.id.tvNo).setVisibility(if (Utils.stringIsValid(carDetail!!.no)) View.VISIBLE else View.GONE)
        findViewById<TextView>(R.id.tvNo).setText(Utils.toString(carDetail!!.no))

        //banner容器
        findViewById<LinearLayout>(R.id.llVideoPics).setVisibility(View.GONE)
        findViewById<TextView>(R.id.tvPicCount).setVisibility(View.GONE)
        val convenientBanner = findViewById<ConvenientBanner<String>>(R.id.convenientBanners)
        val cbViewHolderCreator = object : CBViewHolderCreator<NetworkImageHolderView> {
            override  fun createHolder(): NetworkImageHolderView {
                return NetworkImageHolderView()
            }
        }
        // The single page cannot be swiped, does not loop and shows no indicator dots, and
        // auto-turning is stopped.
        convenientBanner.setPages(cbViewHolderCreator, bannerImageUrls!!).setPageIndicator(intArrayOf(R.mipmap.icon_banner, R.mipmap.icon_banner_focused))
        findViewById<ConvenientBanner<String>>(R.id.convenientBanners).setManualPageable(false)//setManualPageable:是否可以手动滑动 false
        findViewById<ConvenientBanner<String>>(R.id.convenientBanners).setCanLoop(false)
        findViewById<ConvenientBanner<String>>(R.id.convenientBanners).setPointViewVisible(false)
        findViewById<ConvenientBanner<String>>(R.id.convenientBanners).stopTurning()
    }

    /**
     * Despite its name, this returns the cloned header lot and not an adapter row; it is null
     * until the first successful load.
     */
    private val topOneCarDetailOfAdapter: CWASDetailComplete?
        get() {
           return carOfHeader
        }

    private fun refresh() {
        loadHeaderData()
    }

    /**
     * Confirming turns the robot flag back to 0; cancelling leaves it unchanged.
     */
    private fun cancelRobotBid() {
        Utils.fullAlert(this,
                "亲，确定要取消机器人出价？"
                , object : Utils.AlertFullCallback {
           override   fun okAlert() {
                actionRobotAndNotify(0)
            }

           override fun cancelAlert() {
            }
        })
    }

    /**
     * The flag is set on the header clone only, and the bottom bar is redrawn by the holder; a
     * reload resets the flag to the server's value.
     */
    internal fun actionRobotAndNotify(isBtnRobotDisabled: Int) {
        val carDetail = topOneCarDetailOfAdapter
        if (carDetail != null) {
            carDetail.isBtnRobotDisabled = isBtnRobotDisabled
        }
        holder?.setBootom(context, carDetail)
    }


    /**
     * Builds each banner page from layout_video_view; the page mode comes from the prefix of the
     * matching entry in bannerUrls.
     */
    private inner class NetworkImageHolderView : Holder<String> {

        private var flVideoContainer: FrameLayout? = null
        private var sdvPic: SimpleDraweeView? = null
        private var center_start: ImageView? = null
        private var alivc_iv_pause: ImageView? = null
        private var tvMorePics: TextView? = null
        private var rootView: View? = null
        private var inflater: LayoutInflater? = null

        /**
         * Each page inflates its own view, and the inflater is created once per holder and reused.
         */
        override fun createView(ctx: Context): View {
            if (inflater == null)
                inflater = LayoutInflater.from(this@CWPackageAuctionDetailActivity.context)
            rootView = inflater!!.inflate(R.layout.layout_video_view, null, false) as FrameLayout
            flVideoContainer = rootView?.findViewById(R.id.flVideoContainer)
            sdvPic = rootView?.findViewById(R.id.sdvPic)
            center_start = rootView?.findViewById(R.id.center_start)
            alivc_iv_pause = rootView?.findViewById(R.id.alivc_iv_pause)
            tvMorePics = rootView?.findViewById(R.id.tvMorePics)
            return rootView!!
        }

        /**
         * Only image pages, type 3, load a picture and clear the click handlers; pages marked as
         * video or as more pictures only switch their overlays. With the lists built by setBanner,
         * every entry is a plain image path.
         */
        override fun UpdateUI(ctx: Context, position: Int, data: String?) {
            val bannerUrl = Utils.toString(bannerUrls?.get(position))
            //type 1:video 2:more 3:image
            val type = if (bannerUrl.startsWith("isVideo")) 1 else if (bannerUrl.startsWith("toMorePic")) 2 else 3

            flVideoContainer?.visibility = if (type == 1) View.VISIBLE else View.GONE
            sdvPic?.visibility = View.VISIBLE

            center_start?.visibility = if (type == 1) View.VISIBLE else View.GONE
            alivc_iv_pause?.visibility = View.GONE
            tvMorePics?.visibility = if (type == 2) View.VISIBLE else View.GONE

            if (type != 1 && type != 2) {
                sdvPic?.setImageURI(Utils.toString(data))
                sdvPic?.setOnClickListener(null)
                center_start?.setOnClickListener(null)
            }
        }
    }

    //</editor-fold>

    //<editor-fold desc="============================ 扩展方法  ============================">
    private fun updateLikeLayout(carDetail: CWASDetailComplete, plus: Boolean) {
        // With plus set, the count shown is one higher than stored, and carDetail is left
        // unchanged. For example, a stored 7 is shown as 8.
        var collectCount = carDetail.collectCount
        if (plus) {
            //手动+1
            collectCount = collectCount + 1
        }

        findViewById<ImageView>(R.id.ivLike).setImageResource(if (carDetail.isCollect == 1) R.mipmap.icon_liked else R.mipmap.icon_like)
        findViewById<TextView>(R.id.tvLikeCount).setText(collectCount.toString())
    }

    /**
     * Needs a login and a positive lot id. The result is handled by
     * PackageDealerDepositValidateCallback, which receives this activity and the lot.
     */
    private fun dealerDepositValidate(carDetail: CWASDetailComplete?) {
        if (!UserUtils.isLogin(this@CWPackageAuctionDetailActivity)) {
            Utils.alert(this, "亲，您还未登录，请先登录！")
            return
        }
        if (carDetail == null || carDetail.auctionItemID <= 0) return
        subValidateRequest!!.dealerID = userId
        subValidateRequest!!.auctionItemID = carDetail.auctionItemID
        service!!.dealerDepositValidate(validateRequest, PackageDealerDepositValidateCallback(this, carDetail))
    }

    /**
     * Toggles the follow state of the header lot: requestType 2 removes the follow and 1 adds it.
     * A lot this user has bid on cannot be unfollowed.
     */
    private fun followAction() {
        if (!UserUtils.isLogin(this@CWPackageAuctionDetailActivity)) {
            Utils.alert(this, "亲，您还未登录，请先登录！")
            return
        }
        val carDetail = topOneCarDetailOfAdapter
        if (carDetail == null || carDetail.getAuctionItemID() <= 0) return
        if (carDetail.myBidPrice > 0 && carDetail.isCollect == 1) {
            Utils.toast(this, "亲，出过价的车辆不能取消关注哦！")
            return
        }

        subFollowRequest!!.dealerID = userId
        subFollowRequest!!.auctionItemID = carDetail.auctionItemID
        subFollowRequest!!.requestType = if (carDetail.isCollect == 1) 2 else 1
        subFollowRequest!!.sourceType = pageSource
        service!!.dealerCollectionCreateAndDel(followRequest, object : BussinessCallBack<Int>() {
             override fun onSuccess(result: ResponseInfo<Int>?) {
                if (result != null) {
                    val isSucess = result.result
                    if (isSucess != null && isSucess > 0) {
                        // The server result only confirms success, so the toggle is applied
                        // locally. The count never drops below 0: a stored 0 stays 0 after
                        // unfollowing.
                        if (carDetail.getIsCollect() == 1) {
                            carDetail.isCollect = 0
                            carDetail.collectCount = if (carDetail.collectCount > 0) carDetail.collectCount - 1 else 0
                        } else {
                            carDetail.isCollect = 1
                            carDetail.collectCount = carDetail.collectCount + 1
                        }
                        adapter!!.notifyDataSetChanged()

                        findViewById<ImageView>(R.id.ivLike).setImageResource(if (carDetail.isCollect == 1) R.mipmap.icon_liked else R.mipmap.icon_like)
                        findViewById<TextView>(R.id.tvLikeCount).setText(carDetail.collectCount.toString())
                        return
                    }
                }
                // A null body or a result of 0 or less counts as failure, and the local state
                // stays as it was.
                Utils.toast(context, "操作失败！")
            }

             override fun onBussinessException(errorCode:Int, errorMessage:String){
                Utils.toast(context, errorMessage)
            }

             override fun onFinish() {
                super.onFinish()
            }
        })
    }

    /**
     * On confirmation, the new price is written to the given lot and to carOfHeader, the header
     * price is redrawn, and an active robot bid is switched off on the lot passed in.
     */
    internal fun goBidPrice(carDetail: CWASDetailComplete) {
        val fragment = CWAVDetailCustomFragment.newInstance(carDetail.bidPriceType, carDetail)
        fragment.setListener(object : CWAVDetailCustomFragment.OnClickListener {
             override fun click(complete: CWASDetailComplete, oldPrice: Float,newPrice: Float) {
                carDetail.myBidPrice = newPrice

                //更新头部车辆信息联动
                if (carOfHeader != null)
                    carOfHeader!!.myBidPrice = newPrice

                //更新头部UI
                if (holder != null)
                    holder!!.setPrice(context, carOfHeader!!, false, true)

                //更新截屏文字
                WindowController.getInstance().updateAction(carDetail,1)

                if (carDetail.isBtnRobotDisabled != 0) {
                    carDetail.isBtnRobotDisabled = 0
                    findViewById<TextView>(R.id.tvBottomSecond).setText("竞价提醒")
                }
            }
        })
        fragment.show(getSupportFragmentManager(), "dialog")
    }
    //</editor-fold>

    //<editor-fold desc="============================ 内部类  ============================">
    private enum class CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }
    //</editor-fold>

}
