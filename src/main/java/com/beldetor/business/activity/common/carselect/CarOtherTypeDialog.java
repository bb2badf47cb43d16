/*
 * Collects a free-typed car brand, series, year and model in a dialog, for when the user's car is
 * not in the lists offered. The constructor inflates the layout, pre-fills the fields, wires both
 * buttons and builds the AlertDialog last; callers then call show(). On confirm the values go into
 * an Intent under the keys "carBrand", "carSeries", "carModel" and OTHER_TYPE. That Intent is set
 * as the hosting Activity's RESULT_CODE_100 result, and the hosting Activity is finished. The
 * dialog therefore ends the screen that created it, not just itself.
 */
package com.beldetor.business.activity.common.carselect;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.entity.common.CWCarBrand;
import com.beldetor.business.entity.common.CarModel;
import com.beldetor.business.entity.common.CarSeries;
import com.beldetor.library.util.Utils;

public class CarOtherTypeDialog {

    private Context mContext;
    public View dialogView;
    public TextView tvDialogTitle;
    public EditText etOtherBrand, etOtherSeries, etOtherYear, etOtherModel;
    public TextView tvDialogTrue, tvDialogFalse;
    public AlertDialog dialog;
    public static final String OTHER_TYPE = "otherType";
    /**
     * Stays 0 until confirm passes validation, then becomes 1 and is sent under OTHER_TYPE, so the
     * receiver can tell typed-in values from picked ones.
     */
    private int otherType = 0;
    /**
     * Nothing in this class reassigns it, so as written all four fields must be filled before
     * confirm proceeds.
     */
    private boolean needCompleted = true;//是否需要填写完整？默认为是

    public CarOtherTypeDialog(Context context, String title, String carBrandName, String carSeriesName, String carYearName, String carModelName) {
        super();
        this.mContext = context;
        // The context is cast to Activity here and again in both click handlers, so it must be an
        // Activity.
        dialogView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.dialog_add_car_model, null);
        tvDialogTitle = (TextView) dialogView.findViewById(R.id.tvDialogTitle);
        etOtherBrand = (EditText) dialogView.findViewById(R.id.etOtherBrand);
        etOtherSeries = (EditText) dialogView.findViewById(R.id.etOtherSeries);
        etOtherYear = (EditText) dialogView.findViewById(R.id.etOtherYear);
        etOtherModel = (EditText) dialogView.findViewById(R.id.etOtherModel);
        tvDialogTrue = (TextView) dialogView.findViewById(R.id.tvDialogTrue);
        tvDialogFalse = (TextView) dialogView.findViewById(R.id.tvDialogFalse);
        tvDialogTitle.setText(title);
        etOtherBrand.setText(Utils.toString(carBrandName));
        etOtherSeries.setText(Utils.toString(carSeriesName));
        etOtherYear.setText(Utils.toString(carYearName));
        etOtherModel.setText(Utils.toString(carModelName));

        tvDialogFalse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden through the Activity window's decor view token before
                // dismissing, so it is not left open over the screen.
                if (mContext != null) {
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    //隐藏软键盘
                    if (imm != null) imm.hideSoftInputFromWindow(((Activity) mContext).getWindow().getDecorView().getWindowToken(), 0);
                }
                // dialog is only assigned at the end of the constructor, but this handler runs on
                // a click after construction, so it is set by then.
                dialog.dismiss();
            }
        });

        tvDialogTrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in the order brand, series, year, model, and the first one that fails
                // shows its toast and returns without building a result.
                String carBrandName = etOtherBrand.getText().toString().trim();
                if (!Utils.stringIsValid(carBrandName) && needCompleted) {
                    Utils.toast(mContext, "品牌不能为空");
                    return;
                }
                String carSeriesName = etOtherSeries.getText().toString().trim();
                if (!Utils.stringIsValid(carSeriesName) && needCompleted) {
                    Utils.toast(mContext, "车系不能为空");
                    return;
                }
                // The year is parsed as a number, and any value of zero or below is refused. For
                // example "2015" passes, while "0" gives 0 and is rejected.
                final int carYearName = Utils.toNumeric(etOtherYear.getText().toString().trim());
                if (carYearName <= 0 && needCompleted) {
                    Utils.toast(mContext, "年份不能为空或0");
                    return;
                }
                String carModelName = etOtherModel.getText().toString().trim();
                if (!Utils.stringIsValid(carModelName) && needCompleted) {
                    Utils.toast(mContext, "车型不能为空");
                    return;
                }
                Intent returnIntent = new Intent();
                otherType = 1;

                // Typed-in entries have no server record, so each is given id 0.
                CWCarBrand returnCarBrand = new CWCarBrand(0, carBrandName);
                CarSeries returnCarSeries = new CarSeries(0, carSeriesName);
                CarModel returnCarModel = new CarModel(0, carModelName, carYearName);
                returnIntent.putExtra("carBrand", returnCarBrand);
                // Series and model are only attached when they hold usable values, so a receiver
                // must check hasExtra before reading them. The brand extra is always attached.
                if (Utils.stringIsValid(carSeriesName)) returnIntent.putExtra("carSeries", returnCarSeries);
                if (carYearName > 0 && Utils.stringIsValid(carModelName)) returnIntent.putExtra("carModel", returnCarModel);
                // OTHER_TYPE is the shared key that the choice activities also read in their
                // onActivityResult.
                returnIntent.putExtra(OTHER_TYPE, otherType);
                ((Activity) mContext).setResult(ValueConst.ACTIVITY_CODES.RESULT_CODE_100, returnIntent);
                ((Activity) mContext).finish();
            }
        });
        // Built after the listeners are set on views inside dialogView, so the dialog carries the
        // fully wired layout.
        dialog = new AlertDialog.Builder(context).setView(dialogView).create();
    }

    public void show() {
        dialog.show();
    }
}
