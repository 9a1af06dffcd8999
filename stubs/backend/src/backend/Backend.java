package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's web API, which can't be had here. A small HTTP server on 127.0.0.1 that keeps
 * an in-memory store seeded from seed.json beside this folder, ignores the host the app names and
 * serves the paths the app calls. Each feature's paths are registered by a *Routes class.
 */
public class Backend {

    /** A request as a route sees it. */
    public static class Req {
        public String method, path;
        public Map<String, String> query = new LinkedHashMap<>();
        public JsonObject body = new JsonObject();
        /** The body as sent, each byte one char (ISO-8859-1), for routes that read multipart forms. */
        public String text = "";
        public Matcher match;

        public String param(String name) {
            if (query.containsKey(name)) return query.get(name);
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }
    }

    /** A response with a status other than 200. */
    public static class Reply {
        final int status;
        final JsonElement body;

        public Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    /** Answers with a Reply, any JSON, or the bytes of a file (its type taken from the path). */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    private static class Route {
        String method;
        Pattern path;
        Handler handler;
    }

    public final JsonObject store;
    /** Every request served, in order, for tests to read what reached the backend. */
    public final List<Req> requests = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The bytes of each uploaded file, by the path it is served under (/files/...). */
    public final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer server;
    private long lastId = 1000;

    public Backend(int port) throws IOException {
        store = JsonParser.parseString(Files.readString(seedFile())).getAsJsonObject();
        AccountRoutes.register(this);
        RestRoutes.register(this);
        HomeRoutes.register(this);
        SigninRoutes.register(this);
        SharedRoutes.register(this);
        HelpdeskRoutes.register(this);
        VisitorRoutes.register(this);
        NoticeRoutes.register(this);
        AccountAreaRoutes.register(this);
        PollRoutes.register(this);
        EventRoutes.register(this);
        PaymentRoutes.register(this);
        FacilityRoutes.register(this);
        InvoiceRoutes.register(this);
        GalleryRoutes.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts a backend on a free port and points the app at it through the lockated.api setting. */
    public static Backend start() throws IOException {
        Backend backend = new Backend(0);
        System.setProperty("lockated.api", backend.url());
        return backend;
    }

    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in on " + backend.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("lockated.api");
        // The app's request queue outlives a test: drop what is still queued for this backend, so that
        // no late answer reaches the next test's screens.
        app.network.RequestManager manager = app.network.RequestManager.instance;
        if (manager != null) {
            manager.getRequestQueue().cancelAll(request -> true);
            manager.getRequestQueue().stop();
            app.network.RequestManager.instance = null;
        }
    }

    public void route(String method, String pathRegex, Handler handler) {
        Route route = new Route();
        route.method = method;
        route.path = Pattern.compile(pathRegex);
        route.handler = handler;
        routes.add(route);
    }

    /** Keeps an uploaded file's bytes, served under /files/<path>, and gives the address it is served at. */
    public String keep(String path, byte[] bytes) {
        files.put("/files/" + path, bytes);
        return url() + "/files/" + path;
    }

    public synchronized long nextId() {
        return ++lastId;
    }

    public JsonArray list(String name) {
        return store.getAsJsonArray(name);
    }

    /** The first record of a store list whose field has the value, or null. */
    public JsonObject find(String list, String field, String value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) return o;
        }
        return null;
    }

    /** The user whose token the request carries, or null. */
    public JsonObject user(Req req) {
        String token = req.param("token");
        return token == null ? null : find("users", "spree_api_key", token);
    }

    public static Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", status);
        o.addProperty("error", message);
        o.addProperty("message", message);
        return new Reply(status, o);
    }

    private static Path seedFile() {
        Path path = Path.of("stubs/backend/seed.json");
        return Files.exists(path) ? path : Path.of(System.getProperty("user.dir")).resolve("../stubs/backend/seed.json");
    }

    private void serve(HttpExchange exchange) throws IOException {
        Req req = new Req();
        req.method = exchange.getRequestMethod();
        req.path = exchange.getRequestURI().getRawPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                req.query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = exchange.getRequestBody()) {
            byte[] bytes = in.readAllBytes();
            req.text = new String(bytes, StandardCharsets.ISO_8859_1);
            String text = new String(bytes, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) req.body = JsonParser.parseString(text).getAsJsonObject();
        }
        int status = 404;
        JsonElement body = error(404, "No route for " + req.method + " " + req.path).body;
        byte[] file = null;
        try {
            for (Route route : routes) {
                Matcher m = route.path.matcher(req.path);
                if (route.method.equals(req.method) && m.matches()) {
                    req.match = m;
                    Object result;
                    synchronized (this) {
                        result = route.handler.handle(req);
                    }
                    // null: this route leaves the request to a later one on the same path
                    if (result == null) continue;
                    if (result instanceof byte[]) {
                        status = 200;
                        file = (byte[]) result;
                    } else if (result instanceof Reply) {
                        status = ((Reply) result).status;
                        body = ((Reply) result).body;
                    } else {
                        status = 200;
                        body = (JsonElement) result;
                    }
                    break;
                }
            }
        } catch (Exception e) {
            status = 500;
            body = error(500, String.valueOf(e)).body;
        }
        // recorded once served, so a test that sees the request sees what it changed
        requests.add(req);
        // nulls are written out: the app tells some answers apart by a key that is there with no value
        byte[] bytes = file != null ? file : new com.google.gson.GsonBuilder().serializeNulls().create().toJson(body).getBytes(StandardCharsets.UTF_8);
        String type = file == null ? "application/json; charset=utf-8" : URLConnection.guessContentTypeFromName(req.path);
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
