// A small working stand-in for the app's server, used for running and testing the app here.
// It serves the routes of Model/ApiService (login, setup, the four checklists, issues, weekly
// audit, app version and its download) from the data file stubs/data.json; sessions, answers and
// closings live in memory. Run: java -cp <classes>:gson-2.3.1.jar stubserver.StubServer PORT [DATA]
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public final class StubServer {

    static final String INVALID_SESSION = "Invalid Session. Please try to login again.";
    static final DateTimeFormatter DAY_IN = DateTimeFormatter.ofPattern("d/M/uuuu").withResolverStyle(ResolverStyle.STRICT);
    static final DateTimeFormatter DAY_OUT = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    // ---- shapes of the data file (field names are the JSON names) ----
    static class Data { List<User> users; List<Company> companies; List<App> apps; Map<String, List<Category>> checklists; }
    static class User { String UserCode, Password, UserID, FirstName, LastName, UserName, UserWorkEmail, UserWorkMobile, UserWorkExtension; }
    static class Company { String CoCode, CoName; List<Site> sites; }
    static class Site { String SiteCode, SiteName; List<Period> periods; List<Store> stores; }
    static class Period { int PKId; String FinPeriod, StartDate, EndDate; }
    static class Store { String StoreCode, StoreDesc; int ParentId; }
    static class App { String AppCode, AppName, VersionDate, File; double VersionNo; }
    static class Category { String CategoryCode, CategoryDesc; List<Item> items; }
    static class Item { String CheckListCode, CheckListDesc; transient Category cat; }

    // ---- in-memory state ----
    static class Session { String userCode, coCode, siteCode; int pkId; }
    static class Answer { String value, remark, image, closeRemark, closeImage, closeStatus; boolean closed; }
    record Key(String kind, String store, int shift, LocalDate day, String item) { }

    /** An error answer: {"Message": ...} with an HTTP status. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        Fail(int status, String message) { super(message); this.status = status; }
    }

    /** One request as the route handlers see it. */
    final class Req {
        final HttpExchange ex;
        final Map<String, String> query = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final String body;
        Session session;
        Req(HttpExchange ex, String body) {
            this.ex = ex;
            this.body = body;
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        String q(String name) { String v = query.get(name); return v == null || v.isEmpty() ? null : v; }
        String need(String name) { String v = q(name); if (v == null) throw new Fail(400, "Missing value: " + name); return v; }
        int num(String name) {
            try { return Integer.parseInt(need(name).trim()); }
            catch (NumberFormatException e) { throw new Fail(400, "Not a number: " + name); }
        }
        int shift(String name) { return checkShift(num(name)); }
        LocalDate day(String name) { return parseDay(need(name)); }
        Store store(String name) { return StubServer.this.store(need(name)); }
        JsonObject json() {
            try {
                JsonElement e = new JsonParser().parse(body);
                if (e != null && e.isJsonObject()) return e.getAsJsonObject();
            } catch (RuntimeException ignored) { }
            throw new Fail(400, "The request body must be a JSON object");
        }
    }

    interface Route { JsonElement answer(Req r); }

    /** What a handler computed: status, content type, bytes and extra headers. */
    record Reply(int status, String type, byte[] bytes, Map<String, String> headers) { }

    private final Data data;
    private final Path dir;
    private final Map<String, Store> stores = new LinkedHashMap<>();
    private final Map<String, Map<String, Item>> items = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<Key, Answer> answers = new LinkedHashMap<>();
    private final Map<String, Route> routes = new HashMap<>(); // "GET /api/..." in lower case
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private ExecutorService pool;

    private StubServer(Path dataFile) throws IOException {
        try (Reader in = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = GSON.fromJson(in, Data.class);
        }
        dir = dataFile.toAbsolutePath().getParent();
        for (Company c : data.companies) for (Site s : c.sites) for (Store st : s.stores) stores.put(st.StoreCode, st);
        for (Map.Entry<String, List<Category>> e : data.checklists.entrySet()) {
            Map<String, Item> byCode = new HashMap<>();
            for (Category c : e.getValue()) for (Item it : c.items) { it.cat = c; byCode.put(it.CheckListCode, it); }
            items.put(e.getKey(), byCode);
        }
        registerRoutes();
    }

    public static StubServer start(int port, Path dataFile) throws IOException {
        StubServer s = new StubServer(dataFile);
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.pool = Executors.newFixedThreadPool(4);
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public int getPort() { return http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) { System.err.println("usage: StubServer PORT [DATA_FILE]"); System.exit(2); }
        Path dataFile = Paths.get(args.length > 1 ? args[1] : "stubs/data.json");
        StubServer s = start(Integer.parseInt(args[0]), dataFile);
        System.out.println("StubServer listening on http://127.0.0.1:" + s.getPort() + "/ (data " + dataFile.toAbsolutePath() + ")");
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                reply = dispatch(ex, body);
            }
        } catch (Fail f) {
            reply = json(f.status, message(f.getMessage()), null);
        } catch (RuntimeException e) {
            reply = json(500, message("Server error: " + e), null);
        }
        for (Map.Entry<String, String> h : reply.headers().entrySet()) ex.getResponseHeaders().add(h.getKey(), h.getValue());
        ex.getResponseHeaders().set("Content-Type", reply.type());
        ex.sendResponseHeaders(reply.status(), reply.bytes().length == 0 ? -1 : reply.bytes().length);
        if (reply.bytes().length > 0) ex.getResponseBody().write(reply.bytes());
        ex.close();
    }

    private Reply dispatch(HttpExchange ex, String body) {
        String path = ex.getRequestURI().getPath();
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        String method = ex.getRequestMethod().toUpperCase();
        String lower = path.toLowerCase();
        Req req = new Req(ex, body);
        if (method.equals("GET") && lower.startsWith("/download/")) return download(path.substring("/download/".length()));
        if (method.equals("POST") && lower.equals("/api/login/login")) return login(req);
        Route route = routes.get(method + " " + lower);
        if (route == null) {
            String other = (method.equals("GET") ? "POST " : "GET ") + lower;
            if (routes.containsKey(other) || lower.equals("/api/login/login")) throw new Fail(405, "Method not allowed");
            throw new Fail(404, "Not found");
        }
        if (!lower.equals("/api/login/appversioncheck")) req.session = session(ex);
        return json(200, route.answer(req), null);
    }

    private static Reply json(int status, JsonElement body, Map<String, String> headers) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8),
                headers == null ? Map.of() : headers);
    }

    static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", text);
        return o;
    }

    private Session session(HttpExchange ex) {
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) for (String header : cookies) for (String part : header.split(";")) {
            String p = part.trim();
            if (p.startsWith("SESSION=")) {
                Session s = sessions.get(p.substring("SESSION=".length()));
                if (s != null) return s;
            }
        }
        throw new Fail(401, INVALID_SESSION);
    }

    // ---- lookups and checks ----

    static LocalDate parseDay(String text) {
        try { return LocalDate.parse(text.trim(), DAY_IN); }
        catch (DateTimeParseException e) { throw new Fail(400, "Invalid date (dd/MM/yyyy): " + text); }
    }

    static int checkShift(int shift) {
        if (shift != 1 && shift != 2 && shift != 4) throw new Fail(400, "Invalid shift: " + shift + " (1, 2 or 4)");
        return shift;
    }

    Store store(String code) {
        Store s = stores.get(code);
        if (s == null) throw new Fail(400, "Unknown store: " + code);
        return s;
    }

    Item item(String kind, String code) {
        Item it = code == null ? null : items.get(kind).get(code);
        if (it == null) throw new Fail(400, "Unknown check list code: " + code);
        return it;
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull()) return null;
        if (!e.isJsonPrimitive()) throw new Fail(400, "Not a plain value: " + name);
        return e.getAsString();
    }

    private Site site(String coCode, String siteCode) {
        for (Company c : data.companies) if (c.CoCode.equals(coCode)) {
            for (Site s : c.sites) if (s.SiteCode.equals(siteCode)) return s;
            throw new Fail(400, "Unknown site " + siteCode + " for company " + coCode);
        }
        throw new Fail(400, "Unknown company: " + coCode);
    }

    // ---- routes: session and setup ----

    private Reply login(Req r) {
        String code = r.q("pstrUserCode"), password = r.q("pstrPassword"), device = r.q("pstrDeviceId");
        User user = null;
        if (code != null && password != null && device != null)
            for (User u : data.users) if (u.UserCode.equalsIgnoreCase(code) && u.Password.equals(password)) user = u;
        if (user == null) throw new Fail(401, "Invalid User Code or Password");
        byte[] id = new byte[16];
        random.nextBytes(id);
        StringBuilder sid = new StringBuilder();
        for (byte b : id) sid.append(String.format("%02x", b));
        Session s = new Session();
        s.userCode = user.UserCode;
        sessions.put(sid.toString(), s);
        JsonObject o = message("Login successful");
        o.addProperty("UserCode", user.UserCode);
        o.addProperty("UserID", user.UserID);
        o.addProperty("FirstName", user.FirstName);
        o.addProperty("LastName", user.LastName);
        o.addProperty("UserName", user.UserName);
        o.addProperty("UserWorkEmail", user.UserWorkEmail);
        o.addProperty("UserWorkMobile", user.UserWorkMobile);
        o.addProperty("UserWorkExtension", user.UserWorkExtension);
        return json(200, o, Map.of("Set-Cookie", "SESSION=" + sid + "; Path=/"));
    }

    private void registerRoutes() {
        route("GET", "/api/SelectDate/SelectCompany", r -> {
            JsonArray a = new JsonArray();
            for (Company c : data.companies) {
                JsonObject o = new JsonObject();
                o.addProperty("CoCode", c.CoCode);
                o.addProperty("CoName", c.CoName);
                a.add(o);
            }
            return a;
        });
        route("GET", "/api/SelectDate/SelectSite", r -> {
            String co = r.need("pstrCoCode");
            JsonArray a = new JsonArray();
            for (Company c : data.companies) if (c.CoCode.equals(co)) for (Site s : c.sites) {
                JsonObject o = new JsonObject();
                o.addProperty("SiteCode", s.SiteCode);
                o.addProperty("SiteName", s.SiteName);
                o.addProperty("CoCode", c.CoCode);
                a.add(o);
            }
            return a;
        });
        route("GET", "/api/SelectDate/SelectControl", r -> {
            String site = r.need("pstrSiteCode");
            JsonArray a = new JsonArray();
            for (Company c : data.companies) for (Site s : c.sites) if (s.SiteCode.equals(site)) for (Period p : s.periods) {
                JsonObject o = new JsonObject();
                o.addProperty("PKId", p.PKId);
                o.addProperty("StartDate", p.StartDate);
                o.addProperty("EndDate", p.EndDate);
                o.addProperty("FinPeriod", p.FinPeriod);
                a.add(o);
            }
            return a;
        });
        route("POST", "/api/SelectDate/SelectDateOk", r -> {
            String co = r.need("pstrCoCode"), siteCode = r.need("pstrSiteCode");
            int pkId = r.num("pintPKId");
            Site site = site(co, siteCode);
            Period period = null;
            for (Period p : site.periods) if (p.PKId == pkId) period = p;
            if (period == null) throw new Fail(400, "Unknown period " + pkId + " for site " + siteCode);
            r.session.coCode = co;
            r.session.siteCode = siteCode;
            r.session.pkId = pkId;
            return message("Selected company " + co + ", site " + siteCode + ", period " + period.FinPeriod);
        });
        Route storeList = r -> {
            if (r.session.siteCode == null) throw new Fail(400, "Select company, site and period first");
            JsonArray a = new JsonArray();
            for (Store st : site(r.session.coCode, r.session.siteCode).stores) {
                JsonObject o = new JsonObject();
                o.addProperty("StoreCode", st.StoreCode);
                o.addProperty("StoreDesc", st.StoreDesc);
                o.addProperty("ParentId", st.ParentId);
                a.add(o);
            }
            return a;
        };
        route("GET", "/api/HouseKeepingCheckList/GetStoreList", storeList);
        route("GET", "/api/SafetyCheckList/GetStoreList", storeList);

        checklist("HouseKeeping", "HouseKeepingCheckList", "GetHouseKeepingCheckList", "HouseKeepingCheckListNewEntry",
                "GetHouseKeepingCheckListView", "GetHouseKeepingIssueList", "CloseHouseKeepingIssue", false);
        checklist("Safety", "SafetyCheckList", "GetSafetyCheckList", "SafetyCheckListNewEntry",
                "GetSafetyCheckListView", "GetSafetyIssueList", "CloseSafetyIssue", false);
        checklist("OHS", "OHSCheckList", "GetOHSCheckList", "OHSCheckListEntry",
                "GetOHSCheckListView", "GetOHSCheckIssueView", "CloseOHSIssue", true);
        checklist("Covid", "CovidCheckList", "GetCovidCheckList", "CovidCheckListEntry",
                "GetCovidCheckListView", "GetCovidCheckIssueView", "CloseCovidIssue", true);
        weekly("HouseKeeping", "HouseKeepingCheckListWeekly", "GetHouseKeepingIssueList", "CloseHouseKeepingIssue");
        weekly("Safety", "SafetyCheckListWeekly", "GetSafetyIssueList", "CloseSafetyIssue");

        route("POST", "/api/LogIn/AppVersionCheck", r -> {
            String code = str(r.json(), "AppCode");
            for (App app : data.apps) if (app.AppCode.equals(code)) {
                String host = r.ex.getRequestHeaders().getFirst("Host");
                if (host == null) host = "127.0.0.1:" + getPort();
                JsonObject o = new JsonObject();
                o.addProperty("AppCode", app.AppCode);
                o.addProperty("AppName", app.AppName);
                o.addProperty("VersionNo", app.VersionNo);
                o.addProperty("VersionDate", app.VersionDate);
                o.addProperty("AppUrl", "http://" + host + "/download/" + app.File);
                return o;
            }
            throw new Fail(404, "Unknown AppCode: " + code);
        });
    }

    private void route(String method, String path, Route r) { routes.put(method + " " + path.toLowerCase(), r); }

    private Reply download(String file) {
        for (App app : data.apps) if (app.File.equals(file)) {
            try {
                byte[] bytes = Files.readAllBytes(dir.resolve(app.File));
                return new Reply(200, "application/vnd.android.package-archive", bytes,
                        Map.of("Content-Disposition", "attachment; filename=\"" + app.File + "\""));
            } catch (IOException e) {
                throw new Fail(404, "File missing: " + file);
            }
        }
        throw new Fail(404, "Not found");
    }

    // ---- routes: checklists ----

    private void checklist(String kind, String base, String get, String entry, String view, String issues, String close,
                           boolean bodyClose) {
        String p = "/api/" + base + "/";
        route("GET", p + get, r -> {
            String store = r.store("pstrStoreCode").StoreCode;
            int shift = r.shift("pintShiftNo");
            LocalDate today = LocalDate.now();
            return categories(kind, true, it -> {
                Answer a = answers.get(new Key(kind, store, shift, today, it.CheckListCode));
                return List.of(row(it, a, a == null ? null : a.value.equals("Y") ? "Yes" : "No", a == null ? null : today));
            });
        });
        route("POST", p + entry, r -> {
            String store = r.store("pstrStoreCode").StoreCode;
            int shift = r.shift("pintShiftNo");
            r.need("pstrDeviceId");
            JsonObject b = r.json();
            Item it = item(kind, str(b, "CheckListCode"));
            String value = str(b, "CheckValue");
            if (!"Y".equals(value) && !"N".equals(value)) throw new Fail(400, "CheckValue must be Y or N");
            Answer a = new Answer();
            a.value = value;
            a.remark = str(b, "CheckRemark");
            a.image = str(b, "Image");
            answers.put(new Key(kind, store, shift, LocalDate.now(), it.CheckListCode), a);
            return b;
        });
        route("GET", p + view, r -> {
            String store = r.store("pstrStoreCode").StoreCode;
            int shift = r.shift("pintShiftNo");
            LocalDate day = r.day("pdtTransDate");
            return categories(kind, false, it -> {
                Answer a = answers.get(new Key(kind, store, shift, day, it.CheckListCode));
                return a == null ? List.of() : List.of(row(it, a, a.value, day));
            });
        });
        route("GET", p + issues, r -> {
            String store = r.store("pstrStoreCode").StoreCode;
            int shift = r.shift("pintShiftNo");
            LocalDate day = r.day("pdtTransDate");
            return categories(kind, false, it -> {
                Answer a = answers.get(new Key(kind, store, shift, day, it.CheckListCode));
                return isOpen(a) ? List.of(row(it, a, a.value, day)) : List.of();
            });
        });
        route("POST", p + close, r -> {
            JsonObject b = r.json();
            String store, remark, image = null;
            int shift;
            LocalDate day;
            if (bodyClose) { // OHSCloseOHSIssue {StoreCode, TrnDate, CheckListCode, IssueCloseRemark, ShiftNo}
                store = store(str(b, "StoreCode")).StoreCode;
                String trn = str(b, "TrnDate");
                if (trn == null) throw new Fail(400, "Missing value: TrnDate");
                day = parseDay(trn);
                try { shift = checkShift(Integer.parseInt(String.valueOf(str(b, "ShiftNo")).trim())); }
                catch (NumberFormatException e) { throw new Fail(400, "Not a number: ShiftNo"); }
                remark = str(b, "IssueCloseRemark");
            } else { // SendIssueClosedBody {CheckListCode, CategoryCode, Remark, Image}
                store = r.store("pstrStoreCode").StoreCode;
                shift = r.shift("pintShiftNo");
                day = r.day("pdtTransDate");
                remark = str(b, "Remark");
                image = str(b, "Image");
            }
            Item it = item(kind, str(b, "CheckListCode"));
            Answer a = answers.get(new Key(kind, store, shift, day, it.CheckListCode));
            if (a == null || !a.value.equals("N")) throw new Fail(400, "No issue (answer N) for " + it.CheckListCode + " on that day and shift");
            if (a.closed) throw new Fail(400, "Issue " + it.CheckListCode + " is already closed");
            a.closed = true;
            a.closeRemark = remark;
            a.closeImage = image;
            return b;
        });
    }

    private void weekly(String kind, String base, String list, String close) {
        String p = "/api/" + base + "/";
        route("GET", p + list, r -> {
            String store = r.store("pstrStoreCode").StoreCode;
            LocalDate day = r.day("pdtTransDate");
            return categories(kind, false, it -> {
                List<JsonObject> rows = new ArrayList<>();
                for (Map.Entry<Key, Answer> e : weekOpen(kind, store, day, it.CheckListCode))
                    rows.add(row(it, e.getValue(), e.getValue().value, e.getKey().day()));
                return rows;
            });
        });
        route("POST", p + close, r -> {
            String store = r.store("pstrStoreCode").StoreCode;
            LocalDate day = r.day("pdtTransDate");
            JsonObject b = r.json();
            Item it = item(kind, str(b, "CheckListCode"));
            List<Map.Entry<Key, Answer>> open = weekOpen(kind, store, day, it.CheckListCode);
            if (open.isEmpty()) throw new Fail(400, "No open issue for " + it.CheckListCode + " in the week up to " + DAY_OUT.format(day));
            for (Map.Entry<Key, Answer> e : open) {
                Answer a = e.getValue();
                a.closed = true;
                a.closeRemark = str(b, "IssueClosedRemarks");
                a.closeImage = str(b, "Image");
                a.closeStatus = str(b, "IssueStatus");
            }
            return b;
        });
    }

    /** Open "N" answers of one item for a store, any shift, in the seven days ending on day (oldest first). */
    private List<Map.Entry<Key, Answer>> weekOpen(String kind, String store, LocalDate day, String item) {
        List<Map.Entry<Key, Answer>> out = new ArrayList<>();
        for (Map.Entry<Key, Answer> e : answers.entrySet()) {
            Key k = e.getKey();
            if (k.kind().equals(kind) && k.store().equals(store) && k.item().equals(item) && isOpen(e.getValue())
                    && !k.day().isAfter(day) && k.day().isAfter(day.minusDays(7))) out.add(e);
        }
        out.sort((x, y) -> x.getKey().day().equals(y.getKey().day())
                ? Integer.compare(x.getKey().shift(), y.getKey().shift()) : x.getKey().day().compareTo(y.getKey().day()));
        return out;
    }

    private static boolean isOpen(Answer a) { return a != null && a.value.equals("N") && !a.closed; }

    /** The kind's categories with the rows each item yields; categories without rows are kept only if keepEmpty. */
    private JsonArray categories(String kind, boolean keepEmpty, Function<Item, List<JsonObject>> rows) {
        JsonArray out = new JsonArray();
        for (Category c : data.checklists.get(kind)) {
            JsonArray list = new JsonArray();
            for (Item it : c.items) for (JsonObject row : rows.apply(it)) list.add(row);
            if (list.size() == 0 && !keepEmpty) continue;
            JsonObject o = new JsonObject();
            o.addProperty("CategoryCode", c.CategoryCode);
            o.addProperty("CategoryDesc", c.CategoryDesc);
            o.add("CheckList", list);
            out.add(o);
        }
        return out;
    }

    /** One CheckList row; value is what CheckValue shows, a the answer (or null when open). */
    private static JsonObject row(Item it, Answer a, String value, LocalDate day) {
        JsonObject o = new JsonObject();
        o.addProperty("CheckListCode", it.CheckListCode);
        o.addProperty("CheckListDesc", it.CheckListDesc);
        o.addProperty("CategoryCode", it.cat.CategoryCode);
        o.addProperty("CategoryDesc", it.cat.CategoryDesc);
        o.addProperty("CheckValue", value);
        o.addProperty("CheckRemark", a == null ? null : a.remark);
        o.addProperty("UpToDate", day == null ? null : DAY_OUT.format(day));
        o.addProperty("Image", a == null ? null : a.image);
        JsonArray images = new JsonArray();
        if (a != null) for (String img : new String[] {a.image, a.closeImage})
            if (img != null && !img.isEmpty()) images.add(new JsonPrimitive(img));
        o.add("ImageList", images);
        if (a != null && a.closed) {
            o.addProperty("IssueClosedRemarks", a.closeRemark);
            o.addProperty("IssueStatus", a.closeStatus);
        }
        return o;
    }
}
