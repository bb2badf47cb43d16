// Stand-in for the Sophix hot-fix client (com.taobao.sophix, not served). No patches are fetched or
// loaded; it keeps only the members the app calls.
package com.taobao.sophix;

public class SophixManager {
    private static final SophixManager INSTANCE = new SophixManager();

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    /** Ends the app's process, as the real client does once a patch is waiting. */
    public void killProcessSafely() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
