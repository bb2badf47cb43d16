package com.beldetor.business.activity.auction

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommonWebActivity
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.activity.user.CWFeedbackActivity
import com.beldetor.business.activity.user.CWFocusCarActivity
import com.beldetor.business.activity.user.CWLoginActivity
import com.beldetor.business.backstage.ForegroundCallbacks
import com.beldetor.business.constant.ValueConst
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.fragment.auction.CWAVDetailRobotAmountFragment
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.imp.ws.WSHelp
import com.beldetor.business.util.CWShareUtils
import com.beldetor.business.util.auctionvideo.CWAuctionVideoUtils
import com.beldetor.business.util.help.CustomizedConfigHelp
import com.beldetor.business.util.html.local.impl.HtmlModel
import com.beldetor.business.view.BannerRefreshLayout
import com.beldetor.library.db.UserUtils
import com.beldetor.library.util.Utils
import com.beldetor.library.view.DragFloatingActionButton
import com.beldetor.library.view.convenientbanner.ConvenientBanner
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Detail screen for one auction vehicle. It registers itself as a WSWatcher in bindView.
 */
class CWAuctionVehicleDetailActivity : CWCommontAuctionBaseActivity(), View.OnClickListener, WSWatcher {

    /*** 车辆id */
    private var auctionItemID: Int = 0
    /*** 拍卖场次id */
    private var auctionSessionID: Int = 0

    private var type: Int = 0

    var pageSource: Int = 0

    var lastCarCount: Int = 0
    private var lastCarId: Int = 0

    var log: String = ""

    private var state: CollapsingToolbarLayoutState? = null

    private var tvBottomFirst: TextView? = null
    private var tvBottomSecond: TextView? = null
    private var tvBottomThird: TextView? = null

    /*** 处理弹框相关的 */
    private var quickMnusView: CWAVDQuickMenusAlert? = null
    private var popupPriceDialog: Boolean = false

    private var auctionVideoUtils: CWAuctionVideoUtils? = null

    private enum class CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    override fun getContentView(): Int {
        return R.layout.cw_activity_auction_vehicle_detail3
    }

    override fun initData() {
        if (intent != null) {
            // Each extra overwrites its field only when present, so absent extras keep the zero or
            // false defaults.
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

        // A missing or non-positive auctionItemID stops here. The toolbar listener and the
        // foreground receiver are then never set up.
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
                val isFullModelOfVideoPlayer = auctionVideoUtils?.isFullModelOfVideoPlayer
                val srlRoot = findViewById<BannerRefreshLayout>(R.id.srlRoot)
                // verticalOffset is 0 when the app bar is fully expanded and negative while
                // scrolling up. Pull-to-refresh is therefore allowed only when fully expanded and
                // the video player is not in full mode.
                srlRoot.isEnabled = (isFullModelOfVideoPlayer == null || !isFullModelOfVideoPlayer) && verticalOffset >= 0
                // Message 10 is sent on every callback at offset 0, not only on the change into
                // EXPANDED.
                if (verticalOffset == 0) {
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED//修改状态标记为展开
                    }
                    handler.sendEmptyMessage(10)
                } else if (Math.abs(verticalOffset) >= appBarLayout.totalScrollRange) {
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        // The header title is shown only on entering COLLAPSED. Message 11 is
                        // still posted, with a 300 ms delay, on every collapsed callback.
                        findViewById<RelativeLayout>(R.id.rlHeaderTitle)!!
                                .visibility = View.VISIBLE
                        state = CollapsingToolbarLayoutState.COLLAPSED//修改状态标记为折叠
                    }
                    handler.sendEmptyMessageDelayed(11, 300)
                } else {
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        // The header title is hidden only when coming out of COLLAPSED, so it
                        // stays in step with the collapsed state.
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
                if (intent == null) return
                when (intent.action) {
                    "BeldeTor_BecameForeground" -> {
                        // Only the instance that ForegroundCallbacks holds as the current activity
                        // reacts. Other detail screens further back in the stack, or ones that are
                        // finishing, do not refresh.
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
                            // Message 4 is the same refresh that onActivityResult sends after a
                            // successful recharge.
                            handler.sendEmptyMessage(4)
                        }
                    }
                }
            }
        }, "BeldeTor_BecameForeground")
    }

    override fun bindView() {
        // Removing first keeps this watcher registered once even if bindView runs again.
        WSHelp.getInstance().remove(this)
        WSHelp.getInstance().add(this)
        initView()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.rlBack, R.id.rlTitleBack -> onBackPressed()
            R.id.rbVideo -> {
                try {
                    val convenientBanners = findViewById<ConvenientBanner>(R.id.convenientBanners)
                    // Page 0 of the banner is the video. The pictures button moves to page 1 only
                    // when the banner is on page 0.
                    if (convenientBanners.viewPager.currentItem != 0) {
                        val convenientBanners1 = findViewById<ConvenientBanner>(R.id.convenientBanners)
                        convenientBanners1.viewPager.setCurrentItem(0, true)
                    }
                    setBannerSwitchLayout(true)
                } catch (e: Exception) {
                }
            }
            R.id.rbPics -> {
                try {
                    val convenientBanners = findViewById<ConvenientBanner>(R.id.convenientBanners)
                    if (convenientBanners.viewPager.currentItem == 0) {
                        val convenientBanners1 = findViewById<ConvenientBanner>(R.id.convenientBanners)
                        convenientBanners1.viewPager.setCurrentItem(1, true)
                    }
                    setBannerSwitchLayout(false)
                } catch (e: Exception) {
                }
            }

            R.id.llFollow -> {
                leaveCarDetail()

                Utils.startIntent(this, Intent(this, CWFocusCarActivity::class.java)
                        .putExtra("type", 0))
            }

            R.id.tvBottomFirst -> {//出价记录
                // Nothing happens until car detail data has been loaded.
                val carComplete = topOneCarDetailOfAdapter ?: return
                // Both branches send the same extras and differ only in the target screen. The
                // receiving screens read the key "aucitonTimeStatus" exactly as spelled.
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
                val carComplete = topOneCarDetailOfAdapter ?: return
                // Only 0 opens the robot bid dialog and only 1 cancels it. Any other value does
                // nothing.
                if (carComplete.isBtnRobotDisabled == 0) {
                    val cawavdRobotAmountFragment = CWAVDetailRobotAmountFragment.newInstance(200, carComplete.bidPriceType, carComplete)
                    cawavdRobotAmountFragment.setListener(object : CWAVDetailRobotAmountFragment.OnClickListener {
                        // The step and amount given by the dialog are not used here. Confirming
                        // always calls actionRobotAndNotify(1).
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
                val carComplete = topOneCarDetailOfAdapter ?: return
                // Deposit statuses 1, 2 and 3 go through dealer deposit validation first. Every
                // other status, including 0, bids directly.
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
                val carComplete = topOneCarDetailOfAdapter ?: return
                // A session id of 0 or less leaves the user on this screen.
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
                // Feedback needs a logged-in user. The click stops when doLoginProcess returns
                // false.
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
                val item = topOneCarDetailOfAdapter

                // Falls back to the id from the intent when no car detail is loaded yet.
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
        // Only a RECHARGE request that returns RESULT_OK reloads the vehicle data. Cancelled
        // recharges leave the screen as it is.
        if (requestCode == ValueConst.ACTIVITY_CODES.RECHARGE && resultCode == Activity.RESULT_OK) {
            handler.sendEmptyMessage(4)
        }
    }

}
