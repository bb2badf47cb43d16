package com.beldetor.business.activity.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.beldetor.business.dto.user.CWDealerLoginRequest;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.lidroid.xutils.http.ResponseInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the app as a dealer would, under Robolectric: the launcher screen CWMainActivity on the
 * tab "currentId" names, optionally signed in first, runs the main looper while the screen loads
 * from the backend replacement, then reads what it shows and draws it into a PNG.
 */
public final class AppStart {

    private AppStart() {
    }

    /** Lets the main looper run for the given time, so answers from the backend are delivered. */
    public static void runLooper(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in through the app's own login call and keeps the account, as the login screen does. */
    public static CWAccount signIn(String name, String password) {
        CWDealerLoginRequest request = new CWDealerLoginRequest();
        request.setUserLoginName(name);
        request.setMobile(name);
        request.setPassword(password);
        final CWAccount[] account = new CWAccount[1];
        ServiceUtils.getService(RuntimeEnvironment.getApplication(), CWUserInfoService.class).userLogin(request,
                new BussinessCallBack<CWAccount>() {
                    @Override
                    public void onSuccess(ResponseInfo<CWAccount> responseInfo) {
                        account[0] = responseInfo.result;
                    }
                });
        long end = System.currentTimeMillis() + 10000;
        while (account[0] == null && System.currentTimeMillis() < end) {
            runLooper(50);
        }
        if (account[0] == null) {
            throw new IllegalStateException("sign-in failed for " + name);
        }
        UserUtils.saveUser(RuntimeEnvironment.getApplication(), account[0]);
        return account[0];
    }

    /** Starts the launcher screen on the given tab and lets it load. */
    public static CWMainActivity start(int tab) {
        // The host has no media decoder: every sound (the price tips) plays as a 100 ms clip.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // The websocket client outlives a test, and its reconnect pause runs on the clock each test
        // restarts: each start connects afresh, to this test's backend.
        WSHelp.getInstance().close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CWMainActivity.class).putExtra("currentId", tab);
        ActivityController<CWMainActivity> controller = Robolectric.buildActivity(CWMainActivity.class, intent).setup();
        runLooper(3000);
        return controller.get();
    }

    /** The texts of every shown TextView, top to bottom as the views nest. */
    public static List<String> shownTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** The first shown TextView, as the views nest, whose trimmed text is text; null if none. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Touches the screen at the middle of view as a finger does, so the touch reaches whatever the
     * laid-out screen shows there; fails if view shows nothing to touch.
     */
    public static void touch(View view) {
        View root = view.getRootView();
        layOut(root);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (!view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            throw new AssertionError("nothing to touch: " + view + " " + view.getWidth() + "x" + view.getHeight());
        }
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // a list's click waits out the pressed state
        runLooper(1000);
    }

    /** Fails unless view shows whole on the laid-out screen: inside its parents and, for a text, every line inside its box. */
    public static void assertWhole(View view) {
        // the part of view that its parents show, up to the window laid out as a phone's screen
        Rect shown = new Rect(0, 0, view.getWidth(), view.getHeight());
        boolean visible = view.isShown();
        for (View child = view; visible && child.getParent() instanceof View; child = (View) child.getParent()) {
            View parent = (View) child.getParent();
            shown.offset(child.getLeft() - parent.getScrollX(), child.getTop() - parent.getScrollY());
            visible = shown.intersect(0, 0, parent.getWidth(), parent.getHeight());
        }
        String what = view + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "");
        if (!visible || shown.width() != view.getWidth() || shown.height() != view.getHeight() || view.getWidth() == 0) {
            throw new AssertionError("cut: " + what + " " + view.getWidth() + "x" + view.getHeight() + " shows " + shown
                    + (view.isShown() ? "" : ", hidden"));
        }
        Layout text = view instanceof TextView ? ((TextView) view).getLayout() : null;
        for (int i = 0; text != null && i < text.getLineCount(); i++) {
            TextView tv = (TextView) view;
            if (text.getEllipsisCount(i) > 0 || text.getLineWidth(i) > tv.getWidth() - tv.getTotalPaddingLeft() - tv.getTotalPaddingRight() + 1
                    || text.getLineBottom(i) > tv.getHeight() - tv.getTotalPaddingTop() - tv.getTotalPaddingBottom() + 1) {
                throw new AssertionError("text outside its box: " + what + " line " + i);
            }
        }
    }

    /** Lays a window's root out as a 1080×1920 phone's screen. */
    public static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        layOut(root);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Prints what the screen shows, as the start command's output. */
    public static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        System.out.println(JSON.toJSONString(shownTexts(activity), true));
    }
}
