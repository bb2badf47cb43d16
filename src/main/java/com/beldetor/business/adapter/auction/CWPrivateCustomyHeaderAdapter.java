/*
 * RecyclerView adapter that turns a list of condition strings into small grey labels, one TextView
 * per string, with no click handling. Each holder's view is built once with its padding, rounded
 * background and margins, and binding only sets the text.
 */
package com.beldetor.business.adapter.auction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;

import java.util.List;

/**
 * 私人订阅卡片上的条件标签（流式排列），每个条件一个灰底标签
 */
public class CWPrivateCustomyHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read only by count and position; the adapter never changes this list.
     */
    private final List<String> tags;
    private final Context context;

    public CWPrivateCustomyHeaderAdapter(List<String> tags, Context context) {
        this.tags = tags;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv.setTextColor(Color.parseColor("#666666"));
        // h is 8dp of horizontal spacing and v is 3dp of vertical spacing, both in px. They are
        // reused for the right and vertical margins.
        int h = DisplayUtil.dip2px(context, 8), v = DisplayUtil.dip2px(context, 3);
        tv.setPadding(h, v, h, v);
        // A new drawable is made for each label, so labels never share background state.
        GradientDrawable bg = new GradientDrawable();
        // A 2dp radius gives nearly square corners.
        bg.setCornerRadius(DisplayUtil.dip2px(context, 2));
        bg.setColor(Color.parseColor("#F5F5F5"));
        tv.setBackgroundDrawable(bg);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // No left margin, h on the right, and v above and below, which spaces neighbouring labels
        // apart.
        lp.setMargins(0, v, h, v);
        tv.setLayoutParams(lp);
        return new RecyclerView.ViewHolder(tv) {
        };
    }

    /**
     * Binding only sets the text, through Utils.toString of the tag string, because all styling
     * was done when the view was created.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(Utils.toString(tags.get(position)));
    }
}
