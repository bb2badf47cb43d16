package com.beldetor.library.view.convenientbanner.listener;

/**
 * 轮播页点击，position 为数据中的下标
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
