/*
 * Pulls a login key out of the scanned text passed as result and shows it. On confirm it asks the
 * dealer account service to sign that key in with the current account. bindView displays the key
 * that initData stored in loginKey. Confirm first passes through the login check, and if that
 * check fails no request is made. Success shows a toast and closes; a business error shows the
 * server message and keeps the screen open for another try.
 */
package com.beldetor.business.activity.home;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.user.CWQRCodeLoginRequest;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.webapi.user.CWDealerAccountService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 扫码登录：扫到的 result 带 carwinsloginkey，确认后用当前账号登录该登录码（电脑端）。
 */
public class CWQRCodeLoginActivity extends CWCommonBaseActivity implements View.OnClickListener {

    private String loginKey;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_qrcode_login;
    }

    @Override
    protected void initData() {
        String result = Utils.toString(getIntent().getStringExtra("result"));
        // A result starting with http is read through its query string. Other text, or a URL
        // without that parameter, falls through to the substring parse below.
        loginKey = result.startsWith("http") ? Uri.parse(result).getQueryParameter("carwinsloginkey") : null;
        if (loginKey == null) {
            // Takes everything after the parameter name and strips one leading '=' or ':'; for
            // example, the name followed by "=AB12" or ":AB12" both yield "AB12".
            loginKey = result.substring(result.indexOf("carwinsloginkey") + "carwinsloginkey".length()).replaceFirst("^[=:]", "");
        }
    }

    @Override
    protected void bindView() {
        new CWActivityHeaderHelper(this).initHeader("扫码登录", true);
        ((TextView) findViewById(R.id.tvQRLoginKey)).setText("登录码：" + loginKey);
        findViewById(R.id.tvQRLoginConfirm).setOnClickListener(this);
        findViewById(R.id.tvQRLoginCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvQRLoginCancel) {
            finish();
            return;
        }
        // Stops here unless the login check passes; the check is given CWLoginActivity as the
        // screen to use.
        if (!UserUtils.doLoginProcess(this, CWLoginActivity.class)) return;
        CWQRCodeLoginRequest sub = new CWQRCodeLoginRequest();
        sub.setLoginKey(loginKey);
        CWParamsRequest<CWQRCodeLoginRequest> request = new CWParamsRequest<>();
        request.setParam(sub);
        ServiceUtils.getService(this, CWDealerAccountService.class).qrCodeLogin(request, new BussinessCallBack<Integer>() {
            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                Utils.toast(CWQRCodeLoginActivity.this, "登录成功");
                finish();
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWQRCodeLoginActivity.this, errorMessage);
            }
        });
    }
}
