package com.beldetor.business.activity.user;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beldetor.business.activity.home.AppStart;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.view.windowmanager.WindowController;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What a dealer does on the account screens: follow a started screen, type, slide, read dialogs. */
final class AccountSteps {

    private AccountSteps() {
    }

    /** The last started screen of the given class (others started meanwhile are passed over). */
    static Intent started(Class<? extends Activity> screen) {
        Intent found = null;
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                found = intent;
            }
        }
        assertNotNull(screen.getSimpleName() + " was not started", found);
        return found;
    }

    /** Opens the screen the app started and lets it load. */
    static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen, started(screen)).setup().get();
        AppStart.runLooper(1500);
        return activity;
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /** Lets answers arrive and the app's delayed steps (posted for later) run. */
    static void settle() {
        AppStart.runLooper(1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppStart.runLooper(200);
    }

    /** Drags the verification popup's slider to the end, which sends the SMS code. */
    static void slide() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        SeekBar slider = (SeekBar) ((ViewGroup) popup.getContentView()).getChildAt(1);
        slider.setProgress(slider.getMax());
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        settle();
    }

    /** The texts of the latest dialog shown. */
    static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /**
     * The floating window is one for the app (a singleton): a test that opened detail pages leaves
     * a fresh one, so what it recorded does not reach later tests.
     */
    static void resetFloatingWindow() throws Exception {
        Field instance = WindowController.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Leaves no app-wide state to the next test: a fresh floating window, and the websocket closed
     * (its reconnect pause is timed by the clock that settle() moves on, which the next test restarts)
     * with none of this test's screens still watching its pushes.
     */
    static void leaveAppState() throws Exception {
        resetFloatingWindow();
        WSHelp.getInstance().close();
        Field watchers = WSHelp.class.getDeclaredField("watchers");
        watchers.setAccessible(true);
        ((List<?>) watchers.get(WSHelp.getInstance())).clear();
    }

    static void screenshot(Activity activity, String name) throws Exception {
        AppStart.screenshot(activity, new File("target/screens/" + name + ".png"));
    }
}
