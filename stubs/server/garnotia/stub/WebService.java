// Stand-in for the company web service (webservices_v4): the HTTP server, its in-memory tables and the seed.
package garnotia.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WebService {

    /** One endpoint: params in, the value of "response" out (a String or a list of rows). */
    interface Endpoint {
        Object answer(Map<String, String> p) throws Exception;
    }

    static final String FAILURE = "failure";
    static final String WS = "/webservices_v4/";
    private static final Map<String, String> ID = Map.ofEntries(Map.entry("users", "user_id"),
            Map.entry("clients", "client_auto_id"), Map.entry("tracks", "track_id"), Map.entry("notes", "note_id"),
            Map.entry("note_images", "image_id"), Map.entry("orders", "order_auto_id"),
            Map.entry("attendance", "attendence_id"), Map.entry("notices", "notice_id"),
            Map.entry("products", "product_id"), Map.entry("categories", "category_id"),
            Map.entry("fake_apps", "fake_app_id"), Map.entry("visiting_cards", "card_id"),
            Map.entry("profile_images", "image_id"));

    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    private final Map<String, Integer> ids = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Integer> calls = new HashMap<>();
    private final Set<String> failing = new HashSet<>();

    private WebService(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(pool);
        server.createContext("/", ex -> {
            try {
                serve(ex);
            } catch (Exception ignored) {
            } finally {
                ex.close();
            }
        });
        SignIn.register(this);
        Attendance.register(this);
        Clients.register(this);
        Meetings.register(this);
        Notes.register(this);
        Orders.register(this);
        Notices.register(this);
        Profile.register(this);
    }

    public static WebService start(int port) {
        try {
            WebService ws = new WebService(port);
            ws.reset();
            ws.server.start();
            return ws;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        WebService ws = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("web-service stand-in listening on 127.0.0.1:" + ws.port());
        Thread.currentThread().join();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public synchronized void reset() {
        tables.clear();
        ids.clear();
        files.clear();
        calls.clear();
        failing.clear();
        try {
            JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get(
                    System.getProperty("garnotia.seed", "stubs/server/seed.json"))), StandardCharsets.UTF_8));
            for (Iterator<String> t = seed.keys(); t.hasNext(); ) {
                String name = t.next();
                JSONArray rows = seed.getJSONArray(name);
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject o = rows.getJSONObject(i);
                    Map<String, String> r = new LinkedHashMap<>();
                    for (Iterator<String> k = o.keys(); k.hasNext(); ) {
                        String key = k.next();
                        r.put(key, o.isNull(key) ? null : o.get(key).toString());
                    }
                    table(name).add(r);
                    ids.merge(name, Integer.parseInt(r.get(ID.get(name))), Math::max);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed not loaded", e);
        }
    }

    /** How many requests the endpoint (e.g. "UserLogin.php") has had since the last reset. */
    public synchronized int calls(String endpoint) {
        return calls.getOrDefault(endpoint, 0);
    }

    /** Makes the endpoint answer "failure" until the next reset, as the real service does when its database fails. */
    public synchronized void fail(String endpoint) {
        failing.add(endpoint);
    }

    // ---- the store: tables of string rows, one id counter per table

    public synchronized List<Map<String, String>> table(String name) {
        return tables.computeIfAbsent(name, n -> new ArrayList<>());
    }

    int nextId(String table) {
        return ids.merge(table, 1, Integer::sum);
    }

    /** Appends the row with a new id under the table's id key. */
    Map<String, String> add(String table, Map<String, String> row) {
        row.put(ID.get(table), String.valueOf(nextId(table)));
        table(table).add(row);
        return row;
    }

    /** Rows whose values equal the given key/value pairs. */
    List<Map<String, String>> all(String table, String... kv) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : table(table)) {
            boolean ok = true;
            for (int i = 0; i < kv.length; i += 2) ok &= kv[i + 1] != null && kv[i + 1].equals(r.get(kv[i]));
            if (ok) out.add(r);
        }
        return out;
    }

    Map<String, String> find(String table, String... kv) {
        List<Map<String, String>> l = all(table, kv);
        return l.isEmpty() ? null : l.get(0);
    }

    static Map<String, String> row(String... kv) {
        Map<String, String> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put(kv[i], kv[i + 1]);
        return r;
    }

    /** Copies the named params into the row ("" when not sent). */
    static Map<String, String> pick(Map<String, String> row, Map<String, String> p, String... keys) {
        for (String k : keys) row.put(k, p.getOrDefault(k, ""));
        return row;
    }

    static List<Map<String, String>> copies(List<Map<String, String>> rows) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : rows) out.add(new LinkedHashMap<>(r));
        return out;
    }

    // ---- shared values

    static String now(String pattern) {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern(pattern, Locale.US));
    }

    static String today() {
        return now("yyyy-MM-dd");
    }

    Map<String, String> user(String id) {
        return find("users", "user_id", id);
    }

    String fullname(String userId) {
        Map<String, String> u = user(userId);
        return u == null ? "" : u.get("first_name") + " " + u.get("last_name");
    }

    /** Decodes an uploaded Base64 image, keeps it at urlPrefix + dir/n.ext and returns dir/n.ext; null for "-". */
    String saveImage(String urlPrefix, String dir, String base64) {
        if (base64 == null || base64.trim().isEmpty() || base64.trim().equals("-")) return null;
        byte[] b = Base64.getDecoder().decode(base64.replaceAll("\\s", ""));
        String path = dir + "/" + nextId("files") + (png(b) ? ".png" : ".jpg");
        files.put(urlPrefix + path, b);
        return path;
    }

    void dropImage(String urlPrefix, String path) {
        if (path != null) files.remove(urlPrefix + path);
    }

    private static boolean png(byte[] b) {
        return b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
    }

    // ---- HTTP

    void on(String name, Endpoint e) {
        endpoints.put(name, e);
    }

    private void serve(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        String name = path.startsWith(WS) ? path.substring(WS.length()) : path;
        Endpoint e = name.endsWith(".php") ? endpoints.get(name.substring(0, name.length() - 4)) : null;
        byte[] body;
        if (e != null) {
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            Object x;
            synchronized (this) {
                calls.merge(name, 1, Integer::sum);
                try {
                    x = failing.contains(name) ? FAILURE : e.answer(p);
                } catch (Exception err) {
                    x = FAILURE;
                }
            }
            body = new JSONObject().put("response", json(x)).toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        } else {
            synchronized (this) {
                body = files.get(path);
            }
            if (body == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", png(body) ? "image/png" : "image/jpeg");
        }
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
    }

    @SuppressWarnings("unchecked")
    private static Object json(Object x) throws Exception {
        if (!(x instanceof List)) return x;
        JSONArray a = new JSONArray();
        for (Map<String, String> r : (List<Map<String, String>>) x) {
            JSONObject o = new JSONObject();
            for (Map.Entry<String, String> en : r.entrySet())
                o.put(en.getKey(), en.getValue() == null ? JSONObject.NULL : en.getValue());
            a.put(o);
        }
        return a;
    }

    private static void parse(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i < 0) continue;
            p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }
}
