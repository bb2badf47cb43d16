package com.beldetor.business.activity.auction;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldetor.business.activity.home.AppStart;

import org.robolectric.Shadows;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

/** Taps a shown text as a dealer would: the text's view, or the nearest clickable view around it. */
final class Taps {

    private Taps() {
    }

    static void tap(Activity activity, String text) {
        tap(activity, activity.getWindow().getDecorView(), text);
    }

    /** Taps text shown inside container (a panel or a list's row). */
    static void tap(Activity activity, View container, String text) {
        layout(activity);
        View view = AppStart.find(container, text);
        if (view == null) {
            throw new AssertionError("no shown \"" + text + "\" in " + AppStart.shownTexts(activity));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppStart.runLooper(1500);
    }

    /** Scrolls the screen's list (recyclerView) down until text shows in it; answers the list. */
    static View scrollTo(Activity activity, String text) {
        RecyclerView list = activity.findViewById(com.beldetor.business.R.id.recyclerView);
        for (int i = 0; AppStart.find(list, text) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppStart.runLooper(50);
            layout(activity);
        }
        return list;
    }

    /** Scrolls the screen's list down until text shows in it, and taps it. */
    static void tapInList(Activity activity, String text) {
        tap(activity, scrollTo(activity, text), text);
    }

    /** Starts the screen that from opened last, as the system would, and lets it load. */
    @SuppressWarnings("unchecked")
    static Activity next(Activity from) {
        android.content.Intent intent = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no screen opened from " + from.getClass().getSimpleName());
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // closed with the others CWListBidTest.closeAll leaves, so no list's timer outlives its test
            Activity activity = CWListBidTest.open(type, intent);
            AppStart.runLooper(2500);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The list row (a RecyclerView's child) that shows text. */
    static View row(Activity activity, String text) {
        layout(activity);
        View view = AppStart.find(activity.getWindow().getDecorView(), text);
        while (view != null && !(view.getParent() instanceof RecyclerView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("no row shows \"" + text + "\" in " + AppStart.shownTexts(activity));
        }
        return view;
    }

    /** The texts shown inside view. */
    static List<String> shown(View view) {
        layout(view.getRootView());
        List<String> texts = new java.util.ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && !((TextView) view).getText().toString().trim().isEmpty()) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** What the screen shows once laid out on a phone's screen (lists create their rows in layout). */
    static List<String> texts(Activity activity) {
        layout(activity);
        return AppStart.shownTexts(activity);
    }

    private static void layout(Activity activity) {
        layout(activity.getWindow().getDecorView());
    }

    private static void layout(View root) {
        AppStart.layOut(root);
    }

    /** Taps the My tab's status grid cell at position and opens the list it names. */
    static Activity cell(Activity main, int position) {
        android.widget.GridView grid = main.findViewById(com.beldetor.business.R.id.gridView);
        grid.performItemClick(grid.getChildAt(position), position, position);
        return next(main);
    }

    /** The car numbers (编号) a list shows. */
    static List<String> numbers(Activity list) {
        List<String> numbers = new java.util.ArrayList<>();
        for (String text : texts(list)) {
            if (text.startsWith("编号：")) {
                numbers.add(text.substring(3));
            }
        }
        return numbers;
    }

    /**
     * The colour the laid-out screen draws at view's middle, once that is colour or after waiting
     * for it (pictures fade in on the clock).
     */
    static int drawnAt(Activity activity, View view, int colour) {
        return drawnAt(activity, view, 0.5f, 0.5f, colour);
    }

    /** The same at the point of view at fractions x and y of its width and height. */
    static int drawnAt(Activity activity, View view, float x, float y, int colour) {
        Bitmap drawn = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        int[] at = new int[2];
        CWListBidTest.until(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            layout(activity);
            activity.getWindow().getDecorView().draw(new Canvas(drawn));
            view.getLocationInWindow(at);
            return drawn.getPixel(at[0] + (int) (view.getWidth() * x), at[1] + (int) (view.getHeight() * y)) == colour;
        });
        return drawn.getPixel(at[0] + (int) (view.getWidth() * x), at[1] + (int) (view.getHeight() * y));
    }

    static void shot(Activity activity, String name) {
        try {
            AppStart.screenshot(activity, new File("target/screens/" + name + ".png"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
