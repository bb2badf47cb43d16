/*
 * RecyclerView layout manager that places every adapter item on each layout pass. Items go left to
 * right and wrap to a new line when the next one would pass the right padding edge. A line's
 * height is its tallest item. contentHeight and scrollOffset, both set during layout, decide
 * whether vertical scrolling is allowed and how far. A scroll shifts the laid-out children instead
 * of laying them out again.
 */
package com.beldetor.business.activity.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子项从左到右排列，放不下时换行（用于搜索关键词、筛选标签）
 * <p>
 * 全部子项一次布局完成，高度随内容（wrap_content）。
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    private final boolean scrollEnabled;
    private int contentHeight;
    private int scrollOffset;

    /**
     * @param scrollEnabled 内容超出时是否可纵向滚动
     */
    public FlowLayoutManager(Context context, boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Auto-measure lets the RecyclerView size itself to this layout, so a wrap_content height
        // follows the content.
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every child is scrapped and every position is added again, so no view is recycled. This
        // suits short tag lists.
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            contentHeight = 0;
            scrollOffset = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left, y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // The x > left test keeps an item wider than the whole line on its own line instead of
            // wrapping forever. For example, with left 0 and right 300, an item of width 80 at x
            // 250 wraps to x 0, and y moves down by the current lineHeight.
            if (x + w > right && x > left) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            // scrollOffset is subtracted so that a layout pass during a scroll keeps the current
            // scroll position.
            layoutDecorated(child, x + lp.leftMargin, y + lp.topMargin - scrollOffset,
                    x + w - lp.rightMargin, y + h - lp.bottomMargin - scrollOffset);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        contentHeight = y + lineHeight + getPaddingBottom();
        // For example, with contentHeight 500 and a height of 400, maxOffset is 100. If items were
        // removed while scrollOffset was 150, the children move down by 50 and the offset becomes
        // 100.
        int maxOffset = Math.max(0, contentHeight - getHeight());
        if (scrollOffset > maxOffset) {
            offsetChildrenVertical(scrollOffset - maxOffset);
            scrollOffset = maxOffset;
        }
    }

    @Override
    public boolean canScrollVertically() {
        // Scrolling needs the constructor flag and content taller than the view.
        return scrollEnabled && contentHeight > getHeight();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, contentHeight - getHeight());
        // For example, with scrollOffset 80, max 100 and dy 50, target is 100 and consumed is 20.
        // The children move up 20, and 20 is returned so the RecyclerView knows the rest was not
        // used.
        int target = Math.max(0, Math.min(max, scrollOffset + dy));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
