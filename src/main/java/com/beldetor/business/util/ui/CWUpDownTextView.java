/*
 * A TextSwitcher that cycles through a list of strings. Each new line slides up from below while
 * the old one leaves at the top. A single main-thread Runnable advances the index and reschedules
 * itself, and only while the list has more than one entry. makeView builds each child from the
 * stored color and size, and the setters update both the stored values and existing children.
 * startAutoScroll starts the loop, detaching cancels it and reattaching resumes it.
 */
package com.beldetor.business.util.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 上下滚动的公告：每 3 秒向上切换到下一条
 */
public class CWUpDownTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private static final long INTERVAL = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> textList = new ArrayList<>();
    /**
     * Position of the shown string; reset to 0 whenever the list is replaced.
     */
    private int index;
    private int textColor = 0xFF333333;
    private float textSizeSp = 14;
    private boolean scrolling;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With one entry or none, the loop stops without rescheduling. It restarts only
            // through startAutoScroll or reattachment.
            if (textList.size() > 1) {
                // Wraps around; with 3 entries the index runs 0, 1, 2, 0.
                index = (index + 1) % textList.size();
                setText(textList.get(index));
                handler.postDelayed(this, INTERVAL);
            }
        }
    };

    public CWUpDownTextView(Context context) {
        this(context, null);
    }

    public CWUpDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        // The incoming view starts one view height below and ends in place. The outgoing view
        // moves up by its own height.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        a.setDuration(400);
        return a;
    }

    @Override
    public View makeView() {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextColor(textColor);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        return tv;
    }

    public void setTextList(List<String> list) {
        textList.clear();
        if (list != null) textList.addAll(list);
        index = 0;
        // setCurrentText switches without animation. The entries are copied, so later changes to
        // the caller's list do not affect this view.
        setCurrentText(textList.isEmpty() ? "" : textList.get(0));
    }

    public void setTextColor(int color) {
        textColor = color;
        // Every child comes from makeView, so the cast to TextView holds.
        for (int i = 0; i < getChildCount(); i++) ((TextView) getChildAt(i)).setTextColor(color);
    }

    public void setTextSize(float sp) {
        textSizeSp = sp;
        for (int i = 0; i < getChildCount(); i++) ((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /**
     * 开始滚动（多于一条时）；重复调用不会叠加
     */
    public void startAutoScroll() {
        handler.removeCallbacks(next);
        scrolling = true;
        handler.postDelayed(next, INTERVAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrolling) startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending step is cancelled when the view detaches. scrolling stays true, so
        // onAttachedToWindow restarts the loop.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
