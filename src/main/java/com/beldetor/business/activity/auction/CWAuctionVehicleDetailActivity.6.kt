package com.beldetor.business.activity.auction

import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.adapter.auction.CWVehicleDetail2Adapter
import com.beldetor.business.dto.auction.CWAuctionVehicleDetailMoreCarRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue
import com.beldetor.business.entity.auction.CWASDetailMoreCar
import com.beldetor.business.entity.common.CWListType
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.util.auction.CWASDetailHeaderUtils
import com.beldetor.business.util.help.CustomizedConfigHelp
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.util.Utils
import com.lidroid.xutils.http.ResponseInfo

class CWAuctionVehicleDetailActivity : CWCommontAuctionBaseActivity(), View.OnClickListener, WSWatcher {


    var auctionItemID: Int = 0

    private var type: Int = 0

    var adapter: CWVehicleDetail2Adapter<CWListType>? = null


    private var moreCarSubRequest: CWAuctionVehicleDetailMoreCarRequest? = null
    private var moreCarRequest: CWParamsRequest<CWAuctionVehicleDetailMoreCarRequest>? = null


    var loadCompleted: Boolean = false

    private var holder: CWASDetailHeaderUtils.AuctionHeaderViewHolder? = null

    var service: CWAuctionService? = null


    private fun loadCarInfo(carInfoJsonUrl: String) {
        LoadCarInfoTask(this).execute(carInfoJsonUrl)
    }

    private fun loadMoreCars() {
        Log.i("BBBBBBBBBBBBBBBBB", "loadMoreCars: 1 loadCompleted" + if (loadCompleted) "true" else "false")
        // Until the detail data has finished loading, the spinner is closed and paging is switched
        // off.
        if (!loadCompleted) {
            adapter!!.loadMoreComplete()
            adapter!!.setEnableLoadMore(false)
            return
        } else {
            // Paging is turned off before the request is sent, so a repeated load-more trigger
            // does not start a second request while one is running.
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
        if (!CustomizedConfigHelp.isFengtianCustomization(this)) {
            if (Utils.listIsValid(adapter!!.items)) {
                var hasMoreCars = false
                for (item in adapter!!.items) {
                    // Rows of type 12 are the similar cars that the success callback below
                    // appends, so finding one means the list was already fetched and it is not
                    // requested again.
                    if (item.itemType == 12) {
                        hasMoreCars = true
                        break
                    }
                }
                // The list is fetched only when one of these two group titles is already in the
                // list.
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

        // Fengtian customizations never reach the request, because the check above is skipped for
        // them.
        if (!canLoadMoreCars) {
            adapter!!.loadMoreComplete()
            adapter!!.setEnableLoadMore(false)
            return
        }

        Log.i("BBBBBBBBBBBBBBBBB", "loadMoreCars: 5 loadCompleted" + if (loadCompleted) "true" else "false")
        // JiuYuHui customizations also stop here without a request.
        if (CustomizedConfigHelp.isJiuYuHuiCustomization(context)) {
            adapter!!.loadMoreComplete()
            adapter!!.setEnableLoadMore(false)
            return
        }
        // Both request objects are made once and reused. The wrapper's param is the same
        // sub-request object, so the fields set below also change what is sent.
        if (moreCarSubRequest == null) {
            moreCarSubRequest = CWAuctionVehicleDetailMoreCarRequest()
        }
        if (moreCarRequest == null) {
            moreCarRequest = CWParamsRequest<CWAuctionVehicleDetailMoreCarRequest>()
            moreCarRequest!!.param = moreCarSubRequest
        }


        moreCarSubRequest!!.auctionItemID = auctionItemID
        moreCarSubRequest!!.dealerID = userId
        // Successful results are appended as one block: a type 1 header row, the cars retagged as
        // type 12 and pointing to that header through groupTitle, then a type 2 footer. A null or
        // empty result adds nothing.
        service!!.getDetailRedCarList(moreCarRequest, object : BussinessCallBack() {
            override fun onSuccess(result: ResponseInfo<*>?) {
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

            // This runs on success and on failure alike, so paging always stops after this single
            // request. Errors are otherwise ignored.
            override fun onFinish() {
                super.onFinish()
                adapter!!.loadMoreComplete()
                adapter!!.setEnableLoadMore(false)
            }
        })
    }


    private fun addHeader() {
        // The header is built inside the RecyclerView's parent, which must be a ViewGroup.
        holder = CWASDetailHeaderUtils(context, adapter)
                .setAutoJumpNextOfCJP(canAutoJumpNextOfCJP())
                .setActionListener(AddHeaderActionListener(this))
                .builder(findViewById<RecyclerView>(R.id.recyclerView).parent as ViewGroup)
    }

}
