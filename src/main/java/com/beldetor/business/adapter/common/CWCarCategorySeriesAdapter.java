/*
 * Binds CWCarSeriesChoice items through CWChoiceTextAdapter. An item with id 0 is a manufacturer
 * header unless its name is exactly "不限", which stays a normal clickable row although its id is 0.
 * Taps and long presses on other rows go to an optional listener.
 */
package com.beldetor.business.adapter.common;

import android.content.Context;
import android.view.View;

import com.beldetor.business.entity.common.CWCarSeriesChoice;

import java.util.List;

/**
 * 车型分类选择的车系列表：id 为 0 且不是"不限"的行为厂商分组标题
 */
public class CWCarCategorySeriesAdapter extends CWChoiceTextAdapter<CWCarSeriesChoice> {
    private OnItemClickLitener mOnItemClickLitener;

    public CWCarCategorySeriesAdapter(List<CWCarSeriesChoice> items, Context context) {
        super(items, context);
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        this.mOnItemClickLitener = listener;
    }

    @Override
    protected String getText(CWCarSeriesChoice item) {
        return item.getName();
    }

    @Override
    protected boolean isHeader(CWCarSeriesChoice item) {
        // Calling equals on the literal means a null name gives no exception; an id-0 item with a
        // null name is treated as a header.
        return item.getId() == 0 && !"不限".equals(item.getName());
    }

    @Override
    protected boolean isSelected(CWCarSeriesChoice item) {
        return item.isSelected();
    }

    @Override
    protected void onItemClick(View view, int position) {
        // The third argument is always 0, and a -1 position from a stale holder is dropped.
        if (mOnItemClickLitener != null && position >= 0) mOnItemClickLitener.OnItemClick(view, position, 0);
    }

    @Override
    protected void onItemLongClick(View view, int position) {
        if (mOnItemClickLitener != null && position >= 0) mOnItemClickLitener.OnItemLongClick(view, position);
    }

    public interface OnItemClickLitener {
        void OnItemClick(View view, int position, int subPosition);

        void OnItemLongClick(View view, int position);
    }
}
