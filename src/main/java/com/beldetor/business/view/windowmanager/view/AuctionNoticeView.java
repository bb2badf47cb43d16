/*
 * Floating-window root that moves the window when the user drags it and treats a press-and-release
 * without dragging as a click. Both touch handlers record the press through down(), which saves
 * the finger's raw screen position and the window's current x/y. Each later move is computed from
 * that saved start rather than added step by step. The window is moved by editing the
 * WindowManager.LayoutParams shared through WindowController, then calling updateWindowLayout.
 */
package com.beldetor.business.view.windowmanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.beldetor.business.view.windowmanager.WindowController;

/**
 * 全局竞价提醒悬浮窗的根布局（纵向排列）：按住拖动可移动悬浮窗，没有拖动时按普通点击处理
 */
public class AuctionNoticeView extends LinearLayout {

    /**
     * Scaled to the device's density. The finger must move more than this many pixels on either
     * axis before a press counts as a drag.
     */
    private final int touchSlop;
    private float downRawX, downRawY;
    private int startX, startY;
    private boolean dragging;

    public AuctionNoticeView(Context context) {
        this(context, null);
    }

    public AuctionNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getRawX() - downRawX) > touchSlop || Math.abs(ev.getRawY() - downRawY) > touchSlop) {
                    dragging = true;
                    // Returning true here takes the gesture from the child: the child gets CANCEL,
                    // and the remaining events go to onTouchEvent.
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                // Claiming DOWN keeps the following MOVE and UP events coming to this view when no
                // child took the press.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && (Math.abs(ev.getRawX() - downRawX) > touchSlop || Math.abs(ev.getRawY() - downRawY) > touchSlop)) {
                    dragging = true;
                }
                if (dragging) {
                    WindowManager.LayoutParams params = WindowController.getInstance().getWmLayoutParams();
                    if (params != null) {
                        // Raw coordinates are screen-based, so they stay steady while the window
                        // moves under the finger. For example, with start x 100, pressed at 300
                        // and now at 340, params.x becomes 140.
                        params.x = startX + (int) (ev.getRawX() - downRawX);
                        params.y = startY + (int) (ev.getRawY() - downRawY);
                        WindowController.getInstance().updateWindowLayout();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL only resets the state, and a press that became a drag never ends in a
                // click.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && !dragging) performClick();
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void down(MotionEvent ev) {
        downRawX = ev.getRawX();
        downRawY = ev.getRawY();
        WindowManager.LayoutParams params = WindowController.getInstance().getWmLayoutParams();
        startX = params != null ? params.x : 0;
        startY = params != null ? params.y : 0;
        dragging = false;
    }
}
