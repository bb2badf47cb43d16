package com.beldetor.business.activity.auction

import com.beldetor.library.view.convenientbanner.listener.OnItemClickListener

/**
 * Shared listener whose banner clicks deliberately do nothing.
 */
object BannerItemClickListener : OnItemClickListener {
    // 轮播图点击不做处理
    override fun onItemClick(position: Int) {
    }

}
