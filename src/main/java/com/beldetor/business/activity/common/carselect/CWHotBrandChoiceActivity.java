/*
 * Two-step brand and series picker on one page. First, CWCaBrandChoiceFragment in flContent picks
 * brands. A pick of nothing, or of any brand with id 0 or below, finishes at once. Otherwise the
 * fragment is removed and the RecyclerView lists, for each picked brand, a header row, a "全部" row
 * with id -1, and that brand's series as they load through CommonInfoHelper. seriesOfBrand holds
 * these rows per brand ID in pick order, and showRows copies them into the adapter after each
 * change. The confirm button then writes each brand's selected rows back onto it and returns the
 * brands.
 */
package com.beldetor.business.activity.common.carselect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.BaseActivity;
import com.beldetor.business.adapter.common.CWCarCategorySeriesAdapter;
import com.beldetor.business.entity.common.CWCarBrandChoice;
import com.beldetor.business.entity.common.CWCarSeriesChoice;
import com.beldetor.business.entity.common.CarSeries;
import com.beldetor.business.entity.common.CarSeriesGroup;
import com.beldetor.business.fragment.common.CWCaBrandChoiceFragment;
import com.beldetor.business.fragment.common.CWCarCategoryChoiceFragment;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 品牌选择：先在 CWCaBrandChoiceFragment 里选品牌（最多5个，或"不限品牌"），再为每个品牌选车系
 * （"全部"即整个品牌）。传入的 brandChoiceList 为当前选择；返回 brandChoiceList，每个品牌带所选车系。
 */
public class CWHotBrandChoiceActivity extends BaseActivity {
    private CWCarCategorySeriesAdapter seriesAdapter;
    private CWActivityHeaderHelper headerHelper;
    private List<CWCarBrandChoice> brands;
    /** 每个品牌的车系行：分组标题、"全部"、车系 */
    private final Map<Integer, List<CWCarSeriesChoice>> seriesOfBrand = new LinkedHashMap<>();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_choice);
        headerHelper = new CWActivityHeaderHelper(this);
        headerHelper.initHeader("选择品牌", true);

        List<CWCarBrandChoice> current = (List<CWCarBrandChoice>) getIntent().getSerializableExtra("brandChoiceList");
        // A missing extra means nothing was chosen before, so no series are preselected.
        final List<CWCarBrandChoice> chosen = current != null ? current : new ArrayList<CWCarBrandChoice>();

        RecyclerView rvChoice = (RecyclerView) findViewById(R.id.rvChoice);
        rvChoice.setLayoutManager(new LinearLayoutManager(this));
        seriesAdapter = new CWCarCategorySeriesAdapter(new ArrayList<CWCarSeriesChoice>(), this);
        seriesAdapter.setOnItemClickLitener(new CWCarCategorySeriesAdapter.OnItemClickLitener() {
            @Override
            public void OnItemClick(View view, int position, int subPosition) {
                pickSeries(seriesAdapter.getItems().get(position));
            }

            @Override
            public void OnItemLongClick(View view, int position) {
            }
        });
        rvChoice.setAdapter(seriesAdapter);
        rvChoice.setVisibility(View.GONE);

        // After recreation the fragment manager already holds the fragment in flContent. It is
        // reused and added only when absent, so no second copy appears, and the listener below is
        // attached on both paths.
        final CWCaBrandChoiceFragment restored = (CWCaBrandChoiceFragment) getSupportFragmentManager().findFragmentById(R.id.flContent);
        // The fragment gets a copy, so changes it makes to its list do not touch chosen, which is
        // still needed to restore series selections.
        final CWCaBrandChoiceFragment fragment = restored != null ? restored : CWCaBrandChoiceFragment.newInstance(new ArrayList<>(chosen));
        fragment.setListener(new CWCarCategoryChoiceFragment.OnClickListener() {
            @Override
            public void click(List<CWCarBrandChoice> selectedBrandChoiceList) {
                boolean allBrands = false;
                for (CWCarBrandChoice brand : selectedBrandChoiceList) {
                    // A brand with id 0 or below counts as the "不限品牌" choice and skips the series
                    // step.
                    allBrands |= brand.getId() <= 0;
                }
                if (allBrands || selectedBrandChoiceList.isEmpty()) {
                    finishWith(new ArrayList<>(selectedBrandChoiceList));
                } else {
                    // commitNow removes the fragment right away, so the series list replaces the
                    // brand picker before showSeries fills it.
                    getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
                    showSeries(new ArrayList<>(selectedBrandChoiceList), chosen);
                }
            }
        });
        if (restored == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.flContent, fragment).commitNow();
        }
    }

    /** 第二步：列出所选品牌的车系，已选过的车系仍选中，其余品牌默认"全部" */
    private void showSeries(List<CWCarBrandChoice> picked, List<CWCarBrandChoice> chosen) {
        // The picked brands are kept so the confirm button can return them in the same order.
        brands = picked;
        findViewById(R.id.rvChoice).setVisibility(View.VISIBLE);
        headerHelper.initHeader("选择车系", true, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<CWCarBrandChoice> result = new ArrayList<>();
                for (CWCarBrandChoice brand : brands) {
                    List<CWCarSeriesChoice> series = new ArrayList<>();
                    // Each picked brand gets its rows in the loop below before any click is
                    // possible, so this lookup finds a list. Rows with id 0 are skipped, and a
                    // selected "全部" row (id -1) is kept.
                    for (CWCarSeriesChoice row : seriesOfBrand.get(brand.getId())) {
                        if (row.getId() != 0 && row.isSelected()) {
                            series.add(row);
                        }
                    }
                    // The picked brand objects themselves are changed and returned, each carrying
                    // its chosen rows.
                    brand.setSeriesChoiceList(series);
                    result.add(brand);
                }
                finishWith(result);
            }
        });
        CommonInfoHelper helper = new CommonInfoHelper(this);
        for (final CWCarBrandChoice brand : picked) {
            final List<CWCarSeriesChoice> rows = new ArrayList<>();
            // Row order matters: pickSeries and the response handler treat rows.get(1) as the "全部"
            // row.
            rows.add(new CWCarSeriesChoice(brand.getId(), brand.getName(), brand.getName()));
            // "全部" starts selected and is cleared only when a previously chosen series is restored
            // or the user picks one.
            CWCarSeriesChoice all = new CWCarSeriesChoice(-1, "全部", brand.getId(), null, null, brand.getName());
            all.setSelected(true);
            rows.add(all);
            seriesOfBrand.put(brand.getId(), rows);
            // Series that the caller returned last time for this brand are matched by brand ID, so
            // they can be checked again.
            final List<CWCarSeriesChoice> before = new ArrayList<>();
            for (CWCarBrandChoice old : chosen) {
                if (old.getId() == brand.getId() && old.getSeriesChoiceList() != null) {
                    before.addAll(old.getSeriesChoiceList());
                }
            }
            // One request runs per brand. Each response appends to that brand's rows and redraws
            // the list, and the LinkedHashMap keeps the on-screen order by brand whatever order
            // the responses arrive in.
            helper.getCarSeries(brand.getId(), brand.getName(), new CommonInfoHelper.CommonCallback<List<CarSeriesGroup>>() {
                @Override
                public void report(ResponseInfo<List<CarSeriesGroup>> responseInfo) {
                    // A null or empty response leaves only the header and "全部" rows for that
                    // brand.
                    if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                        for (CarSeriesGroup group : responseInfo.result) {
                            if (group.getValues() == null) {
                                continue;
                            }
                            for (CarSeries item : group.getValues()) {
                                CWCarSeriesChoice series = new CWCarSeriesChoice(item.getId(), item.getName(), brand.getId(),
                                        item.getGroupName(), item.getGroupId(), brand.getName());
                                // For example, if the incoming brand 12 carried series 305, the
                                // loaded row 305 is selected and brand 12's "全部" row is cleared.
                                for (CWCarSeriesChoice old : before) {
                                    if (old.getId() == item.getId()) {
                                        series.setSelected(true);
                                        rows.get(1).setSelected(false);
                                    }
                                }
                                rows.add(series);
                            }
                        }
                    }
                    showRows();
                }
            });
        }
        // The header and "全部" rows show at once, before any series arrives.
        showRows();
    }

    /** "全部"与具体车系互斥；一个车系都不选时回到"全部" */
    private void pickSeries(CWCarSeriesChoice row) {
        // The rows are found by the clicked row's brandId; when none match, the click changes
        // nothing.
        List<CWCarSeriesChoice> rows = seriesOfBrand.get(row.getBrandId());
        if (rows == null) {
            return;
        }
        row.setSelected(!row.isSelected());
        boolean anySeries = false;
        for (CWCarSeriesChoice other : rows) {
            // Clicking "全部" clears every other row of the same brand.
            if (row.getId() == -1 && other != row) {
                other.setSelected(false);
            }
            // Only rows with a positive id count as real series when deciding whether "全部"
            // applies.
            anySeries |= other.getId() > 0 && other.isSelected();
        }
        // "全部" ends selected exactly when no series is selected. Clicking "全部" while it is already
        // on therefore turns it back on, and unchecking the last series brings it back.
        rows.get(1).setSelected(!anySeries);
        seriesAdapter.notifyDataSetChanged();
    }

    private void showRows() {
        // The adapter list is rebuilt from seriesOfBrand each time, so the rows of a brand that
        // loads late still appear in that brand's place.
        seriesAdapter.getItems().clear();
        for (List<CWCarSeriesChoice> rows : seriesOfBrand.values()) {
            seriesAdapter.getItems().addAll(rows);
        }
        seriesAdapter.notifyDataSetChanged();
    }

    private void finishWith(List<CWCarBrandChoice> result) {
        // The result uses the same key as the input extra, so the caller can pass it back in to
        // restore this selection next time.
        setResult(RESULT_OK, new Intent().putExtra("brandChoiceList", (Serializable) result));
        finish();
    }
}
