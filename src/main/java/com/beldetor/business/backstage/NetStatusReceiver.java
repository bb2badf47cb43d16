/*
 * Watches connectivity broadcasts and acts only on a change from disconnected to connected while
 * the app is in the foreground. In that case it sends the same in-app broadcast that
 * ForegroundCallbacks uses.
 */
package com.beldetor.business.backstage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 网络状态变化：网络恢复且应用在前台时，发送 "BeldeTor_BecameForeground"（reconnection=true）让页面重连推送并刷新
 */
public class NetStatusReceiver extends BroadcastReceiver {

    /**
     * Starts true, so a first broadcast that reports a connection sends nothing; only a drop
     * followed by a return does.
     */
    private boolean wasConnected = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) return;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        boolean connected = info != null && info.isConnected();
        if (connected && !wasConnected && SysApplication.getInstance().isForeground) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                    new Intent(ForegroundCallbacks.ACTION_BECAME_FOREGROUND).putExtra("reconnection", true));
        }
        // Updated even in the background, so a reconnection there is not replayed later; coming
        // back to the foreground is handled by ForegroundCallbacks.
        wasConnected = connected;
    }
}
