/*
 * Decides which branded build of the app is running by looking for marker substrings in the
 * application's package name, and reads one per-build resource flag. Every check calls
 * DeviceUtils.getPackageName on the SysApplication instance, so the result depends only on the
 * installed package. Each per-brand method tests one marker. The two grouped methods test fixed
 * sets of markers for behaviour that several builds share. No state is kept, so every call reads
 * the package name again.
 */
package com.beldetor.business.util.help;

import android.content.Context;

import com.beldetor.business.R;
import com.beldetor.business.backstage.SysApplication;
import com.beldetor.library.util.DeviceUtils;

public class CustomizedConfigHelp {
    /**
     * The test is a plain substring match anywhere in the package name. A marker followed by a
     * suffix, for example the marker plus ".uat", still returns true. The same text without its
     * leading dot does not match.
     */
    public static boolean isGuangHuiCustomization(Context context) {
        if (DeviceUtils.getPackageName(SysApplication.getInstance()).contains(".guanghui")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isDaChangHangCustomization(Context context) {
        if (DeviceUtils.getPackageName(SysApplication.getInstance()).contains(".dch")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isZhiXinCustomization(Context context) {
        if (DeviceUtils.getPackageName(SysApplication.getInstance()).contains(".zhixin")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isJiuYuHuiCustomization(Context context) {
        if (DeviceUtils.getPackageName(SysApplication.getInstance()).contains(".jiuyuhui")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isRenFuCustomization(Context context) {
        if (DeviceUtils.getPackageName(SysApplication.getInstance()).contains(".renfu")) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Uses the same single-marker test as the methods above. This marker is in neither grouped
     * check below, so this build gets none of that shared special behaviour.
     */
    public static boolean isNanLingCustomization(Context context) {
        if (DeviceUtils.getPackageName(SysApplication.getInstance()).contains(".nanling")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isShiFuCustomization(Context context) {
        if (DeviceUtils.getPackageName(SysApplication.getInstance()).contains(".shifu")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isChangJiuCustomization(Context context) {
        if (DeviceUtils.getPackageName(SysApplication.getInstance()).contains(".changjiu")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isPangDaCustomization(Context context) {
        if (DeviceUtils.getPackageName(SysApplication.getInstance()).contains(".pangda")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isFengtianCustomization(Context context) {
        if (DeviceUtils.getPackageName(SysApplication.getInstance()).contains(".fengtian")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isPengLongCustomization(Context context) {
        if (DeviceUtils.getPackageName(SysApplication.getInstance()).contains(".penglong")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 特殊需求APP
     */
    public static boolean isSpecialAppOfFive() {
        // Returns true as soon as any one of the five markers appears, because the checks
        // short-circuit and stop at the first hit.
        String packageName = DeviceUtils.getPackageName(SysApplication.getInstance());
        return packageName.contains(".guanghui") ||
                packageName.contains(".dch") ||
                packageName.contains(".zhixin") ||
                packageName.contains(".jiuyuhui") ||
                packageName.contains(".shifu");
    }

    /**
     * 特殊需求APP
     */
    public static boolean isSpecialAppOfEight() {
        // Checks the five markers of isSpecialAppOfFive plus three more. One of the extra markers
        // has no single-brand method in this class. Any build that is true for the five-marker
        // check is therefore also true here.
        String packageName = DeviceUtils.getPackageName(SysApplication.getInstance());
        return packageName.contains(".guanghui") ||
                packageName.contains(".dch") ||
                packageName.contains(".zhixin") ||
                packageName.contains(".jiuyuhui") ||
                packageName.contains(".shifu") ||
                packageName.contains(".fengtian") ||
                packageName.contains(".baoaijie") ||
                packageName.contains(".renfu");
    }

    /**
     * 是否使用免登陆浏览功能
     */
    public static boolean useNoLoginBrowsing(Context context) {
        // Reads a string resource that each build can set to its own value. Only the exact text
        // "1" enables the feature; any other value returns false.
        if (context.getString(R.string.use_nologin_browsing).equals("1")) {
            return true;
        } else {
            return false;
        }
    }
}
