package com.beldetor.business.activity.auction

import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.support.v4.app.FragmentActivity
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.AppCompatSeekBar
import android.support.v7.widget.RecyclerView
import android.view.Gravity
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
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.activity.home.CWToolServiceActivity
import com.beldetor.business.adapter.auction.CWVehicleDetail2Adapter
import com.beldetor.business.dto.auction.CWAuctionSubscribeRequest
import com.beldetor.business.dto.auction.CWAuctionVehicleDetailRequest
import com.beldetor.business.dto.auction.CWDealerCollectionFollowRequest
import com.beldetor.business.dto.auction.CWDealerDepositValidateRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.entity.common.CWListType
import com.beldetor.business.entity.common.PublicConfig
import com.beldetor.business.fragment.auction.CWAVDetail235IntroFragment
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.util.CWAuctionPublicRecordUtils
import com.beldetor.business.util.CWAuctionRecordUtils
import com.beldetor.business.util.MapUtils
import com.beldetor.business.util.auctionvideo.CWAuctionVideoUtils
import com.beldetor.business.util.help.CommonInfoHelper
import com.beldetor.business.util.help.CustomizedConfigHelp
import com.beldetor.business.util.html.local.impl.AuctionHtmlModel
import com.beldetor.business.util.html.local.impl.WorkHtmlModel
import com.beldetor.business.view.BannerRefreshLayout
import com.beldetor.business.view.CusLinearLayoutManager
import com.beldetor.business.view.videodrag.DragFrameLayout
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.library.db.UserUtils
import com.beldetor.library.entity.CWAccount
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.DisplayUtil
import com.beldetor.library.util.Utils
import com.beldetor.library.util.permission.PermissionUtils
import com.beldetor.library.view.DragFloatingActionButton
import com.beldetor.library.view.convenientbanner.ConvenientBanner
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lidroid.xutils.http.ResponseInfo
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener
import java.text.SimpleDateFormat
import java.util.Date

class CWAuctionVehicleDetailActivity : CWCommontAuctionBaseActivity(), View.OnClickListener, WSWatcher {

    internal var service: CWAuctionService? = null
    internal var recordUtils: CWAuctionRecordUtils? = null
    private var permissionUtils: PermissionUtils? = null
    private var publicRecordUtils: CWAuctionPublicRecordUtils? = null
    private var auctionHtmlModel: AuctionHtmlModel? = null

    internal var layoutManager: CusLinearLayoutManager? = null
    internal var adapter: CWVehicleDetail2Adapter<CWListType>? = null

    internal var lastCarCount = 0
    internal var log = ""
    private var llBootom: LinearLayout? = null
    private var viewSecondLine: View? = null
    internal var auctionVideoUtils: CWAuctionVideoUtils? = null
    private var aliVCVodPlayerView: AliyunVodPlayerView? = null
    /**
     * 最小加价，当前价格
     */
    private var tvMinPriceIntro: TextView? = null
    private var tvMinPrice: TextView? = null
    private var tvIntro: TextView? = null
    private var tvBottomFirst: TextView? = null
    private var tvBottomSecond: TextView? = null
    private var tvBottomThird: TextView? = null
    internal var logisticsServiceTel: String? = null

    private var isSameCar = true
    internal var auctionItemID: Int = 0
    private var request: CWParamsRequest<CWAuctionVehicleDetailRequest>? = null
    private var subRequest: CWAuctionVehicleDetailRequest? = null
    private var validateRequest: CWParamsRequest<CWDealerDepositValidateRequest>? = null
    private var subValidateRequest: CWDealerDepositValidateRequest? = null

    private var subscribeRequest: CWParamsRequest<CWAuctionSubscribeRequest>? = null
    private var subSubscribeRequest: CWAuctionSubscribeRequest? = null

    private var followRequest: CWParamsRequest<CWDealerCollectionFollowRequest>? = null
    private var subFollowRequest: CWDealerCollectionFollowRequest? = null

    private fun initView() {
        this.service = ServiceUtils.getService(context, CWAuctionService::class.java)
        this.auctionHtmlModel = AuctionHtmlModel(context)
        this.recordUtils = CWAuctionRecordUtils(context)
        this.permissionUtils = PermissionUtils(context)
        this.publicRecordUtils = CWAuctionPublicRecordUtils(context)
        // Falls back to 0 when no account is signed in.
        this.userId = if (this.account != null) this.account!!.userID else 0

        // Each request object is created only when still null, so a second initView call keeps the
        // existing objects. The wrapper's param is the same instance as the sub-request, so fields
        // set later on the sub-request are sent by the wrapper.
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
        var videoHeight: Int
        try {
            val wm = getWindowManager()!!
            val disp = wm.getDefaultDisplay()
            val pt = Point()
            disp.getSize(pt)
            // Uses the shorter of the two display sides, so the video box height is the same in
            // portrait and landscape.
            screenWidth =
                if (pt.y < pt.x)
                    pt.y
                else
                    pt.x
            // Divides before multiplying, so the remainder of the short side is dropped before
            // scaling: 1080 gives 1080 / 4 * 3 = 810, and 1083 also gives 270 * 3 = 810.
            videoHeight = screenWidth / 4 * 3
        } catch (e: Exception) {
            videoHeight = 0
        }

        // The 300dp fallback applies only when reading the display threw, or the short side is
        // under 4px so that the 3/4 height truncates to 0. Any short side of 4px or more gives a
        // height below the width.
        val minitemp =
            if (screenWidth > 0 && videoHeight > 0 && screenWidth > videoHeight) videoHeight
            else DisplayUtil.dip2px(this@CWAuctionVehicleDetailActivity, 300f)
        findViewById<RelativeLayout>(R.id.rlVideoPicBox).let {
            val lp = it.layoutParams
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = minitemp
            it.layoutParams = lp
        }

        // Reset on every initView before the video utilities and the list are rebuilt.
        isSameCar = true
        //视频相关
        aliVCVodPlayerView = AliyunVodPlayerView(this)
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
            findViewById<ConvenientBanner>(R.id.convenientBanners),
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
            // With scaling on, the refresh spinner starts 20px above the top and settles 100px
            // down. Both offsets are raw pixels, not dp.
            it.setProgressViewOffset(true, -20, 100)
            it.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light
            )
            it.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // Appends a timestamped marker to the in-memory log string; the string keeps
                    // growing with each refresh.
                    this@CWAuctionVehicleDetailActivity.log += SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                        Date()
                    ) + " onRefresh "
                    // The count is cleared before refresh() so the reload starts again from an
                    // empty list.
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
        adapter!!.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                loadMoreCars()
            }
        }, findViewById<RecyclerView>(R.id.recyclerView))
        // loadMoreCars is triggered once the list is within 3 items of its end, before the user
        // reaches the bottom.
        adapter!!.setPreLoadNumber(3)
        layoutManager = CusLinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).let {
            it.layoutManager = layoutManager
            // All item animations are set to zero duration so inserts and updates redraw at once.
            // The !! throws if the RecyclerView has no animator.
            it.itemAnimator!!.let { itemAnimator ->
                itemAnimator.addDuration = 0
                itemAnimator.changeDuration = 0
                itemAnimator.moveDuration = 0
                itemAnimator.removeDuration = 0
            }
        }
        // Headers are added before the adapter is attached to the RecyclerView.
        addHeader()

        //车辆详情
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            PinnedHeaderItemDecoration.Builder(
                1
            )
                .enableDivider(false)
                .disableHeaderClick(false)
                .setHeaderClickListener(object : OnHeaderClickListener {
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
        // The adapter is attached only after the layout manager and the pinned-header decoration
        // are set.
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter!!.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, view, pos ->
        }
        adapter!!.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { _, view, position ->
                if (view.id == R.id.llWGQuestion || view.id == R.id.llNSQuestion || view.id == R.id.llGJQuestion || view.id == R.id.llZZQuestion || view.id == R.id.llZHQuestion) {
                    // The outer condition already limits the ids to these five, so the final 0 is
                    // never reached here.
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
                    // Tab indexes here are 1 to 3 for the three question icons. Their order
                    // differs from the five-icon mapping above, where the second and third tabs
                    // are swapped.
                    val dialog: CWAVDetail235IntroFragment =
                        CWAVDetail235IntroFragment.newInstance(tabIndex)
                    // The context must be a FragmentActivity, or the cast throws before the dialog
                    // is shown.
                    dialog.show(
                        (context as FragmentActivity).getSupportFragmentManager(),
                        "dialog"
                    )
                } else if (view.id == R.id.tvCallContact) {
                    // With no car detail loaded this dials "tel:" with an empty number.
                    val complete: CWASDetailComplete? = getTopOneCarDetailOfAdapter()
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
                    // Nothing happens when no car detail is loaded yet.
                    getTopOneCarDetailOfAdapter()?.apply {
                        MapUtils(this@CWAuctionVehicleDetailActivity.context, chkAddress).intentMap()
                    }

                } else if (view.id == R.id.tvLogisticsServiceSearch) {
                    val account: CWAccount? = UserUtils.getCurrUser(context)
                    // Both ids become empty strings when no user is signed in, and institutionId
                    // is also empty when the account has no dealer.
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

        // Every control registered below is handled by this activity's onClick.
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
        CommonInfoHelper(context).getPublicConfig(
            true,
            object : CommonInfoHelper.CommonCallback<PublicConfig>() {
                override fun report(callBack: ResponseInfo<PublicConfig>?) {
                    // A missing result counts as CCBJ switched off.
                    val isOpenCCJB: Boolean =
                        if (callBack?.result != null) callBack.result.isOpenCcbj == 1
                        else false
                    // Cleared to null when the config call returns no result, so the logistics
                    // call button then has no stored number.
                    logisticsServiceTel = if (callBack?.result != null) callBack.result.siteTel
                    else null
                    findViewById<TextView>(R.id.tvCCBJTipShare).visibility =
                        if (callBack?.result != null && callBack.result.isOpenCcbj == 1) View.VISIBLE
                        else View.GONE
                    //显示引导
                    if (isOpenCCJB) showGuideOfCCBJ()
                    // Message 4 is sent whether or not the config result was present.
                    handler.sendEmptyMessage(4)
                }
            }
        )
    }
}
