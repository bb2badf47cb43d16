/*
 * Declares the dealer-side endpoints as Java methods. Each method pairs a @Url path with a request
 * object and a BussinessCallBack typed to the expected reply, and returns void, so results arrive
 * only through the callback. Single requests are wrapped in CWParamsRequest and paged lists in
 * CWParamsPageRequest, while some are passed bare, so changing a method's wrapper changes the
 * object callers must build. Several endpoints share one request type: CWDealerAccountRequest
 * serves register, password retrieval, password change and mobile change.
 * CWAuctionItemDealSucceedRequest serves both deal confirmation and the pick-up code, and
 * CWAuctionItemMatchingRequest serves both reading and answering the matching price.
 */
package com.beldetor.business.webapi.user;

import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.user.CWAuctionHistoryCarPageRequest;
import com.beldetor.business.dto.user.CWAuctionItemDealDelayedRequest;
import com.beldetor.business.dto.user.CWAuctionItemDealSucceedRequest;
import com.beldetor.business.dto.user.CWAuctionHistorySessionPageRequest;
import com.beldetor.business.dto.user.CWDealerAccountRequest;
import com.beldetor.business.dto.user.CWDealerLoginRequest;
import com.beldetor.business.dto.user.CWFocusHistoryCarRequest;
import com.beldetor.business.dto.user.CWInstitutionGelAppDownloadUrlRequest;
import com.beldetor.business.dto.user.CWSendSmsCodeRequest;
import com.beldetor.business.dto.user.CWUserCancelRequest;
import com.beldetor.business.dto.user.CWUserDealerSetUpUpdateRquest;
import com.beldetor.business.dto.user.CWAuctionItemMatchingRequest;
import com.beldetor.business.dto.user.CWPickCarEntrustRequest;
import com.beldetor.business.dto.user.CWPointPayOrderRequest;
import com.beldetor.business.dto.user.DealJgArbitrateCreateRequest;
import com.beldetor.business.dto.user.JudgeUserAccountWhetherRepeatRequest;
import com.beldetor.business.dto.user.UserDealerInstitutionRequest;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.auction.CWAuctionItemMatching;
import com.beldetor.business.entity.user.CWBrowsingHistoryCar;
import com.beldetor.business.entity.user.CWAuctionHistroySession;
import com.beldetor.business.entity.user.CWAuctionHistroyVehicle;
import com.beldetor.business.entity.user.CWAuctionItemCollectionRequest;
import com.beldetor.business.entity.user.CWFocusHistoryCar;
import com.beldetor.business.entity.user.CWInstitutionGelAppDownloadUrl;
import com.beldetor.business.entity.user.CWInstitutionPublicConfig;
import com.beldetor.business.entity.user.DPTCarListRequest;
import com.beldetor.business.entity.user.JudgeUserAccountWhetherRepeat;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.Url;

import java.util.List;

/**
 * 用户相关接口
 */
public interface CWUserInfoService {

    /**
     * The request is passed bare rather than inside CWParamsRequest. Like register, it delivers a
     * CWAccount to the callback, so both paths end with the same account object.
     */
    @Url("api/Dealer/Login")
    void userLogin(CWDealerLoginRequest request, BussinessCallBack<CWAccount> callBack);

    /** 发送短信验证码（type 2：登录） */
    @Url("api/Dealer/SendSmsCode")
    void sendSmsCode(CWSendSmsCodeRequest request, BussinessCallBack<String> callBack);

    /** 注册（验证码 type 1），成功即登录 */
    @Url("api/Dealer/Register")
    void register(CWParamsRequest<CWDealerAccountRequest> request, BussinessCallBack<CWAccount> callBack);

    /** 找回密码（验证码 type 3） */
    @Url("api/Dealer/RetrievePassword")
    void retrievePassword(CWParamsRequest<CWDealerAccountRequest> request, BussinessCallBack<Integer> callBack);

    /** 修改密码，成功后需重新登录 */
    @Url("api/Dealer/UpdatePassword")
    void updatePassword(CWParamsRequest<CWDealerAccountRequest> request, BussinessCallBack<Integer> callBack);

    /** 修改手机号（新手机号的验证码 type 4） */
    @Url("api/Dealer/UpdateMobile")
    void updateMobile(CWParamsRequest<CWDealerAccountRequest> request, BussinessCallBack<Integer> callBack);

    /** 浏览过的车辆，最近浏览的在前 */
    @Url("api/Dealer/BrowsingHistoryPageList")
    void getBrowsingHistoryPageList(CWParamsPageRequest<Object> request, BussinessCallBack<List<CWBrowsingHistoryCar>> callBack);

    /** 账号是否在多个机构重复 */
    @Url("api/Dealer/JudgeUserAccountWhetherRepeat")
    void judgeUserAccountWhetherRepeat(JudgeUserAccountWhetherRepeatRequest request, BussinessCallBack<JudgeUserAccountWhetherRepeat> callBack);

    /** 机构的App下载地址 */
    @Url("api/Institution/GelAppDownloadUrl")
    void institutionGelAppDownloadUrl(CWInstitutionGelAppDownloadUrlRequest request, BussinessCallBack<CWInstitutionGelAppDownloadUrl> callBack);

    /** 机构的公共配置 */
    @Url("api/Institution/GetPublicConfig")
    void getInstitutionPublicConfig(CWInstitutionGelAppDownloadUrlRequest request, BussinessCallBack<CWInstitutionPublicConfig> callBack);

    /** 注销账号 */
    @Url("api/Dealer/UserCancel")
    void userCancel(CWParamsRequest<CWUserCancelRequest> request, BussinessCallBack<Integer> callBack);

    /** 车商设置 */
    @Url("api/Dealer/SetUpUpdate")
    void updateUserDealerSetUpUpdate(CWParamsRequest<CWUserDealerSetUpUpdateRquest> request, BussinessCallBack<Integer> callBack);

    /** 切换车商所属机构 */
    @Url("api/Dealer/UserDealerInstitution")
    void userDealerInstitution(UserDealerInstitutionRequest request, BussinessCallBack<Integer> callBack);

    /** 参拍过的场次 */
    @Url("api/Dealer/AuctionHistorySessionList")
    void getAuctionHistorySessionList(CWParamsPageRequest<CWAuctionHistorySessionPageRequest> request, BussinessCallBack<List<CWAuctionHistroySession>> callBack);

    /** 参拍过的车辆 */
    @Url("api/Dealer/HistoryCarPageList")
    void getHistoryCarPageList(CWParamsPageRequest<CWAuctionHistoryCarPageRequest> request, BussinessCallBack<List<CWAuctionHistroyVehicle>> callBack);

    /** 关注的车辆 */
    @Url("api/DealerCollection/GetPageList")
    void getAuctionItemCollectionGetPageList(CWParamsPageRequest<CWAuctionItemCollectionRequest> request, BussinessCallBack<List<CWASCarGetPageListComplete>> callBack);

    /** 订阅车源 */
    @Url("api/DealerPersonalTailor/CarListGetPageList")
    void getDPTCarListGetPageList(CWParamsPageRequest<DPTCarListRequest> request, BussinessCallBack<List<CWASCarGetPageListComplete>> callBack);

    /** 关注过的历史车辆 */
    @Url("api/DealerCollection/HistoryGetPageList")
    void getAICollectionHistoryGPList(CWParamsPageRequest<CWFocusHistoryCarRequest> request, BussinessCallBack<List<CWFocusHistoryCar>> callBack);

    /** 确认成交 */
    @Url("api/AuctionItemDeal/Succeed")
    void auctionItemDealSucceed(CWAuctionItemDealSucceedRequest request, BussinessCallBack<Integer> callBack);

    /** 延期确认成交 */
    @Url("api/AuctionItemDeal/DelayedSucceed")
    void auctionItemDealDelayedSucceed(CWAuctionItemDealDelayedRequest request, BussinessCallBack<Integer> callBack);

    /** 申请仲裁 */
    @Url("api/AuctionItemDeal/JgArbitrateCreate")
    void auctionItemDealJgArbitrateCreate(CWParamsRequest<DealJgArbitrateCreateRequest> request, BussinessCallBack<Integer> callBack);

    /** 提车码 */
    @Url("api/AuctionItemDeal/GetTcCode")
    void auctionItemDealGetTcCode(CWAuctionItemDealSucceedRequest request, BussinessCallBack<String> callBack);

    /** 委托提车 */
    @Url("api/AuctionItemDeal/EntrustTc")
    void auctionItemDealEntrustTc(CWParamsRequest<CWPickCarEntrustRequest> request, BussinessCallBack<Integer> callBack);

    /** 积分支付工具服务订单，返回剩余积分 */
    @Url("api/Dealer/PointPayOrder")
    void pointPayOrder(CWParamsRequest<CWPointPayOrderRequest> request, BussinessCallBack<Integer> callBack);

    /** 撮合价 */
    @Url("api/AuctionItemDeal/GetMatching")
    void auctionItemDealGetMatching(CWParamsRequest<CWAuctionItemMatchingRequest> request, BussinessCallBack<CWAuctionItemMatching> callBack);

    /** 同意或不同意撮合价 */
    @Url("api/AuctionItemDeal/Matching")
    void auctionItemDealMatching(CWParamsRequest<CWAuctionItemMatchingRequest> request, BussinessCallBack<Integer> callBack);
}
