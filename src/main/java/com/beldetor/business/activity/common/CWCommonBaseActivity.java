/*
 * Base page that runs a fixed start-up sequence in onCreate: it reads the logged-in account,
 * creates the loading dialog and ImmersionBar, then calls prepareSetContentView,
 * setContentView(getContentView()), initData and bindView in that order. The account and userId
 * are read again on every onRestart and onResume, so subclasses see a login or logout made on
 * another page. Receivers registered through registerNewReceiver are kept in localReceivers and
 * unregistered through LocalBroadcastManager in onDestroy. The unregisterReceiver override sends
 * those same receivers to LocalBroadcastManager instead of the framework.
 */
package com.beldetor.business.activity.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面基类：onCreate 中依次 prepareSetContentView → setContentView(getContentView()) → initData → bindView
 */
public abstract class CWCommonBaseActivity extends AppCompatActivity {

    public Activity context;
    /** 当前登录用户，未登录为null；每次 onRestart、onResume 重新读取 */
    public CWAccount account;
    /** 当前登录用户ID，未登录为0 */
    protected int userId;
    protected LoadingDialog progressDialog;
    protected ImmersionBar mImmersionBar;

    private final List<BroadcastReceiver> localReceivers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The account is read before any hook runs, so initData and bindView can rely on account
        // and userId.
        readAccount();
        progressDialog = Utils.createProgressDialog(this, "加载中...");
        mImmersionBar = ImmersionBar.with(this);
        // prepareSetContentView is the only hook that runs before a layout exists; later hooks can
        // look up views.
        prepareSetContentView(savedInstanceState);
        setContentView(getContentView());
        initData();
        bindView();
    }

    /** 返回本页时先重新读取登录用户，子类的 onRestart 读到的是最新的 */
    @Override
    protected void onRestart() {
        super.onRestart();
        readAccount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        readAccount();
    }

    @Override
    protected void onDestroy() {
        // These receivers were registered with LocalBroadcastManager, so they must be removed
        // there before the page goes away.
        for (BroadcastReceiver receiver : localReceivers) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed first.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    private void readAccount() {
        account = UserUtils.getCurrUser(this);
        // With no logged-in user, account is null and userId is 0, so subclasses can test either
        // one.
        userId = account != null ? account.getUserID() : 0;
    }

    /**
     * setContentView 之前调用，可用 mImmersionBar
     */
    protected void prepareSetContentView(Bundle savedInstanceState) {
    }

    /**
     * 页面布局
     */
    protected abstract int getContentView();

    /**
     * 读取参数等，布局已设置
     */
    protected void initData() {
    }

    /**
     * 绑定控件、加载数据
     */
    protected abstract void bindView();

    /**
     * 同 AppCompatActivity.findViewById；页面（含 Kotlin 页面）按自己的布局取控件，视为非空
     */
    @NonNull
    @Override
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }

    protected void intentActivity(Class<? extends Activity> cls) {
        intentActivity(cls, null);
    }

    protected void intentActivity(Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // The one-argument overload passes null, which starts the page with no extras.
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 注册应用内广播，页面销毁时自动解除
     */
    protected void registerNewReceiver(BroadcastReceiver receiver, String... actions) {
        // A null receiver or an empty action list is ignored, and nothing is registered or
        // tracked.
        if (receiver == null || actions == null || actions.length == 0) return;
        IntentFilter filter = new IntentFilter();
        for (String action : actions) filter.addAction(action);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        // Keeping the receiver here lets onDestroy unregister it and lets unregisterReceiver route
        // it to LocalBroadcastManager.
        localReceivers.add(receiver);
    }

    /**
     * registerNewReceiver 注册的应用内广播在此解除，其余交给系统
     */
    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        // Matching uses List.contains, so a receiver not registered through registerNewReceiver
        // falls through to the framework's unregisterReceiver.
        if (localReceivers.contains(receiver)) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        } else {
            super.unregisterReceiver(receiver);
        }
    }
}
