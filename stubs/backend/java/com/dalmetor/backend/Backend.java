// Stand-in for the app's backend server: a small HTTP server on the loopback address that answers the app's "<action>.do" calls from an in-memory store seeded from stubs/backend/seed.json.
package com.dalmetor.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every answer is the app's ResultDto envelope: status "success" with the handler's result as
 * resultObject, or status "fail" with a resultCode and the exceptionMessage the app shows.
 * Handlers run one at a time, so they may read and change the store freely.
 */
public final class Backend {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;
    private final Map<String, Handler> handlers = new LinkedHashMap<>();

    private Backend(Store store) throws IOException {
        this.store = store;
        // Each part serves its endpoints from its own handlers file; an action shared by several
        // parts stays with the first that registers it.
        StartHandlers.register(this);
        MemberHandlers.register(this);
        ShopHandlers.register(this);
        GoodsHandlers.register(this);
        StockBillHandlers.register(this);
        CountingHandlers.register(this);
        OthersAHandlers.register(this);
        OthersBHandlers.register(this);
        WebHandlers.register(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
    }

    /**
     * A new server on a free port with a fresh store read from the seed file.
     */
    public static Backend start() {
        try {
            Backend backend = new Backend(Store.load());
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    /**
     * http://127.0.0.1:PORT/ : what the app's baseUrl preference is set to.
     */
    public String baseUrl() {
        InetSocketAddress address = server.getAddress();
        InetAddress host = address.getAddress();
        String name = host instanceof Inet6Address ? "[" + host.getHostAddress() + "]" : host.getHostAddress();
        return "http://" + name + ":" + address.getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public Store store() {
        return store;
    }

    /**
     * Serves action (the path without ".do", e.g. "ent/mobile/login") with handler; an action is
     * served by one handler only.
     */
    public void on(String action, Handler handler) {
        if (handlers.containsKey(action)) {
            throw new IllegalStateException("action already served: " + action);
        }
        handlers.put(action, handler);
    }

    /** Serves an action that other parts' screens call too, unless a part registered before serves it. */
    public void shared(String action, Handler handler) {
        if (!handlers.containsKey(action)) {
            handlers.put(action, handler);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(exchange, path.substring(1));
                return;
            }
            if (!path.endsWith(".do")) {
                serveObject(exchange, path.substring(1));
                return;
            }
            String action = path.substring(1, path.length() - 3);
            Map<String, List<String>> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (body.length > 0 && (contentType == null || contentType.contains("x-www-form-urlencoded"))) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            Handler handler = handlers.get(action);
            Map<String, Object> envelope = new LinkedHashMap<>();
            int status = 200;
            if (handler == null) {
                status = 404;
                envelope.put("status", "fail");
                envelope.put("resultCode", "404");
                envelope.put("exceptionMessage", "接口不存在: " + action);
            } else {
                Call call = new Call(action, params, exchange.getRequestHeaders(), store);
                try {
                    Object result;
                    synchronized (store) {
                        result = handler.handle(call);
                    }
                    envelope.put("status", "success");
                    envelope.put("resultCode", "success");
                    envelope.put("resultObject", result);
                } catch (Fail fail) {
                    envelope.put("status", "fail");
                    envelope.put("resultCode", fail.resultCode);
                    envelope.put("exceptionMessage", fail.getMessage());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    status = 500;
                    envelope.put("status", "fail");
                    envelope.put("resultCode", "00017");
                    envelope.put("exceptionMessage", "服务异常: " + e);
                }
            }
            byte[] answer = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, answer.length);
            OutputStream out = exchange.getResponseBody();
            out.write(answer);
            out.close();
        } finally {
            exchange.close();
        }
    }

    /**
     * A file that the store holds (table "files": path, contentType, content), as plain bytes.
     */
    private void serveFile(HttpExchange exchange, String path) throws IOException {
        Map<String, Object> file = null;
        synchronized (store) {
            for (Map<String, Object> row : store.table("files")) {
                if (path.equals(row.get("path"))) {
                    file = row;
                }
            }
        }
        byte[] body = file == null ? new byte[0] : String.valueOf(file.get("content")).getBytes(StandardCharsets.UTF_8);
        if (file != null) {
            exchange.getResponseHeaders().set("Content-Type", String.valueOf(file.get("contentType")));
        }
        exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * The picture storage that the signature answer (pic/base/sts_signature) names: PUT keeps an
     * object's bytes under its key (table "objects") when it is signed with a temporary key that
     * was handed out and not yet expired; GET gives them back.
     */
    private void serveObject(HttpExchange exchange, String key) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        int status = 404;
        Map<String, Object> object = null;
        synchronized (store) {
            if ("PUT".equals(exchange.getRequestMethod())) {
                status = 403;
                String authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
                for (Map<String, Object> token : store.table("stsTokens")) {
                    if (authorization.startsWith("OSS " + token.get("AccessKeyId") + ":")
                            && token.get("SecurityToken").equals(exchange.getRequestHeaders().getFirst("x-oss-security-token"))
                            && java.time.Instant.parse((String) token.get("Expiration")).isAfter(java.time.Instant.now())) {
                        store.table("objects").removeIf(row -> key.equals(row.get("key")));
                        store.table("objects").add(object = new LinkedHashMap<>());
                        object.put("key", key);
                        object.put("contentType", exchange.getRequestHeaders().getFirst("Content-Type"));
                        object.put("bytes", body);
                        status = 200;
                    }
                }
            } else {
                for (Map<String, Object> row : store.table("objects")) {
                    if (key.equals(row.get("key"))) {
                        object = row;
                        status = 200;
                    }
                }
            }
        }
        byte[] answer = object == null || "PUT".equals(exchange.getRequestMethod()) ? new byte[0] : (byte[]) object.get("bytes");
        if (object != null) {
            exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode((byte[]) object.get("bytes"))) + "\"");
            exchange.getResponseHeaders().set("Content-Type", String.valueOf(object.get("contentType")));
        }
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }

    private static void parseForm(String form, Map<String, List<String>> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }
}
