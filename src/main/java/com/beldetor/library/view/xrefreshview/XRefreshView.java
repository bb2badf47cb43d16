/*
 * Pull-to-refresh container that keeps a fixed-height text header hidden above its content with a
 * negative top margin, and exposes it by changing that margin. onInterceptTouchEvent takes a
 * downward drag only once the content is at its top, and onTouchEvent moves the header by half the
 * finger's travel. Releasing at or past the header's height calls startRefresh. A RecyclerView
 * content gets a scroll listener that calls startLoadMore at the bottom. The flags refreshing,
 * loadingMore and loadComplete block each other, and the listener's owner must end each run with
 * stopRefresh or stopLoadMore.
 */
package com.beldetor.library.view.xrefreshview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.view.xrefreshview.recyclerview.RecyclerViewCommonAdapter;

/**
 * 下拉刷新、上拉加载更多的容器。内容为布局中的唯一子视图（RecyclerView、ScrollView 等）；
 * 子视图到顶后下拉出现头部，拉过头部高度松手即刷新。子视图为 RecyclerView 且开启自动加载时，
 * 滑到底部回调 onLoadMore，底部视图为适配器的 XRefreshViewFooter。
 */
public class XRefreshView extends LinearLayout {

    /** 刷新、加载回调 */
    public interface XRefreshViewListener {
        /** 开始刷新（与 onRefresh(boolean) 同时回调） */
        void onRefresh();

        /** 开始刷新，isPullDown 为 true 表示由下拉触发，false 为自动刷新 */
        void onRefresh(boolean isPullDown);

        /** 开始加载更多，isSilence 为 true 表示滑到底部自动触发 */
        void onLoadMore(boolean isSilence);

        /** 松手，direction 为松手时头部露出的距离 */
        void onRelease(float direction);

        /** 头部移动，headerMovePercent 为露出距离与头部高度之比 */
        void onHeaderMove(double headerMovePercent, int offsetY);
    }

    /** 空实现，按需覆盖 */
    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }

        @Override
        public void onRelease(float direction) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    }

    private final TextView header;
    private final int headerHeight;
    private final int touchSlop;
    private XRefreshViewListener listener;

    private int pinnedTime = 1000;
    private boolean moveForHorizontal;
    private boolean pullLoadEnable = true;
    private boolean autoLoadMore = true;

    private boolean refreshing;
    private boolean loadingMore;
    private boolean loadComplete;
    private float downX, downY;
    /**
     * Current exposed height of the header in pixels; 0 is hidden and headerHeight is fully shown.
     * The release handler reads it to decide whether to refresh.
     */
    private int offset;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = DisplayUtil.dip2px(context, 50);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        header.setTextColor(Color.parseColor("#999999"));
        header.setText("下拉刷新");
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        // Negative margin equal to the header's height puts it entirely above the layout's top
        // edge.
        params.topMargin = -headerHeight;
        addView(header, 0, params);
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    /** 刷新结束后头部停留的时间（毫秒） */
    public void setPinnedTime(int pinnedTime) {
        this.pinnedTime = pinnedTime;
    }

    /** true 时横向为主的滑动交给子视图，不触发下拉 */
    public void setMoveForHorizontal(boolean moveForHorizontal) {
        this.moveForHorizontal = moveForHorizontal;
    }

    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnable = enable;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** true 时在视图就绪后自动开始一次刷新 */
    public void setAutoRefresh(boolean autoRefresh) {
        if (!autoRefresh) return;
        // Deferred to a later turn of the UI thread's queue, so a listener set right after this
        // call is already in place when startRefresh runs.
        post(new Runnable() {
            @Override
            public void run() {
                startRefresh(false);
            }
        });
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Only RecyclerView children get the bottom-reached listener, so other content never
        // triggers load-more on its own.
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // dy > 0 is a scroll toward the end, and canScrollVertically(1) false means no
                    // more content lies below.
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) startLoadMore();
                }
            });
        }
    }

    private View getContentView() {
        // Index 0 is always the header added in the constructor, so the content is the second
        // child and any further children are ignored.
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private void startLoadMore() {
        // Load-more stays blocked while loadingMore is set, so repeated scroll events at the
        // bottom produce one onLoadMore until stopLoadMore clears the flag.
        if (!pullLoadEnable || !autoLoadMore || loadingMore || loadComplete || refreshing) return;
        loadingMore = true;
        XRefreshViewFooter footer = getFooter();
        if (footer != null) footer.onStateLoading();
        if (listener != null) listener.onLoadMore(true);
    }

    private XRefreshViewFooter getFooter() {
        View content = getContentView();
        if (content instanceof RecyclerView) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) content).getAdapter();
            if (adapter instanceof RecyclerViewCommonAdapter) {
                View footer = ((RecyclerViewCommonAdapter<?>) adapter).getCustomLoadMoreView();
                if (footer instanceof XRefreshViewFooter) return (XRefreshViewFooter) footer;
            }
        }
        return null;
    }

    private void startRefresh(boolean isPullDown) {
        if (refreshing) return;
        refreshing = true;
        // A new refresh resets the all-loaded state, so load-more works again after it.
        loadComplete = false;
        XRefreshViewFooter footer = getFooter();
        if (footer != null) footer.onStateReady();
        setHeaderOffset(headerHeight);
        header.setText("正在刷新...");
        if (listener != null) {
            listener.onRefresh();
            listener.onRefresh(isPullDown);
        }
    }

    public void stopRefresh() {
        stopRefresh(true);
    }

    /** 结束刷新：头部显示结果，停留 pinnedTime 后收起 */
    public void stopRefresh(boolean success) {
        // Does nothing when no refresh is running. During the pinned delay refreshing stays true,
        // so drags and new refreshes are still ignored until the header collapses.
        if (!refreshing) return;
        header.setText(success ? "刷新成功" : "刷新失败");
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshing = false;
                setHeaderOffset(0);
                header.setText("下拉刷新");
            }
        }, pinnedTime);
    }

    /** 结束本次加载更多 */
    public void stopLoadMore() {
        // Cleared unconditionally, so it is safe to call even when no load was started.
        loadingMore = false;
        XRefreshViewFooter footer = getFooter();
        if (footer != null) {
            // The footer's state follows loadComplete. For that reason setLoadComplete sets the
            // flag before calling this method.
            if (loadComplete) footer.onStateComplete();
            else footer.onStateReady();
        }
    }

    /** true 表示已全部加载，不再触发加载更多（下次刷新时恢复） */
    public void setLoadComplete(boolean complete) {
        loadComplete = complete;
        stopLoadMore();
    }

    private void setHeaderOffset(int offset) {
        this.offset = offset;
        LayoutParams params = (LayoutParams) header.getLayoutParams();
        // If headerHeight is 150 px, offset 60 gives a margin of -90, showing 60 px. Offset 150
        // gives margin 0, showing the whole header.
        params.topMargin = offset - headerHeight;
        header.setLayoutParams(params);
    }

    private boolean canContentScrollUp() {
        View content = getContentView();
        return content != null && content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // A drag wider than it is tall is left to the child, and the pull is not started.
                if (moveForHorizontal && Math.abs(dx) > Math.abs(dy)) return false;
                // Intercepts only a downward drag longer than the touch slop, while no refresh
                // runs and the content cannot scroll further up.
                return !refreshing && dy > touchSlop && !canContentScrollUp();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // After an interception this handler does not see the DOWN event, so downY keeps
                // the value recorded in onInterceptTouchEvent.
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (refreshing) return true;
                // Half the finger's travel, floored at 0. For example, a 200 px drag gives moved
                // 100, which with a 150 px header shows "下拉刷新"; a 300 px drag reaches 150 and
                // shows "松开刷新".
                int moved = (int) Math.max(0, (event.getY() - downY) / 2);
                setHeaderOffset(moved);
                header.setText(moved >= headerHeight ? "松开刷新" : "下拉刷新");
                if (listener != null) listener.onHeaderMove((double) moved / headerHeight, moved);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (refreshing) return true;
                // Reports the exposed height, not a direction, before deciding whether to refresh.
                if (listener != null) listener.onRelease(offset);
                // At or past the full header height the header stays open and a pull-down refresh
                // starts; otherwise the header snaps back hidden.
                if (offset >= headerHeight) {
                    startRefresh(true);
                } else {
                    setHeaderOffset(0);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
