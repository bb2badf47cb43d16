/*
 * Two Robolectric tests of the VIP area against a local BackendServer. The first opens the VIP
 * apply screen with isAgreeVip 1 and taps apply. It checks that the deposit screen gets payType 5,
 * taps pay, and reads the first stored order to check that it is an unpaid dealer deposit of 20000
 * and that no result or filter screen follows. The second opens the VIP car list and follows its
 * dialog into the filter. There it picks a brand and an institution through their pickers,
 * confirms, and compares the auction item ids the list holds before and after. Both tests read the
 * list through ids, which takes the screen's adapter by reflection and drops recommended rows.
 */
package com.beldetor.business.activity.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonFilterActivity;
import com.beldetor.business.activity.common.CWInstitutionFilterActivity;
import com.beldetor.business.activity.common.carselect.CWHotBrandChoiceActivity;
import com.beldetor.business.activity.home.AppStart;
import com.beldetor.business.activity.user.CWCashDepositActivity;
import com.beldetor.business.adapter.auction.CWAuctionVIPVehicleAdapter;
import com.beldetor.business.entity.auction.CWASVIPCarListItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/**
 * Job 19: the apply screen hands on to the VIP deposit (left unpaid, so no VIP custom follows);
 * the VIP car list asks for a custom, whose brand and institution picks narrow it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class VipCarsTest {

    /**
     * Shared across the class's tests: started once before them and stopped after them.
     */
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
    public void applyingLeadsToTheUnpaidDepositOnly() {
        AppStart.signIn("13800000001", "123456");
        // The isAgreeVip extra of 1 is what the screen is opened with here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CWAuctionVIPApplyActivity.class).putExtra("isAgreeVip", 1);
        CWAuctionVIPApplyActivity apply = Robolectric.buildActivity(CWAuctionVIPApplyActivity.class, intent).setup().get();
        AppStart.runLooper(2000);
        Screens.look(apply, "vip-apply");
        // This is an exact text match, so both the amount and its formatting ("20,000.00") must
        // match what the screen shows.
        assertTrue(AppStart.shownTexts(apply).contains("经平台审核后在线缴纳20,000.00元VIP会员保证金，随充随退"));
        apply.findViewById(R.id.btnApply).performClick();
        CWCashDepositActivity deposit = Screens.opened(apply);
        // The extra defaults to 0, so a deposit screen opened without payType fails here with 0
        // against 5.
        assertEquals(5, deposit.getIntent().getIntExtra("payType", 0));
        // the VIP deposit needs no car: an unpaid order for the institution's 20000
        Screens.tap(deposit, "支付");
        Screens.look(deposit, "vip-deposit");
        // The first entry of the backend's "orders" list is taken, so this check relies on the pay
        // tap being the first order stored since the backend started.
        JSONObject order = backend.store.list("orders").getJSONObject(0);
        // The four fields are joined into one string so that a single assertion reports all of
        // them on failure; for example, depositType 3 and amount 20000.0 become "DealerDeposit 3
        // 20000.0 unpaid".
        assertEquals("DealerDeposit 3 20000.0 unpaid", order.getString("kind") + " " + order.getIntValue("depositType") + " "
                + order.getFloatValue("amount") + " " + order.getString("status"));
        // unpaid: the deposit screen gives no result, and the apply screen opens no VIP custom
        assertEquals(0, shadowOf(deposit).getResultCode());
        // The ternary gives "filter" only when the next started screen is CWCommonFilterActivity,
        // so comparing it with null passes for any other screen; peek leaves that intent queued.
        assertEquals(null, shadowOf(apply).peekNextStartedActivity().getComponent().getClassName()
                .equals(CWCommonFilterActivity.class.getName()) ? "filter" : null);
    }

    @Test
    public void aVipCustomNarrowsTheVipCars() {
        AppStart.signIn("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CWAuctionVIPVehicleActivity.class);
        CWAuctionVIPVehicleActivity vip = Robolectric.buildActivity(CWAuctionVIPVehicleActivity.class, intent).setup().get();
        // Three seconds of looper time let the list's first page arrive from the backend.
        AppStart.runLooper(3000);
        // Before any custom is made, the list holds 115 but not 101.
        assertTrue(ids(vip).toString(), ids(vip).contains(115) && !ids(vip).contains(101));

        // The custom prompt is the latest dialog ShadowDialog saw, and its "去订制" text is tapped
        // inside that dialog's window.
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去订制");
        CWCommonFilterActivity filter = Screens.opened(vip);
        RecyclerView rows = filter.findViewById(R.id.recyclerView);
        Screens.tap(rows, "+ 添加");
        CWHotBrandChoiceActivity brands = Screens.opened(filter);
        Screens.tap(brands, "奥迪");
        Screens.tap(brands, "确定");
        // The second confirm closes the series step with no series picked, so the pick stays at
        // brand level ("奥迪 ×").
        Screens.tap(brands, "确定");
        Screens.answer(filter, brands);
        // After the brand is added, the list shows more than one "+ 添加"; the last one is the one
        // that opens the institution picker.
        Screens.tapLast(rows, "+ 添加");
        CWInstitutionFilterActivity institutions = Screens.opened(filter);
        Screens.look(institutions, "institution-picker");
        Screens.tap(institutions, "京城汽车拍卖");
        Screens.tap(institutions, "确定");
        Screens.answer(filter, institutions);
        Screens.look(filter, "vip-custom");
        assertTrue(AppStart.shownTexts(filter).contains("京城汽车拍卖 ×"));
        // The brand chip may lie above the laid-out rows after the institution row, so the list
        // scrolls back to the top and runs 300 ms of looper time to rebind it.
        rows.scrollToPosition(0);
        AppStart.runLooper(300);
        assertTrue(AppStart.shownTexts(filter).contains("奥迪 ×"));

        Screens.tap(filter, "确定");
        Screens.answer(vip, filter);
        // the VIP sessions bidding now hold 115 and 137 (奥迪), 138 and 160 (丰田), all of 京城汽车拍卖
        assertEquals("[115, 137]", ids(vip).toString());
    }

    /** The VIP cars the list shows, less the recommended ones it adds below a short page. */
    private static List<Integer> ids(CWAuctionVIPVehicleActivity vip) {
        // The private "adapter" field of the screen is read by reflection.
        CWAuctionVIPVehicleAdapter adapter = ReflectionHelpers.getField(vip, "adapter");
        List<Integer> ids = new ArrayList<>();
        for (CWASVIPCarListItem car : adapter.getData()) {
            // Recommended rows and rows without a positive item id are dropped; for example, a
            // placeholder row with id 0 does not count.
            if (!car.isRecommended() && car.getAuctionItemID() > 0) {
                ids.add(car.getAuctionItemID());
            }
        }
        // The ids are kept in adapter order, which the "[115, 137]" string comparison depends on.
        return ids;
    }
}
