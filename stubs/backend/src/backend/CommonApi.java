// Backend replacement (stubs/backend): the common data behind CommonInfoHelper (brand, series and
// model groups, data dictionary), the app version behind UpgradeVersionUtils, and the reports the
// app sends without reading the answer (device info, logs, service clicks).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers handlers that build the common-data answers from the Store's in-memory lists. Brands
 * are grouped by initial in sorted order, and hot brands are also listed first under 热门. A brand's
 * series form one group, and a series' models are grouped by year. Empty groups are dropped.
 * Data-dictionary entries are filtered by category, and by institution when one above zero is
 * given. Device info, logs and service clicks are appended to Store lists with the caller's dealer
 * ID and the time.
 */
final class CommonApi {

    private CommonApi() {
    }

    static void register(BackendServer server) {
        final Store store = server.store;

        server.on("api/Car/GetCarBrandGroupList", request -> {
            Map<String, JSONArray> groups = new LinkedHashMap<>();
            groups.put("热门", new JSONArray());
            List<JSONObject> brands = Api.all(store, "brands");
            brands.sort((a, b) -> a.getString("initial").compareTo(b.getString("initial")));
            for (JSONObject brand : brands) {
                if (brand.getIntValue("hot") == 1) {
                    groups.get("热门").add(item(brand.getIntValue("brandID"), brand.getString("brandName"), "热门"));
                }
                String initial = brand.getString("initial");
                groups.computeIfAbsent(initial, k -> new JSONArray())
                        .add(item(brand.getIntValue("brandID"), brand.getString("brandName"), initial));
            }
            return groups(groups, null, 0);
        });

        server.on("api/Car/GetCarSeriesGroupList", request -> {
            JSONObject brand = Api.require(store.find("brands", "brandID", Api.param(request).getIntValue("brandID")), "品牌");
            JSONArray values = new JSONArray();
            for (JSONObject series : Api.all(store, "series")) {
                if (series.getIntValue("brandID") == brand.getIntValue("brandID")) {
                    JSONObject value = item(series.getIntValue("seriesID"), series.getString("seriesName"), brand.getString("brandName"));
                    value.put("brandId", brand.getIntValue("brandID"));
                    value.put("groupId", brand.getString("brandID"));
                    values.add(value);
                }
            }
            Map<String, JSONArray> groups = new LinkedHashMap<>();
            groups.put(brand.getString("brandName"), values);
            JSONArray answer = groups(groups, "brandId", brand.getIntValue("brandID"));
            answer.getJSONObject(0).put("brandName", brand.getString("brandName"));
            answer.getJSONObject(0).put("groupId", brand.getString("brandID"));
            return answer;
        });

        server.on("api/Car/GetCarModelGroupList", request -> {
            int seriesId = Api.param(request).getIntValue("seriesID");
            Map<String, JSONArray> groups = new LinkedHashMap<>();
            for (JSONObject model : Api.all(store, "models")) {
                if (model.getIntValue("seriesID") == seriesId) {
                    String year = model.getString("year") + "款";
                    JSONObject value = item(model.getIntValue("modelID"), year + " " + model.getString("modelName"), year);
                    value.put("seriesId", seriesId);
                    value.put("year", model.getIntValue("year"));
                    groups.computeIfAbsent(year, k -> new JSONArray()).add(value);
                }
            }
            return groups(groups, "seriesId", seriesId);
        });

        server.on("api/Common/GetDataDicList", request -> {
            JSONObject p = Api.param(request);
            String category = p.getString("category");
            int institutionId = p.getIntValue("institutionID");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject dic : Api.all(store, "dataDics")) {
                if (dic.getString("category").equals(category)
                        && (institutionId <= 0 || dic.getIntValue("institutionID") == institutionId)) {
                    found.add(dic);
                }
            }
            return found;
        });

        server.on("api/Common/GetAppVersion", request -> store.data.getJSONObject("appVersion"));

        server.on("api/Common/AddAppDeviceInfo", request -> {
            record(store, "appDeviceInfos", request);
            return "";
        });
        server.on("api/Common/AddAppLog", request -> record(store, "appLogs", request));
        server.on("api/Common/StatisticsServe", request -> record(store, "serveStatistics", request));
    }

    private static JSONObject item(int id, String name, String groupName) {
        JSONObject item = new JSONObject(true);
        item.put("id", id);
        item.put("name", name);
        item.put("groupName", groupName);
        return item;
    }

    /** Groups as {groupName, values}, each with the owner's ID under ownerKey (none when null). */
    private static JSONArray groups(Map<String, JSONArray> groups, String ownerKey, int ownerId) {
        JSONArray answer = new JSONArray();
        for (Map.Entry<String, JSONArray> entry : groups.entrySet()) {
            if (entry.getValue().isEmpty()) {
                continue;
            }
            JSONObject group = new JSONObject(true);
            if (ownerKey != null) {
                group.put(ownerKey, ownerId);
            }
            group.put("groupName", entry.getKey());
            group.put("values", entry.getValue());
            answer.add(group);
        }
        return answer;
    }

    /** Appends the request's param, with the dealer and time, to the list name; answers its size. */
    private static int record(Store store, String name, BackendServer.Request request) {
        JSONObject record = new JSONObject(true);
        record.putAll(Api.param(request));
        record.put("dealerID", request.userId);
        record.put("createTime", Api.time(System.currentTimeMillis()));
        store.list(name).add(record);
        return store.list(name).size();
    }
}
