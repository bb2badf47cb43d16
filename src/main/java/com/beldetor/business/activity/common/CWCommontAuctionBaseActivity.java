/*
 * Auction page base: it asks WSHelp to connect before the base onCreate runs the page hooks. It
 * also drives processTask once per second on a daemon Timer thread, which startTimer recreates and
 * destroyTimer cancels, including on destroy.
 */
package com.beldetor.business.activity.common;

import android.os.Bundle;

import com.beldetor.business.imp.ws.WSHelp;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 竞价页面基类：连接实时推送，并提供每秒一次的倒计时任务(processTask，在计时线程上执行)
 */
public abstract class CWCommontAuctionBaseActivity extends CWCommonBaseActivity {

    private static final long PERIOD = 1000;

    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate, so the connect request is made before bindView runs.
        WSHelp.getInstance().connect(this, false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        destroyTimer();
        super.onDestroy();
    }

    /**
     * 每秒执行一次：发送轮询、刷新倒计时
     */
    protected abstract void processTask();

    /**
     * 启动倒计时任务，已启动的先停止
     */
    protected synchronized void startTimer() {
        destroyTimer();
        // The daemon thread runs processTask off the main thread, so UI updates inside it must be
        // posted.
        timer = new Timer("auction-timer", true);
        // An initial delay of 0 makes the first tick run at once.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // 单次出错不影响后续计时
                try {
                    processTask();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 0, PERIOD);
    }

    protected synchronized void destroyTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
