/*
 * A bottom dialog that offers up to three share targets and reports the chosen one to a listener.
 * newInstance stores the share type, the object ID and a flag in the fragment arguments.
 * onCreateView reads them back and inflates the sliding panel, onViewCreated wires the buttons,
 * and onStart stretches the window over the screen with a transparent background. Touches outside
 * the panel and the cancel button both go through the overridden dismiss, which plays a slide-down
 * animation before the dialog closes.
 */
package com.beldetor.business.util.share;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.library.util.AnimationUtils;

/**
 * 分享弹框对话框
 */
public class CWShareBoardFragment extends DialogFragment implements View.OnClickListener {
    public interface OnClickListener {
        void onClick(int action, int shareType, int shareObjID, boolean isOpenCcbj);//1:微信小程序 2:微信朋友圈 3:微信好友
    }

    /**
     * Guards dismiss, so a second request while the slide-down is running is ignored instead of
     * starting another animation.
     */
    private boolean isAnimation = false;//是否在播放动画

    private LinearLayout llCShareBoard;
    private TextView tvCShareBoardCancel, tvCShareBoardTitle;
    private RelativeLayout rlCShareBoardWXMiniProgram;
    private TextView tvCShareBoardWXCircle;
    private TextView tvCShareBoardWX;

    private View mRootView;
    private OnClickListener mListener;
    private int shareType, shareObjID;
    private boolean isOpenCcbj;

    /**
     * The values travel in the arguments bundle rather than a constructor, so the system can
     * restore them when it recreates the fragment.
     */
    public static CWShareBoardFragment newInstance(int shareType, int shareObjID, boolean isOpenCcbj) {
        Bundle bundle = new Bundle();
        bundle.putInt("shareType", shareType);
        bundle.putInt("shareObjID", shareObjID);
        bundle.putBoolean("isOpenCcbj", isOpenCcbj);

        CWShareBoardFragment fragment = new CWShareBoardFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Removes the dialog title bar. The window feature has to be requested before the dialog's
        // content is set, which is why this comes first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key leaves the field at its Java default: 0 for the IDs, and false for the
            // flag, which hides the first option.
            if (bundle.containsKey("shareType"))
                shareType = bundle.getInt("shareType", 0);
            if (bundle.containsKey("shareObjID"))
                shareObjID = bundle.getInt("shareObjID", 0);
            if (bundle.containsKey("isOpenCcbj"))
                isOpenCcbj = bundle.getBoolean("isOpenCcbj", false);
        }

        mRootView = inflater.inflate(R.layout.cw_fragment_share_board, container, false);

        //进入的动画
        AnimationUtils.slideToUp(mRootView);

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindLayout(view);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvCShareBoardCancel) {
            dismiss();
        } else if (id == R.id.rlCShareBoardWXMiniProgram) {
            // Choosing a target only notifies the listener, and the dialog stays open unless the
            // listener dismisses it. With no listener set, the click does nothing.
            if (mListener != null) mListener.onClick(1, shareType, shareObjID, isOpenCcbj);
        } else if (id == R.id.tvCShareBoardWXCircle) {
            if (mListener != null) mListener.onClick(2, shareType, shareObjID, isOpenCcbj);
        } else if (id == R.id.tvCShareBoardWX) {
            if (mListener != null) mListener.onClick(3, shareType, shareObjID, isOpenCcbj);
        }
    }

    @Override
    public void dismiss() {
        if (isAnimation) return;
        isAnimation = true;

        // The fragment's real dismiss runs only in the animation's finish callback, which also
        // clears the guard.
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                CWShareBoardFragment.super.dismiss();
            }
        });
    }

    private void bindLayout(View v) {
        llCShareBoard = v.findViewById(R.id.llCShareBoard);
        tvCShareBoardCancel = v.findViewById(R.id.tvCShareBoardCancel);
        tvCShareBoardTitle = v.findViewById(R.id.tvCShareBoardTitle);
        rlCShareBoardWXMiniProgram = v.findViewById(R.id.rlCShareBoardWXMiniProgram);

        tvCShareBoardWXCircle = v.findViewById(R.id.tvCShareBoardWXCircle);
        tvCShareBoardWX = v.findViewById(R.id.tvCShareBoardWX);

        // When the flag is false, the first option is hidden and gets no click listener, so action
        // 1 cannot be reported.
        rlCShareBoardWXMiniProgram.setVisibility(isOpenCcbj ? View.VISIBLE : View.GONE);
        rlCShareBoardWXMiniProgram.setOnClickListener(isOpenCcbj ? this : null);
        // The panel's click matches no branch in onClick. Because the panel is clickable, it
        // consumes touches inside it, so they never reach the window's dismiss-on-touch handler.
        llCShareBoard.setOnClickListener(this);
        tvCShareBoardCancel.setOnClickListener(this);
        tvCShareBoardWXCircle.setOnClickListener(this);
        tvCShareBoardWX.setOnClickListener(this);
    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;//底部
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The full-screen size with bottom gravity lets the layout sit the panel at the bottom,
        // while the transparent rest of the window catches outside touches.
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch that no child view consumes dismisses the dialog, and returning true
                // marks the event as handled.
                dismiss();
                return true;
            }
        });
    }
}
