/*
 * Moves the car-info list to a quick-menu entry. A position above 0 collapses the app bar and puts
 * that row at the top. Any other position expands the bar and scrolls the RecyclerView.
 */
package com.beldetor.business.activity.auction

import android.support.design.widget.AppBarLayout
import android.support.v7.widget.RecyclerView
import android.view.View

import com.beldetor.business.R

class LoadCarInfoQuickMenuItemClickListener internal constructor(private val task: LoadCarInfoTask) : CWAVDQuickMenusAlert.OnItemClickListener {
    override fun onItemClick(position: Int) {
        if (position > 0) {
            val appBarLayout = task.activity.findViewById(R.id.appbar) as AppBarLayout
            appBarLayout.setExpanded(false, true)
            try {
                // Any exception here, including a null layout manager, is swallowed, so the bar
                // still collapses without scrolling.
                task.activity.layoutManager!!.scrollToPositionWithOffset(position, 0)
            } catch (ex: Exception) {

            }

        } else {
            val appBarLayout = task.activity.findViewById(R.id.appbar) as AppBarLayout
            appBarLayout.setExpanded(true, true)
            val recyclerView = task.activity.findViewById<View>(R.id.recyclerView) as RecyclerView
            // Also reached for negative positions, not just 0.
            recyclerView.scrollToPosition(position)
        }
    }
}
