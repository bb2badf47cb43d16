package com.beldetor.business.activity.auction;

import static org.junit.Assert.assertEquals;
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
        assertTrue(Taps.texts(activity).contains("青岛"));

        Taps.tap(activity, "城市");
        Taps.shot(activity, "sessions-city");
        Taps.tap(activity, activity.findViewById(R.id.flFilterMenus), "济南");
        Taps.tap(activity, "确定");
        Taps.shot(activity, "sessions-jinan");

        List<String> texts = Taps.texts(activity);
        assertTrue(texts.toString(), texts.contains("济南现场拍专场4"));
        assertFalse(texts.toString(), texts.contains("青岛"));
        // each date's header counts its own of Jinan's five open sessions
        int counted = 0;
        for (int i = 1; i < texts.size(); i++) {
            counted += texts.get(i).equals("场") ? Integer.parseInt(texts.get(i - 1)) : 0;
        }
        assertEquals(texts.toString(), 5, counted);
    }
}
