/*
 * Robolectric tests of package lots against a local BackendServer started once for the class: a
 * lot's screen, the package car screen opened from it, and a lot's header as its start passes. lot
 * opens a lot's screen through CWListBidTest.open and waits for its carDetail, and packageCar
 * builds on it by tapping the lot's first car row and opening the package car screen from the
 * intent that tap started. The countdown test moves a session's start in the backend's own store
 * and puts it back in finally, since that store is shared by the tests that follow. Screens are
 * closed after each test through CWListBidTest.closeAll.
 */
package com.beldetor.business.activity.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.beldetor.business.R;
import com.beldetor.business.activity.home.AppStart;
import com.beldetor.business.adapter.auction.CWVehicleDetail2Adapter;
import com.beldetor.business.entity.auction.CWASDetailComplete;
import com.beldetor.business.entity.common.CWListType;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import backend.BackendServer;

/**
 * Package lots: a package's car opens the package car screen with its configuration, its model's
 * configuration and its condition report, its ⋯ menu jumps to a section, and an ended package shows
 * its result once instead of reloading without end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CWPackageLotTest {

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

    private static CWPackageAuctionDetailActivity lot(int itemId, int sessionId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CWPackageAuctionDetailActivity.class)
                .putExtra("auctionItemID", itemId).putExtra("auctionSessionID", sessionId);
        CWPackageAuctionDetailActivity activity = CWListBidTest.open(CWPackageAuctionDetailActivity.class, intent);
        // carDetail, read by reflection, is set once the lot's detail has been loaded.
        CWListBidTest.until(() -> ReflectionHelpers.getField(activity, "carDetail") != null);
        // One more second for the rows and header built from that detail.
        AppStart.runLooper(1000);
        return activity;
    }

    /** Opens the package's first car from its lot, as a dealer taps it, and checks what opened. */
    private static CWPackageAuctionVehicleDetailActivity packageCar() {
        AppStart.signIn("13800000001", "123456");
        // Lot 119 in session 205.
        CWPackageAuctionDetailActivity activity = lot(119, 205);

        CWVehicleDetail2Adapter<CWListType> adapter = ReflectionHelpers.getField(activity, "adapter");
        int position = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            // Only set while position is still -1, so it keeps the first row of item type 13 and
            // stays -1 when there is none.
            position = position < 0 && adapter.getData().get(i).getItemType() == 13 ? i : position;
        }
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        int row = position + adapter.getHeaderLayoutCount();
        list.scrollToPosition(row);
        AppStart.runLooper(300);
        View root = activity.getWindow().getDecorView();
        // Without a measure and layout the list has no children, and
        // findViewHolderForAdapterPosition would find no holder to click.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();

        // Taken from the shadow rather than peeked, so later checks of started activities on this
        // lot screen start empty.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CWPackageAuctionVehicleDetailActivity.class.getName(), started.getComponent().getClassName());
        // The started intent carries type 1 and pageSource 1.
        assertEquals(1, started.getIntExtra("type", 0));
        assertEquals(1, started.getIntExtra("pageSource", 0));
        CWPackageAuctionVehicleDetailActivity car = CWListBidTest.open(CWPackageAuctionVehicleDetailActivity.class, started);
        // Waits for 车辆配置, the section the tests below read, to appear.
        CWListBidTest.until(() -> Taps.texts(car).contains("车辆配置"));
        return car;
    }

    @Test
    public void aPackagesCarOpensThePackageCarScreen() throws Exception {
        CWPackageAuctionVehicleDetailActivity car = packageCar();
        AppStart.screenshot(car, new File("target/package-car.png"));

        String texts = AppStart.shownTexts(car).toString();
        assertTrue(texts, texts.contains("车辆配置") && texts.contains("新车指导价50.40万"));
        // the header: its tag inside the tags' box, the view count by its label
        assertEquals("[认证车]", Taps.shown(car.findViewById(R.id.llTags)).toString());
        // (?s) lets .* cross line breaks; the pattern wants the trim and tag, then a plate date, "
        // | " and one more value, then the 浏览人数 label followed by its count.
        assertTrue(texts, texts.matches("(?s).*旗舰版, 认证车, 2021年12月上牌 \\| [^,]*, 浏览人数, \\d+, .*"));

        // The banner's page 3, from CWCarDetailMediaTest's helper, opens the picture manager when
        // its picture is clicked.
        CWCarDetailMediaTest.bannerPage(car, 3).findViewById(R.id.sdvPic).performClick();
        Intent photos = shadowOf(car).getNextStartedActivity();
        assertEquals(CWAuctionVehiclePictureManageActivity.class.getName(), photos.getComponent().getClassName());
        // The photos url points at car 119's images on the local backend.
        assertEquals(backend.baseUrl() + "json/car/119/images", photos.getStringExtra("photosUrl"));

        // 车型配置: the car's model, its own start price bid as a whole lot, its stock configuration and options
        Taps.scrollTo(car, "选配信息");
        Taps.shot(car, "package-car-model");
        // Read from the list alone, after it was scrolled to 选配信息.
        texts = Taps.shown(car.findViewById(R.id.recyclerView)).toString();
        assertTrue(texts, texts.contains("车型配置") && texts.contains("基本信息") && texts.contains("调价说明")
                && texts.contains("入库配置") && texts.contains("万，按打包场整体竞价"));
        Taps.tapInList(car, "查看完整报告"); // the 车况信息 header
        Intent report = shadowOf(car).getNextStartedActivity();
        assertEquals(backend.baseUrl() + "web/car/119/report.html", report.getStringExtra("url"));
        // both configuration headers, 车型配置 and 车辆配置's 查看全部配置, open the configuration page
        Taps.tapInList(car, "车型配置");
        // Each getNextStartedActivity consumes its intent, so the second check sees only the
        // second tap's page.
        assertTrue(shadowOf(car).getNextStartedActivity().getStringExtra("url").contains("configurationdetails.html"));
        Taps.tapInList(car, "查看全部配置");
        assertTrue(shadowOf(car).getNextStartedActivity().getStringExtra("url").contains("configurationdetails.html"));
    }

    @Test
    public void thePackageCarsQuickMenuMovesToASection() throws Exception {
        CWPackageAuctionVehicleDetailActivity car = packageCar();
        car.findViewById(R.id.ivSee).performClick();
        // The menu is the latest popup window the application's shadow recorded.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the ⋯ menu shows", menu);
        assertTrue(Taps.shown(menu.getContentView()).toString(), Taps.shown(menu.getContentView()).containsAll(
                java.util.Arrays.asList("返回顶部", "基础信息", "手续信息", "车辆配置", "看车信息")));

        // a section folds the photos away and scrolls the list to it; 返回顶部 brings them back
        View photos = car.findViewById(R.id.appbar);
        Taps.tap(car, menu.getContentView(), "看车信息");
        Taps.texts(car);
        AppStart.screenshot(car, new File("target/package-car-menu.png"));
        // A top below 0 means the photo app bar has been scrolled up out of view.
        assertTrue("folded: " + photos.getTop(), photos.getTop() < 0);
        car.findViewById(R.id.ivSee).performClick();
        Taps.tap(car, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "返回顶部");
        Taps.texts(car);
        // Back at 0, the photos are fully shown again.
        assertEquals(0, photos.getTop());
    }

    /** The views from first to last stand side by side on one line. */
    private static void oneLine(android.app.Activity activity, int first, int last) {
        View a = activity.findViewById(first);
        View b = activity.findViewById(last);
        // Same parent, same top and a smaller left put the first view to the left of the last on
        // one line; assertWhole then checks the last view.
        assertTrue(a.getParent() == b.getParent() && a.getTop() == b.getTop() && a.getLeft() < b.getLeft());
        AppStart.assertWhole(b);
    }

    @Test
    public void aLotsHeaderShowsItsValuesByTheirLabelsAndItsCountdownInTheBoxShown() throws Exception {
        // The session's stored record is changed in place, so the original startHours is kept and
        // put back in finally for the tests that follow.
        com.alibaba.fastjson.JSONObject session = backend.store.find("sessions", "auctionSessionID", 205);
        double startHours = session.getDoubleValue("startHours");
        // LOADED, read by reflection from the backend's Api class, is the time startHours counts
        // from.
        long loaded = ReflectionHelpers.getStaticField(Class.forName("backend.Api"), "LOADED");
        try {
            // the lot starts 10 s from now on the backend's clock, which the lot's detail and the pushes set on the app's
            long start = System.currentTimeMillis() + 10_000;
            // startHours is the start's distance from LOADED in hours: with LOADED 50 s before
            // now, the start at now plus 10 s gives 60000 ms, or about 0.0167 h.
            session.put("startHours", (start - loaded) / 3_600_000d);
            AppStart.signIn("13800000001", "123456");
            CWPackageAuctionDetailActivity activity = lot(119, 205);
            AppStart.screenshot(activity, new File("target/package-lot-waiting.png"));
            String waiting = Taps.shown(activity.findViewById(R.id.llTimerToday)).toString();
            // Less than a minute to go, so the countdown reads 00:00 and its seconds.
            assertTrue(waiting, waiting.matches("\\[剩余, 00:00:\\d\\d, 开始]"));
            assertTrue(Taps.texts(activity).toString(), Taps.texts(activity).toString().contains(
                    "起拍价, 33.00, 万, 我的出价, 33.60万, 我的出价合计, 33.73万, 佣金：500元, 平台服务费：800元, 竞拍说明"));
            oneLine(activity, R.id.tvTimerToday1, R.id.tvTimerToday3);
            android.support.v4.app.DialogFragment agreement = (android.support.v4.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
            // The agreement dialog may open with the lot; it is dismissed first so the one found
            // after tapping 竞拍说明 is the one that tap opened.
            if (agreement != null) {
                // dismissAllowingStateLoss avoids the exception a dismiss throws once the
                // activity's state has been saved.
                agreement.dismissAllowingStateLoss();
                AppStart.runLooper(300);
            }
            AppStart.touch(AppStart.find(activity.findViewById(R.id.llBiddingInstructions), "竞拍说明"));
            assertNotNull("竞拍说明 shows the lot's agreement", activity.getSupportFragmentManager().findFragmentByTag("dialog"));
            ((android.support.v4.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).dismissAllowingStateLoss();

            // the lot starts: the backend's clock passes its start, and the app's countdown ticks past it
            while (System.currentTimeMillis() < start + 500) {
                AppStart.runLooper(100);
            }
            // Moves the main looper's clock 12 s on, past the 10 s the app's countdown was
            // counting, so it turns to the running timer.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(12));
            AppStart.runLooper(500);
            AppStart.screenshot(activity, new File("target/package-lot-started.png"));
            String running = Taps.shown(activity.findViewById(R.id.rlTimerRoot)).toString();
            // The running timer shows hours, minutes and seconds left, each as two digits between
            // its labels.
            assertTrue(running, running.matches("\\[竞拍中, 剩余, \\d\\d, 时, \\d\\d, 分, \\d\\d, 秒]"));
            oneLine(activity, R.id.tvTimerIntro, R.id.tvTimerSecondsIntro);
            // With the lot running, the current price is the dealer's own 33.60万 bid.
            assertTrue(Taps.texts(activity).toString(), Taps.texts(activity).toString().contains("当前价, 33.60, 万, 我的出价, 33.60万"));
        } finally {
            // Put back even when an assertion failed, so later tests see the session's original
            // start.
            session.put("startHours", startHours);
        }
    }

    @Test
    public void anEndedPackageShowsItsResultOnce() throws Exception {
        AppStart.signIn("13800000001", "123456");
        // Lot 131 in session 213 has already ended.
        CWPackageAuctionDetailActivity activity = lot(131, 213);
        CWASDetailComplete shown = ReflectionHelpers.getField(activity, "carDetail");
        // Two seconds in which a reload, if the screen made one, would replace carDetail.
        AppStart.runLooper(2000);
        AppStart.screenshot(activity, new File("target/package-ended.png"));

        assertNotNull(shown);
        // The same object after those two seconds means carDetail was not loaded again.
        assertSame("no reload after the end", shown, (Object) ReflectionHelpers.getField(activity, "carDetail"));
        assertNull("no agreement after the end", activity.getSupportFragmentManager().findFragmentByTag("dialog"));
        String texts = AppStart.shownTexts(activity).toString();
        // The ended lot shows its result, 已中标.
        assertTrue(texts, texts.contains("已中标"));
    }
}
