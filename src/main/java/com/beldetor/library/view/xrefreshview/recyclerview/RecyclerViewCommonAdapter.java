/*
 * Binds a list of entities to rows inflated from one layout, passing each row to the subclass's
 * convert. It can also append one extra row holding a caller-supplied load-more view. Any position
 * below the data count is a data row of type 0, and any position at or past it is the footer.
 * Setting the footer view refreshes the whole list, so the item count gains or loses that row. A
 * click on a row is forwarded to an AdapterView listener, with the position passed as both
 * position and id.
 */
package com.beldetor.library.view.xrefreshview.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.List;

/**
 * 单一布局的 RecyclerView 适配器，可在末尾加一个加载更多视图（由 XRefreshView 控制其状态）
 */
public abstract class RecyclerViewCommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    /**
     * This value is negative, so it cannot clash with the single data row type 0.
     */
    private static final int TYPE_FOOTER = -1;

    protected Context context;
    private final int layoutId;
    private final List<T> data;
    private View customLoadMoreView;
    private AdapterView.OnItemClickListener onItemClick;

    public RecyclerViewCommonAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    /** 填充第 position 项 */
    public abstract void convert(CommonViewHolder holder, T entity, int position);

    /** 数据条数（不含加载更多视图） */
    public int getAdapterItemCount() {
        // A null list counts as empty, so getItemCount then gives 0, or 1 when a footer is set.
        return data == null ? 0 : data.size();
    }

    public int size() {
        return getAdapterItemCount();
    }

    public void setCustomLoadMoreView(View view) {
        this.customLoadMoreView = view;
        notifyDataSetChanged();
    }

    public View getCustomLoadMoreView() {
        return customLoadMoreView;
    }

    /** 条目点击，回调的 parent 为 null，id 即 position */
    public void setOnItemClick(AdapterView.OnItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public int getItemCount() {
        // With 10 entities and a footer set, the list has 11 rows and the footer is at position
        // 10.
        return getAdapterItemCount() + (customLoadMoreView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position >= getAdapterItemCount() ? TYPE_FOOTER : 0;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // One view can have only one parent, so the footer is removed from any ViewGroup it is
            // in before a new holder wraps it.
            if (customLoadMoreView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customLoadMoreView.getParent()).removeView(customLoadMoreView);
            }
            // RecyclerView item views need its own LayoutParams type; the footer fills the width
            // and takes its height from its content.
            customLoadMoreView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new CommonViewHolder(customLoadMoreView);
        }
        return new CommonViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final CommonViewHolder holder, int position) {
        // Footer rows get neither convert nor a click listener.
        if (getItemViewType(position) == TYPE_FOOTER) return;
        convert(holder, data.get(position), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not captured at bind time, so it
                // stays correct after items shift. A result of -1 (no position) or a footer
                // position is ignored.
                int pos = holder.getAdapterPosition();
                if (onItemClick != null && pos >= 0 && pos < getAdapterItemCount()) {
                    onItemClick.onItemClick(null, v, pos, pos);
                }
            }
        });
    }
}
