/*
 * Base for fragments built from a layout resource. onAttach keeps the host Activity. onCreateView
 * reads the logged-in account, creates a loading dialog, inflates getContentView() and then runs
 * initData and bindView; after that, findViewById searches the inflated view. The account is read
 * again on every resume, and the dialog is dismissed on destroy if it is still showing.
 */
package com.beldetor.business.fragment.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.gyf.barlibrary.ImmersionBar;

/**
 * Fragment基类：onCreateView 中加载 getContentView()，再依次 initData → bindView
 */
public abstract class CWCommontBaseFragment extends Fragment {

    protected Activity context;
    /** 当前登录用户，未登录为null；每次 onResume 重新读取 */
    protected CWAccount account;
    protected LoadingDialog progressDialog;
    protected ImmersionBar mImmersionBar;

    private View rootView;

    @Override
    public void onAttach(android.content.Context ctx) {
        super.onAttach(ctx);
        // Kept as an Activity so subclasses can start activities or finish the host through it.
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        account = UserUtils.getCurrUser(context);
        progressDialog = Utils.createProgressDialog(context, "加载中...");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getContentView(), container, false);
        // rootView is assigned before both hooks, so findViewById already works inside initData
        // and bindView.
        initData();
        bindView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read so a login or logout made on another screen is seen when this page returns;
        // skipped until onAttach has set context.
        if (context != null) account = UserUtils.getCurrUser(context);
    }

    @Override
    public void onDestroy() {
        // Dismissed only while showing, so the dialog does not outlive its screen.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 页面布局
     */
    protected abstract int getContentView();

    /**
     * 读取参数等，布局已加载
     */
    protected void initData() {
    }

    /**
     * 绑定控件、加载数据
     */
    protected abstract void bindView();

    /**
     * 在本页布局中查找控件
     */
    public <T extends View> T findViewById(int id) {
        // Returns null before onCreateView has run. The generic cast is unchecked, so a wrong T
        // fails only where the result is used.
        return rootView != null ? rootView.<T>findViewById(id) : null;
    }

    /**
     * 状态栏设置：子类先调用本方法，再设置 mImmersionBar 并 init()
     */
    protected void initImmersionBar() {
        // An existing instance is kept, so settings made since the last resetImmersionBar carry
        // over.
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this);
        }
    }

    /**
     * 丢弃之前的状态栏设置，下次 initImmersionBar 重新开始
     */
    protected void resetImmersionBar() {
        mImmersionBar = null;
    }

    protected void intentActivity(Class<? extends Activity> cls) {
        startActivity(new Intent(context, cls));
    }
}
