package com.beldetor.business.activity.auction

import android.content.Context
import android.support.v7.widget.AppCompatSeekBar
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView
import com.beldetor.business.R
import com.beldetor.business.activity.common.CWCommontAuctionBaseActivity
import com.beldetor.business.adapter.auction.CWVehicleDetail2Adapter
import com.beldetor.business.dto.auction.CWDealerCollectionFollowRequest
import com.beldetor.business.dto.auction.LeaveCarDetailRequest
import com.beldetor.business.dto.common.CWParamsRequest
import com.beldetor.business.entity.auction.CWASDetailComplete
import com.beldetor.business.entity.common.CWListType
import com.beldetor.business.fragment.auction.CWAVDetailCustomFragment
import com.beldetor.business.imp.WSWatcher
import com.beldetor.business.util.auction.CWASDetailHeaderUtils
import com.beldetor.business.util.auctionvideo.CWAuctionVideoUtils
import com.beldetor.business.util.help.CustomizedConfigHelp
import com.beldetor.business.webapi.auction.CWAuctionService
import com.beldetor.library.db.UserUtils
import com.beldetor.library.service.BussinessCallBack
import com.beldetor.library.util.CWSharedPreferencesUtils
import com.beldetor.library.util.Utils
import com.beldetor.library.view.convenientbanner.holder.Holder
import com.facebook.drawee.view.SimpleDraweeView
import com.lidroid.xutils.http.ResponseInfo
import java.util.ArrayList

/**
 * 车辆详情
 *
 */
class CWAuctionVehicleDetailActivity : CWCommontAuctionBaseActivity(), View.OnClickListener, WSWatcher {


    internal var adapter: CWVehicleDetail2Adapter<CWListType>? = null

    internal var auctionItemID: Int = 0 //拍卖项ID
    internal var pageSource: Int = 0

    private var holder: CWASDetailHeaderUtils.AuctionHeaderViewHolder? = null
    internal var auctionVideoUtils: CWAuctionVideoUtils? = null
    var aliVCVodPlayerView: AliyunVodPlayerView? = null

    internal var service: CWAuctionService? = null
    private var followRequest: CWParamsRequest<CWDealerCollectionFollowRequest>? = null
    private var subFollowRequest: CWDealerCollectionFollowRequest? = null

    private var bannerUrls: ArrayList<String>? = null

    /**
     * 收藏关注
     */
    private fun followAction() {
        if (!UserUtils.isLogin(this)) {
            Utils.alert(this, "亲，您还未登录，请先登录！")
            return
        }

        val carDetail = getTopOneCarDetailOfAdapter()

        // A missing car or an ID of zero or less does nothing, with no message.
        if (carDetail != null && carDetail.getAuctionItemID() > 0) {

            // Once bid on, a followed car cannot be unfollowed; a bid car that is not followed can
            // still be followed.
            if (carDetail.getMyBidPrice() > 0 && carDetail.getIsCollect() == 1) {
                Utils.toast(this, "亲，出过价的车辆不能取消关注哦！")
                return
            }

            // followRequest and subFollowRequest must already be set; the !! throws otherwise.
            subFollowRequest!!.setDealerID(userId)
            subFollowRequest!!.setAuctionItemID(carDetail.getAuctionItemID())
            // 2 removes the follow and 1 adds it, chosen from the state before the request.
            subFollowRequest!!.setRequestType(if (carDetail.getIsCollect() == 1) 2 else 1)
            subFollowRequest!!.setSourceType(pageSource)

            service!!.dealerCollectionCreateAndDel(followRequest, object : BussinessCallBack<Int>() {
                override fun onSuccess(result: ResponseInfo<Int>?) {
                    // Only a positive result counts as success; null or zero falls through to the
                    // failure toast.
                    if (result != null && result.result > 0) {
                        // The toggle uses the state read before the call, and the count never
                        // drops below zero.
                        if (carDetail.getIsCollect() == 1) {
                            carDetail.setIsCollect(0)
                            carDetail.setCollectCount(if (carDetail.getCollectCount() > 0) carDetail.getCollectCount() - 1 else 0)
                        } else {
                            carDetail.setIsCollect(1)
                            carDetail.setCollectCount(carDetail.getCollectCount() + 1)
                        }
                        adapter!!.notifyDataSetChanged()

                        (findViewById(R.id.ivLike) as ImageView).setImageResource(if (carDetail.getIsCollect() == 1) R.mipmap.icon_liked else R.mipmap.icon_like)
                        (findViewById(R.id.tvLikeCount) as TextView).setText(carDetail.getCollectCount().toString())
                        return
                    }
                    Utils.toast(context, "操作失败！")
                }
                override fun onBussinessException(errorCode: Int, errorMessage: String) {
                    Utils.toast(context, errorMessage)
                }

                override fun onFinish() {
                    super.onFinish()
                }
            })
        }
    }

    /**
     * car must not be null; the !! throws otherwise.
     */
    internal fun goBidPrice(car: CWASDetailComplete?) {
        val dialog = CWAVDetailCustomFragment.newInstance(car!!.getBidPriceType(), car)
        dialog.setListener(object : CWAVDetailCustomFragment.OnClickListener {
            override fun submit(financeSupport: Int, bidPrice: Int) {
                // The price is checked before dismissing, so the dialog stays open for correction.
                if (bidPrice <= 0) {
                    Utils.toast(context, "请输入正确的价格！")
                    return
                }

                dialog.dismiss()

                dialog.goBid(financeSupport, bidPrice)
            }

        })
        dialog.show(getSupportFragmentManager(), "dialog")
    }


    /**
     * 离开车辆详情
     */
   internal fun leaveCarDetail() {
        // The request is sent without waiting, and its result and any failure are ignored.
        val leaveCarInfo = LeaveCarDetailRequest()
        val requestLeaveCarInfo = CWParamsRequest<LeaveCarDetailRequest>()
        // The fields below are filled after setParam, so they are sent only if the request keeps a
        // reference to leaveCarInfo.
        requestLeaveCarInfo.setParam(leaveCarInfo)
        leaveCarInfo.setDealerID(userId)
        leaveCarInfo.setAuctionItemID(auctionItemID)

        service!!.leaveCarDetail(requestLeaveCarInfo, object : BussinessCallBack<Int>() {
            override fun onSuccess(result: ResponseInfo<Int>?) {
                // the result of leaving is not needed
            }
        })
    }


    private enum class CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    internal inner class NetworkImageHolderView : Holder<String> {
        private var inflater: LayoutInflater? = null
        private var rootView: View? = null

        /**
         * Video start.
         */
        private var flVideoContainer: FrameLayout? = null
        internal var sdvPic: SimpleDraweeView? = null
        private var sbVideoContainerProgress: AppCompatSeekBar? = null
        private var center_start: ImageView? = null
        private var alivc_iv_pause: ImageView? = null
        /**
         * Video end.
         */

        private var tvMorePics: TextView? = null

        override fun createView(ctx: Context): View {
            if (inflater == null) {
                // The inflater uses the activity context, not ctx.
                inflater = LayoutInflater.from(context)
            }
            // The view is inflated without a parent; the banner attaches it.
            rootView = inflater!!.inflate(R.layout.layout_video_view, null, false) as FrameLayout
            flVideoContainer = rootView?.findViewById(R.id.flVideoContainer) as FrameLayout?
            sdvPic = rootView?.findViewById(R.id.sdvPic) as SimpleDraweeView?
            sbVideoContainerProgress = rootView?.findViewById(R.id.sbVideoContainerProgress) as AppCompatSeekBar?

            center_start = rootView?.findViewById(R.id.center_start) as ImageView?
            alivc_iv_pause = rootView?.findViewById(R.id.alivc_iv_pause) as ImageView?
            tvMorePics = rootView?.findViewById(R.id.tvMorePics) as TextView?

            return rootView!!
        }

        override fun UpdateUI(ctx: Context, position: Int, data: String?) {
            // The type comes from the bannerUrls entry at this position, while the image comes
            // from data. An "isVideo" prefix gives 1, "toMorePic" gives 2, and anything else gives
            // 3.
            val picUrl = Utils.toString(bannerUrls?.get(position))
            /**
             * 1：视频；2：查看更多；3：图片
             */
            val type = if (picUrl.startsWith("isVideo")) 1 else if (picUrl.startsWith("toMorePic")) 2 else 3

            flVideoContainer?.visibility = if (type == 1) View.VISIBLE else View.GONE
            // The cover is shown again because a tap on a reused video page hid it.
            sdvPic?.visibility = View.VISIBLE
            center_start?.visibility = if (type == 1) View.VISIBLE else View.GONE
            alivc_iv_pause?.visibility = View.GONE
            tvMorePics?.visibility = if (type == 2) View.VISIBLE else View.GONE


            if (type == 1) {
                sdvPic?.setImageURI(Utils.toString(data))

                // The player view is shared by every video page. It must be detached from its old
                // container first, because adding a view that still has a parent throws.
                // removeAllViews clears that whole old container, not only the player.
                if (aliVCVodPlayerView?.getParent() != null) {
                    (aliVCVodPlayerView?.getParent() as ViewGroup).removeAllViews()
                }
                flVideoContainer?.addView(aliVCVodPlayerView, ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT))

                // All five views must exist in layout_video_view, or the !! throws.
                auctionVideoUtils?.setViews(flVideoContainer!!, sdvPic!!, sbVideoContainerProgress!!, center_start!!, alivc_iv_pause!!)

                // A tap only hides the cover and the start button to reveal the player.
                sdvPic?.setOnClickListener {
                    sdvPic?.visibility = View.GONE
                    center_start?.visibility = View.GONE
                }
                center_start?.setOnClickListener {
                    sdvPic?.visibility = View.GONE
                    center_start?.visibility = View.GONE
                }
            } else if (type != 2) {
                sdvPic?.setImageURI(Utils.toString(data))
                sdvPic?.setOnClickListener { v -> this@CWAuctionVehicleDetailActivity.onClick(v) }
                // This clears the start listener left from when this page last showed a video.
                center_start?.setOnClickListener(null)
            }

            Log.i("NetworkImage", "Update position: $position type:$type sdvPic:${sdvPic?.getId()} mAliyunVodPlayerView:${aliVCVodPlayerView?.getId()} auctionVideoUtils:$auctionVideoUtils")
        }
    }

    fun showGuideOfCCBJ() {
        //某些功能展示指导图
        findViewById<FrameLayout>(R.id.flGuide).setVisibility(View.GONE)

        if (!CustomizedConfigHelp.isSpecialAppOfEight() && !CWSharedPreferencesUtils.getBoolean(context, "GUIDECASEQUEUE_CCBJ2")) {
            findViewById<FrameLayout>(R.id.flGuide).setVisibility(View.VISIBLE)
            // The tag holds the current step: ccbj1 to ccbj4 advance one per tap, and any other
            // tag hides the guide.
            findViewById<View>(R.id.ivGuide).setTag("ccbj1")
            (findViewById(R.id.ivGuide) as ImageView).setImageResource(R.drawable.cw_guide_ccbj_1)
            (findViewById(R.id.ivGuide) as ImageView).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    when (Utils.toString(findViewById<View>(R.id.ivGuide).getTag())) {
                        "ccbj1" -> {
                            findViewById<View>(R.id.ivGuide).setTag("ccbj2")
                            (findViewById(R.id.ivGuide) as ImageView).setImageResource(R.drawable.cw_guide_ccbj_2)
                        }
                        "ccbj2" -> {
                            findViewById<View>(R.id.ivGuide).setTag("ccbj3")
                            (findViewById(R.id.ivGuide) as ImageView).setImageResource(R.drawable.cw_guide_ccbj_3)
                        }
                        "ccbj3" -> {
                            findViewById<View>(R.id.ivGuide).setTag("ccbj4")
                            (findViewById(R.id.ivGuide) as ImageView).setImageResource(R.drawable.cw_guide_ccbj_4)
                        }
                        else -> findViewById<FrameLayout>(R.id.flGuide).setVisibility(View.GONE)
                    }
                }
            })

            // The flag is saved as soon as the guide first appears, so leaving mid-guide never
            // shows it again.
            CWSharedPreferencesUtils.putBoolean(context, "GUIDECASEQUEUE_CCBJ2", true)
        }

    }


    override fun processTask() {

    }
}
