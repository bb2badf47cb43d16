/*
 * Counts started activities to tell when the app enters or leaves the foreground, and stores the
 * result in SysApplication.isForeground. The first start while the app is in the background sends
 * the in-app foreground broadcast. The stop that brings the count to zero reports BACKSTAGE
 * through CommonNetworksHelper.
 */
package com.beldetor.business.backstage;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.beldetor.library.helper.CommonNetworksHelper;

/**
 * 前后台切换：记录当前显示的页面；应用回到前台时发送应用内广播 "BeldeTor_BecameForeground"（reconnection=true）
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    public static final String ACTION_BECAME_FOREGROUND = "BeldeTor_BecameForeground";

    /** 当前显示（最近一次 onResume）的页面，没有时为null */
    public static Activity activity;

    private final SysApplication application;
    private int startedCount;

    public ForegroundCallbacks(SysApplication application) {
        this.application = application;
    }

    @Override
    public void onActivityStarted(Activity a) {
        startedCount++;
        // isForeground starts false, so the first page at launch also sends the broadcast. Going
        // from page A to page B starts B before A stops, so the count goes 1→2→1 and nothing is
        // sent.
        if (startedCount == 1 && !application.isForeground) {
            application.isForeground = true;
            LocalBroadcastManager.getInstance(application).sendBroadcast(
                    new Intent(ACTION_BECAME_FOREGROUND).putExtra("reconnection", true));
        }
    }

    @Override
    public void onActivityResumed(Activity a) {
        activity = a;
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
        // The count is clamped at zero so that a stop with no matching start cannot make it
        // negative, which would keep a later start from reaching 1.
        startedCount = Math.max(0, startedCount - 1);
        if (startedCount == 0 && application.isForeground) {
            application.isForeground = false;
            CommonNetworksHelper.addAppDeviceInfo(application, CommonNetworksHelper.AppStatus.BACKSTAGE);
        }
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        // The field is cleared only if it still holds this page, because a newer page may already
        // have resumed.
        if (activity == a) activity = null;
    }
}
