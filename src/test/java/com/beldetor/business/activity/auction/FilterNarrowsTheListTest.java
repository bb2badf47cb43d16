/*
 * Checks, on the real list and filter screens against a shared local backend, that a filter pick
 * narrows session 201's car list. openSession opens the list as a session row does and insists on
 * a full first page. names reads the car names from the activity's private "adapter" field by
 * reflection, rather than from the screen. Each test opens the filter with "更多" and picks. It then
 * confirms, hands the result back with Screens.answer, and checks the names that are left.
 */
package com.beldetor.business.activity.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonFilterActivity;
import com.beldetor.business.activity.common.carselect.CWHotBrandChoiceActivity;
import com.beldetor.business.activity.home.AppStart;
import com.beldetor.business.adapter.auction.CWAuctionVehicleAdapter;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** Job 18: the filter screen's picks, and the brand picker's series, narrow a session's car list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class FilterNarrowsTheListTest {

    /**
     * Shared by both tests; started and stopped once per class.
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

    /** A session's car list (京城周二现场拍, 14 cars, 10 a page), as its session row opens it. */
    private static CWAuctionVehicleActivity openSession() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CWAuctionVehicleActivity.class).putExtra("sessionId", 201);
        CWAuctionVehicleActivity cars = Robolectric.buildActivity(CWAuctionVehicleActivity.class, intent).setup().get();
        // 3000 ms gives the first page time to load before it is counted.
        AppStart.runLooper(3000);
        // A full page of 10 first means any smaller count later comes from the filter, not from an
        // unfinished load.
        assertEquals("a full first page", 10, names(cars).size());
        return cars;
    }

    private static List<String> names(CWAuctionVehicleActivity cars) {
        // Reflection on the field name "adapter"; renaming that field in the activity breaks this
        // helper.
        CWAuctionVehicleAdapter adapter = ReflectionHelpers.getField(cars, "adapter");
        List<String> names = new ArrayList<>();
        for (CWASCarGetPageListComplete car : adapter.getData()) {
            names.add(car.getCarName());
        }
        return names;
    }

    @Test
    public void aPriceRangeNarrowsTheList() {
        CWAuctionVehicleActivity cars = openSession();
        Screens.tap(cars, "更多");
        CWCommonFilterActivity filter = Screens.opened(cars);
        // Tapping the "20-30万" option sets the price range without opening another screen.
        Screens.tap(filter, "20-30万");
        Screens.look(filter, "filter-price");
        Screens.tap(filter, "确定");
        Screens.answer(cars, filter);

        // of the session's 14 cars only 107 (29.1万) and 111 (21.3万) start within 20-30万
        List<String> names = names(cars);
        assertEquals(names.toString(), 2, names.size());
        assertTrue(names.toString(), names.get(0).startsWith("奥迪 Q5L") && names.get(1).startsWith("奥迪 Q5L"));
    }

    @Test
    public void aPickedSeriesNarrowsTheList() {
        CWAuctionVehicleActivity cars = openSession();
        Screens.tap(cars, "更多");
        CWCommonFilterActivity filter = Screens.opened(cars);
        // The search is limited to the filter's list, and the first "+ 添加" shown there is expected
        // to open the brand picker; reveal scrolls the list until the row is bound.
        Screens.tap(filter.findViewById(R.id.recyclerView), "+ 添加");
        CWHotBrandChoiceActivity brands = Screens.opened(filter);
        Screens.tap(brands, "宝马");
        Screens.look(brands, "brand-picker");
        // The picker takes two confirmations: the first confirms the brand and leads to its
        // series, the second confirms "3系".
        Screens.tap(brands, "确定");
        Screens.tap(brands, "3系");
        Screens.look(brands, "series-picker");
        Screens.tap(brands, "确定");
        Screens.answer(filter, brands);
        Screens.look(filter, "filter-series");
        // The chip joins brand and series with no space between them, followed by " ×".
        assertTrue(AppStart.shownTexts(filter).contains("宝马3系 ×"));
        Screens.tap(filter, "确定");
        Screens.answer(cars, filter);

        List<String> names = names(cars);
        // Two cars are expected, and each name must start with "宝马 3系".
        assertEquals(names.toString(), 2, names.size());
        for (String name : names) {
            assertTrue(name, name.startsWith("宝马 3系"));
        }
    }
}
