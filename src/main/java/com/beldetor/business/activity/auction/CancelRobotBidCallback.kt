/*
 * Acts as both the confirm-alert callback and the network callback for cancelling a robot bid.
 * okAlert sends the cancel request and passes this same object as its callback, so the reply lands
 * in onSuccess or onBussinessException here. Business errors are shown as a toast.
 */
package com.beldetor.business.activity.auction

import com.beldetor.business.fragment.auction.CWAVBidHelper
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.util.Utils
import com.lidroid.xutils.http.ResponseInfo

/**
 * 取消机器人竞价请求回调
 * 也是取消确认框的回调：确定后发出取消请求
 */
internal class CancelRobotBidCallback(private val activity: CWAuctionVehicleDetailActivity) : BussinessCallBack<Int>(), Utils.AlertFullCallback {
    override fun okAlert() {
        CWAVBidHelper.cancelRobot(activity.context, activity.auctionItemID, this)
    }

    override fun cancelAlert() {
    }

    override fun onBussinessException(errorCode: Int, errorMessage: String) {
        Utils.toast(activity.context, errorMessage)
    }

    override fun onSuccess(responseInfo: ResponseInfo<Int>) {
        // A null or negative result, such as -1, returns early and leaves the robot state
        // unchanged; 0 or higher continues to actionRobotAndNotify(0).
        if (responseInfo.result == null || responseInfo.result < 0) {
            return
        }
        activity.actionRobotAndNotify(0)
    }
}
