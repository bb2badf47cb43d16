/*
 * Lets the user pick car brands and, within a brand, car series, then hands the picks back through
 * a listener. bindView finds the views and calls initBrandsLayout, which loads brand groups
 * through CommonInfoHelper into a four-column grid, marks brands found in selectedBrandChoiceList
 * and opens the series panel for the first match. Tapping a brand calls initSeriesLayout, which
 * hides the letter sidebar, shows the series panel and loads that brand's series. A rightward
 * swipe on the series or model list slides its panel away. currCarBrand is shared between calls so
 * that a late series reply for an earlier brand is dropped. The OK button collects the selected
 * brands with the selected series and passes them to mListener, and reset clears every mark.
 */
package com.beldetor.business.fragment.common;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.adapter.common.CWCarCategoryBrandAdapter;
import com.beldetor.business.adapter.common.CWCarCategoryModelAdapter;
import com.beldetor.business.adapter.common.CWCarCategorySeriesAdapter;
import com.beldetor.business.entity.common.CWCarBrand;
import com.beldetor.business.entity.common.CWCarBrandChoice;
import com.beldetor.business.entity.common.CWCarBrandGroup;
import com.beldetor.business.entity.common.CWCarModelChoice;
import com.beldetor.business.entity.common.CWCarSeriesChoice;
import com.beldetor.business.entity.common.CarModel;
import com.beldetor.business.entity.common.CarModelGroup;
import com.beldetor.business.entity.common.CarSeries;
import com.beldetor.business.entity.common.CarSeriesGroup;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.LetterSideBar;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own click listener for tvOk and tvRest, and its own touch listener for
 * rvSeries and rvModel. The same onClick and onTouch methods therefore tell the views apart by
 * their ids.
 */
public class CWCarCategoryChoiceFragment extends CWCommontBaseFragment implements View.OnClickListener, View.OnTouchListener{
    private CommonInfoHelper commonInfoHelper;

    /**
     * After initData or the setter runs, this list is never null. onClick clears and refills this
     * same list object before giving it to the listener, so a caller that keeps the reference sees
     * later OK presses change it.
     */
    private List<CWCarBrandChoice> selectedBrandChoiceList;	//返回的选中汽车品牌列表

    /**
     * Set at the start of each initSeriesLayout call. The series reply compares its own brand
     * against this field by identity and returns early when they differ, so only the newest
     * brand's series fill the list.
     */
    private CWCarBrandChoice currCarBrand;
    private CWCarSeriesChoice currCarSeries;
    /**
     * Read while model rows are built, so the model whose id matches is shown as selected. It is
     * reset to null after every model reply.
     */
    private CWCarModelChoice currCarModel;

    private RecyclerView rvBrand;
    private RecyclerView rvSeries;
    private RecyclerView rvModel;
    private LinearLayout llSeries;
    private LinearLayout llModel;
    private LetterSideBar sideBar;
    private TextView tvCurFlag;
    private TextView tvRest;
    private TextView tvOk;

    private CWCarCategoryBrandAdapter carBrandAdapter;
    private CWCarCategorySeriesAdapter carSeriesAdapter;
    private CWCarCategoryModelAdapter carModelsAdapter;

    /**
     * Kept as a field so that the sidebar listener and the selection-restore code can scroll the
     * grid to a position.
     */
    private GridLayoutManager brandManager;
    private LinearLayoutManager seriesManager;

    /**
     * lastX and lastY hold raw screen coordinates from ACTION_DOWN, and currX and currY hold those
     * of the latest ACTION_MOVE. Swipe distance is measured between the two pairs.
     */
    private int lastX;
    private int lastY;
    private int currX;
    private int currY;
    /**
     * The same 20-pixel threshold serves two purposes: the minimum rightward travel and the
     * maximum vertical drift allowed for a swipe.
     */
    private final int minActionRangeX = 20;
    private boolean isIntercepted  = true;

    /**
     * Recounted from scratch after each series tap and written to tvSelectedCount.
     */
    private int selectedCount = 0;
    private TextView tvSelectedCount;


    /**
     * 自定义 item 间隔
     */
    public class BootomSpaceItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Gap in pixels added below every item. Both the series list and the model list pass 1.
         */
        private int bottomSpace;

        public BootomSpaceItemDecoration(int bottomSpace) {
            this.bottomSpace = bottomSpace;
        }


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the bottom edge is set. RecyclerView resets outRect to zero before it asks a
            // decoration, so the other edges stay zero and the gap is purely vertical.
            outRect.bottom = bottomSpace;
        }
    }


    /**
     * Stores the list under the key that initData reads back. The cast requires a Serializable
     * list implementation, such as ArrayList, or it throws ClassCastException.
     */
    public static CWCarCategoryChoiceFragment newInstance(
                List<CWCarBrandChoice> selectedBrandChoiceList) {
        CWCarCategoryChoiceFragment fragment = new CWCarCategoryChoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectedBrandChoiceList", (Serializable) selectedBrandChoiceList);
        fragment.setArguments(bundle);
        return fragment;
    }

    public List<CWCarBrandChoice> getSelectedBrandChoiceList() {
        return selectedBrandChoiceList;
    }

    /**
     * Replaces the selection, turning null into an empty list. If the grid already exists, it
     * re-marks the brands. Only the first brand in grid order that matches is marked: once it is
     * found the inner search is skipped, and every later brand is cleared. For example, with
     * selected ids 7 and 9 sitting at grid positions 3 and 10, position 3 is marked and scrolled
     * to, and position 10 ends up unmarked.
     */
    public void setSelectedBrandChoiceList(List<CWCarBrandChoice> selectedBrandChoiceList) {
        if (selectedBrandChoiceList == null) {
            this.selectedBrandChoiceList = new ArrayList<>();
        } else {
            this.selectedBrandChoiceList = selectedBrandChoiceList;
        }

        if (carBrandAdapter != null) {
            int scrollPosition = -1;
            CWCarBrandChoice firstSelectedBrandChoice = null;
            int counter = 0;
            // Iterates the adapter's live item list, so each setSelected call changes what the
            // grid draws after notifyDataSetChanged.
            for (CWCarBrandChoice brandChoice : carBrandAdapter.getItems()) {
                boolean select = false;
                if (scrollPosition == -1) {
                    for (CWCarBrandChoice selectedBrandChoice : this.selectedBrandChoiceList) {
                        // A brand matches only when its id, name and group name all agree. An
                        // entry with the same id but a different group name is not treated as the
                        // same brand.
                        if (selectedBrandChoice.getId() == brandChoice.getId() &&
                                Utils.toString(selectedBrandChoice.getName())
                                        .equals(Utils.toString(brandChoice.getName()))
                                && Utils.toString(selectedBrandChoice.getGroupName())
                                .equals(Utils.toString(brandChoice.getGroupName())))
                        {
                            select = true;
                            if (firstSelectedBrandChoice == null) {
                                scrollPosition = counter;
                                firstSelectedBrandChoice = selectedBrandChoice;
                            }
                            break;
                        }
                    }
                }

                brandChoice.setSelected(select);
                counter++;
            }
            carBrandAdapter.notifyDataSetChanged();

            if (scrollPosition != -1) {
                brandManager.scrollToPosition(scrollPosition);
            }

            // The series panel opens only for a real brand with a positive id. It is opened with
            // the item from the selected list, not the grid item, so initSeriesLayout restores
            // that item's saved series choices.
            if (firstSelectedBrandChoice != null && firstSelectedBrandChoice.getId() > 0) {
                initSeriesLayout(firstSelectedBrandChoice);
            }

            carBrandAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected int getContentView() {
        return R.layout.cw_layout_car_category_choice;
    }

    @Override
    protected void initData(){
        // getArguments is null unless the fragment was built through newInstance, so this line
        // depends on that factory. The unchecked cast trusts whatever was stored under this key.
        selectedBrandChoiceList = (List<CWCarBrandChoice>)getArguments().getSerializable("selectedBrandChoiceList");
        // Falling back to an empty list keeps the loops in the restore code and the clear in
        // onClick free of null checks.
        if(selectedBrandChoiceList == null){
            selectedBrandChoiceList = new ArrayList<>();
        }
    }

    @Override
    protected void bindView() {
        // The helper must exist before initBrandsLayout runs below, because that method sends its
        // request immediately.
        commonInfoHelper = new CommonInfoHelper(getActivity());

        rvBrand = (RecyclerView) findViewById(R.id.rvBrand);
        rvSeries = (RecyclerView) findViewById(R.id.rvSeries);
        rvModel = (RecyclerView) findViewById(R.id.rvModel);
        llSeries = (LinearLayout) findViewById(R.id.llSeries);
        llModel = (LinearLayout) findViewById(R.id.llModel);
        sideBar = (LetterSideBar)findViewById(R.id.sideBar);
        tvCurFlag = (TextView) findViewById(R.id.tvCurFlag);
        tvRest = (TextView)findViewById(R.id.tvRest);
        tvOk = (TextView)findViewById(R.id.tvOk);
        tvSelectedCount = (TextView) findViewById(R.id.tvSelectedCount);

        // Called only after every findViewById, since it uses rvBrand, sideBar and tvCurFlag.
        initBrandsLayout();

        // Only the two side panels track swipes. The brand grid has no touch listener, so swiping
        // on it closes nothing.
        rvModel.setOnTouchListener(this);
        rvSeries.setOnTouchListener(this);

        tvOk.setOnClickListener(this);
        tvRest.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // On OK, each selected brand's series list is emptied or created and then filled with the
        // selected rows of the series adapter. That adapter only holds the series last loaded for
        // currCarBrand. The brands are then gathered into selectedBrandChoiceList and passed to
        // the listener.
        if(id == R.id.tvOk){
            // Clearing first means the result holds only what is marked right now. Brands that
            // were selected earlier but have since been unmarked drop out.
            selectedBrandChoiceList.clear();
            for (int i = 0; i < carBrandAdapter.getItems().size(); i++) {
                CWCarBrandChoice entity = carBrandAdapter.getItems().get(i);
                if(entity.isSelected()){
                    if(entity.getSeriesChoiceList() != null){
                        entity.getSeriesChoiceList().clear();
                    }else{
                        entity.setSeriesChoiceList(new ArrayList<CWCarSeriesChoice>());
                    }

                    // The series adapter exists only after a brand panel has been opened once, so
                    // a brand chosen without ever opening a panel gets an empty series list.
                    if(carSeriesAdapter != null && Utils.listIsValid(carSeriesAdapter.getItems())){
                        for (int j = 0; j < carSeriesAdapter.getItems().size(); j++) {
                            CWCarSeriesChoice series = carSeriesAdapter.getItems().get(j);
                            if(series.isSelected()){
                                entity.getSeriesChoiceList().add(series);
                            }
                        }
                    }
                    selectedBrandChoiceList.add(entity);
                }
            }
            if(mListener != null){
                mListener.click(selectedBrandChoiceList);
            }
        }else if(id == R.id.tvRest){
            // Reset only clears the marks in both adapters. selectedBrandChoiceList and the
            // listener are left untouched until OK is pressed again.
            for (int i = 0; i < carBrandAdapter.getItems().size(); i++) {
                CWCarBrandChoice entity = carBrandAdapter.getItems().get(i);
                entity.setSelected(false);

                if(carSeriesAdapter != null){
                    for (int j = 0; j < carSeriesAdapter.getItems().size(); j++) {
                        CWCarSeriesChoice series = carSeriesAdapter.getItems().get(j);
                        series.setSelected(false);
                    }
                }
            }
            if(carSeriesAdapter != null){
                carSeriesAdapter.notifyDataSetChanged();
            }
            carBrandAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A rightward swipe closes the panel that was touched. For example, down at (100,300) then
        // a move to (125,310) gives dx 25 > 20 and dy 10 < 20, so the panel closes. A move to
        // (115,300) gives dx 15 and does nothing.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // lastX and lastY are not updated during MOVE, so the distance always counts from
                // the finger-down point.
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:    //处理是否否决滑动事件
                // Records whether the gesture ended as a qualifying rightward swipe. The start
                // point is then moved to the last move position.
                isIntercepted = currX - lastX > minActionRangeX && Math.abs(currY - lastY) < minActionRangeX;
                lastX = currX;
                lastY = currY;
                break;
            case MotionEvent.ACTION_MOVE:    //右滑时收起车型或车系列表
                currX  = (int) event.getRawX();
                currY  = (int) event.getRawY();

                // isSliding stops the steady stream of MOVE events from restarting the close
                // animation while the panel is already sliding out.
                if(currX - lastX > minActionRangeX && Math.abs(currY - lastY) < minActionRangeX
                        && !isSliding(v.getId() == R.id.rvModel ? llModel : llSeries)){
                    if(v.getId() == R.id.rvModel){
                        TranslateAnimation animation = AnimationUtils.moveToViewRight();
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // A view animation only moves what is drawn, not the layout. The
                                // panel is therefore hidden when the animation ends, after the
                                // slide has been seen.
                                llModel.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        llModel.startAnimation(animation);
                    }else{
                        TranslateAnimation animation = AnimationUtils.moveToViewRight();
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Closing the series panel brings back the letter sidebar, which
                                // stays hidden while a panel is open.
                                llSeries.setVisibility(View.GONE);
                                sideBar.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        // The model panel is hidden at once so it does not stay on screen while
                        // the series panel slides out beneath it.
                        if(llModel.getVisibility() == View.VISIBLE){
                            llModel.setVisibility(View.GONE);
                        }
                        llSeries.startAnimation(animation);
                    }
                }
                break;
        }
        // Returning false lets the RecyclerView still handle the same events for scrolling and
        // item taps.
        return false;
    }


    /**
     * True while an animation is attached to the view and has not yet finished.
     */
    private boolean isSliding(View view) {
        Animation current = view.getAnimation();
        return current != null && !current.hasEnded();
    }

    /**
     * 初始化品牌列表
     */
    private void initBrandsLayout(){
        // The first call builds the grid, its span rules and the sidebar wiring. Later calls empty
        // the list before reloading, so new results are not appended to old ones.
        if(carBrandAdapter == null) {
            // 创建一个网格布局管理器
            brandManager = new GridLayoutManager(getActivity(), 4);
            brandManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Types 2 to 5 take all four columns. Hot brands are type 1, ordinary brands
                    // and the "不限品牌" row are type 2, and group headers and the empty spacer are
                    // type 5.
                    if(carBrandAdapter.getItems().get(position).getType() == 2 ||
                            carBrandAdapter.getItems().get(position).getType() == 3 ||
                            carBrandAdapter.getItems().get(position).getType() == 4 ||
                            carBrandAdapter.getItems().get(position).getType() == 5)
                        return 4;
                    else
                        return 1;
                }
            });
            // 设置布局管理器
            rvBrand.setLayoutManager(brandManager);

            carBrandAdapter = new CWCarCategoryBrandAdapter(new ArrayList<CWCarBrandChoice>(), getActivity());
            rvBrand.setAdapter(carBrandAdapter);

            carBrandAdapter.setOnItemClickLitener(new CWCarCategoryBrandAdapter.OnItemClickLitener() {

                @Override
                public void OnItemClick(View view, int position, int type) {
                    // Guards against a tap arriving while the list is empty or being rebuilt.
                    if(!Utils.listIsValid(carBrandAdapter.getItems())) return;
                    if(position >= carBrandAdapter.getItems().size() || position < 0) return;

                    clickCarBrandChoice = null;
                    // Only entries with a positive id, or whose name contains "不限", react to a
                    // tap. The tapped entry becomes the only selected brand, so the grid is
                    // single-select. For the "不限品牌" entry, whose id is 0, initSeriesLayout closes
                    // the panels instead of loading series.
                    if(carBrandAdapter.getItems().get(position).getId() > 0
                            || Utils.toString(carBrandAdapter.getItems().get(position).getName()).contains("不限")) {

                        clickCarBrandChoice = carBrandAdapter.getItems().get(position);
                        for (int i = 0; i < carBrandAdapter.getItems().size(); i++) {
                            if(i == position){
                                carBrandAdapter.getItems().get(i).setSelected(true);
                            }else{
                                carBrandAdapter.getItems().get(i).setSelected(false);
                            }
                        }
                        carBrandAdapter.notifyDataSetChanged();
                        //初始化右侧车系列表
                        initSeriesLayout(carBrandAdapter.getItems().get(position));
                    }
                }

                @Override
                public void OnItemLongClick(View view, int position) {

                }
            });

            sideBar.setTextView(tvCurFlag);
            //设置右侧触摸监听
            sideBar.setOnTouchingLetterChangedListener(new LetterSideBar.OnTouchingLetterChangedListener() {
                @Override
                public void onTouchingLetterChanged(String s) {
                    int position = 0;
                    if(carBrandAdapter != null){
                        // Maps the first character of the touched letter to the adapter's first
                        // position for that section. The result -1 means there is no such section,
                        // and the grid does not scroll.
                        position = carBrandAdapter.getPositionForSection(s.charAt(0));//获取选中的索引
                    }
                    if (position != -1) {
                        brandManager.scrollToPosition(position);// 设置RecyclerView选中项目
                    }
                }
            });
        }else{
            carBrandAdapter.getItems().clear();
            carBrandAdapter.notifyDataSetChanged();
        }

        // Builds one flat list from the groups. The hot group's header goes to index 0, its brands
        // follow at positions 1 to n, and then come a spacer and a "不限品牌" row. Other groups are
        // appended at the end. For example, group A with a1 and a2, followed by hots h1 to h3,
        // gives: 热门, h1, h2, h3, spacer, 不限品牌, A, a1, a2.
        commonInfoHelper.getCarBrands(new CommonInfoHelper.CommonCallback<List<CWCarBrandGroup>>() {
            @Override
            public void report(ResponseInfo<List<CWCarBrandGroup>> responseInfo) {
                int scrollPosition = -1;
                CWCarBrandChoice firstSelectedBrandChoice = null;
                if(responseInfo != null && Utils.listIsValid(responseInfo.result)){
                    // position counts the rows already placed at the top. It starts at 0, the hot
                    // header's index, and is shared across all groups in this loop.
                    int position = 0;
                    for (CWCarBrandGroup entity : responseInfo.result) {
                        boolean isHotGroup = Utils.toString(entity.getGroupName()).equals("hots");
                        if(isHotGroup){
                            carBrandAdapter.getItems().add(0,
                                    new CWCarBrandChoice("热门", 5));
                        }else{
                            carBrandAdapter.getItems().add(
                                new CWCarBrandChoice(Utils.toString(entity.getGroupName()), 5));
                        }

                        List<CWCarBrand> values = entity.getValues();
                        if(Utils.listIsValid(values)) {
                            for (CWCarBrand entityChild : values) {
                                CWCarBrandChoice brand = new CWCarBrandChoice(entityChild.getId(),
                                        entityChild.getName(),
                                        entityChild.getImgUrl(),
                                        entityChild.getGroupName(),
                                        isHotGroup ? 1 : 2);

                                if(isHotGroup){
                                    // Pre-incrementing puts each hot brand right after the
                                    // previous one, keeping the server's order below the header.
                                    position++;
                                    carBrandAdapter.getItems().add(position,brand);
                                }else{
                                    carBrandAdapter.getItems().add(brand);
                                }
                            }
                        }
                        if(isHotGroup){
                            position++;
                            // The post-increments move position past the spacer and the "不限品牌"
                            // row. After the loop over hot brands, position points at the last hot
                            // brand.
                            carBrandAdapter.getItems().add(position++,
                                    new CWCarBrandChoice("", 5));
                            carBrandAdapter.getItems().add(position++,
                                    new CWCarBrandChoice(0, "不限品牌", "", "不限", 2));
                        }

                    }

                    // Unlike setSelectedBrandChoiceList, this marks every matching brand and
                    // leaves unmatched ones untouched. It remembers the first match for scrolling
                    // and for opening its series panel.
                    if(Utils.listIsValid(selectedBrandChoiceList)){
                        int counter = 0;
                        for (CWCarBrandChoice brandChoice : carBrandAdapter.getItems()) {
                            boolean select = false;
                            for (CWCarBrandChoice selectedBrandChoice : selectedBrandChoiceList) {
                                if (selectedBrandChoice.getId() == brandChoice.getId() &&
                                        Utils.toString(selectedBrandChoice.getName())
                                                .equals(Utils.toString(brandChoice.getName()))
                                        && Utils.toString(selectedBrandChoice.getGroupName())
                                        .equals(Utils.toString(brandChoice.getGroupName())))
                                {
                                    select = true;
                                    if (firstSelectedBrandChoice == null) {
                                        scrollPosition = counter;
                                        firstSelectedBrandChoice = selectedBrandChoice;
                                    }
                                    break;
                                }
                            }

                            if(select){
                                brandChoice.setSelected(true);
                            }
                            counter++;
                        }
                    }

                    carBrandAdapter.notifyDataSetChanged();

                    if (scrollPosition != -1) {
                        brandManager.scrollToPosition(scrollPosition);// 设置RecyclerView选中项目
                    }
                }
                // This sits outside the result check. When the reply is empty or failed,
                // firstSelectedBrandChoice stays null and no panel opens.
                if (firstSelectedBrandChoice != null && firstSelectedBrandChoice.getId() > 0) {
                    initSeriesLayout(firstSelectedBrandChoice);
                }
            }
        });
    }

    /**
     * 初始化车系列表
     */
    private void initSeriesLayout(final CWCarBrandChoice brand) {
        currCarBrand = brand;
        // A positive id opens the series panel over the grid. Id 0, the "不限品牌" row, closes both
        // panels, brings back the sidebar and empties the series list.
        if(brand.getId() > 0) {
            llSeries.setVisibility(View.VISIBLE);
            llModel.setVisibility(View.GONE);
            sideBar.setVisibility(View.GONE);
            // Built once. Later calls only clear the rows, so the decoration is added a single
            // time and the gaps do not stack up.
            if (carSeriesAdapter == null) {


                seriesManager = new LinearLayoutManager(getActivity());
                // 设置布局管理器
                rvSeries.setLayoutManager(seriesManager);

                //添加自定义分割线
                rvSeries.addItemDecoration(new BootomSpaceItemDecoration(1));

                carSeriesAdapter = new CWCarCategorySeriesAdapter(new ArrayList<CWCarSeriesChoice>(), getActivity());
                rvSeries.setAdapter(carSeriesAdapter);

                carSeriesAdapter.setOnItemClickLitener(new CWCarCategorySeriesAdapter.OnItemClickLitener() {

                    @Override
                    public void OnItemClick(View view, int position, int subPosition) {
                        if(!Utils.listIsValid(carSeriesAdapter.getItems())) return;
                        if(position >= carSeriesAdapter.getItems().size() || position < 0) return;

                        CWCarSeriesChoice entity = carSeriesAdapter.getItems().get(position);

                        if(Utils.toString(entity.getName()).equals("不限")){
                            selectedCount = 1;
                            for (int i = 0; i < carSeriesAdapter.getItems().size(); i++) {

                                if(i == position){
                                    entity.setSelected(!entity.isSelected());
                                }else{
                                    carSeriesAdapter.getItems().get(i).setSelected(false);
                                }
                            }

                        }else{
                            selectedCount  = 0;
                            for (int i = 0; i < carSeriesAdapter.getItems().size(); i++) {
                                if(i == position){
                                    entity.setSelected(!entity.isSelected());
                                    if(entity.isSelected()){
                                        selectedCount++;
                                    }
                                }else{
                                    if(Utils.toString(carSeriesAdapter.getItems().get(i).getName()).equals("不限")){
                                        carSeriesAdapter.getItems().get(i).setSelected(false);
                                    }
                                }
                            }
                        }
                        // The earlier selectedCount values are overwritten here. The count shown
                        // is always the number of rows marked right now.
                        selectedCount = 0;
                        for (CWCarSeriesChoice item : carSeriesAdapter.getItems()) {
                            if (item.isSelected()) {
                                selectedCount++;
                            }
                        }
                        tvSelectedCount.setText(String.valueOf(selectedCount));
                        carSeriesAdapter.notifyDataSetChanged();
                    }


                    @Override
                    public void OnItemLongClick(View view, int position) {

                    }
                });

            } else {
                carSeriesAdapter.getItems().clear();
                carSeriesAdapter.notifyDataSetChanged();
            }

            commonInfoHelper.getCarSeries(brand.getId(), brand.getName(),
                    new CommonInfoHelper.CommonCallback<List<CarSeriesGroup>>() {
                        @Override
                        public void report(ResponseInfo<List<CarSeriesGroup>> responseInfo) {
                            // Drops the reply if another brand was opened after this request was
                            // sent.
                            if (brand != currCarBrand) return;
                            int scrollPosition = -1;
                            if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                                int index = 0;
                                for (CarSeriesGroup entity : responseInfo.result) {
                                    // For the first group only, two "不限" rows are placed at the
                                    // top. Index 0 carries the brand id. Index 1 has id -1 and
                                    // carries the first group's ids.
                                    if(index == 0){
                                        CWCarSeriesChoice seriesAll = new CWCarSeriesChoice(entity.getBrandId(), "不限", entity.getBrandName());
                                        carSeriesAdapter.getItems().add(seriesAll);
                                        CWCarSeriesChoice seriesOne = new CWCarSeriesChoice(-1, "不限",
                                                entity.getBrandId(),entity.getGroupName( ), entity.getGroupId(),
                                                entity.getBrandName());
                                        carSeriesAdapter.getItems().add(seriesOne);
                                    }
                                    // Each group contributes a row built from its group name,
                                    // followed by that group's series.
                                    carSeriesAdapter.getItems().add(
                                            new CWCarSeriesChoice(entity.getBrandId(), entity.getGroupName(), entity.getBrandName()));
                                    List<CarSeries> values = entity.getValues();
                                    if (Utils.listIsValid(values)) {
                                        for (CarSeries entityChild : values) {
                                            CWCarSeriesChoice series = new CWCarSeriesChoice(entityChild.getId(),
                                                    entityChild.getName(),
                                                    entityChild.getBrandId(),
                                                    entityChild.getGroupName(),
                                                    entityChild.getGroupId(),
                                                    entity.getBrandName());
                                            carSeriesAdapter.getItems().add(series);
                                        }
                                    }

                                    index++;
                                }

                                // Saved choices are matched by id and name against the brand's
                                // series list. That list is filled by OK, or it arrives through
                                // the selected list handed in.
                                if(brand != null && Utils.listIsValid(brand.getSeriesChoiceList())) {
                                    int counter = 0;
                                    for (CWCarSeriesChoice series : carSeriesAdapter.getItems()) {
                                        boolean select = false;
                                        for (CWCarSeriesChoice selectedSeries : brand.getSeriesChoiceList()) {
                                            if (selectedSeries.getId() == series.getId() &&
                                                    Utils.toString(selectedSeries.getName())
                                                            .equals(Utils.toString(series.getName())))
                                            {
                                                select = true;
                                                if (scrollPosition == -1) {
                                                    scrollPosition = counter;
                                                }
                                                break;
                                            }
                                        }

                                        if (select) {
                                            series.setSelected(true);
                                        }
                                        counter++;
                                    }

                                }
                                // When nothing was restored, the id -1 "不限" row at index 1 is
                                // selected. Any non-empty reply adds rows 0 and 1 for its first
                                // group, so index 1 exists.
                                if(scrollPosition == -1) {
                                    CWCarSeriesChoice series = carSeriesAdapter.getItems().get(1);
                                    series.setSelected(true);
                                }
                                carSeriesAdapter.notifyDataSetChanged();

                                if (scrollPosition != -1) {
                                    seriesManager.scrollToPosition(scrollPosition);// 设置RecyclerView选中项目
                                }
                            }
                        }
                    });
        } else {
            llSeries.setVisibility(View.GONE);
            llModel.setVisibility(View.GONE);
            sideBar.setVisibility(View.VISIBLE);
            if (carSeriesAdapter != null) {
                carSeriesAdapter.getItems().clear();
                carSeriesAdapter.notifyDataSetChanged();
            }
        }
    }

    private CWCarBrandChoice clickCarBrandChoice;	//记录最后点击的品牌

    /**
     * 初始化车型列表
     */
    private void initModelsLayout(CWCarSeriesChoice series){
        // The model panel is shown on top and the sidebar hidden before loading. The list is built
        // once and cleared on later calls.
        llModel.setVisibility(View.VISIBLE);
        sideBar.setVisibility(View.GONE);

        if(carModelsAdapter == null) {
            seriesManager = new LinearLayoutManager(getActivity());
            // 设置布局管理器
            rvModel.setLayoutManager(seriesManager);

            //添加自定义分割线
            rvModel.addItemDecoration(new BootomSpaceItemDecoration(1));

            carModelsAdapter = new CWCarCategoryModelAdapter(new ArrayList<CWCarModelChoice>(), getActivity());
            rvModel.setAdapter(carModelsAdapter);

            carModelsAdapter.setOnItemClickLitener(new CWCarCategoryModelAdapter.OnItemClickLitener() {

                @Override
                public void OnItemClick(View view, int position, int subPosition) {
                    if(!Utils.listIsValid(carModelsAdapter.getItems())) return;
                    if(position >= carModelsAdapter.getItems().size() || position < 0) return;

                    // Each model toggles on its own. No row is exclusive here, so several models
                    // can be selected.
                    carModelsAdapter.getItems().get(position).setSelected(!carModelsAdapter.getItems().get(position).isSelected());

                    carModelsAdapter.notifyDataSetChanged();
                }

                @Override
                public void OnItemLongClick(View view, int position) {

                }
            });

        }else{
            carModelsAdapter.getItems().clear();
            carModelsAdapter.notifyDataSetChanged();
        }

        // Loads models for the series id. Each group adds a header row followed by its models, and
        // a model whose id matches currCarModel (id above 0) starts out selected.
        commonInfoHelper.getCarModels(series.getId(), new CommonInfoHelper.CommonCallback<List<CarModelGroup>>() {
            @Override
            public void report(ResponseInfo<List<CarModelGroup>> responseInfo) {
                if(responseInfo != null && Utils.listIsValid(responseInfo.result)){
                    for (CarModelGroup entity : responseInfo.result) {
                        carModelsAdapter.getItems().add(new CWCarModelChoice(entity.getGroupName(), entity.getSeriesId()));
                        List<CarModel> values = entity.getValues();
                        if(Utils.listIsValid(values)) {
                            for (CarModel entityChild : values) {
                                CWCarModelChoice model =new CWCarModelChoice(entityChild.getId(),
                                        entityChild.getName(),
                                        entityChild.getGroupName(),
                                        entityChild.getSeriesId(),
                                        entityChild.getYear());
                                if(currCarModel != null && currCarModel.getId() > 0
                                        && currCarModel.getId() == entityChild.getId()) {
                                    model.setSelected(true);
                                }
                                carModelsAdapter.getItems().add(model);

                            }
                        }
                    }

                    carModelsAdapter.notifyDataSetChanged();
                }

                // Cleared after every reply, even an empty or failed one, so the preselection
                // applies to a single load only.
                currCarModel = null;
            }
        });
    }

    /**
     * May stay null. OK checks it before calling, so without a listener the selection is still
     * collected but goes nowhere.
     */
    private OnClickListener mListener;

    public void setListener(OnClickListener listener){
        mListener = listener;
    }

    /**
     * Receives the fragment's own selectedBrandChoiceList object, refilled on every OK press.
     */
    public  interface  OnClickListener{
        void click(List<CWCarBrandChoice> selectedBrandChoiceList);
    }
}
