/*
 * Shows a web page of a car model's standard configuration, built from an id passed in the intent.
 * When the page raises the searchcarmodel action, a brand picker is started for a result. Once
 * brand, series and model have all come back, they are sent with that same id in an identification
 * request. A positive result reloads the page. The id is read once in setDefaultPararm and reused
 * for both the URL and the request.
 */
package com.beldetor.business.activity.tool.chexingwuyou;

import android.content.Intent;
import android.net.Uri;

import com.beldetor.business.activity.common.CommonX5WebActivity;
import com.beldetor.business.activity.common.carselect.BrandChoiceActivity;
import com.beldetor.business.dto.models.IdentificationRequest;
import com.beldetor.business.entity.common.CWCarBrand;
import com.beldetor.business.entity.common.CarModel;
import com.beldetor.business.entity.common.CarSeries;
import com.beldetor.business.util.html.local.impl.HtmlModel;
import com.beldetor.business.webapi.common.models.ModelsService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 车型标准配置
 */

public class CWCarConfigurationActivity extends CommonX5WebActivity {

    private LoadingDialog progressDialog;
    private ModelsService service;

    private CWCarBrand carBrand;
    private CarSeries carSeries;
    private CarModel carModel;

    //车型无忧车型ID
    private String carModelNowWorryId = "";


    @Override
    protected void setDefaultPararm() {
        super.setDefaultPararm();

        // The service is created here, before any pick can return, so the result handler can use
        // it directly; the dialog is rebuilt there only if it is missing.
        progressDialog = Utils.createProgressDialog(this, "加载中...");
        service = ServiceUtils.getService(this, ModelsService.class);

        Intent intent = getIntent();
        if (intent != null) {


            // Without this extra the field keeps its initial value, and the URL below is built
            // from that.
            if (intent.hasExtra("carModelNowWorryId")) {
                carModelNowWorryId = intent.getStringExtra("carModelNowWorryId");
            }
        }

        setDefaultTitle("车型标准配置");
        HtmlModel htmlModel = new HtmlModel(this);
        String url = htmlModel.getCarStandardConfigure(carModelNowWorryId);

        setUrl(url);
    }

    @Override
    public void actionCallback(String action, Uri data) {
        super.actionCallback(action, data);

        // Only this page action is handled here. Request code 100 is the one matched in
        // onActivityResult.
        if ("searchcarmodel".equals(action)) {
            Intent intent = new Intent(this, BrandChoiceActivity.class);
            // 选择车型
            startActivityForResult(intent, 100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 100. Any other result, including a
        // cancelled pick (result code 0), is ignored.
        if (requestCode == 100 && resultCode == 100 && data != null) {
            if (data.hasExtra("carBrand")) {
                carBrand = (CWCarBrand) data.getSerializableExtra("carBrand");
            }
            if (data.hasExtra("carSeries")) {
                carSeries = (CarSeries) data.getSerializableExtra("carSeries");
            }
            if (data.hasExtra("carModel")) {
                carModel = (CarModel) data.getSerializableExtra("carModel");
            }

            // The picks are kept in fields, so an extra missing from this result leaves the value
            // from an earlier pick in place. No request is sent until all three are known.
            if (carBrand == null || carSeries == null || carModel == null) {
                return;
            }

            if (progressDialog == null) {
                progressDialog = Utils.createProgressDialog(this, "加载中...");
            }

            IdentificationRequest request = new IdentificationRequest();
            request.setBrandId(carBrand.getId());
            request.setBrandName(carBrand.getName());
            request.setModelID(carModel.getId());
            request.setModelName(carModel.getName());
            request.setSeriesID(carSeries.getId());
            request.setSeriesName(carSeries.getName());
            request.setCatalogID(Utils.toNumeric(carSeries.getGroupId()));
            request.setYear(carModel.getYear());
            // The same id that built the page URL goes into the request, tying the picked model to
            // the configuration shown.
            request.setCarModelNowWorryId(Utils.toNumeric(carModelNowWorryId));

            progressDialog.show();
            service.getCarModelIdentification(request, new BussinessCallBack<Integer>() {
                @Override
                public void onBussinessException(int code, String message) {
                    Utils.toast(CWCarConfigurationActivity.this, message);
                }

                @Override
                public void onSuccess(ResponseInfo<Integer> info) {
                    // The page reloads only for a positive result. Null, zero or a negative value
                    // leave it unchanged.
                    if (info.result != null && info.result > 0) {
                        webView.reload();
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Hides the dialog that was shown just before the request was sent.
                    progressDialog.dismiss();
                }
            });
        }
    }

}
