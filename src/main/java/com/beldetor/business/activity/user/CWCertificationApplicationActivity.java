/*
 * Hosts CWCertificationApplicationFragment in its container and sets the header; the fragment
 * holds the application form itself.
 */
package com.beldetor.business.activity.user;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.fragment.user.CWCertificationApplicationFragment;
import com.beldetor.business.util.help.CWActivityHeaderHelper;

/**
 * 商户认证申请：未认证（或被驳回）的经销商填写名称、上传证件照片（CWCertificationApplicationFragment）。
 */
public class CWCertificationApplicationActivity extends CWCommonBaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_certification_application;
    }

    @Override
    protected void bindView() {
        new CWActivityHeaderHelper(this).initHeader("认证申请", true);
        // When the activity is recreated, the fragment manager has already restored the fragment,
        // so this check stops a second copy from being added.
        if (getSupportFragmentManager().findFragmentById(R.id.flCertification) == null) {
            // commitNow attaches the fragment synchronously, so it is in place when bindView
            // returns.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.flCertification, new CWCertificationApplicationFragment()).commitNow();
        }
    }
}
