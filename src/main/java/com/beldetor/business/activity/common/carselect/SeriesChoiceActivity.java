/*
 * Lists the car series of one brand, grouped under group-name rows, and passes the chosen series
 * on to ModelChoiceActivity. The brand, and optionally a series chosen earlier, arrive as Intent
 * extras. loadData fetches the groups through CommonInfoHelper and flattens them into one list of
 * header rows and series rows, checking and scrolling to the earlier series if it is found. A
 * footer row opens CarOtherTypeDialog for a typed-in series. The dialog finishes this screen
 * itself, while a RESULT_CODE_100 from ModelChoiceActivity is forwarded unchanged to the caller.
 */
package com.beldetor.business.activity.common.carselect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.BaseActivity;
import com.beldetor.business.adapter.CarSeriesAdapter;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.entity.common.CWCarBrand;
import com.beldetor.business.entity.common.CarModel;
import com.beldetor.business.entity.common.CarSeries;
import com.beldetor.business.entity.common.CarSeriesGroup;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class SeriesChoiceActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private CarSeriesAdapter carSeriesAdapter;
    private ListView listView;
    private CWCarBrand selectedCarBrand;
    private CommonInfoHelper commonInfoHelper;
    private TextView tvOtherSeries;
    private LinearLayout layoutOtherSeries;
    /**
     * selectedCarSeries is the series passed in by the caller, used only to pre-check its row
     * after loading.
     */
    private CarSeries selectedResultCarSeries, selectedCarSeries;
    private CarOtherTypeDialog carOtherTypeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serieschoice);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("selectedCarBrand")) {
                selectedCarBrand = (CWCarBrand) intent.getSerializableExtra("selectedCarBrand");
            }
            if (intent.hasExtra("selectedCarSeries")) {
                selectedCarSeries = (CarSeries) intent.getSerializableExtra("selectedCarSeries");
            }
            if (selectedCarBrand != null) {
                selectedResultCarSeries = new CarSeries(0, "", selectedCarBrand.getId(), selectedCarBrand.getName());
            }
        }

        commonInfoHelper = new CommonInfoHelper(SeriesChoiceActivity.this);
        listView = (ListView) findViewById(R.id.listView);
        // The header is given an empty right-button label and a null listener. Only the back
        // action, which finishes the screen, is wired.
        new CWActivityHeaderHelper(this, true).initHeader("车系", true, "", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Only the brand is pre-filled, since no series has been chosen yet.
        carOtherTypeDialog = new CarOtherTypeDialog(this, "请选择其他车系", selectedCarBrand.getName(), null, null, null);
        layoutOtherSeries = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_sub_title, null);
        tvOtherSeries = (TextView) layoutOtherSeries.findViewById(R.id.tvInfoName);
        tvOtherSeries.setText("其他车系");
        tvOtherSeries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carOtherTypeDialog.show();
            }
        });

        // Added as a footer so it stays below all series rows. Its clicks go to its own listener,
        // not to onItemClick.
        listView.addFooterView(layoutOtherSeries);

        loadData();
    }

    private void loadData() {
        if (carSeriesAdapter == null) {
            carSeriesAdapter = new CarSeriesAdapter(this, R.layout.item_car_series,
                    new ArrayList<CarSeries>());
            listView.setAdapter(carSeriesAdapter);
            listView.setOnItemClickListener(this);
        } else {
            carSeriesAdapter.clear();
            carSeriesAdapter.notifyDataSetChanged();
        }

        // The rows are only filled and refreshed when the response holds a usable list. Otherwise
        // the list stays empty after the clear above.
        commonInfoHelper.getCarSeries(selectedCarBrand.getId(), selectedCarBrand.getName(), new CommonInfoHelper.CommonCallback<List<CarSeriesGroup>>() {
            @Override
            public void report(ResponseInfo<List<CarSeriesGroup>> responseInfo) {
                if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                    for(CarSeriesGroup carSeriesGroup : responseInfo.result){
                        // A group-name row is built with id 0 and the group name as its text.
                        // onItemClick skips any id of 0 or below, so these rows act as headers
                        // only.
                        carSeriesAdapter.addRow(new CarSeries(0, null, carSeriesGroup.getBrandId(), carSeriesGroup.getGroupName()));
                        List<CarSeries> carSeriesList = carSeriesGroup.getValues();
                        if(Utils.listIsValid(carSeriesList)){
                            for(CarSeries carSeries : carSeriesList){
                                carSeriesAdapter.addRow(carSeries);
                                // The matching row was just added, so its index is getCount() - 1.
                                // Example: header at 0, series 11 at 1 and series 12 at 2, with 12
                                // chosen earlier, gives a checked position of 2.
                                if(selectedCarSeries != null && selectedCarSeries.getId() > 0 && selectedCarSeries.getId() == carSeries.getId()){
                                    carSeriesAdapter.setCheckedPos(carSeriesAdapter.getCount() - 1, false);
                                    listView.smoothScrollToPosition(carSeriesAdapter.getCheckedPos());
                                }
                            }
                        }
                    }
                    carSeriesAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position,
                            long id) {
        // The footer's position comes after all adapter rows, so it is ignored here.
        if (position >= carSeriesAdapter.getCount()) return;
        CarSeries item = (CarSeries) carSeriesAdapter.getItem(position);
        // Group header rows (id 0) are not selectable.
        if(item.getId() <= 0) return;
        carSeriesAdapter.setCheckedPos(position);
        Intent intent = new Intent(this, ModelChoiceActivity.class);
        intent.putExtra("selectedCarBrand", selectedCarBrand);
        intent.putExtra("selectedCarSeries", item);
        // CODE_100 is used so onActivityResult can forward the final choice.
        startActivityForResult(intent, ValueConst.ACTIVITY_CODES.CODE_100);
    }


    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ValueConst.ACTIVITY_CODES.CODE_100) {
            // The extras are read, then the same Intent is set as this activity's RESULT_CODE_100
            // result and the activity finishes, so the selection made further down reaches this
            // screen's caller.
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
