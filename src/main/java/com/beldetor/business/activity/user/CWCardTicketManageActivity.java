package com.beldetor.business.activity.user;

import com.beldetor.business.activity.common.CWPlainActivity;

/**
 * 我的卡券。
 */
public class CWCardTicketManageActivity extends CWPlainActivity {

    @Override
    protected String title() {
        return "我的卡券";
    }
}
