package com.beldetor.library.view.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * 轮播页的视图持有者：创建页面视图并按数据更新
 */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
