/*
 * Form screen for changing the account mobile number, built on CWAccountFormActivity. It picks the
 * mobile and SMS code rows, the SMS type and the title, and submit sends request() to
 * updateMobile. On success it refreshes the stored user info through CWGetUserInfoDealer, and only
 * after that refresh calls back does it return RESULT_OK.
 */
package com.beldetor.business.activity.user;

import com.beldetor.business.R;
import com.beldetor.business.util.CWGetUserInfoDealer;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 修改手机号：新手机号及其短信验证码；成功后刷新本机保存的账号再返回
 */
public class CWUpdateMobleActivity extends CWAccountFormActivity {

    @Override
    protected String title() {
        return "修改手机号";
    }

    @Override
    protected int[] rows() {
        return new int[]{R.id.llMobile, R.id.llSmsCode};
    }

    @Override
    protected int smsType() {
        return 4;
    }

    @Override
    protected void bindView() {
        // The hint is set after super.bindView(), so it is the last hint applied to etMobile.
        super.bindView();
        etMobile.setHint("请输入新手机号");
    }

    @Override
    protected void submit() {
        cwUserInfoService.updateMobile(request(), new BussinessCallBack<Integer>() {
            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // The screen is closed only inside the refresh callback, so the caller gets
                // RESULT_OK after the user info refresh has reported back.
                new CWGetUserInfoDealer(context, new CWGetUserInfoDealer.Callback() {
                    @Override
                    public void callback() {
                        Utils.toast(context, "手机号已修改");
                        setResult(RESULT_OK);
                        finish();
                    }
                }).updateUserInfo();
            }

            @Override
            public void onBussinessException(int code, String msg) {
                // Business errors use a blocking alert, not a toast, and the form stays open for
                // another try.
                Utils.alert(context, Utils.toString(msg));
            }

            @Override
            public void onFinish() {
                // The progress dialog is dismissed here once, rather than separately in the
                // success and error branches.
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }
}
