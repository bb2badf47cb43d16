// Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent (not served). Nothing is sent:
// it logs the events the app reports. Only the members the app calls.
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    /** Marks the start of a signed-in user's statistics. */
    public static void onProfileSignIn(String userId) {
        Log.i(TAG, "profile sign-in: " + userId);
    }
}
