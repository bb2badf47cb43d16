/*
 * Handles taps on the activity video slide by choosing one player action from the current player
 * state.
 */
package com.beldetor.business.activity.auction

import android.view.View

//活动视频点击事件
internal class VideoClickListener(private val holder: CWPackageAuctionVehicleDetailActivity.NetworkImageHolderView) : View.OnClickListener {
    override fun onClick(v: View) {
        // The player view must be non-null here, and each action below is skipped when
        // auctionVideoUtils is null.
        if (holder.activity.aliVCVodPlayerView!!.isPlaying) {
            if (holder.activity.auctionVideoUtils != null)
                holder.activity.auctionVideoUtils!!.fullScreenModeFromSmallVideo()
        } else if (holder.activity.aliVCVodPlayerView!!.playerState == 4) {
            if (holder.activity.auctionVideoUtils != null)
                holder.activity.auctionVideoUtils!!.startPlayer()
        } else {
            if (holder.activity.auctionVideoUtils != null)
                holder.activity.auctionVideoUtils!!.getVideoPlayAuth(holder.activity.carDetail!!.videoId)
        }
    }
}
