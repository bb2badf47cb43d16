/*
 * Lets the user pick a brand, then a series, then a model from three stacked lists, and hands the
 * result back to the calling screen. Brands load when the screen is created. Tapping a brand loads
 * its series, and tapping a series loads its models; each load runs through a callback that fills
 * the matching adapter. A selection passed in through the intent is preselected one level at a
 * time as each callback arrives. Instead of picking, the user can type a brand, series, year and
 * model in a dialog; that path returns a result marked with otherType 1.
 */
package com.beldetor.business.activity.common.carselect;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.adapter.CarBrandAdapter;
import com.beldetor.business.adapter.CarModelsAdapter;
import com.beldetor.business.adapter.CarSeriesAdapter;
import com.beldetor.business.entity.common.CWCarBrand;
import com.beldetor.business.entity.common.CWCarBrandGroup;
import com.beldetor.business.entity.common.CarModel;
import com.beldetor.business.entity.common.CarModelGroup;
import com.beldetor.business.entity.common.CarSeries;
import com.beldetor.business.entity.common.CarSeriesGroup;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.library.db.Databases;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;

/**
 * 车型选择
 */
public class CarModelChoiceActivity extends Activity implements AdapterView.OnItemClickListener, View.OnTouchListener {

    /**
     * The three cascading lists; each one's checked position in its adapter is what gets returned,
     * and -1 there means nothing is chosen at that level.
     */
    private ListView listViewBrand;
    private ListView listViewSeries;
    private ListView listViewModel;
    /**
     * Panels holding the series and model lists; they are shown when their level loads and hidden
     * again by a right swipe.
     */
    private LinearLayout layoutSeries;
    private LinearLayout layoutModels;
    /**
     * 本地数据库
     */
    private DbManager dbUtils;
    /**
     * 公共/基础信息接口
     */
    private CommonInfoHelper commonInfoHelper;
    /**
     * 品牌列表适配器
     */
    private CarBrandAdapter carBrandAdapter;
    /**
     * 车系列表适配器
     */
    private CarSeriesAdapter carSeriesAdapter;
    /**
     * 车型列表适配器
     */
    private CarModelsAdapter carModelsAdapter;
    /**
     * 是否必须选择完整的品牌、车系、车型才能提交
     */
    private boolean needCompleted = true;

    /**
     * 是否在选择车系时就提交到上一个页面
     */
    private boolean needsCustomers = false;

    /**
     * Footer rows with the fixed texts "其他品牌", "其他车系" and "其他车型", one per list, each opening the
     * add dialog. Because they are footers, their index equals the adapter count, so onItemClick's
     * bounds checks skip them.
     */
    private LinearLayout layoutOtherBrand;
    private TextView tvOtherBrand;
    private LinearLayout layoutOtherSeries;
    private TextView tvOtherSeries;
    private LinearLayout layoutOtherModels;
    private TextView tvOtherModels;
    /**
     * 标识当前选择的车型：0：已有车型；1：其他未存在的车型
     */
    private int otherType = 0;
    /**
     * Intent extra key used both to read the incoming choice kind and to write the returned one.
     */
    public static final String OTHER_TYPE = "otherType";
    /**
     * Selection passed in by the caller, used only to preselect rows as each level loads. Each one
     * is set to null once its level has been handled, so later reloads from user taps do not
     * reselect it. The dialog also stores its typed-in values here just before finishing.
     */
    private CWCarBrand currCarBrand;
    private CarSeries currCarSeries;
    private CarModel currCarModel;
    /**
     * Counters that tag each series or models request. A callback whose tag no longer matches the
     * counter belongs to a superseded request and is ignored.
     */
    private int seriesRequestSeq;
    private int modelsRequestSeq;

    /**
     * The order matters here: bindLayout must run before the listeners and footers are attached,
     * because it looks up the list views. Footers are added before initBrandsLayout sets the brand
     * adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_model_choice);

        bindLayout();

        commonInfoHelper = new CommonInfoHelper(CarModelChoiceActivity.this);

        //数据库实例化
        dbUtils = Databases.create(this);

        //顶部栏
        new CWActivityHeaderHelper(CarModelChoiceActivity.this)
                .initHeader("选择车型", true, "保存", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commitChoose();
                    }
                });

        // The brand list gets no touch listener, so only the series and model panels can be swiped
        // away.
        listViewModel.setOnTouchListener(this);
        listViewSeries.setOnTouchListener(this);

        //车辆品牌底部增加'其他品牌'按钮,实例化，添加，只添加一次
        LayoutInflater factory = getLayoutInflater();
        // Each footer is inflated once and added once; the adapters are later cleared and
        // refilled, but the footers stay in place.
        layoutOtherBrand = (LinearLayout) factory.inflate(R.layout.layout_sub_title, null);
        tvOtherBrand = (TextView) layoutOtherBrand.findViewById(R.id.tvInfoName);
        tvOtherBrand.setText("其他品牌");
        tvOtherBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogToAddCarModel(null);
            }
        });
        //车系、车型列表底部增加'其他车系'、'其他车型'按钮
        layoutOtherSeries = (LinearLayout) factory.inflate(R.layout.layout_sub_title, null);
        tvOtherSeries = (TextView) layoutOtherSeries.findViewById(R.id.tvInfoName);
        tvOtherSeries.setText("其他车系");
        tvOtherSeries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the brand that is checked now, so the dialog opens with that brand filled
                // in and locked.
                CWCarBrand carBrand = carBrandAdapter.getItem(carBrandAdapter.getCheckedPos());
                showDialogToAddCarModel(carBrand);
            }
        });
        layoutOtherModels = (LinearLayout) factory.inflate(R.layout.layout_sub_title, null);
        tvOtherModels = (TextView) layoutOtherModels.findViewById(R.id.tvInfoName);
        tvOtherModels.setText("其他车型");
        tvOtherModels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarSeries carSeries = carSeriesAdapter.getItem(carSeriesAdapter.getCheckedPos());
                showDialogToAddCarModel(carSeries);
            }
        });
        // Footers are attached here, before initBrandsLayout and the series and model loads call
        // setAdapter on these lists.
        listViewBrand.addFooterView(layoutOtherBrand);
        listViewSeries.addFooterView(layoutOtherSeries);
        listViewModel.addFooterView(layoutOtherModels);

        // Starts the chain brand → series → models. Each later level loads from the callback of
        // the level before it when the caller passed a preselection.
        initBrandsLayout();
    }

    /**
     * 绑定布局
     */
    private void bindLayout() {
        // Every extra is optional. needCompleted stays true and needsCustomers stays false unless
        // the caller sends them. When an extra is present, it is read with false (or 0 for
        // otherType) as the fallback.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("carBrand"))
                currCarBrand = (CWCarBrand) intent.getSerializableExtra("carBrand");
            if (intent.hasExtra("carSeries"))
                currCarSeries = (CarSeries) intent.getSerializableExtra("carSeries");
            if (intent.hasExtra("carModel"))
                currCarModel = (CarModel) intent.getSerializableExtra("carModel");
            if (intent.hasExtra(OTHER_TYPE))
                otherType = intent.getIntExtra(OTHER_TYPE, 0);
            if (intent.hasExtra("needCompleted"))
                needCompleted = intent.getBooleanExtra("needCompleted", false);
            if (intent.hasExtra("needsCustomers"))
                needsCustomers = intent.getBooleanExtra("needsCustomers", false);
        }

        // The views are looked up here, so onCreate must call this before it uses any list or
        // panel.
        listViewBrand = (ListView) findViewById(R.id.listViewBrand);
        listViewSeries = (ListView) findViewById(R.id.listViewSeries);
        listViewModel = (ListView) findViewById(R.id.listViewModel);
        layoutSeries = (LinearLayout) findViewById(R.id.layoutSeries);
        layoutModels = (LinearLayout) findViewById(R.id.layoutModels);
    }


    /**
     * 提交此次选择
     */
    private void commitChoose() {
        // A brand is always required. The series and model are required only when needCompleted is
        // true. For example, with needCompleted false and only a brand checked, the result carries
        // just carBrand and otherType 0.
        if (carBrandAdapter == null || carBrandAdapter.getCheckedPos() == -1) {
            Utils.toast(CarModelChoiceActivity.this, "你没有选择品牌");
            return;
        }
        // A null adapter means that level was never loaded, which counts the same as nothing
        // checked.
        if ((carSeriesAdapter == null || carSeriesAdapter.getCheckedPos() == -1) && needCompleted) {
            Utils.toast(CarModelChoiceActivity.this, "你没有选择车系");
            return;
        }
        if ((carModelsAdapter == null || carModelsAdapter.getCheckedPos() == -1) && needCompleted) {
            Utils.toast(CarModelChoiceActivity.this, "你没有选择车型");
            return;
        }
        // A result built from the lists is always marked 0 (existing model), even if the screen
        // was opened with otherType 1.
        this.otherType = 0;
        Intent intent = new Intent();
        // Series and model are added only when checked, so the caller must handle a result that
        // has just some of the three extras.
        intent.putExtra("carBrand", carBrandAdapter.getItem(carBrandAdapter.getCheckedPos()));
        if (carSeriesAdapter != null && carSeriesAdapter.getCheckedPos() != -1) {
            intent.putExtra("carSeries", carSeriesAdapter.getItem(carSeriesAdapter.getCheckedPos()));
        }
        if (carModelsAdapter != null && carModelsAdapter.getCheckedPos() != -1) {
            intent.putExtra("carModel", carModelsAdapter.getItem(carModelsAdapter.getCheckedPos()));
        }
        intent.putExtra(OTHER_TYPE, otherType);
        // Both this path and the dialog path return result code 100 with the same extra keys.
        setResult(100, intent);
        finish();
    }


    /**
     * 1.加载品牌列表
     */
    private void initBrandsLayout() {
        // The brand adapter and its click listener are created only once; every brand callback
        // appends rows to it.
        if (carBrandAdapter == null) {
            carBrandAdapter = new CarBrandAdapter(CarModelChoiceActivity.this, R.layout.item_car_brand, new ArrayList<CWCarBrand>());
            listViewBrand.setAdapter(carBrandAdapter);
            listViewBrand.setOnItemClickListener(CarModelChoiceActivity.this);
        }

        // Each group adds a header row built with id 0, followed by its brands. Header rows cannot
        // be selected, because onItemClick ignores ids ≤ 0.
        commonInfoHelper.getCarBrands(new CommonInfoHelper.CommonCallback<List<CWCarBrandGroup>>() {
            @Override
            public void report(ResponseInfo<List<CWCarBrandGroup>> responseInfo) {
                if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                    for (CWCarBrandGroup carBrandGroup : responseInfo.result) {
                        carBrandAdapter.addRow(new CWCarBrand(0, null, carBrandGroup.getGroupName()));
                        List<CWCarBrand> carBrands = carBrandGroup.getValues();
                        if (Utils.listIsValid(carBrands)) {
                            for (CWCarBrand carBrand : carBrands) {
                                carBrandAdapter.addRow(carBrand);
                                if (currCarBrand != null && currCarBrand.getId() > 0 && currCarBrand.getId() == carBrand.getId()) {
                                    // The row just added sits at count − 1, so that is the index
                                    // checked when its id matches the preselected brand. For
                                    // example, header 0, brand 1, brand 2 (match) gives a checked
                                    // position of 2.
                                    carBrandAdapter.setCheckedPos(carBrandAdapter.getCount() - 1, false);
                                    listViewBrand.smoothScrollToPosition(carBrandAdapter.getCheckedPos());
                                }
                            }
                        }
                    }
                    carBrandAdapter.notifyDataSetChanged();
                }
                // Runs even when the response was empty, so a preselected brand still gets its
                // series requested.
                if (currCarBrand != null && currCarBrand.getId() > 0) {
                    initSeriesLayout(currCarBrand);
                }
                // Clearing this here means later brand reloads or taps never reapply the incoming
                // preselection.
                currCarBrand = null;
            }
        });
    }

    /**
     * 2.加载车系列表
     *
     * @param carBrand
     */
    private void initSeriesLayout(final CWCarBrand carBrand) {

        // Showing a new series list hides any model panel left from the previous brand.
        layoutSeries.setVisibility(View.VISIBLE);
        layoutModels.setVisibility(View.GONE);

        // The adapter is created on first use. After that it is cleared and redrawn right away, so
        // rows from the old brand do not stay on screen while the new request runs.
        if (carSeriesAdapter == null) {
            carSeriesAdapter = new CarSeriesAdapter(CarModelChoiceActivity.this, R.layout.item_car_series, new ArrayList<CarSeries>());
            listViewSeries.setAdapter(carSeriesAdapter);
            listViewSeries.setOnItemClickListener(CarModelChoiceActivity.this);
        } else {
            carSeriesAdapter.clear();
            carSeriesAdapter.notifyDataSetChanged();
        }

        // Each new series load raises the counter. For example, tapping brand A and then brand B
        // gives tags 1 and 2; if A's response comes back last, its tag 1 ≠ 2 and it is dropped, so
        // A's series never mix into B's list.
        final int requestSeq = ++seriesRequestSeq;
        commonInfoHelper.getCarSeries(carBrand.getId(), carBrand.getName(), new CommonInfoHelper.CommonCallback<List<CarSeriesGroup>>() {
            @Override
            public void report(ResponseInfo<List<CarSeriesGroup>> responseInfo) {
                if (requestSeq != seriesRequestSeq) {
                    return;
                }
                if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                    for (CarSeriesGroup carSeriesGroup : responseInfo.result) {
                        // The group header row is built with id 0 and carries the group's brand id
                        // and group name.
                        carSeriesAdapter.addRow(new CarSeries(0, null, carSeriesGroup.getBrandId(), carSeriesGroup.getGroupName()));
                        List<CarSeries> carSeriesList = carSeriesGroup.getValues();
                        if (Utils.listIsValid(carSeriesList)) {
                            for (CarSeries carSeries : carSeriesList) {
                                carSeriesAdapter.addRow(carSeries);
                                if (currCarSeries != null && currCarSeries.getId() > 0 && currCarSeries.getId() == carSeries.getId()) {
                                    carSeriesAdapter.setCheckedPos(carSeriesAdapter.getCount() - 1, false);
                                    listViewSeries.smoothScrollToPosition(carSeriesAdapter.getCheckedPos());
                                }
                            }
                        }
                    }

                    carSeriesAdapter.notifyDataSetChanged();
                }
                // Chains on to the model load only for a preselected series, and only when this
                // response is current.
                if (currCarSeries != null && currCarSeries.getId() > 0) {
                    initModelsLayout(currCarSeries);
                }
                // Reset after the first current response, so later series loads do not reselect
                // it.
                currCarSeries = null;
            }
        });
    }

    /**
     * 3.加载车型列表
     *
     * @param carSeries
     */
    private void initModelsLayout(final CarSeries carSeries) {

        // The series panel is left visible, so the models appear alongside the chosen series.
        layoutModels.setVisibility(View.VISIBLE);

        if (carModelsAdapter == null) {
            carModelsAdapter = new CarModelsAdapter(CarModelChoiceActivity.this, R.layout.item_car_series, new ArrayList<CarModel>());
            listViewModel.setAdapter(carModelsAdapter);
            listViewModel.setOnItemClickListener(CarModelChoiceActivity.this);
        } else {
            carModelsAdapter.clear();
            carModelsAdapter.notifyDataSetChanged();
        }

        // Uses the same tagging as the series load. A tap on a second series makes any pending
        // models response from the first one stale.
        final int requestSeq = ++modelsRequestSeq;
        commonInfoHelper.getCarModels(carSeries.getId(), new CommonInfoHelper.CommonCallback<List<CarModelGroup>>() {
            @Override
            public void report(ResponseInfo<List<CarModelGroup>> responseInfo) {
                if (requestSeq != modelsRequestSeq) {
                    return;
                }
                if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                    for (CarModelGroup carModelGroup : responseInfo.result) {
                        // Model header row: id 0, with the group's series id and group name.
                        carModelsAdapter.addRow(new CarModel(0, null, carModelGroup.getSeriesId(), carModelGroup.getGroupName()));
                        List<CarModel> carModels = carModelGroup.getValues();
                        if (Utils.listIsValid(carModels)) {
                            for (CarModel carModel : carModels) {
                                carModelsAdapter.addRow(carModel);
                                if (currCarModel != null && currCarModel.getId() > 0 && currCarModel.getId() == carModel.getId()) {
                                    carModelsAdapter.setCheckedPos(carModelsAdapter.getCount() - 1, false);
                                    listViewModel.smoothScrollToPosition(carModelsAdapter.getCheckedPos());
                                }
                            }
                        }
                    }
                    carModelsAdapter.notifyDataSetChanged();
                }
                // Unlike the other levels there is nothing to chain to, so only the preselection
                // is cleared.
                currCarModel = null;
            }
        });
    }


    /**
     * Sorts taps by list id. In each list, the check i < getCount() rules out the footer, whose
     * index equals the count, and id > 0 rules out group headers.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (adapterView.getId() == R.id.listViewBrand) {
            // A new brand is checked and its series reload. Clearing the series check keeps a
            // series from the old brand from being returned.
            if (i < carBrandAdapter.getCount() && carBrandAdapter.getItem(i).getId() > 0) {
                carBrandAdapter.setCheckedPos(i);
                initSeriesLayout(carBrandAdapter.getItem(i));
                if (carSeriesAdapter != null) {
                    // On the first brand tap the series adapter was already created inside
                    // initSeriesLayout, so it is not null here.
                    carSeriesAdapter.setCheckedPos(-1);
                }
            }
        } else if (adapterView.getId() == R.id.listViewSeries) {
            // A tap on a header still falls through to the model reset and, with needsCustomers
            // set, to commitChoose with whatever is checked.
            if (i < carSeriesAdapter.getCount()) {
                CarSeries carSeries = carSeriesAdapter.getItem(i);
                if (carSeries.getId() > 0) {
                    initModelsLayout(carSeries);
                    carSeriesAdapter.setCheckedPos(i);
                }
            }

            // A model checked under the previous series no longer applies, so it is cleared before
            // any commit.
            if (carModelsAdapter != null)
                carModelsAdapter.setCheckedPos(-1);

            //选择完车系即提交数据
            if (needsCustomers)
                commitChoose();
        } else if (adapterView.getId() == R.id.listViewModel) {
            // Every tap on this list tries to commit, even a tap on a header. commitChoose then
            // rejects it if no model is checked and needCompleted is true.
            if (i < carModelsAdapter.getCount() && carModelsAdapter.getItem(i).getId() > 0) {
                carModelsAdapter.setCheckedPos(i);
            }
            // When no model was ever checked, commitChoose shows the "你没有选择车型" toast if
            // needCompleted is true, and otherwise returns without a model.
            commitChoose();
        }
    }


    /**
     * Raw screen coordinates shared by all touch events on both swipeable lists; they are set on
     * DOWN and compared on MOVE.
     */
    private int lastX, lastY;
    private int currX, currY;
    /**
     * Swipe threshold in pixels, for both the rightward distance needed and the vertical drift
     * allowed.
     */
    private final int minActionRangeX = 20;

    /**
     * 是否拦截事件
     */
    private boolean isIntercepted = true;

    /**
     * A rightward swipe over a list slides its panel out. Returning false lets the list still
     * scroll and take item clicks.
     */
    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) ev.getRawX();
                lastY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                currX = (int) ev.getRawX();
                currY = (int) ev.getRawY();
                // Counts as a swipe only when the finger has moved more than 20 px to the right
                // and less than 20 px up or down. For example, from (100, 300) to (130, 310)
                // passes, but (130, 330) does not.
                if ((currX - lastX) > minActionRangeX && Math.abs(currY - lastY) < minActionRangeX) {
                    // Swiping the model list hides only the model panel; swiping the series list
                    // hides the series panel and the model panel.
                    if (view.getId() == R.id.listViewModel) {//车型
                        TranslateAnimation moveToViewRight = AnimationUtils.moveToViewRight();
                        moveToViewRight.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                layoutModels.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        layoutModels.startAnimation(moveToViewRight);
                    } else {//车系
                        TranslateAnimation moveToViewRight = AnimationUtils.moveToViewRight();
                        moveToViewRight.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                layoutSeries.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        // The model panel sits above the series one, so it is hidden at once
                        // instead of being left alone when its parent level slides away.
                        if (layoutModels.getVisibility() == View.VISIBLE)
                            layoutModels.setVisibility(View.GONE);
                        layoutSeries.startAnimation(moveToViewRight);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Records whether the gesture that just ended was a swipe, then moves the
                // reference point to its end.
                isIntercepted = ((currX - lastX) > minActionRangeX && Math.abs(currY - lastY) < minActionRangeX);
                lastX = currX;
                lastY = currY;
                break;
        }
        return false;
    }


    /**
     * 显示对话框，添加其他车型
     */
    private void showDialogToAddCarModel(Object carObject) {
        // carObject chooses the dialog mode. With null, every field is editable. With a brand, the
        // brand field is filled and locked. With a series, the brand and series fields are
        // prefilled from the series object and locked.
        LayoutInflater factory = getLayoutInflater();
        View dialogView = factory.inflate(R.layout.dialog_add_car_model, null);
        TextView tvDialogTitle = (TextView) dialogView.findViewById(R.id.tvDialogTitle);
        final EditText etOtherBrand = (EditText) dialogView.findViewById(R.id.etOtherBrand);
        final EditText etOtherSeries = (EditText) dialogView.findViewById(R.id.etOtherSeries);
        final EditText etOtherYear = (EditText) dialogView.findViewById(R.id.etOtherYear);
        final EditText etOtherModel = (EditText) dialogView.findViewById(R.id.etOtherModel);
        TextView tvDialogTrue = (TextView) dialogView.findViewById(R.id.tvDialogTrue);
        TextView tvDialogFalse = (TextView) dialogView.findViewById(R.id.tvDialogFalse);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .create();

        // Any other object type leaves the dialog in its default editable state with the default
        // title.
        if (carObject != null) {
            if (carObject instanceof CWCarBrand) {
                CWCarBrand carBrand = (CWCarBrand) carObject;
                tvDialogTitle.setText("请选择其他车系");
                etOtherBrand.setText(carBrand.getName());
                etOtherBrand.setEnabled(false);
            } else if (carObject instanceof CarSeries) {
                CarSeries carSeries = (CarSeries) carObject;
                tvDialogTitle.setText("请选择其他车型");
                etOtherBrand.setText(carSeries.getGroupName());
                etOtherSeries.setText(carSeries.getName());
                etOtherBrand.setEnabled(false);
                etOtherSeries.setEnabled(false);
            }
        }

        tvDialogFalse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvDialogTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in field order and stop at the first failure. The brand is always
                // required, and the series, year and model are required only when needCompleted is
                // true.
                String otherBrand = etOtherBrand.getText().toString().trim();
                if ("".equals(otherBrand)) {
                    Utils.toast(CarModelChoiceActivity.this, "品牌不能为空");
                    return;
                }
                String otherSeries = etOtherSeries.getText().toString().trim();
                if ("".equals(otherSeries) && needCompleted) {
                    Utils.toast(CarModelChoiceActivity.this, "车系不能为空");
                    return;
                }
                // A year of 0 from Utils.toNumeric is rejected when needCompleted is true. When
                // needCompleted is false, 0 is allowed, and the model is then left out of the
                // result.
                int otherYear = Utils.toNumeric(etOtherYear.getText().toString().trim());
                if (otherYear == 0 && needCompleted) {
                    Utils.toast(CarModelChoiceActivity.this, "年份不能为空或0");
                    return;
                }
                String otherModel = etOtherModel.getText().toString().trim();
                if ("".equals(otherModel) && needCompleted) {
                    Utils.toast(CarModelChoiceActivity.this, "车型不能为空");
                    return;
                }

                // The typed values are built with id 0, which marks them as not from the lists.
                // They are stored in the preselection fields, and otherType becomes 1.
                Intent intent = new Intent();
                currCarBrand = new CWCarBrand(0, otherBrand);
                currCarSeries = new CarSeries(0, otherSeries);
                currCarModel = new CarModel(0, otherModel, otherYear);
                otherType = 1;//表示为其他未存在的车型

                intent.putExtra("carBrand", currCarBrand);
                // Optional levels are returned only when filled in. For example, with
                // needCompleted false, a typed brand and every other field empty returns just
                // carBrand and otherType 1.
                if (!"".equals(otherSeries)) {
                    intent.putExtra("carSeries", currCarSeries);
                }
                // The model is included only when both a positive year and a model name were
                // entered.
                if (otherYear > 0 && !"".equals(otherModel)) {
                    intent.putExtra("carModel", currCarModel);
                }
                intent.putExtra(OTHER_TYPE, otherType);
                // Same result code and keys as commitChoose, so the caller tells the two paths
                // apart only by otherType.
                setResult(100, intent);
                finish();
            }
        });

        dialog.show();
    }
}
