/*
 * Downloads a JSON document over HTTP on a background thread, then on the UI thread parses it into
 * CWASDetailCarInfo and appends five grouped sections of rows to the activity's adapter. Each
 * section is a title row (itemType 1), zero or more content rows, and a bottom-line row (itemType
 * 2). As each title is added, a QuickMenusBean holding that title's future adapter position is
 * appended to activity.quickMenusBeanList. After the rows are added, the task stops the refresh
 * spinner, builds the quick-menu popup that scrolls to those positions, and sets
 * activity.loadCompleted; activity.adapter and activity.carDetail must be non-null by then because
 * both are dereferenced with !!.
 */
package com.beldetor.business.activity.auction

import android.os.AsyncTask
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log

import com.alibaba.fastjson.JSONArray
import com.beldetor.business.R
import com.beldetor.business.entity.auction.CWASDetailCarInfo
import com.beldetor.business.entity.common.CWListType
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue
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
 * 线程加载车辆信息。
 */
class LoadCarInfoTask(internal val activity: CWAuctionVehicleDetailActivity) : AsyncTask<String, String, String>() {

    /**
     * Only params[0] is used as the URL, so callers must pass at least one string. A new
     * OkHttpClient is created for every execution.
     */
    override fun doInBackground(vararg params: String): String? {

        val url = params[0]

        var result: String? = null
        val client = OkHttpClient()
        val request = Request.Builder().url(url).build()
        try {
            val response = client.newCall(request).execute()
            // A non-2xx response or an IOException leaves result null, and that null still reaches
            // onPostExecute.
            if (response.isSuccessful) {
                result = response.body()!!.string()
            }
            response.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return result
    }

    override fun onPostExecute(result: String?) {
        val titleItems = ArrayList<CWListType>()

        // This is the index of the last item already in the adapter, or -1 when it is empty, so
        // originSize + titleItems.size after adding a title is that title's position once
        // titleItems is appended. Example: 5 existing items give 4, and the first title (size 1)
        // maps to position 5.
        val originSize = if (activity.adapter != null && Utils.listIsValid(activity.adapter!!.items)) activity.adapter!!.items.size - 1 else -1

        var carInfo: CWASDetailCarInfo? = null
        try {
            // A parse failure is swallowed and carInfo stays null; every section still gets its
            // title and bottom-line rows.
            carInfo = JSONArray.parseObject(result, CWASDetailCarInfo::class.java)
        } catch (e: Exception) {

        }


        //基础信息
        val basicInfoTitle = CWASDetailCarKeyValue()
        basicInfoTitle.itemType = 1
        basicInfoTitle.isShowTopSplit = false
        basicInfoTitle.isShowBottomLine = false
        basicInfoTitle.group = "基础信息"
        basicInfoTitle.item1 = "基础信息"
        titleItems.add(basicInfoTitle)
        // The position is taken after the add so that it points at the title row itself rather
        // than the row before it.
        activity.quickMenusBeanList.add(QuickMenusBean(
                originSize + titleItems.size,
                "基础信息"))

        val totalJiChuSize = if (carInfo != null && carInfo.jiChu != null) carInfo.jiChu!!.size else 0
        if (carInfo != null && carInfo.jiChu != null && totalJiChuSize > 0) {

            //移除所属机构
            if (CustomizedConfigHelp.isJiuYuHuiCustomization(activity.context)) {
                // For the JiuYuHui customization only the first entry labelled 所属机构 is removed;
                // the break is required because totalJiChuSize is now stale and the shifted
                // indexes would run past the list end.
                for (i in 0 until totalJiChuSize) {
                    val item = carInfo.jiChu!![i]
                    if (Utils.toString(item.item1) == "所属机构") {
                        carInfo.jiChu!!.removeAt(i)
                        break
                    }
                }
            }


            // The count is re-read because the removal above may have shortened the list.
            val rowCount = if (carInfo.jiChu != null) carInfo.jiChu!!.size else 0

            // Ceiling division by 3: 7 entries give 3 rows, 6 give 2, and 0 gives 0, which makes
            // the 1..0 loop empty.
            val jiChuRows = if (rowCount != 0 && rowCount % 3 != 0) rowCount / 3 + 1 else rowCount / 3
            for (row in 1..jiChuRows) {
                val basicInfo = CWASDetailJiChuShouXuKeyValue()
                // Row r covers entries 3r-3, 3r-2 and 3r-1, and slots past the end are set to
                // null. Example: with 7 entries, row 3 fills A from index 6 and leaves B and C
                // null. Each *1 setter receives the entry's item2 and each *2 setter receives its
                // item1.
                var itemIndex = row * 3
                basicInfo.setItemA1(if (itemIndex - 3 < carInfo.jiChu!!.size) carInfo.jiChu!![itemIndex - 3].item2 else null)
                basicInfo.setItemA2(if (itemIndex - 3 < carInfo.jiChu!!.size) carInfo.jiChu!![itemIndex - 3].item1 else null)
                basicInfo.setItemB1(if (itemIndex - 2 < carInfo.jiChu!!.size) carInfo.jiChu!![itemIndex - 2].item2 else null)
                basicInfo.setItemB2(if (itemIndex - 2 < carInfo.jiChu!!.size) carInfo.jiChu!![itemIndex - 2].item1 else null)
                basicInfo.setItemC1(if (itemIndex - 1 < carInfo.jiChu!!.size) carInfo.jiChu!![itemIndex - 1].item2 else null)
                basicInfo.setItemC2(if (itemIndex - 1 < carInfo.jiChu!!.size) carInfo.jiChu!![itemIndex - 1].item1 else null)

                basicInfo.itemType = 9
                basicInfo.isShowBottomLine = false
                basicInfo.group = "基础信息"
                basicInfo.groupTitle = basicInfoTitle
                // Only the final row of the group is flagged as the last child.
                basicInfo.setLastChild(row == jiChuRows)
                titleItems.add(basicInfo)
            }
        }

        val basicInfoTitleBottomLine = CWASDetailCarKeyValue()
        basicInfoTitleBottomLine.itemType = 2
        basicInfoTitleBottomLine.isShowBottomLine = true
        basicInfoTitleBottomLine.group = "基础信息"
        basicInfoTitleBottomLine.groupTitle = basicInfoTitle
        titleItems.add(basicInfoTitleBottomLine)

        //手续信息
        val procedureInfoTitle = CWASDetailCarKeyValue()
        procedureInfoTitle.itemType = 1
        procedureInfoTitle.isShowTopSplit = false
        procedureInfoTitle.isShowBottomLine = false
        procedureInfoTitle.group = "手续信息"
        procedureInfoTitle.item1 = "手续信息"
        titleItems.add(procedureInfoTitle)
        activity.quickMenusBeanList.add(QuickMenusBean(
                originSize + titleItems.size,
                "手续信息"))

        val totalShouXuSize = if (carInfo != null && carInfo.shouXu != null) carInfo.shouXu!!.size else 0
        // Same ceiling-of-thirds row count as for 基础信息, with no entries removed first.
        val shouXuRows = if (totalShouXuSize != 0 && totalShouXuSize % 3 != 0) totalShouXuSize / 3 + 1 else totalShouXuSize / 3
        for (row in 1..shouXuRows) {
            val procedureInfo = CWASDetailJiChuShouXuKeyValue()
            var itemIndex = row * 3
            // carInfo!! cannot throw here because the loop only runs when totalShouXuSize > 0, and
            // that requires both carInfo and shouXu to be non-null.
            procedureInfo.setItemA1(if (itemIndex - 3 < carInfo!!.shouXu!!.size) carInfo.shouXu!![itemIndex - 3].item2 else null)
            procedureInfo.setItemA2(if (itemIndex - 3 < carInfo.shouXu!!.size) carInfo.shouXu!![itemIndex - 3].item1 else null)
            procedureInfo.setItemB1(if (itemIndex - 2 < carInfo.shouXu!!.size) carInfo.shouXu!![itemIndex - 2].item2 else null)
            procedureInfo.setItemB2(if (itemIndex - 2 < carInfo.shouXu!!.size) carInfo.shouXu!![itemIndex - 2].item1 else null)
            procedureInfo.setItemC1(if (itemIndex - 1 < carInfo.shouXu!!.size) carInfo.shouXu!![itemIndex - 1].item2 else null)
            procedureInfo.setItemC2(if (itemIndex - 1 < carInfo.shouXu!!.size) carInfo.shouXu!![itemIndex - 1].item1 else null)

            procedureInfo.itemType = 9
            procedureInfo.isShowBottomLine = false
            procedureInfo.group = "手续信息"
            procedureInfo.groupTitle = procedureInfoTitle
            procedureInfo.setLastChild(row == shouXuRows)
            titleItems.add(procedureInfo)
        }

        val procedureInfoTitleBottomLine = CWASDetailCarKeyValue()
        procedureInfoTitleBottomLine.itemType = 2
        procedureInfoTitleBottomLine.isShowBottomLine = true
        procedureInfoTitleBottomLine.group = "手续信息"
        procedureInfoTitleBottomLine.groupTitle = procedureInfoTitle
        titleItems.add(procedureInfoTitleBottomLine)

        //车辆配置
        var gzPeiZhiS = ""
        var xzPeiZhiS = ""
        val totalXiangZhiSize = if (carInfo != null && carInfo.xzPeiZhi != null) carInfo.xzPeiZhi!!.size else 0
        val totalGouZhiSize = if (carInfo != null && carInfo.gzPeiZhi != null) carInfo.gzPeiZhi!!.size else 0
        if (carInfo != null && carInfo.gzPeiZhi != null && totalGouZhiSize > 0) {
            // Each element is prefixed with "; " and the leading two characters are stripped
            // afterwards. Example: ["A","B"] becomes "; A; B", then "A; B".
            for (i in 0 until totalGouZhiSize) {
                val item = carInfo.gzPeiZhi!![i]
                gzPeiZhiS = gzPeiZhiS + "; " + item
            }
            if (gzPeiZhiS.length > 2) gzPeiZhiS = gzPeiZhiS.substring(2)
        }
        if (carInfo != null && carInfo.xzPeiZhi != null && totalXiangZhiSize > 0) {
            for (i in 0 until totalXiangZhiSize) {
                val item = carInfo.xzPeiZhi!![i]
                xzPeiZhiS = xzPeiZhiS + "; " + item
            }
            if (xzPeiZhiS.length > 2) xzPeiZhiS = xzPeiZhiS.substring(2)
        }

        val configure = CWASDetailCarKeyValue()
        configure.itemType = 1
        configure.isShowTopSplit = false
        configure.isShowBottomLine = false
        configure.group = "车辆配置"
        configure.item1 = "车辆配置"
        configure.item2 = "查看全部配置"
        titleItems.add(configure)
        activity.quickMenusBeanList.add(QuickMenusBean(
                originSize + titleItems.size,
                "车辆配置"))

        //自定义对象 没有简单的配置信息
        if (!Utils.stringIsValid(gzPeiZhiS) && !Utils.stringIsValid(xzPeiZhiS)) {

        } else {
            //简单配置信息
            val simpleConfigure = CWASDetailCarKeyValue()
            simpleConfigure.itemType = 10
            simpleConfigure.isShowBottomLine = false
            simpleConfigure.group = "车辆配置"
            simpleConfigure.groupTitle = configure
            simpleConfigure.item1 = gzPeiZhiS
            simpleConfigure.item2 = xzPeiZhiS
            titleItems.add(simpleConfigure)
        }


        val configureBottomLine = CWASDetailCarKeyValue()
        configureBottomLine.itemType = 2
        configureBottomLine.isShowBottomLine = true
        configureBottomLine.group = "车辆配置"
        configureBottomLine.groupTitle = configure
        titleItems.add(configureBottomLine)

        //看车信息
        val seeCarInfoTitle = CWASDetailCarKeyValue()
        seeCarInfoTitle.itemType = 1
        seeCarInfoTitle.isShowTopSplit = false
        seeCarInfoTitle.isShowBottomLine = false
        seeCarInfoTitle.group = "看车信息"
        seeCarInfoTitle.item1 = "看车信息"
        titleItems.add(seeCarInfoTitle)
        activity.quickMenusBeanList.add(QuickMenusBean(
                originSize + titleItems.size,
                "看车信息"))

        val seeCarInfo = CWASDetailSeeCarInfoKeyValue()
        seeCarInfo.itemType = 11
        seeCarInfo.isShowBottomLine = false
        seeCarInfo.group = "看车信息"
        seeCarInfo.groupTitle = seeCarInfoTitle
        // Under the JiuYuHui customization the contact name and phone are nulled, while the
        // address and logistics fields are always filled from carDetail.
        seeCarInfo.contactUser = if (CustomizedConfigHelp.isJiuYuHuiCustomization(activity.context)) null else activity.carDetail!!.chkContacts
        seeCarInfo.contactTel = if (CustomizedConfigHelp.isJiuYuHuiCustomization(activity.context)) null else activity.carDetail!!.chkContactsTel
        seeCarInfo.contactAddress = activity.carDetail!!.chkAddress
        // Logistics details are shown only when isDaiJia equals 1, but the city and fee values are
        // copied either way.
        seeCarInfo.isShowLogisticsService = activity.carDetail!!.isDaiJia == 1
        seeCarInfo.logisticsServiceDepartureCity = activity.carDetail!!.djDepCityName //车辆物流信息-出发地
        seeCarInfo.logisticsServiceDestinationCity = activity.carDetail!!.djDesCityName   //车辆物流信息-目的地
        // The fee string is the amount run through FloatUtils.removeEndZeroOfDecimals with a ￥
        // prefix.
        seeCarInfo.logisticsServiceFee = "￥" + FloatUtils.removeEndZeroOfDecimals(activity.carDetail!!.djAmount)  //车辆物流信息-运费
        // The consultation line stays null unless the activity holds a valid phone string.
        seeCarInfo.logisticsServiceTel = if (Utils.stringIsValid(activity.logisticsServiceTel)) "咨询电话 " + activity.logisticsServiceTel else null
        titleItems.add(seeCarInfo)

        val seeCarInfoBottomLine = CWASDetailCarKeyValue()
        seeCarInfoBottomLine.itemType = 2
        seeCarInfoBottomLine.isShowBottomLine = true
        seeCarInfoBottomLine.group = "看车信息"
        seeCarInfoBottomLine.groupTitle = seeCarInfoTitle
        titleItems.add(seeCarInfoBottomLine)

        //售后信息
        val group = (if (CustomizedConfigHelp.isGuangHuiCustomization(activity.context))
            "提车电话"
        else
            "售后信息")
        // The same label is used for the title text, the group field of every row and the
        // quick-menu entry, so all of them switch together under the GuangHui customization.
        val repairInfoTitle = CWASDetailCarKeyValue()
        repairInfoTitle.itemType = 1
        repairInfoTitle.isShowTopSplit = false
        repairInfoTitle.isShowBottomLine = false
        repairInfoTitle.group = group
        repairInfoTitle.item1 = group
        if (CustomizedConfigHelp.isGuangHuiCustomization(activity.context))
            repairInfoTitle.item2 = "查看"
        else
            repairInfoTitle.item2 = "查看更多"
        titleItems.add(repairInfoTitle)
        activity.quickMenusBeanList.add(QuickMenusBean(
                originSize + titleItems.size,
                group))

        // The adjuster row appears only when theAdjuster is a valid string; otherwise the title is
        // followed directly by its bottom line.
        if (Utils.stringIsValid(activity.carDetail!!.theAdjuster)) {
            val repairInfo = CWASDetailCarKeyValue()
            repairInfo.itemType = 3
            repairInfo.isShowBottomLine = false
            repairInfo.group = group
            repairInfo.groupTitle = repairInfoTitle
            repairInfo.item1 = activity.carDetail!!.theAdjuster
            titleItems.add(repairInfo)
        }

        val repairInfoBottomLine = CWASDetailCarKeyValue()
        repairInfoBottomLine.itemType = 2
        repairInfoBottomLine.isShowBottomLine = true
        repairInfoBottomLine.group = group
        repairInfoBottomLine.groupTitle = repairInfoTitle
        titleItems.add(repairInfoBottomLine)


        // All rows are added in one call after the positions were recorded, and those positions
        // are correct only if addData appends after the existing items.
        activity.adapter!!.addData(titleItems)
        activity.adapter!!.loadMoreComplete()
        activity.adapter!!.setEnableLoadMore(true)
        activity.findViewById<BannerRefreshLayout>(R.id.srlRoot).isRefreshing = false

        //初始化快捷菜单
        activity.quickMnusView = CWAVDQuickMenusAlert(activity.context, activity.quickMenusBeanList, activity.findViewById<RecyclerView>(R.id.recyclerView)!!)
        // A click scrolls the RecyclerView so that the section title at toPosition sits at the top
        // with zero offset.
        activity.quickMnusView!!.setOnItemClickListener { view, position, item ->
            val linearLayoutManager = activity.findViewById<RecyclerView>(R.id.recyclerView).layoutManager as LinearLayoutManager?
            linearLayoutManager!!.scrollToPositionWithOffset(item!!.toPosition, 0)
        }

        // The completion flag is set only after the adapter and quick menu are ready, so anything
        // that reads it sees the fully built list.
        activity.loadCompleted = true
        Log.i("BBBBBBBBBBBBBBBBB", "loadCarInfo: loadCompleted" + if (activity.loadCompleted) "true" else "false")
    }
}
