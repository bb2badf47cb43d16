/*
 * Base for list adapters with a single row layout. getView inflates layoutId only when no recycled
 * row is offered, then passes the row and its item to the subclass's fillInView. Because rows are
 * reused, fillInView must set every field it touches. Item ids are simply positions.
 */
package com.beldetor.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的列表适配器：子类只需在 fillInView 中填充每一项
 */
public abstract class AbstractBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    private final int layoutId;
    private final List<T> data;

    public AbstractBaseAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing. A non-null
        // list is kept as given, so the caller's later changes show after notifyDataSetChanged.
        this.data = data != null ? data : new ArrayList<T>();
    }

    /** 填充第 position 项 */
    protected abstract void fillInView(int position, View convertView, T item);

    public List<T> getData() {
        return data;
    }

    /** 同 getData：各行数据，可就地修改后 notifyDataSetChanged */
    public List<T> getItems() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        fillInView(position, convertView, getItem(position));
        return convertView;
    }
}
