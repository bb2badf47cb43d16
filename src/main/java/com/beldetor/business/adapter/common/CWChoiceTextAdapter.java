/*
 * Base class for selection lists that show one line of text per row. Subclasses give the text, the
 * header test, the selected test and the click handlers, and this class builds and styles one
 * TextView for each row. Headers are drawn bold on gray with no listeners. Other rows report
 * clicks and long clicks with the holder's current adapter position, which may be -1, so
 * subclasses check it. findSection scans the same shared items list to find letter-index
 * positions.
 */
package com.beldetor.business.adapter.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldetor.library.util.DisplayUtil;

import java.util.List;

/**
 * 品牌、车系、车型选择列表的公共部分：每行一个文字，分组标题行不可点，选中行高亮
 */
public abstract class CWChoiceTextAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    private final List<T> items;

    protected CWChoiceTextAdapter(List<T> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected abstract String getText(T item);

    protected abstract boolean isHeader(T item);

    protected abstract boolean isSelected(T item);

    protected abstract void onItemClick(View view, int position);

    protected abstract void onItemLongClick(View view, int position);

    /**
     * 以该字母开头的分组标题行位置，没有时为 -1
     */
    protected int findSection(int section) {
        // A linear scan from the top, so the first matching header wins and each lookup costs one
        // pass over the list.
        for (int i = 0; i < items.size(); i++) {
            String text = getText(items.get(i));
            if (isHeader(items.get(i)) && text != null && text.length() > 0
                    && Character.toUpperCase(text.charAt(0)) == Character.toUpperCase((char) section)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same view type, so nothing about header or normal style is set here;
        // onBindViewHolder styles each row in full on every bind.
        TextView tv = new TextView(context);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = DisplayUtil.dip2px(context, 10f);
        tv.setPadding(pad, pad, pad, pad);
        tv.setSingleLine(true);
        return new RecyclerView.ViewHolder(tv) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        T item = items.get(position);
        TextView tv = (TextView) holder.itemView;
        boolean header = isHeader(item);
        tv.setText(getText(item));
        // Headers are left-aligned and vertically centered, while selectable rows are centered.
        tv.setGravity(header ? Gravity.CENTER_VERTICAL : Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, header ? 13 : 14);
        tv.setTypeface(null, header ? Typeface.BOLD : Typeface.NORMAL);
        tv.setBackgroundColor(header ? Color.parseColor("#F5F5F5") : Color.WHITE);
        // A header is never drawn in the selected color, even if isSelected would return true for
        // it.
        tv.setTextColor(!header && isSelected(item) ? Color.parseColor("#FF7901") : Color.parseColor("#333333"));
        if (header) {
            // A recycled view may have been a normal row, so its listeners are removed or a header
            // would still react to taps.
            tv.setOnClickListener(null);
            tv.setOnLongClickListener(null);
            return;
        }
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This may pass -1 when the holder is being removed; each subclass handler checks
                // position >= 0.
                onItemClick(v, holder.getAdapterPosition());
            }
        });
        tv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemLongClick(v, holder.getAdapterPosition());
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });
    }
}
