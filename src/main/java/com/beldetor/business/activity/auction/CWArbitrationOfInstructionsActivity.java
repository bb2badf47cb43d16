/*
 * Shows the car's auction instructions in the inherited web page and adds an apply button that
 * files an arbitration for auctionItemID. A result above 0 counts as success: the page shows a
 * toast, returns RESULT_OK and closes. Any other result leaves the page open with no message.
 */
package com.beldetor.business.activity.auction;

import android.view.View;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CommonX5WebActivity;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.user.DealJgArbitrateCreateRequest;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 仲裁说明：打开车辆的拍卖说明（url），"申请仲裁"为 auctionItemID 提交仲裁，成功后以 RESULT_OK 返回。
 */
public class CWArbitrationOfInstructionsActivity extends CommonX5WebActivity {

    /** 申请仲裁；放弃成交用 1 */
    private static final int OPERATE_ARBITRATE = 2;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_arbitration_of_instructions;
    }

    @Override
    protected void setDefaultPararm() {
        // The parent's defaults run first, and then the title and the apply button are set.
        super.setDefaultPararm();
        setDefaultTitle("申请仲裁");
        findViewById(R.id.tvArbitrationApply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply();
            }
        });
    }

    private void apply() {
        DealJgArbitrateCreateRequest arbitrate = new DealJgArbitrateCreateRequest();
        // Operate type 2 marks the request as an arbitration, not a give-up-deal request.
        arbitrate.setOperateType(OPERATE_ARBITRATE);
        // A missing auctionItemID extra is sent as 0.
        arbitrate.setAuctionItemID(getIntent().getIntExtra("auctionItemID", 0));
        CWParamsRequest<DealJgArbitrateCreateRequest> params = new CWParamsRequest<>();
        params.setParam(arbitrate);
        ServiceUtils.getService(this, CWUserInfoService.class).auctionItemDealJgArbitrateCreate(params, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String msg) {
                Utils.toast(CWArbitrationOfInstructionsActivity.this, msg);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // Only a non-null result above 0 counts as accepted; null, 0 or a negative result
                // does nothing.
                if (responseInfo.result != null && responseInfo.result > 0) {
                    Utils.toast(CWArbitrationOfInstructionsActivity.this, "已提交仲裁申请");
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }
}
