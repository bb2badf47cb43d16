// Stand-in for PinnedSectionItemDecoration's
// com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil (not served): makes the rows of
// the pinned view type take a whole line in grid and staggered-grid layouts.
package com.oushangfeng.pinnedsectionitemdecoration.utils;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

public class FullSpanUtil {

    /** Call from Adapter.onAttachedToRecyclerView: in a grid, pinned rows span all columns. */
    public static void onAttachedToRecyclerView(RecyclerView recyclerView, final RecyclerView.Adapter adapter, final int pinnedHeaderType) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!(manager instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager gridManager = (GridLayoutManager) manager;
        final GridLayoutManager.SpanSizeLookup lookup = gridManager.getSpanSizeLookup();
        gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItemViewType(position) == pinnedHeaderType) {
                    return gridManager.getSpanCount();
                }
                return lookup != null ? lookup.getSpanSize(position) : 1;
            }
        });
    }

    /** Call from Adapter.onViewAttachedToWindow: in a staggered grid, pinned rows span all columns. */
    public static void onViewAttachedToWindow(RecyclerView.ViewHolder holder, RecyclerView.Adapter adapter, int pinnedHeaderType) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params instanceof StaggeredGridLayoutManager.LayoutParams
                && holder.getItemViewType() == pinnedHeaderType) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
    }
}
