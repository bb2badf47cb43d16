/*
 * Exercises the Vehicles sub-tab of the main screen against a local backend server. It finds the
 * tab's fragment view inside nested fragment managers, opens the 车价, 城市 and 品牌 menus and checks
 * that each lists one of its options. It then picks a brand and checks that the list holds only
 * that brand. A second test applies a grade through the 更多 filter screen, passes that screen's
 * result back to the main activity by hand, then removes the grade's chip and checks the list
 * widens again. Each test ends with CWListBidTest's closeAll, so the next one opens from scratch.
 */
package com.beldetor.business.activity.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.beldetor.business.R;
import com.beldetor.business.activity.home.AppStart;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.adapter.auction.CWVehicle2Adapter;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.fragment.home.CWAuctionVehicleFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.BackendServer;

/** The Vehicles sub-tab's brand, price and city menus (job 9): each shows its options and a pick narrows the list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CWAuctionVehicleMenusTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer(BackendServer.DEFAULT_PORT).start();
    }

    @After
    public void leave() {
        // A CWListBidTest instance is made only to call closeAll, so this class leaves the app
        // between tests the same way the detail tests do.
        new CWListBidTest().closeAll();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Depth-first search in list order, where the first match wins. A CWAuctionVehicleFragment
     * gives its view at once, an added fragment is searched through its child fragments, and a
     * fragment that is not added is skipped. Returns null when no match is found at any depth.
     */
    private static View vehiclesTab(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            // If a matching fragment has no view yet, found is null and the loop moves on to the
            // next fragment rather than returning.
            View found = fragment instanceof CWAuctionVehicleFragment ? fragment.getView()
                    : fragment.isAdded() ? vehiclesTab(fragment.getChildFragmentManager().getFragments()) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void eachMenuShowsItsOptionsAndABrandPickNarrowsTheList() {
        CWMainActivity main = AppStart.start(1);
        Taps.tap(main, "车辆");
        View tab = vehiclesTab(main.getSupportFragmentManager().getFragments());
        View menus = tab.findViewById(R.id.flFilterMenus);
        for (int page = 0; page < 6; page++) {
            // every page loaded closes the menus, so the list is loaded to its end first
            Taps.texts(main);
            AppStart.runLooper(400);
        }

        // The menus open in the order price, city, brand, so the brand menu is the one left open
        // for the pick below. The flFilterMenus panel is read after each tap to see which options
        // it shows.
        Taps.tap(main, tab, "车价");
        assertTrue(Taps.shown(menus).toString(), Taps.shown(menus).contains("10-15万"));
        Taps.tap(main, tab, "城市");
        Taps.texts(main);
        assertTrue(Taps.shown(menus).toString(), Taps.shown(menus).contains("石家庄"));
        Taps.tap(main, tab, "品牌");
        Taps.shot(main, "vehicles-brands");
        assertTrue(Taps.shown(menus).toString(), Taps.shown(menus).contains("大众"));

        // Picking 大众 does not filter the list yet; the list is narrowed only once 确定 is tapped.
        Taps.tap(main, menus, "大众");
        Taps.shot(main, "vehicles-brand-series");
        Taps.tap(main, menus, "确定");
        Taps.shot(main, "vehicles-dazhong");
        // Only the recycler view's texts are read, so words inside the menu panel cannot satisfy
        // the checks. The list must contain 大众 朗逸 and must no longer contain 本田.
        List<String> texts = Taps.shown(tab.findViewById(R.id.recyclerView));
        System.out.println(texts);
        assertTrue(texts.toString(), texts.toString().contains("大众 朗逸"));
        assertFalse(texts.toString(), texts.toString().contains("本田"));
    }

    /**
     * Reads each car's level from the adapter's data rather than from the rows on screen, so cars
     * scrolled out of view count too. The set drops repeats, so equality with a one-element set
     * means every loaded car has that grade.
     */
    private static Set<String> grades(View tab) {
        Set<String> grades = new HashSet<>();
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        for (CWASCarGetPageListComplete car : ((CWVehicle2Adapter) list.getAdapter()).getData()) {
            grades.add(car.getCarLevel());
        }
        return grades;
    }

    @Test
    public void aDeletedGradeChipNoLongerNarrowsTheList() {
        CWMainActivity main = AppStart.start(1);
        Taps.tap(main, "车辆");
        View tab = vehiclesTab(main.getSupportFragmentManager().getFragments());
        Taps.tap(main, tab, "更多");
        // peek rather than get, so the started intent is still queued for Taps.next to open the
        // filter screen. The peeked intent is kept so it can be handed back along with the result.
        Intent more = shadowOf(main).peekNextStartedActivity();
        Activity filter = Taps.next(main);
        Taps.tapInList(filter, "A级");
        Taps.tap(filter, "确定");
        // Robolectric does not pass one activity's result to another, so the filter's result code
        // and intent are given to main by hand, as onActivityResult would receive them.
        shadowOf(main).receiveResult(more, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        AppStart.runLooper(1500);
        assertEquals(Collections.singleton("A"), grades(tab));

        // The chip reads A级, then two spaces, then ×. Tapping it should bring the other grades
        // back, and that is checked by B appearing among the levels again.
        Taps.tap(main, tab, "A级  ×");
        assertTrue(grades(tab).toString(), grades(tab).contains("B"));
    }
}
