// Stand-in for the JPush client's cn.jpush.android.api.BasicPushNotificationBuilder (not served):
// the look of the notifications a push message raises. No push service runs here; the builder
// keeps what the app sets.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    /** Small icon in the status bar. */
    public int statusBarDrawable;
    /** Notification.flags, e.g. FLAG_AUTO_CANCEL. */
    public int notificationFlags;
    /** Notification.defaults, e.g. DEFAULT_SOUND. */
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
