// Stand-in for PinnedSectionItemDecoration's
// com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration (not served): a
// RecyclerView.ItemDecoration that draws the current section's header row (the nearest row of the
// pinned view type at or above the first visible row) fixed at the top of the list, pushed up by
// the next header, and reports taps on it. Only the members the app calls.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener;

public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final int pinnedType;
    private final boolean headerClickEnabled;
    private final OnHeaderClickListener headerClickListener;

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.ViewHolder headerHolder;
    /** Adapter position of the header drawn now, -1 when none is drawn. */
    private int headerPosition = -1;
    private int headerTop;
    /** Adapter position headerHolder was last bound to, -1 when it must be bound again. */
    private int boundPosition = -1;

    /** Any change of the data may change the header's content: bind it again on the next draw. */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            boundPosition = -1;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            boundPosition = -1;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            boundPosition = -1;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            boundPosition = -1;
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            boundPosition = -1;
        }
    };

    private PinnedHeaderItemDecoration(Builder builder) {
        this.pinnedType = builder.pinnedType;
        this.headerClickEnabled = builder.headerClickEnabled;
        this.headerClickListener = builder.headerClickListener;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        attach(parent);
        headerPosition = -1;
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int firstPosition = parent.getChildAdapterPosition(first);
        if (firstPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int pinned = -1;
        for (int p = Math.min(firstPosition, adapter.getItemCount() - 1); p >= 0; p--) {
            if (adapter.getItemViewType(p) == pinnedType) {
                pinned = p;
                break;
            }
        }
        int top = parent.getPaddingTop();
        // The header row is fully in its own place: nothing to pin over it.
        if (pinned < 0 || (pinned == firstPosition && first.getTop() >= top)) {
            return;
        }
        View header = bindHeader(parent, pinned);
        int height = header.getHeight();
        // The next header pushes this one up as it arrives.
        int offset = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position > pinned && position != RecyclerView.NO_POSITION && adapter.getItemViewType(position) == pinnedType) {
                offset = Math.min(0, child.getTop() - top - height);
                break;
            }
        }
        headerPosition = pinned;
        headerTop = top + offset;
        c.save();
        c.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + height + offset);
        c.translate(parent.getPaddingLeft(), headerTop);
        header.draw(c);
        c.restore();
    }

    private void attach(RecyclerView parent) {
        if (recyclerView != parent) {
            recyclerView = parent;
            parent.addOnItemTouchListener(touchListener);
        }
        RecyclerView.Adapter current = parent.getAdapter();
        if (current != adapter) {
            if (adapter != null) {
                adapter.unregisterAdapterDataObserver(dataObserver);
            }
            adapter = current;
            headerHolder = null;
            boundPosition = -1;
            if (adapter != null) {
                adapter.registerAdapterDataObserver(dataObserver);
            }
        }
    }

    /** A holder of the pinned type, bound to the row at position and laid out to the list's width. */
    @SuppressWarnings("unchecked")
    private View bindHeader(RecyclerView parent, int position) {
        if (headerHolder == null || boundPosition != position) {
            if (headerHolder == null) {
                headerHolder = adapter.createViewHolder(parent, pinnedType);
            }
            adapter.bindViewHolder(headerHolder, position);
            boundPosition = position;
            View view = headerHolder.itemView;
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int heightSpec = params != null && params.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.AT_MOST);
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        return headerHolder.itemView;
    }

    /** A tap on the pinned header goes to the listener and not to the row drawn under it. */
    private final RecyclerView.OnItemTouchListener touchListener = new RecyclerView.SimpleOnItemTouchListener() {
        private boolean downInHeader;
        private float downX;
        private float downY;
        private long downTime;

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downInHeader = inHeader(rv, e);
                    downX = e.getX();
                    downY = e.getY();
                    downTime = e.getEventTime();
                    return false;
                case MotionEvent.ACTION_MOVE:
                    int slop = ViewConfiguration.get(rv.getContext()).getScaledTouchSlop();
                    if (Math.abs(e.getX() - downX) > slop || Math.abs(e.getY() - downY) > slop) {
                        downInHeader = false;
                    }
                    return false;
                case MotionEvent.ACTION_UP:
                    if (!downInHeader || !inHeader(rv, e)) {
                        return false;
                    }
                    downInHeader = false;
                    if (headerClickEnabled && headerClickListener != null) {
                        View view = headerHolder.itemView;
                        int position = headerPosition;
                        if (adapter instanceof BaseQuickAdapter) {
                            position -= ((BaseQuickAdapter) adapter).getHeaderLayoutCount();
                        }
                        if (e.getEventTime() - downTime >= ViewConfiguration.getLongPressTimeout()) {
                            headerClickListener.onHeaderLongClick(view, view.getId(), position);
                        } else {
                            headerClickListener.onHeaderClick(view, view.getId(), position);
                        }
                    }
                    return true;
                default:
                    downInHeader = false;
                    return false;
            }
        }

        private boolean inHeader(RecyclerView rv, MotionEvent e) {
            return headerPosition >= 0 && headerHolder != null
                    && e.getY() >= rv.getPaddingTop() && e.getY() < headerTop + headerHolder.itemView.getHeight()
                    && e.getX() >= rv.getPaddingLeft() && e.getX() < rv.getWidth() - rv.getPaddingRight();
        }
    };

    public static class Builder {
        private final int pinnedType;
        private boolean headerClickEnabled = true;
        private OnHeaderClickListener headerClickListener;

        /** @param pinnedType the adapter view type of the header rows */
        public Builder(int pinnedType) {
            this.pinnedType = pinnedType;
        }

        /** Dividers between rows are not drawn by this stand-in; the app only ever passes false. */
        public Builder enableDivider(boolean enable) {
            return this;
        }

        /** true: taps on the pinned header are swallowed without reaching the listener. */
        public Builder disableHeaderClick(boolean disable) {
            this.headerClickEnabled = !disable;
            return this;
        }

        public Builder setHeaderClickListener(OnHeaderClickListener listener) {
            this.headerClickListener = listener;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
