/*
 * Shows a home-page reminder dialog when the server reports pending auction items for the
 * logged-in user. popupWindowToRemind makes the request and shows the dialog. The instance keeps
 * the last dialog, so release must be called when the page is destroyed.
 */
package com.beldetor.business.util.auction;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.beldetor.business.activity.auction.CWAuctionStatusVehicleActivity;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.network.Networks;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 首页竞拍提醒：登录用户有待处理的竞拍车辆（如待确认）时弹窗，可直接去处理
 */
public class CWASRemindPopupUtils {

    private final Context context;
    private AlertDialog dialog;

    public CWASRemindPopupUtils(Context context) {
        this.context = context;
    }

    /**
     * 查询提醒内容，有内容时弹窗；未登录不查询
     */
    public void popupWindowToRemind() {
        if (!UserUtils.isLogin(context)) return;
        Networks.send(context, "POST", "api/Dealer/GetAuctionRemind", "", new BussinessCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                // A null response or empty extracted message means there is nothing to remind
                // about.
                String message = info != null ? Utils.getDataByResponse(info.result) : null;
                if (!Utils.stringIsValid(message)) return;
                // The reply may arrive after the activity is finishing or destroyed. A dialog
                // cannot be attached then, so it is skipped.
                if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) return;
                // Any earlier dialog is dismissed first, so at most one reminder shows at a time.
                release();
                dialog = Utils.fullAlert(context, "提醒", message, "去处理", "稍后", new Utils.AlertFullCallback() {
                    @Override
                    public void okAlert() {
                        context.startActivity(new Intent(context, CWAuctionStatusVehicleActivity.class)
                                .putExtra("sourceType", 1).putExtra("sourceSubType", 5));
                    }

                    @Override
                    public void cancelAlert() {
                    }
                });
            }
        });
    }

    /**
     * 关闭未关闭的弹窗（页面销毁时调用）
     */
    public void release() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
    }
}
