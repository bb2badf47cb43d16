/*
 * Builds addresses of workbench tool pages. The constructor resolves the base address (test or
 * release, with the host rewritten through HtmlUtils.web) and the common query string once. Each
 * getter joins a page path, its own URL-encoded parameters and the common string, in that order.
 */
package com.beldetor.business.util.html.local.impl;

import android.content.Context;
import android.net.Uri;

import com.beldetor.business.util.html.HtmlUtils;
import com.beldetor.library.util.Utils;

/**
 * 工作台工具H5页面地址（带公共参数）
 */
public class WorkHtmlModel {
	private final String UAT_URL = "http://work.uat-platform.example";
	private final String RELEASE_URL = "http://work.platform.example";
	private String commoParams;
	private String resultUrl;

	public WorkHtmlModel(Context context) {
		commoParams = new AuctionHtmlModel(context).getPublicParams();
		resultUrl = HtmlUtils.web(context, Utils.isUatApp(context) ? UAT_URL : RELEASE_URL);
	}

	/**
	 * 维保查询
	 *
	 * @param memberType 入口："0" 工作台，"1" 工具，"2" 车辆详情
	 */
	public String getWeiBaoUrl(String personMerchantId, String institutionId, String vin, String memberType) {
		// Every caller value goes through encode, so reserved characters are escaped; for example,
		// vin "AB 1" gives vin=AB%201.
		return resultUrl + "/weibao/index.html?merchantid=" + encode(personMerchantId) + "&institutionid=" + encode(institutionId)
				+ "&vin=" + encode(vin) + "&membertype=" + encode(memberType) + "&" + commoParams;
	}

	/**
	 * 维保查询记录
	 */
	public String getWeiBaoRecordUrl(String personMerchantId, String institutionId, String page, String memberType) {
		// The page name becomes part of the path, so page "record" gives /weibao/record.html.
		// Encoding turns a slash in it into %2F, so it cannot add path segments.
		return resultUrl + "/weibao/" + encode(page) + ".html?merchantid=" + encode(personMerchantId) + "&institutionid=" + encode(institutionId)
				+ "&membertype=" + encode(memberType) + "&" + commoParams;
	}

	/**
	 * 车况报告
	 */
	public String getCarSpectrumReport(String personMerchantId, String userId, String reportUrl) {
		// reportUrl is itself a full address. Encoding keeps its own ? and & from splitting this
		// query.
		return resultUrl + "/carreport/index.html?merchantid=" + encode(personMerchantId) + "&userid=" + encode(userId)
				+ "&url=" + encode(reportUrl) + "&" + commoParams;
	}

	/**
	 * 限迁查询
	 */
	public String getXianQian() {
		return resultUrl + "/xianqian/index.html?" + commoParams;
	}

	/**
	 * 违章查询
	 */
	public String getWorkBenchViolationQuery() {
		return resultUrl + "/violation/index.html?" + commoParams;
	}

	/**
	 * 订单支付信息
	 */
	public String getPaymentinfo(String personMerchantId, String amount, String orderNo) {
		return resultUrl + "/pay/paymentinfo.html?merchantid=" + encode(personMerchantId) + "&amount=" + encode(amount)
				+ "&orderno=" + encode(orderNo) + "&" + commoParams;
	}

	/**
	 * 车务通
	 */
	public String getCheWuTong(String merchantId, String dealerType, String loginName, String personMerchantId) {
		return resultUrl + "/chewutong/index.html?merchantid=" + encode(merchantId) + "&dealertype=" + encode(dealerType)
				+ "&loginname=" + encode(loginName) + "&personmerchantid=" + encode(personMerchantId) + "&" + commoParams;
	}

	/**
	 * Shared by every getter that takes caller values. The fixed path pieces and commoParams are
	 * not passed through it.
	 */
	private static String encode(String value) {
		return Uri.encode(Utils.toString(value));
	}
}
