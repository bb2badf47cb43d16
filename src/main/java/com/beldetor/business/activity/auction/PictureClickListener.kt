/*
 * Opens the picture-management screen when an activity image is tapped. It takes the adapter's top
 * car and passes that car's photo URL, image site URL and check flag as intent extras.
 */
package com.beldetor.business.activity.auction

import android.content.Intent
import android.view.View

//活动图片点击事件
internal class PictureClickListener(private val holder: CWPackageAuctionVehicleDetailActivity.NetworkImageHolderView) : View.OnClickListener {
    override fun onClick(v: View) {
        val carDetail = holder.activity.getTopOneCarDetailOfAdapter()
        // Taps do nothing while the adapter has no top car.
        if (carDetail != null) {
            val startIntent = Intent(holder.activity.context, CWAuctionVehiclePictureManageActivity::class.java)
                    .putExtra("photosUrl", carDetail.carImgJsonUrl)
                    .putExtra("imageSiteUrl", carDetail.imageSiteUrl)
                    .putExtra("isBeldetorCheck", carDetail.isBeldetorCheck)
            holder.activity.startActivity(startIntent)
        }
    }
}
