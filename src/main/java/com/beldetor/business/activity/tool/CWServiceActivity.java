package com.beldetor.business.activity.tool;

import com.beldetor.business.activity.common.CWPlainActivity;

/**
 * 工具服务。
 */
public class CWServiceActivity extends CWPlainActivity {

    @Override
    protected String title() {
        return "工具服务";
    }
}
