package com.beldetor.business.activity.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.beldetor.business.activity.home.AppStart;
import com.beldetor.business.adapter.auction.CWAuctionVehicleAdapter;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.fragment.auction.CWAVBidHelper;
import com.beldetor.library.service.BussinessCallBack;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

/**
 * Live updates: a session's car list watches its cars over the websocket, and another dealer's
 * bid reaches it as a price push.
 */
@RunWith(RobolectricTestRunner.class)
public class CWAuctionVehicleActivityTest {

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
    public void anotherDealersBidReachesTheWatchingList() {
        AppStart.signIn("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CWAuctionVehicleActivity.class).putExtra("sessionId", 201);
        CWAuctionVehicleActivity activity = Robolectric.buildActivity(CWAuctionVehicleActivity.class, intent).setup().get();
        AppStart.runLooper(3000);

        CWAuctionVehicleAdapter adapter = ReflectionHelpers.getField(activity, "adapter");
        CWASCarGetPageListComplete bidding = null;
        for (CWASCarGetPageListComplete car : adapter.getData()) {
            if (car.getAucitonTimeStatus() == 4) {
                bidding = car;
                break;
            }
        }
        assertNotNull("a car in bidding", bidding);
        float price = bidding.getMaxPrice() + 500;

        AppStart.signIn("13800000002", "654321");
        final int[] result = new int[1];
        CWAVBidHelper.bid(activity, bidding.getAuctionItemID(), price, 1, 1, 0, new BussinessCallBack<Integer>() {
            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<Integer> responseInfo) {
                result[0] = responseInfo.result;
            }
        });
        AppStart.runLooper(2500);

        assertTrue(result[0] > 0);
        assertEquals(price, bidding.getMaxPrice(), 0.01f);
    }
}
