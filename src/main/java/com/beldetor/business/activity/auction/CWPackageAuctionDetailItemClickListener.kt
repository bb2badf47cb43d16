/*
 * Handles taps on rows of the package auction detail list, using activity.adapter to find the
 * tapped row's item type. Only rows of type 13 act. If such a row has a positive auctionItemID and
 * a showPriceType other than 1, it opens the vehicle detail screen and waits for a result.
 * Otherwise a non-cancelable certification prompt appears. Its confirm button sends the user to
 * the application screen or the audit screen, depending on the dealer's applyStatus in
 * activity.account.
 */
package com.beldetor.business.activity.auction

import android.app.Dialog
import android.content.Intent
import android.view.View
import com.beldetor.business.activity.user.CWCertificationApplicationActivity
import com.beldetor.business.activity.user.CWCertificationAuditActivity
import com.beldetor.business.constant.ValueConst
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete
import com.beldetor.business.entity.common.CWListType
import com.beldetor.library.util.CWCommomDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CWPackageAuctionDetailItemClickListener (private val activity: CWPackageAuctionDetailActivity) : BaseQuickAdapter.OnItemClickListener{

    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
        // Type starts at 0. If the item is not a CWListType or is missing, the exception is
        // printed, type stays 0, no branch matches, and the tap is ignored.
        var type = 0
        try {
            type = (activity.adapter!!.getItem(i)!! as CWListType).itemType
        } catch (e: Exception) {
            e.printStackTrace()
        }
        when (type) {
            13 -> {
                // Rows of type 13 are read as CWASCarGetPageListComplete for their auction fields.
                val complete = activity.adapter!!.getItem(i) as CWASCarGetPageListComplete
                // For example, auctionItemID 52 with showPriceType 0 opens details, while
                // auctionItemID 0 or showPriceType 1 goes to the certification prompt.
                if (complete != null && complete.auctionItemID > 0 && complete.showPriceType != 1) {
                    // auctionItemID and auctionSessionID identify the car; type and pageSource are
                    // always sent as 1 from this screen.
                    val intent = Intent(activity.context, CWPackageAuctionVehicleDetailActivity::class.java)
                        .putExtra("auctionItemID", complete.auctionItemID).putExtra("type", 1)
                        .putExtra("auctionSessionID", complete.auctionSessionID).putExtra("pageSource", 1)
                    // The detail screen's result returns to the activity under the VEHICLE_DETAIL
                    // request code.
                    activity.startActivityForResult(intent, ValueConst.ACTIVITY_CODES.VEHICLE_DETAIL)
                } else {
                    val dialog = CWCommomDialog(activity.context, object :CWCommomDialog.OnCloseListener{
                        override fun onClick(dialog: Dialog?, confirmed: Boolean) {
                            // The negative button only closes the dialog.
                            if (confirmed) {
                                if (activity.account != null && activity.account!!.getDealer() != null) {
                                    // applyStatus 1, 2 or 3 opens the audit screen; 0 and any
                                    // other value open the application screen.
                                    when (activity.account!!.getDealer().applyStatus) {
                                        0 -> {
                                            activity.context.startActivity(Intent(activity.context, CWCertificationApplicationActivity::class.java))
                                        }
                                        1, 2, 3 -> {
                                            activity.context.startActivity(Intent(activity.context, CWCertificationAuditActivity::class.java))
                                        }
                                        else -> {
                                            activity.context.startActivity(Intent(activity.context, CWCertificationApplicationActivity::class.java))
                                        }
                                    }
                                } else {
                                    // With no account or no dealer, the user is sent to apply for
                                    // certification.
                                    activity.context.startActivity(Intent(activity.context, CWCertificationApplicationActivity::class.java))
                                }
                            }
                        }

                    })
                    dialog.setTitle("会员认证升级")
                        .setContent("        未完成会员认证的用户，将不能参与竞价购车，请您及时完成会员认证升级，以免错过竞价时机！")
                        .setNegativeButton("关闭").setPositiveButton("去认证").setCancelable(false)
                    dialog.show()
                }
            }
        }
    }

}
