package com.beldetor.business.activity.common.photo;

import com.beldetor.business.activity.common.CWPlainActivity;

/**
 * 图片编辑，显示传入的 uri、FilePath。
 */
public class EditPictureActivity extends CWPlainActivity {

    @Override
    protected String title() {
        return "编辑图片";
    }
}
