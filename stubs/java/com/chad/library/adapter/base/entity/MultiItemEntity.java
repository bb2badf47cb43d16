// Stand-in for BaseRecyclerViewAdapterHelper 2.x's com.chad.library.adapter.base.entity.MultiItemEntity
// (not served): a row that names its own view type for BaseMultiItemQuickAdapter.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    /** The view type; BaseMultiItemQuickAdapter inflates the layout registered for it. */
    int getItemType();
}
