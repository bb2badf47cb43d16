/*
 * Holds one row of an auction vehicle list as a plain mutable bean: prices, timings, status codes,
 * button switches and vehicle facts are stored and read back through getters and setters with no
 * checks or derived values between them. Fourteen int constants numbered 1 to 14 label row kinds
 * such as vehicle, grid vehicle, headers, footers and an empty state. The payload fields
 * homeHeaderOfSpecial, homeHeaderOfNormal, privateCustom and privateFooter let the same class
 * carry header or footer rows beside vehicle rows. Related fields, for example a status code and
 * its display name, are never synced here, so whoever fills the object keeps them consistent.
 */
package com.beldetor.business.entity.auction;

import com.beldetor.business.entity.common.CWListType;
import com.beldetor.business.entity.home.InstitutionMobileGetDetailV2;
import com.beldetor.business.entity.home.InstitutionMobileGetDetailV3;

import java.io.Serializable;
import java.util.List;

/** 
 *	CW二手车拍卖车辆列表
 */
public class CWASCarGetPageListComplete extends CWListType implements Serializable{
	/**
	 * Row-kind codes run from 1 to 14 with no gaps or repeats; a new kind needs an unused number,
	 * because any code that tells kinds apart by value could not separate two kinds sharing one.
	 */
	public static final int ITEM_VEHICLE = 1;
	public static final int ITEM_SEARCH_DINGYUE_INTRO = 2;
	public static final int ITEM_PRIVATECUSTOM_HEADER = 3;
	public static final int ITEM_PRIVATECUSTOM_FOOTER = 4;
	public static final int ITEM_HOME_HEADER_OF_SPECIAL = 5;
	public static final int ITEM_HOME_FOOTER_OF_SPECIAL = 6;
	public static final int ITEM_HOME_VEHICLE_NONE = 7;
	public static final int ITEM_HOME_HEADER_OF_NORMAL = 8;
	public static final int ITEM_VEHICLE_GRID = 9;
	public static final int ITEM_HOME_FOOTER_OF_NORMAL = 10;
	public static final int ITEM_HOME_HEADER_HOTCAR_OF_NORMAL = 11;
	public static final int ITEM_HOME_HEADER_TITLE_OF_NORMAL = 12;
	public static final int ITEM_HOME_HEADER_OF_FENGTIAN = 13;
	public static final int ITEM_HOME_HEADER_OF_PENGLONG = 14;

	private float commission;//佣金
	private String carLevel;//车系
	private int auctionItemID;//拍卖编号
	private String emissionStdName;//排放标准
	private int showPriceType;//显示价格类型
	private int auctionType;

	/**
	 * Its codes differ from auctionStatus further down, where 2 means ended rather than listed, so
	 * the two fields must not be copied into each other or compared as if they shared a scale.
	 */
	private int localStatus;//本地竞拍状态（0：未开拍，1：竞拍中，2：挂牌中，3：已结束）
	private int curDealerID;
    private String localStatusName;//竞拍状态
    /**
     * Held as long, while surplusTimeSeconds and surplusSeconds are int, so moving a value from
     * here into either of those needs an explicit cast and cannot keep anything beyond the int
     * range.
     */
    private long localSeconds;//剩余时间 Seconds
    private String localSecondsName;

    /**
     * The text and the seconds count are set independently; nothing recomputes surplusTimeName
     * when surplusTimeSeconds changes, so a countdown that updates the number must also update the
     * text.
     */
    private String surplusTimeName;
    private int surplusTimeSeconds;

	private int priceAnimateCount;//根据此字段判断是否需要显示价格动画
    private float maxPrice;//最高价格
    private float minPrice;//最低价格
    private float myBidPrice;//我的出价
    private String no;//车牌号,没有为空
	private String plate;
	private String explainUrl;//拍卖说明图文链接
	private int auctionStatus;//拍卖的状态(0未开始 1进行中 2拍卖结束)
	private String nowTime;//当前系统时间
	private boolean isPush;
    private String primaryImgPath;
	private String primaryImgPathPC;
	private String videoId;
	/**
	 * Button switches are kept as int rather than boolean, and no setter limits the range, so any
	 * int supplied is stored unchanged and the meaning of each value is up to the reader.
	 */
	private int isBtnUpTrImg;
	private int isBtnGhbzj;
	private int isBtnCuohe;
	private int isBtnPenalty;
	private int isBtnSqgh;//申请过户
	private int isBtnTcCode;
	/**
	 * penaltyAmount is a separate field from penalty near the end of the class; setting one leaves
	 * the other untouched.
	 */
	private float penaltyAmount;
	private boolean hasRecommendedCars;
	private int isOpenTransfer;
	private float transferDeposit;
	private int isCollect;
	private int isAuthentication;//是否有鉴定报告
	private int isBtnFqcj;//是否允许放弃成交
	private int isBtnSuc;//是否允许成交
	private int isBtnWttc;//是否允许委托提车
	private int isBtnWyzc;//是否允许我要展车
	private int isBtnCxgh;//是否允许撤销过户
	private int isBtnDelayedSuc;//是否允许已收到转来的款项
	private int isBtnZcd;//是否允许转出证单
	private int isBtnBidLog;//是否允许竞价日志
	private int mpBidCount;
	private int daBaoPaiType;
	public int getIsCollect() {
		return isCollect;
	}
	public void setIsCollect(int isCollect) {
		this.isCollect = isCollect;
	}
	public float getCommission() {
		return commission;
	}
	public void setCommission(float commission) {
		this.commission = commission;
	}
	public String getCarLevel() {
		return carLevel;
	}
	public void setCarLevel(String carLevel) {
		this.carLevel = carLevel;
	}
	public int getAuctionItemID() {
		return auctionItemID;
	}
	public void setAuctionItemID(int auctionItemID) {
		this.auctionItemID = auctionItemID;
	}
	public String getEmissionStdName() {
		return emissionStdName;
	}
	public void setEmissionStdName(String emissionStdName) {
		this.emissionStdName = emissionStdName;
	}
	public int getShowPriceType() {
		return showPriceType;
	}
	public void setShowPriceType(int showPriceType) {
		this.showPriceType = showPriceType;
	}
	public int getAuctionType() {
		return auctionType;
	}
	public void setAuctionType(int auctionType) {
		this.auctionType = auctionType;
	}
	public int getLocalStatus() {
		return localStatus;
	}
	/**
	 * Only the code is stored; localStatusName and the countdown fields keep their old values
	 * unless they are set as well.
	 */
	public void setLocalStatus(int localStatus) {
		this.localStatus = localStatus;
		
	}
	public int getCurDealerID() {
		return curDealerID;
	}
	public void setCurDealerID(int curDealerID) {
		this.curDealerID = curDealerID;
	}
	public String getLocalStatusName() {
			return localStatusName;
	}
	public void setLocalStatusName(String localStatusName) {
		this.localStatusName = localStatusName;
	}
	public long getLocalSeconds() {
        return localSeconds;
    }
    public void setLocalSeconds(long localSeconds) {
        this.localSeconds = localSeconds;
    }
	public String getLocalSecondsName() {
		return localSecondsName;
	}
	public void setLocalSecondsName(String localSecondsName) {
		this.localSecondsName = localSecondsName;
	}
	public int getSurplusTimeSeconds() {
		return surplusTimeSeconds;
	}
	public void setSurplusTimeSeconds(int surplusTimeSeconds) {
		this.surplusTimeSeconds = surplusTimeSeconds;
	}
	public String getSurplusTimeName() {
		return surplusTimeName;
	}
	public void setSurplusTimeName(String surplusTimeName) {
		this.surplusTimeName = surplusTimeName;
	}
	public int getPriceAnimateCount() {
		return priceAnimateCount;
	}
	public void setPriceAnimateCount(int priceAnimateCount) {
		this.priceAnimateCount = priceAnimateCount;
	}
	public float getMaxPrice() {
		return maxPrice;
	}
	public void setMaxPrice(float maxPrice) {
		this.maxPrice = maxPrice;
	}
	public float getMinPrice() {
		return minPrice;
	}
	public void setMinPrice(float minPrice) {
		this.minPrice = minPrice;
	}
	public float getMyBidPrice() {
		return myBidPrice;
	}
	public void setMyBidPrice(float myBidPrice) {
		this.myBidPrice = myBidPrice;
	}
	public String getNo() {
		return no;
	}
	public void setNo(String no) {
		this.no = no;
	}
	public String getPlate() {
		return plate;
	}
	public void setPlate(String plate) {
		this.plate = plate;
	}
	public String getExplainUrl() {
		return explainUrl;
	}
	public void setExplainUrl(String explainUrl) {
		this.explainUrl = explainUrl;
	}
	public int getAuctionStatus() {
		return auctionStatus;
	}
	public void setAuctionStatus(int auctionStatus) {
		this.auctionStatus = auctionStatus;	
	}
	public String getNowTime() {
		return nowTime;
	}
	public void setNowTime(String nowTime) {
		this.nowTime = nowTime;
	}

	/**
	 * The boolean field isPush is exposed as isPush and setPush, so JavaBeans-style introspection
	 * sees a property named push rather than isPush.
	 */
	public boolean isPush() {
		return isPush;
	}

	public void setPush(boolean push) {
		isPush = push;
	}

	public String getPrimaryImgPath() {
		return primaryImgPath;
	}

	public void setPrimaryImgPath(String primaryImgPath) {
		this.primaryImgPath = primaryImgPath;
	}

	public String getPrimaryImgPathPC() {
		return primaryImgPathPC;
	}

	public void setPrimaryImgPathPC(String primaryImgPathPC) {
		this.primaryImgPathPC = primaryImgPathPC;
	}

	public int getIsBtnSuc() {
		return isBtnSuc;
	}

	public void setIsBtnSuc(int isBtnSuc) {
		this.isBtnSuc = isBtnSuc;
	}

	public int getIsBtnUpTrImg() {
		return isBtnUpTrImg;
	}

	public void setIsBtnUpTrImg(int isBtnUpTrImg) {
		this.isBtnUpTrImg = isBtnUpTrImg;
	}

	public float getPenaltyAmount() {
		return penaltyAmount;
	}

	public void setPenaltyAmount(float penaltyAmount) {
		this.penaltyAmount = penaltyAmount;
	}

	public int getIsBtnPenalty() {
		return isBtnPenalty;
	}

	public void setIsBtnPenalty(int isBtnPenalty) {
		this.isBtnPenalty = isBtnPenalty;
	}

	public int getIsBtnCuohe() {
		return isBtnCuohe;
	}

	public void setIsBtnCuohe(int isBtnCuohe) {
		this.isBtnCuohe = isBtnCuohe;
	}

	public int getIsBtnGhbzj() {
		return isBtnGhbzj;
	}

	public void setIsBtnGhbzj(int isBtnGhbzj) {
		this.isBtnGhbzj = isBtnGhbzj;
	}

	public float getTransferDeposit() {
		return transferDeposit;
	}

	public void setTransferDeposit(float transferDeposit) {
		this.transferDeposit = transferDeposit;
	}

	public int getIsOpenTransfer() {
		return isOpenTransfer;
	}

	public void setIsOpenTransfer(int isOpenTransfer) {
		this.isOpenTransfer = isOpenTransfer;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public int getIsBtnSqgh() {
		return isBtnSqgh;
	}

	public void setIsBtnSqgh(int isBtnSqgh) {
		this.isBtnSqgh = isBtnSqgh;
	}

	public int getIsBtnTcCode() {
		return isBtnTcCode;
	}

	public void setIsBtnTcCode(int isBtnTcCode) {
		this.isBtnTcCode = isBtnTcCode;
	}

	public boolean isHasRecommendedCars() {
		return hasRecommendedCars;
	}

	public void setHasRecommendedCars(boolean hasRecommendedCars) {
		this.hasRecommendedCars = hasRecommendedCars;
	}

	public int getIsAuthentication() {
		return isAuthentication;
	}

	public void setIsAuthentication(int isAuthentication) {
		this.isAuthentication = isAuthentication;
	}

	public int getIsBtnFqcj() {
		return isBtnFqcj;
	}

	public void setIsBtnFqcj(int isBtnFqcj) {
		this.isBtnFqcj = isBtnFqcj;
	}

	public int getIsBtnWttc() {
		return isBtnWttc;
	}

	public void setIsBtnWttc(int isBtnWttc) {
		this.isBtnWttc = isBtnWttc;
	}

	public int getIsBtnWyzc() {
		return isBtnWyzc;
	}

	public void setIsBtnWyzc(int isBtnWyzc) {
		this.isBtnWyzc = isBtnWyzc;
	}

	public int getIsBtnCxgh() {
		return isBtnCxgh;
	}

	public void setIsBtnCxgh(int isBtnCxgh) {
		this.isBtnCxgh = isBtnCxgh;
	}

	public int getIsBtnDelayedSuc() {
		return isBtnDelayedSuc;
	}

	public void setIsBtnDelayedSuc(int isBtnDelayedSuc) {
		this.isBtnDelayedSuc = isBtnDelayedSuc;
	}

	public int getIsBtnZcd() {
		return isBtnZcd;
	}

	public void setIsBtnZcd(int isBtnZcd) {
		this.isBtnZcd = isBtnZcd;
	}
	public int getMpBidCount() {
		return mpBidCount;
	}
	public void setMpBidCount(int mpBidCount) {
		this.mpBidCount = mpBidCount;
	}
	public int getDaBaoPaiType() {
		return daBaoPaiType;
	}
	public void setDaBaoPaiType(int daBaoPaiType) {
		this.daBaoPaiType = daBaoPaiType;
	}
	public int getIsBtnBidLog() {
		return isBtnBidLog;
	}

	public void setIsBtnBidLog(int isBtnBidLog) {
		this.isBtnBidLog = isBtnBidLog;
	}
	/**
	 * bidPriceCount and surplusCount are independent counters; neither is decremented or derived
	 * from the other here.
	 */
	private int bidPriceCount;//出价次数
	public int getBidPriceCount() {
		return bidPriceCount;
	}
	
	public void setBidPriceCount(int bidPriceCount) {
		this.bidPriceCount = bidPriceCount;
	}
	
	private int surplusCount;//剩余竞价次数
	public int getSurplusCount() {
		return surplusCount;
	}
	
	public void setSurplusCount(int surplusCount) {
		this.surplusCount = surplusCount;
	}

	private String dealStatusName;
	public String getDealStatusName() {
		return dealStatusName;
	}

	public void setDealStatusName(String dealStatusName) {
		this.dealStatusName = dealStatusName;
	}

	private int poundageType;//佣金类型，1、一口价 2、元/万
	public int getPoundageType() {
		return poundageType;
	}

	public void setPoundageType(int poundageType) {
		this.poundageType = poundageType;
	}

	private int isShowSurplusTime;//是否显示倒计时
	public int getIsShowSurplusTime() {
		return isShowSurplusTime;
	}

	public void setIsShowSurplusTime(int isShowSurplusTime) {
		this.isShowSurplusTime = isShowSurplusTime;
	}

	private float curPrice;//当前拍卖价
	public float getCurPrice() {
		return curPrice;
	}

	public void setCurPrice(float curPrice) {
		this.curPrice = curPrice;
	}

	/**
	 * Type 3 refers to the gap minPrice minus curPrice, for example minPrice 10 and curPrice 8
	 * give a top-up of 2; nothing in this class computes that gap, so both prices have to be
	 * filled for it to be meaningful.
	 */
	private int bidPriceType;//修改价格类型（bidPriceType =1，系统帮我投标   2、降价至底价  3、补充价格至(minPrice-curPrice)  4、加价到底 ）
	public int getBidPriceType() {
		return bidPriceType;
	}

	public void setBidPriceType(int bidPriceType) {
		this.bidPriceType = bidPriceType;
	}

	/**
	 * bidPrice is stored apart from myBidPrice; the class neither copies nor compares them.
	 */
	private float bidPrice;
	public float getBidPrice() {
		return bidPrice;
	}
	public void setBidPrice(float bidPrice) {
		this.bidPrice = bidPrice;
	}
	private int dealerID;//经销商ID
	public int getDealerID() {
		return dealerID;
	}
	public void setDealerID(int dealerID) {
		this.dealerID = dealerID;
	}

	public float getKm() {
		return km;
	}

	public void setKm(float km) {
		this.km = km;
	}

	/**
	 * Declared after its accessors; field order has no effect on how getKm and setKm behave.
	 */
	private float km;
	private String plateFirstDate;//上牌时间
	public String getPlateFirstDate() {
		return plateFirstDate;
	}

	public void setPlateFirstDate(String plateFirstDate) {
		this.plateFirstDate = plateFirstDate;
	}

	private String carName;//车型名称
	public String getCarName() {
		return carName;
	}
	public void setCarName(String carName) {
		this.carName = carName;
	}


	private String auctionTypeName;
	private String apStartTime;//线下拍卖开始时间
	private String apEndTime;//线下拍卖结束时间
	private String mpStartTime;//线上拍卖开始时间
	private String mpEndTime;//线上拍卖结束时间
	/**
	 * An int count of seconds like surplusTimeSeconds, but a separate field set on its own;
	 * neither is derived from the start and end time strings above it.
	 */
	private int surplusSeconds;//开拍前剩余时间
	private String plateProvinceName;//上牌省
	private String plateCityName;//上牌市
	private int hitsCount;
	/**
	 * Status code and its name are set separately, so aucitonTimeStatusName can lag behind
	 * aucitonTimeStatus if only one is updated.
	 */
	private int aucitonTimeStatus;
	private String aucitonTimeStatusName;

	public int getAuctionSessionID() {
		return auctionSessionID;
	}

	public void setAuctionSessionID(int auctionSessionID) {
		this.auctionSessionID = auctionSessionID;
	}

	private int auctionSessionID;//车辆场次
	public int getHitsCount() {
		return hitsCount;
	}
	public void setHitsCount(int hitsCount) {
		this.hitsCount = hitsCount;
	}
	public int getAucitonTimeStatus() {
		return aucitonTimeStatus;
	}
	public void setAucitonTimeStatus(int aucitonTimeStatus) {
		this.aucitonTimeStatus = aucitonTimeStatus;
	}
	public String getAucitonTimeStatusName() {
		return aucitonTimeStatusName;
	}
	public void setAucitonTimeStatusName(String aucitonTimeStatusName) {
		this.aucitonTimeStatusName = aucitonTimeStatusName;
	}
	public String getAuctionTypeName() {
		return auctionTypeName;
	}
	public void setAuctionTypeName(String auctionTypeName) {
		this.auctionTypeName = auctionTypeName;
	}
	public String getApStartTime() {
		return apStartTime;
	}
	public void setApStartTime(String apStartTime) {
		this.apStartTime = apStartTime;
	}
	public String getApEndTime() {
		return apEndTime;
	}
	public void setApEndTime(String apEndTime) {
		this.apEndTime = apEndTime;
	}
	public String getMpStartTime() {
		return mpStartTime;
	}
	public void setMpStartTime(String mpStartTime) {
		this.mpStartTime = mpStartTime;
	}
	public String getMpEndTime() {
		return mpEndTime;
	}
	public void setMpEndTime(String mpEndTime) {
		this.mpEndTime = mpEndTime;
	}
	public int getSurplusSeconds() {
		return surplusSeconds;
	}
	public void setSurplusSeconds(int surplusSeconds) {
		this.surplusSeconds = surplusSeconds;
	}
	public String getPlateProvinceName() {
		return plateProvinceName;
	}
	public void setPlateProvinceName(String plateProvinceName) {
		this.plateProvinceName = plateProvinceName;
	}
	public String getPlateCityName() {
		return plateCityName;
	}
	public void setPlateCityName(String plateCityName) {
		this.plateCityName = plateCityName;
	}
	private int apBidPriceSurplusCount;//线下可出价次数
	public int getApBidPriceSurplusCount() {
		return apBidPriceSurplusCount;
	}
	public void setApBidPriceSurplusCount(int apBidPriceSurplusCount) {
		this.apBidPriceSurplusCount = apBidPriceSurplusCount;
	}
	/**
	 * fareIncreaseAmount holds one step amount, while fareIncreaseAmountList below can hold
	 * several; they are set independently and neither is checked against the other.
	 */
	private float fareIncreaseAmount;//每次线上加价金额
	private float newCarPrice;//新车零售价
	private String auctionExplainUrl;//拍卖介绍链接

	public String getAuctionExplainUrl() {
		return auctionExplainUrl;
	}

	public void setAuctionExplainUrl(String auctionExplainUrl) {
		this.auctionExplainUrl = auctionExplainUrl;
	}

	public float getNewCarPrice() {
		return newCarPrice;
	}
	public void setNewCarPrice(float newCarPrice) {
		this.newCarPrice = newCarPrice;
	}
	public float getFareIncreaseAmount() {
		return fareIncreaseAmount;
	}	
	public void setFareIncreaseAmount(float fareIncreaseAmount) {
		this.fareIncreaseAmount = fareIncreaseAmount;
	}
	/**
	 * The list reference is stored and returned as given without copying, so changes made through
	 * the caller's list or the getter's result show up in this object; it stays null until set.
	 */
	private List<Float> fareIncreaseAmountList;
	public List<Float> getFareIncreaseAmountList() {
		return fareIncreaseAmountList;
	}
	public void setFareIncreaseAmountList(List<Float> fareIncreaseAmountList) {
		this.fareIncreaseAmountList = fareIncreaseAmountList;
	}

	private int depositStatus;//保证金状态，0=保证金未设置缴费，1=保证金未缴费，2=保证金缴费审核中，3=保证金已缴费（可包含已退），4=保证金已退
	public int getDepositStatus() {
		return depositStatus;
	}
	public void setDepositStatus(int depositStatus) {
		this.depositStatus = depositStatus;
	}
	/**
	 * Text set separately from depositStatus; since nothing derives one from the other, a status
	 * change without a matching text update leaves the button showing the old wording.
	 */
	private String depositBtnText;//缴费按钮文字 （已缴费/缴费审核中/缴费/不能竞拍）
	public String getDepositBtnText() {
		return depositBtnText;
	}
	public void setDepositBtnText(String depositBtnText) {
		this.depositBtnText = depositBtnText;
	}

	private int isBtnAscAmount;//是否显示新开价按钮
	public int getIsBtnAscAmount() {
		return isBtnAscAmount;
	}

	public void setIsBtnAscAmount(int isBtnAscAmount) {
		this.isBtnAscAmount = isBtnAscAmount;
	}

	private float ascAmount;//新开价金额
	public float getAscAmount() {
		return ascAmount;
	}

	public void setAscAmount(float ascAmount) {
		this.ascAmount = ascAmount;
	}

	/**
	 * An unset int field is 0, which under the comment's mapping reads as paused, so a row built
	 * without calling setBriceStatus looks paused rather than normal.
	 */
	private int briceStatus;//暂停 0 正常 1
	public int getBriceStatus() {
		return briceStatus;
	}

	public void setBriceStatus(int briceStatus) {
		this.briceStatus = briceStatus;
	}

	/**
	 * Header payload stored and returned by reference as given; it stays null on rows where it was
	 * never set, so readers should expect null.
	 */
	private InstitutionMobileGetDetailV2 homeHeaderOfSpecial;
	public InstitutionMobileGetDetailV2 getHomeHeaderOfSpecial() {
		return homeHeaderOfSpecial;
	}

	public void setHomeHeaderOfSpecial(InstitutionMobileGetDetailV2 homeHeaderOfSpecial) {
        this.homeHeaderOfSpecial = homeHeaderOfSpecial;
    }

	/**
	 * Second header payload, of a different type from homeHeaderOfSpecial; both may be set on one
	 * object, since nothing here makes them exclusive.
	 */
	private InstitutionMobileGetDetailV3 homeHeaderOfNormal;

	public InstitutionMobileGetDetailV3 getHomeHeaderOfNormal() {
		return homeHeaderOfNormal;
	}

	public void setHomeHeaderOfNormal(InstitutionMobileGetDetailV3 homeHeaderOfNormal) {
        this.homeHeaderOfNormal = homeHeaderOfNormal;
    }

	/****************************辅助字段***************************/

	private boolean hiddenHeaderTopSplitLine = false;
	/**
	 * Split-line switches start false and are only stored here; no method in this class reads them
	 * to decide anything.
	 */
	private boolean hiddenFooterSplitLine = false;
	private boolean hiddenVehicleSplitLine = false;

	public boolean isHiddenHeaderTopSplitLine() {
		return hiddenHeaderTopSplitLine;
	}

	public void setHiddenHeaderTopSplitLine(boolean hiddenHeaderTopSplitLine) {
		this.hiddenHeaderTopSplitLine = hiddenHeaderTopSplitLine;
	}

	public boolean isHiddenFooterSplitLine() {
		return hiddenFooterSplitLine;
	}

	public void setHiddenFooterSplitLine(boolean hiddenFooterSplitLine) {
		this.hiddenFooterSplitLine = hiddenFooterSplitLine;
	}

	/**
	 * Footer payload kept by reference as given and null until set, like the other payload fields.
	 */
	private CWASCarFooter privateFooter;

	public CWASCarFooter getPrivateFooter() {
		return privateFooter;
	}

	public void setPrivateFooter(CWASCarFooter privateFooter) {
		this.privateFooter = privateFooter;
	}

	public boolean isHiddenVehicleSplitLine() {
		return hiddenVehicleSplitLine;
	}

	public void setHiddenVehicleSplitLine(boolean hiddenVehicleSplitLine) {
		this.hiddenVehicleSplitLine = hiddenVehicleSplitLine;
	}

	/**
	 * Payload of type DPTGetPageListV2, stored by reference without copying and null until set.
	 */
	private DPTGetPageListV2 privateCustom;

	public DPTGetPageListV2 getPrivateCustom() {
		return privateCustom;
	}

	public void setPrivateCustom(DPTGetPageListV2 privateCustom) {
		this.privateCustom = privateCustom;
	}

	/**
	 * The penalty amount as its own float, independent of penaltyAmount above; either can be set
	 * without changing the other.
	 */
	private float penalty;//违约金金额
	public float getPenalty() {
		return penalty;
	}

	public void setPenalty(float penalty) {
		this.penalty = penalty;
	}


}
