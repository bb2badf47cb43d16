package com.beldetor.business.activity.auction;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.dto.auction.CWGetCombinedPayDetailRequest;
import com.beldetor.business.dto.auction.CWGetCombinedPayDetailSubRequest;
import com.beldetor.business.entity.auction.CWGetCombinedPayDetail;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.business.webapi.common.pay.PayService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 车款支付信息：auctionItemID 这辆车成交后要付的各项费用（元），取自合并支付明细。
 */
public class CWCarPaymentInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_car_payment_info);
        new CWActivityHeaderHelper(this).initHeader("车款支付信息", true);

        CWGetCombinedPayDetailSubRequest car = new CWGetCombinedPayDetailSubRequest();
        car.setAuctionItemID(getIntent().getIntExtra("auctionItemID", 0));
        CWGetCombinedPayDetailRequest params = new CWGetCombinedPayDetailRequest();
        params.setParam(car);
        params.setInstitutionID(UserHelper.getGroupID(this));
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
                show(R.id.tvPayInfoTransferDeposit, detail.getTransferDeposit() + detail.getJmTransferDeposit());
                show(R.id.tvPayInfoDeposit, detail.getDepositAmount());
                // the fees and the transfer deposit, as CWCashDepositActivity totals a combined pay
                show(R.id.tvPayInfoTotal, detail.getPayAmount() + detail.getTransferDeposit());
            }
        });
    }

    private void show(int id, float amount) {
        ((TextView) findViewById(id)).setText(FloatUtils.removeEndZeroOfDecimals(amount) + "元");
    }
}
