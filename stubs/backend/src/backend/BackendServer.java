// Backend replacement for the app's server (stubs/backend): answers the JSON that
// com.beldetor.library.network.Networks POSTs, in the envelope that Networks reads
// ({code, message, data, totalCount, ...}; negative codes as ErrorCode has them), keeps its state in
// memory, seeded from data/seed.json, stores files posted to api/File/PostFormData and serves them
// and the seed's pictures (data/files) at files/..., the cars' detail documents
// (GET json/car/{id}/info|images) and the web pages the app opens (GET web/...,
// a plain page with the name and query values); pushes prices to the app over WebSocket
// on the next port (PushServer).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {

    /** The port that the app's host setting (R.string.host) names. */
    public static final int DEFAULT_PORT = 18480;

    /** ErrorCode's codes; -100 carries a business message that the app shows as it is. */
    static final int CODE_OK = 0;
    static final int CODE_SIGNATURE_FAILURE = -3;
    static final int CODE_SESSION_EXPIRED = -4;
    static final int CODE_BUSINESS = -100;

    /** A handler's answer: data, and for a page the count of all matching records. */
    public interface Handler {
        Object handle(Request request) throws BackendException;
    }

    /** A business failure answered with its code and message. */
    public static class BackendException extends Exception {
        final int code;

        public BackendException(int code, String message) {
            super(message);
            this.code = code;
        }

        public BackendException(String message) {
            this(CODE_BUSINESS, message);
        }
    }

    /** One call: its JSON body and the signed-in dealer's id (0 when nobody is signed in). */
    public static class Request {
        public final JSONObject body;
        public final int userId;
        Integer totalCount;

        Request(JSONObject body, int userId) {
            this.body = body;
            this.userId = userId;
        }

        /** Sets the envelope's totalCount (a page's count of all matching records). */
        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int requireUser() throws BackendException {
            if (userId <= 0) {
                throw new BackendException(CODE_SESSION_EXPIRED, "请先登录");
            }
            return userId;
        }
    }

    private final HttpServer server;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final File fileStore;
    public final Store store;
    /** The price push (WebSocket) on port + 1. */
    final PushServer push;

    public BackendServer(int port) throws IOException {
        store = Store.seeded();
        fileStore = Files.createTempDirectory("backend-files").toFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::serve);
        push = new PushServer(store, port + 1);
        UserApi.register(this);
        AuctionApi.register(this);
        DealerApi.register(this);
        HomeApi.register(this);
        CommonApi.register(this);
        PayApi.register(this);
        AccountApi.register(this);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Serves relativeUrl (as ServiceUtils sends it) with handler. */
    public void on(String relativeUrl, Handler handler) {
        handlers.put("/" + relativeUrl.toLowerCase(), handler);
    }

    public BackendServer start() {
        server.start();
        push.startAndWait();
        return this;
    }

    public void stop() {
        server.stop(0);
        try {
            push.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/") && "GET".equals(exchange.getRequestMethod())) {
                File file = new File(fileStore, new File(path.substring("/files/".length())).getName());
                // else the seed's pictures (data/files): plain placeholders where art is missing, a car's
                // K-th photo (carNNN_K.jpg) the K-th car placeholder, a session's picture the session's
                String placeholder = file.getName().replaceAll("^car\\d+_(\\d)\\.jpg$", "car_$1.png").replaceAll("^session\\d+\\.jpg$", "session.png");
                InputStream art = file.isFile() ? null : BackendServer.class.getResourceAsStream("/backend/files/" + placeholder);
                if (file.isFile()) {
                    send(exchange, 200, Files.readAllBytes(file.toPath()));
                } else if (art != null) {
                    try (InputStream in = art) {
                        send(exchange, 200, readAll(in));
                    }
                } else {
                    send(exchange, 404, new byte[0]);
                }
                return;
            }
            if (path.startsWith("/json/") && "GET".equals(exchange.getRequestMethod())) {
                Object document;
                synchronized (store) {
                    document = AuctionApi.document(store, path.substring("/json/".length()));
                }
                if (document instanceof String) {
                    exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                }
                send(exchange, document == null ? 404 : 200, document == null ? new byte[0]
                        : (document instanceof String ? (String) document : JSON.toJSONString(document)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/web/") && "GET".equals(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                send(exchange, 200, page(path.substring("/web".length()), exchange.getRequestURI().getQuery()));
                return;
            }
            byte[] raw = readAll(exchange.getRequestBody());
            if (path.equalsIgnoreCase("/api/File/PostFormData")) {
                JSONObject image = new JSONObject();
                image.put("imagePath", saveUpload(exchange, raw));
                sendEnvelope(exchange, CODE_OK, "", image, null);
                return;
            }
            Handler handler = handlers.get(path.toLowerCase());
            if (handler == null) {
                send(exchange, 404, new byte[0]);
                return;
            }
            String text = new String(raw, StandardCharsets.UTF_8);
            JSONObject body = text.trim().startsWith("{") ? JSON.parseObject(text) : new JSONObject();
            int userId;
            try {
                userId = checkSession(body, text, exchange.getRequestHeaders().getFirst("Sign"));
                Request request = new Request(body, userId);
                Object data;
                synchronized (store) {
                    Api.settle(store); // the deals of each car whose session has ended take its result before any answer reads them
                    data = handler.handle(request);
                }
                sendEnvelope(exchange, CODE_OK, "", data, request.totalCount);
            } catch (BackendException e) {
                sendEnvelope(exchange, e.code, e.getMessage(), null, null);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendEnvelope(exchange, -2, String.valueOf(e), null, null);
        } finally {
            exchange.close();
        }
    }

    /** The web pages the app opens (R.string.web_host): a plain page with the path's name and the query's values. */
    static byte[] page(String path, String query) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(escape(path))
                .append("</title></head><body><h1>").append(escape(path)).append("</h1><ul>");
        for (String pair : query == null || query.isEmpty() ? new String[0] : query.split("&")) {
            html.append("<li>").append(escape(pair.replaceFirst("=", ": "))).append("</li>");
        }
        // a page routed after "#" (its name and values never reach the server) shows them in the browser
        return html.append("</ul><p id=\"route\"></p><script>document.getElementById('route').textContent = ")
                .append("decodeURIComponent(location.hash);</script></body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * A call that names a signed-in dealer (loginUserID) must carry Sign = md5(body + session key)
     * of that dealer's open session.
     */
    private int checkSession(JSONObject body, String text, String sign) throws BackendException {
        int userId = body.getIntValue("loginUserID");
        if (userId <= 0) {
            return 0;
        }
        String sessionKey = store.sessionKey(userId);
        if (sessionKey == null) {
            throw new BackendException(CODE_SESSION_EXPIRED, "登录已失效");
        }
        if (sign == null || !sign.equals(md5(text + sessionKey))) {
            throw new BackendException(CODE_SIGNATURE_FAILURE, "签名错误");
        }
        return userId;
    }

    private String saveUpload(HttpExchange exchange, byte[] raw) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Multipart.Part part = Multipart.filePart(contentType, raw, "apifiles");
        if (part == null) {
            return "";
        }
        String name = System.nanoTime() + "_" + new File(part.fileName).getName();
        Files.write(new File(fileStore, name).toPath(), part.data);
        return baseUrl() + "files/" + name;
    }

    private void sendEnvelope(HttpExchange exchange, int code, String message, Object data, Integer totalCount)
            throws IOException {
        JSONObject envelope = new JSONObject(true);
        envelope.put("code", code);
        envelope.put("message", message);
        envelope.put("data", data);
        if (totalCount != null) {
            envelope.put("totalCount", totalCount);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, 200, JSON.toJSONString(envelope, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        BackendServer backend = new BackendServer(port).start();
        System.out.println("backend listening on " + backend.baseUrl());
    }
}
