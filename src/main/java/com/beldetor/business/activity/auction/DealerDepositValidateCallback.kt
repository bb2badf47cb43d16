/*
 * Handles the server's deposit check for one car and picks the next step from messageType. Type 0
 * goes straight to goBidPrice. Type 1 offers a signing application, types 2, 4 and 5 offer
 * recharge with different payType values, and type 3 offers customer service. Any other value does
 * nothing. Every alert shows the server's message. The car comes from the constructor, not from
 * the response, so the recharge extras always name the car that started the check.
 */
package com.beldetor.business.activity.auction

import android.content.Intent

import com.beldetor.business.activity.user.CWCashDepositActivity
import com.beldetor.business.activity.user.CWCertificationApplicationActivity
import com.beldetor.business.activity.user.CWCertificationAuditActivity
import com.beldetor.business.activity.user.CWLoginActivity
import com.beldetor.business.constant.ValueConst
import com.beldetor.business.entity.auction.CWASDealerDepositValidate
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.library.db.UserUtils
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.util.Utils
import com.lidroid.xutils.http.ResponseInfo

class DealerDepositValidateCallback(internal val activity: CWAuctionVehicleDetailActivity, private val car: CWASDetailComplete) : BussinessCallBack<CWASDealerDepositValidate>() {

    override fun onSuccess(tInfo: ResponseInfo<CWASDealerDepositValidate>?) {
        // A missing response or result gets a generic failure toast and no further handling.
        if (tInfo == null || tInfo.result == null) {
            Utils.toast(activity.context, "操作失败！")
            return
        }

        // The message is read once and reused by whichever alert is shown.
        val message = Utils.toString(tInfo.result.message)
        when (tInfo.result.messageType) {
            0 -> activity.goBidPrice(car)
            1 ->
                Utils.fullAlert(activity.context, "申请签约", message, "申请签约", "取消", object : Utils.AlertFullCallback {
                    override fun okAlert() {
                        // The certification screen opens only when doLoginProcess returns true;
                        // otherwise this tap routes nowhere.
                        if (UserUtils.doLoginProcess(activity.context, CWLoginActivity::class.java)) {
                            //判断当前账号申请状态
                            when (activity.account.dealer.applyStatus) {
                                0 -> Utils.startActivity(activity.context, CWCertificationApplicationActivity::class.java)
                                1, 2, 3 -> Utils.startActivity(activity.context, CWCertificationAuditActivity::class.java)
                                else -> Utils.startActivity(activity.context, CWCertificationApplicationActivity::class.java)
                            }
                        }
                    }

                    override fun cancelAlert() {
                    }
                })
            2 -> Utils.fullAlert(activity.context, "提示", message, "去充值", "取消", object : Utils.AlertFullCallback {
                override fun okAlert() {
                    // payType 3 here, 2 for type 4 and 5 for type 5. All three start
                    // CWCashDepositActivity with the same RECHARGE request code, so only payType
                    // tells the recharge paths apart.
                    val intent = Intent(activity.context, CWCashDepositActivity::class.java).putExtra("payType", 3).putExtra("auctionItemID", car.auctionItemID)
                    Utils.startIntent(activity.context, intent, ValueConst.ACTIVITY_CODES.RECHARGE)
                }

                override fun cancelAlert() {}
            })
            // The contact-service handling gets this callback and the whole response, not just the
            // message.
            3 -> Utils.fullAlert(activity.context, "提示", message, "联系客服", "取消", DepositContactServiceCallback(this, tInfo))
            4 -> Utils.fullAlert(activity.context, "提示", message, "去充值", "取消", object : Utils.AlertFullCallback {
                override fun okAlert() {
                    val intent = Intent(activity.context, CWCashDepositActivity::class.java).putExtra("payType", 2).putExtra("auctionItemID", car.auctionItemID)
                    Utils.startIntent(activity.context, intent, ValueConst.ACTIVITY_CODES.RECHARGE)
                }

                override fun cancelAlert() {}
            })
            5 -> Utils.fullAlert(activity.context, "提示", message, "去充值", "取消", object : Utils.AlertFullCallback {
                override fun okAlert() {
                    val intent = Intent(activity.context, CWCashDepositActivity::class.java).putExtra("payType", 5).putExtra("auctionItemID", car.auctionItemID)
                    Utils.startIntent(activity.context, intent, ValueConst.ACTIVITY_CODES.RECHARGE)
                }

                override fun cancelAlert() {}
            })
           else -> { }
        }
    }

    /**
     * Business errors are shown as a toast with the server's own text.
     */
    override fun onBussinessException(errorCode: Int, errorMessage: String) {
        Utils.toast(activity.context, errorMessage)
    }

    override fun onFinish() {
        super.onFinish()
    }
}
