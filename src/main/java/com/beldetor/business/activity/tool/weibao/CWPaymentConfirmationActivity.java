/*
 * Shows an order's brand, VIN, number and point price next to the user's current points, and pays
 * the order with points when confirmed. The price is parsed once in onCreate into servicePrice and
 * reused for both the payment request and the top-up screen. A successful payment sets RESULT_OK
 * and closes. A business error is shown in a dialog whose confirm button opens
 * CWMyIntegralActivity with the price as amount. After an error the screen stays open whichever
 * button is pressed, so payment can be retried.
 */
package com.beldetor.business.activity.tool.weibao;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.treasure.CWMyIntegralActivity;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.user.CWPointPayOrderRequest;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 支付确认：工具服务页（维保、光谱报告）下的订单（orderNo、brandName、vin、servicePrice）用积分支付，
 * 成功后以 RESULT_OK 返回，页面据此打开查询记录；积分不足时去充值（CWMyIntegralActivity）。
 */
public class CWPaymentConfirmationActivity extends AppCompatActivity {

    /**
     * Price of this order in points; it is 0 when the extra is missing or not a number.
     */
    private float servicePrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_payment_confirmation);
        new CWActivityHeaderHelper(this).initHeader("支付确认", true);

        final Intent intent = getIntent();
        // The tool page sends the price as a number or as its query text.
        try {
            // Reading through getExtras().get accepts either a numeric or a text extra. For
            // example, "29.9" and 29.9f both give 29.9, while "abc" or an intent with no extras
            // lands in the catch and gives 0.
            servicePrice = Float.valueOf(Utils.toString(intent.getExtras().get("servicePrice")));
        } catch (Exception e) {
            servicePrice = 0f;
        }
        ((TextView) findViewById(R.id.tvPayConfirmBrand)).setText(Utils.toString(intent.getStringExtra("brandName")));
        ((TextView) findViewById(R.id.tvPayConfirmVin)).setText(Utils.toString(intent.getStringExtra("vin")));
        ((TextView) findViewById(R.id.tvPayConfirmOrderNo)).setText(Utils.toString(intent.getStringExtra("orderNo")));
        ((TextView) findViewById(R.id.tvPayConfirmPrice)).setText(FloatUtils.removeEndZeroOfDecimals(servicePrice) + "积分");
        CWAccount account = UserUtils.getCurrUser(this);
        // Points default to 0 when no user or no dealer record is stored, so the screen still
        // renders.
        int point = account != null && account.getDealer() != null ? account.getDealer().getPoint() : 0;
        ((TextView) findViewById(R.id.tvPayConfirmPoint)).setText(String.valueOf(point));

        findViewById(R.id.tvPayConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay(intent);
            }
        });
    }

    /**
     * Builds the point payment request from the intent's orderNo and vin and the parsed price.
     * Nothing compares the price with the displayed points here, so a rejection arrives only
     * through onBussinessException.
     */
    private void pay(Intent intent) {
        CWPointPayOrderRequest order = new CWPointPayOrderRequest();
        order.setOrderNo(intent.getStringExtra("orderNo"));
        order.setVin(intent.getStringExtra("vin"));
        order.setServicePrice(servicePrice);
        CWParamsRequest<CWPointPayOrderRequest> params = new CWParamsRequest<>();
        params.setParam(order);
        ServiceUtils.getService(this, CWUserInfoService.class).pointPayOrder(params, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String msg) {
                Utils.fullAlert(CWPaymentConfirmationActivity.this, "提示", msg, "去充值", "取消", new Utils.AlertFullCallback() {
                    @Override
                    public void okAlert() {
                        // amount carries the same float price the order showed.
                        startActivity(new Intent(CWPaymentConfirmationActivity.this, CWMyIntegralActivity.class)
                                .putExtra("amount", servicePrice));
                    }

                    @Override
                    public void cancelAlert() {
                    }
                });
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                Utils.toast(CWPaymentConfirmationActivity.this, "支付成功");
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
