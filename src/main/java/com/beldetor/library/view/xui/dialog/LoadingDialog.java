/*
 * Builds a dialog whose content is a white, padded vertical column with a 100dp spinner above a
 * centred dark grey message, and whose window background is transparent. The message line hides
 * itself when the text is null or empty. Chained setters can resize the spinner as a fraction of
 * 100dp and start it rotating endlessly about its centre at a given speed.
 */
package com.beldetor.library.view.xui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中提示框：转动的图标和一行提示文字
 */
public class LoadingDialog extends Dialog {

    private static final int ICON_SIZE_DP = 100;

    private final ProgressBar icon;
    private final TextView message;

    public LoadingDialog(Context context, String text) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = dp(16);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.WHITE);
        icon = new ProgressBar(context);
        layout.addView(icon, new LinearLayout.LayoutParams(dp(ICON_SIZE_DP), dp(ICON_SIZE_DP)));
        message = new TextView(context);
        message.setTextColor(Color.DKGRAY);
        message.setGravity(Gravity.CENTER);
        layout.addView(message);
        setMessage(text);
        setContentView(layout);
        // The window is null-checked before its background is made transparent.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private int dp(float value) {
        // This converts dp to pixels, rounded to the nearest pixel. For example, 100dp at density
        // 2.625 gives 262.5 + 0.5 = 263.0, which becomes 263.
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 图标大小（相对100dp的比例）
     */
    public LoadingDialog setIconScale(float scale) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) icon.getLayoutParams();
        // A scale of 0.5 gives a 50dp square; width and height always stay equal.
        params.width = params.height = dp(ICON_SIZE_DP * scale);
        icon.setLayoutParams(params);
        return this;
    }

    /**
     * 转速：每秒转动的八分之一圈数
     */
    public LoadingDialog setLoadingSpeed(int speed) {
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // One full turn takes 8000ms divided by speed. Speed 2 gives 4s per turn, which is a
        // quarter turn (two eighths) per second. Speeds below 1 are raised to 1, which avoids
        // division by zero and gives 8s per turn.
        rotate.setDuration(8000L / Math.max(1, speed));
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        icon.startAnimation(rotate);
        return this;
    }

    public void setMessage(CharSequence text) {
        message.setText(text);
        // Null or empty text hides the line, so no blank gap is left under the spinner.
        message.setVisibility(text == null || text.length() == 0 ? TextView.GONE : TextView.VISIBLE);
    }
}
