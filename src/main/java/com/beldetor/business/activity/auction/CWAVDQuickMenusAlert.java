/*
 * Builds a popup menu of the detail list's group titles and highlights the group that holds the
 * first visible row. The RecyclerView passed in is only read, to find that row; positioning the
 * list after a tap is left to the listeners. Each show call creates a new PopupWindow and new
 * rows, so changes to the menus list appear the next time it opens.
 */
package com.beldetor.business.activity.auction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beldetor.business.view.pupup.entity.QuickMenusBean;

import java.util.List;

/**
 * 车辆详情快捷菜单：列出详情列表的各个分组，点击后定位到该分组
 */
public class CWAVDQuickMenusAlert {

    /**
     * 点击菜单项，position为该分组在详情列表中的位置
     */
    public interface OnItemClickListener {
        /**
         * Gets the group's toPosition, which is a row index in the detail list and not the menu
         * index.
         */
        void onItemClick(int position);
    }

    /**
     * 点击菜单项，position为菜单项的序号
     */
    public interface OnMenuItemClickListener {
        /**
         * Gets the menu index, the tapped row and the bean.
         */
        void onItemClick(View view, int position, QuickMenusBean item);
    }

    private final Context context;
    private final List<QuickMenusBean> menus;
    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;
    private OnMenuItemClickListener onMenuItemClickListener;

    public CWAVDQuickMenusAlert(Context context, List<QuickMenusBean> menus, RecyclerView recyclerView) {
        this.context = context;
        this.menus = menus;
        this.recyclerView = recyclerView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Both listener kinds can be set at once; on a tap the menu listener runs first, then the
     * position listener.
     */
    public void setOnItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    /**
     * 在anchor上方弹出菜单，当前所在的分组高亮
     */
    public void show(View anchor) {
        // Computed once per show, so scrolling while the popup is open doesn't move the highlight.
        int current = currentMenu();
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        final PopupWindow popup = new PopupWindow(context);
        for (int i = 0; i < menus.size(); i++) {
            final int index = i;
            final QuickMenusBean item = menus.get(i);
            TextView text = new TextView(context);
            text.setText(item.getTitle());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setTextColor(i == current ? Color.parseColor("#FF6600") : Color.parseColor("#333333"));
            int padding = dp(12);
            // Rows get 24dp horizontal and 12dp vertical padding.
            text.setPadding(padding * 2, padding, padding * 2, padding);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses before calling the listeners, so a listener that scrolls the list
                    // works with the menu already closed.
                    popup.dismiss();
                    if (onMenuItemClickListener != null) {
                        onMenuItemClickListener.onItemClick(view, index, item);
                    }
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(item.getToPosition());
                    }
                }
            });
            list.addView(text);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        popup.setContentView(scroll);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        // END|BOTTOM makes the offsets count from the window's bottom-right corner: 16dp in from
        // the right edge, and the anchor's height plus 16dp up from the bottom.
        popup.showAtLocation(anchor, Gravity.END | Gravity.BOTTOM, dp(16), anchor.getHeight() + dp(16));
    }

    /**
     * 列表第一个可见行所在的分组
     */
    private int currentMenu() {
        // Only a LinearLayoutManager can report its first visible row; any other layout manager
        // gives -1, so no row is highlighted.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return -1;
        }
        int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        int current = -1;
        // Keeps the last menu whose toPosition is at or before the first visible row. With
        // toPositions 0, 5, 12 and first row 7, indexes 0 and 1 qualify, so 1 is highlighted; this
        // matches the visible group when toPositions rise in list order.
        for (int i = 0; i < menus.size(); i++) {
            if (menus.get(i).getToPosition() <= first) {
                current = i;
            }
        }
        return current;
    }

    private int dp(float value) {
        // Adding 0.5 rounds to the nearest pixel: 12dp at density 2.75 is 33.0 + 0.5, which
        // truncates to 33.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
