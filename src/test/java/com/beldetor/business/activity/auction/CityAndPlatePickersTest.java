/*
 * Drives the real pickers under Robolectric, in a fixed 360x640dp xxhdpi window with native
 * graphics, against a shared local backend. Screens.tap finds views by their visible text, and
 * Screens.opened builds the activity the last tap started. Each screen is built on its own, so
 * Screens.answer hands a picker's result back to its caller by hand. Screens.look also saves a
 * screenshot under target/screens. The flows cover the home city picker, the same picker after
 * recreation, and the filter screen's plate and auction-place pickers. Each flow ends by checking
 * what the caller stored or shows.
 */
package com.beldetor.business.activity.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonFilterActivity;
import com.beldetor.business.activity.help.CWCitySelectHelpActivity;
import com.beldetor.business.activity.home.AppStart;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.adapter.common.CWCommonFilterAdapter;
import com.beldetor.business.entity.common.CWCommonFilter;
import com.beldetor.business.util.selector.SelectHelper.SelectorType;
import com.beldetor.business.util.user.UserHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.List;

import backend.BackendServer;

/** The city pickers (the dealer's own cities, and a session's auction places) and the plate picker hand back what their callers read. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CityAndPlatePickersTest {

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
    public void theHomeCityPickerKeepsTheDealersCity() {
        CWMainActivity main = AppStart.start(0);
        // The search for "全国" is limited to the city label, so the tap lands on it rather than on
        // other text on the home screen.
        Screens.tap(main.findViewById(R.id.tvSelectCity), "全国");
        CWCitySelectHelpActivity cities = Screens.opened(main);
        Screens.tap(cities, "济南");
        Screens.look(cities, "city-picker");
        Screens.tap(cities, "确定");
        // Without this hand-back the main screen would never see the pick, and neither the saved
        // cities nor the label would change.
        Screens.answer(main, cities);

        // Exactly one city ID is expected to be saved for the user after picking "济南".
        assertEquals(Collections.singletonList(370100), UserHelper.getCitiesID(main));
        assertEquals("济南", ((TextView) main.findViewById(R.id.tvSelectCity)).getText().toString());
    }

    @Test
    public void theHomeCityPickerStillAnswersAfterARotation() {
        CWMainActivity main = AppStart.start(0);
        Screens.tap(main.findViewById(R.id.tvSelectCity), "全国");
        // The picker is built from the intent the main screen started, then recreated, so it is
        // destroyed and rebuilt as on a rotation; the pick must still reach the caller from the
        // rebuilt instance.
        CWCitySelectHelpActivity cities = Robolectric.buildActivity(CWCitySelectHelpActivity.class,
                shadowOf(main).peekNextStartedActivity()).setup().recreate().get();
        // opened is not used here, so its wait for loading is done by hand.
        AppStart.runLooper(1500);
        Screens.tap(cities, "济南");
        Screens.tap(cities, "确定");
        Screens.answer(main, cities);

        assertEquals(Collections.singletonList(370100), UserHelper.getCitiesID(main));
    }

    @Test
    public void aFilterHoldsPickedPlatesAndAuctionPlaces() {
        // The "sessionId" extra of 201 opens that session's car list; the 3000 ms wait lets its
        // first page load.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CWAuctionVehicleActivity.class).putExtra("sessionId", 201);
        CWAuctionVehicleActivity cars = Robolectric.buildActivity(CWAuctionVehicleActivity.class, intent).setup().get();
        AppStart.runLooper(3000);
        Screens.tap(cars, "更多");
        CWCommonFilterActivity filter = Screens.opened(cars);

        // tapAdd finds the plate section's row that starts a picker and taps it.
        tapAdd(filter, SelectorType.CAR_PLATE);
        CWCarPlateAddressChoiceActivity plates = Screens.opened(filter);
        Screens.tap(plates, "冀");
        Screens.tap(plates, "冀F");
        Screens.look(plates, "plate-picker");
        Screens.tap(plates, "确定");
        Screens.answer(filter, plates);

        tapAdd(filter, SelectorType.CITY);
        CWProvinceCityActivity places = Screens.opened(filter);
        // The filter passes the session on as "auctionSessionID", so the place picker is tied to
        // session 201.
        assertEquals(201, places.getIntent().getIntExtra("auctionSessionID", 0));
        Screens.tap(places, "北京市");
        Screens.look(places, "auction-place-picker");
        Screens.tap(places, "确定");
        Screens.answer(filter, places);

        List<String> texts = AppStart.shownTexts(filter);
        // Each pick shows on the filter screen as a chip made of its name followed by " ×".
        assertTrue(texts.toString(), texts.contains("冀F ×") && texts.contains("北京市 ×"));
        // the session's cars are all in 北京 with 京 plates: none is left
        Screens.tap(filter, "确定");
        Screens.answer(cars, filter);
        assertTrue(AppStart.shownTexts(cars).toString(), !AppStart.shownTexts(cars).toString().contains("编号"));
        // the plate's chip taken off the list lifts its filter: the session's 北京 cars come back
        Screens.tap(cars, "冀F  ×");
        // Gives the list time to reload after the chip is removed, before its texts are read.
        AppStart.runLooper(1500);
        assertTrue(AppStart.shownTexts(cars).toString(), AppStart.shownTexts(cars).toString().contains("编号"));
    }

    /** Taps the "+ 添加" of one section of the filter screen. */
    private static void tapAdd(CWCommonFilterActivity filter, SelectorType section) {
        // Rows are matched by the adapter's items rather than by visible text, because every
        // section's add row may show the same text.
        RecyclerView rows = filter.findViewById(R.id.recyclerView);
        CWCommonFilterAdapter adapter = (CWCommonFilterAdapter) rows.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            CWCommonFilter item = adapter.getItems().get(i);
            // A row counts only if it both belongs to the section and has value1 "newintent".
            if (item.getSelectorType() == section && "newintent".equals(item.getValue1())) {
                // The row is scrolled to and given time to bind first;
                // findViewHolderForAdapterPosition gives no holder for an unbound row.
                rows.scrollToPosition(i);
                AppStart.runLooper(300);
                rows.findViewHolderForAdapterPosition(i).itemView.performClick();
                AppStart.runLooper(500);
                return;
            }
        }
        // Reached only when no row matches, naming the missing section in the failure.
        throw new AssertionError("no " + section + " section");
    }
}
