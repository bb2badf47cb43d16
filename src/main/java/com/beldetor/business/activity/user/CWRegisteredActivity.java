/*
 * Registers an account using the mobile, SMS code and password rows of CWAccountFormActivity, with
 * SMS purpose code 1. submit sends request() to register. On a non-null account, it saves the
 * account, returns it under "CWAccount" with RESULT_OK, and finishes. Failures raise alerts, and
 * onFinish dismisses the dialog that the base class showed.
 */
package com.beldetor.business.activity.user;

import android.content.Intent;

import com.beldetor.business.R;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 注册：手机号、短信验证码、密码；注册成功即登录，把账号（"CWAccount"）交回登录页
 */
public class CWRegisteredActivity extends CWAccountFormActivity {

    @Override
    protected String title() {
        return "注册";
    }

    @Override
    protected int[] rows() {
        // Old password stays hidden, so the base submit check skips it and request() sends it
        // empty.
        return new int[]{R.id.llMobile, R.id.llSmsCode, R.id.llPassword};
    }

    @Override
    protected int smsType() {
        return 1;
    }

    @Override
    protected void submit() {
        cwUserInfoService.register(request(), new BussinessCallBack<CWAccount>() {
            @Override
            public void onSuccess(ResponseInfo<CWAccount> responseInfo) {
                CWAccount account = responseInfo != null ? responseInfo.result : null;
                // A successful call with no account body is still treated as a failure, and
                // nothing is saved.
                if (account == null) {
                    Utils.alert(context, "注册失败，请重试！");
                    return;
                }
                // The account is saved before the result is returned, so the caller finds it
                // already stored.
                UserUtils.saveUser(context, account);
                Utils.toast(context, "注册成功");
                setResult(RESULT_OK, new Intent().putExtra("CWAccount", account));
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
