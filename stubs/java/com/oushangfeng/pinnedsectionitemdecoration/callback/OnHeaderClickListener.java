// Stand-in for PinnedSectionItemDecoration's
// com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener (not served): taps on
// the header that PinnedHeaderItemDecoration pins at the top of a RecyclerView.
package com.oushangfeng.pinnedsectionitemdecoration.callback;

import android.view.View;

public interface OnHeaderClickListener {
    /**
     * @param view     the pinned header's view
     * @param id       that view's id
     * @param position the header row's data position (a BaseQuickAdapter's header row not counted)
     */
    void onHeaderClick(View view, int id, int position);

    /** As onHeaderClick, for a press held past the long-press time. */
    void onHeaderLongClick(View view, int id, int position);
}
