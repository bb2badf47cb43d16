/*
 * Asks for runtime permissions through AndPermission and reports the outcome to a
 * PermissionCallback. A repeat request first shows an explanation dialog that either resumes or
 * cancels it. A denial that is permanent also offers a shortcut to the app's settings page before
 * denied is called. callPhone uses the same flow and dials the number once CALL_PHONE is granted.
 */
package com.beldetor.library.util.permission;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/**
 * 运行时权限申请（AndPermission）：再次申请前先说明原因，被永久拒绝时引导去设置页
 */
public class PermissionUtils {

    /**
     * Request code handed to the settings page launch.
     */
    private static final int REQUEST_CODE_SETTING = 300;

    /**
     * showSettingDialog builds an AlertDialog from this context, so it must be an Activity
     * context.
     */
    private final Context context;

    public PermissionUtils(Context context) {
        this.context = context;
    }

    /** 申请 permissions，结果回调 callback */
    public void requestPermission(final PermissionCallback callback, String... permissions) {
        AndPermission.with(context).permission(permissions)
                .rationale(new Rationale() {
                    @Override
                    public void showRationale(Context c, List<String> data, final RequestExecutor executor) {
                        // Not cancelable, so the user has to press one of the two buttons and the
                        // pending request is never left hanging.
                        new AlertDialog.Builder(c).setCancelable(false).setTitle("权限申请")
                                .setMessage("需要获取相关权限才能继续使用该功能，是否继续？")
                                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Resumes the paused system permission request.
                                        executor.execute();
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        executor.cancel();
                                        // A null callback is allowed throughout; the outcome is
                                        // then ignored.
                                        if (callback != null) callback.cancel();
                                    }
                                }).show();
                    }
                })
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> data) {
                        if (callback != null) callback.agreed();
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> data) {
                        // The settings dialog is only offered; denied is reported right away,
                        // without waiting for the user to visit settings.
                        if (AndPermission.hasAlwaysDeniedPermission(context, data)) showSettingDialog();
                        if (callback != null) callback.denied();
                    }
                }).start();
    }

    private void showSettingDialog() {
        new AlertDialog.Builder(context).setTitle("权限申请")
                .setMessage("相关权限已被禁止，请在设置中手动开启")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system settings page for this app.
                        AndPermission.permissionSetting(context).execute(REQUEST_CODE_SETTING);
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    /** 申请拨号权限后直接拨打，telUri 形如 "tel:10086" */
    public void callPhone(final String telUri) {
        requestPermission(new PermissionCallback() {
            @Override
            public void agreed() {
                // ACTION_CALL dials at once without the dialer's confirmation, which is why
                // CALL_PHONE is requested first.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(telUri));
                // NEW_TASK lets startActivity work when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

            // A refusal or cancel just means no call is placed.
            @Override
            public void denied() {
            }

            @Override
            public void cancel() {
            }
        }, Manifest.permission.CALL_PHONE);
    }
}
