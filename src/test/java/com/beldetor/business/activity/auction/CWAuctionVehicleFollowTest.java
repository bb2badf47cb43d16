/*
 * Drives the car list of session 201 against a local backend server that runs for the whole class,
 * and signs in as one dealer before each activity opens. Each test finds a car's row by its 编号
 * text and taps the row's follow button. After every tap it looks the row up again, so the checks
 * read the row as the list shows it after that tap. One test checks that the label goes from 加关注
 * to 已关注 and back. The other checks that a car the dealer has bid on cannot be unfollowed and gets
 * a toast instead.
 */
package com.beldetor.business.activity.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.beldetor.business.activity.home.AppStart;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Following from a session's car list (job 11), and what the list shows of the dealer's own bids. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CWAuctionVehicleFollowTest {

    /**
     * One server for both tests, started before the first and stopped after the last.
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

    /**
     * Signs in before building the activity, so its first list load is made as that dealer.
     * setup() takes the activity through create, start and resume, and the looper is then given
     * 3000 ms so the list's answers are in before the caller reads any row.
     */
    private static CWAuctionVehicleActivity openSession201() {
        AppStart.signIn("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CWAuctionVehicleActivity.class).putExtra("sessionId", 201);
        CWAuctionVehicleActivity activity = Robolectric.buildActivity(CWAuctionVehicleActivity.class, intent).setup().get();
        AppStart.runLooper(3000);
        return activity;
    }

    @Test
    public void followAndUnfollowFromASessionsList() {
        CWAuctionVehicleActivity activity = openSession201();
        View row = Taps.row(activity, "编号：0102");
        // The whole activity's shown texts are the failure message, so a failing check shows what
        // the list held. 我未出价 marks 0102 as a car this dealer has not bid on, which is why the
        // unfollow further down is expected to work.
        assertTrue(AppStart.shownTexts(activity).toString(), Taps.shown(row).contains("我未出价"));

        Taps.tap(activity, row, "加关注");
        Taps.shot(activity, "session-cars-followed");
        row = Taps.row(activity, "编号：0102");
        assertTrue(Taps.shown(row).toString(), Taps.shown(row).contains("已关注"));

        Taps.tap(activity, row, "已关注");
        row = Taps.row(activity, "编号：0102");
        assertTrue(Taps.shown(row).toString(), Taps.shown(row).contains("加关注"));
    }

    @Test
    public void aCarTheDealerBidOnStaysFollowed() {
        CWAuctionVehicleActivity activity = openSession201();
        View row = Taps.row(activity, "编号：0101");
        // 12.20万 on row 0101 is the dealer's own bid, the same figure the detail tests show as
        // 我的出价, so this row is the bid-on case.
        assertTrue(Taps.shown(row).toString(), Taps.shown(row).contains("12.20万"));
        Taps.tap(activity, row, "加关注");
        row = Taps.row(activity, "编号：0101");

        // Tapping 已关注 asks to unfollow. For a bid-on car the list answers with the toast checked
        // below and leaves the row followed.
        Taps.tap(activity, row, "已关注");

        assertEquals("亲，出过价的车辆不能取消关注哦！", ShadowToast.getTextOfLatestToast());
        assertTrue(Taps.shown(Taps.row(activity, "编号：0101")).contains("已关注"));
    }
}
