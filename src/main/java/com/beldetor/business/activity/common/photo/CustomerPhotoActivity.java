package com.beldetor.business.activity.common.photo;

import com.beldetor.business.activity.common.CWPlainActivity;

/**
 * 拍照，显示传入的 imgDesc、hasModel、hasScan。
 */
public class CustomerPhotoActivity extends CWPlainActivity {

    @Override
    protected String title() {
        return "拍照";
    }
}
