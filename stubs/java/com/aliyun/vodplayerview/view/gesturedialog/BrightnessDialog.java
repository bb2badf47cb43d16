// Stand-in for the Aliyun player view's
// com.aliyun.vodplayerview.view.gesturedialog.BrightnessDialog (not served); only its brightness
// reading is called.
package com.aliyun.vodplayerview.view.gesturedialog;

import android.app.Activity;
import android.provider.Settings;

public class BrightnessDialog {

    /** The activity window's brightness in percent (0-100); the system setting when the window has none. */
    public static int getActivityBrightness(Activity activity) {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        if (brightness >= 0) {
            return (int) (brightness * 100);
        }
        try {
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) * 100 / 255;
        } catch (Settings.SettingNotFoundException e) {
            return 50;
        }
    }
}
