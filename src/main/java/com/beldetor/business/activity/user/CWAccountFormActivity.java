/*
 * Provides one shared layout and flow for account forms. Subclasses pick the visible rows, the
 * header title, the SMS purpose code and the submit action. Getting a code works in order: the
 * mobile field must be filled, then the verification popup is shown, then its callback sends the
 * SMS through CWPostSmsCodeUtil, and that result starts a countdown on the button. Submitting
 * checks every visible field, shows the progress dialog, and hands off to submit(). Subclasses
 * build their request with request() and must dismiss the dialog themselves.
 */
package com.beldetor.business.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.user.CWDealerAccountRequest;
import com.beldetor.business.util.CWPostSmsCodeUtil;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.view.pupup.VerificationPopup;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.CountDownTimerUtils;
import com.beldetor.library.util.Utils;

/**
 * 账号表单页面（注册、找回密码、修改密码、修改手机号）的基类：显示子类用到的行，
 * 获取验证码（人机验证后发送，按钮倒计时），提交前检查已显示的行都已填写
 */
public abstract class CWAccountFormActivity extends CWCommonBaseActivity implements View.OnClickListener {

    /**
     * Set in bindView; subclasses use it inside submit(), so it is null before bindView runs.
     */
    protected CWUserInfoService cwUserInfoService;
    /**
     * All four fields are always looked up, even when their row stays hidden, so request() and the
     * submit check can touch each one without null checks.
     */
    protected EditText etMobile, etSmsCode, etOldPassword, etPassword;
    private TextView tvGetCode;
    private VerificationPopup verificationPopup;

    /** 页面标题 */
    protected abstract String title();

    /** 显示的行：R.id.llMobile、llSmsCode、llOldPassword、llPassword */
    protected abstract int[] rows();

    /** 验证码用途，见 CWPostSmsCodeUtil.sendSmsCode */
    protected int smsType() {
        // Default purpose code passed to sendSmsCode; CWRegisteredActivity uses 1 and
        // CWRetrievePasswordActivity uses 3.
        return 0;
    }

    /** 各行已填写后提交 */
    protected abstract void submit();

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_account_form;
    }

    @Override
    protected void bindView() {
        new CWActivityHeaderHelper(this, true).initHeader(title(), true);
        cwUserInfoService = ServiceUtils.getService(this, CWUserInfoService.class);
        etMobile = findViewById(R.id.etMobile);
        etSmsCode = findViewById(R.id.etSmsCode);
        etOldPassword = findViewById(R.id.etOldPassword);
        etPassword = findViewById(R.id.etPassword);
        tvGetCode = findViewById(R.id.tvGetCode);
        // Only the listed rows are made visible here; the submit check later uses each field's
        // parent visibility to decide which fields are required.
        for (int row : rows()) {
            findViewById(row).setVisibility(View.VISIBLE);
        }
        tvGetCode.setOnClickListener(this);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
        verificationPopup = new VerificationPopup(this, new VerificationPopup.VerificationCallback() {
            @Override
            public void completeBack(boolean complete) {
                // Runs only after the popup reports back, so an SMS is never sent straight from
                // the button click.
                new CWPostSmsCodeUtil(context, new CWPostSmsCodeUtil.Callback() {
                    @Override
                    public void callback() {
                        // 60000 ms total with 1000 ms ticks gives a 60-step countdown, started
                        // only once the send succeeds.
                        new CountDownTimerUtils(tvGetCode, 60000, 1000).start();
                    }
                }).sendSmsCode(smsType(), text(etMobile));
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvGetCode) {
            // Checking the mobile field first means the popup never opens without a number to send
            // the code to.
            if (Utils.stringIsNullOrEmpty(text(etMobile))) {
                Utils.toast(context, "请输入手机号");
                return;
            }
            verificationPopup.showPopupWindow(tvGetCode);
        } else if (v.getId() == R.id.btnSubmit) {
            // Fields are checked in this fixed order, and the hint of the first empty visible
            // field is shown as the toast. For example, with the mobile filled and the SMS code
            // empty, only the SMS hint appears.
            for (EditText field : new EditText[]{etMobile, etSmsCode, etOldPassword, etPassword}) {
                if (((View) field.getParent()).getVisibility() == View.VISIBLE && Utils.stringIsNullOrEmpty(text(field))) {
                    Utils.toast(context, field.getHint());
                    return;
                }
            }
            // The dialog is shown before submit() starts the request; each subclass dismisses it
            // in its callback's onFinish.
            progressDialog.show();
            submit();
        }
    }

    /** 表单各行组成的请求 */
    protected CWParamsRequest<CWDealerAccountRequest> request() {
        // All four fields go into the request, so hidden rows send their trimmed text, which is
        // normally empty.
        CWDealerAccountRequest subRequest = new CWDealerAccountRequest();
        subRequest.setMobile(text(etMobile));
        subRequest.setSmsCode(text(etSmsCode));
        subRequest.setOldPassword(text(etOldPassword));
        subRequest.setPassword(text(etPassword));
        CWParamsRequest<CWDealerAccountRequest> request = new CWParamsRequest<>();
        request.setParam(subRequest);
        return request;
    }

    protected static String text(TextView view) {
        // Trimming makes input that is only whitespace count as empty in the null-or-empty checks.
        return view.getText().toString().trim();
    }
}
