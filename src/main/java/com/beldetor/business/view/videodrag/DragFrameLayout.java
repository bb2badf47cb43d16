/*
 * Lets the user drag the view in both directions by changing its translation, kept inside the
 * parent's bounds. Children get taps until the finger moves past the touch slop on either axis;
 * then the gesture is intercepted and becomes a drag. A gesture that ends in UP without dragging
 * calls performClick, while CANCEL only clears the drag state.
 */
package com.beldetor.business.view.videodrag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 可拖动的浮窗（小窗视频）：在父布局范围内随手指移动；没有拖动时按普通点击处理
 */
public class DragFrameLayout extends FrameLayout {

    private final int touchSlop;
    private float downRawX, downRawY, startTransX, startTransY;
    private boolean dragging;

    public DragFrameLayout(Context context) {
        this(context, null);
    }

    public DragFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Recorded here because a DOWN taken by a child never reaches onTouchEvent.
            down(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && movedBeyondSlop(ev)) {
            dragging = true;
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                // Returning true keeps the rest of the gesture coming here when no child takes it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && movedBeyondSlop(ev)) dragging = true;
                if (dragging) moveTo(ev);
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) performClick();
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void down(MotionEvent ev) {
        downRawX = ev.getRawX();
        downRawY = ev.getRawY();
        startTransX = getTranslationX();
        startTransY = getTranslationY();
        dragging = false;
    }

    private boolean movedBeyondSlop(MotionEvent ev) {
        return Math.abs(ev.getRawX() - downRawX) > touchSlop || Math.abs(ev.getRawY() - downRawY) > touchSlop;
    }

    private void moveTo(MotionEvent ev) {
        // Raw coordinates are used since the view itself moves under the finger.
        float tx = startTransX + ev.getRawX() - downRawX;
        float ty = startTransY + ev.getRawY() - downRawY;
        View parent = (View) getParent();
        if (parent != null) {
            // 保持整个浮窗在父布局内
            tx = clamp(tx, -getLeft(), parent.getWidth() - getRight());
            // Example: left 50, right 250 and parent width 1080 limit tx to -50 through 830.
            ty = clamp(ty, -getTop(), parent.getHeight() - getBottom());
        }
        setTranslationX(tx);
        setTranslationY(ty);
    }

    private static float clamp(float v, float min, float max) {
        // If min exceeds max, as when the parent is narrower than the view, the value is left
        // unclamped.
        return min > max ? v : Math.max(min, Math.min(max, v));
    }
}
