/*
 * Shared base for single-choice ArrayAdapter lists. It keeps the row list, the checked position
 * and the layout id. getView inflates or reuses a row, marks it selected when its position equals
 * the checked one, and passes it to the subclass's bind. Subclasses call bindText, which shows
 * either a title TextView or a name TextView and colours it by checked state.
 */
package com.beldetor.business.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 选车页列表适配器的公共部分：行数据、单选位置（-1 为未选）和按行绑定
 */
public abstract class CWCheckedListAdapter<T> extends ArrayAdapter<T> {
    private final int layoutId;
    private final List<T> data;
    /**
     * -1 means no row is checked. The value is never compared with the row count, so a position
     * beyond the list simply matches no row.
     */
    private int checkedPos = -1;

    public CWCheckedListAdapter(Context context, int layoutId, List<T> data) {
        super(context, layoutId, data);
        this.layoutId = layoutId;
        this.data = data;
    }

    public void addRow(T row) {
        add(row);
    }

    public void addRows(List<T> rows) {
        // A null list is ignored instead of being passed to addAll.
        if (rows != null) addAll(rows);
    }

    public List<T> getData() {
        return data;
    }

    public int getCheckedPos() {
        return checkedPos;
    }

    public void setCheckedPos(int pos) {
        setCheckedPos(pos, true);
    }

    /**
     * notify 为 false 时只记下位置，由调用者统一刷新
     */
    public void setCheckedPos(int pos, boolean notify) {
        // Called with notify false when several changes are made at once; the list is not redrawn
        // until notifyDataSetChanged is called.
        checkedPos = pos;
        if (notify) notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        // Selection is set on every bind because a recycled convertView can still carry the
        // selected state of another row.
        boolean checked = position == checkedPos;
        view.setSelected(checked);
        bind(view, getItem(position), checked);
        return view;
    }

    protected abstract void bind(View view, T item, boolean checked);

    /**
     * 分组标题行显示在 tvTitle，普通行显示在 tvName；布局里缺少 tvTitle 时都用 tvName
     */
    protected void bindText(View view, String text, boolean isTitle, boolean checked) {
        TextView title = (TextView) view.findViewById(com.beldetor.business.R.id.tvTitle);
        TextView name = (TextView) view.findViewById(com.beldetor.business.R.id.tvName);
        // If the layout has only one of the two views, both variables point to it. Titles and
        // names then share that one TextView, and its visibility is not toggled.
        if (title == null) title = name;
        if (name == null) name = title;
        // With two separate views, only the one for this row kind stays visible, and the other is
        // set to GONE.
        if (title != null && title != name) title.setVisibility(isTitle ? View.VISIBLE : View.GONE);
        if (name != null && name != title) name.setVisibility(isTitle ? View.GONE : View.VISIBLE);
        TextView target = isTitle ? title : name;
        // A layout with neither view gets no text.
        if (target == null) return;
        target.setText(text == null ? "" : text);
        // Checked rows turn orange (#FF7901) and others dark grey (#333333). The colour is set on
        // every bind, so recycled rows lose any old colour.
        target.setTextColor(checked ? Color.parseColor("#FF7901") : Color.parseColor("#333333"));
    }
}
