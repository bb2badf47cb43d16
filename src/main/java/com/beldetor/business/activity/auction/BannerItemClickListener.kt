package com.beldetor.business.activity.auction

import com.beldetor.library.view.convenientbanner.listener.OnItemClickListener

/**
 * Banner item 点击事件。
 * Shared listener whose banner clicks deliberately do nothing.
 */
object BannerItemClickListener : OnItemClickListener {
    /**
     * Banner item clicks are ignored and the position is unused.
     */
    // 轮播图点击不做处理
    override fun onItemClick(position: Int) {
    }
}
