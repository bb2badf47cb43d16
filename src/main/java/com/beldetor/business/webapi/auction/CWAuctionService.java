package com.beldetor.business.webapi.auction;

import com.beldetor.business.dto.auction.AssociateKeywordGetListParamRequest;
import com.beldetor.business.dto.auction.CWAuctionCarFilterPageRequest;
import com.beldetor.business.dto.auction.CWAuctionCarPageRequest;
import com.beldetor.business.dto.auction.CWAuctionCarsOfMainRequest;
import com.beldetor.business.dto.auction.CWAuctionCarsOfMainSubRequest;
import com.beldetor.business.dto.auction.CWAuctionItemDealConfirmTcRequest;
import com.beldetor.business.dto.auction.CWAuctionSessionPageRequest;
import com.beldetor.business.dto.auction.CWAuctionVIPCarListRequest;
import com.beldetor.business.dto.auction.CWAuctionVehicleDetailMoreCarRequest;
import com.beldetor.business.dto.auction.CWAuctionVehicleDetailRequest;
import com.beldetor.business.dto.auction.CWCityALLByAuctionPlaceRequest;
import com.beldetor.business.dto.auction.CWDealerCarGetPageListParamRequest;
import com.beldetor.business.dto.auction.CWDealerCollectionFollowRequest;
import com.beldetor.business.dto.auction.CWDealerDepositValidateRequest;
import com.beldetor.business.dto.auction.CWDealerVIPCustomGetRequest;
import com.beldetor.business.dto.auction.GetVideoPlayAuthRequest;
import com.beldetor.business.dto.auction.HistoryDealGetCarListParamRequest;
import com.beldetor.business.dto.auction.HotCarKeywordGetListParamRequest;
import com.beldetor.business.dto.auction.LeaveCarDetailRequest;
import com.beldetor.business.dto.auction.NextCarDetailRequest;
import com.beldetor.business.dto.auction.SaveRecordRequest;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.home.IndexRedGetCarListParamRequst;
import com.beldetor.business.entity.auction.CWASDealerDepositValidate;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.auction.CWASDetailComplete;
import com.beldetor.business.entity.auction.CWASDetailMoreCar;
import com.beldetor.business.entity.auction.CWASHallGetPageListComplete;
import com.beldetor.business.entity.auction.CWASVIPCarList;
import com.beldetor.business.entity.auction.CWDealerVIPCustom;
import com.beldetor.business.entity.auction.HistoryDealGetCar;
import com.beldetor.business.entity.auction.HotCarKeyword;
import com.beldetor.business.entity.auction.VideoPlayAuth;
import com.beldetor.business.entity.common.ProvinceCity;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.Url;

import java.util.List;

/**
 * 竞拍相关接口：场次、车源列表、车辆详情、关注、保证金校验、成交确认
 */
public interface CWAuctionService {

    /** 拍卖场次列表 */
    @Url("api/AuctionSession/GetPageList")
    void getAuctionSessionList(CWParamsPageRequest<CWAuctionSessionPageRequest> request, BussinessCallBack<List<CWASHallGetPageListComplete>> callBack);

    /** 场次内车辆列表 */
    @Url("api/AuctionItem/GetCarPageList")
    void getCarPageList(CWParamsPageRequest<CWAuctionCarPageRequest> request, BussinessCallBack<List<CWASCarGetPageListComplete>> callBack);

    /** 全部在拍车辆（首页车源） */
    @Url("api/AuctionItem/AIGetPageList")
    void getAIGetPageList(CWAuctionCarsOfMainRequest<CWAuctionCarsOfMainSubRequest> request, BussinessCallBack<List<CWASCarGetPageListComplete>> callBack);

    /** 按筛选条件查车辆 */
    @Url("api/AuctionItem/SessionFilterCarGetPageList")
    void getSessioeFilterCarGetPageList(CWParamsPageRequest<CWAuctionCarFilterPageRequest> request, BussinessCallBack<List<CWASCarGetPageListComplete>> callBack);

    /** 推荐车源 */
    @Url("api/AuctionItem/IndexRedGetCarList")
    void getIndexRedGetCarList(CWParamsPageRequest<IndexRedGetCarListParamRequst> request, BussinessCallBack<List<CWASCarGetPageListComplete>> callBack);

    /** VIP专场车辆 */
    @Url("api/AuctionItem/VIPGetPageList")
    void getVIPGetPageList(CWParamsPageRequest<CWAuctionVIPCarListRequest> request, BussinessCallBack<CWASVIPCarList> callBack);

    /** 车商按竞拍状态查车辆 */
    @Url("api/AuctionItem/DealerCarGetPageList")
    void getDealerCarGetPageList(CWParamsPageRequest<CWDealerCarGetPageListParamRequest> request, BussinessCallBack<List<CWASCarGetPageListComplete>> callBack);

    /** 历史成交车辆 */
    @Url("api/AuctionItem/HistoryDealGetCarList")
    void getHistoryDealGetCarList(CWParamsRequest<HistoryDealGetCarListParamRequest> request, BussinessCallBack<List<HistoryDealGetCar>> callBack);

    /** 热门搜索词 */
    @Url("api/AuctionItem/HotCarKeywordGetList")
    void getHotCarKeywordGetList(CWParamsRequest<HotCarKeywordGetListParamRequest> request, BussinessCallBack<List<HotCarKeyword>> callBack);

    /** 联想搜索词 */
    @Url("api/AuctionItem/AssociateKeywordGetList")
    void getAssociateKeywordGetList(CWParamsRequest<AssociateKeywordGetListParamRequest> request, BussinessCallBack<List<HotCarKeyword>> callBack);

    /** 拍卖地所在省市 */
    @Url("api/AuctionItem/CityALLByAuctionPlace")
    void getCityALLByAuctionPlace(CWParamsRequest<CWCityALLByAuctionPlaceRequest> request, BussinessCallBack<List<ProvinceCity>> callBack);

    /** 车辆详情 */
    @Url("api/AuctionItem/GetDetail")
    void getDetail(CWParamsRequest<CWAuctionVehicleDetailRequest> request, BussinessCallBack<CWASDetailComplete> callBack);

    /** 打包拍详情 */
    @Url("api/AuctionItem/GetDbDetail")
    void getDbDetail(CWParamsRequest<CWAuctionVehicleDetailRequest> request, BussinessCallBack<CWASDetailComplete> callBack);

    /** 下一辆车的详情 */
    @Url("api/AuctionItem/GetNextCarDetail")
    void getNextCarDetail(CWParamsRequest<NextCarDetailRequest> request, BussinessCallBack<CWASDetailComplete> callBack);

    /** 详情页的推荐车辆 */
    @Url("api/AuctionItem/DetailRedCarList")
    void getDetailRedCarList(CWParamsRequest<CWAuctionVehicleDetailMoreCarRequest> request, BussinessCallBack<List<CWASDetailMoreCar>> callBack);

    /** 离开详情页（记录浏览时长） */
    @Url("api/AuctionItem/LeaveCarDetail")
    void leaveCarDetail(CWParamsRequest<LeaveCarDetailRequest> request, BussinessCallBack<Integer> callBack);

    /** 关注/取消关注 */
    @Url("api/DealerCollection/CreateAndDel")
    void dealerCollectionCreateAndDel(CWParamsRequest<CWDealerCollectionFollowRequest> request, BussinessCallBack<Integer> callBack);

    /** 出价前校验保证金 */
    @Url("api/DealerDeposit/Validate")
    void dealerDepositValidate(CWParamsRequest<CWDealerDepositValidateRequest> request, BussinessCallBack<CWASDealerDepositValidate> callBack);

    /** 成交确认（过户/提车） */
    @Url("api/AuctionItemDeal/ConfirmTc")
    void auctionItemDealConfirmTc(CWAuctionItemDealConfirmTcRequest request, BussinessCallBack<Integer> callBack);

    /** VIP定制条件 */
    @Url("api/DealerVIPCustom/GetByID")
    void dealerVIPCustomGetByID(CWDealerVIPCustomGetRequest request, BussinessCallBack<CWDealerVIPCustom> callBack);

    /** 保存VIP定制条件 */
    @Url("api/DealerVIPCustom/Edit")
    void dealerVIPCustomEdit(CWParamsRequest<CWDealerVIPCustom> request, BussinessCallBack<Integer> callBack);

    /** 协议阅读/同意记录 */
    @Url("api/AgreementRecord/Save")
    void saveAgreementRecord(SaveRecordRequest request, BussinessCallBack<Integer> callBack);

    /** 视频播放凭证 */
    @Url("api/Video/GetPlayAuth")
    void getVideoPlayAuth(GetVideoPlayAuthRequest request, BussinessCallBack<VideoPlayAuth> callBack);
}
