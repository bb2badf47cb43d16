/*
 * Follows the home header's maintenance-records shortcut into the tool service page and the
 * payments it raises, against a local backend whose stored dealer points decide each outcome. The
 * page's actions are called directly with beldetor URIs, as its web page would call them, and each
 * payment screen is built from the intent the tool screen started. One test pays a maintenance
 * order with points after a dearer order is refused. The other opens the logistics payment page
 * with the order's number and amount in its address.
 */
package com.beldetor.business.activity.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.home.AppStart;
import com.beldetor.business.imp.ws.WSHelp;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.activity.home.CWToolServiceActivity;
import com.beldetor.business.activity.tool.anjiwuliu.CWOrderLogisticsActivity;
import com.beldetor.business.activity.tool.weibao.CWPaymentConfirmationActivity;
import com.beldetor.business.activity.treasure.CWMyIntegralActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import backend.BackendServer;

/**
 * Job 21: the home tab's 维保记录 opens the tool service page; the orders its page raises are paid
 * with the dealer's points, and its logistics payment opens the payment page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CWToolServiceTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer(BackendServer.DEFAULT_PORT).start();
    }

    @AfterClass
    public static void stopBackend() {
        WSHelp.getInstance().close();
        backend.stop();
    }

    /**
     * Signs in, starts on the first tab and clicks every shortcut with the matching name; the
     * first screen started must carry a url that contains the maintenance page path.
     */
    private static CWToolServiceActivity weiBao() {
        AppStart.signIn("13800000001", "123456");
        CWMainActivity main = AppStart.start(0);
        android.widget.GridView shortcuts = main.findViewById(R.id.gvOfPengLong);
        assertNotNull("the home header's shortcuts", shortcuts);
        for (int i = 0; i < shortcuts.getAdapter().getCount(); i++) {
            com.beldetor.business.entity.common.CWIndexShortcutModel shortcut =
                    (com.beldetor.business.entity.common.CWIndexShortcutModel) shortcuts.getAdapter().getItem(i);
            if ("维保记录".equals(shortcut.getShortcutName())) {
                shortcuts.performItemClick(null, i, i);
            }
        }
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull("维保记录 opened a screen", intent);
        assertTrue(intent.getStringExtra("url").contains("/weibao/index.html"));
        return Robolectric.buildActivity(CWToolServiceActivity.class, intent).setup().get();
    }

    /**
     * Raises an order with the given number and service price, with a fixed brand and VIN. The
     * tool screen must request the payment screen with code 1051, and the test builds that screen
     * from the request.
     */
    private static CWPaymentConfirmationActivity order(CWToolServiceActivity tool, String orderNo, int price) {
        tool.actionCallback("wborderpayment", Uri.parse("beldetor://wborderpayment?orderno=" + orderNo
                + "&brandId=11&brandName=%E6%9C%97%E9%80%B8&vin=LSVAA4182E2000001&servicePrice=" + price));
        ShadowActivity.IntentForResult started = shadowOf(tool).getNextStartedActivityForResult();
        assertEquals(1051, started.requestCode);
        return Robolectric.buildActivity(CWPaymentConfirmationActivity.class, started.intent).setup().get();
    }

    @Test
    public void aMaintenanceOrderIsPaidWithPointsAndTheRecordsOpen() throws Exception {
        CWToolServiceActivity tool = weiBao();

        CWPaymentConfirmationActivity tooDear = order(tool, "WB0001", 200);
        tooDear.findViewById(R.id.tvPayConfirm).performClick();
        AppStart.runLooper(1500);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // The order of 200 exceeds the dealer's 120 points, so paying is refused with this
        // message.
        assertEquals("积分不足，请先充值", shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppStart.runLooper(200);
        Intent recharge = shadowOf(tooDear).getNextStartedActivity();
        // Other screens may be started before the recharge, so started intents are skipped until
        // the points recharge appears or none are left.
        while (recharge != null && !CWMyIntegralActivity.class.getName().equals(recharge.getComponent().getClassName())) {
            recharge = shadowOf(tooDear).getNextStartedActivity();
        }
        assertNotNull("去充值 opens the points recharge", recharge);
        // The recharge asks for the full order price, 200, and not the 80 that is missing.
        assertEquals(200f, recharge.getFloatExtra("amount", 0), 0.01f);

        CWPaymentConfirmationActivity pay = order(tool, "WB0002", 50);
        assertEquals("朗逸", ((TextView) pay.findViewById(R.id.tvPayConfirmBrand)).getText().toString());
        // The screen shows the dealer's balance of 120 points.
        assertEquals("120", ((TextView) pay.findViewById(R.id.tvPayConfirmPoint)).getText().toString());
        AppStart.screenshot(pay, new File("target/screens/payment-confirmation.png"));
        pay.findViewById(R.id.tvPayConfirm).performClick();
        AppStart.runLooper(1500);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        // Paying 50 of the 120 points leaves 70 in the backend's account record.
        assertEquals(70, backend.store.find("accounts", "userID", 1001).getJSONObject("dealer").getIntValue("point"));

        // Handing the paid result back makes the tool page run the records script in its web view.
        shadowOf(tool).receiveResult(pay.getIntent(), Activity.RESULT_OK, null);
        com.tencent.smtt.sdk.WebView web = ReflectionHelpers.getField(tool, "webView");
        assertEquals("javascript:gotowbqueryrecord()", shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
    }

    @Test
    public void theLogisticsOrderOpensItsPaymentPage() {
        CWToolServiceActivity tool = weiBao();
        tool.actionCallback("wltyorderpayment", Uri.parse("beldetor://wltyorderpayment?orderno=WL0001&amount=350"));
        ShadowActivity.IntentForResult started = shadowOf(tool).getNextStartedActivityForResult();
        assertEquals(CWOrderLogisticsActivity.class.getName(), started.intent.getComponent().getClassName());
        CWOrderLogisticsActivity logistics = Robolectric.buildActivity(CWOrderLogisticsActivity.class, started.intent).setup().get();
        assertTrue(AppStart.shownTexts(logistics).contains("物流订单支付"));
        com.tencent.smtt.sdk.WebView web = ReflectionHelpers.getField(logistics, "webView");
        String url = shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
        // The payment address must carry the page path and both the order number and the amount
        // from the callback.
        assertTrue(url, url.contains("/pay/paymentinfo.html") && url.contains("orderno=WL0001") && url.contains("amount=350"));
    }
}
