/*
 * Single-choice year model adapter; each item's text is built from its year number, and there are
 * no title rows.
 */
package com.beldetor.business.adapter;

import android.content.Context;
import android.view.View;

import com.beldetor.business.entity.CarYearModels;

import java.util.List;

/**
 * 年款网格：年款名不大于 0 的一项是"其他"
 */
public class CarYearModelsAdapter extends CWCheckedListAdapter<CarYearModels> {

    public CarYearModelsAdapter(Context context, int layoutId, List<CarYearModels> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void bind(View view, CarYearModels item, boolean checked) {
        // A positive year shows the year followed by 款, so 2015 gives "2015款". A value of 0 or
        // less shows "其他".
        bindText(view, item.getYearCotyName() > 0 ? item.getYearCotyName() + "款" : "其他", false, checked);
    }
}
