/*
 * Runs the app's main screen: a tab bar whose taps swap fragments inside R.id.llContent, with the
 * tabs shown and the fragment behind the auction tab both chosen by CustomizedConfigHelp checks.
 * initData reads the starting tab from the "currentId" extra, builds the tab bar, selects that
 * tab, and then starts the background work: the message badge, the public image config, the push
 * alias, the patch query, the version check, the vehicle-detail deep link, push-message routing
 * and the notice or reminder popup. chooseTab, hideFragment and the broadcast receiver must all
 * pick the same auction fragment, because each of them branches on the same config checks.
 * onDestroy unregisters the network receiver and clears the shared patch listener if this instance
 * still owns it.
 */
package com.beldetor.business.activity.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionStatusVehicleActivity;
import com.beldetor.business.activity.auction.CWAuctionVehicleDetailActivity;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.activity.common.upgrade.UpgradeHelper;
import com.beldetor.business.activity.user.CWCertificationApplicationActivity;
import com.beldetor.business.activity.user.CWCertificationAuditActivity;
import com.beldetor.business.activity.user.CWLoginActivity;
import com.beldetor.business.backstage.NetStatusReceiver;
import com.beldetor.business.backstage.SophixStubApplication;
import com.beldetor.business.backstage.SophixStubListener;
import com.beldetor.business.backstage.SysApplication;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.entity.auction.CWSiteAppNotice;
import com.beldetor.business.entity.common.PublicConfig;
import com.beldetor.business.fragment.home.CWAuctionSessionFragment;
import com.beldetor.business.fragment.home.CWAuctionSessionManagerFragment;
import com.beldetor.business.fragment.home.CWAuctionVehicleFragment;
import com.beldetor.business.fragment.home.CWHomeFragment;
import com.beldetor.business.fragment.home.CWPrivateCustomFragment;
import com.beldetor.business.fragment.home.CWUserFragment;
import com.beldetor.business.util.CWGetUserInfoDealer;
import com.beldetor.business.util.GoProtocolProcessUtils;
import com.beldetor.business.util.UmengUtils;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.util.jpush.PushIntentUtil;
import com.beldetor.business.util.jpush.TagAliasOperatorHelper;
import com.beldetor.business.util.upgrade.UpgradeVersionUtils;
import com.beldetor.business.util.user.UserHelper;
import com.beldetor.business.view.CWSiteNoticeDialog;
import com.beldetor.business.view.windowmanager.WindowController;
import com.beldetor.business.webapi.common.CYP2Service;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.helper.CommonNetworksHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.CWCommomDialog;
import com.beldetor.library.util.CWSharedPreferencesUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.weixinpay.CheckWXDisplay;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

/**
 * APP加载的页面
 */
public class CWMainActivity extends CWCommonBaseActivity implements View.OnClickListener {

    /**
     * Tab labels and icons that chooseTab recolours on every switch. tvInformCount is the
     * unread-message badge, set only by updateMessageCount.
     */
    private TextView tvHome, tvService, tvAuction, tvMy, tvInformCount;
    private ImageView ivHome, ivService, ivAuction, ivMy, ivGuide;
    private LinearLayout layoutTabs;
    private LinearLayout layoutTabHome;
    /**
     * Unlike the other tab containers, this field is public, so classes outside this activity can
     * reach it.
     */
    public LinearLayout layoutTabService;
    private LinearLayout layoutTabAuction;
    private RelativeLayout layoutTabMy;
    private FrameLayout flGuide;

    /**
     * Each fragment is created the first time its tab is selected and is then reused through hide
     * and show, never replaced, so its state survives tab switches. A null field means that tab
     * has not been opened yet.
     */
    private CWHomeFragment homeFragment;
    private CWAuctionSessionFragment auctionSessionFragment;
    private CWAuctionVehicleFragment auctionVehicleFragment;
    private CWAuctionSessionManagerFragment auctionSessionManagerFragment;
    private CWPrivateCustomFragment privateCustomFragment;
    private CWUserFragment userFragment;
    /**
     * Stays null below API 24 because receiver() only creates it there, which is why onDestroy
     * checks for null before unregistering.
     */
    private NetStatusReceiver netBroadcastReceiver;

    private TextView tvNumberCount;

    /**
     * The last notice returned by getSiteAppNotice. onSuccess sets it, and onFinish and both
     * dialog click handlers read it later, so it has to outlive the request callback.
     */
    private CWSiteAppNotice siteAppNotice;

    /**
     * Tab index: 0 home, 1 auction, 2 service, 3 my. It is kept between calls so the request-200
     * result can reapply it, and chooseTab may rewrite it when the requested tab is hidden in this
     * build.
     */
    private int currentId = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }


    @Override
    protected void initData() {
        // The extra is read only when present; without it currentId stays 0, so the home tab is
        // the default, subject to chooseTab's redirects.
        if (getIntent().hasExtra("currentId")) {
            currentId = getIntent().getIntExtra("currentId", 0);
        }

        // Loaded before the helpers below, because registeredPush and popupWindowToRemind both
        // read account and check it for null.
        account = UserUtils.getCurrUser(context, true);

        // Must run before chooseTab, which writes to the icon and label views that initView looks
        // up; otherwise those fields would still be null.
        initView();

        chooseTab(currentId);

        updateMessageCount();

        // Any exception from this init is swallowed, so a failure here cannot stop the rest of
        // startup.
        try {
            CheckWXDisplay.init(this);
        } catch (Exception ex) {
        }

        try {
            // The callback sets serverImageTypeUsed to true even when the response or its result
            // is null. The PC and mobile image params are replaced only when a result is present,
            // and any exception raised while starting the request is ignored.
            new CommonInfoHelper(this).getPublicConfig(false, new CommonInfoHelper.CommonCallback<PublicConfig>() {
                @Override
                public void report(ResponseInfo<PublicConfig> result) {
                    Utils.serverImageTypeUsed = true;
                    if (result != null && result.result != null) {
                        Utils.serverImageTypePCParams = result.result.getImgPC();
                        Utils.serverImageTypeMobileParams = result.result.getImgMobile();
                    }
                }
            });
        } catch (Exception ex) {
        }

        // Registers the push alias only when the account has a valid voip value, but always
        // installs the notification builder.
        registeredPush();

        // Installs the shared patch listener before asking for a patch, so every result of the
        // query reaches this activity.
        queryAndLoadNewPatch();

        //检查App版本升级
        UpgradeVersionUtils.getInstance().setActivity(this).checkVersionOfBeldetor(false);

        //直接连接到车辆详情页
        goVehicleDetailPage(getIntent());

        //推送消息点击后触发
        if (getIntent().hasExtra("isJPushMessage")) {
            // On a cold start the deep link above and push routing can both run, unlike in
            // onNewIntent, where a push intent skips the deep link.
            processJPushMessage(getIntent());
        }

        //网站公告、待处理事项提醒
        popupWindowToRemind();
    }

    @Override
    public void onClick(View v) {
        // Each tab container maps to a fixed index, which is stored in currentId before chooseTab
        // runs and is followed by an analytics click event. tvLookCar also selects index 1 but
        // logs no event.
        int id = v.getId();
        if (id == R.id.layoutTabHome) {
            currentId = 0;
            chooseTab(currentId);
            UmengUtils.onClickEvent(context, "Item_Home_Click");
        } else if (id == R.id.layoutTabAuction) {
            currentId = 1;
            chooseTab(currentId);
            UmengUtils.onClickEvent(context, "Item_Bidding_Click");
        } else if (id == R.id.layoutTabService) {
            currentId = 2;
            chooseTab(currentId);
            UmengUtils.onClickEvent(context, "Item_Service_Click");
        } else if (id == R.id.layoutTabMy) {
            currentId = 3;
            chooseTab(currentId);
            UmengUtils.onClickEvent(context, "Item_Mine_Click");
        } else if (id == R.id.tvLookCar) {
            currentId = 1;
            chooseTab(currentId);
        }
    }

    @Override
    protected void bindView() {
        // Registers the network receiver and the city and foreground receiver for the life of the
        // activity.
        receiver();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of Back is consumed here, so Back never reaches the default handling
        // through this event and instead raises the confirmation alert. Every other key goes to
        // super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Utils.fullAlert(this, "亲，你确定要退出吗？", new Utils.AlertFullCallback() {
                @Override
                public void okAlert() {
                    // On confirm, reports the BACKSTAGE status first and calls clearTrack2 800 ms
                    // later on the main thread's Handler. Cancel does nothing and leaves the
                    // screen as it was.
                    CommonNetworksHelper.addAppDeviceInfo(SysApplication.getInstance(), CommonNetworksHelper.AppStatus.BACKSTAGE);

                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            Utils.clearTrack2(context);
                        }
                    }, 800);
                }

                @Override
                public void cancelAlert() {

                }
            });
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each return from the stopped state re-runs the init and the version check, with init
        // failures swallowed just as in initData.
        try {
            CheckWXDisplay.init(this);
        } catch (Exception ex) {
        }
        //从后台返回前台的时候也要进行App升级操作
        UpgradeVersionUtils.getInstance().setActivity(this).checkVersionOfBeldetor(false);
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered only if it was created, which happens only on API 24 and
        // up.
        super.onDestroy();
        if (netBroadcastReceiver != null) {
            unregisterReceiver(netBroadcastReceiver);
        }
        // The static listener is cleared only if it is still the one this instance installed, so a
        // newer instance's listener is not wiped when an older one is destroyed.
        if (SophixStubApplication.sophixStubListener == sophixStubListener) {
            SophixStubApplication.sophixStubListener = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A push intent takes priority: when isJPushMessage is present, any currentId or
            // auctionItemID extras in the same intent are ignored.
            if (intent.hasExtra("isJPushMessage")) {//极光推送跳转
                processJPushMessage(intent);
            } else {
                if (intent.hasExtra("currentId")) {
                    currentId = intent.getIntExtra("currentId", 0);
                    chooseTab(currentId);
                }

                //直接连接到车辆详情页
                goVehicleDetailPage(intent);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);

        // The upgrade helper and WindowController see every result before this activity's own
        // request-code handling.
        UpgradeVersionUtils.getInstance().setActivity(this).onActivityResult(this, requestCode, resultCode, i);

        WindowController.getInstance().onActivityResult(context, requestCode, resultCode, i);

        switch (requestCode) {
            // For request 200 with RESULT_OK, the stored tab is reapplied. For example, currentId
            // 3 left by a guarded tap is retried, and tab 3's views and fragment are built if
            // doLoginProcess now returns true.
            case 200:
                if (resultCode == RESULT_OK) {
                    chooseTab(currentId);
                }
                break;
        }
    }

    private void initView() {
        ivHome = (ImageView) findViewById(R.id.ivHome);
        ivService = (ImageView) findViewById(R.id.ivService);
        ivAuction = (ImageView) findViewById(R.id.ivAuction);
        ivMy = (ImageView) findViewById(R.id.ivMy);
        tvHome = (TextView) findViewById(R.id.tvHome);
        tvService = (TextView) findViewById(R.id.tvService);
        tvAuction = (TextView) findViewById(R.id.tvAuction);
        tvMy = (TextView) findViewById(R.id.tvMy);
        tvInformCount = (TextView) findViewById(R.id.tvInformCount);
        layoutTabs = (LinearLayout) findViewById(R.id.layoutTabs);

        layoutTabHome = (LinearLayout) findViewById(R.id.layoutTabHome);
        layoutTabService = (LinearLayout) findViewById(R.id.layoutTabService);
        layoutTabAuction = (LinearLayout) findViewById(R.id.layoutTabAuction);
        layoutTabMy = (RelativeLayout) findViewById(R.id.layoutTabMy);

        // When isZhiXinCustomization is true, the home tab is hidden and never gets a click
        // listener; chooseTab redirects index 0 to 1 under the same check.
        if (CustomizedConfigHelp.isZhiXinCustomization(this)) {//隐藏首页
            layoutTabHome.setVisibility(View.GONE);
        } else {
            layoutTabHome.setVisibility(View.VISIBLE);
            layoutTabHome.setOnClickListener(this);
        }

        // When either check is true, the service tab is hidden without a listener, matching
        // chooseTab's redirect from index 2 to 0.
        if (CustomizedConfigHelp.isDaChangHangCustomization(this) || CustomizedConfigHelp.isJiuYuHuiCustomization(this)) {
            // 隐藏"独供"
            layoutTabService.setVisibility(View.GONE);
        } else {
            layoutTabService.setVisibility(View.VISIBLE);
            layoutTabService.setOnClickListener(this);
        }

        layoutTabAuction.setOnClickListener(this);
        layoutTabMy.setOnClickListener(this);
    }


    /**
     * Applies the build's redirects, hides every created fragment, recolours the four tabs so the
     * chosen one is orange and the rest grey, then adds or shows the chosen fragment in one
     * transaction. An id outside 0–3 matches no case and commits an empty transaction.
     */
    public void chooseTab(int id) {

        // Example: in a ZhiXin build, chooseTab(0) sets both id and currentId to 1, so the auction
        // tab opens in place of the hidden home tab.
        if (CustomizedConfigHelp.isZhiXinCustomization(this)) {
            //设置成"在线竞拍"执行
            if (id == 0){
                currentId = 1;
                id = currentId;
            }
        }

        // The redirects run once and in this order, so an id turned into 0 here is not checked
        // again against the rule above.
        if (CustomizedConfigHelp.isDaChangHangCustomization(this) || CustomizedConfigHelp.isJiuYuHuiCustomization(this)) {
            //设置成"首页"执行
            if (id == 2){
                currentId = 0;
                id = 0;
            }
        }


        //切换界面时，先隐藏其他Fragment，再显示或创建对应的Fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        // One transaction carries all the hides and the show or add, so the content area never
        // shows two fragments at once.
        @SuppressLint("CommitTransaction")
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switch (id) {
            case 0://第一个导航
                // Every case hides all the fragments before highlighting its own tab.
                // isSpecialAppOfFive switches all four icons to the special set.
                hideFragment(fragmentTransaction);
                ivHome.setImageResource(CustomizedConfigHelp.isSpecialAppOfFive() ? R.mipmap.cw_main_home_special_checked : R.mipmap.cw_main_home_checked);
                tvHome.setTextColor(getResources().getColor(R.color.font_color_orange));
                ivAuction.setImageResource(CustomizedConfigHelp.isSpecialAppOfFive() ? R.mipmap.cw_main_auction_special : R.mipmap.cw_main_auction);
                tvAuction.setTextColor(getResources().getColor(R.color.gray));
                ivService.setImageResource(CustomizedConfigHelp.isSpecialAppOfFive() ? R.mipmap.cw_main_dingyue_special : R.mipmap.cw_main_dingyue);
                tvService.setTextColor(getResources().getColor(R.color.gray));
                ivMy.setImageResource(CustomizedConfigHelp.isSpecialAppOfFive() ? R.mipmap.cw_main_mine_special : R.mipmap.cw_main_mine);
                tvMy.setTextColor(getResources().getColor(R.color.gray));
                // The first selection adds the fragment to llContent; later selections only show
                // the instance already created.
                if (homeFragment == null) {
                    homeFragment = new CWHomeFragment();
                    fragmentTransaction.add(R.id.llContent, homeFragment);
                } else {
                    fragmentTransaction.show(homeFragment);
                }

                break;
            case 1://第二个导航
                hideFragment(fragmentTransaction);
                ivHome.setImageResource(CustomizedConfigHelp.isSpecialAppOfFive() ? R.mipmap.cw_main_home_special : R.mipmap.cw_main_home);
                tvHome.setTextColor(getResources().getColor(R.color.gray));
                ivAuction.setImageResource(CustomizedConfigHelp.isSpecialAppOfFive() ? R.mipmap.cw_main_auction_special_checked : R.mipmap.cw_main_auction_checked);
                tvAuction.setTextColor(getResources().getColor(R.color.font_color_orange));
                ivService.setImageResource(CustomizedConfigHelp.isSpecialAppOfFive() ? R.mipmap.cw_main_dingyue_special : R.mipmap.cw_main_dingyue);
                tvService.setTextColor(getResources().getColor(R.color.gray));
                ivMy.setImageResource(CustomizedConfigHelp.isSpecialAppOfFive() ? R.mipmap.cw_main_mine_special : R.mipmap.cw_main_mine);
                tvMy.setTextColor(getResources().getColor(R.color.gray));

                // The auction tab hosts a different fragment per build: JiuYuHui uses the vehicle
                // fragment, GuangHui and the default use the session manager, and
                // SpecialAppOfEight uses the session fragment. hideFragment and the receiver must
                // follow this same order of checks.
                if (CustomizedConfigHelp.isJiuYuHuiCustomization(this)) {
                    if (auctionVehicleFragment == null) {
                        auctionVehicleFragment = new CWAuctionVehicleFragment();
                        fragmentTransaction.add(R.id.llContent, auctionVehicleFragment);
                    } else {
                        fragmentTransaction.show(auctionVehicleFragment);
                    }
                } else if (CustomizedConfigHelp.isGuangHuiCustomization(this)){
                    if (auctionSessionManagerFragment == null) {
                        auctionSessionManagerFragment = new CWAuctionSessionManagerFragment();
                        fragmentTransaction.add(R.id.llContent, auctionSessionManagerFragment);
                    } else {
                        fragmentTransaction.show(auctionSessionManagerFragment);
                    }
                } else if (CustomizedConfigHelp.isSpecialAppOfEight()) {
                    if (auctionSessionFragment == null) {
                        auctionSessionFragment = new CWAuctionSessionFragment();
                        fragmentTransaction.add(R.id.llContent, auctionSessionFragment);
                    } else {
                        fragmentTransaction.show(auctionSessionFragment);
                    }
                } else {
                    if (auctionSessionManagerFragment == null) {
                        auctionSessionManagerFragment = new CWAuctionSessionManagerFragment();
                        fragmentTransaction.add(R.id.llContent, auctionSessionManagerFragment);
                    } else {
                        fragmentTransaction.show(auctionSessionManagerFragment);
                    }
                }
                break;
            case 2://第三个导航
                // Tabs 2 and 3 are guarded by doLoginProcess. When it returns false, nothing is
                // hidden or recoloured and the previous tab stays visible, while currentId still
                // holds the requested index for a later retry.
                if (UserUtils.doLoginProcess(CWMainActivity.this, CWLoginActivity.class)) {
                    hideFragment(fragmentTransaction);
                    ivHome.setImageResource(CustomizedConfigHelp.isSpecialAppOfFive() ? R.mipmap.cw_main_home_special : R.mipmap.cw_main_home);
                    tvHome.setTextColor(getResources().getColor(R.color.gray));
                    ivAuction.setImageResource(CustomizedConfigHelp.isSpecialAppOfFive() ? R.mipmap.cw_main_auction_special : R.mipmap.cw_main_auction);
                    tvAuction.setTextColor(getResources().getColor(R.color.gray));
                    ivService.setImageResource(CustomizedConfigHelp.isSpecialAppOfFive() ? R.mipmap.cw_main_dingyue_special_checked : R.mipmap.cw_main_dingyue_checked);
                    tvService.setTextColor(getResources().getColor(R.color.font_color_orange));
                    ivMy.setImageResource(CustomizedConfigHelp.isSpecialAppOfFive() ? R.mipmap.cw_main_mine_special : R.mipmap.cw_main_mine);
                    tvMy.setTextColor(getResources().getColor(R.color.gray));
                    if (privateCustomFragment == null) {
                        privateCustomFragment = new CWPrivateCustomFragment();
                        fragmentTransaction.add(R.id.llContent, privateCustomFragment);
                    } else {
                        fragmentTransaction.show(privateCustomFragment);
                    }
                }
                break;
            case 3://第四个导航
                if (UserUtils.doLoginProcess(CWMainActivity.this, CWLoginActivity.class)) {
                    hideFragment(fragmentTransaction);
                    ivHome.setImageResource(CustomizedConfigHelp.isSpecialAppOfFive() ? R.mipmap.cw_main_home_special : R.mipmap.cw_main_home);
                    tvHome.setTextColor(getResources().getColor(R.color.gray));
                    ivAuction.setImageResource(CustomizedConfigHelp.isSpecialAppOfFive() ? R.mipmap.cw_main_auction_special : R.mipmap.cw_main_auction);
                    tvAuction.setTextColor(getResources().getColor(R.color.gray));
                    ivService.setImageResource(CustomizedConfigHelp.isSpecialAppOfFive() ? R.mipmap.cw_main_dingyue_special : R.mipmap.cw_main_dingyue);
                    tvService.setTextColor(getResources().getColor(R.color.gray));
                    ivMy.setImageResource(CustomizedConfigHelp.isSpecialAppOfFive() ? R.mipmap.cw_main_mine_special_checked : R.mipmap.cw_main_mine_checked);
                    tvMy.setTextColor(getResources().getColor(R.color.font_color_orange));
                    if (userFragment == null) {
                        userFragment = new CWUserFragment();
                        fragmentTransaction.add(R.id.llContent, userFragment);
                    } else {
                        fragmentTransaction.show(userFragment);
                    }
                }
                break;
        }
        // Allowing state loss lets a switch commit even after the activity has saved its state,
        // for example when it is triggered from a delayed dialog callback, at the cost of the
        // change not being restored.
        fragmentTransaction.commitAllowingStateLoss();

        // Uses the id after the redirects, so the badge is refreshed only when the my tab is
        // actually requested.
        if (id == 3) {
            updateMessageCount();
        }
    }

    //隐藏Fragment
    private void hideFragment(FragmentTransaction ft) {
        //先隐藏所有的Fragment，防止有多个Fragment显示在界面上的情况
        if (homeFragment != null) {
            // Hides every fragment created so far. For the auction tab, only the fragment this
            // build uses is checked, mirroring chooseTab's branch order.
            ft.hide(homeFragment);
        }
        if (CustomizedConfigHelp.isJiuYuHuiCustomization(this)) {
            if (auctionVehicleFragment != null) {
                ft.hide(auctionVehicleFragment);
            }
        } else if (CustomizedConfigHelp.isGuangHuiCustomization(this)){
            if (auctionSessionManagerFragment != null) {
                ft.hide(auctionSessionManagerFragment);
            }
        } else if (CustomizedConfigHelp.isSpecialAppOfEight()) {
            if (auctionSessionFragment != null) {
                ft.hide(auctionSessionFragment);
            }
        } else {
            if (auctionSessionManagerFragment != null) {
                ft.hide(auctionSessionManagerFragment);
            }
        }
        if (privateCustomFragment != null) {
            ft.hide(privateCustomFragment);
        }
        if (userFragment != null) {
            ft.hide(userFragment);
        }
    }


    /**
     * 注册推送别名
     */
    private void registeredPush() {
        // The alias comes from account.getVoip() and is registered only when that value is valid.
        // The shared sequence counter is incremented first, so each alias request is sent with a
        // new sequence number.
        if (account != null && Utils.stringIsValid(account.getVoip())) {
            //注册别名
            String alias = account.getVoip();
            TagAliasOperatorHelper.sequence++;
            TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
            tagAliasBean.action = 2;
            tagAliasBean.alias = alias;
            tagAliasBean.isAliasAction = true;
            TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
        }

        // Registered under builder id 1: the launcher icon in the status bar, auto-cancel when
        // tapped, and the default sound.
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.mipmap.ic_launcher; //设置通知栏小图标
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为点击后自动消失
        builder.notificationDefaults = Notification.DEFAULT_SOUND;
        JPushInterface.setPushNotificationBuilder(1, builder);
    }

    /**
     * 网站消息公告弹窗提醒
     */
    private void popupWindowToRemind() {

        // onSuccess only stores the notice, and business exceptions are ignored. onFinish makes
        // every decision, using siteAppNotice as it then stands, so at most one notice dialog or
        // one dealer reminder comes from a single call.
        ServiceUtils.getService(CWMainActivity.this, CYP2Service.class).getSiteAppNotice(new BussinessCallBack<CWSiteAppNotice>() {

            @Override
            public void onSuccess(ResponseInfo<CWSiteAppNotice> result) {
                siteAppNotice = result != null ? result.result : null;
            }

            @Override
            public void onBussinessException(int arg0, String arg1) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Set to true when a notice dialog is about to be shown. When it stays false, the
                // dealer reminders further down run instead. The early returns below leave
                // onFinish entirely, so they suppress those reminders as well.
                boolean flag = false;

                if (siteAppNotice != null && (siteAppNotice.getNoticeType() == 1
                        || siteAppNotice.getNoticeType() == 2 || siteAppNotice.getNoticeType() == 3)
                        && Utils.stringIsValid(siteAppNotice.getMessage())) {

                    // The key is per user and per notice. For example, user 42 and notice code 7
                    // give "MAIN_NOTICE_42_7", and without an account the user part is 0.
                    final String sharedPreferencesKey = "MAIN_NOTICE_" + (account != null ? account.getUserID() : 0) + "_" + siteAppNotice.getNoticeCode();

                    String message = Utils.toString(siteAppNotice.getMessage());
                    int noticeType = siteAppNotice.getNoticeType();
                    // Type 3 is treated as forced: the text dialog then offers only a confirm
                    // button and cannot be closed.
                    boolean isForceToView = noticeType == 3;

                    // Type 1 is shown only until its key is set. Types 2 and 3 are shown on every
                    // call, even though their handlers also set the key.
                    if (noticeType == 1) {
                        if (CWSharedPreferencesUtils.getBoolean(context, sharedPreferencesKey)) {
                            return;
                        }
                    } else if (!(noticeType == 2 || noticeType == 3)) {
                        return;
                    }

                    // A notice with an image URL uses CWSiteNoticeDialog, which is not given
                    // isForceToView here. Without an image, the text dialog is used.
                    if (Utils.stringIsValid(siteAppNotice.getImgUrl())) {
                        CWSiteNoticeDialog dialog = new CWSiteNoticeDialog(context, siteAppNotice, new CWSiteNoticeDialog.OnListener() {
                            @Override
                            public void go(Dialog d) {
                                CWSharedPreferencesUtils.putBoolean(context, sharedPreferencesKey, true);

                                int urlType = siteAppNotice.getUrlType();
                                String url = siteAppNotice.getNoticeUrl();

                                if (urlType == 2) {
                                    GoProtocolProcessUtils.processGoH5(context, url);
                                } else if (urlType == 3) {
                                    GoProtocolProcessUtils.processGoOutSideH5(context, url);
                                } else if (urlType == 1) {
                                    if (url.toLowerCase().startsWith("beldetor://gopage")) {
                                        GoProtocolProcessUtils.processGoPage(context, url);
                                    }
                                }
                            }

                            @Override
                            public void close(Dialog d) {
                                CWSharedPreferencesUtils.putBoolean(context, sharedPreferencesKey, true);
                            }
                        });
                        try {
                            // The activity is checked to be still alive before showing. flag is
                            // set before show(), so an exception from show() still counts as shown
                            // and skips the reminders.
                            if (context != null && !context.isFinishing() && !context.isDestroyed()) {
                                flag = true;
                                dialog.show();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        CWCommomDialog commomDialog = new CWCommomDialog(context, new CWCommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                // Any dismissal marks the notice as seen. Only a confirm routes
                                // the URL, using the same urlType rules as the image dialog.
                                CWSharedPreferencesUtils.putBoolean(context, sharedPreferencesKey, true);

                                if (confirm) {
                                    int urlType = siteAppNotice.getUrlType();
                                    String url = siteAppNotice.getNoticeUrl();

                                    if (urlType == 2) {
                                        GoProtocolProcessUtils.processGoH5(context, url);
                                    } else if (urlType == 3) {
                                        GoProtocolProcessUtils.processGoOutSideH5(context, url);
                                    } else if (urlType == 1) {
                                        if (url.toLowerCase().startsWith("beldetor://gopage")) {
                                            GoProtocolProcessUtils.processGoPage(context, url);
                                        }
                                    }
                                }
                            }
                        });

                        // setCancelable(false) means the dialog can be left only through its
                        // buttons.
                        commomDialog.setTitle("提醒").setContent(message).setCancelable(false);

                        if (isForceToView) {
                            commomDialog.setCanClose(false);
                            commomDialog.setOnlyShowPositiveButton("确定");
                        } else {
                            commomDialog.setCanClose(true);
                            commomDialog.setNegativeButton("关闭").setPositiveButton("确定");
                        }

                        try {
                            if (context != null && !context.isFinishing() && !context.isDestroyed()) {
                                flag = true;
                                commomDialog.show();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                // The reminders, each posted 500 ms later, run in this priority: unpaid service
                // fees when getScCount() > 0. Otherwise, if applyStatus is neither 0 nor 3, the
                // car-source prompt. Otherwise, meaning applyStatus 0 or 3, the certification
                // prompt.
                if (!flag) {
                    if (account != null && account.getDealer() != null) {
                        if (account.getDealer().getScCount() > 0) {//拍卖没有确认车更优先提示

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // getScCount() is read again when the alert runs. For example,
                                    // a count of 2 fills %d with 2, and the confirm button opens
                                    // the status list with sourceType 1 and sourceSubType 5.
                                    String message = String.format("您有%d辆成交的车，尚未支付平台服务费，请尽快去处理。", account.getDealer().getScCount());
                                    Utils.fullAlert(context, "提示", message, "去处理", "取消", new Utils.AlertFullCallback() {
                                        @Override
                                        public void okAlert() {
                                            startActivity(new Intent(context, CWAuctionStatusVehicleActivity.class).putExtra("sourceType", 1).putExtra("sourceSubType", 5));
                                        }

                                        @Override
                                        public void cancelAlert() {

                                        }
                                    });
                                }
                            }, 500);
                        } else if (account.getDealer().getApplyStatus() != 0 && account.getDealer().getApplyStatus() != 3) {

                            // The prompt appears only when getIsCarSourceCustom() is 0, and is
                            // skipped entirely in JiuYuHui builds.
                            if (account.getDealer().getIsCarSourceCustom() == 0) {//车源订制弹出提示

                                if (!CustomizedConfigHelp.isJiuYuHuiCustomization(context)) {//九鱼惠APP取消了车源订阅的弹窗提醒
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            CWCommomDialog confirmDialog = new CWCommomDialog(context, new CWCommomDialog.OnCloseListener() {
                                                @Override
                                                public void onClick(Dialog dialog, boolean confirm) {
                                                    if (confirm) {
                                                        // Calls chooseTab(2) without setting currentId, so
                                                        // the login guard and the service-tab redirect still
                                                        // apply, and a later chooseTab(currentId) returns to
                                                        // the earlier tab.
                                                        chooseTab(2);
                                                    }
                                                }
                                            });

                                            confirmDialog.setTitle("车源订制升级").setContent("        未完成车源订制的用户，为了让您更方便的竞拍订制车辆，请您填写车源订制信息，以免错过竞价车辆！")
                                                    .setNegativeButton("关闭").setPositiveButton("去订制").setCancelable(false);

                                            try {
                                                if (context != null && !context.isFinishing() && !context.isDestroyed()) {
                                                    confirmDialog.show();
                                                }
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    }, 500);
                                }
                            }
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    CWCommomDialog confirmDialog = new CWCommomDialog(context, new CWCommomDialog.OnCloseListener() {
                                        @Override
                                        public void onClick(Dialog dialog, boolean confirm) {
                                            if (confirm) {
                                                if (account != null && account.getDealer() != null) {
                                                    // applyStatus is read again at click time: 1, 2 and
                                                    // 3 open the audit screen, while 0 and any other
                                                    // value open the application screen.
                                                    switch (account.getDealer().getApplyStatus()) {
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
                                                } else {
                                                    // Reached only if account or its dealer has become
                                                    // null by click time; the application screen opens
                                                    // as the fallback.
                                                    startActivity(new Intent(context, CWCertificationApplicationActivity.class));
                                                }
                                            }
                                        }
                                    });

                                    confirmDialog.setTitle("会员认证升级").setContent("        未完成会员认证的用户，将不能参与竞价购车，请您及时完成会员认证升级，以免错过竞价时机！")
                                            .setNegativeButton("关闭").setPositiveButton("去认证").setCancelable(false);

                                    try {
                                        if (context != null && !context.isFinishing() && !context.isDestroyed()) {
                                            confirmDialog.show();
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }, 500);
                        }
                    }
                }
            }
        });
    }

    /**
     * Created on the UI thread the first time the patch callback runs, then reused for later
     * results.
     */
    private UpgradeHelper upgradeHelper;

    /**
     * The same instance is also stored in the static SophixStubApplication field; keeping it here
     * lets onDestroy compare identities before clearing that field.
     */
    private SophixStubListener sophixStubListener;

    //热修复补丁的查询与加载
    private void queryAndLoadNewPatch() {
        // The chained assignment sets the static field and this instance's copy to the same
        // object, which is what the identity check in onDestroy relies on.
        SophixStubApplication.sophixStubListener = sophixStubListener = new SophixStubListener() {
            @Override
            public void handle(int mode, int code, String info, int handlePatchVersion) {
                //补丁查询结果回调：发送本地广播，并在主线程处理结果
                try {
                    // Each result is broadcast locally under "beldetor_ht_fix" with mode, code,
                    // patch version and info. A send failure is printed and does not stop the
                    // processing below.
                    Intent intent = new Intent().setAction("beldetor_ht_fix")
                            .putExtra("mode", mode)
                            .putExtra("code", code)
                            .putExtra("handlePatchVersion", handlePatchVersion)
                            .putExtra("info", info);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // processByCode always runs on the UI thread, on whichever thread handle was
                // called.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (upgradeHelper == null) {
                            upgradeHelper = new UpgradeHelper();
                        }
                        upgradeHelper.processByCode(context, code, info, handlePatchVersion);
                    }
                });
            }
        };

        // Runs only after the listener is installed, so no query result can arrive without a
        // listener.
        UpgradeHelper.queryAndLoadNewPatch(context);
    }


    private void receiver() {
        // From API 24, CONNECTIVITY_CHANGE reaches only receivers registered at runtime, so
        // NetStatusReceiver is registered here on those versions and stays registered until
        // onDestroy.
        if (Build.VERSION.SDK_INT >= 24) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            netBroadcastReceiver = new NetStatusReceiver();
            registerReceiver(netBroadcastReceiver, intentFilter);
        }

        // Handles two actions and forwards each to the auction fragment this build uses. When that
        // fragment has not been created yet, the broadcast is ignored.
        BroadcastReceiver receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }

                // A city change pushes the saved city list from UserHelper.getCities into the
                // auction fragment. The vehicle fragment also receives the REFRESH action.
                if ("com.beldetor.business.Intent_ACTION_USER_CITY".equals(intent.getAction())) {
                    if (CustomizedConfigHelp.isJiuYuHuiCustomization(CWMainActivity.this)) {
                        if (auctionVehicleFragment != null) {
                            List<CWCityALLByAuctionPlace> citiesSeleted = UserHelper.getCities(context);
                            auctionVehicleFragment.updateSelectedCities(citiesSeleted, EnumConst.FreshActionType.REFRESH);
                        }
                    } else if (CustomizedConfigHelp.isSpecialAppOfEight()) {
                        if (auctionSessionFragment != null) {
                            List<CWCityALLByAuctionPlace> citiesSeleted = UserHelper.getCities(context);
                            auctionSessionFragment.updateSelectedCities(citiesSeleted);
                        }
                    } else {
                        if (auctionSessionManagerFragment != null) {
                            List<CWCityALLByAuctionPlace> citiesSeleted = UserHelper.getCities(context);
                            auctionSessionManagerFragment.updateSelectedCities(citiesSeleted);
                        }
                    }
                } else if ("BeldeTor_BecameForeground".equals(intent.getAction())) {
                    if (CustomizedConfigHelp.isJiuYuHuiCustomization(CWMainActivity.this)) {
                        if (auctionVehicleFragment != null) {

                            // The socket is reconnected only when the "reconnection" extra is true
                            // and the app reports being in the foreground. The city list is
                            // refreshed in every case.
                            boolean isReconnection = intent.getBooleanExtra("reconnection", false);
                            if (isReconnection && SysApplication.getInstance().isForeground) {
                                auctionVehicleFragment.reconnectionWS();
                            }

                            List<CWCityALLByAuctionPlace> citiesSeleted = UserHelper.getCities(context);
                            auctionVehicleFragment.updateSelectedCities(citiesSeleted, EnumConst.FreshActionType.REFRESH);
                        }
                    } else if (CustomizedConfigHelp.isSpecialAppOfEight()) {
                        if (auctionSessionFragment != null) {

                            boolean isReconnection = intent.getBooleanExtra("reconnection", false);
                            if (isReconnection && SysApplication.getInstance().isForeground) {
                                auctionSessionFragment.reconnectionWS();
                            }

                            List<CWCityALLByAuctionPlace> citiesSeleted = UserHelper.getCities(context);
                            auctionSessionFragment.updateSelectedCities(citiesSeleted);
                        }
                    } else {
                        if (auctionSessionManagerFragment != null) {

                            boolean isReconnection = intent.getBooleanExtra("reconnection", false);
                            if (isReconnection && SysApplication.getInstance().isForeground) {
                                auctionSessionManagerFragment.reconnectionWS();
                            }

                            List<CWCityALLByAuctionPlace> citiesSeleted = UserHelper.getCities(context);
                            auctionSessionManagerFragment.updateSelectedCities(citiesSeleted);
                        }
                    }
                }
            }
        };
        // Both actions go through one receiver, registered by the base class helper with these
        // action strings.
        registerNewReceiver(receiver, new String[]{"com.beldetor.business.Intent_ACTION_USER_CITY", "BeldeTor_BecameForeground"});
    }

    private void goVehicleDetailPage(Intent data) {
        // Opens the detail page only when auctionItemID is present and greater than 0, passing
        // pageSource 8. A missing, zero or negative id does nothing.
        if (data.hasExtra("auctionItemID")) {
            int auctionItemID = data.getIntExtra("auctionItemID", 0);
            if (auctionItemID > 0) {
                startActivity(new Intent(this, CWAuctionVehicleDetailActivity.class).putExtra("auctionItemID", auctionItemID).putExtra("pageSource", 8));
            }
        }
    }

    /**
     * The badge is hidden for a count of 0 or less, shows the number for 1 to 99, and shows "99+"
     * above that; for example, 150 is shown as "99+".
     */
    private void updateMessageCount() {
        new CWGetUserInfoDealer(this, new CWGetUserInfoDealer.MessageCountCallback() {
            @Override
            public void callback(int messageCount) {
                if (messageCount > 0) {
                    tvInformCount.setVisibility(View.VISIBLE);
                    if (messageCount > 99) {
                        tvInformCount.setText("99+");
                    } else {
                        tvInformCount.setText(String.valueOf(messageCount));
                    }

                } else {
                    tvInformCount.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Fades out the deposit recharge view in the home and private-custom fragments, each only if
     * both that fragment and its view exist.
     */
    public void closeDepositRechargeView() {
        if (homeFragment != null && homeFragment.depositRechargeViewUtils != null) {
            homeFragment.depositRechargeViewUtils.fadeOut(true);
        }

        if (privateCustomFragment != null && privateCustomFragment.depositRechargeViewUtils != null) {
            privateCustomFragment.depositRechargeViewUtils.fadeOut(true);
        }
    }

    /**
     * A null intent is ignored. The JPush notification extra is read with its key exactly as
     * written and handed to PushIntentUtil. Any intent it builds is started on the UI thread, and
     * a null result opens nothing.
     */
    public void processJPushMessage(Intent data) {
        if (data == null) {
            return;
        }

        String notificationActionExtra = data.getStringExtra("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        PushIntentUtil.initUPushMessage(CWMainActivity.this, notificationActionExtra, new PushIntentUtil.CallBack() {
            @Override
            public void onResult(final Intent newIntent) {

                CWMainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (newIntent != null) {
                            startActivity(newIntent);
                        }
                    }
                });
            }
        });
    }
}
