/*
 * Single-choice sort menu built on CWAVOptionFilterFragment. newInstance passes the initial
 * selection through argsOf, and setSelectedCarComprehensiveFilters sends a later selection to
 * setSelected. createOptions supplies five fixed titles. deliver sends the selection list
 * unchanged to the listener.
 */
package com.beldetor.business.fragment.auction;

import com.beldetor.business.entity.common.CWCommonFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 综合排序菜单：单选，value1 为排序方式（0 综合排序）
 */
public class CWAVCarComprehensiveFilterFragment extends CWAVOptionFilterFragment {
    private OnClickListener mListener;

    public static CWAVCarComprehensiveFilterFragment newInstance(List<CWCommonFilter> selectedCarComprehensiveFilters) {
        CWAVCarComprehensiveFilterFragment fragment = new CWAVCarComprehensiveFilterFragment();
        fragment.setArguments(argsOf(selectedCarComprehensiveFilters));
        return fragment;
    }

    public void setListener(OnClickListener listener) {
        this.mListener = listener;
    }

    public void setSelectedCarComprehensiveFilters(List<CWCommonFilter> selectedCarComprehensiveFilters) {
        setSelected(selectedCarComprehensiveFilters);
    }

    @Override
    protected List<CWCommonFilter> createOptions() {
        String[] titles = {"综合排序", "价格最低", "价格最高", "车龄最短", "里程最少"};
        List<CWCommonFilter> list = new ArrayList<>();
        // Each value1 is the title's index as a string, from "0" to "4". Reordering the titles
        // therefore changes the code that goes out for each one; for example, the third title maps
        // to "2".
        for (int i = 0; i < titles.length; i++) {
            list.add(option(titles[i], String.valueOf(i)));
        }
        return list;
    }

    @Override
    protected boolean isMultiChoice() {
        return false;
    }

    @Override
    protected void deliver(List<CWCommonFilter> selected) {
        // Without a listener the selection is dropped.
        if (mListener != null) mListener.click(selected);
    }

    public interface OnClickListener {
        void click(List<CWCommonFilter> selectedCarComprehensiveFilters);
    }
}
