/*
 * Uses CWCarBrandAdapter unchanged, so headers, click forwarding and section lookup work exactly
 * as they do there.
 */
package com.beldetor.business.adapter.common;

import android.content.Context;

import com.beldetor.business.entity.common.CWCarBrandChoice;

import java.util.List;

/**
 * 车型分类选择的品牌列表：与筛选页的品牌列表相同
 */
public class CWCarCategoryBrandAdapter extends CWCarBrandAdapter {

    public CWCarCategoryBrandAdapter(List<CWCarBrandChoice> items, Context context) {
        super(items, context);
    }
}
