/*
 * Lets the user narrow the car models of one series and model year with six option filters, pick
 * one model, and hand that pick back to the calling screen. onCreate reads brand, series and year
 * from the intent extras, binds six filter grids and a result list, sets every filter to "全部"
 * (all) and calls loadData. loadData sends the year, series and filters through CarService; its
 * callback rebuilds each grid through initGridView and the result list through initListView. Each
 * tap on a filter option updates the matching selected*Config field and calls loadData again.
 * Confirm checks the choices and returns result code 100; onActivityResult passes a returned
 * result on in the same way.
 */
package com.beldetor.business.activity.common.carselect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.BaseActivity;
import com.beldetor.business.adapter.CarModelsModelAdapter;
import com.beldetor.business.adapter.CarModelsModelResultAdapter;
import com.beldetor.business.dto.models.CarModelsGetModelsListRequest;
import com.beldetor.business.entity.CarModelsModel;
import com.beldetor.business.entity.CarYearModels;
import com.beldetor.business.entity.common.CWCarBrand;
import com.beldetor.business.entity.common.CarModel;
import com.beldetor.business.entity.common.CarSeries;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.webapi.common.models.CarService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.CWNoScrollGridView;
import com.beldetor.library.view.NoScrollListView;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型选择
 *
 */
public class ModelsModelChoiceActivity extends BaseActivity {

    /**
     * Header views: the match-count label, plus the toggle row and arrow icon that show or hide
     * the filter panel llCarModelsFilter.
     */
    private TextView tvCarModelsCount;
    private LinearLayout llCarModelsFilterAction;
    private ImageView ivCarModelsFilterAction;
    private LinearLayout llCarModelsFilter;

    /**
     * Six included filter blocks, each holding its own tvTitle and gridView. Their titles are set
     * in onCreate: A displacement, B gearbox, C door count, D seat count, E body structure, F
     * drive mode.
     */
    private View layoutA;
    private View layoutB;
    private View layoutC;
    private View layoutD;
    private View layoutE;
    private View layoutF;

    /**
     * Option grids taken from the six blocks, plus the list that shows the matching models with an
     * "other models" footer row.
     */
    private CWNoScrollGridView gridViewA;
    private CWNoScrollGridView gridViewB;
    private CWNoScrollGridView gridViewC;
    private CWNoScrollGridView gridViewD;
    private CWNoScrollGridView gridViewE;
    private CWNoScrollGridView gridViewF;
    private NoScrollListView listView;
    /**
     * One option adapter per grid, created on the first response and refilled on later ones. Its
     * checked position marks the active filter value.
     */
    private CarModelsModelAdapter adapterA;
    private CarModelsModelAdapter adapterB;
    private CarModelsModelAdapter adapterC;
    private CarModelsModelAdapter adapterD;
    private CarModelsModelAdapter adapterE;
    private CarModelsModelAdapter adapterF;
    /**
     * Adapter for the result list; a checked position of -1 means no model is chosen.
     */
    private CarModelsModelResultAdapter adapterG;

    /**
     * Brand, series and year come from the intent extras. onCreate, loadData and the confirm
     * handler all read them.
     */
    private CarSeries selectedCarSeries;
    private CWCarBrand selectedCarBrand;
    private CarYearModels selectedCarYearModel;
    private CarModel selectedResultCarModel;//可能为空
    /**
     * Last tapped result row. initListView uses it to re-check the same model after a reload, and
     * opening the other-models dialog clears it.
     */
    private CarModelsModel.CarModelsList selectedCarModelsList;

    /**
     * Current filter values: "全部" for no filter, an option name after a tap, or null after a
     * checked option is tapped again.
     */
    private String selectedPlConfig = "";
    private String selectedBsxConfig = "";
    private String selectedDoorConfig = "";
    private String selectedSeatConfig = "";
    private String selectedStructureConfig = "";
    private String selectedDrivingModeConfig = "";

    /**
     * Service used by loadData to fetch the filtered model list.
     */
    private CarService service;

    /**
     * Loading dialog for the request in flight; onFinish dismisses it and sets it to null.
     */
    private LoadingDialog progressDialog;

    /**
     * The order matters: extras, views and service must all be set before loadData runs near the
     * end, because loadData and its callback use every one of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_modelsmodelchoice);

        // Each extra is read only if present. A missing one leaves the field null, and the later
        // checks and calls treat that field as not chosen or fail.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("selectedCarBrand")) {
                selectedCarBrand = (CWCarBrand) intent.getSerializableExtra("selectedCarBrand");
            }
            if (intent.hasExtra("selectedCarSeries")) {
                selectedCarSeries = (CarSeries) intent.getSerializableExtra("selectedCarSeries");
            }
            if (intent.hasExtra("selectedCarYearModel")) {
                selectedCarYearModel = (CarYearModels) intent.getSerializableExtra("selectedCarYearModel");
            }
            // A placeholder model with ID 0 and an empty name is built only when both brand and
            // series arrived. It carries the series ID, the brand's group name and the year ID.
            if (selectedCarBrand != null && selectedCarSeries != null) {
                selectedResultCarModel = new CarModel(0, "", selectedCarSeries.getId(), selectedCarBrand.getGroupName());
                selectedResultCarModel.setYear(selectedCarYearModel.getYearCotyID());
            }
        }

        // Bind the header views and the six filter blocks. Each block's tvTitle is then given its
        // Chinese heading.
        tvCarModelsCount = (TextView) findViewById(R.id.tvCarModelsCount);
        llCarModelsFilterAction = (LinearLayout) findViewById(R.id.llCarModelsFilterAction);
        ivCarModelsFilterAction = (ImageView) findViewById(R.id.ivCarModelsFilterAction);
        llCarModelsFilter = (LinearLayout) findViewById(R.id.llCarModelsFilter);
        layoutA = findViewById(R.id.layoutA);
        layoutB = findViewById(R.id.layoutB);
        layoutC = findViewById(R.id.layoutC);
        layoutD = findViewById(R.id.layoutD);
        layoutE = findViewById(R.id.layoutE);
        layoutF = findViewById(R.id.layoutF);
        ((TextView) layoutA.findViewById(R.id.tvTitle)).setText("排量");
        ((TextView) layoutB.findViewById(R.id.tvTitle)).setText("变速箱");
        ((TextView) layoutC.findViewById(R.id.tvTitle)).setText("车门数");
        ((TextView) layoutD.findViewById(R.id.tvTitle)).setText("座位数");
        ((TextView) layoutE.findViewById(R.id.tvTitle)).setText("车身结构");
        ((TextView) layoutF.findViewById(R.id.tvTitle)).setText("驱动方式");
        // Each grid comes from its own block, so a shared id resolves to six separate views.
        gridViewA = ((CWNoScrollGridView) layoutA.findViewById(R.id.gridView));
        // Only grids A, C and D get a fixed column width of 200. B, E and F keep the width set in
        // the layout.
        gridViewA.setColumnWidth(200);
        gridViewB = ((CWNoScrollGridView) layoutB.findViewById(R.id.gridView));
        gridViewC = ((CWNoScrollGridView) layoutC.findViewById(R.id.gridView));
        gridViewC.setColumnWidth(200);
        gridViewD = ((CWNoScrollGridView) layoutD.findViewById(R.id.gridView));
        gridViewD.setColumnWidth(200);
        gridViewE = ((CWNoScrollGridView) layoutE.findViewById(R.id.gridView));
        gridViewF = ((CWNoScrollGridView) layoutF.findViewById(R.id.gridView));
        listView = (NoScrollListView) findViewById(R.id.listView);

        // The service must exist before loadData at the end of onCreate.
        service = ServiceUtils.getService(this, CarService.class);

        // The year text for the dialog stays empty unless the year name is positive. For example,
        // a year name of 8 gives "8" and 0 gives "".
        String selectedOtherCarYear = "";
        if (selectedCarYearModel.getYearCotyName() > 0) {
            selectedOtherCarYear = Utils.toString(Integer.valueOf(selectedCarYearModel.getYearCotyName()));
        }
        // The filter panel starts open. Each tap on the toggle row flips its visibility.
        llCarModelsFilter.setVisibility(View.VISIBLE);
        llCarModelsFilterAction.setClickable(true);
        llCarModelsFilterAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is chosen from the visibility before the flip. An open panel gets
                // down_unselected_icon and then closes; a closed panel gets down_selected_icon and
                // then opens.
                ivCarModelsFilterAction.setImageResource(llCarModelsFilter.getVisibility() == View.VISIBLE ? R.mipmap.down_unselected_icon : R.mipmap.down_selected_icon);
                llCarModelsFilter.setVisibility(llCarModelsFilter.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        // The other-models dialog is built once with the brand name, series name and year text,
        // and reused on every footer tap.
        carOtherTypeDialog = new CarOtherTypeDialog(this, "请选择其他车型", selectedCarBrand.getName(), selectedCarSeries.getName(), selectedOtherCarYear, null);

        // The footer row hides its sub-title and uses tvInfoName as the clickable "其他车型" (other
        // models) entry.
        layoutOtherModels = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_sub_title, null);
        ((TextView) layoutOtherModels.findViewById(R.id.tvOtherTitle)).setVisibility(View.GONE);
        tvOtherModels = ((TextView) layoutOtherModels.findViewById(R.id.tvInfoName));
        tvOtherModels.setText("其他车型");
        tvOtherModels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the dialog also drops the current list pick. Confirm then finds a
                // checked position of -1, and a later reload does not re-check the old row.
                carOtherTypeDialog.show();

                selectedCarModelsList = null;
                if (adapterG != null) {
                    adapterG.setCheckedPos(-1);
                }
            }
        });
        // Add the footer to the result list. Its position comes right after the last data row,
        // which is why the list's item handler checks positions against the data size.
        listView.addFooterView(layoutOtherModels);

        // Every filter starts as "全部". loadData strips that word, so the first request sends empty
        // filters and returns all models for the series and year.
        selectedPlConfig = "全部";
        selectedBsxConfig = "全部";
        selectedDoorConfig = "全部";
        selectedSeatConfig = "全部";
        selectedStructureConfig = "全部";
        selectedDrivingModeConfig = "全部";

        // First fetch. Adapters and grid listeners are created inside its callback, so nothing can
        // be tapped before the first response.
        loadData();

        // Header titled "车型识别" (model identification). The right button "确认" (confirm) runs the
        // checks below, and the back handler just closes the screen.
        CWActivityHeaderHelper headerHelper = new CWActivityHeaderHelper(this, true);
        headerHelper.initHeader("车型识别", true, "确认",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A checked position of -1 is still below the data size, so it passes this
                        // guard and reaches the "no model chosen" toast further down. Only a
                        // missing adapter or an out-of-range position skips the handler silently.
                        if (adapterG != null && adapterG.getCheckedPos() < adapterG.getData().size()) {
                            // Checks run in order: brand, series, year present, year name
                            // positive, then model. The first failure shows a toast and returns
                            // without a result.
                            if (selectedCarBrand == null || selectedCarBrand.getId() <= 0) {
                                Utils.toast(ModelsModelChoiceActivity.this, "你没有选择品牌");
                                return;
                            }
                            if (selectedCarSeries == null || selectedCarSeries.getId() <= 0) {
                                Utils.toast(ModelsModelChoiceActivity.this, "你没有选择车系");
                                return;
                            }
                            if (selectedCarYearModel == null) {
                                Utils.toast(ModelsModelChoiceActivity.this, "请选择年款！");
                                return;
                            }
                            if (selectedCarYearModel.getYearCotyName() <= 0) {
                                Utils.toast(ModelsModelChoiceActivity.this, "请选择一个有效年款！");
                                return;
                            }
                            if (adapterG.getCheckedPos() < 0) {
                                Utils.toast(ModelsModelChoiceActivity.this, "你没有选择车型");
                                return;
                            }
                            // Even with a valid position, the row must hold a positive model ID
                            // before it can be returned.
                            CarModelsModel.CarModelsList carModelsList = (CarModelsModel.CarModelsList) adapterG.getItem(adapterG.getCheckedPos());
                            if (carModelsList == null || carModelsList.getModelID() <= 0) {
                                Utils.toast(ModelsModelChoiceActivity.this, "你没有选择车型");
                                return;
                            }
                            // The model is built from the row's ID and name and the year name. The
                            // series ID is added, and the year name with "款" is used as the group
                            // name; for example, a year name of 7 gives "7款".
                            CarModel carModel = new CarModel(carModelsList.getModelID(), carModelsList.getModelName(), selectedCarYearModel.getYearCotyName());
                            carModel.setSeriesId(selectedCarSeries.getId());
                            carModel.setGroupName(selectedCarYearModel.getYearCotyName() + "款");
                            // otherType 0 marks a pick from the result list.
                            otherType = 0;
                            Intent intent = new Intent();
                            intent.putExtra("carBrand", selectedCarBrand);
                            intent.putExtra("carSeries", selectedCarSeries);
                            intent.putExtra("carModel", carModel);
                            intent.putExtra("otherType", otherType);
                            // Result code 100 with the four extras is what the caller reads.
                            // onActivityResult relays a returned result under the same code.
                            setResult(100, intent);
                            finish();
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Back closes the screen without setting a result.
                        finish();
                    }
                });
    }

    /**
     * Builds the request from year, series and the six filter fields, then shows a loading dialog
     * until the call finishes.
     */
    private void loadData() {
        CarModelsGetModelsListRequest request = new CarModelsGetModelsListRequest();
        request.setYear(selectedCarYearModel.getYearCotyName());
        request.setCarSeries(selectedCarSeries.getId());

        // ModelsQuery is an inner class, so it needs an enclosing instance; a separate new request
        // serves as that instance. The query is attached to request by setModelsQuery below.
        CarModelsGetModelsListRequest.ModelsQuery modelsQuery = new CarModelsGetModelsListRequest().new ModelsQuery();
        // Each filter goes through Utils.toString, then has "全部" replaced with empty text. For
        // example, "全部" becomes "" and an option name is sent unchanged.
        modelsQuery.setPl(Utils.toString(selectedPlConfig).replace("全部", ""));
        modelsQuery.setBsx(Utils.toString(selectedBsxConfig).replace("全部", ""));
        modelsQuery.setDoor(Utils.toString(selectedDoorConfig).replace("全部", ""));
        modelsQuery.setSeat(Utils.toString(selectedSeatConfig).replace("全部", ""));
        modelsQuery.setStructure(Utils.toString(selectedStructureConfig).replace("全部", ""));
        modelsQuery.setDrivingMode(Utils.toString(selectedDrivingModeConfig).replace("全部", ""));
        request.setModelsQuery(modelsQuery);

        // The dialog cannot be cancelled, so the user waits for onFinish to dismiss it.
        progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        progressDialog.show();
        // One callback handles the response. A business error shows an alert; success refreshes
        // the count, the six grids and the result list; the dialog is closed in onFinish.
        service.getCarYearModelListAPP(request, new BussinessCallBack<CarModelsModel>() {
            @Override
            public void onBussinessException(int errCode, String errDesc) {
                Utils.alert(ModelsModelChoiceActivity.this, errDesc);
            }

            @Override
            public void onSuccess(ResponseInfo<CarModelsModel> responseInfo) {
                // Only the response object is checked for null. Its result and each config list
                // are read directly.
                if (responseInfo != null) {
                    // The label shows the count, for example 12 gives "有12款车型符合要求" (12 models
                    // match).
                    tvCarModelsCount.setText("有" + responseInfo.result.getCarModelsCount() + "款车型符合要求");

                    // Each config list is reduced to its item names. The names go to initGridView
                    // with the letter of the grid they fill, A through F in the same order as the
                    // blocks.
                    List<String> alist = new ArrayList<String>();
                    for (int i = 0; i < responseInfo.result.getPlConfig().size(); i++) {
                        alist.add(responseInfo.result.getPlConfig().get(i).getName());
                    }
                    initGridView(alist, "A");
                    List<String> blist = new ArrayList<String>();
                    for (int i = 0; i < responseInfo.result.getBsxConfig().size(); i++) {
                        blist.add(responseInfo.result.getBsxConfig().get(i).getName());
                    }
                    initGridView(blist, "B");
                    List<String> clist = new ArrayList<String>();
                    for (int i = 0; i < responseInfo.result.getDoorConfig().size(); i++) {
                        clist.add(responseInfo.result.getDoorConfig().get(i).getName());
                    }
                    initGridView(clist, "C");
                    List<String> dlist = new ArrayList<String>();
                    for (int i = 0; i < responseInfo.result.getSeatConfig().size(); i++) {
                        dlist.add(responseInfo.result.getSeatConfig().get(i).getName());
                    }
                    initGridView(dlist, "D");
                    List<String> elist = new ArrayList<String>();
                    for (int i = 0; i < responseInfo.result.getStructureConfig().size(); i++) {
                        elist.add(responseInfo.result.getStructureConfig().get(i).getName());
                    }
                    initGridView(elist, "E");
                    List<String> flist = new ArrayList<String>();
                    for (int i = 0; i < responseInfo.result.getDrivingModeConfig().size(); i++) {
                        flist.add(responseInfo.result.getDrivingModeConfig().get(i).getName());
                    }
                    initGridView(flist, "F");

                    // Results go to the list last, after all six grids are refreshed.
                    initListView(responseInfo.result.getCarModelsList());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Set to null after dismissing, so only a dialog that is still showing is
                // dismissed again.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        });
    }

    /**
     * Fills the option grid named by target ("A" to "F") with list. On the first call it also
     * creates that grid's adapter and tap listener; later calls reuse them.
     */
    private void initGridView(List<String> list, String target) {
        // A null list is treated as empty, so the grid is cleared and hidden rather than skipped.
        if (list == null) {
            list = new ArrayList<String>();
        }
        switch (target) {
            case "A": {
                // The first response creates the adapter and its listener. Later responses go to
                // the else branch and only swap rows, so the listener is attached once.
                if (adapterA == null) {
                    adapterA = new CarModelsModelAdapter(this, R.layout.item_car_yearmodel, list);
                    gridViewA.setAdapter(adapterA);
                    gridViewA.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Tapping the checked option clears the filter (field null, position
                            // -1); any other tap selects that option. For example, with option 2
                            // checked, tapping 2 clears it and tapping 3 selects 3.
                            if (adapterA.getCheckedPos() >= 0 && adapterA.getCheckedPos() == position) {
                                selectedPlConfig = null;
                                adapterA.setCheckedPos(-1);
                            } else {
                                selectedPlConfig = (String) adapterA.getItem(position);
                                adapterA.setCheckedPos(position);
                            }

                            // Every tap reloads with the new filter set, and the response calls
                            // this method again to refresh the grids.
                            loadData();
                        }
                    });
                } else {
                    // Refill in place so the grid keeps its adapter and listener.
                    adapterA.clear();
                    adapterA.addRows(list);
                    adapterA.notifyDataSetChanged();
                }
                // Restore the check by matching the stored filter text against the new option
                // names. A selection that still appears in the new options stays checked after the
                // reload.
                if (list.size() > 0) {
                    if (Utils.stringIsValid(selectedPlConfig)) {
                        for (int i = 0; i < list.size(); i++) {
                            if (selectedPlConfig.equals(list.get(i))) {
                                adapterA.setCheckedPos(i);
                                break;
                            }
                        }
                    }
                }
                // A grid with no options is hidden. Its title block stays in place.
                gridViewA.setVisibility(adapterA.getData().size() > 0 ? View.VISIBLE : View.GONE);
            }
            break;
            // Gearbox grid B follows the same create-or-refill, toggle and re-check steps as A,
            // using selectedBsxConfig.
            case "B": {
                if (adapterB == null) {
                    adapterB = new CarModelsModelAdapter(this, R.layout.item_car_yearmodel, list);
                    gridViewB.setAdapter(adapterB);
                    gridViewB.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (adapterB.getCheckedPos() >= 0 && adapterB.getCheckedPos() == position) {
                                selectedBsxConfig = null;
                                adapterB.setCheckedPos(-1);
                            } else {
                                selectedBsxConfig = (String) adapterB.getItem(position);
                                adapterB.setCheckedPos(position);
                            }

                            loadData();
                        }
                    });
                } else {
                    adapterB.clear();
                    adapterB.addRows(list);
                    adapterB.notifyDataSetChanged();
                }
                if (list.size() > 0) {
                    if (Utils.stringIsValid(selectedBsxConfig)) {
                        for (int i = 0; i < list.size(); i++) {
                            if (selectedBsxConfig.equals(list.get(i))) {
                                adapterB.setCheckedPos(i);
                                break;
                            }
                        }
                    }
                }
                gridViewB.setVisibility(adapterB.getData().size() > 0 ? View.VISIBLE : View.GONE);
            }
            break;
            // Door-count grid C follows the same pattern, using selectedDoorConfig.
            case "C": {
                if (adapterC == null) {
                    adapterC = new CarModelsModelAdapter(this, R.layout.item_car_yearmodel, list);
                    gridViewC.setAdapter(adapterC);
                    gridViewC.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (adapterC.getCheckedPos() >= 0 && adapterC.getCheckedPos() == position) {
                                selectedDoorConfig = null;
                                adapterC.setCheckedPos(-1);
                            } else {
                                selectedDoorConfig = (String) adapterC.getItem(position);
                                adapterC.setCheckedPos(position);
                            }

                            loadData();
                        }
                    });
                } else {
                    adapterC.clear();
                    adapterC.addRows(list);
                    adapterC.notifyDataSetChanged();
                }
                if (list.size() > 0) {
                    if (Utils.stringIsValid(selectedDoorConfig)) {
                        for (int i = 0; i < list.size(); i++) {
                            if (selectedDoorConfig.equals(list.get(i))) {
                                adapterC.setCheckedPos(i);
                                break;
                            }
                        }
                    }
                }
                gridViewC.setVisibility(adapterC.getData().size() > 0 ? View.VISIBLE : View.GONE);
            }
            break;
            // Seat-count grid D follows the same pattern, using selectedSeatConfig.
            case "D": {
                if (adapterD == null) {
                    adapterD = new CarModelsModelAdapter(this, R.layout.item_car_yearmodel, list);
                    gridViewD.setAdapter(adapterD);
                    gridViewD.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (adapterD.getCheckedPos() >= 0 && adapterD.getCheckedPos() == position) {
                                selectedSeatConfig = null;
                                adapterD.setCheckedPos(-1);
                            } else {
                                selectedSeatConfig = (String) adapterD.getItem(position);
                                adapterD.setCheckedPos(position);
                            }

                            loadData();
                        }
                    });
                } else {
                    adapterD.clear();
                    adapterD.addRows(list);
                    adapterD.notifyDataSetChanged();
                }
                if (list.size() > 0) {
                    if (Utils.stringIsValid(selectedSeatConfig)) {
                        for (int i = 0; i < list.size(); i++) {
                            if (selectedSeatConfig.equals(list.get(i))) {
                                adapterD.setCheckedPos(i);
                                break;
                            }
                        }
                    }
                }
                gridViewD.setVisibility(adapterD.getData().size() > 0 ? View.VISIBLE : View.GONE);
            }
            break;
            // Body-structure grid E follows the same pattern, using selectedStructureConfig.
            case "E": {
                if (adapterE == null) {
                    adapterE = new CarModelsModelAdapter(this, R.layout.item_car_yearmodel, list);
                    gridViewE.setAdapter(adapterE);
                    gridViewE.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (adapterE.getCheckedPos() >= 0 && adapterE.getCheckedPos() == position) {
                                selectedStructureConfig = null;
                                adapterE.setCheckedPos(-1);
                            } else {
                                selectedStructureConfig = (String) adapterE.getItem(position);
                                adapterE.setCheckedPos(position);
                            }

                            loadData();
                        }
                    });
                } else {
                    adapterE.clear();
                    adapterE.addRows(list);
                    adapterE.notifyDataSetChanged();
                }
                if (list.size() > 0) {
                    if (Utils.stringIsValid(selectedStructureConfig)) {
                        for (int i = 0; i < list.size(); i++) {
                            if (selectedStructureConfig.equals(list.get(i))) {
                                adapterE.setCheckedPos(i);
                                break;
                            }
                        }
                    }
                }
                gridViewE.setVisibility(adapterE.getData().size() > 0 ? View.VISIBLE : View.GONE);
            }
            break;
            // Drive-mode grid F follows the same pattern, using selectedDrivingModeConfig.
            case "F": {
                if (adapterF == null) {
                    adapterF = new CarModelsModelAdapter(this, R.layout.item_car_yearmodel, list);
                    gridViewF.setAdapter(adapterF);
                    gridViewF.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (adapterF.getCheckedPos() >= 0 && adapterF.getCheckedPos() == position) {
                                selectedDrivingModeConfig = null;
                                adapterF.setCheckedPos(-1);
                            } else {
                                selectedDrivingModeConfig = (String) adapterF.getItem(position);
                                adapterF.setCheckedPos(position);
                            }

                            loadData();
                        }
                    });
                } else {
                    adapterF.clear();
                    adapterF.addRows(list);
                    adapterF.notifyDataSetChanged();
                }
                if (list.size() > 0) {
                    if (Utils.stringIsValid(selectedDrivingModeConfig)) {
                        for (int i = 0; i < list.size(); i++) {
                            if (selectedDrivingModeConfig.equals(list.get(i))) {
                                adapterF.setCheckedPos(i);
                                break;
                            }
                        }
                    }
                }
                gridViewF.setVisibility(adapterF.getData().size() > 0 ? View.VISIBLE : View.GONE);
            }
            break;
            // Any other target string leaves every grid unchanged.
            default:
                break;
        }
    }

    /**
     * Other-models dialog, footer layout and footer text, set up in onCreate and used by the
     * footer's click listener.
     */
    private CarOtherTypeDialog carOtherTypeDialog;
    private LinearLayout layoutOtherModels;
    private TextView tvOtherModels;

    /**
     * Fills the result list and restores the previously chosen model. Like the grids, the adapter
     * and listener are created once and then only refilled.
     */
    private void initListView(List<CarModelsModel.CarModelsList> list) {
        if (adapterG == null) {
            adapterG = new CarModelsModelResultAdapter(this, R.layout.item_car_modelsmodel, list);
            listView.setAdapter(adapterG);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The footer row's position equals the data size, so this check ignores footer
                    // taps here; the footer has its own listener.
                    if (position < adapterG.getData().size()) {
                        selectedCarModelsList = ((CarModelsModel.CarModelsList) adapterG.getItem(position));
                        adapterG.setCheckedPos(position);
                    }
                }
            });
        } else {
            // A reload replaces all rows. The earlier checked row is restored only by the match
            // below.
            adapterG.clear();
            adapterG.addRows(list);
            adapterG.notifyDataSetChanged();
        }
        // A row counts as the same model when its ID matches, its key configuration text matches
        // (null read through Utils.toString), and its name ends with the stored name. The first
        // such row is checked.
        if (list.size() > 0) {
            if (selectedCarModelsList != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getModelID() == selectedCarModelsList.getModelID() && Utils.toString(list.get(i).getKeyConfiguration()).equals(Utils.toString(selectedCarModelsList.getKeyConfiguration())) && Utils.toString(list.get(i).getModelName()).endsWith(Utils.toString(selectedCarModelsList.getModelName()))) {
                        adapterG.setCheckedPos(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Handles a screen started with request code 100 that returns result code 100. The returned
     * extras are copied into the fields, and then this screen finishes with that result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 100. Any other request or result code is ignored, and this screen
        // stays open.
        if (requestCode == 100) {
            if (resultCode == 100) {
                if (data.hasExtra("carBrand")) {
                    carBrand = (CWCarBrand) data.getSerializableExtra("carBrand");
                }
                if (data.hasExtra("carSeries")) {
                    carSeries = (CarSeries) data.getSerializableExtra("carSeries");
                }
                if (data.hasExtra("carModel")) {
                    carModel = (CarModel) data.getSerializableExtra("carModel");
                }
                if (data.hasExtra("otherType")) {
                    otherType = data.getIntExtra("otherType", 0);
                }
                // The received intent is passed on unchanged, so the caller gets the same extras
                // as from a pick made on this screen.
                setResult(100, data);
                finish();
            }
        }
    }
}
