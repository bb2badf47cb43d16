package com.beldetor.business.activity.auction;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.beldetor.business.R;
import com.beldetor.business.activity.home.AppStart;
import com.beldetor.business.activity.home.CWMainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import backend.BackendServer;

/** The session list (job 8): a city pick narrows it, and each date header counts its sessions. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CWAuctionSessionListTest {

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
    public void aCityPickNarrowsTheSessionList() {
        CWMainActivity activity = AppStart.start(1);
        Taps.shot(activity, "sessions");
        List<String> texts = Taps.texts(activity);
        System.out.println(texts);
        assertTrue(texts.toString(), texts.toString().contains("青岛"));

        Taps.tap(activity, "城市");
        Taps.shot(activity, "sessions-city");
        System.out.println(Taps.texts(activity));
        Taps.tap(activity, activity.findViewById(R.id.flFilterMenus), "济南");
        Taps.tap(activity, "确定");
        Taps.shot(activity, "sessions-jinan");
        texts = Taps.texts(activity);
        System.out.println(texts);
        assertTrue(texts.toString(), texts.toString().contains("济南"));
        assertFalse(texts.toString(), texts.toString().contains("青岛"));
    }
}
