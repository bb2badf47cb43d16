/*
 * Lets the user drag the box vertically by changing translationY, kept within the parent's height,
 * while taps still reach the children and the box's own click handling. downRawY, startTransY and
 * dragging are shared by interception and onTouchEvent. Both record the start on DOWN, and once
 * the finger moves past the touch slop the gesture becomes a drag.
 */
package com.beldetor.business.view.auctionnoticeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * 页面内竞价提醒框：可上下拖动（不超出父布局），没有拖动时按普通点击处理
 */
public class CWAuctionNoticeView extends RelativeLayout {

    private final int touchSlop;
    private float downRawY, startTransY;
    private boolean dragging;

    public CWAuctionNoticeView(Context context) {
        this(context, null);
    }

    public CWAuctionNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Recorded here too, because a DOWN taken by a child never reaches onTouchEvent.
            down(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getRawY() - downRawY) > touchSlop) {
            dragging = true;
            // Intercepting cancels the child's touch and sends the rest of the gesture to
            // onTouchEvent.
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getRawY() - downRawY) > touchSlop) {
                    dragging = true;
                    // Ends the pressed state so the drag does not finish as a click.
                    cancelPress(ev);
                }
                if (dragging) {
                    // Raw screen coordinates are used because coordinates local to the view shift
                    // as it moves.
                    float ty = startTransY + ev.getRawY() - downRawY;
                    View parent = (View) getParent();
                    // Example: top 100, bottom 300 and parent height 1000 allow translationY from
                    // -100 to 700.
                    if (parent != null) ty = Math.max(-getTop(), Math.min(parent.getHeight() - getBottom(), ty));
                    setTranslationY(ty);
                } else {
                    super.onTouchEvent(ev);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragging;
                dragging = false;
                if (!wasDragging) super.onTouchEvent(ev);
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void cancelPress(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    private void down(MotionEvent ev) {
        downRawY = ev.getRawY();
        startTransY = getTranslationY();
        dragging = false;
    }
}
