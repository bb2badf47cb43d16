/*
 * Drives the launcher screen against a local backend that is started once and shared by the
 * class's three tests. One test is a start that system properties can steer and that leaves a
 * printout and a screenshot. One follows the outbid reminder's floating window from opening to
 * closing. One switches between the home and auction tabs. Every check reads what is on screen
 * through AppStart's helpers, so each one rests on visible text or on view bounds.
 */
package com.beldetor.business.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.beldetor.business.R;
import com.beldetor.business.view.windowmanager.WindowController;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

import backend.BackendServer;

/**
 * The start: the launcher screen reaches its tabs filled from the backend replacement. With
 * -Dtab=N (and -Daccount=NAME -Dpassword=PW) it is the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h780dp") // a phone tall enough for the home's header down to its hot cars
public class CWMainActivityTest {

    /**
     * One server for every test in the class, started before the first test and stopped after the
     * last.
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
    public void startReachesTheMainScreen() throws Exception {
        // Signs in first only when -Daccount is given and not empty; otherwise the start runs
        // signed out. A missing -Dpassword is sent as an empty string.
        String account = System.getProperty("account");
        if (account != null && !account.isEmpty()) {
            AppStart.signIn(account, System.getProperty("password", ""));
        }
        // Integer.getInteger returns the -Dtab value, or 0 when it is absent or not a number, so
        // the plain start opens the first tab.
        CWMainActivity activity = AppStart.start(Integer.getInteger("tab", 0));
        AppStart.print(activity);
        AppStart.screenshot(activity, new File("target/start-screen.png"));

        List<String> texts = AppStart.shownTexts(activity);
        // The message lists every shown text, so a failure tells what the screen did show.
        assertTrue(texts.toString(), texts.contains("首页"));
    }

    @Test
    public void anOutbidReminderOpensTheFloatingNotice() {
        AppStart.signIn("13800000001", "123456");
        AppStart.start(0);

        assertNotNull(WindowController.getInstance().getWindowView());
        // The reminder raised for this signed-in dealer must be the one for auction 101.
        assertEquals(101, WindowController.getInstance().getAuctionReceivePrice().getAid());

        // inside its window, the picture, title, intro, 查看详情 and close show and can be tapped
        ViewGroup window = (ViewGroup) WindowController.getInstance().getWindowView();
        // No activity measures the floating window here, so it is measured and laid out at exactly
        // its window size before its children's bounds are read.
        WindowManager.LayoutParams size = WindowController.getInstance().getWmLayoutParams();
        window.measure(View.MeasureSpec.makeMeasureSpec(size.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size.height, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, size.width, size.height);
        for (int id : new int[]{R.id.sdvAuctionNoticePic, R.id.tvAuctionNoticeTitle, R.id.tvAuctionNoticeIntro,
                R.id.tvAuctionNoticeGoDetail, R.id.ivAuctionNoticeClose}) {
            View part = window.findViewById(id);
            Rect bounds = new Rect(0, 0, part.getWidth(), part.getHeight());
            // Moves each part's own bounds into the window's coordinates; the part must be
            // non-empty and lie wholly inside the window, so a part pushed past an edge fails.
            window.offsetDescendantRectToMyCoords(part, bounds);
            assertTrue(part + " at " + bounds, !bounds.isEmpty()
                    && new Rect(0, 0, size.width, size.height).contains(bounds));
        }
        window.findViewById(R.id.ivAuctionNoticeClose).performClick();
        // Closing drops the window view from the controller.
        assertNull(WindowController.getInstance().getWindowView());
    }

    @Test
    public void tabsSwitchBetweenTheirScreens() {
        CWMainActivity activity = AppStart.start(0);
        assertTrue(AppStart.shownTexts(activity).contains("热门车源"));

        activity.findViewById(R.id.layoutTabAuction).performClick();
        // Gives the tab switch time to run before reading; the auction tab must show its sessions
        // and no longer the home's hot cars.
        AppStart.runLooper(2000);
        List<String> texts = AppStart.shownTexts(activity);
        assertTrue(texts.toString(), texts.contains("场次") && !texts.contains("热门车源"));

        activity.findViewById(R.id.layoutTabHome).performClick();
        AppStart.runLooper(500);
        assertTrue(AppStart.shownTexts(activity).contains("热门车源"));
    }
}
