// Stand-in for the push server that the app's push library (com.velveza.libraryasustorfcm.UtilFCM via
// cgi/APNsService) registers the device with: a small in-memory HTTP server on 127.0.0.1 that answers
// POST /api/register.php, /api/updateActive.php, /api/remove.php and /api/removeAppDevice.php (form field
// "json" = {AppId, HostId, Account, DeviceToken, DeviceType, DeviceName, DeviceActive}) and keeps the
// registrations they make. It is not the real server: it sends no push messages.
//
// Command line (JDK 17 single-file launcher):
//   java stubs/server/standin/PushStandIn.java [port]
// The app reaches it through the system property velveza.push.server=http://127.0.0.1:<port>.
// In-process (tests): PushStandIn push = PushStandIn.start(0); push.url(), push.stop();
//   inspection: registrations() (current ones), requests() (every call as it arrived).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PushStandIn {
    static final String REGISTER = "/api/register.php", UPDATE_ACTIVE = "/api/updateActive.php",
            REMOVE = "/api/remove.php", REMOVE_APP_DEVICE = "/api/removeAppDevice.php";
    private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    /** One call as it arrived: its path and the fields of its "json" form field. */
    public static final class Request {
        public final String path;
        public final Map<String, String> fields;
        Request(String path, Map<String, String> fields) { this.path = path; this.fields = Collections.unmodifiableMap(fields); }
        @Override public String toString() { return path + " " + fields; }
    }

    /** A device registered for one NAS account of one app. */
    public static final class Registration {
        public final String appId, hostId, account, deviceToken, deviceType, deviceName;
        public volatile boolean active = true;
        Registration(Map<String, String> f) {
            appId = f.get("AppId"); hostId = f.get("HostId"); account = f.get("Account"); deviceToken = f.get("DeviceToken");
            deviceType = f.get("DeviceType"); deviceName = f.get("DeviceName");
        }
        @Override public String toString() {
            return "app " + appId + " " + account + "@" + hostId + " token " + deviceToken + (active ? "" : " (inactive)");
        }
    }

    private final HttpServer server;
    private final ExecutorService pool;
    private final List<Request> requests = new ArrayList<>();
    private final Map<String, Registration> registrations = new LinkedHashMap<>();
    private volatile boolean verbose;

    private PushStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "push-stand-in"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    // ------------------------------------------------------------------ public API

    /** Starts a stand-in on 127.0.0.1 (port 0 = a free port). */
    public static PushStandIn start(int port) {
        try { return new PushStandIn(port); } catch (IOException e) { throw new IllegalStateException(e); }
    }
    public int port() { return server.getAddress().getPort(); }
    public String url() { return "http://127.0.0.1:" + port(); }
    public void stop() { server.stop(0); pool.shutdownNow(); }
    /** The registrations now held, in the order they were made. */
    public synchronized List<Registration> registrations() { return new ArrayList<>(registrations.values()); }
    /** Every call received, in order. */
    public synchronized List<Request> requests() { return new ArrayList<>(requests); }

    public static void main(String[] args) throws Exception {
        PushStandIn push = start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        push.verbose = true;
        System.out.println("Push server stand-in (not the real server) listening on " + push.url());
        System.out.println("  point the app at it with -Dvelveza.push.server=" + push.url());
        new CountDownLatch(1).await();
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> form = new LinkedHashMap<>();
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), form);
            Map<String, String> fields = new LinkedHashMap<>();
            Matcher m = FIELD.matcher(form.getOrDefault("json", ""));
            while (m.find()) fields.put(m.group(1), m.group(2).replaceAll("\\\\(.)", "$1"));
            int status;
            String reply;
            synchronized (this) {
                requests.add(new Request(path, fields));
                String missing = missing(path, fields);
                if (!ex.getRequestMethod().equals("POST") || missing == null) { status = 404; reply = "{\"success\":false,\"error\":\"not found\"}"; }
                else if (!missing.isEmpty()) { status = 400; reply = "{\"success\":false,\"error\":\"missing " + missing + "\"}"; }
                else { status = 200; reply = "{\"success\":true,\"count\":" + apply(path, fields) + "}"; }
            }
            if (verbose) System.out.println(ex.getRequestMethod() + " " + path + " " + fields + "\n  -> " + reply);
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, out.length);
            ex.getResponseBody().write(out);
        } catch (Exception e) {
            e.printStackTrace();
            try { ex.sendResponseHeaders(500, -1); } catch (IOException ignored) { }
        } finally {
            ex.close();
        }
    }

    /** The fields a call lacks ("" when none), or null for an unknown path. */
    private static String missing(String path, Map<String, String> f) {
        List<String> need;
        switch (path) {
            case REGISTER: need = List.of("AppId", "HostId", "Account", "DeviceToken"); break;
            case UPDATE_ACTIVE: need = List.of("AppId", "HostId", "Account", "DeviceToken", "DeviceActive"); break;
            case REMOVE: need = List.of("AppId", "HostId", "Account", "DeviceToken"); break;
            case REMOVE_APP_DEVICE: need = List.of("AppId", "DeviceToken"); break;
            default: return null;
        }
        StringJoiner lacking = new StringJoiner(",");
        for (String k : need) if (f.getOrDefault(k, "").isEmpty()) lacking.add(k);
        return lacking.toString();
    }

    /** Changes the registrations as the call asks; returns how many it touched. */
    private int apply(String path, Map<String, String> f) {
        String key = key(f.get("AppId"), f.get("HostId"), f.get("Account"), f.get("DeviceToken"));
        switch (path) {
            case REGISTER:
                registrations.put(key, new Registration(f));
                return 1;
            case UPDATE_ACTIVE:
                Registration r = registrations.get(key);
                if (r != null) r.active = f.get("DeviceActive").equals("1");
                return r == null ? 0 : 1;
            case REMOVE:
                return registrations.remove(key) == null ? 0 : 1;
            default:
                int before = registrations.size();
                registrations.values().removeIf(x -> x.appId.equals(f.get("AppId")) && x.deviceToken.equals(f.get("DeviceToken")));
                return before - registrations.size();
        }
    }

    private static String key(String appId, String hostId, String account, String token) {
        return appId + "\n" + hostId.toLowerCase(Locale.ROOT) + "\n" + account.toLowerCase(Locale.ROOT) + "\n" + token;
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }
}
