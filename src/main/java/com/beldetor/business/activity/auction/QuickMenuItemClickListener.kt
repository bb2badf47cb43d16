/*
 * Handles quick-menu taps by scrolling the vehicle detail list to the chosen row. The app bar
 * collapses for rows after the first and expands again when returning to the top.
 */
package com.beldetor.business.activity.auction

import android.support.design.widget.AppBarLayout
import android.support.v7.widget.RecyclerView

import com.beldetor.business.R

class QuickMenuItemClickListener(private val task: PackageLoadCarInfoTask) : CWAVDQuickMenusAlert.OnItemClickListener {

    override fun onItemClick(position: Int) {
        // Any exception raised while looking up views or scrolling is swallowed, so the list stays
        // where it was.
        try {
            // Zero and negative positions both take the expand branch.
            if (position > 0) {
                task.activity.findViewById<AppBarLayout>(R.id.appbar).setExpanded(false, true)
                val layoutManager = task.activity.layoutManager
                if (layoutManager != null)
                    // Offset 0 puts the row's top edge at the list's top edge, so position 3 shows
                    // row 3 first.
                    layoutManager!!.scrollToPositionWithOffset(position, 0)
            } else {
                task.activity.findViewById<AppBarLayout>(R.id.appbar).setExpanded(true, true)
                val recyclerView = task.activity.findViewById<RecyclerView>(R.id.recyclerView)
                recyclerView!!.scrollToPosition(position)
            }
        } catch (ex: Exception) {
        }

    }
}
