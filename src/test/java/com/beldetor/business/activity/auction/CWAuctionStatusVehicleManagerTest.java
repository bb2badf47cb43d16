package com.beldetor.business.activity.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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

/** The bid status lists (job 12): the My tab's status grid and the manager list's tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CWAuctionStatusVehicleManagerTest {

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
    public void eachManagerTabListsItsDeals() {
        AppStart.signIn("13800000001", "123456");
        CWMainActivity main = AppStart.start(3);
        Taps.shot(main, "my");
        System.out.println(Taps.texts(main));
        Taps.tap(main, "全部订单");
        Activity manager = Taps.next(main);
        Taps.shot(manager, "manager-all");
        System.out.println(Taps.texts(manager));
        for (String tab : new String[]{"未结标", "已中标", "已成交", "已取消", "未中标"}) {
            Taps.tap(manager, tab);
            Taps.shot(manager, "manager-" + tab);
            System.out.println(tab + " " + Taps.texts(manager));
        }
    }
}
