/*
 * Lets the user pick a vehicle through CarModelChoiceActivity and then open the configuration
 * screen for that model. The chosen brand, series and model are kept in fields and shown in
 * tvWorryFreeModel. They are also sent back into the picker on its next open, so it starts from
 * the current choice. The configuration button does nothing but show a toast until a model has
 * been picked.
 */
package com.beldetor.business.activity.tool.chexingwuyou;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.BaseActivity;
import com.beldetor.business.activity.common.carselect.CarModelChoiceActivity;
import com.beldetor.business.entity.common.CWCarBrand;
import com.beldetor.business.entity.common.CarModel;
import com.beldetor.business.entity.common.CarSeries;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.library.util.Utils;

/**
 * 车行无忧：在 CarModelChoiceActivity 里选定车型，再打开该车型的标准配置（CWCarConfigurationActivity）。
 */
public class CWCarWorryFreeActivity extends BaseActivity {

    private TextView tvWorryFreeModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_car_worry_free);
        new CWActivityHeaderHelper(this).initHeader("车行无忧", true);

        tvWorryFreeModel = (TextView) findViewById(R.id.tvWorryFreeModel);
        findViewById(R.id.llWorryFreeModel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CWCarWorryFreeActivity.this, CarModelChoiceActivity.class);
                // The previous choice is passed only once a model exists, so the first open starts
                // the picker empty.
                if (carModel != null) {
                    intent.putExtra("carBrand", carBrand).putExtra("carSeries", carSeries).putExtra("carModel", carModel);
                }
                startActivityForResult(intent, 100);
            }
        });
        findViewById(R.id.tvWorryFreeConfig).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carModel == null) {
                    Utils.toast(CWCarWorryFreeActivity.this, "请先选择车型");
                    return;
                }
                // The configuration screen receives the model id as a string; for example, id 5321
                // is sent as "5321".
                startActivity(new Intent(CWCarWorryFreeActivity.this, CWCarConfigurationActivity.class)
                        .putExtra("carModelNowWorryId", String.valueOf(carModel.getId())));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CarModelChoiceActivity answers 100 with the brand, series and model it picked.
        if (requestCode == 100 && resultCode == 100 && data != null && data.hasExtra("carModel")) {
            carBrand = (CWCarBrand) data.getSerializableExtra("carBrand");
            carSeries = (CarSeries) data.getSerializableExtra("carSeries");
            carModel = (CarModel) data.getSerializableExtra("carModel");
            // The label joins the three names with single spaces; for example, brand A, series B
            // and model C shows "A B C".
            tvWorryFreeModel.setText(Utils.toString(carBrand.getName()) + " " + Utils.toString(carSeries.getName())
                    + " " + Utils.toString(carModel.getName()));
        }
    }
}
