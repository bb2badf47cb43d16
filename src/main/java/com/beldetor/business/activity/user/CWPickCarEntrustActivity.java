/*
 * Unlike the other screens here, it extends AppCompatActivity directly and sets its layout in
 * onCreate. Submitting first validates the name and mobile locally, then sends them with the
 * intent's auctionItemID to auctionItemDealEntrustTc. Only a positive result closes the screen
 * with RESULT_OK.
 */
package com.beldetor.business.activity.user;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.beldetor.business.R;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.user.CWPickCarEntrustRequest;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 委托提车：为 auctionItemID 这辆车填写提车人并提交，成功后以 RESULT_OK 返回（列表的请求 211 据此刷新）。
 */
public class CWPickCarEntrustActivity extends AppCompatActivity {

    private EditText etEntrustName;
    private EditText etEntrustMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_pick_car_entrust);
        new CWActivityHeaderHelper(this, true).initHeader("委托提车", true);

        // The views are found after setContentView, which they depend on.
        etEntrustName = (EditText) findViewById(R.id.etEntrustName);
        etEntrustMobile = (EditText) findViewById(R.id.etEntrustMobile);
        findViewById(R.id.tvEntrustSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String name = etEntrustName.getText().toString().trim();
        String mobile = etEntrustMobile.getText().toString().trim();
        // The name is trimmed first, so input that is only spaces is rejected.
        if (!Utils.stringIsValid(name)) {
            Utils.toast(this, "请填写提车人姓名");
            return;
        }
        // Requires exactly 11 digits starting with 1. For example, a 10-digit number, a number
        // with an inner space, or one with a "+86" prefix is rejected, while outer spaces were
        // already trimmed.
        if (!mobile.matches("1\\d{10}")) {
            Utils.toast(this, "请填写正确的手机号");
            return;
        }
        CWPickCarEntrustRequest entrust = new CWPickCarEntrustRequest();
        // A missing extra sends auction item 0.
        entrust.setAuctionItemID(getIntent().getIntExtra("auctionItemID", 0));
        entrust.setEntrustName(name);
        entrust.setEntrustMobile(mobile);
        CWParamsRequest<CWPickCarEntrustRequest> params = new CWParamsRequest<>();
        params.setParam(entrust);
        ServiceUtils.getService(this, CWUserInfoService.class).auctionItemDealEntrustTc(params, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String msg) {
                Utils.toast(CWPickCarEntrustActivity.this, msg);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // A null or non-positive result leaves the screen open with no message.
                if (responseInfo.result != null && responseInfo.result > 0) {
                    Utils.toast(CWPickCarEntrustActivity.this, "委托成功");
                    // The result is set before finish, so the caller receives RESULT_OK in
                    // onActivityResult.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }
}
