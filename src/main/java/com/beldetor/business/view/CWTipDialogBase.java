/*
 * Builds a white dialog in code: a centred title, a message, and a right-aligned row of one or two
 * text buttons. Subclasses pass all texts to the constructor and implement onButton. Every button
 * tap first dismisses the dialog, then calls onButton with true for the positive button and false
 * for the negative one. setPositiveText can relabel the positive button after construction.
 */
package com.beldetor.business.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框的公共样式：标题、内容、一或两个按钮；点按钮先关闭再回调 onButton
 */
public abstract class CWTipDialogBase extends Dialog {

    /**
     * Kept so setPositiveText can change the label later.
     */
    private TextView tvPositive;

    /**
     * @param negative 为null时只有一个按钮
     */
    protected CWTipDialogBase(Context context, String title, CharSequence message, String negative, String positive) {
        super(context);
        // Taps outside do not close it, but the back key still can, and that dismisses without
        // calling onButton.
        setCanceledOnTouchOutside(false);
        int pad = dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad / 2);

        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextSize(17);
        tvTitle.setTextColor(0xFF333333);
        tvTitle.setGravity(Gravity.CENTER);
        root.addView(tvTitle);

        TextView tvMessage = new TextView(context);
        tvMessage.setText(message);
        tvMessage.setTextSize(14);
        tvMessage.setTextColor(0xFF666666);
        tvMessage.setPadding(0, pad, 0, pad);
        root.addView(tvMessage);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        // The negative button is added first, so it sits to the left of the positive one.
        if (negative != null) buttons.addView(button(negative, false));
        tvPositive = button(positive, true);
        buttons.addView(tvPositive);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /**
     * 按钮回调：positive 为右侧（确定）按钮
     */
    protected abstract void onButton(boolean positive);

    protected void setPositiveText(String text) {
        tvPositive.setText(text);
    }

    private TextView button(String text, final boolean positive) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(15);
        tv.setTextColor(positive ? 0xFFFF6600 : 0xFF999999);
        tv.setPadding(dp(16), dp(8), dp(8), dp(8));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onButton(positive);
            }
        });
        return tv;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 8dp at density 1.33 gives 10.64 + 0.5 = 11.14, so 11 px
        // rather than 10.
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
