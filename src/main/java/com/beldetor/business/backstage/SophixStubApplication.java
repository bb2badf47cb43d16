/*
 * Answers the patch query at once: queryAndLoadNewPatch reports CODE_NO_NEW_PATCH, with mode and
 * version 0, to whatever listener is set, and does nothing if none is set.
 */
package com.beldetor.business.backstage;

import android.app.Application;

/**
 * 热修复入口：补丁查询结果经 sophixStubListener 交给界面
 * <p>
 * 本应用没有补丁服务（SophixManager 为替身），查询总是得到"无新补丁"。
 */
public class SophixStubApplication extends Application {

    /** 没有补丁需要加载 */
    public static final int CODE_NO_NEW_PATCH = 6;

    /** 当前的结果监听，由主页设置 */
    public static SophixStubListener sophixStubListener;

    /**
     * 查询并加载新补丁，结果交给 sophixStubListener
     */
    public static void queryAndLoadNewPatch() {
        // Copied once so that the null check and the call see the same listener.
        SophixStubListener listener = sophixStubListener;
        if (listener != null) {
            listener.handle(0, CODE_NO_NEW_PATCH, "no new patch", 0);
        }
    }
}
