/*
 * Fits CWCarBrandChoice items into the rows of CWChoiceTextAdapter. Type 5 is a header that cannot
 * be clicked, and other rows pass taps and long presses to an optional listener, with the item's
 * type on taps.
 */
package com.beldetor.business.adapter.common;

import android.content.Context;
import android.view.View;

import com.beldetor.business.entity.common.CWCarBrandChoice;

import java.util.List;

/**
 * 筛选页的品牌列表：类型 5 为分组标题（整行），1 为热门品牌（四列），2 为普通品牌（整行）
 */
public class CWCarBrandAdapter extends CWChoiceTextAdapter<CWCarBrandChoice> {
    private OnItemClickLitener mOnItemClickLitener;

    public CWCarBrandAdapter(List<CWCarBrandChoice> items, Context context) {
        super(items, context);
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        this.mOnItemClickLitener = listener;
    }

    /**
     * 字母索引对应的分组标题位置，没有时为 -1
     */
    public int getPositionForSection(int section) {
        // Delegates to findSection, which returns the first header whose text starts with the
        // given character, ignoring case.
        return findSection(section);
    }

    @Override
    protected String getText(CWCarBrandChoice item) {
        return item.getName();
    }

    @Override
    protected boolean isHeader(CWCarBrandChoice item) {
        return item.getType() == 5;
    }

    @Override
    protected boolean isSelected(CWCarBrandChoice item) {
        return item.isSelected();
    }

    @Override
    protected void onItemClick(View view, int position) {
        // The listener is optional, and a -1 position from a stale holder is dropped before get
        // would throw.
        if (mOnItemClickLitener != null && position >= 0) {
            // The item's type goes with the tap so the receiver can tell kinds of brand apart
            // without looking the item up itself.
            mOnItemClickLitener.OnItemClick(view, position, getItems().get(position).getType());
        }
    }

    @Override
    protected void onItemLongClick(View view, int position) {
        if (mOnItemClickLitener != null && position >= 0) mOnItemClickLitener.OnItemLongClick(view, position);
    }

    public interface OnItemClickLitener {
        void OnItemClick(View view, int position, int type);

        void OnItemLongClick(View view, int position);
    }
}
