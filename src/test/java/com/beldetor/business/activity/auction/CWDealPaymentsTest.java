/*
 * Robolectric tests drive the screens where a dealer pays for a car or a deal, against a local
 * BackendServer started once for the class and shared by every test. They check both what each
 * screen shows and the order record the backend stores when 支付 is tapped. Before each test the
 * backend's "orders" list is emptied and the dealer signs in again. After each test, the screens
 * opened through CWListBidTest.open are closed. Each test reaches its pay or papers screen by
 * tapping a row and taking the next started activity through Taps.next, and most then end in pay,
 * which checks and consumes the one order the tap created.
 */
package com.beldetor.business.activity.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.business.R;
import com.beldetor.business.activity.home.AppStart;
import com.beldetor.business.activity.home.CWMainActivity;
import com.beldetor.business.adapter.auction.CWAuctionVehicleAdapter;
import com.beldetor.business.entity.common.CWListType;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import backend.BackendServer;

/**
 * What a won deal or a car asks the dealer to pay, and the deal's papers: a car's temporary
 * deposit, the combined pay of a deal, a won car's payment info and a taken car's photos.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CWDealPaymentsTest {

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
        // Cleared before each test so that pay's check for exactly one order counts only orders
        // this test created.
        backend.store.list("orders").clear();
        AppStart.signIn("13800000001", "123456");
    }

    @After
    public void leave() {
        // closeAll is an instance method of CWListBidTest, hence the throwaway instance; the list
        // of opened screens it walks is static, so it also reaches the screens this class opened
        // through CWListBidTest.open.
        new CWListBidTest().closeAll();
    }

    /** Taps 支付 on the pay screen and answers the order the backend created. */
    private static JSONObject pay(Activity payScreen) {
        Taps.tap(payScreen, "支付");
        // Exactly one order: zero means the tap created none, and two would mean an order left
        // over or created twice.
        assertEquals(1, backend.store.list("orders").size());
        JSONObject order = backend.store.list("orders").getJSONObject(0);
        // Emptied after reading, so a second payment in the same test is again checked against a
        // count of one.
        backend.store.list("orders").clear();
        assertEquals("unpaid", order.getString("status"));
        return order;
    }

    private static List<String> alert() {
        // Collects every text in the latest dialog's whole window, so callers can look for its
        // message and its buttons in one list.
        return CWListBidTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void aCarsTemporaryDepositIsAskedBeforeABidAndOrdered() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CWAuctionVehicleActivity.class).putExtra("sessionId", 201);
        CWAuctionVehicleActivity list = CWListBidTest.open(CWAuctionVehicleActivity.class, intent);
        CWAuctionVehicleAdapter adapter = ReflectionHelpers.getField(list, "adapter");
        // Waits for the first page of session 201's cars, more than three rows, before any row is
        // looked up.
        CWListBidTest.until(() -> adapter.getData().size() > 3);
        // 108 asks a temporary deposit of its own besides the 5000 the dealer's deposit covers
        CWListBidTest.row(list, 108).findViewById(R.id.llLike).performClick();
        // Waits until the backend's follow shows in car 108's own data as isCollect 1, so the
        // row's action is only read after the follow is recorded.
        CWListBidTest.until(() -> adapter.getData().stream().anyMatch(car -> car.getAuctionItemID() == 108 && car.getIsCollect() == 1));
        TextView action = CWListBidTest.row(list, 108).findViewById(R.id.tvOwnerAction);
        assertEquals("缴纳保证金", action.getText().toString());
        action.performClick();
        CWListBidTest.until(() -> alert().contains("去充值"));
        // The dialog's texts are passed as the failure message, so a wrong amount shows what the
        // dialog actually said.
        assertTrue(alert().toString(), alert().contains("该车需缴纳临时保证金3000.0元"));
        // Tapped in the dialog's window, where 去充值 sits, rather than in the list's.
        Taps.tap(list, ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去充值");
        Activity deposit = Taps.next(list);
        // The deposit screen is checked for the payType extra 2 that the dialog's 去充值 opened it
        // with.
        assertEquals(2, deposit.getIntent().getIntExtra("payType", 0));
        Taps.shot(deposit, "temporary-deposit");
        assertTrue(Taps.texts(deposit).toString(), Taps.texts(deposit).contains("3000.0"));
        JSONObject order = pay(deposit);
        // Kind, car and amount are joined into one string so one assertion reports all three on
        // failure; getFloatValue turns the stored 3000 into 3000.0 in the string.
        assertEquals("TemporaryDeposit 108 3000.0", order.getString("kind") + " " + order.getIntValue("auctionItemID") + " " + order.getFloatValue("amount"));
    }

    @Test
    public void combinedPayAsksATransferDepositOnlyOfADealThatOwesOne() {
        CWMainActivity main = AppStart.start(3);
        // The pay-list cell opened from the main screen started at tab 3; both deals below are
        // tapped from this one screen.
        Activity toPay = Taps.cell(main, 4);

        // 135 is taken and owes no transfer deposit: the fees alone
        Taps.tap(toPay, Taps.row(toPay, "编号：0135"), "支付平台服务费");
        // Taps.next takes the screen the row's 支付平台服务费 started from toPay.
        Activity taken = Taps.next(toPay);
        Taps.shot(taken, "combined-pay-taken");
        // the service charge the row asks is the one the pay screen shows
        assertEquals(800f, taken.getIntent().getFloatExtra("ascAmount", 0), 0.01f);
        assertEquals("800", ((TextView) taken.findViewById(R.id.tvServicePrice)).getText().toString());
        // isShown is false when the transfer deposit block, or any parent of it, is hidden.
        assertFalse(Taps.texts(taken).toString(), taken.findViewById(R.id.llTransferDepositFee).isShown());
        JSONObject order = pay(taken);
        // 1100 is the 800 service charge plus 300 of the deal's other fees, with no transfer
        // deposit added.
        assertEquals("CombinedPay 1100.0", order.getString("kind") + " " + order.getFloatValue("amount"));

        // 133 is sold and owes its deal's 5000
        Taps.tap(toPay, Taps.row(toPay, "编号：0133"), "支付平台服务费");
        // toPay is still open behind the first pay screen, so its next started activity is the one
        // this second tap opened.
        Activity sold = Taps.next(toPay);
        Taps.shot(sold, "combined-pay-sold");
        assertEquals("5000", ((TextView) sold.findViewById(R.id.tvTransferDepositFee)).getText().toString());
        order = pay(sold);
        // 6100 is the same 1100 of fees as deal 135 plus this deal's 5000 transfer deposit.
        assertEquals("CombinedPay 6100.0", order.getString("kind") + " " + order.getFloatValue("amount"));
    }

    @Test
    public void aWonCarsDetailOpensItsPaymentInfo() {
        CWMainActivity main = AppStart.start(3);
        // a car he is bidding on has no payment info
        Activity bidding = Taps.cell(main, 0);
        // The row is tapped on its own number text, which opens the car's detail.
        Taps.tap(bidding, Taps.row(bidding, "编号：0101"), "编号：0101");
        CWAuctionVehicleDetailActivity open = (CWAuctionVehicleDetailActivity) Taps.next(bidding);
        // groupRow answers -1 when the detail has no 车款支付信息 header.
        assertTrue(groupRow(open) < 0);

        Activity sold = Taps.cell(main, 2);
        Taps.tap(sold, Taps.row(sold, "编号：0133"), "编号：0133");
        CWAuctionVehicleDetailActivity won = (CWAuctionVehicleDetailActivity) Taps.next(sold);
        // on a phone of 960 px, the list scrolled on past the 车款支付信息 header pins it at its top, and it is tapped
        RecyclerView list = won.findViewById(R.id.recyclerView);
        assertTrue(groupRow(won) >= 0);
        // groupRow gives an index into the adapter's data; adding the header count turns it into
        // the RecyclerView position, since header views come before the data rows.
        int position = groupRow(won) + won.getAdapter().getHeaderLayoutCount();
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, -10);
        View root = won.getWindow().getDecorView();
        // The window is measured, laid out and drawn at 1080 by 960 so the scroll takes effect and
        // the list has real children and positions before the touch.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 960);
        root.draw(new Canvas(Bitmap.createBitmap(1080, 960, Bitmap.Config.ARGB_8888)));
        long now = SystemClock.uptimeMillis();
        // DOWN and UP at the same point, x 100 and 2 px below the list's top padding, 50 ms apart,
        // make a tap inside the pinned header's strip rather than a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, list.getPaddingTop() + 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, list.getPaddingTop() + 2, 0));
        // Lets the click run and its activity start before Taps.next looks for it.
        AppStart.runLooper(500);
        Activity info = Taps.next(won);
        Taps.shot(info, "car-payment-info");
        assertTrue(Taps.texts(info).toString(), Taps.texts(info).contains("车款支付信息"));
        // These are the same figures the combined pay of deal 133 charged: the 5000 transfer
        // deposit and 6100 in all.
        assertEquals("5000元", ((TextView) info.findViewById(R.id.tvPayInfoTransferDeposit)).getText().toString());
        assertEquals("6100元", ((TextView) info.findViewById(R.id.tvPayInfoTotal)).getText().toString());
        assertEquals("101000元", ((TextView) info.findViewById(R.id.tvPayInfoPrice)).getText().toString());
        // The bank's three texts are joined with spaces so one assertion covers all of them.
        assertEquals("中国工商银行北京朝阳支行 京城汽车拍卖有限公司 0200001509200012345", ((TextView) info.findViewById(R.id.tvPayInfoBankName)).getText()
                + " " + ((TextView) info.findViewById(R.id.tvPayInfoBankKhName)).getText() + " " + ((TextView) info.findViewById(R.id.tvPayInfoBankNo)).getText());
    }

    /** The detail list's position of the 车款支付信息 header row, -1 when it has none. */
    private static int groupRow(CWAuctionVehicleDetailActivity detail) {
        // The data rows exclude header views, so the index returned is a data index; callers add
        // getHeaderLayoutCount.
        List<CWListType> rows = detail.getAdapter().getData();
        for (int i = 0; i < rows.size(); i++) {
            // The first row of item type 1 whose group is 车款支付信息 is returned, so a later row of
            // the same group never wins.
            if (rows.get(i).getItemType() == 1 && "车款支付信息".equals(rows.get(i).getGroup())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void aTakenCarsPapersAreUploadedFromItsRow() {
        CWMainActivity main = AppStart.start(3);
        Activity toPay = Taps.cell(main, 4);
        Taps.shot(toPay, "deal-papers");
        // 133 is not taken yet: no papers; 135 is taken
        assertFalse(Taps.shown(Taps.row(toPay, "编号：0133")).contains("上传提车资料"));
        Taps.tap(toPay, Taps.row(toPay, "编号：0135"), "上传提车资料");
        Activity photos = Taps.next(toPay);
        Taps.shot(photos, "deal-papers-photos");
        // The photo screen's prompt carries the car number 0135, proving it opened for the row
        // that was tapped.
        assertTrue(Taps.texts(photos).toString(), Taps.texts(photos).contains("车辆编号：0135，请上传过户资料照片"));
    }
}
