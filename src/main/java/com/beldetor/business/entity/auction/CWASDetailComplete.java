/*
 * Holds one auction-session view in a single serializable object: the session's own data (name,
 * cover images, car count, car list) sits beside the full detail of one vehicle (status codes,
 * timings, prices, bids, ratings, bank, coupon, delivery and fee-rule data). Every method is a
 * plain getter or setter that returns or assigns exactly one field, so no value is derived,
 * checked or kept in step with another here. Fields share no state beyond the object itself, and
 * no call order is needed. Unset int and float fields read as 0, and unset object fields read as
 * null.
 */
package com.beldetor.business.entity.auction;

import com.beldetor.business.entity.common.CWListType;

import java.io.Serializable;
import java.util.List;

/**
 * 现场拍-拍卖专场代码块明细
 */

public class CWASDetailComplete extends CWListType implements Serializable {

    /**
     * 专场名称
     */
    private String sessionName;
    /**
     * 专场简称
     */
    private String shortName;
    /**
     * 拍卖专场对应的车辆缩率图地址
     */
    private String primaryImgPath;
    /**
     * 封面图片
     */
    private String primaryImgPathPC;
    /**
     * 车辆数
     */
    private int carCount;
    /**
     * 参拍车辆和专场的关系
     */
    private List<CWASCarGetPageListComplete> carList;
    /**
     * 本地时间
     */
    private String nowTime;
    /**
     * 拍卖开始时间
     */
    private String apStartTime;
    /**
     * 拍卖结束时间
     */
    private String apEndTime;
    /**
     * 拍卖状态：0=未开始；1=拍卖中；2=暂停；3=已结束
     */
    private int auctionStatus;
    /**
     * 车辆标识
     */
    private int auctionItemID;

    /**
     * 车辆编号
     */
    private String no;

    /**
     * 车牌号
     */
    private String plate;
    /**
     * 车辆品牌型号
     */
    private String carName;
    /**
     * 车辆当前状态：0=未开始；1=拍卖中；2=预拍中；3=拍卖结束；4=成交；5=流拍；6=未过户 7=未交车 8=已交车 9=他人已竞得
     */
    private int localStatus;

    /**
     * 车辆当前状态名称
     */
    private String localStatusName;
    /**
     * 本地剩余时间-秒值
     */
    private long localSeconds;
    /**
     * 本地剩余时间-计算后的格式
     */
    private String localSecondsName;
    /**
     * 竞拍次数
     */
    private int bidPriceCount;
    /**
     * 提醒次数
     */
    private int priceAnimateCount;

    /**
     * Free text stored as given; its getter and setter sit far below, and nothing here builds it
     * from myBidPriceRank or any other field.
     */
    private String localCjpMpPriceRankIntro;

    /**
     * 预拍开始时间
     */
    private String mpStartTime;
    /**
     * 专场剩余秒数
     */
    private int surplusSeconds;

    private String plateProvinceName;  // 车牌省中文名

    private String plateCityName;      // 车牌市中文名
    /**
     * Kept beside the single fareIncreaseAmount float; nothing keeps the two in step, so a list of
     * steps and a fixed step can disagree. The getter hands back this same list reference, so a
     * caller that adds to it changes this object, and an unset list reads as null rather than
     * empty.
     */
    private List<Float> fareIncreaseAmountList;
    /**
     * 点击次数
     */
    private int hitsCount;
    /**
     * 预约人数
     */
    private int subscribeCount;
    /**
     * 拍卖时间状态：0=未开始；1=拍卖中；3=已结束非拍卖车辆；2=空闲状态
     */
    private int aucitonTimeStatus;
    /**
     * 警告灯个数
     */
    private int warningLamp;
    /**
     * 车辆警告灯位置 0隐藏 1左侧 2右侧
     */
    private int localWarningLampLocation;
    /**
     * 是否收藏
     */
    private int isCollect;
    /**
     * 是否预约提醒
     */
    private int isSubscribe;
    // 当日下次拍卖车辆的竞拍标识，如果有则说明有后续车辆，从而显示下一台出价按钮，否则显示为“更多车辆”按钮
    private int nextAuctionItemID;
    /**
     * Like most flags in this class, this int defaults to 0 until a setter runs, and no method
     * checks it against any range of allowed values.
     */
    private int isWbBtn;
    private String videoId;//视频ID
    /**
     * Its accessors, getShowCjpApTs and setShowCjpApTs, are declared lower in the class rather
     * than next to the field.
     */
    private int showCjpApTs;
    /**
     * Reads the isShowBz field declared a few lines below; since that field is public, callers can
     * also read or write it directly without going through this pair.
     */
    public int getIsShowBz() {
        return isShowBz;
    }

    public void setIsShowBz(int isShowBz) {
        this.isShowBz = isShowBz;
    }

    /**
     * Returns bzContent whatever isShowBz holds; deciding whether the text is shown is left to the
     * caller.
     */
    public String getBzContent() {
        return bzContent;
    }

    public void setBzContent(String bzContent) {
        this.bzContent = bzContent;
    }
    /**
     * 是否是包赔车辆 0不是 1是
     */
    public int isShowBz;

    /**
     * Returns the pre-auction remaining bid count declared further down; nothing here decrements
     * it, so code that records a bid must store the new count through the setter itself.
     */
    public int getApBidPriceSurplusCount() {
        return apBidPriceSurplusCount;
    }

    public void setApBidPriceSurplusCount(int apBidPriceSurplusCount) {
        this.apBidPriceSurplusCount = apBidPriceSurplusCount;
    }

    /**
     * 包赔展示内容
     */
    private String bzContent;
    /**
     * Each rating area pairs a numeric level with a display name, and every pair is set on its
     * own; nothing ties a level to its name, so both must be updated together. A new object reads
     * level 0 with a null name.
     */
    private int wgCarLevel;
    private String wgCarLevelName;
    private int nsCarLevel;
    private String nsCarLevelName;
    private int gjCarLevel;
    private String gjCarLevelName;
    /**
     * Unlike the other levels this one is a String, and it carries an extra describe text, so it
     * cannot be compared numerically with wgCarLevel, nsCarLevel, gjCarLevel or zzCarLevel without
     * parsing.
     */
    private String zhCarLevel;
    private String zhCarLevelName;
    private String zhCarLevelDescribe;
    private int zzCarLevel;
    private String zzCarLevelName;

    /**
     * The bank fields are returned by their getters whatever this flag holds; any hiding driven by
     * isShowBank has to happen in the caller.
     */
    public int getIsShowBank() {
        return isShowBank;
    }

    public void setIsShowBank(int isShowBank) {
        this.isShowBank = isShowBank;
    }

    /**
     * 是否显示银行卡相关信息 0不显示 1显示
     */
    private int isShowBank;
    /**
     * These three bank strings are set independently; none is checked against the others or
     * against isShowBank.
     */
    private String bankNo;
    private String bankKhName;
    private String bankName;
    /**
     * 是否显示【香港进口】标识：0=不显示；1=显示
     */
    private int isHKjg;

    /**
     * 返回 0未没有设置过自动出价 1出于设置过自动出价的状态
     */
    private int isTjc;
    private int isJsc;

    /**
     * getDjAmount and the two city names return their values whatever this flag holds, so an unset
     * isDaiJia of 0 can sit beside a non-zero djAmount if only the amount was set.
     */
    public int getIsDaiJia() {
        return isDaiJia;
    }

    public void setIsDaiJia(int isDaiJia) {
        this.isDaiJia = isDaiJia;
    }

    private int isDaiJia;
    /**
     * 出发城市名称
     */
    private String djDepCityName;
    /**
     * Declared among the dj fields, but its accessors getIsActivity and setIsActivity are
     * unrelated to them and sit further down.
     */
    private int isActivity;

    /**
     * 目的城市名称
     */
    private String djDesCityName;
    /**
     * 获取车辆代驾费用
     */
    private float djAmount;
    /**
     * wbZhTime is stored as a String, so its format is whatever the sender used.
     */
    private String wbZhTime;
    /**
     * Boxed Integer, unlike the int km field, so it can hold null; assigning getWbZhKm() straight
     * to an int when the value was never set throws NullPointerException.
     */
    private Integer wbZhKm;
    /**
     * The getter returns this same list reference; bidPriceCount is a separate int and is not
     * derived from this list's size.
     */
    private List<CWASDetailBidPriceLog> bidPriceList;
    /**
     * 竞拍类型1：正常出价 0：自动出价
     */
    private int bidPriceType;
    /**
     * 剩余出价次数
     */
    private int surplusCount;

    /**
     * The isS* flags are five separate ints with their own accessors; none of them depends on the
     * matching rating level or grade field.
     */
    private int isSZH;
    private int isSWG;
    private int isSNS;
    private int isSZZ;
    private int isSGJ;
    private int isSzb;
    /**
     * An int with its own accessors; like the flags, it reads 0 until set.
     */
    private int daBaoPaiType;

    private int ct;

    /**
     * 固定加价幅度
     */
    private float fareIncreaseAmount;
    private float cfv;

    private int isWbpj;
    /**
     * 展示的价格类型（1市场参考价，2车牌价，3走势价）
     */
    private int showPriceType;
    /**
     * 服务费提示规则地址
     */
    private String cjUrl;
    /**
     * Stored beside cjUrl; both are plain strings with no check that they are well formed.
     */
    private String wbOrderUrl;

    /**
     * 车商ID
     */
    private int dealerID;

    /**
     * 拍卖专场的当前拍卖车辆的最后状态（当前拍卖，暂停，结束，成交，流拍）code值
     */
    private int auctionType;
    /**
     * 拍卖专场的当前拍卖车辆的最后状态（当前拍卖，暂停，结束，成交，流拍）
     */
    private String auctionTypeName;
    /**
     * 车辆是否加入黑名单:0,不在; 1,在
     */
    private int isBlack;

    //竞拍按钮隐藏黑名单
    private String blackMessage;
    /**
     * Button blocking here rests on three separate inputs, isBlack, isBtnRobotDisabled and
     * isDisabledAuction; no method combines them, so whatever decides button state must read each
     * one.
     */
    private int isBtnRobotDisabled;
    /**
     * 竞拍按钮隐藏【是否禁拍】：0 正常 1 禁拍
     */
    private int isDisabledAuction;
    /**
     * Text that pairs with isDisabledAuction; it is stored on its own, so it may be null while the
     * flag is 1 or set while the flag is 0.
     */
    private String disabledMsg;
    /**
     * depositBtnText and depositStatus are set independently; the text is not chosen from the
     * status here.
     */
    private String depositBtnText;

    private int depositStatus;

    /**
     * Its getter and setter are split apart in the class, at getCollectCount and setCollectCount;
     * isCollect is a different field.
     */
    private int collectCount;
    private int isMkjg;
    private int isCpBtn;
    /**
     * Held alongside auctionItemID and nextAuctionItemID; none of the three identifiers is checked
     * against the others.
     */
    private int auctionSessionID;

    /**
     * 车辆自主里程（公里）
     */
    private int km;
    /**
     * 精编专场 活动规则底下说明
     */
    private String activityRemark;
    /**
     * 车辆当前出价
     */
    private float bidPrice;
    /**
     * Kept apart from dealerID; the class stores both and never compares them.
     */
    private int curDealerID;
    /**
     * commission and myCommission are separate floats, as are myBuyPrice and myPoundage; none is
     * computed from bidPrice or from the rule objects.
     */
    private float commission;
    /**
     * No check keeps minPrice at or below maxPrice, and both default to 0.0f, so an unset range
     * reads as 0 to 0.
     */
    private float minPrice;
    private float maxPrice;
    private float myBidPrice;
    /**
     * Defaults to 0 when never set, and nothing here keeps it consistent with myBidPrice or
     * bidPriceList.
     */
    private int myBidPriceRank;
    private float myCommission;
    private float myBuyPrice;
    private float myPoundage;
    private float newCarPrice;

    /**
     * Stored with chkContacts and chkContactsTel, which are declared further down; checkType is a
     * separate int.
     */
    private String chkAddress;
    /**
     * A plain int code with no accessor logic; its allowed values are not enforced here.
     */
    private int showGhfType;
    private int isBeldetorCheck;
    private int isAuthentication;
    /**
     * 车辆原厂配置代码（Json）
     */
    private String carInfoJsonUrl;
    /**
     * 车辆图片代码（Json）
     */
    private String carImgJsonUrl;
    /**
     * 车辆配置信息代码（Json）
     */
    private String carBzPzJsonUrl;
    /**
     * 骨架图Url
     */
    private String carSkeletonUrl;
    /**
     * explainUrl and auctionExplainVersionNo are set independently; the version string is not
     * derived from the address.
     */
    private String explainUrl;
    private String auctionExplainVersionNo;
    private int institutionID;
    private String imageSiteUrl;

    /**
     * isCRule and cRule are set on their own, as are isScRule and scRule; a flag of 1 does not
     * ensure the matching rule object is non-null, so read each rule with a null check.
     */
    private int isCRule;
    /**
     * 是否服务费规则，0不收，1收
     */
    private int isScRule;

    /**
     * Its accessors are named getcRule and setcRule, following the lowercase second letter of the
     * field name.
     */
    private CWAuctionCommissionRule cRule;
    /**
     * 服务费规则实体
     */
    private CWAuctionServiceChargeRule scRule;

    /**
     * Counts kept separately from bidPriceCount and apBidPriceSurplusCount; none of them is
     * updated when another changes.
     */
    private int mpBidCount;

    /**
     * Like nowTime and the ap and mp times, this date is a String, so comparing two values needs
     * parsing first.
     */
    private String plateFirstDate;

    public String getPlateFirstDate() {
        return plateFirstDate;
    }

    public void setPlateFirstDate(String plateFirstDate) {
        this.plateFirstDate = plateFirstDate;
    }

    /**
     * Its accessors appear further down with the other flag accessors.
     */
    private int isBackCarList;
    /**
     * The only boolean flag in the class, so its getter uses the is prefix,
     * isDisableCountDownTimer, while the int flags use getIs names.
     */
    private boolean disableCountDownTimer;

    /**
     * lastLpPrice and lastSucPrice below are separate floats that default to 0.0f; neither is
     * taken from curPrice or bidPrice.
     */
    private int disabledTz;
    private float lastLpPrice;
    private float lastSucPrice;

    /**
     * Pairs with the showCjpApTs field declared near the top of the class.
     */
    public int getShowCjpApTs() {
        return showCjpApTs;
    }

    public void setShowCjpApTs(int showCjpApTs) {
        this.showCjpApTs = showCjpApTs;
    }

    /**
     * A plain String whose accessors are at getTheAdjuster and setTheAdjuster near the end of the
     * class.
     */
    private String theAdjuster;

    /**
     * Province and city names are stored independently and returned as given, with no lookup from
     * plate.
     */
    public String getPlateProvinceName() {
        return plateProvinceName;
    }
    public int getCollectCount() {
        return collectCount;
    }
    /**
     * Returns the video identifier string as stored; null when never set.
     */
    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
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

    public int getHitsCount() {
        return hitsCount;
    }

    /**
     * Sits among the hitsCount accessors; hitsCount, collectCount and subscribeCount are three
     * independent counts.
     */
    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public void setHitsCount(int hitsCount) {
        this.hitsCount = hitsCount;
    }

    public int getSubscribeCount() {
        return subscribeCount;
    }

    public void setSubscribeCount(int subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    public int getAucitonTimeStatus() {
        return aucitonTimeStatus;
    }

    public void setAucitonTimeStatus(int aucitonTimeStatus) {
        this.aucitonTimeStatus = aucitonTimeStatus;
    }

    /**
     * The name and the aucitonTimeStatus code are stored separately; setting one leaves the other
     * unchanged, so both should be set together.
     */
    public String getAucitonTimeStatusName() {
        return aucitonTimeStatusName;
    }

    public void setAucitonTimeStatusName(String aucitonTimeStatusName) {
        this.aucitonTimeStatusName = aucitonTimeStatusName;
    }

    /**
     * 拍卖时间状态的名字
     */
    private String aucitonTimeStatusName;

    /**
     * 预拍剩余竞拍次数
     */
    private int apBidPriceSurplusCount;

    private String wqta;

    public String getWqta() {
        return wqta;
    }

    public void setWqta(String wqta) {
        this.wqta = wqta;
    }

    public String getBsta() {
        return bsta;
    }

    public void setBsta(String bsta) {
        this.bsta = bsta;
    }

    private String bsta;

    /**
     * Returns the contact name declared below; chkContactsTel is stored separately and the two are
     * not checked against each other.
     */
    public String getChkContacts() {
        return chkContacts;
    }

    public void setChkContacts(String chkContacts) {
        this.chkContacts = chkContacts;
    }

    public String getChkContactsTel() {
        return chkContactsTel;
    }

    public void setChkContactsTel(String chkContactsTel) {
        this.chkContactsTel = chkContactsTel;
    }

    /**
     * 车辆验证联系人
     */
    private String chkContacts;
    /**
     * 车辆验证联系电话
     */
    private String chkContactsTel;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    /**
     * The getiName and setiName pair keeps the lowercase-i spelling of the field; renaming either
     * side changes the property name that reflection-based tools derive.
     */
    public String getiName() {
        return iName;
    }

    public void setiName(String iName) {
        this.iName = iName;
    }

    /**
     * 机构名称
     */

    private String iName;

    /**
     * A value of 1 does not change what any other getter returns; disabledMsg must be read
     * separately.
     */
    public int getIsDisabledAuction() {
        return isDisabledAuction;
    }

    public void setIsDisabledAuction(int isDisabledAuction) {
        this.isDisabledAuction = isDisabledAuction;
    }

    public String getDisabledMsg() {
        return disabledMsg;
    }

    public void setDisabledMsg(String disabledMsg) {
        this.disabledMsg = disabledMsg;
    }
    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    /**
     * Returns the stored String; cyTel is a separate field with its own accessors.
     */
    public String getCyTransfer() {
        return cyTransfer;
    }

    public void setCyTransfer(String cyTransfer) {
        this.cyTransfer = cyTransfer;
    }

    private String cyTransfer;

    public String getDjDepCityName() {
        return djDepCityName;
    }

    public void setDjDepCityName(String djDepCityName) {
        this.djDepCityName = djDepCityName;
    }

    public String getDjDesCityName() {
        return djDesCityName;
    }

    public void setDjDesCityName(String djDesCityName) {
        this.djDesCityName = djDesCityName;
    }

    public float getDjAmount() {
        return djAmount;
    }

    public void setDjAmount(float djAmount) {
        this.djAmount = djAmount;
    }

    public int getIsSNS() {
        return isSNS;
    }

    public void setIsSNS(int isSNS) {
        this.isSNS = isSNS;
    }

    public int getIsSZZ() {
        return isSZZ;
    }

    public void setIsSZZ(int isSZZ) {
        this.isSZZ = isSZZ;
    }

    public int getIsSGJ() {
        return isSGJ;
    }

    public void setIsSGJ(int isSGJ) {
        this.isSGJ = isSGJ;
    }

    public int getIsSZH() {
        return isSZH;
    }

    public void setIsSZH(int isSZH) {
        this.isSZH = isSZH;
    }

    public int getIsSWG() {
        return isSWG;
    }

    public void setIsSWG(int isSWG) {
        this.isSWG = isSWG;
    }

    public int getIsMkjg() {
        return isMkjg;
    }

    public void setIsMkjg(int isMkjg) {
        this.isMkjg = isMkjg;
    }

    public int getIsWbpj() {
        return isWbpj;
    }

    public void setIsWbpj(int isWbpj) {
        this.isWbpj = isWbpj;
    }

    public String getCyTel() {
        return cyTel;
    }

    public void setCyTel(String cyTel) {
        this.cyTel = cyTel;
    }

    private String cyTel;

    /**
     * Uses the same lowercase second-letter naming as getiName; the value is returned as stored.
     */
    public String getiTel() {
        return iTel;
    }

    public void setiTel(String iTel) {
        this.iTel = iTel;
    }

    private String iTel;

    /**
     * The grade strings wgGrade, gjGrade and nsGrade are kept apart from the numeric levels and
     * level names; nothing here links a grade to its level.
     */
    public String getWgGrade() {
        return wgGrade;
    }

    public void setWgGrade(String wgGrade) {
        this.wgGrade = wgGrade;
    }

    public String getGjGrade() {
        return gjGrade;
    }

    public void setGjGrade(String gjGrade) {
        this.gjGrade = gjGrade;
    }

    public String getNsGrade() {
        return nsGrade;
    }

    public void setNsGrade(String nsGrade) {
        this.nsGrade = nsGrade;
    }

    private String wgGrade;

    private String gjGrade;

    private String nsGrade;

    /**
     * 实体车验证方式0照片，1实车
     */
    private int checkType;

    public String getDepositBtnText() {
        return depositBtnText;
    }

    public void setDepositBtnText(String depositBtnText) {
        this.depositBtnText = depositBtnText;
    }

    /**
     * 专场活动的卷ID
     */
    private int cardTicketTemplateID;

    /**
     * Defaults to 0 when unset; the amount, type and remark below are independent fields.
     */
    public int getCardTicketTemplateID() {
        return cardTicketTemplateID;
    }

    public void setCardTicketTemplateID(int cardTicketTemplateID) {
        this.cardTicketTemplateID = cardTicketTemplateID;
    }

    /**
     * Returns a boxed Float, so it may be null; how the amount is applied depends on discountType,
     * and that choice is left to callers.
     */
    public Float getCardTicketAmount() {
        return cardTicketAmount;
    }

    public void setCardTicketAmount(Float cardTicketAmount) {
        this.cardTicketAmount = cardTicketAmount;
    }

    /**
     * Also boxed, so an unset type reads as null, not 0; unboxing it straight to an int then
     * throws NullPointerException.
     */
    public Integer getDiscountType() {
        return discountType;
    }

    public void setDiscountType(Integer discountType) {
        this.discountType = discountType;
    }

    public String getCardTicketRemark() {
        return cardTicketRemark;
    }

    public void setCardTicketRemark(String cardTicketRemark) {
        this.cardTicketRemark = cardTicketRemark;
    }

    /**
     * 优惠券金额
     */
    private Float cardTicketAmount;

    /**
     * 优惠券类型 ，0折，1固额
     */
    private Integer discountType;

    /**
     * 优惠券规则
     */
    private String cardTicketRemark;

    /**
     * isCpBtn, isWbBtn and isJsc are separate flags; none of their getters looks at another field.
     */
    public int getIsCpBtn() {
        return isCpBtn;
    }

    public void setIsCpBtn(int isCpBtn) {
        this.isCpBtn = isCpBtn;
    }

    public int getIsActivity() {
        return isActivity;
    }

    public void setIsActivity(int isActivity) {
        this.isActivity = isActivity;
    }

    public int getIsJsc() {
        return isJsc;
    }

    public void setIsJsc(int isJsc) {
        this.isJsc = isJsc;
    }

    public int getIsTjc() {
        return isTjc;
    }

    public void setIsTjc(int isTjc) {
        this.isTjc = isTjc;
    }

    public int getIsWbBtn() {
        return isWbBtn;
    }

    public void setIsWbBtn(int isWbBtn) {
        this.isWbBtn = isWbBtn;
    }

    public String getCjUrl() {
        return cjUrl;
    }

    public void setCjUrl(String cjUrl) {
        this.cjUrl = cjUrl;
    }

    public String getWbOrderUrl() {
        return wbOrderUrl;
    }

    public void setWbOrderUrl(String wbOrderUrl) {
        this.wbOrderUrl = wbOrderUrl;
    }

    /**
     * bidPrice and curPrice are separate floats; setting one leaves the other unchanged.
     */
    public float getBidPrice() {
        return bidPrice;
    }

    public void setBidPrice(float bidPrice) {
        this.bidPrice = bidPrice;
    }

    public int getDealerID() {
        return dealerID;
    }

    public void setDealerID(int dealerID) {
        this.dealerID = dealerID;
    }

    public int getBidPriceCount() {
        return bidPriceCount;
    }

    public void setBidPriceCount(int bidPriceCount) {
        this.bidPriceCount = bidPriceCount;
    }

    /**
     * Its field is declared lower down, far from mpStartTime; both are Strings and no order
     * between them is checked.
     */
    public String getMpEndTime() {
        return mpEndTime;
    }

    public void setMpEndTime(String mpEndTime) {
        this.mpEndTime = mpEndTime;
    }

    public int getBidPriceType() {
        return bidPriceType;
    }

    public void setBidPriceType(int bidPriceType) {
        this.bidPriceType = bidPriceType;
    }

    public int getDepositStatus() {
        return depositStatus;
    }

    public void setDepositStatus(int depositStatus) {
        this.depositStatus = depositStatus;
    }

    public int getSurplusCount() {
        return surplusCount;
    }

    public void setSurplusCount(int surplusCount) {
        this.surplusCount = surplusCount;
    }

    private String mpEndTime;

    public int getPriceAnimateCount() {
        return priceAnimateCount;
    }

    public void setPriceAnimateCount(int priceAnimateCount) {
        this.priceAnimateCount = priceAnimateCount;
    }

    public String getImageSiteUrl() {
        return imageSiteUrl;
    }

    public void setImageSiteUrl(String imageSiteUrl) {
        this.imageSiteUrl = imageSiteUrl;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    /**
     * Returns the stored VIN string; plate and no are separate identifiers not compared with it.
     */
    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public int getWarningLamp() {
        return warningLamp;
    }

    public void setWarningLamp(int warningLamp) {
        this.warningLamp = warningLamp;
    }

    /**
     * Returns this same list reference. imgSum is stored on its own, not taken from the list size,
     * so a list of 5 pictures can sit beside an imgSum of 0 if only the list was set.
     */
    public List<CWASDetailCarPicture> getImgList() {
        return imgList;
    }

    public void setImgList(List<CWASDetailCarPicture> imgList) {
        this.imgList = imgList;
    }

    /**
     * 车辆VIN
     */
    private String vin;
    /**
     * 车辆拍卖当前最高价
     */
    private float curPrice;

    public int getImgSum() {
        return imgSum;
    }

    public void setImgSum(int imgSum) {
        this.imgSum = imgSum;
    }

    private List<CWASDetailCarPicture> imgList;
    private int imgSum;

    public int getKm() {
        return km;
    }

    public void setKm(int km) {
        this.km = km;
    }

    public int getIsSzb() {
        return isSzb;
    }

    public void setIsSzb(int isSzb) {
        this.isSzb = isSzb;
    }

    public int getDaBaoPaiType() {
        return daBaoPaiType;
    }

    public void setDaBaoPaiType(int daBaoPaiType) {
        this.daBaoPaiType = daBaoPaiType;
    }

    /**
     * A boolean, so an unset value reads false rather than 0.
     */
    public boolean isDisableCountDownTimer() {
        return disableCountDownTimer;
    }

    public void setDisableCountDownTimer(boolean disableCountDownTimer) {
        this.disableCountDownTimer = disableCountDownTimer;
    }

    public int getIsBackCarList() {
        return isBackCarList;
    }

    public void setIsBackCarList(int isBackCarList) {
        this.isBackCarList = isBackCarList;
    }

    public String getAuctionExplainVersionNo() {
        return auctionExplainVersionNo;
    }

    public void setAuctionExplainVersionNo(String auctionExplainVersionNo) {
        this.auctionExplainVersionNo = auctionExplainVersionNo;
    }

    public int getLocalWarningLampLocation() {
        return localWarningLampLocation;
    }

    public void setLocalWarningLampLocation(int localWarningLampLocation) {
        this.localWarningLampLocation = localWarningLampLocation;
    }

    public String getLocalCjpMpPriceRankIntro() {
        return localCjpMpPriceRankIntro;
    }

    public void setLocalCjpMpPriceRankIntro(String localCjpMpPriceRankIntro) {
        this.localCjpMpPriceRankIntro = localCjpMpPriceRankIntro;
    }

    public int getDisabledTz() {
        return disabledTz;
    }

    public void setDisabledTz(int disabledTz) {
        this.disabledTz = disabledTz;
    }

    public float getLastLpPrice() {
        return lastLpPrice;
    }

    public void setLastLpPrice(float lastLpPrice) {
        this.lastLpPrice = lastLpPrice;
    }

    public float getLastSucPrice() {
        return lastSucPrice;
    }

    public void setLastSucPrice(float lastSucPrice) {
        this.lastSucPrice = lastSucPrice;
    }

    public String getExplainUrl() {
        return explainUrl;
    }

    public void setExplainUrl(String explainUrl) {
        this.explainUrl = explainUrl;
    }

    public int getInstitutionID() {
        return institutionID;
    }

    public void setInstitutionID(int institutionID) {
        this.institutionID = institutionID;
    }

    public int getIsCRule() {
        return isCRule;
    }

    public void setIsCRule(int isCRule) {
        this.isCRule = isCRule;
    }

    public int getIsScRule() {
        return isScRule;
    }

    public void setIsScRule(int isScRule) {
        this.isScRule = isScRule;
    }

    /**
     * Returns the rule object or null; getIsCRule is not consulted.
     */
    public CWAuctionCommissionRule getcRule() {
        return cRule;
    }

    public void setcRule(CWAuctionCommissionRule cRule) {
        this.cRule = cRule;
    }

    public CWAuctionServiceChargeRule getScRule() {
        return scRule;
    }

    public void setScRule(CWAuctionServiceChargeRule scRule) {
        this.scRule = scRule;
    }

    public int getMpBidCount() {
        return mpBidCount;
    }

    public void setMpBidCount(int mpBidCount) {
        this.mpBidCount = mpBidCount;
    }

    public String getPrimaryImgPathPC() {
        return primaryImgPathPC;
    }

    public void setPrimaryImgPathPC(String primaryImgPathPC) {
        this.primaryImgPathPC = primaryImgPathPC;
    }

    public int getAuctionType() {
        return auctionType;
    }

    public void setAuctionType(int auctionType) {
        this.auctionType = auctionType;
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

    public int getSurplusSeconds() {
        return surplusSeconds;
    }

    public void setSurplusSeconds(int surplusSeconds) {
        this.surplusSeconds = surplusSeconds;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public float getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(float minPrice) {
        this.minPrice = minPrice;
    }

    public float getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(float maxPrice) {
        this.maxPrice = maxPrice;
    }

    public float getMyBidPrice() {
        return myBidPrice;
    }

    public void setMyBidPrice(float myBidPrice) {
        this.myBidPrice = myBidPrice;
    }

    public int getMyBidPriceRank() {
        return myBidPriceRank;
    }

    public void setMyBidPriceRank(int myBidPriceRank) {
        this.myBidPriceRank = myBidPriceRank;
    }

    public float getMyCommission() {
        return myCommission;
    }

    public void setMyCommission(float myCommission) {
        this.myCommission = myCommission;
    }

    public float getMyBuyPrice() {
        return myBuyPrice;
    }

    public void setMyBuyPrice(float myBuyPrice) {
        this.myBuyPrice = myBuyPrice;
    }

    public float getFareIncreaseAmount() {
        return fareIncreaseAmount;
    }

    public void setFareIncreaseAmount(float fareIncreaseAmount) {
        this.fareIncreaseAmount = fareIncreaseAmount;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through it reach this object.
     */
    public List<Float> getFareIncreaseAmountList() {
        return fareIncreaseAmountList;
    }

    public void setFareIncreaseAmountList(List<Float> fareIncreaseAmountList) {
        this.fareIncreaseAmountList = fareIncreaseAmountList;
    }

    public float getNewCarPrice() {
        return newCarPrice;
    }

    public void setNewCarPrice(float newCarPrice) {
        this.newCarPrice = newCarPrice;
    }

    public int getWgCarLevel() {
        return wgCarLevel;
    }

    public void setWgCarLevel(int wgCarLevel) {
        this.wgCarLevel = wgCarLevel;
    }

    public String getWgCarLevelName() {
        return wgCarLevelName;
    }

    public void setWgCarLevelName(String wgCarLevelName) {
        this.wgCarLevelName = wgCarLevelName;
    }

    public int getNsCarLevel() {
        return nsCarLevel;
    }

    public void setNsCarLevel(int nsCarLevel) {
        this.nsCarLevel = nsCarLevel;
    }

    public String getNsCarLevelName() {
        return nsCarLevelName;
    }

    public void setNsCarLevelName(String nsCarLevelName) {
        this.nsCarLevelName = nsCarLevelName;
    }

    public int getGjCarLevel() {
        return gjCarLevel;
    }

    public void setGjCarLevel(int gjCarLevel) {
        this.gjCarLevel = gjCarLevel;
    }

    public String getGjCarLevelName() {
        return gjCarLevelName;
    }

    public void setGjCarLevelName(String gjCarLevelName) {
        this.gjCarLevelName = gjCarLevelName;
    }

    public String getZhCarLevel() {
        return zhCarLevel;
    }

    public void setZhCarLevel(String zhCarLevel) {
        this.zhCarLevel = zhCarLevel;
    }

    public String getZhCarLevelName() {
        return zhCarLevelName;
    }

    public void setZhCarLevelName(String zhCarLevelName) {
        this.zhCarLevelName = zhCarLevelName;
    }

    public String getZhCarLevelDescribe() {
        return zhCarLevelDescribe;
    }

    public void setZhCarLevelDescribe(String zhCarLevelDescribe) {
        this.zhCarLevelDescribe = zhCarLevelDescribe;
    }

    public String getChkAddress() {
        return chkAddress;
    }

    public void setChkAddress(String chkAddress) {
        this.chkAddress = chkAddress;
    }

    /**
     * An unset object returns 0, which the field's own comment maps to not started; the
     * session-level auctionStatus is separate from the vehicle's localStatus and
     * aucitonTimeStatus.
     */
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

    public int getCurDealerID() {
        return curDealerID;
    }

    public void setCurDealerID(int curDealerID) {
        this.curDealerID = curDealerID;
    }

    public float getCurPrice() {
        return curPrice;
    }

    public void setCurPrice(float curPrice) {
        this.curPrice = curPrice;
    }

    public String getCarInfoJsonUrl() {
        return carInfoJsonUrl;
    }

    public void setCarInfoJsonUrl(String carInfoJsonUrl) {
        this.carInfoJsonUrl = carInfoJsonUrl;
    }

    public String getCarImgJsonUrl() {
        return carImgJsonUrl;
    }

    public void setCarImgJsonUrl(String carImgJsonUrl) {
        this.carImgJsonUrl = carImgJsonUrl;
    }

    public String getCarBzPzJsonUrl() {
        return carBzPzJsonUrl;
    }

    public void setCarBzPzJsonUrl(String carBzPzJsonUrl) {
        this.carBzPzJsonUrl = carBzPzJsonUrl;
    }

    public String getCarSkeletonUrl() {
        return carSkeletonUrl;
    }

    public void setCarSkeletonUrl(String carSkeletonUrl) {
        this.carSkeletonUrl = carSkeletonUrl;
    }

    /**
     * Returns 0 when never set; nothing here checks that the ID points to a later vehicle.
     */
    public int getNextAuctionItemID() {
        return nextAuctionItemID;
    }

    public void setNextAuctionItemID(int nextAuctionItemID) {
        this.nextAuctionItemID = nextAuctionItemID;
    }

    public int getCt() {
        return ct;
    }

    public void setCt(int ct) {
        this.ct = ct;
    }

    public float getCfv() {
        return cfv;
    }

    public void setCfv(float cfv) {
        this.cfv = cfv;
    }

    public int getZzCarLevel() {
        return zzCarLevel;
    }

    public void setZzCarLevel(int zzCarLevel) {
        this.zzCarLevel = zzCarLevel;
    }

    public String getZzCarLevelName() {
        return zzCarLevelName;
    }

    public void setZzCarLevelName(String zzCarLevelName) {
        this.zzCarLevelName = zzCarLevelName;
    }

    public float getMyPoundage() {
        return myPoundage;
    }

    public void setMyPoundage(float myPoundage) {
        this.myPoundage = myPoundage;
    }

    /**
     * Returns the stored list reference, which may be null when no bids were set.
     */
    public List<CWASDetailBidPriceLog> getBidPriceList() {
        return bidPriceList;
    }

    public void setBidPriceList(List<CWASDetailBidPriceLog> bidPriceList) {
        this.bidPriceList = bidPriceList;
    }

    public int getShowGhfType() {
        return showGhfType;
    }

    public void setShowGhfType(int showGhfType) {
        this.showGhfType = showGhfType;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getBankKhName() {
        return bankKhName;
    }

    public void setBankKhName(String bankKhName) {
        this.bankKhName = bankKhName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public int getIsHKjg() {
        return isHKjg;
    }

    public void setIsHKjg(int isHKjg) {
        this.isHKjg = isHKjg;
    }

    public int getCarCount() {
        return carCount;
    }

    public void setCarCount(int carCount) {
        this.carCount = carCount;
    }

    public String getPrimaryImgPath() {
        return primaryImgPath;
    }

    public void setPrimaryImgPath(String primaryImgPath) {
        this.primaryImgPath = primaryImgPath;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    /**
     * Returns the same list held by the object; carCount is a separate int and is not recomputed
     * from this list.
     */
    public List<CWASCarGetPageListComplete> getCarList() {
        return carList;
    }

    public void setCarList(List<CWASCarGetPageListComplete> carList) {
        this.carList = carList;
    }

    /**
     * Returns the stored code, 0 when never set; localStatusName is a separate String and is not
     * derived from this value.
     */
    public int getLocalStatus() {
        return localStatus;
    }

    public void setLocalStatus(int localStatus) {
        this.localStatus = localStatus;
    }

    public String getLocalStatusName() {
        return localStatusName;
    }

    public void setLocalStatusName(String localStatusName) {
        this.localStatusName = localStatusName;
    }

    /**
     * A long, while surplusSeconds is an int; localSecondsName is a separately stored string and
     * is not formatted from this number here.
     */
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

    public int getAuctionItemID() {
        return auctionItemID;
    }

    public void setAuctionItemID(int auctionItemID) {
        this.auctionItemID = auctionItemID;
    }

    public float getCommission() {
        return commission;
    }

    public void setCommission(float commission) {
        this.commission = commission;
    }

    public int getIsBeldetorCheck() {
        return isBeldetorCheck;
    }

    public void setIsBeldetorCheck(int isBeldetorCheck) {
        this.isBeldetorCheck = isBeldetorCheck;
    }

    public int getIsAuthentication() {
        return isAuthentication;
    }

    public void setIsAuthentication(int isAuthentication) {
        this.isAuthentication = isAuthentication;
    }

    public int getAuctionSessionID() {
        return auctionSessionID;
    }

    public void setAuctionSessionID(int auctionSessionID) {
        this.auctionSessionID = auctionSessionID;
    }

    public int getIsBlack() {
        return isBlack;
    }

    public void setIsBlack(int isBlack) {
        this.isBlack = isBlack;
    }

    public String getBlackMessage() {
        return blackMessage;
    }

    public void setBlackMessage(String blackMessage) {
        this.blackMessage = blackMessage;
    }

    public int getIsBtnRobotDisabled() {
        return isBtnRobotDisabled;
    }

    public void setIsBtnRobotDisabled(int isBtnRobotDisabled) {
        this.isBtnRobotDisabled = isBtnRobotDisabled;
    }

    public int getShowPriceType() {
        return showPriceType;
    }

    public void setShowPriceType(int showPriceType) {
        this.showPriceType = showPriceType;
    }

    public String getActivityRemark() {
        return activityRemark;
    }

    public void setActivityRemark(String activityRemark) {
        this.activityRemark = activityRemark;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    /**
     * Returns the stored string, or null when unset.
     */
    public String getTheAdjuster() {
        return theAdjuster;
    }

    public void setTheAdjuster(String theAdjuster) {
        this.theAdjuster = theAdjuster;
    }

    public String getWbZhTime() {
        return wbZhTime;
    }

    public void setWbZhTime(String wbZhTime) {
        this.wbZhTime = wbZhTime;
    }

    /**
     * Returns the boxed value or null; callers comparing it with km must handle null first.
     */
    public Integer getWbZhKm() {
        return wbZhKm;
    }

    public void setWbZhKm(Integer wbZhKm) {
        this.wbZhKm = wbZhKm;
    }
}
