// Stand-in for BaseRecyclerViewAdapterHelper 2.x's
// com.chad.library.adapter.base.BaseMultiItemQuickAdapter (not served): a BaseQuickAdapter whose
// rows pick their layout by MultiItemEntity.getItemType(). Only the members the app calls.
package com.chad.library.adapter.base;

import android.support.annotation.LayoutRes;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    /** item type -> layout */
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    /** Rows whose getItemType() is type are inflated from layoutResId. */
    protected void addItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = getData().get(position);
        return item != null ? item.getItemType() : 0;
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int index = layouts.indexOfKey(viewType);
        if (index < 0) {
            throw new IllegalStateException("no layout registered with addItemType for item type " + viewType);
        }
        return createBaseViewHolder(getItemView(layouts.valueAt(index), parent));
    }
}
