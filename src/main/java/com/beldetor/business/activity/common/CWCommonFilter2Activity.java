/*
 * Builds and runs a filter screen. The caller passes the wanted filter kinds and any earlier
 * choices through the Intent. initData turns the kinds into a flat row list, and initLayout shows
 * it in a four-column grid where title rows span the full width. Taps add or remove entries in the
 * adapter's selected list, which is the one state that the grid, the reset and confirm buttons and
 * the car-result handler all read and change. Confirming returns that list under "filterSelected"
 * with RESULT_OK.
 */
package com.beldetor.business.activity.common;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.adapter.common.CWCommonFilter2Adapter;
import com.beldetor.business.entity.common.CWCarBrand;
import com.beldetor.business.entity.common.CWCarBrandSeriesModel;
import com.beldetor.business.entity.common.CWCommonFilter;
import com.beldetor.business.entity.common.CWCommonFilterSelected;
import com.beldetor.business.entity.common.CWCommonFilterType;
import com.beldetor.business.entity.common.CarModel;
import com.beldetor.business.entity.common.CarSeries;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.selector.SelectHelper;
import com.beldetor.library.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 高级筛选
 *
 */
public class CWCommonFilter2Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Flat row list that the adapter, the span lookup and the spacing decoration all read by
     * adapter position, so it must be filled before initLayout creates them.
     */
    private List<CWCommonFilter> mDatas;
    private CWCommonFilter2Adapter filterAdapter;
    private GridLayoutManager gManager;

    private RecyclerView recyclerView;
    private LinearLayout llTitle;
    private TextView tvTitle, tvOk, tvRest;

    /**
     * Stays null when the Intent lacks the "filterType" extra, and initData then leaves the grid
     * empty.
     */
    private List<CWCommonFilterType> filterTypes;//需要的筛选条件
    private List<CWCommonFilterSelected> filterSelectedList;//已选条件

    private int lastFirstVisibleItem = -1;//上次第一个可见元素

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied to the window before the content view is set, so the soft keyboard is not shown
        // when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_common_filter);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("filterType"))
                filterTypes = (List<CWCommonFilterType>) intent.getSerializableExtra("filterType");
            if (intent.hasExtra("filterSelected"))
                filterSelectedList = (List<CWCommonFilterSelected>) intent.getSerializableExtra("filterSelected");
        }

        // initData must come first because initLayout hands mDatas to the adapter and the grid
        // lookups, which index into it.
        initData();
        initLayout();
        CWActivityHeaderHelper headerHelper = new CWActivityHeaderHelper(this);
        headerHelper.initHeader("筛选", true);
    }

    protected void initData() {
        // On a repeated call the same list instance is reused, so an adapter already holding it
        // sees the rebuilt rows.
        if (mDatas == null) {
            mDatas = new ArrayList<CWCommonFilter>();
        } else {
            mDatas.clear();
        }

        // A null or empty filter list leaves mDatas empty and the grid shows no rows.
        if (!Utils.listIsValid(filterTypes))
            return;

        // Rows are added in the order the kinds arrive. Kinds other than HOTCITY and MYCITY add
        // nothing.
        for (int i = 0; i < filterTypes.size(); i++) {
            CWCommonFilterType type = filterTypes.get(i);
            // HOTCITY adds one full-width title row and then eight one-span cells, which fill two
            // grid rows of four.
            if (type.getType() == CWCommonFilterType.HOTCITY) {
                CWCommonFilter titleFilter = new CWCommonFilter();
                titleFilter.setTitle("热门城市");
                titleFilter.setViewType(CWCommonFilter2Adapter.TITLE3FLAG);
                mDatas.add(titleFilter);

                // Names and values are paired by index, so both arrays must keep the same length.
                // The loop is bounded by the names array.
                String[] proCityNames = new String[]{"北京", "上海", "广州", "成都", "武汉", "杭州", "长沙", "南京"};
                String[] proCityValues = new String[]{"1", "2", "3", "4", "5", "6", "7", "8"};
                for (int j = 0; j < proCityNames.length; j++) {
                    CWCommonFilter proCityFilter = new CWCommonFilter();
                    proCityFilter.setTitle(proCityNames[j]);
                    proCityFilter.setValue1(proCityValues[j]);
                    proCityFilter.setViewType(CWCommonFilter2Adapter.GRIDFLAG);
                    proCityFilter.setSelectorType(SelectHelper.SelectorType.PRO_CITY);

                    mDatas.add(proCityFilter);
                }
            } else if (type.getType() == CWCommonFilterType.MYCITY) {
                // MYCITY adds a single title-style row carrying its own value. A tap on it toggles
                // the whole MY_CITY selector type, not one title.
                CWCommonFilter cityFilter = new CWCommonFilter();
                cityFilter.setTitle("当前城市");
                cityFilter.setViewType(CWCommonFilter2Adapter.TITLEFLAG);
                cityFilter.setSelectorType(SelectHelper.SelectorType.MY_CITY);
                cityFilter.setUnit("上海");
                cityFilter.setValue1("2");

                mDatas.add(cityFilter);
            }
        }
    }

    private void initLayout() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        llTitle = (LinearLayout) findViewById(R.id.llTitle);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvOk = (TextView) findViewById(R.id.tvOk);
        tvRest = (TextView) findViewById(R.id.tvRest);
        // Four columns. Each cell takes one span and each title row takes all four.
        gManager = new GridLayoutManager(this, 4);
        gManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // For example, with HOTCITY the title at position 0 returns 4 and positions 1 to 8
                // return 1, so the cities wrap after every fourth cell.
                if (mDatas.get(position).getViewType() == CWCommonFilter2Adapter.TITLEFLAG || mDatas.get(position).getViewType() == CWCommonFilter2Adapter.TITLE3FLAG) {
                    return 4;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(gManager);
        // Adds 20 px below every row. Rows of view type 1 also get the same amount on the left.
        recyclerView.addItemDecoration(new SpaceItemDecoration(20));
        filterAdapter = new CWCommonFilter2Adapter(mDatas, this);
        recyclerView.setAdapter(filterAdapter);
        // Earlier choices are seeded into the adapter only when the list is non-empty, so a null
        // or empty list leaves the adapter's own selection alone.
        if (Utils.listIsValid(filterSelectedList))
            filterAdapter.setSelectedItems(filterSelectedList);
        filterAdapter.setOnItemClickLitener(new CWCommonFilter2Adapter.OnItemClickLitener() {
            @Override
            public void OnItemClick(View view, int position, int viewType) {
                if (viewType == CWCommonFilter2Adapter.GRIDFLAG) {//块状
                    boolean isExist = false;
                    // Walks backwards so that removing an entry does not shift the indices still
                    // to be checked. A match needs both the same selector type and the same title,
                    // and every match is removed. Tapping a selected city deselects it, and a
                    // second tap adds it again.
                    for (int i = filterAdapter.getSelectedItems().size() - 1; i >= 0; i--) {
                        if (filterAdapter.getSelectedItems().get(i).getSelectorType() == mDatas.get(position).getSelectorType() && filterAdapter.getSelectedItems().get(i).getTitle().equals(mDatas.get(position).getTitle())) {
                            filterAdapter.getSelectedItems().remove(i);
                            isExist = true;
                        }
                    }
                    // A new entry is added only when nothing matched, so one tap either removes or
                    // adds but never both.
                    if (!isExist) {
                        CWCommonFilterSelected selectedItem = new CWCommonFilterSelected();
                        selectedItem.setTitle(mDatas.get(position).getTitle());
                        selectedItem.setValue1(mDatas.get(position).getValue1());
                        selectedItem.setSelectorType(mDatas.get(position).getSelectorType());
                        filterAdapter.getSelectedItems().add(selectedItem);
                    }

                    // Refreshes the whole grid so that every cell redraws its selected state from
                    // the changed list.
                    filterAdapter.notifyDataSetChanged();
                } else if (viewType == CWCommonFilter2Adapter.LISTFLAG) {//列表
                } else if (viewType == CWCommonFilter2Adapter.TITLEFLAG) {
                    boolean isExist = false;
                    for (int i = filterAdapter.getSelectedItems().size() - 1; i >= 0; i--) {
                        // Title rows match on selector type alone. If several items of that type
                        // are selected, one tap clears them all, and only a tap that finds none
                        // adds this row.
                        if (filterAdapter.getSelectedItems().get(i).getSelectorType() == mDatas.get(position).getSelectorType()) {
                            filterAdapter.getSelectedItems().remove(i);
                            isExist = true;
                        }
                    }
                    if (!isExist) {
                        CWCommonFilterSelected selectedItem = new CWCommonFilterSelected();
                        selectedItem.setTitle(mDatas.get(position).getTitle());
                        selectedItem.setValue1(mDatas.get(position).getValue1());
                        selectedItem.setSelectorType(mDatas.get(position).getSelectorType());
                        filterAdapter.getSelectedItems().add(selectedItem);
                    }

                    filterAdapter.notifyDataSetChanged();
                } else if (viewType == CWCommonFilter2Adapter.TITLE3FLAG) {
                }
            }

            @Override
            public void OnItemLongClick(View view, int position) {
            }
        });

        // Both buttons route to this activity's onClick, which tells them apart by view id.
        tvOk.setOnClickListener(this);
        tvRest.setOnClickListener(this);
    }

    /**
     * 获取某类型item的最后一个角标值
     * @param viewType
     * @return
     */
    private int getLastIndex(int viewType) {
        int index = 0;
        switch (viewType) {
            case 1:
                index = 5;
                break;
            case 2:
                index = 12;
                break;
            case 3:
                index = 25;
                break;
        }
        return index;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvOk) {//确定
            Intent intent = new Intent();
            // The cast needs the list returned by getSelectedItems to be Serializable itself. The
            // caller reads it back under the same "filterSelected" key used for the input.
            intent.putExtra("filterSelected", (Serializable) filterAdapter.getSelectedItems());
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.tvRest) {//重置
            // Clears in place, so the adapter keeps the same list instance and the next tap works
            // on it.
            filterAdapter.getSelectedItems().clear();
            filterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data changes nothing, even when the codes match.
        if (data == null) {
            return;
        }

        // Both the request code and the result code must be 100. Any other result, including
        // RESULT_OK, is ignored.
        if (requestCode == 100 && resultCode == 100) {//选择车型
            // Each part is copied only when its extra is present. A missing brand, series, model
            // or type leaves that field unset on the bundle.
            CWCarBrandSeriesModel carBrandSeriesModel = new CWCarBrandSeriesModel();

            if (data.hasExtra("carBrand")) {
                carBrand = (CWCarBrand) data.getSerializableExtra("carBrand");
                carBrandSeriesModel.setCarBrand(carBrand);
            }
            if (data.hasExtra("carSeries")) {
                carSeries = (CarSeries) data.getSerializableExtra("carSeries");
                carBrandSeriesModel.setCarSeries(carSeries);
            }
            if (data.hasExtra("carModel")) {
                carModel = (CarModel) data.getSerializableExtra("carModel");
                carBrandSeriesModel.setCarModel(carModel);
            }
            if (data.hasExtra("otherType")) {
                otherType = data.getIntExtra("otherType", 0);
                carBrandSeriesModel.setOtherType(otherType);
            }

            //先回删原有的车型选中项
            for (int i = filterAdapter.getSelectedItems().size() - 1; i >= 0; i--) {
                // Only CAR_BRAND entries are removed, and choices of every other selector type
                // stay in the list.
                if (filterAdapter.getSelectedItems().get(i).getSelectorType() == SelectHelper.SelectorType.CAR_BRAND) {
                    filterAdapter.getSelectedItems().remove(i);
                }
            }

            //将车型选择项转换成联想选中项数据
            for (int i = 0; i < mDatas.size(); i++) {
                // Only the first CAR_BRAND row is used, because the method returns after handling
                // it. If no such row exists, the old brand choice has already been removed and
                // nothing replaces it.
                if (mDatas.get(i).getSelectorType() == SelectHelper.SelectorType.CAR_BRAND) {
                    CWCommonFilterSelected selectedItem = new CWCommonFilterSelected();
                    selectedItem.setTitle(mDatas.get(i).getTitle());
                    selectedItem.setValue1(mDatas.get(i).getValue1());
                    // The whole brand, series and model bundle rides along as the value object,
                    // next to the row's own title and value.
                    selectedItem.setVelue1Obj(carBrandSeriesModel);
                    selectedItem.setSelectorType(mDatas.get(i).getSelectorType());

                    filterAdapter.getSelectedItems().add(selectedItem);
                    // Redraws just the matching row instead of the whole grid.
                    filterAdapter.notifyItemChanged(i);

                    return;
                }
            }
        }
    }

    /**
     * Spacing for grid cells. It reads mDatas to choose the left inset per row.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int bottomSpace;

        public SpaceItemDecoration(int bottomSpace) {
            this.bottomSpace = bottomSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {

            // The bottom space is set before the position check, so even a child with no position
            // gets it.
            outRect.bottom = bottomSpace;

            int position = parent.getChildLayoutPosition(view);
            // During RecyclerView animations a child can report NO_POSITION (-1), and looking it
            // up in mDatas would fail.
            if (position == RecyclerView.NO_POSITION) {//recyclerView动画，可能position为-1
                return;
            }

            //设置左间距
            if (mDatas.get(position).getViewType() == 1) {
                outRect.left = bottomSpace;
            }
        }
    }


}
