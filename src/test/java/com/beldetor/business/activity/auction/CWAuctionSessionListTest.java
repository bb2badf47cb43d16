/*
 * Robolectric UI tests of the auction session list, run against a local backend that is started
 * once for the whole class. Each test starts the main activity, drives the filter menus by tapping
 * visible text, and then reads the rows straight out of the session adapter, which it finds by
 * walking the fragment tree. The first test checks that picking 济南 removes 青岛 and that the date
 * headers' counts add up to five. The second test checks that picking 今天 and 明天 yields headers for
 * exactly two dates.
 */
package com.beldetor.business.activity.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.beldetor.business.R;
import com.beldetor.business.activity.home.AppStart;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.adapter.auction.CWAuctionSessionAdapter;
import com.beldetor.business.entity.auction.CWASHallGetPageListComplete;
import com.beldetor.business.fragment.home.CWAuctionSessionFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.BackendServer;

/** The session list (job 8): a city pick narrows it, and each date header counts its sessions. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CWAuctionSessionListTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // One server serves both tests, which share its data; stopBackend stops it after the last
        // test.
        backend = new BackendServer(BackendServer.DEFAULT_PORT).start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Searches the fragment tree depth-first. A session fragment yields its private
     * auctionSessionAdapter field, read by reflection. Any other fragment that is added is
     * searched through its child fragments, and one that is not added is skipped. It returns null
     * when nothing is found.
     */
    private static CWAuctionSessionAdapter sessionAdapter(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            CWAuctionSessionAdapter found = fragment instanceof CWAuctionSessionFragment
                    ? (CWAuctionSessionAdapter) ReflectionHelpers.getField(fragment, "auctionSessionAdapter")
                    : fragment.isAdded() ? sessionAdapter(fragment.getChildFragmentManager().getFragments()) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aCityPickNarrowsTheSessionList() {
        CWMainActivity activity = AppStart.start(1);
        // This precondition shows a 青岛 session before filtering, so its absence afterwards proves
        // the filter worked.
        assertTrue(Taps.texts(activity).contains("青岛"));

        Taps.tap(activity, "城市");
        Taps.shot(activity, "sessions-city");
        // The tap is limited to the filter menu container flFilterMenus.
        Taps.tap(activity, activity.findViewById(R.id.flFilterMenus), "济南");
        Taps.tap(activity, "确定");
        Taps.shot(activity, "sessions-jinan");

        List<String> texts = Taps.texts(activity);
        assertTrue(texts.toString(), texts.contains("济南现场拍专场4"));
        assertFalse(texts.toString(), texts.contains("青岛"));
        // each date's header (drawn pinned over the list) counts its own of Jinan's five open sessions
        Map<String, String> headers = new HashMap<>();
        // Header rows have item type 1. Each header's group maps to the count text in its title's
        // second item, so a date with repeated headers is counted only once.
        for (CWASHallGetPageListComplete row : sessionAdapter(activity.getSupportFragmentManager().getFragments()).getData()) {
            if (row.getItemType() == 1) {
                headers.put(row.getGroup(), row.getGroupTitle().getItem2());
            }
        }
        int counted = 0;
        for (String count : headers.values()) {
            // For example, headers counting 3 and 2 add up to 5. A count that is not a number
            // throws NumberFormatException.
            counted += Integer.parseInt(count);
        }
        assertEquals(headers.toString(), 5, counted);
    }

    @Test
    public void twoPickedDatesListTheSessionsOfBoth() {
        CWMainActivity activity = AppStart.start(1);
        Taps.tap(activity, "时间");
        View menus = activity.findViewById(R.id.flFilterMenus);
        // Only the options whose label begins with 今天 or 明天 are tapped, so two dates are picked
        // when both are offered.
        for (String day : Taps.shown(menus)) {
            if (day.startsWith("今天") || day.startsWith("明天")) {
                Taps.tap(activity, menus, day);
            }
        }
        Taps.tap(activity, menus, "确定");

        Set<String> dates = new HashSet<>();
        for (CWASHallGetPageListComplete row : sessionAdapter(activity.getSupportFragmentManager().getFragments()).getData()) {
            if (row.getItemType() == 1) {
                // Collects the distinct session dates of the header rows; a size of 2 means both
                // picked days contributed sessions.
                dates.add(row.getSessionDate());
            }
        }
        assertEquals(dates.toString(), 2, dates.size());
    }
}
