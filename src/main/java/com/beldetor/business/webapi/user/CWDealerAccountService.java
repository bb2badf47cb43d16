package com.beldetor.business.webapi.user;

import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.user.CWCertificationApplyRequest;
import com.beldetor.business.dto.user.CWQRCodeLoginRequest;
import com.beldetor.business.dto.user.CWUpdateAvatarRequest;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.Url;

/**
 * 经销商账号：扫码登录、认证申请、头像
 */
public interface CWDealerAccountService {

    /** 扫码登录：确认用本账号登录扫到的登录码 */
    @Url("api/Dealer/QRCodeLogin")
    void qrCodeLogin(CWParamsRequest<CWQRCodeLoginRequest> request, BussinessCallBack<Integer> callBack);

    /** 提交认证申请，之后为审核中 */
    @Url("api/Dealer/CertificationApply")
    void certificationApply(CWParamsRequest<CWCertificationApplyRequest> request, BussinessCallBack<Integer> callBack);

    /** 修改头像（已上传图片的地址） */
    @Url("api/Dealer/UpdateAvatar")
    void updateAvatar(CWParamsRequest<CWUpdateAvatarRequest> request, BussinessCallBack<Integer> callBack);
}
