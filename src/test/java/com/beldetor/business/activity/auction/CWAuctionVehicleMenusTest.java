package com.beldetor.business.activity.auction;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import com.beldetor.business.R;
import com.beldetor.business.activity.home.AppStart;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.fragment.home.CWAuctionVehicleFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import backend.BackendServer;

/** The Vehicles sub-tab's brand, price and city menus (job 9): each shows its options and a pick narrows the list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CWAuctionVehicleMenusTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer(BackendServer.DEFAULT_PORT).start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static View vehiclesTab(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            View found = fragment instanceof CWAuctionVehicleFragment ? fragment.getView()
                    : fragment.isAdded() ? vehiclesTab(fragment.getChildFragmentManager().getFragments()) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void eachMenuShowsItsOptionsAndABrandPickNarrowsTheList() {
        CWMainActivity main = AppStart.start(1);
        Taps.tap(main, "车辆");
        View tab = vehiclesTab(main.getSupportFragmentManager().getFragments());
        View menus = tab.findViewById(R.id.flFilterMenus);
        for (int page = 0; page < 6; page++) {
            // every page loaded closes the menus, so the list is loaded to its end first
            Taps.texts(main);
            AppStart.runLooper(400);
        }

        Taps.tap(main, tab, "车价");
        assertTrue(Taps.shown(menus).toString(), Taps.shown(menus).contains("10-15万"));
        Taps.tap(main, tab, "城市");
        Taps.texts(main);
        assertTrue(Taps.shown(menus).toString(), Taps.shown(menus).contains("石家庄"));
        Taps.tap(main, tab, "品牌");
        Taps.shot(main, "vehicles-brands");
        assertTrue(Taps.shown(menus).toString(), Taps.shown(menus).contains("大众"));

        Taps.tap(main, menus, "大众");
        Taps.shot(main, "vehicles-brand-series");
        Taps.tap(main, menus, "确定");
        Taps.shot(main, "vehicles-dazhong");
        List<String> texts = Taps.shown(tab.findViewById(R.id.recyclerView));
        System.out.println(texts);
        assertTrue(texts.toString(), texts.toString().contains("大众 朗逸"));
        assertFalse(texts.toString(), texts.toString().contains("本田"));
    }
}
