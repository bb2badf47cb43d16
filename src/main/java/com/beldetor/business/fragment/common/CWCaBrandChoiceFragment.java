/*
 * Shows car brands in a grid grouped under letter headers and lets the user pick up to five of
 * them or one "不限品牌" (any brand) entry, then hands the picks to a listener. The brand list comes
 * asynchronously from CommonInfoHelper.getCarBrands, and each load rebuilds the adapter's items in
 * place. Earlier selections arrive through newInstance's arguments or setSelectedBrandChoiceList
 * and are matched against the loaded items by id, name and group name. The count field and the
 * tvBrandTips label track how many real brands are picked, and item taps, the reset button and
 * recountSelectedBrands keep them in step. A letter side bar scrolls the grid to a section.
 */
package com.beldetor.business.fragment.common;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.adapter.common.CWCarBrandAdapter;
import com.beldetor.business.entity.common.CWCarBrand;
import com.beldetor.business.entity.common.CWCarBrandChoice;
import com.beldetor.business.entity.common.CWCarBrandGroup;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.LetterSideBar;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Selection state lives on the CWCarBrandChoice items held by carBrandAdapter;
 * selectedBrandChoiceList is only filled from them when OK is pressed.
 */
public class CWCaBrandChoiceFragment extends CWCommontBaseFragment implements View.OnClickListener, View.OnTouchListener {
    private RecyclerView rvBrand;
    private LetterSideBar sideBar;
    private TextView tvCurFlag;
    private TextView tvOk, tvRest,tvBrandTips;
    private CommonInfoHelper commonInfoHelper;

    private CWCarBrandAdapter carBrandAdapter;
    private GridLayoutManager brandManager;

    /**
     * Receives the confirmed list from onClick; it may stay null, and then OK only rebuilds
     * selectedBrandChoiceList.
     */
    private CWCarCategoryChoiceFragment.OnClickListener mListener;

    /**
     * Holds the incoming selection until the brands load, and the confirmed selection after OK; it
     * is never null once initData or the setter has run.
     */
    private List<CWCarBrandChoice> selectedBrandChoiceList;

    /**
     * Swipe threshold in raw screen pixels, used both as the minimum rightward travel and as the
     * maximum vertical drift.
     */
    private final int minActionRangeX = 20;
    private int lastX;
    private int lastY;
    private int currX;
    private int currY;
    private boolean isIntercepted = true;

    /**
     * Number of picked brands shown in tvBrandTips; the "不限品牌" entry is never counted, and item
     * taps keep it at 5 or below.
     */
    int count=0;
    /**
     * The list is cast to Serializable, so the caller must pass a serializable list such as
     * ArrayList or the cast throws ClassCastException; a null list is stored as null and initData
     * turns it into an empty list.
     */
    public static CWCaBrandChoiceFragment newInstance(List<CWCarBrandChoice> selectedBrandChoiceList) {
        CWCaBrandChoiceFragment fragment = new CWCaBrandChoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectedBrandChoiceList", (Serializable) selectedBrandChoiceList);
        fragment.setArguments(bundle);
        return fragment;
    }

    public List<CWCarBrandChoice> getSelectedBrandChoiceList() {
        return selectedBrandChoiceList;
    }

    /**
     * Only items already in the adapter are marked, so a call made before the brands load just
     * stores the list, and the load callback applies it later.
     */
    public void setSelectedBrandChoiceList(List<CWCarBrandChoice> selectedBrandChoiceList) {
        if (selectedBrandChoiceList == null) {
            this.selectedBrandChoiceList = new ArrayList<>();
        } else {
            this.selectedBrandChoiceList = selectedBrandChoiceList;
        }
        if (carBrandAdapter != null) {
            int brandSelectedIndex = -1;
            CWCarBrandChoice brandSelected = null;

            int index = 0;
            // Each adapter item is set selected or cleared, so earlier picks that are not in the
            // new list are dropped; a match needs equal id, name and group name. The first match's
            // index is kept so the grid can scroll to it.
            for (CWCarBrandChoice carBrandChoice : carBrandAdapter.getItems()) {
                boolean isSelected = false;
                for (CWCarBrandChoice brandChoice : this.selectedBrandChoiceList) {
                    if (brandChoice.getId() == carBrandChoice.getId() &&
                            Utils.toString(brandChoice.getName()).equals(Utils.toString(carBrandChoice.getName())) &&
                            Utils.toString(brandChoice.getGroupName()).equals(Utils.toString(carBrandChoice.getGroupName()))) {
                        if (brandSelected == null) {
                            brandSelectedIndex = index;
                            brandSelected = brandChoice;
                        }
                        isSelected = true;
                        break;
                    }
                }
                carBrandChoice.setSelected(isSelected);
                index++;
            }
            // Recounting from the items makes count and the label match the new selection rather
            // than earlier taps.
            recountSelectedBrands();

            carBrandAdapter.notifyDataSetChanged();
            if (brandSelectedIndex != -1) {
                brandManager.scrollToPosition(brandSelectedIndex);
            }
            carBrandAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_layout_car_category_choice;
    }

    @Override
    protected void initData() {
        // getArguments is non-null only when the fragment was made through newInstance; the
        // unchecked cast trusts that the stored value is a list of CWCarBrandChoice.
        selectedBrandChoiceList = (List<CWCarBrandChoice>) getArguments().getSerializable("selectedBrandChoiceList");
        if (selectedBrandChoiceList == null) {
            selectedBrandChoiceList = new ArrayList<>();
        }
    }

    @Override
    protected void bindView() {
        // The helper is created before initBrandsLayout, because that method starts the brand
        // request through it.
        commonInfoHelper = new CommonInfoHelper(getActivity());
        rvBrand = (RecyclerView) findViewById(R.id.rvBrand);
        sideBar = (LetterSideBar) findViewById(R.id.sideBar);
        tvCurFlag = (TextView) findViewById(R.id.tvCurFlag);
        tvRest = (TextView) findViewById(R.id.tvRest);
        tvOk = (TextView) findViewById(R.id.tvOk);
        tvBrandTips=(TextView) findViewById(R.id.tvBrandTips);
        (findViewById(R.id.tvBrandTips)).setVisibility(View.VISIBLE);
        initBrandsLayout();
        tvOk.setOnClickListener(this);
        tvRest.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The selected list is rebuilt from the adapter in display order; any selected item
        // counts, including the "不限品牌" entry.
        if (v.getId() == R.id.tvOk) {
            selectedBrandChoiceList.clear();
            for (int i = 0; i < carBrandAdapter.getItems().size(); i++) {
                CWCarBrandChoice brandChoice = carBrandAdapter.getItems().get(i);
                if (brandChoice.isSelected()) {
                    // Each confirmed brand leaves with an empty series list, so series picked
                    // before for that brand are discarded.
                    if (brandChoice.getSeriesChoiceList() != null) {
                        brandChoice.getSeriesChoiceList().clear();
                    } else {
                        brandChoice.setSeriesChoiceList(new ArrayList<>());
                    }
                    selectedBrandChoiceList.add(brandChoice);
                }
            }
            if (mListener != null) {
                mListener.click(selectedBrandChoiceList);
            }
        } else if (v.getId() == R.id.tvRest) {
            // Every item is cleared, the "不限品牌" entry included, so after reset nothing is selected
            // until the next tap.
            for (int i = 0; i < carBrandAdapter.getItems().size(); i++) {
                carBrandAdapter.getItems().get(i).setSelected(false);
            }
            count = 0;
            tvBrandTips.setText("已选择"+count+"个品牌");
            carBrandAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        // Always returns false, so the event is not consumed and the view still gets its own
        // scrolling and clicks.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            // A gesture counts as a right swipe if the last MOVE position is more than 20 px right
            // of the DOWN point with under 20 px vertical drift; the end point then becomes the
            // new start point.
            case MotionEvent.ACTION_UP:
                //判断是否向右滑动
                if (((currX - lastX) > minActionRangeX) && Math.abs(currY - lastY) < minActionRangeX) {
                    isIntercepted = true;
                } else {
                    isIntercepted = false;
                }
                lastX = currX;
                lastY = currY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only MOVE events update currX and currY, so the UP branch judges the gesture by
                // the last MOVE position, not by the UP coordinates.
                currX = (int) event.getRawX();
                currY = (int) event.getRawY();
                //判断是否向右滑动
                if (((currX - lastX) > minActionRangeX) && Math.abs(currY - lastY) < minActionRangeX) {
                    // Both branches fetch the animation from AnimationUtils.moveToViewRight and
                    // attach a listener; only the branch for views other than rvModel reacts when
                    // it ends, by showing the side bar.
                    if (v.getId() == R.id.rvModel) {
                        AnimationUtils.moveToViewRight().setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                    } else {
                        AnimationUtils.moveToViewRight().setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                sideBar.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                    }
                }
                break;
        }
        return false;
    }

    /*品牌*/
    private int  noBrandPosition;
    /**
     * The first call builds the grid, adapter and listeners, and later calls only empty the
     * adapter; both paths then request the brands again. noBrandPosition is set in the load
     * callback to the index of the "不限品牌" entry.
     */
    private void initBrandsLayout() {
        if (carBrandAdapter == null) {
            brandManager = new GridLayoutManager(getActivity(), 4);
            // With 4 columns, types 2 to 5 take a whole row and other types one cell. The loader
            // gives hot brands type 1, so four share a row, while other brands, the "不限品牌" entry
            // and headers (type 5) each fill a row.
            brandManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (carBrandAdapter.getItems().get(position).getType() == 2
                            || carBrandAdapter.getItems().get(position).getType() == 3
                            || carBrandAdapter.getItems().get(position).getType() == 4
                            || carBrandAdapter.getItems().get(position).getType() == 5) ? 4 : 1;
                }
            });
            rvBrand.setLayoutManager(brandManager);
            carBrandAdapter = new CWCarBrandAdapter(new ArrayList<CWCarBrandChoice>(), getActivity());
            rvBrand.setAdapter(carBrandAdapter);
            carBrandAdapter.setOnItemClickLitener(new CWCarBrandAdapter.OnItemClickLitener() {
                @Override
                public void OnItemClick(View view, int position, int type) {
                    // Tapping an item with id 0 or less, or one whose name contains "不限品牌",
                    // selects every item whose name contains "不限", clears all others and resets
                    // count to 0.
                    if(carBrandAdapter.getItems().get(position).getId()<=0 || Utils.toString(carBrandAdapter.getItems().get(position).getName()).contains("不限品牌"))
                    {
                        for (int i = 0; i < carBrandAdapter.getItems().size(); i++) {
                            if(Utils.toString(carBrandAdapter.getItems().get(i).getName()).contains("不限")) {
                                carBrandAdapter.getItems().get(i).setSelected(true);
                            }else{
                                carBrandAdapter.getItems().get(i).setSelected(false);
                            }
                        }
                        count = 0;
                        tvBrandTips.setText("已选择"+count+"个品牌");
                        carBrandAdapter.notifyDataSetChanged();
                    } else {
                        // Tapping a real brand first clears the "不限品牌" entry, so it and named
                        // brands are never selected together; the size check guards the case where
                        // the brands have not loaded.
                        if(carBrandAdapter.getItems().size()>noBrandPosition) {
                            carBrandAdapter.getItems().get(noBrandPosition).setSelected(false);
                        }
                        for (int i = 0; i < carBrandAdapter.getItems().size(); i++) {
                            CWCarBrandChoice carBrandChoice = carBrandAdapter.getItems().get(i);
                            if (i == position) {
                                // count holds the number of selected brands, capped at 5.
                                // At the cap, tapping an unselected brand only shows a toast,
                                // while tapping a selected one still deselects it and lowers
                                // count.
                                if (count >= 5) {
                                    if (!carBrandChoice.isSelected()) {
                                        Utils.toast(getActivity(), "最多只能选择5种品牌");
                                    } else {
                                        carBrandChoice.setSelected(false);
                                        count--;
                                    }
                                }else{
                                    carBrandChoice.setSelected(!carBrandChoice.isSelected());
                                    if(carBrandChoice.isSelected()==true)
                                        count++;
                                    else
                                        count--;
                                }

                                tvBrandTips.setText("已选择"+count+"个品牌");
                            }
                            carBrandAdapter.getItems().set(i, carBrandChoice);
                        }
                        carBrandAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void OnItemLongClick(View view, int position) {

                }
            });
            // tvCurFlag is handed to the side bar to show the touched letter.
            sideBar.setTextView(tvCurFlag);
            sideBar.setOnTouchingLetterChangedListener(new LetterSideBar.OnTouchingLetterChangedListener() {
                @Override
                public void onTouchingLetterChanged(String s) {
                    int position = 0;
                    if (carBrandAdapter != null) {
                        // Only the first character of the touched letter is looked up; a result of
                        // -1 means no section starts with it, and the grid does not scroll.
                        position = carBrandAdapter.getPositionForSection(s.charAt(0));
                    }
                    if (position != -1) {
                        brandManager.scrollToPosition(position);
                    }
                }
            });
        } else {
            // Emptying the items before the new request stops a reload from appending a second
            // copy of every group.
            carBrandAdapter.getItems().clear();
            carBrandAdapter.notifyDataSetChanged();
        }

        commonInfoHelper.getCarBrands(new CommonInfoHelper.CommonCallback<List<CWCarBrandGroup>>() {
            @Override
            public void report(ResponseInfo<List<CWCarBrandGroup>> responseInfo) {
                // A null response or an empty result leaves the adapter as it is, empty after a
                // reload.
                if (responseInfo == null || !Utils.listIsValid(responseInfo.result)) {
                    return;
                }
                int position = 0;
                for (CWCarBrandGroup brandGroup : responseInfo.result) {
                    // The group named "hots" gets a "热门" header at index 0, and each of its brands
                    // is inserted just after the previous one; other groups are appended with
                    // their own name as the header.
                    boolean isHot = Utils.toString(brandGroup.getGroupName()).equals("hots");
                    if (isHot) {
                        carBrandAdapter.getItems().add(0,
                                new CWCarBrandChoice("热门", 5));
                    } else {
                        carBrandAdapter.getItems().add(new CWCarBrandChoice(Utils.toString(brandGroup.getGroupName()),
                                5));
                    }
                    List<CWCarBrand> groupBrandList = brandGroup.getValues();
                    if (Utils.listIsValid(groupBrandList)) {
                        for (CWCarBrand brand : groupBrandList) {
                            int id = brand.getId();
                            String name = brand.getName();
                            String logo = brand.getImgUrl();
                            String firstLetter = brand.getGroupName();
                            CWCarBrandChoice brandChoice = new CWCarBrandChoice(id, name, logo, firstLetter,
                                    isHot ? 1 : 2);
                            if (isHot) {
                                position++;
                                carBrandAdapter.getItems().add(position, brandChoice);
                            } else {
                                carBrandAdapter.getItems().add(brandChoice);
                            }
                        }
                    }
                    // After the hot brands come a blank header and the "不限品牌" entry. Example: with
                    // 3 hot brands, the header is at 0, the brands at 1 to 3, the blank header at
                    // 4, "不限品牌" at 5 (noBrandPosition = 5), and position ends at 6.
                    if (isHot) {
                        position++;
                        carBrandAdapter.getItems().add(position, new CWCarBrandChoice("", 5));
                        noBrandPosition = position+1;
                        carBrandAdapter.getItems().add(position+1, new CWCarBrandChoice(0, "不限品牌", "", "不限", 2));
                        position += 2;
                    }
                }

                int brandSelectedIndex = -1;
                CWCarBrandChoice brandSelected = null;
                // The same id, name and group name match as in setSelectedBrandChoiceList, except
                // that matched items are only set selected and none are cleared.
                if (Utils.listIsValid(selectedBrandChoiceList)) {
                    int index = 0;
                    for (CWCarBrandChoice carBrandChoice : carBrandAdapter.getItems()) {
                        boolean isSelected = false;
                        for (CWCarBrandChoice brandChoice : selectedBrandChoiceList) {
                            if (brandChoice.getId() == carBrandChoice.getId() &&
                                    Utils.toString(brandChoice.getName()).equals(Utils.toString(carBrandChoice.getName())) &&
                                    Utils.toString(brandChoice.getGroupName()).equals(Utils.toString(carBrandChoice.getGroupName()))) {
                                if (brandSelected == null) {
                                    brandSelectedIndex = index;
                                    brandSelected = brandChoice;
                                }
                                isSelected = true;
                                break;
                            }
                        }
                        // Items that do not match keep their current selected flag instead of
                        // being cleared.
                        if (isSelected) {
                            carBrandChoice.setSelected(true);
                        }
                        index++;
                    }
                    recountSelectedBrands();
                }

                // Scrolling happens after notifyDataSetChanged so that the target index exists in
                // the refreshed grid.
                carBrandAdapter.notifyDataSetChanged();
                if (brandSelectedIndex != -1) {
                    brandManager.scrollToPosition(brandSelectedIndex);
                }
            }
        });
    }

    /**
     * Adds bottomSpace pixels below every item, whatever its position or type.
     */
    public class BootomSpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int bottomSpace;

        public BootomSpaceItemDecoration(int bottomSpace) {
            this.bottomSpace = bottomSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = bottomSpace;
        }
    }

    /**
     * Counts only selected items with a positive id whose name does not contain "不限品牌", so headers
     * and the "any brand" entry are left out; e.g. two brands plus that entry give 2.
     */
    private void recountSelectedBrands() {
        count = 0;
        for (CWCarBrandChoice c : carBrandAdapter.getItems()) {
            if (c.isSelected() && c.getId() > 0 && !Utils.toString(c.getName()).contains("不限品牌")) {
                count++;
            }
        }
        tvBrandTips.setText("已选择"+count+"个品牌");
    }

    public void setListener(CWCarCategoryChoiceFragment.OnClickListener listener) {
        this.mListener = listener;
    }
}
