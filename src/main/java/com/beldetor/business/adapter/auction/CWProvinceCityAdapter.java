/*
 * Shows a list of ProvinceCity entries as rows. Each row is a province chip, and every row after
 * the first also shows its cities, four to a line. Check state lives on the ProvinceCity and City
 * objects themselves. A click changes those objects, then clickProvince or refreshChecks works out
 * the province flags and the row-0 flag again and redraws the whole list with
 * notifyDataSetChanged. Row 0 is the national entry and never lists cities. The list is held by
 * reference, so addData and addAllData change the caller's list without notifying the view.
 */
package com.beldetor.business.adapter.auction;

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
import android.widget.TextView;

import com.beldetor.business.entity.common.City;
import com.beldetor.business.entity.common.ProvinceCity;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;

import java.util.List;

/**
 * 省市选择列表：第 0 项为"全国"，其后每省一行，省名下为该省城市（每行四个）。
 * 点全国清空其它选择；点省份全选或全不选其城市；点城市单独切换。省份在其城市全选时为选中，
 * 没有任何城市选中时全国为选中。
 */
public class CWProvinceCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Cities per line; it also sets how many blank spacers pad a short last line.
     */
    private static final int COLUMNS = 4;
    private final Context context;
    /**
     * The caller's list, not a copy; getDatas returns this same list, and clicks change its
     * elements in place.
     */
    private final List<ProvinceCity> datas;

    public CWProvinceCityAdapter(Context context, List<ProvinceCity> datas) {
        this.context = context;
        this.datas = datas;
    }

    public List<ProvinceCity> getDatas() {
        return datas;
    }

    /**
     * No notify call is made here, so the caller must refresh the adapter after adding.
     */
    public void addData(ProvinceCity data) {
        datas.add(data);
    }

    public void addAllData(List<ProvinceCity> list) {
        if (list != null) datas.addAll(list);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Converts a dp value to pixels for this context.
     */
    private int dp(float v) {
        return DisplayUtil.dip2px(context, v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only an empty vertical box is made here, because the number of city lines differs per
        // province and onBindViewHolder fills the box every time.
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(dp(12), dp(6), dp(12), dp(6));
        box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(box) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        LinearLayout box = (LinearLayout) holder.itemView;
        // A recycled holder still has the previous province's chips, so they are removed before
        // new ones are added.
        box.removeAllViews();
        final ProvinceCity province = datas.get(position);
        String name = Utils.toString(province.getProvinceName());
        // Only row 0 shows the count, for example a count of 3 turns the name into name（3）; a
        // count of zero or less shows the bare name.
        if (position == 0 && province.getCount() > 0) name += "（" + province.getCount() + "）";
        TextView tvProvince = chip(name, province.isCheck());
        tvProvince.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not captured at bind time, so the
                // click reaches the row's current index; clickProvince drops the -1 a detached
                // holder returns.
                clickProvince(holder.getAdapterPosition());
            }
        });
        box.addView(tvProvince);

        List<City> cities = province.getCityList();
        // Row 0, and provinces whose city list fails Utils.listIsValid, show only the province
        // chip.
        if (position == 0 || !Utils.listIsValid(cities)) return;
        LinearLayout row = null;
        for (int i = 0; i < cities.size(); i++) {
            // A new line starts at each multiple of COLUMNS; with 6 cities, lines start at i = 0
            // and i = 4.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(context);
                row.setPadding(0, dp(6), 0, 0);
                box.addView(row);
            }
            final City city = cities.get(i);
            TextView tvCity = chip(Utils.toString(city.getCityName()), city.isCheck());
            // Zero width with weight 1 gives every chip in a line the same width, whatever the
            // length of its text.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            lp.setMargins(dp(3), 0, dp(3), 0);
            tvCity.setLayoutParams(lp);
            tvCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only this city is toggled; refreshChecks then sets the province's flag and
                    // the national flag from all city flags.
                    city.setCheck(!city.isCheck());
                    refreshChecks();
                }
            });
            row.addView(tvCity);
        }
        // 末行不足四个时补空位，保持等宽
        for (int i = cities.size() % COLUMNS; i > 0 && i < COLUMNS; i++) {
            // The loop starts at the remainder and counts up to COLUMNS; when the remainder is 0
            // the i > 0 test ends it at once. With 6 cities it runs for i = 2 and 3, adding two
            // spacers to the second line.
            View space = new View(context);
            // Height 1 with weight 1 takes the same share as a chip, so the chips keep the width
            // they would have in a full line.
            row.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        }
    }

    /**
     * Builds one rounded, single-line chip; checked changes the text to orange and the fill to a
     * light orange, otherwise dark gray text on light gray.
     */
    private TextView chip(String text, boolean checked) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setPadding(dp(10), dp(5), dp(10), dp(5));
        tv.setTextColor(Color.parseColor(checked ? "#FF7901" : "#333333"));
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(4));
        bg.setColor(Color.parseColor(checked ? "#FFF3E8" : "#F5F5F5"));
        tv.setBackgroundDrawable(bg);
        return tv;
    }

    private void clickProvince(int position) {
        // Drops positions outside the list, including -1 from a holder that is no longer bound.
        if (position < 0 || position >= datas.size()) return;
        if (position == 0) {
            // Clears every province and all of its cities from index 1 on, then checks row 0
            // directly instead of going through refreshChecks.
            for (int m = 1; m < datas.size(); m++) setProvince(datas.get(m), false);
            datas.get(0).setCheck(true);
            notifyDataSetChanged();
            return;
        }
        ProvinceCity province = datas.get(position);
        // Checks or clears the province together with all its cities, then refreshChecks works out
        // the flags again. A province without cities is skipped there, so it keeps the flag set
        // here.
        setProvince(province, !province.isCheck());
        refreshChecks();
    }

    private void setProvince(ProvinceCity province, boolean check) {
        province.setCheck(check);
        // With a null city list, only the province's own flag changes.
        if (province.getCityList() == null) return;
        for (City city : province.getCityList()) city.setCheck(check);
    }

    /**
     * 由城市的选择推出省份和全国的选中状态
     */
    private void refreshChecks() {
        // Becomes true if any city in rows 1 and later is checked; it decides the national flag
        // below.
        boolean anyCity = false;
        for (int m = 1; m < datas.size(); m++) {
            List<City> cities = datas.get(m).getCityList();
            // Provinces without a valid city list keep their flag as it is and have no effect on
            // anyCity.
            if (!Utils.listIsValid(cities)) continue;
            boolean all = true;
            for (City city : cities) {
                if (city.isCheck()) anyCity = true;
                else all = false;
            }
            // A province is checked only when every one of its cities is checked; with 3 of 4
            // checked it is cleared, but anyCity is still true, so row 0 is cleared too.
            datas.get(m).setCheck(all);
        }
        // Row 0 is checked exactly when no city is checked; the empty-list test avoids get(0) on
        // an empty list.
        if (!datas.isEmpty()) datas.get(0).setCheck(!anyCity);
        notifyDataSetChanged();
    }
}
