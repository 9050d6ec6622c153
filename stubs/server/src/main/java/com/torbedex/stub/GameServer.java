// Stand-in for the game's server, for local runs and tests: HTTP plumbing, routing, auth and errors.
package com.torbedex.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Answers the app's API under {@code /v1/TYBOI/} on 127.0.0.1, with all state in memory.
 * Token header: {@code Authorization: <token>} (raw, as the app sends it; a "Bearer " prefix is tolerated).
 */
public final class GameServer {
    static final String PREFIX = "/v1/TYBOI/";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final int requestedPort;
    private HttpServer http;
    private ExecutorService pool;
    final Store store = new Store();
    final Api api = new Api(this);

    public GameServer(int port) { this.requestedPort = port; }

    public synchronized void start() {
        if (http != null) return;
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind port " + requestedPort, e);
        }
        pool = Executors.newFixedThreadPool(8);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        if (http == null) throw new IllegalStateException("not started");
        return http.getAddress().getPort();
    }

    /** e.g. http://127.0.0.1:8080 */
    public String origin() { return "http://127.0.0.1:" + port(); }

    public String baseUrl() { return origin() + PREFIX; }

    /** The latest one-time code "sent by SMS" (also printed on stdout); "" if none yet. */
    public String lastOtpCode() { return store.lastOtpCode; }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        GameServer s = new GameServer(port);
        s.start();
        System.out.println("Stand-in game server: " + s.baseUrl());
        System.out.println("Demo account: phone 0912345678, country code 84, password 123456");
    }

    // ---------------------------------------------------------------- request plumbing

    /** A refused call: HTTP status plus the app's error shape. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status; final String code, en, vi; String extend = "";
        ApiError(int status, String code, String en, String vi) { super(code + ": " + en); this.status = status; this.code = code; this.en = en; this.vi = vi; }
        ApiError extend(String x) { extend = x; return this; }
    }

    static ApiError err(int status, String code, String en, String vi) { return new ApiError(status, code, en, vi); }

    /** A parsed request. {@code path} is relative to the API prefix; {@code param} holds the {paymentMethod} path part. */
    static final class Req {
        String method, path, param = "", token = "", contentType = "";
        Map<String, String> query = new LinkedHashMap<>();
        JsonObject body = new JsonObject();
        byte[] raw = new byte[0];
        Store.Account acct;

        String q(String k) { return query.getOrDefault(k, ""); }
        String s(String k) { return str(body, k); }
        double d(String k) {
            String v = s(k);
            try { return v.isEmpty() ? Double.NaN : Double.parseDouble(v.trim()); } catch (NumberFormatException e) { return Double.NaN; }
        }
        Store.Account user() {
            if (acct == null) throw err(401, "ERR_A101", "Please log in again.", "Vui lòng đăng nhập lại.");
            return acct;
        }
    }

    static String str(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return "";
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            ex.getResponseHeaders().add("Access-Control-Allow-Origin", "*");
            ex.getResponseHeaders().add("Access-Control-Allow-Headers", "Authorization, Content-Type");
            if (ex.getRequestMethod().equals("OPTIONS")) { send(ex, 204, "text/plain", new byte[0]); return; }
            if (path.endsWith("/health")) { json(ex, 200, Map.of("code", "0")); return; }
            if (!path.startsWith(PREFIX)) { Pages.serve(this, ex, path, query); return; }
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = path.substring(PREFIX.length());
            r.query = query;
            r.contentType = Optional.ofNullable(ex.getRequestHeaders().getFirst("Content-Type")).orElse("");
            r.raw = readAll(ex.getRequestBody());
            String auth = Optional.ofNullable(ex.getRequestHeaders().getFirst("Authorization")).orElse("").trim();
            r.token = auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : auth;
            if (r.raw.length > 0 && !r.contentType.startsWith("multipart/")) {
                try {
                    JsonElement e = JsonParser.parseString(new String(r.raw, StandardCharsets.UTF_8));
                    if (e.isJsonObject()) r.body = e.getAsJsonObject();
                } catch (RuntimeException e) {
                    throw err(400, "ERR_P100", "Malformed JSON body.", "Dữ liệu JSON không hợp lệ.");
                }
            }
            Object reply;
            synchronized (store) {
                r.acct = store.tokens.get(r.token);
                if (r.acct != null) store.settle(r.acct, Api.SETTLE_MS);
                reply = api.dispatch(r);
            }
            if (reply instanceof String s) send(ex, 200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
            else json(ex, 200, reply);
        } catch (ApiError e) {
            error(ex, e);
        } catch (Exception e) {
            e.printStackTrace();
            error(ex, err(500, "ERR_999", "Server error: " + e, "Lỗi máy chủ."));
        }
    }

    static Map<String, Object> errorBody(ApiError e) {
        Map<String, Object> i18n = new LinkedHashMap<>();
        i18n.put("en-US", e.en); i18n.put("th-TH", e.en); i18n.put("vi-VN", e.vi);
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("code", e.code); b.put("message", e.en); b.put("i18n", i18n); b.put("info", ""); b.put("extend", e.extend);
        return Map.of("error", b);
    }

    private void error(HttpExchange ex, ApiError e) {
        try { json(ex, e.status, errorBody(e)); } catch (IOException ignored) { ex.close(); }
    }

    static void json(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
        ex.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            try { m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8)); }
            catch (IllegalArgumentException e) { m.put(k, v); }
        }
        return m;
    }

    /** Ordered map from alternating keys and values. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }
}
