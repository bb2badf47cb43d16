/*
 * Robolectric tests follow each entry on the home tab to the screen it opens, against a local
 * BackendServer started once for the class. Each test opens the main screen or a screen built from
 * an explicit intent and taps an entry. It then checks the intent the tap started, through the
 * shadow's peek or get of the next started activity, and usually opens that screen through
 * Taps.next to check its texts. Where a screen returns a choice, as the province and city pickers
 * do, the result is handed back by hand with receiveResult. Only some tests sign in, and no state
 * is reset between tests besides closing the screens opened through CWListBidTest.open.
 */
package com.beldetor.business.activity.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.home.AppStart;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.entity.common.CWCommonFilter;
import com.beldetor.library.view.convenientbanner.ConvenientBanner;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/**
 * Entries from the home tab (jobs 2, 9 and 13): hot prices, the auction special, history deals, a
 * special's province, a city's sessions, bid announcements by city, the banner's, shortcuts' and
 * hot brands' pictures, the banner's links.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CWHomeEntriesTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer(BackendServer.DEFAULT_PORT).start();
    }

    @After
    public void leave() {
        // closeAll belongs to CWListBidTest and walks its static list of opened screens, hence the
        // throwaway instance.
        new CWListBidTest().closeAll();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void historyDealsListAKeywordsDeals() {
        AppStart.signIn("13800000001", "123456");
        CWMainActivity main = AppStart.start(0);
        Taps.shot(main, "home");
        List<String> home = Taps.texts(main);
        // The three hot price titles are checked together; the failure message lists every text on
        // the home tab.
        assertTrue(home.toString(), home.containsAll(Arrays.asList("5万以下", "5-10万", "10万以上"))); // the hot prices' titles
        GridView shortcuts = main.findViewById(R.id.gvOfPengLong);
        // performItemClick goes through the grid's item click listener, as a tap would, with
        // child, position and id all 3.
        shortcuts.performItemClick(shortcuts.getChildAt(3), 3, 3); // 历史成交
        // Lets the click's work finish and the history screen start before Taps.next looks for it.
        AppStart.runLooper(500);
        Activity history = Taps.next(main);
        Taps.shot(history, "history-keywords");

        Taps.tap(history, "大众");
        Taps.shot(history, "history-dazhong");
        List<String> texts = Taps.texts(history);
        // "成交日期：20" checks that a deal date is shown with a year beginning 20.
        assertTrue(texts.toString(), texts.contains("大众 朗逸 2020款 豪华版") && texts.toString().contains("成交日期：20"));
        // No 丰田 deal may appear once the 大众 keyword is picked.
        assertTrue(texts.toString(), !texts.toString().contains("丰田"));
        // 155 (帕萨特), whose deals are all lost, went unsold
        assertFalse(texts.toString(), texts.toString().contains("帕萨特"));
    }

    @Test
    public void aHotPriceWithNoUpperLimitOpensTheCarsAboveIt() {
        AppStart.signIn("13800000001", "123456");
        CWMainActivity main = AppStart.start(0);
        Taps.tap(main, "10万以上");
        // Peeked, not taken, so Taps.next can still open the same intent.
        Intent intent = Shadows.shadowOf(main).peekNextStartedActivity();
        assertTrue(String.valueOf(intent), intent.hasExtra("filterSelected"));
        Activity cars = Taps.next(main);
        Taps.shot(cars, "hot-price-cars");
        // The extra holds a serializable list of CWCommonFilter; the first one's value is "10-0",
        // whose upper bound of 0 stands for no upper limit, as the test's name has it.
        assertEquals("10-0", ((List<CWCommonFilter>) intent.getSerializableExtra("filterSelected")).get(0).getValue1());
        List<String> texts = Taps.texts(cars);
        // 热门车源 is the list's title, and "编号：" shows that at least one car row is listed.
        assertTrue(texts.toString(), texts.contains("热门车源") && texts.toString().contains("编号："));
    }

    @Test
    public void theAuctionSpecialTileListsItsCars() {
        AppStart.signIn("13800000001", "123456");
        CWMainActivity main = AppStart.start(0);
        // The tile's text is matched whole, its line break included.
        Taps.tap(main, "示例拍卖专场\n优质车源等你来拍"); // the tile
        Activity cars = Taps.next(main);
        Taps.shot(cars, "special-cars");
        List<String> texts = Taps.texts(cars);
        assertTrue(texts.toString(), texts.contains("示例拍卖专场") && texts.toString().contains("编号："));
    }

    @Test
    public void recommendedCarsOpenFromHome() {
        CWMainActivity main = AppStart.start(0);
        Taps.tap(main, "查看更多");
        Activity cars = Taps.next(main);
        Taps.shot(cars, "recommended");
        List<String> texts = Taps.texts(cars);
        assertTrue(texts.toString(), texts.toString().contains("编号："));
    }

    @Test
    public void aSpecialsProvinceSwitchRetitlesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CWAuctionFilterVehicleActivity.class)
                .putExtra("sessionId", 1).putExtra("sessionType", 1).putExtra("title", "北京专场").putExtra("pageSource", 15);
        // Built with setup(), which runs the activity through create, start and resume.
        CWAuctionFilterVehicleActivity cars = Robolectric.buildActivity(CWAuctionFilterVehicleActivity.class, intent).setup().get();
        // Gives the special's car list 2.5 s to load before its province switch is tapped.
        AppStart.runLooper(2500);
        Taps.tap(cars, "省份切换");
        // Kept so the picker's result can be handed back to this screen below.
        Intent opened = Shadows.shadowOf(cars).peekNextStartedActivity();
        Activity provinces = Taps.next(cars);
        Taps.shot(provinces, "provinces");
        // The province list is the third child of the picker's root.
        ListView list = (ListView) ((ViewGroup) provinces.findViewById(R.id.llPlainRoot)).getChildAt(2);
        // Position 3 is 山东 in the order the inline comment lists; no row view is needed to fire
        // the listener.
        list.performItemClick(null, 3, 3); // 北京, 天津, 河北, 山东
        // Picking a province finishes the picker at once.
        assertTrue(provinces.isFinishing());

        // Robolectric does not pass a finished activity's result to the one that started it, so it
        // is delivered by hand: RESULT_OK with no data intent.
        Shadows.shadowOf(cars).receiveResult(opened, Activity.RESULT_OK, null);
        AppStart.runLooper(2000);
        // The title follows the picked province, as 北京专场 did for the first one.
        assertTrue(Taps.texts(cars).toString(), Taps.texts(cars).contains("山东专场"));
    }

    @Test
    public void aCitysSessionsOpenOnItsOwnScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CWAuctionSessionActivity.class)
                .putIntegerArrayListExtra("cityList", new ArrayList<>(Arrays.asList(370100)));
        Activity sessions = Robolectric.buildActivity(CWAuctionSessionActivity.class, intent).setup().get();
        AppStart.runLooper(3000);
        Taps.shot(sessions, "city-sessions");
        String texts = Taps.texts(sessions).toString();
        // That city's session 济南现场拍专场4 is listed and no session of 青岛.
        assertTrue(texts, texts.contains("济南现场拍专场4") && !texts.contains("青岛"));
    }

    @Test
    public void theHallTileOpensTheSessionsTab() {
        CWMainActivity main = AppStart.start(0);
        // The hall tile is tapped by the text it shows, read from the view, so the test does not
        // fix its wording.
        Taps.tap(main, ((android.widget.TextView) main.findViewById(R.id.tvFirstLeftIntroOfPengLong)).getText().toString());
        AppStart.runLooper(1500);
        // 青岛 appears once the sessions tab is showing.
        assertTrue(Taps.texts(main).toString(), Taps.texts(main).contains("青岛"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone's row for the notice; a page of 20 fills more than the screen
    public void bidAnnouncementsListTheSessionsByDateAndACityPickedAfterPagingFiltersThem() {
        CWMainActivity main = AppStart.start(0);
        Taps.texts(main);
        // The notice is looked up inside the home's notice view, by its text.
        View notice = AppStart.find(main.findViewById(R.id.tvPubNoticeOfPengLong), "系统将于周日凌晨维护"); // the home's notice
        Taps.shot(main, "home-notice");
        AppStart.assertWhole(notice);
        AppStart.touch(notice);
        Activity notices = Taps.next(main);
        Taps.shot(notices, "announcements");
        String texts = Taps.texts(notices).toString();
        // Each announcement row carries a car count (辆车) and " | " between its parts.
        assertTrue(texts, texts.contains("辆车") && texts.contains(" | "));

        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the refresh header's pinned time
        ((RecyclerView) notices.findViewById(R.id.rv)).scrollBy(0, 100000); // to the end: the next page
        AppStart.runLooper(1500);
        // page, read from the screen, reaching 2 shows the scroll to the end loaded the next page.
        assertEquals(2, (int) ReflectionHelpers.getField(notices, "page"));
        // The title bar's right control is tapped by whatever text it shows.
        Taps.tap(notices, ((TextView) ReflectionHelpers.getField(notices, "tvTitleRight")).getText().toString());
        Intent opened = Shadows.shadowOf(notices).peekNextStartedActivity();
        Activity cities = Taps.next(notices);
        Taps.tap(cities, "济南");
        Taps.tap(cities, "确定");
        // The city picker's own result code and intent are handed back, since Robolectric does not
        // deliver them to the screen that started it.
        Shadows.shadowOf(notices).receiveResult(opened, Shadows.shadowOf(cities).getResultCode(), Shadows.shadowOf(cities).getResultIntent());
        AppStart.runLooper(1500);
        Taps.shot(notices, "announcements-jinan");
        texts = Taps.texts(notices).toString();
        // Picked after paging, 济南 still filters the whole list: its session is shown and none of
        // 京城 or 青岛.
        assertTrue(texts, texts.contains("济南") && texts.contains("济南现场拍专场4") && !texts.contains("京城") && !texts.contains("青岛"));
        ImageView back = notices.findViewById(R.id.ivTitleBack);
        assertNotNull("the back control shows a picture", back.getDrawable());
        AppStart.touch(back);
        // Touching the back control finishes the announcements screen.
        assertTrue(notices.isFinishing());
    }

    @Test
    public void theHomesPicturesShowAndALinkedBannerOpensItsPage() throws Exception {
        CWMainActivity main = AppStart.start(0);
        // The banner's first page is the view tagged 0 in its view pager.
        View first = ((ConvenientBanner<?>) main.findViewById(R.id.convenientBanners)).getViewPager().findViewWithTag(0);
        // Each picture is checked by passing the colour its file is filled with to Taps.drawnAt
        // and expecting that colour back for the view.
        assertEquals("banner1.png's red", 0xFFD83B3B, Taps.drawnAt(main, first, 0xFFD83B3B));
        View shortcut = ((GridView) main.findViewById(R.id.gvOfPengLong)).getChildAt(0).findViewById(R.id.sdvMyShortcutOfSessionFilter);
        assertEquals("shortcut.png's orange", 0xFFE8663C, Taps.drawnAt(main, shortcut, 0xFFE8663C));
        // The brand's picture is found beside its 大众 label, through the label's parent.
        View brand = ((View) AppStart.find(main.getWindow().getDecorView(), "大众").getParent()).findViewById(R.id.ivHotCarBrandImg);
        assertEquals("brand.png's slate", 0xFF445566, Taps.drawnAt(main, brand, 0xFF445566));
        Taps.shot(main, "home-pictures");
        ((View) first.getParent()).findViewWithTag(1).performClick(); // 保证金减免: no link
        // getNextStartedActivity consumes the intent it returns, so null here means the unlinked
        // page started nothing.
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
        first.performClick(); // 新春好车节
        Intent page = Shadows.shadowOf(main).getNextStartedActivity();
        // The linked page's url is built on the local backend's baseUrl.
        assertEquals(backend.baseUrl() + "web/allianceauction/static/bannerinfo/newyear.html", page.getStringExtra("url"));
    }
}
