/*
 * Apart from swallowing that one exception, it behaves exactly as LinearLayoutManager. Other
 * exception types still propagate, and the caught one is only logged, with its message, at warning
 * level.
 */
package com.beldetor.business.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * 列表数据在布局过程中被推送更新时，RecyclerView 可能抛出 IndexOutOfBoundsException
 * （Inconsistency detected）；此处捕获并在下一次布局时恢复
 */
public class CusLinearLayoutManager extends LinearLayoutManager {

    public CusLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.w("CusLinearLayoutManager", "layout skipped: " + e.getMessage());
        }
    }
}
