/*
 * RecyclerView adapter for search history and hot keyword chips. Each keyword becomes a
 * wrap-content TextView with a rounded grey background, built in code. Clicks go to an
 * AdapterView.OnItemClickListener with a null parent and the current adapter position as both
 * position and id. getDatas exposes the same list the adapter reads from.
 */
package com.beldetor.business.adapter.auction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.beldetor.business.entity.auction.HotCarKeyword;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;

import java.util.List;

/**
 * 搜索页的历史搜索、热门搜索关键词标签（流式排列），点标签按该关键词搜索
 */
public class CWAuctionSearchKeywordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<HotCarKeyword> datas;
    private final Context context;
    /**
     * Null until setOnItemClick is called; clicks are ignored while it is null.
     */
    private AdapterView.OnItemClickListener onItemClick;

    public CWAuctionSearchKeywordAdapter(List<HotCarKeyword> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    public List<HotCarKeyword> getDatas() {
        return datas;
    }

    /**
     * 点击回调里 parent 为 null，position 为标签位置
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
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setTextColor(Color.parseColor("#333333"));
        // h is 12dp of horizontal spacing and v is 5dp of vertical spacing, both in px. They are
        // reused for the padding and for the margins.
        int h = DisplayUtil.dip2px(context, 12), v = DisplayUtil.dip2px(context, 5);
        tv.setPadding(h, v, h, v);
        tv.setSingleLine(true);
        // A new background drawable is made for each holder, so chips never share one drawable's
        // state.
        GradientDrawable bg = new GradientDrawable();
        // A 14dp radius on a chip that is about 28dp high and more gives nearly round ends.
        bg.setCornerRadius(DisplayUtil.dip2px(context, 14));
        bg.setColor(Color.parseColor("#F5F5F5"));
        tv.setBackgroundDrawable(bg);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // No left margin, h on the right, and v above and below, so neighbouring chips sit h
        // apart.
        lp.setMargins(0, v, h, v);
        tv.setLayoutParams(lp);
        return new RecyclerView.ViewHolder(tv) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // itemView is always the TextView created in onCreateViewHolder.
        TextView tv = (TextView) holder.itemView;
        tv.setText(Utils.toString(datas.get(position).getKeywordName()));
        // Rebinding replaces the click listener, so a recycled chip never reports its old keyword.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so moved chips report their current index.
                int pos = holder.getAdapterPosition();
                // A negative position, for a holder no longer in the adapter, is ignored.
                if (onItemClick != null && pos >= 0) onItemClick.onItemClick(null, v, pos, pos);
            }
        });
    }
}
