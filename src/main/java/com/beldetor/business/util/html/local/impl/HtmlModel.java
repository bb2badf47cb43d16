/*
 * Builds addresses of shared platform web pages. The constructor picks a test or release base,
 * moves it onto the configured host through HtmlUtils.web and fetches the common query string.
 * Each getter appends a fixed path and that string.
 */
package com.beldetor.business.util.html.local.impl;

import android.content.Context;

import com.beldetor.business.util.html.HtmlUtils;
import com.beldetor.library.util.Utils;

/**
 * 平台通用H5页面地址（带公共参数）
 */
public class HtmlModel {
	private final String UAT_URL = "http://common.uat-platform.example";
	private final String RELEASE_URL = "http://common.platform.example";
	private String commoParams;
	private String resultUrl;

	public HtmlModel(Context context) {
		commoParams = new AuctionHtmlModel(context).getPublicParams();
		// Both values are computed once here, so later changes to the app mode or the public
		// parameters do not reach an existing instance.
		resultUrl = HtmlUtils.web(context, Utils.isUatApp(context) ? UAT_URL : RELEASE_URL);
	}

	/**
	 * 出价说明
	 */
	public String biddingInstructions() {
		return resultUrl + "/allianceauction/static/biddinginstructions.html?" + commoParams;
	}

	/**
	 * 精品车源
	 */
	public String getBoutiqueCars() {
		return resultUrl + "/allianceauction/#/boutiquecars?" + commoParams;
	}

	/**
	 * 车型标准配置
	 */
	public String getCarStandardConfigure(String carModelId) {
		return resultUrl + "/carconfig/standardconfigure.html?modelid=" + Utils.toString(carModelId) + "&" + commoParams;
	}

	/**
	 * 分享页
	 *
	 * @param shareType 1 专场，2 车辆
	 */
	public String getShareUrl(int shareType, int shareObjID) {
		// Hash-route pages carry their query after the # fragment; for example, shareType 2 with
		// id 15 gives …/allianceauction/#/share?type=2&id=15& followed by the common parameters.
		return resultUrl + "/allianceauction/#/share?type=" + shareType + "&id=" + shareObjID + "&" + commoParams;
	}
}
