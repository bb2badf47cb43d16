/*
 * Drives the subscription flow under Robolectric against a local BackendServer. It signs in, opens
 * the main screen on tab 2, adds a subscription whose brand and series come from the brand picker,
 * and confirms it through the filter's dialog. It then checks two things: the header text shown
 * after "订阅1" names the series, and the adapter's rows under that header are all that series'
 * cars. The row check walks the adapter in display order, so a row counts only if it comes after
 * the "订阅1" header row.
 */
package com.beldetor.business.activity.auction;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonFilterActivity;
import com.beldetor.business.activity.common.carselect.CWHotBrandChoiceActivity;
import com.beldetor.business.activity.home.AppStart;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.adapter.auction.CWVehicle2Adapter;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.fragment.home.CWPrivateCustomFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** Job 17: a subscription made with a brand and series from the brand picker lists those cars. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SubscriptionWithPickedBrandTest {

    /**
     * Shared by every test in the class: started before the first test and stopped after the last,
     * so all tests see one backend's stored data.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer(BackendServer.DEFAULT_PORT).start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void aSubscriptionWithAPickedSeriesListsItsCars() {
        // signIn throws if no account arrives within 10 seconds, and it saves the account before
        // the main screen starts, so the screen opens signed in.
        AppStart.signIn("13800000001", "123456");
        // The tab index is sent as the "currentId" extra, and start runs the looper for 3 seconds
        // so the tab loads from the backend.
        CWMainActivity main = AppStart.start(2);
        Screens.tap(main, "添加订阅");
        CWCommonFilterActivity filter = Screens.opened(main);
        // The add button is a row of the filter's list, so the search is scoped to that
        // recyclerView and not to the whole window.
        Screens.tap(filter.findViewById(R.id.recyclerView), "+ 添加");
        CWHotBrandChoiceActivity brands = Screens.opened(filter);
        // The brand is picked and confirmed first, and then the series is picked and confirmed on
        // the same picker screen.
        Screens.tap(brands, "大众");
        Screens.tap(brands, "确定");
        Screens.tap(brands, "朗逸");
        Screens.tap(brands, "确定");
        Screens.answer(filter, brands);
        // The chip text joins brand and series with no space, and it must be back on the filter
        // before the subscription is confirmed.
        assertTrue(AppStart.shownTexts(filter).contains("大众朗逸 ×"));

        Screens.tap(filter, "确定");
        // The confirm dialog is found by its fragment tag; its buttons live in the dialog's own
        // window and not in the activity's views, as the next line uses.
        DialogFragment dialog = (DialogFragment) filter.getSupportFragmentManager().findFragmentByTag("dialog");
        Screens.tap(dialog.getDialog().getWindow().getDecorView(), "确定");
        Screens.answer(main, filter);
        Screens.look(main, "subscriptions");
        // the new subscription's header names its series, and its rows are 朗逸s
        Screens.reveal(main.getWindow().getDecorView(), "订阅1");
        List<String> texts = AppStart.shownTexts(main);
        // If "订阅1" is not shown, indexOf gives -1 and subList throws, so a missing header fails
        // here as well.
        assertTrue(texts.toString(), texts.subList(texts.indexOf("订阅1"), texts.size()).contains("大众朗逸"));
        CWVehicle2Adapter adapter = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CWPrivateCustomFragment) {
                // The private "adapter" field is read by reflection; if several
                // CWPrivateCustomFragment instances are attached, the last one wins.
                adapter = ReflectionHelpers.getField(fragment, "adapter");
            }
        }
        List<String> cars = new ArrayList<>();
        String group = null;
        for (CWASCarGetPageListComplete row : adapter.getData()) {
            // Rows of item type 3 are group headers carrying the title, and later rows belong to
            // the latest header; rows before any header have a null group and are skipped.
            if (row.getItemType() == 3) {
                group = row.getPrivateCustom().getTitle();
            } else if ("订阅1".equals(group) && row.getCarName() != null) {
                cars.add(row.getCarName());
            }
        }
        // Without this check, an empty list would pass the loop below trivially.
        assertFalse(cars.isEmpty());
        for (String car : cars) {
            // Car names put a space between brand and series ("大众 朗逸…"), unlike the header's
            // "大众朗逸".
            assertTrue(cars.toString(), car.startsWith("大众 朗逸"));
        }
    }
}
