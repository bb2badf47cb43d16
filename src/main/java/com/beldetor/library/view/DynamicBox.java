package com.beldetor.library.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldetor.library.util.DisplayUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 包含加载中/网络加载失败/页面空缺的帮助类。
 * 目标是 FrameLayout 时状态视图直接加在其中；否则把目标换成一个 FrameLayout（沿用目标原来的布局参数），
 * 目标放在里面。各状态视图盖在内容上，同一时间最多显示一个；都隐藏时即显示内容。
 */
public class DynamicBox {

    private final Context context;
    private final FrameLayout container;
    private final View loadingView;
    private final View noDataView;
    private final View exceptionView;
    private final ImageView ivNoData;
    private final TextView tvNoData;
    private final TextView tvException;
    private final Map<String, View> customViews = new LinkedHashMap<>();

    /**
     * @param targetView   被包裹的内容视图，须已在父布局中
     * @param retryListener 点击异常页面时的重试回调
     */
    public DynamicBox(Context context, View targetView, View.OnClickListener retryListener) {
        this.context = context;
        if (targetView instanceof FrameLayout) {
            // 本身是 FrameLayout：状态视图直接盖在它的子视图上
            container = (FrameLayout) targetView;
        } else {
            container = new FrameLayout(context);
            ViewGroup parent = (ViewGroup) targetView.getParent();
            if (parent != null) {
                int index = parent.indexOfChild(targetView);
                ViewGroup.LayoutParams params = targetView.getLayoutParams();
                parent.removeViewAt(index);
                parent.addView(container, index, params);
            }
            container.addView(targetView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // 加载中
        LinearLayout loading = column();
        loading.addView(new ProgressBar(context));
        loading.addView(text("加载中..."));
        loadingView = addState(loading);

        // 无数据
        LinearLayout noData = column();
        ivNoData = new ImageView(context);
        ivNoData.setVisibility(View.GONE);
        noData.addView(ivNoData);
        tvNoData = text("暂无数据");
        noData.addView(tvNoData);
        noDataView = addState(noData);

        // 异常，点击重试
        LinearLayout exception = column();
        tvException = text("网络不给力，点击屏幕重试");
        exception.addView(tvException);
        exception.setOnClickListener(retryListener);
        exceptionView = addState(exception);

        hideAll();
    }

    private LinearLayout column() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.parseColor("#F5F5F5"));
        layout.setClickable(true);
        return layout;
    }

    private TextView text(String message) {
        TextView tv = new TextView(context);
        tv.setText(message);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(Color.parseColor("#999999"));
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, DisplayUtil.dip2px(context, 10), 0, 0);
        return tv;
    }

    private View addState(View view) {
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    private void showOnly(View view) {
        loadingView.setVisibility(view == loadingView ? View.VISIBLE : View.GONE);
        noDataView.setVisibility(view == noDataView ? View.VISIBLE : View.GONE);
        exceptionView.setVisibility(view == exceptionView ? View.VISIBLE : View.GONE);
        for (View custom : customViews.values()) {
            custom.setVisibility(view == custom ? View.VISIBLE : View.GONE);
        }
        if (view != null) view.bringToFront();
    }

    /** 加入自定义状态视图（如带操作按钮的无数据页），用 tag 显示 */
    public void addCustomView(View view, String tag) {
        View old = customViews.remove(tag);
        if (old != null) container.removeView(old);
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        customViews.put(tag, addState(view));
        view.setVisibility(View.GONE);
    }

    public void showCustomView(String tag) {
        View view = customViews.get(tag);
        if (view != null) showOnly(view);
    }

    public void showLoadingLayout() {
        showOnly(loadingView);
    }

    private void showNoDataLayout() {
        showOnly(noDataView);
    }

    private void showExceptionLayout() {
        showOnly(exceptionView);
    }

    /** 隐藏所有状态视图，显示内容 */
    public void hideAll() {
        showOnly(null);
    }

    /**
     * 按加载结果切换：有数据显示内容；否则网络异常或业务异常显示异常页（可点击重试），都没有则显示无数据页
     */
    public void show(int dataSize, boolean networkError, boolean bussinessError) {
        if (dataSize > 0) {
            hideAll();
        } else if (networkError) {
            tvException.setText("网络不给力，点击屏幕重试");
            showExceptionLayout();
        } else if (bussinessError) {
            tvException.setText("加载失败，点击屏幕重试");
            showExceptionLayout();
        } else {
            showNoDataLayout();
        }
    }

    public void setNoDataImageView(int resId) {
        ivNoData.setImageResource(resId);
        ivNoData.setVisibility(View.VISIBLE);
    }

    public void setNoDataMessage(String message) {
        tvNoData.setText(message);
    }
}
