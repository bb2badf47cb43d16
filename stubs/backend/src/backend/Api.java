// Backend replacement (stubs/backend): what the *Api handlers share: reading a request's param and
// page, paging a list, and the views of sessions and cars that several answers carry.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class Api {

    static final long HOUR = 3600_000L;
    /** The moment the data was loaded: session hours in the seed count from here. */
    static final long LOADED = System.currentTimeMillis();

    private Api() {
    }

    /** The request's param object (CWParamsRequest and its page form), else the body itself. */
    static JSONObject param(BackendServer.Request request) {
        JSONObject param = request.body.getJSONObject("param");
        return param != null ? param : request.body;
    }

    /** One page of all (pageNo from 1, pageSize 10 unless given); the count of all goes to totalCount. */
    static JSONArray page(BackendServer.Request request, List<JSONObject> all) {
        int pageNo = Math.max(1, request.body.getIntValue("pageNo"));
        int pageSize = request.body.getIntValue("pageSize") > 0 ? request.body.getIntValue("pageSize") : 10;
        request.setTotalCount(all.size());
        JSONArray page = new JSONArray();
        for (int i = (pageNo - 1) * pageSize; i < all.size() && i < pageNo * pageSize; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    /** A list of IDs: plain numbers, or {id, name} pairs (CWKeyValue). */
    static List<Integer> ints(JSONObject param, String key) {
        JSONArray array = param.getJSONArray(key);
        List<Integer> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.size(); i++) {
            Object item = array.get(i);
            list.add(item instanceof JSONObject ? ((JSONObject) item).getIntValue("id") : array.getIntValue(i));
        }
        return list;
    }

    /** A list of names: plain strings, or {id, name} pairs (CWKeyValue). */
    static List<String> strings(JSONObject param, String key) {
        JSONArray array = param.getJSONArray(key);
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.size(); i++) {
            Object item = array.get(i);
            list.add(item instanceof JSONObject ? ((JSONObject) item).getString("name") : String.valueOf(item));
        }
        return list;
    }

    /** Whether date is one of the param's dates (one date or a list of them; none means any). */
    static boolean onDates(JSONObject param, String key, String date) {
        Object value = param.get(key);
        String day = day(date);
        if (value instanceof JSONArray) {
            List<String> dates = strings(param, key);
            if (dates.isEmpty()) {
                return true;
            }
            for (String asked : dates) {
                if (day(asked).equals(day)) {
                    return true;
                }
            }
            return false;
        }
        return value == null || value.toString().isEmpty() || day(value.toString()).equals(day);
    }

    /** The yyyy-MM-dd part of a date or a date and time. */
    private static String day(String date) {
        return date != null && date.length() > 10 ? date.substring(0, 10) : String.valueOf(date);
    }

    static List<JSONObject> all(Store store, String name) {
        List<JSONObject> list = new ArrayList<>();
        for (Object item : store.list(name)) {
            list.add((JSONObject) item);
        }
        return list;
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** The signed-in dealer, or the dealerID the param names. */
    static int dealerId(BackendServer.Request request) {
        int id = param(request).getIntValue("dealerID");
        return request.userId > 0 ? request.userId : id;
    }

    static JSONObject account(Store store, int dealerId) {
        return store.find("accounts", "userID", dealerId);
    }

    static JSONObject require(JSONObject record, String what) throws BackendServer.BackendException {
        if (record == null) {
            throw new BackendServer.BackendException(what + "不存在");
        }
        return record;
    }

    /** A session's 1 已结束, 3 即将开始 or 4 正在拍卖, by its hours around the load time. */
    static int timeStatus(JSONObject session) {
        long now = System.currentTimeMillis();
        if (now < start(session)) {
            return 3;
        }
        return now < end(session) ? 4 : 1;
    }

    static long start(JSONObject session) {
        return LOADED + (long) (session.getDoubleValue("startHours") * HOUR);
    }

    static long end(JSONObject session) {
        return LOADED + (long) (session.getDoubleValue("endHours") * HOUR);
    }

    static String timeStatusName(int status) {
        return new String[]{"", "已结束", "未确认", "即将开始", "正在拍卖", "待确认", "已成交", "已中标", "流拍"}[status];
    }

    static String auctionTypeName(int type) {
        return new String[]{"", "现场拍", "明拍", "暗拍", "网络拍"}[type];
    }

    /** A session as the session lists show it. */
    static JSONObject sessionView(Store store, JSONObject session) {
        JSONObject view = new JSONObject(true);
        view.putAll(session);
        int status = timeStatus(session);
        view.put("startTime", time(start(session)));
        view.put("endTime", time(end(session)));
        view.put("maxEndTime", time(end(session)));
        view.put("sessionDate", time(start(session)).substring(0, 10) + " 00:00:00");
        view.put("sessionDateName", time(start(session)).substring(5, 10));
        view.put("nowTime", time(System.currentTimeMillis()));
        view.put("sessionStatus", status);
        view.put("localStatus", status);
        view.put("localStatusName", timeStatusName(status));
        long seconds = ((status == 3 ? start(session) : end(session)) - System.currentTimeMillis()) / 1000;
        view.put("surplusSeconds", Math.max(0, seconds));
        view.put("localSeconds", Math.max(0, seconds));
        view.put("auctionTypeName", auctionTypeName(session.getIntValue("auctionType")));
        List<JSONObject> cars = carsOf(store, session.getIntValue("auctionSessionID"));
        view.put("carCount", cars.size());
        // a package session (sessionType 2) opens as one item: its first car
        view.put("dbpAuctionItemID", session.getIntValue("sessionType") == 2 && !cars.isEmpty()
                ? cars.get(0).getIntValue("auctionItemID") : 0);
        JSONObject city = city(store, session.getIntValue("cityID"));
        view.put("auctionPlaceCityName", city != null ? city.getString("cityName") : null);
        view.remove("startHours");
        view.remove("endHours");
        return view;
    }

    static List<JSONObject> carsOf(Store store, int sessionId) {
        List<JSONObject> cars = new ArrayList<>();
        for (JSONObject car : all(store, "cars")) {
            if (car.getIntValue("auctionSessionID") == sessionId) {
                cars.add(car);
            }
        }
        return cars;
    }

    static JSONObject city(Store store, int cityId) {
        for (JSONObject province : all(store, "provinces")) {
            for (Object item : province.getJSONArray("cityList")) {
                JSONObject city = (JSONObject) item;
                if (city.getIntValue("cityID") == cityId) {
                    JSONObject found = (JSONObject) city.clone();
                    found.put("provinceName", province.getString("provinceName"));
                    found.put("provinceCode", province.getString("provinceCode"));
                    return found;
                }
            }
        }
        return null;
    }

    /** Brand, series and model of a car's modelID. */
    static JSONObject[] model(Store store, int modelId) {
        JSONObject model = store.find("models", "modelID", modelId);
        JSONObject series = model == null ? null : store.find("series", "seriesID", model.getIntValue("seriesID"));
        JSONObject brand = series == null ? null : store.find("brands", "brandID", series.getIntValue("brandID"));
        return new JSONObject[]{brand, series, model};
    }

    static String carName(Store store, JSONObject car) {
        JSONObject[] m = model(store, car.getIntValue("modelID"));
        return m[2] == null ? "" : m[0].getString("brandName") + " " + m[1].getString("seriesName") + " "
                + m[2].getString("year") + "款 " + m[2].getString("modelName");
    }

    static boolean followed(Store store, int dealerId, int auctionItemId) {
        for (JSONObject follow : all(store, "follows")) {
            if (follow.getIntValue("dealerID") == dealerId && follow.getIntValue("auctionItemID") == auctionItemId) {
                return true;
            }
        }
        return false;
    }

    /** A car as the car lists show it, seen by dealerId (0: nobody). */
    static JSONObject carView(Store store, JSONObject car, int dealerId) {
        JSONObject view = new JSONObject(true);
        view.putAll(car);
        view.remove("photos");
        view.remove("robots");
        JSONObject session = store.find("sessions", "auctionSessionID", car.getIntValue("auctionSessionID"));
        int id = car.getIntValue("auctionItemID");
        int status = timeStatus(session);
        if (status == 1) {
            // after the session, as the app reads a car: 5 待确认 while a winner has not confirmed,
            // 6 已成交 when sold, 8 流拍 when not; the winning dealer sees 7 已中标
            for (JSONObject deal : all(store, "deals")) {
                status = deal.getIntValue("auctionItemID") == id && deal.getIntValue("status") == 2 ? 5 : status;
            }
            status = status == 1 ? (car.getIntValue("topDealerID") > 0 ? 6 : 8) : status;
            status = dealerId > 0 && dealerId == car.getIntValue("topDealerID") ? 7 : status;
        }
        view.put("itemType", 1);
        view.put("maxPrice", car.getIntValue("bidPriceCount") > 0 ? car.getFloatValue("curPrice") : car.getFloatValue("minPrice"));
        view.put("carName", carName(store, car));
        view.put("no", String.format("%04d", id));
        view.put("auctionType", session.getIntValue("auctionType"));
        view.put("auctionTypeName", auctionTypeName(session.getIntValue("auctionType")));
        view.put("aucitonTimeStatus", status);
        view.put("aucitonTimeStatusName", timeStatusName(status));
        view.put("auctionStatus", status);
        view.put("localStatus", status);
        view.put("localStatusName", timeStatusName(status));
        view.put("apStartTime", time(start(session)));
        view.put("apEndTime", time(end(session)));
        view.put("mpStartTime", time(start(session)));
        view.put("mpEndTime", time(end(session)));
        view.put("nowTime", time(System.currentTimeMillis()));
        long seconds = ((status == 3 ? start(session) : end(session)) - System.currentTimeMillis()) / 1000;
        view.put("surplusSeconds", Math.max(0, seconds));
        view.put("localSeconds", Math.max(0, seconds));
        JSONObject city = city(store, car.getIntValue("cityID"));
        view.put("plateProvinceName", city != null ? city.getString("provinceName") : null);
        view.put("plateCityName", city != null ? city.getString("cityName") : null);
        JSONArray photos = car.getJSONArray("photos");
        view.put("primaryImgPath", photos != null && !photos.isEmpty() ? photos.getString(0) : null);
        view.put("primaryImgPathPC", view.get("primaryImgPath"));
        view.put("isCollect", followed(store, dealerId, id) ? 1 : 0);
        view.put("curDealerID", car.getIntValue("topDealerID"));
        JSONObject deal = deal(store, dealerId, id);
        view.put("myBidPrice", deal != null ? deal.getFloatValue("bidPrice") : 0);
        // the commission by the institution's contract (ct 1: cfv 元 a car) and the car's service charge, on a bid of his
        JSONObject institution = store.find("institutions", "institutionID", session.getIntValue("institutionID"));
        view.put("ct", institution.getIntValue("ct"));
        view.put("cfv", institution.getFloatValue("cfv"));
        view.put("myCommission", deal != null ? institution.getFloatValue("cfv") : 0);
        view.put("myPoundage", deal != null ? car.getFloatValue("serviceCharge") : 0);
        JSONObject robots = car.getJSONObject("robots");
        view.put("isBtnRobotDisabled", robots != null && robots.containsKey(String.valueOf(dealerId)) ? 1 : 0);
        JSONObject account = account(store, dealerId);
        // 1: a deposit to pay first, the car's beyond the dealer's or its own temporary one (none is held)
        view.put("depositStatus", account == null ? 0 : deposit(account) >= car.getFloatValue("deposit") && car.getFloatValue("temporaryDeposit") <= 0 ? 0 : 1);
        view.put("depositBtnText", view.getIntValue("depositStatus") == 1 ? "缴纳保证金" : null);
        view.put("fareIncreaseAmountList", new float[]{100, 200, 500});
        view.put("fareIncreaseAmount", 100f); // the list's one-tap raise: the smallest step
        return view;
    }

    static float deposit(JSONObject account) {
        return account.getJSONObject("dealer").getFloatValue("deposit");
    }

    /** The dealer's state of a car he bid on (null when he has none). */
    static JSONObject deal(Store store, int dealerId, int auctionItemId) {
        for (JSONObject deal : all(store, "deals")) {
            if (deal.getIntValue("dealerID") == dealerId && deal.getIntValue("auctionItemID") == auctionItemId) {
                return deal;
            }
        }
        return null;
    }

    /** Each car's top dealer, price and bid count as its bids (the dealers' deals) make them; a lost deal (5) tops no car. */
    static void topBids(Store store) {
        for (JSONObject car : all(store, "cars")) {
            JSONObject top = null;
            int bids = 0;
            for (JSONObject deal : all(store, "deals")) {
                if (deal.getIntValue("auctionItemID") == car.getIntValue("auctionItemID")) {
                    bids += Math.max(1, deal.getIntValue("bidCount"));
                    top = deal.getIntValue("status") != 5 && (top == null || deal.getFloatValue("bidPrice") > top.getFloatValue("bidPrice")) ? deal : top;
                }
            }
            car.put("topDealerID", top == null ? 0 : top.getIntValue("dealerID"));
            car.put("curPrice", top == null ? car.getFloatValue("minPrice") : top.getFloatValue("bidPrice"));
            car.put("bidPriceCount", bids);
        }
    }

    /**
     * Each bid (status 1) on a car whose session has ended takes the car's result: the top dealer's
     * deal waits for his confirmation (2 待确认) and owes the car's service charge (and its penalty if given up), the others' are lost (5).
     */
    static void settle(Store store) {
        for (JSONObject deal : all(store, "deals")) {
            JSONObject car = store.find("cars", "auctionItemID", deal.getIntValue("auctionItemID"));
            if (deal.getIntValue("status") == 1 && timeStatus(store.find("sessions", "auctionSessionID", car.getIntValue("auctionSessionID"))) == 1) {
                boolean won = car.getIntValue("topDealerID") == deal.getIntValue("dealerID");
                deal.put("status", won ? 2 : 5);
                deal.put("serviceChargeOwed", won ? 1 : 0);
                deal.put("penalty", won ? car.getFloatValue("penalty") : 0);
            }
        }
    }

    /**
     * A deal's tab in the manager list (DealerCarGetPageList status 21-25): 21 未结标 while bidding,
     * 22 已中标 won and waiting for confirmation, 23 已成交 sold or taken, 24 已取消 fallen through,
     * 25 未中标 another dealer won (an unsold car's deals stay 已取消); 0 for none of them (arbitration).
     */
    static int managerStatus(Store store, JSONObject deal) {
        JSONObject car = store.find("cars", "auctionItemID", deal.getIntValue("auctionItemID"));
        boolean ended = timeStatus(store.find("sessions", "auctionSessionID", car.getIntValue("auctionSessionID"))) == 1;
        if (ended && car.getIntValue("topDealerID") > 0 && car.getIntValue("topDealerID") != deal.getIntValue("dealerID")) {
            return 25;
        }
        switch (deal.getIntValue("status")) {
            case 1:
                return ended ? 22 : 21;
            case 2:
                return 22;
            case 3:
            case 4:
                return 23;
            case 5:
                return 24;
            default:
                return 0;
        }
    }

    /**
     * Whether a deal is on the status list CWAuctionStatusVehicleActivity's sourceSubType names: 1 竞拍中
     * bidding, 2 结标中 won and waiting for confirmation, 3 交付中 sold and not yet taken, 4 争议中 an
     * arbitration waiting for review, 5 待付款 a fee, transfer deposit or penalty to pay (a pay button
     * on its row), 6 历史仲裁 given up (settled as the dealer's default), 7 已成交 sold or taken.
     */
    static boolean inList(Store store, JSONObject deal, int list) {
        int status = deal.getIntValue("status");
        boolean givenUp = status == 6 && deal.getIntValue("arbitrateType") == 1;
        switch (list) {
            case 4:
                return status == 6 && !givenUp;
            case 5:
                JSONObject view = AuctionApi.dealView(store, store.find("cars", "auctionItemID", deal.getIntValue("auctionItemID")), deal);
                return view.getIntValue("isBtnAscAmount") + view.getIntValue("isBtnGhbzj") + view.getIntValue("isBtnPenalty") > 0;
            case 6:
                return givenUp;
            case 7:
                return status == 3 || status == 4;
            default:
                return list >= 1 && list <= 3 && status == list;
        }
    }

    /** The dealer's status grid counts (status1Count-status5Count), by DealerCarGetPageList's rule. */
    static void dealCounts(Store store, JSONObject account) {
        int userId = account.getIntValue("userID");
        // scCount: his deals whose service charge is owed, as dealView's isBtnAscAmount offers its payment
        int[] counts = new int[6];
        int owed = 0;
        for (JSONObject deal : all(store, "deals")) {
            if (deal.getIntValue("dealerID") != userId) {
                continue;
            }
            for (int list = 1; list <= 5; list++) {
                counts[list] += inList(store, deal, list) ? 1 : 0;
            }
            owed += AuctionApi.owesServiceCharge(store, deal) ? 1 : 0;
        }
        for (int i = 1; i <= 5; i++) {
            account.getJSONObject("dealer").put("status" + i + "Count", counts[i]);
        }
        // 卡券 (status6Count): his unused tickets, as his ticket list counts them
        int tickets = 0;
        for (JSONObject ticket : all(store, "cardTickets")) {
            tickets += ticket.getIntValue("dealerID") == userId && ticket.getIntValue("used") == 0 ? 1 : 0;
        }
        account.getJSONObject("dealer").put("status6Count", tickets);
        account.getJSONObject("dealer").put("scCount", owed);
    }

    static boolean contains(String text, String keyword) {
        return keyword == null || keyword.isEmpty() || (text != null && text.toLowerCase().contains(keyword.toLowerCase()));
    }

    /** An amount in 元 (or km) as 万 with two decimals, as the app shows it. */
    static String wan(float value) {
        return String.format(java.util.Locale.ROOT, "%.2f", value / 10000f);
    }
}
