/*
 * Feeds a grid of preset recharge amounts. Each CWDataDic becomes a 44dp-high TextView showing its
 * data value with 元 added. The single position equal to checkedPosition is drawn filled orange
 * with white text. checkedPosition starts at -1, so nothing is highlighted. setCheckedPosition
 * does not notify, so the caller must call notifyDataSetChanged for the change to show.
 */
package com.beldetor.business.adapter.user;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldetor.business.entity.common.CWDataDic;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;

import java.util.List;

/**
 * 保证金充值的快捷金额格子，选中的格子高亮；-1 为未选
 */
public class CWQuickRechargeAmountAdapter extends BaseAdapter {
    private final Context context;
    private final List<CWDataDic> items;
    private int checkedPosition = -1;

    public CWQuickRechargeAmountAdapter(Context context, List<CWDataDic> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * getItems and getData return the same live list, not copies.
     */
    public List<CWDataDic> getItems() {
        return items;
    }

    public List<CWDataDic> getData() {
        return items;
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CWDataDic getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled view is reused when there is one. Its text, colors and background are set
        // again on every call, so an old highlight never carries over.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // The parent is an AdapterView, so AbsListView.LayoutParams is used, with a fixed 44dp
            // height for each cell.
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 44)));
        }
        boolean checked = position == checkedPosition;
        // The data value shown with the yuan suffix, so "500" becomes "500元".
        tv.setText(Utils.toString(items.get(position).getDataValue()) + "元");
        tv.setTextColor(Color.parseColor(checked ? "#FFFFFF" : "#333333"));
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(DisplayUtil.dip2px(context, 4));
        bg.setColor(Color.parseColor(checked ? "#FF7901" : "#FFFFFF"));
        bg.setStroke(1, Color.parseColor(checked ? "#FF7901" : "#DDDDDD"));
        tv.setBackgroundDrawable(bg);
        return tv;
    }
}
