package com.beldetor.business.activity.auction;

import com.beldetor.business.activity.common.CWPlainActivity;

/**
 * 车牌所在地选择，显示传入的 plateAddressList。
 */
public class CWCarPlateAddressChoiceActivity extends CWPlainActivity {

    @Override
    protected String title() {
        return "车牌所在地";
    }
}
