/*
 * Checks that the web pages the app opens point at the local backend. One test signs in, opens the
 * main screen, taps two rows on the My tab, and builds the web screen from each recorded intent.
 * It checks that the web view loaded the intent's `url` extra, then fetches that address over HTTP
 * and reads the backend's answer. The other test builds each page model from the app context and
 * requires every address it gives to begin with the `web_host` string followed by a slash. One
 * backend serves both tests and stops after the class.
 */
package com.beldetor.business.util.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonWebActivity;
import com.beldetor.business.activity.home.AppStart;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.util.html.local.impl.AuctionHtmlModel;
import com.beldetor.business.util.html.local.impl.HtmlModel;
import com.beldetor.business.util.html.local.impl.OtherHtmlModel;
import com.beldetor.business.util.html.local.impl.WorkHtmlModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import backend.BackendServer;

/** The web pages the app opens point at the backend replacement, which answers each with its name and query values. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebPagesTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The backend is started on the port the app's page addresses are expected to name, so the
        // fetches in the first test reach it.
        backend = new BackendServer(BackendServer.DEFAULT_PORT).start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static String get(String address) throws Exception {
        // A plain HTTP connection is used, outside the app, so the test reads what the backend
        // itself answers at the address the web view loaded.
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        // The status must be 200 before the body is read.
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            // With `\A` as the delimiter, Scanner returns the whole body as one token, decoded as
            // UTF-8. An empty body has no token, and `next()` throws.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    /** Taps a My-tab row and answers the page it opens as the web screen loads it. */
    private static String open(CWMainActivity main, int row) throws Exception {
        // The row starts the web screen with an ordinary start, so the plain next started activity
        // holds its intent.
        main.findViewById(row).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CWCommonWebActivity.class.getName(), intent.getComponent().getClassName());
        // The web screen is built directly from that intent and is never destroyed by this test.
        CWCommonWebActivity web = Robolectric.buildActivity(CWCommonWebActivity.class, intent).setup().get();
        AppStart.runLooper(300);
        // The field `webView` holds the Tencent SDK's WebView and not the platform's, so it is
        // cast to that class to read what it loaded.
        String loaded = ((com.tencent.smtt.sdk.WebView) ReflectionHelpers.getField(web, "webView")).getUrl();
        // The loaded address must equal the intent's `url` extra, which shows the screen loads the
        // page unchanged.
        assertEquals(intent.getStringExtra("url"), loaded);
        return loaded;
    }

    @Test
    public void theMyTabsRulesAndFaqOpenPagesTheBackendAnswers() throws Exception {
        AppStart.signIn("13800000001", "123456");
        CWMainActivity main = AppStart.start(3);
        AppStart.screenshot(main, new File("target/web-my.png"));

        String faq = open(main, R.id.layoutCrossAgencyBiddInstructions);
        // The FAQ page must name the local backend's address and the `web/issue.html` path and
        // carry a query.
        assertTrue(faq, faq.startsWith("http://127.0.0.1:18480/web/issue.html?"));
        String page = get(faq);
        // The backend answers with the request path as a heading and each query value as a list
        // item. The loginUserID item shows that the signed-in dealer's id went into the query.
        assertTrue(page, page.contains("<h1>/issue.html</h1>") && page.contains("<li>loginUserID: 1001</li>"));

        String rules = open(main, R.id.layoutPlatformRule);
        // The rules page must carry `groupid=1` in the fragment's query.
        assertTrue(rules, rules.startsWith("http://127.0.0.1:18480/web/allianceauction/#/platformRules?groupid=1&"));
        assertTrue(get(rules).contains("<h1>/allianceauction/</h1>"));
    }

    @Test
    public void everyPageModelNamesTheOneWebHost() {
        Context context = RuntimeEnvironment.getApplication();
        // The slash is added so that a host followed by a longer name without a path separator
        // does not pass.
        String host = context.getString(R.string.web_host) + "/";
        AuctionHtmlModel auction = new AuctionHtmlModel(context);
        // The pages come from four model classes, and some take arguments, so each one's address
        // is built from the same context string.
        String[] pages = {auction.tradingrules(), auction.commonProblem(), auction.aboutUS(), auction.help(), auction.issue(),
                auction.registrationpolicy("1"), new HtmlModel(context).biddingInstructions(),
                new HtmlModel(context).getShareUrl(2, 101), new HtmlModel(context).getCarStandardConfigure("1018"),
                new WorkHtmlModel(context).getXianQian(), new OtherHtmlModel(context).getCarPriceUrl()};
        for (String page : pages) {
            // Each failing address is given as the assertion message.
            assertTrue(page, page.startsWith(host));
        }
    }
}
