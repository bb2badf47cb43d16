// Backend replacement (stubs/backend): sessions, car lists, car details, follows, deposit checks,
// deal confirmation, VIP custom conditions, agreement records and video play auth behind
// CWAuctionService; bids and robot bids (CWAVBidHelper), call records and session marketing; a
// car's condition report, photos and bidding instructions page under json/car/{id}/.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import backend.BackendServer.BackendException;
import backend.BackendServer.Request;

final class AuctionApi {

    private AuctionApi() {
    }

    static void register(BackendServer server) {
        final Store store = server.store;
        Api.topBids(store);

        server.on("api/AuctionSession/GetPageList", request -> {
            JSONObject p = Api.param(request);
            List<Integer> cities = Api.ints(p, "cityIDList");
            List<Integer> institutions = Api.ints(p, "institutionIDList");
            int type = p.getIntValue("sessionType");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject session : Api.all(store, "sessions")) {
                JSONObject view = Api.sessionView(store, session);
                if ((cities.isEmpty() || cities.contains(session.getIntValue("cityID")))
                        && (institutions.isEmpty() || institutions.contains(session.getIntValue("institutionID")))
                        && Api.onDates(p, "sessionDate", view.getString("sessionDate"))
                        && (type <= 0 || type == session.getIntValue("sessionType"))) {
                    found.add(view);
                }
            }
            found.sort(Comparator.comparing(s -> s.getString("startTime")));
            for (JSONObject view : found) {
                view.put("daysSessionCount", found.stream()
                        .filter(s -> s.getString("sessionDate").equals(view.getString("sessionDate"))).count());
            }
            return Api.page(request, found);
        });

        server.on("api/AuctionItem/GetCarPageList", request -> Api.page(request, cars(store, request, false)));
        server.on("api/AuctionItem/AIGetPageList", request -> Api.page(request, cars(store, request, true)));

        server.on("api/AuctionItem/SessionFilterCarGetPageList", request -> {
            int filterId = Api.param(request).getIntValue("auctionSessionFilterID");
            // no filter ID (the home's hot items): every open car
            JSONObject filter = filterId <= 0 ? null : Api.require(store.find("sessionFilters", "auctionSessionFilterID", filterId), "专区");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject car : cars(store, request, true)) {
                JSONObject session = store.find("sessions", "auctionSessionID", car.getIntValue("auctionSessionID"));
                if (filter == null || filter.getIntValue("auctionType") == session.getIntValue("auctionType")) {
                    found.add(car);
                }
            }
            return Api.page(request, found);
        });

        server.on("api/AuctionItem/IndexRedGetCarList", request -> {
            // soureType 0 is a search: the keyword over every open car; the others (1 home,
            // 2 the search's recommended fallback) list the recommended cars
            boolean search = Api.param(request).getIntValue("soureType") == 0;
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject car : cars(store, request, true)) {
                if (search || car.getIntValue("red") == 1) {
                    found.add(car);
                }
            }
            return Api.page(request, found);
        });

        server.on("api/AuctionItem/VIPGetPageList", request -> {
            JSONObject p = Api.param(request);
            int dealerId = Api.dealerId(request);
            JSONObject custom = store.find("vipCustoms", "dealerID", dealerId);
            boolean useCustom = custom != null && p.getIntValue("isNOVIPCustom") != 1;
            int status = p.getIntValue("status");
            List<JSONObject> found = new ArrayList<>();
            int ongoing = 0;
            int upcoming = 0;
            for (JSONObject car : Api.all(store, "cars")) {
                JSONObject session = store.find("sessions", "auctionSessionID", car.getIntValue("auctionSessionID"));
                int timeStatus = Api.timeStatus(session);
                if (session.getIntValue("isVip") != 1 || timeStatus == 1 || (useCustom && !matches(store, custom, car))
                        || !matches(store, p, car)) {
                    continue;
                }
                ongoing += timeStatus == 4 ? 1 : 0;
                upcoming += timeStatus == 3 ? 1 : 0;
                if (status <= 0 || (status == 1 && timeStatus == 4) || (status == 2 && timeStatus == 3)) {
                    found.add(Api.carView(store, car, dealerId));
                }
            }
            if (p.getIntValue("orderby") == 1) {
                found.sort(Comparator.comparing(c -> c.getFloatValue("curPrice")));
            }
            JSONObject answer = new JSONObject(true);
            answer.put("pageList", Api.page(request, found));
            answer.put("columnCount1", ongoing);
            answer.put("columnCount2", upcoming);
            answer.put("isShowVipCustom", custom == null ? 1 : 0);
            answer.put("vipTel", store.list("institutions").getJSONObject(0).getString("institutionTel"));
            return answer;
        });

        server.on("api/AuctionItem/DealerCarGetPageList", request -> {
            JSONObject p = Api.param(request);
            int dealerId = Api.dealerId(request);
            int status = p.getIntValue("status");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject deal : Api.all(store, "deals")) {
                JSONObject car = store.find("cars", "auctionItemID", deal.getIntValue("auctionItemID"));
                if (deal.getIntValue("dealerID") == dealerId && (status <= 0 || Api.inList(store, deal, status)
                        || status == Api.managerStatus(store, deal))
                        && Api.contains(Api.carName(store, car), p.getString("keyWord"))) {
                    found.add(dealView(store, car, deal));
                }
            }
            return Api.page(request, found);
        });

        server.on("api/AuctionItem/HistoryDealGetCarList", request -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject car : filtered(store, request, false)) {
                JSONObject session = store.find("sessions", "auctionSessionID", car.getIntValue("auctionSessionID"));
                if (Api.timeStatus(session) == 1 && car.getIntValue("topDealerID") > 0) {
                    JSONObject view = Api.carView(store, car, 0);
                    view.put("dealTime", Api.time(Api.end(session)));
                    found.add(view);
                }
            }
            return found;
        });

        server.on("api/AuctionItem/HotCarKeywordGetList", request -> {
            List<JSONObject> keywords = Api.all(store, "hotKeywords");
            keywords.sort(Comparator.comparing((JSONObject k) -> k.getIntValue("hits")).reversed());
            int top = Api.param(request).getIntValue("top");
            return top > 0 && top < keywords.size() ? keywords.subList(0, top) : keywords;
        });

        server.on("api/AuctionItem/AssociateKeywordGetList", request -> {
            JSONObject p = Api.param(request);
            String name = p.getString("keywordName");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject keyword : Api.all(store, "hotKeywords")) {
                if (Api.contains(keyword.getString("keywordName"), name)) {
                    found.add(keyword);
                }
            }
            int top = p.getIntValue("top");
            return top > 0 && top < found.size() ? found.subList(0, top) : found;
        });

        server.on("api/AuctionItem/CityALLByAuctionPlace", request -> {
            JSONObject p = Api.param(request);
            int sessionId = p.getIntValue("auctionSessionID");
            JSONObject filter = store.find("sessionFilters", "auctionSessionFilterID", p.getIntValue("auctionSessionFilterID"));
            JSONArray provinces = new JSONArray();
            for (JSONObject province : Api.all(store, "provinces")) {
                JSONArray cities = new JSONArray();
                int count = 0;
                for (Object item : province.getJSONArray("cityList")) {
                    JSONObject city = (JSONObject) item;
                    int cityCount = 0;
                    for (JSONObject session : Api.all(store, "sessions")) {
                        if (session.getIntValue("cityID") == city.getIntValue("cityID") && Api.timeStatus(session) != 1
                                && (sessionId <= 0 || sessionId == session.getIntValue("auctionSessionID"))
                                && (filter == null || filter.getIntValue("auctionType") == session.getIntValue("auctionType"))) {
                            cityCount += Api.carsOf(store, session.getIntValue("auctionSessionID")).size();
                        }
                    }
                    if (cityCount > 0) {
                        JSONObject view = (JSONObject) city.clone();
                        view.put("count", cityCount);
                        view.put("cityCode", city.getIntValue("cityID")); // the names City reads
                        view.put("auctionCarCount", cityCount);
                        cities.add(view);
                        count += cityCount;
                    }
                }
                if (!cities.isEmpty()) {
                    JSONObject view = new JSONObject(true);
                    view.put("provinceCode", province.getString("provinceCode"));
                    view.put("provinceName", province.getString("provinceName"));
                    view.put("count", count);
                    view.put("cityList", cities);
                    provinces.add(view);
                }
            }
            return provinces;
        });

        server.on("api/AuctionItem/GetDetail", request -> {
            JSONObject car = Api.require(store.find("cars", "auctionItemID", Api.param(request).getIntValue("auctionItemID")), "车辆");
            return detail(store, server, car, Api.dealerId(request), true);
        });

        server.on("api/AuctionItem/GetDbDetail", request -> {
            JSONObject car = Api.require(store.find("cars", "auctionItemID", Api.param(request).getIntValue("auctionItemID")), "车辆");
            JSONObject answer = detail(store, server, car, Api.dealerId(request), true);
            JSONArray list = new JSONArray();
            for (JSONObject item : Api.carsOf(store, car.getIntValue("auctionSessionID"))) {
                list.add(Api.carView(store, item, Api.dealerId(request)));
            }
            answer.put("carList", list);
            answer.put("carCount", list.size());
            answer.put("daBaoPaiType", 1);
            return answer;
        });

        server.on("api/AuctionItem/GetNextCarDetail", request -> {
            int dealerId = Api.dealerId(request);
            List<JSONObject> cars = Api.carsOf(store, Api.param(request).getIntValue("auctionSessionID"));
            if (cars.isEmpty()) {
                throw new BackendException("没有下一辆车了");
            }
            int last = 0;
            for (JSONObject view : Api.all(store, "views")) {
                if (view.getIntValue("dealerID") == dealerId && view.containsKey("viewTime")) {
                    last = view.getIntValue("auctionItemID");
                }
            }
            // the car after the one last viewed, while the session still bids
            int next = 0;
            for (int i = 0; i < cars.size(); i++) {
                next = cars.get(i).getIntValue("auctionItemID") == last ? i + 1 : next;
            }
            JSONObject session = store.find("sessions", "auctionSessionID", cars.get(0).getIntValue("auctionSessionID"));
            if (next >= cars.size() || Api.timeStatus(session) == 1) {
                next = Math.max(next - 1, 0); // no next car: the car the dealer is on, so the detail stays on it
            }
            // the car the dealer is on, answered again, is no new view
            return detail(store, server, cars.get(next), dealerId, cars.get(next).getIntValue("auctionItemID") != last);
        });

        server.on("api/AuctionItem/DetailRedCarList", request -> {
            JSONObject car = Api.require(store.find("cars", "auctionItemID", Api.param(request).getIntValue("auctionItemID")), "车辆");
            int series = Api.model(store, car.getIntValue("modelID"))[1].getIntValue("seriesID");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject other : Api.all(store, "cars")) {
                JSONObject[] m = Api.model(store, other.getIntValue("modelID"));
                if (other != car && (m[1].getIntValue("seriesID") == series
                        || other.getIntValue("auctionSessionID") == car.getIntValue("auctionSessionID")) && found.size() < 6) {
                    found.add(Api.carView(store, other, Api.dealerId(request)));
                }
            }
            return found;
        });

        server.on("api/AuctionItem/LeaveCarDetail", request -> {
            JSONObject p = Api.param(request);
            Api.require(store.find("cars", "auctionItemID", p.getIntValue("auctionItemID")), "车辆");
            view(store, Api.dealerId(request), p.getIntValue("auctionItemID"), "leaveTime");
            return 1;
        });

        server.on("api/DealerCollection/CreateAndDel", request -> {
            JSONObject p = Api.param(request);
            int dealerId = request.requireUser();
            int itemId = p.getIntValue("auctionItemID");
            Api.require(store.find("cars", "auctionItemID", itemId), "车辆");
            JSONArray follows = store.list("follows");
            follows.removeIf(f -> ((JSONObject) f).getIntValue("dealerID") == dealerId
                    && ((JSONObject) f).getIntValue("auctionItemID") == itemId);
            if (p.getIntValue("requestType") == 1) {
                JSONObject follow = new JSONObject(true);
                follow.put("dealerID", dealerId);
                follow.put("auctionItemID", itemId);
                follow.put("createTime", Api.time(System.currentTimeMillis()));
                follows.add(follow);
            }
            return 1;
        });

        server.on("api/AuctionItem/DealerBidPrice", request -> {
            JSONObject p = Api.param(request);
            int dealerId = request.requireUser();
            JSONObject car = bidding(store, p);
            float price = p.getFloatValue("bidPrice");
            float current = Api.carView(store, car, dealerId).getFloatValue("maxPrice");
            if (car.getIntValue("bidPriceCount") > 0 ? price <= current : price < current) {
                throw new BackendException("出价需高于当前最高价" + current);
            }
            bid(store, server, car, dealerId, price);
            return 1;
        });

        server.on("api/AuctionItem/RobotBidPriceCreate", request -> {
            JSONObject p = Api.param(request);
            int dealerId = request.requireUser();
            JSONObject car = bidding(store, p);
            if (p.getFloatValue("step") <= 0 || p.getFloatValue("robotAmount") <= Api.carView(store, car, dealerId).getFloatValue("maxPrice")) {
                throw new BackendException("最高出价需高于当前最高价");
            }
            JSONObject robot = new JSONObject(true);
            robot.put("step", p.getFloatValue("step"));
            robot.put("robotAmount", p.getFloatValue("robotAmount"));
            robots(car).put(String.valueOf(dealerId), robot);
            return 1;
        });

        server.on("api/AuctionItem/RobotBidPriceCancel", request -> {
            int dealerId = request.requireUser();
            JSONObject car = Api.require(store.find("cars", "auctionItemID", Api.param(request).getIntValue("auctionItemID")), "车辆");
            if (robots(car).remove(String.valueOf(dealerId)) == null) {
                throw new BackendException("未设置机器人出价");
            }
            return 1;
        });

        server.on("api/AuctionItem/AddCallPhoneRecord", request -> {
            JSONObject record = new JSONObject(true);
            record.put("dealerID", request.userId);
            record.put("auctionItemID", Api.param(request).getIntValue("auctionItemID"));
            record.put("createTime", Api.time(System.currentTimeMillis()));
            store.list("callPhoneRecords").add(record);
            return 1;
        });

        server.on("api/AuctionSession/GetSessionMarketingDetail", request -> {
            int sessionId = Api.param(request).getIntValue("auctionSessionID");
            JSONObject session = Api.require(store.find("sessions", "auctionSessionID", sessionId), "专场");
            JSONObject template = store.find("cardTicketTemplates", "auctionSessionID", sessionId);
            JSONObject answer = new JSONObject(true);
            if (template != null) {
                answer.putAll(template);
            }
            answer.put("auctionSessionID", sessionId);
            answer.put("isActivity", template != null ? 1 : 0);
            answer.put("sessionExplain", session.getString("sessionExplain"));
            return answer;
        });

        server.on("api/DealerDeposit/Validate", request -> {
            int dealerId = request.requireUser();
            JSONObject car = Api.require(store.find("cars", "auctionItemID", Api.param(request).getIntValue("auctionItemID")), "车辆");
            JSONObject dealer = Api.account(store, dealerId).getJSONObject("dealer");
            JSONObject answer = new JSONObject(true);
            answer.put("tel", dealer.getString("institutionTel"));
            if (dealer.getIntValue("status") != 1) {
                answer.put("messageType", 3);
                answer.put("message", "您的账号已被限制出价，请联系客服");
            } else if (dealer.getIntValue("applyStatus") != 2) {
                answer.put("messageType", 1);
                answer.put("message", "您还未签约认证，签约后才能出价");
            } else if (dealer.getFloatValue("deposit") < car.getFloatValue("deposit")) {
                answer.put("messageType", 2);
                answer.put("message", "保证金不足，需要" + car.getFloatValue("deposit") + "元，当前可用"
                        + dealer.getFloatValue("deposit") + "元");
            } else if (car.getFloatValue("temporaryDeposit") > 0) { // the temporary deposit the car asks: none is held
                answer.put("messageType", 4);
                answer.put("message", "该车需缴纳临时保证金" + car.getFloatValue("temporaryDeposit") + "元");
            } else {
                answer.put("messageType", 0);
                answer.put("message", "");
            }
            return answer;
        });

        server.on("api/AuctionItemDeal/ConfirmTc", request -> moveDeal(store, request, 3, 4));

        server.on("api/DealerVIPCustom/GetByID", request -> {
            JSONObject custom = store.find("vipCustoms", "dealerID", request.requireUser());
            return custom;
        });

        server.on("api/DealerVIPCustom/Edit", request -> {
            int dealerId = request.requireUser();
            JSONObject custom = (JSONObject) Api.param(request).clone();
            custom.put("dealerID", dealerId);
            custom.put("dealerVIPCustomID", dealerId);
            store.list("vipCustoms").removeIf(c -> ((JSONObject) c).getIntValue("dealerID") == dealerId);
            store.list("vipCustoms").add(custom);
            return 1;
        });

        server.on("api/AgreementRecord/Save", request -> {
            JSONObject record = new JSONObject(true);
            record.putAll(Api.param(request));
            record.put("dealerID", request.userId);
            record.put("createTime", Api.time(System.currentTimeMillis()));
            store.list("agreementRecords").add(record);
            return store.list("agreementRecords").size();
        });

        server.on("api/Video/GetPlayAuth", request -> {
            String videoId = Api.param(request).getString("videoId");
            JSONObject car = Api.require(videoId == null ? null : store.find("cars", "videoId", videoId), "视频");
            JSONObject meta = new JSONObject(true);
            meta.put("videoId", videoId);
            meta.put("title", Api.carName(store, car));
            meta.put("coverURL", car.getJSONArray("photos").getString(0));
            meta.put("duration", 60);
            JSONObject answer = new JSONObject(true);
            answer.put("playAuth", UUID.randomUUID().toString());
            answer.put("videoMeta", meta);
            return answer;
        });
    }

    /** The car the param names, if its session is bidding now. */
    private static JSONObject bidding(Store store, JSONObject p) throws BackendException {
        JSONObject car = Api.require(store.find("cars", "auctionItemID", p.getIntValue("auctionItemID")), "车辆");
        if (Api.carView(store, car, 0).getIntValue("aucitonTimeStatus") != 4) {
            throw new BackendException("该车不在竞拍中");
        }
        return car;
    }

    /**
     * dealerId's bid of price on car, then the robots' answers: while another dealer's robot can
     * raise the top price by its step within its amount, it bids so for its owner. Each bid pushes
     * the price; each dealer who led and no longer does is reminded that he was outbid.
     */
    static void bid(Store store, BackendServer server, JSONObject car, int dealerId, float price) {
        Set<Integer> led = new LinkedHashSet<>();
        while (dealerId > 0) {
            led.add(car.getIntValue("topDealerID"));
            car.put("curPrice", price);
            car.put("topDealerID", dealerId);
            car.put("bidPriceCount", car.getIntValue("bidPriceCount") + 1);
            JSONObject deal = Api.deal(store, dealerId, car.getIntValue("auctionItemID"));
            if (deal == null) {
                deal = new JSONObject(true);
                deal.put("dealerID", dealerId);
                deal.put("auctionItemID", car.getIntValue("auctionItemID"));
                deal.put("status", 1);
                store.list("deals").add(deal);
            }
            deal.put("bidPrice", price);
            deal.put("bidCount", deal.getIntValue("bidCount") + 1);
            deal.put("bidTime", Api.time(System.currentTimeMillis()));
            server.push.carChanged(car);
            int bidder = dealerId;
            dealerId = 0;
            for (String owner : robots(car).keySet()) {
                JSONObject robot = robots(car).getJSONObject(owner);
                float next = car.getFloatValue("curPrice") + robot.getFloatValue("step");
                if (dealerId == 0 && Integer.parseInt(owner) != bidder && next <= robot.getFloatValue("robotAmount")) {
                    dealerId = Integer.parseInt(owner);
                    price = next;
                }
            }
        }
        for (int outbid : led) {
            if (outbid > 0 && outbid != car.getIntValue("topDealerID")) {
                server.push.outbid(outbid, car);
            }
        }
    }

    /** The car's robot settings by dealer ID. */
    static JSONObject robots(JSONObject car) {
        JSONObject robots = car.getJSONObject("robots");
        if (robots == null) {
            robots = new JSONObject(true);
            car.put("robots", robots);
        }
        return robots;
    }

    /** Cars by the param's session, keyword and keyword ID, and every condition that matches() reads. */
    static List<JSONObject> filtered(Store store, Request request, boolean openOnly) {
        JSONObject p = Api.param(request);
        int sessionId = p.getIntValue("auctionSessionID");
        String keyword = p.getString("keyWord");
        JSONObject hot = store.find("hotKeywords", "carKeywordID", p.getIntValue("carKeywordID"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject car : Api.all(store, "cars")) {
            JSONObject session = store.find("sessions", "auctionSessionID", car.getIntValue("auctionSessionID"));
            String name = Api.carName(store, car);
            if ((sessionId <= 0 || sessionId == car.getIntValue("auctionSessionID"))
                    && (!openOnly || Api.timeStatus(session) != 1)
                    && Api.contains(name, keyword)
                    && (hot == null || Api.contains(name, hot.getString("keywordName")))
                    && matches(store, p, car)) {
                found.add(car);
            }
        }
        return found;
    }

    static List<JSONObject> cars(Store store, Request request, boolean openOnly) {
        List<JSONObject> views = new ArrayList<>();
        for (JSONObject car : filtered(store, request, openOnly)) {
            views.add(Api.carView(store, car, Api.dealerId(request)));
        }
        return views;
    }

    /**
     * Whether a car meets a filter's, a subscription's or a VIP custom's conditions, each list in
     * the names the requests use (plain values or {id, name} pairs); an empty or missing list
     * allows any car. Ranges are in 万 (price, mileage) and years (car age); an end of 0 or
     * 10000 is open. A brand counts as a whole unless one of its series is listed too; a listed series
     * ("朗逸" or "大众朗逸", or its ID) counts alone.
     */
    static boolean matches(Store store, JSONObject conditions, JSONObject car) {
        JSONObject[] m = Api.model(store, car.getIntValue("modelID"));
        JSONObject session = store.find("sessions", "auctionSessionID", car.getIntValue("auctionSessionID"));
        String brand = m[0].getString("brandName");
        String series = m[1].getString("seriesName");
        List<String> brands = Api.strings(conditions, "brandNameList");
        List<Integer> brandIds = Api.ints(conditions, "brandIDList");
        List<String> seriesNames = Api.strings(conditions, "seriesNameList");
        List<Integer> seriesIds = Api.ints(conditions, "seriesIDList");
        if (!brands.isEmpty() || !brandIds.isEmpty() || !seriesNames.isEmpty() || !seriesIds.isEmpty()) {
            boolean brandListed = brands.contains(brand) || brandIds.contains(m[0].getIntValue("brandID"));
            boolean brandHasSeriesListed = false;
            for (JSONObject other : Api.all(store, "series")) {
                if (other.getIntValue("brandID") == m[0].getIntValue("brandID") && seriesListed(other, brand, seriesNames, seriesIds)) {
                    brandHasSeriesListed = true;
                }
            }
            if (!seriesListed(m[1], brand, seriesNames, seriesIds) && !(brandListed && !brandHasSeriesListed)) {
                return false;
            }
        }
        List<Integer> cities = Api.ints(conditions, "cityIDList");
        if (!cities.isEmpty() && !cities.contains(car.getIntValue("cityID"))) {
            return false;
        }
        List<String> cityNames = Api.strings(conditions, "cityNameList");
        JSONObject city = Api.city(store, car.getIntValue("cityID"));
        if (!cityNames.isEmpty() && (city == null || !cityNames.contains(city.getString("cityName")))) {
            return false;
        }
        List<String> plates = Api.strings(conditions, "plateList");
        boolean plateListed = plates.isEmpty();
        for (String plate : plates) {
            // "京" or "冀F"; "京全部" stands for the whole province
            plateListed |= String.valueOf(car.getString("plate")).startsWith(plate.replace("全部", ""));
        }
        if (!plateListed) {
            return false;
        }
        List<Integer> institutions = Api.ints(conditions, "institutionIDList");
        List<Integer> authentication = Api.ints(conditions, "isAuthentication");
        List<String> countries = Api.strings(conditions, "countrySortList");
        if (!allows(Api.strings(conditions, "carTypeNameList"), m[1].getString("carTypeName"))
                || !allows(Api.strings(conditions, "reviewGradeList"), car.getString("carLevel"))
                || !allows(Api.strings(conditions, "emissionStdNameList"), car.getString("emissionStdName"))
                || !allows(Api.strings(conditions, "emissionStdList"), car.getString("emissionStdName"))
                || !allows(countries, m[0].getString("countrySort"))
                || (!institutions.isEmpty() && !institutions.contains(session.getIntValue("institutionID")))
                || (!authentication.isEmpty() && !authentication.contains(car.getIntValue("isAuthentication")))) {
            return false;
        }
        float age = (System.currentTimeMillis() - firstDate(car)) / (365.25f * 24 * Api.HOUR);
        return within(conditions, "betweenPriceList", car.getFloatValue("minPrice") / 10000f) // 元 -> 万
                && within(conditions, "betweenKmList", car.getFloatValue("km") / 10000f) // km -> 万公里
                && within(conditions, "betweenCarYearList", age);
    }

    private static boolean seriesListed(JSONObject series, String brand, List<String> names, List<Integer> ids) {
        String name = series.getString("seriesName");
        return ids.contains(series.getIntValue("seriesID")) || names.contains(name) || names.contains(brand + name);
    }

    private static boolean allows(List<String> values, String value) {
        return values.isEmpty() || values.contains(value);
    }

    /** Whether value lies in one of the param's {start, end} ranges (none given: any value). */
    private static boolean within(JSONObject conditions, String key, float value) {
        JSONArray ranges = conditions.getJSONArray(key);
        if (ranges == null || ranges.isEmpty()) {
            return true;
        }
        for (int i = 0; i < ranges.size(); i++) {
            JSONObject range = ranges.getJSONObject(i);
            float end = range.getFloatValue("end"); // 0: no upper limit
            if (value >= range.getFloatValue("start") && (end == 0 || value <= end)) {
                return true;
            }
        }
        return false;
    }

    /** The car's first registration (plateFirstDate, yyyy-MM) in milliseconds. */
    private static long firstDate(JSONObject car) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM").parse(car.getString("plateFirstDate")).getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    static JSONObject dealView(Store store, JSONObject car, JSONObject deal) {
        JSONObject view = Api.carView(store, car, deal.getIntValue("dealerID"));
        int status = deal.getIntValue("status");
        view.put("dealStatus", status);
        // 6: 会员违约 when the dealer gave the deal up (his default), else 仲裁中 waiting for arbitration;
        // 5: 未中标 when another dealer's bid won the car, else 已流拍 (it went unsold)
        JSONObject top = Api.deal(store, car.getIntValue("topDealerID"), car.getIntValue("auctionItemID"));
        boolean lost = top != null && top != deal && top.getIntValue("status") != 5;
        view.put("dealStatusName", status == 6 && deal.getIntValue("arbitrateType") == 1 ? "会员违约"
                : new String[]{"", "竞拍中", "待确认", "已成交", "已提车", lost ? "未中标" : "已流拍", "仲裁中"}[status]);
        view.put("myBidPrice", deal.getFloatValue("bidPrice"));
        // the fees still owed on the deal (元): service charge, transfer deposit, penalty
        float ascAmount = ascAmount(store, deal);
        float transferDeposit = deal.getFloatValue("transferDeposit");
        float penalty = deal.getFloatValue("penalty");
        view.put("isBtnBidLog", 1);
        view.put("isBtnSuc", status == 2 ? 1 : 0);
        view.put("isBtnDelayedSuc", status == 2 && !deal.containsKey("delayedTime") ? 1 : 0);
        view.put("isBtnFqcj", status == 2 ? 1 : 0);
        view.put("isBtnTcCode", status == 3 ? 1 : 0);
        view.put("isBtnWyzc", status == 3 ? 1 : 0);
        view.put("isBtnWttc", status == 3 && !deal.containsKey("entrust") ? 1 : 0);
        view.put("isBtnAscAmount", owesServiceCharge(store, deal) ? 1 : 0);
        view.put("isBtnGhbzj", (status == 3 || status == 4) && transferDeposit > 0 ? 1 : 0);
        view.put("isBtnPenalty", status == 6 && deal.getIntValue("arbitrateType") == 1 && penalty > 0 ? 1 : 0);
        view.put("isBtnZcd", status == 6 ? 1 : 0);
        view.put("isBtnCuohe", status == 5 && deal.getFloatValue("matchPrice") > 0 ? 1 : 0);
        view.put("isBtnUpTrImg", status == 4 ? 1 : 0); // a taken car's papers (上传提车资料)
        view.put("ascAmount", ascAmount);
        view.put("transferDeposit", transferDeposit);
        view.put("penalty", penalty);
        view.put("penaltyAmount", penalty);
        return view;
    }

    /** Whether the deal, sold or taken, still owes its service charge (元). */
    static boolean owesServiceCharge(Store store, JSONObject deal) {
        int status = deal.getIntValue("status");
        return (status == 3 || status == 4) && ascAmount(store, deal) > 0;
    }

    /** The service charge (元) the deal owes: its car's serviceCharge while serviceChargeOwed, else 0. */
    static float ascAmount(Store store, JSONObject deal) {
        JSONObject car = store.find("cars", "auctionItemID", deal.getIntValue("auctionItemID"));
        return deal.getIntValue("serviceChargeOwed") == 1 ? car.getFloatValue("serviceCharge") : 0;
    }

    /** Moves the dealer's deal on auctionItemID from one status to the next. */
    static int moveDeal(Store store, Request request, int from, int to) throws BackendException {
        int dealerId = request.requireUser();
        JSONObject deal = Api.deal(store, dealerId, Api.param(request).getIntValue("auctionItemID"));
        if (deal == null) {
            throw new BackendException("没有这辆车的成交记录");
        }
        if (deal.getIntValue("status") != from) {
            throw new BackendException("当前状态不能进行此操作");
        }
        deal.put("status", to);
        return 1;
    }

    static void view(Store store, int dealerId, int itemId, String field) {
        if (dealerId <= 0) {
            return;
        }
        JSONObject view = new JSONObject(true);
        view.put("dealerID", dealerId);
        view.put("auctionItemID", itemId);
        view.put(field, Api.time(System.currentTimeMillis()));
        store.list("views").add(view);
    }

    /** A car's detail, a new view of it counted or not; the condition report is served as JSON at carInfoJsonUrl. */
    static JSONObject detail(Store store, BackendServer server, JSONObject car, int dealerId, boolean newView) {
        JSONObject view = Api.carView(store, car, dealerId);
        JSONObject session = store.find("sessions", "auctionSessionID", car.getIntValue("auctionSessionID"));
        int id = car.getIntValue("auctionItemID");
        car.put("hitsCount", car.getIntValue("hitsCount") + (newView ? 1 : 0));
        view.put("hitsCount", car.getIntValue("hitsCount"));
        view.put("sessionName", session.getString("sessionName"));
        view.put("institutionID", session.getIntValue("institutionID"));
        int followers = 0;
        for (JSONObject follow : Api.all(store, "follows")) {
            followers += follow.getIntValue("auctionItemID") == id ? 1 : 0;
        }
        view.put("collectCount", followers);
        JSONObject mine = Api.deal(store, dealerId, id);
        boolean won = mine != null && mine.getIntValue("status") >= 2 && mine.getIntValue("status") <= 4;
        view.put("isShowBank", won ? 1 : 0); // 车款支付信息: a car the dealer won
        if (won) { // the institution's account to pay the car into
            JSONObject institution = store.find("institutions", "institutionID", session.getIntValue("institutionID"));
            view.put("bankName", institution.getString("bankName"));
            view.put("bankKhName", institution.getString("bankKhName"));
            view.put("bankNo", institution.getString("bankNo"));
        }
        JSONArray images = new JSONArray();
        JSONArray photos = car.getJSONArray("photos");
        // the photos after the title one (primaryImgPathPC, the banner's first page); imgSum counts them all
        for (int i = 1; photos != null && i < photos.size(); i++) {
            JSONObject image = new JSONObject(true);
            image.put("imgUrl", photos.getString(i));
            images.add(image);
        }
        view.put("imgList", images);
        view.put("imgSum", photos == null ? 0 : photos.size());
        String json = server.baseUrl() + "json/car/" + id + "/";
        view.put("carInfoJsonUrl", json + "info");
        view.put("carImgJsonUrl", json + "images");
        view.put("imageSiteUrl", server.baseUrl());
        view.put("explainUrl", json + "explain?auctionItemID=" + id);
        view.put("carSkeletonUrl", server.baseUrl() + "web/car/" + id + "/report.html"); // 车况信息, 查看完整报告
        view.put("carBzPzJsonUrl", server.baseUrl() + "web/car/" + id + "/configuration.html"); // 查看全部配置
        view.put("auctionExplainVersionNo", "1");
        JSONArray bids = new JSONArray();
        for (JSONObject deal : Api.all(store, "deals")) {
            if (deal.getIntValue("auctionItemID") == id) {
                JSONObject bid = new JSONObject(true);
                bid.put("dealerID", deal.getIntValue("dealerID"));
                bid.put("bidPrice", deal.getFloatValue("bidPrice"));
                bids.add(bid);
            }
        }
        view.put("bidPriceList", bids);
        view.put("nextAuctionItemID", nextId(store, car));
        JSONObject report = store.find("checkReports", "auctionItemID", id);
        if (report != null) {
            view.putAll(report); // checkType 2: the 235 check with its 外观/骨架/内饰 grades
        }
        view(store, dealerId, id, "viewTime");
        return view;
    }

    private static int nextId(Store store, JSONObject car) {
        List<JSONObject> cars = Api.carsOf(store, car.getIntValue("auctionSessionID"));
        int index = cars.indexOf(car);
        return index >= 0 && index + 1 < cars.size() ? cars.get(index + 1).getIntValue("auctionItemID") : 0;
    }

    /** GET json/car/{id}/info (the condition report), json/car/{id}/images and json/car/{id}/explain. */
    static Object document(Store store, String path) {
        String[] parts = path.split("/");
        JSONObject car = parts.length == 3 ? store.find("cars", "auctionItemID", parts[1]) : null;
        if (car == null) {
            return null;
        }
        if ("images".equals(parts[2])) {
            return car.getJSONArray("photos");
        }
        if ("explain".equals(parts[2])) {
            // the bidding instructions page (explainUrl), in HTML
            JSONObject session = store.find("sessions", "auctionSessionID", car.getIntValue("auctionSessionID"));
            return "<html><head><title>竞价须知</title></head><body><h3>" + session.getString("sessionName") + "</h3><p>"
                    + session.getString("sessionExplain") + "</p><p>保证金" + car.getIntValue("deposit") + "元，出价即视为同意本须知。</p></body></html>";
        }
        JSONObject[] m = Api.model(store, car.getIntValue("modelID"));
        JSONObject city = Api.city(store, car.getIntValue("cityID"));
        JSONObject info = new JSONObject(true);
        info.put("jiChu", items("品牌", m[0].getString("brandName"), "车系", m[1].getString("seriesName"),
                "年款", m[2].getString("year"), "排量", m[2].getString("pl"), "变速箱", m[2].getString("bsx"),
                "表显里程", Api.wan(car.getFloatValue("km")) + "万公里", "车身颜色", car.getString("colorName")));
        info.put("shouXu", items("车牌", car.getString("plate"), "车辆所在地", city == null ? "" : city.getString("cityName"),
                "首次上牌", car.getString("plateFirstDate"), "排放标准", car.getString("emissionStdName"), "VIN", car.getString("vin")));
        // the configuration as the lines of text the detail joins
        info.put("gzPeiZhi", java.util.Collections.singletonList("车况等级" + car.getString("carLevel")));
        info.put("xzPeiZhi", java.util.Collections.singletonList("新车指导价" + Api.wan(car.getFloatValue("newCarPrice")) + "万"));
        JSONObject session = store.find("sessions", "auctionSessionID", car.getIntValue("auctionSessionID"));
        if (session.getIntValue("sessionType") == 2) {
            // a package car's configuration, in the fields the package car screen reads
            info.put("Model", Api.carName(store, car) + " " + m[2].getString("pl") + " " + m[2].getString("bsx"));
            info.put("Exchangeable", "起拍价" + Api.wan(car.getFloatValue("minPrice")) + "万，按打包场整体竞价");
            info.put("OpenMessage", car.getString("colorName") + "，" + car.getString("emissionStdName") + "，车况等级" + car.getString("carLevel"));
            info.put("Description", "新车指导价" + Api.wan(car.getFloatValue("newCarPrice")) + "万");
        }
        return info;
    }

    private static JSONArray items(String... pairs) {
        JSONArray items = new JSONArray();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            JSONObject item = new JSONObject(true);
            item.put("item1", pairs[i]);
            item.put("item2", pairs[i + 1]);
            items.add(item);
        }
        return items;
    }
}
