/*
 * Handles the header buttons of the package auction detail screen by reading and writing the
 * owning activity's fields. The bidding-intro action takes one of two paths. On customized builds
 * it shows an instructions dialog once per institution. Otherwise it shows an agreement dialog
 * through the activity's record helper, which closes the screen if the user declines. The finish
 * action posts a message to the activity's handler. The activity must have context, carDetail,
 * recordUtils and handler ready before any header action fires.
 */
package com.beldetor.business.activity.auction

import android.app.Dialog
import android.content.Intent
import com.beldetor.business.activity.home.CWToolServiceActivity
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.util.CWAuctionRecordUtils
import com.beldetor.business.util.auction.CWASDetailPackageHeaderUtils
import com.beldetor.business.util.help.CustomizedConfigHelp
import com.beldetor.business.view.CWBidInstructionsDialog
import com.beldetor.library.util.CWSharedPreferencesUtils
import com.beldetor.library.util.Utils

/**
 * 详情头部按钮监听接口
 *
 */
class CWPackageAuctionDetailHeaderListener(private val activity: CWPackageAuctionDetailActivity) : CWASDetailPackageHeaderUtils.ActionListener {

    override fun toBiddingIntro(car: CWASDetailComplete?) {

        if (CustomizedConfigHelp.isGuangHuiCustomization(activity.context)) {
            // The flag is kept per institution, so institutionID 7 gives the key
            // "BIDINSTRUCTIONS_7" and each institution gets its own one-time dialog.
            val key = "BIDINSTRUCTIONS_" + activity.carDetail!!.institutionID
            if (!CWSharedPreferencesUtils.getBoolean(activity.context, key)) {
                activity.tipDialog = CWBidInstructionsDialog(activity.context, activity.carDetail, object : CWBidInstructionsDialog.OnCloseListener {
                    override fun onClick(dialog: Dialog, complete: CWASDetailComplete, confirmed: Boolean) {
                        // The flag is saved only on confirm, so closing without confirming shows
                        // the dialog again on the next tap.
                        if (confirmed) {
                            CWSharedPreferencesUtils.putBoolean(activity.context, key, true)
                            activity.startActivity(Intent(activity.context, CWToolServiceActivity::class.java)
                                .putExtra("url", Utils.toString(activity.carDetail!!.explainUrl)))
                        }
                    }
                })
                // The dialog is shown only while the activity is still alive, because a dialog
                // cannot attach to a window that is being torn down.
                if (activity.context != null && !activity.context.isFinishing && activity.tipDialog != null) {
                    activity.tipDialog!!.show()
                }
            }
        } else {
            activity.recordUtils!!.dialogAuctionDetail2(true, activity.carDetail, object : CWAuctionRecordUtils.OnAgreementRecord {
                override fun onSuccess(isAgree: Boolean) {
                    // If the user declines the agreement, the detail screen closes.
                    if (!isAgree) {
                        activity.finish()
                    }
                }

                override fun onFail(errorMessage: String) {}
            })
        }
    }

    override fun toFinish(car: CWASDetailComplete?) {
        // What message 5 does is decided by the activity's handler.
        activity.handler.sendEmptyMessage(5)
    }

    override fun toNextCarOfCJP(car: CWASDetailComplete?) {

    }

}
