/*
 * setText(text, animate) replaces the text at once. Then, if asked, and the text changed, and
 * every character is in the list, it slides the whole view up from below over animationDuration
 * ms. The inherited plain setText never animates.
 */
package com.beldetor.business.view.randnumber;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;

/**
 * 数字变化时滚动显示的文字（价格）：新值从下方滚入
 * <p>
 * 只有全部字符都在字符表(setCharacterList)内时才滚动，否则直接显示。
 */
public class TickerView extends AppCompatTextView {

    private char[] characterList = TickerUtils.getDefaultListForUSCurrency();
    private long animationDuration = 350;

    public TickerView(Context context) {
        super(context);
    }

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCharacterList(char[] characterList) {
        this.characterList = characterList;
    }

    public void setAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setText(String text, boolean animate) {
        // Read before setText so the change check compares against the previous value.
        String old = getText() != null ? getText().toString() : "";
        setText(text);
        if (animate && text != null && !text.equals(old) && inCharacterList(text)) {
            // Starts one view height below, or 40 px below before the view has been laid out.
            TranslateAnimation roll = new TranslateAnimation(0, 0, getHeight() > 0 ? getHeight() : 40, 0);
            roll.setDuration(animationDuration);
            startAnimation(roll);
        }
    }

    /**
     * Every character must match some entry; empty text passes.
     */
    private boolean inCharacterList(String text) {
        for (char c : text.toCharArray()) {
            boolean found = false;
            for (char allowed : characterList) {
                if (allowed == c) {
                    found = true;
                    break;
                }
            }
            if (!found) return false;
        }
        return true;
    }
}
