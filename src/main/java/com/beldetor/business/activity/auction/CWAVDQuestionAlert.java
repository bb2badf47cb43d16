/*
 * Shows a dark tooltip explaining one condition grade for the question mark the user tapped.
 * initParams stores the grade index and decides from the anchor's position on screen whether the
 * tip should go above it; showPopupWindow then builds a new PopupWindow with that text on each
 * call. The index and direction flag are static, so the latest initParams call applies to every
 * instance.
 */
package com.beldetor.business.activity.auction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 车况等级问号说明浮窗：按所点的等级（外观、内饰、骨架、整装、综合）显示说明，
 * 问号在屏幕下半部时浮窗显示在它上方
 */
public class CWAVDQuestionAlert {

    /**
     * Indexed by the grade number 1 to 5; slot 0 and any out-of-range index show an empty tip.
     */
    private static final String[] INTROS = {
            "",
            "外观：车身漆面、钣金及外观件的状况等级",
            "内饰：座椅、仪表台、顶棚等车内部件的状况等级",
            "骨架：车身结构件有无事故修复、变形的状况等级",
            "整装：发动机、变速箱等机械部件及电气设备的状况等级",
            "综合：由外观、内饰、骨架、整装综合评定的车况等级"
    };

    /**
     * 浮窗是否显示在问号上方
     */
    public static boolean mIsUp;
    /**
     * Static, so it holds the index from the most recent initParams call for every instance.
     */
    private static int tabIndex;

    private final Context context;
    private int popupGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    public CWAVDQuestionAlert(Context context) {
        this.context = context;
    }

    /**
     * 记下所点的等级，并按问号在屏幕上的位置决定浮窗的方向
     */
    public static void initParams(Context context, View anchor, int index) {
        tabIndex = index;
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The tip goes up when the anchor's top is below the middle of the screen: on a 1920px
        // screen an anchor at y 1200 is past 960, so mIsUp is true.
        mIsUp = location[1] > context.getResources().getDisplayMetrics().heightPixels / 2;
    }

    public int getPopupGravity() {
        return popupGravity;
    }

    public void setPopupGravity(int popupGravity) {
        this.popupGravity = popupGravity;
    }

    public void showPopupWindow(View anchor) {
        TextView text = new TextView(context);
        text.setText(tabIndex > 0 && tabIndex < INTROS.length ? INTROS[tabIndex] : "");
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        text.setTextColor(Color.WHITE);
        // 10dp converted with the screen density, which is 30px at density 3.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        PopupWindow popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CC333333")));
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        // The text is measured before it is shown so its height is known for the upward offset.
        text.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Masking with TOP also matches BOTTOM bits, so the value is compared with TOP in full; a
        // 60px anchor and a 150px tip give -210 and put the tip above.
        int yOffset = (popupGravity & Gravity.TOP) == Gravity.TOP ? -(anchor.getHeight() + text.getMeasuredHeight()) : 0;
        popup.showAsDropDown(anchor, 0, yOffset, Gravity.CENTER_HORIZONTAL);
    }
}
