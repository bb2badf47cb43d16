package com.beldetor.business.webapi.common;

import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.home.CWDPTCreateOrUpdateRequest;
import com.beldetor.business.dto.home.CWDPTDelRequst;
import com.beldetor.business.dto.home.CWDPTGetRequst;
import com.beldetor.business.dto.home.InstitutionMobileGetDetailRequst;
import com.beldetor.business.entity.auction.DPTGetPageListV2;
import com.beldetor.business.entity.home.AuctionSessionNotice;
import com.beldetor.business.entity.home.DealerPersonalTailor;
import com.beldetor.business.entity.home.InstitutionMobileGetDetailV2;
import com.beldetor.business.entity.home.InstitutionMobileGetDetailV3;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.Url;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页与订阅（私人定制）接口
 */
public interface PriceService {

    /** 首页机构信息、轮播图 */
    @Url("api/Institution/MobileGetDetailV2")
    void getInstitutionMobileGetDetailV2(CWParamsRequest<InstitutionMobileGetDetailRequst> request, BussinessCallBack<InstitutionMobileGetDetailV2> callBack);

    /** 首页机构信息（含场次统计） */
    @Url("api/Institution/MobileGetDetailV3")
    void getInstitutionMobileGetDetailV3(CWParamsRequest<InstitutionMobileGetDetailRequst> request, BussinessCallBack<InstitutionMobileGetDetailV3> callBack);

    /** 首页机构信息（含推送权限） */
    @Url("api/Institution/MobileGetDetailV4")
    void getInstitutionMobileGetDetailV4(CWParamsRequest<InstitutionMobileGetDetailRequst> request, BussinessCallBack<InstitutionMobileGetDetailV3> callBack);

    /** 竞价公告 */
    @Url("api/AuctionSessionNotice/GetPageList")
    void getAuctionSessionNoticeGetPageList(CWParamsPageRequest<InstitutionMobileGetDetailRequst> request, BussinessCallBack<ArrayList<AuctionSessionNotice>> callBack);

    /** 我的订阅（含每个订阅的车辆） */
    @Url("api/DealerPersonalTailor/GetPageListV2")
    void getDPTGetPageListV2(BussinessCallBack<List<DPTGetPageListV2>> callBack);

    /** 一条订阅 */
    @Url("api/DealerPersonalTailor/GetByID")
    void dealerPersonalTailorGetByGetID(CWDPTGetRequst request, BussinessCallBack<DealerPersonalTailor> callBack);

    /** 新建订阅 */
    @Url("api/DealerPersonalTailor/Create")
    void dealerPersonalTailorCreate(CWParamsRequest<CWDPTCreateOrUpdateRequest> request, BussinessCallBack<Integer> callBack);

    /** 修改订阅 */
    @Url("api/DealerPersonalTailor/Update")
    void dealerPersonalTailorUpdate(CWParamsRequest<CWDPTCreateOrUpdateRequest> request, BussinessCallBack<Integer> callBack);

    /** 删除（停用）订阅 */
    @Url("api/DealerPersonalTailor/Disabled")
    void disabled(CWDPTDelRequst request, BussinessCallBack<Integer> callBack);
}
