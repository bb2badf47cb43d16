// Stand-in for the JPush client's cn.jpush.android.api.JPushInterface (not served). No push
// service runs and nothing is sent anywhere: it keeps the notification builders the app registers.
// Only the members the app calls.
package cn.jpush.android.api;

import android.util.SparseArray;

public class JPushInterface {

    private static final SparseArray<BasicPushNotificationBuilder> BUILDERS = new SparseArray<>();

    /** Registers the look of notifications whose message names this builder id. */
    public static void setPushNotificationBuilder(Integer builderId, BasicPushNotificationBuilder builder) {
        synchronized (BUILDERS) {
            BUILDERS.put(builderId, builder);
        }
    }
}
