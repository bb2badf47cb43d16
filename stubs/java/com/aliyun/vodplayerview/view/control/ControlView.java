// Stand-in for the Aliyun player view's com.aliyun.vodplayerview.view.control.ControlView (not
// served): the control bar along the bottom of AliyunVodPlayerView, here a play/pause button and
// a "more" button.
package com.aliyun.vodplayerview.view.control;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ControlView extends LinearLayout {

    public interface OnShowMoreClickListener {
        void showMore();
    }

    private final TextView playState;
    private final TextView more;

    /**
     * Unlike the Aliyun ControlView, this bar lays out no seek bar, no play time and no
     * screen-mode button, so no seek or mode switch can start from it.
     */
    public ControlView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x66000000);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        playState = button(context, padding);
        addView(playState, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        more = button(context, padding);
        more.setText("⋯");
        addView(more);
        setPlaying(false);
    }

    private static TextView button(Context context, int padding) {
        TextView button = new TextView(context);
        button.setTextColor(Color.WHITE);
        button.setTextSize(16);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    /** Shows pause while playing, play otherwise. */
    public void setPlaying(boolean playing) {
        playState.setText(playing ? "❚❚" : "▶");
    }

    public void setOnPlayStateClickListener(OnClickListener listener) {
        playState.setOnClickListener(listener);
    }

    public void setOnShowMoreClickListener(final OnShowMoreClickListener listener) {
        more.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                listener.showMore();
            }
        });
    }
}
