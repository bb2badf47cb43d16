/*
 * A confirmation dialog that builds its layout in code. Setters may be called before or after the
 * dialog is shown: each stores a value and calls bind, which copies the values to the views only
 * once onCreate has made them. A click on either button calls the listener first, then closes the
 * dialog unless the click was confirm and closing has been turned off.
 */
package com.beldetor.library.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通用确认对话框：标题、内容、取消/确定按钮；点击按钮回调 OnCloseListener(confirm)
 */
public class CWCommomDialog extends Dialog implements View.OnClickListener {

    /** 按钮点击回调，confirm 为 true 表示点了确定 */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    /**
     * May be null; clicks still close the dialog.
     */
    private final OnCloseListener listener;
    private String title;
    private String content;
    private String positiveName = "确定";
    private String negativeName = "取消";
    private boolean onlyPositive = false;
    /**
     * Read only in onClick, so changing it takes effect on the next click without a bind.
     */
    private boolean canClose = true;

    /**
     * All stay null until onCreate; bind checks tvTitle to tell whether they exist yet.
     */
    private TextView tvTitle, tvContent, tvNegative, tvPositive;
    private View vButtonLine;

    public CWCommomDialog(Context context, OnCloseListener listener) {
        super(context);
        this.listener = listener;
    }

    public CWCommomDialog setTitle(String title) {
        this.title = title;
        // Safe to call before show; the value is kept and applied in onCreate.
        bind();
        return this;
    }

    public CWCommomDialog setContent(String content) {
        this.content = content;
        bind();
        return this;
    }

    public CWCommomDialog setPositiveButton(String name) {
        this.positiveName = name;
        bind();
        return this;
    }

    public CWCommomDialog setNegativeButton(String name) {
        this.negativeName = name;
        // Setting a negative button undoes an earlier setOnlyShowPositiveButton.
        this.onlyPositive = false;
        bind();
        return this;
    }

    /** 只显示确定按钮 */
    public CWCommomDialog setOnlyShowPositiveButton(String name) {
        this.positiveName = name;
        this.onlyPositive = true;
        bind();
        return this;
    }

    /** false 时点击确定后对话框不关闭（强制查看的提醒） */
    public void setCanClose(boolean canClose) {
        this.canClose = canClose;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, as Android refuses window features once content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context c = getContext();
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(DisplayUtil.dip2px(c, 8));
        root.setBackground(bg);

        int pad = DisplayUtil.dip2px(c, 16);
        tvTitle = new TextView(c);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(pad, pad, pad, 0);
        root.addView(tvTitle);

        tvContent = new TextView(c);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvContent.setTextColor(Color.parseColor("#666666"));
        tvContent.setLineSpacing(DisplayUtil.dip2px(c, 4), 1f);
        tvContent.setPadding(pad, pad, pad, pad);
        root.addView(tvContent);

        View line = new View(c);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // One-pixel divider between the body text and the buttons.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(c);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        int buttonHeight = DisplayUtil.dip2px(c, 46);
        tvNegative = button(c, "#666666");
        // Both buttons have weight 1 and width 0, so they split the row equally; when the negative
        // button and divider are GONE, the positive button takes the whole row.
        buttons.addView(tvNegative, new LinearLayout.LayoutParams(0, buttonHeight, 1f));
        vButtonLine = new View(c);
        vButtonLine.setBackgroundColor(Color.parseColor("#E5E5E5"));
        buttons.addView(vButtonLine, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        tvPositive = button(c, "#FF7B04");
        buttons.addView(tvPositive, new LinearLayout.LayoutParams(0, buttonHeight, 1f));
        root.addView(buttons);

        setContentView(root);
        if (getWindow() != null) {
            // A transparent window background lets the rounded white GradientDrawable show its
            // corners.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // The dialog is four fifths of the screen wide, for example 864 px on a 1080 px
            // screen; the height follows the content.
            getWindow().setLayout(c.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Applies any values set before the dialog was created.
        bind();
    }

    private TextView button(Context c, String color) {
        TextView tv = new TextView(c);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(Color.parseColor(color));
        tv.setOnClickListener(this);
        return tv;
    }

    private void bind() {
        if (tvTitle == null) return;
        // The title is hidden when null or empty, so the content sits at the top.
        tvTitle.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
        tvTitle.setText(title);
        tvContent.setText(content);
        tvPositive.setText(positiveName);
        tvNegative.setText(negativeName);
        tvNegative.setVisibility(onlyPositive ? View.GONE : View.VISIBLE);
        // The divider is hidden together with the negative button so no stray line is left.
        vButtonLine.setVisibility(onlyPositive ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Any click that is not on the positive button counts as cancel.
        boolean confirm = v == tvPositive;
        if (listener != null) listener.onClick(this, confirm);
        // Runs after the listener, so the listener still sees the dialog open; cancel always
        // closes.
        if (!confirm || canClose) dismiss();
    }
}
