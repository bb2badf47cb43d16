/*
 * Plain screen whose only customization is the title of the help-sell inquiry page.
 */
package com.beldetor.business.activity.helpsell;

import com.beldetor.business.activity.common.CWPlainActivity;

/**
 * 赢个车（帮卖询价）。
 */
public class CWHelpSellActivity extends CWPlainActivity {

    @Override
    protected String title() {
        return "赢个车";
    }
}
