/*
 * Counts down on a text button, disabling it during the count and enabling it again at the end.
 */
package com.beldetor.library.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复“重新获取”
 */
public class CountDownTimerUtils extends CountDownTimer {

    private final TextView textView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        textView.setClickable(false);
        // Rounds up so the label never shows 0: 59001 ms gives (59001+999)/1000 = 60, and 1 ms
        // gives 1.
        textView.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取");
        textView.setEnabled(true);
        textView.setClickable(true);
    }
}
