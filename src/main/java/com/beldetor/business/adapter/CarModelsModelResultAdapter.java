/*
 * Adapter for the recognition result list; each row is one CarModelsList entry, with no titles and
 * single choice.
 */
package com.beldetor.business.adapter;

import android.content.Context;
import android.view.View;

import com.beldetor.business.entity.CarModelsModel;

import java.util.List;

/**
 * 车型识别结果列表
 */
public class CarModelsModelResultAdapter extends CWCheckedListAdapter<CarModelsModel.CarModelsList> {

    public CarModelsModelResultAdapter(Context context, int layoutId, List<CarModelsModel.CarModelsList> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void bind(View view, CarModelsModel.CarModelsList item, boolean checked) {
        // Only the model name is shown, and the checked row is coloured by bindText.
        bindText(view, item.getModelName(), false, checked);
    }
}
