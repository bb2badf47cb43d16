/*
 * Multi-choice price-range menu built on CWAVOptionFilterFragment. createOptions pairs ten titles
 * with ten values by index and tags each option with the SALE_PRICE selector type. Each value is a
 * "low-high" range in units of ten thousand, and the first value is empty for no limit. The
 * selection comes in through newInstance or setSelectedCarPriceFilters and goes out unchanged
 * through deliver.
 */
package com.beldetor.business.fragment.auction;

import com.beldetor.business.entity.common.CWCommonFilter;
import com.beldetor.business.util.selector.SelectHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 车价筛选菜单：可多选价格区间（单位万，value1 为 "起-止"），"不限"清空区间
 */
public class CWAVCarPriceFilterFragment extends CWAVOptionFilterFragment {
    private OnClickListener mListener;

    public static CWAVCarPriceFilterFragment newInstance(List<CWCommonFilter> selectedCarPriceFilters) {
        CWAVCarPriceFilterFragment fragment = new CWAVCarPriceFilterFragment();
        fragment.setArguments(argsOf(selectedCarPriceFilters));
        return fragment;
    }

    public void setListener(OnClickListener listener) {
        this.mListener = listener;
    }

    public void setSelectedCarPriceFilters(List<CWCommonFilter> selectedCarPriceFilters) {
        setSelected(selectedCarPriceFilters);
    }

    @Override
    protected List<CWCommonFilter> createOptions() {
        String[] titles = {"不限", "3万以下", "3-5万", "5-8万", "8-10万", "10-15万", "15-20万", "20-30万", "30-50万", "50万以上"};
        // Must stay the same length as titles, because both arrays are read with the same index.
        // The open-ended top bracket uses 10000 as its upper bound.
        String[] values = {"", "0-3", "3-5", "5-8", "8-10", "10-15", "15-20", "20-30", "30-50", "50-10000"};
        List<CWCommonFilter> list = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            CWCommonFilter filter = option(titles[i], values[i]);
            // Every option is tagged, including the unlimited one with its empty value.
            filter.setSelectorType(SelectHelper.SelectorType.SALE_PRICE);
            list.add(filter);
        }
        return list;
    }

    @Override
    protected boolean isMultiChoice() {
        return true;
    }

    @Override
    protected void deliver(List<CWCommonFilter> selected) {
        // Without a listener the selection is dropped.
        if (mListener != null) mListener.click(selected);
    }

    public interface OnClickListener {
        void click(List<CWCommonFilter> list);
    }
}
