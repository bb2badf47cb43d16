/*
 * Brand list adapter on CWCheckedListAdapter. Rows with id 0 or less are letter group titles and
 * all other rows are brands. getPositionForSection maps an index letter to its title row.
 */
package com.beldetor.business.adapter;

import android.content.Context;
import android.view.View;

import com.beldetor.business.entity.common.CWCarBrand;

import java.util.List;

/**
 * 品牌选择列表：id 为 0 的行是字母分组标题
 */
public class BrandAdapter extends CWCheckedListAdapter<CWCarBrand> {

    public BrandAdapter(Context context, int layoutId, List<CWCarBrand> data) {
        super(context, layoutId, data);
    }

    /**
     * 字母索引对应的分组标题行，没有时返回 -1
     */
    public int getPositionForSection(int section) {
        // A linear scan over all rows, so its cost grows with the length of the list.
        for (int i = 0; i < getCount(); i++) {
            CWCarBrand brand = getItem(i);
            String group = brand.getId() <= 0 ? brand.getGroupName() : null;
            // Compares first letters case-insensitively. For example, section 'b' matches a title
            // whose group name starts with "B", and the first matching row wins.
            if (group != null && group.length() > 0 && Character.toUpperCase(group.charAt(0)) == Character.toUpperCase((char) section)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void bind(View view, CWCarBrand item, boolean checked) {
        // Title rows show the group name, and brand rows show the brand name.
        boolean isTitle = item.getId() <= 0;
        bindText(view, isTitle ? item.getGroupName() : item.getName(), isTitle, checked);
    }
}
