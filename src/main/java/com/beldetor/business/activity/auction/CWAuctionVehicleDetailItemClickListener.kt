/*
 * Routes taps on the vehicle detail list by item type. Type 1 rows go to the activity's
 * group-header handler. Type 12 rows either open another vehicle detail or show a certification
 * prompt. Adapter and account state are read from the owning activity, and leaveCarDetail is
 * called before each navigation it starts.
 */
package com.beldetor.business.activity.auction

import android.app.Dialog
import android.content.Intent
import android.view.View

import com.beldetor.business.activity.user.CWCertificationApplicationActivity
import com.beldetor.business.activity.user.CWCertificationAuditActivity
import com.beldetor.business.constant.ValueConst
import com.beldetor.business.entity.auction.CWASDetailMoreCar
import com.beldetor.business.entity.common.CWListType
import com.beldetor.library.util.CWCommomDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

internal class CWAuctionVehicleDetailItemClickListener(private val activity: CWAuctionVehicleDetailActivity) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, BaseViewHolder>, view: View, i: Int) {
        // Stays 0 if the adapter is null or the item is not a CWListType, because the exception is
        // caught, so the tap then does nothing.
        var itemType = 0
        try {
            itemType = (activity.adapter!!.getItem(i) as CWListType).itemType
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (itemType == 1) {
            activity.onGroupHeaderClick(i)
        } else if (itemType == 12) {
            val car = activity.adapter!!.getItem(i) as CWASDetailMoreCar
            // A related car opens only with an auctionItemID above 0 and a showPriceType other
            // than 1; for example, ID 0 or showPriceType 1 falls through to the certification
            // dialog.
            if (car != null && car!!.getAuctionItemID() > 0 && car!!.getShowPriceType() != 1) {
                activity.leaveCarDetail()

                // Started for result with request code VEHICLE_DETAIL and pageSource 20, so the
                // current activity can react when the nested detail returns.
                activity.startActivityForResult(Intent(activity.context, CWAuctionVehicleDetailActivity::class.java)
                        .putExtra("auctionItemID", car!!.getAuctionItemID()).putExtra("pageSource", 20), ValueConst.ACTIVITY_CODES.VEHICLE_DETAIL)
            } else {
                // The dialog callback does the routing; a missing account or dealer also leads to
                // the application form.
                val commomDialog = CWCommomDialog(activity.context, object : CWCommomDialog.OnCloseListener {
                    override fun onClick(dialog: Dialog, confirm: Boolean) {
                        // When confirm is false, nothing happens beyond what the dialog itself
                        // does.
                        if (confirm) {
                            activity.leaveCarDetail()
                            // Status 0 and unknown statuses open the application form, 1-3 the audit page
                            if (activity.account != null && activity.account!!.getDealer() != null)
                                when (activity.account!!.getDealer().getApplyStatus()) {
                                    0 -> activity.context!!.startActivity(Intent(activity.context, CWCertificationApplicationActivity::class.java))
                                    1 -> activity.context!!.startActivity(Intent(activity.context, CWCertificationAuditActivity::class.java))
                                    2 -> activity.context!!.startActivity(Intent(activity.context, CWCertificationAuditActivity::class.java))
                                    3 -> activity.context!!.startActivity(Intent(activity.context, CWCertificationAuditActivity::class.java))
                                    else -> activity.context!!.startActivity(Intent(activity.context, CWCertificationApplicationActivity::class.java))
                                }
                            else
                                activity.context!!.startActivity(Intent(activity.context, CWCertificationApplicationActivity::class.java))
                        }
                    }
                })
                commomDialog.setTitle("会员认证升级")
                        .setContent("        未完成会员认证的用户，将不能参与竞价购车，请您及时完成会员认证升级，以免错过竞价时机！")
                        .setNegativeButton("关闭")
                        .setPositiveButton("去认证")
                        .setCancelable(false)
                // show is called only after the title, content and buttons are set.
                commomDialog.show()
            }
        }
    }
}
