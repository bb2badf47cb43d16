/*
 * Car model list adapter on CWCheckedListAdapter, in which rows with id 0 or less are group titles
 * and all other rows are models.
 */
package com.beldetor.business.adapter;

import android.content.Context;
import android.view.View;

import com.beldetor.business.entity.common.CarModel;

import java.util.List;

/**
 * 车型列表：id 为 0 的行是年款分组标题
 */
public class CarModelsAdapter extends CWCheckedListAdapter<CarModel> {

    public CarModelsAdapter(Context context, int layoutId, List<CarModel> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void bind(View view, CarModel item, boolean checked) {
        // Title rows show the group name and model rows show the model name.
        boolean isTitle = item.getId() <= 0;
        bindText(view, isTitle ? item.getGroupName() : item.getName(), isTitle, checked);
    }
}
