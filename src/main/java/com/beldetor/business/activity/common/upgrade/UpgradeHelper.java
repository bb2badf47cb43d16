/*
 * Wraps the hot-patch flow. queryAndLoadNewPatch asks SophixStubApplication to look for a patch,
 * and processByCode reacts to the code that query reports, prompting for a restart only when the
 * patch needs one.
 */
package com.beldetor.business.activity.common.upgrade;

import android.app.Activity;
import android.content.Context;

import com.beldetor.business.backstage.SophixStubApplication;
import com.beldetor.library.util.Utils;
import com.taobao.sophix.SophixManager;

/**
 * 热修复补丁：查询新补丁，并按查询结果处理
 */
public class UpgradeHelper {

    /** 新补丁已下载，重启应用后生效 */
    public static final int CODE_LOAD_RELAUNCH = 12;

    /**
     * 查询新补丁，结果经 SophixStubApplication.sophixStubListener 返回
     */
    public static void queryAndLoadNewPatch(Context context) {
        SophixStubApplication.queryAndLoadNewPatch();
    }

    /**
     * 需要重启才生效的补丁：询问用户后结束进程；其他结果（已生效、无新补丁、失败）无需处理
     */
    public void processByCode(Context context, int code, String info, int handlePatchVersion) {
        if (code == CODE_LOAD_RELAUNCH) {
            // A finishing Activity gets no prompt; any context that is not an Activity goes
            // straight to the dialog.
            if (context instanceof Activity && ((Activity) context).isFinishing()) return;
            Utils.fullAlert(context, "提示", "应用已更新，重启后生效，是否立即重启？", "立即重启", "稍后", new Utils.AlertFullCallback() {
                @Override
                public void okAlert() {
                    // Confirming ends the process through the Sophix manager so the downloaded
                    // patch takes effect on the next launch. Declining does nothing, which leaves
                    // the patch for a later restart.
                    SophixManager.getInstance().killProcessSafely();
                }

                @Override
                public void cancelAlert() {
                }
            });
        }
    }
}
