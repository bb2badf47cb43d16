package com.beldetor.business.webapi.common.pay;

import com.beldetor.business.dto.auction.CWCombinedPayRequest;
import com.beldetor.business.dto.auction.CWDealerDepositGetPayRequest;
import com.beldetor.business.dto.auction.CWDealerDepositPayRequest;
import com.beldetor.business.dto.auction.CWDealerServiceChargeRequest;
import com.beldetor.business.dto.auction.CWDealerTransferDepositRequest;
import com.beldetor.business.dto.auction.CWGetCombinedPayDetailRequest;
import com.beldetor.business.dto.auction.CWPenaltyPayRequest;
import com.beldetor.business.dto.auction.CWTemporaryDepositPayRequest;
import com.beldetor.business.dto.common.CBSVinQueryValidateRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.auction.CWASDealerDepositAlipay;
import com.beldetor.business.entity.auction.CWASDealerDepositGetPayAlipay;
import com.beldetor.business.entity.auction.CWASTemporaryDepositAlipay;
import com.beldetor.business.entity.auction.CWASTransferDepositAlipay;
import com.beldetor.business.entity.auction.CWAuctionItemServiceCharge;
import com.beldetor.business.entity.auction.CWGetCombinedPayDetail;
import com.beldetor.business.entity.pay.CWCombinedPayAlipay;
import com.beldetor.business.entity.pay.WXUnifiedOrderResult;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.Url;

/**
 * 支付接口：保证金、服务费、违约金、转保证金、合并支付；下单后订单在支付完成前保持未支付
 */
public interface PayService {

    /** 合并支付的明细 */
    @Url("api/Pay/GetCombinedPayDetail")
    void getCombinedPayDetail(CWGetCombinedPayDetailRequest request, BussinessCallBack<CWGetCombinedPayDetail> callBack);

    /** 服务费明细 */
    @Url("api/Pay/AuctionItemServiceChargePayDetail")
    void getAuctionItemServiceChargePayDetail(CWParamsRequest<CWDealerServiceChargeRequest> request, BussinessCallBack<CWAuctionItemServiceCharge> callBack);

    /** 应缴保证金 */
    @Url("api/Pay/DealerDepositGetPay")
    void dealerDepositGetPay(CWParamsRequest<CWDealerDepositGetPayRequest> request, BussinessCallBack<CWASDealerDepositGetPayAlipay> callBack);

    /** 保证金（支付宝下单） */
    @Url("api/Pay/DealerDepositAlipay")
    void dealerDepositValidate(CWParamsRequest<CWDealerDepositPayRequest> request, BussinessCallBack<CWASDealerDepositAlipay> callBack);

    /** 临时保证金（支付宝） */
    @Url("api/Pay/TemporaryDepositAlipay")
    void temporaryDepositAlipay(CWParamsRequest<CWTemporaryDepositPayRequest> request, BussinessCallBack<CWASTemporaryDepositAlipay> callBack);

    /** 服务费（支付宝） */
    @Url("api/Pay/AIServiceChargeAlipay")
    void aiServiceChargeAlipay(CWParamsRequest<CWTemporaryDepositPayRequest> request, BussinessCallBack<CWASTemporaryDepositAlipay> callBack);

    /** 违约金（支付宝） */
    @Url("api/Pay/AIPenaltyAlipay")
    void aiPenaltyAlipay(CWParamsRequest<CWPenaltyPayRequest> request, BussinessCallBack<CWASTemporaryDepositAlipay> callBack);

    /** 转保证金（支付宝） */
    @Url("api/Pay/AITransferDepositAlipay")
    void aiTransferDepositAlipay(CWParamsRequest<CWDealerTransferDepositRequest> request, BussinessCallBack<CWASTransferDepositAlipay> callBack);

    /** 合并支付（支付宝） */
    @Url("api/Pay/CombinedPayAlipay")
    void combinedPayAlipay(CWParamsRequest<CWCombinedPayRequest> request, BussinessCallBack<CWCombinedPayAlipay> callBack);

    /** 保证金（微信） */
    @Url("api/Pay/DealerDepositWxpay")
    void dealerDepositWxpay(CWParamsRequest<CWDealerDepositPayRequest> request, BussinessCallBack<WXUnifiedOrderResult> callBack);

    /** 临时保证金（微信） */
    @Url("api/Pay/TemporaryDepositWxpay")
    void temporaryDepositWxpay(CWParamsRequest<CWTemporaryDepositPayRequest> request, BussinessCallBack<WXUnifiedOrderResult> callBack);

    /** 服务费（微信） */
    @Url("api/Pay/AIServiceChargeWxpay")
    void aiServiceChargeWxpay(CWParamsRequest<CWTemporaryDepositPayRequest> request, BussinessCallBack<WXUnifiedOrderResult> callBack);

    /** 违约金（微信） */
    @Url("api/Pay/AIPenaltyWxpay")
    void aiPenaltyWxpay(CWParamsRequest<CWPenaltyPayRequest> request, BussinessCallBack<WXUnifiedOrderResult> callBack);

    /** 转保证金（微信） */
    @Url("api/Pay/AITransferDepositWxpay")
    void aiTransferDepositWxpay(CWParamsRequest<CWDealerTransferDepositRequest> request, BussinessCallBack<WXUnifiedOrderResult> callBack);

    /** 合并支付（微信） */
    @Url("api/Pay/CombinedPayWxpay")
    void combinedPayWxpay(CWParamsRequest<CWCombinedPayRequest> request, BussinessCallBack<WXUnifiedOrderResult> callBack);

    /** 维保查询前的余额校验 */
    @Url("api/Pay/CBSVinQueryValidate")
    void getCBSVinQueryValidate(CBSVinQueryValidateRequest request, BussinessCallBack<Integer> callBack);
}
