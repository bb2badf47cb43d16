// Backend replacement (stubs/backend): the price push behind WSHelp, a WebSocket server on the
// HTTP port + 1. A client sends {"userId":n,"type":t,"ids":[...]} (1 the cars it watches, 2 the
// sessions it watches, 12 the home page) and gets {"type":..,"nowTime":..,"data":{...}}: 3 a car's
// price, 4 a session's end time, 13 a car where another dealer outbid it (at the ask, and at each
// later bid that outbids the dealer who asked).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class PushServer extends WebSocketServer {

    /** What one client watches. */
    private static class Watch {
        int userId;
        /** The dealer who asked for outbid reminders (type 12) on this connection. */
        int remindedUserId;
        List<Integer> cars = new ArrayList<>();
    }

    private final Store store;
    private final CountDownLatch started = new CountDownLatch(1);

    PushServer(Store store, int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.store = store;
        setReuseAddr(true);
    }

    /** Starts and waits until the port is bound. */
    void startAndWait() {
        start();
        try {
            started.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        conn.setAttachment(new Watch());
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        JSONObject json = JSON.parseObject(message);
        Watch watch = conn.getAttachment();
        watch.userId = json.getIntValue("userId");
        List<Integer> ids = Api.ints(json, "ids");
        synchronized (store) {
            switch (json.getIntValue("type")) {
                case 1:
                    watch.cars = ids;
                    for (int id : ids) {
                        JSONObject car = store.find("cars", "auctionItemID", id);
                        if (car != null) {
                            conn.send(push(3, vehicle(car)));
                        }
                    }
                    break;
                case 2:
                    for (int id : ids) {
                        JSONObject session = store.find("sessions", "auctionSessionID", id);
                        if (session != null) {
                            JSONObject data = new JSONObject(true);
                            data.put("sid", id);
                            data.put("smt", Api.time(Api.end(session)));
                            conn.send(push(4, data));
                        }
                    }
                    break;
                case 12:
                    watch.remindedUserId = watch.userId;
                    for (JSONObject reminder : reminders(watch.userId)) {
                        conn.send(push(13, reminder));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /** Sends the car's new price to every client watching it. */
    void carChanged(JSONObject car) {
        String message = push(3, vehicle(car));
        for (WebSocket conn : getConnections()) {
            Watch watch = conn.getAttachment();
            if (watch != null && watch.cars.contains(car.getIntValue("auctionItemID")) && conn.isOpen()) {
                conn.send(message);
            }
        }
    }

    /** Reminds the dealer, on each connection where he asked for reminders, that car's price passed his bid. */
    void outbid(int dealerId, JSONObject car) {
        String message = push(13, reminder(car));
        for (WebSocket conn : getConnections()) {
            Watch watch = conn.getAttachment();
            if (watch != null && watch.remindedUserId == dealerId && conn.isOpen()) {
                conn.send(message);
            }
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    private static String push(int type, JSONObject data) {
        JSONObject message = new JSONObject(true);
        message.put("type", type);
        message.put("nowTime", Api.time(System.currentTimeMillis()));
        message.put("data", data);
        return message.toJSONString();
    }

    /** A car's price and state as CWAuctionReceiveVehicle: bpt 1 is a new top price. */
    private JSONObject vehicle(JSONObject car) {
        JSONObject view = Api.carView(store, car, 0);
        JSONObject data = new JSONObject(true);
        data.put("aid", car.getIntValue("auctionItemID"));
        data.put("did", car.getIntValue("topDealerID"));
        data.put("bp", view.getFloatValue("maxPrice"));
        data.put("ca", view.getFloatValue("cfv")); // the top dealer's commission and service charge, as carView's myCommission and myPoundage
        data.put("sa", car.getFloatValue("serviceCharge"));
        data.put("bpt", 1);
        data.put("ist", 1);
        data.put("mt", view.getString("mpEndTime"));
        return data;
    }

    /** The open cars the dealer bid on where another dealer now leads, as CWAuctionReceivePrice. */
    private List<JSONObject> reminders(int dealerId) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject deal : Api.all(store, "deals")) {
            JSONObject car = store.find("cars", "auctionItemID", deal.getIntValue("auctionItemID"));
            int top = car == null ? 0 : car.getIntValue("topDealerID");
            if (deal.getIntValue("dealerID") != dealerId || deal.getIntValue("status") != 1 || top <= 0 || top == dealerId) {
                continue;
            }
            if (Api.timeStatus(store.find("sessions", "auctionSessionID", car.getIntValue("auctionSessionID"))) == 4) {
                found.add(reminder(car));
            }
        }
        return found;
    }

    /** A reminder that car's price passed the dealer's bid, as CWAuctionReceivePrice. */
    private JSONObject reminder(JSONObject car) {
        JSONObject session = store.find("sessions", "auctionSessionID", car.getIntValue("auctionSessionID"));
        JSONArray photos = car.getJSONArray("photos");
        JSONObject data = new JSONObject(true);
        data.put("aid", car.getIntValue("auctionItemID"));
        data.put("bp", car.getFloatValue("curPrice"));
        data.put("img", photos != null && !photos.isEmpty() ? photos.getString(0) : null);
        data.put("dbp", session.getIntValue("sessionType") == 2 ? 1 : 0);
        data.put("msg", Api.carName(store, car) + " 的出价已被超越，当前价" + Api.wan(car.getFloatValue("curPrice")) + "万");
        return data;
    }
}
