package com.beldetor.business.activity.common.carselect;

import com.beldetor.business.activity.common.CWPlainActivity;

/**
 * 品牌选择，显示传入的 brandChoiceList、isPrivate。
 */
public class CWHotBrandChoiceActivity extends CWPlainActivity {

    @Override
    protected String title() {
        return "选择品牌";
    }
}
