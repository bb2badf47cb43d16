/*
 * Opens the picture management screen for the car at the top of the activity's adapter. It passes
 * the image JSON URL, the image site URL and the check flag as extras.
 */
package com.beldetor.business.activity.auction

import android.content.Intent
import android.view.View

import com.beldetor.business.entity.auction.CWASDetailComplete

class NetworkImageDetailClickListener(
    var holder: CWAuctionVehicleDetailActivity.NetworkImageHolderView,
    ) : View.OnClickListener {

    override fun onClick(v: View?) {
        // If the adapter has no top car, the click does nothing.
        val carDetailComplete: CWASDetailComplete = holder.activity.getTopOneCarDetailOfAdapter() ?: return
        val intent = Intent(holder.activity.context, CWAuctionVehiclePictureManageActivity::class.java)
            .putExtra("photosUrl", carDetailComplete.carImgJsonUrl)
            .putExtra("imageSiteUrl", carDetailComplete.imageSiteUrl)
            .putExtra("isBeldetorCheck", carDetailComplete.isBeldetorCheck)
        holder.activity.startActivity(intent)
    }

}
