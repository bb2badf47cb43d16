/*
 * Fills the car payment screen from two independent requests fired in onCreate. The vehicle detail
 * supplies the winning price and the bank account, and the combined pay detail supplies the fees
 * and the total. Both are keyed by the same auctionItemID and may answer in either order, since
 * each writes only its own text views. A null result leaves that request's views as the layout has
 * them, and only the pay request reports a business error, as a toast.
 */
package com.beldetor.business.activity.auction;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.dto.auction.CWGetCombinedPayDetailRequest;
import com.beldetor.business.dto.auction.CWGetCombinedPayDetailSubRequest;
import com.beldetor.business.dto.auction.CWAuctionVehicleDetailRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.auction.CWASDetailComplete;
import com.beldetor.business.entity.auction.CWGetCombinedPayDetail;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.business.webapi.common.pay.PayService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 车款支付信息：auctionItemID 这辆车的成交价和付车款的账户，取自车辆详情；成交后还欠的各项费用（元），取自合并支付明细。
 */
public class CWCarPaymentInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_car_payment_info);
        new CWActivityHeaderHelper(this).initHeader("车款支付信息", true);

        CWGetCombinedPayDetailSubRequest car = new CWGetCombinedPayDetailSubRequest();
        // A missing extra gives 0, which is then sent in both requests.
        car.setAuctionItemID(getIntent().getIntExtra("auctionItemID", 0));
        CWGetCombinedPayDetailRequest params = new CWGetCombinedPayDetailRequest();
        params.setParam(car);
        // Only the pay request carries the user's group ID as the institution.
        params.setInstitutionID(UserHelper.getGroupID(this));
        CWAuctionVehicleDetailRequest item = new CWAuctionVehicleDetailRequest();
        item.setAuctionItemID(car.getAuctionItemID());
        CWParamsRequest<CWAuctionVehicleDetailRequest> detailParams = new CWParamsRequest<>();
        detailParams.setParam(item);
        ServiceUtils.getService(this, CWAuctionService.class).getDetail(detailParams, new BussinessCallBack<CWASDetailComplete>() {
            @Override
            public void onSuccess(ResponseInfo<CWASDetailComplete> responseInfo) {
                CWASDetailComplete detail = responseInfo.result;
                if (detail == null) {
                    return;
                }
                // The price row shows the detail's bid price field.
                show(R.id.tvPayInfoPrice, detail.getMyBidPrice());
                ((TextView) findViewById(R.id.tvPayInfoBankName)).setText(Utils.toString(detail.getBankName()));
                ((TextView) findViewById(R.id.tvPayInfoBankKhName)).setText(Utils.toString(detail.getBankKhName()));
                ((TextView) findViewById(R.id.tvPayInfoBankNo)).setText(Utils.toString(detail.getBankNo()));
            }
        });
        ServiceUtils.getService(this, PayService.class).getCombinedPayDetail(params, new BussinessCallBack<CWGetCombinedPayDetail>() {
            @Override
            public void onBussinessException(int errorCode, String msg) {
                Utils.toast(CWCarPaymentInfoActivity.this, msg);
            }

            @Override
            public void onSuccess(ResponseInfo<CWGetCombinedPayDetail> responseInfo) {
                CWGetCombinedPayDetail detail = responseInfo.result;
                if (detail == null) {
                    return;
                }
                show(R.id.tvPayInfoServiceCharge, detail.getScAmount());
                show(R.id.tvPayInfoTransferFee, detail.getTransferFee());
                // This row shows the sum of both transfer deposit fields, so 2000 and 500 give
                // 2500.
                show(R.id.tvPayInfoTransferDeposit, detail.getTransferDeposit() + detail.getJmTransferDeposit());
                show(R.id.tvPayInfoDeposit, detail.getDepositAmount());
                // the fees and the transfer deposit, as CWCashDepositActivity totals a combined pay
                show(R.id.tvPayInfoTotal, detail.getPayAmount() + detail.getTransferDeposit());
            }
        });
    }

    /**
     * Every amount goes through this one formatter, which drops trailing decimal zeros and appends
     * the yuan unit.
     */
    private void show(int id, float amount) {
        ((TextView) findViewById(id)).setText(FloatUtils.removeEndZeroOfDecimals(amount) + "元");
    }
}
