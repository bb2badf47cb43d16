/*
 * Builds translate animations measured in multiples of the view's own size, all lasting the same
 * time. Only the view is drawn moved; its layout position does not change.
 */
package com.beldetor.library.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 常用位移动画
 */
public class AnimationUtils {

    /**
     * Duration of every animation here, in milliseconds.
     */
    private static final long DURATION = 300;

    /** 动画结束回调 */
    public interface AnimationListener {
        void onFinish();
    }

    /** 视图从自身位置向右移出一个自身宽度 */
    public static TranslateAnimation moveToViewRight() {
        // Returned without being started; the caller starts it. Without fillAfter the view is
        // drawn back at its start once the animation ends.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(DURATION);
        return animation;
    }

    /** 视图从底部滑入 */
    public static void slideToUp(View view) {
        // Starts one full view height below its place and ends at its place, so it suits a view
        // that has just been made visible.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(DURATION);
        view.startAnimation(animation);
    }

    /** 视图向底部滑出，结束后回调 listener */
    public static void slideToDown(View view, final AnimationListener listener) {
        // Moves from the view's place down by one full own height.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(DURATION);
        // Keeps the view drawn at the bottom after the end; without it the view would jump back
        // before the caller can hide it.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The listener may be null; it runs when the animation ends.
                if (listener != null) listener.onFinish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }
}
