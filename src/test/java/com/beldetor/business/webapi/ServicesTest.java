/*
 * Each test calls one service interface obtained through ServiceUtils against the local backend.
 * It waits for the callback through Recorder, then compares the answer with what the backend's
 * store holds, before or after the call. Helpers wrap parameters in the request types, sign dealer
 * 1001 in and save his account so later calls carry his session, and count or search store
 * records. The backend runs for the whole class and its store is never reset here, so bids,
 * follows, confirmed deals, orders and subscriptions from one test stay in place for later tests.
 */
package com.beldetor.business.webapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.business.dto.auction.CWAuctionCarPageRequest;
import com.beldetor.business.dto.auction.CWAuctionSessionPageRequest;
import com.beldetor.business.dto.auction.CWDealerCarGetPageListParamRequest;
import com.beldetor.business.dto.auction.CWDealerCollectionFollowRequest;
import com.beldetor.business.dto.auction.CWDealerDepositPayRequest;
import com.beldetor.business.dto.auction.CWDealerDepositValidateRequest;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.home.CWDPTCreateOrUpdateRequest;
import com.beldetor.business.dto.home.CWDPTDelRequst;
import com.beldetor.business.dto.models.IdentificationRequest;
import com.beldetor.business.dto.models.YearModelListRequest;
import com.beldetor.business.dto.user.CWAuctionItemDealSucceedRequest;
import com.beldetor.business.dto.user.CWDealerLoginRequest;
import com.beldetor.business.dto.user.CWGetDealerCardTicketListByAppPayRequest;
import com.beldetor.business.dto.user.CWSendSmsCodeRequest;
import com.beldetor.business.entity.CarYearModels;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.entity.auction.CWASDealerDepositValidate;
import com.beldetor.business.entity.auction.CWASHallGetPageListComplete;
import com.beldetor.business.entity.auction.CWSiteAppNotice;
import com.beldetor.business.entity.auction.DPTGetPageListV2;
import com.beldetor.business.entity.pay.WXUnifiedOrderResult;
import com.beldetor.business.entity.user.CWAuctionItemCollectionRequest;
import com.beldetor.business.entity.user.CWDealerCardTicketList;
import com.beldetor.business.fragment.auction.CWAVBidHelper;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.business.webapi.common.CYP2Service;
import com.beldetor.business.webapi.common.PriceService;
import com.beldetor.business.webapi.common.models.CarService;
import com.beldetor.business.webapi.common.models.ModelsService;
import com.beldetor.business.webapi.common.pay.PayService;
import com.beldetor.business.webapi.user.CWCardTicketService;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.entity.TotalCountData;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.lidroid.xutils.http.ResponseInfo;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendServer;

/**
 * 每个服务接口经ServiceUtils调用一次后台替身，并读回它做了什么
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = new BackendServer(BackendServer.DEFAULT_PORT).start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Keeps what the callback got; finish() runs the main looper until onFinish. */
    public static class Recorder<T> extends BussinessCallBack<T> {
        /**
         * This is set only in `onSuccess`, so it stays null when the call ends in a business
         * error.
         */
        public T result;
        /**
         * This is null unless the backend reported a business error; `await` uses that to decide
         * whether the call succeeded.
         */
        public Integer errorCode;
        public String errorMessage;
        /**
         * The flag is atomic so the waiting loop in `finish` sees it whichever thread runs
         * `onFinish`.
         */
        final AtomicBoolean finished = new AtomicBoolean();

        @Override
        public void onSuccess(ResponseInfo<T> responseInfo) {
            result = responseInfo.result;
        }

        @Override
        public void onBussinessException(int code, String msg) {
            errorCode = code;
            errorMessage = msg;
        }

        @Override
        public void onFinish() {
            finished.set(true);
        }

        public Recorder<T> finish() throws InterruptedException {
            // The deadline is ten seconds. Each round idles the main looper and then sleeps 10 ms,
            // so the wait gives up after about a thousand rounds at most.
            long end = System.currentTimeMillis() + 10000;
            while (!finished.get() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // A callback that never finished fails here, before any field is read.
            assertTrue("callback finished", finished.get());
            return this;
        }

        /** The result of a call that must succeed. */
        public T await() throws InterruptedException {
            // The error code must be null; if it isn't, the backend's error message becomes the
            // failure message.
            assertNull(errorMessage, finish().errorCode);
            return result;
        }

        /**
         * The tests call this after paged list calls. It reads the total held in the callback's
         * user tag, which can differ from the size of the page returned.
         */
        int totalCount() {
            return ((TotalCountData) getUserTag()).getTotalCount();
        }
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Each call gets a fresh service for the application context, so no service instance is shared
     * between tests.
     */
    private static <T> T service(Class<T> type) {
        return ServiceUtils.getService(context(), type);
    }

    /** Signs in dealer 1001 (deposit 20000) so that later calls are signed with his session. */
    private static void login() throws Exception {
        CWDealerLoginRequest request = new CWDealerLoginRequest();
        request.setUserLoginName("13800000001");
        request.setPassword("123456");
        // The empty braces make an anonymous subclass, which keeps the type argument in its
        // generic superclass where reflection can read it. Every Recorder in this class is created
        // this way.
        Recorder<CWAccount> callBack = new Recorder<CWAccount>() {
        };
        service(CWUserInfoService.class).userLogin(request, callBack);
        // `await` fails the test on a login error before anything is saved, so later calls never
        // run with a missing account.
        UserUtils.saveUser(context(), callBack.await());
    }

    private static <T> CWParamsRequest<T> params(T param) {
        CWParamsRequest<T> request = new CWParamsRequest<>();
        request.setParam(param);
        return request;
    }

    /**
     * Page numbers start at 1 here, as the list calls below show by using page 1 for the first
     * page.
     */
    private static <T> CWParamsPageRequest<T> page(T param, int pageNo, int pageSize) {
        CWParamsPageRequest<T> request = new CWParamsPageRequest<>();
        request.setParam(param);
        request.setPageNo(pageNo);
        request.setPageSize(pageSize);
        return request;
    }

    private static int count(String collection, String field, int value) {
        int count = 0;
        for (Object record : backend.store.list(collection)) {
            // fastjson's `getIntValue` gives 0 for a missing field, so counting the value 0 would
            // also count records that lack the field.
            count += ((JSONObject) record).getIntValue(field) == value ? 1 : 0;
        }
        return count;
    }

    private static List<CWASCarGetPageListComplete> dealerCars(int status) throws Exception {
        CWDealerCarGetPageListParamRequest param = new CWDealerCarGetPageListParamRequest();
        param.setStatus(status);
        Recorder<List<CWASCarGetPageListComplete>> callBack = new Recorder<List<CWASCarGetPageListComplete>>() {
        };
        // Only the first 20 cars in the status are asked for, so `contains` cannot see a car
        // further down the list.
        service(CWAuctionService.class).getDealerCarGetPageList(page(param, 1, 20), callBack);
        return callBack.await();
    }

    private static boolean contains(List<CWASCarGetPageListComplete> cars, int auctionItemID) {
        for (CWASCarGetPageListComplete car : cars) {
            if (car.getAuctionItemID() == auctionItemID) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void sessionsAreFilteredByCityAndPaged() throws Exception {
        CWAuctionSessionPageRequest param = new CWAuctionSessionPageRequest(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        // Only city 110100 is set; the three lists the constructor takes start empty.
        param.setCityIDList(Arrays.asList(110100));
        int inCity = count("sessions", "cityID", 110100);
        Recorder<List<CWASHallGetPageListComplete>> callBack = new Recorder<List<CWASHallGetPageListComplete>>() {
        };
        // The page size is one less than the number of sessions in the city, so page 2 holds
        // exactly one. For example, 5 sessions in pages of 4 leave 1 on page 2, while the total
        // stays 5. The city must have at least two sessions.
        service(CWAuctionService.class).getAuctionSessionList(page(param, 2, inCity - 1), callBack);

        assertEquals(1, callBack.await().size());
        assertEquals(inCity, callBack.totalCount());
    }

    @Test
    public void secondPageOfASessionsCarsHoldsTheRest() throws Exception {
        CWAuctionCarPageRequest param = new CWAuctionCarPageRequest(true);
        param.setAuctionSessionID(201);
        Recorder<List<CWASCarGetPageListComplete>> callBack = new Recorder<List<CWASCarGetPageListComplete>>() {
        };
        service(CWAuctionService.class).getCarPageList(page(param, 2, 10), callBack);

        // Session 201 has 14 cars, so pages of 10 leave 4 on page 2, and the first car on that
        // page is 111.
        assertEquals(4, callBack.await().size());
        assertEquals(14, callBack.totalCount());
        assertEquals(111, callBack.result.get(0).getAuctionItemID());
    }

    @Test
    public void followedCarShowsUpInTheFollowedList() throws Exception {
        login();
        CWDealerCollectionFollowRequest follow = new CWDealerCollectionFollowRequest();
        follow.setAuctionItemID(105);
        // Request type 1 follows the car; the backend answers 1 on success.
        follow.setRequestType(1);
        Recorder<Integer> followed = new Recorder<Integer>() {
        };
        service(CWAuctionService.class).dealerCollectionCreateAndDel(params(follow), followed);
        assertEquals(Integer.valueOf(1), followed.await());

        Recorder<List<CWASCarGetPageListComplete>> list = new Recorder<List<CWASCarGetPageListComplete>>() {
        };
        service(CWUserInfoService.class).getAuctionItemCollectionGetPageList(page(new CWAuctionItemCollectionRequest(), 1, 20), list);
        assertTrue(contains(list.await(), 105));
        // The first car in the followed list must be marked as followed.
        assertEquals(1, list.result.get(0).getIsCollect());
    }

    @Test
    public void depositCheckAsksForMoreThanTheDealerHas() throws Exception {
        login();
        CWDealerDepositValidateRequest param = new CWDealerDepositValidateRequest();
        // The car is the one the store lists with a deposit of 30000, which is more than the 20000
        // the signed-in dealer has.
        param.setAuctionItemID(backend.store.find("cars", "deposit", 30000).getIntValue("auctionItemID"));
        Recorder<CWASDealerDepositValidate> callBack = new Recorder<CWASDealerDepositValidate>() {
        };
        service(CWAuctionService.class).dealerDepositValidate(params(param), callBack);

        // Message type 2 is the answer for a deposit that falls short.
        assertEquals(2, callBack.await().getMessageType());
    }

    @Test
    public void confirmingADealMovesItToTheDoneList() throws Exception {
        login();
        int auctionItemID = 0;
        // Each match overwrites the last one, so the last pending deal of dealer 1001 in the store
        // is picked. If none exists, the id stays 0.
        for (Object deal : backend.store.list("deals")) {
            if (((JSONObject) deal).getIntValue("dealerID") == 1001 && ((JSONObject) deal).getIntValue("status") == 2) {
                auctionItemID = ((JSONObject) deal).getIntValue("auctionItemID");
            }
        }
        // Before the confirm, the car must be missing from the done list, so that finding it there
        // afterwards shows the confirm moved it.
        assertFalse(contains(dealerCars(3), auctionItemID));
        CWAuctionItemDealSucceedRequest request = new CWAuctionItemDealSucceedRequest();
        request.setAuctionItemID(auctionItemID);
        Recorder<Integer> callBack = new Recorder<Integer>() {
        };
        service(CWUserInfoService.class).auctionItemDealSucceed(request, callBack);
        callBack.await();

        assertTrue(contains(dealerCars(3), auctionItemID));
        // The car must also have left the pending list, not merely been added to the done list.
        assertFalse(contains(dealerCars(2), auctionItemID));
    }

    @Test
    public void smsCodeIsRefusedForAnUnknownMobile() throws Exception {
        Recorder<String> callBack = new Recorder<String>() {
        };
        service(CWUserInfoService.class).sendSmsCode(new CWSendSmsCodeRequest(2, "13900000000"), callBack);
        // `finish` is used instead of `await` because this call is expected to end in a business
        // error, which `await` would fail on.
        callBack.finish();
        assertNull(callBack.result);
        // The refusal comes back as a business error with code -100 and a message, and no result.
        assertEquals(Integer.valueOf(-100), callBack.errorCode);
        assertEquals("该手机号未注册", callBack.errorMessage);
    }

    @Test
    public void wechatDepositOrderStaysUnpaid() throws Exception {
        login();
        CWDealerDepositPayRequest param = new CWDealerDepositPayRequest();
        param.setAmount(5000);
        Recorder<WXUnifiedOrderResult> callBack = new Recorder<WXUnifiedOrderResult>() {
        };
        service(PayService.class).dealerDepositWxpay(params(param), callBack);

        assertEquals(1, callBack.await().getSuccess());
        // The new order is taken as the last one in the store's `orders` list, since the call
        // appends it there.
        JSONObject order = backend.store.list("orders").getJSONObject(backend.store.list("orders").size() - 1);
        // Creating the WeChat order leaves it unpaid; nothing in this test pays it.
        assertEquals("unpaid", order.getString("status"));
        assertEquals(1001, order.getIntValue("dealerID"));
    }

    @Test
    public void createdSubscriptionIsListedUntilDisabled() throws Exception {
        login();
        CWDPTCreateOrUpdateRequest param = new CWDPTCreateOrUpdateRequest(true);
        param.setTitle("测试订阅");
        Recorder<Integer> created = new Recorder<Integer>() {
        };
        service(PriceService.class).dealerPersonalTailorCreate(params(param), created);
        // The create call returns the new subscription's id, which is then matched in the list and
        // used to disable it.
        int id = created.await();

        Recorder<List<DPTGetPageListV2>> list = new Recorder<List<DPTGetPageListV2>>() {
        };
        service(PriceService.class).getDPTGetPageListV2(list);
        // The new subscription is expected to be the last one in the dealer's list.
        assertEquals("测试订阅", list.await().get(list.result.size() - 1).getTitle());
        assertEquals(id, list.result.get(list.result.size() - 1).getDealerPersonalTailorID());

        CWDPTDelRequst del = new CWDPTDelRequst();
        del.setDealerPersonalTailorID(id);
        Recorder<Integer> disabled = new Recorder<Integer>() {
        };
        service(PriceService.class).disabled(del, disabled);
        disabled.await();
        Recorder<List<DPTGetPageListV2>> after = new Recorder<List<DPTGetPageListV2>>() {
        };
        service(PriceService.class).getDPTGetPageListV2(after);
        // After disabling, the list is one shorter than the list read earlier, so the disabled
        // subscription is no longer listed.
        assertEquals(list.result.size() - 1, after.await().size());
    }

    @Test
    public void modelsOfASeriesAreGroupedByYear() throws Exception {
        YearModelListRequest request = new YearModelListRequest();
        request.setSeriesID(10);
        Recorder<List<CarYearModels>> callBack = new Recorder<List<CarYearModels>>() {
        };
        service(CarService.class).getCarYearModelListAPP(request, callBack);

        // Series 10 has models in three years; the first group is 2019.
        assertEquals(3, callBack.await().size());
        assertEquals("2019", String.valueOf(callBack.result.get(0).getYearCotyName()));
    }

    @Test
    public void unknownModelHasNoConfiguration() throws Exception {
        IdentificationRequest request = new IdentificationRequest();
        request.setModelID(99999);
        Recorder<Integer> callBack = new Recorder<Integer>() {
        };
        service(ModelsService.class).getCarModelIdentification(request, callBack);

        // A model id the backend doesn't know gives 0, not an error, so `await` still succeeds.
        assertEquals(Integer.valueOf(0), callBack.await());
    }

    @Test
    public void cardTicketsAreFilteredByTypeAndUnused() throws Exception {
        login();
        CWGetDealerCardTicketListByAppPayRequest request = new CWGetDealerCardTicketListByAppPayRequest();
        request.setPageNo(1);
        request.setPageSize(50);
        request.setCardTicketType("1");
        Recorder<CWDealerCardTicketList> callBack = new Recorder<CWDealerCardTicketList>() {
        };
        service(CWCardTicketService.class).getDealerCardTicketListByAppPay(request, callBack);

        int unused = 0;
        // The expected count is worked out from the store: tickets of dealer 1001 of type "1" that
        // are unused.
        for (Object ticket : backend.store.list("cardTickets")) {
            JSONObject record = (JSONObject) ticket;
            unused += record.getIntValue("dealerID") == 1001 && record.getIntValue("used") == 0
                    && "1".equals(record.getString("cardTicketType")) ? 1 : 0;
        }
        // The count from the response is compared with the store's count, so the page size of 50
        // does not limit it.
        assertEquals(unused, callBack.await().getCanUsedCount());
    }

    @Test
    public void siteNoticeIsTheEnabledOne() throws Exception {
        Recorder<CWSiteAppNotice> callBack = new Recorder<CWSiteAppNotice>() {
        };
        service(CYP2Service.class).getSiteAppNotice(callBack);

        assertNotNull(callBack.await());
        // Of the store's notices, only the enabled one is returned.
        assertEquals("系统将于周日凌晨维护", callBack.result.getMessage());
    }

    private static Recorder<Integer> bid(int auctionItemID, float bidPrice) throws Exception {
        Recorder<Integer> callBack = new Recorder<Integer>() {
        };
        // The helper places the bid itself; the three zero arguments are passed as they are.
        CWAVBidHelper.bid(context(), auctionItemID, bidPrice, 0, 0, 0, callBack);
        // The Recorder is returned after `finish` and not `await`, so a caller can check either a
        // refusal's error code or an accepted bid's result.
        return callBack.finish();
    }

    @Test
    public void bidRaisesThePriceAndATooLowBidIsRefused() throws Exception {
        login();
        float price = backend.store.find("cars", "auctionItemID", 101).getFloatValue("curPrice");
        // A bid one below the current price is refused with code -100 and leaves the price
        // unchanged.
        assertEquals(Integer.valueOf(-100), bid(101, price - 1).errorCode);

        // A bid one above the current price is accepted with result 1.
        assertEquals(Integer.valueOf(1), bid(101, price + 1).result);
        JSONObject car = backend.store.find("cars", "auctionItemID", 101);
        // The store now holds the new price, and dealer 1001 as the top bidder.
        assertEquals(price + 1, car.getFloatValue("curPrice"), 0.001);
        assertEquals(1001, car.getIntValue("topDealerID"));
    }

    @Test
    public void watchingClientIsPushedAnotherDealersBid() throws Exception {
        // Messages arrive on the WebSocket client's own thread, so a blocking queue hands them to
        // the test, which waits with a timeout.
        final LinkedBlockingQueue<JSONObject> pushes = new LinkedBlockingQueue<>();
        // The push server listens on the port after the backend's HTTP port.
        WebSocketClient client = new WebSocketClient(new URI("ws://127.0.0.1:" + (BackendServer.DEFAULT_PORT + 1) + "/")) {
            @Override
            public void onOpen(ServerHandshake handshake) {
            }

            @Override
            public void onMessage(String message) {
                pushes.add(JSONObject.parseObject(message));
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        assertTrue(client.connectBlocking(5, TimeUnit.SECONDS));
        try {
            // The client registers as user 1002 watching car 103, so the bid that dealer 1001
            // makes later is another dealer's bid from this client's side.
            client.send("{\"userId\":1002,\"type\":1,\"ids\":[103]}");
            // The first push is the answer to that registration and carries `aid` 103. `poll`
            // returns null after five seconds, which would fail this line.
            assertEquals(103, pushes.poll(5, TimeUnit.SECONDS).getJSONObject("data").getIntValue("aid"));

            login();
            float price = backend.store.find("cars", "auctionItemID", 103).getFloatValue("curPrice") + 1;
            // The bid is one above the price stored just before, so it is accepted and sets off a
            // push.
            assertEquals(Integer.valueOf(1), bid(103, price).result);
            JSONObject push = pushes.poll(5, TimeUnit.SECONDS);
            // The bid push has type 3 and carries the bidder in `did` and the price in `bp`.
            assertEquals(3, push.getIntValue("type"));
            assertEquals(1001, push.getJSONObject("data").getIntValue("did"));
            assertEquals(price, push.getJSONObject("data").getFloatValue("bp"), 0.001);
        } finally {
            // Closing in finally keeps a failed assertion from leaving the connection open into
            // later tests.
            client.closeBlocking();
        }
    }
}
