package com.beldetor.business.activity.auction

import android.util.Log
import android.view.View

import kotlin.jvm.internal.Ref

class NetworkImageVideoClickListenerCopy(
    var holder: CWAuctionVehicleDetailActivity.NetworkImageHolderView,
    var position: Int,
    var type: Ref.IntRef,
    ) : View.OnClickListener {

    /**
     * Three branches: a playing video switches to full screen, player state 4 restarts playback,
     * and any other state requests play auth for the car's videoId.
     */
    override fun onClick(v: View?) {
        Log.i("NetworkImage","Update position: " + position + " type:" + type.element + " sdvPic:" + holder.sdvPic?.id + " mAliyunVodPlayerView:" + holder.activity.aliVCVodPlayerView?.id + " auctionVideoUtils:" + holder.activity.auctionVideoUtils)
        // Needs aliVCVodPlayerView set before any tap; the !! casts throw if it is null, and so
        // does carDetail in the last branch.
        if (holder.activity.aliVCVodPlayerView!!.isPlaying()) {
            holder.activity.auctionVideoUtils?.fullScreenModeFromSmallVideo()
        } else if (holder.activity.aliVCVodPlayerView!!.getPlayerState() == 4) {
            holder.activity.auctionVideoUtils?.startPlayer()
        } else {
            holder.activity.auctionVideoUtils?.getVideoPlayAuth(holder.activity.carDetail!!.videoId)
        }
    }

}
