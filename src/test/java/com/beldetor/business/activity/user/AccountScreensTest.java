/*
 * Drives the account screens end to end under Robolectric against a local BackendServer, the way a
 * dealer would move from screen to screen. Each test signs in or starts the app through AppStart
 * and taps a control with the AccountSteps helpers. It then opens whichever screen the tap started
 * and checks what that screen shows or what the backend stored. One backend serves every test of
 * the class: it is started before the first test and stopped after the last, so tests can read its
 * store directly, such as the SMS codes it sent or the orders it recorded. After each test the
 * app-wide state is reset so that no window or socket from one test reaches the next.
 */
package com.beldetor.business.activity.user;

import static com.beldetor.business.activity.user.AccountSteps.dialogTexts;
import static com.beldetor.business.activity.user.AccountSteps.open;
import static com.beldetor.business.activity.user.AccountSteps.screenshot;
import static com.beldetor.business.activity.user.AccountSteps.settle;
import static com.beldetor.business.activity.user.AccountSteps.slide;
import static com.beldetor.business.activity.user.AccountSteps.started;
import static com.beldetor.business.activity.user.AccountSteps.tap;
import static com.beldetor.business.activity.user.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionVehicleDetailActivity;
import com.beldetor.business.activity.home.AppStart;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;

/**
 * The screens the login screen, settings and the My tab open: registration, retrieving and
 * changing the password, the deposit, card tickets and browsing history.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountScreensTest {

    /**
     * Shared by all tests of the class, so anything one test writes into its store stays there for
     * the tests after it.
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

    @After
    public void leaveAppState() throws Exception {
        // Resets the floating window, closes the websocket and clears its watchers; without this,
        // a later test could receive pushes aimed at this test's screens.
        AccountSteps.leaveAppState();
    }

    private static String smsCode(String mobile) {
        // Reads the code the backend recorded for this mobile under "smsCodes", so it is only
        // meaningful after slide() has sent a code.
        return backend.store.data.getJSONObject("smsCodes").getString(mobile);
    }

    @Test
    public void registrationSignsInAndOpensTheMyTab() throws Exception {
        AppStart.start(3);
        CWLoginActivity login = open(CWLoginActivity.class);
        tap(login, R.id.btnRegistered);
        Intent registerIntent = started(CWRegisteredActivity.class);
        CWRegisteredActivity register = Robolectric.buildActivity(CWRegisteredActivity.class, registerIntent).setup().get();
        type(register, R.id.etMobile, "13900000009");
        tap(register, R.id.tvGetCode);
        slide();
        // Types a code that is sure to differ from the real one: if the backend sent "000000" the
        // test types "111111", otherwise "000000", so the submit below must be rejected.
        type(register, R.id.etSmsCode, "000000".equals(smsCode("13900000009")) ? "111111" : "000000");
        type(register, R.id.etPassword, "abc123");
        screenshot(register, "register");
        tap(register, R.id.btnSubmit);
        // The dialog's texts double as the failure message, so a failed check prints what the
        // dialog did show.
        assertTrue(dialogTexts().toString(), dialogTexts().contains("验证码错误"));

        type(register, R.id.etSmsCode, smsCode("13900000009"));
        tap(register, R.id.btnSubmit);
        // A successful submit puts the new CWAccount into the result intent and makes it the
        // current user, and the next two checks confirm both.
        CWAccount account = (CWAccount) shadowOf(register).getResultIntent().getSerializableExtra("CWAccount");
        assertEquals("13900000009", account.getMobile());
        assertEquals(account.getUserID(), UserUtils.getCurrUser(register).getUserID());

        // The login screen receives the registration result as if returning from it and starts the
        // main screen in reply; currentId 3 is the same number the test passed to AppStart.start.
        shadowOf(login).receiveResult(registerIntent, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        assertEquals(3, started(CWMainActivity.class).getIntExtra("currentId", 0));
    }

    @Test
    public void aRetrievedPasswordSignsIn() {
        AppStart.start(3);
        CWLoginActivity login = open(CWLoginActivity.class);
        tap(login, R.id.tvForgotPwd);
        CWRetrievePasswordActivity retrieve = open(CWRetrievePasswordActivity.class);
        type(retrieve, R.id.etMobile, "13800000002");
        tap(retrieve, R.id.tvGetCode);
        slide();
        type(retrieve, R.id.etSmsCode, smsCode("13800000002"));
        type(retrieve, R.id.etPassword, "newpass");
        tap(retrieve, R.id.btnSubmit);
        // The retrieve screen ends with RESULT_OK only after the backend accepted the code and the
        // new password; the sign-in then proves the new password belongs to user 1002.
        assertEquals(Activity.RESULT_OK, shadowOf(retrieve).getResultCode());
        assertEquals(1002, AppStart.signIn("13800000002", "newpass").getUserID());
    }

    @Test
    public void aChangedPasswordNeedsTheOldOneAndSignsOut() throws Exception {
        AppStart.signIn("tj13800000001", "123456");
        CWSettingActivity settings = Robolectric.buildActivity(CWSettingActivity.class).setup().get();
        tap(settings, R.id.llUpdateAccountPassword);
        Intent updateIntent = started(CWUpdatePasswordActivity.class);
        CWUpdatePasswordActivity update = Robolectric.buildActivity(CWUpdatePasswordActivity.class, updateIntent).setup().get();
        // An old password that does not match is tried first, and the screen must refuse it with a
        // dialog.
        type(update, R.id.etOldPassword, "654321");
        type(update, R.id.etPassword, "tj2026");
        screenshot(update, "update-password");
        tap(update, R.id.btnSubmit);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("原密码错误"));

        type(update, R.id.etOldPassword, "123456");
        tap(update, R.id.btnSubmit);
        // After the change the user is signed out, and passing RESULT_OK back to settings makes it
        // finish; the new password then signs in as user 1003.
        assertFalse(UserUtils.isLogin(update));
        shadowOf(settings).receiveResult(updateIntent, Activity.RESULT_OK, null);
        assertTrue(settings.isFinishing());
        assertEquals(1003, AppStart.signIn("tj13800000001", "tj2026").getUserID());
    }

    @Test
    public void theDepositLeadsOnToPayingIt() throws Exception {
        AppStart.signIn("13800000001", "123456");
        CWMainActivity main = AppStart.start(3);
        tap(main, R.id.tvMyBaoZhengJin);
        CWDepositManagementActivity deposit = open(CWDepositManagementActivity.class);
        List<String> texts = AppStart.shownTexts(deposit);
        // The deposit is shown with a thousands separator and two decimals, so 20000 appears as
        // "20,000.00".
        assertTrue(texts.toString(), texts.contains("20,000.00") && texts.contains("充值保证金"));
        screenshot(deposit, "deposit");

        tap(deposit, R.id.btnRecharge);
        CWCashDepositActivity pay = open(CWCashDepositActivity.class);
        // The recharge button opens the pay screen with payType 3 and no car.
        assertEquals(3, pay.getIntent().getIntExtra("payType", 0));
        // no car: the institution's minimum and the dealer's deposit; an unpaid order for the amount typed
        texts = AppStart.shownTexts(pay);
        assertTrue(texts.toString(), texts.contains("机构最低保证金：10000元") && texts.contains("您的保证金金额：20000元"));
        // An empty amount is refused with a toast and sends nothing to the backend.
        type(pay, R.id.etPrice, "");
        tap(pay, R.id.tvPay);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        type(pay, R.id.etPrice, "."); // no number either: no order
        tap(pay, R.id.tvPay);
        type(pay, R.id.etPrice, "15000");
        tap(pay, R.id.tvPay);
        screenshot(pay, "deposit-pay");
        // Exactly one order shows that the empty and "." attempts created none; no other test in
        // this class pays, so the store holds only this test's orders.
        assertEquals(1, backend.store.list("orders").size());
        JSONObject order = backend.store.list("orders").getJSONObject(0);
        // The three fields are joined into one string so that a single check covers them; the
        // float amount prints as "15000.0".
        assertEquals("DealerDeposit 15000.0 unpaid", order.getString("kind") + " " + order.getFloatValue("amount") + " " + order.getString("status"));
    }

    @Test
    public void cardTicketsListTheDealersTickets() throws Exception {
        AppStart.signIn("13800000001", "123456");
        CWMainActivity main = AppStart.start(3);
        tap(main, R.id.tvMyCarTicket);
        CWCardTicketManageActivity tickets = open(CWCardTicketManageActivity.class);
        List<String> texts = AppStart.shownTexts(tickets);
        // The header counts all 12 tickets, while the rows show amount tickets such as "¥200" and
        // rate tickets such as "8.5折".
        assertTrue(texts.toString(), texts.contains("可用卡券 12 张") && texts.contains("¥200") && texts.contains("8.5折"));
        screenshot(tickets, "card-tickets");

        // the drawn list reaches its end, which loads the second page
        settle();
        RecyclerView list = tickets.findViewById(R.id.recyclerView);
        // Twelve items in the adapter means the second page was appended to the first.
        assertEquals(12, ((BaseQuickAdapter) list.getAdapter()).getData().size());
    }

    @Test
    public void browsingHistoryListsTheViewedCars() throws Exception {
        AppStart.signIn("13800000001", "123456");
        // Opening a car's detail page while signed in records the visit in the browsing history;
        // 102 is opened first and 101 last, with settle() between them so each visit is stored
        // before the next.
        for (int car : new int[]{102, 101}) {
            Robolectric.buildActivity(CWAuctionVehicleDetailActivity.class,
                    new Intent().putExtra("auctionItemID", car)).setup();
            settle();
        }
        CWMainActivity main = AppStart.start(3);
        tap(main, R.id.layoutMyBrowsingHistory);
        CWBrowsingHistoryCarActivity history = open(CWBrowsingHistoryCarActivity.class);
        RecyclerView list = history.findViewById(R.id.recyclerView);
        // Both viewed cars are listed, one row each.
        assertEquals(2, ((BaseQuickAdapter) list.getAdapter()).getData().size());
        assertTrue(AppStart.shownTexts(history).toString(), AppStart.shownTexts(history).contains("起拍价"));
        screenshot(history, "browsing-history");

        // The first row is 101, the car viewed last, so the list runs newest first, and tapping a
        // row opens that car's detail page.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(101, started(CWAuctionVehicleDetailActivity.class).getIntExtra("auctionItemID", 0));
    }
}
