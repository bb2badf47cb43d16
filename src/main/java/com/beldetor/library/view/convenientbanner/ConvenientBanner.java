package com.beldetor.library.view.convenientbanner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.view.convenientbanner.adapter.CBPageAdapter;
import com.beldetor.library.view.convenientbanner.holder.CBViewHolderCreator;
import com.beldetor.library.view.convenientbanner.listener.OnItemClickListener;
import com.beldetor.library.view.convenientbanner.view.CBLoopViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播：CBLoopViewPager 加底部圆点指示器，可循环、可自动翻页。
 * 对外的页面位置（点击、翻页回调、setcurrentitem）都是数据下标。
 */
public class ConvenientBanner<T> extends FrameLayout {

    private final CBLoopViewPager viewPager;
    private final LinearLayout pointContainer;
    private final List<ImageView> points = new ArrayList<>();
    private CBPageAdapter<T> pageAdapter;
    private int[] indicatorIds;
    private boolean canLoop = true;
    private boolean turning;
    private long autoTurningTime;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private OnItemClickListener onItemClickListener;

    private final Runnable turningTask = new Runnable() {
        @Override
        public void run() {
            if (!turning || pageAdapter == null || pageAdapter.getCount() == 0) return;
            int next = viewPager.getCurrentItem() + 1;
            viewPager.setCurrentItem(next < pageAdapter.getCount() ? next : 0, true);
            postDelayed(this, autoTurningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new CBLoopViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pointContainer = new LinearLayout(context);
        pointContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = DisplayUtil.dip2px(context, 10);
        addView(pointContainer, params);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onPageChangeListener != null)
                    onPageChangeListener.onPageScrolled(realPosition(position), positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                updatePoints(realPosition(position));
                if (onPageChangeListener != null) onPageChangeListener.onPageSelected(realPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageChangeListener != null) onPageChangeListener.onPageScrollStateChanged(state);
            }
        });
    }

    private int realPosition(int position) {
        return pageAdapter == null ? position : pageAdapter.toRealPosition(position);
    }

    /** 设置页面数据，holderCreator 为每页创建 Holder */
    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        pageAdapter = new CBPageAdapter<>(holderCreator, datas);
        if (onItemClickListener != null) pageAdapter.setOnItemClickListener(onItemClickListener);
        pageAdapter.setCanLoop(canLoop);
        viewPager.setAdapter(pageAdapter);
        setcurrentitem(0);
        if (indicatorIds != null) setPageIndicator(indicatorIds);
        return this;
    }

    /** 指示器图片：{未选中, 选中} */
    public ConvenientBanner<T> setPageIndicator(int[] pageIndicatorIds) {
        this.indicatorIds = pageIndicatorIds;
        pointContainer.removeAllViews();
        points.clear();
        int count = pageAdapter == null ? 0 : pageAdapter.getRealCount();
        int margin = DisplayUtil.dip2px(getContext(), 3);
        for (int i = 0; i < count; i++) {
            ImageView point = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = margin;
            params.rightMargin = margin;
            pointContainer.addView(point, params);
            points.add(point);
        }
        updatePoints(realPosition(viewPager.getCurrentItem()));
        return this;
    }

    private void updatePoints(int selected) {
        if (indicatorIds == null || indicatorIds.length < 2) return;
        for (int i = 0; i < points.size(); i++) {
            points.get(i).setImageResource(i == selected ? indicatorIds[1] : indicatorIds[0]);
        }
    }

    public ConvenientBanner<T> setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        if (pageAdapter != null) pageAdapter.setOnItemClickListener(listener);
        return this;
    }

    /** 是否可以手动滑动 */
    public void setManualPageable(boolean manualPageable) {
        viewPager.setCanScroll(manualPageable);
    }

    /** 是否循环；false 时翻到两端即停 */
    public void setCanLoop(boolean canLoop) {
        if (this.canLoop == canLoop) return;
        int current = realPosition(viewPager.getCurrentItem());
        this.canLoop = canLoop;
        if (pageAdapter != null) {
            pageAdapter.setCanLoop(canLoop);
            // 页数变了：重新设置适配器让 ViewPager 按新页数重建页面
            viewPager.setAdapter(pageAdapter);
            setcurrentitem(current);
        }
    }

    /** 指示器圆点是否显示 */
    public void setPointViewVisible(boolean visible) {
        pointContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    /** 跳到第 position 条数据对应的页面 */
    public void setcurrentitem(int position) {
        if (pageAdapter == null) return;
        int base = 0;
        if (canLoop && pageAdapter.getRealCount() > 0) {
            // 从中间开始，两个方向都能继续翻
            base = pageAdapter.getRealCount() * (CBPageAdapter.LOOP_MULTIPLE / 2);
        }
        viewPager.setCurrentItem(base + position, false);
    }

    public CBLoopViewPager getViewPager() {
        return viewPager;
    }

    /** 开始自动翻页，间隔 autoTurningTime 毫秒 */
    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        stopTurning();
        this.autoTurningTime = autoTurningTime;
        turning = true;
        postDelayed(turningTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turningTask);
    }
}
