package com.beldetor.library.view.convenientbanner.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.beldetor.library.view.convenientbanner.holder.CBViewHolderCreator;
import com.beldetor.library.view.convenientbanner.holder.Holder;
import com.beldetor.library.view.convenientbanner.listener.OnItemClickListener;

import java.util.List;

/**
 * 轮播适配器。可循环时页数放大为数据条数的 LOOP_MULTIPLE 倍，页面位置对数据条数取余即数据下标；
 * 每个页面视图的 tag 为其数据下标。
 */
public class CBPageAdapter<T> extends PagerAdapter {

    public static final int LOOP_MULTIPLE = 300;

    private final CBViewHolderCreator holderCreator;
    private final List<T> datas;
    private boolean canLoop = true;
    private OnItemClickListener onItemClickListener;

    public CBPageAdapter(CBViewHolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        this.datas = datas;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** 数据条数 */
    public int getRealCount() {
        return datas == null ? 0 : datas.size();
    }

    public int toRealPosition(int position) {
        int realCount = getRealCount();
        return realCount == 0 ? 0 : position % realCount;
    }

    @Override
    public int getCount() {
        return canLoop ? getRealCount() * LOOP_MULTIPLE : getRealCount();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object instantiateItem(ViewGroup container, int position) {
        final int realPosition = toRealPosition(position);
        Holder<T> holder = (Holder<T>) holderCreator.createHolder();
        View view = holder.createView(container.getContext());
        view.setTag(realPosition);
        holder.UpdateUI(container.getContext(), realPosition, datas.get(realPosition));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onItemClick(realPosition);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
