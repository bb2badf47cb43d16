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
        CWListBidTest.until(() -> ReflectionHelpers.getField(activity, "carDetail") != null);
        AppStart.runLooper(1000);
        return activity;
    }

    /** Opens the package's first car from its lot, as a dealer taps it, and checks what opened. */
    private static CWPackageAuctionVehicleDetailActivity packageCar() {
        AppStart.signIn("13800000001", "123456");
        CWPackageAuctionDetailActivity activity = lot(119, 205);

        CWVehicleDetail2Adapter<CWListType> adapter = ReflectionHelpers.getField(activity, "adapter");
        int position = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            position = position < 0 && adapter.getData().get(i).getItemType() == 13 ? i : position;
        }
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        int row = position + adapter.getHeaderLayoutCount();
        list.scrollToPosition(row);
        AppStart.runLooper(300);
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CWPackageAuctionVehicleDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("type", 0));
        assertEquals(1, started.getIntExtra("pageSource", 0));
        CWPackageAuctionVehicleDetailActivity car = CWListBidTest.open(CWPackageAuctionVehicleDetailActivity.class, started);
        CWListBidTest.until(() -> Taps.texts(car).contains("车辆配置"));
        return car;
    }

    @Test
    public void aPackagesCarOpensThePackageCarScreen() throws Exception {
        CWPackageAuctionVehicleDetailActivity car = packageCar();
        AppStart.screenshot(car, new File("target/package-car.png"));

        String texts = AppStart.shownTexts(car).toString();
        assertTrue(texts, texts.contains("车辆配置") && texts.contains("新车指导价50.40万"));

        CWCarDetailMediaTest.bannerPage(car, 3).findViewById(R.id.sdvPic).performClick();
        Intent photos = shadowOf(car).getNextStartedActivity();
        assertEquals(CWAuctionVehiclePictureManageActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(backend.baseUrl() + "json/car/119/images", photos.getStringExtra("photosUrl"));

        // 车型配置: the car's model, its own start price bid as a whole lot, its stock configuration and options
        Taps.scrollTo(car, "选配信息");
        Taps.shot(car, "package-car-model");
        texts = Taps.shown(car.findViewById(R.id.recyclerView)).toString();
        assertTrue(texts, texts.contains("车型配置") && texts.contains("基本信息") && texts.contains("调价说明")
                && texts.contains("入库配置") && texts.contains("万，按打包场整体竞价"));
        Taps.tapInList(car, "查看完整报告"); // the 车况信息 header
        Intent report = shadowOf(car).getNextStartedActivity();
        assertEquals(backend.baseUrl() + "web/car/119/report.html", report.getStringExtra("url"));
    }

    @Test
    public void thePackageCarsQuickMenuMovesToASection() throws Exception {
        CWPackageAuctionVehicleDetailActivity car = packageCar();
        car.findViewById(R.id.ivSee).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("the ⋯ menu shows", menu);
        assertTrue(Taps.shown(menu.getContentView()).toString(), Taps.shown(menu.getContentView()).containsAll(
                java.util.Arrays.asList("返回顶部", "基础信息", "手续信息", "车辆配置", "看车信息")));

        // a section folds the photos away and scrolls the list to it; 返回顶部 brings them back
        View photos = car.findViewById(R.id.appbar);
        Taps.tap(car, menu.getContentView(), "看车信息");
        Taps.texts(car);
        AppStart.screenshot(car, new File("target/package-car-menu.png"));
        assertTrue("folded: " + photos.getTop(), photos.getTop() < 0);
        car.findViewById(R.id.ivSee).performClick();
        Taps.tap(car, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "返回顶部");
        Taps.texts(car);
        assertEquals(0, photos.getTop());
    }

    @Test
    public void anEndedPackageShowsItsResultOnce() throws Exception {
        AppStart.signIn("13800000001", "123456");
        CWPackageAuctionDetailActivity activity = lot(131, 213);
        CWASDetailComplete shown = ReflectionHelpers.getField(activity, "carDetail");
        AppStart.runLooper(2000);
        AppStart.screenshot(activity, new File("target/package-ended.png"));

        assertNotNull(shown);
        assertSame("no reload after the end", shown, (Object) ReflectionHelpers.getField(activity, "carDetail"));
        assertNull("no agreement after the end", activity.getSupportFragmentManager().findFragmentByTag("dialog"));
        String texts = AppStart.shownTexts(activity).toString();
        assertTrue(texts, texts.contains("已中标"));
    }
}
