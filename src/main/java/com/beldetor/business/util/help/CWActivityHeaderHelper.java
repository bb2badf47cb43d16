/*
 * Binds the shared title bar in the given activity. It looks up the title, back and right-hand
 * views by id, fills them in and wires their clicks, and it skips any view the layout lacks.
 * initHeader must run after the activity has set its content view. getRightTextView and
 * setRightText only reach the right-hand view once initHeader has found it.
 */
package com.beldetor.business.util.help;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.beldetor.business.R;

/**
 * 页面标题栏：返回(ivTitleBack)、标题(tvTitle)、右侧文字(tvTitleRight)
 */
public class CWActivityHeaderHelper {

    private final Activity activity;
    /**
     * Read inside the back click handler, so it applies to every header this helper sets up.
     */
    private final boolean hideSoftInputOnBack;
    private TextView tvTitleRight;

    public CWActivityHeaderHelper(Activity activity) {
        this(activity, false);
    }

    /**
     * @param hideSoftInputOnBack 返回前先收起软键盘
     */
    public CWActivityHeaderHelper(Activity activity, boolean hideSoftInputOnBack) {
        this.activity = activity;
        this.hideSoftInputOnBack = hideSoftInputOnBack;
    }

    public void initHeader(String title, boolean showBack) {
        initHeader(title, showBack, null, null, null);
    }

    public void initHeader(String title, boolean showBack, String rightText, View.OnClickListener rightListener) {
        initHeader(title, showBack, rightText, rightListener, null);
    }

    /**
     * @param backListener 为null时返回键即 onBackPressed
     */
    public void initHeader(String title, boolean showBack, String rightText, View.OnClickListener rightListener,
                           final View.OnClickListener backListener) {
        TextView tvTitle = (TextView) activity.findViewById(R.id.tvTitle);
        // Each of the three views is checked for null, so layouts that omit any of them can still
        // use the helper.
        if (tvTitle != null) tvTitle.setText(title);

        View back = activity.findViewById(R.id.ivTitleBack);
        if (back != null) {
            back.setVisibility(showBack ? View.VISIBLE : View.GONE);
            // The listener is installed even when the back view is hidden, so it is ready if the
            // view is made visible later.
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The keyboard is dismissed before either back action runs.
                    if (hideSoftInputOnBack) hideSoftInput();
                    if (backListener != null) {
                        backListener.onClick(v);
                    } else {
                        activity.onBackPressed();
                    }
                }
            });
        }

        // Kept in a field for setRightText and getRightTextView. It stays null until this runs, or
        // if the layout lacks the view.
        tvTitleRight = (TextView) activity.findViewById(R.id.tvTitleRight);
        if (tvTitleRight != null) {
            // Null or empty text hides the view and clears its text; for example, rightText ""
            // gives GONE with text "".
            boolean hasRight = rightText != null && rightText.length() > 0;
            tvTitleRight.setVisibility(hasRight ? View.VISIBLE : View.GONE);
            tvTitleRight.setText(hasRight ? rightText : "");
            // A null rightListener clears any earlier click handler on the view.
            tvTitleRight.setOnClickListener(rightListener);
        }
    }

    public TextView getRightTextView() {
        return tvTitleRight;
    }

    public void setRightText(String text) {
        if (tvTitleRight != null) tvTitleRight.setText(text);
    }

    private void hideSoftInput() {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing happens when no view has focus or the input service is unavailable.
        if (focus != null && imm != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
}
