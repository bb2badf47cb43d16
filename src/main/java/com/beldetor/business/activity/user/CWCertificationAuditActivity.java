/*
 * Shows the dealer's certification status from the stored account. It draws the cached values
 * right away, then redraws after CWGetUserInfoDealer refreshes the account from the server. The
 * re-apply button opens the application screen and closes this one; it appears only when the
 * status is neither under review nor certified.
 */
package com.beldetor.business.activity.user;

import android.view.View;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.util.CWGetUserInfoDealer;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.util.Utils;

/**
 * 商户认证审核状态（申请后打开，或"已认证"入口）：从服务器刷新账号后显示认证状态；被驳回可重新认证。
 */
public class CWCertificationAuditActivity extends CWCommonBaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_certification_audit;
    }

    @Override
    protected void bindView() {
        new CWActivityHeaderHelper(this).initHeader("认证审核", true);
        findViewById(R.id.tvReapply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The application is opened before this screen finishes, so going back from it
                // skips this stale status page.
                intentActivity(CWCertificationApplicationActivity.class);
                finish();
            }
        });
        // Draws the cached account first so the screen is not blank while the refresh runs; the
        // callback draws again with fresh data.
        show();
        new CWGetUserInfoDealer(this, new CWGetUserInfoDealer.Callback() {
            @Override
            public void callback() {
                show();
            }
        }).updateUserInfo();
    }

    /** 1 审核中, 2 已认证, 3 驳回; 0 未申请 */
    private void show() {
        CWAccount account = UserUtils.getCurrUser(this, true);
        // With no account or dealer, the views keep their layout defaults.
        if (account == null || account.getDealer() == null) return;
        int status = account.getDealer().getApplyStatus();
        ((TextView) findViewById(R.id.tvAuditStatus)).setText("认证状态：" + Utils.toString(account.getDealer().getApplyStatusName()));
        ((TextView) findViewById(R.id.tvAuditName)).setText("经销商名称：" + Utils.toString(account.getDealer().getDealerName()));
        ((TextView) findViewById(R.id.tvAuditTip)).setText(status == 1 ? "资料已提交，请等待平台审核"
                : status == 2 ? "您已是认证会员，可参与竞拍" : "认证未通过，请重新提交资料");
        // Re-apply is hidden for status 1 or 2 and shown for all other values.
        findViewById(R.id.tvReapply).setVisibility(status == 1 || status == 2 ? View.GONE : View.VISIBLE);
    }
}
