package com.beldetor.business.webapi.common;

import com.beldetor.business.entity.auction.CWSiteAppNotice;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.Url;

/**
 * 站点公告接口
 */
public interface CYP2Service {

    /** App启动时的站点公告 */
    @Url("api/Site/GetAppNotice")
    void getSiteAppNotice(BussinessCallBack<CWSiteAppNotice> callBack);
}
