/*
 * Shows the VIP bidding application screen. It loads the public config behind a progress dialog
 * and enables the apply button only once the deposit amount and VIP phone number have arrived.
 * When isAgreeVip is 0, the button offers to call that number. Otherwise it opens the deposit
 * screen, and a successful payment leads through the VIP filter screen to the VIP vehicle list,
 * after which this screen finishes. Each apply click also reports an analytics event recording
 * which path was taken.
 */
package com.beldetor.business.activity.auction;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.activity.common.CWCommonFilterActivity;
import com.beldetor.business.activity.user.CWCashDepositActivity;
import com.beldetor.business.entity.common.CWCommonFilterType;
import com.beldetor.business.entity.common.PublicConfig;
import com.beldetor.business.util.UmengUtils;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.library.util.CWCommomDialog;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 申请VIP竞价 activity
 */
public class CWAuctionVIPApplyActivity extends CWCommonBaseActivity implements View.OnClickListener {

    /**
     * Request code for the deposit screen; onActivityResult matches it to continue on to the
     * filter screen.
     */
    public final int TO_PAY_DEPOSIT_VIP = 100;//VIP竞价保证金

    private TextView tvDepositVipAmount;
    private TextView tvPhone;
    private Button btnApply;
    private CWCommomDialog dialogOfOpenVip;
    private PublicConfig publicConfig;
    /**
     * Read from the intent in initData and left at 0 when the extra is absent, which selects the
     * phone path in onClick.
     */
    private int isAgreeVip;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_auction_vip_apply;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();

        if (intent != null && intent.hasExtra("isAgreeVip")) {
            this.isAgreeVip = intent.getIntExtra("isAgreeVip", 0);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void bindView() {
        initView();

        //头部标题
        CWActivityHeaderHelper helper = new CWActivityHeaderHelper(this);
        helper.initHeader("VIP申请开通", true);
    }

    private void initView() {
        progressDialog.show();

        tvDepositVipAmount = (TextView) findViewById(R.id.tvDepositVipAmount);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        btnApply = (Button) findViewById(R.id.btnApply);

        // Stays disabled until the config callback below succeeds, so clicks normally find
        // publicConfig loaded; a failed load keeps the button disabled and shows "--"
        // placeholders.
        btnApply.setEnabled(false);

        btnApply.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
        new CommonInfoHelper(this).getPublicConfig(false, new CommonInfoHelper.CommonCallback<PublicConfig>() {
            @Override
            public void report(ResponseInfo<PublicConfig> info) {
                progressDialog.dismiss();

                if (info != null && info.result != null) {
                    btnApply.setEnabled(true);
                    publicConfig = info.result;
                    // Shown only on success; the message embeds the deposit amount as formatted by
                    // FloatUtils.formatAmount.
                    tvDepositVipAmount.setText("经平台审核后在线缴纳" + FloatUtils.formatAmount(publicConfig.getBeldetorDepositVip()) + "元VIP会员保证金，随充随退");
                    tvPhone.setText(Utils.toString(publicConfig.getVipTel()));
                } else {
                    btnApply.setEnabled(false);
                    tvDepositVipAmount.setText("--");
                    tvPhone.setText("--");
                    Utils.alert(CWAuctionVIPApplyActivity.this, "亲，数据请求异常，请重试！");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnApply) {
            Map<String, String> map = new HashMap<>();
            // A value of 0 means applying by phone, and any other value means direct payment; the
            // map records which path was taken for the analytics event below.
            if (isAgreeVip == 0) {
                map.put("value", "电话开通");

                String phone = "";
                // The dialog is built once and reused. Its message captures the phone number at
                // the first click, while the confirm handler rereads publicConfig every time it
                // dials.
                if (dialogOfOpenVip == null) {
                    phone = publicConfig != null ? Utils.toString(publicConfig.getVipTel()) : "";
                    dialogOfOpenVip = new CWCommomDialog(context, new CWCommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                String phone = publicConfig != null ? Utils.toString(publicConfig.getVipTel()) : "";
                                Utils.call(CWAuctionVIPApplyActivity.this, phone);
                            }
                        }
                    });
                    dialogOfOpenVip.setTitle("VIP会员服务").setContent("        尊敬的会员，开通VIP会员服务请直接拔打客服电话" + phone + "！")
                            .setNegativeButton("关闭").setPositiveButton("立即拨打").setCancelable(false);
                }
                dialogOfOpenVip.show();
            } else {
                map.put("value", "直接充值");

                // Payment needs the loaded config; without it the click ends here, before the
                // analytics event is sent.
                if (publicConfig == null) {
                    Utils.alert(this, "亲，获取VIP保证金失败，请重试！");
                    return;
                }
                //跳转到保证金充值界面
                startActivityForResult(new Intent(this, CWCashDepositActivity.class).putExtra("payType", 5), TO_PAY_DEPOSIT_VIP);
            }

            // An analytics failure is caught and printed, so it cannot break the click.
            try {
                UmengUtils.onClickEvent(context, "home_VIP_Open_Click", map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.tvPhone) {
            // Before the config loads, the number passed to Utils.call is empty.
            String phone = publicConfig != null ? Utils.toString(publicConfig.getVipTel()) : "";
            Utils.call(this, phone);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This is a two-step chain. A paid deposit (code 100) opens the filter screen with code
        // 215, and an OK result from that screen opens the VIP vehicle list and closes this one.
        // Any other result leaves this screen open.
        if (requestCode == TO_PAY_DEPOSIT_VIP && resultCode == RESULT_OK) {
            goVIPActivity();
        } else if (215 == requestCode && resultCode == RESULT_OK) {
            startActivity(new Intent(this, CWAuctionVIPVehicleActivity.class));
            finish();
        }
    }

    private void goVIPActivity(){
        // Builds seven filters for the VIP filter screen, with brand and city first; the last flag
        // is true only for the five filters after them. The list is an ArrayList, so the
        // Serializable cast in putExtra holds.
        List<CWCommonFilterType> filterTypes = new ArrayList<>();
        filterTypes.add(new CWCommonFilterType(CWCommonFilterType.CAR_BRAND_ALL, false, false, false));
        filterTypes.add(new CWCommonFilterType(CWCommonFilterType.CITY_ALL, false, false, false));
        filterTypes.add(new CWCommonFilterType(CWCommonFilterType.SALE_PRICE, false, false, true));
        filterTypes.add(new CWCommonFilterType(CWCommonFilterType.LI_CHENG, false, false, true));
        filterTypes.add(new CWCommonFilterType(CWCommonFilterType.CAR_YEAR, false, false, true));
        filterTypes.add(new CWCommonFilterType(CWCommonFilterType.PAIFANG, false, false, true));
        filterTypes.add(new CWCommonFilterType(CWCommonFilterType.INSTITUTION, false, false, true));

        Intent intent = new Intent(this, CWCommonFilterActivity.class);
        intent.putExtra("filterType", (Serializable) filterTypes);
        intent.putExtra("isVip", true);//VIP独家车源
        //VIP筛选页请求码
        startActivityForResult(intent, 215);
    }

}
