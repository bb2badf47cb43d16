/*
 * Plays one-shot animations on a view. slideIn makes the view visible and moves it into place from
 * one full width or height off to the chosen side. fadeOut takes the view from opaque to
 * transparent without touching its visibility, so hiding it afterwards is left to the listener.
 */
package com.beldetor.library.view.xui.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 视图显示、隐藏动画
 */
public class ViewUtils {

    /** 滑入方向 */
    public enum Direction {
        LEFT_TO_RIGHT, RIGHT_TO_LEFT, TOP_TO_BOTTOM, BOTTOM_TO_TOP
    }

    /** 按方向滑入并显示视图 */
    public static void slideIn(View view, int duration, Animation.AnimationListener listener, Direction direction) {
        // Offsets are fractions of the view's own size. For example, X = -1 starts the view one
        // width to its left, so LEFT_TO_RIGHT moves it rightwards into place; the other axis stays
        // at 0.
        float fromX = 0f, fromY = 0f;
        switch (direction) {
            case LEFT_TO_RIGHT:
                fromX = -1f;
                break;
            case RIGHT_TO_LEFT:
                fromX = 1f;
                break;
            case TOP_TO_BOTTOM:
                fromY = -1f;
                break;
            case BOTTOM_TO_TOP:
                fromY = 1f;
                break;
        }
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(duration);
        animation.setAnimationListener(listener);
        // The view is made visible before the animation starts, so a GONE or INVISIBLE view is
        // seen while it slides in.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }

    /** 淡出视图（结束后的隐藏交给 listener） */
    public static void fadeOut(View view, int duration, Animation.AnimationListener listener) {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(duration);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }
}
