/*
 * Shows the year models of one car series as a grid, with the chosen year's description and photos
 * below it. The brand and series arrive as Intent extras, and loadData asks CarService for the
 * series' year models. loadData also appends one extra "other" row, and initListView either fills
 * the intro and photo list or opens CarOtherTypeDialog for that row. The header's confirm button
 * starts ModelsModelChoiceActivity with the chosen year. A RESULT_CODE_100 coming back is passed
 * unchanged to this screen's own caller. The dialog sets that same result on this activity
 * directly.
 */
package com.beldetor.business.activity.common.carselect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.BaseActivity;
import com.beldetor.business.adapter.CarYearModelsAdapter;
import com.beldetor.business.adapter.ImageAdapter;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.dto.models.YearModelListRequest;
import com.beldetor.business.entity.CarYearModels;
import com.beldetor.business.entity.common.CWCarBrand;
import com.beldetor.business.entity.common.CarModel;
import com.beldetor.business.entity.common.CarSeries;
import com.beldetor.business.entity.common.ImageInfo;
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

public class ModelChoiceActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private CWNoScrollGridView gridViewModel;
    private CarYearModelsAdapter carModelAdapter;
    private CarService service;
    private LoadingDialog progressDialog;
    private LinearLayout llIntro, llListViewPhoto;
    private TextView tvIntro;
    /**
     * Always the grid item last passed through initListView. The header confirm button reads it,
     * so it must be set before moving on.
     */
    private CarYearModels selectedCarYearModel;
    private NoScrollListView listViewPhoto;
    private ImageAdapter adapter;
    /**
     * Photo cell size in pixels, worked out once in onCreate and handed to ImageAdapter.
     */
    private int imgWidth = 0, imgHeight = 0;
    private CWCarBrand selectedCarBrand;
    private CarSeries selectedCarSeries;
    private CarModel selectedResultCarModel;
    private CarOtherTypeDialog carOtherTypeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modelchoice);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("selectedCarBrand")) {
                selectedCarBrand = (CWCarBrand) intent.getSerializableExtra("selectedCarBrand");
            }
            if (intent.hasExtra("selectedCarSeries")) {
                selectedCarSeries = (CarSeries) intent.getSerializableExtra("selectedCarSeries");
            }
            if (selectedCarBrand != null && selectedCarSeries != null) {
                selectedResultCarModel = new CarModel(0, "", selectedCarSeries.getId(), selectedCarBrand.getName());
            }
        }

        gridViewModel = (CWNoScrollGridView) findViewById(R.id.gridViewModel);
        llIntro = (LinearLayout) findViewById(R.id.llIntro);
        tvIntro = (TextView) findViewById(R.id.tvIntro);
        llListViewPhoto = (LinearLayout) findViewById(R.id.llListViewPhoto);
        listViewPhoto = (NoScrollListView) findViewById(R.id.listViewPhoto);
        llIntro.setVisibility(View.GONE);
        llListViewPhoto.setVisibility(View.GONE);

        service = ServiceUtils.getService(this, CarService.class);

        // Example: a 1080-pixel-wide display gives 1080 - 30 = 1050, and 1050 / 1.33 = 789.47,
        // which rounds up to a height of 790.
        imgWidth = (getWindowManager().getDefaultDisplay().getWidth() - 30);
        //根据比例自动计算高
        imgHeight = (int) (Math.ceil(imgWidth / 1.33));
        new CWActivityHeaderHelper(this, true).initHeader("年款识别", true, "确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "other" row carries -1 as its year, so the second check below stops it from
                // being confirmed here. It is handled by the dialog instead.
                if (selectedCarYearModel == null) {
                    Utils.toast(ModelChoiceActivity.this, "请选择年款！");
                    return;
                }
                if (selectedCarYearModel.getYearCotyName() <= 0) {
                    Utils.toast(ModelChoiceActivity.this, "请选择一个有效年款！");
                    return;
                }
                Intent intent = new Intent(ModelChoiceActivity.this, ModelsModelChoiceActivity.class);
                intent.putExtra("selectedCarBrand", selectedCarBrand);
                intent.putExtra("selectedCarSeries", selectedCarSeries);
                intent.putExtra("selectedCarYearModel", selectedCarYearModel);
                // Requested with CODE_100 so onActivityResult can forward the final selection.
                startActivityForResult(intent,ValueConst.ACTIVITY_CODES.CODE_100);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Brand and series are pre-filled and year and model are left empty. Confirming finishes
        // this activity with RESULT_CODE_100, so the typed values go straight to the caller, not
        // through onActivityResult below.
        carOtherTypeDialog = new CarOtherTypeDialog(this, "请选择其他车型", selectedCarBrand.getName(), selectedCarSeries.getName(), null, null);

        loadData();
    }

    private void loadData() {
        // The adapter is created and bound once. Later calls only empty it before the new request.
        if (carModelAdapter == null) {
            carModelAdapter = new CarYearModelsAdapter(this,
                    R.layout.item_car_yearmodel, new ArrayList<CarYearModels>());
            gridViewModel.setAdapter(carModelAdapter);
            gridViewModel.setOnItemClickListener(this);
        } else {
            carModelAdapter.clear();
            carModelAdapter.notifyDataSetChanged();
        }

        // Cannot be dismissed by the user, and is only closed in onFinish.
        progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        progressDialog.show();
        YearModelListRequest request = new YearModelListRequest();
        request.setSeriesID(selectedCarSeries.getId());
        service.getCarYearModelListAPP(request, new BussinessCallBack<List<CarYearModels>>() {
            @Override
            public void onBussinessException(int errorCode, String errorString) {
                Utils.alert(ModelChoiceActivity.this, errorString);
            }

            @Override
            public void onSuccess(ResponseInfo<List<CarYearModels>> responseInfo) {
                // Cleared again so that rows from any earlier response are not kept when the new
                // ones are added.
                carModelAdapter.clear();
                if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                    carModelAdapter.addRows(responseInfo.result);
                    // Pre-selects the first year so the intro and photos show without a tap.
                    carModelAdapter.setCheckedPos(0, false);
                }
                // The trailing "other" row is built with -1 as its first two values. initListView
                // recognises it by getYearCotyID and getYearCotyName both being -1.
                CarYearModels yearOther = new CarYearModels(-1, -1, "", new String[0], selectedCarSeries.getId(), "");
                carModelAdapter.addRow(yearOther);
                carModelAdapter.notifyDataSetChanged();
                // If the server returned no years, position 0 is the "other" row, so the dialog
                // opens on its own.
                initListView(0);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The field is set to null after dismiss so a later loadData starts with a fresh
                // dialog.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        });
    }

    /**
     * Selects the item at the given position and updates the intro text, the photo list and the
     * grid's checked item to match. The photo adapter is created on first use with the computed
     * cell size.
     */
    private void initListView(int position){
        selectedCarYearModel = (CarYearModels) carModelAdapter.getItem(position);
        if (selectedCarYearModel != null) {
            // Sentinel branch: the intro and photos are hidden and emptied, and the free-entry
            // dialog is shown.
            if (selectedCarYearModel.getYearCotyID() == -1 && selectedCarYearModel.getYearCotyName() == -1) {
                tvIntro.setText("");
                if (adapter == null) {
                    adapter = new ImageAdapter(ModelChoiceActivity.this, R.layout.item_carimage_info, new ArrayList<ImageInfo>());
                    adapter.setDefAddPhoto(R.mipmap.icon_logo_photo);
                    adapter.setImgLayoutParams(imgWidth, imgHeight);
                    listViewPhoto.setAdapter(adapter);
                } else {
                    adapter.clear();
                }
                llIntro.setVisibility(View.GONE);
                llListViewPhoto.setVisibility(View.GONE);

                carModelAdapter.setCheckedPos(position);
                carModelAdapter.notifyDataSetChanged();
                adapter.setDefAddPhoto(R.mipmap.icon_logo_photo);
                adapter.notifyDataSetChanged();

                carOtherTypeDialog.show();
            } else {
                // Normal year branch: the item's remark is shown with a label in front, and each
                // image string in its list is added as one photo row.
                tvIntro.setText("特点描述：" + Utils.toString(selectedCarYearModel.getRemark()));
                if (adapter == null) {
                    adapter = new ImageAdapter(ModelChoiceActivity.this, R.layout.item_carimage_info, new ArrayList<ImageInfo>());
                    adapter.setDefAddPhoto(R.mipmap.icon_logo_photo);
                    adapter.setImgLayoutParams(imgWidth, imgHeight);
                    listViewPhoto.setAdapter(adapter);
                } else {
                    adapter.clear();
                }
                if (selectedCarYearModel.getYearCotyImageList() != null) {
                    for (int imgIdx = 0; imgIdx < selectedCarYearModel.getYearCotyImageList().length; imgIdx++) {
                        ImageInfo imageInfo = new ImageInfo("", false, Utils.toString(selectedCarYearModel.getYearCotyImageList()[imgIdx]));
                        adapter.addRow(imageInfo);
                    }
                }
                llIntro.setVisibility(View.VISIBLE);
                llListViewPhoto.setVisibility(View.VISIBLE);

                carModelAdapter.setCheckedPos(position);
                carModelAdapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
            }
        } else {
            // A null item hides both panels and leaves the grid's checked item as it was.
            llIntro.setVisibility(View.GONE);
            llListViewPhoto.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Grid taps use the same path as the initial selection after loading.
        initListView(position);
    }


    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a CODE_100 request that came back with RESULT_CODE_100 is handled. The extras are
        // read, then the same Intent is set as this activity's result and the activity finishes,
        // passing the choice one level up.
        if (requestCode == ValueConst.ACTIVITY_CODES.CODE_100) {
            if (resultCode == ValueConst.ACTIVITY_CODES.RESULT_CODE_100) {
                if (data.hasExtra("carBrand")) {
                    carBrand = (CWCarBrand) data.getSerializableExtra("carBrand");
                }
                if (data.hasExtra("carSeries")) {
                    carSeries = (CarSeries) data.getSerializableExtra("carSeries");
                }
                if (data.hasExtra("carModel")) {
                    carModel = (CarModel) data.getSerializableExtra("carModel");
                }
                if (data.hasExtra(CarOtherTypeDialog.OTHER_TYPE)) {
                    otherType = data.getIntExtra(CarOtherTypeDialog.OTHER_TYPE, 0);
                }
                setResult(ValueConst.ACTIVITY_CODES.RESULT_CODE_100, data);
                finish();
            }
        }
    }
}
