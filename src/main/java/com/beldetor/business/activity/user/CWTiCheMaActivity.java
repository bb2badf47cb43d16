/*
 * Shows the pickup code for one auction item. onCreate sets up the header and wires the done
 * button. It then asks CWUserInfoService for the code, using the auctionItemID extra, and writes
 * the returned data into tvTiCheMa. The done button returns RESULT_OK at any time, whether or not
 * the request has answered.
 */
package com.beldetor.business.activity.user;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.dto.user.CWAuctionItemDealSucceedRequest;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 提车码：显示 auctionItemID 这辆车的提车码；"完成"以 RESULT_OK 返回（支付页的请求 221 读它）。
 */
public class CWTiCheMaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_ti_che_ma);
        new CWActivityHeaderHelper(this).initHeader("提车码", true);

        // Final so that the asynchronous success callback can still write into it after onCreate
        // has returned.
        final TextView tvTiCheMa = (TextView) findViewById(R.id.tvTiCheMa);
        findViewById(R.id.tvTiCheMaDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's request reads this result; nothing is put in a result intent.
                setResult(RESULT_OK);
                finish();
            }
        });

        CWAuctionItemDealSucceedRequest request = new CWAuctionItemDealSucceedRequest();
        // A missing auctionItemID extra sends 0 as the item ID, and the request is still made.
        request.setAuctionItemID(getIntent().getIntExtra("auctionItemID", 0));
        ServiceUtils.getService(this, CWUserInfoService.class).auctionItemDealGetTcCode(request, new BussinessCallBack<String>() {
            @Override
            public void onBussinessException(int errorCode, String msg) {
                // On a business error the code view keeps whatever text the layout gave it, and
                // only a toast shows the message.
                Utils.toast(CWTiCheMaActivity.this, msg);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Only the data part that Utils.getDataByResponse extracts from the raw response
                // string is shown.
                tvTiCheMa.setText(Utils.toString(Utils.getDataByResponse(responseInfo.result)));
            }
        });
    }
}
