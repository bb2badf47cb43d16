package com.beldetor.business.activity.help;

import com.beldetor.business.activity.common.CWPlainActivity;

/**
 * 城市选择，显示传入的 selectedCities、sourceFrom 等。
 */
public class CWCitySelectHelpActivity extends CWPlainActivity {

    @Override
    protected String title() {
        return "选择城市";
    }
}
