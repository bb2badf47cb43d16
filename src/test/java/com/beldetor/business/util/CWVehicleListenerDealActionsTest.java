/*
 * Runs a dealer's deal actions end to end against a local backend replacement. Each test opens a
 * status-list screen for one status and finds a car's row through the list's adapter. It checks
 * which action views the row shows, taps them, and then reads the deal records in the backend's
 * store to see the effect. The backend runs once for the whole class. Every test first signs in as
 * the same dealer, and every screen opened through `open` is destroyed after the test. Screens
 * that a tap starts are built by hand from the recorded intent, because Robolectric only records
 * an activity start and does not launch the screen.
 */
package com.beldetor.business.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWArbitrationOfInstructionsActivity;
import com.beldetor.business.activity.auction.CWAuctionDetailMatchingActivity;
import com.beldetor.business.activity.auction.CWAuctionStatusVehicleActivity;
import com.beldetor.business.activity.auction.CWAuctionVehicleDetailActivity;
import com.beldetor.business.activity.auction.CWCarPaymentInfoActivity;
import com.beldetor.business.activity.home.AppStart;
import com.beldetor.business.activity.user.CWCashDepositActivity;
import com.beldetor.business.activity.user.CWPickCarEntrustActivity;
import com.beldetor.business.activity.user.CWTiCheMaActivity;
import com.beldetor.business.adapter.auction.CWVehicle2Adapter;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.library.util.CWCommomDialog;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * Job 22: the deal actions that show on the rows of a dealer's status lists, each done at the
 * backend through CWVehicleListener and the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CWVehicleListenerDealActionsTest {

    /**
     * One backend serves every test in the class, and nothing here resets its store, so a deal
     * status changed by one test is still changed when a later test in the class runs.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The field holds what `start()` returns, so `stopBackend` and `deal()` work on the same
        // running server that the app talks to.
        backend = new BackendServer(BackendServer.DEFAULT_PORT).start();
    }

    @AfterClass
    public static void stopBackend() {
        // the live-update client goes with the backend it was connected to
        WSHelp.getInstance().close();
        // This runs only once, after the last test, because every test in the class needs the
        // server and its store.
        backend.stop();
    }

    /** The screens a test opened, closed after it so that none stays registered for live updates. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() {
        // Signing in before each test makes the lists load this dealer's deals; `deal()` looks
        // records up under dealer 1001 to match this sign-in.
        AppStart.signIn("13800000001", "123456");
    }

    @After
    public void closeScreens() {
        // Controllers are closed in the order the screens were opened, including screens that
        // `started` built from recorded intents.
        for (ActivityController<?> controller : opened) {
            // Pause, stop and destroy follow the normal lifecycle order, so each screen's teardown
            // runs as it would on a device.
            controller.pause().stop().destroy();
        }
        // The list is static and shared by all tests, so clearing it keeps the next test from
        // closing these screens a second time.
        opened.clear();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // `setup()` takes the activity through create, start and resume and makes it visible, so
        // its views exist and its first requests have been sent.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Only screens opened through this method are recorded, so only they are closed by
        // `closeScreens`.
        opened.add(controller);
        return controller.get();
    }

    /** The status list of the dealer's deals in one status (sourceSubType), loaded. */
    private static CWAuctionStatusVehicleActivity statusList(int status) {
        // `sourceType` is always 1 here; `sourceSubType` picks the status list. The tests use 0,
        // 2, 3, 4 and 6.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CWAuctionStatusVehicleActivity.class)
                .putExtra("sourceType", 1).putExtra("sourceSubType", status);
        CWAuctionStatusVehicleActivity list = open(CWAuctionStatusVehicleActivity.class, intent);
        // The looper is run after the screen opens so that the first page of the list has arrived
        // before `row` reads the adapter.
        AppStart.runLooper(2000);
        return list;
    }

    /** The row that shows the car, laid out. */
    private static View row(CWAuctionStatusVehicleActivity list, int auctionItemID) {
        // These private fields are read by name through reflection, so renaming `adapter` or
        // `recyclerView` in the activity breaks every test that calls this.
        CWVehicle2Adapter adapter = ReflectionHelpers.getField(list, "adapter");
        RecyclerView recyclerView = ReflectionHelpers.getField(list, "recyclerView");
        List<CWASCarGetPageListComplete> cars = adapter.getData();
        for (int i = 0; i < cars.size(); i++) {
            if (cars.get(i).getAuctionItemID() == auctionItemID) {
                // Header views come before the data in adapter positions. For example, with one
                // header, the third car (i = 2) sits at position 3.
                int position = adapter.getHeaderLayoutCount() + i;
                recyclerView.scrollToPosition(position);
                // A measure at an exact 1080×1920 followed by a layout makes the RecyclerView bind
                // the row it just scrolled to. Without it, `findViewHolderForAdapterPosition`
                // finds no holder for that position.
                recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                recyclerView.layout(0, 0, 1080, 1920);
                return recyclerView.findViewHolderForAdapterPosition(position).itemView;
            }
        }
        // Only pages already loaded into the adapter are searched, which is why the unsold-car
        // test scrolls to load its second page first.
        throw new AssertionError("no row for car " + auctionItemID);
    }

    private static boolean shows(View row, int id) {
        // The walk goes up from the view to the row, and stops before checking the row itself. An
        // INVISIBLE or GONE ancestor hides the view, so a VISIBLE button inside a GONE container
        // counts as not shown. The id must belong to a view inside the row.
        for (View v = row.findViewById(id); v != row; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    private static JSONObject deal(int auctionItemID) {
        // The search is linear over the store's `deals` list and returns the first record that
        // matches both this dealer and the car.
        for (int i = 0; i < backend.store.list("deals").size(); i++) {
            JSONObject deal = backend.store.list("deals").getJSONObject(i);
            if (deal.getIntValue("dealerID") == 1001 && deal.getIntValue("auctionItemID") == auctionItemID) {
                return deal;
            }
        }
        // A missing deal fails the test here instead of returning null to the caller's assertion.
        throw new AssertionError("no deal " + auctionItemID);
    }

    private static <T extends Activity> T started(Activity from, Class<T> type) {
        // A start for result is checked first; if there is none, the plain start is taken. Either
        // call takes that intent off Robolectric's record, so the next call sees the next start.
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        Intent intent = next != null ? next.intent : shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " started", intent);
        // The started screen's class is checked by name before the screen is built, so a tap that
        // opens a different screen fails here.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building the screen through `open` puts it on the list that `closeScreens` destroys
        // after the test.
        T screen = open(type, intent);
        AppStart.runLooper(1500);
        return screen;
    }

    @Test
    public void confirmingADealWithFeesOwedGoesToCombinedPayAndWithoutFeesIsDone() throws Exception {
        CWAuctionStatusVehicleActivity list = statusList(2);
        View owing = row(list, 130);
        // Car 130 is a pending deal that owes fees: confirm, give up and bids show on its row,
        // while arbitration and the more menu are hidden.
        assertTrue(shows(owing, R.id.tvSureYiJingTiCheOfNormal));
        assertTrue(shows(owing, R.id.tvGiveUpDealOfNormal));
        assertTrue(shows(owing, R.id.tvBidsOfNormal));
        assertFalse(shows(owing, R.id.tvArbitrationOfNormal));
        assertFalse(shows(owing, R.id.tvMoreOfNormal));
        AppStart.screenshot(list, new File("target/screens/deal-status-pending.png"));

        // Confirming goes through an AlertDialog; its positive button sends the request to the
        // backend.
        owing.findViewById(R.id.tvSureYiJingTiCheOfNormal).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppStart.runLooper(1500);
        // Status 3 is the status of the done list that `statusList(3)` opens in the other tests.
        assertEquals(3, deal(130).getIntValue("status"));
        // Because fees are owed, the confirm leads on to CWCashDepositActivity, started for a
        // result, with `payType` 8.
        Intent pay = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(CWCashDepositActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(8, pay.getIntExtra("payType", 0));

        // Car 131 owes no fees. After its confirm the screen shows some text and starts nothing
        // for a result. The start for car 130 was already taken off the record above, so a null
        // here concerns car 131 only.
        row(list, 131).findViewById(R.id.tvSureYiJingTiCheOfNormal).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppStart.runLooper(1500);
        assertEquals(3, deal(131).getIntValue("status"));
        assertTrue(AppStart.shownTexts(list).size() > 0);
        assertEquals(null, shadowOf(list).getNextStartedActivityForResult());
    }

    @Test
    public void givingUpADealLeavesThePenaltyToPay() {
        CWAuctionStatusVehicleActivity list = statusList(2);
        row(list, 132).findViewById(R.id.tvGiveUpDealOfNormal).performClick();
        // The confirm here is a CWCommomDialog and not an AlertDialog; its text view and positive
        // button are private fields read by reflection.
        CWCommomDialog confirm = (CWCommomDialog) ShadowDialog.getLatestDialog();
        // The penalty amount, "2000元", must appear in the confirm text before the dealer gives up.
        assertTrue(ReflectionHelpers.<TextView>getField(confirm, "tvContent").getText().toString().contains("2000元"));
        ReflectionHelpers.<TextView>getField(confirm, "tvPositive").performClick();
        AppStart.runLooper(1500);
        // Giving up sets the deal's stored status to 6, the same status whose list is opened next.
        assertEquals(6, deal(132).getIntValue("status"));

        // A fresh status-6 list is opened and loaded, so the row shows the car's stored status
        // after the give-up.
        View arbitrating = row(statusList(6), 132);
        assertTrue(shows(arbitrating, R.id.tvPenaltyOfNormal));
        assertTrue(shows(arbitrating, R.id.tvArbitrationListOfNormal));
        // given up: the dealer's default, not an arbitration in progress
        assertEquals("会员违约", ((TextView) arbitrating.findViewById(R.id.tvDealStatusName)).getText().toString());
    }

    @Test
    public void aSoldCarsPickUpCodeArbitrationAndPaymentInfo() throws Exception {
        CWAuctionStatusVehicleActivity list = statusList(3);
        View sold = row(list, 133);
        // On a sold car, the code, amount and transfer-deposit actions show directly; the test's
        // message says arbitration, take car and bids sit behind the more menu.
        assertTrue(shows(sold, R.id.tvTiCheMaOfNormal));
        assertTrue(shows(sold, R.id.tvAscAmountOfNormal));
        assertTrue(shows(sold, R.id.tvPayTransferDepositOfNormal));
        assertTrue("arbitration, take car and bids wait behind more", shows(sold, R.id.tvMoreOfNormal));
        AppStart.screenshot(list, new File("target/screens/deal-status-sold.png"));

        sold.findViewById(R.id.tvTiCheMaOfNormal).performClick();
        CWTiCheMaActivity code = started(list, CWTiCheMaActivity.class);
        String shown = ((TextView) code.findViewById(R.id.tvTiCheMa)).getText().toString();
        // The latest toast is added to the failure message, so a request that failed explains why
        // the field doesn't hold six digits.
        assertTrue(shown + ShadowToast.getTextOfLatestToast(), shown.matches("\\d{6}"));
        // The code the screen shows must be the `tcCode` the backend stored on deal 133.
        assertEquals(deal(133).getString("tcCode"), shown);
        AppStart.screenshot(code, new File("target/screens/ti-che-ma.png"));
        code.findViewById(R.id.tvTiCheMaDone).performClick();
        // Tapping the done view sets RESULT_OK, the result the list screen gets back for its start
        // for result.
        assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());

        row(list, 134).findViewById(R.id.tvArbitrationOfNormal).performClick();
        CWArbitrationOfInstructionsActivity arbitration = started(list, CWArbitrationOfInstructionsActivity.class);
        AppStart.screenshot(arbitration, new File("target/screens/arbitration.png"));
        // Applying for arbitration on car 134 sets its stored status to 6 and finishes the screen
        // with RESULT_OK.
        arbitration.findViewById(R.id.tvArbitrationApply).performClick();
        AppStart.runLooper(1500);
        assertEquals(6, deal(134).getIntValue("status"));
        assertEquals(Activity.RESULT_OK, shadowOf(arbitration).getResultCode());
        // After the arbitration, the car's row in the status-4 list must show the status name in
        // progress.
        assertEquals("仲裁中", ((TextView) row(statusList(4), 134).findViewById(R.id.tvDealStatusName)).getText().toString());

        // 131 is won and owes nothing on its deal: its price, and no fees
        CWCarPaymentInfoActivity info = open(CWCarPaymentInfoActivity.class, new Intent().putExtra("auctionItemID", 131));
        // The intent has no component; `open` builds the screen by class, and the screen reads
        // only the `auctionItemID` extra.
        AppStart.runLooper(1500);
        AppStart.screenshot(info, new File("target/screens/car-payment-info-131.png"));
        // The failure message holds every text the screen shows plus the latest toast, so a wrong
        // price shows what was loaded instead.
        assertEquals(AppStart.shownTexts(info).toString() + ShadowToast.getTextOfLatestToast(), "162000元",
                ((TextView) info.findViewById(R.id.tvPayInfoPrice)).getText().toString());
        // The total of 0 matches the comment above: 131 owes only its price and no fees.
        assertEquals("0元", ((TextView) info.findViewById(R.id.tvPayInfoTotal)).getText().toString());
    }

    @Test
    public void takeCarEntrustNeedsAMobileAndIsKeptOnTheDeal() throws Exception {
        CWAuctionStatusVehicleActivity list = statusList(3);
        View sold = row(list, 133);
        // The entrust action sits in the popup that the more view opens, so it is not shown on the
        // row itself.
        assertFalse("entrust waits behind more", shows(sold, R.id.tvConfirmTakeCarOfNormal));
        sold.findViewById(R.id.tvMoreOfNormal).performClick();
        // The more menu is a PopupWindow. Its content view's children are read as TextViews, and
        // the child whose text is the entrust label is clicked.
        ViewGroup more = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < more.getChildCount(); i++) {
            if ("委托提车".equals(((TextView) more.getChildAt(i)).getText().toString())) {
                more.getChildAt(i).performClick();
            }
        }
        // The entrust screen is started from the list, so `started` checks its class and builds it
        // from the recorded intent.
        CWPickCarEntrustActivity entrust = started(list, CWPickCarEntrustActivity.class);
        ((EditText) entrust.findViewById(R.id.etEntrustName)).setText("王师傅");
        ((EditText) entrust.findViewById(R.id.etEntrustMobile)).setText("1380000");
        // With a seven-digit mobile the submit is refused locally with a toast asking for a valid
        // mobile; the assertion below reads that toast.
        entrust.findViewById(R.id.tvEntrustSubmit).performClick();
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        AppStart.screenshot(entrust, new File("target/screens/pick-car-entrust.png"));

        ((EditText) entrust.findViewById(R.id.etEntrustMobile)).setText("13900001234");
        // Once the mobile is valid, the submit reaches the backend and the entrust record is saved
        // on deal 133.
        entrust.findViewById(R.id.tvEntrustSubmit).performClick();
        AppStart.runLooper(1500);
        assertEquals("王师傅", deal(133).getJSONObject("entrust").getString("entrustName"));
        assertEquals(Activity.RESULT_OK, shadowOf(entrust).getResultCode());
        // A freshly loaded status-3 list must show the car's `getIsBtnWttc` as 0 once an entrust
        // is saved on it.
        for (CWASCarGetPageListComplete car : ReflectionHelpers.<CWVehicle2Adapter>getField(statusList(3), "adapter").getData()) {
            if (car.getAuctionItemID() == 133) {
                assertEquals("entrusted once", 0, car.getIsBtnWttc());
            }
        }
    }

    @Test
    public void agreeingToTheSellersMatchingPriceTurnsAnUnsoldCarIntoADealToConfirm() throws Exception {
        // 155 fell through (已流拍): of the status lists only 全部订单 holds it, on its second page
        CWAuctionStatusVehicleActivity list = statusList(0);
        // Scrolling to the last item and laying the list out reaches the end of page one, which
        // makes the list load its next page. The looper run that follows lets that page arrive
        // before `row` searches for car 155.
        RecyclerView recyclerView = ReflectionHelpers.getField(list, "recyclerView");
        recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        AppStart.runLooper(2000);
        View unsold = row(list, 155);
        // no deal of it was sold: its detail reads 流拍, as an unsold car's does
        List<String> detail = detail(list, unsold, "detail-unsold-155");
        // The detail must read as unsold, and must not show the win text it shows for a car the
        // dealer won.
        assertTrue(detail.toString(), detail.contains("流拍") && !detail.contains("恭喜您！"));
        assertTrue(shows(unsold, R.id.tvMatchingOfNormal));
        unsold.findViewById(R.id.tvMatchingOfNormal).performClick();
        // Tapping matching starts CWAuctionDetailMatchingActivity, which shows the seller's price
        // as "13.2万". This is the same price the store holds afterwards as a `bidPrice` of 132000.
        CWAuctionDetailMatchingActivity matching = started(list, CWAuctionDetailMatchingActivity.class);
        assertEquals("13.2万", ((TextView) matching.findViewById(R.id.tvMatchingPrice)).getText().toString());
        AppStart.screenshot(matching, new File("target/screens/auction-detail-matching.png"));
        matching.findViewById(R.id.tvMatchingAgree).performClick();
        AppStart.runLooper(1500);
        // Agreeing finishes the screen with RESULT_OK, and the deal moves to status 2 at the
        // matching price.
        assertEquals(Activity.RESULT_OK, shadowOf(matching).getResultCode());
        assertEquals(2, deal(155).getIntValue("status"));
        assertEquals(132000f, deal(155).getFloatValue("bidPrice"), 0.01f);
        // A fresh status-2 list shows car 155 as a pending deal that has the confirm action on its
        // row.
        CWAuctionStatusVehicleActivity pending = statusList(2);
        assertTrue(shows(row(pending, 155), R.id.tvSureYiJingTiCheOfNormal));
        // the car is his at the matching price
        detail = detail(pending, row(pending, 155), "detail-matched-155");
        // The detail texts are joined with spaces, so the deal price and the dealer's bid, both at
        // 13.20, must appear next to each other in that order.
        assertTrue(detail.toString(), String.join(" ", detail).contains("成交价 13.20 万 我的出价 13.20万"));
    }

    /** The texts of the detail the row opens, its picture taken as name. */
    private static List<String> detail(CWAuctionStatusVehicleActivity list, View row, String name) throws Exception {
        // Tapping the car info block starts the vehicle detail screen; `started` checks its class
        // and builds it.
        row.findViewById(R.id.llCarInfoBlock).performClick();
        Activity detail = started(list, CWAuctionVehicleDetailActivity.class);
        AppStart.screenshot(detail, new File("target/screens/" + name + ".png"));
        // The texts are read only after the screenshot is taken, from the detail screen the looper
        // has already loaded.
        return AppStart.shownTexts(detail);
    }
}
