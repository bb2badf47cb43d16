/*
 * Binds CWCarModelChoice items through CWChoiceTextAdapter. Any item with an id of 0 or less is a
 * header that shows its group name. Every other item shows its own name and passes taps and long
 * presses to an optional listener.
 */
package com.beldetor.business.adapter.common;

import android.content.Context;
import android.view.View;

import com.beldetor.business.entity.common.CWCarModelChoice;

import java.util.List;

/**
 * 车型分类选择的车型列表：id 不大于 0 的行为年款分组标题
 */
public class CWCarCategoryModelAdapter extends CWChoiceTextAdapter<CWCarModelChoice> {
    private OnItemClickLitener mOnItemClickLitener;

    public CWCarCategoryModelAdapter(List<CWCarModelChoice> items, Context context) {
        super(items, context);
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        this.mOnItemClickLitener = listener;
    }

    @Override
    protected String getText(CWCarModelChoice item) {
        // This must use the same test as isHeader; with id -1, for example, the row is a header
        // and shows getGroupName, not the model name.
        return item.getId() <= 0 ? item.getGroupName() : item.getName();
    }

    @Override
    protected boolean isHeader(CWCarModelChoice item) {
        return item.getId() <= 0;
    }

    @Override
    protected boolean isSelected(CWCarModelChoice item) {
        return item.isSelected();
    }

    @Override
    protected void onItemClick(View view, int position) {
        // The third argument is always 0 here, so the receiver gets only the row position; a -1
        // from a stale holder never reaches it.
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
