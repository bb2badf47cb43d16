/*
 * Plain AppCompatActivity base that only holds protected brand, series, model and "other" type
 * fields, which subclasses fill while the user picks a car step by step, plus a loading dialog
 * that subclasses create themselves.
 */
package com.beldetor.business.activity.common;

import android.support.v7.app.AppCompatActivity;

import com.beldetor.business.entity.common.CWCarBrand;
import com.beldetor.business.entity.common.CarModel;
import com.beldetor.business.entity.common.CarSeries;
import com.beldetor.library.view.xui.dialog.LoadingDialog;

/**
 * 选车、筛选页面的基类：保存逐级选择返回的品牌、车系、车型及"其他"类型
 */
public class BaseActivity extends AppCompatActivity {

    protected CWCarBrand carBrand;
    protected CarSeries carSeries;
    protected CarModel carModel;
    /** 用户自填的"其他"类型，见 CarOtherTypeDialog.OTHER_TYPE */
    protected int otherType;
    /** 子类按需创建 */
    protected LoadingDialog progressDialog;
}
