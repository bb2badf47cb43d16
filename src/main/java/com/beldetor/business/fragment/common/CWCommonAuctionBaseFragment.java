/*
 * Base for auction screens. When the fragment is created it opens the shared WSHelp push
 * connection without forcing a reconnect. Subclasses call startTimer to run processTask once per
 * second on a background timer thread, until destroyTimer or onDestroy cancels it. startTimer and
 * destroyTimer share one lock, so at most one timer runs per fragment.
 */
package com.beldetor.business.fragment.common;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.beldetor.business.imp.ws.WSHelp;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 竞价Fragment基类：连接实时推送，并提供每秒一次的倒计时任务(processTask，在计时线程上执行)
 */
public abstract class CWCommonAuctionBaseFragment extends CWCommontBaseFragment {

    private static final long PERIOD = 1000;

    private Timer timer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWS(false);
    }

    @Override
    public void onDestroy() {
        // Cancelled before teardown, so no new tick starts against a destroyed fragment.
        destroyTimer();
        super.onDestroy();
    }

    /**
     * 连接实时推送；reconnect 为 true 时断开后重连
     */
    protected void initWS(boolean reconnect) {
        // connect dereferences the Context it is given, so a fragment that is not attached does
        // not connect.
        if (getActivity() != null) {
            WSHelp.getInstance().connect(getActivity(), reconnect);
        }
    }

    /**
     * 每秒执行一次：发送轮询、刷新倒计时
     */
    protected abstract void processTask();

    /**
     * 启动倒计时任务，已启动的先停止
     */
    protected synchronized void startTimer() {
        // Cancelling first keeps a second call from leaving two timers ticking.
        destroyTimer();
        // The timer runs on a daemon thread, so it does not keep the process alive on its own.
        timer = new Timer("auction-timer", true);
        // Fixed rate with delay 0: the first tick runs at once, later ticks are timed from the
        // start every 1000 ms, and a slow tick is followed by catch-up runs.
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
