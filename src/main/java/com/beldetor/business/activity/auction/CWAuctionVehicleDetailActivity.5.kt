package com.beldetor.business.activity.auction

import android.app.Dialog
import android.content.Intent
import android.os.Handler
import android.support.design.widget.AppBarLayout
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommonWebActivity
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.adapter.auction.CWVehicleDetail2Adapter
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue
import com.beldetor.business.entity.auction.CWASDetailCertificationRequirementValue
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.entity.auction.CWASDetailFreeWeiBaoValue
import com.beldetor.business.entity.auction.CWAuctionCommissionRule
import com.beldetor.business.entity.common.CWListType
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.imp.ws.WSHelp
import com.beldetor.business.util.CWAuctionRecordUtils
import com.beldetor.business.util.CWMiniProgramLiveUtils
import com.beldetor.business.util.CloneUtil
import com.beldetor.business.util.auction.CWASDetailHeaderUtils
import com.beldetor.business.util.auction.CWASStateTransition
import com.beldetor.business.util.auctionvideo.CWAuctionVideoUtils
import com.beldetor.business.util.common.DateUtil
import com.beldetor.business.util.help.CustomizedConfigHelp
import com.beldetor.business.view.BannerRefreshLayout
import com.beldetor.business.view.CWBidTipDialog
import com.beldetor.business.view.CWBidTipDialog2
import com.beldetor.business.view.CWBidTipDialog3
import com.beldetor.business.view.pupup.entity.QuickMenusBean
import com.beldetor.business.view.videodrag.DragFrameLayout
import com.beldetor.business.view.windowmanager.WindowController
import com.beldetor.library.util.FloatUtils
import com.beldetor.library.util.Utils
import com.beldetor.library.view.DragFloatingActionButton
import java.io.Serializable

/**
 * This is the auction vehicle detail page. Each load result updates the prompts, the countdown
 * fields, the header and the sectioned detail list, and also reacts to socket updates.
 */
class CWAuctionVehicleDetailActivity : CWCommontAuctionBaseActivity(), View.OnClickListener, WSWatcher {

    internal var adapter: CWVehicleDetail2Adapter<CWListType>? = null
    private var aliVCVodPlayerView: AliyunVodPlayerView? = null
    internal var auctionItemID: Int = 0
    internal var auctionVideoUtils: CWAuctionVideoUtils? = null
    internal var carDetail: CWASDetailComplete? = null
    private var carOfHeader: CWASDetailComplete? = null
    private var holder: CWASDetailHeaderUtils.AuctionHeaderViewHolder? = null
    internal var loadCompleted: Boolean = false
    private var miniProgramLiveUtils: CWMiniProgramLiveUtils? = null
    internal var recordUtils: CWAuctionRecordUtils? = null
    private var tipDialog: Dialog? = null
    private var vehicleList: MutableList<Int>? = null
    /**
     * This list is rebuilt on every full load; each entry pairs a title with a row index in the
     * adapter's data.
     */
    internal val quickMenusBeanList = ArrayList<QuickMenusBean>()
    //只处理没有加载过值的情况
    private var isNullOfCarDetail: Boolean = true
    //只处理数据是同一辆车
    private var isSameCar: Boolean = true

    //处理车辆详情加载结果：提示弹框、状态字段、头部及列表数据
    private fun resultHandler() {
        // Switching to a different car hides the floating video, pauses playback and clears the
        // player's auth info. The expand-and-scroll runs 300 ms later, after this method has
        // returned and the new list has been set.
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

        // auctionItemID is updated before smartDestroy so the window controller receives the
        // current item. serverDateNow is reset from this response's nowTime on every load.
        auctionItemID = carDetail!!.auctionItemID
        WindowController.getInstance().smartDestroy(false, auctionItemID)
        WSHelp.getInstance().serverDateNow = carDetail!!.nowTime

        // Any earlier prompt is dismissed before a new one may be assigned. The finally block
        // clears the reference even when dismiss throws.
        try {
            tipDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            tipDialog = null
        }
        // Only one of these prompts applies, in this priority: a disabled auction, then isBlack 1,
        // then isBlack 2, then the status-based dialogs.
        if (1 == carDetail!!.isDisabledAuction) {
            tipDialog = Utils.forceAlert(context, "提示", "取消", "去处理", Utils.toString(carDetail!!.disabledMsg), object : Utils.AlertFullCallback {
                override fun okAlert() {
                    if (carDetail != null) {
                        // disabledTz 1, 2 and 3 open the status vehicle list with sourceSubType 3,
                        // 5 and 6. Any other value, including null, leaves the dialog's confirm
                        // without navigating or finishing.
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
            // isBlack 1 shows a forced alert that closes the page. isBlack 2 only shows a plain
            // alert, and the page stays open.
            tipDialog = Utils.forceAlert(context, "提示", Utils.toString(carDetail!!.blackMessage), object : Utils.AlertCallback {
                override fun afterAlert() {
                    finish()
                }
            }
            )
        } else if (2 == carDetail!!.isBlack) {
            tipDialog = Utils.alert(context, Utils.toString(carDetail!!.blackMessage))
        } else {
            // The bid tip dialog appears only for status 7 with isSzb 1; customization checks pick
            // which of the three dialog classes is used. It is stored in tipDialog, so the next
            // load dismisses it. It is shown only while the activity is neither finishing nor
            // destroyed.
            if (carDetail!!.aucitonTimeStatus == 7) {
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
            // Before status 5 an agreement dialog is offered. In the first customization it
            // appears only if this explain version has not been read, and agreeing opens the
            // agreement page with the item ID and version. In the other path, declining closes the
            // page.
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

        // showCjpApTs 1 and 2 produce a suffix relative to the sealed-bid high price. 0, 3 and
        // unknown values produce an empty string.
        when(carDetail!!.showCjpApTs){
            0, 3 ->  carDetail!!.localCjpMpPriceRankIntro = ""
            1 ->  carDetail!!.localCjpMpPriceRankIntro = "(超过暗拍最高价)"
            2 ->  carDetail!!.localCjpMpPriceRankIntro = "(低于暗拍最高价)"
            else -> carDetail!!.localCjpMpPriceRankIntro = ""
        }

        //预警灯的位置
        if(carDetail!!.warningLamp == 0){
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
            carDetail!!.bidPriceType = 2;
        } else if (carDetail!!.aucitonTimeStatus == 2) {
            carDetail!!.bidPriceType = 2;
        } else if(carDetail!!.aucitonTimeStatus == 3 || carDetail!!.aucitonTimeStatus == 4){
            carDetail!!.bidPriceType = 1;
        }

        //以下两种情况停止倒计时，其余按原状态继续倒计时
        if((carDetail!!.auctionType == 3 || carDetail!!.auctionType == 4) && carDetail!!.aucitonTimeStatus == 3){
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
        // The remaining bid count and displayed bid price are reseeded from the server values on
        // every load.
        carDetail!!.surplusCount = carDetail!!.apBidPriceSurplusCount
        carDetail!!.bidPrice = carDetail!!.maxPrice

        // vehicleList always holds exactly the current item ID when it is sent over the socket. No
        // message is sent when showPriceType is 1 or 2.
        if (vehicleList == null)
            vehicleList = ArrayList()
        vehicleList!!.clear()
        vehicleList!!.add(carDetail!!.auctionItemID)

        if (carDetail != null) {
            if(carDetail!!.showPriceType != 1 && carDetail!!.showPriceType != 2)
                WSHelp.getInstance().sendMessage(userId, 1, vehicleList)
        }

        // The header gets the result of CloneUtil.clone rather than carDetail itself, so header
        // code works on its own object.
        carOfHeader = CloneUtil.clone(carDetail!!) as CWASDetailComplete

        // A repeat load of the car already on screen only refreshes the header from carOfHeader
        // and stops the pull-to-refresh. It returns before the list, quick menus, banner, like
        // layout, car info and live view are rebuilt. Both flags must be right before this method
        // runs: isNullOfCarDetail false and isSameCar true.
        if(!isNullOfCarDetail && isSameCar){
            Log.i("CusCountDownTimerAAAA","resultHandler isSameCar : LocalStatus:" + carOfHeader!!.localStatus + " LocalSeconds:" + carOfHeader!!.localSeconds + " isDisableCountDownTimer:" + if (carOfHeader!!.isDisableCountDownTimer) "true" else "false")
            holder?.init(holder, carOfHeader)
            val bannerViewPager = findViewById<BannerRefreshLayout>(R.id.srlRoot)
            bannerViewPager.isRefreshing = false
            loadCompleted = true
            Log.i("CusCountDownTimerAAAA","同一辆车 resultHandler: loadCompleted" + if (loadCompleted) "true" else "false")
            return
        }

        // Quick menu entries pair a title with the list index of their section header. Entry 0 is
        // always "返回顶部". Each section adds its entry right after adding its header, so
        // newDatas.size - 1 is that header's index. For example, if the fee section comes first,
        // its menu entry points at index 0.
        val newDatas = ArrayList<CWListType>()
        quickMenusBeanList.clear()

        quickMenusBeanList!!.add(QuickMenusBean(0, "返回顶部"))

        updateLikeLayout(carDetail!!, false)

        //设置banner
        setBanner()

        Log.i("CusCountDownTimerAAAA","resultHandler: LocalStatus:" + carOfHeader!!.localStatus + " LocalSeconds:" + carOfHeader!!.localSeconds + " isDisableCountDownTimer:" + if (carOfHeader!!.isDisableCountDownTimer) "true" else "false")
        holder?.init(holder, carOfHeader)

        // The discount section needs all three of the following: the use_cardticket_marketing
        // resource equal to "1", isActivity 1, and a non-empty activityRemark.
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

            // Rule rows are numbered in one sequence. The commission rule is always 1, and service
            // rules continue from kpiIndex. With a commission rule and two service rules the
            // labels are 1, 2, 3; without the commission rule the two service rules are 1 and 2.
            val kpiSerial = 1
            var kpiIndex = 0
            var kpiSetItem: CWAuctionCommissionRule? = null
            if (carDetail!!.isCRule == 1) {
                kpiSetItem = carDetail?.cRule
            }
            val serviceChargeSetItem = carDetail?.scRule

            var hasItem = false
            //添加佣金标准
            if (carDetail!!.isCRule == 1) {
                hasItem = true
                kpiIndex = 1
                val item1 = kpiSerial.toString() + "：佣金规则"
                var item2: String? = null
                // Types 1 and 2 show message. Type 3 joins every jtMessage entry with no
                // separator. Any other type, or a null rule, leaves the second line null.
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
                // Each service rule becomes its own row labelled with its running number and name.
                // The rule type follows the same 1/2/3 formatting as the commission rule.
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

            // lastChild marks the last rule row. It is only set when a rule row was added;
            // otherwise the last element would be this section's header.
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

                // The last-service summary row needs both a service date and a mileage above 0.
                // wbZhKm is truncated to an integer before formatting.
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

        // The transfer service is shown inside the certificate section when that section appears.
        // Otherwise it gets its own section, so it is never listed twice.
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

            group2.showTransfer = if (Utils.stringIsValid(carDetail!!.cyTransfer)) true else false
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

        // The new rows replace the old list in one step before notifying, so menu indices match
        // the displayed rows.
        adapter!!.setNewData(newDatas)
        adapter!!.notifyDataSetChanged()


        //加载异步车况信息
        val carInfoJsonUrl = carDetail!!.carInfoJsonUrl
        // Condition details load separately from carInfoJsonUrl after the list has been set.
        loadCarInfo(carInfoJsonUrl)

        //初始化微信直播
        if (miniProgramLiveUtils == null) {
            miniProgramLiveUtils = CWMiniProgramLiveUtils(context, findViewById(R.id.flWXLiveContainer))
            miniProgramLiveUtils!!.setAuctionSessionID(carDetail!!.auctionSessionID.toLong())
            miniProgramLiveUtils!!.start()
        }

        // The back-to-list button is shown only when isBackCarList is 1.
        findViewById<DragFloatingActionButton>(R.id.ivSeeAuctionVehicle).visibility = if (carDetail!!.isBackCarList == 1) View.VISIBLE else View.GONE
    }

}
