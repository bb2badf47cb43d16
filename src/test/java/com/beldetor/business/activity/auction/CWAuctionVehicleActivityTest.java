package com.beldetor.business.activity.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beldetor.business.R;

import com.beldetor.business.backstage.ForegroundCallbacks;
import com.beldetor.business.view.windowmanager.WindowController;

import com.beldetor.business.activity.home.AppStart;
import com.beldetor.business.adapter.auction.CWAuctionVehicleAdapter;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.fragment.auction.CWAVBidHelper;
import com.beldetor.library.service.BussinessCallBack;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import backend.BackendServer;

/**
 * Live updates: a session's car list watches its cars over the websocket, and another dealer's
 * bid reaches it as a price push; a robot answers such a bid by its step, and a dealer on the home
 * tab whom a bid outbids is reminded of the car.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        CWAuctionVehicleActivity activity = CWListBidTest.open(CWAuctionVehicleActivity.class, intent);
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

        assertTrue(otherDealerBids(activity, bidding.getAuctionItemID(), price) > 0);
        assertEquals(price, bidding.getMaxPrice(), 0.01f);
    }

    /** Dealer 1002 bids price on the car, as his app does; the answer once it came. */
    private static int otherDealerBids(Activity activity, int itemId, float price) {
        AppStart.signIn("13800000002", "654321");
        final int[] result = new int[1];
        CWAVBidHelper.bid(activity, itemId, price, 1, 1, 0, new BussinessCallBack<Integer>() {
            @Override
            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<Integer> responseInfo) {
                result[0] = responseInfo.result;
            }
        });
        AppStart.runLooper(2500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the screens' per-second steps
        return result[0];
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone on which the detail's bottom bar holds three buttons
    public void aRobotAnswersAnotherDealersBidByItsStep() {
        AppStart.signIn("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CWAuctionVehicleActivity.class).putExtra("sessionId", 203);
        CWAuctionVehicleActivity list = CWListBidTest.open(CWAuctionVehicleActivity.class, intent);
        CWListBidTest.until(() -> ReflectionHelpers.<CWAuctionVehicleAdapter>getField(list, "adapter").getData().size() > 1);
        CWListBidTest.row(list, 117).performClick(); // no bids yet: 7.70万
        CWAuctionVehicleDetailActivity detail = CWListBidTest.open(CWAuctionVehicleDetailActivity.class, shadowOf(list).getNextStartedActivity());
        CWListBidTest.until(() -> detail.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("dialog")).dismissAllowingStateLoss();
        AppStart.runLooper(500);

        Taps.tap(detail, "机器人出价");
        View robot = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog().getWindow().getDecorView();
        EditText amount = (EditText) AppStart.find(robot, "77100"); // the top price and one step of 100
        amount.setText("78000");
        CWListBidTest.click(robot, "确认设置");
        CWListBidTest.until(() -> "机器人出价已开启".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(otherDealerBids(detail, 117, 77500) > 0);
        Taps.shot(detail, "robot-answered");
        List<String> texts = Taps.texts(detail);
        assertTrue(texts.toString(), texts.contains("7.76万") && !texts.contains("7.75万"));
        // the robot's bid is his: the push brings his commission and service charge into his total
        assertTrue(texts.toString(), texts.contains("平台服务费：800元") && texts.contains("7.89万"));

        // the bottom bar shows its price, countdown and three buttons whole, and 我要出价 takes a finger
        assertEquals("取消机器人出价", ((TextView) detail.findViewById(R.id.tvBottomSecond)).getText().toString());
        CWCarDetailMediaTest.bottomBarShowsWhole(detail, "detail-robot-bar");
        AppStart.touch(detail.findViewById(R.id.tvBottomThird));
        assertNotNull("我要出价 asks the price", detail.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void anOutbidDealerOnHomeIsRemindedOfTheCar() {
        ShadowSettings.setCanDrawOverlays(true); // the dealer lets the app float its reminder window
        WindowController.getInstance().destroy(); // none left open by an earlier screen
        AppStart.signIn("13800000001", "123456"); // leads car 116 at 14.10万
        AppStart.start(0);

        assertTrue(otherDealerBids(ForegroundCallbacks.activity, 116, 141500) > 0);
        assertEquals(116, WindowController.getInstance().getAuctionReceivePrice().getAid());
        String shown = Taps.shown(WindowController.getInstance().getWindowView()).toString();
        assertTrue(shown, shown.contains("的出价已被超越，当前价14.15万"));
    }

    /** Closes the floating window too, so no later screen removes it from a window this test made. */
    @After
    public void leave() {
        WindowController.getInstance().destroy();
        AppStart.runLooper(200);
        new CWListBidTest().closeAll();
    }
}
