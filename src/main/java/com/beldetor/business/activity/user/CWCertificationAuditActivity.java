package com.beldetor.business.activity.user;

import com.beldetor.business.activity.common.CWPlainActivity;

/**
 * 商户认证审核状态（已申请时打开）。
 */
public class CWCertificationAuditActivity extends CWPlainActivity {

    @Override
    protected String title() {
        return "认证审核";
    }
}
