package com.beldetor.business.activity.auction;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.beldetor.business.activity.home.AppStart;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.fragment.auction.CWAVStatusFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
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

    /** The car numbers the manager's page for sourceSubType lists. */
    private static List<String> carsOnPage(Activity manager, int sourceSubType) {
        List<String> numbers = new ArrayList<>();
        for (Fragment fragment : ((FragmentActivity) manager).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CWAVStatusFragment && ((CWAVStatusFragment) fragment).sourceSubType == sourceSubType) {
                for (String text : Taps.shown(fragment.getView())) {
                    if (text.startsWith("编号：")) {
                        numbers.add(text.substring(3));
                    }
                }
            }
        }
        return numbers;
    }

    @Test
    public void eachManagerTabListsItsDeals() {
        AppStart.signIn("13800000001", "123456");
        CWMainActivity main = AppStart.start(3);
        Taps.tap(main, "全部订单");
        Activity manager = Taps.next(main);

        String[] tabs = {"未结标", "已中标", "已成交", "已取消", "未中标"};
        List<List<String>> expected = Arrays.asList(
                Arrays.asList("0101", "0115", "0116", "0118", "0119", "0121", "0122"),
                Arrays.asList("0130", "0131", "0132"),
                Arrays.asList("0133", "0134", "0135", "0154"),
                Arrays.asList("0155"),
                Arrays.asList("0157"));
        for (int i = 0; i < tabs.length; i++) {
            Taps.tap(manager, tabs[i]);
            Taps.texts(manager);
            Taps.shot(manager, "manager-" + (21 + i));
            assertEquals(tabs[i], expected.get(i), carsOnPage(manager, 21 + i));
        }
    }

    @Test
    public void theStatusGridCountsTheDealsItsListsShow() {
        AppStart.signIn("13800000001", "123456");
        CWMainActivity main = AppStart.start(3);
        List<String> texts = Taps.texts(main);
        // 竞价中, 结标中, 待交付, 争议中, 待付款 by the dealer's deals in statuses 1 to 5
        assertEquals(texts.toString(), Arrays.asList("竞价中", "7", "结标中", "3", "待交付", "2", "争议中", "2", "待付款", "2"),
                texts.subList(texts.indexOf("竞价中"), texts.indexOf("竞价中") + 10));

        // the grid's 待交付 cell opens this list
        Activity list = Robolectric.buildActivity(CWAuctionStatusVehicleActivity.class, new Intent(main, CWAuctionStatusVehicleActivity.class)
                .putExtra("sourceType", 1).putExtra("sourceSubType", 3)).setup().get();
        AppStart.runLooper(2500);
        List<String> numbers = new ArrayList<>();
        for (String text : Taps.texts(list)) {
            if (text.startsWith("编号：")) {
                numbers.add(text.substring(3));
            }
        }
        assertEquals(Arrays.asList("0133", "0134"), numbers);
    }
}
