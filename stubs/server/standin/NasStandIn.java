// Stand-in for the NAS that the app logs in to: a small in-memory HTTP server on 127.0.0.1 that
// answers the portal and download-center CGI calls the app's code makes (login, tasks, torrent
// search, RSS feeds, settings, share folders, .torrent upload). It is not the real device and not
// its firmware: it downloads nothing, and every reply is computed from the requests it has seen.
//
// Command line (JDK 17 single-file launcher):
//   java stubs/server/standin/NasStandIn.java [port] [account:password[:admin|:user][:2fa=code] ...]
// In-process (tests): NasStandIn nas = NasStandIn.start(0, "admin:secret", "bob:pw:user");
//   nas.url(), nas.port(), nas.stop(); seeding and inspection: addTask, removeTask, setDefaultFolder, adminOnly,
//   lastRequest, expireSessions.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NasStandIn {
    /** Error codes put in {"success":false,"error_code":N,"error_msg":...}. */
    public static final int ERR_SESSION_TIMEOUT = 5000, ERR_LOGIN = 5001, ERR_ACCESS_DENIED = 5003,
            ERR_UNABLE = 5005, ERR_RSS = 5006, ERR_TWO_STEP_REQUIRED = 5034, ERR_PARAM = 5302,
            ERR_NOT_FOUND = 5303, ERR_RSS_DELETE = 5401, ERR_TWO_STEP_WRONG = 6200, ERR_UPLOAD = 9301;

    static final String LOGIN = "/portal/apis/login.cgi", LOGOUT = "/portal/apis/logout.cgi",
            FILES = "/portal/apis/fileExplorer/fileExplorer.cgi", FIRMWARE = "/portal/apis/settings/firmwarestatus.cgi",
            BTDLM = "/apps/download-center/btdlm.cgi", BTSEARCH = "/apps/download-center/btsearch.cgi",
            UPLOAD = "/apps/download-center/upload.cgi";
    private static final long DL_SPEED = 512 * 1024, UP_SPEED = 128 * 1024;
    private static final Set<String> USER_PREFS = Set.of("default_dl_dir", "enable_auto_remove", "enable_watch",
            "watch_dir", "ignore_other_user", "enable_apns");

    /** One request as it arrived: the raw query and the decoded parameters (query, form body, multipart fields). */
    public static final class Request {
        public final String method, path, rawQuery;
        public final Map<String, String> params;
        Request(String method, String path, String rawQuery, Map<String, String> params) {
            this.method = method; this.path = path; this.rawQuery = rawQuery;
            this.params = Collections.unmodifiableMap(params);
        }
        @Override public String toString() { return method + " " + path + "?" + rawQuery + " " + params; }
    }

    private static final class Account {
        final String name, password, code; final boolean admin;
        Account(String name, String password, boolean admin, String code) {
            this.name = name; this.password = password; this.admin = admin; this.code = code;
        }
    }
    private static final class Session { final Account acct; long seen; Session(Account a, long t) { acct = a; seen = t; } }
    private static final class FileEntry {
        final String name; final long size; boolean wanted = true;
        FileEntry(String name, long size) { this.name = name; this.size = size; }
    }
    /** A torrent known by name and files, waiting to be added (from upload, torrent-add-url, download-add). */
    private static final class Torrent {
        final String name, source; final List<FileEntry> files;
        Torrent(String name, String source, List<FileEntry> files) { this.name = name; this.source = source; this.files = files; }
        long total() { long s = 0; for (FileEntry f : files) s += f.size; return s; }
    }
    private static final class Task {
        int id; String name, type, status, dir, owner, source; double percent; long created; List<FileEntry> files;
        long wanted() { long s = 0; for (FileEntry f : files) if (f.wanted) s += f.size; return s; }
        boolean complete() { return percent >= 100; }
        boolean active() { return status.equals("Downloading") || status.equals("Seeding"); }
    }
    private static final class Search { int id; String query, owner; }
    private static final class Feed { int id; String title, url, interval, errorCode; long added; }

    private final HttpServer server;
    private final ExecutorService pool;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final List<Task> tasks = new ArrayList<>();
    private final Map<String, Torrent> pending = new HashMap<>();
    private final List<Search> searches = new ArrayList<>();
    private final List<Feed> feeds = new ArrayList<>();
    private final Map<String, String> adminPrefs = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> userPrefs = new HashMap<>();
    private final TreeMap<String, Integer> nodes = new TreeMap<>(); // path -> item_type (256 share, 1 folder, 0 file)
    private final Set<String> adminOnlyShares = new HashSet<>();
    private final Map<String, Request> lastRequests = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final String hostId, mac;
    private int nextId = 1;
    private final long sessionTimeoutMillis = 30 * 60 * 1000L;
    private volatile boolean verbose;

    private NasStandIn(int port, String... accountSpecs) throws IOException {
        for (String spec : accountSpecs.length == 0 ? new String[]{"admin:admin"} : accountSpecs) addAccount(spec);
        // Binds to the loopback address only, so unlike a NAS on a network, this server can be
        // reached only from the same machine. Port 0 lets the system pick a free port, which
        // port() and url() then report.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "nas-stand-in"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        int p = server.getAddress().getPort();
        mac = String.format("02:00:00:00:%02X:%02X", (p >> 8) & 0xff, p & 0xff);
        hostId = mac.replace(":", "");
        for (String share : new String[]{"Download", "Public", "Media"}) nodes.put("/" + share, 256);
        adminOnlyShares.add("/Media");
        String[][] defaults = {{"max_dl_number", "5"}, {"enable_share_ratio", "false"}, {"share_ratio", "1.0"},
                {"enable_guide", "true"}, {"port", "51417"}, {"enable_encryption", "false"}, {"enable_dht", "true"},
                {"enable_max_dl_rate", "false"}, {"max_dl_rate", "0"}, {"enable_max_up_rate", "false"}, {"max_up_rate", "0"},
                {"max_conn", "400"}, {"max_conn_per_peer", "100"}, {"enable_http_ftp_speed_limit", "false"},
                {"http_ftp_speed_limit", "0"}, {"incomplete_dir", ""}};
        for (String[] d : defaults) adminPrefs.put(d[0], d[1]);
        server.start();
    }

    // ------------------------------------------------------------------ public API

    /** Starts a stand-in on 127.0.0.1 (port 0 = a free port) with the given accounts ("name:password[:admin|:user][:2fa=code]"). */
    public static NasStandIn start(int port, String... accounts) {
        try { return new NasStandIn(port, accounts); } catch (IOException e) { throw new IllegalStateException(e); }
    }
    public int port() { return server.getAddress().getPort(); }
    public String url() { return "http://127.0.0.1:" + port(); }
    public String hostId() { return hostId; }
    public void stop() { server.stop(0); pool.shutdownNow(); }

    /** Seeds a task owned by the first account, in /Download. Returns its id. Status e.g. Downloading, Seeding, Finished, Stopped, Queued, Error. */
    public synchronized int addTask(String name, String type, String status, String... files) {
        List<FileEntry> list = new ArrayList<>();
        for (String f : files.length == 0 ? new String[]{name} : files) list.add(new FileEntry(f, sizeOf(f)));
        Task t = newTask(name, type, "/Download", accounts.values().iterator().next().name, "seeded", list, false);
        t.status = status;
        t.percent = status.equals("Seeding") || status.equals("Finished") ? 100 : 5 + Math.floorMod(name.hashCode(), 900) / 10.0;
        return t.id;
    }
    /** Seeds an account's default download folder, as its first set-user-initial-pref would ("" = none). */
    public synchronized void setDefaultFolder(String account, String dir) { prefs(accounts.get(account.toLowerCase(Locale.ROOT))).put("default_dl_dir", dir); }
    /** Makes a share (e.g. "/Public") one that only administrators may use. */
    public synchronized void adminOnly(String share) { adminOnlyShares.add(share); }
    /** Removes a task, as another client of the NAS would. */
    public synchronized void removeTask(int id) { tasks.removeIf(t -> t.id == id); }
    /** The last request that carried this act (e.g. "torrent-add"), or null. */
    public synchronized Request lastRequest(String act) { return lastRequests.get(act); }
    /** Ends every session, as an idle timeout would: the next call with an old sid gets error 5000. */
    public synchronized void expireSessions() { sessions.clear(); }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        NasStandIn nas = start(port, Arrays.copyOfRange(args, Math.min(1, args.length), args.length));
        nas.verbose = true;
        System.out.println("NAS stand-in (not the real device) listening on " + nas.url());
        for (Account a : nas.accounts.values())
            System.out.println("  account " + a.name + " / " + a.password + (a.admin ? " (admin)" : " (user)")
                    + (a.code != null ? " two-step code " + a.code : ""));
        new CountDownLatch(1).await();
    }

    private void addAccount(String spec) {
        String[] p = spec.split(":");
        if (p.length < 2 || p[0].isEmpty()) throw new IllegalArgumentException("account spec: name:password[:admin|:user][:2fa=code]");
        boolean admin = true; String code = null;
        for (int i = 2; i < p.length; i++) {
            if (p[i].equals("user")) admin = false;
            else if (p[i].startsWith("2fa=")) code = p[i].substring(4);
            else if (!p[i].equals("admin")) throw new IllegalArgumentException("unknown account option " + p[i]);
        }
        accounts.put(p[0].toLowerCase(Locale.ROOT), new Account(p[0], p[1], admin, code));
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getRawPath(), rawQuery = ex.getRequestURI().getRawQuery();
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(rawQuery, params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String ctype = Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "");
            List<Part> parts = new ArrayList<>();
            if (ctype.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                for (Part part : parseMultipart(body, ctype)) {
                    if (part.filename == null) params.putIfAbsent(part.name, new String(part.data, StandardCharsets.UTF_8));
                    else parts.add(part);
                }
            } else if (ctype.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            String act = params.getOrDefault("act", "");
            synchronized (this) { lastRequests.put(act, new Request(ex.getRequestMethod(), path, rawQuery, new LinkedHashMap<>(params))); }
            Object reply = act.equals("longpolling") ? longPoll(params) : dispatch(path, act, params, parts);
            int status = reply == null ? 404 : 200;
            if (reply == null) reply = err(404, "not found: " + path);
            String text = json(reply);
            if (verbose) System.out.println(ex.getRequestMethod() + " " + path + " " + params + "\n  -> " + text);
            byte[] out = text.getBytes(StandardCharsets.UTF_8);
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

    private synchronized Object dispatch(String path, String act, Map<String, String> p, List<Part> parts) {
        if (path.equals(LOGIN) || path.equals(LOGOUT)) return portal(path, act, p);
        if (!Set.of(FILES, FIRMWARE, BTDLM, BTSEARCH, UPLOAD).contains(path)) return null;
        Session s = session(p.get("sid"));
        if (s == null) return err(ERR_SESSION_TIMEOUT, "session timeout");
        Account a = s.acct;
        switch (path) {
            // A fixed reply in this stub: every call gets the same fields, with zero phase and
            // progress and an empty requester, whatever is asked. A NAS reports the update state
            // it is actually in.
            case FIRMWARE: return obj("success", true, "phase", 0, "progress", 0, "requester", "");
            case FILES: return files(a, act, p);
            case BTSEARCH: return search(a, act, p);
            case UPLOAD: return act.equals("multi-torrent-upload") ? upload(p, parts) : err(ERR_PARAM, "unknown act " + act);
            default: return btdlm(a, act, p);
        }
    }

    private Session session(String sid) {
        Session s = sid == null ? null : sessions.get(sid);
        long now = System.currentTimeMillis();
        if (s != null && now - s.seen > sessionTimeoutMillis) { sessions.remove(sid); s = null; }
        if (s != null) s.seen = now;
        return s;
    }

    /** Event long-polling of the status monitor: after a short wait, "nothing happened". Any path. */
    private Object longPoll(Map<String, String> p) throws InterruptedException {
        synchronized (this) { if (session(p.get("sid")) == null) return err(ERR_SESSION_TIMEOUT, "session timeout"); }
        // In this stub the wait is never longer than one second, whatever "second" asks, and no
        // event is ever returned. The NAS's event CGI, as EventService describes it, holds the
        // call until its state changes or the given seconds pass. Example: second=30 sleeps 1 s;
        // second=0 or a bad value gives no wait (0 s).
        Thread.sleep(Math.max(0, Math.min(parseInt(p.get("second"), 1), 1)) * 1000L);
        return obj("success", true, "stamp", String.valueOf(System.currentTimeMillis() / 1000), "adm_update", 0,
                "halt", "NONE", "events", List.of());
    }

    // ------------------------------------------------------------------ login.cgi

    private Object portal(String path, String act, Map<String, String> p) {
        if (path.equals(LOGOUT) || act.equals("logout")) { sessions.remove(val(p, "sid")); return obj("success", true); }
        if (act.equals("revive")) return session(p.get("sid")) == null ? err(ERR_SESSION_TIMEOUT, "session timeout") : obj("success", true);
        if (!act.equals("login")) return err(ERR_PARAM, "unknown act " + act);
        Account a = accounts.get(val(p, "account").toLowerCase(Locale.ROOT));
        if (a == null || !a.password.equals(p.get("password"))) return err(ERR_LOGIN, "wrong account or password");
        if (a.code != null) {
            String code = val(p, "verifycode");
            if (code.isEmpty()) return err(ERR_TWO_STEP_REQUIRED, "two-step verification code required");
            if (!code.equals(a.code)) return err(ERR_TWO_STEP_WRONG, "wrong two-step verification code");
        }
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sid = new StringBuilder();
        for (byte x : b) sid.append(String.format("%02x", x));
        sessions.put(sid.toString(), new Session(a, System.currentTimeMillis()));
        // Fixed device details in this stub: the server name, model, serial prefix, version,
        // platform and hardware fields are the same on every login. Only the host id, MAC and HTTP
        // port vary, and they all come from the bound port. A NAS reports its own values here.
        return obj("success", true, "sid", sid.toString(), "account", a.name, "hostId", hostId,
                "serverName", "StandIn-NAS", "version", "4.3.0.R1", "model", "SI-4", "serial", "SI" + hostId,
                "platform", "x86_64", "osbit", "64", "macArray", List.of(mac), "ipArray", List.of("127.0.0.1"),
                "portHttp", String.valueOf(port()), "portHttps", "", "isAdministrators", a.admin, "isAdminGroup", a.admin,
                "enableWow", false, "canSuspend", false, "canHotPlug", false, "hasLastState", false, "hasLcm", false,
                "hasMyArchive", false, "hasOtBackup", false, "chassis", "desktop", "lanPort", "1", "sataPort", "4", "sataBay", "4");
    }

    // ------------------------------------------------------------------ btdlm.cgi

    private Object btdlm(Account a, String act, Map<String, String> p) {
        switch (act) {
            case "torrent-list": return taskList(a, parseInt(p.get("type"), 0));
            case "torrent-start": case "download-start": case "torrent-stop": case "download-stop": return startStop(a, act, p);
            case "torrent-remove": case "download-delete": return remove(a, act, p);
            case "torrent-info": return info(a, p);
            case "torrent-set": return taskSet(a, p);
            case "torrent-add-url": return addUrl(val(p, "url"));
            case "torrent-add": return addTorrent(a, p);
            case "download-add": return downloadAdd(a, p);
            case "rss-feed-add": return feedAdd(p);
            case "rss-feed-list": return feedList();
            case "rss-feed-delete": return feeds.removeIf(f -> String.valueOf(f.id).equals(val(p, "id")))
                    ? obj("success", true) : err(ERR_RSS_DELETE, "unable to remove the RSS feed");
            case "rss-item-list": return feedItems(p);
            case "get-user-pref": case "get-pref": return getPref(a);
            case "set-pref": case "set-user-initial-pref": return setPref(a, act, p);
            default: return err(ERR_PARAM, "unknown act " + act);
        }
    }

    private boolean visible(Account a, Task t) {
        return t.owner.equals(a.name) || a.admin && !"true".equals(prefs(a).get("ignore_other_user"));
    }

    private Object taskList(Account a, int type) {
        List<Object> rows = new ArrayList<>();
        int all = 0, downloading = 0, completed = 0, active = 0, inactive = 0;
        long down = 0, up = 0;
        for (int i = 0; i < tasks.size(); i++) {
            Task t = tasks.get(i);
            if (!visible(a, t)) continue;
            all++;
            if (t.complete()) completed++; else downloading++;
            if (t.active()) active++; else inactive++;
            down += speed(t, true); up += speed(t, false);
            boolean match = type == 1 ? !t.complete() : type == 2 ? t.complete() : type == 3 ? t.active() : type != 4 || !t.active();
            if (!match) continue;
            long left = (long) (t.wanted() * (100 - t.percent) / 100);
            rows.add(obj("id", t.id, "name", t.name, "type", t.type, "status", t.status, "percent", pct(t.percent),
                    "size", human(t.wanted()), "download", human(speed(t, true)) + "/s", "upload", human(speed(t, false)) + "/s",
                    "eta", t.status.equals("Downloading") ? duration(left / DL_SPEED) : "", "owner", t.owner,
                    "position", String.valueOf(i + 1), "download_dir", t.dir, "create_time", String.valueOf(t.created / 1000)));
        }
        return obj("success", true, "total", rows.size(), "all", all, "downloading", downloading, "completed", completed,
                "active", active, "inactive", inactive, "total_download_speed", human(down) + "/s",
                "total_upload_speed", human(up) + "/s", "files", rows);
    }

    /**
     * Speeds depend only on the status here: DL_SPEED while Downloading, UP_SPEED while Seeding,
     * otherwise zero. Percent is never advanced by any act, because this stub downloads nothing.
     * So a Downloading task keeps the same ETA and progress on every torrent-list, unlike a real
     * download.
     */
    private static long speed(Task t, boolean down) {
        return down ? (t.status.equals("Downloading") ? DL_SPEED : 0) : (t.status.equals("Seeding") ? UP_SPEED : 0);
    }

    /** The task named by "id" that this account may change, checked against the act's type (torrent-* = BT, download-* = HTTP/FTP). */
    private Object findTask(Account a, String act, Map<String, String> p) {
        for (Task t : tasks) {
            if (!String.valueOf(t.id).equals(val(p, "id"))) continue;
            if (!visible(a, t)) return err(ERR_ACCESS_DENIED, "not your task");
            if (act.startsWith("torrent") != t.type.equals("BT")) return err(ERR_NOT_FOUND, "task " + t.id + " is of type " + t.type);
            return t;
        }
        return err(ERR_NOT_FOUND, "no task with id " + val(p, "id"));
    }

    private Object startStop(Account a, String act, Map<String, String> p) {
        Object o = findTask(a, act, p);
        if (!(o instanceof Task)) return o;
        Task t = (Task) o;
        if (act.endsWith("-start")) t.status = !t.complete() ? "Downloading" : t.type.equals("BT") ? "Seeding" : "Finished";
        else t.status = t.complete() ? "Finished" : "Stopped";
        return obj("success", true);
    }

    private Object remove(Account a, String act, Map<String, String> p) {
        Object o = findTask(a, act, p);
        if (!(o instanceof Task)) return o;
        Task t = (Task) o;
        tasks.remove(t);
        if (val(p, "mode").equals("1")) for (FileEntry f : t.files) removeData(t.dir, f.name);
        return obj("success", true);
    }

    private Object info(Account a, Map<String, String> p) {
        Object o = findTask(a, "torrent", p);
        if (!(o instanceof Task)) {
            o = findTask(a, "download", p);
            if (!(o instanceof Task)) return o;
        }
        Task t = (Task) o;
        List<Object> files = new ArrayList<>();
        for (int i = 0; i < t.files.size(); i++) {
            FileEntry f = t.files.get(i);
            double fp = f.wanted ? t.percent : 0;
            files.add(obj("file_id", i, "file_name", f.name, "file_size", human(f.size), "file_isize", f.size,
                    "file_percent", pct(fp), "file_wanted", f.wanted, "file_downloaded", human((long) (f.size * fp / 100))));
        }
        long downloaded = (long) (t.wanted() * t.percent / 100);
        boolean running = t.active();
        // Seed and peer counts come from the task name's hash, not from any swarm. The share ratio
        // and upload total are always zero, and the tracker list is always empty. A NAS that runs
        // the torrent would report live values for all of these.
        int h = Math.floorMod(t.name.hashCode(), 50);
        return obj("success", true, "id", t.id, "name", t.name, "type", t.type, "status", t.status, "download_dir", t.dir,
                "share_ratio", "0.00", "time_elapsed", duration((System.currentTimeMillis() - t.created) / 1000),
                "remaining_time", t.status.equals("Downloading") ? duration((t.wanted() - downloaded) / DL_SPEED) : "",
                "download_speed", human(speed(t, true)) + "/s", "upload_speed", human(speed(t, false)) + "/s",
                "seeds", running ? String.valueOf(1 + h) : "0", "peers", running ? String.valueOf(2 + h * 2) : "0",
                "torrentFile", t.source, "torrent_path", t.source, "downloaded", human(downloaded), "uploaded", human(0),
                "create_date", String.valueOf(t.created / 1000), "tracker", List.of(), "files", files);
    }

    private Object taskSet(Account a, Map<String, String> p) {
        Object o = findTask(a, "torrent", p);
        if (!(o instanceof Task)) return o;
        Task t = (Task) o;
        String dir = trimSlash(val(p, "download_dir"));
        if (!dir.isEmpty() && !dir.equals(t.dir) && !canUse(a, dir)) return err(ERR_NOT_FOUND, "no folder " + dir);
        for (String id : val(p, "file_wanted").split(",")) setWanted(t, id, true);
        for (String id : val(p, "file_unwanted").split(",")) setWanted(t, id, false);
        if (!dir.isEmpty() && !dir.equals(t.dir)) {
            for (FileEntry f : t.files) { removeData(t.dir, f.name); addData(dir, f.name); }
            t.dir = dir;
        }
        return obj("success", true);
    }

    private static void setWanted(Task t, String id, boolean wanted) {
        int i = parseInt(id.trim(), -1);
        if (i >= 0 && i < t.files.size()) t.files.get(i).wanted = wanted;
    }

    /** torrent-add-url: a .torrent URL or magnet becomes a pending torrent whose files can be chosen. */
    private Object addUrl(String url) {
        Torrent t = torrentFor(url);
        if (t != null) {
            Map<String, Object> reply = obj("success", true);
            reply.putAll(torrentEntry(register(t), t));
            return reply;
        }
        if (url.matches("(?i)(https?|ftps?)://.+")) return obj("success", true, "url", url);
        return err(ERR_PARAM, "not a torrent, magnet or download URL: " + url);
    }

    private Object addTorrent(Account a, Map<String, String> p) {
        String key = val(p, "torrent");
        Torrent src = pending.containsKey(key) ? pending.get(key) : torrentFor(key);
        if (src == null) return err(ERR_NOT_FOUND, "unknown torrent " + key);
        String dir = dirFor(a, p);
        if (!canUse(a, dir)) return err(ERR_NOT_FOUND, "no folder " + dir);
        List<FileEntry> files = new ArrayList<>();
        for (FileEntry f : src.files) files.add(new FileEntry(f.name, f.size));
        Task t = newTask(src.name, "BT", dir, a.name, src.source, files, val(p, "enable_top_queue").equals("true"));
        for (String id : val(p, "file_unwanted").split(",")) setWanted(t, id, false);
        return obj("success", true, "id", t.id, "duplicate", false);
    }

    /** download-add: URLs (one per line or comma-separated) become tasks; with show_dialog_enabled=true a
     *  magnet or .torrent URL is answered in torrent_list (files to choose, then torrent-add) instead. */
    private Object downloadAdd(Account a, Map<String, String> p) {
        String dir = dirFor(a, p);
        if (!canUse(a, dir)) return err(ERR_NOT_FOUND, "no folder " + dir);
        boolean dialog = val(p, "show_dialog_enabled").equals("true");
        List<Object> ids = new ArrayList<>(), list = new ArrayList<>(), bad = new ArrayList<>();
        String all = p.containsKey("url") ? val(p, "url") : p.containsKey("urls") ? val(p, "urls") : val(p, "torrent");
        for (String url : all.split("[\\r\\n]+|,(?=\\s*(?i:https?|ftps?|magnet):)")) {
            url = url.trim();
            if (url.isEmpty()) continue;
            Torrent t = torrentFor(url);
            if (t != null && dialog) {
                list.add(url.toLowerCase(Locale.ROOT).startsWith("magnet:") ? obj("url", url) : torrentEntry(register(t), t));
            } else if (t != null) {
                ids.add(newTask(t.name, "BT", dir, a.name, url, t.files, false).id);
            } else if (url.matches("(?i)(https?|ftps?)://[^/?#]+.*")) {
                String name = lastSegment(url);
                if (name.isEmpty()) name = url.replaceAll("(?i)^[a-z]+://([^/?#:]+).*", "$1");
                ids.add(newTask(name, "HTTP/FTP", dir, a.name, url, new ArrayList<>(List.of(new FileEntry(name, sizeOf(url)))), false).id);
            } else bad.add(url);
        }
        if (ids.isEmpty() && list.isEmpty()) {
            Map<String, Object> e = err(ERR_PARAM, "no valid URL");
            e.put("error_url", bad);
            return e;
        }
        Map<String, Object> reply = obj("success", true, "id", ids, "error_url", bad);
        if (!list.isEmpty()) reply.put("torrent_list", list);
        return reply;
    }

    private Task newTask(String name, String type, String dir, String owner, String source, List<FileEntry> files, boolean top) {
        Task t = new Task();
        t.id = nextId++; t.name = name; t.type = type; t.dir = dir; t.owner = owner; t.source = source; t.files = files;
        t.created = System.currentTimeMillis();
        long running = tasks.stream().filter(x -> x.status.equals("Downloading")).count();
        // Only tasks added after the limit is reached are marked Queued. Stopping or removing a
        // task never starts a queued one, because no other code moves a task out of Queued. A
        // queued task changes only through torrent-start or download-start.
        t.status = running >= parseInt(adminPrefs.get("max_dl_number"), 5) ? "Queued" : "Downloading";
        if (top) tasks.add(0, t); else tasks.add(t);
        for (FileEntry f : files) addData(dir, f.name);
        return t;
    }

    private String dirFor(Account a, Map<String, String> p) {
        String dir = trimSlash(p.containsKey("download_dir") ? val(p, "download_dir") : val(p, "save_to"));
        if (dir.isEmpty()) dir = trimSlash(prefs(a).get("default_dl_dir"));
        return dir.isEmpty() ? "/Download" : dir;
    }

    // ------------------------------------------------------------------ torrents

    private String register(Torrent t) {
        String id = "/tmp/torrent/" + (nextId++) + ".torrent";
        pending.put(id, t);
        return id;
    }

    private static Map<String, Object> torrentEntry(String id, Torrent t) {
        List<Object> files = new ArrayList<>();
        for (int i = 0; i < t.files.size(); i++) {
            FileEntry f = t.files.get(i);
            files.add(obj("file_id", i, "file_name", f.name, "file_size", human(f.size), "file_isize", f.size));
        }
        return obj("name", t.name, "torrent", id, "total_size", human(t.total()), "files", files);
    }

    /** A magnet (name from dn=, one file) or a URL whose path ends in .torrent (name from the file name); else null. */
    private static Torrent torrentFor(String url) {
        if (url.toLowerCase(Locale.ROOT).startsWith("magnet:")) {
            Matcher dn = Pattern.compile("[?&]dn=([^&]*)").matcher(url);
            Matcher bt = Pattern.compile("btih:([0-9A-Za-z]+)").matcher(url);
            String name = dn.find() ? decode(dn.group(1)) : "magnet-" + (bt.find() ? bt.group(1) : sha1(url)).substring(0, 8);
            return new Torrent(name, url, new ArrayList<>(List.of(new FileEntry(name, sizeOf(name)))));
        }
        if (!url.matches("(?i)(https?|ftps?)://[^?#]+\\.torrent([?#].*)?")) return null;
        String name = lastSegment(url).replaceAll("(?i)\\.torrent$", "");
        return new Torrent(name, url, new ArrayList<>(List.of(new FileEntry(name + "/" + name + ".mkv", sizeOf(name)),
                new FileEntry(name + "/readme.txt", 1024 + Math.floorMod(name.hashCode(), 4096)))));
    }

    private Object upload(Map<String, String> p, List<Part> parts) {
        List<Object> list = new ArrayList<>(), errors = new ArrayList<>();
        for (Part part : parts) {
            try {
                Torrent t = parseTorrent(part.data);
                list.add(torrentEntry(register(t), t));
            } catch (RuntimeException e) {
                errors.add(obj("name", part.filename, "error", "not a valid torrent file", "exist_name", ""));
            }
        }
        if (list.isEmpty()) {
            Map<String, Object> e = err(ERR_UPLOAD, parts.isEmpty() ? "no torrent file in the request" : "unable to upload torrent");
            e.put("error_file", errors);
            return e;
        }
        return obj("success", true, "save_to", val(p, "save_to"), "torrent_list", list, "error_file", errors);
    }

    private static Torrent parseTorrent(byte[] data) {
        Object root = new Bdecoder(data).next();
        Map<?, ?> info = (Map<?, ?>) ((Map<?, ?>) root).get("info");
        String name = text(info.get("name.utf-8") != null ? info.get("name.utf-8") : info.get("name"));
        List<FileEntry> files = new ArrayList<>();
        if (info.get("files") instanceof List) {
            for (Object o : (List<?>) info.get("files")) {
                Map<?, ?> f = (Map<?, ?>) o;
                StringBuilder path = new StringBuilder(name);
                for (Object seg : (List<?>) (f.get("path.utf-8") != null ? f.get("path.utf-8") : f.get("path"))) path.append('/').append(text(seg));
                files.add(new FileEntry(path.toString(), (Long) f.get("length")));
            }
        } else {
            files.add(new FileEntry(name, (Long) info.get("length")));
        }
        if (name.isEmpty() || files.isEmpty()) throw new IllegalArgumentException("empty torrent");
        return new Torrent(name, "upload:" + name, files);
    }

    private static String text(Object o) { return new String((byte[]) o, StandardCharsets.UTF_8); }

    /** Bencode: i<n>e, <len>:<bytes>, l...e, d...e (strings come back as byte[]). */
    private static final class Bdecoder {
        final byte[] b; int i;
        Bdecoder(byte[] b) { this.b = b; }
        Object next() {
            byte c = b[i];
            if (c == 'i') {
                int e = find('e');
                long v = Long.parseLong(new String(b, i + 1, e - i - 1, StandardCharsets.US_ASCII));
                i = e + 1;
                return v;
            }
            if (c == 'l') { i++; List<Object> l = new ArrayList<>(); while (b[i] != 'e') l.add(next()); i++; return l; }
            if (c == 'd') {
                i++; Map<String, Object> m = new LinkedHashMap<>();
                while (b[i] != 'e') { String k = text(next()); m.put(k, next()); }
                i++; return m;
            }
            if (c < '0' || c > '9') throw new IllegalArgumentException("bad bencode at " + i);
            int colon = find(':'), len = Integer.parseInt(new String(b, i, colon - i, StandardCharsets.US_ASCII));
            i = colon + 1 + len;
            if (len < 0 || i > b.length) throw new IllegalArgumentException("truncated");
            return Arrays.copyOfRange(b, colon + 1, i);
        }
        int find(char ch) { for (int j = i; j < b.length; j++) if (b[j] == ch) return j; throw new IllegalArgumentException("truncated"); }
    }

    // ------------------------------------------------------------------ RSS

    private Object feedAdd(Map<String, String> p) {
        String url = val(p, "url").trim();
        if (url.isEmpty()) return err(ERR_PARAM, "no feed url");
        Feed f = new Feed();
        f.id = nextId++; f.url = url; f.added = System.currentTimeMillis();
        f.title = !val(p, "rss_title").isEmpty() ? val(p, "rss_title") : !val(p, "title").isEmpty() ? val(p, "title")
                : url.replaceAll("(?i)^[a-z]+://", "").replaceAll("[/?#].*$", "") + (lastSegment(url).isEmpty() ? "" : " " + lastSegment(url));
        f.interval = val(p, "update_interval").isEmpty() ? "60" : val(p, "update_interval");
        // A feed that can't be fetched (not http(s), or a host under the reserved .invalid domain) carries an error code.
        f.errorCode = url.matches("(?i)https?://[^/?#]+.*") && !url.matches("(?i)[a-z]+://[^/?#]*\\.invalid([:/?#].*)?") ? "0" : "1";
        feeds.add(f);
        return obj("success", true, "id", f.id);
    }

    private Object feedList() {
        List<Object> items = new ArrayList<>();
        for (Feed f : feeds)
            items.add(obj("id", f.id, "title", f.title, "url", f.url, "last_update", String.valueOf(f.added / 1000),
                    "is_updating", 0, "error-code", f.errorCode, "update_interval", f.interval));
        return obj("success", true, "total", items.size(), "items", items);
    }

    private Object feedItems(Map<String, String> p) {
        Feed feed = feeds.stream().filter(f -> String.valueOf(f.id).equals(val(p, "feed_id"))).findFirst().orElse(null);
        if (feed == null || !feed.errorCode.equals("0")) return err(ERR_RSS, "unable to obtain the RSS item list");
        List<Map<String, Object>> items = new ArrayList<>();
        int n = 3 + Math.floorMod(feed.url.hashCode(), 3);
        for (int k = 1; k <= n; k++) {
            String title = feed.title + " - item " + k;
            items.add(obj("title", title, "size", human(sizeOf(title)), "isize", sizeOf(title), "link", torrentUrl(title),
                    "age", String.valueOf(k * 3600L * 7), "feed_id", String.valueOf(feed.id), "id", String.valueOf(k), "url", torrentUrl(title)));
        }
        sort(items, val(p, "sortby"), val(p, "orderby"));
        return obj("success", true, "total", items.size(), "items", items);
    }

    // ------------------------------------------------------------------ btsearch.cgi

    private Object search(Account a, String act, Map<String, String> p) {
        String q = val(p, "query").trim();
        Search found = null;
        for (Search s : searches)
            if (s.owner.equals(a.name) && String.valueOf(s.id).equals(act.equals("torrent-search-category") ? q : val(p, "search_id"))) found = s;
        switch (act) {
            case "torrent-search-request": {
                if (q.isEmpty()) return err(ERR_UNABLE, "no keyword");
                Search s = new Search();
                s.id = nextId++; s.query = q; s.owner = a.name;
                searches.add(s);
                return obj("success", true, "search_id", String.valueOf(s.id));
            }
            case "torrent-search-index": {
                List<Object> items = new ArrayList<>();
                for (Search s : searches)
                    if (s.owner.equals(a.name))
                        items.add(obj("search_id", String.valueOf(s.id), "query", s.query,
                                "total", String.valueOf(results(s.query).size()), "finish", 1, "owner", s.owner));
                return obj("success", true, "change_count", items.size(), "items", items);
            }
            case "torrent-search-response": {
                if (found == null) return err(ERR_UNABLE, "no search " + val(p, "search_id"));
                List<Map<String, Object>> items = new ArrayList<>();
                for (Map<String, Object> r : results(found.query))
                    if (val(p, "category").isEmpty() || r.get("category").toString().equalsIgnoreCase(val(p, "category"))) items.add(r);
                sort(items, val(p, "sortby"), val(p, "orderby"));
                return obj("success", true, "search_id", String.valueOf(found.id), "total", items.size(), "finish", true, "items", items);
            }
            case "torrent-search-category": {
                if (found == null) return err(ERR_UNABLE, "no search " + q);
                Set<String> cats = new TreeSet<>();
                for (Map<String, Object> r : results(found.query)) cats.add(r.get("category").toString());
                return obj("success", true, "items", new ArrayList<>(cats));
            }
            case "torrent-search-delete":
                return searches.removeIf(s -> s.owner.equals(a.name) && s.query.equals(q))
                        ? obj("success", true) : err(ERR_UNABLE, "no search for " + q);
            default: return err(ERR_PARAM, "unknown act " + act);
        }
    }

    /** Results of a keyword: titles made from the keyword, with sizes, seeds and age computed from the title. */
    private List<Map<String, Object>> results(String query) {
        String[][] kinds = {{"", "Video"}, {" 1080p", "Video"}, {" soundtrack", "Audio"}, {" ebook", "Books"}, {" collection", "Other"}};
        List<Map<String, Object>> list = new ArrayList<>();
        for (int k = 0; k < 3 + Math.floorMod(query.hashCode(), 3); k++) {
            String title = query + kinds[k][0];
            int h = Math.floorMod(title.hashCode(), 1000);
            long age = 3600L * (1 + h);
            list.add(obj("title", title, "category", kinds[k][1], "date", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
                            .format(new Date(System.currentTimeMillis() - age * 1000)), "size", human(sizeOf(title)), "isize", sizeOf(title),
                    "link", torrentUrl(title), "peers", String.valueOf(h % 97), "seeds", String.valueOf(h % 89 + 1), "site", "stand-in",
                    "hash", sha1(title), "torrent", torrentUrl(title), "age", String.valueOf(age)));
        }
        return list;
    }

    /**
     * Links built here point at this server's /torrents/ path. dispatch serves no such path, so
     * fetching one gets a 404 JSON reply. These links work only as keys: torrentFor accepts them
     * by their .torrent ending and makes up the files, so no torrent file is ever downloaded.
     */
    private String torrentUrl(String title) {
        return url() + "/torrents/" + URLEncoder.encode(title, StandardCharsets.UTF_8).replace("+", "%20") + ".torrent";
    }

    private static void sort(List<Map<String, Object>> items, String by, String order) {
        String key = by.equals("name") || by.isEmpty() ? "title" : by.equals("time") ? "age" : by.equals("size") ? "isize" : by;
        Comparator<Map<String, Object>> c = Comparator.comparing(m -> {
            Object v = m.get(key);
            String s = v == null ? "" : v.toString();
            return s.matches("\\d{1,18}") ? String.format("%019d", Long.parseLong(s)) : s.toLowerCase(Locale.ROOT);
        });
        items.sort(order.equalsIgnoreCase("desc") ? c.reversed() : c);
    }

    // ------------------------------------------------------------------ preferences

    private Map<String, String> prefs(Account a) {
        return userPrefs.computeIfAbsent(a.name, k -> new LinkedHashMap<>(Map.of("default_dl_dir", "", "enable_auto_remove", "false",
                "enable_watch", "false", "watch_dir", "", "ignore_other_user", "false", "enable_apns", "true")));
    }

    private Object getPref(Account a) {
        Map<String, String> u = prefs(a);
        if (u.get("default_dl_dir").isEmpty()) return err(ERR_UNABLE, "no default download folder set");
        Map<String, Object> reply = obj("success", true);
        reply.putAll(u);
        String inc = adminPrefs.get("incomplete_dir").isEmpty() ? u.get("default_dl_dir") : adminPrefs.get("incomplete_dir");
        reply.put("incomplete_dir", inc + "/.@incomplete");
        if (a.admin) for (Map.Entry<String, String> e : adminPrefs.entrySet()) reply.putIfAbsent(e.getKey(), e.getValue());
        return reply;
    }

    private Object setPref(Account a, String act, Map<String, String> p) {
        boolean admin = act.equals("set-pref");
        if (admin && !a.admin) return err(ERR_ACCESS_DENIED, "administrators only");
        for (String k : List.of("default_dl_dir", "watch_dir", "incomplete_dir")) {
            String dir = trimSlash(val(p, k).replace("/.@incomplete", ""));
            if (!dir.isEmpty() && !dir.equals("null") && !canUse(a, dir)) return err(ERR_NOT_FOUND, "no folder " + dir);
        }
        Map<String, String> u = prefs(a);
        for (Map.Entry<String, String> e : p.entrySet()) {
            String k = e.getKey(), v = e.getValue();
            if (v.equals("null")) continue; // an unset value sent literally keeps the setting
            if (k.endsWith("_dir")) v = trimSlash(v.replace("/.@incomplete", ""));
            if (USER_PREFS.contains(k)) u.put(k, v);
            else if (admin && adminPrefs.containsKey(k)) adminPrefs.put(k, v);
        }
        u.put("enable_apns", String.valueOf("true".equals(p.get("enable_apns")))); // the app sends it only when on
        return obj("success", true);
    }

    // ------------------------------------------------------------------ fileExplorer.cgi

    private Object files(Account a, String act, Map<String, String> p) {
        if (act.equals("createdir")) {
            String parent = trimSlash(val(p, "dest_path")), name = val(p, "dest_folder").trim();
            if (name.isEmpty() || name.contains("/") || name.equals(".") || name.equals("..")) return err(ERR_PARAM, "invalid folder name");
            if (!canUse(a, parent)) return err(ERR_NOT_FOUND, "no folder " + parent);
            if (nodes.containsKey(parent + "/" + name)) return err(ERR_NOT_FOUND, "already exists: " + parent + "/" + name);
            nodes.put(parent + "/" + name, 1);
            return obj("success", true);
        }
        if (!act.equals("file_list")) return err(ERR_PARAM, "unknown act " + act);
        String path = val(p, "path");
        List<Object> data = new ArrayList<>();
        if (path.equals("share_folders")) {
            for (Map.Entry<String, Integer> e : nodes.entrySet())
                if (e.getValue() == 256 && (a.admin || !adminOnlyShares.contains(e.getKey()))) data.add(entry(e.getKey(), 256));
        } else {
            path = trimSlash(path);
            if (!canUse(a, path)) return err(ERR_NOT_FOUND, "no folder " + path);
            for (Map.Entry<String, Integer> e : nodes.tailMap(path + "/", false).entrySet()) {
                if (!e.getKey().startsWith(path + "/")) break;
                if (e.getKey().indexOf('/', path.length() + 1) < 0) data.add(entry(e.getKey(), e.getValue()));
            }
        }
        return obj("success", true, "total", data.size(), "data", data);
    }

    private static Map<String, Object> entry(String path, int type) {
        return obj("filename", path.substring(path.lastIndexOf('/') + 1), "file_path", path, "item_type", type, "is_dir", type != 0);
    }

    /** An existing folder (or share) this account may see. */
    private boolean canUse(Account a, String dir) {
        Integer type = nodes.get(dir);
        if (type == null || type == 0) return false;
        String share = dir.indexOf('/', 1) < 0 ? dir : dir.substring(0, dir.indexOf('/', 1));
        return a.admin || !adminOnlyShares.contains(share);
    }

    private void addData(String dir, String name) {
        String path = dir + "/" + name;
        nodes.putIfAbsent(path, 0);
        for (int i = path.lastIndexOf('/'); i > dir.length(); i = path.lastIndexOf('/', i - 1)) nodes.putIfAbsent(path.substring(0, i), 1);
    }

    /** Removes a task's file, then its folders inside the task's folder once they are empty. */
    private void removeData(String dir, String name) {
        String path = dir + "/" + name;
        nodes.remove(path);
        for (int i = path.lastIndexOf('/'); i > dir.length(); i = path.lastIndexOf('/', i - 1)) {
            String folder = path.substring(0, i), next = nodes.higherKey(folder + "/");
            if (next != null && next.startsWith(folder + "/")) break;
            nodes.remove(folder);
        }
    }

    // ------------------------------------------------------------------ parsing and formatting

    private static final class Part { String name, filename; byte[] data; }

    private static List<Part> parseMultipart(byte[] body, String ctype) {
        List<Part> parts = new ArrayList<>();
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ctype);
        if (!bm.find()) return parts;
        String all = new String(body, StandardCharsets.ISO_8859_1), delim = "--" + bm.group(1);
        int pos = all.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (all.startsWith("--", start)) break;
            int next = all.indexOf(delim, start);
            if (next < 0) break;
            String chunk = all.substring(start, next);
            chunk = chunk.startsWith("\r\n") ? chunk.substring(2) : chunk.startsWith("\n") ? chunk.substring(1) : chunk;
            int sep = chunk.indexOf("\r\n\r\n"), skip = 4;
            if (sep < 0) { sep = chunk.indexOf("\n\n"); skip = 2; }
            if (sep >= 0) {
                String headers = chunk.substring(0, sep), content = chunk.substring(sep + skip);
                content = content.substring(0, content.length() - (content.endsWith("\r\n") ? 2 : content.endsWith("\n") ? 1 : 0));
                Part part = new Part();
                Matcher dm = Pattern.compile("(?i)content-disposition:[^\r\n]*").matcher(headers);
                if (dm.find()) {
                    Matcher kv = Pattern.compile("(\\w+)=(\"([^\"]*)\"|[^;\\s]*)").matcher(dm.group());
                    while (kv.find()) {
                        String v = kv.group(3) != null ? kv.group(3) : kv.group(2);
                        if (kv.group(1).equalsIgnoreCase("name")) part.name = v;
                        if (kv.group(1).equalsIgnoreCase("filename")) part.filename = decode(v);
                    }
                }
                part.data = content.getBytes(StandardCharsets.ISO_8859_1);
                if (part.name != null || part.filename != null) parts.add(part);
            }
            pos = next;
        }
        return parts;
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    /** URL decoding that never fails: "+" is a space, a valid %xx is a byte, anything else stays as it is. */
    static String decode(String s) {
        byte[] out = new byte[s.length() * 3];
        int n = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '+') out[n++] = ' ';
            else if (c == '%' && i + 2 < s.length() && hex(s.charAt(i + 1)) >= 0 && hex(s.charAt(i + 2)) >= 0) {
                out[n++] = (byte) (hex(s.charAt(i + 1)) * 16 + hex(s.charAt(i + 2)));
                i += 2;
            } else for (byte b : String.valueOf(c).getBytes(StandardCharsets.UTF_8)) out[n++] = b;
        }
        return new String(out, 0, n, StandardCharsets.UTF_8);
    }

    private static int hex(char c) { return Character.digit(c, 16); }

    private static String val(Map<String, String> p, String k) { String v = p.get(k); return v == null ? "" : v; }

    private static int parseInt(String s, int dflt) {
        try { return s == null ? dflt : Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return dflt; }
    }

    private static String trimSlash(String s) {
        if (s == null) return "";
        s = s.trim();
        while (s.length() > 1 && s.endsWith("/")) s = s.substring(0, s.length() - 1);
        return s.isEmpty() || s.startsWith("/") ? s : "/" + s;
    }

    private static String lastSegment(String url) {
        String path = url.replaceAll("[?#].*$", "").replaceAll("(?i)^[a-z]+://[^/]*", "");
        return decode(path.substring(path.lastIndexOf('/') + 1));
    }

    /** A size computed from a name: 50 MB to about 2 GB. */
    private static long sizeOf(String name) {
        long x = name.hashCode() * 0x9E3779B97F4A7C15L;
        return 50L * 1024 * 1024 + Math.floorMod(x ^ (x >>> 29), 2000L * 1024 * 1024);
    }

    static String human(long bytes) {
        String[] units = {"B", "KB", "MB", "GB"};
        double v = bytes; int u = 0;
        while (v >= 1024 && u < units.length - 1) { v /= 1024; u++; }
        return u == 0 ? bytes + " B" : String.format(Locale.ROOT, "%.2f %s", v, units[u]);
    }

    private static String pct(double p) { return String.format(Locale.ROOT, "%.1f%%", p); }

    private static String duration(long s) { return String.format(Locale.ROOT, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60); }

    private static String sha1(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    // ------------------------------------------------------------------ tiny JSON writer

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(kv[i].toString(), kv[i + 1]);
        return m;
    }

    static Map<String, Object> err(int code, String msg) { return obj("success", false, "error_code", code, "error_msg", msg); }

    static String json(Object v) { StringBuilder sb = new StringBuilder(); write(sb, v); return sb.toString(); }

    private static void write(StringBuilder sb, Object v) {
        if (v == null) sb.append("null");
        else if (v instanceof Boolean || v instanceof Integer || v instanceof Long) sb.append(v);
        else if (v instanceof Map) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                sb.append(sep); quote(sb, e.getKey().toString()); sb.append(':'); write(sb, e.getValue()); sep = ",";
            }
            sb.append('}');
        } else if (v instanceof Collection) {
            sb.append('[');
            String sep = "";
            for (Object o : (Collection<?>) v) { sb.append(sep); write(sb, o); sep = ","; }
            sb.append(']');
        } else quote(sb, v.toString());
    }

    private static void quote(StringBuilder sb, String s) {
        sb.append('"');
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c == '\n') sb.append("\\n");
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        sb.append('"');
    }
}
