/*
 * Builds a filter screen from CWCommonFilter items and picks the view by the item's view type: an
 * 8dp gray divider, a section title, a range box with two SeekBars, or a tag-style chip. Slider
 * drags write the new range and selected flag straight back into the item. Chip taps only report
 * position and view type, so the caller changes the item and refreshes it, for example with
 * notifyItemRangeChanged for a whole single-choice group. ADD items are split: the one whose
 * value1 is "newintent" is an add button, and every other ADD item is a removable entry sent to
 * the delete listener.
 */
package com.beldetor.business.adapter.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beldetor.business.entity.common.CWCommonFilter;
import com.beldetor.business.util.selector.SelectHelper;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;

import java.util.List;

/**
 * 通用筛选页列表：分隔线、分组标题、单选/多选项、"+ 添加"按钮及已添加的可删除项、区间滑块
 */
public class CWCommonFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list, returned by getItems; slider rows change its elements in place.
     */
    private final List<CWCommonFilter> items;
    private final Context context;
    private OnItemClickLitener mOnItemClickLitener;
    private OnItemDelClickLitener mOnItemDelClickLitener;

    public CWCommonFilterAdapter(List<CWCommonFilter> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public List<CWCommonFilter> getItems() {
        return items;
    }

    public void setOnItemClickLitener(OnItemClickLitener listener) {
        this.mOnItemClickLitener = listener;
    }

    public void setOnItemDelClickLitener(OnItemDelClickLitener listener) {
        this.mOnItemDelClickLitener = listener;
    }

    /**
     * 刷新同一选择类型、同一视图类型的所有项（单选切换时整组变化）
     */
    public void notifyItemRangeChanged(SelectHelper.SelectorType selectorType, int viewType) {
        // For a single-choice group: refreshes every row with the same selector type and the same
        // view type, so the old and new choice both redraw and other groups are left alone.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getSelectorType() == selectorType && items.get(i).getViewType() == viewType) {
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    private int dp(float v) {
        return DisplayUtil.dip2px(context, v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == CWCommonFilter.LINE) {
            view = new View(context);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(8));
            view.setLayoutParams(lp);
            view.setBackgroundColor(Color.parseColor("#F5F5F5"));
        } else if (viewType == CWCommonFilter.SIDE_BAR) {
            // The child order caption, start bar, end bar is what bindSideBar reads by index;
            // changing the order would break its casts.
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setPadding(dp(12), dp(6), dp(12), dp(6));
            box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            box.addView(newText(13));
            box.addView(new SeekBar(context));
            box.addView(new SeekBar(context));
            view = box;
        } else if (viewType == CWCommonFilter.TITLE) {
            TextView tv = newText(15);
            tv.setPadding(dp(12), dp(12), dp(12), dp(6));
            tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view = tv;
        } else {
            TextView tv = newText(13);
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setPadding(dp(8), dp(6), dp(8), dp(6));
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(dp(6), dp(5), dp(6), dp(5));
            tv.setLayoutParams(lp);
            view = tv;
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    private TextView newText(int sp) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(Color.parseColor("#333333"));
        return tv;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final CWCommonFilter item = items.get(position);
        int viewType = item.getViewType();
        // Dividers have no data to bind.
        if (viewType == CWCommonFilter.LINE) return;
        // A title row shows the title followed by the title intro.
        if (viewType == CWCommonFilter.TITLE) {
            ((TextView) holder.itemView).setText(Utils.toString(item.getTitle()) + Utils.toString(item.getTitleIntro()));
            return;
        }
        if (viewType == CWCommonFilter.SIDE_BAR) {
            bindSideBar((LinearLayout) holder.itemView, item);
            return;
        }
        TextView tv = (TextView) holder.itemView;
        // Only value1 "newintent" marks the add button; every other ADD item is an entry already
        // added, shown as "title ×", and it is always highlighted.
        final boolean isAddButton = viewType == CWCommonFilter.ADD && "newintent".equals(item.getValue1());
        final boolean canDelete = viewType == CWCommonFilter.ADD && !isAddButton;
        boolean highlighted = item.isSelected() || canDelete;
        tv.setText(canDelete ? Utils.toString(item.getTitle()) + " ×" : Utils.toString(item.getTitle()));
        tv.setTextColor(Color.parseColor(highlighted ? "#FF7901" : "#333333"));
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(4));
        bg.setColor(Color.parseColor(highlighted ? "#FFF3E8" : "#F5F5F5"));
        // The stroke is 1 pixel wide. It is orange when the chip is highlighted and the same color
        // as the fill otherwise, so a plain chip looks borderless.
        bg.setStroke(1, Color.parseColor(highlighted ? "#FF7901" : "#F5F5F5"));
        tv.setBackgroundDrawable(bg);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // A -1 position from a detached holder is ignored.
                if (pos < 0) return;
                // Removable entries go only to the delete listener. The add button and normal
                // options go only to the click listener, and a missing listener makes the tap do
                // nothing.
                if (canDelete) {
                    if (mOnItemDelClickLitener != null) mOnItemDelClickLitener.onDelClick(v, pos, item.getViewType());
                } else if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(v, pos, item.getViewType());
                }
            }
        });
    }

    /**
     * 滑块行：title 为逗号分隔的刻度，value1 为 "起-止"；选了非全程区间时该项为选中
     */
    private void bindSideBar(LinearLayout box, final CWCommonFilter item) {
        // The marks are the title split on commas; "0,5,10,20" gives four marks, so last is 3. A
        // title made only of commas gives no marks, because split drops trailing empty strings,
        // and then last is -1.
        final String[] marks = Utils.toString(item.getTitle()).split(",");
        final TextView tvCaption = (TextView) box.getChildAt(0);
        final SeekBar sbStart = (SeekBar) box.getChildAt(1);
        final SeekBar sbEnd = (SeekBar) box.getChildAt(2);
        final int last = marks.length - 1;
        // The defaults cover the whole scale, which is also what an unselected item shows.
        int start = 0, end = last;
        // A stored range is used only when the item is selected. With value1 "5-10" and the marks
        // above, start becomes 1 and end 2. A value not found among the marks leaves its default,
        // and a value1 that does not split into exactly two parts is ignored.
        if (item.isSelected()) {
            String[] values = Utils.toString(item.getValue1()).split("-");
            for (int i = 0; i < marks.length && values.length == 2; i++) {
                if (marks[i].equals(values[0])) start = i;
                if (marks[i].equals(values[1])) end = i;
            }
        }
        // Listeners are removed first, so setting max and progress on a recycled box does not
        // reach the listener of the item it showed before.
        sbStart.setOnSeekBarChangeListener(null);
        sbEnd.setOnSeekBarChangeListener(null);
        // The max is never below 0, even when there are no marks.
        sbStart.setMax(Math.max(last, 0));
        sbEnd.setMax(Math.max(last, 0));
        sbStart.setProgress(start);
        sbEnd.setProgress(end);
        tvCaption.setText(caption(item, marks, start, end));
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser || last < 0) return;
                // 起点不超过终点
                if (seekBar == sbStart && progress > sbEnd.getProgress()) sbEnd.setProgress(progress);
                if (seekBar == sbEnd && progress < sbStart.getProgress()) sbStart.setProgress(progress);
                int s = sbStart.getProgress(), e = sbEnd.getProgress();
                // The item stores the marks, not the indexes; s = 1 and e = 3 give "5-20".
                item.setValue1(marks[s] + "-" + marks[e]);
                // Choosing the full scale clears the selection, so the next bind shows the
                // defaults; the adapter is not notified, and only the caption is updated directly.
                item.setSelected(s > 0 || e < last);
                tvCaption.setText(caption(item, marks, s, e));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        sbStart.setOnSeekBarChangeListener(listener);
        sbEnd.setOnSeekBarChangeListener(listener);
    }

    private String caption(CWCommonFilter item, String[] marks, int start, int end) {
        // With no marks, the caption is only title2, and no index into marks is used.
        if (marks.length == 0) return Utils.toString(item.getTitle2());
        String unit = Utils.toString(item.getUnit());
        // An end at the last mark is shown as an open range: start 1 and unit "万" give "5万以上".
        // Otherwise it is "5-10万". The full scale is then replaced by "不限".
        String range = end == marks.length - 1 ? marks[start] + unit + "以上" : marks[start] + "-" + marks[end] + unit;
        if (start == 0 && end == marks.length - 1) range = "不限";
        return Utils.toString(item.getTitle2()) + "  " + range;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position, int clickType);
    }

    public interface OnItemDelClickLitener {
        void onDelClick(View view, int position, int clickType);
    }
}
