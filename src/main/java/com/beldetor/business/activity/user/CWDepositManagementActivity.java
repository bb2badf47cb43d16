/*
 * Shows the dealer's total deposit from the stored account. It draws the cached amount first, then
 * redraws after CWGetUserInfoDealer refreshes the account. Recharge opens CWCashDepositActivity
 * with payType 3 for a result; only an OK result for the RECHARGE request code triggers another
 * refresh.
 */
package com.beldetor.business.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.util.CWGetUserInfoDealer;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.util.FloatUtils;

/**
 * 保证金管理：车商的保证金总额（从服务器刷新），充值进入保证金支付（CWCashDepositActivity payType 3），
 * 支付成功后再刷新
 */
public class CWDepositManagementActivity extends CWCommonBaseActivity {

    private TextView tvDepositAmount;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_deposit_management;
    }

    @Override
    protected void bindView() {
        new CWActivityHeaderHelper(this).initHeader("保证金管理", true);
        tvDepositAmount = findViewById(R.id.tvDepositAmount);
        findViewById(R.id.btnRecharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // payType 3 selects deposit payment on the payment screen; the request code lets
                // onActivityResult tell this result apart from others.
                startActivityForResult(new Intent(context, CWCashDepositActivity.class).putExtra("payType", 3),
                        ValueConst.ACTIVITY_CODES.RECHARGE);
            }
        });
        // The cached amount is shown before the server refresh, so the field is filled right away.
        showDeposit();
        loadDeposit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed payment leaves the displayed amount as it was, without a network
        // call.
        if (requestCode == ValueConst.ACTIVITY_CODES.RECHARGE && resultCode == RESULT_OK) {
            loadDeposit();
        }
    }

    private void loadDeposit() {
        // updateUserInfo refreshes the stored account, and the callback then redraws from that
        // account.
        new CWGetUserInfoDealer(context, new CWGetUserInfoDealer.Callback() {
            @Override
            public void callback() {
                showDeposit();
            }
        }).updateUserInfo();
    }

    private void showDeposit() {
        // Reads the stored account each time, so the amount reflects whatever the last refresh
        // saved.
        CWAccount current = UserUtils.getCurrUser(context);
        if (current != null && current.getDealer() != null) {
            tvDepositAmount.setText(FloatUtils.formatAmount(current.getDealer().getAllDeposit()));
        }
    }
}
