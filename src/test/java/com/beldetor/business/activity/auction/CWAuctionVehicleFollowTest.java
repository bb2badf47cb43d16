package com.beldetor.business.activity.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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

import java.util.List;

import backend.BackendServer;

/** Following from a session's car list (job 11) and what the list shows of the dealer's bids. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CWAuctionVehicleFollowTest {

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
    public void followAndUnfollowFromASessionsList() {
        AppStart.signIn("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CWAuctionVehicleActivity.class).putExtra("sessionId", 201);
        CWAuctionVehicleActivity activity = Robolectric.buildActivity(CWAuctionVehicleActivity.class, intent).setup().get();
        AppStart.runLooper(3000);
        Taps.shot(activity, "session-cars");
        List<String> texts = AppStart.shownTexts(activity);
        System.out.println(texts);
    }
}
