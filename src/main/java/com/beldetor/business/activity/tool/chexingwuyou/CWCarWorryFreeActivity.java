package com.beldetor.business.activity.tool.chexingwuyou;

import com.beldetor.business.activity.common.CWPlainActivity;

/**
 * 车行无忧。
 */
public class CWCarWorryFreeActivity extends CWPlainActivity {

    @Override
    protected String title() {
        return "车行无忧";
    }
}
