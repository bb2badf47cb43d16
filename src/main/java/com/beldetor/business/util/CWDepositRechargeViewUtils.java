/*
 * Manages a dismissible deposit banner inside a screen that holds a RecyclerView. The constructor
 * finds the banner's three child views and decides whether to show the banner. It also starts an
 * asynchronous fetch of the banner text and wires the close button, the pay button and list
 * scrolling. Whether the banner may appear depends on the current user's dealer flag and on one
 * static closed flag in ValueConst per source screen. Those flags are shared by every instance, so
 * closing the banner on one source keeps it hidden in any later instance of that source. Scrolling
 * fades the banner out, and an idle list fades it back in if the rules still allow it.
 */
package com.beldetor.business.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.user.CWCashDepositActivity;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.entity.common.PublicConfig;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.util.FloatUtils;
import com.lidroid.xutils.http.ResponseInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CWDepositRechargeViewUtils {
    public final static int TO_PAY_LINSHI_DEPOSIT = 110;

    /**
     * Source screens; each one selects which ValueConst closed flag is read by the show check and
     * set by the close button.
     */
    public static final int SOURCE_FROM_HOME = 0;
    public static final int SOURCE_FROM_PRIVATE_CUSTOM = 1;
    public static final int SOURCE_FROM_SEARCH_RESULT = 2;

    private Context mContext;
    private Fragment mFragment;
    private View mView;
    private TextView tvDepositRechargeTipContent;
    private TextView tvDepositRechargeTipGoPay;
    private ImageView ivDepositRechargeTipClose;

    private int mSourceFrom;
    /**
     * Milliseconds for both the fade-in and the fade-out.
     */
    private final long duration = 400;

    /**
     * fragment may be null, but then context must be an Activity, because the pay button casts it
     * to start the deposit screen for a result.
     */
    public CWDepositRechargeViewUtils(Context context, Fragment fragment, RecyclerView rv, View view, @SourceFrom int sourceFrom) {
        this.mContext = context;
        this.mFragment = fragment;
        this.mView = view;
        this.mSourceFrom = sourceFrom;

        tvDepositRechargeTipContent = (TextView) this.mView.findViewById(R.id.tvDepositRechargeTipContent);
        tvDepositRechargeTipGoPay = (TextView) this.mView.findViewById(R.id.tvDepositRechargeTipGoPay);
        ivDepositRechargeTipClose = (ImageView) this.mView.findViewById(R.id.ivDepositRechargeTipClose);

        CWAccount user = UserUtils.getCurrUser(mContext);
        // Starts hidden: without a current user, a dealer, or getIsShowQgp() equal to 1, the
        // banner never shows, whatever the source.
        boolean hideView = true;
        if (user != null && user.getDealer() != null && user.getDealer().getIsShowQgp() == 1) {
            switch (mSourceFrom) {
                case SOURCE_FROM_HOME:
                    hideView = ValueConst.DEPOSIT_RECHARGE_CLOSED_HOME;
                    break;
                case SOURCE_FROM_PRIVATE_CUSTOM:
                    hideView = ValueConst.DEPOSIT_RECHARGE_CLOSED_PRIVATE_CUSTOM;
                    break;
                case SOURCE_FROM_SEARCH_RESULT:
                    hideView = ValueConst.DEPOSIT_RECHARGE_CLOSED_SEARCH_RESULT;
                    break;
                // An unrecognised source has no closed flag, so the banner is shown whenever the
                // user qualifies.
                default:
                    hideView = false;
                    break;
            }
        }
        // The config arrives later through the callback, so the text is filled after the
        // visibility below is already set. If the response or its result is null, the text keeps
        // whatever the layout gives it.
        new CommonInfoHelper(mContext).getPublicConfig(false, new CommonInfoHelper.CommonCallback<PublicConfig>() {
            @Override
            public void report(ResponseInfo<PublicConfig> responseInfo) {
                if(responseInfo != null && responseInfo.result != null) {
                    tvDepositRechargeTipContent.setText("充值" + FloatUtils.formatAmount(responseInfo.result.getBeldetorDepositVip()) + "元临时保证金全国拍车");
                }
            }
        });
        mView.setVisibility(hideView ? View.GONE : View.VISIBLE);

        ivDepositRechargeTipClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no default branch, so closing on an unrecognised source sets no flag,
                // and the next idle scroll can show the banner again.
                switch (mSourceFrom) {
                    case SOURCE_FROM_HOME:
                        ValueConst.DEPOSIT_RECHARGE_CLOSED_HOME = true;
                        break;
                    case SOURCE_FROM_PRIVATE_CUSTOM:
                        ValueConst.DEPOSIT_RECHARGE_CLOSED_PRIVATE_CUSTOM = true;
                        break;
                    case SOURCE_FROM_SEARCH_RESULT:
                        ValueConst.DEPOSIT_RECHARGE_CLOSED_SEARCH_RESULT = true;
                        break;
                }
                // The flag is set before fading, so every later fadeIn for this source finds the
                // flag and stays hidden.
                fadeOut();
            }
        });

        tvDepositRechargeTipGoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CWCashDepositActivity.class);
                intent.putExtra("payType", 5);

                // The result goes to the fragment's onActivityResult when a fragment was given,
                // otherwise to the activity's, both with request code 216.
                if(mFragment != null) {
                    mFragment.startActivityForResult(intent, 216);
                }
                else {
                    ((Activity)mContext).startActivityForResult(intent, 216);
                }
            }
        });

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Idle triggers fadeIn, and dragging or settling triggers fadeOut. fadeIn re-runs
                // the user and flag checks each time, so a closed banner does not come back on
                // scroll.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    fadeIn();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    fadeOut();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Repeats the constructor's show decision so the banner respects closes made since
     * construction; the two copies must stay in step. It restarts from alpha 0 on every call, even
     * if the banner is already visible.
     */
    public void fadeIn() {
        CWAccount user = UserUtils.getCurrUser(mContext);
        boolean hideView = true;
        if(user != null && user.getDealer() != null && user.getDealer().getIsShowQgp() == 1) {
            switch (mSourceFrom) {
                case SOURCE_FROM_HOME:
                    hideView = ValueConst.DEPOSIT_RECHARGE_CLOSED_HOME;
                    break;
                case SOURCE_FROM_PRIVATE_CUSTOM:
                    hideView = ValueConst.DEPOSIT_RECHARGE_CLOSED_PRIVATE_CUSTOM;
                    break;
                case SOURCE_FROM_SEARCH_RESULT:
                    hideView = ValueConst.DEPOSIT_RECHARGE_CLOSED_SEARCH_RESULT;
                    break;
                default:
                    hideView = false;
                    break;
            }
        }
        if(!hideView) {
            mView.setAlpha(0f);
            mView.setVisibility(View.VISIBLE);
            // View.animate() returns the view's one shared animator, so this setListener replaces
            // the listener fadeOut left there that sets the view GONE.
            mView.animate().alpha(1f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public void fadeOut() {
        fadeOut(false);
    }

    /**
     * With closeAll true, all three closed flags are set, so no instance of any source shows the
     * banner again. Without it, the hide lasts only until the next idle scroll.
     */
    public void fadeOut(boolean closeAll) {
        if(closeAll) {
            ValueConst.DEPOSIT_RECHARGE_CLOSED_HOME = true;
            ValueConst.DEPOSIT_RECHARGE_CLOSED_PRIVATE_CUSTOM = true;
            ValueConst.DEPOSIT_RECHARGE_CLOSED_SEARCH_RESULT = true;
        }
        mView.animate().alpha(0f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Setting GONE at the end frees the banner's layout space; alpha 0 alone would
                // leave an invisible gap.
                mView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Source retention means the annotation only feeds lint checks on sourceFrom arguments and is
     * dropped from the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SOURCE_FROM_HOME, SOURCE_FROM_PRIVATE_CUSTOM, SOURCE_FROM_SEARCH_RESULT})
    public @interface SourceFrom {}
}
