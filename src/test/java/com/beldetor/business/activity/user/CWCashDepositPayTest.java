/*
 * Checks the orders the pay screen creates against the backend. Each test opens the screen
 * directly with a payType and an auction item, taps pay, and reads the order the backend stored.
 * Orders are cleared before each test, so every count or index into the orders list refers to that
 * test's orders alone. The app's payment step ends in its failure alert, so each order stays
 * unpaid. Card tickets are chosen in the ticket picker dialog, where a row is found by how its
 * text starts.
 */
package com.beldetor.business.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.business.R;
import com.beldetor.business.activity.home.AppStart;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import backend.BackendServer;

/** Paying a deal's amounts: the backend works each one out from the deal and the card ticket. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CWCashDepositPayTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer(BackendServer.DEFAULT_PORT).start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void signIn() {
        // Without this, orders left by an earlier test would shift the index that pay() reads and
        // break the empty check in the no-order test.
        backend.store.list("orders").clear();
        AppStart.signIn("13800000001", "123456");
    }

    /**
     * Opens the screen as another screen would, with the pay type and auction item as extras, and
     * runs the looper so the deal's amounts have loaded before any tap.
     */
    private static CWCashDepositActivity open(int payType, int auctionItemID) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CWCashDepositActivity.class)
                .putExtra("payType", payType).putExtra("auctionItemID", auctionItemID);
        CWCashDepositActivity activity = Robolectric.buildActivity(CWCashDepositActivity.class, intent).setup().get();
        AppStart.runLooper(1500);
        return activity;
    }

    private static JSONObject pay(CWCashDepositActivity activity) {
        int before = backend.store.list("orders").size();
        activity.findViewById(R.id.tvPay).performClick();
        AppStart.runLooper(1500);
        // Each tap must add exactly one order; that order then sits at the old size as its index,
        // which is what pay() returns.
        assertEquals(before + 1, backend.store.list("orders").size());
        assertEquals("亲，支付宝支付失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        return backend.store.list("orders").getJSONObject(before);
    }

    @Test
    public void eachKindIsOrderedForTheAmountOfTheDealAndStaysUnpaid() throws Exception {
        // kind, payType, car, amount: the temporary deposit the car asks, the transfer deposit and the
        // penalty the deal's, the combined pay 800 + 300 and no transfer deposit, as 130's deal owes none
        Object[][] kinds = {{"TemporaryDeposit", 2, 108, 3000f}, {"AIServiceCharge", 4, 130, 800f},
                {"AIPenalty", 6, 155, 3000f}, {"AITransferDeposit", 7, 133, 5000f}, {"CombinedPay", 8, 130, 1100f}};
        for (Object[] kind : kinds) {
            CWCashDepositActivity activity = open((Integer) kind[1], (Integer) kind[2]);
            AppStart.screenshot(activity, new File("target/pay-" + kind[0] + ".png"));
            JSONObject order = pay(activity);
            assertEquals(kind[0], order.getString("kind"));
            // Amounts are floats, so they are compared within 0.01.
            assertEquals((Float) kind[3], order.getFloatValue("amount"), 0.01f);
            assertEquals("unpaid", order.getString("status"));
        }
    }

    /**
     * Tapping the ticket row opens the picker dialog fragment under the tag
     * "cardTicketDialogFragment"; the ticket chosen is the first view whose text starts with the
     * given label, and tapping it picks that ticket.
     */
    private static void pick(CWCashDepositActivity activity, String ticket) {
        activity.findViewById(R.id.llMyCarTicket).performClick();
        AppStart.runLooper(1000);
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("cardTicketDialogFragment");
        find(picker.getDialog().getWindow().getDecorView(), ticket).performClick();
        AppStart.runLooper(500);
    }

    @Test
    public void aPickedCardTicketLowersTheAmount() throws Exception {
        CWCashDepositActivity activity = open(4, 130);
        pick(activity, "200元抵用券  CT0001");
        AppStart.screenshot(activity, new File("target/pay-ticket.png"));

        // The 200 ticket comes off the 800 service charge: 800 - 200 = 600, which is both shown as
        // the total and ordered together with the ticket's number.
        assertEquals("600元", ((TextView) activity.findViewById(R.id.tvPayTotal)).getText().toString());
        JSONObject order = pay(activity);
        assertEquals(600f, order.getFloatValue("amount"), 0.01f);
        assertEquals("CT0001", order.getString("cardTicketNo"));

        // a rate ticket takes its tenths of the fees off, and the transfer deposit stays whole
        activity = open(8, 133);
        pick(activity, "8.5折抵用券  CT0002");
        // For payType 8 on car 133 the test expects 1100 - 935 + 5000 = 5165.
        assertEquals(1100 - 935 + 5000, pay(activity).getFloatValue("amount"), 0.01f);
    }

    @Test
    public void noOrderForAnotherDealersTicketOrADealWithoutPenalty() {
        CWCashDepositActivity activity = open(4, 130);
        // The picker is opened once first so its list is loaded before the backend moves ticket
        // CT0005 to dealer 1002; paying with that ticket must then be refused.
        activity.findViewById(R.id.llMyCarTicket).performClick();
        AppStart.runLooper(1000);
        backend.store.find("cardTickets", "cardTicketNo", "CT0005").put("dealerID", 1002);
        pick(activity, "20元抵用券  CT0005");
        activity.findViewById(R.id.tvPay).performClick();
        AppStart.runLooper(1000);

        // Car 101's deal has no penalty, so a penalty payment (type 6) on it must not create an
        // order either.
        open(6, 101).findViewById(R.id.tvPay).performClick();
        AppStart.runLooper(1000);
        assertTrue(backend.store.list("orders").isEmpty());
    }

    @Test
    public void aRechargeOpenedWithoutPayTypeShowsTheMinimumDeposit() {
        // Zeros stand for no pay type and no car, as in a plain recharge, and the amount field
        // starts at the minimum deposit.
        CWCashDepositActivity activity = open(0, 0);
        assertEquals("机构最低保证金：10000元", ((TextView) activity.findViewById(R.id.tvDepositMin)).getText().toString());
        assertEquals("10000", ((TextView) activity.findViewById(R.id.etPrice)).getText().toString());
    }

    /**
     * Searches depth first and returns the first TextView whose text starts with the given text,
     * or null when none does, in which case the caller's click throws a NullPointerException.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
