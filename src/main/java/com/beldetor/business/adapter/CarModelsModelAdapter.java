/*
 * Adapter for plain string options, such as engine size or gearbox, shown as single-choice rows
 * with no titles.
 */
package com.beldetor.business.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 车型识别的配置筛选项（排量、变速箱、车门等）
 */
public class CarModelsModelAdapter extends CWCheckedListAdapter<String> {

    public CarModelsModelAdapter(Context context, int layoutId, List<String> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void bind(View view, String item, boolean checked) {
        // Every row is a normal row that shows the string itself.
        bindText(view, item, false, checked);
    }
}
