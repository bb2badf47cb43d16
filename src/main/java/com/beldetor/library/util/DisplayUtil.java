/*
 * Converts dp and sp to pixels using the display density and reads the screen height.
 */
package com.beldetor.library.util;

import android.content.Context;

/**
 * 尺寸换算：dp、sp 转像素，屏幕尺寸
 */
public class DisplayUtil {

    /** dp 转 px（四舍五入） */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds: at density 2.75, 8 dp gives 22.5, so 22, and 3 dp
        // gives 8.75, so 8.
        return (int) (dipValue * scale + 0.5f);
    }

    /** sp 转 px（四舍五入） */
    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /** 屏幕高度（像素） */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
