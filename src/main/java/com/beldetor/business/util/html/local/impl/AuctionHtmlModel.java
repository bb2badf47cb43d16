/*
 * Builds the URLs of the auction web pages that the app shows. The constructor first assembles a
 * shared query string from the current network session and user. It then picks the test or live
 * base address and passes it through HtmlUtils.web. Each page method joins that base, a fixed path
 * and, for most pages, the shared query string. Both values are held in fields, so a page reflects
 * the session as it was at construction unless the parameters are rebuilt.
 */
package com.beldetor.business.util.html.local.impl;

import android.content.Context;

import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.html.HtmlUtils;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.entity.CommonNetworksInfo;
import com.beldetor.library.helper.CommonNetworksHelper;
import com.beldetor.library.util.Utils;

public class AuctionHtmlModel {
	private Context context;
	/**
	 * Shared query string with no leading '?' or '&', so each caller adds the separator. It is
	 * empty when no network info was available.
	 */
	private String commoParams;
	private final String UAT_URL="http://common.uat-auction.example";
	private final String RELEASE_URL="http://common.auction.example";
	/**
	 * Base address after HtmlUtils.web, set once in the constructor.
	 */
	private String resultUrl;

	public AuctionHtmlModel(Context context) {
		this.context = context;
		// This must run before any page method, because most of them append commoParams, and a
		// null field would be appended as the text "null".
		getPublicParams();
		if (Utils.isUatApp(context)) {
			resultUrl = UAT_URL;
		} else {
			resultUrl = RELEASE_URL;
		}
		resultUrl = HtmlUtils.web(context, resultUrl);
	}

	/**
	 * 公共参数
	 */
	public String getPublicParams() {
		CommonNetworksInfo commonNetworksInfo = CommonNetworksHelper.getCommonNetworksInfo(context);
		if (commonNetworksInfo != null) {
			// The first assignment uses '=' rather than '+=', so calling this again replaces the
			// old parameters instead of appending a second copy. The login user ID is sent twice
			// under two keys. sessionKey is added only when a current user exists.
			commoParams = "sessionId=" + Utils.toString(commonNetworksInfo.getSessionId());
			commoParams += "&requestSource=" + Utils.toString(commonNetworksInfo.getRequestSource());
			commoParams += "&loginUserID=" + Utils.toString(commonNetworksInfo.getLoginUserID());
			commoParams += "&userid=" + Utils.toString(commonNetworksInfo.getLoginUserID());
			commoParams += "&clientIP=" + Utils.toString(commonNetworksInfo.getClientIP());
			commoParams += "&endDeviceNumber=" + Utils.toString(commonNetworksInfo.getEndDeviceNumber());
			commoParams += "&cityName=" + Utils.toString(commonNetworksInfo.getCityName());
			commoParams += "&bundleID=" + Utils.toString(commonNetworksInfo.getBundleID());
			commoParams += "&requestGroupID=" + Utils.toString(commonNetworksInfo.getRequestGroupID());
			commoParams += "&clientInstitutionID=" + Utils.toString(commonNetworksInfo.getClientInstitutionID());
			CWAccount user = UserUtils.getCurrUser(context);
			if (user != null) {
				commoParams += "&sessionKey=" + Utils.toString(user.getSessionKey());
			}
		} else {
			// With no network info the page URLs end in a bare '?' or '&'. For example,
			// tradingrules then returns the base, the page path and '?' with nothing after it.
			commoParams = "";
		}
		return commoParams;
	}

	/**
	 * 交易规则
	 */
	public String tradingrules() {
		return resultUrl + "/allianceauction/static/tradingrules.html?" + commoParams;
	}

	/**
	 * 常见问题
	 */
	public String commonProblem() {
		return resultUrl + "/allianceauction/static/commonproblem.html?" + commoParams;
	}

	/**
	 * 关于我们
	 */
	public String aboutUS() {
		// Two branded builds each get a fixed about page, chosen by test or live build, wrapped by
		// HtmlUtils.web and sent without the shared parameters. Every other build uses the common
		// about page with the parameters.
		if (CustomizedConfigHelp.isGuangHuiCustomization(context)) {
			if (Utils.isUatApp(context)) {
				return HtmlUtils.web(context, "http://uat-partner-a.example/Home/about");
			} else {
				return HtmlUtils.web(context, "http://partner-a.example:6061/Home/about");
			}
		} else if (CustomizedConfigHelp.isDaChangHangCustomization(context)) {
			if (Utils.isUatApp(context)) {
				return HtmlUtils.web(context, "http://common.uat-platform.example/about/about.html?groupid=153");
			} else {
				return HtmlUtils.web(context, "http://common.platform.example/about/about.html?groupid=149");
			}
		} else {
			return resultUrl + "/allianceauction/static/about.html?" + commoParams;
		}
	}

	/**
	 * 帮助
	 */
	public String help() {
		return resultUrl + "/allianceauction/static/help.html";
	}

	/**
	 * 隐私政策
	 */
	public String privacyPolicy() {
		return resultUrl + "/allianceauction/#/privacyAgreement";
	}

	/**
	 * 车辆详情（评估检测报告）
	 */
	public String carDdetails(String warehouseAuctionItemID) {
		// The item ID goes in as the url parameter, and the shared parameters follow after '&'.
		return resultUrl + "/allianceauction/static/evaluateinspectiondetails.html?url=" + warehouseAuctionItemID + "&" + commoParams;
	}

	/**
	 * 车辆详情（配置参数）
	 */
	public String configurationDetails(String url) {
		return resultUrl + "/allianceauction/static/configurationdetails.html?url=" + url + "&" + commoParams;
	}

	/**
	 * 售后服务
	 */
	public String saleService(int type) {
		return resultUrl + "/allianceauction/static/aftersaleservice.html?id=" + type + "&" + commoParams;
	}

	/**
	 * 个人注册协议
	 */
	public String registrationpolicy(String groupid) {
		return resultUrl + "/allianceauction/#/serviceAgreement";
	}

	/**
	 * 机构用户注册协议
	 */
	public String institutionRegistrationpolicy(String groupid) {
		// Paths containing '#/' are routes inside a single-page app. Everything after '#' is the
		// URL fragment, which browsers do not send to the server, so a query added after such a
		// route is read only by page script.
		return resultUrl + "/allianceauction/#/auctionAgreement?groupid="+groupid;
	}

	public String versionHistory() {
		return resultUrl + "/allianceauction/static/versionhistory.html?" + commoParams;
	}
	/**
	 * 拍品征集
	 */
	public String auctioncollection() {
		return resultUrl + "/allianceauction/static/auctioncollection.html";
	}

	/**
	 * 车辆配置（静态页面）
	 */
	public String pmhconfigurationdetails(int carId) {
		return resultUrl + "/allianceauction/static/pmhconfigurationdetails.html?carid=" + carId + "&" + commoParams;
	}

	/**
	 * 仲裁信息
	 */
	public String getArbitrationinfo(int auctionItemID) {
		return resultUrl + "/allianceauction/static/arbitrationinfo.html?auctionItemID=" + auctionItemID + "&" + commoParams;
	}
	/**
	 * 顶部广告投标声明
	 */
	public String biddingStatement() {
		// Rebuilds the shared parameters when they are empty, so a session that became available
		// after construction is picked up. Only this method, issue and guessLike do this.
		if (Utils.stringIsNullOrEmpty(commoParams)) {
			getPublicParams();
		}
		return resultUrl + "/allianceauction/static/bannerinfo/biddingstatement.html?" + commoParams;
	}

	/**
	 * 议题界面
	 */
	public String issue() {
		if (Utils.stringIsNullOrEmpty(commoParams)) {
			getPublicParams();
		}
		if (Utils.isUatApp(context)) {
			// Unlike most pages, this one uses its own host rather than resultUrl, again split by
			// test or live build.
			return HtmlUtils.web(context, "http://h5.uat-auction.example/issue.html?" + commoParams);
		} else {
			return HtmlUtils.web(context, "http://h5.auction.example/issue.html?" + commoParams);
		}
	}

	/**
	 * 猜你喜欢————跳转到订阅页面
	 */
	public String guessLike(String categorys) {
		if (Utils.stringIsNullOrEmpty(commoParams)) {
			getPublicParams();
		}
		return resultUrl + "/allianceauction/#/guesslike?pid=" + categorys + "&" + commoParams;
	}
	/**
	 * 1+入场券服务协议
	 */
	public String getTransfer(int auctionItemID,int souretype){
		return resultUrl + "/allianceauction/#/transfer?auctionItemid="+auctionItemID+"&souretype="+souretype+"&" + commoParams;
	}
	/**
	 * 拍卖规则
	 */
	public String platformRule(String groupid){
		return resultUrl + "/allianceauction/#/platformRules?groupid="+groupid+"&" + commoParams;
	}
	public String biddingNotice(String groupid){
		return resultUrl + "/allianceauction/#/guanghui/binddingnotice?groupid="+groupid+"&" + commoParams;
	}
}
