// Backend replacement (stubs/backend): the home page and subscriptions behind PriceService, the
// site notice behind CYP2Service and the car models behind CarService and ModelsService.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer.BackendException;
import backend.BackendServer.Request;

final class HomeApi {

    private HomeApi() {
    }

    static void register(BackendServer server) {
        final Store store = server.store;

        server.on("api/Institution/MobileGetDetailV2", request -> home(store, request));
        server.on("api/Institution/MobileGetDetailV3", request -> home(store, request));
        server.on("api/Institution/MobileGetDetailV4", request -> {
            JSONObject account = Api.account(store, request.userId);
            if (account != null) {
                account.getJSONObject("userInfo").put("pushAuthority", Api.param(request).getIntValue("pushAuthority"));
            }
            return home(store, request);
        });

        server.on("api/AuctionSessionNotice/GetPageList", request -> {
            JSONObject p = Api.param(request);
            List<Integer> cities = Api.ints(p, "cityIDList");
            int institutionId = p.getIntValue("institutionID");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject session : Api.all(store, "sessions")) {
                if (Api.timeStatus(session) != 1 && (institutionId <= 0 || institutionId == session.getIntValue("institutionID"))
                        && (cities.isEmpty() || cities.contains(session.getIntValue("cityID")))) {
                    JSONObject view = Api.sessionView(store, session);
                    view.put("startTimeValue", view.getString("startTime").substring(11, 16));
                    found.add(view);
                }
            }
            found.sort((a, b) -> a.getString("startTime").compareTo(b.getString("startTime")));
            return Api.page(request, found);
        });

        server.on("api/DealerPersonalTailor/GetPageListV2", request -> {
            int dealerId = request.requireUser();
            JSONArray answer = new JSONArray();
            for (JSONObject tailor : Api.all(store, "tailors")) {
                if (tailor.getIntValue("dealerID") == dealerId && tailor.getIntValue("disabled") == 0) {
                    List<JSONObject> cars = tailorCars(store, tailor, dealerId);
                    JSONObject view = new JSONObject(true);
                    view.put("dealerPersonalTailorID", tailor.getIntValue("dealerPersonalTailorID"));
                    view.put("title", tailor.getString("title"));
                    view.put("whereList", where(tailor));
                    view.put("carCount", cars.size());
                    view.put("carList", cars.subList(0, Math.min(3, cars.size())));
                    answer.add(view);
                }
            }
            return answer;
        });

        server.on("api/DealerPersonalTailor/GetByID", request -> tailor(store, request, Api.param(request)));

        server.on("api/DealerPersonalTailor/Create", request -> {
            int dealerId = request.requireUser();
            JSONObject tailor = (JSONObject) Api.param(request).clone();
            int id = 1;
            for (JSONObject other : Api.all(store, "tailors")) {
                id = Math.max(id, other.getIntValue("dealerPersonalTailorID") + 1);
            }
            tailor.put("dealerPersonalTailorID", id);
            tailor.put("dealerID", dealerId);
            tailor.put("disabled", 0);
            store.list("tailors").add(tailor);
            return id;
        });

        server.on("api/DealerPersonalTailor/Update", request -> {
            JSONObject tailor = tailor(store, request, Api.param(request));
            tailor.putAll(Api.param(request));
            tailor.put("dealerID", request.userId);
            return 1;
        });

        server.on("api/DealerPersonalTailor/Disabled", request -> {
            tailor(store, request, Api.param(request)).put("disabled", 1);
            return 1;
        });

        server.on("api/Site/GetAppNotice", request -> {
            for (JSONObject notice : Api.all(store, "siteNotices")) {
                if (notice.getIntValue("enabled") == 1) {
                    return notice;
                }
            }
            return null;
        });

        server.on("api/Car/GetCarYearModelListAPP", request -> {
            int seriesId = Api.param(request).getIntValue("seriesID");
            Map<String, JSONObject> years = new LinkedHashMap<>();
            for (JSONObject model : Api.all(store, "models")) {
                if (model.getIntValue("seriesID") == seriesId) {
                    JSONObject year = years.get(model.getString("year"));
                    if (year == null) {
                        year = new JSONObject(true);
                        year.put("yearCotyID", model.getIntValue("year"));
                        year.put("yearCotyName", model.getString("year"));
                        year.put("yearCotyImageList", new JSONArray());
                        years.put(model.getString("year"), year);
                    }
                    year.getJSONArray("yearCotyImageList").add(model.getString("modelName"));
                }
            }
            if (years.isEmpty()) {
                throw new BackendException("该车系暂无车型");
            }
            return new ArrayList<>(years.values());
        });

        server.on("api/Car/GetCarModelListAPP", request -> {
            JSONObject p = Api.param(request);
            JSONObject query = p.getJSONObject("modelsQuery") != null ? p.getJSONObject("modelsQuery") : new JSONObject();
            JSONArray models = new JSONArray();
            Map<String, Boolean> pl = new LinkedHashMap<>();
            Map<String, Boolean> bsx = new LinkedHashMap<>();
            for (JSONObject model : Api.all(store, "models")) {
                if (model.getIntValue("seriesID") != p.getIntValue("carSeries")
                        || (p.getString("year") != null && !p.getString("year").isEmpty() && !p.getString("year").equals(model.getString("year")))) {
                    continue;
                }
                pl.put(model.getString("pl"), true);
                bsx.put(model.getString("bsx"), true);
                if (Api.contains(model.getString("pl"), query.getString("pl")) && Api.contains(model.getString("bsx"), query.getString("bsx"))) {
                    JSONObject view = (JSONObject) model.clone();
                    view.put("keyConfiguration", model.getString("pl") + " " + model.getString("bsx"));
                    models.add(view);
                }
            }
            JSONObject answer = new JSONObject(true);
            answer.put("carModelsCount", models.size());
            answer.put("carModelsList", models);
            answer.put("plConfig", names(pl));
            answer.put("bsxConfig", names(bsx));
            answer.put("doorConfig", new JSONArray());
            answer.put("seatConfig", new JSONArray());
            answer.put("structureConfig", new JSONArray());
            answer.put("drivingModeConfig", new JSONArray());
            return answer;
        });

        server.on("api/Models/GetCarModelIdentification", request -> {
            JSONObject model = store.find("models", "modelID", Api.param(request).getIntValue("modelID"));
            return model != null && model.getString("pl") != null ? 1 : 0;
        });
    }

    private static JSONArray names(Map<String, Boolean> values) {
        JSONArray names = new JSONArray();
        JSONObject all = new JSONObject();
        all.put("name", "全部");
        names.add(all);
        for (String value : values.keySet()) {
            JSONObject name = new JSONObject();
            name.put("name", value);
            names.add(name);
        }
        return names;
    }

    private static JSONObject home(Store store, Request request) throws BackendException {
        JSONObject p = Api.param(request);
        int institutionId = p.getIntValue("institutionID");
        JSONObject institution = Api.require(store.find("institutions", "institutionID", institutionId), "机构");
        List<Integer> cities = Api.ints(p, "cityIDList");
        JSONObject answer = new JSONObject(true);
        answer.putAll(institution);
        int open = 0;
        int today = 0;
        int tomorrow = 0;
        for (JSONObject session : Api.all(store, "sessions")) {
            if (session.getIntValue("institutionID") == institutionId && Api.timeStatus(session) != 1
                    && (cities.isEmpty() || cities.contains(session.getIntValue("cityID")))) {
                open++;
                if (session.getIntValue("isVip") == 1) {
                    int cars = Api.carsOf(store, session.getIntValue("auctionSessionID")).size();
                    if (Api.start(session) - System.currentTimeMillis() < 24 * Api.HOUR) {
                        today += cars;
                    } else {
                        tomorrow += cars;
                    }
                }
            }
        }
        int sold = 0;
        for (JSONObject deal : Api.all(store, "deals")) {
            sold += deal.getIntValue("status") >= 3 && deal.getIntValue("status") <= 4 ? 1 : 0;
        }
        answer.put("institutionAuctionCount", open);
        answer.put("lmpSucCount", sold);
        answer.put("vipTodayCar", today);
        answer.put("vipTomorrowCar", tomorrow);
        answer.put("bannerList", store.list("banners"));
        List<String> notices = new ArrayList<>();
        for (Object item : store.list("siteNotices")) {
            JSONObject notice = (JSONObject) item;
            if (notice.getIntValue("enabled") == 1) {
                notices.add(notice.getString("message"));
            }
        }
        answer.put("noticeList", notices);
        answer.put("sessionFilterList", store.list("sessionFilters"));
        JSONArray hotBrands = new JSONArray();
        for (JSONObject brand : Api.all(store, "brands")) {
            if (brand.getIntValue("hot") == 1) {
                hotBrands.add(brand);
            }
        }
        answer.put("hotBrandList", hotBrands);
        answer.put("hotPriceList", store.list("hotPrices"));
        answer.put("shortcutList", store.list("shortcuts"));
        JSONObject account = Api.account(store, request.userId);
        int tailors = 0;
        for (JSONObject tailor : Api.all(store, "tailors")) {
            tailors += tailor.getIntValue("dealerID") == request.userId && tailor.getIntValue("disabled") == 0 ? 1 : 0;
        }
        answer.put("dingYueCount", tailors);
        answer.put("applyStatus", account == null ? 0 : account.getJSONObject("dealer").getIntValue("applyStatus"));
        answer.put("isAgreeVip", account == null ? 0 : account.getJSONObject("dealer").getIntValue("isVip"));
        return answer;
    }

    /** The dealer's subscription that the param names (its dealerPersonalTailorID). */
    private static JSONObject tailor(Store store, Request request, JSONObject p) throws BackendException {
        int dealerId = request.requireUser();
        JSONObject tailor = store.find("tailors", "dealerPersonalTailorID", p.getIntValue("dealerPersonalTailorID"));
        if (tailor == null || tailor.getIntValue("dealerID") != dealerId || tailor.getIntValue("disabled") == 1) {
            throw new BackendException("订阅不存在");
        }
        return tailor;
    }

    /** The open cars that meet a subscription's conditions. */
    static List<JSONObject> tailorCars(Store store, JSONObject tailor, int dealerId) {
        List<JSONObject> cars = new ArrayList<>();
        for (JSONObject car : Api.all(store, "cars")) {
            JSONObject session = store.find("sessions", "auctionSessionID", car.getIntValue("auctionSessionID"));
            if (Api.timeStatus(session) != 1 && AuctionApi.matches(store, tailor, car)) {
                cars.add(Api.carView(store, car, dealerId));
            }
        }
        return cars;
    }

    private static List<String> where(JSONObject tailor) {
        List<String> where = new ArrayList<>(Api.strings(tailor, "brandNameList"));
        where.addAll(Api.strings(tailor, "seriesNameList"));
        where.addAll(Api.strings(tailor, "cityNameList"));
        JSONArray prices = tailor.getJSONArray("betweenPriceList");
        for (int i = 0; prices != null && i < prices.size(); i++) {
            where.add(prices.getJSONObject(i).getString("start") + "-" + prices.getJSONObject(i).getString("end") + "万");
        }
        return where;
    }
}
