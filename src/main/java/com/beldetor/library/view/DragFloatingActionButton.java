/*
 * An image view that follows the finger inside its parent and, on release, slides horizontally to
 * the nearer side edge. A press that never moves farther than the touch slop counts as a click.
 * Movement is done through translation, so the layout position stays fixed and every bound is
 * worked out from getLeft, getTop and the parent's size.
 */
package com.beldetor.library.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 可拖动的悬浮按钮：在父布局内随手指移动，松手后贴到较近的左右边；没有拖动时按普通点击处理
 */
public class DragFloatingActionButton extends AppCompatImageView {

    /**
     * Distance in pixels the finger must move before a press becomes a drag.
     */
    private final int touchSlop;
    /**
     * The down values decide when dragging starts; the last values give the step for each move.
     */
    private float downRawX, downRawY, lastRawX, lastRawY;
    private boolean dragging;

    public DragFloatingActionButton(Context context) {
        this(context, null);
    }

    public DragFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 调用方会先调 getBackground() 设透明度再换图标，布局没给背景时先给一个透明背景
        if (getBackground() == null) setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Cast to View so its width and height can bound the drag; may be null when detached, and
        // then nothing moves.
        View parent = (View) getParent();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = lastRawX = event.getRawX();
                downRawY = lastRawY = event.getRawY();
                dragging = false;
                // Shows the pressed state until a drag starts or the finger lifts.
                setPressed(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once dragging, it stays so until the next ACTION_DOWN, even if the finger
                // returns near the start.
                if (!dragging && (Math.abs(event.getRawX() - downRawX) > touchSlop
                        || Math.abs(event.getRawY() - downRawY) > touchSlop)) {
                    dragging = true;
                    setPressed(false);
                }
                if (dragging && parent != null) {
                    float dx = event.getRawX() - lastRawX;
                    float dy = event.getRawY() - lastRawY;
                    // 限制在父布局范围内
                    float x = Math.max(-getLeft(), Math.min(getTranslationX() + dx, parent.getWidth() - getRight()));
                    float y = Math.max(-getTop(), Math.min(getTranslationY() + dy, parent.getHeight() - getBottom()));
                    setTranslationX(x);
                    setTranslationY(y);
                }
                // Updated on every move, so the distance covered before dragging began is not
                // applied and the view does not jump when the drag starts.
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (!dragging) {
                    // Only a press that never became a drag counts as a click, so a drag never
                    // fires the click listener.
                    performClick();
                } else if (parent != null) {
                    // 贴边：中心在左半边贴左，否则贴右
                    float center = getLeft() + getTranslationX() + getWidth() / 2f;
                    // With the center at 300 in a 1080 px parent, the view goes to -getLeft, the
                    // left edge; otherwise it goes to parent width minus getRight, the right edge.
                    float target = center < parent.getWidth() / 2f ? -getLeft() : parent.getWidth() - getRight();
                    // Only X is animated; the vertical position stays where the finger left it.
                    animate().translationX(target).setDuration(200).start();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel just clears the pressed state; the view keeps its current translation.
                setPressed(false);
                return true;
        }
        // Actions not handled above, such as extra pointers, go to the default handling.
        return super.onTouchEvent(event);
    }
}
