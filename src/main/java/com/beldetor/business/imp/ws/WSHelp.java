/*
 * Process-wide WebSocket link for live auction data, reached through getInstance. connect stores
 * the application Context and opens the socket. sendMessage reconnects lazily, with attempts
 * spaced at least five seconds apart while a client exists, and drops messages while the socket is
 * not open. Incoming text is parsed on the socket's thread, may recalibrate the server clock, is
 * turned into an entity by type, and is posted to the main thread for every registered WSWatcher.
 * getServerNowTime extrapolates the last server time using the device's time-since-boot clock.
 */
package com.beldetor.business.imp.ws;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldetor.business.entity.auction.CWAuctionReceivePrice;
import com.beldetor.business.entity.auction.CWAuctionReceiveSession;
import com.beldetor.business.entity.auction.CWAuctionReceiveVehicle;
import com.beldetor.business.imp.WSWatcher;
import com.beldetor.business.util.common.DateUtil;
import com.beldetor.business.util.help.CWWebSocketServerUrlHelper;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 竞价实时推送：webSocket客户端
 * <p>
 * 上行 {"userId":1,"type":1,"ids":[...]}（1 车辆列表轮询，2 专场列表轮询，12 首页）；
 * 下行 {"type":3,"nowTime":"yyyy-MM-dd HH:mm:ss","data":{...}}，在主线程交给每个 WSWatcher。
 * 同时维护服务器时钟，供倒计时使用。
 */
public class WSHelp {

    private static final String TAG = "WSHelp";
    /** 断开后两次重连之间至少间隔的毫秒数 */
    private static final long RECONNECT_INTERVAL = 5000;

    /**
     * A single instance, created eagerly and shared by all screens.
     */
    private static final WSHelp INSTANCE = new WSHelp();

    /**
     * A copy-on-write list, so add and remove from any thread do not disturb the main-thread loop
     * in dispatch.
     */
    private final List<WSWatcher> watchers = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Only the application context is kept, so holding it here does not keep an Activity alive.
     */
    private Context context;
    private WebSocketClient client;
    private long lastConnectTime;

    /** 服务器时间（毫秒）及其对应的本机开机时长，未同步时用本机时间 */
    private String serverDateNow;
    private long serverTime;
    private long serverTimeElapsed;

    public static WSHelp getInstance() {
        return INSTANCE;
    }

    public void add(WSWatcher watcher) {
        // Null and duplicates are ignored, so a watcher receives each push once.
        if (watcher != null && !watchers.contains(watcher)) watchers.add(watcher);
    }

    public void remove(WSWatcher watcher) {
        watchers.remove(watcher);
    }

    /**
     * 连接服务器；reconnect 为 true 时先断开已有连接
     */
    public synchronized void connect(Context context, boolean reconnect) {
        // Stored before connecting; ensureConnected does nothing until this is set.
        this.context = context.getApplicationContext();
        // Closing first clears the client, so ensureConnected builds a new one at once without
        // waiting out the interval.
        if (reconnect) close();
        ensureConnected();
    }

    public synchronized void close() {
        if (client != null) {
            // The reference is dropped so that the next ensureConnected creates a fresh client.
            client.close();
            client = null;
        }
    }

    /**
     * 发送轮询消息；未连接时先（按间隔）重连，本次消息丢弃
     */
    public void sendMessage(int userId, int type, List<?> ids) {
        WebSocketClient c;
        // The client is checked and captured under the lock but used outside it, so a slow send
        // does not block connect, close or the clock methods.
        synchronized (this) {
            ensureConnected();
            c = client;
        }
        // The message that triggered a reconnect is dropped, because connect() only starts the
        // handshake.
        if (c == null || !c.isOpen()) return;
        Map<String, Object> message = new HashMap<>();
        message.put("userId", userId);
        message.put("type", type);
        // ids is copied into a new list, and null becomes an empty list.
        message.put("ids", ids != null ? new ArrayList<Object>(ids) : new ArrayList<Object>());
        try {
            // HashMap keeps no key order, so userId, type and ids may appear in any order in the
            // JSON text.
            c.send(JSON.toJSONString(message));
        } catch (Exception e) {
            Log.w(TAG, "send failed: " + e.getMessage());
        }
    }

    /**
     * 当前服务器时间（毫秒）
     */
    public synchronized long getServerNowTime() {
        // Before any sync, the device's wall clock is used.
        if (serverTime <= 0) return System.currentTimeMillis();
        // Example: if the sync happened at elapsedRealtime 10000 ms and the call comes at 13500
        // ms, the result is serverTime + 3500. The boot clock is used so that changes to the
        // device's wall clock do not shift the result.
        return serverTime + (SystemClock.elapsedRealtime() - serverTimeElapsed);
    }

    public synchronized String getServerDateNow() {
        return serverDateNow;
    }

    /**
     * 以接口返回的服务器时间校准时钟，无法解析时不变
     */
    public synchronized void setServerDateNow(String serverDateNow) {
        long time = DateUtil.parse(serverDateNow);
        // A non-positive parse result leaves the previous calibration in place.
        if (time <= 0) return;
        this.serverDateNow = serverDateNow;
        this.serverTime = time;
        // Records on the boot clock when the sync happened; getServerNowTime measures from this
        // point.
        this.serverTimeElapsed = SystemClock.elapsedRealtime();
    }

    private void ensureConnected() {
        // No context means connect has never been called.
        if (context == null) return;
        if (client != null && client.isOpen()) return;
        // 正在连接或刚断开：等到间隔过后再连
        if (client != null && SystemClock.elapsedRealtime() - lastConnectTime < RECONNECT_INTERVAL) return;
        // Example: an attempt at 10000 ms that has not opened is left alone until 15000 ms; from
        // then on, the stale client is closed and replaced.
        close();
        // The retry wait is measured from this stamp and applies only while a client object
        // exists; if creation throws, client is null and the next call tries again at once.
        lastConnectTime = SystemClock.elapsedRealtime();
        try {
            // connect() returns right away and opens the socket on the library's own thread.
            client = new Client(new URI(new CWWebSocketServerUrlHelper(context).getWebSocketServerUrl()));
            client.connect();
        } catch (Exception e) {
            Log.w(TAG, "connect failed: " + e.getMessage());
            client = null;
        }
    }

    /**
     * Called on the socket's thread for each text frame received.
     */
    private void dispatch(String text) {
        JSONObject json;
        try {
            json = JSON.parseObject(text);
        } catch (Exception e) {
            Log.w(TAG, "bad message: " + text);
            return;
        }
        // A null parse result is ignored.
        if (json == null) return;
        // The clock is updated from nowTime before the type is read, so even messages without
        // usable data recalibrate it.
        if (json.containsKey("nowTime")) setServerDateNow(json.getString("nowTime"));
        // A missing type reads as 0 and goes to the default branch.
        final int type = json.getIntValue("type");
        final Object data;
        switch (type) {
            case 3:
                data = json.getObject("data", CWAuctionReceiveVehicle.class);
                break;
            case 4:
                data = json.getObject("data", CWAuctionReceiveSession.class);
                break;
            case 13:
                data = json.getObject("data", CWAuctionReceivePrice.class);
                break;
            default:
                // Other types pass the raw data value through unconverted.
                data = json.get("data");
                break;
        }
        // Without data nothing is dispatched, though the clock has already been updated above.
        if (data == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (WSWatcher watcher : watchers) {
                    try {
                        // Each watcher is isolated, so one that throws does not stop the rest from
                        // receiving the push.
                        watcher.updateNotify(type, data);
                    } catch (Exception e) {
                        Log.w(TAG, "watcher failed", e);
                    }
                }
            }
        });
    }

    /**
     * These callbacks only log. A dropped connection is not reopened here but on the next connect
     * or sendMessage, once the interval allows.
     */
    private class Client extends WebSocketClient {

        Client(URI uri) {
            super(uri);
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            Log.i(TAG, "connected " + getURI());
        }

        @Override
        public void onMessage(String message) {
            dispatch(message);
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            Log.i(TAG, "closed " + code + " " + reason);
        }

        @Override
        public void onError(Exception ex) {
            Log.w(TAG, "error: " + ex.getMessage());
        }
    }
}
