package com.beldetor.business.activity.auction;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldetor.business.activity.home.AppStart;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Moving between screens as a dealer does: the screen a tap opened, its answer handed back, a row tapped by its text. */
final class Screens {

    private Screens() {
    }

    /** The activity the last tap on from started, created and loaded. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T opened(Activity from) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            AppStart.runLooper(1500);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hands the finished picker's result back to the screen that started it. */
    static void answer(Activity caller, Activity picker) {
        ShadowActivity shadow = shadowOf(picker);
        Intent started = shadowOf(caller).getNextStartedActivity();
        shadowOf(caller).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
        AppStart.runLooper(1500);
    }

    /** Taps the first shown view under root whose text is text (or its clickable parent). */
    static void tap(View root, String text) {
        View view = reveal(root, text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppStart.runLooper(800);
    }

    /** Taps the last row with that text of the list under root, scrolled to its end. */
    static void tapLast(RecyclerView list, String text) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppStart.runLooper(300);
        View last = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View found = AppStart.find(list.getChildAt(i), text);
            last = found != null ? found : last;
        }
        if (last == null) {
            throw new AssertionError("no \"" + text + "\" at the end");
        }
        last.performClick();
        AppStart.runLooper(800);
    }

    /** The shown view with that text, scrolling the lists under root until one binds it. */
    static View reveal(View root, String text) {
        View view = AppStart.find(root, text);
        for (RecyclerView list : lists(root, new ArrayList<RecyclerView>())) {
            // rows past the small test window: scroll the list until the text is bound
            for (int i = 0; view == null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                AppStart.runLooper(30);
                view = AppStart.find(root, text);
            }
        }
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" shown");
        }
        return view;
    }

    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    private static List<RecyclerView> lists(View view, List<RecyclerView> found) {
        if (view instanceof RecyclerView && view.getVisibility() == View.VISIBLE) {
            found.add((RecyclerView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            lists(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }


    /** Lays the window out so lists bind their rows, and keeps a picture of it. */
    static void look(Activity activity, String name) {
        try {
            AppStart.screenshot(activity, new File("target/screens/" + name + ".png"));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        AppStart.runLooper(300);
    }
}
