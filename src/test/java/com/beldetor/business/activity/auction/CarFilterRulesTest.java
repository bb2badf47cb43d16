/*
 * Checks which car IDs the app's own auction service gets back from a local BackendServer for
 * filter requests and keyword searches. The server is started once for the class and shared by
 * every test. Each test builds a request param. The helpers ids or red then wrap it in a page
 * request of 100 and call the service with a callback from collect. wait polls until that callback
 * has appended its null end marker, or until ten seconds pass, and returns the auction item IDs in
 * answer order. The assertions compare the lists' string forms, so the order of the IDs matters as
 * well as which ones appear.
 */
package com.beldetor.business.activity.auction;

import static org.junit.Assert.assertEquals;

import com.beldetor.business.activity.home.AppStart;
import com.beldetor.business.dto.auction.CWAuctionCarPageRequest;
import com.beldetor.business.dto.common.CWBetweenFloatRequest;
import com.beldetor.business.dto.common.CWParamsPageRequest;
import com.beldetor.business.dto.home.IndexRedGetCarListParamRequst;
import com.beldetor.business.entity.auction.CWASCarGetPageListComplete;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.lidroid.xutils.http.ResponseInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/** The rules the car lists rest on, as the app's own requests reach the backend. */
@RunWith(RobolectricTestRunner.class)
public class CarFilterRulesTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // start() returns the server itself, so the started instance is what gets kept for
        // stopping.
        backend = new BackendServer(BackendServer.DEFAULT_PORT).start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Most tests start here, so their expected IDs come only from auction session 201's cars; the
     * constructor flag is passed as it stands.
     */
    private static CWAuctionCarPageRequest session201() {
        CWAuctionCarPageRequest request = new CWAuctionCarPageRequest(true);
        request.setAuctionSessionID(201);
        return request;
    }

    /**
     * Both ends are set explicitly; the tests make a range open-ended by giving a large end such
     * as 10000.
     */
    private static CWBetweenFloatRequest range(float start, float end) {
        CWBetweenFloatRequest range = new CWBetweenFloatRequest();
        range.setStart(start);
        range.setEnd(end);
        return range;
    }

    @Test
    public void aSeriesNarrowsOnlyItsOwnBrand() {
        CWAuctionCarPageRequest request = session201();
        request.getBrandNameList().addAll(Arrays.asList("宝马", "大众"));
        request.getSeriesNameList().addAll(Arrays.asList("3系", "不限"));
        // 宝马 3系 only; 大众 has no series listed ("不限" names none), so all of it
        assertEquals("[103, 110, 112, 114]", ids(request).toString());
    }

    @Test
    public void platesMatchByProvinceOrByProvinceAndLetter() {
        // No session is set, so plates are matched across every car the backend serves, not just
        // session 201.
        CWAuctionCarPageRequest request = new CWAuctionCarPageRequest(true);
        request.getPlateList().add("冀F");
        assertEquals(8, ids(request).size());
        // Replacing "冀F" with "冀全部" widens the match from one province-and-letter to the whole
        // province: 8 becomes 15.
        request.getPlateList().set(0, "冀全部");
        assertEquals(15, ids(request).size());
        // A second plate entry adds its matches to the first: 15 plus the "津" cars gives 21, so
        // plate entries combine as a union.
        request.getPlateList().add("津");
        assertEquals(21, ids(request).size());
    }

    @Test
    public void rangesAndListedValuesNarrow() {
        CWAuctionCarPageRequest request = session201();
        request.getBetweenPriceList().add(range(30, 10000)); // 30万以上, open-ended
        assertEquals("[110]", ids(request).toString());

        request = session201();
        request.getBetweenKmList().add(range(10, 10000)); // 10万公里以上
        assertEquals("[107, 109, 114]", ids(request).toString());

        request = session201();
        // Price range and car type must both hold: 10-20 with "SUV" leaves nothing.
        request.getBetweenPriceList().add(range(10, 20));
        request.getCarTypeNameList().add("SUV");
        assertEquals("[]", ids(request).toString());
        // Adding a second price range unions with the first, so the same SUV filter now finds 107
        // and 111 in 20-30.
        request.getBetweenPriceList().add(range(20, 30));
        assertEquals("[107, 111]", ids(request).toString());

        request = session201();
        request.getEmissionStdNameList().add("国五");
        request.getReviewGradeList().add("A");
        assertEquals("[102, 105, 108, 111, 114]", ids(request).toString());
    }

    @Test
    public void aSearchListsEveryOpenMatchAndTheFallbackTheRecommended() {
        // Source type 0 with a keyword returns every match across the backend, not just one
        // session's.
        IndexRedGetCarListParamRequst search = new IndexRedGetCarListParamRequst();
        search.setKeyWord("宝马");
        search.setSoureType(0);
        assertEquals("[106, 110, 114, 119, 123, 127, 136, 140, 144, 149, 153]", red(search).toString());
        // With type 2 and no keyword the assertion treats even IDs as the recommended cars; each
        // returned ID must be even.
        search.setSoureType(2);
        search.setKeyWord(null);
        for (int id : red(search)) {
            assertEquals("a recommended car", 0, id % 2);
        }
    }

    /**
     * Page size 100 is large enough that each answer checked here arrives in one page.
     */
    private static List<Integer> ids(CWAuctionCarPageRequest param) {
        CWParamsPageRequest<CWAuctionCarPageRequest> request = new CWParamsPageRequest<>();
        request.setParam(param);
        request.setPageSize(100);
        final List<CWASCarGetPageListComplete> cars = new ArrayList<>();
        // The call returns before the answer arrives; the cars reach the list later through the
        // callback, which wait then blocks on.
        ServiceUtils.getService(RuntimeEnvironment.getApplication(), CWAuctionService.class).getCarPageList(request, collect(cars));
        return wait(cars);
    }

    private static List<Integer> red(IndexRedGetCarListParamRequst param) {
        CWParamsPageRequest<IndexRedGetCarListParamRequst> request = new CWParamsPageRequest<>();
        request.setParam(param);
        request.setPageSize(100);
        final List<CWASCarGetPageListComplete> cars = new ArrayList<>();
        ServiceUtils.getService(RuntimeEnvironment.getApplication(), CWAuctionService.class).getIndexRedGetCarList(request, collect(cars));
        return wait(cars);
    }

    /**
     * Only onSuccess is overridden, so only a successful answer adds the end marker; otherwise
     * wait runs to its ten-second limit and returns whatever is there, which is nothing.
     */
    private static BussinessCallBack<List<CWASCarGetPageListComplete>> collect(final List<CWASCarGetPageListComplete> cars) {
        return new BussinessCallBack<List<CWASCarGetPageListComplete>>() {
            @Override
            public void onSuccess(ResponseInfo<List<CWASCarGetPageListComplete>> responseInfo) {
                cars.addAll(responseInfo.result);
                // The null marks the end of the answer, so an empty result can be told apart from
                // no answer yet.
                cars.add(null);
            }
        };
    }

    /** The answer's car IDs (the callback marks its end with a null). */
    private static List<Integer> wait(List<CWASCarGetPageListComplete> cars) {
        // A ten-second deadline, so a silent service fails the assertions instead of hanging the
        // test.
        long end = System.currentTimeMillis() + 10000;
        while (!cars.contains(null) && System.currentTimeMillis() < end) {
            // Between checks the looper is run for 50 ms at a time, giving the callback its chance
            // to be delivered.
            AppStart.runLooper(50);
        }
        List<Integer> ids = new ArrayList<>();
        // Skips the null end marker; every other element adds its auction item ID.
        for (CWASCarGetPageListComplete car : cars) {
            if (car != null) {
                ids.add(car.getAuctionItemID());
            }
        }
        return ids;
    }
}
