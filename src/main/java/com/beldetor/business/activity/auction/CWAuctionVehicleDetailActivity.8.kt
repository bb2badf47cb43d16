package com.beldetor.business.activity.auction

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommonWebActivity
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.activity.home.CWToolServiceActivity
import com.beldetor.business.activity.tool.weibao.CWWeibaoDetailsActivity
import com.beldetor.business.adapter.auction.CWVehicleDetail2Adapter
import com.beldetor.business.dto.auction.CWDealerDepositValidateRequest
import com.beldetor.business.dto.common.CBSVinQueryValidateRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.entity.common.CWListType
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.util.html.local.impl.AuctionHtmlModel
import com.beldetor.business.util.html.local.impl.WorkHtmlModel
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.business.webapi.common.pay.PayService
import com.beldetor.library.db.UserUtils
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.service.ServiceUtils
import com.beldetor.library.util.Utils
import com.lidroid.xutils.http.ResponseInfo

class CWAuctionVehicleDetailActivity : CWCommontAuctionBaseActivity(), View.OnClickListener,
    WSWatcher {

    /**
     * 详情数据适配器
     */
    private var adapter: CWVehicleDetail2Adapter<CWListType>? = null

    /**
     * web服务
     */
    var service: CWAuctionService? = null
    private var auctionHtmlModel: AuctionHtmlModel? = null

    /**
     * 服务费webservice
     */
    private var payService: PayService? = null
    private var type = 0

    /**
     * 商家下定金验证 请求参数
     */
    private var validateRequest: CWParamsRequest<CWDealerDepositValidateRequest>? = null
    var auctionItemID = 0

    /**
     * 商家下定金验证 当前请求参数
     */
    private var subValidateRequest: CWDealerDepositValidateRequest? = null

    /**
     * 详情列表的组点击事件
     *
     * @param groupPosition
     */
    fun onGroupHeaderClick(groupPosition: Int) {
        if (adapter!!.getItem(groupPosition) is CWListType) {
            val item = adapter!!.getItem(groupPosition) as CWListType
            // A key-value item is used directly; any other item uses its group title entry. Either
            // way, item2 supplies the URL for the branches that need one.
            val keyValue =
                if (item is CWASDetailCarKeyValue) item else item.groupTitle
            val text = Utils.toString(item.group)
            val url = Utils.toString(keyValue?.item2)
            // Dispatch is by exact match on the group label. An unmatched label, or an item that
            // is not a CWListType, does nothing.
            if ("车款支付信息" == text) {
                // With no detail row, the activity's own auctionItemID is sent instead.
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
            } else if ("车谱查询" == text) {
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
                        url
                    ).putExtra(
                        "tag",
                        "车价查询详情"
                    )
                )
            } else if ("车况信息" == text) {
                onDetectionReportClick()
            } else if ("查维保出险" == text) {
                val detail = getTopOneCarDetailOfAdapter()
                if (detail != null) {
                    // A query button takes precedence over an existing order URL. When neither
                    // applies, or there is no detail, the click does nothing.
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
                    // Assumes auctionHtmlModel was set before the list became clickable. The same
                    // holds for the after-sale branch below.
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
                // leaveCarDetail runs before the recommended vehicle list is started.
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
        val detail = getTopOneCarDetailOfAdapter()
        // Without a detail row there is no report URL, so nothing opens.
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
        if (Utils.stringIsNullOrEmpty(vin)) {
            Utils.toast(context, "VIN为空不支持维保查询")
            return
        }

        // 先校验该VIN是否支持维保查询
        progressDialog.show()
        // The service is created on first use and reused by later queries.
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
                    // The check result picks the page: 1 only shows that the brand is unsupported,
                    // 2 to 4 open the query record list, 5 opens a new query for this VIN, and any
                    // other value, including null, does nothing.
                    when (responseInfo.result) {
                        1 -> Utils.toast(
                            context,
                            "该品牌不支持查询!"
                        )

                        2, 3, 4 -> {
                            val currUser = UserUtils.getCurrUser(context)
                            // A missing user or dealer does not stop the page from opening. The
                            // ids fall back to empty strings.
                            val userID =
                                if ((currUser != null)) Utils.toString(
                                    currUser.beldetorPersonMerchantID
                                ) else ""
                            val institutionID =
                                if (currUser != null && currUser.dealer != null) Utils.toString(
                                    currUser.dealer!!.institutionID
                                ) else ""
                            // Status is the result minus one, as a string: a result of 3 opens the
                            // record list with status "2". The else branch cannot be reached,
                            // because the outer branch only admits 2, 3 and 4.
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
                    // The dialog is dismissed only while the activity is still alive. Dismissing a
                    // dialog whose window has already gone can throw.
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
        // The extra one is only added to the displayed number; vehicle.collectCount is left
        // unchanged. With a count of 5 and tag true, 6 is shown. The icon follows isCollect alone.
        var likeCount = vehicle.collectCount
        if (tag) {
            likeCount += 1
        }

        val ivLike = findViewById<ImageView>(R.id.ivLike)
        ivLike.setImageResource(if (vehicle.isCollect == 1) R.mipmap.icon_liked else R.mipmap.icon_like)
        val tvLikeCount = findViewById<TextView>(R.id.tvLikeCount)
        tvLikeCount.text = likeCount.toString()
    }

    private fun dealerDepositValidate(car: CWASDetailComplete?) {
        // The login check comes first, so a logged-out user is always alerted, even when the car
        // is missing.
        if (!UserUtils.isLogin(this)) {
            Utils.alert(this, "亲，您还未登录，请先登录！")
            return
        }
        // A missing car or a non-positive item id is dropped without any message.
        if (car == null || car.auctionItemID <= 0) {
            return
        }
        // The same request objects are reused for every call, with the dealer and item id
        // overwritten each time. Both must already exist, or these lines throw.
        subValidateRequest!!.dealerID = userId
        subValidateRequest!!.auctionItemID = car.auctionItemID
        service!!.dealerDepositValidate(
            validateRequest,
            DealerDepositValidateCallback(this, car)
        )
    }

    /**
     * Only a confirmation is shown here. The cancellation itself is left to
     * CancelRobotBidCallback.
     */
    private fun cancelRobotBid() {
        Utils.fullAlert(
            this, "亲，确定要取消机器人出价？",
            CancelRobotBidCallback(this)
        )
    }
}
