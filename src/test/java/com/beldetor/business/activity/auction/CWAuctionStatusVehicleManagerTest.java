/*
 * Robolectric UI tests of a signed-in dealer's bid status screens, run against a local backend
 * shared by the class. One test opens the full order list and checks the car numbers on each
 * status tab, and checks that the back control closes the list. Another test checks the status
 * grid's counts and the lists behind its cells, gives up one deal and files arbitration on
 * another, then checks the dispute, history, to-pay and 已成交 lists. The third test bids on two cars
 * of a live session, ends the session by rewriting its end time, and follows the won cars through
 * confirming pickup and paying a penalty. After each test every opened screen is closed.
 */
package com.beldetor.business.activity.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.beldetor.business.R;
import com.beldetor.business.activity.home.AppStart;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.adapter.auction.CWAuctionVehicleAdapter;
import com.beldetor.business.fragment.auction.CWAVStatusFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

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

    @After
    public void leave() {
        // Reuses closeAll through a throwaway CWListBidTest instance, so screens a test opened are
        // closed before the next test.
        new CWListBidTest().closeAll();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The car numbers the manager's page for sourceSubType lists. */
    private static List<String> carsOnPage(Activity manager, int sourceSubType) {
        List<String> numbers = new ArrayList<>();
        for (Fragment fragment : ((FragmentActivity) manager).getSupportFragmentManager().getFragments()) {
            // Only the page fragment whose sourceSubType matches is read; the other pages'
            // fragments in the same manager are skipped.
            if (fragment instanceof CWAVStatusFragment && ((CWAVStatusFragment) fragment).sourceSubType == sourceSubType) {
                for (String text : Taps.shown(fragment.getView())) {
                    if (text.startsWith("编号：")) {
                        // Drops the three-character 编号： prefix, so 编号：0101 gives 0101.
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

        // Tab i is checked against sourceSubType 21 + i, so 未结标 is 21 and 未中标 is 25. Each tab's
        // expected list gives its car numbers in order.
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
            // The lists are compared in order, so a page must show exactly these numbers in this
            // sequence.
            assertEquals(tabs[i], expected.get(i), carsOnPage(manager, 21 + i));
        }
        // 157, sold to another dealer, reads as lost to him (未中标), not as unsold (已流拍)
        assertTrue(Taps.shown(Taps.row(manager, "编号：0157")).toString(), Taps.shown(Taps.row(manager, "编号：0157")).contains("未中标"));
        // The back control must finish the manager activity.
        AppStart.touch(manager.findViewById(R.id.ivTitleBack));
        assertTrue("the back control closes the list", manager.isFinishing());
    }

    @Test
    public void theStatusGridCountsTheDealsItsListsShow() {
        AppStart.signIn("13800000001", "123456");
        CWMainActivity main = AppStart.start(3);
        // The grid's labels and counts are read as one list of texts. The ten entries starting at
        // the first 竞价中 must alternate label and count.
        List<String> texts = Taps.texts(main);
        // 竞价中 bidding, 结标中 to confirm, 待交付 sold, 争议中 in arbitration, 待付款 with fees to pay
        assertEquals(texts.toString(), Arrays.asList("竞价中", "7", "结标中", "3", "待交付", "2", "争议中", "1", "待付款", "2"),
                texts.subList(texts.indexOf("竞价中"), texts.indexOf("竞价中") + 10));
        // Cells are indexed from 0 at 竞价中: cell 2 is 待交付, cell 3 is 争议中 and cell 4 is 待付款.
        assertEquals(Arrays.asList("0133", "0134"), Taps.numbers(Taps.cell(main, 2)));
        assertEquals(Arrays.asList("0156"), Taps.numbers(Taps.cell(main, 3)));
        assertEquals(Arrays.asList("0133", "0135"), Taps.numbers(Taps.cell(main, 4)));

        // 132 given up owes its penalty and is settled; 134's arbitration waits for review
        Activity pending = Taps.cell(main, 1);
        // Giving up 0132 is confirmed with the latest dialog's 确定 button. 0132 later appears in
        // both the history list and the to-pay list.
        Taps.tap(pending, Taps.row(pending, "编号：0132"), "放弃成交");
        Taps.tap(pending, ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Activity sold = Taps.cell(main, 2);
        Taps.tap(sold, Taps.row(sold, "编号：0134"), "申请仲裁");
        // The arbitration screen opened from the sold list has its apply button clicked directly,
        // and the looper then runs for 1.5 seconds before the lists are reopened.
        Taps.next(sold).findViewById(R.id.tvArbitrationApply).performClick();
        AppStart.runLooper(1500);

        Activity disputes = Taps.cell(main, 3);
        Taps.shot(disputes, "status-disputes");
        // 0156 was already in dispute before; the new arbitration adds 0134 ahead of it.
        assertEquals(Arrays.asList("0134", "0156"), Taps.numbers(disputes));
        Taps.tap(disputes, "历史仲裁");
        assertEquals(Arrays.asList("0132"), Taps.numbers(Taps.next(disputes)));
        Activity toPay = Taps.cell(main, 4);
        Taps.shot(toPay, "status-to-pay");
        // 0133 and 0135 owed fees before; 0132's penalty joins them, and the three must come in
        // this order.
        assertEquals(Arrays.asList("0132", "0133", "0135"), Taps.numbers(toPay));
        // 已成交 (the 累计成交 of the builds that open this list): sold or taken
        Activity done = CWListBidTest.open(CWAuctionStatusVehicleActivity.class, new Intent(main, CWAuctionStatusVehicleActivity.class)
                .putExtra("sourceType", 1).putExtra("sourceSubType", 7));
        // The 已成交 list is opened directly by intent with sourceType 1 and sourceSubType 7, and
        // gets 2.5 seconds of looper time before its numbers are read.
        AppStart.runLooper(2500);
        assertEquals(Arrays.asList("0133", "0135", "0154"), Taps.numbers(done));
        AppStart.touch(done.findViewById(R.id.ivTitleBack));
        assertTrue("the back control closes the list", done.isFinishing());
    }

    @Test
    public void aCarWonInALiveSessionWaitsForItsWinnerAndOwesItsServiceCharge() throws Exception {
        // Saves the session's end time and a JSON-text snapshot of every deal, so that finally can
        // put them back.
        JSONObject session = backend.store.find("sessions", "auctionSessionID", 201);
        double endHours = session.getDoubleValue("endHours");
        String deals = backend.store.list("deals").toJSONString();
        try {
            AppStart.signIn("13800000001", "123456");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CWAuctionVehicleActivity.class).putExtra("sessionId", 201);
            CWAuctionVehicleActivity list = CWListBidTest.open(CWAuctionVehicleActivity.class, intent);
            CWAuctionVehicleAdapter adapter = ReflectionHelpers.getField(list, "adapter");
            // Waits until more than three cars have loaded before bidding.
            CWListBidTest.until(() -> adapter.getData().size() > 3);
            // Handles car 105 and then car 103. For each, the test favourites the car, waits for
            // its collected flag, opens the bid dialog, confirms the bid and waits for the success
            // toast.
            for (int id : new int[]{105, 103}) {
                // Without the reset, the first car's success toast would satisfy the second car's
                // wait at once.
                ShadowToast.reset();
                CWListBidTest.row(list, id).findViewById(R.id.llLike).performClick();
                CWListBidTest.until(() -> adapter.getData().stream().anyMatch(car -> car.getAuctionItemID() == id && car.getIsCollect() == 1));
                CWListBidTest.row(list, id).findViewById(R.id.tvOwnerAction).performClick();
                CWListBidTest.until(() -> list.getSupportFragmentManager().findFragmentByTag("dialog2") != null);
                CWListBidTest.click(((android.support.v4.app.DialogFragment) list.getSupportFragmentManager().findFragmentByTag("dialog2"))
                        .getDialog().getWindow().getDecorView(), "确认出价");
                CWListBidTest.until(() -> "出价成功！".equals(ShadowToast.getTextOfLatestToast()));
            }

            // session 201 ends now on the backend's clock: 105 and 103 are his to confirm, 101 is lost to dealer 1002
            long loaded = ReflectionHelpers.getStaticField(Class.forName("backend.Api"), "LOADED");
            session.put("endHours", (System.currentTimeMillis() - loaded) / 3_600_000d);
            CWMainActivity main = AppStart.start(3);
            Taps.tap(main, "首页");
            Taps.tap(main, "我的"); // the My tab shown again asks for the dealer's counts
            List<String> texts = Taps.texts(main);
            Taps.shot(main, "status-won-live-grid");
            // Only the four texts starting at 竞价中 are compared.
            assertEquals(texts.toString(), Arrays.asList("竞价中", "6", "结标中", "5"), texts.subList(texts.indexOf("竞价中"), texts.indexOf("竞价中") + 4));
            List<String> bidding = Taps.numbers(Taps.cell(main, 0));
            // Both the lost 0101 and the won 0105 must be gone from the bidding list.
            assertFalse(bidding.toString(), bidding.contains("0101") || bidding.contains("0105"));
            Activity pending = Taps.cell(main, 1);
            // A won car waiting for its winner offers both 确认已提车 and 放弃成交.
            assertTrue(Taps.shown(Taps.row(pending, "编号：0105")).toString(),
                    Taps.shown(Taps.row(pending, "编号：0105")).containsAll(Arrays.asList("确认已提车", "放弃成交")));
            AppStart.runLooper(1000); // the new row fades in
            Taps.shot(pending, "status-won-live");

            // confirmed, the deal owes the car's 800 service charge: the combined pay asks it
            Taps.tap(pending, Taps.row(pending, "编号：0105"), "确认已提车");
            // The alert's positive button confirms the pickup; the looper then runs so that the
            // pay screen opens.
            ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
            AppStart.runLooper(1500);
            Activity pay = Taps.next(pending);
            Taps.shot(pay, "status-won-live-pay");
            // The combined pay screen must show the car's 800 service charge.
            assertEquals("800", ((TextView) pay.findViewById(R.id.tvServicePrice)).getText().toString());

            // given up, the deal owes the car's 2000 penalty: 放弃成交 names it, and the default (会员违约) orders it
            Taps.tap(pending, Taps.row(pending, "编号：0103"), "放弃成交");
            List<String> giveUp = CWListBidTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            // The give-up dialog must name the 2000 penalty before 确定 is tapped.
            assertTrue(giveUp.toString(), giveUp.toString().contains("违约金2000元"));
            Taps.tap(pending, ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
            Activity toPay = Taps.cell(main, 4);
            assertTrue(Taps.shown(Taps.row(toPay, "编号：0103")).toString(), Taps.shown(Taps.row(toPay, "编号：0103")).contains("会员违约"));
            AppStart.runLooper(1000); // the new row fades in
            Taps.shot(toPay, "status-won-live-to-pay");
            Taps.tap(toPay, Taps.row(toPay, "编号：0103"), "支付违约金");
            Activity penalty = Taps.next(toPay);
            Taps.shot(penalty, "status-won-live-penalty");
            Taps.tap(penalty, "支付");
            // The newest order is the last one in the store. Its kind, item id and amount joined
            // as text must match, and the float amount prints as 2000.0.
            JSONObject order = backend.store.list("orders").getJSONObject(backend.store.list("orders").size() - 1);
            assertEquals("AIPenalty 103 2000.0", order.getString("kind") + " " + order.getIntValue("auctionItemID") + " " + order.getFloatValue("amount"));
        } finally {
            // Runs even if an assertion failed. It restores the end time and swaps the saved deals
            // back in, so the shared backend gets its starting data again.
            session.put("endHours", endHours);
            backend.store.data.put("deals", JSON.parseArray(deals));
        }
    }
}
