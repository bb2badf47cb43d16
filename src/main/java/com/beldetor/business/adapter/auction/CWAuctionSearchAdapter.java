/*
 * RecyclerView adapter for search suggestions, with one keyword per row. Each row is a single-line
 * TextView of fixed height built in code. Clicks are reported through an
 * AdapterView.OnItemClickListener set by setOnItemClick, which gets a null parent and the current
 * adapter position as both position and id. getDatas returns the same list the adapter reads.
 */
package com.beldetor.business.adapter.auction;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.beldetor.business.entity.auction.HotCarKeyword;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;

import java.util.List;

/**
 * 搜索联想词列表：每行一个关键词，点一行按该关键词搜索
 */
public class CWAuctionSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<HotCarKeyword> datas;
    /**
     * Null until setOnItemClick is called; clicks are ignored while it is null.
     */
    private AdapterView.OnItemClickListener onItemClick;

    public CWAuctionSearchAdapter(Context context, List<HotCarKeyword> datas) {
        this.context = context;
        this.datas = datas;
    }

    public List<HotCarKeyword> getDatas() {
        return datas;
    }

    /**
     * 点击回调里 parent 为 null，position 为行位置
     */
    public void setOnItemClick(AdapterView.OnItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are plain TextViews, so onBindViewHolder can cast itemView straight to TextView.
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setSingleLine(true);
        // 16dp of side padding, converted to px by DisplayUtil.dip2px.
        tv.setPadding(DisplayUtil.dip2px(context, 16), 0, DisplayUtil.dip2px(context, 16), 0);
        // Full width and 44dp high, so every row has the same height whatever its text.
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 44)));
        return new RecyclerView.ViewHolder(tv) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TextView tv = (TextView) holder.itemView;
        tv.setText(Utils.toString(datas.get(position).getKeywordName()));
        // A new listener is set on each bind and replaces the one left from the row's previous
        // keyword.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not at bind time, so a row that has moved
                // since binding reports its current index.
                int pos = holder.getAdapterPosition();
                // A negative position, which means the holder is no longer in the adapter, is
                // ignored.
                if (onItemClick != null && pos >= 0) onItemClick.onItemClick(null, v, pos, pos);
            }
        });
    }
}
