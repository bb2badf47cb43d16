package com.beldetor.business.activity.auction

import android.content.Intent
import android.support.v4.view.ViewPager
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.adapter.auction.CWVehicleDetail2Adapter
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.entity.common.CWListType
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.util.auction.CWASDetailHeaderUtils
import com.beldetor.business.util.auctionvideo.CWAuctionVideoUtils
import com.beldetor.library.util.Utils
import com.beldetor.library.view.convenientbanner.ConvenientBanner
import com.beldetor.library.view.convenientbanner.holder.CBViewHolderCreator
import com.beldetor.library.view.convenientbanner.listener.OnItemClickListener
import com.beldetor.library.view.convenientbanner.view.CBLoopViewPager
import com.facebook.drawee.view.SimpleDraweeView

class CWAuctionVehicleDetailActivity : CWCommontAuctionBaseActivity(),
        View.OnClickListener, WSWatcher {

    private var adapter: CWVehicleDetail2Adapter<CWListType>? = null
    private var auctionVideoUtils: CWAuctionVideoUtils? = null
    private var holder: CWASDetailHeaderUtils.AuctionHeaderViewHolder? = null

    private var pageSource: Int = 0
    private var carDetail: CWASDetailComplete? = null
    private var bannerUrls: ArrayList<String>? = null
    private var bannerImageUrls: ArrayList<String>? = null
    var aliVCVodPlayerView: AliyunVodPlayerView? = null
    private var carOfHeader: CWASDetailComplete? = null

    private fun setBanner() {

        // Pause before the pages are rebuilt, so playback does not continue behind the new pages.
        this.auctionVideoUtils?.pausePlayer()

        if (this.bannerImageUrls == null) {
            this.bannerImageUrls = ArrayList()  //banner图片路径
        }

        if (this.bannerUrls == null) {
            this.bannerUrls = ArrayList()   //banner标识. 图片标识:imgUrl 视频标识:isVideo111111
        }

        // The lists are reused across calls, so clear them to avoid duplicated pages on refresh.
        this.bannerImageUrls?.clear()
        this.bannerUrls?.clear()

        var hasVideo = false
        // With a video, the primary image is added twice: once as the video cover at index 0 and
        // once more as the title image at index 1.
        if (this.carDetail != null && Utils.stringIsValid(this.carDetail?.videoId)) {
            hasVideo = true
            //视频图片
            this.bannerImageUrls?.add(Utils.getValidImagePath(this.context, this.carDetail?.primaryImgPathPC, 1))
            //视频标识
            this.bannerUrls?.add("isVideo" + this.carDetail?.videoId)
        }

        if (this.carDetail != null) {
            //标题图片
            this.bannerImageUrls?.add(Utils.getValidImagePath(this.context, this.carDetail?.primaryImgPathPC, 1))
            this.bannerUrls?.add(Utils.getValidImagePath(this.context, this.carDetail?.primaryImgPathPC, 1))
        }
        if (this.carDetail != null && Utils.listIsValid(this.carDetail!!.imgList)) {
            for (img in this.carDetail!!.imgList) {
                //图片路径
                this.bannerImageUrls?.add(Utils.getValidImagePath(this.context, img.imgUrl, 1))
                //图片标识
                this.bannerUrls?.add(Utils.getValidImagePath(this.context, img.imgUrl, 1))
            }
        }
        // Appended only when at least one image exists, so the "toMorePic" page is always last and
        // never the only page.
        if (Utils.listIsValid(this.bannerImageUrls)) {
            this.bannerImageUrls?.add("toMorePic")
            this.bannerUrls?.add("toMorePic")
        }

        findViewById<LinearLayout>(R.id.llHeaderIntro).visibility = View.VISIBLE
        // From here on, carDetail is dereferenced with !!, so setBanner must only run once
        // carDetail is set.
        findViewById<TextView>(R.id.tvNo).visibility = if (Utils.stringIsValid(this.carDetail!!.no)) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvNo).text = Utils.toString(this.carDetail!!.no)
        findViewById<LinearLayout>(R.id.llVideoPics).visibility = if (hasVideo) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvPicCount).visibility = View.VISIBLE
        // The counter starts at 1 because the first page shown is either the video cover or the
        // title image, and both count as image 1.
        findViewById<TextView>(R.id.tvPicCount).text = "1/" + this.carDetail!!.imgSum

        //处理视频和图片切换栏
        setBannerSwitchLayout(hasVideo)

        // Pages are built from bannerImageUrls only; bannerUrls is read by index in
        // onPageSelected, so both lists must stay the same length and order.
        findViewById<ConvenientBanner<*>>(R.id.convenientBanners).setPages(object : CBViewHolderCreator<NetworkImageHolderView> {
            override fun createHolder(): NetworkImageHolderView {
                return NetworkImageHolderView()
            }
        }, this.bannerImageUrls as List<Nothing>)
                //设置指示器图标
                .setPageIndicator(intArrayOf(R.mipmap.icon_banner, R.mipmap.icon_banner_focused))
                .setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(p0: Int) {
                        Log.i("convenientBanners", "onPageScrollStateChanged: p0：$p0")
                    }

                    override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
                        Log.i("convenientBanners", "onPageScrolled: 当前页面：$p0 偏移的百分比:$p1 偏移的像素:$p2")
                    }

                    override fun onPageSelected(position: Int) {
                        Log.i("convenientBanners", "onPageSelected: p0：$position")

                        var hasVideo = false
                        if (Utils.listIsValid(this@CWAuctionVehicleDetailActivity.bannerUrls)) {
                            for (btn: String in this@CWAuctionVehicleDetailActivity.bannerUrls!!) {
                                if (Utils.toString(btn).startsWith("isVideo")) {
                                    hasVideo = true
                                    break
                                }
                            }
                        }
                        var type = 1
                        // Classifies the page by its bannerUrls entry: the "isVideo" prefix marks
                        // the video page, "toMorePic" the trailing page, and anything else an
                        // image.
                        val builder = Utils.toString(this@CWAuctionVehicleDetailActivity.bannerUrls?.get(position))
                        if (builder.startsWith("isVideo")) {
                            type = 1  //视频
                        } else if (builder.startsWith("toMorePic")) {
                            type = 2  //更多图片
                        } else {
                            type = 3
                        }

                        this@CWAuctionVehicleDetailActivity.setBannerSwitchLayout(type == 1)

                        // Maps the page to the image counter so the video cover is not counted.
                        // With a video, positions 0 and 1 both show 1 and position 3 shows 3;
                        // without one, position 3 shows 4.
                        var tvIndex = 1
                        if (hasVideo) {
                            if (position - 1 >= 0) {
                                tvIndex = position
                            }
                        } else {
                            if (position + 1 > 0) {
                                tvIndex = position + 1
                            }
                        }
                        this@CWAuctionVehicleDetailActivity.findViewById<TextView>(R.id.tvPicCount).text = Utils.toString(tvIndex) + "/" + Utils.toString(this@CWAuctionVehicleDetailActivity.carDetail!!.imgSum)

                        // Any page change pauses playback, including returning to the video page.
                        this@CWAuctionVehicleDetailActivity.auctionVideoUtils?.pausePlayer()

                        //视频,图片切换
                        var rootLayout: CBLoopViewPager = this@CWAuctionVehicleDetailActivity.findViewById<ConvenientBanner<*>>(R.id.convenientBanners).viewPager
                        var currentView: View? = rootLayout.findViewWithTag(0)
                        val flVideoContainer: FrameLayout? = if (currentView != null) currentView.findViewById(R.id.flVideoContainer) else null
                        var sdvPic: SimpleDraweeView? = if (currentView != null) currentView.findViewById(R.id.sdvPic) else null
                        val center_start: ImageView? = if (currentView != null) currentView.findViewById(R.id.center_start) else null
                        val alivc_iv_pause: ImageView? = if (currentView != null) currentView.findViewById(R.id.alivc_iv_pause) else null
                        var tvMorePics: TextView? = if (currentView != null) currentView.findViewById(R.id.tvMorePics) else null
                        flVideoContainer?.visibility = if (type == 1) View.VISIBLE else View.GONE
                        sdvPic?.visibility = View.VISIBLE
                        center_start?.visibility = if (type == 1) View.VISIBLE else View.GONE
                        alivc_iv_pause?.visibility = View.GONE
                        tvMorePics?.visibility = if (type == 2) View.VISIBLE else View.GONE
                        Log.i("NetworkImage", "Page position: " + position + " type:" + type + " sdvPic:" + sdvPic?.id + " mAliyunVodPlayerView:" + this@CWAuctionVehicleDetailActivity.aliVCVodPlayerView?.id + " auctionVideoUtils:" + this@CWAuctionVehicleDetailActivity.auctionVideoUtils)

                        rootLayout = this@CWAuctionVehicleDetailActivity.findViewById<ConvenientBanner<*>>(R.id.convenientBanners).viewPager
                        // With no adapter or no real pages, size is 0, so the last-page check
                        // below can never match a position.
                        val size = if (rootLayout != null && rootLayout.adapter != null && rootLayout.adapter.realCount > 0) rootLayout.adapter.realCount else 0
                        // The last page is the "toMorePic" entry; it opens the picture manager and
                        // then steps back one page. For example, with 5 pages, selecting position
                        // 4 jumps back to 3. Position 1 or lower falls back to 0.
                        if (size - 1 == position) {
                            val car: CWASDetailComplete? = this@CWAuctionVehicleDetailActivity.getTopOneCarDetailOfAdapter()
                            if (car != null) {
                                this@CWAuctionVehicleDetailActivity.startActivity(Intent(this@CWAuctionVehicleDetailActivity.context, CWAuctionVehiclePictureManageActivity::class.java)
                                        .putExtra("photosUrl", car!!.carImgJsonUrl).putExtra("imageSiteUrl", car!!.imageSiteUrl).putExtra("isBeldetorCheck", car!!.isBeldetorCheck))
                            }
                            val convenientBanners: ConvenientBanner<*>? = this@CWAuctionVehicleDetailActivity.findViewById(R.id.convenientBanners)
                            if (convenientBanners != null)
                                convenientBanners.setcurrentitem(if (position - 1 > 0) position - 1 else 0)
                        }
                    }

                })
                .setOnItemClickListener(OnItemClickListener { })

        // Paging stops at both ends, so the trailing "toMorePic" page is reached only by swiping
        // forward past the last image.
        findViewById<ConvenientBanner<*>>(R.id.convenientBanners).setCanLoop(false)
        //设置点不可见
        findViewById<ConvenientBanner<*>>(R.id.convenientBanners).setPointViewVisible(false)
        //停止自动翻页
        findViewById<ConvenientBanner<*>>(R.id.convenientBanners).stopTurning()
    }

    /**
     * Highlights exactly one of the two switch buttons; a resource id of 0 clears the other one's
     * background.
     */
    private fun setBannerSwitchLayout(toVideo: Boolean) {
        findViewById<RadioButton>(R.id.rbVideo).setBackgroundResource(if (toVideo) R.drawable.cw_bg_orange_border_orange_corner else 0)
        findViewById<RadioButton>(R.id.rbPics).setBackgroundResource(if (toVideo) 0 else R.drawable.cw_bg_orange_border_orange_corner)
    }

    /**
     * 刷新：
     * 1、如果在全屏播放状态：只刷新数据
     * 2、可自动跳转、拍卖类型为3或4且已结束：跳到下一辆车
     * 其他--刷新数据
     */
    private fun refresh() {
        // Null means there is no video helper, which counts as not full screen, so the auto-jump
        // is still allowed.
        val isFullModelOfVideoPlayer: Boolean? = this.auctionVideoUtils?.isFullModelOfVideoPlayer
        // A car is skipped only when the auto-jump conditions all hold; in every other case,
        // including full-screen playback, only the header data is reloaded.
        if (canAutoJumpNextOfCJP() && (isFullModelOfVideoPlayer == null || isFullModelOfVideoPlayer == false) && this.carDetail != null
                && (this.carDetail!!.auctionType == 3 || this.carDetail!!.auctionType == 4)
                && this.carDetail!!.aucitonTimeStatus == 4) {
            loadNextCarData()
        } else {
            loadHeaderData()
        }
    }

    /**
     * pageSource 为 1 或 17 时可自动跳转到下一辆车
     */
    private fun canAutoJumpNextOfCJP(): Boolean {
        // The default pageSource of 0 never auto-jumps.
        return this.pageSource == 1 || this.pageSource == 17
    }

    /**
     * Returns carOfHeader, not an adapter item; it stays null until carOfHeader is assigned.
     */
    fun getTopOneCarDetailOfAdapter(): CWASDetailComplete? {
        return carOfHeader
    }

    fun actionRobotAndNotify(isBtnRobotDisabled: Int) {
        val car: CWASDetailComplete? = getTopOneCarDetailOfAdapter()
        if (car != null) {
            car.setIsBtnRobotDisabled(isBtnRobotDisabled)
        }
        // The holder is refreshed even when car is null, and then receives null.
        holder?.setBootom(this.context, car)
    }

}
