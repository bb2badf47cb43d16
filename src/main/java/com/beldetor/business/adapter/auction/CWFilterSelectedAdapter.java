/*
 * RecyclerView adapter for the chips of the selected filters, over one mixed List<Object>. The
 * list holds CWCommonFilter items and plain objects for cities, brands, series, session dates and
 * areas. isOfType sorts items into selector types, textOf turns any item into chip text, and the
 * clear and get methods read or edit that same list by type or class. The clear methods do not
 * notify the adapter, so the caller must refresh it afterwards. A chip click only reports its
 * position through OnItemDeClickListener, and removing the item is left to the listener.
 */
package com.beldetor.business.adapter.auction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldetor.business.entity.auction.CWASGetfilterDateListComplete;
import com.beldetor.business.entity.auction.CWASGhInstitution;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.entity.common.CWCarBrandChoice;
import com.beldetor.business.entity.common.CWCarSeriesChoice;
import com.beldetor.business.entity.common.CWCommonFilter;
import com.beldetor.business.util.selector.SelectHelper;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 列表上方的已选筛选条件（横向标签，点 × 删除）。条目可以是城市、品牌、车系、场次日期、
 * 拍卖区域或通用筛选项 CWCommonFilter。
 */
public class CWFilterSelectedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * The list passed in is stored as it is and returned by getData, so a change made through
     * either reference shows in the chips after a refresh.
     */
    private final List<Object> data;
    /**
     * Null until set; chip clicks are ignored while it is null.
     */
    private OnItemDeClickListener onItemDeClickListener;

    public CWFilterSelectedAdapter(Context context, List<Object> data) {
        this.context = context;
        this.data = data;
    }

    public List<Object> getData() {
        return data;
    }

    public void setOnItemDeClickListener(OnItemDeClickListener listener) {
        this.onItemDeClickListener = listener;
    }

    /**
     * 某一类型的条件：城市类包括城市对象，品牌类包括品牌和车系对象，其余为该类型的 CWCommonFilter
     */
    private boolean isOfType(Object item, SelectHelper.SelectorType type) {
        // A CWCommonFilter is judged only by its own selector type, so a common filter of type
        // CITY also counts as a city item.
        if (item instanceof CWCommonFilter) return ((CWCommonFilter) item).getSelectorType() == type;
        // For CITY, a plain city object matches as well.
        if (type == SelectHelper.SelectorType.CITY) return item instanceof CWCityALLByAuctionPlace;
        // For CAR_BRAND, plain brand and series objects also match. Every other type matches only
        // common filters of that type, so date and area objects never match.
        if (type == SelectHelper.SelectorType.CAR_BRAND) return item instanceof CWCarSeriesChoice || item instanceof CWCarBrandChoice;
        return false;
    }

    public void clearItems(SelectHelper.SelectorType type) {
        // Iterator.remove is used so that items can be deleted while the loop runs without a
        // ConcurrentModificationException.
        for (Iterator<Object> it = data.iterator(); it.hasNext(); ) {
            if (isOfType(it.next(), type)) it.remove();
        }
    }

    /**
     * Removes by runtime class, subclasses included, and ignores selector types, so common filters
     * stay unless cls matches them.
     */
    private void clearInstances(Class<?> cls) {
        for (Iterator<Object> it = data.iterator(); it.hasNext(); ) {
            if (cls.isInstance(it.next())) it.remove();
        }
    }

    public void clearAllCity() {
        clearInstances(CWCityALLByAuctionPlace.class);
    }

    public void clearAllTimes() {
        clearInstances(CWASGetfilterDateListComplete.class);
    }

    public void clearAllAreas() {
        clearInstances(CWASGhInstitution.class);
    }

    /**
     * 该类型的通用筛选项
     */
    public List<CWCommonFilter> getItems(SelectHelper.SelectorType type) {
        // Builds a new list each time, so editing the result does not change the chips.
        List<CWCommonFilter> list = new ArrayList<>();
        for (Object item : data) {
            if (item instanceof CWCommonFilter && ((CWCommonFilter) item).getSelectorType() == type) {
                list.add((CWCommonFilter) item);
            }
        }
        return list;
    }

    /**
     * Collects only plain city objects; common filters of type CITY are not included here.
     */
    public List<CWCityALLByAuctionPlace> getCityItems() {
        List<CWCityALLByAuctionPlace> list = new ArrayList<>();
        for (Object item : data) {
            if (item instanceof CWCityALLByAuctionPlace) list.add((CWCityALLByAuctionPlace) item);
        }
        return list;
    }

    /**
     * 已选的车系（品牌筛选结果以车系条目显示）
     */
    public List<CWCarSeriesChoice> getBrandItems(SelectHelper.SelectorType type) {
        // Only series objects are returned. Brand objects and CWCommonFilter items of the same
        // type are skipped, because they are not CWCarSeriesChoice.
        List<CWCarSeriesChoice> list = new ArrayList<>();
        for (Object item : data) {
            if (item instanceof CWCarSeriesChoice && isOfType(item, type)) list.add((CWCarSeriesChoice) item);
        }
        return list;
    }

    /**
     * Each known class has its own text; the checks run in order, and CWCommonFilter comes first.
     */
    private String textOf(Object item) {
        if (item instanceof CWCommonFilter) return Utils.toString(((CWCommonFilter) item).getTitle());
        if (item instanceof CWCityALLByAuctionPlace) return Utils.toString(((CWCityALLByAuctionPlace) item).getName());
        if (item instanceof CWCarBrandChoice) return Utils.toString(((CWCarBrandChoice) item).getName());
        if (item instanceof CWCarSeriesChoice) {
            CWCarSeriesChoice series = (CWCarSeriesChoice) item;
            String name = Utils.toString(series.getName());
            // The text is the brand name followed by the series name, but a series name that
            // contains 不限 is dropped. For example, brand "A" with series "不限" shows just "A".
            return Utils.toString(series.getBranName()) + (name.contains("不限") ? "" : name);
        }
        if (item instanceof CWASGetfilterDateListComplete) {
            CWASGetfilterDateListComplete time = (CWASGetfilterDateListComplete) item;
            // Uses the session date name when it is valid, and otherwise the raw session date.
            return Utils.stringIsValid(time.getSessionDateName()) ? time.getSessionDateName() : Utils.toString(time.getSessionDate());
        }
        if (item instanceof CWASGhInstitution) return Utils.toString(((CWASGhInstitution) item).getInstitutionName());
        // Any other object falls back to Utils.toString of the object itself.
        return Utils.toString(item);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One wrap-content chip per holder, with orange 12sp text on a light orange rounded
        // background.
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv.setTextColor(Color.parseColor("#FF7901"));
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        int h = DisplayUtil.dip2px(context, 8), v = DisplayUtil.dip2px(context, 3);
        tv.setPadding(h, v, h, v);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(DisplayUtil.dip2px(context, 12));
        bg.setColor(Color.parseColor("#FFF3E8"));
        tv.setBackgroundDrawable(bg);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(tv) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TextView tv = (TextView) holder.itemView;
        // The × is part of the text, and the whole chip is the click target.
        tv.setText(textOf(data.get(position)) + "  ×");
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time. A negative value, for a holder no longer in
                // the adapter, is ignored.
                if (onItemDeClickListener != null && holder.getAdapterPosition() >= 0) {
                    onItemDeClickListener.onDelClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Gets the clicked chip view and its position in data, and is expected to remove the item and
     * notify the adapter itself.
     */
    public interface OnItemDeClickListener {
        void onDelClick(View view, int position);
    }
}
