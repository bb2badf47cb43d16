/*
 * Handles the server's answer to the deposit check made before bidding on a package-auction car. A
 * usable result is routed by its messageType: 0 goes straight to the activity's goBidPrice with
 * the car, and 1 opens a signing dialog that leads to the certification screens. 2, 4 and 5 open a
 * recharge dialog that starts the deposit screen, and 3 opens a contact-service dialog. The server
 * message is the body of each dialog, and business errors are shown only as a toast.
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

/**
 * 经销商保证金验证请求回调
 */
internal class PackageDealerDepositValidateCallback(internal val activity: CWPackageAuctionDetailActivity, private val car: CWASDetailComplete) : BussinessCallBack<CWASDealerDepositValidate>() {
    /**
     * Business errors show the server's text and nothing else; no dialog or navigation follows.
     */
    override fun onBussinessException(errorCode: Int, errorMessage: String) {
        Utils.toast(activity.context, errorMessage)
    }

    override fun onSuccess(result: ResponseInfo<CWASDealerDepositValidate>?) {
        // A null response or a null body falls through to the generic failure toast. A messageType
        // outside 0 to 5 matches no branch, so nothing is shown at all.
        if (result != null && result.result != null) {
            val message: String = Utils.toString(result.result.message)
            when (result.result.messageType) {
                0 -> activity.goBidPrice(car)
                1 -> Utils.fullAlert(activity.context, "申请签约", message, "申请签约", "取消", object : Utils.AlertFullCallback {
                    override fun okAlert() {
                        // Navigation happens only when doLoginProcess returns true. account is
                        // then dereferenced with !!, so it must be set on the activity by this
                        // point. applyStatus 1, 2 or 3 opens the audit screen, while 0 and any
                        // other value open the application screen.
                        if (UserUtils.doLoginProcess(activity.context, CWLoginActivity::class.java)) {
                            when (activity.account!!.dealer.applyStatus) {
                                0 -> Utils.startActivity(activity.context, CWCertificationApplicationActivity::class.java)
                                1, 2, 3 -> Utils.startActivity(activity.context, CWCertificationAuditActivity::class.java)
                                else -> Utils.startActivity(activity.context, CWCertificationApplicationActivity::class.java)
                            }
                        }
                    }

                    override fun cancelAlert() {}
                })
                2 -> Utils.fullAlert(activity.context, "提示", message, "去充值", "取消", object : Utils.AlertFullCallback {
                    override fun okAlert() {
                        // The three recharge branches differ only in the payType extra: 3 here, 2
                        // for type 4 and 5 for type 5. Each also passes the car's auctionItemID
                        // and starts under the RECHARGE request code.
                        val intent = Intent(activity.context, CWCashDepositActivity::class.java)
                        intent.putExtra("payType", 3)
                        intent.putExtra("auctionItemID", car.auctionItemID)
                        Utils.startIntent(activity.context, intent, ValueConst.ACTIVITY_CODES.RECHARGE)
                    }

                    override fun cancelAlert() {}
                })
                // The contact-service handler receives this callback and the whole response, not
                // just the message.
                3 -> Utils.fullAlert(activity.context, "提示", message, "联系客服", "取消", DepositContactServiceCallback(this@PackageDealerDepositValidateCallback, result))
                4 -> Utils.fullAlert(activity.context, "提示", message, "去充值", "取消", object : Utils.AlertFullCallback {
                    override fun okAlert() {
                        val intent = Intent(activity.context, CWCashDepositActivity::class.java)
                        intent.putExtra("payType", 2)
                        intent.putExtra("auctionItemID", car.auctionItemID)
                        Utils.startIntent(activity.context, intent, ValueConst.ACTIVITY_CODES.RECHARGE)
                    }

                    override fun cancelAlert() {}
                })
                5 -> Utils.fullAlert(activity.context, "提示", message, "去充值", "取消", object : Utils.AlertFullCallback {
                    override fun okAlert() {
                        val intent = Intent(activity.context, CWCashDepositActivity::class.java)
                        intent.putExtra("payType", 5)
                        intent.putExtra("auctionItemID", car.auctionItemID)
                        Utils.startIntent(activity.context, intent, ValueConst.ACTIVITY_CODES.RECHARGE)
                    }

                    override fun cancelAlert() {}
                })
            }
        } else {
            Utils.toast(activity.context, "操作失败！")
        }
    }

    override fun onFinish() {
        super.onFinish()
    }
}
