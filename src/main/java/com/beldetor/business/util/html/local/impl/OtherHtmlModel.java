/*
 * Builds third-party partner page addresses from a test or release base. The host is rewritten by
 * HtmlUtils.web, and the shared public query parameters are appended.
 */
package com.beldetor.business.util.html.local.impl;

import android.content.Context;

import com.beldetor.business.util.html.HtmlUtils;
import com.beldetor.library.util.Utils;

/**
 * 第三方合作H5页面地址（带公共参数）
 */
public class OtherHtmlModel {
	private final String UAT_URL = "http://other.uat-platform.example";
	private final String RELEASE_URL = "http://other.platform.example";
	private String commoParams;
	private String resultUrl;

	public OtherHtmlModel(Context context) {
		commoParams = new AuctionHtmlModel(context).getPublicParams();
		resultUrl = HtmlUtils.web(context, Utils.isUatApp(context) ? UAT_URL : RELEASE_URL);
	}

	/**
	 * 车价查询
	 */
	public String getCarPriceUrl() {
		// The common parameters follow a fixed ?, so this page receives only those parameters.
		return resultUrl + "/carprice/index.html?" + commoParams;
	}
}
