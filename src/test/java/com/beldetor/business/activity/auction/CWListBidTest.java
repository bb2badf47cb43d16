/*
 * Robolectric tests of bidding from a session's car list against a local BackendServer, and the
 * static helpers that the other screen tests of this package share. open builds a screen through
 * its lifecycle and records its controller in a static list, and closeAll, run after each test,
 * destroys those screens newest first and closes the app's push connection. until polls the main
 * looper on the real clock, since the backend answers on its own threads. row finds a car's bound
 * row by laying the window out at 1080 by 1920, and texts, click and find walk a view tree by its
 * TextView texts.
 */
package com.beldetor.business.activity.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.home.AppStart;
import com.beldetor.business.adapter.auction.CWAuctionVehicleAdapter;
import com.beldetor.business.constant.EnumConst;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.fragment.auction.CWAVDetailAutomaticOfNormalFragment;
import com.beldetor.business.imp.ws.WSHelp;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import backend.BackendServer;

/**
 * Bidding from a session's car list: follow a car, its row offers the raise step, the confirm
 * dialog places the bid; a car whose deposit the dealer lacks offers the deposit instead.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CWListBidTest {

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
    public void aFollowedCarIsBidOnFromTheList() throws Exception {
        AppStart.signIn("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CWAuctionVehicleActivity.class).putExtra("sessionId", 201);
        final CWAuctionVehicleActivity activity = open(CWAuctionVehicleActivity.class, intent);
        // The adapter is read by reflection from the activity; more than three rows means the
        // session's first page has arrived.
        until(() -> ReflectionHelpers.<CWAuctionVehicleAdapter>getField(activity, "adapter").getData().size() > 3);

        // car 103: deposit 5000, within the dealer's 20000, no bids yet (97000); car 101: deposit 30000, beyond it
        row(activity, 103).findViewById(R.id.llLike).performClick();
        row(activity, 101).findViewById(R.id.llLike).performClick();
        // Both follows must be recorded in the cars' data, isCollect 1, before their rows' actions
        // are read.
        until(() -> car(activity, 103).getIsCollect() == 1 && car(activity, 101).getIsCollect() == 1);

        // Car 101's 30000 deposit exceeds the dealer's 20000, so its row asks for the deposit
        // instead of a bid.
        assertEquals("缴纳保证金", ((TextView) row(activity, 101).findViewById(R.id.tvOwnerAction)).getText().toString());
        TextView action = row(activity, 103).findViewById(R.id.tvOwnerAction);
        // Car 103 is within the deposit, so its row offers the raise step of 100 on its 97000
        // start.
        assertEquals("我要加价\n+100元", action.getText().toString());
        AppStart.screenshot(activity, new File("target/list-bid-row.png"));

        action.performClick();
        // The confirm dialog is a fragment added with the tag "dialog2"; waiting on the tag covers
        // its asynchronous commit.
        until(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog2") != null);
        CWAVDetailAutomaticOfNormalFragment dialog = (CWAVDetailAutomaticOfNormalFragment)
                activity.getSupportFragmentManager().findFragmentByTag("dialog2");
        assertNotNull("the confirm dialog opens", dialog);
        AppStart.screenshot(activity, new File("target/list-bid-dialog.png"));
        // Clicked inside the dialog's own window, where its 确认出价 button is.
        click(dialog.getDialog().getWindow().getDecorView(), "确认出价");
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("出价成功！", ShadowToast.getTextOfLatestToast());

        // pulled to refresh, the list shows the bid as the dealer's own
        ReflectionHelpers.callInstanceMethod(activity, "loadData",
                ReflectionHelpers.ClassParameter.from(EnumConst.FreshActionType.class, EnumConst.FreshActionType.REFRESH));
        until(() -> car(activity, 103).getMyBidPrice() > 0);
        // 97000 with no bids plus the 100 step gives the dealer's own bid of 97100, compared
        // within 0.01.
        assertEquals(97100f, car(activity, 103).getMyBidPrice(), 0.01f);

        // the deposit the dealer lacks is checked before any bid dialog
        ((TextView) row(activity, 101).findViewById(R.id.tvOwnerAction)).performClick();
        until(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("去充值"));
        List<String> alert = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The dialog both offers 去充值 and says the deposit is short (保证金不足).
        assertTrue(alert.toString(), alert.contains("去充值") && alert.toString().contains("保证金不足"));
    }

    /**
     * Static because JUnit makes a new instance for each test, while static open and per-instance
     * closeAll must share the same list.
     */
    private static final List<ActivityController<?>> opened = new java.util.ArrayList<>();

    /** Opens a screen as the system would; closeAll closes it, as leaving it would. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs the activity through create, start and resume, as opening it on a device
        // would.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Leaves every opened screen, so what a screen registers globally (pushes, notices) ends with it. */
    @After
    public void closeAll() {
        // Newest first, as leaving a stack of screens would close them.
        for (int i = opened.size() - 1; i >= 0; i--) {
            // pause, stop and destroy in lifecycle order, so each screen's teardown runs as on a
            // device.
            opened.get(i).pause().stop().destroy();
        }
        // Cleared so the next test does not destroy the same screens again.
        opened.clear();
        // no connection to this class's push server outlives it (the helper is one per process)
        WSHelp.getInstance().close();
    }

    /** Runs the main looper until condition holds (at most 15 s), as answers come when they come. */
    static void until(java.util.function.BooleanSupplier condition) {
        // A 15 s deadline on the real clock; on timeout until just returns, and the caller's next
        // assertion reports the failure.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Runs the looper in 100 ms steps so answers posted back to the main thread are
            // handled between checks.
            AppStart.runLooper(100);
        }
        // Runs 300 ms more even once the condition holds, so work posted after it, such as
        // redrawing the rows, lands before the caller looks.
        AppStart.runLooper(300);
    }

    private static CWASCarGetPageListComplete car(CWAuctionVehicleActivity activity, int id) {
        CWAuctionVehicleAdapter adapter = ReflectionHelpers.getField(activity, "adapter");
        for (CWASCarGetPageListComplete car : adapter.getData()) {
            if (car.getAuctionItemID() == id) {
                return car;
            }
        }
        // Searches the adapter's data in order; a car not listed fails the test at once.
        throw new AssertionError("no car " + id);
    }

    /** The row that shows car id, scrolled into view. */
    static View row(CWAuctionVehicleActivity activity, int id) {
        CWAuctionVehicleAdapter adapter = ReflectionHelpers.getField(activity, "adapter");
        // indexOf finds the data index of the very object car returned, and the header count turns
        // it into the list position.
        int position = adapter.getData().indexOf(car(activity, id)) + adapter.getHeaderLayoutCount();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.scrollToPosition(position);
        AppStart.runLooper(200);
        View root = activity.getWindow().getDecorView();
        // Without a measure and layout the list creates no children, so there would be no holder
        // to match; 1080 by 1920 stands in for a phone's screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            CWAuctionVehicleAdapter.TViewHolder holder = (CWAuctionVehicleAdapter.TViewHolder) list.getChildViewHolder(list.getChildAt(i));
            // bindCar is checked for null so a holder not bound to any car is skipped.
            if (holder.bindCar != null && holder.bindCar.getAuctionItemID() == id) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no shown row of car " + id);
    }

    /**
     * Collects texts depth first, in child order, from every TextView under view, hidden ones and
     * empty strings included.
     */
    static List<String> texts(View view) {
        List<String> texts = new java.util.ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Taps the view showing text. */
    static void click(View view, String text) {
        View found = find(view, text);
        assertNotNull("no " + text, found);
        found.performClick();
    }

    /** The last view showing text (a dialog's button comes after its title). */
    private static View find(View view, String text) {
        // A match in any child overrides this view and earlier children, so the last match in tree
        // order wins; with a title and a button both reading 确认出价, the button is found.
        View found = view instanceof TextView && text.equals(((TextView) view).getText().toString()) ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View inner = find(((ViewGroup) view).getChildAt(i), text);
                found = inner != null ? inner : found;
            }
        }
        return found;
    }
}
