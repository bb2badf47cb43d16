/*
 * Car series list adapter on CWCheckedListAdapter, in which rows with id 0 or less are group
 * titles and all other rows are series.
 */
package com.beldetor.business.adapter;

import android.content.Context;
import android.view.View;

import com.beldetor.business.entity.common.CarSeries;

import java.util.List;

/**
 * 车系列表：id 为 0 的行是厂商分组标题
 */
public class CarSeriesAdapter extends CWCheckedListAdapter<CarSeries> {

    public CarSeriesAdapter(Context context, int layoutId, List<CarSeries> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void bind(View view, CarSeries item, boolean checked) {
        // Title rows show the group name and series rows show the series name.
        boolean isTitle = item.getId() <= 0;
        bindText(view, isTitle ? item.getGroupName() : item.getName(), isTitle, checked);
    }
}
