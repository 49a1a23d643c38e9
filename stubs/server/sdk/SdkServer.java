// Stands in for the video SDK's content and ad config server (com.draralio.sdk: Urls' hosts).
package server.sdk;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A small HTTP server on 127.0.0.1 answering GET /path?query with JSON.
 * <ul>
 * <li>A path with a route (the routing table {@link #routes}, extend it with {@link #route}) is
 * answered by the route; a route answering null gives 404.</li>
 * <li>Any other path is served from the data folder (stubs/sdk-server-data, or the system property
 * yl.sdk.server.data): with a pg query, {@code <path>-<pg>.json} first, then {@code <path>.json}.</li>
 * <li>video/hybrid serves the feed pages video/hybrid-N.json ({host} in them becomes this server's
 * URL): load_type 0 the next page, any other load_type page 1; past the last page an empty one.</li>
 * <li>video/ad_config answers {"code":0,"msg":"ok","data":"<AES text>"}: the data file
 * video/ad_config.json encrypted the way the SDK's AESUtil decrypts it.</li>
 * <li>video/detail and cp/info (the video detail page) serve video/detail/{video_id}.json and
 * cp/info/{cp_id}.json, the latter with the follow state ({followd}).</li>
 * </ul>
 * Every request is recorded in {@link #requests} ("path?query"); likes and follows are in-memory
 * state for the routes that need it. Run alone: java -cp target/classes server.sdk.SdkServer [port]
 * (from the project folder, so the data folder is found).
 */
public class SdkServer {

    /** The default port, as the SDK's host setting (res/values/strings_sdkcore.xml) names it. */
    public static final int DEFAULT_PORT = 18391;

    /** Answers one request with a JSON body, or null for 404. */
    public interface Route {
        String handle(Call call) throws IOException;
    }

    /** One request: its path (no leading slash) and decoded query. */
    public static final class Call {
        public final String path;
        public final Map<String, String> query;
        public final SdkServer server;

        Call(String path, Map<String, String> query, SdkServer server) {
            this.path = path;
            this.query = query;
            this.server = server;
        }
    }

    public final Map<String, Route> routes = new ConcurrentHashMap<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** Liked video ids. */
    public final Set<String> likes = ConcurrentHashMap.newKeySet();
    /** Followed provider (cp) ids. */
    public final Set<String> follows = ConcurrentHashMap.newKeySet();
    /** The hybrid feed page last served (load_type 0 asks for the next one, others for page 1). */
    public final AtomicInteger hybridPage = new AtomicInteger();
    public final File data = new File(System.getProperty("yl.sdk.server.data", "stubs/sdk-server-data"));
    /** Prints each request (set when run alone). */
    public volatile boolean log;

    private final HttpServer http;

    private SdkServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "sdk-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.createContext("/", this::serve);
        route("video/ad_config", call -> {
            String config = call.server.dataFile("video/ad_config.json");
            return config == null ? null
                    : "{\"code\":0,\"msg\":\"ok\",\"data\":\"" + encrypt(config) + "\"}";
        });
        route("video/hybrid", call -> {
            int page = "0".equals(call.query.get("load_type")) ? call.server.hybridPage.incrementAndGet() : 1;
            if (page == 1) call.server.hybridPage.set(1);
            String body = call.server.dataFile("video/hybrid-" + page + ".json");
            return (body != null ? body : "{\"code\":0,\"msg\":\"ok\",\"data\":[]}").replace("{host}", call.server.url());
        });
        // little-video lists: one list per key, page by page; past the last page a page without data
        route("video/ugc_feed", call -> page(call, null));
        route("video/cp_feed", call -> page(call, "cp_id"));
        route("video/album_feed", call -> page(call, "album_id"));
        route("video/search", call -> page(call, "keyword"));
        route("video/relate", call -> page(call, "video_id"));
        route("video/topic_feed", call -> page(call, "topic_id"));
        route("video/topic", call -> call.server.dataFile("video/topic.json").replace("{host}", call.server.url()));
        route("comment/list", call -> {
            String body = call.server.dataFile("comment/list/" + call.query.get("video_id") + ".json");
            return body != null ? body : "{\"code\":0,\"msg\":\"ok\",\"data\":{\"comments\":[],\"comment_num\":0}}";
        });
        // likes and follows: state is the current one (1 = on), the server switches it
        route("video/like", call -> toggle(call.server.likes, call.query.get("video_id"), call.query.get("state")));
        route("user/follow", call -> toggle(call.server.follows, call.query.get("cp_id"), call.query.get("state")));
        route("video/is_like", call -> state("video", call.server.likes.contains(call.query.get("video_id"))));
        route("user/is_follow", call -> state("cp", call.server.follows.contains(call.query.get("cp_id"))));
        // video detail page: video/detail/<video_id>.json; cp/info/<cp_id>.json with the follow state
        route("video/detail", call -> withHost(call, call.server.dataFile("video/detail/" + call.query.get("video_id") + ".json")));
        route("cp/info", call -> {
            String body = withHost(call, call.server.dataFile("cp/info/" + call.query.get("cp_id") + ".json"));
            return body == null ? null : body.replace("{followd}", String.valueOf(call.server.follows.contains(call.query.get("cp_id"))));
        });
        http.start();
    }

    /** Starts the server on the port (0 picks a free one). */
    public static SdkServer start(int port) throws IOException {
        return new SdkServer(port);
    }

    /** Starts the server on a free port and points the SDK's host settings (system properties) at it. */
    public static SdkServer startLocal() throws IOException {
        SdkServer server = start(0);
        System.setProperty("yl.sdk.host", server.url());
        System.setProperty("yl.sdk.comment.host", server.url());
        return server;
    }

    /** Runs the server alone: java server.sdk.SdkServer [port]. */
    public static void main(String[] args) throws IOException {
        SdkServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        server.log = true;
        System.out.println("SDK server on " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Stops the server; host settings pointing at it are cleared. */
    public void stop() {
        for (String setting : new String[]{"yl.sdk.host", "yl.sdk.comment.host"}) {
            if (url().equals(System.getProperty(setting))) {
                System.clearProperty(setting);
            }
        }
        http.stop(0);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Text of a file in the data folder, or null when it is missing. */
    public String dataFile(String name) throws IOException {
        File file = new File(data, name);
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
    }

    /** The data-folder answer for a call: {@code <path>-<pg>.json}, then {@code <path>.json}. */
    public String fromData(Call call) throws IOException {
        String body = call.query.containsKey("pg") ? dataFile(call.path + "-" + call.query.get("pg") + ".json") : null;
        return body != null ? body : dataFile(call.path + ".json");
    }

    /** The data-file body with {host} made this server's URL (null stays null: 404). */
    private static String withHost(Call call, String body) {
        return body == null ? null : body.replace("{host}", call.server.url());
    }

    /** {@code <path>[/<key value>]-<pg>.json}, or {"code":0} (no data) past the last page. */
    private static String page(Call call, String key) throws IOException {
        String name = call.path + (key == null ? "" : "/" + call.query.get(key)) + "-" + call.query.get("pg") + ".json";
        String body = call.server.dataFile(name);
        return body != null ? body.replace("{host}", call.server.url()) : "{\"code\":0,\"msg\":\"no more\"}";
    }

    private static String toggle(Set<String> set, String id, String state) {
        if ("1".equals(state)) set.remove(id);
        else set.add(id);
        return "{\"code\":0,\"msg\":\"ok\"}";
    }

    /** {"data":{<list>:[{"islike":0|1}]}}: the is-like and is-follow answers. */
    private static String state(String list, boolean on) {
        return "{\"code\":0,\"msg\":\"ok\",\"data\":{\"" + list + "\":[{\"islike\":" + (on ? 1 : 0) + "}]}}";
    }

    /** AES/CBC/PKCS5Padding + Base64 with the SDK's key and IV, zero-padded to AES sizes as AESUtil does. */
    public static String encrypt(String plain) {
        try {
            byte[] key = "YOUR_AES_KEY".getBytes(StandardCharsets.UTF_8);
            int size = key.length <= 16 ? 16 : key.length <= 24 ? 24 : 32;
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key, size), "AES"),
                    new IvParameterSpec(Arrays.copyOf("YOUR_AES_IV".getBytes(StandardCharsets.UTF_8), 16)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        String rawQuery = exchange.getRequestURI().getRawQuery();
        requests.add(path + (rawQuery == null ? "" : "?" + rawQuery));
        if (log) {
            System.out.println("GET /" + path + (rawQuery == null ? "" : "?" + rawQuery));
        }
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        Call call = new Call(path, query, this);
        String body;
        int status = 200;
        try {
            Route route = routes.get(path);
            body = route != null ? route.handle(call) : fromData(call);
            if (body == null) {
                status = 404;
                body = "{\"code\":404,\"msg\":\"not found\"}";
            }
        } catch (RuntimeException e) {
            status = 500;
            body = "{\"code\":500,\"msg\":\"" + e + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
