/*
 * Shows bid-agreement dialogs to the current user and records each accept or decline on the
 * server. The constructor captures the logged-in account, the auction service and a shared loading
 * dialog. Each dialog method first checks a per-user read flag in shared preferences and builds a
 * dialog only when the flag is unset or display is forced. A click on the dialog shows the loading
 * dialog and calls recordSession. On a non-null server result, an agreement sets the local flag
 * and the caller's OnAgreementRecord is told. release dismisses whatever is still open.
 */
package com.beldetor.business.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.beldetor.business.dto.auction.SaveRecordRequest;
import com.beldetor.business.entity.auction.CWASDetailComplete;
import com.beldetor.business.entity.auction.CWASHallGetPageListComplete;
import com.beldetor.business.fragment.auction.CWAVDetailBiddingIntroFragment;
import com.beldetor.business.view.CWBidInstructionsDialog;
import com.beldetor.business.view.CWBidInstructionsOfSessionDialog;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.CWSharedPreferencesUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.lidroid.xutils.http.ResponseInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;

import org.jetbrains.annotations.NotNull;
import org.xutils.ex.HttpException;

public class CWAuctionRecordUtils {
    /**
     * Agreement type codes sent in SaveRecordRequest. The detail dialogs send
     * AGREEMENTTYPE_AUCTION and the session dialog sends AGREEMENTTYPE_GH_SESSION.
     */
    public static final int AGREEMENTTYPE_REGIEST = 1;
    public static final int AGREEMENTTYPE_AUCTION = 2;
    public static final int SURE_TICHE_CANCEL = 4;
    public static final int AGREEMENTTYPE_GH_SESSION = 3;
    /**
     * Dialogs are only shown when this is an Activity, or a FragmentActivity for
     * dialogAuctionDetail2. With any other Context they are built but never displayed.
     */
    private Context mContext;
    private CWAuctionService mService;
    /**
     * Holds a single dialog shared by dialogSessionOfGH and dialogAuctionDetail, so opening one
     * replaces the other.
     */
    private Dialog tipDialog;
    private CWAVDetailBiddingIntroFragment tipFragmentOfDetail;
    /**
     * Read once in the constructor. If nobody is logged in at that point, every key stays null
     * until a new instance is created.
     */
    private CWAccount mAccount;
    /**
     * Key prefix. For example, user 42 and ID "A7" give "GH_BIDINSTRUCTIONS_SESSION_42_A7".
     */
    private final String GH_BIDINSTRUCTIONS_SESSION = "GH_BIDINSTRUCTIONS_SESSION_";
    private final String BID_INSTRUCTIONS_ = "BID_INSTRUCTIONS_";
    /**
     * Shared by all three flows: shown when the user taps and hidden in onFinish. After release it
     * is null, and the null checks then skip it.
     */
    private LoadingDialog progressDialog;

    /**
     * SOURCE retention means the annotation is dropped at compile time and has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AgreementType {
    }

    /**
     * The loading dialog is created here, so a usable Context is needed at construction time and
     * not just when a dialog is shown.
     */
    public CWAuctionRecordUtils(@NotNull Context context) {
        mContext = context;
        mAccount = UserUtils.getCurrUser(mContext);
        mService = ServiceUtils.getService(mContext, CWAuctionService.class);

        progressDialog = Utils.createNotCanceledDialog(mContext, "加载中...");
    }

    /**
     * 获得当前用户GH场次已读标记的键
     */
    private String keyOfGHSession(String auctionSessionID) {
        // A null return means "no flag". Callers then treat the item as unread and never store a
        // flag.
        if (Utils.stringIsNullOrEmpty(auctionSessionID)) {
            return null;
        }
        if (mAccount != null && mAccount.getUserID() > 0) {
            return GH_BIDINSTRUCTIONS_SESSION + mAccount.getUserID() + "_" + Utils.toString(auctionSessionID);
        }
        return null;
    }

    /**
     * 获取gh场次是否读过
     */
    public boolean readedSessionOfGH(String auctionSessionID) {
        // A null key yields false, so a user with no positive ID sees the dialog every time.
        String key = keyOfGHSession(auctionSessionID);
        return Utils.stringIsNullOrEmpty(key) ? false : CWSharedPreferencesUtils.getBoolean(mContext, key);
    }

    /**
     * 弹出gh场次弹出框
     */
    public void dialogSessionOfGH(final CWASHallGetPageListComplete complete, final OnAgreementRecord onAgreementRecord) {
        // The read flag is keyed by institution ID, while the server record below is sent with the
        // session ID.
        final String auctionSessionID = Utils.toString(complete.getAuctionSessionID());
        final String institutionID = Utils.toString(complete.getInstitutionID());
        final String key = keyOfGHSession(institutionID);
        if(!readedSessionOfGH(institutionID)) {
            // Dismisses the previous dialog, whatever the activity state, so only one tip dialog
            // stays on screen.
            if(tipDialog != null) {
                tipDialog.dismiss();
                tipDialog = null;
            }
            // The listener runs once the user chooses. Both agree and decline are sent to the
            // server.
            tipDialog = new CWBidInstructionsOfSessionDialog(mContext, complete, new CWBidInstructionsOfSessionDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, CWASHallGetPageListComplete item, final boolean agree) {
                    if(progressDialog != null) {
                        progressDialog.show();
                    }
                    // The session dialog sends no version number and marks the instructions as not
                    // read.
                    recordSession(auctionSessionID, AGREEMENTTYPE_GH_SESSION, null, agree, false,
                            new BussinessCallBack<Integer>() {
                                @Override
                                public void onSuccess(ResponseInfo<Integer> result) {
                                    // HTTP success with a null body is still reported as the
                                    // failure "失败！".
                                    if (result != null && result.result != null) {
                                        // The flag is stored only on agreement. After a decline
                                        // the dialog appears again on the next call.
                                        if (agree && Utils.stringIsValid(key)) {
                                            CWSharedPreferencesUtils.putBoolean(mContext, key, true);
                                        }
                                        if (onAgreementRecord != null) {
                                            onAgreementRecord.onSuccess(agree);
                                        }
                                    } else {
                                        if (onAgreementRecord != null) {
                                            onAgreementRecord.onFail("失败！");
                                        }
                                    }
                                }

                                @Override
                                public void onBussinessException(int errorCode, String errorMessage) {
                                    if (onAgreementRecord != null) {
                                        // An empty server message is replaced with the default
                                        // failure text.
                                        onAgreementRecord.onFail(!Utils.stringIsValid(errorMessage) ? "失败！" : errorMessage);
                                    }
                                }

                                @Override
                                public void onFailure(HttpException e, String errorMessage) {
                                    if (onAgreementRecord != null) {
                                        onAgreementRecord.onFail(!Utils.stringIsValid(errorMessage) ? "失败！" : errorMessage);
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    // Hides the loading dialog shown at click time, if it is still
                                    // visible.
                                    super.onFinish();
                                    if(progressDialog!= null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                            });
                }
            });
            // isFinishing guards against showing a dialog on an activity that is closing, which
            // Android rejects.
            if (mContext != null && mContext instanceof Activity) {
                if (!((Activity) mContext).isFinishing()) {//宿主已销毁时不显示
                    tipDialog.show();
                }
            }
        }
    }

    /**
     * 获取说明书已读标记的键
     */
    public String keyOfAuctionDetail(String versionNo) {
        // Returns null for an empty version number or when no user with a positive ID is present.
        if (Utils.stringIsNullOrEmpty(versionNo)) {
            return null;
        }
        if (mAccount != null && mAccount.getUserID() > 0) {
            // For example, user 42 and version "3" give "BID_INSTRUCTIONS_42_3". A new version
            // number therefore makes the dialog show again.
            return BID_INSTRUCTIONS_ + mAccount.getUserID() + "_" + Utils.toString(versionNo);
        }
        return null;
    }

    /**
     * ：版本号+用户ID是否存在读取保存
     * @param auctionExplainVersionNo 获取到的版本号
     * @return 是否读取过相同版本号的 参拍车辆说明书
     */
    public boolean readedAuctionDetail(String auctionExplainVersionNo) {
        // A null key yields false, so the dialog is treated as unread.
        String key = keyOfAuctionDetail(auctionExplainVersionNo);
        return Utils.stringIsNullOrEmpty(key) ? false : CWSharedPreferencesUtils.getBoolean(mContext, key);
    }

    /**
     * 弹出出价协议弹出框
     */
    public void dialogAuctionDetail(final CWASDetailComplete complete, final OnAgreementRecord onAgreementRecord) {
        // The flag depends only on the version number, so agreeing once covers every auction item
        // with the same version. The server still gets the item ID.
        final String businessID = Utils.toString(complete.getAuctionItemID());
        final String auctionExplainVersionNo = Utils.toString(complete.getAuctionExplainVersionNo());
        final String key = keyOfAuctionDetail(auctionExplainVersionNo);
        if(!readedAuctionDetail(auctionExplainVersionNo)) {
            // Unlike the session dialog, the old dialog is dismissed only while a live Activity
            // holds it. Otherwise the reference is simply overwritten.
            if(mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing() && tipDialog != null) {
                tipDialog.dismiss();
                tipDialog = null;
            }
            tipDialog = new CWBidInstructionsDialog(mContext, complete, new CWBidInstructionsDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, CWASDetailComplete item, final boolean agree) {
                    if(progressDialog != null) {
                        progressDialog.show();
                    }
                    // Sends the auction type together with the version number, with isReaded
                    // false.
                    recordSession(businessID, AGREEMENTTYPE_AUCTION, auctionExplainVersionNo, agree, false,
                            new BussinessCallBack<Integer>() {
                                @Override
                                public void onSuccess(ResponseInfo<Integer> result) {
                                    if (result != null && result.result != null) {
                                        // Same rule as the session flow: the local flag is set
                                        // only on agreement with a non-null result.
                                        if (agree && Utils.stringIsValid(key)) {
                                            CWSharedPreferencesUtils.putBoolean(mContext, key, true);
                                        }
                                        if (onAgreementRecord != null) {
                                            onAgreementRecord.onSuccess(agree);
                                        }
                                    } else {
                                        if (onAgreementRecord != null) {
                                            onAgreementRecord.onFail("失败！");
                                        }
                                    }
                                }

                                @Override
                                public void onBussinessException(int errorCode, String errorMessage) {
                                    if (onAgreementRecord != null) {
                                        // An empty server message is replaced with the default
                                        // failure text.
                                        onAgreementRecord.onFail(!Utils.stringIsValid(errorMessage) ? "失败！" : errorMessage);
                                    }
                                }

                                @Override
                                public void onFailure(HttpException e, String errorMessage) {
                                    if (onAgreementRecord != null) {
                                        onAgreementRecord.onFail(!Utils.stringIsValid(errorMessage) ? "失败！" : errorMessage);
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    // Hides the loading dialog once this callback finishes,
                                    // whichever path led here.
                                    super.onFinish();
                                    if(progressDialog!= null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                            });
                }
            });
            // The dialog is shown only while the Activity is not finishing.
            if (mContext != null && mContext instanceof Activity) {
                if (!((Activity) mContext).isFinishing()) {//宿主已销毁时不显示
                    tipDialog.show();
                }
            }
        }
    }

    /**
     * mForce is false, so the fragment appears only when this version is unread.
     */
    public void dialogAuctionDetail2(CWASDetailComplete complete, final OnAgreementRecord onAgreementRecord) {
        dialogAuctionDetail2(false, complete, onAgreementRecord);
    }

    /**
     * 显示参拍车辆说明书框,主要在详情给用户查询使用（可用于不保存）
     * @param mForce （true 显示） 前端是否强制显示框
     */
    public void dialogAuctionDetail2(boolean mForce, final CWASDetailComplete detail, final OnAgreementRecord onAgreementRecord) {
        // Same keys and flag as dialogAuctionDetail, but shown as a DialogFragment rather than a
        // Dialog.
        final String businessID = Utils.toString(detail.getAuctionItemID());
        final String auctionExplainVersionNo = Utils.toString(detail.getAuctionExplainVersionNo());
        final String key = keyOfAuctionDetail(auctionExplainVersionNo);
        boolean isRead = readedAuctionDetail(auctionExplainVersionNo);
        // mForce shows the fragment even after the user has already agreed to this version.
        if(mForce || !isRead) {
            // dismiss() can throw when the old fragment is no longer attached. The error is
            // swallowed and the reference dropped either way.
            if (mContext != null && mContext instanceof FragmentActivity && !((FragmentActivity) mContext).isFinishing() && tipFragmentOfDetail != null) {
                try {
                    tipFragmentOfDetail.dismiss();
                }catch (Exception e){}
                tipFragmentOfDetail = null;
            }
            // The first argument is the inverse of mForce, so a forced display passes false.
            tipFragmentOfDetail = CWAVDetailBiddingIntroFragment.newInstance(!mForce, detail);
            tipFragmentOfDetail.setListener(new CWAVDetailBiddingIntroFragment.OnClickListener() {
                @Override
                public void clickReader(final boolean agree, CWASDetailComplete mComplete) {
                    if(progressDialog != null) {
                        progressDialog.show();
                    }
                    // This path marks the instructions as read (isReaded true), unlike the two
                    // Dialog flows.
                    recordSession(businessID, AGREEMENTTYPE_AUCTION, auctionExplainVersionNo, agree, true,
                            new BussinessCallBack<Integer>() {
                                @Override
                                public void onSuccess(ResponseInfo<Integer> result) {
                                    if (result != null && result.result != null) {
                                        // The flag is written only when the user agrees and a key
                                        // exists.
                                        if (agree && Utils.stringIsValid(key)) {
                                            CWSharedPreferencesUtils.putBoolean(mContext, key, true);
                                        }
                                        if (onAgreementRecord != null) {
                                            onAgreementRecord.onSuccess(agree);
                                        }
                                    } else {
                                        if (onAgreementRecord != null) {
                                            onAgreementRecord.onFail("失败！");
                                        }
                                    }
                                }

                                @Override
                                public void onBussinessException(int errorCode, String errorMessage) {
                                    if (onAgreementRecord != null) {
                                        // An empty message is replaced with the default failure
                                        // text.
                                        onAgreementRecord.onFail(!Utils.stringIsValid(errorMessage) ? "失败！" : errorMessage);
                                    }
                                }

                                @Override
                                public void onFailure(HttpException e, String errorMessage) {
                                    if (onAgreementRecord != null) {
                                        onAgreementRecord.onFail(!Utils.stringIsValid(errorMessage) ? "失败！" : errorMessage);
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    // Hides the loading dialog shown when the user tapped.
                                    if(progressDialog!= null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                            });
                }
            });
            if (mContext != null && mContext instanceof FragmentActivity) {
                if (!((FragmentActivity) mContext).isFinishing()) {
                    try {
                        // show() commits normally and throws IllegalStateException after the
                        // activity has saved its state. The catch then retries through a
                        // state-loss-tolerant commit under a different tag.
                        tipFragmentOfDetail.show(((FragmentActivity) mContext).getSupportFragmentManager(), "dialog");
                    } catch (Exception e) {
                        showAllowingStateLoss(((FragmentActivity) mContext).getSupportFragmentManager(), tipFragmentOfDetail, "tipFragmentOfDetail");
                    }
                }
            }
        }
    }

    /**
     * Reproduces DialogFragment.show() with commitAllowingStateLoss instead of commit. It sets the
     * private flags mDismissed and mShownByMe by reflection the way show() does, then adds the
     * fragment. If either field cannot be found or set, the error is only printed and the fragment
     * is still added. Any other exception is printed and swallowed, so the caller never sees a
     * failure.
     */
    private void showAllowingStateLoss(FragmentManager fragmentManager, Fragment fragment, String fragmentTag) {
        try {
            try {
                Field field = DialogFragment.class.getDeclaredField("mDismissed");
                field.setAccessible(true);
                field.set(fragment, false);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            try {
                Field field = DialogFragment.class.getDeclaredField("mShownByMe");
                field.setAccessible(true);
                field.set(fragment, true);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(fragment, fragmentTag);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds the fragment when it is neither added nor found by tag, and otherwise calls show on it.
     */
    private void showFragment(Fragment fragment, String fragmentName) {
        try {
            if (mContext instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) mContext;
                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                if (!fragment.isAdded() && activity.getSupportFragmentManager().findFragmentByTag(Utils.toString(fragmentName)) == null) {
                    ft.add(fragment,fragmentName);
                } else {
                    ft.show(fragment);
                }
                // The transaction is left uncommitted when the activity is finishing, so nothing
                // happens in that case.
                if (!activity.isFinishing()) {
                    ft.commitAllowingStateLoss();//activity onSaveInstanceState 后也可提交
                    //在add之后 立即执行, 使 findFragmentByTag 能立即查到
                    activity.getSupportFragmentManager().executePendingTransactions();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 保存协议记录
     * @param agree 是否同意协议
     * @param isReaded 是否已读说明书
     */
    public void recordSession(String businessID, int agreementType, String versionNo, boolean agree, boolean isReaded, BussinessCallBack<Integer> callBack) {
        SaveRecordRequest saveRecordRequest = new SaveRecordRequest();
        saveRecordRequest.setAgreementType(agreementType);
        saveRecordRequest.setBusinessID(businessID);
        saveRecordRequest.setVersionNo(versionNo);
        // The server expects 1 or 0 rather than booleans.
        saveRecordRequest.setIsAgree(agree ? 1 : 0);
        saveRecordRequest.setIsRead(isReaded ? 1 : 0);
        mService.saveAgreementRecord(saveRecordRequest, callBack);
    }


    /**
     * onSuccess receives the user's choice. onFail receives the server message, or "失败！" when that
     * message is empty or the result is null.
     */
    public interface OnAgreementRecord {
        void onSuccess(boolean agree);
        void onFail(String message);
    }

    /**
     * Each dismiss is in its own try, so a null or already detached member does not stop the
     * others. A field stays set when its dismiss throws.
     */
    public void release() {
        try {
            progressDialog.dismiss();
            progressDialog = null;
        } catch (Exception e) {

        }
        try {
            // Clearing tipDialog is harmless, because the dialog methods build a new one on the
            // next call.
            tipDialog.dismiss();
            tipDialog = null;
        } catch (Exception e) {

        }
        try {
            // Calling dismiss() on a fragment that was never added can throw. The empty catch
            // keeps release from failing in that case.
            tipFragmentOfDetail.dismiss();
            tipFragmentOfDetail = null;
        } catch (Exception e) {

        }
    }
}
