/*
 * Plain screen that only supplies the title for the help-sell bid record list.
 */
package com.beldetor.business.activity.helpsell;

import com.beldetor.business.activity.common.CWPlainActivity;

/**
 * 赢个车出价记录。
 */
public class CWHelpSellRecordActivity extends CWPlainActivity {

    @Override
    protected String title() {
        return "赢个车出价记录";
    }
}
