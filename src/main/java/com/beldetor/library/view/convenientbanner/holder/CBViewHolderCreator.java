package com.beldetor.library.view.convenientbanner.holder;

/**
 * 为每个轮播页创建一个 Holder
 */
public interface CBViewHolderCreator<VH> {
    VH createHolder();
}
