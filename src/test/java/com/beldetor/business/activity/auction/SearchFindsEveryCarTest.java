/*
 * Searches from the home screen and checks that the results hold every matching open car. The test
 * opens the search screen, where "热门搜索" shows, and types a keyword, which brings up the suggestion
 * panel. Tapping the suggestion loads results. The private loadData is then called by reflection
 * with LOAD_MORE until the list stops growing. Finally every result name must start with the
 * keyword and the known IDs must be present, while the suggestion and hot-search panels are
 * hidden.
 */
package com.beldetor.business.activity.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.beldetor.business.R;
import com.beldetor.business.activity.home.AppStart;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.adapter.auction.CWVehicle2Adapter;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;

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

/** Job 14: a keyword typed on the search screen finds every open car that matches it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SearchFindsEveryCarTest {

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
    public void aKeywordFindsEveryMatchingCar() {
        CWMainActivity main = AppStart.start(0);
        // Clicking the home search field starts the search activity, which opened then builds.
        main.findViewById(R.id.etSearch).performClick();
        CWAuctionSearchVehicleActivity search = Screens.opened(main);
        Screens.look(search, "search-start");
        assertTrue(AppStart.shownTexts(search).contains("热门搜索"));

        ((EditText) search.findViewById(R.id.etSearch)).setText("宝马");
        // Waits so the suggestions for the typed text can load before the panel's visibility is
        // checked.
        AppStart.runLooper(1500);
        Screens.look(search, "search-suggestions");
        assertEquals(View.VISIBLE, search.findViewById(R.id.flSearch).getVisibility());

        // The search is limited to the suggestion list because the text field also shows "宝马" and
        // would otherwise be found and tapped.
        Screens.tap(search.findViewById(R.id.rvSearch), "宝马");
        AppStart.runLooper(1500);
        CWVehicle2Adapter adapter = ReflectionHelpers.getField(search, "adapter");
        // A nonzero multiple of 10 means the last page came back full, so more may follow; the cap
        // of 40 bounds the loop. For example, 10 loads to 14, and 14 % 10 is not 0, so the loop
        // stops.
        while (adapter.getData().size() % 10 == 0 && adapter.getData().size() > 0
                && adapter.getData().size() < 40) {
            int before = adapter.getData().size();
            ReflectionHelpers.callInstanceMethod(search, "loadData",
                    ReflectionHelpers.ClassParameter.from(com.beldetor.business.constant.EnumConst.FreshActionType.class,
                            com.beldetor.business.constant.EnumConst.FreshActionType.LOAD_MORE));
            AppStart.runLooper(1500);
            // Stops when a load adds nothing, as when the matches end on an exact page boundary,
            // such as 20.
            if (adapter.getData().size() == before) {
                break;
            }
        }
        Screens.look(search, "search-results");
        List<Integer> found = new ArrayList<>();
        for (CWASCarGetPageListComplete car : adapter.getData()) {
            assertTrue(car.getCarName(), car.getCarName().startsWith("宝马"));
            found.add(car.getAuctionItemID());
        }
        // containsAll rather than equality, so extra matches are allowed as long as these four IDs
        // are among the results.
        assertTrue(found.toString(), found.containsAll(java.util.Arrays.asList(119, 123, 127, 149)));
        // Once results show, both the suggestion panel and the hot-search panel must be hidden.
        assertEquals(View.GONE, search.findViewById(R.id.flSearch).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.llLocalHotSearch).getVisibility());
        assertTrue(AppStart.shownTexts(search).toString(), AppStart.shownTexts(search).toString().contains("宝马"));
    }
}
