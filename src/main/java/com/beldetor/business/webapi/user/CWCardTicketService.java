package com.beldetor.business.webapi.user;

import com.beldetor.business.dto.user.CWGetDealerCardTicketListByAppPayRequest;
import com.beldetor.business.entity.user.CWDealerCardTicketList;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.Url;

/**
 * 卡券接口
 */
public interface CWCardTicketService {

    /** 支付时可用的卡券 */
    @Url("api/CardTicket/DealerCardTicketListByAppPay")
    void getDealerCardTicketListByAppPay(CWGetDealerCardTicketListByAppPayRequest request, BussinessCallBack<CWDealerCardTicketList> callBack);
}
