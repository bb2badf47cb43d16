/*
 * Password change form on CWAccountFormActivity, with rows for the old and the new password;
 * submit sends request() to updatePassword. On success the user is logged out locally, and then
 * the screen returns RESULT_OK so that the caller can send the user to login. Business errors are
 * shown in an alert and leave the form open.
 */
package com.beldetor.business.activity.user;

import com.beldetor.business.R;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 修改密码：原密码、新密码；成功后退出登录并以 RESULT_OK 返回，由设置页转到登录
 */
public class CWUpdatePasswordActivity extends CWAccountFormActivity {

    @Override
    protected String title() {
        return "修改密码";
    }

    @Override
    protected int[] rows() {
        return new int[]{R.id.llOldPassword, R.id.llPassword};
    }

    @Override
    protected void submit() {
        cwUserInfoService.updatePassword(request(), new BussinessCallBack<Integer>() {
            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // Logout runs before finish, so the local session is already cleared when the
                // caller handles RESULT_OK.
                UserHelper.logout(context);
                Utils.toast(context, "密码已修改，请重新登录");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onBussinessException(int code, String msg) {
                Utils.alert(context, Utils.toString(msg));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The dialog is dismissed in this one place for both outcomes.
                progressDialog.dismiss();
            }
        });
    }
}
