/*
 * A GridView that reports the full height of all its rows, so an enclosing scroll view does the
 * scrolling.
 */
package com.beldetor.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的 GridView：高度展开到全部条目，用于嵌在 ScrollView 或列表项中
 */
public class CWNoScrollGridView extends GridView {

    public CWNoScrollGridView(Context context) {
        super(context);
    }

    public CWNoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A measure spec keeps its size in the low 30 bits, so MAX_VALUE >> 2 is the largest size
        // that fits; AT_MOST with it lets the grid measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
