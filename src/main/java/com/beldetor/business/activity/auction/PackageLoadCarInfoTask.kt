/*
 * Fetches a car's detail JSON off the main thread and turns it into rows for the package-auction
 * vehicle detail list. doInBackground performs a blocking GET and hands the body, or null, to
 * onPostExecute. onPostExecute parses the body and builds five sections in order: basic info,
 * procedures, configuration, viewing info and after-sale. Each section is a header row, optional
 * body rows and a footer row that points back to its header through groupTitle. Every header also
 * adds a quick-menu entry holding its future adapter position, and after the rows are appended to
 * the activity's adapter the refresh indicator stops and the quick-menu popup is rebuilt.
 */
package com.beldetor.business.activity.auction

import android.os.AsyncTask
import android.support.v7.widget.RecyclerView

import com.alibaba.fastjson.JSONArray
import com.beldetor.business.R
import com.beldetor.business.entity.auction.CWASDetailCarInfo
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue
import com.beldetor.business.entity.common.CWListType
import com.beldetor.business.entity.auction.CWASDetailJiChuShouXuKeyValue
import com.beldetor.business.entity.auction.CWASDetailSeeCarInfoKeyValue
import com.beldetor.business.util.help.CustomizedConfigHelp
import com.beldetor.business.view.BannerRefreshLayout
import com.beldetor.business.view.pupup.entity.QuickMenusBean
import com.beldetor.library.util.FloatUtils
import com.beldetor.library.util.Utils

import java.io.IOException

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Takes the detail URL as its only execute argument and holds the activity whose adapter,
 * carDetail and quick-menu list it reads and updates.
 */
class PackageLoadCarInfoTask (internal val activity: CWPackageAuctionVehicleDetailActivity): AsyncTask<String, String, String>(){

    /**
     * The URL comes from params[0], so execute must be given at least one argument. A non-2xx
     * response or an IOException leaves the result null, and use closes the response in every
     * case.
     */
    override fun doInBackground(vararg params: String): String? {
        val url = params[0]
        var result: String? = null
        val client = OkHttpClient()
        //request build
        val request = Request.Builder()
                .url(url)
                .build()
        try {
            client.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    // The body is read as a string inside use, before the response is closed.
                    result = response.body()!!.string()
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return result
    }

    override fun onPostExecute(body: String?) {
        val data = ArrayList<CWListType>()
        // Offset for quick-menu positions: existing item count minus one, or -1 when the adapter
        // is null or empty. With 5 existing items the offset is 4, so the first header (data.size
        // 1) maps to position 5.
        val size = if (activity.adapter != null) (if(Utils.listIsValid(activity.adapter!!.items)) activity.adapter!!.items.size - 1 else -1) else -1

        // Any exception during parsing, such as a malformed body, gives null details. The sections
        // are still built, only without the body rows that come from the JSON.
        val details = try {
            JSONArray.parseObject(body, CWASDetailCarInfo::class.java)
        }catch (e: Exception){
            null
        }

        //基础信息
        val jiChuFirstKeyValue = CWASDetailCarKeyValue()
        jiChuFirstKeyValue.itemType = 1
        jiChuFirstKeyValue.showTopSplit = false
        jiChuFirstKeyValue.showBottomLine = false
        jiChuFirstKeyValue.group = "基础信息"
        jiChuFirstKeyValue.item1 = "基础信息"
        data.add(jiChuFirstKeyValue)
        // data.size + size is this header's position once data is appended. With an empty adapter,
        // size is -1 and data.size is 1, so the menu entry points at position 0.
        activity.quickMenusBeanList.add(QuickMenusBean(data.size + size, "基础信息"))

        val jiChuDetailSize = if(details == null || details.jiChu == null ) 0 else details.jiChu.size
        if(details != null && details.jiChu != null && jiChuDetailSize > 0){
            //定制版本不显示所属机构
            if(CustomizedConfigHelp.isJiuYuHuiCustomization(activity.context)){
                // Only the first entry labelled 所属机构 is removed. The break leaves the loop right
                // after removeAt, so indices bounded by the pre-removal size are never used on the
                // shorter list.
                for (index in 0 until jiChuDetailSize){
                    if(Utils.toString(details.jiChu[index].item1) == "所属机构"){
                        details.jiChu.removeAt(index)
                        break

                    }
                }
            }

            //基础信息-基础信息
            var displayTotal = if(details.jiChu != null) details.jiChu.size else 0
            // Each row holds three entries, so the count is rounded up: 7 entries give 7 / 3 + 1 =
            // 3 rows. displayTotal is read after the possible removal above, so the rows match the
            // shortened list.
            var displayTotalPage = if(displayTotal % 3 != 0) displayTotal / 3 + 1 else displayTotal / 3
            for (index in 1..displayTotalPage) {
                val keyValue = CWASDetailJiChuShouXuKeyValue()

                // Row n takes entries 3n-3, 3n-2 and 3n-1, and a slot past the end stays null. For
                // row 3 over 7 entries, slot A takes entry 6 while B and C are null. Each entry's
                // item2 goes into the 1 field and its item1 into the 2 field.
                keyValue.itemA1 = if((index * 3 - 3) < details.jiChu!!.size) details.jiChu[index * 3 - 3].item2 else null
                keyValue.itemA2 = if((index * 3 - 3) < details.jiChu!!.size) details.jiChu[index * 3 - 3].item1 else null
                keyValue.itemB1 = if((index * 3 - 2) < details.jiChu!!.size) details.jiChu[index * 3 - 2].item2 else null
                keyValue.itemB2 = if((index * 3 - 2) < details.jiChu!!.size) details.jiChu[index * 3 - 2].item1 else null
                keyValue.itemC1 = if((index * 3 - 1) < details.jiChu!!.size) details.jiChu[index * 3 - 1].item2 else null
                keyValue.itemC2 = if((index * 3 - 1) < details.jiChu!!.size) details.jiChu[index * 3 - 1].item1 else null
                keyValue.itemType = 9
                keyValue.showBottomLine = false
                keyValue.group = "基础信息"
                keyValue.groupTitle = jiChuFirstKeyValue
                // Only the final row is marked as the last child of its header.
                keyValue.isLastChild = index == displayTotalPage

                data.add(keyValue)
            }
        }

        //基础信息-尾部
        val jiChuLastKeyValue = CWASDetailCarKeyValue()
        // The footer is added even when the section has no rows, so every section keeps its header
        // and footer pair.
        jiChuLastKeyValue.itemType = 2
        jiChuLastKeyValue.showBottomLine = true
        jiChuLastKeyValue.group = "基础信息"
        jiChuLastKeyValue.groupTitle = jiChuFirstKeyValue
        data.add(jiChuLastKeyValue)

        //手续信息
        val shouXuFirstKeyValue = CWASDetailCarKeyValue()
        shouXuFirstKeyValue.itemType = 1
        shouXuFirstKeyValue.showTopSplit = false
        shouXuFirstKeyValue.showBottomLine = false
        shouXuFirstKeyValue.group = "手续信息"
        shouXuFirstKeyValue.item1 = "手续信息"
        data.add(shouXuFirstKeyValue)
        activity.quickMenusBeanList.add(QuickMenusBean(data.size + size, "手续信息"))

        //手续信息-手续信息
        var displayTotal = (if(details != null && details.shouXu != null) details.shouXu.size else 0)
        // When details or shouXu is null the count is 0, the range 1..0 is empty, and the !!
        // dereferences in the loop are never reached.
        var displayTotalPage = if(displayTotal % 3 != 0) displayTotal / 3 + 1 else displayTotal / 3
        for (index in 1..displayTotalPage) {
            val keyValue = CWASDetailJiChuShouXuKeyValue()

            // Same three-per-row split and slot layout as the basic-info rows, applied to shouXu.
            keyValue.itemA1 = if((index * 3 - 3) < details!!.shouXu!!.size) details.shouXu.get(index * 3 - 3).item2 else null
            keyValue.itemA2 = if((index * 3 - 3) < details!!.shouXu!!.size) details.shouXu.get(index * 3 - 3).item1 else null
            keyValue.itemB1 = if((index * 3 - 2) < details!!.shouXu!!.size) details.shouXu.get(index * 3 - 2).item2 else null
            keyValue.itemB2 = if((index * 3 - 2) < details!!.shouXu!!.size) details.shouXu.get(index * 3 - 2).item1 else null
            keyValue.itemC1 = if((index * 3 - 1) < details!!.shouXu!!.size) details.shouXu.get(index * 3 - 1).item2 else null
            keyValue.itemC2 = if((index * 3 - 1) < details!!.shouXu!!.size) details.shouXu.get(index * 3 - 1).item1 else null
            keyValue.itemType = 9
            keyValue.showBottomLine = false
            keyValue.group = "手续信息"
            keyValue.groupTitle = shouXuFirstKeyValue
            keyValue.isLastChild = index == displayTotalPage

            data.add(keyValue)
        }

        //手续信息-尾部
        val shouXuLastKeyValue = CWASDetailCarKeyValue()
        shouXuLastKeyValue.itemType = 2
        shouXuLastKeyValue.showBottomLine = true
        shouXuLastKeyValue.group = "手续信息"
        shouXuLastKeyValue.groupTitle = shouXuFirstKeyValue
        data.add(shouXuLastKeyValue)

        //配置信息
        var gzDisplay = ""
        var xzDisplay = ""
        var xzTotal = if(details != null && details.xzPeiZhi != null) details.xzPeiZhi.size else 0
        var gzTotal = if(details != null && details.gzPeiZhi != null) details.gzPeiZhi.size  else 0

        if(details != null && details.gzPeiZhi != null && gzTotal > 0){
            for (index in 0 until gzTotal)
                // Every entry is appended after a "; " separator and the two leading characters
                // are then cut. Entries A and B build "; A; B", which becomes "A; B".
                gzDisplay = "$gzDisplay; ${details.gzPeiZhi[index]}"

            if(gzDisplay.length > 2) gzDisplay = "${gzDisplay.substring(2)}"
        }

        if(details != null && details.xzPeiZhi != null && xzTotal > 0) {
            for (index in 0 until xzTotal)
                // Same join for xzPeiZhi; a missing or empty list leaves its string empty.
                xzDisplay = "$xzDisplay; ${details.xzPeiZhi[index]}"

            if(xzDisplay.length > 2) xzDisplay = "${xzDisplay.substring(2)}"
        }

        //配置信息-顶部
        val peiZhiFirstKeyValue = CWASDetailCarKeyValue()
        peiZhiFirstKeyValue.itemType = 1
        peiZhiFirstKeyValue.showTopSplit = false
        peiZhiFirstKeyValue.showBottomLine = false
        peiZhiFirstKeyValue.group = "车辆配置"
        peiZhiFirstKeyValue.item1 = "车辆配置"
        peiZhiFirstKeyValue.item2 = "查看全部配置"
        data.add(peiZhiFirstKeyValue)
        activity.quickMenusBeanList.add(QuickMenusBean(data.size + size, "车辆配置"))

        //车辆配置-车辆配置
        if(Utils.stringIsValid(gzDisplay) || Utils.stringIsValid(xzDisplay)){
            // The combined row carries gzDisplay in item1 and xzDisplay in item2. It is added only
            // when at least one of them passes Utils.stringIsValid; otherwise the section is just
            // a header and a footer.
            val peiZhiTopKeyValue = CWASDetailCarKeyValue()
            peiZhiTopKeyValue.itemType = 10
            peiZhiTopKeyValue.showBottomLine = false
            peiZhiTopKeyValue.group = "车辆配置"
            peiZhiTopKeyValue.groupTitle = peiZhiFirstKeyValue
            peiZhiTopKeyValue.item1 = gzDisplay
            peiZhiTopKeyValue.item2 = xzDisplay
            data.add(peiZhiTopKeyValue)
        }

        //车辆配置-尾部
        val peiZhiLastKeyValue = CWASDetailCarKeyValue()
        peiZhiLastKeyValue.itemType = 2
        peiZhiLastKeyValue.showBottomLine = true
        peiZhiLastKeyValue.group = "车辆配置"
        peiZhiLastKeyValue.groupTitle = peiZhiFirstKeyValue
        data.add(peiZhiLastKeyValue)

        //看车信息
        //看车信息-顶部
        val seeCarFirstKeyValue = CWASDetailCarKeyValue()
        seeCarFirstKeyValue.itemType = 1
        seeCarFirstKeyValue.showTopSplit = false
        seeCarFirstKeyValue.showBottomLine = false
        seeCarFirstKeyValue.group = "看车信息"
        seeCarFirstKeyValue.item1 = "看车信息"
        data.add(seeCarFirstKeyValue)
        activity.quickMenusBeanList.add(QuickMenusBean(data.size + size, "看车信息"))

        //看车信息-看车信息
        val seeCarKeyValue = CWASDetailSeeCarInfoKeyValue()
        seeCarKeyValue.itemType = 11
        seeCarKeyValue.showBottomLine = false
        seeCarKeyValue.group = "看车信息"
        seeCarKeyValue.groupTitle = seeCarFirstKeyValue
        // This block reads activity.carDetail, not the parsed JSON, and carDetail must be non-null
        // or the !! throws. Under isJiuYuHuiCustomization the contact name and phone are left
        // null.
        seeCarKeyValue.contactUser = if(CustomizedConfigHelp.isJiuYuHuiCustomization(activity.context)) null else  activity.carDetail!!.chkContacts
        seeCarKeyValue.contactTel = if(CustomizedConfigHelp.isJiuYuHuiCustomization(activity.context)) null else  activity.carDetail!!.chkContactsTel
        seeCarKeyValue.contactAddress = activity.carDetail!!.chkAddress
        // The logistics part is flagged for display only when isDaiJia equals 1. The cities and
        // the fee are filled in either way.
        seeCarKeyValue.isShowLogisticsService = activity.carDetail!!.isDaiJia == 1
        seeCarKeyValue.logisticsServiceDepartureCity = activity.carDetail!!.djDepCityName
        seeCarKeyValue.logisticsServiceDestinationCity = activity.carDetail!!.djDesCityName
        seeCarKeyValue.logisticsServiceFee = "￥${FloatUtils.removeEndZeroOfDecimals(activity.carDetail!!.djAmount)}"
        // The phone line gets the 咨询电话 prefix only when a number is set; otherwise it is null.
        seeCarKeyValue.logisticsServiceTel = if(Utils.stringIsValid(activity.logisticsServiceTel)) "咨询电话 ${activity.logisticsServiceTel}" else null
        data.add(seeCarKeyValue)

        //看车信息-尾部
        val seeCarLastKeyValue = CWASDetailCarKeyValue()
        seeCarLastKeyValue.itemType = 2
        seeCarLastKeyValue.showBottomLine = true
        seeCarLastKeyValue.group = "看车信息"
        seeCarLastKeyValue.groupTitle = seeCarFirstKeyValue
        data.add(seeCarLastKeyValue)

        //提车信息
        val afterSaleTitle = (if(CustomizedConfigHelp.isGuangHuiCustomization(activity.context)) "提车电话" else "售后信息")
        //提车信息-顶部
        val afterSaleFirstKeyValue = CWASDetailCarKeyValue()
        afterSaleFirstKeyValue.itemType = 1
        afterSaleFirstKeyValue.showTopSplit = false
        afterSaleFirstKeyValue.showBottomLine = false
        afterSaleFirstKeyValue.group = afterSaleTitle
        afterSaleFirstKeyValue.item1 = afterSaleTitle
        // Under isGuangHuiCustomization both the section title and the header link text change.
        // The quick-menu entry below uses the same title.
        afterSaleFirstKeyValue.item2 = if(CustomizedConfigHelp.isGuangHuiCustomization(activity.context)) "查看" else "查看更多"
        data.add(afterSaleFirstKeyValue)
        activity.quickMenusBeanList.add(QuickMenusBean(data.size + size, afterSaleTitle))

        //提车信息-提车信息
        if(Utils.stringIsValid(activity.carDetail!!.theAdjuster)) {
            // The adjuster row is added only when theAdjuster is a valid string, so the section
            // may be just a header and a footer.
            val afterSaleKeyValue = CWASDetailCarKeyValue()
            afterSaleKeyValue.itemType = 3
            afterSaleKeyValue.showBottomLine = false
            afterSaleKeyValue.group = afterSaleTitle
            afterSaleKeyValue.groupTitle = afterSaleFirstKeyValue
            afterSaleKeyValue.item1 = activity.carDetail!!.theAdjuster
            data.add(afterSaleKeyValue)
        }

        //提车信息-尾部
        val afterSaleLastKeyValue = CWASDetailCarKeyValue()
        afterSaleLastKeyValue.itemType = 2
        afterSaleLastKeyValue.showBottomLine = true
        afterSaleLastKeyValue.group = afterSaleTitle
        afterSaleLastKeyValue.groupTitle = afterSaleFirstKeyValue
        data.add(afterSaleLastKeyValue)

        // adapter is dereferenced with !!, so it must exist by the time this task finishes. The
        // quick-menu positions recorded above assume these rows land after the adapter's existing
        // items.
        activity.adapter!!.addData(data)
        // Load-more is marked complete and enabled again once the rows are in place.
        activity.adapter!!.loadMoreComplete()
        activity.adapter!!.setEnableLoadMore(true)

        // Stops the root layout's pull-to-refresh spinner now that the data has arrived.
        val srlRoot = activity.findViewById<BannerRefreshLayout>(R.id.srlRoot)
        srlRoot.setRefreshing(false)

        // The popup is rebuilt on every run from the activity's quickMenusBeanList, which by now
        // holds the entries added above. It is bound to the recyclerView, and its click listener
        // receives this task.
        activity.quickMnusView = CWAVDQuickMenusAlert(activity.context, activity.quickMenusBeanList, activity.findViewById<RecyclerView>(R.id.recyclerView)!!)
        activity.quickMnusView!!.setOnItemClickListener(QuickMenuItemClickListener(this))
    }

}
