/*
 * Extends SwipeRefreshLayout's touch interception so that it tells horizontal from vertical drags.
 * The down event records the start point. A move that passes the touch slop more sideways than
 * vertically marks the gesture as horizontal, and it is left uncaught until the next down. All
 * other events fall through to the normal pull-to-refresh check.
 */
package com.beldetor.business.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 内含横向轮播图的下拉刷新：横向滑动交给轮播图，只有纵向滑动才触发刷新
 */
public class BannerRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX, startY;
    private boolean horizontalDrag;
    /** 为false时不拦截任何滑动（如视频小窗拖动时） */
    private boolean scrollEnabled = true;

    public BannerRefreshLayout(Context context) {
        this(context, null);
    }

    public BannerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Turning scrolling off also skips the parent's own interception.
        if (!scrollEnabled) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is marked horizontal, its later moves are left to the child.
                if (horizontalDrag) return false;
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // With a slop of 8, a move of dx 20 and dy 5 is horizontal, while dx 6 and dy 1 is
                // not yet decided and goes to the parent check.
                if (dx > touchSlop && dx > dy) {
                    horizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                horizontalDrag = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
