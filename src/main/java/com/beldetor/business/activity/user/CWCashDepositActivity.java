/*
 * Runs a single payment screen for auction charges. The payType extra picks the kind of charge,
 * and setLayoutOfPaying shows the matching rows, locks or unlocks the amount field and sends the
 * server query that fills it. The pay button then sends a WeChat or Alipay request for the current
 * payType. The server answers either with an order that the local SDK helper completes, or, for
 * most types, with success code 2, which means nothing is left to pay. Alipay outcomes arrive as
 * handler message 2017 and WeChat outcomes as a local broadcast, and both switch to the result
 * panel through setMainLayout(false). For combined payments the server detail can rewrite payType
 * to 4 or 7 and rebuild the layout, so later clicks follow the rewritten type, and card tickets,
 * when a resource flag enables them, lower the shown total.
 */
package com.beldetor.business.activity.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.adapter.user.CWQuickRechargeAmountAdapter;
import com.beldetor.business.dto.auction.CWCombinedPayRequest;
import com.beldetor.business.dto.auction.CWDealerDepositGetPayRequest;
import com.beldetor.business.dto.auction.CWDealerDepositPayRequest;
import com.beldetor.business.dto.auction.CWDealerServiceChargeRequest;
import com.beldetor.business.dto.auction.CWDealerTransferDepositRequest;
import com.beldetor.business.dto.auction.CWGetCombinedPayDetailRequest;
import com.beldetor.business.dto.auction.CWGetCombinedPayDetailSubRequest;
import com.beldetor.business.dto.auction.CWPenaltyPayRequest;
import com.beldetor.business.dto.auction.CWTemporaryDepositPayRequest;
import com.beldetor.business.dto.common.CWDataDicGroupRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.user.CWGetDealerCardTicketListByAppPayRequest;
import com.beldetor.business.entity.auction.CWASDealerDepositAlipay;
import com.beldetor.business.entity.auction.CWASDealerDepositGetPayAlipay;
import com.beldetor.business.entity.auction.CWASTemporaryDepositAlipay;
import com.beldetor.business.entity.auction.CWASTransferDepositAlipay;
import com.beldetor.business.entity.auction.CWAuctionItemServiceCharge;
import com.beldetor.business.entity.auction.CWGetCombinedPayDetail;
import com.beldetor.business.entity.common.CWDataDic;
import com.beldetor.business.entity.pay.CWCombinedPayAlipay;
import com.beldetor.business.entity.pay.WXUnifiedOrderResult;
import com.beldetor.business.entity.user.CWDealerCardTicketList;
import com.beldetor.business.entity.user.CWDealerCardTicketListItem;
import com.beldetor.business.fragment.user.CWCardTicketDialogFragment;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.business.webapi.common.pay.PayService;
import com.beldetor.business.webapi.user.CWCardTicketService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.alipay.AliPayHelper;
import com.beldetor.library.util.alipay.entity.AliPayResult;
import com.beldetor.library.util.weixinpay.CheckWXDisplay;
import com.beldetor.library.util.weixinpay.WeiXinPayHelper;
import com.beldetor.library.util.weixinpay.dto.WeiXinPayReq;
import com.lidroid.xutils.http.ResponseInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Server callbacks write into shared fields: payType, auctionSessionID, combinedPayDetail,
 * serviceCharge and selCardTicketItem. The shown total therefore depends on which responses have
 * already arrived. After changing any of these, recompute through calculateRealPayOfService or
 * calculateRealPayOfCombined rather than writing tvPayTotal directly.
 */
public class CWCashDepositActivity extends CWCommonBaseActivity implements View.OnClickListener {

    /**
     * Header title, rewritten when a payment completes and when the combined detail switches to
     * the transfer-deposit layout.
     */
    private TextView tvTitle;
    private RelativeLayout rlPay;
    private LinearLayout llServicePrice;
    private TextView tvServicePrice;
    private LinearLayout llTransferFeeOfService;
    private TextView tvTransferFee;
    private LinearLayout llAfterSalesServiceFee;
    private TextView tvAfterSalesServiceFee;
    private LinearLayout llTempDepositDeductionAmount;
    private TextView tvTempDepositDeductionAmount;
    /**
     * Amount field. The pay button checks its text for emptiness and the recharge requests parse
     * it. Every type whose amount comes from the intent or the server locks it.
     */
    private EditText etPrice;
    private LinearLayout llDeposit;
    private TextView tvDepositMin;
    private TextView tvDepositBalance;
    private LinearLayout llAmounts;
    /**
     * Quick recharge amounts, three per row, filled from the data dictionary by
     * getQuickRechargeAmounts.
     */
    private GridView gvAmounts;

    private LinearLayout llMyCarTicket;
    private TextView tvMyCardTicket;
    private TextView tvPayTotalIntro;
    /**
     * Amount the user is expected to pay, written only through setPayTotal. It can differ from
     * etPrice once a card ticket is applied or a transfer deposit is added.
     */
    private TextView tvPayTotal;
    private LinearLayout llTransferDepositFee;
    private TextView tvTransferDepositFee;
    private LinearLayout llJianTransferDepositFee;
    private TextView tvJianTransferDepositIntro;
    private TextView tvJianTransferDepositFee;
    private LinearLayout llWeChat;
    private ImageView ivWeChat;
    private LinearLayout llAlipay;
    private ImageView ivAlipay;
    /**
     * Result panel shown in place of rlPay after a payment completes. setMainLayout switches
     * between the two.
     */
    private RelativeLayout rlPayResult;
    private TextView tvPaySuccessIntro;
    private TextView tvPaySuccess;
    /**
     * Shown on the result panel only when hasTiCheMa is true. It opens CWTiCheMaActivity for the
     * item.
     */
    private TextView tvPaySuccessTiCHeMa;

    /**
     * Used here only to load the quick recharge amounts from the data dictionary.
     */
    private CommonInfoHelper commonInfoHelper;
    private CWQuickRechargeAmountAdapter amountAdapter;

    private PayService payService;
    /**
     * Last combined-payment detail from the server. It stays null until getCombinedPayDetail
     * succeeds and is read again by calculateRealPayOfCombined each time a card ticket is chosen.
     */
    private CWGetCombinedPayDetail combinedPayDetail;

    /**
     * 布局，支付平台类型：0微信 1支付宝
     */
    private int paymentPlatformType;

    /**
     * Card ticket type sent both to the available-count query and to the ticket dialog, so the
     * count and the list come from the same type.
     */
    private final String CARDTICKET_TYPE_PLATE_SERVICE_PRICE = "CT00001";
    /**
     * Service charge breakdown from dealerServiceGetPay, null until that request answers.
     * calculateRealPayOfService reads its payAmount as the base for ticket discounts.
     */
    private CWAuctionItemServiceCharge serviceCharge;
    /**
     * Created once and reused by every count query. Each call resets its paging, type and session
     * fields before sending.
     */
    private CWGetDealerCardTicketListByAppPayRequest cardTicketListByAppPayRequest;
    /**
     * Built on the first tap of the ticket row and kept. Later openings only update its
     * preselected ticket argument.
     */
    private CWCardTicketDialogFragment cardTicketDialogFragment;
    private CWCardTicketService cardTicketService;
    /**
     * Ticket chosen in the dialog, or null for none. Its number goes with service-charge and
     * combined payments, and the total calculators read its discount type and amount.
     */
    private CWDealerCardTicketListItem selCardTicketItem;

    /**
     * 保证金类型
     */
    private int depositType;
    /**
     * 提交的保证金类型
     */
    private int submitDepositType;

    /**
     * True while the result panel is showing. It is set by setMainLayout and by the Alipay and
     * WeChat callbacks, and onBackPressed reads it to decide whether to finish with RESULT_OK.
     */
    private boolean paySuccess = false;
    /**
     * Set only from the combined-payment detail. When true, the result panel offers the TiCheMa
     * button.
     */
    private boolean hasTiCheMa = false;

    // <editor-fold defaultstate="collapsed" desc="接口实现">
    @Override
    protected void prepareSetContentView(Bundle savedInstanceState) {
        // With SOFT_INPUT_ADJUST_RESIZE the window shrinks when the keyboard opens, so the amount
        // field and the pay button stay reachable instead of sitting under the keyboard.
        mImmersionBar.keyboardEnable(true).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_my_integarl;
    }

    @Override
    protected void initData() {
        // Without an intent every field keeps its default, and payType 0 then selects the default
        // recharge layout.
        Intent intent = getIntent();
        if (intent == null) return;
        // payType and originalPayType start equal. Only payType can later be rewritten by the
        // combined-payment detail.
        if (intent.hasExtra("payType"))
            originalPayType = payType = intent.getIntExtra("payType", 0);
        if (intent.hasExtra("auctionItemID")) auctionItemID = intent.getIntExtra("auctionItemID", 0);
        if (intent.hasExtra("auctionSessionID"))
            auctionSessionID = intent.getIntExtra("auctionSessionID", 0);
        // Fixed amount for the locked types. Types 6 and 7 and the special service-charge layout
        // show it directly, and it is the base for ticket discounts in the dialog's default
        // branch.
        if (intent.hasExtra("ascAmount")) ascAmount = intent.getFloatExtra("ascAmount", 0);
        if (intent.hasExtra("canEditAmount"))
            canEditAmount = intent.getBooleanExtra("canEditAmount", true);
    }

    @Override
    protected void bindView() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        rlPay = (RelativeLayout) findViewById(R.id.rlPay);
        llServicePrice = (LinearLayout) findViewById(R.id.llServicePrice);
        tvServicePrice = (TextView) findViewById(R.id.tvServicePrice);
        llTransferFeeOfService = (LinearLayout) findViewById(R.id.llTransferFeeOfService);
        tvTransferFee = (TextView) findViewById(R.id.tvTransferFee);
        llAfterSalesServiceFee = (LinearLayout) findViewById(R.id.llAfterSalesServiceFee);
        tvAfterSalesServiceFee = (TextView) findViewById(R.id.tvAfterSalesServiceFee);
        llTempDepositDeductionAmount = (LinearLayout) findViewById(R.id.llTempDepositDeductionAmount);
        tvTempDepositDeductionAmount = (TextView) findViewById(R.id.tvTempDepositDeductionAmount);
        etPrice = (EditText) findViewById(R.id.etPrice);
        llDeposit = (LinearLayout) findViewById(R.id.llDeposit);
        tvDepositMin = (TextView) findViewById(R.id.tvDepositMin);
        tvDepositBalance = (TextView) findViewById(R.id.tvDepositBalance);
        llAmounts = (LinearLayout) findViewById(R.id.llAmounts);
        gvAmounts = (GridView) findViewById(R.id.gvAmounts);
        llMyCarTicket = (LinearLayout) findViewById(R.id.llMyCarTicket);
        tvMyCardTicket = (TextView) findViewById(R.id.tvMyCardTicket);
        llTransferDepositFee = (LinearLayout) findViewById(R.id.llTransferDepositFee);
        tvTransferDepositFee = (TextView) findViewById(R.id.tvTransferDepositFee);
        llJianTransferDepositFee = (LinearLayout) findViewById(R.id.llJianTransferDepositFee);
        tvJianTransferDepositIntro = (TextView) findViewById(R.id.tvJianTransferDepositIntro);
        tvJianTransferDepositFee = (TextView) findViewById(R.id.tvJianTransferDepositFee);
        tvPayTotalIntro = (TextView) findViewById(R.id.tvPayTotalIntro);
        tvPayTotal = (TextView) findViewById(R.id.tvPayTotal);
        llWeChat = (LinearLayout) findViewById(R.id.llWeChat);
        ivWeChat = (ImageView) findViewById(R.id.ivWeChat);
        llAlipay = (LinearLayout) findViewById(R.id.llAlipay);
        ivAlipay = (ImageView) findViewById(R.id.ivAlipay);
        rlPayResult = (RelativeLayout) findViewById(R.id.rlPayResult);
        tvPaySuccessIntro = (TextView) findViewById(R.id.tvPaySuccessIntro);
        tvPaySuccess = (TextView) findViewById(R.id.tvPaySuccess);
        tvPaySuccess = (TextView) findViewById(R.id.tvPaySuccess);
        tvPaySuccessTiCHeMa = (TextView) findViewById(R.id.tvPaySuccessTiCHeMa);

        // Hides both the form and the result panel until setLayoutOfPaying, or for combined
        // payments the server detail, picks one.
        setMainLayout(null);

        payService = ServiceUtils.getService(this, PayService.class);
        commonInfoHelper = new CommonInfoHelper(this);
        // Calls the click handler directly to preselect Alipay. The handler only reads the view
        // id, so this works before any listener is attached.
        onClick(llAlipay);

        // paymentPlatformType is forced to 1 as well, so the pay button can only take the Alipay
        // branch on such devices.
        if (!CheckWXDisplay.isSupportWXPayOfService(this)) { //不支持微信支付时只显示支付宝
            llWeChat.setVisibility(View.GONE);
            ivAlipay.setVisibility(View.VISIBLE);
            paymentPlatformType = 1;
        }

        // Reads payType, auctionItemID and ascAmount, which initData filled from the intent. It
        // also sends the first server request for the chosen type.
        String title = setLayoutOfPaying();

        // A resource value of "1" turns card tickets on. The same check decides whether the ticket
        // row appears for types 4 and 8.
        boolean canDisplayCardTicket = "1".equals(getResources().getString(R.string.use_cardticket));
        tvPayTotalIntro.setVisibility(canDisplayCardTicket ? View.VISIBLE : View.GONE);
        tvPayTotal.setVisibility(canDisplayCardTicket ? View.VISIBLE : View.GONE);

        new CWActivityHeaderHelper(this).initHeader(title, true);

        llWeChat.setOnClickListener(this);
        llAlipay.setOnClickListener(this);
        findViewById(R.id.tvPay).setOnClickListener(this);
        findViewById(R.id.tvPaySuccess).setOnClickListener(this);
        findViewById(R.id.tvPaySuccessTiCHeMa).setOnClickListener(this);

        // wxReceiver checks for the same action, and onDestroy unregisters the receiver registered
        // here.
        registerNewReceiver(wxReceiver, "code_wx_pay_callback");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.llWeChat) {
            ivAlipay.setVisibility(View.INVISIBLE);
            ivWeChat.setVisibility(View.VISIBLE);
            paymentPlatformType = 0;

        } else if (id == R.id.llAlipay) {
            ivAlipay.setVisibility(View.VISIBLE);
            ivWeChat.setVisibility(View.INVISIBLE);
            paymentPlatformType = 1;

        } else if (id == R.id.tvPay) {
            // Only emptiness is checked here. The deposit recharge paths (payType 1, 3, 5 and the
            // default) parse this text as a float and stop when it is not a number. Fixed-amount
            // types fill it from the server or from the intent.
            if (Utils.stringIsNullOrEmpty(etPrice.getText().toString())) {
                Utils.toast(this, "请输入充值金额");
                return;
            }
            // 0 selects WeChat; every other value, including the default 1, goes to Alipay. Both
            // switches list the same payType cases, so a new type must be added to each.
            if (paymentPlatformType == 0) {
                switch (payType) {
                    case 3:
                    case 5:
                        weiXinPay();
                        break;
                    case 2:
                        weiXinPayTemporary();
                        break;
                    case 4:
                        aiServiceChargeWXPay();
                        break;
                    case 6:
                        aiPenaltyWxpay();
                        break;
                    case 7:
                        transferDepositWxpay();
                        break;
                    case 8:
                        combinedPayWxpay();
                        break;
                    default:
                        weiXinPay();
                        break;
                }
            } else {
                switch (payType) {
                    case 3:
                    case 5:
                        aliPay();
                        break;
                    case 2:
                        aliPayTemporary();
                        break;
                    case 4:
                        aiServiceChargeAlipay();
                        break;
                    case 6:
                        aiPenaltyAlipay();
                        break;
                    case 7:
                        transferDepositAlipay();
                        break;
                    case 8:
                        combinedPayAlipay();
                        break;
                    default:
                        aliPay();
                        break;
                }
            }

        } else if (id == R.id.tvPaySuccess) {
            // Reached only from the result panel. It finishes with RESULT_OK so the calling screen
            // can refresh.
            setResults();
            finish();

        } else if (id == R.id.tvPaySuccessTiCHeMa) {
            // Request code 221 is matched in onActivityResult. The button is visible only when
            // hasTiCheMa is true, so the extra sent back on this path carries true.
            startActivityForResult(new Intent(context, CWTiCheMaActivity.class).putExtra("auctionItemID", auctionItemID), 221);

        }
    }

    @Override
    public void onBackPressed() {
        // After a successful payment, back behaves like the finish button and reports RESULT_OK.
        // Before that it is an ordinary back.
        if (paySuccess) {
            setResults();
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registration made in bindView.
        if (wxReceiver != null) unregisterReceiver(wxReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When the TiCheMa screen confirms, this screen closes as well and passes hasTiCheMa up to
        // its caller.
        if (requestCode == 221 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent().putExtra("hasTiCheMa", hasTiCheMa));
            finish();
        }
    }
// </editor-fold>

    private int auctionItemID = 0;
    /**
     * The item and session IDs come from the intent. For combined payments the server detail
     * replaces auctionSessionID, and the card ticket count and dialog query by that value.
     */
    private int auctionSessionID = 0;
    private boolean canEditAmount = true;
    private int payType = 0; //充值类型(1:保证金充值，2:临时保证金，3:上架保证金, 4:服务费, 5:VIP保证金, 6:罚金, 7:支付过户保证金, 8:联合支付)
    /**
     * Intent's payType, kept as received while payType itself may change to 4 or 7.
     */
    private int originalPayType = 0;

    /**
     * Three states. null hides both panels and the TiCheMa button. true shows only the payment
     * form. false shows the result panel, sets paySuccess, and shows TiCheMa only if hasTiCheMa.
     * Example: setMainLayout(false) with hasTiCheMa false shows rlPayResult alone.
     */
    private void setMainLayout(Boolean isPaying) {
        this.paySuccess = isPaying != null && !isPaying;

        rlPay.setVisibility(isPaying == null || !isPaying ? View.GONE : View.VISIBLE);
        rlPayResult.setVisibility(isPaying == null ? View.GONE : isPaying ? View.GONE : View.VISIBLE);
        tvPaySuccessTiCHeMa.setVisibility((isPaying == null || isPaying) || !hasTiCheMa ? View.GONE : View.VISIBLE);
    }

    /**
     * Sets rows, the amount field and the first request for the current payType, then returns the
     * title, which the caller must display. depositType is what the deposit info query asks for;
     * submitDepositType is what a recharge request submits. Example: the default branch uses 2 and
     * 1.
     */
    private String setLayoutOfPaying() {
        String title;
        switch (payType) {
            // The default branch covers 0, 1 and any unlisted value such as 9.
            default:
                setMainLayout(true);
                title = "保证金充值中心";
                depositType = 2;
                submitDepositType = 1;
                llServicePrice.setVisibility(View.GONE);
                llTransferFeeOfService.setVisibility(View.GONE);
                llAfterSalesServiceFee.setVisibility(View.GONE);
                llTempDepositDeductionAmount.setVisibility(View.GONE);
                llMyCarTicket.setVisibility(View.GONE);
                llTransferDepositFee.setVisibility(View.GONE);
                llJianTransferDepositFee.setVisibility(View.GONE);

                // In this variant the quick amount grid replaces the deposit info, and no deposit
                // query is sent. The field stays empty until an amount is tapped or typed.
                if (CustomizedConfigHelp.isSpecialAppOfEight()) {
                    llDeposit.setVisibility(View.GONE);
                    llAmounts.setVisibility(View.VISIBLE);
                    getQuickRechargeAmounts();
                } else {
                    llDeposit.setVisibility(View.VISIBLE);
                    llAmounts.setVisibility(View.GONE);
                    // Keeps tvPayTotal in step with every edit of the editable amount.
                    etPrice.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            setPayTotal(etPrice.getText().toString());
                        }
                    });
                    // Once the server answers, this fills the field with the minimum deposit. The
                    // watcher above then runs as well.
                    dealerDepositGetPay();
                }
                break;


            case 3:
                setMainLayout(true);
                title = "保证金支付";
                depositType = 2;
                submitDepositType = 1;
                llServicePrice.setVisibility(View.GONE);
                llTransferFeeOfService.setVisibility(View.GONE);
                llAfterSalesServiceFee.setVisibility(View.GONE);
                llTempDepositDeductionAmount.setVisibility(View.GONE);
                llMyCarTicket.setVisibility(View.GONE);
                llDeposit.setVisibility(View.VISIBLE);
                llTransferDepositFee.setVisibility(View.GONE);
                llJianTransferDepositFee.setVisibility(View.GONE);

                // Here both the deposit info and the quick amount grid are shown. The grid's own
                // watcher updates the total and clears the grid selection on edits.
                if (CustomizedConfigHelp.isSpecialAppOfEight()) {
                    llAmounts.setVisibility(View.VISIBLE);
                    dealerDepositGetPay();
                    getQuickRechargeAmounts();

                } else {
                    llAmounts.setVisibility(View.GONE);
                    etPrice.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            setPayTotal(etPrice.getText().toString());
                        }
                    });

                    dealerDepositGetPay();
                }
                break;


            case 6: //罚金
                setMainLayout(true);
                title = "支付违约金";
                depositType = 0;
                submitDepositType = 0;
                llServicePrice.setVisibility(View.GONE);
                llTransferFeeOfService.setVisibility(View.GONE);
                llAfterSalesServiceFee.setVisibility(View.GONE);
                llTempDepositDeductionAmount.setVisibility(View.GONE);
                llDeposit.setVisibility(View.GONE);
                llAmounts.setVisibility(View.GONE);
                llMyCarTicket.setVisibility(View.GONE);
                llTransferDepositFee.setVisibility(View.GONE);
                llJianTransferDepositFee.setVisibility(View.GONE);

                // The penalty amount comes only from the intent. The field is locked, and its text
                // is set so the pay button's emptiness check passes.
                etPrice.setEnabled(false);
                etPrice.setFocusable(false);
                etPrice.setFocusableInTouchMode(false);
                etPrice.setText(Utils.toString(ascAmount));
                setPayTotal(Utils.toString(ascAmount));
                break;


            case 2: //临时保证金
                setMainLayout(true);
                title = "保证金支付";
                depositType = 1;
                submitDepositType = 0;
                llServicePrice.setVisibility(View.GONE);
                llTransferFeeOfService.setVisibility(View.GONE);
                llAfterSalesServiceFee.setVisibility(View.GONE);
                llTempDepositDeductionAmount.setVisibility(View.GONE);
                llMyCarTicket.setVisibility(View.GONE);
                llDeposit.setVisibility(View.GONE);
                llAmounts.setVisibility(View.GONE);
                llTransferDepositFee.setVisibility(View.GONE);
                llJianTransferDepositFee.setVisibility(View.GONE);

                etPrice.setEnabled(false);
                etPrice.setFocusable(false);
                etPrice.setFocusableInTouchMode(false);
                // dealerDepositGetPay fills the temporary deposit amount. Until it answers, the
                // field is empty and the pay button refuses with a toast.
                dealerDepositGetPay();
                break;


            case 4: {
                setMainLayout(true);
                title = "支付平台服务费";
                depositType = 0;
                submitDepositType = 0;

                // In this variant ascAmount is shown as both the field and the total, and no
                // service-charge query is sent.
                if (CustomizedConfigHelp.isSpecialAppOfFive()) { //特殊处理，直接显示总价，放弃明细的显示
                    llServicePrice.setVisibility(View.GONE);
                    llTransferFeeOfService.setVisibility(View.GONE);
                    llAfterSalesServiceFee.setVisibility(View.GONE);
                    llTempDepositDeductionAmount.setVisibility(View.GONE);
                    llDeposit.setVisibility(View.GONE);
                    llAmounts.setVisibility(View.GONE);
                    llTransferDepositFee.setVisibility(View.GONE);
                    llJianTransferDepositFee.setVisibility(View.GONE);

                    etPrice.setEnabled(false);
                    etPrice.setFocusable(false);
                    etPrice.setFocusableInTouchMode(false);
                    etPrice.setText(Utils.toString(ascAmount));
                    setPayTotal(Utils.toString(ascAmount));

                    boolean canDisplayCardTicket = "1".equals(getResources().getString(R.string.use_cardticket));
                    llMyCarTicket.setVisibility(canDisplayCardTicket ? View.VISIBLE : View.GONE);
                    if (canDisplayCardTicket) {
                        getCanUsedCountByMyCardTicket();
                        llMyCarTicket.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showMyCarTicketList();
                            }
                        });
                    }
                } else {
                    llServicePrice.setVisibility(View.VISIBLE);
                    llTransferFeeOfService.setVisibility(View.GONE);
                    llAfterSalesServiceFee.setVisibility(View.GONE);
                    llTempDepositDeductionAmount.setVisibility(View.GONE);
                    llDeposit.setVisibility(View.GONE);
                    llAmounts.setVisibility(View.GONE);
                    llTransferDepositFee.setVisibility(View.GONE);
                    llJianTransferDepositFee.setVisibility(View.GONE);

                    etPrice.setEnabled(false);
                    etPrice.setFocusable(false);
                    etPrice.setFocusableInTouchMode(false);
                    // The intent amount goes in first so the field is not empty. When
                    // dealerServiceGetPay answers, the server's payable amount replaces it.
                    etPrice.setText(Utils.toString(ascAmount));

                    dealerServiceGetPay();

                    boolean canDisplayCardTicket = "1".equals(getResources().getString(R.string.use_cardticket));
                    llMyCarTicket.setVisibility(canDisplayCardTicket ? View.VISIBLE : View.GONE);
                    if (canDisplayCardTicket) {
                        getCanUsedCountByMyCardTicket();
                        llMyCarTicket.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showMyCarTicketList();
                            }
                        });
                    }
                }
                break;
            }
            case 5: { //VIP保证金支付
                setMainLayout(true);
                title = "支付VIP保证金";
                depositType = 3;
                submitDepositType = 3;
                llServicePrice.setVisibility(View.GONE);
                llTransferFeeOfService.setVisibility(View.GONE);
                llAfterSalesServiceFee.setVisibility(View.GONE);
                llTempDepositDeductionAmount.setVisibility(View.GONE);
                llAmounts.setVisibility(View.GONE);
                llMyCarTicket.setVisibility(View.GONE);
                llTransferDepositFee.setVisibility(View.GONE);
                llJianTransferDepositFee.setVisibility(View.GONE);

                //隐藏剩余保证金
                llDeposit.setVisibility(View.VISIBLE);
                // The VIP layout shows only the VIP deposit line, starting with a placeholder that
                // dealerDepositGetPay replaces.
                tvDepositBalance.setVisibility(View.GONE);
                tvDepositMin.setVisibility(View.VISIBLE);
                tvDepositMin.setText("您当前的VIP保证金：--元");
                LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) llDeposit.getLayoutParams();
                // These margins are in pixels and apply only to the VIP layout.
                llParams.setMargins(0, 15, 0, 15);
                llDeposit.setLayoutParams(llParams);

                etPrice.setEnabled(false);
                etPrice.setFocusable(false);
                etPrice.setFocusableInTouchMode(false);
                dealerDepositGetPay();
                break;
            }
            case 7: {//支付过户保证金
                setMainLayout(true);
                title = "支付过户保证金";
                depositType = 0;
                submitDepositType = 0;
                llServicePrice.setVisibility(View.GONE);
                llTransferFeeOfService.setVisibility(View.GONE);
                llAfterSalesServiceFee.setVisibility(View.GONE);
                llTempDepositDeductionAmount.setVisibility(View.GONE);
                llDeposit.setVisibility(View.GONE);
                llAmounts.setVisibility(View.GONE);
                llMyCarTicket.setVisibility(View.GONE);
                llTransferDepositFee.setVisibility(View.GONE);
                llJianTransferDepositFee.setVisibility(View.GONE);

                etPrice.setEnabled(false);
                etPrice.setFocusable(false);
                etPrice.setFocusableInTouchMode(false);
                etPrice.setText(Utils.toString(ascAmount));
                setPayTotal(Utils.toString(ascAmount));
                break;
            }
            case 8: {//合并支付
                // Both panels stay hidden until the combined detail picks the form, another layout
                // or an immediate result.
                setMainLayout(null);
                title = "支付平台服务费";
                depositType = 0;
                submitDepositType = 0;
                llServicePrice.setVisibility(View.GONE);
                llTransferFeeOfService.setVisibility(View.GONE);
                llAfterSalesServiceFee.setVisibility(View.GONE);
                llTempDepositDeductionAmount.setVisibility(View.GONE);
                llDeposit.setVisibility(View.GONE);
                llAmounts.setVisibility(View.GONE);
                llMyCarTicket.setVisibility(View.GONE);
                llTransferDepositFee.setVisibility(View.GONE);
                llJianTransferDepositFee.setVisibility(View.GONE);

                etPrice.setEnabled(false);
                etPrice.setFocusable(false);
                etPrice.setFocusableInTouchMode(false);

                // Its response may rewrite payType and call this method again with 4 or 7.
                getCombinedPayDetail();
                break;
            }
        }

        return title;
    }

    /**
     * Loads the combined-payment detail for the item and picks a flow from its combined type. Type
     * 1 shows a full breakdown, 2 becomes the service-charge flow, 3 becomes the transfer-deposit
     * flow using the server amount, and 4 shows a submitted result at once. Any other type shows
     * the empty form.
     */
    private void getCombinedPayDetail() {
        // Continues only when UserUtils.doLoginProcess returns true. Every request method in this
        // class starts with the same guard.
        if (!UserUtils.doLoginProcess(this, CWLoginActivity.class)) return;

        // Each request shows progressDialog here and hides it in its callback's onFinish.
        progressDialog.show();

        CWGetCombinedPayDetailSubRequest subParams = new CWGetCombinedPayDetailSubRequest();
        CWGetCombinedPayDetailRequest params = new CWGetCombinedPayDetailRequest();
        params.setParam(subParams);
        // The institution is the user's group ID from UserHelper. The item goes in the nested
        // sub-request.
        params.setInstitutionID(UserHelper.getGroupID(this));

        subParams.setAuctionItemID(auctionItemID);

        payService.getCombinedPayDetail(params, new BussinessCallBack<CWGetCombinedPayDetail>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWCashDepositActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<CWGetCombinedPayDetail> responseInfo) {
                // An empty answer leaves both panels hidden. onFinish still dismisses the dialog.
                if (responseInfo == null || responseInfo.result == null) return;
                combinedPayDetail = responseInfo.result;

                // TiCheMa is offered for combined types 1, 2 and 4, and only when the detail's
                // TiCheCode flag is 1. Type 3 never offers it.
                hasTiCheMa = (combinedPayDetail.getCombinedPayType() == 1 || combinedPayDetail.getCombinedPayType() == 2 || combinedPayDetail.getCombinedPayType() == 4) && combinedPayDetail.getIsTiCheCode() == 1;
                // Must be set before getCanUsedCountByMyCardTicket runs below, because the ticket
                // count and dialog query by this session.
                auctionSessionID = combinedPayDetail.getAuctionSessionID();

                switch (combinedPayDetail.getCombinedPayType()) {
                    case 1:
                        setMainLayout(true);
                        // Summing through BigDecimal of String.valueOf adds the decimal values as
                        // they print, so 0.1 and 0.2 give 0.3 with no float rounding. Example: a
                        // transfer deposit of 500 and a jm amount of 300 show 800.
                        float totalTransferDepositFee = new BigDecimal(String.valueOf(combinedPayDetail.getTransferDeposit())).add(new BigDecimal(String.valueOf(combinedPayDetail.getJmTransferDeposit()))).floatValue();
                        llServicePrice.setVisibility(View.VISIBLE);
                        llTransferFeeOfService.setVisibility(combinedPayDetail.getTransferFee() > 0 ? View.VISIBLE : View.GONE);
                        llAfterSalesServiceFee.setVisibility(combinedPayDetail.getTransferShAmount() > 0 ? View.VISIBLE : View.GONE);
                        llTempDepositDeductionAmount.setVisibility(combinedPayDetail.getDepositAmount() > 0 ? View.VISIBLE : View.GONE);
                        llDeposit.setVisibility(View.GONE);
                        llAmounts.setVisibility(View.GONE);
                        // Each optional row appears only for a positive amount. The jm row shows
                        // the same amount negated, e.g. -300.
                        llTransferDepositFee.setVisibility(totalTransferDepositFee > 0 ? View.VISIBLE : View.GONE);
                        llJianTransferDepositFee.setVisibility(combinedPayDetail.getJmTransferDeposit() > 0 ? View.VISIBLE : View.GONE);

                        tvServicePrice.setText(FloatUtils.removeEndZeroOfDecimals(combinedPayDetail.getScAmount()));
                        tvTransferFee.setText(FloatUtils.removeEndZeroOfDecimals(combinedPayDetail.getTransferFee()));
                        tvAfterSalesServiceFee.setText(FloatUtils.removeEndZeroOfDecimals(combinedPayDetail.getTransferShAmount()));
                        tvTempDepositDeductionAmount.setText(FloatUtils.removeEndZeroOfDecimals(combinedPayDetail.getDepositAmount()));
                        etPrice.setText(FloatUtils.removeEndZeroOfDecimals(combinedPayDetail.getPayAmount()));

                        tvTransferDepositFee.setText(FloatUtils.removeEndZeroOfDecimals(totalTransferDepositFee));
                        // One of two labels, chosen by whether isKjg equals 1.
                        tvJianTransferDepositIntro.setText(combinedPayDetail.getIsKjg() == 1 ? "平台VIP会员免过户保证金" : "机构VIP会员免过户保证金");
                        tvJianTransferDepositFee.setText("-" + FloatUtils.removeEndZeroOfDecimals(combinedPayDetail.getJmTransferDeposit()));

                        // Must run after etPrice is set. This layout attaches no watcher, so the
                        // total, including the transfer deposit, is written only here.
                        calculateRealPayOfCombined();

                        boolean canDisplayCardTicket = "1".equals(getResources().getString(R.string.use_cardticket));
                        llMyCarTicket.setVisibility(canDisplayCardTicket ? View.VISIBLE : View.GONE);
                        if (canDisplayCardTicket) {
                            getCanUsedCountByMyCardTicket();
                            llMyCarTicket.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showMyCarTicketList();
                                }
                            });
                        }

                        getCanUsedCountByMyCardTicket();
                        break;

                    case 2:
                        // Rewrites the type so the pay button dispatches to the service-charge
                        // requests. The title returned by setLayoutOfPaying is dropped; case 4
                        // returns the same title as case 8.
                        payType = 4;
                        setLayoutOfPaying();
                        break;
                    case 3:
                        payType = 7;
                        // The server's transfer deposit becomes ascAmount, which case 7 puts into
                        // the locked field and the total.
                        ascAmount = combinedPayDetail.getTransferDeposit();
                        // The title must be set here because case 7's title differs from the one
                        // set for case 8.
                        tvTitle.setText(setLayoutOfPaying());
                        break;
                    case 4:
                        // Nothing to pay, so the result panel shows at once. setMainLayout(false)
                        // also sets paySuccess, so back returns RESULT_OK, and hasTiCheMa from
                        // above decides the TiCheMa button.
                        setMainLayout(false);
                        tvTitle.setText("提交成功");
                        tvPaySuccessIntro.setText("提交成功");
                        tvPaySuccess.setText("完成");
                        break;
                    default:
                        // For other combined types the form shows with an empty field, and the pay
                        // button refuses.
                        setMainLayout(true);
                        break;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                progressDialog.dismiss();
            }
        });
    }

    private float ascAmount = 0;

    /**
     * Fetches the service-charge breakdown for the item. The answer is applied only while payType
     * is 4, so an answer that arrives after the layout changed is ignored.
     */
    private void dealerServiceGetPay() {
        if (!UserUtils.doLoginProcess(this, CWLoginActivity.class)) return;

        progressDialog.show();

        CWDealerServiceChargeRequest sub = new CWDealerServiceChargeRequest();
        CWParamsRequest<CWDealerServiceChargeRequest> requestParams = new CWParamsRequest<>();
        requestParams.setParam(sub);

        sub.setAuctionItemID(auctionItemID);

        payService.getAuctionItemServiceChargePayDetail(requestParams, new BussinessCallBack<CWAuctionItemServiceCharge>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWCashDepositActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<CWAuctionItemServiceCharge> responseInfo) {
                // A null result leaves the intent amount in the field.
                if (responseInfo.result == null) return;
                serviceCharge = responseInfo.result;

                if (payType == 4) {
                    depositType = 0;
                    submitDepositType = 0;

                    float scAmount = serviceCharge.getScAmount();
                    float transferFee = serviceCharge.getTransferFee();
                    float depositAmount = serviceCharge.getDepositAmount();
                    float payAmount = serviceCharge.getPayAmount();

                    boolean showTransferFee = transferFee > 0;
                    boolean showDepositAmount = depositAmount > 0;

                    llServicePrice.setVisibility(View.VISIBLE);
                    llTransferFeeOfService.setVisibility(showTransferFee ? View.VISIBLE : View.GONE);
                    llTempDepositDeductionAmount.setVisibility(showDepositAmount ? View.VISIBLE : View.GONE);
                    llDeposit.setVisibility(View.GONE);
                    llAmounts.setVisibility(View.GONE);

                    tvServicePrice.setText(Utils.toString(scAmount));
                    tvTransferFee.setText(Utils.toString(transferFee));

                    etPrice.setEnabled(false);
                    etPrice.setFocusable(false);
                    etPrice.setFocusableInTouchMode(false);
                    etPrice.setText(Utils.toString(payAmount));

                    // The deduction is shown with a leading minus. The field holds the server's
                    // payAmount, not a local sum of the rows.
                    tvTempDepositDeductionAmount.setText("- " + Utils.toString(depositAmount));

                    // Recomputes the total so that a ticket chosen before this answer arrived
                    // still applies.
                    calculateRealPayOfService();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                progressDialog.dismiss();
            }
        });
    }

    /**
     * Queries the dealer's deposit info for depositType and fills the form by payType. Types 0, 1
     * and 3 get the minimum deposit as an editable starting amount plus minimum and balance lines.
     * Type 5 gets the fixed VIP amount and current VIP deposit; type 2 gets the temporary deposit
     * amount. Other payType values leave the form unchanged.
     */
    private void dealerDepositGetPay() {
        if (!UserUtils.doLoginProcess(this, CWLoginActivity.class)) return;

        progressDialog.show();

        CWDealerDepositGetPayRequest sub = new CWDealerDepositGetPayRequest();
        CWParamsRequest<CWDealerDepositGetPayRequest> params = new CWParamsRequest<>();
        params.setParam(sub);

        sub.setDealerID(account.getUserID());
        sub.setAuctionItemID(auctionItemID);
        sub.setDepositType(depositType);

        payService.dealerDepositGetPay(params, new BussinessCallBack<CWASDealerDepositGetPayAlipay>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWCashDepositActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<CWASDealerDepositGetPayAlipay> responseInfo) {
                if (responseInfo.result == null) return;

                switch (payType) {
                    case 0:
                    case 1:
                    case 3:
                        String minValue = FloatUtils.removeEndZeroOfDecimals(responseInfo.result.getDealerDeposit());
                        etPrice.setText(minValue);
                        // Puts the cursor after the prefilled amount, so typing appends to it.
                        etPrice.setSelection(etPrice.getText().length());
                        setPayTotal(minValue);
                        String minValueShowContent = "机构最低保证金：" + minValue + "元";
                        String balanceShowContent = "您的保证金金额：" + FloatUtils.removeEndZeroOfDecimals(responseInfo.result.getBalance()) + "元";
                        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.font_color_orange));
                        SpannableStringBuilder style = new SpannableStringBuilder(minValueShowContent);
                        // Colours only the number. The span starts after the label's full-width
                        // colon and ends before the last character, the unit. Example: for a
                        // minimum of 500 only "500" is coloured. The balance line below reuses the
                        // same span object.
                        style.setSpan(span, minValueShowContent.indexOf("保证金：") + "保证金：".length(), minValueShowContent.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvDepositMin.setText(style);
                        style = new SpannableStringBuilder(balanceShowContent);
                        style.setSpan(span, balanceShowContent.indexOf("金额：") + "金额：".length(), balanceShowContent.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvDepositBalance.setText(style);

                        llDeposit.setVisibility(View.VISIBLE);
                        break;


                    case 5:
                        // The VIP amount is fixed, so the field cannot take focus.
                        etPrice.setFocusable(false);
                        etPrice.setFocusableInTouchMode(false);
                        etPrice.setText(String.valueOf(responseInfo.result.getAmount()));
                        setPayTotal(Utils.toString(responseInfo.result.getAmount()));
                        tvDepositMin.setText("您当前的VIP保证金：" + FloatUtils.formatAmount(responseInfo.result.getBalance()) + "元");
                        break;


                    case 2:
                        etPrice.setText(String.valueOf(responseInfo.result.getAmount()));
                        etPrice.setSelection(etPrice.getText().length());
                        setPayTotal(Utils.toString(responseInfo.result.getAmount()));

                        // The temporary deposit shows the amount alone, with no deposit info or
                        // quick amounts.
                        llDeposit.setVisibility(View.GONE);
                        llAmounts.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                progressDialog.dismiss();
            }
        });
    }

    /**
     * The first call builds the grid, its click listener and a text watcher; later calls skip
     * that. Every call requests the fixed amounts and appends them to the adapter.
     */
    private void getQuickRechargeAmounts() {
        if (amountAdapter == null) {
            amountAdapter = new CWQuickRechargeAmountAdapter(this, new ArrayList<CWDataDic>());
            gvAmounts.setNumColumns(3);
            // The 15 dp row spacing is converted to pixels for GridView.
            gvAmounts.setVerticalSpacing(DisplayUtil.dip2px(this, 15));
            gvAmounts.setAdapter(amountAdapter);
            gvAmounts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // setText triggers the watcher below, which clears the checked position.
                    // Setting the position afterwards keeps the tapped cell checked.
                    etPrice.setText(amountAdapter.getData().get(position).getDataValue());
                    etPrice.setSelection(etPrice.getText().length());
                    setPayTotal(amountAdapter.getData().get(position).getDataValue());
                    amountAdapter.setCheckedPosition(position);
                    amountAdapter.notifyDataSetChanged();
                }
            });

            etPrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    setPayTotal(etPrice.getText().toString());
                    // Any edit, including one caused by a tap, clears the grid highlight until the
                    // tap handler sets it again.
                    amountAdapter.setCheckedPosition(-1);
                    amountAdapter.notifyDataSetChanged();
                }
            });
        }

        CWDataDicGroupRequest requestParam = new CWDataDicGroupRequest();
        requestParam.setCategory(CWDataDic.CWDataDicType.PAYFIXED.getName());
        requestParam.setInstitutionID("0");
        commonInfoHelper.getDataDic(requestParam, new CommonInfoHelper.CommonCallback<List<CWDataDic>>() {

            @Override
            public void report(ResponseInfo<List<CWDataDic>> responseInfo) {
                if (responseInfo == null) return;
                // A null or empty list leaves the grid as it was.
                if (!Utils.listIsValid(responseInfo.result)) return;

                // Appends rather than replaces, so the grid holds everything loaded since it was
                // built.
                amountAdapter.getItems().addAll(responseInfo.result);
                amountAdapter.notifyDataSetChanged();
            }

        });
    }

    /**
     * Recharge for the default, 3 and 5 types. It sends submitDepositType with the parsed field
     * amount and hands the returned order string to AliPayHelper. The outcome reaches handler as
     * message 2017.
     */
    private void aliPay() {
        if (!UserUtils.doLoginProcess(this, CWLoginActivity.class)) return;

        progressDialog.show();

        CWDealerDepositPayRequest requestData = new CWDealerDepositPayRequest();
        CWParamsRequest<CWDealerDepositPayRequest> params = new CWParamsRequest<>();
        params.setParam(requestData);

        requestData.setDepositType(submitDepositType);
        // The trimmed text must parse as a float: " 12.5 " gives 12.5, while "abc" throws. The
        // catch dismisses the progress dialog shown above, because no request, and so no onFinish,
        // follows.
        try {
            requestData.setAmount(Float.parseFloat(etPrice.getText().toString().trim()));
        } catch (NumberFormatException e) {
            progressDialog.dismiss();
            Utils.toast(this, "请输入充值金额");
            return;
        }
        requestData.setDealerID(account.getUserID());

        payService.dealerDepositValidate(params, new BussinessCallBack<CWASDealerDepositAlipay>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWCashDepositActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<CWASDealerDepositAlipay> responseInfo) {
                if (responseInfo == null || responseInfo.result == null) {
                    Utils.alert(CWCashDepositActivity.this, "支付失败");
                    return;
                }

                // Without an order string there is nothing to pass to Alipay, and the user sees a
                // failure alert.
                if (Utils.stringIsValid(responseInfo.result.getOrderStr())) {
                    AliPayHelper aipayHelper = new AliPayHelper(CWCashDepositActivity.this);
                    aipayHelper.alipayReq(responseInfo.result.getOrderStr(), handler);

                } else {
                    Utils.alert(CWCashDepositActivity.this, "支付失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                progressDialog.dismiss();
            }
        });
    }

    /**
     * Temporary deposit through Alipay. No amount is sent; the request carries only the dealer and
     * the item.
     */
    private void aliPayTemporary() {
        if (!UserUtils.doLoginProcess(this, CWLoginActivity.class)) return;

        progressDialog.show();

        CWTemporaryDepositPayRequest requestData = new CWTemporaryDepositPayRequest();
        CWParamsRequest<CWTemporaryDepositPayRequest> params = new CWParamsRequest<>();
        params.setParam(requestData);

        requestData.setDealerID(account.getUserID());
        requestData.setAuctionItemID(auctionItemID);

        payService.temporaryDepositAlipay(params, new BussinessCallBack<CWASTemporaryDepositAlipay>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWCashDepositActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<CWASTemporaryDepositAlipay> responseInfo) {
                if (responseInfo == null || responseInfo.result == null) {
                    Utils.alert(CWCashDepositActivity.this, "支付失败");
                    return;
                }

                if (Utils.stringIsValid(responseInfo.result.getOrderStr())) {
                    AliPayHelper aipayHelper = new AliPayHelper(CWCashDepositActivity.this);
                    aipayHelper.alipayReq(responseInfo.result.getOrderStr(), handler);

                } else {
                    Utils.alert(CWCashDepositActivity.this, "支付失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                progressDialog.dismiss();
            }
        });
    }

    /**
     * Service-charge payment through Alipay. It carries the chosen ticket's number, or null when
     * none is chosen.
     */
    private void aiServiceChargeAlipay() {
        if (!UserUtils.doLoginProcess(this, CWLoginActivity.class)) return;

        progressDialog.show();

        CWTemporaryDepositPayRequest requestData = new CWTemporaryDepositPayRequest();
        CWParamsRequest<CWTemporaryDepositPayRequest> params = new CWParamsRequest<>();
        params.setParam(requestData);
        requestData.setAuctionItemID(auctionItemID);
        requestData.setCardTicketNo(selCardTicketItem != null ? selCardTicketItem.getCardTicketNo() : null);

        payService.aiServiceChargeAlipay(params, new BussinessCallBack<CWASTemporaryDepositAlipay>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWCashDepositActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<CWASTemporaryDepositAlipay> responseInfo) {
                if (responseInfo == null || responseInfo.result == null) {
                    Utils.alert(CWCashDepositActivity.this, "支付失败");
                    return;
                }

                // Success code 2 ends the payment without Alipay, the same rule onSuccessOfPay
                // applies to WeChat.
                if (responseInfo.result.getSuccess() == 2) {
                    setMainLayout(false);
                    tvTitle.setText("支付完成");
                    tvPaySuccessIntro.setText("恭喜您，支付成功");
                    tvPaySuccess.setText("支付完成");

                } else if (Utils.stringIsValid(responseInfo.result.getOrderStr())) {
                    AliPayHelper aipayHelper = new AliPayHelper(CWCashDepositActivity.this);
                    aipayHelper.alipayReq(responseInfo.result.getOrderStr(), handler);

                } else {
                    Utils.alert(CWCashDepositActivity.this, "支付失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                progressDialog.dismiss();
            }
        });
    }

    /**
     * Penalty payment through Alipay. The request carries only the item, with no amount and no
     * ticket.
     */
    private void aiPenaltyAlipay() {
        if (!UserUtils.doLoginProcess(this, CWLoginActivity.class)) return;

        progressDialog.show();

        CWPenaltyPayRequest requestData = new CWPenaltyPayRequest();
        CWParamsRequest<CWPenaltyPayRequest> params = new CWParamsRequest<>();
        params.setParam(requestData);
        requestData.setAuctionItemID(auctionItemID);

        payService.aiPenaltyAlipay(params, new BussinessCallBack<CWASTemporaryDepositAlipay>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWCashDepositActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<CWASTemporaryDepositAlipay> responseInfo) {
                if (responseInfo == null || responseInfo.result == null) {
                    Utils.alert(CWCashDepositActivity.this, "支付失败");
                    return;
                }

                if (responseInfo.result.getSuccess() == 2) {
                    setMainLayout(false);
                    tvTitle.setText("支付完成");
                    tvPaySuccessIntro.setText("恭喜您，支付成功");
                    tvPaySuccess.setText("支付完成");

                } else if (Utils.stringIsValid(responseInfo.result.getOrderStr())) {
                    AliPayHelper aipayHelper = new AliPayHelper(CWCashDepositActivity.this);
                    aipayHelper.alipayReq(responseInfo.result.getOrderStr(), handler);

                } else {
                    Utils.alert(CWCashDepositActivity.this, "支付失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                progressDialog.dismiss();
            }
        });
    }

    /**
     * Transfer deposit through Alipay for this dealer and item.
     */
    private void transferDepositAlipay() {
        if (!UserUtils.doLoginProcess(this, CWLoginActivity.class)) return;

        progressDialog.show();

        CWDealerTransferDepositRequest requestData = new CWDealerTransferDepositRequest();
        CWParamsRequest<CWDealerTransferDepositRequest> params = new CWParamsRequest<>();
        params.setParam(requestData);
        requestData.setDealerID(account.getUserID());
        requestData.setAuctionItemID(auctionItemID);

        payService.aiTransferDepositAlipay(params, new BussinessCallBack<CWASTransferDepositAlipay>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWCashDepositActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<CWASTransferDepositAlipay> responseInfo) {
                if (responseInfo == null || responseInfo.result == null) {
                    Utils.alert(CWCashDepositActivity.this, "支付失败");
                    return;
                }

                // This response is not checked for success code 2. Only an order string leads on
                // to Alipay.
                if (Utils.stringIsValid(responseInfo.result.getOrderStr())) {
                    AliPayHelper aipayHelper = new AliPayHelper(CWCashDepositActivity.this);
                    aipayHelper.alipayReq(responseInfo.result.getOrderStr(), handler);

                } else {
                    Utils.alert(CWCashDepositActivity.this, "支付失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                progressDialog.dismiss();
            }
        });
    }

    /**
     * Combined payment through Alipay with the chosen ticket number, or null. A success code of 2
     * finishes here.
     */
    private void combinedPayAlipay() {
        if (!UserUtils.doLoginProcess(this, CWLoginActivity.class)) return;

        progressDialog.show();

        CWCombinedPayRequest requestData = new CWCombinedPayRequest();
        CWParamsRequest<CWCombinedPayRequest> params = new CWParamsRequest<>();
        params.setParam(requestData);
        requestData.setAuctionItemID(auctionItemID);
        requestData.setCardTicketNo(selCardTicketItem != null ? selCardTicketItem.getCardTicketNo() : null);

        payService.combinedPayAlipay(params, new BussinessCallBack<CWCombinedPayAlipay>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWCashDepositActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<CWCombinedPayAlipay> responseInfo) {
                if (responseInfo == null || responseInfo.result == null) {
                    Utils.alert(CWCashDepositActivity.this, "支付失败");
                    return;
                }

                if (responseInfo.result.getSuccess() == 2) {
                    setMainLayout(false);
                    tvTitle.setText("支付完成");
                    tvPaySuccessIntro.setText("恭喜您，支付成功");
                    tvPaySuccess.setText("支付完成");

                } else if (Utils.stringIsValid(responseInfo.result.getOrderStr())) {
                    AliPayHelper aipayHelper = new AliPayHelper(CWCashDepositActivity.this);
                    aipayHelper.alipayReq(responseInfo.result.getOrderStr(), handler);

                } else {
                    Utils.alert(CWCashDepositActivity.this, "支付失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                progressDialog.dismiss();
            }
        });
    }

    /**
     * WeChat version of aliPay, with the same amount parsing and deposit type. It also sends the
     * app ID from resources, and the answer goes through onSuccessOfPay.
     */
    private void weiXinPay() {
        if (!UserUtils.doLoginProcess(this, CWLoginActivity.class)) return;

        progressDialog.show();

        CWDealerDepositPayRequest requestData = new CWDealerDepositPayRequest();
        CWParamsRequest<CWDealerDepositPayRequest> params = new CWParamsRequest<>();
        params.setParam(requestData);

        requestData.setDepositType(submitDepositType);
        try {
            requestData.setAmount(Float.parseFloat(etPrice.getText().toString().trim()));
        } catch (NumberFormatException e) {
            progressDialog.dismiss();
            Utils.toast(this, "请输入充值金额");
            return;
        }
        requestData.setDealerID(account.getUserID());
        requestData.setAppid(getResources().getString(R.string.weixin_app_id));

        payService.dealerDepositWxpay(params, new BussinessCallBack<WXUnifiedOrderResult>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWCashDepositActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<WXUnifiedOrderResult> responseInfo) {
                onSuccessOfPay(responseInfo);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                progressDialog.dismiss();
            }
        });
    }

    /**
     * Temporary deposit through WeChat for this dealer and item, with no amount.
     */
    private void weiXinPayTemporary() {
        if (!UserUtils.doLoginProcess(this, CWLoginActivity.class)) return;

        progressDialog.show();

        CWTemporaryDepositPayRequest requestData = new CWTemporaryDepositPayRequest();
        CWParamsRequest<CWTemporaryDepositPayRequest> params = new CWParamsRequest<>();
        params.setParam(requestData);

        requestData.setDealerID(account.getUserID());
        requestData.setAuctionItemID(auctionItemID);
        requestData.setAppid(getResources().getString(R.string.weixin_app_id));

        payService.temporaryDepositWxpay(params, new BussinessCallBack<WXUnifiedOrderResult>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWCashDepositActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<WXUnifiedOrderResult> responseInfo) {
                onSuccessOfPay(responseInfo);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                progressDialog.dismiss();
            }
        });
    }

    /**
     * Service charge through WeChat, carrying the chosen ticket number or null.
     */
    private void aiServiceChargeWXPay() {
        if (!UserUtils.doLoginProcess(this, CWLoginActivity.class)) return;

        progressDialog.show();

        CWTemporaryDepositPayRequest requestData = new CWTemporaryDepositPayRequest();
        CWParamsRequest<CWTemporaryDepositPayRequest> params = new CWParamsRequest<>();
        params.setParam(requestData);

        requestData.setAuctionItemID(auctionItemID);
        requestData.setAppid(getResources().getString(R.string.weixin_app_id));
        requestData.setCardTicketNo(selCardTicketItem != null ? selCardTicketItem.getCardTicketNo() : null);

        payService.aiServiceChargeWxpay(params, new BussinessCallBack<WXUnifiedOrderResult>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWCashDepositActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<WXUnifiedOrderResult> responseInfo) {
                onSuccessOfPay(responseInfo);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                progressDialog.dismiss();
            }
        });
    }

    /**
     * Penalty through WeChat for the item.
     */
    private void aiPenaltyWxpay() {
        if (!UserUtils.doLoginProcess(this, CWLoginActivity.class)) return;

        progressDialog.show();

        CWPenaltyPayRequest requestData = new CWPenaltyPayRequest();
        CWParamsRequest<CWPenaltyPayRequest> params = new CWParamsRequest<>();
        params.setParam(requestData);

        requestData.setAuctionItemID(auctionItemID);
        requestData.setAppid(getResources().getString(R.string.weixin_app_id));

        payService.aiPenaltyWxpay(params, new BussinessCallBack<WXUnifiedOrderResult>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWCashDepositActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<WXUnifiedOrderResult> responseInfo) {
                onSuccessOfPay(responseInfo);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                progressDialog.dismiss();
            }
        });
    }

    /**
     * Transfer deposit through WeChat for this dealer and item.
     */
    private void transferDepositWxpay() {
        if (!UserUtils.doLoginProcess(this, CWLoginActivity.class)) return;

        progressDialog.show();

        CWDealerTransferDepositRequest requestData = new CWDealerTransferDepositRequest();
        CWParamsRequest<CWDealerTransferDepositRequest> params = new CWParamsRequest<>();
        params.setParam(requestData);

        requestData.setDealerID(account.getUserID());
        requestData.setAuctionItemID(auctionItemID);
        requestData.setAppid(getResources().getString(R.string.weixin_app_id));

        payService.aiTransferDepositWxpay(params, new BussinessCallBack<WXUnifiedOrderResult>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWCashDepositActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<WXUnifiedOrderResult> responseInfo) {
                onSuccessOfPay(responseInfo);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                progressDialog.dismiss();
            }
        });
    }

    /**
     * Combined payment through WeChat, carrying the chosen ticket number or null.
     */
    private void combinedPayWxpay() {
        if (!UserUtils.doLoginProcess(this, CWLoginActivity.class)) return;

        progressDialog.show();

        CWCombinedPayRequest requestData = new CWCombinedPayRequest();
        CWParamsRequest<CWCombinedPayRequest> params = new CWParamsRequest<>();
        params.setParam(requestData);

        requestData.setAuctionItemID(auctionItemID);
        requestData.setCardTicketNo(selCardTicketItem != null ? selCardTicketItem.getCardTicketNo() : null);
        requestData.setAppid(getResources().getString(R.string.weixin_app_id));

        payService.combinedPayWxpay(params, new BussinessCallBack<WXUnifiedOrderResult>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWCashDepositActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<WXUnifiedOrderResult> responseInfo) {
                onSuccessOfPay(responseInfo);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                progressDialog.dismiss();
            }
        });
    }

    /**
     * Copies the server's unified-order fields into the request the WeChat helper sends. The
     * outcome comes back later as the broadcast handled by wxReceiver, not as a return value.
     */
    private void callLocalWeiXinPay(WXUnifiedOrderResult result) {
        WeiXinPayReq weiXinPayReq = new WeiXinPayReq();
        weiXinPayReq.setAppId(result.getAppid());
        weiXinPayReq.setNonceStr(result.getNonce_str());
        weiXinPayReq.setPackageValue(result.getPackageParms());
        weiXinPayReq.setPartnerId(result.getMch_id());
        weiXinPayReq.setPrepayId(result.getPrepay_id());
        weiXinPayReq.setSign(result.getSign());
        weiXinPayReq.setTimeStamp(result.getTimestamp());
        // The helper gets the same resource app ID that each request sent to the server.
        WeiXinPayHelper weiXinPayHelper = new WeiXinPayHelper(CWCashDepositActivity.this, getString(R.string.weixin_app_id));
        weiXinPayHelper.payReq(weiXinPayReq);
    }

    @SuppressWarnings("unused")
    private void setTotalFee() {
    }

    // <editor-fold defaultstate="collapsed" desc="辅助方法">
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Handles the Alipay outcome that AliPayHelper posts with code 2017. Other codes are
            // ignored.
            switch (msg.what) {
                case 2017: //支付宝支付结果
                    AliPayResult result = (AliPayResult) msg.obj;
                    // A null result counts as failure. paySuccess stays false and the form stays
                    // open for another attempt.
                    paySuccess = (result != null && result.isHasPaid());
                    if (paySuccess) {
                        setMainLayout(false);
                        tvTitle.setText("支付完成");
                        tvPaySuccessIntro.setText("恭喜您，支付成功");
                        tvPaySuccess.setText("支付完成");

                    } else {
                        Utils.alert(CWCashDepositActivity.this, "亲，支付宝支付失败");
                    }
                    break;
            }
        }
    };

    private BroadcastReceiver wxReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            // Broadcasts without this action or without the result extra are ignored, so only an
            // explicit false is reported as a failure.
            if (!"code_wx_pay_callback".equals(intent.getAction())) return;
            if (!intent.hasExtra("key_wx_pay_result")) return;

            paySuccess = intent.getBooleanExtra("key_wx_pay_result", false);
            if (paySuccess) {
                setMainLayout(false);
                tvTitle.setText("支付完成");
                tvPaySuccessIntro.setText("恭喜您，支付成功");
                tvPaySuccess.setText("支付完成");

            } else {
                Utils.alert(CWCashDepositActivity.this, "亲，微信支付失败");
            }
        }
    };

    /**
     * Shared by every WeChat request. Success 2 completes without WeChat, 1 launches the WeChat
     * SDK, and 0 shows the server's error code and description separated by a tab. Any other value
     * shows a generic failure.
     */
    private void onSuccessOfPay(ResponseInfo<WXUnifiedOrderResult> responseInfo) {
        if (responseInfo == null) {
            Utils.alert(this, "支付失败");
            return;
        }
        if (responseInfo.result == null) {
            Utils.alert(this, "支付失败");
            return;
        }

        WXUnifiedOrderResult result = responseInfo.result;
        if (result.getSuccess() == 2) {
            //不用调起三方支付时，直接走成功流程
            setMainLayout(false);
            tvTitle.setText("支付完成");
            tvPaySuccessIntro.setText("恭喜您，支付成功");
            tvPaySuccess.setText("支付完成");
            return;

        } else if (result.getSuccess() == 1) {
            callLocalWeiXinPay(result);

        } else if (result.getSuccess() == 0) {
            Utils.alert(this, result.getErr_code() + "\t" + result.getErr_code_des());

        } else {
            Utils.alert(this, "支付失败");
        }
    }

    /**
     * Total for combined type 1: the server payAmount, less any ticket, clamped at zero, plus the
     * transfer deposit. Example: payAmount 200, a 50 deduction ticket and transfer deposit 500
     * give 150 + 500 = 650.
     */
    private void calculateRealPayOfCombined() {
        if (combinedPayDetail == null) return;
        if (combinedPayDetail != null) combinedPayDetail.getScAmount();
        if (combinedPayDetail != null) combinedPayDetail.getTransferFee();
        if (combinedPayDetail != null) combinedPayDetail.getDepositAmount();
        if (combinedPayDetail != null) combinedPayDetail.getTransferShAmount();

        // Only getTransferDeposit is added back. It is added after the ticket is applied, so a
        // ticket never lowers it.
        float totalTransferDepositFee = combinedPayDetail != null ? combinedPayDetail.getTransferDeposit() : 0;
        float payTotal = combinedPayDetail != null ? combinedPayDetail.getPayAmount() : 0;
        if (payTotal > 0 && selCardTicketItem != null && selCardTicketItem.getCardTicketAmount() != null) {
            // Discount type 1 takes away payTotal × ticket amount × 0.1. Example: 300 with amount
            // 8 loses 300 × 8 × 0.1 = 240 and leaves 60. BigDecimal keeps the product exact for
            // these values.
            if (selCardTicketItem.getDiscountType() == 1) { //折扣
                float discount = new BigDecimal(String.valueOf(payTotal)).multiply(new BigDecimal(String.valueOf(selCardTicketItem.getCardTicketAmount()))).multiply(new BigDecimal(String.valueOf(0.1f))).floatValue(); //折扣
                payTotal = new BigDecimal(String.valueOf(payTotal)).subtract(new BigDecimal(String.valueOf(discount))).floatValue();

            } else {//抵扣
                // Other types subtract a fixed sum, e.g. 300 with amount 100 leaves 200.
                payTotal = new BigDecimal(String.valueOf(payTotal)).subtract(new BigDecimal(String.valueOf(selCardTicketItem.getCardTicketAmount()))).floatValue();
            }
        }
        // Clamped before the deposit is added. Example: payAmount 30 with a 50 deduction gives 0,
        // and a 500 deposit then makes 500.
        payTotal = payTotal > 0 ? payTotal : 0;
        payTotal = new BigDecimal(String.valueOf(payTotal)).add(new BigDecimal(String.valueOf(totalTransferDepositFee))).floatValue();

        setPayTotal(FloatUtils.formatFloatPrice(payTotal > 0 ? payTotal : 0));
    }

    /**
     * Applies the same ticket rules as calculateRealPayOfCombined to the server payAmount, with
     * nothing added afterwards. Before serviceCharge arrives, payAmount is 0, so the total shows
     * 0.
     */
    private void calculateRealPayOfService() {
        float scAmount = serviceCharge != null ? serviceCharge.getScAmount() : ascAmount;
        float transferFee = serviceCharge != null ? serviceCharge.getTransferFee() : 0;
        float depositAmount = serviceCharge != null ? serviceCharge.getDepositAmount() : 0;
        float payAmount = serviceCharge != null ? serviceCharge.getPayAmount() : 0;
        // Without a ticket, or with a null ticket amount, the server payAmount is shown as it is.
        if (payAmount > 0 && payAmount > 0 && selCardTicketItem != null && selCardTicketItem.getCardTicketAmount() != null) {
            if (selCardTicketItem.getDiscountType() == 1) { //折扣
                float discount = new BigDecimal(String.valueOf(payAmount)).multiply(new BigDecimal(String.valueOf(selCardTicketItem.getCardTicketAmount()))).multiply(new BigDecimal(String.valueOf(0.1f))).floatValue(); //折扣
                payAmount = new BigDecimal(String.valueOf(payAmount)).subtract(new BigDecimal(String.valueOf(discount))).floatValue();

            } else {//抵扣
                payAmount = new BigDecimal(String.valueOf(payAmount)).subtract(new BigDecimal(String.valueOf(selCardTicketItem.getCardTicketAmount()))).floatValue();
            }
        }
        // The ticket result is clamped at zero only here, at display, e.g. 80 with a 100 deduction
        // shows 0.
        setPayTotal(FloatUtils.formatFloatPrice(payAmount > 0 ? payAmount : 0));
    }

    /**
     * Callers pass the number already formatted; this only appends the unit. Null or empty becomes
     * "0", so the view reads 0元 and never just the unit.
     */
    private void setPayTotal(String total) {
        if (Utils.stringIsNullOrEmpty(total)) {
            total = "0";
        }
        tvPayTotal.setText(total + "元");
    }

    /**
     * No data is attached. Only the TiCheMa path in onActivityResult returns an extra.
     */
    private void setResults() {
        setResult(RESULT_OK);
    }

    /**
     * 查询可用抵用券数量
     */
    protected void getCanUsedCountByMyCardTicket() {
        // Creates the service and request object lazily and keeps them. Each call asks for page 1
        // of size 10 for the current auctionSessionID.
        if (cardTicketService == null)
            cardTicketService = ServiceUtils.getService(this, CWCardTicketService.class);

        if (cardTicketListByAppPayRequest == null)
            cardTicketListByAppPayRequest = new CWGetDealerCardTicketListByAppPayRequest();

        cardTicketListByAppPayRequest.setPageSize(10);
        cardTicketListByAppPayRequest.setPageNo(1);
        cardTicketListByAppPayRequest.setCardTicketType(CARDTICKET_TYPE_PLATE_SERVICE_PRICE);
        cardTicketListByAppPayRequest.setAuctionSessionID(auctionSessionID);
        cardTicketService.getDealerCardTicketListByAppPay(cardTicketListByAppPayRequest, new BussinessCallBack<CWDealerCardTicketList>() {
            // The count lives on this callback, so each query keeps its own value.
            private int canUsedCount = 0;

            @Override
            public void onSuccess(ResponseInfo<CWDealerCardTicketList> responseInfo) {
                if (responseInfo == null || responseInfo.result == null) {
                    canUsedCount = 0;
                } else {
                    canUsedCount = responseInfo.result.getCanUsedCount();
                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                canUsedCount = 0;
                Utils.toast(CWCashDepositActivity.this, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // Set as a hint, so it shows only while the label has no ticket text; clearing the
                // ticket with an empty text brings it back. It runs after success or error, and an
                // error counts as zero.
                String wantWrite = canUsedCount > 0 ? "有" + canUsedCount + "张可用" : "无可用抵用券";
                tvMyCardTicket.setHint(wantWrite);
            }
        });
    }

    /**
     * Opens the ticket dialog with the current ticket number preselected, or an empty string for
     * none. Its callback stores the choice, updates the ticket label, recomputes the total for the
     * current payType and closes the dialog.
     */
    private void showMyCarTicketList() {

        String defCheckedCardTicketNo = "";
        if (selCardTicketItem != null) {
            defCheckedCardTicketNo = selCardTicketItem.getCardTicketNo();
        }
        if (cardTicketDialogFragment == null) {
            // The session ID is passed as text. The listener set next stays on this single dialog
            // instance for its whole life.
            cardTicketDialogFragment = CWCardTicketDialogFragment.newInstance(CARDTICKET_TYPE_PLATE_SERVICE_PRICE, Utils.toString(auctionSessionID), 0, defCheckedCardTicketNo);
            cardTicketDialogFragment.setListener(new CWCardTicketDialogFragment.OnListener() {
                @Override
                public void click(CWDealerCardTicketListItem dealerCardTicketItem) {
                    selCardTicketItem = dealerCardTicketItem;

                    switch (payType) {
                        default:
                            // Clearing the ticket in the default branch resets the total to
                            // ascAmount.
                            if (selCardTicketItem == null) {
                                tvMyCardTicket.setText("");
                                setPayTotal(Utils.toString(ascAmount));
                            } else {
                                if (dealerCardTicketItem.getDiscountType() == 1) {
                                    tvMyCardTicket.setText("- " + FloatUtils.removeEndZeroOfDecimals(dealerCardTicketItem.getCardTicketAmount()) + "折");
                                } else {
                                    tvMyCardTicket.setText("- " + FloatUtils.removeEndZeroOfDecimals(dealerCardTicketItem.getCardTicketAmount()) + "元");
                                }

                                float payTotal = 0;
                                if (dealerCardTicketItem.getCardTicketAmount() == null) {
                                    payTotal = ascAmount;

                                } else {
                                    if (dealerCardTicketItem.getDiscountType() == 1) { //折扣
                                        // Uses ascAmount as the base. Example: 200 with discount
                                        // amount 9 loses 200 × 9 × 0.1 = 180 and leaves 20. A
                                        // fixed ticket of 50 instead leaves 150.
                                        float discount = (float) (ascAmount * dealerCardTicketItem.getCardTicketAmount() * 0.1); //折扣
                                        payTotal = new BigDecimal(String.valueOf(ascAmount)).subtract(new BigDecimal(String.valueOf(discount))).floatValue();

                                    } else {//抵扣
                                        payTotal = new BigDecimal(String.valueOf(ascAmount)).subtract(new BigDecimal(String.valueOf(dealerCardTicketItem.getCardTicketAmount()))).floatValue();
                                    }
                                    // Clamped so a ticket larger than the amount shows 0, not a
                                    // negative total.
                                    payTotal = payTotal > 0 ? payTotal : 0;
                                }
                                setPayTotal(FloatUtils.formatFloatPrice(payTotal));
                            }
                            break;

                        // Service charge: only the label changes here. The total comes from
                        // calculateRealPayOfService, which applies the ticket to serviceCharge's
                        // payAmount.
                        case 4:
                            if (selCardTicketItem == null) {
                                tvMyCardTicket.setText("");
                            } else {
                                if (dealerCardTicketItem.getDiscountType() == 1) {
                                    tvMyCardTicket.setText("- " + FloatUtils.removeEndZeroOfDecimals(dealerCardTicketItem.getCardTicketAmount()) + "折");
                                } else {
                                    tvMyCardTicket.setText("- " + FloatUtils.removeEndZeroOfDecimals(dealerCardTicketItem.getCardTicketAmount()) + "元");
                                }
                            }
                            calculateRealPayOfService();
                            break;

                        // Combined type 1: the total comes from calculateRealPayOfCombined, which
                        // also adds the transfer deposit back.
                        case 8:
                            if (selCardTicketItem == null) {
                                tvMyCardTicket.setText("");
                            } else {
                                if (dealerCardTicketItem.getDiscountType() == 1) {
                                    tvMyCardTicket.setText("- " + FloatUtils.removeEndZeroOfDecimals(dealerCardTicketItem.getCardTicketAmount()) + "折");
                                } else {
                                    tvMyCardTicket.setText("- " + FloatUtils.removeEndZeroOfDecimals(dealerCardTicketItem.getCardTicketAmount()) + "元");
                                }
                            }
                            calculateRealPayOfCombined();
                            break;
                    }

                    // Closes the dialog after each choice, including clearing the ticket.
                    cardTicketDialogFragment.dismiss();
                }
            });
        } else {
            // On reopening, only the preselected number in the existing arguments changes; the
            // listener from the first creation still handles clicks.
            Bundle argument = cardTicketDialogFragment.getArguments();
            argument.putString("defCheckedCardTicketNo", defCheckedCardTicketNo);
            cardTicketDialogFragment.setArguments(argument);
        }
        showFragment(cardTicketDialogFragment, "cardTicketDialogFragment");
    }

    /**
     * Adds the fragment under tag when it is neither added nor found by that tag; otherwise it
     * only shows it.
     */
    private void showFragment(Fragment fragment, String tag) {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!fragment.isAdded()
                    && getSupportFragmentManager().findFragmentByTag(Utils.toString(tag)) == null) {
                transaction.add(fragment, tag);
            } else {

                transaction.show(fragment);
            }
            // Skips the commit while the activity is finishing. commitAllowingStateLoss avoids the
            // exception a plain commit throws after state is saved. executePendingTransactions
            // applies the change at once, so a quick second tap already sees isAdded as true.
            if (!isFinishing()) {
                transaction.commitAllowingStateLoss();
                getSupportFragmentManager().executePendingTransactions();
            }
        } catch (Exception e) {
            // Any failure is printed, and the dialog simply does not appear.
            e.printStackTrace();
        }
    }

// </editor-fold>


}
