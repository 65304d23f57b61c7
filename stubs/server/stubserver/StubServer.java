package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's PHP backend, which is not available here. One HTTP server on
 * 127.0.0.1 (a free port) that routes by the script name at the end of the path, merges query
 * and form parameters, and answers JSON computed from the in-memory data of {@link Data}, loaded
 * from seed.json. Each area's routes live in their own class and are registered below.
 */
public final class StubServer {

    /** One script: takes the request's parameters, answers a JSONObject, JSONArray or String. */
    public interface Route {
        Object handle(Params p) throws Exception;
    }

    /** The merged query and form parameters of one request. */
    public static final class Params {
        final Map<String, String> map = new HashMap<>();

        public String get(String key) {
            return map.get(key);
        }

        public String get(String key, String fallback) {
            String v = map.get(key);
            return v == null ? fallback : v;
        }

        public boolean has(String key) {
            return map.containsKey(key);
        }

        public Map<String, String> all() {
            return map;
        }
    }

    private static StubServer instance;

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    public final Data data = new Data();

    private StubServer() throws Exception {
        AuthRoutes.register(this);
        OrderRoutes.register(this);
        ShopRoutes.register(this);
        CartRoutes.register(this);
        ProfileRoutes.register(this);
        BuybackRoutes.register(this);
        DistributorRoutes.register(this);
        EmployeeRoutes.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the server on first use and gives the running one after that. */
    public static synchronized StubServer get() {
        if (instance == null) {
            try {
                instance = new StubServer();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void route(String script, Route route) {
        routes.put(script, route);
    }

    /** Puts the data back to the seed. */
    public synchronized void reset() {
        data.load();
    }

    private void serve(HttpExchange exchange) {
        int status = 200;
        String body;
        try {
            String path = exchange.getRequestURI().getPath();
            while (path.endsWith("/") && path.length() > 1) {
                path = path.substring(0, path.length() - 1);
            }
            String script = path.substring(path.lastIndexOf('/') + 1);
            Params params = new Params();
            parse(exchange.getRequestURI().getRawQuery(), params);
            parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            Route route = routes.get(script);
            if (route == null) {
                status = 404;
                body = new JSONObject().put("error", true).put("error_msg", "No such script: " + script).toString();
            } else {
                Object answer;
                synchronized (this) {
                    answer = route.handle(params);
                }
                body = answer.toString();
            }
        } catch (Exception e) {
            status = 500;
            body = "{\"error\":true,\"error_msg\":\"" + e.getClass().getSimpleName() + "\"}";
        }
        try {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception ignored) {
        } finally {
            exchange.close();
        }
    }

    private static void parse(String raw, Params params) throws Exception {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            params.map.put(key, value);
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** {"error":false} */
    public static JSONObject ok() throws Exception {
        return new JSONObject().put("error", false);
    }

    /** {"error":true,"error_msg":message} */
    public static JSONObject error(String message) throws Exception {
        return new JSONObject().put("error", true).put("error_msg", message);
    }

    /** A JSON array of the given rows. */
    public static JSONArray array(Iterable<JSONObject> rows) {
        JSONArray a = new JSONArray();
        for (JSONObject row : rows) {
            a.put(row);
        }
        return a;
    }
}
