/*
 * A single shared instance that asks the server for the newest app version. When the server's
 * version code is higher than the installed one and it has a download URL, a dialog offers to open
 * that URL. setActivity must be called before checkVersionOfBeldetor, which ignores calls while a
 * check is running. The latest response is kept, so that onActivityResult, forwarded by the
 * hosting activity, can show a forced prompt again when the user returns from the download page.
 */
package com.beldetor.business.util.upgrade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.beldetor.library.network.Networks;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * App版本升级：查询最新版本，有新版本时提示下载（由浏览器下载安装包）；强制升级不可跳过
 */
public class UpgradeVersionUtils {

    /** 打开下载页的请求码：强制升级时从下载页返回后再次提示 */
    public static final int REQUEST_DOWNLOAD = 3001;

    private static final UpgradeVersionUtils INSTANCE = new UpgradeVersionUtils();

    /** 服务器返回的最新版本 */
    public static class AppVersion {
        public int versionCode;
        public String versionName;
        public String downloadUrl;
        public String content;
        /** 1 强制升级 */
        public int isForce;
    }

    /**
     * The shared instance keeps this activity reference until setActivity replaces it.
     */
    private Activity activity;
    private AppVersion latest;
    /**
     * Blocks overlapping checks; onFinish clears it.
     */
    private boolean checking;

    public static UpgradeVersionUtils getInstance() {
        return INSTANCE;
    }

    public UpgradeVersionUtils setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * @param manual 用户主动检查：没有新版本或查询失败时也提示
     */
    public void checkVersionOfBeldetor(final boolean manual) {
        // Captured so the callbacks use the activity that started the check, even if setActivity
        // changes it in the meantime.
        final Activity current = activity;
        if (current == null || checking) return;
        checking = true;
        Networks.send(current, "POST", "api/Common/GetAppVersion", "", new BussinessCallBack<AppVersion>() {
            @Override
            public void onSuccess(ResponseInfo<AppVersion> info) {
                // A missing response or result leaves latest null, which isNewer treats as no
                // update.
                latest = info != null ? info.result : null;
                if (isNewer(current, latest)) {
                    showUpgrade(current);
                } else if (manual) {
                    Utils.toast(current, "已是最新版本");
                }
            }

            @Override
            public void onBussinessException(int code, String msg) {
                if (manual) Utils.toast(current, "检查更新失败，请稍后重试");
            }

            @Override
            public void onFinish() {
                checking = false;
            }
        });
    }

    /**
     * 从下载页返回：强制升级且仍未安装新版本时再次提示
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_DOWNLOAD && latest != null && latest.isForce == 1 && isNewer(activity, latest)) {
            showUpgrade(activity);
        }
    }

    private static boolean isNewer(Activity activity, AppVersion version) {
        // A version without a download URL counts as no update, since there would be nothing to
        // open.
        return version != null && Utils.stringIsValid(version.downloadUrl)
                && version.versionCode > versionCode(activity);
    }

    private void showUpgrade(final Activity current) {
        if (current.isFinishing()) return;
        // Captured locally, so the dialog callbacks keep using this version even if latest is
        // replaced later.
        final AppVersion version = latest;
        final boolean force = version.isForce == 1;
        // For example, versionName "2.1" with content "Fixes" gives "发现新版本 V2.1", a line break and
        // "Fixes". Empty content adds nothing.
        String message = "发现新版本 V" + Utils.toString(version.versionName)
                + (Utils.stringIsValid(version.content) ? "\n" + version.content : "");
        Utils.AlertFullCallback callback = new Utils.AlertFullCallback() {
            @Override
            public void okAlert() {
                // Started for a result, so the return from the download page reaches
                // onActivityResult with REQUEST_DOWNLOAD.
                current.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(version.downloadUrl)), REQUEST_DOWNLOAD);
            }

            @Override
            public void cancelAlert() {
                // 强制升级：不升级则退出应用
                if (force) Utils.clearTrack2(current);
            }
        };
        if (force) {
            Utils.forceAlert(current, "版本更新", "退出", "立即更新", message, callback);
        } else {
            Utils.fullAlert(current, "版本更新", message, "立即更新", "以后再说", callback);
        }
    }

    private static int versionCode(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            // Any lookup failure gives 0, so every server version code above 0 then counts as
            // newer.
            return 0;
        }
    }
}
