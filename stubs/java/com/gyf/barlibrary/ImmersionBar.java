// Stand-in for the ImmersionBar status-bar library (com.gyf.barlibrary, not served). It applies the
// chosen settings to the window with the framework's own calls: status bar colour or transparency,
// dark status bar icons (API 23+), fitsSystemWindows on the content view, and the soft-input mode.
// Only the members the app calls.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {

    private final Activity activity;
    private boolean darkFont;
    private Integer statusBarColorRes;
    private boolean transparent;
    private Boolean fits;
    private boolean keyboardEnable;
    private int keyboardMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    /** alpha: darkening used where dark icons are not supported; icons are simply left light there */
    public ImmersionBar statusBarDarkFont(boolean darkFont, float alpha) {
        return statusBarDarkFont(darkFont);
    }

    public ImmersionBar statusBarColor(int colorRes) {
        this.statusBarColorRes = colorRes;
        this.transparent = false;
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        this.transparent = true;
        this.statusBarColorRes = null;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        this.fits = fits;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits, int colorRes) {
        this.fits = fits;
        return statusBarColor(colorRes);
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        this.keyboardEnable = enable;
        return this;
    }

    public ImmersionBar keyboardMode(int mode) {
        this.keyboardMode = mode;
        return this;
    }

    public void init() {
        if (activity == null || activity.getWindow() == null) return;
        Window window = activity.getWindow();
        // Below API 21 this stub leaves the status bar colour and icons untouched, unlike
        // ImmersionBar, which also handles API 19 by making the status bar translucent.
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (transparent) {
                window.setStatusBarColor(Color.TRANSPARENT);
            } else if (statusBarColorRes != null) {
                window.setStatusBarColor(ContextCompat.getColor(activity, statusBarColorRes));
            }
            int ui = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (transparent) ui |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (darkFont && Build.VERSION.SDK_INT >= 23) ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(ui);
        }
        // This stub only sets the soft-input mode, unlike ImmersionBar's keyboardEnable, which
        // also watches the keyboard and adjusts the content's padding.
        if (keyboardEnable) window.setSoftInputMode(keyboardMode);
        if (fits != null) {
            ViewGroup content = (ViewGroup) window.findViewById(android.R.id.content);
            if (content != null && content.getChildCount() > 0) {
                content.getChildAt(0).setFitsSystemWindows(fits);
            }
        }
    }

}
