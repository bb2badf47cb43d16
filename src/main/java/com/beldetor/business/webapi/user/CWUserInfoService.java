package com.beldetor.business.webapi.user;

import com.beldetor.business.dto.user.CWDealerLoginRequest;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.Url;

/**
 * 用户相关接口
 */
public interface CWUserInfoService {

    @Url("api/Dealer/Login")
    void userLogin(CWDealerLoginRequest request, BussinessCallBack<CWAccount> callBack);
}
