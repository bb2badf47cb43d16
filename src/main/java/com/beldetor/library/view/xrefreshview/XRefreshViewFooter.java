/*
 * Builds a centred horizontal footer row in code: a 20dp progress spinner followed by a grey 13sp
 * hint label, with 12dp of padding above and below. Three package-private state methods switch the
 * footer between a ready hint with the spinner hidden, a loading hint with the spinner shown, and
 * a no-more-data hint with the spinner hidden. Being package-private, the states can only be
 * changed by code in this package.
 */
package com.beldetor.library.view.xrefreshview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldetor.library.util.DisplayUtil;

/**
 * 列表底部的加载更多视图：准备、加载中、已全部加载三种状态
 */
public class XRefreshViewFooter extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView tvHint;

    public XRefreshViewFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = DisplayUtil.dip2px(context, 12);
        setPadding(0, pad, 0, pad);
        progressBar = new ProgressBar(context);
        int size = DisplayUtil.dip2px(context, 20);
        addView(progressBar, new LayoutParams(size, size));
        tvHint = new TextView(context);
        tvHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvHint.setTextColor(Color.parseColor("#999999"));
        tvHint.setPadding(DisplayUtil.dip2px(context, 8), 0, 0, 0);
        addView(tvHint);
        // The footer starts in the ready state, so it shows a hint and no spinner before any state
        // method is called.
        onStateReady();
    }

    void onStateReady() {
        progressBar.setVisibility(View.GONE);
        tvHint.setText("上拉加载更多");
    }

    void onStateLoading() {
        progressBar.setVisibility(View.VISIBLE);
        tvHint.setText("正在加载...");
    }

    void onStateComplete() {
        progressBar.setVisibility(View.GONE);
        tvHint.setText("没有更多数据了");
    }
}
