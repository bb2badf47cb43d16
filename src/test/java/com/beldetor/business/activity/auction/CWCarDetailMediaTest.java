/*
 * Drives the auction car detail screen, and the screens it opens, against a local backend server,
 * mostly for car 101 in session 201. detail() opens the activity and waits until the adapter holds
 * its top car. row() scrolls the detail list until a row of a given item type has been loaded and
 * bound, and returns that row's view. Tests tap views and check what is shown, what is drawn, or
 * which intents Robolectric recorded as started, and they open the started screens through next()
 * or CWListBidTest.open when their content matters. Tests that check bids, wins or follows sign in
 * first, and each test ends by closing what it opened.
 */
package com.beldetor.business.activity.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.home.AppStart;
import com.beldetor.business.activity.user.CWFocusCarActivity;
import com.beldetor.business.backstage.ForegroundCallbacks;
import com.beldetor.business.entity.common.CWListType;
import com.beldetor.business.fragment.auction.CWAVDetail235IntroFragment;
import com.beldetor.business.fragment.auction.CWAVDetailBiddingIntroFragment;
import com.beldetor.business.view.photobrowser.PhotoBrowserActivity;
import com.beldetor.library.view.convenientbanner.ConvenientBanner;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.aliyun.player.source.VidAuth;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import backend.BackendServer;

/**
 * A car's detail: the banner shows each photo on its page, photos open the photo list and the
 * browser, the video plays through its play auth, bid records list the bids, the 235 check's
 * questions and the bidding instructions page load, each grade's intro opens and closes, the
 * header shows its values by their labels, 我的关注 opens the followed cars, the mini-program share
 * reaches WeChat, the configuration reads as text, the similar cars are listed once, hidden where
 * they pass under their pinned title, and open their detail, an ended session and the last car
 * leave the detail on its car, the condition report and the full configuration open the car's
 * pages, and an ended car tells its winner he won.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CWCarDetailMediaTest {

    /**
     * One server for all tests here; some tests also read its baseUrl and its store to build the
     * values they expect.
     */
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

    /**
     * The item and session ids go in as intent extras. A non-null getTopOneCarDetailOfAdapter is
     * the sign that the car's detail has arrived. The extra 1000 ms of looper time lets later
     * answers and layout settle before the test reads the screen.
     */
    private static CWAuctionVehicleDetailActivity detail(int itemId, int sessionId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CWAuctionVehicleDetailActivity.class)
                .putExtra("auctionItemID", itemId).putExtra("auctionSessionID", sessionId);
        CWAuctionVehicleDetailActivity activity = CWListBidTest.open(CWAuctionVehicleDetailActivity.class, intent);
        CWListBidTest.until(() -> activity.getTopOneCarDetailOfAdapter() != null);
        AppStart.runLooper(1000);
        return activity;
    }

    /** The detail list's first row of the given item type, scrolled down to as a dealer looks for it. */
    private static View row(CWAuctionVehicleDetailActivity activity, int itemType) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Each pass lays the list out and jumps to its last item, which makes the adapter ask for
        // more at its end. The wait ends as soon as any loaded item has the wanted type.
        CWListBidTest.until(() -> {
            Taps.texts(activity); // laid out, so the list binds (and asks for more at its end)
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return activity.getAdapter().getData().stream().anyMatch(item -> item.getItemType() == itemType);
        });
        // Adapter positions count the header views first, but getData() does not, so the search
        // starts at the header count and subtracts it when indexing the data. For example, with
        // one header, data index 0 is adapter position 1.
        int position = activity.getAdapter().getHeaderLayoutCount();
        // The wait above ensures that an item of this type exists, so this loop stops inside the
        // data.
        while (activity.getAdapter().getData().get(position - activity.getAdapter().getHeaderLayoutCount()).getItemType() != itemType) {
            position++;
        }
        // Scrolling to the row and laying the list out again creates its view holder. For a row
        // off screen, findViewHolderForAdapterPosition would otherwise return null.
        list.scrollToPosition(position);
        AppStart.runLooper(300);
        Taps.texts(activity);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The banner page of the given kind: 1 video, 3 photo. */
    static View bannerPage(Activity activity, int type) {
        ViewPager pager = ((ConvenientBanner<?>) activity.findViewById(R.id.convenientBanners)).getViewPager();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // A page whose video container is visible is the video page. A page showing tvMorePics
            // is neither kind, so a photo page is one with both hidden. Only the pages the
            // ViewPager currently holds as children are searched.
            boolean video = page.findViewById(R.id.flVideoContainer).getVisibility() == View.VISIBLE;
            boolean more = page.findViewById(R.id.tvMorePics).getVisibility() == View.VISIBLE;
            if (type == 1 ? video : !video && !more) {
                return page;
            }
        }
        throw new AssertionError("no banner page of type " + type);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // get rather than peek, so the intent is taken off the queue. Works only for screens whose
        // layout has R.id.recyclerView, and it waits until that list shows at least one item.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        T activity = CWListBidTest.open(type, started);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        CWListBidTest.until(() -> list.getAdapter().getItemCount() > 0);
        return activity;
    }

    @Test
    public void aPhotoTapOpensThePhotoListAndTheBrowserOnThatPhoto() throws Exception {
        AppStart.signIn("13800000001", "123456");
        CWAuctionVehicleDetailActivity activity = detail(101, 201);

        // after the video's cover, the banner shows the car's three photos, 1/3 to 3/3, each in its
        // own colour: car_1.png's purple, car_2.png's amber, car_3.png's teal
        ConvenientBanner<?> banner = activity.findViewById(R.id.convenientBanners);
        int[] colours = {0xFF7B4FC8, 0xFFF0A020, 0xFF1F8A9E};
        for (int photo = 1; photo <= 3; photo++) {
            // Banner item 0 is the video's cover, so the photos are items 1 to 3 and the counter
            // reads photo/3. For example, item 2 shows 2/3.
            banner.setcurrentitem(photo);
            assertEquals(photo + "/3", ((TextView) activity.findViewById(R.id.tvPicCount)).getText().toString());
            assertEquals(colours[photo - 1], Taps.drawnAt(activity, banner, colours[photo - 1]));
            Taps.shot(activity, "detail-banner-" + photo);
        }
        // The tap goes to the first photo page that bannerPage finds among the pager's children,
        // and the photo list that opens is expected to show 照片 2/3.
        bannerPage(activity, 3).findViewById(R.id.sdvPic).performClick();
        CWAuctionVehiclePictureManageActivity photos = next(activity, CWAuctionVehiclePictureManageActivity.class);
        AppStart.screenshot(photos, new File("target/detail-photos.png"));
        List<String> texts = AppStart.shownTexts(photos);
        assertTrue(texts.toString(), texts.contains("车辆图片") && texts.contains("照片 2/3"));

        RecyclerView list = photos.findViewById(R.id.recyclerView);
        // Position 1 is the second photo, so the browser must get selectedIndex 1 and all three
        // photo URLs.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent browser = shadowOf(photos).getNextStartedActivity();
        assertEquals(PhotoBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(1, browser.getIntExtra("selectedIndex", -1));
        // The bar is escaped because split takes a regular expression, and the three URLs arrive
        // as one string joined by |.
        assertEquals(3, browser.getStringExtra("imgUrls").split("\\|").length);
        // the browser shows 2/3, the car's second photo, in car_2.png's amber (the first is purple, the third teal)
        PhotoBrowserActivity shown = CWListBidTest.open(PhotoBrowserActivity.class, browser);
        assertEquals(0xFFF0A020, Taps.drawnAt(shown, shown.getWindow().getDecorView(), 0xFFF0A020));
        Taps.shot(shown, "detail-photo-browser");
    }

    @Test
    public void playAsksForThePlayAuthAndStartsThePlayer() {
        CWAuctionVehicleDetailActivity activity = detail(101, 201);

        // center_start is the play button on the video page. Playing starts only after the
        // player's source has been set, so the test waits for isPlaying instead of checking
        // straight away.
        bannerPage(activity, 1).findViewById(R.id.center_start).performClick();
        CWListBidTest.until(() -> activity.getAliVCVodPlayerView().isPlaying());

        assertTrue(activity.getAliVCVodPlayerView().isPlaying());
        // The player keeps its VidAuth in a private field named source, read here by reflection to
        // check that the video id belongs to car 101.
        VidAuth source = ReflectionHelpers.getField(activity.getAliVCVodPlayerView(), "source");
        assertEquals("video101", source.getVid());
    }

    @Test
    public void bidRecordsListTheBidsHighestFirst() throws Exception {
        AppStart.signIn("13800000001", "123456");
        CWAuctionVehicleDetailActivity activity = detail(101, 201);

        // tvBottomFirst opens the bid records. The expected order has bidder 1002's 12.30万
        // leading, above the signed-in dealer's 12.20万, which is out.
        activity.findViewById(R.id.tvBottomFirst).performClick();
        CWAVDetailPriceRecordsActivity records = next(activity, CWAVDetailPriceRecordsActivity.class);
        AppStart.screenshot(records, new File("target/detail-bid-records.png"));

        String texts = AppStart.shownTexts(records).toString();
        assertTrue(texts, texts.contains("竞拍人1002, 12.30万, 领先, 我的出价, 12.20万, 出局"));
    }

    @Test
    public void the235GradesOpenTheirIntroAndTheBiddingInstructionsLoad() throws Exception {
        AppStart.signIn("13800000001", "123456");
        CWAuctionVehicleDetailActivity activity = detail(101, 201);

        // On a car still in bidding, the bidding instructions dialog opens by itself under the tag
        // dialog. The 235 intros below use the same tag.
        CWListBidTest.until(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        CWAVDetailBiddingIntroFragment intro = (CWAVDetailBiddingIntroFragment)
                activity.getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull("the bidding instructions open on a bidding car", intro);
        com.tencent.smtt.sdk.WebView page = intro.getView().findViewById(R.id.webviewDetail);
        // The com.tencent.smtt WebView wraps either a platform WebView, whose last loaded URL
        // Robolectric records, or a view of its own, in which case its getUrl is read.
        String loaded = page.getView() instanceof WebView ? shadowOf((WebView) page.getView()).getLastLoadedUrl() : page.getUrl();
        // String.valueOf turns a missing URL into the text null, so the check fails with that
        // message rather than a NullPointerException.
        assertTrue(loaded, String.valueOf(loaded).startsWith(backend.baseUrl() + "json/car/101/explain?auctionItemID=101"));
        // Dismissing the dialog frees the dialog tag, so the loop below can wait on each intro
        // under that tag.
        intro.dismissAllowingStateLoss();
        AppStart.runLooper(500);

        // Item type 6 is the 235 check row, and tvWGScore in that row must read 86.
        View row = row(activity, 6);
        assertEquals("86", ((TextView) row.findViewById(R.id.tvWGScore)).getText().toString());
        AppStart.screenshot(activity, new File("target/detail-235.png"));

        // each grade opens its intro with its heading and a close that closes it
        String[] headings = {"外观", "骨架", "内饰"};
        int[] grades = {R.id.rlWGQuestion235, R.id.rlGJQuestion235, R.id.rlNSQuestion235};
        for (int i = 0; i < grades.length; i++) {
            row.findViewById(grades[i]).performClick();
            // The wait checks the fragment's class, not just the tag, so it cannot pass on a
            // dialog of another kind.
            CWListBidTest.until(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") instanceof CWAVDetail235IntroFragment);
            View dialog = ((CWAVDetail235IntroFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
            assertTrue(Taps.shown(dialog).toString(), Taps.shown(dialog).contains(headings[i]));
            View close = dialog.findViewById(R.id.ivClose);
            // performClick works even on a view of zero size, so the close button's size is
            // checked first to show it can really be seen and tapped.
            assertTrue(close.getWidth() > 0 && close.getHeight() > 0);
            close.performClick();
            // Waiting for the tag to be gone proves the close removed the fragment before the next
            // grade opens it again.
            CWListBidTest.until(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") == null);
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone on which the floating buttons once covered the countdown
    public void theHeaderShowsEachValueByItsLabelAndMyFollowsOpen() throws Exception {
        AppStart.signIn("13800000001", "123456");
        CWAuctionVehicleDetailActivity activity = detail(101, 201);
        AppStart.screenshot(activity, new File("target/detail-header.png"));

        String texts = Taps.texts(activity).toString();
        // (?s) lets .* cross line breaks, and the values must appear in this order. 我的出价合计 12.33万
        // is the 12.20万 bid plus the 500元 commission and the 800元 fee: 122000 + 500 + 800 =
        // 123300. The 浏览人数 count may be any number.
        assertTrue(texts, texts.matches("(?s).*当前价, 12.30, 万, 我的出价, 12.20万, 我的出价合计, 12.33万, 佣金：500元, 平台服务费：800元, 浏览人数, \\d+, .*"));
        // the countdown on one line
        View hours = activity.findViewById(R.id.tvTimerHour);
        View seconds = activity.findViewById(R.id.tvTimerSeconds);
        // Same parent, same top and hours to the left of seconds together mean the countdown sits
        // on one row.
        assertTrue(hours.getParent() == seconds.getParent() && hours.getTop() == seconds.getTop() && hours.getLeft() < seconds.getLeft());
        // and the floating buttons leave it readable
        Rect countdown = new Rect();
        Rect buttons = new Rect();
        ((View) seconds.getParent()).getGlobalVisibleRect(countdown);
        ((View) activity.findViewById(R.id.ivSee).getParent()).getGlobalVisibleRect(buttons);
        // Global visible rects are both in window coordinates, so the countdown's container and
        // the floating buttons' container (ivSee's parent) must not overlap.
        assertFalse(countdown + " under " + buttons, Rect.intersects(countdown, buttons));

        Taps.tap(activity, "我的关注");
        assertEquals(CWFocusCarActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMiniProgramShareHandsTheConfigsNameToWeChat() {
        // Registers a package named com.tencent.mm with the shadow package manager, so WeChat
        // counts as installed when the share looks for it.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        AppStart.signIn("13800000001", "123456");
        CWAuctionVehicleDetailActivity activity = detail(101, 201);

        activity.findViewById(R.id.rlShare).performClick();
        AppStart.runLooper(500);
        Taps.tap(activity, ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("share")).getView(), "小程序");
        AppStart.runLooper(1500);

        // Other activities may be started before the hand-off, so the application's started
        // intents are taken one by one until one is addressed to WeChat's package.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (sent != null && !"com.tencent.mm".equals(sent.getComponent().getPackageName())) {
            sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("nothing handed to WeChat", sent);
        // The mini-program user name must be the wxKmcUserName of institution 1 in the backend
        // store, and the path must name car 101.
        assertEquals(backend.store.find("institutions", "institutionID", 1).getString("wxKmcUserName"),
                sent.getStringExtra("_wxminiprogram_username"));
        assertEquals("pages/vehicle/index?id=101", sent.getStringExtra("_wxminiprogram_path"));
    }

    @Test
    public void theConfigurationReadsAsText() throws Exception {
        CWAuctionVehicleDetailActivity activity = detail(101, 201);
        View configuration = row(activity, 10);
        AppStart.screenshot(activity, new File("target/detail-configuration.png"));
        String texts = Taps.shown(configuration).toString();
        assertTrue(texts, texts.contains("车况等级C") && texts.contains("新车指导价21.90万") && !texts.contains("{"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone, on which a similar car scrolls under the pinned 相似车源
    public void aSimilarCarInTheDetailListOpensItsDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CWAuctionVehicleDetailActivity.class)
                .putExtra("auctionItemID", 101).putExtra("auctionSessionID", 201);
        // Opened directly instead of through detail(), so the load-more listener can be wrapped
        // before the first load asks for more.
        CWAuctionVehicleDetailActivity activity = CWListBidTest.open(CWAuctionVehicleDetailActivity.class, intent);
        // each load-more the list asks for reaches the detail twice, as two asks before the first answer is back
        BaseQuickAdapter.RequestLoadMoreListener loadMore = ReflectionHelpers.getField(activity.getAdapter(), "mRequestLoadMoreListener");
        // The wrapper calls the original listener twice for each request. If the repeated load
        // added its cars again, the list would hold more than 6 similar cars below.
        ReflectionHelpers.setField(activity.getAdapter(), "mRequestLoadMoreListener", (BaseQuickAdapter.RequestLoadMoreListener) () -> {
            loadMore.onLoadMoreRequested();
            loadMore.onLoadMoreRequested();
        });
        // The app comes back to the foreground once the car's details are in: the header reloads
        // the same car, and its similar cars still load, once.
        CWListBidTest.until(activity::getLoadCompleted);
        // Sends the same broadcast ForegroundCallbacks uses when the app becomes visible, straight
        // through LocalBroadcastManager.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(ForegroundCallbacks.ACTION_BECAME_FOREGROUND));
        AppStart.runLooper(1000);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // first holds the adapter position of the first similar car (item type 12), because row()
        // is called again later and may return the same row.
        int first = list.getChildAdapterPosition(row(activity, 12));
        AppStart.runLooper(1000);
        assertEquals(6, activity.getAdapter().getData().stream().filter(item -> item.getItemType() == 12).count());
        // the first one's photo scrolled under the pinned 相似车源 title is hidden by its white, right of its text
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(first, -row(activity, 12).findViewById(R.id.sdvPic).getTop());
        Taps.texts(activity);
        View photo = list.findViewHolderForAdapterPosition(first).itemView.findViewById(R.id.sdvPic);
        assertEquals(0xFFFFFFFF, Taps.drawnAt(activity, photo, 0.9f, 0.1f, 0xFFFFFFFF));
        Taps.shot(activity, "detail-similar-pinned");
        row(activity, 12).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the similar car's detail opens", started);
        assertEquals(CWAuctionVehicleDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(102, started.getIntExtra("auctionItemID", 0));
        assertEquals(20, started.getIntExtra("pageSource", 0));
    }

    @Test
    public void anEndedSessionAndTheLastCarLeaveTheDetailOnItsCarWithoutAToast() {
        AppStart.signIn("13800000001", "123456");
        for (int[] car : new int[][]{{134, 215}, {117, 203}}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CWAuctionVehicleDetailActivity.class)
                    .putExtra("auctionItemID", car[0]).putExtra("auctionSessionID", car[1]).putExtra("pageSource", 1);
            CWAuctionVehicleDetailActivity activity = CWListBidTest.open(CWAuctionVehicleDetailActivity.class, intent);
            CWListBidTest.until(() -> activity.getTopOneCarDetailOfAdapter() != null);
            AppStart.runLooper(3000); // the next-car asks of the seconds after
            Taps.shot(activity, "next-car-" + car[0]);
            // No toast may have appeared, and the top car must still be the one that was opened,
            // so neither the ended session nor the last car moved the detail to another car.
            assertEquals(0, ShadowToast.shownToastCount());
            assertEquals(car[0], activity.getTopOneCarDetailOfAdapter().getAuctionItemID());
            // the car the dealer is on, answered again to each next-car ask, is no new view: 134 is seen once
            String texts = Taps.texts(activity).toString();
            assertTrue(texts, car[0] != 134 || texts.contains("浏览人数, 35,"));
            // The same closeAll that runs after each test, so the second car opens without the
            // first car's activity underneath.
            leave(); // back from the detail, as a dealer goes to the next one
        }
    }

    @Test
    public void theConditionReportAndTheFullConfigurationOpenTheCarsPages() throws Exception {
        CWAuctionVehicleDetailActivity activity = detail(101, 201);
        // The report intent must carry the title 检测报告 and the backend's URL for car 101's report
        // page.
        Taps.tapInList(activity, "查看完整报告");
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals("检测报告", report.getStringExtra("title"));
        assertEquals(backend.baseUrl() + "web/car/101/report.html", report.getStringExtra("url"));
        Taps.tapInList(activity, "查看全部配置");
        // peek rather than get, so Taps.next below can still open the configuration page for its
        // screenshot. The configuration URL is passed inside a configurationdetails.html address
        // with more parameters after it, hence the trailing &.
        String configuration = shadowOf(activity).peekNextStartedActivity().getStringExtra("url");
        assertTrue(configuration, configuration.contains("configurationdetails.html?url=" + backend.baseUrl() + "web/car/101/configuration.html&"));
        Taps.shot(Taps.next(activity), "detail-configuration-page");
    }

    @Test
    public void similarCarsListTheCarsLikeTheGivenOneAndOpenTheirDetail() throws Exception {
        // Opened on its own with item 101, then the test waits until the list has at least one
        // row.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CWSimilarCarActivity.class).putExtra("auctionItemID", 101);
        CWSimilarCarActivity similar = CWListBidTest.open(CWSimilarCarActivity.class, intent);
        RecyclerView list = similar.findViewById(R.id.recyclerView);
        CWListBidTest.until(() -> list.getAdapter().getItemCount() > 0);
        AppStart.screenshot(similar, new File("target/similar-cars.png"));
        String texts = AppStart.shownTexts(similar).toString();
        assertTrue(texts, texts.contains("相似车辆") && texts.contains("奥迪 A4L 2019款 舒适版"));

        // The first row is car 102, so tapping it must start the detail for item 102.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(similar).getNextStartedActivity();
        assertEquals(CWAuctionVehicleDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(102, started.getIntExtra("auctionItemID", 0));
    }

    /** Each shown part of the detail's bottom bar shows whole. */
    static void bottomBarShowsWhole(Activity detail, String shot) {
        Taps.shot(detail, shot);
        // Only the parts that are currently shown are checked, because which parts the bar shows
        // changes with the car's state.
        for (int id : new int[] {R.id.tvMinPriceIntro, R.id.tvMinPrice, R.id.tvIntro, R.id.tvBottomFirst, R.id.tvBottomSecond, R.id.tvBottomThird}) {
            if (detail.findViewById(id).isShown()) {
                AppStart.assertWhole(detail.findViewById(id));
            }
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone on which the ended car's price and three buttons share the bar
    public void anEndedCarTellsItsWinnerHeWonAndOthersTheyLost() {
        AppStart.signIn("13800000001", "123456");
        // Car 133 in session 214 is opened as the first dealer, who is expected to have won it at
        // 10.10万.
        CWAuctionVehicleDetailActivity won = detail(133, 214);
        // 中标 is part of both 已中标 and 您未中标, so the wait is met by either outcome once the result
        // has loaded.
        CWListBidTest.until(() -> AppStart.shownTexts(won).toString().contains("中标"));
        String winner = AppStart.shownTexts(won).toString();
        assertTrue(winner, winner.contains("10.10万"));
        bottomBarShowsWhole(won, "detail-ended-bar");
        // Signing in as a second dealer and opening the same car gives the losing view. The first
        // activity's texts are already saved in winner, so its later state does not matter.
        AppStart.signIn("13800000002", "654321");
        CWAuctionVehicleDetailActivity lost = detail(133, 214);
        CWListBidTest.until(() -> AppStart.shownTexts(lost).toString().contains("中标"));
        String other = AppStart.shownTexts(lost).toString();

        assertTrue(winner, winner.contains("已中标") && !winner.contains("您未中标"));
        assertTrue(other, other.contains("您未中标"));
    }
}
