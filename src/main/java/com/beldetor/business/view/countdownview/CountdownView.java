/*
 * Shows the remaining time through a CountDownTimer that ticks each second, and cancels it when
 * the view leaves the window.
 */
package com.beldetor.business.view.countdownview;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * 倒计时文字：剩余一天以上显示"X天HH:mm:ss"，否则"HH:mm:ss"，到0停止
 * <p>
 * 列表复用时以 tag（如车辆ID）区分：同一 tag 重复设置不会重新计时。
 */
public class CountdownView extends AppCompatTextView {

    private CountDownTimer timer;
    private String tag;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountdownTime(int seconds, String tag) {
        // A matching tag is ignored only while a timer runs; after it finishes or the view
        // detaches, the same tag starts a new countdown.
        if (timer != null && tag != null && tag.equals(this.tag)) return;
        cancel();
        this.tag = tag;
        show(seconds);
        // Zero or negative seconds show 00:00:00 and start no timer.
        if (seconds <= 0) return;
        // The long multiply avoids int overflow beyond 2147483 seconds.
        timer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                show(0);
                timer = null;
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        cancel();
        super.onDetachedFromWindow();
    }

    private void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void show(int seconds) {
        int s = Math.max(0, seconds);
        int days = s / 86400;
        // Example: 90061 seconds is 1 day, 1 hour, 1 minute and 1 second, shown as 1天01:01:01.
        String hms = String.format(Locale.CHINA, "%02d:%02d:%02d", s % 86400 / 3600, s % 3600 / 60, s % 60);
        setText(days > 0 ? days + "天" + hms : hms);
    }
}
