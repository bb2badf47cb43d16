package com.beldetor.business.activity.user;

import com.beldetor.business.activity.common.CWPlainActivity;

/**
 * 商户认证申请（未申请时打开）。
 */
public class CWCertificationApplicationActivity extends CWPlainActivity {

    @Override
    protected String title() {
        return "认证申请";
    }
}
