/*
 * Runs the login screen, where the user signs in with an account and password or with a phone
 * number and SMS code, switched by a radio group. Typing an account of 11 or more characters asks
 * the server whether that account exists in more than one institution. If it does, a list is shown
 * and the chosen institution ID is sent with the login. The login button builds a
 * CWDealerLoginRequest, calls userLogin, saves the account, refreshes user info and then routes on
 * the TYPE extra. An agreement line made of clickable spans is built from configuration, and its
 * checkbox must be ticked whenever that row is visible.
 */
package com.beldetor.business.activity.user;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.activity.common.CWCommonWebActivity;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.backstage.SysApplication;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.user.CWDealerLoginRequest;
import com.beldetor.business.dto.user.CWInstitutionGelAppDownloadUrlRequest;
import com.beldetor.business.dto.user.JudgeUserAccountWhetherRepeatRequest;
import com.beldetor.business.entity.user.CWInstitutionGelAppDownloadUrl;
import com.beldetor.business.entity.user.CWInstitutionPublicConfig;
import com.beldetor.business.entity.user.CWInstitutionSubClickPublicConfig;
import com.beldetor.business.entity.user.CWInstitutionSubPublicConfig;
import com.beldetor.business.entity.user.Institution;
import com.beldetor.business.entity.user.JudgeUserAccountWhetherRepeat;
import com.beldetor.business.util.CWGetUserInfoDealer;
import com.beldetor.business.util.CWPostSmsCodeUtil;
import com.beldetor.business.util.SoftHideKeyBoardUtil;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.html.local.impl.AuctionHtmlModel;
import com.beldetor.business.util.upgrade.UpgradeVersionUtils;
import com.beldetor.business.view.pupup.VerificationPopup;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.helper.CommonNetworksHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.CountDownTimerUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.NoScrollListView;
import com.lidroid.xutils.http.ResponseInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录界面
 */
public class CWLoginActivity extends CWCommonBaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Shown from the code button before an SMS code is requested. Its completion callback stores
     * the flag and then sends the code.
     */
    private VerificationPopup verificationPopup;
    /**
     * Holds the completion flag most recently reported by the verification popup.
     */
    private boolean verification;
    private TextView tvPhotoName, tvCodeName, tvCode;
    private EditText etMobileNumber, etCodeNumber;
    private ImageView ivPasswordShowHide;
    private Button btnLogin;
    private TextView btnRegistered;
    private TextView tvForgotPwd;
    private LinearLayout llAgreed;
    private CheckBox chAgree;
    private TextView tvAgreed;
    private NoScrollListView nslv;
    private RadioGroup rgLogin;
    private RadioButton rbPasswordLogin, rbQuickLogin;
    private AbstractBaseAdapter abstractBaseAdapter;
    private LinearLayout llSelectInstitutions;
    private View vSelectInstitutions;

    private CWUserInfoService cwUserInfoService;
    /**
     * Read from the "TYPE" intent extra in bindView, defaulting to 0. doMainAction switches on it:
     * 0 returns a result, 1 to 4 open CWMainActivity with different extras, and any other value
     * only finishes.
     */
    private int type;// 判断诗关闭跳转到主界面，还是回到调用的activity界面
    private CWDealerLoginRequest loginRequest;
    /**
     * Created lazily on the first loginUser call and reused on later attempts; each attempt
     * replaces its param with the new login request.
     */
    private CWParamsRequest<CWDealerLoginRequest> request;
    /**
     * Both text fields are shared by the two modes, so these hold the values of the hidden mode.
     * acount and password keep the password-mode text while quick login is shown, and mobleStr and
     * codeStr keep the quick-mode text while password login is shown. onCheckedChanged swaps them
     * in and out.
     */
    private String acount = "", password = "", mobleStr = "", codeStr = "";

    /**
     * True means the second field is masked as a password and false means it shows plain text. The
     * ivPasswordShowHide branch of onClick flips it together with the input type and icon.
     */
    private boolean isPasswordShowHide;
    /**
     * Reset to 0 whenever a new institution list arrives, so the first row starts checked; the
     * adapter draws the check mark only on the row at this index.
     */
    private int checkPosition = 0; // 要显示对勾item的position
    /**
     * 0 means no institution is chosen. It is set to the first listed institution when the list
     * loads, replaced on a row tap, and sent with the login only when greater than 0.
     */
    private int userInstitutionID;

    @Override
    protected int getContentView() {
        // Layout that holds every view looked up in initView.
        return R.layout.cw_activity_login;
    }

    @Override
    protected void initData() {
        // Clears the global ValueConst.USE_CWASREMINDPOPUPUTILS flag on entry; onClick clears it
        // again on every tap.
        ValueConst.USE_CWASREMINDPOPUPUTILS = false;
        // The callback calls getUserDealerQuickLoginSmsCode whatever the completion flag is, so
        // closing the popup always leads to the phone-number check and the SMS send.
        verificationPopup = new VerificationPopup(this, new VerificationPopup.VerificationCallback() {
            @Override
            public void completeBack(boolean complete) {
                verification = complete;
                getUserDealerQuickLoginSmsCode();
            }
        });
        // Obtained before initView because initView issues agreement-config requests through this
        // service.
        cwUserInfoService = ServiceUtils.getService(this, CWUserInfoService.class);

        // Looks up the widgets that bindView, the click handlers and the text watcher rely on.
        initView();

        // Runs the version check with this activity as host; onRestart repeats it each time the
        // screen comes back to the foreground.
        UpgradeVersionUtils.getInstance().setActivity(CWLoginActivity.this).checkVersionOfBeldetor(false);

        // A failure here is only printed, so the login screen still opens.
        try {//软键盘隐藏，防止底部按钮被键盘顶上去
            SoftHideKeyBoardUtil.assistActivity(CWLoginActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Repeats the version check after the activity returns from the stopped state.
        UpgradeVersionUtils.getInstance().setActivity(CWLoginActivity.this).checkVersionOfBeldetor(false);
    }

    @Override
    public void onBackPressed() {
        // The activity is finished by super first. The status report and track clearing below run
        // only when no-login browsing is disabled.
        super.onBackPressed();

        if (!CustomizedConfigHelp.useNoLoginBrowsing(CWLoginActivity.this)) {
            //从未登录状态进入后台
            try {
                // Reports the BACKSTAGE status; any exception is only printed so the back action
                // completes.
                CommonNetworksHelper.addAppDeviceInfo(SysApplication.getInstance(),
                        CommonNetworksHelper.AppStatus.BACKSTAGE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            //退出轨迹服务
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Utils.clearTrack2(context);
                }
            }, 500);
        }
    }

    @Override
    protected void bindView() {
        new CWActivityHeaderHelper(this).initHeader("登录", false);
        // With no-login browsing enabled, the title back icon becomes an orange close button with
        // the listener below. Otherwise it is hidden, has no image and has no listener.
        final boolean useNoLoginBrowsing = CustomizedConfigHelp.useNoLoginBrowsing(CWLoginActivity.this);
        ImageView ivTitleBack = (ImageView) findViewById(R.id.ivTitleBack);
        ivTitleBack.setVisibility(useNoLoginBrowsing ? View.VISIBLE : View.GONE);
        ivTitleBack.setImageResource(useNoLoginBrowsing ? R.mipmap.cw_icon_close_orange : 0);
        ivTitleBack.setOnClickListener(useNoLoginBrowsing ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果程序已在后台运行，直接弹出主页面
                boolean isOnBackground = false;
                try {
                    Intent intent = new Intent(CWLoginActivity.this, CWMainActivity.class);
                    ComponentName componentName = intent.resolveActivity(getPackageManager());
                    if (componentName != null) {
                        ActivityManager activityManager = (ActivityManager) CWLoginActivity.this.getSystemService(ACTIVITY_SERVICE);
                        // Checks up to 10 running tasks. A task whose base activity is
                        // CWMainActivity means the main screen already exists, so closing login
                        // alone returns to it.
                        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(10);

                        for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTaskInfos) {
                            if (runningTaskInfo.baseActivity.equals(componentName)) {
                                isOnBackground = true;
                                break;
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                //否则，启动程序，并退出登录页面
                if (!isOnBackground) {
                    // Reached when no task was rooted at CWMainActivity, so the main screen is
                    // launched before login closes.
                    Intent intent = new Intent(CWLoginActivity.this, CWMainActivity.class);
                    startActivity(intent);
                }

                finish();
            }
        } : null);

        // The starting hint matches password mode, the mode this text describes.
        etCodeNumber.setHint("请输入密码");
        // A missing TYPE extra gives 0, which makes doMainAction hand the account back to the
        // caller with setResult.
        type = getIntent().getIntExtra("TYPE", 0);


        etMobileNumber.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                // Looks up institutions once the text reaches 11 characters, and on every change
                // while the institution list is showing. For example, deleting the whole account
                // while the list is visible triggers a lookup that hides the list and clears
                // userInstitutionID.
                if (llSelectInstitutions.getVisibility() == View.VISIBLE || s.toString().length() >= 11) {
                    judgeUserAccountWhetherRepeat();
                }
            }

        });

        nslv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes the ID from the adapter's data at the tapped position and moves the check
                // mark. notifyDataSetChanged redraws the rows so only that row shows it.
                userInstitutionID = ((Institution) abstractBaseAdapter.getData().get(position)).getInstitutionID();
                checkPosition = position;
                abstractBaseAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Cleared on every click, including the programmatic clicks from onCheckedChanged.
        ValueConst.USE_CWASREMINDPOPUPUTILS = false;
        if (v.getId() == R.id.tvCode) {
            //获取验证码
            if (Utils.stringIsNullOrEmpty(etMobileNumber.getText().toString())) {
                Utils.toast(context, "请输入手机号");
                return;
            }
			// The popup is anchored to the code button.
			verificationPopup.showPopupWindow(tvCode);
        } else if (v.getId() == R.id.ivPasswordShowHide) {
            //隐藏或者显示密码
            if (!isPasswordShowHide) {
                ivPasswordShowHide.setImageResource(R.mipmap.cw_btn_password_show);
                etCodeNumber.setInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD | EditorInfo.TYPE_CLASS_TEXT);
                isPasswordShowHide = true;
            } else {
                ivPasswordShowHide.setImageResource(R.mipmap.cw_btn_password_hide);
                // Going from masked to plain text using the visible-password variation; the flag
                // becomes false.
                etCodeNumber.setInputType(EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | EditorInfo.TYPE_CLASS_TEXT);
                isPasswordShowHide = false;
            }
        } else if (v.getId() == R.id.btnLogin) {
            //登录
            loginUser();

        } else if (v.getId() == R.id.btnRegistered) {
            //注册
            Intent intent = new Intent(this, CWRegisteredActivity.class);
            // Request code 207 is handled in onActivityResult: returned data opens CWMainActivity
            // with currentId 3 and closes login.
            startActivityForResult(intent, 207);
        } else if (v.getId() == R.id.tvForgotPwd) {
            //忘记密码
            Intent intent = new Intent(this,
                    CWRetrievePasswordActivity.class);
            // Request code 208 has no case in onActivityResult, so its result only goes to the
            // upgrade helper and the default branch.
            startActivityForResult(intent, 208);
        } else if (v.getId() == R.id.tvAgreed) {
            //同意平台服务协议
            chAgree.setChecked(!chAgree.isChecked());
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rbPasswordLogin) {
            //密码登录
            tvPhotoName.setText("账号");
            tvCodeName.setText("密码");
            tvCode.setVisibility(View.GONE);
            ivPasswordShowHide.setVisibility(View.VISIBLE);

            // Saves the quick-login phone and code before the password-mode values are restored
            // into the same fields.
            mobleStr = etMobileNumber.getText().toString();
            codeStr = etCodeNumber.getText().toString();
            etMobileNumber.setText(acount);
            etCodeNumber.setText(password);
            // Setting false and then calling onClick leaves the field masked with the show icon,
            // whatever state it was in before.
            isPasswordShowHide = false;
            onClick(ivPasswordShowHide);

            etCodeNumber.setHint("请输入密码");
            // When account is non-null, its mobile number replaces the restored account text.
            if (account != null) {
                etMobileNumber.setText(account.getMobile());
            }
            // Runs the institution lookup directly because the text watcher fires only at 11 or
            // more characters or while the list is visible. A short or empty restored value would
            // otherwise leave a stale list on screen.
            judgeUserAccountWhetherRepeat();
        } else if (checkedId == R.id.rbQuickLogin) {
            //验证码快捷登录
            this.acount = etMobileNumber.getText().toString();
            this.password = etCodeNumber.getText().toString();
            etMobileNumber.setText(mobleStr);
            etCodeNumber.setText(codeStr);

            tvPhotoName.setText("手机号");
            tvCodeName.setText("验证码");
            tvCode.setVisibility(View.VISIBLE);
            ivPasswordShowHide.setVisibility(View.GONE);
            // Setting true and then calling onClick switches the field to plain text, so the SMS
            // code is visible.
            isPasswordShowHide = true;
            onClick(ivPasswordShowHide);
            etCodeNumber.setHint("请输入验证码");

            judgeUserAccountWhetherRepeat();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded before the null-data return so the upgrade helper sees every result, including
        // results without data.
        UpgradeVersionUtils.getInstance().setActivity(CWLoginActivity.this).onActivityResult(this, requestCode, resultCode, data);

        // A result without data, such as a cancelled registration, leaves the login screen as it
        // is.
        if (data == null) return;
        switch (requestCode) {
            case 207:
                CWAccount account = (CWAccount) data.getSerializableExtra("CWAccount");
                Intent intent = new Intent(context, CWMainActivity.class);
                intent.putExtra("currentId", 3);
                startActivity(intent);
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish path, including onBackPressed and doMainAction, plays the slide-out
        // animation.
        overridePendingTransition(R.animator.anim_bottom_silent, R.animator.anim_bottom_out);
    }

    private void initView() {
        rgLogin = (RadioGroup) findViewById(R.id.rgLogin);
        rbPasswordLogin = (RadioButton) findViewById(R.id.rbPasswordLogin);
        rbQuickLogin = (RadioButton) findViewById(R.id.rbPasswordLogin);
        rgLogin.setOnCheckedChangeListener(this);

        tvPhotoName = (TextView) findViewById(R.id.tvPhotoName);
        tvCodeName = (TextView) findViewById(R.id.tvCodeName);
        tvCode = (TextView) findViewById(R.id.tvCode);
        tvCode.setOnClickListener(this);
        tvForgotPwd = (TextView) findViewById(R.id.tvForgotPwd);
        tvForgotPwd.setOnClickListener(this);


        etMobileNumber = (EditText) findViewById(R.id.etMobileNumber);
        etCodeNumber = (EditText) findViewById(R.id.etCodeNumber);
        ivPasswordShowHide = (ImageView) findViewById(R.id.ivPasswordShowHide);
        ivPasswordShowHide.setOnClickListener(this);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        Utils.isFastDoubleClick(btnLogin);
        btnLogin.setOnClickListener(this);
        btnRegistered = (TextView) findViewById(R.id.btnRegistered);

        llAgreed = (LinearLayout) findViewById(R.id.llAgreed);
        chAgree = (CheckBox) findViewById(R.id.chAgree);
        tvAgreed = (TextView) findViewById(R.id.tvAgreed);
        nslv = (NoScrollListView) findViewById(R.id.nslv);
        llSelectInstitutions = (LinearLayout) findViewById(R.id.llSelectInstitutions);
        vSelectInstitutions = findViewById(R.id.vSelectInstitutions);

        btnRegistered.setOnClickListener(this);
        tvAgreed.setOnClickListener(this);

        // Two customized builds always show the agreement row. It first shows a fixed prefix name
        // and is then relabelled with the institution name fetched from the server. The policy URL
        // comes from the groupID string resource both times.
        if (CustomizedConfigHelp.isPangDaCustomization(context)
                || CustomizedConfigHelp.isPengLongCustomization(context)) {
            llAgreed.setVisibility(View.VISIBLE);

            String preText = "";
            if (CustomizedConfigHelp.isPangDaCustomization(context)) {
                preText = "示例竞价";
            } else if (CustomizedConfigHelp.isPengLongCustomization(context)) {
                preText = "样例竞价";
            }

            String registrationPolicyUrl = new AuctionHtmlModel(context).institutionRegistrationpolicy(getString(R.string.groupID));
            // The prefix is wrapped in quotation marks inside the book-title brackets;
            // Utils.toString is applied to the prefix.
            setPangDaRegistrationInfo("《\"" + Utils.toString(preText) + "\"平台服务协议》", registrationPolicyUrl);

            cwUserInfoService.institutionGelAppDownloadUrl(new CWInstitutionGelAppDownloadUrlRequest(
                            UserUtils.getGroupID(context)),
                    new BussinessCallBack<CWInstitutionGelAppDownloadUrl>() {
                        @Override
                        public void onSuccess(ResponseInfo<CWInstitutionGelAppDownloadUrl> responseInfo) {
                            if (responseInfo != null && responseInfo.result != null) {
                                // The URL is rebuilt the same way as before; only the displayed
                                // agreement name changes to the server's institution name.
                                String tmpRegistrationPolicyUrl = new AuctionHtmlModel(context).institutionRegistrationpolicy(getString(R.string.groupID));
                                setPangDaRegistrationInfo("《" + Utils.toString(responseInfo.result.getInstitutionName()) + "平台服务协议》",
                                        tmpRegistrationPolicyUrl);
                            }
                        }

                        @Override
                        public void onBussinessException(int code, String msg) {
                            // On a business error the toast is shown and the agreement line keeps
                            // its default name.
                            Utils.toast(context, msg);
                        }
                    });
        } else {
            // Other builds show the agreement row only when the use_app_store string resource
            // equals "1". When it is hidden, loginUser skips the agreement check.
            if (getString(R.string.use_app_store).equals("1")) {
                llAgreed.setVisibility(View.VISIBLE);
                cwUserInfoService.getInstitutionPublicConfig(
                        new CWInstitutionGelAppDownloadUrlRequest(UserUtils.getGroupID(context)),
                        new BussinessCallBack<CWInstitutionPublicConfig>() {

                            @Override
                            public void onSuccess(
                                    ResponseInfo<CWInstitutionPublicConfig> responseInfo) {
                                if (responseInfo != null && responseInfo.result != null) {
                                    // The text is filled from the server's agreement list; a null
                                    // result leaves the row showing its layout text.
                                    setRegistrationInfo(responseInfo.result);
                                }
                            }

                            @Override
                            public void onBussinessException(int code, String msg) {
                                Utils.toast(context, msg);
                            }

                            public void onFinish() {
                                super.onFinish();
                                // Dismisses the shared progress dialog only while the activity is
                                // alive and the dialog is showing, so a dismiss never reaches a
                                // destroyed window.
                                if (context != null && !context.isFinishing() && !context.isDestroyed()
                                        && progressDialog != null && progressDialog.isShowing())
                                    progressDialog.dismiss();
                            }
                        });
            } else
                llAgreed.setVisibility(View.GONE);
        }
    }

    /**
     * 注册条款
     */
    private void setPangDaRegistrationInfo(String agreementName, String agreementUrl) {
        // Each entry records a text range, a color resource and a URL. The plain lead-in has a
        // null URL, so its CusClickableSpan ignores taps.
        List<CWInstitutionSubClickPublicConfig> mSpanArray = new ArrayList<>();
        StringBuffer protocolMsg = new StringBuffer();
        int start = protocolMsg.length();

        // The 7-character lead-in covers range 0 to 7. The agreement name starts at 7, so a
        // 10-character name gets the range 7 to 17.
        protocolMsg.append("我已阅读并同意");
        CWInstitutionSubClickPublicConfig span1 = new CWInstitutionSubClickPublicConfig();
        span1.setStartIndex(start);
        span1.setEndIndex(protocolMsg.length());
        span1.setColorId(R.color.c_979797);
        span1.setUrl(null);
        mSpanArray.add(span1);

        start = protocolMsg.length();
        protocolMsg.append(Utils.toString(agreementName));
        CWInstitutionSubClickPublicConfig span2 = new CWInstitutionSubClickPublicConfig();
        span2.setStartIndex(start);
        span2.setEndIndex(protocolMsg.length());
        span2.setColorId(R.color.font_color_orange);
        span2.setUrl(Utils.toString(agreementUrl));
        mSpanArray.add(span2);

        Spannable sp = new SpannableString(protocolMsg.toString());
        // A 14 sp size is applied across the whole text before the per-segment spans.
        sp.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(context, 14)), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        for (CWInstitutionSubClickPublicConfig span : mSpanArray) {
            int tempStart = span.getStartIndex();
            int tempEnd = span.getEndIndex();
            int tempColorId = span.getColorId();
            String tempUrl = span.getUrl();
            // Both spans receive the color resource ID. CusClickableSpan resolves that ID in
            // updateDrawState, which sets the drawn color and removes the underline.
            sp.setSpan(new ForegroundColorSpan(tempColorId), tempStart, tempEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new CusClickableSpan(tempColorId, tempUrl), tempStart, tempEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // LinkMovementMethod is what lets the ClickableSpans receive taps; without it the text
        // would not respond to link clicks.
        tvAgreed.setText(sp);
        //光标时刻可以让目标对象移动，通过设置movementMethod方法
        tvAgreed.setMovementMethod(LinkMovementMethod.getInstance());
        //设置背景为透明，经试验，textView内容整体被点击时或染上背景色，解决之
        tvAgreed.setHighlightColor(Color.TRANSPARENT);
    }

    private void setRegistrationInfo(CWInstitutionPublicConfig cwInstitutionConfig) {
        // Returns without touching tvAgreed when the config is null or has no agreements, so the
        // row keeps its layout text.
        if (cwInstitutionConfig == null) {
            return;
        }

        if (!Utils.listIsValid(cwInstitutionConfig.getXieYiList())) {
            return;
        }

        List<CWInstitutionSubClickPublicConfig> mSpanArray = new ArrayList<>();
        StringBuffer protocolMsg = new StringBuffer();
        int start = protocolMsg.length();
        protocolMsg.append("我已阅读并同意");
        CWInstitutionSubClickPublicConfig tempSpan = new CWInstitutionSubClickPublicConfig();
        tempSpan.setStartIndex(start);
        tempSpan.setEndIndex(protocolMsg.length());
        tempSpan.setColorId(R.color.c_979797);
        tempSpan.setUrl(null);
        mSpanArray.add(tempSpan);

        // Counts the agreements written so far. Only the last agreement in a list of two or more
        // gets the "and" connector, and every other one is preceded by a space. For example, three
        // items A, B and C give the lead-in, then " 《A》 《B》和《C》". A single item gives the lead-in,
        // then " 《A》".
        int forIndex = 0;
        for (CWInstitutionSubPublicConfig cwInstitutionSubConfig : cwInstitutionConfig.getXieYiList()) {

            boolean useAnd = forIndex == cwInstitutionConfig.getXieYiList().size() - 1
                    && cwInstitutionConfig.getXieYiList().size() > 1;
            if (useAnd) {
                start = protocolMsg.length();
                protocolMsg.append("和");
                // The connector is its own grey span with no URL, so tapping it opens nothing.
                CWInstitutionSubClickPublicConfig andSpan = new CWInstitutionSubClickPublicConfig();
                andSpan.setStartIndex(start);
                andSpan.setEndIndex(protocolMsg.length());
                andSpan.setColorId(R.color.c_979797);
                andSpan.setUrl(null);
                mSpanArray.add(andSpan);
            } else {
                protocolMsg.append(" ");
            }

            // The clickable range includes both brackets around the title and carries that
            // agreement's URL.
            start = protocolMsg.length();
            protocolMsg.append("《");
            protocolMsg.append(Utils.toString(cwInstitutionSubConfig.getName()));
            protocolMsg.append("》");
            CWInstitutionSubClickPublicConfig span1 = new CWInstitutionSubClickPublicConfig();
            span1.setStartIndex(start);
            span1.setEndIndex(protocolMsg.length());
            span1.setColorId(R.color.font_color_orange);
            span1.setUrl(cwInstitutionSubConfig.getUrl());
            mSpanArray.add(span1);

            forIndex++;
        }

        Spannable sp = new SpannableString(protocolMsg.toString());
        sp.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(context, 14)), 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        for (CWInstitutionSubClickPublicConfig tmpSpan : mSpanArray) {
            int tempStart = tmpSpan.getStartIndex();
            int tempEnd = tmpSpan.getEndIndex();
            int tempColorId = tmpSpan.getColorId();
            String tempUrl = tmpSpan.getUrl();
            sp.setSpan(new ForegroundColorSpan(tempColorId), tempStart, tempEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new CusClickableSpan(tempColorId, tempUrl), tempStart, tempEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tvAgreed.setText(sp);
        //光标时刻可以让目标对象移动，通过设置movementMethod方法
        tvAgreed.setMovementMethod(LinkMovementMethod.getInstance());
        //设置背景为透明，经试验，textView内容整体被点击时或染上背景色，解决之
        tvAgreed.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * 用户登录
     */
    private void loginUser() {
        // The account or phone field is checked first, then the second field with a message that
        // depends on the mode.
        if (TextUtils.isEmpty(etMobileNumber.getText())) {
            Utils.toast(this, "请输入用户名！");
            return;
        }
        // The login request is built fresh on every attempt; the parameter wrapper is created once
        // and reused.
        loginRequest = new CWDealerLoginRequest();
        if (request == null) {
            request = new CWParamsRequest<>();
        }
        // The checked state of the password radio button decides the quick-login flag: 0 for
        // password login and 1 for SMS-code login.
        if (rbPasswordLogin.isChecked()) {
            loginRequest.setIsQuickLogin(0);
            //密码
            if (TextUtils.isEmpty(etCodeNumber.getText())) {
                Utils.toast(this, "请输入密码！");
                return;
            }
        } else {
            loginRequest.setIsQuickLogin(1);
            //验证码
            if (TextUtils.isEmpty(etCodeNumber.getText())) {
                Utils.toast(this, "请输入验证码！");
                return;
            }
        }
        // The agreement checkbox is required only while its row is visible.
        if (llAgreed.getVisibility() == View.VISIBLE && chAgree.isChecked() == false) {
            Utils.toast(context, "请同意平台服务协议");
            return;
        }

        // The dialog is created once and reused. The login callbacks and onFinish dismiss it only
        // while the activity is alive.
        if (progressDialog == null)
            progressDialog = Utils.createNotCanceledDialog(CWLoginActivity.this, "登录中...");
        progressDialog.show();
        loginRequest.setLoginInstitutionID(UserUtils.getGroupID(this));
        // The second field is sent as the password in both modes. The first field is sent trimmed
        // as both the login name and the mobile number.
        loginRequest.setPassword(etCodeNumber.getText().toString().trim());
        loginRequest.setUserLoginName(etMobileNumber.getText().toString().trim());

        loginRequest.setMobile(etMobileNumber.getText().toString().trim());//传手机号

        // The institution is sent only when one was chosen from the list; 0 means it is omitted.
        if (userInstitutionID > 0) {
            loginRequest.setUserInstitutionID(userInstitutionID);
        }

        request.setParam(loginRequest);

        cwUserInfoService.userLogin(loginRequest,
                new BussinessCallBack<CWAccount>() {
                    @Override
                    public void onSuccess(ResponseInfo<CWAccount> responseInfo) {
                        // A null response or result counts as failure and shows a retry alert.
                        CWAccount account = responseInfo != null ? responseInfo.result : null;
                        if (account != null) {
                            //登录统计
                            MobclickAgent.onProfileSignIn(String.valueOf(account.getUserID()));

                            // The account is saved before the user info is refreshed. The refresh
                            // callback dismisses the dialog and routes through doMainAction with
                            // the same account.
                            UserUtils.saveUser(context, account);
                            final CWAccount tmpAccount = account;
                            CWGetUserInfoDealer getUserInfoDealer = new CWGetUserInfoDealer(
                                    context, new CWGetUserInfoDealer.Callback() {
                                @Override
                                public void callback() {
                                    if (context != null && !context.isFinishing() && !context.isDestroyed()
                                            && progressDialog != null && progressDialog.isShowing())
                                        progressDialog.dismiss();
                                    doMainAction(tmpAccount);
                                }
                            });
                            getUserInfoDealer.updateUserInfo();

                        } else {
                            Utils.alert(CWLoginActivity.this, "登录失败，请重试！");
                        }
                    }

                    @Override
                    public void onBussinessException(int code, String msg) {
                        // A business error shows the server message in an alert; Utils.toString is
                        // applied to the message first.
                        Utils.alert(CWLoginActivity.this, Utils.toString(msg));
                    }

                    public void onFinish() {
                        super.onFinish();
                        // Uses the same dismissal guard as the other callbacks so a finished or
                        // destroyed activity is never touched.
                        if (context != null && !context.isFinishing() && !context.isDestroyed()
                                && progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                });
    }

    private void judgeUserAccountWhetherRepeat() {
        // Empty text hides the list and clears the choice without calling the server.
        if (Utils.stringIsNullOrEmpty(etMobileNumber.getText().toString())) {
            vSelectInstitutions.setVisibility(View.GONE);
            llSelectInstitutions.setVisibility(View.GONE);
            userInstitutionID = 0;
            return;
        }

        JudgeUserAccountWhetherRepeatRequest request = new JudgeUserAccountWhetherRepeatRequest(etMobileNumber.getText().toString(),
                UserUtils.getGroupID(context));
        cwUserInfoService.judgeUserAccountWhetherRepeat(request, new BussinessCallBack<JudgeUserAccountWhetherRepeat>() {
            @Override
            public void onSuccess(ResponseInfo<JudgeUserAccountWhetherRepeat> responseInfo) {
                // Only whetherRepeat equal to 1 together with a non-empty institution list shows
                // the list. Every other outcome hides it and resets userInstitutionID to 0, so the
                // login omits the institution.
                if (responseInfo.result != null && responseInfo.result.getWhetherRepeat() == 1) {
                    if (Utils.listIsValid(responseInfo.result.getInstitutionList())) {
                        checkPosition = 0;
                        llSelectInstitutions.setVisibility(View.VISIBLE);
                        vSelectInstitutions.setVisibility(View.VISIBLE);
                        // The first institution is pre-selected, matching checkPosition 0.
                        userInstitutionID = responseInfo.result.getInstitutionList().get(0).getInstitutionID();
                        // A new adapter is built on every response, and each row shows the check
                        // icon only when its position equals checkPosition.
                        abstractBaseAdapter = new AbstractBaseAdapter<Institution>(context, R.layout.cw_item_institutions,
                                responseInfo.result.getInstitutionList()) {
                            @Override
                            protected void fillInView(int position, View convertView, Institution item) {
                                TextView tvInstitutionName = (TextView) convertView.findViewById(R.id.tvInstitutionName);
                                ImageView ivIsCheck = (ImageView) convertView.findViewById(R.id.ivIsCheck);
                                tvInstitutionName.setText(item.getInstitutionName());

                                if (checkPosition == position) {
                                    ivIsCheck.setVisibility(View.VISIBLE);
                                } else {
                                    ivIsCheck.setVisibility(View.GONE);
                                }
                            }
                        };
                        nslv.setAdapter(abstractBaseAdapter);
                    } else {
                        vSelectInstitutions.setVisibility(View.GONE);
                        llSelectInstitutions.setVisibility(View.GONE);
                        userInstitutionID = 0;
                    }
                } else {
                    vSelectInstitutions.setVisibility(View.GONE);
                    llSelectInstitutions.setVisibility(View.GONE);
                    userInstitutionID = 0;
                }
            }

            @Override
            public void onBussinessException(int code, String msg) {
                // On error, the server message is shown and the selection is cleared like an empty
                // result.
                Utils.toast(CWLoginActivity.this, msg);

                vSelectInstitutions.setVisibility(View.GONE);
                llSelectInstitutions.setVisibility(View.GONE);
                userInstitutionID = 0;
            }
        });
    }

    private void getUserDealerQuickLoginSmsCode() {
        // The text is sent untrimmed here, while loginUser trims the same field.
        String mobile = etMobileNumber.getText().toString();
        if (Utils.stringIsNullOrEmpty(mobile)) {
            Utils.toast(context, "请输入手机号");
            return;
        }

        // The countdown starts only from the utility's success callback. It runs on tvCode for
        // 60000 ms, ticking every 1000 ms.
        new CWPostSmsCodeUtil(context, new CWPostSmsCodeUtil.Callback() {
            @Override
            public void callback() {
                //修改按钮状态
                CountDownTimerUtils mDownTimerUtils = new CountDownTimerUtils(
                        tvCode, 60000, 1000);
                mDownTimerUtils.start();
            }
        }).sendSmsCode(2, mobile);
    }

    private void doMainAction(CWAccount accountInfo) {
        // Reports the HAS_LOGINED device status before routing.
        CommonNetworksHelper.addAppDeviceInfo(context, CommonNetworksHelper.AppStatus.HAS_LOGINED);
        try {
            Utils.toast(this, "登录成功");

            // Routing: 0 returns the account with RESULT_OK. 1 opens CWMainActivity with the
            // account. 2 opens it with the auctionItemID extra, which defaults to 0. 3 and 4 open
            // it with the account and currentId 1. Types 1 to 4 call
            // UserUtils.getCurrUser(context, true) first.
            switch (type) {
                case 0:
                    Intent intent = new Intent();
                    intent.putExtra("Account", accountInfo);
                    setResult(RESULT_OK, intent);
                    break;
                case 1:
                    UserUtils.getCurrUser(context, true);
                    Intent intent1 = new Intent(context, CWMainActivity.class);
                    intent1.putExtra("Account", accountInfo);
                    startActivity(intent1);
                    break;
                case 2:
                    UserUtils.getCurrUser(context, true);


                    Intent intent2 = new Intent(CWLoginActivity.this, CWMainActivity.class);
                    intent2.putExtra("auctionItemID", getIntent().getIntExtra("auctionItemID", 0));
                    startActivity(intent2);
                    break;

                case 3:
                case 4:
                    UserUtils.getCurrUser(context, true);


                    Intent resultIntent = new Intent(context, CWMainActivity.class);
                    resultIntent.putExtra("Account", accountInfo);
                    resultIntent.putExtra("currentId", 1);
                    startActivity(resultIntent);

                    break;


                default:
                    break;
            }

            // Every type ends by finishing login. An exception thrown earlier in the try is only
            // printed, and then finish is not reached.
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 点击事件Span
     */
    private class CusClickableSpan extends ClickableSpan {
        /**
         * A color resource ID, resolved to a real color in updateDrawState.
         */
        private int mColorId;
        private String mUrl;

        public CusClickableSpan(int colorId, String url) {
            this.mColorId = colorId;
            this.mUrl = url;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // Segments without a URL, such as the lead-in and the connector, do nothing on tap.
            if (Utils.stringIsNullOrEmpty(mUrl)) return;

            // The current checkbox state is passed along with agreement-record extras. These
            // include agreement type 1, an empty version number and the user group ID as the
            // business ID.
            boolean isAgree = chAgree.isChecked();

            Intent intent = new Intent(context, CWCommonWebActivity.class)
					.putExtra("url", mUrl)
					.putExtra("isAgreementRecord", true)
					.putExtra("businessId", Utils.toString(Integer.valueOf(UserUtils.getUserGroupID(context))))
					.putExtra("agreementType", 1)
					.putExtra("versionNo", "")
					.putExtra("isAgree", isAgree);

            // Started from the activity context, so the web screen opens on top of login.
            context.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the span in its resource color with no underline, so agreement titles look
            // like colored text rather than default links.
            ds.setColor(getResources().getColor(
                    mColorId));
            /**
             * 去掉textView中超连接下面的下划线
             */
            ds.setUnderlineText(false);
        }
    }
}
