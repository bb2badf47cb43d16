package com.beldetor.business.activity.auction

import android.net.Uri
import android.util.Log
import android.view.View

import com.alibaba.fastjson.JSON
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.adapter.auction.CWVehicleDetail2Adapter
import com.beldetor.business.dto.auction.CWAuctionVehicleDetailRequest
import com.beldetor.business.dto.auction.NextCarDetailRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.entity.common.CWListType
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.util.DingUtils
import com.beldetor.business.view.BannerRefreshLayout
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.util.Utils
import com.lidroid.xutils.http.ResponseInfo
import java.text.SimpleDateFormat
import java.util.Date

class CWAuctionVehicleDetailActivity : CWCommontAuctionBaseActivity(), View.OnClickListener, WSWatcher {
    var pageSource: Int = 0
    var auctionItemID: Int = 0
    var service: CWAuctionService? = null
    private var subRequest: CWAuctionVehicleDetailRequest? = null
    private var request: CWParamsRequest<CWAuctionVehicleDetailRequest>? = null
    var carDetail: CWASDetailComplete? = null
    private var loadHeaderDataing: Boolean = false
    var loadCompleted: Boolean = false
    private var auctionSessionID: Int = 0
    private var lastCarId: Int = 0
    var lastCarCount: Int = 0
    private var logCarId: Int = 0
    private var logCount: Int = 0
    var log: String = ""

    var adapter: CWVehicleDetail2Adapter<CWListType>? = null

    private var isNextCar: Boolean = false

    private var isNullOfCarDetail: Boolean = true

    private var isSameCar: Boolean = true

    private fun loadHeaderData() {
        // Guards against overlapping detail requests. The flag is cleared only in onFinish of this
        // request's callback, so a call made before the response arrives returns at once.
        if (loadHeaderDataing) return
        loadHeaderDataing = true
        loadCompleted = false
        // subRequest, adapter and service are dereferenced with !!, so they must be set before
        // this runs.
        subRequest!!.auctionItemID = auctionItemID
        subRequest!!.dealerID = userId
        subRequest!!.auctionSessionID = auctionSessionID
        subRequest!!.sourceType = pageSource
        adapter!!.setEnableLoadMore(false)

        // Collect repeated requests for the same car and report them once more than 50 pile up
        try {
            val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
            // The request is serialized to JSON and URI-encoded so each entry stays on one line.
            // Entries are joined with "##".
            val param = Uri.encode(JSON.toJSONString(request))
            val curLog = "$date getDetail:$param##"
            Log.i(
                "AAAAAAA", auctionItemID.toString() + "::" + lastCarId + "::" + lastCarCount + "::" +
                        curLog
            )

            if (logCarId == auctionItemID) {
                logCount++
                log += curLog
                // A new car starts counting at 1, so the accumulated log is posted on the 51st
                // consecutive request for it. Clearing logCarId and log then starts a new batch.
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
            lastCarCount++
        } else {
            lastCarId = auctionItemID
            lastCarCount = 0
        }
        // lastCarCount restarts at 0 for a new car, so requests are skipped from the 1002nd
        // consecutive call for the same auctionItemID onward.
        if (lastCarCount > 1000) {
            return
        }

        service!!.getDetail(
            request,
            object : BussinessCallBack<CWASDetailComplete?>() {

                override fun onSuccess(result: ResponseInfo<CWASDetailComplete?>?) {
                    if (result != null && result.result != null) {
                        // Both flags are read from the previous carDetail before it is replaced.
                        // This lets resultHandler tell a first load (isNullOfCarDetail) from a
                        // switch to a different auctionItemID (isSameCar false).
                        isNullOfCarDetail = carDetail == null
                        isSameCar =
                            carDetail == null || carDetail!!.auctionItemID == result.result!!.auctionItemID
                        carDetail = result.result

                        resultHandler()

                    }
                }

                override fun onBussinessException(errorCode: Int, errorMessage: String) {
                    val swipeRefreshLayout =
                        findViewById<BannerRefreshLayout>(R.id.srlRoot)
                    swipeRefreshLayout.setRefreshing(false)

                    // On failure the refresh spinner is stopped and the load is marked complete
                    // here. The success branch leaves both to resultHandler.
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
        loadCompleted = false

        val request = NextCarDetailRequest()
        // The next-car request needs the current car's auctionSessionID, so nothing is sent before
        // a detail has loaded.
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
            if (carDetail != null) {
                val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
                val param = Uri.encode(JSON.toJSONString(nextRequest))
                val curLog = "$date getNextCarDetail:$param##"
                Log.i(
                    "AAAAAAA",
                    "FFF " + logCarId.toString() + "::" + carDetail?.auctionItemID!!.toInt().toString() + "::" + logCount.toString()
                )
                // This shares logCarId, logCount and log with loadHeaderData. Detail and next-car
                // requests for the same car therefore add to one 50-entry batch.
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
            if (carDetail != null) {
                // This is keyed by the current car and uses the same counter as loadHeaderData. A
                // successful response replaces carDetail, so the count only grows while the same
                // car keeps coming back.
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

        service!!.getNextCarDetail(nextRequest, object : BussinessCallBack<CWASDetailComplete?>() {
            override fun onSuccess(result: ResponseInfo<CWASDetailComplete?>?) {
                if (result?.result != null) {
                    // The flags are computed against the outgoing car, the same way as in
                    // loadHeaderData.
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


}
