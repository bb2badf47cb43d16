/*
 * Drives sign-in and the account screens from the main screen against a local backend shared by
 * the class, with AccountSteps supplying the typing, tapping and dialog-reading steps. Some tests
 * change backend records (the site notice, the dealer's deposit) and put them back in a finally
 * block, so later tests see the starting data. Results of screens started for a result are handed
 * back by hand with receiveResult. Several tests read the intent a screen started through started,
 * to check extras such as the login TYPE.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.beldetor.business.R;
import com.beldetor.business.activity.auction.CWAuctionVehicleDetailActivity;
import com.beldetor.business.activity.home.AppStart;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.activity.user.notification.CWNotificationActivity;
import com.beldetor.business.view.windowmanager.WindowController;
import com.beldetor.library.db.UserUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.BackendServer;

/**
 * Sign-in (back on the tab that asked for it), session expiry, the site notice and the unpaid-fee
 * reminder, the My tab's deposit, tickets and entries, settings (logout, cancellation, new mobile)
 * and the outbid window's way to the price dialog, driven from the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {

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
        // Runs after every test, whether the test passed or failed.
        AccountSteps.leaveAppState();
    }

    /** The My tab, signed out, opens the login screen. */
    private static CWLoginActivity openLogin() {
        // Starting on the fourth tab while signed out opens the login screen; the agreement box is
        // ticked before any sign-in is tried.
        AppStart.start(3);
        CWLoginActivity login = open(CWLoginActivity.class);
        ((CheckBox) login.findViewById(R.id.chAgree)).setChecked(true);
        return login;
    }

    @Test
    public void passwordSignInAfterOneWrongPassword() throws Exception {
        CWLoginActivity login = openLogin();
        List<String> texts = AppStart.shownTexts(login);
        assertTrue(((RadioButton) login.findViewById(R.id.rbPasswordLogin)).isChecked());
        // Password mode is the default: the account and password fields show, and the get-code
        // button does not.
        assertTrue(texts.toString(), texts.contains("账号") && texts.contains("密码") && !texts.contains("获取验证码"));
        screenshot(login, "login");

        type(login, R.id.etMobileNumber, "13800000002");
        type(login, R.id.etCodeNumber, "000000");
        tap(login, R.id.btnLogin);
        // A wrong password shows an error dialog and leaves nobody signed in; the second try on
        // the same screen signs in user 1002 and finishes the screen.
        assertTrue(dialogTexts().toString(), dialogTexts().contains("账号或密码错误"));
        assertFalse(UserUtils.isLogin(login));

        type(login, R.id.etCodeNumber, "654321");
        tap(login, R.id.btnLogin);
        assertEquals(1002, UserUtils.getCurrUser(login).getUserID());
        assertTrue(login.isFinishing());
    }

    @Test
    public void smsCodeSignIn() {
        CWLoginActivity login = openLogin();
        tap(login, R.id.rbQuickLogin);
        assertTrue(AppStart.shownTexts(login).contains("获取验证码"));
        type(login, R.id.etMobileNumber, "13800000002");
        tap(login, R.id.tvCode);
        slide();
        // The backend store keeps each code it sent, keyed by mobile, so the test types exactly
        // the code that was issued.
        type(login, R.id.etCodeNumber, backend.store.data.getJSONObject("smsCodes").getString("13800000002"));
        tap(login, R.id.btnLogin);
        assertEquals(1002, UserUtils.getCurrUser(login).getUserID());
    }

    @Test
    public void anExpiredSessionReturnsToLogin() {
        AppStart.signIn("13800000001", "123456");
        // The backend ends user 1001's session after sign-in, so the start finds it expired.
        backend.store.closeSession(1001);
        AppStart.start(3);

        assertFalse(UserUtils.isLogin(RuntimeEnvironment.getApplication()));
        // The app signs the user out and opens login with TYPE 1, the same extra the logout test
        // checks.
        assertEquals(1, started(CWLoginActivity.class).getIntExtra("TYPE", 0));
    }

    @Test
    public void theSiteNoticeShowsAtStart() {
        AppStart.start(0);
        // With no sign-in, the enabled site notice shows as a dialog on the first tab.
        assertTrue(dialogTexts().toString(), dialogTexts().contains("系统将于周日凌晨维护"));
    }

    @Test
    public void theMyTabShowsTheBackendsDeposit() {
        AppStart.signIn("13800000001", "123456");
        CWMainActivity main = AppStart.start(3);
        // The figure and its label are read as one text: the backend's deposit of 20000 shows with
        // a thousands separator and two decimals, as 20,000.00.
        assertTrue(AppStart.shownTexts(main).contains("20,000.00\n保证金"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone on which the tab bar once cut the customer service
    public void theMyTabsSettingsAndMessageEntriesShowAndOpenTheirScreens() throws Exception {
        AppStart.signIn("13800000001", "123456");
        CWMainActivity main = AppStart.start(3);
        screenshot(main, "my-tab");
        View settingsEntry = AppStart.find(main.getWindow().getDecorView(), "设置");
        // The message entry is clicked through the parent of its label, while settings is clicked
        // through its own text.
        View messageEntry = (View) AppStart.find(main.getWindow().getDecorView(), "消息").getParent();
        // Both entries must be laid out with a height before they are clicked.
        assertTrue(settingsEntry.getHeight() > 0 && messageEntry.getHeight() > 0);

        messageEntry.performClick();
        started(CWNotificationActivity.class);
        settingsEntry.performClick();
        started(CWSettingActivity.class);

        // online customer service shows whole and opens the institution's page, touched at its word
        AppStart.assertWhole(main.findViewById(R.id.ivCustomerService));
        AppStart.touch(AppStart.find(main.getWindow().getDecorView(), "在线客服"));
        // The customer service address carries institutionID=1.
        assertEquals("http://127.0.0.1:18480/web/kefu?institutionID=1",
                started(com.beldetor.business.activity.common.CWCommonWebActivity.class).getStringExtra("url"));
    }

    @Test
    public void signingInFromTheMyTabLandsOnTheMyTab() {
        CWMainActivity main = AppStart.start(0);
        tap(main, R.id.layoutTabMy);
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        // The My tab asks a signed-out user to log in with request code 200.
        assertEquals(200, login.requestCode);

        CWLoginActivity screen = Robolectric.buildActivity(CWLoginActivity.class, login.intent).setup().get();
        ((CheckBox) screen.findViewById(R.id.chAgree)).setChecked(true);
        type(screen, R.id.etMobileNumber, "13800000002");
        type(screen, R.id.etCodeNumber, "654321");
        tap(screen, R.id.btnLogin);
        // The login result goes back to the main screen, which must then show deposit management
        // and no longer the home's hot cars.
        shadowOf(main).receiveResult(login.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settle();

        List<String> texts = AppStart.shownTexts(main);
        assertTrue(texts.toString(), texts.contains("保证金管理") && !texts.contains("热门车源"));
    }

    @Test
    public void theStartRemindsOfUnpaidServiceFeesAndTheTicketFigureIsTheListsCount() throws Exception {
        // no site notice up, which the start shows instead of the reminders
        backend.store.find("siteNotices", "noticeCode", 1).put("enabled", 0);
        // The notice is switched back on in finally, because theSiteNoticeShowsAtStart needs it
        // enabled.
        try {
            AppStart.signIn("13800000001", "123456");
            CWMainActivity main = AppStart.start(3);
            settle();
            // The first account has two dealt cars with unpaid fees, and the reminder gives that
            // count.
            assertTrue(dialogTexts().toString(), dialogTexts().contains("您有2辆成交的车，尚未支付平台服务费，请尽快去处理。"));
            ShadowDialog.getLatestDialog().dismiss();
            // The My tab's ticket figure, 12, must match the count the ticket list reports.
            assertTrue(AppStart.shownTexts(main).toString(), AppStart.shownTexts(main).contains("12\n卡券"));
            tap(main, R.id.tvMyCarTicket);
            assertTrue(AppStart.shownTexts(open(CWCardTicketManageActivity.class)).contains("可用卡券 12 张"));

            // The second account has neither unpaid fees nor tickets, so there is no reminder and
            // the figure is 0.
            AppStart.signIn("13800000002", "654321");
            main = AppStart.start(3);
            settle();
            assertFalse(dialogTexts().toString(), dialogTexts().toString().contains("尚未支付平台服务费"));
            assertTrue(AppStart.shownTexts(main).contains("0\n卡券"));
        } finally {
            backend.store.find("siteNotices", "noticeCode", 1).put("enabled", 1);
        }
    }

    @Test
    public void settingsRowsShowAndLogOut() throws Exception {
        AppStart.signIn("13800000001", "123456");
        CWMainActivity main = AppStart.start(3);
        tap(main, R.id.ivSetting);
        Intent settingsIntent = started(CWSettingActivity.class);
        CWSettingActivity settings = Robolectric.buildActivity(CWSettingActivity.class, settingsIntent).setup().get();
        List<String> texts = AppStart.shownTexts(settings);
        for (String row : new String[]{"修改密码", "修改手机号", "帮助", "关于我们", "清除缓存", "注销账号", "退出登录"}) {
            assertTrue(row + " in " + texts, texts.contains(row));
        }
        screenshot(settings, "settings");

        tap(settings, R.id.llExit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(UserUtils.isLogin(settings));
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());

        // Passing RESULT_OK from settings to the main screen brings up login with TYPE 1.
        shadowOf(main).receiveResult(settingsIntent, Activity.RESULT_OK, null);
        assertEquals(1, started(CWLoginActivity.class).getIntExtra("TYPE", 0));
    }

    @Test
    public void cancellationIsRefusedWithOpenDealsAndDoneWithout() {
        AppStart.signIn("13800000001", "123456");
        CWSettingActivity settings = Robolectric.buildActivity(CWSettingActivity.class).setup().get();
        tap(settings, R.id.llAccountOff);
        // This account has unfinished deals, so cancelling only shows this dialog and the user
        // stays signed in.
        assertTrue(dialogTexts().toString(), dialogTexts().contains("您还有未完成的交易，暂不能注销"));
        assertTrue(UserUtils.isLogin(settings));

        // This other account's cancellation goes through after confirming: the user is signed out,
        // settings ends with RESULT_OK, and account 1003 is gone from the store.
        AppStart.signIn("tj13800000001", "123456");
        settings = Robolectric.buildActivity(CWSettingActivity.class).setup().get();
        tap(settings, R.id.llAccountOff);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(UserUtils.isLogin(settings));
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertNull(backend.store.find("accounts", "userID", 1003));
    }

    @Test
    public void theMobileChangesWithTheNewNumbersCode() throws Exception {
        AppStart.signIn("13800000002", "654321");
        ActivityController<CWSettingActivity> controller = Robolectric.buildActivity(CWSettingActivity.class).setup();
        CWSettingActivity settings = controller.get();
        tap(settings, R.id.llUpdateMoblie);
        // Settings is paused and stopped as it would be behind the new screen, so the later
        // restart and resume run its refresh.
        controller.pause().stop();
        CWUpdateMobleActivity update = open(CWUpdateMobleActivity.class);
        type(update, R.id.etMobile, "13800000001");
        tap(update, R.id.tvGetCode);
        slide();
        // A number that is already registered is refused when a code is asked for it.
        assertTrue(dialogTexts().toString(), dialogTexts().contains("该手机号已注册"));

        type(update, R.id.etMobile, "13900000002");
        tap(update, R.id.tvGetCode);
        slide();
        type(update, R.id.etSmsCode, backend.store.data.getJSONObject("smsCodes").getString("13900000002"));
        screenshot(update, "update-mobile");
        tap(update, R.id.btnSubmit);
        assertTrue(update.isFinishing());
        // Once the update screen finishes, the signed-in user's mobile is the new number.
        assertEquals("13900000002", UserUtils.getCurrUser(update).getMobile());

        // back on the settings screen, its row shows the new number
        controller.restart().resume();
        // The row masks the number, keeping the first three and last four digits, so 13900000002
        // shows as 139****0002.
        assertTrue(AppStart.shownTexts(settings).toString(), AppStart.shownTexts(settings).contains("139****0002"));
    }

    @Test
    public void theOutbidWindowsDetailOpensThePriceDialog() throws Exception {
        // with deposit enough for the car, the dealer goes straight to the price
        backend.store.find("accounts", "userID", 1001).getJSONObject("dealer").put("deposit", 50000);
        // The deposit is set back to 20000 in finally, the figure theMyTabShowsTheBackendsDeposit
        // expects.
        try {
            AccountSteps.resetFloatingWindow();
            AppStart.signIn("13800000001", "123456");
            AppStart.start(0);
            // The outbid window's detail button starts the auction vehicle detail screen.
            WindowController.getInstance().getWindowView().findViewById(R.id.tvAuctionNoticeGoDetail).performClick();
            ActivityController<CWAuctionVehicleDetailActivity> detail = Robolectric.buildActivity(
                    CWAuctionVehicleDetailActivity.class, started(CWAuctionVehicleDetailActivity.class)).setup();
            settle();
            // Once the detail screen has settled, the price dialog must be present as a fragment
            // tagged dialog.
            assertTrue(detail.get().getSupportFragmentManager().findFragmentByTag("dialog") != null);
        } finally {
            backend.store.find("accounts", "userID", 1001).getJSONObject("dealer").put("deposit", 20000);
        }
    }
}
