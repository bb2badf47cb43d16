/*
 * Shows CWCommonFilter items as plain TextViews, styled by the item's view type: grid cells, a
 * selectable title line such as the current city, and text-only titles. Selection is not stored on
 * the items. isSelected matches each item against selectedItems when it is bound, so a caller that
 * edits or replaces that list must refresh the adapter. Every row, titles included, sends taps to
 * the optional listener with its current position and view type.
 */
package com.beldetor.business.adapter.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldetor.business.entity.common.CWCommonFilter;
import com.beldetor.business.entity.common.CWCommonFilterSelected;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市筛选页列表：热门城市格子、当前城市标题行（可选）、普通标题
 */
public class CWCommonFilter2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** 块状，四列 */
    public static final int GRIDFLAG = 1;
    /** 列表 */
    public static final int LISTFLAG = 2;
    /** 可选的标题行，如"当前城市 上海" */
    public static final int TITLEFLAG = 3;
    /** 只显示文字的标题 */
    public static final int TITLE3FLAG = 4;

    private final List<CWCommonFilter> items;
    private final Context context;
    /**
     * Starts empty, so nothing is highlighted until setSelectedItems is called; getSelectedItems
     * returns this live list.
     */
    private List<CWCommonFilterSelected> selectedItems = new ArrayList<>();
    private OnItemClickLitener mOnItemClickLitener;

    public CWCommonFilter2Adapter(List<CWCommonFilter> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public List<CWCommonFilterSelected> getSelectedItems() {
        return selectedItems;
    }

    public void setSelectedItems(List<CWCommonFilterSelected> selectedItems) {
        // Replaces the reference without notifying the view; rows change only when they are next
        // bound.
        this.selectedItems = selectedItems;
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        this.mOnItemClickLitener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the item's own view type, so onCreateViewHolder can size the text and padding for
        // each kind of row.
        return items.get(position).getViewType();
    }

    /**
     * 格子按选择类型加标题匹配，当前城市行按选择类型匹配
     */
    private boolean isSelected(CWCommonFilter item) {
        for (CWCommonFilterSelected selected : selectedItems) {
            // The selector type must match first. A TITLEFLAG row then matches on type alone,
            // while other rows also need equal titles. A selected entry with the same type and the
            // title "上海" lights both the "上海" grid cell and that type's title row.
            if (selected.getSelectorType() != item.getSelectorType()) continue;
            if (item.getViewType() == TITLEFLAG || Utils.toString(selected.getTitle()).equals(Utils.toString(item.getTitle()))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(context);
        // Grid cells get 13sp text with 6dp padding, centered; every other kind gets 15sp text
        // with 10dp padding, left-aligned.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, viewType == GRIDFLAG ? 13 : 15);
        int pad = DisplayUtil.dip2px(context, viewType == GRIDFLAG ? 6 : 10);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(viewType == GRIDFLAG ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(tv) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final CWCommonFilter item = items.get(position);
        TextView tv = (TextView) holder.itemView;
        // A TITLE3FLAG row is never highlighted, and isSelected is not even called for it.
        boolean selected = item.getViewType() != TITLE3FLAG && isSelected(item);
        String text = Utils.toString(item.getTitle());
        // The unit is added only to a TITLEFLAG row that has a valid unit; a title "当前城市" with
        // unit "上海" shows "当前城市  上海".
        if (item.getViewType() == TITLEFLAG && Utils.stringIsValid(item.getUnit())) {
            text += "  " + item.getUnit();
        }
        tv.setText(text);
        tv.setTextColor(Color.parseColor(selected ? "#FF7901" : "#333333"));
        // Only grid cells get the rounded background; holders are made per view type, so this
        // background is never reused on other kinds of row.
        if (item.getViewType() == GRIDFLAG) {
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(DisplayUtil.dip2px(context, 4));
            bg.setColor(Color.parseColor(selected ? "#FFF3E8" : "#F5F5F5"));
            tv.setBackgroundDrawable(bg);
        }
        // A new listener is set on every bind and captures this item, so the view type it reports
        // is the item's, not the recycled view's.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // The position is read when the tap happens; -1 from a detached holder and a
                // missing listener both make the tap do nothing.
                if (pos >= 0 && mOnItemClickLitener != null) {
                    mOnItemClickLitener.OnItemClick(v, pos, item.getViewType());
                }
            }
        });
    }

    public interface OnItemClickLitener {
        void OnItemClick(View view, int position, int viewType);

        void OnItemLongClick(View view, int position);
    }
}
