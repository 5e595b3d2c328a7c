package com.dordefen.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Backend stand-in: replaces the app's server, which can't be had here. A small HTTP server on
 * the JDK's com.sun.net.httpserver that answers the app's endpoints from the state it keeps in
 * memory (BackendState, seeded from stubs/backend-data.json).
 *
 * <p>Every API answer is the app's envelope {"code":1002,"msg":...,"data":...}; 1002 is success,
 * a handler's ApiException gives its own code and message. Also served: /img/... and
 * /captcha/... (a plain placeholder PNG), PUT and GET /oss/{bucket}/{key} (objects kept in
 * memory), /web/... (a plain page, for the web views), /download/... (a small file, for the
 * update download).
 *
 * <p>Adding an endpoint: write a method {@code @Route("some/path") public Object name(ApiCall call)}
 * in an endpoint class (e.g. StartupEndpoints) returning the data (any Gson-serializable value,
 * or {@link #counted}); a new endpoint class is added to {@link #ENDPOINT_CLASSES}. The path is
 * the one BaseApi gives the matching get*Url method.
 *
 * <p>Start: {@code main(port)} for runs, {@link #start(int)} / {@link #stop()} for tests (port 0 =
 * any free port); start sets the system property {@value #SERVER_PROPERTY} to this server's
 * address, which BaseApi reads.
 */
public class Backend {

    public static final String SERVER_PROPERTY = "gentlyread.server";
    public static final int SUCCESS_CODE = 1002;

    /** The classes whose @Route methods are served. */
    static final List<Class<?>> ENDPOINT_CLASSES = Arrays.<Class<?>>asList(
            StartupEndpoints.class, ContentEndpoints.class, ChapterEndpoints.class,
            HomeEndpoints.class, AccountEndpoints.class, CatalogEndpoints.class, SeriesEndpoints.class, ReaderEndpoints.class, CommentEndpoints.class, TopicEndpoints.class, FeedEndpoints.class, AuthorEndpoints.class, DiscoveryEndpoints.class, UserEndpoints.class, WalletEndpoints.class);

    private static HttpServer server;
    private static ExecutorService executor;
    private static BackendState state;
    private static final Map<String, Method> routes = new HashMap<>();
    private static final Map<Class<?>, Object> handlers = new HashMap<>();
    private static final Gson gson = new GsonBuilder().serializeNulls().create();
    private static byte[] placeholderPng;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("backend stand-in on " + getBaseUrl());
    }

    /** Starts the server on 127.0.0.1 with fresh state from the seed file; returns the port. */
    public static synchronized int start(int port) throws IOException {
        if (server != null) {
            stop();
        }
        state = BackendState.load();
        loadRoutes();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", Backend::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        System.setProperty(SERVER_PROPERTY, getBaseUrl());
        return getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    public static synchronized int getPort() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** e.g. http://127.0.0.1:8080/ */
    public static String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** The state of the running server, for tests that look at or change it. */
    public static synchronized BackendState state() {
        return state;
    }

    /** An object stored by PUT /oss/{bucket}/{key}, or null. */
    public static byte[] getObject(String bucket, String key) {
        BackendState s = state();
        return s == null ? null : s.getObject(bucket, key);
    }

    /** Data with a count, answered as {"code":1002,"msg":..,"data":..,"count":..}. */
    public static Object counted(Object data, int count) {
        return new Counted(data, count);
    }

    static final class Counted {
        final Object data;
        final int count;

        Counted(Object data, int count) {
            this.data = data;
            this.count = count;
        }
    }

    private static void loadRoutes() {
        routes.clear();
        handlers.clear();
        for (Class<?> c : ENDPOINT_CLASSES) {
            try {
                handlers.put(c, c.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("endpoint class " + c, e);
            }
            for (Method m : c.getDeclaredMethods()) {
                Route r = m.getAnnotation(Route.class);
                if (r != null) {
                    m.setAccessible(true);
                    Method other = routes.put(r.value(), m);
                    if (other != null) {
                        throw new IllegalStateException("route " + r.value() + " served twice: " + other + ", " + m);
                    }
                }
            }
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/")) {
                path = path.substring(1);
            }
            if (path.startsWith("oss/")) {
                handleOss(ex, path.substring(4));
            } else if (path.startsWith("img/") || path.startsWith("captcha/")) {
                send(ex, 200, "image/png", placeholderPng());
            } else if (path.startsWith("web/")) {
                send(ex, 200, "text/html; charset=utf-8", ("<html><body><p>" + path
                        + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("download/")) {
                send(ex, 200, "application/octet-stream", downloadBytes(path));
            } else {
                handleApi(ex, path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void handleApi(HttpExchange ex, String path) throws IOException {
        Method m = routes.get(path);
        if (m == null) {
            send(ex, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if (body.length > 0 && (type == null || type.startsWith("application/x-www-form-urlencoded"))) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        JsonObject envelope = new JsonObject();
        try {
            Object data = m.invoke(handlers.get(m.getDeclaringClass()),
                    new ApiCall(ex.getRequestMethod(), params, getBaseUrl(), state));
            envelope.addProperty("code", SUCCESS_CODE);
            envelope.addProperty("msg", "成功");
            if (data instanceof Counted) {
                envelope.add("data", toTree(((Counted) data).data));
                envelope.addProperty("count", ((Counted) data).count);
            } else {
                envelope.add("data", toTree(data));
            }
        } catch (InvocationTargetException e) {
            if (!(e.getCause() instanceof ApiException)) {
                throw new RuntimeException(e.getCause());
            }
            error(envelope, (ApiException) e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        String json = gson.toJson(envelope).replace("{base}", getBaseUrl());
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static JsonElement toTree(Object data) {
        synchronized (state) {
            return gson.toJsonTree(data);
        }
    }

    private static void error(JsonObject envelope, ApiException e) {
        envelope.addProperty("code", e.getCode());
        envelope.addProperty("msg", e.getMessage());
        envelope.add("data", null);
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void handleOss(HttpExchange ex, String rest) throws IOException {
        int slash = rest.indexOf('/');
        if (slash <= 0 || slash == rest.length() - 1) {
            send(ex, 400, "text/plain", "want /oss/{bucket}/{key}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String bucket = rest.substring(0, slash);
        String key = rest.substring(slash + 1);
        String method = ex.getRequestMethod();
        if ("PUT".equals(method) || "POST".equals(method)) {
            byte[] bytes = readAll(ex.getRequestBody());
            state.putObject(bucket, key, bytes);
            ex.getResponseHeaders().set("ETag", "\"" + md5(new String(bytes, StandardCharsets.ISO_8859_1)) + "\"");
            send(ex, 200, "text/plain", new byte[0]);
        } else {
            byte[] bytes = state.getObject(bucket, key);
            if (bytes == null) {
                send(ex, 404, "text/plain", ("no object " + rest).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/octet-stream", bytes);
            }
        }
    }

    private static synchronized byte[] placeholderPng() throws IOException {
        if (placeholderPng == null) {
            BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 16; y++) {
                for (int x = 0; x < 16; x++) {
                    img.setRGB(x, y, 0xCCCCCC);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            placeholderPng = out.toByteArray();
        }
        return placeholderPng;
    }

    /** A deterministic body of 4096 bytes for any /download/ path. */
    static byte[] downloadBytes(String path) {
        byte[] bytes = new byte[4096];
        byte[] name = path.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = name[i % name.length];
        }
        return bytes;
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
