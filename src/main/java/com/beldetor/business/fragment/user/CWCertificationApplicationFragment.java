/*
 * Certification form. The dealer name is pre-filled from the stored account, and a document photo
 * is picked through the inherited photo flow, which calls report with the uploaded path. Submit
 * checks that both are present and sends the certification request. It then refreshes the stored
 * user info, and only after that opens the audit screen and finishes the host activity.
 */
package com.beldetor.business.fragment.user;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.photo.CWCommonBasePhotoFragment;
import com.beldetor.business.activity.user.CWCertificationAuditActivity;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.user.CWCertificationApplyRequest;
import com.beldetor.business.util.CWGetUserInfoDealer;
import com.beldetor.business.webapi.user.CWDealerAccountService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 认证申请表：经销商名称和证件照片（拍照或选图，压缩、编辑后上传），提交后为审核中。
 */
public class CWCertificationApplicationFragment extends CWCommonBasePhotoFragment implements View.OnClickListener {

    private EditText etDealerName;
    private ImageView ivCertificationImg;
    private TextView tvCertificationImg;
    private String certificationImg;

    @Override
    protected int getContentView() {
        return R.layout.cw_fragment_certification_application;
    }

    @Override
    protected void bindView() {
        // The folder is set before initView, ahead of any photo the user can pick.
        folder = "Certification";
        initView();
    }

    @Override
    protected void initView() {
        etDealerName = findViewById(R.id.etDealerName);
        ivCertificationImg = findViewById(R.id.ivCertificationImg);
        tvCertificationImg = findViewById(R.id.tvCertificationImg);
        // Pre-filled only when the account and its dealer exist; the field stays editable.
        if (account != null && account.getDealer() != null) {
            etDealerName.setText(Utils.toString(account.getDealer().getDealerName()));
        }
        ivCertificationImg.setOnClickListener(this);
        findViewById(R.id.tvSubmit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the image and the submit button use this listener, so any other id is treated as
        // submit.
        if (v.getId() == R.id.ivCertificationImg) {
            clickImage("证件照片", "请拍摄证件照片", true, false);
            return;
        }
        // The name is trimmed, so input made only of whitespace counts as empty.
        String dealerName = etDealerName.getText().toString().trim();
        if (dealerName.isEmpty()) {
            Utils.toast(context, "请输入经销商名称");
            return;
        }
        // certificationImg is set only in report, so submit waits until a photo has come back with
        // a non-empty path.
        if (Utils.stringIsNullOrEmpty(certificationImg)) {
            Utils.toast(context, "请上传证件照片");
            return;
        }
        CWCertificationApplyRequest sub = new CWCertificationApplyRequest();
        sub.setDealerName(dealerName);
        sub.setCertificationImg(certificationImg);
        // The request body is wrapped in CWParamsRequest as its param.
        CWParamsRequest<CWCertificationApplyRequest> request = new CWParamsRequest<>();
        request.setParam(sub);
        ServiceUtils.getService(context, CWDealerAccountService.class).certificationApply(request, new BussinessCallBack<Integer>() {
            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // The stored account takes the new status before the audit screen reads it.
                new CWGetUserInfoDealer(context, new CWGetUserInfoDealer.Callback() {
                    @Override
                    public void callback() {
                        startActivity(new Intent(context, CWCertificationAuditActivity.class));
                        // Finishing the host removes the form from the back stack, so pressing
                        // back on the audit screen does not return to it.
                        context.finish();
                    }
                }).updateUserInfo();
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // On failure the server message is shown and the form stays filled for another
                // try.
                Utils.toast(context, errorMessage);
            }
        });
    }

    @Override
    protected void report(String imagePath, String absolutePath) {
        // An empty path leaves the previous photo and path in place.
        if (Utils.stringIsNullOrEmpty(imagePath)) return;
        certificationImg = imagePath;
        // The local file is decoded for the preview, while the returned path is what gets
        // submitted and shown as text.
        ivCertificationImg.setImageBitmap(BitmapFactory.decodeFile(absolutePath));
        tvCertificationImg.setText(imagePath);
    }
}
