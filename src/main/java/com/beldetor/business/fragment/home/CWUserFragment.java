/*
 * Builds the "my" page: a pull-to-refresh screen with a header, stat tiles, a five-tile
 * order-status grid and a list of menu rows. The header shows avatar, dealer name, grade icons,
 * certification status and an unread badge. initView wires every view once and decides, per build
 * customization, which rows are visible and clickable. bindView re-reads the cached account and
 * redraws the header, stats and grid through showAccountAndCertificationLayout and updateView.
 * User info is refreshed through CWGetUserInfoDealer when the fragment is shown again or pulled
 * down, and each refresh ends in bindView. onClick gates most destinations behind
 * UserUtils.doLoginProcess and opens native screens, web pages in CWCommonWebActivity, or a WeChat
 * mini program, while some rows appear only after an asynchronous public-config lookup.
 */
package com.beldetor.business.fragment.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionStatusVehicleActivity;
import com.beldetor.business.activity.auction.CWAuctionStatusVehicleManagerActivity;
import com.beldetor.business.activity.common.CWCommonWebActivity;
import com.beldetor.business.activity.helpsell.CWHelpSellRecordActivity;
import com.beldetor.business.activity.tool.CWServiceActivity;
import com.beldetor.business.activity.treasure.CWConsumptionHistoryActivity;
import com.beldetor.business.activity.treasure.CWMyIntegralActivity;
import com.beldetor.business.activity.user.CWAuctionHistorySessionActivity;
import com.beldetor.business.activity.user.CWBrowsingHistoryCarActivity;
import com.beldetor.business.activity.user.CWCardTicketManageActivity;
import com.beldetor.business.activity.user.CWCertificationApplicationActivity;
import com.beldetor.business.activity.user.CWCertificationAuditActivity;
import com.beldetor.business.activity.user.CWDepositManagementActivity;
import com.beldetor.business.activity.user.CWEditUserInfoActivity;
import com.beldetor.business.activity.user.CWFeedbackActivity;
import com.beldetor.business.activity.user.CWFocusCarActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.activity.user.CWSettingActivity;
import com.beldetor.business.activity.user.notification.CWNotificationActivity;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.dto.user.UserDealerInstitutionRequest;
import com.beldetor.business.entity.common.PublicConfig;
import com.beldetor.business.fragment.common.CWCommontBaseFragment;
import com.beldetor.business.util.CWGetUserInfoDealer;
import com.beldetor.business.util.UmengUtils;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.html.local.impl.AuctionHtmlModel;
import com.beldetor.business.util.html.local.impl.HtmlModel;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.CWCommomDialog;
import com.beldetor.library.util.CWSharedPreferencesUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.CWNoScrollGridView;
import com.beldetor.library.view.xrefreshview.XRefreshView;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.ResponseInfo;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment itself is the click listener for nearly every row and button; a row whose listener
 * is set to null stays inert even if it later becomes visible.
 */
public class CWUserFragment extends CWCommontBaseFragment implements View.OnClickListener {


    /**
     * Snapshot of the current user from UserUtils.getCurrUser(context, true); many methods
     * reassign it before reading it, so any refresh overwrites it. A userID of 0 or less is
     * treated as logged out.
     */
    public CWAccount account;
    private ImageView ivVIPCategory;
    private TextView tvUserName, tvInformCount, tvClickLogin, tvcertification;
    private SimpleDraweeView sdvArticlePhoto;
    private CWNoScrollGridView gridView;
    /**
     * Backs the five-tile order-status grid; updateView replaces its whole item list on every
     * call.
     */
    private GridViewAdapter gridViewAdapter;
    private TextView tvMyJifen, tvMyCarTicket, tvMyBaoZhengJin, tvMyLeiJiChengJiao;
    private View llTouSuTel;
    private TextView tvTouSuTel;
    private View llCustomerPhone;
    private TextView tvCustomerPhone;
    private View layoutRecordBid;
    /**
     * The two mini-program rows start hidden and inert, and are enabled together only when the
     * public config reports getIsOpenCcbj() == 1.
     */
    private View layoutMyWXCars, layoutMyWXOffer;
    /**
     * Value text on the second mini-program row; updateView fills it with the unread-offer count
     * or blanks it.
     */
    private TextView tvTitleValueOfMyWXOffer;
    /**
     * Created lazily in showCertification and shown while the certification confirm request is
     * running.
     */
    private LoadingDialog loadingDialog;
    private XRefreshView xRefreshView;
    /**
     * Built once on first need and reused; its listener reads the account field at click time, not
     * at creation.
     */
    private CWCommomDialog certificationDialog;
    /**
     * Obtained lazily from ServiceUtils in showCertification.
     */
    private CWUserInfoService userInfoService;

    /**
     * Titles of the five status tiles, in the order updateView adds them; tile n opens
     * CWAuctionStatusVehicleActivity with sourceType 1 and sourceSubType n (1 to 5).
     */
    private final String GRID_ITEM_JINGJIAZHONG = "竞价中";
    private final String GRID_ITEM_JIEBIAOZHONG = "结标中";
    private final String GRID_ITEM_DAIJIAOFU = "待交付";
    private final String GRID_ITEM_ZHENGYIZHONG = "争议中";
    private final String GRID_ITEM_DAIFUKUAN = "待付款";

    /**
     * Both URL builders are created at the end of initData, after initView; only the web-page
     * click branches use them.
     */
    private HtmlModel htmlModel;
    private AuctionHtmlModel auctionHtmlModel;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // This dealer carries a callback, so bindView runs only after updateUserInfo reports
            // back.
            CWGetUserInfoDealer clsDealer = new CWGetUserInfoDealer(context, new CWGetUserInfoDealer.Callback() {
                @Override
                public void callback() {
                    bindView();
                }
            });
            clsDealer.updateUserInfo();
        }
    }

    @Override
    public void onResume() {
        // Redraws only the header from the cached account on each resume; the stats, grid and
        // phone rows keep their values until bindView runs.
        super.onResume();
        showAccountAndCertificationLayout();
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_my;
    }

    @Override
    protected void initData() {

        // Starts a user-info update with no callback, so the page is not rebound when it
        // completes. Any exception is swallowed so that status-bar setup and view wiring below
        // always run.
        try {
            CWGetUserInfoDealer clsDealer = new CWGetUserInfoDealer(context);
            clsDealer.updateUserInfo();
        } catch (Exception e) {

        }

        initImmersionBar();

        initView();

        htmlModel = new HtmlModel(context);
        auctionHtmlModel = new AuctionHtmlModel(context);
    }

    @Override
    protected void bindView() {
        // Re-reads the account, redraws header, stats, grid and phone rows, then may show the
        // one-time certification prompt. Both refresh paths call this from their completion
        // callbacks.
        account = UserUtils.getCurrUser(context, true);
        showAccountAndCertificationLayout();
        updateView();
        showCertification();
    }

    @Override
    public void onClick(View arg0) {
        // Dispatches on the view id. Each branch that needs an account calls
        // UserUtils.doLoginProcess first and proceeds only when it returns true. The
        // common-questions and trading-rules rows and both phone numbers skip that check.
        int id = arg0.getId();
        if (id == R.id.ivSetting) {
            if (UserUtils.doLoginProcess(context,
                    CWLoginActivity.class)) {
                Intent intent = new Intent(context, CWSettingActivity.class);
                // Request code 213 is matched in onActivityResult, where a RESULT_OK from settings
                // sends the user back to login.
                startActivityForResult(intent, 213);
            }
        } else if (id == R.id.rlMessage) {
            if (UserUtils.doLoginProcess(context,
                    CWLoginActivity.class)) {
                intentActivity(CWNotificationActivity.class);
            }
        } else if (id == R.id.sdvArticlePhoto) {
            // 头像
            if (UserUtils.doLoginProcess(context,
                    CWLoginActivity.class)) {
                intentActivity(CWEditUserInfoActivity.class);
            }
        } else if (id == R.id.ivVIPCategory) {
            if (UserUtils.doLoginProcess(context,
                    CWLoginActivity.class)) {
                // Re-reads the account so the grade page URL is current; nothing opens when the
                // dealer is missing or its getGradeKuaUrl() is not a valid string.
                account = UserUtils.getCurrUser(context, true);
                if (account.getDealer() != null
                        && Utils.stringIsValid(account.getDealer().getGradeKuaUrl())) {
                    startActivity(new Intent(context, CWCommonWebActivity.class)
                            .putExtra("url", account.getDealer().getGradeKuaUrl())
                            .putExtra("isGoneTitle", false));
                }
            }
        } else if (id == R.id.tvClickLogin) {
            // The return value is ignored; the login call is this label's whole action.
            UserUtils.doLoginProcess(context,
                    CWLoginActivity.class);
        } else if (id == R.id.tvcertification) {
            if (UserUtils.doLoginProcess(context,
                    CWLoginActivity.class)) {
                // A missing dealer counts as status 0. Statuses 1, 2 and 3 open the audit screen,
                // while 0 and any other value open the application screen; for example applyStatus
                // 2 goes to CWCertificationAuditActivity and 7 goes to
                // CWCertificationApplicationActivity.
                switch (account.getDealer() != null ? account.getDealer().getApplyStatus() : 0) {
                    case 0:
                        intentActivity(CWCertificationApplicationActivity.class);
                        break;
                    case 1:
                    case 2:
                    case 3:
                        intentActivity(CWCertificationAuditActivity.class);
                        break;
                    default:
                        intentActivity(CWCertificationApplicationActivity.class);
                        break;
                }
            }
        } else if (id == R.id.tvMyJifen) {
            if (UserUtils.doLoginProcess(context,
                    CWLoginActivity.class)) {
                // Unlike the menu rows, the stat tiles build intents from getActivity() instead of
                // context.
                startActivity(new Intent(getActivity(),
                        CWMyIntegralActivity.class));
            }
        } else if (id == R.id.tvMyCarTicket) {
            if (UserUtils.doLoginProcess(context,
                    CWLoginActivity.class)) {
                startActivity(new Intent(getActivity(),
                        CWCardTicketManageActivity.class));
            }
        } else if (id == R.id.tvMyLeiJiChengJiao) {
            if (UserUtils.doLoginProcess(context,
                    CWLoginActivity.class)) {
                // Both targets receive sourceType 1 and sourceSubType 7; isSpecialAppOfEight only
                // picks which activity shows the list.
                if (CustomizedConfigHelp.isSpecialAppOfEight()) {
                    startActivity(new Intent(getActivity(),
                            CWAuctionStatusVehicleActivity.class)
                            .putExtra("sourceType", 1)
                            .putExtra("sourceSubType", 7));
                } else {
                    startActivity(new Intent(getActivity(),
                            CWAuctionStatusVehicleManagerActivity.class)
                            .putExtra("sourceType", 1)
                            .putExtra("sourceSubType", 7));
                }
            }
        } else if (id == R.id.tvSeeAllOrder) {
            if (UserUtils.doLoginProcess(context,
                    CWLoginActivity.class)) {
                // Same pair of activities as the cumulative-deals tile, but sourceSubType 0 asks
                // for the full order list rather than one status.
                if (CustomizedConfigHelp.isSpecialAppOfEight()) {
                    startActivity(new Intent(getActivity(),
                            CWAuctionStatusVehicleActivity.class)
                            .putExtra("sourceType", 1).putExtra("sourceSubType", 0));
                } else {
                    startActivity(new Intent(getActivity(),
                            CWAuctionStatusVehicleManagerActivity.class)
                            .putExtra("sourceType", 1).putExtra("sourceSubType", 0));
                }
            }
        } else if (id == R.id.layoutMyBrowsingHistory) {
            if (UserUtils.doLoginProcess(context,
                    CWLoginActivity.class)) {
                Intent intent = new Intent(context, CWBrowsingHistoryCarActivity.class);
                // Launches go through Utils.startIntent here rather than startActivity; the focus
                // row adds type 0 to its intent.
                Utils.startIntent(context, intent);
            }
        } else if (id == R.id.layoutMyFocus) {
            if (UserUtils.doLoginProcess(context,
                    CWLoginActivity.class)) {
                Intent intent = new Intent(context, CWFocusCarActivity.class)
                        .putExtra("type", 0);
                Utils.startIntent(context, intent);
            }
        } else if (id == R.id.layoutMyConsumption) {
            if (UserUtils.doLoginProcess(context,
                    CWLoginActivity.class)) {
                Intent intent = new Intent(context, CWConsumptionHistoryActivity.class);
                Utils.startIntent(context, intent);
            }
        } else if (id == R.id.layoutBiddingHistory) {
            if (UserUtils.doLoginProcess(context,
                    CWLoginActivity.class)) {
                // intentActivity is the base-class launch helper used for plain destinations with
                // no extras.
                intentActivity(CWAuctionHistorySessionActivity.class);
            }
        } else if (id == R.id.layoutMySecurityManagement
                || id == R.id.tvMyBaoZhengJin) {
            // The security-management row and the deposit stat tile share one destination and
            // report the same click event name.
            if (UserUtils.doLoginProcess(context,
                    CWLoginActivity.class)) {
                intentActivity(CWDepositManagementActivity.class);
                UmengUtils.onClickEvent(context, "mine_BaoZhengJin_Click");
            }
        } else if (id == R.id.layoutMyWXCars) {
            //我的车库
            goWxProgramOfKuaiMaiChe(1);
        } else if (id == R.id.layoutMyWXOffer) {
            //传车报价
            goWxProgramOfKuaiMaiChe(2);
        } else if (id == R.id.layoutTools) {
            if (UserUtils.doLoginProcess(context,
                    CWLoginActivity.class)) {
                // Opens the tools screen through Utils.startActivity after the login check.
                Utils.startActivity(context, CWServiceActivity.class);
            }
        } else if (id == R.id.layoutPlatformRule) {
            if (UserUtils.doLoginProcess(context,
                    CWLoginActivity.class)) {
                account = UserUtils.getCurrUser(context, true);
                // Uses the dealer's institution ID, boxed and turned into a string, when a dealer
                // exists, and otherwise falls back to the groupID string resource; platformRule
                // builds the page URL from it.
                String institutionId = account != null && account.getDealer() != null ? Utils.toString(Integer.valueOf(account.getDealer().getInstitutionID())) : getString(R.string.groupID);
                String url = auctionHtmlModel.platformRule(institutionId);
                Intent intent = new Intent(context, CWCommonWebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("isGoneTitle", false);
                startActivity(intent);
            }
        } else if (id == R.id.layoutCrossAgencyBiddInstructions) {
            // Opens without any login check; the URL comes from auctionHtmlModel.issue(), and the
            // tap is reported as a click event.
            String url = auctionHtmlModel.issue();
            Intent intent = new Intent(context, CWCommonWebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("isGoneTitle", false);
            startActivity(intent);
            UmengUtils.onClickEvent(context, "mine_KuaJiGouJJSM_Click");
        } else if (id == R.id.layoutBiddingInstructions) {
            // Trading rules also skip the login check; htmlModel rather than auctionHtmlModel
            // supplies this URL.
            String url = htmlModel.biddingInstructions();
            Intent intent = new Intent(context, CWCommonWebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("isGoneTitle", false);
            startActivity(intent);
        } else if (id == R.id.layoutRecordBid) {
            if (UserUtils.doLoginProcess(context,
                    CWLoginActivity.class)) {
                intentActivity(CWHelpSellRecordActivity.class);
                UmengUtils.onClickEvent(context, "mine_YingGeCheCJJL_Click");
            }
        } else if (id == R.id.layoutYijianfankui) {
            if (UserUtils.doLoginProcess(context,
                    CWLoginActivity.class)) {
                intentActivity(CWFeedbackActivity.class);
                UmengUtils.onClickEvent(context, "mine_YiJianFanKui_Click");
            }
        } else if (id == R.id.tvCustomerPhone) {
            // Prefers the dealer's institution phone when valid and falls back to the value stored
            // under INSTITUTION_TEL; nothing is dialed when neither is a valid string.
            String phone = null;
            if (account != null && account.getDealer() != null && Utils.stringIsValid(account.getDealer().getInstitutionTel())) {
                phone = account.getDealer().getInstitutionTel();
            } else {
                phone = CWSharedPreferencesUtils.getValue(context, "INSTITUTION_TEL");
            }
            if (Utils.stringIsValid(phone)) {
                Utils.call(context, phone);
            }
        } else if (id == R.id.tvTouSuTel) {
            // The complaint number is read only when the dealer's institution phone is valid, and
            // is dialed only if it is itself a valid string. Unlike the customer phone, there is
            // no stored fallback.
            String phone = null;
            if (account != null && account.getDealer() != null && Utils.stringIsValid(account.getDealer().getInstitutionTel())) {
                phone = account.getDealer().getTouSuTel();
            }
            if (Utils.stringIsValid(phone)) {
                Utils.call(context, phone);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only request code 213 from settings. On RESULT_OK it opens login with TYPE 1 and
        // finishes the host activity, so the user does not return to this page.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 213
                && resultCode == Activity.RESULT_OK) {
            startActivity(new Intent(context, CWLoginActivity.class).putExtra("TYPE", 1));
            getActivity().finish();
        }
    }

    @Override
    protected void initImmersionBar() {
        // The shared status-bar state is reset before the base setup runs. The calls below then
        // apply an orange status bar with dark font, and fitsSystemWindows uses the same color.
        super.resetImmersionBar();
        //设置共同沉浸式样式
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.font_color_orange)
                .fitsSystemWindows(true, R.color.font_color_orange)
                .init();
    }

    private void initView() {

        // Configured for pull-down refresh only: auto refresh, pull-load and auto load-more are
        // off, and the pinned time is set to 800.
        xRefreshView = (XRefreshView) findViewById(R.id.custom_view);
        xRefreshView.setAutoRefresh(false);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setPinnedTime(800);
        xRefreshView.setAutoLoadMore(false);

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // With no cached account the spinner stops at once. Otherwise it stops only after
                // the user-info update calls back and bindView has redrawn the page.
                if (account != null) {
                    CWGetUserInfoDealer clsDealer = new CWGetUserInfoDealer(context, new CWGetUserInfoDealer.Callback() {
                        @Override
                        public void callback() {
                            bindView();
                            xRefreshView.stopRefresh();
                        }
                    });
                    clsDealer.updateUserInfo();
                } else {
                    xRefreshView.stopRefresh();
                }
            }

            @Override
            public void onLoadMore(boolean isSilence) {

            }
        });


        // Views that bindView and the header code reuse are kept in fields; one-off rows stay
        // local to this method.
        sdvArticlePhoto = (SimpleDraweeView) findViewById(R.id.sdvArticlePhoto);
        ivVIPCategory = (ImageView) findViewById(R.id.ivVIPCategory);

        tvClickLogin = (TextView) findViewById(R.id.tvClickLogin);
        tvcertification = (TextView) findViewById(R.id.tvcertification);

        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvInformCount = (TextView) findViewById(R.id.tvInformCount);

        tvMyJifen = (TextView) findViewById(R.id.tvMyJifen);
        tvMyCarTicket = (TextView) findViewById(R.id.tvMyCarTicket);
        tvMyBaoZhengJin = (TextView) findViewById(R.id.tvMyBaoZhengJin);
        tvMyLeiJiChengJiao = (TextView) findViewById(R.id.tvMyLeiJiChengJiao);
        // Builds matching isDaChangHangCustomization hide the points tile; updateView repeats the
        // same check on every refresh.
        tvMyJifen.setVisibility(!CustomizedConfigHelp.isDaChangHangCustomization(context) ? View.VISIBLE : View.GONE);
        // GuangHui builds never show the coupon tile; other builds show it only when the
        // use_cardticket string resource is exactly "1".
        if (CustomizedConfigHelp.isGuangHuiCustomization(context)) {
            tvMyCarTicket.setVisibility(View.GONE);
        } else {
            tvMyCarTicket.setVisibility("1".equals(getResources().getString(R.string.use_cardticket)) ? View.VISIBLE : View.GONE);
        }

        gridView = (CWNoScrollGridView) findViewById(R.id.gridView);
        // The adapter starts with an empty list, so the grid is blank until updateView fills it.
        gridViewAdapter = new GridViewAdapter(getActivity(), new ArrayList<GridViewItem>());
        gridView.setAdapter(gridViewAdapter);
        // Tile taps require login. A tile whose intent is null, because building it threw in
        // updateView, does nothing.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GridViewItem item = (GridViewItem) gridViewAdapter.getItem(position);
                if (UserUtils.doLoginProcess(context, CWLoginActivity.class)) {
                    if (item.getIntent() != null) {
                        startActivity(item.getIntent());
                    }
                }
            }
        });

        // Every menu row reuses one item layout. Its inner tvTitle is labeled here, and the row's
        // visibility and listener are set further down.
        View layoutMyBrowsingHistory = (View) findViewById(R.id.layoutMyBrowsingHistory);
        TextView tvTitleOfMyBrowsingHistory = (TextView) layoutMyBrowsingHistory.findViewById(R.id.tvTitle);
        tvTitleOfMyBrowsingHistory.setText("浏览记录");

        View layoutMyFocus = (View) findViewById(R.id.layoutMyFocus);
        TextView tvTitleOfMyFocus = (TextView) layoutMyFocus.findViewById(R.id.tvTitle);
        tvTitleOfMyFocus.setText("我的关注");

        final View layoutMyConsumption = (View) findViewById(R.id.layoutMyConsumption);
        TextView tvTitleOfMyConsumption = (TextView) layoutMyConsumption.findViewById(R.id.tvTitle);
        tvTitleOfMyConsumption.setText("我的消费");

        View layoutBiddingHistory = (View) findViewById(R.id.layoutBiddingHistory);
        TextView tvTitleOfBiddingHistory = (TextView) layoutBiddingHistory.findViewById(R.id.tvTitle);
        tvTitleOfBiddingHistory.setText("拍卖历史记录");

        View layoutMySecurityManagement = (View) findViewById(R.id.layoutMySecurityManagement);
        TextView tvTitleOfMySecurityManagement = (TextView) layoutMySecurityManagement.findViewById(R.id.tvTitle);
        tvTitleOfMySecurityManagement.setText("保证金管理");

        layoutMyWXCars = (View) findViewById(R.id.layoutMyWXCars);
        TextView tvTitleOfMyWXCars = (TextView) layoutMyWXCars.findViewById(R.id.tvTitle);
        // This value view is looked up but never written; only the offer row's value view is kept
        // in a field.
        TextView tvTitleValueOfMyWXCars = (TextView) layoutMyWXCars.findViewById(R.id.tvValue);
        tvTitleOfMyWXCars.setText("我的车库");

        layoutMyWXOffer = (View) findViewById(R.id.layoutMyWXOffer);
        TextView tvTitleOfMyWXOffer = (TextView) layoutMyWXOffer.findViewById(R.id.tvTitle);
        tvTitleValueOfMyWXOffer = (TextView) layoutMyWXOffer.findViewById(R.id.tvValue);
        // Starts blank; updateView writes the unread-offer count here.
        tvTitleValueOfMyWXOffer.setText("");
        tvTitleOfMyWXOffer.setText("传车报价");

        View layoutTools = (View) findViewById(R.id.layoutTools);
        TextView tvTitleOfTools = (TextView) layoutTools.findViewById(R.id.tvTitle);
        tvTitleOfTools.setText("实用工具");

        View layoutPlatformRule = (View) findViewById(R.id.layoutPlatformRule);
        TextView tvTitleOfPlatformRule = (TextView) layoutPlatformRule.findViewById(R.id.tvTitle);
        tvTitleOfPlatformRule.setText("平台规则");

        View layoutCrossAgencyBiddInstructions = (View) findViewById(R.id.layoutCrossAgencyBiddInstructions);
        TextView tvTitleOfCrossAgencyBiddInstructions = (TextView) layoutCrossAgencyBiddInstructions.findViewById(R.id.tvTitle);
        tvTitleOfCrossAgencyBiddInstructions.setText("常见问题");

        View layoutBiddingInstructions = (View) findViewById(R.id.layoutBiddingInstructions);
        TextView tvTitleOfBiddingInstructions = (TextView) layoutBiddingInstructions.findViewById(R.id.tvTitle);
        tvTitleOfBiddingInstructions.setText("交易规则");

        layoutRecordBid = (View) findViewById(R.id.layoutRecordBid);
        TextView tvTitleOfRecordBid = (TextView) layoutRecordBid.findViewById(R.id.tvTitle);
        tvTitleOfRecordBid.setText("赢个车出价记录");

        View layoutYijianfankui = (View) findViewById(R.id.layoutYijianfankui);
        TextView tvTitleOfYijianfankui = (TextView) layoutYijianfankui.findViewById(R.id.tvTitle);
        tvTitleOfYijianfankui.setText("意见反馈");
        // Hides this row's divider line.
        View tvViewLineYijianfankui = (View) layoutYijianfankui.findViewById(R.id.viewLine);
        tvViewLineYijianfankui.setVisibility(View.GONE);


        llCustomerPhone = (View) findViewById(R.id.llCustomerPhone);
        tvCustomerPhone = (TextView) findViewById(R.id.tvCustomerPhone);

        llTouSuTel = (View) findViewById(R.id.llTouSuTel);
        tvTouSuTel = (TextView) findViewById(R.id.tvTouSuTel);

        // Defaults for builds that match no customization. The chain below is checked in order and
        // the first match wins. Every branch keeps the platform-rule row shown unless
        // isSpecialAppOfEight.
        boolean isShowBrowsingHistory = true, isShowMyConsumption = true, isShowBiddingHistory = false,
                isShowCrossAgencyBiddInstructions = true, isShowBiddingInstructions = false,
                isShowPlatformRule = !CustomizedConfigHelp.isSpecialAppOfEight(),
                isShowTouSuTel = false;

        // GuangHui swaps browsing history and common questions for bidding history, trading rules
        // and the complaint phone.
        if (CustomizedConfigHelp.isGuangHuiCustomization(getActivity())) {
            isShowMyConsumption = true;
            isShowBrowsingHistory = false;
            isShowBiddingHistory = true;
            isShowCrossAgencyBiddInstructions = false;
            isShowBiddingInstructions = true;
            isShowTouSuTel = true;
        } else if (CustomizedConfigHelp.isZhiXinCustomization(getActivity()) || CustomizedConfigHelp.isJiuYuHuiCustomization(getActivity())) {
            isShowMyConsumption = true;
            isShowBrowsingHistory = true;
            isShowBiddingHistory = false;
            isShowCrossAgencyBiddInstructions = false;
            isShowBiddingInstructions = false;
            isShowTouSuTel = false;
            isShowPlatformRule = !CustomizedConfigHelp.isSpecialAppOfEight();
        } else if (CustomizedConfigHelp.isDaChangHangCustomization(getActivity())) {
            isShowMyConsumption = false;
            isShowBrowsingHistory = true;
            isShowBiddingHistory = false;
            isShowCrossAgencyBiddInstructions = false;
            isShowBiddingInstructions = false;
            isShowTouSuTel = false;
            isShowPlatformRule = !CustomizedConfigHelp.isSpecialAppOfEight();
        } else if (CustomizedConfigHelp.isNanLingCustomization(getActivity())) {
            isShowMyConsumption = true;
            isShowBrowsingHistory = true;
            isShowBiddingHistory = false;
            isShowCrossAgencyBiddInstructions = true;
            isShowBiddingInstructions = false;
            isShowTouSuTel = false;
            isShowPlatformRule = !CustomizedConfigHelp.isSpecialAppOfEight();
        } else if (CustomizedConfigHelp.isShiFuCustomization(getActivity()) || CustomizedConfigHelp.isFengtianCustomization(getActivity())) {
            isShowMyConsumption = true;
            isShowBrowsingHistory = true;
            isShowBiddingHistory = false;
            isShowCrossAgencyBiddInstructions = false;
            isShowBiddingInstructions = false;
            isShowTouSuTel = false;
            isShowPlatformRule = !CustomizedConfigHelp.isSpecialAppOfEight();
        }

        // The row stays hidden and inert until the public config reports getIsYgc() == 1; a null
        // response or result keeps it hidden. The callback may arrive after initView returns.
        layoutRecordBid.setVisibility(View.GONE);
        layoutRecordBid.setOnClickListener(null);
        new CommonInfoHelper(context).getPublicConfig(true, new CommonInfoHelper.CommonCallback<PublicConfig>() {
            @Override
            public void report(ResponseInfo<PublicConfig> responseInfo) {
                boolean isShow = false;
                if (responseInfo != null && responseInfo.result != null) {
                    if (responseInfo.result.getIsYgc() == 1) {
                        isShow = true;
                    }
                }
                layoutRecordBid.setVisibility(isShow ? View.VISIBLE : View.GONE);
                layoutRecordBid.setOnClickListener(isShow ? CWUserFragment.this : null);
            }
        });

        // The flags chosen above are applied here; visibility and listener always change together,
        // so a hidden row cannot be clicked.
        layoutMyBrowsingHistory.setVisibility(isShowBrowsingHistory ? View.VISIBLE : View.GONE);
        layoutMyBrowsingHistory.setOnClickListener(isShowBrowsingHistory ? CWUserFragment.this : null);

        // The focus, security-management, tools and feedback rows are shown for every build.
        layoutMyFocus.setVisibility(View.VISIBLE);
        layoutMyFocus.setOnClickListener(CWUserFragment.this);

        layoutMyConsumption.setVisibility(isShowMyConsumption ? View.VISIBLE : View.GONE);
        layoutMyConsumption.setOnClickListener(isShowMyConsumption ? CWUserFragment.this : null);

        layoutBiddingHistory.setVisibility(isShowBiddingHistory ? View.VISIBLE : View.GONE);
        layoutBiddingHistory.setOnClickListener(isShowBiddingHistory ? CWUserFragment.this : null);

        layoutMySecurityManagement.setVisibility(View.VISIBLE);
        layoutMySecurityManagement.setOnClickListener(CWUserFragment.this);

        // Both mini-program rows follow the single flag getIsOpenCcbj() == 1 from a separate
        // config request. They stay hidden if the response or its result is null.
        layoutMyWXCars.setVisibility(View.GONE);
        layoutMyWXCars.setOnClickListener(null);
        layoutMyWXOffer.setVisibility(View.GONE);
        layoutMyWXOffer.setOnClickListener(null);
        new CommonInfoHelper(context).getPublicConfig(true, new CommonInfoHelper.CommonCallback<PublicConfig>() {
            @Override
            public void report(ResponseInfo<PublicConfig> responseInfo) {
                boolean isShow = false;
                if (responseInfo != null && responseInfo.result != null) {
                    if (responseInfo.result.getIsOpenCcbj() == 1) {
                        isShow = true;
                    }
                }
                layoutMyWXCars.setVisibility(isShow ? View.VISIBLE : View.GONE);
                layoutMyWXCars.setOnClickListener(isShow ? CWUserFragment.this : null);
                layoutMyWXOffer.setVisibility(!isShow ? View.GONE : View.VISIBLE);
                layoutMyWXOffer.setOnClickListener(isShow ? CWUserFragment.this : null);
            }
        });

        layoutTools.setVisibility(View.VISIBLE);
        layoutTools.setOnClickListener(CWUserFragment.this);

        layoutPlatformRule.setVisibility(isShowPlatformRule ? View.VISIBLE : View.GONE);
        layoutPlatformRule.setOnClickListener(isShowPlatformRule ? CWUserFragment.this : null);

        layoutCrossAgencyBiddInstructions.setVisibility(isShowCrossAgencyBiddInstructions ? View.VISIBLE : View.GONE);
        layoutCrossAgencyBiddInstructions.setOnClickListener(isShowCrossAgencyBiddInstructions ? CWUserFragment.this : null);

        layoutBiddingInstructions.setVisibility(isShowBiddingInstructions ? View.VISIBLE : View.GONE);
        layoutBiddingInstructions.setOnClickListener(isShowBiddingInstructions ? CWUserFragment.this : null);

        layoutYijianfankui.setVisibility(View.VISIBLE);
        layoutYijianfankui.setOnClickListener(CWUserFragment.this);

        // The customer-phone row starts visible; updateView later hides it when no valid number is
        // found.
        llCustomerPhone.setVisibility(View.VISIBLE);
        tvCustomerPhone.setOnClickListener(this);

        // The complaint listener is attached only when isShowTouSuTel is set. updateView can still
        // make the row visible from dealer data, but in other builds the number cannot be tapped.
        llTouSuTel.setVisibility(isShowTouSuTel ? View.VISIBLE : View.GONE);
        tvTouSuTel.setOnClickListener(isShowTouSuTel ? this : null);

        // The customer-service button starts hidden; updateView shows it in non-GuangHui builds
        // when the config carries a valid kfUrl.
        findViewById(R.id.dflCustomerService).setVisibility(View.GONE);

        findViewById(R.id.ivSetting).setOnClickListener(CWUserFragment.this);
        findViewById(R.id.tvcertification).setOnClickListener(CWUserFragment.this);
        findViewById(R.id.tvClickLogin).setOnClickListener(CWUserFragment.this);
        findViewById(R.id.sdvArticlePhoto).setOnClickListener(CWUserFragment.this);
        ivVIPCategory.setOnClickListener(CWUserFragment.this);
        findViewById(R.id.rlMessage).setOnClickListener(CWUserFragment.this);
        findViewById(R.id.tvMyJifen).setOnClickListener(CWUserFragment.this);
        findViewById(R.id.tvMyCarTicket).setOnClickListener(CWUserFragment.this);
        findViewById(R.id.tvMyBaoZhengJin).setOnClickListener(CWUserFragment.this);
        findViewById(R.id.tvMyLeiJiChengJiao).setOnClickListener(CWUserFragment.this);
        findViewById(R.id.tvSeeAllOrder).setOnClickListener(CWUserFragment.this);

        // The cumulative-deals tile is shown only for GuangHui builds.
        tvMyLeiJiChengJiao.setVisibility(CustomizedConfigHelp.isGuangHuiCustomization(getActivity()) ? View.VISIBLE : View.GONE);
    }

    private void updateView() {

        account = UserUtils.getCurrUser(context, true);
        // Logged in means an account whose userID is greater than 0.
        boolean isLogin = account != null && account.getUserID() > 0;

        account = UserUtils.getCurrUser(context, true);
        String strPoint = "--", strCoupon = "--", strSecurityDeposit = "--", strChengJiao = "--";
        String strStatus1Count = "", strStatus2Count = "", strStatus3Count = "", strStatus4Count = "", strStatus5Count = "";
        if (isLogin) {
            if (account.getDealer() != null) {
                strPoint = FloatUtils.formatAmount(account.getDealer().getPoint());
                // The coupon tile shows getStatus6Count() as a plain integer string, while the
                // other stats go through FloatUtils.formatAmount.
                strCoupon = Utils.toString(Integer.valueOf(account.getDealer().getStatus6Count()));

                strSecurityDeposit = FloatUtils.formatAmount(account.getDealer()
                        .getAllDeposit());
                strChengJiao = FloatUtils.formatAmount(account.getDealer().getSucDealCount());
                // A count of zero or less becomes an empty string, which the adapter turns into a
                // hidden badge; for example getStatus1Count() 0 gives "" and no badge, and 3 shows
                // FloatUtils.formatAmount(3).
                strStatus1Count = account.getDealer().getStatus1Count() > 0 ? FloatUtils.formatAmount(account.getDealer().getStatus1Count()) : "";
                strStatus2Count = account.getDealer().getStatus2Count() > 0 ? FloatUtils.formatAmount(account.getDealer().getStatus2Count()) : "";
                strStatus3Count = account.getDealer().getStatus3Count() > 0 ? FloatUtils.formatAmount(account.getDealer().getStatus3Count()) : "";
                strStatus4Count = account.getDealer().getStatus4Count() > 0 ? FloatUtils.formatAmount(account.getDealer().getStatus4Count()) : "";
                strStatus5Count = account.getDealer().getStatus5Count() > 0 ? FloatUtils.formatAmount(account.getDealer().getStatus5Count()) : "";
            }
        }
        tvMyJifen.setVisibility(!CustomizedConfigHelp.isDaChangHangCustomization(context) ? View.VISIBLE : View.GONE);
        if (!CustomizedConfigHelp.isDaChangHangCustomization(context)) {
            // Builds a two-size label: the value in 21sp and the caption in 12sp. With strPoint
            // "--" the text is 5 characters, so [0,2) gets 21sp and [2,5) gets 12sp, with the
            // newline inside the small span.
            SpannableString ss = new SpannableString(strPoint + "\n积分");
            ss.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(context, 21)), 0, strPoint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(context, 12)), strPoint.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvMyJifen.setText(ss);
        }

        // The coupon, deposit and cumulative-deals tiles use the same two-size layout and are
        // filled for every build, even when hidden.
        SpannableString ss2 = new SpannableString(strCoupon + "\n卡券");
        ss2.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(context, 21)), 0, strCoupon.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss2.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(context, 12)), strCoupon.length(), ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMyCarTicket.setText(ss2);

        SpannableString ss3 = new SpannableString(strSecurityDeposit + "\n保证金");
        ss3.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(context, 21)), 0, strSecurityDeposit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss3.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(context, 12)), strSecurityDeposit.length(), ss3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMyBaoZhengJin.setText(ss3);

        SpannableString ss4 = new SpannableString(strChengJiao + "\n累计成交");
        ss4.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(context, 21)), 0, strChengJiao.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss4.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(context, 12)), strChengJiao.length(), ss4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMyLeiJiChengJiao.setText(ss4);


        List<GridViewItem> items = new ArrayList<GridViewItem>();
        Intent intent;
        // Each tile's intent is built inside try/catch. On any exception that tile gets a null
        // intent, and the grid click handler then ignores taps on it.
        try {
            if (CustomizedConfigHelp.isSpecialAppOfFive()) {
                intent = new Intent(getActivity(), CWAuctionStatusVehicleActivity.class).putExtra("sourceType", 1).putExtra("sourceSubType", 1);
            } else {
                intent = new Intent(getActivity(), CWAuctionStatusVehicleActivity.class).putExtra("sourceType", 1).putExtra("sourceSubType", 1);
            }
        } catch (Exception e) {
            intent = null;
        }
        items.add(new GridViewItem(R.mipmap.cw_icon_my_jingjiazhong, GRID_ITEM_JINGJIAZHONG, strStatus1Count, intent));
        try {
            if (CustomizedConfigHelp.isSpecialAppOfFive()) {
                intent = new Intent(getActivity(), CWAuctionStatusVehicleActivity.class).putExtra("sourceType", 1).putExtra("sourceSubType", 2);
            } else {
                intent = new Intent(getActivity(), CWAuctionStatusVehicleActivity.class).putExtra("sourceType", 1).putExtra("sourceSubType", 2);
            }
        } catch (Exception e) {
            intent = null;
        }
        items.add(new GridViewItem(R.mipmap.cw_icon_my_jiebiaozhong, GRID_ITEM_JIEBIAOZHONG, strStatus2Count, intent));
        try {
            if (CustomizedConfigHelp.isSpecialAppOfFive()) {
                intent = new Intent(getActivity(), CWAuctionStatusVehicleActivity.class).putExtra("sourceType", 1).putExtra("sourceSubType", 3);
            } else {
                intent = new Intent(getActivity(), CWAuctionStatusVehicleActivity.class).putExtra("sourceType", 1).putExtra("sourceSubType", 3);
            }
        } catch (Exception e) {
            intent = null;
        }
        items.add(new GridViewItem(R.mipmap.cw_icon_my_daijiaofu, GRID_ITEM_DAIJIAOFU, strStatus3Count, intent));
        try {
            if (CustomizedConfigHelp.isSpecialAppOfFive()) {
                intent = new Intent(getActivity(), CWAuctionStatusVehicleActivity.class).putExtra("sourceType", 1).putExtra("sourceSubType", 4);
            } else {
                intent = new Intent(getActivity(), CWAuctionStatusVehicleActivity.class).putExtra("sourceType", 1).putExtra("sourceSubType", 4);
            }
        } catch (Exception e) {
            intent = null;
        }
        items.add(new GridViewItem(R.mipmap.cw_icon_my_zhengyizhong, GRID_ITEM_ZHENGYIZHONG, strStatus4Count, intent));
        try {
            if (CustomizedConfigHelp.isSpecialAppOfFive()) {
                intent = new Intent(getActivity(), CWAuctionStatusVehicleActivity.class).putExtra("sourceType", 1).putExtra("sourceSubType", 5);
            } else {
                intent = new Intent(getActivity(), CWAuctionStatusVehicleActivity.class).putExtra("sourceType", 1).putExtra("sourceSubType", 5);
            }
        } catch (Exception e) {
            intent = null;
        }
        items.add(new GridViewItem(R.mipmap.cw_icon_my_daifukuan, GRID_ITEM_DAIFUKUAN, strStatus5Count, intent));
        // The adapter's own list is cleared and refilled in place before notifying, so the grid
        // always shows exactly these five tiles.
        gridViewAdapter.getItems().clear();
        gridViewAdapter.getItems().addAll(items);
        gridViewAdapter.notifyDataSetChanged();

        // For example getNoBdMpCount() 4 gives "4条未读报价", while 0 or a missing dealer leaves the
        // label blank.
        tvTitleValueOfMyWXOffer.setText(account != null && account.getDealer() != null && account.getDealer().getNoBdMpCount() > 0
                ? (account.getDealer().getNoBdMpCount() + "条未读报价") : "");


        String customerPhone = null;
        String customerTouSuPhone = null;
        // Both numbers come from the dealer only when its institution phone is valid. Otherwise
        // the customer phone falls back to the stored INSTITUTION_TEL, and the complaint number
        // stays null, which hides its row.
        if (account != null && account.getDealer() != null && Utils.stringIsValid(account.getDealer().getInstitutionTel())) {
            customerPhone = account.getDealer().getInstitutionTel();
            customerTouSuPhone = account.getDealer().getTouSuTel();
        } else {
            customerPhone = CWSharedPreferencesUtils.getValue(context, "INSTITUTION_TEL");
        }
        // Each row is hidden when its number is not a valid string, and Utils.toString writes the
        // text either way.
        llCustomerPhone.setVisibility(Utils.stringIsValid(customerPhone) ? View.VISIBLE : View.GONE);
        tvCustomerPhone.setText(Utils.toString(customerPhone));

        llTouSuTel.setVisibility(Utils.stringIsValid(customerTouSuPhone) ? View.VISIBLE : View.GONE);
        tvTouSuTel.setText(Utils.toString(customerTouSuPhone));


        if (!CustomizedConfigHelp.isGuangHuiCustomization(context)) {
            // Non-GuangHui builds ask the public config for a customer-service URL on every
            // updateView. A null response or result leaves the button in its previous state.
            new CommonInfoHelper(context).getPublicConfig(true, new CommonInfoHelper.CommonCallback<PublicConfig>() {
                @Override
                public void report(ResponseInfo<PublicConfig> responseInfo) {
                    if (responseInfo != null && responseInfo.result != null) {
                        findViewById(R.id.dflCustomerService).setVisibility(Utils.stringIsValid(responseInfo.result.getKfUrl()) ? View.VISIBLE : View.GONE);
                        // The URL is stored as the view's tag, and the click handler reads the tag
                        // at click time rather than capturing the URL. An invalid or missing tag
                        // opens nothing.
                        findViewById(R.id.ivCustomerService).setTag(Utils.toString(responseInfo.result.getKfUrl()));
                        findViewById(R.id.ivCustomerService).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                String kfUrl = null;
                                try {
                                    if (findViewById(R.id.ivCustomerService).getTag() != null) {
                                        kfUrl = findViewById(R.id.ivCustomerService).getTag().toString();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (Utils.stringIsValid(kfUrl)) {
                                    Intent intent = new Intent(context, CWCommonWebActivity.class).putExtra("url", kfUrl).putExtra("isGoneTitle", false);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * One status tile holds an icon resource shown above the title, the title, an intro that is
     * the badge text (blank hides it) and the intent opened on tap, which may be null.
     */
    public class GridViewItem {
        private int drawableId;
        private String title;
        private String intro;
        private Intent intent;

        public GridViewItem(int drawableId, String title, String intro, Intent intent) {
            this.drawableId = drawableId;
            this.title = title;
            this.intro = intro;
            this.intent = intent;
        }

        public int getDrawableId() {
            return drawableId;
        }

        public void setDrawableId(int drawableId) {
            this.drawableId = drawableId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public Intent getIntent() {
            return intent;
        }

        public void setIntent(Intent intent) {
            this.intent = intent;
        }

    }

    /**
     * Binds each GridViewItem into layout_grid_my_item through the base adapter's fillInView hook.
     */
    private class GridViewAdapter extends AbstractBaseAdapter<GridViewItem> {
        public GridViewAdapter(Context context, List<GridViewItem> items) {
            super(context, R.layout.layout_grid_my_item, items);
        }

        @Override
        protected void fillInView(final int position, View convertView, final GridViewItem item) {
            TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            TextView tvCount = (TextView) convertView.findViewById(R.id.tvCount);
            // Draws the icon above the title text. The count view is shown and filled only when
            // intro is a valid string, so the "" that updateView uses for zero counts hides it.
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, item.getDrawableId(), 0, 0);
            tvTitle.setText(Utils.toString(item.getTitle()));
            tvCount.setVisibility(Utils.stringIsValid(item.getIntro()) ? View.VISIBLE : View.GONE);
            if (Utils.stringIsValid(item.getIntro()))
                tvCount.setText(Utils.toString(item.getIntro()));
        }
    }

    private void showAccountAndCertificationLayout() {
        // Redraws the header from a fresh account read. Any exception is caught and printed, so a
        // failure partway through leaves the header partly updated.
        this.account = UserUtils.getCurrUser(context, true);
        try {
            if (this.account == null || this.account.getUserID() <= 0) {
                ivVIPCategory.setVisibility(View.GONE);
                tvUserName.setVisibility(View.GONE);
                tvcertification.setVisibility(View.GONE);
                // 登录
                tvClickLogin.setTextSize(14);
                Uri uri = Uri.parse("res://" + context.getPackageName() + "/"
                        + R.mipmap.cw_icon_deflaut_head);
                sdvArticlePhoto.setImageURI(uri);
                tvClickLogin.setText("点击登录");
                showMessageCount(0);
            } else {
                // 头像
                if (Utils.stringIsValid(this.account.getUserInfo().getAvatar())) {
                    // The avatar is replaced only when getAvatar() is a valid string; otherwise
                    // the view keeps whatever image it had.
                    sdvArticlePhoto.setImageURI(Utils.getValidImagePath(context, this.account.getUserInfo().getAvatar(), 4));
                }

                // Grade icon beside the avatar: getGradeKuaID 1 to 4 picks one of four icons, for
                // example 3 gives icon_uservip_bojin. Any other value, a missing dealer or an
                // isSpecialAppOfEight build leaves -1 and hides the icon.
                int vipIconResId = -1;
                if (this.account.getDealer() != null && !CustomizedConfigHelp.isSpecialAppOfEight()) {
                    switch (this.account.getDealer().getGradeKuaID()) {
                        case 1:
                            vipIconResId = R.mipmap.icon_uservip_normal;
                            break;
                        case 2:
                            vipIconResId = R.mipmap.icon_uservip_huangjin;
                            break;
                        case 3:
                            vipIconResId = R.mipmap.icon_uservip_bojin;
                            break;
                        case 4:
                            vipIconResId = R.mipmap.icon_uservip_zuanshi;
                            break;
                        default:
                            break;
                    }
                }
                ivVIPCategory.setVisibility(vipIconResId != -1 ? View.VISIBLE : View.GONE);
                if (vipIconResId != -1) {
                    ivVIPCategory.setImageResource(vipIconResId);
                }

                tvUserName.setVisibility(View.VISIBLE);
                // Badge after the name: in isSpecialAppOfEight builds, getIsVip() == 1 picks the
                // VIP icon and any other value the normal one. Elsewhere getGradeBenID 1 to 10
                // maps to icon_user_vip_1 to icon_user_vip_10. Outside that range, or with no
                // dealer, the value stays -1 and the existing compound drawable is not touched.
                int userVipResId = -1;

                if (this.account.getDealer() != null) {
                    if (CustomizedConfigHelp.isSpecialAppOfEight()) {
                        if (this.account.getDealer().getIsVip() == 1) {
                            userVipResId = R.mipmap.icon_user_vip;
                        } else {
                            userVipResId = R.mipmap.icon_user_normal;
                        }
                    } else {
                        switch (this.account.getDealer().getGradeBenID()) {
                            case 1:
                                userVipResId = R.mipmap.icon_user_vip_1;
                                break;
                            case 2:
                                userVipResId = R.mipmap.icon_user_vip_2;
                                break;
                            case 3:
                                userVipResId = R.mipmap.icon_user_vip_3;
                                break;
                            case 4:
                                userVipResId = R.mipmap.icon_user_vip_4;
                                break;
                            case 5:
                                userVipResId = R.mipmap.icon_user_vip_5;
                                break;
                            case 6:
                                userVipResId = R.mipmap.icon_user_vip_6;
                                break;
                            case 7:
                                userVipResId = R.mipmap.icon_user_vip_7;
                                break;
                            case 8:
                                userVipResId = R.mipmap.icon_user_vip_8;
                                break;
                            case 9:
                                userVipResId = R.mipmap.icon_user_vip_9;
                                break;
                            case 10:
                                userVipResId = R.mipmap.icon_user_vip_10;
                                break;
                            default:
                                break;
                        }
                    }
                }
                tvUserName.setText(this.account.getDealer() != null ? Utils.toString(this.account.getDealer().getDealerName()) : "");
                if (userVipResId != -1) {
                    tvUserName.setCompoundDrawablePadding(DisplayUtil.dip2px(context, 5.0f));
                    tvUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, userVipResId, 0);
                }

                tvClickLogin.setVisibility(View.VISIBLE);
                tvClickLogin.setTextSize(12);
                // Only applyStatus 2 yields the certified label; a missing dealer or any other
                // status shows the uncertified text at 12sp.
                if (this.account.getDealer() == null || this.account.getDealer().getApplyStatus() != 2) {
                    tvClickLogin.setText("未认证会员");
                } else {
                    tvClickLogin.setText("认证会员");
                }

                tvcertification.setVisibility(View.VISIBLE);
                // The certification label shows the dealer's own status name and is blank without
                // a dealer; onClick maps the same status to a screen.
                tvcertification.setText(this.account.getDealer() != null ? Utils.toString(this.account.getDealer().getApplyStatusName()) : "");

                // The unread badge comes from the dealer; with no dealer the badge keeps its
                // previous state.
                if (this.account.getDealer() != null) {
                    showMessageCount(this.account.getDealer().getNoReadedMsgCount());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showMessageCount(int count) {
        // A count of 0 or less hides the badge, 1 to 99 shows the number and anything above 99
        // shows "99+"; for example 150 gives "99+" and 42 gives "42".
        if (count > 0) {
            tvInformCount.setVisibility(View.VISIBLE);
            if (count > 99) {
                tvInformCount.setText("99+");
            } else {
                tvInformCount.setText(String.valueOf(count));
            }
        } else {
            tvInformCount.setVisibility(View.GONE);
        }
    }

    private void showCertification() {
        // Shows a certification prompt when the dealer carries a non-empty getCrzTimeMsg().
        // ValueConst.SHOW_CERTIFICATION_DIALOG is set before showing and never cleared here, so
        // later calls skip the prompt. The loading dialog and service are created lazily and
        // reused.
        if (loadingDialog == null) {
            loadingDialog = Utils.createProgressDialog(context, "提交中...");
        }
        loadingDialog.setMessage("提交中...");

        if (userInfoService == null)
            userInfoService = ServiceUtils.getService(context, CWUserInfoService.class);

        // Reads the account only if the field is still null; bindView has normally set it just
        // before.
        if (account == null)
            account = UserUtils.getCurrUser(context);

        if (!ValueConst.SHOW_CERTIFICATION_DIALOG && account != null && account.getDealer() != null
                && Utils.stringIsValid(account.getDealer().getCrzTimeMsg())) {
            ValueConst.SHOW_CERTIFICATION_DIALOG = true;
            final String content = account.getDealer().getCrzTimeMsg();
            // The text is copied first and then blanked on the cached dealer object, so the dialog
            // shows the copy and this account instance no longer carries the message.
            account.getDealer().setCrzTimeMsg("");

            if (certificationDialog == null) {
                certificationDialog = new CWCommomDialog(context, new CWCommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Only the confirm button sends a request, with the user's ID as dealer ID
                        // and 1 as the new institution ID; the other button sends nothing.
                        if (confirm) {
                            loadingDialog.show();
                            UserDealerInstitutionRequest request = new UserDealerInstitutionRequest();
                            request.setDealerID(account.getUserID());
                            request.setNewInstitutionID(1);
                            userInfoService.userDealerInstitution(request, new BussinessCallBack<Integer>() {
                                @Override
                                public void onBussinessException(int state, String message) {
                                    Utils.alert(context, Utils.toString(message));
                                }

                                @Override
                                public void onSuccess(ResponseInfo<Integer> responseInfo) {
                                    // A null response, a null result or a negative value is
                                    // reported as failure; zero or any positive value passes
                                    // silently.
                                    if (responseInfo == null || responseInfo.result == null || responseInfo.result.intValue() < 0) {
                                        Utils.alert(context, "确认失败！");
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    // Both the loading dialog and the prompt are closed here
                                    // rather than in the outcome methods, with null checks on
                                    // each.
                                    super.onFinish();
                                    if (loadingDialog != null)
                                        loadingDialog.dismiss();
                                    if (certificationDialog != null)
                                        certificationDialog.dismiss();
                                }
                            });
                        }
                    }
                });
            }
            // Title, content and buttons are set again on every show because the dialog instance
            // is reused, and it is marked non-cancelable.
            certificationDialog.setTitle("认证提示").setContent(Utils.toString(content))
                    .setNegativeButton("取消").setPositiveButton("同意").setCancelable(false);
            try {
                // The dialog is shown only while context is neither finishing nor destroyed,
                // because showing a dialog on a dead activity fails; any exception is also caught
                // and printed.
                if (context != null && !context.isFinishing() && !context.isDestroyed()) {
                    certificationDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // type: 1-我的车库 2-传车报价
    private void goWxProgramOfKuaiMaiChe(final int type) {
        // Requires login and a dealer on the cached account; if either is missing, nothing
        // happens.
        if (UserUtils.doLoginProcess(context,
                CWLoginActivity.class)) {
            if (account != null && account.getDealer() != null) {
                // Type 1 uses getWxWdckMpPath() and any other value uses getWxCcbjMpPath();
                // onClick passes 1 for the garage row and 2 for the offer row.
                final String mpPath = Utils.toString(type == 1 ? account.getDealer().getWxWdckMpPath() : account.getDealer().getWxCcbjMpPath());
                // When getIsBdMp() == 1 the mini program is launched through the WeChat SDK after
                // a fresh config fetch; otherwise the same path is opened as a URL in the in-app
                // web page.
                boolean isBdMp = account.getDealer().getIsBdMp() == 1;
                if (isBdMp) {
                    if (progressDialog == null) {
                        progressDialog = Utils.createProgressDialog(context, "加载中....");
                    }
                    progressDialog.setMessage("加载中....");
                    progressDialog.show();
                    // The progress dialog is dismissed as soon as the callback runs, whether or
                    // not a config arrived. Without a result, nothing is launched.
                    new CommonInfoHelper(context).getPublicConfig(false, new CommonInfoHelper.CommonCallback<PublicConfig>() {
                        @Override
                        public void report(ResponseInfo<PublicConfig> responseInfo) {
                            try {
                                if (context != null && !context.isFinishing() && !context.isDestroyed()
                                        && progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (responseInfo != null && responseInfo.result != null) {
                                PublicConfig config = responseInfo.result;
                                //设置App的AppId通过这个AppId来启动调用
                                String appId = getResources().getString(R.string.weixin_app_id);
                                // The API is created with the weixin_app_id string resource and
                                // signature checking off. The mini-program type comes from the
                                // config's getWxKmcEdition(), and the page path comes from the
                                // dealer.
                                final IWXAPI weixinAPI = WXAPIFactory.createWXAPI(context, appId, false);
                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                //此处为小程序原始id
                                req.userName = Utils.toString(config.getWxKmcUserName());
                                //拉起小程序后的第一个页面
                                req.path = Utils.toString(mpPath);
                                req.miniprogramType = config.getWxKmcEdition();
                                weixinAPI.sendReq(req);
                            }
                        }
                    });
                } else {
                    // The web page gets the dealer's path as its url extra with isGoneTitle false.
                    startActivity(new Intent(context, CWCommonWebActivity.class)
                            .putExtra("url", Utils.toString(mpPath))
                            .putExtra("isGoneTitle", false));
                }
            }
        }
    }

}
