/*
 * Shows a focusable, full-width popup centred in the window, with a tip and a SeekBar from 0 to
 * 100. Only releasing the thumb at 100 counts: the popup is dismissed and the callback gets true.
 * Releasing anywhere else snaps the bar back to 0. Each call builds a new popup and replaces the
 * field, closing any one still showing.
 */
package com.beldetor.business.view.pupup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * 发送验证码前的人机验证：把滑块拖到最右完成验证，中途松手则复位
 */
public class VerificationPopup {

    public interface VerificationCallback {
        /** 验证完成 */
        void completeBack(boolean complete);
    }

    private final Activity activity;
    private final VerificationCallback callback;
    private PopupWindow popupWindow;

    public VerificationPopup(Activity activity, VerificationCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void showPopupWindow(View anchor) {
        // A finishing activity gets no popup at all.
        if (activity.isFinishing()) return;
        if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        TextView tip = new TextView(activity);
        tip.setText("请向右拖动滑块完成验证");
        tip.setTextColor(0xFF333333);
        root.addView(tip);
        final SeekBar slider = new SeekBar(activity);
        slider.setMax(100);
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Checked only on release, so holding the thumb at 100 does not complete until the
                // finger lifts.
                if (seekBar.getProgress() >= seekBar.getMax()) {
                    popupWindow.dismiss();
                    // true is the only value this class ever passes.
                    if (callback != null) callback.completeBack(true);
                } else {
                    seekBar.setProgress(0);
                }
            }
        });
        root.addView(slider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The last argument makes the popup focusable, so it takes key events such as back.
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        // anchor only supplies the window; the popup is placed at its centre with no offset.
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
