/*
 * Shows one of three intro layouts as a full-screen dialog that slides up from the bottom, picked
 * by the type given to newInstance. The framework calls onCreateView to inflate the layout,
 * onViewCreated to bind the close button and custom-price row, and onStart to size the window.
 * Tapping the close button or any spot that reaches the bare window dismisses it. Tapping the
 * custom-price row only calls the listener. Every dismiss first plays a slide-down animation and
 * closes the dialog when that animation ends.
 */
package com.beldetor.business.fragment.auction;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beldetor.business.R;
import com.beldetor.library.util.AnimationUtils;

public class CWAVDetail235IntroFragment extends DialogFragment implements View.OnClickListener {
    private OnClickListener mListener;
    /**
     * Stays -1 until onCreateView reads the value from the arguments.
     */
    private int type=-1;

    /**
     * The type travels in the arguments bundle, not a field, so the framework can restore it if
     * the fragment is recreated.
     */
    public static CWAVDetail235IntroFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        CWAVDetail235IntroFragment fragment = new CWAVDetail235IntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The listener is held only in memory and is not part of the arguments, so a recreated
     * fragment has none until this is called again.
     */
    public void setListener(OnClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings are applied here because the dialog window exists by onStart.
        // MATCH_PARENT on both sides makes the transparent window cover the whole screen.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches that no content view consumes reach the decor view and close the dialog.
        // Returning true consumes them.
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dismiss();
                return true;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, so this call
        // comes before inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        type = getArguments().getInt("type");
        int layoutId = 0;
        // Only the types 1, 2 and 3 map to a layout. For example, newInstance(2) inflates the gj
        // intro.
        switch (type) {
            case 1:
                layoutId = R.layout.cw_fragment_av_235_wg_intro;
                break;
            case 2:
                layoutId = R.layout.cw_fragment_av_235_gj_intro;
                break;
            case 3:
                layoutId = R.layout.cw_fragment_av_235_ns_intro;
                break;
        }
        mRootView = inflater.inflate(layoutId, container, false);
        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views must be bound before their listeners are set. Otherwise llCustomPrice and
        // ivClose are still null.
        bindLayout(view);

        llCustomPrice.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                this.dismiss();
                break;
            case R.id.llCustomPrice:
                // The listener is optional. Without one, tapping the row does nothing, and the
                // dialog stays open.
                if (mListener != null) mListener.click();
                break;
        }
    }

    private View mRootView;
    /**
     * True while the exit animation runs.
     */
    private boolean isAnimation = false;
    @Override
    public void dismiss() {
        // A second dismiss during the animation, such as a close tap followed by a background
        // touch, returns here, so the animation starts only once.
        if (isAnimation) return;
        isAnimation = true;
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                // Calls DialogFragment.dismiss directly, because calling this override again would
                // restart the animation.
                CWAVDetail235IntroFragment.super.dismiss();
            }
        });
    }

    public interface OnClickListener {
        void click();
    }

    private LinearLayout llCustomPrice;
    private ImageView ivClose;

    /**
     * 绑定视图集
     *
     * @param view
     */
    private void bindLayout(View view) {
        llCustomPrice = (LinearLayout) view.findViewById(R.id.llCustomPrice);
        ivClose = (ImageView) view.findViewById(R.id.ivClose);
    }
}
