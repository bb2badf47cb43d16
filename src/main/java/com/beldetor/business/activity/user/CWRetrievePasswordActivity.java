/*
 * Resets the password using the mobile, SMS code and new password rows, with SMS purpose code 3.
 * Any successful response finishes with RESULT_OK and returns the typed mobile. Errors raise an
 * alert, and onFinish dismisses the base class's progress dialog.
 */
package com.beldetor.business.activity.user;

import android.content.Intent;

import com.beldetor.business.R;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 找回密码：手机号、短信验证码、新密码；成功后回到登录页（结果带 "mobile"）
 */
public class CWRetrievePasswordActivity extends CWAccountFormActivity {

    @Override
    protected String title() {
        return "找回密码";
    }

    @Override
    protected int[] rows() {
        return new int[]{R.id.llMobile, R.id.llSmsCode, R.id.llPassword};
    }

    @Override
    protected int smsType() {
        return 3;
    }

    @Override
    protected void submit() {
        cwUserInfoService.retrievePassword(request(), new BussinessCallBack<Integer>() {
            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                Utils.toast(context, "密码已重置，请登录");
                // The mobile is read from the field again, trimmed, so it is passed back under
                // "mobile" for the caller to use.
                setResult(RESULT_OK, new Intent().putExtra("mobile", text(etMobile)));
                finish();
            }

            @Override
            public void onBussinessException(int code, String msg) {
                Utils.alert(context, Utils.toString(msg));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismisses the dialog the base showed before submit(), after both success and
                // error.
                progressDialog.dismiss();
            }
        });
    }
}
