/*
 * Routes actions from the auction detail header back into the owning vehicle detail activity. The
 * bidding-intro action uses the activity's recordUtils and carDetail to show an explanation
 * dialog, and a later agreement or refusal decides whether a web page opens or the screen closes.
 * The next-car and finish actions do no work here; they post message codes to the activity's
 * handler. recordUtils and carDetail must already be set on the activity before a header action
 * arrives, because the intro path dereferences both with !!.
 */
package com.beldetor.business.activity.auction

import android.content.Intent

import com.beldetor.business.activity.common.CWCommonWebActivity
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.util.CWAuctionRecordUtils
import com.beldetor.library.util.Utils
import com.beldetor.business.util.auction.CWASDetailHeaderUtils
import com.beldetor.business.util.help.CustomizedConfigHelp

class AddHeaderActionListener(val activity: CWAuctionVehicleDetailActivity) : CWASDetailHeaderUtils.ActionListener {
    override fun toBiddingIntro(car: CWASDetailComplete?) {
        // A null car returns at once, but every later step reads activity.carDetail, not car.
        if (car == null) return
        // Only under this customization does the read record gate the dialog; the else branch
        // shows its dialog every time.
        if (CustomizedConfigHelp.isGuangHuiCustomization(activity.context)) {
            //判断记录用户是否点击过
            if (!activity.recordUtils!!.readedAuctionDetail(activity.carDetail!!.auctionExplainVersionNo)) {
                activity.recordUtils!!.dialogAuctionDetail(activity.carDetail,
                    object : CWAuctionRecordUtils.OnAgreementRecord {
                        override fun onSuccess(isAgree: Boolean) {
                            // Only an agreement opens the page; a refusal leaves the detail screen
                            // as it is.
                            if (isAgree) {
                                activity.startActivity(
                                    Intent(activity.context, CWCommonWebActivity::class.java)
                                        .putExtra("isGoneTitle", true)
                                        .putExtra("url", if (activity.carDetail != null) Utils.toString(activity.carDetail!!.explainUrl) else "")
                                        .putExtra("isAgreementRecord", true)
                                        .putExtra("businessId", if (activity.carDetail != null) Utils.toString(activity.carDetail!!.auctionItemID) else "")
                                        .putExtra("agreementType", 2)
                                        .putExtra("versionNo", if (activity.carDetail != null) Utils.toString(activity.carDetail!!.auctionExplainVersionNo) else "")
                                        .putExtra("isAgree", isAgree)
                                )
                            }
                        }

                        // Failures are dropped with no message to the user.
                        override fun onFail(errorMessage: String) {}
                    })
            }
        } else {
            // This dialog is passed true and the current carDetail, and it is shown without any
            // read-record check.
            activity.recordUtils!!.dialogAuctionDetail2(true,activity.carDetail, object : CWAuctionRecordUtils.OnAgreementRecord {
                override fun onSuccess(isAgree: Boolean) {
                    // A refusal here closes the whole detail screen.
                    if (!isAgree) {
                        activity.finish()
                    }
                }

                override fun onFail(errorMessage: String) {}
            })
        }
    }

    override fun toNextCarOfCJP(car: CWASDetailComplete?) {
        // Nothing is posted when auctionVideoUtils is null or the player is in full mode, so the
        // jump to the next car is skipped in those cases.
        if (car != null && activity.auctionVideoUtils != null && !activity.auctionVideoUtils!!.isFullModelOfVideoPlayer()) {
            // Message code 3 carries the next auction item ID in arg1; the activity's handler
            // reads it from there.
            val message = activity.handler.obtainMessage(3)
            message.arg1 = car.nextAuctionItemID
            message.sendToTarget()
        }
    }

    override fun toFinish(car: CWASDetailComplete?) {
        // Posts message code 5 unconditionally and ignores car.
        activity.handler.sendEmptyMessage(5)
    }

}
