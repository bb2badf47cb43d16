package com.beldetor.business.activity.auction

import com.beldetor.library.view.convenientbanner.listener.OnItemClickListener

/**
 * Banner item 点击事件。
 */
object BannerItemClickListener : OnItemClickListener {
    /**
     * Banner item clicks are ignored and the position is unused.
     */
    override fun onItemClick(position: Int) {
    }
}
