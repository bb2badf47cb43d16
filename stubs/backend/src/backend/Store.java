// Backend replacement (stubs/backend): the server's state, in memory, seeded from data/seed.json.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

public class Store {

    /** The seed's collections by name: accounts, institutions, sessions, cars … */
    public final JSONObject data;
    private final Map<Integer, String> sessionKeys = new HashMap<>();

    private Store(JSONObject data) {
        this.data = data;
    }

    static Store seeded() throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("/backend/seed.json")) {
            if (in == null) {
                throw new IOException("backend/seed.json is not on the class path");
            }
            String text = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            return new Store(JSON.parseObject(text));
        }
    }

    public JSONArray list(String name) {
        JSONArray list = data.getJSONArray(name);
        if (list == null) {
            list = new JSONArray();
            data.put(name, list);
        }
        return list;
    }

    /** The record of collection name whose field equals value, or null. */
    public JSONObject find(String name, String field, Object value) {
        for (Object item : list(name)) {
            JSONObject record = (JSONObject) item;
            if (value != null && value.toString().equals(record.getString(field))) {
                return record;
            }
        }
        return null;
    }

    /** Opens a session for the dealer and answers its key. */
    public String openSession(int userId) {
        String key = UUID.randomUUID().toString().replace("-", "");
        sessionKeys.put(userId, key);
        return key;
    }

    public String sessionKey(int userId) {
        return sessionKeys.get(userId);
    }

    public void closeSession(int userId) {
        sessionKeys.remove(userId);
    }
}
