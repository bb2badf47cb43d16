package com.beldetor.business.activity.home;

import com.beldetor.business.activity.common.CWPlainActivity;

/**
 * 扫码登录，显示扫到的 result。
 */
public class CWQRCodeLoginActivity extends CWPlainActivity {

    @Override
    protected String title() {
        return "扫码登录";
    }
}
