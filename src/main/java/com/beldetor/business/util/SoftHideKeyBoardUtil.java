/*
 * Keeps input fields visible when the window does not resize for the keyboard. On each global
 * layout it sets the height of the content frame's first child to the visible height.
 * assistActivity is the only entry point, and the registered listener keeps the instance alive.
 */
package com.beldetor.business.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 软键盘弹出时缩小页面可见高度，使输入框不被遮挡（全屏/沉浸式页面 adjustResize 不生效时使用）
 */
public class SoftHideKeyBoardUtil {

    private final View content;
    private final FrameLayout.LayoutParams params;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new SoftHideKeyBoardUtil(activity);
    }

    private SoftHideKeyBoardUtil(Activity activity) {
        FrameLayout frame = (FrameLayout) activity.findViewById(android.R.id.content);
        content = frame.getChildAt(0);
        // The first child must carry FrameLayout.LayoutParams, or the cast throws
        // ClassCastException.
        params = (FrameLayout.LayoutParams) content.getLayoutParams();
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resize();
            }
        });
    }

    private void resize() {
        Rect r = new Rect();
        content.getWindowVisibleDisplayFrame(r);
        int usableHeight = r.bottom - r.top;
        // usableHeightPrevious starts at 0, so the first layout always resizes. After that, only a
        // change in visible height triggers work, which keeps requestLayout from looping.
        if (usableHeight == usableHeightPrevious) return;
        int fullHeight = content.getRootView().getHeight();
        int keyboardHeight = fullHeight - usableHeight;
        // 高度差超过四分之一屏视为键盘弹出
        params.height = keyboardHeight > fullHeight / 4 ? fullHeight - keyboardHeight + r.top : ViewGroup.LayoutParams.MATCH_PARENT;
        content.requestLayout();
        usableHeightPrevious = usableHeight;
    }
}
