/*
 * Starts one HTTPS server per JVM through startOnce, loading state from the data file and the key
 * store, registering its own routes plus those of WarehouseApi and LiteApi, and serving every
 * request through one synchronized handler, so handlers and test hooks that lock the server never
 * run at the same time. Each request is recorded, then matched against the routes in registration
 * order by method, host kind and path segments, where literal segments match case-insensitively
 * and braced segments capture parameters. A pending failOnce on the route name yields a 500 once,
 * and authenticated routes take the session from the last word of the Authorization header or
 * answer 401. An ApiError becomes its own status and JSON body, and any other runtime exception
 * becomes a 500 with a Message. reset reloads the seed state and clears the recorded requests and
 * pending failures.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the tenant's WMS server (Base API on wms.portal-two.example, Lite API on lite.portal-two.example: {@link LiteApi}) and for the tenant lookup
 * (tokenapi.example, tokenapi-alt.example): HTTPS on port 443 of the address stubs/hosts gives the host names (127.0.0.1) with stubs/server.p12, state in memory
 * ({@link WmsState}) seeded from stubs/server/data.json, every answer computed from the request and that state.
 * Tests call {@link #startOnce()}, read {@link #received()} and use {@link #failOnce(String)}; {@link #main}
 * runs it alone (from the project root; port 443 needs root).
 */
public final class WmsServer {
    static final String JSON = "application/json; charset=utf-8";
    static final Path DATA = Paths.get("stubs/server/data.json");
    static final Path KEY_STORE = Paths.get("stubs/server.p12");
    static final char[] KEY_STORE_PASSWORD = "changeit".toCharArray();
    static final Set<String> TENANT_HOSTS = Set.of("tokenapi.example", "tokenapi-alt.example");
    static final String[] CONFIGURATION_FLAGS = {"IsInvQry", "IsPRMvmt", "IsPkgMvmt", "Chk4DupPlt", "ChkUnqSrNo", "ExclCls", "ExclWh"};

    enum Host { TENANT, BASE, LITE }

    /** A request as the server received it. */
    public static final class Received {
        public final String method, host, path, query, body;
        public final Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        Received(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            // from the request line's text: URI would read a path starting "//" as an authority
            String target = ex.getRequestURI().toString();
            int q = target.indexOf('?');
            path = decode((q < 0 ? target : target.substring(0, q)).replace("+", "%2B"));
            query = q < 0 ? "" : target.substring(q + 1);
            headers.putAll(ex.getRequestHeaders());
            String h = header("Host") == null ? "" : header("Host");
            host = h.replaceFirst(":\\d+$", "").toLowerCase();
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }

        public String header(String name) {
            List<String> v = headers.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }
    }

    /** An error answer: status and JSON body. */
    static final class ApiError extends RuntimeException {
        final int status;
        final JsonObject body;

        ApiError(int status, JsonObject body) {
            super(body.toString());
            this.status = status;
            this.body = body;
        }

        /** Base API error body {"Message": ...}. */
        static ApiError message(int status, String message) {
            return new ApiError(status, obj("Message", message));
        }
    }

    /** What a handler gets: the request, the path parameters and, on protected routes, the caller's session. */
    static final class Req {
        final Received rec;
        final Map<String, String> params;
        final WmsState.Session session;

        Req(Received rec, Map<String, String> params, WmsState.Session session) {
            this.rec = rec;
            this.params = params;
            this.session = session;
        }

        String param(String name) {
            return params.get(name);
        }

        Map<String, String> query() {
            return decodeForm(rec.query);
        }

        Map<String, String> form() {
            return decodeForm(rec.body);
        }

        JsonObject json() {
            try {
                return JsonParser.parseString(rec.body).getAsJsonObject();
            } catch (RuntimeException e) {
                throw ApiError.message(400, "The request body is not a JSON object");
            }
        }
    }

    interface Handler {
        JsonElement handle(Req req);
    }

    private static final class Route {
        final String method, name;
        final Host host;
        final String[] pattern;
        final boolean auth;
        final Handler handler;

        Route(String method, Host host, String path, boolean auth, Handler handler) {
            this.method = method;
            this.host = host;
            this.pattern = segments(path);
            this.name = String.join("/", pattern).toLowerCase();
            this.auth = auth;
            this.handler = handler;
        }

        /** Path parameters if this route takes the request, else null. */
        Map<String, String> match(String method, boolean hostMatches, String[] path) {
            if (!hostMatches || !this.method.equals(method) || pattern.length != path.length) return null;
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < pattern.length; i++) {
                if (pattern[i].startsWith("{")) {
                    params.put(pattern[i].substring(1, pattern[i].length() - 1), path[i]);
                } else if (!pattern[i].equalsIgnoreCase(path[i])) {
                    return null;
                }
            }
            return params;
        }
    }

    private static WmsServer instance;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpsServer http;
    private final List<Route> routes = new ArrayList<>();
    private final List<Received> received = new ArrayList<>();
    private final Set<String> failing = new HashSet<>();
    WmsState state;

    /** Starts the server on first call (per JVM) and returns it. */
    public static synchronized WmsServer startOnce() {
        if (instance == null) {
            try {
                instance = new WmsServer();
            } catch (Exception e) {
                throw new IllegalStateException("WMS stand-in could not start", e);
            }
        }
        return instance;
    }

    public static void main(String[] args) {
        WmsServer server = startOnce();
        System.out.println("WMS stand-in on https://127.0.0.1:443 for tokenapi.example, tokenapi-alt.example, "
                + server.state.tenant.url + ", " + server.state.tenant.liteBaseUrl);
    }

    private WmsServer() throws Exception {
        state = WmsState.load(DATA);
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(KEY_STORE)) {
            keyStore.load(in, KEY_STORE_PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, KEY_STORE_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        routes();
        http = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("tokenapi.example"), 443), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.createContext("/", this::handle);
        http.start();
    }

    private void routes() {
        on("GET", Host.TENANT, "api/v1/GetTenantInfo/{key}", false, this::tenantInfo);
        on("POST", Host.BASE, "token", false, this::token);
        on("GET", Host.BASE, "api/v1/Account/KillSession", true, this::killSession);
        on("GET", Host.BASE, "api/v1/Account/Logoff", true, this::logoff);
        on("GET", Host.BASE, "api/v1/uom", true, r -> state.uom);
        on("GET", Host.BASE, "api/v1/UomConversion", true, r -> state.uomConversions);
        on("GET", Host.BASE, "api/v1/ScanningConfiguration", true, this::scanningConfigurations);
        on("GET", Host.BASE, "api/v1/ReasonInfo", true, r -> state.reasons);
        on("GET", Host.BASE, "api/v1/SearchParams/{list}", true, this::searchParams);
        on("GET", Host.BASE, "api/v1/packagequantityuom", true, r -> state.packageQuantityUom);
        on("GET", Host.BASE, "api/v1/ClientFeature", true, r -> state.clientFeatures);
        on("GET", Host.BASE, "api/v1/UserOffices", true, this::userOffices);
        on("POST", Host.BASE, "api/v1/Office/ChangeOffice/{id}", true, this::changeOffice);
        on("GET", Host.BASE, "api/v1/DirectPutaway/{packageId}", true, this::directPutaway);
        on("POST", Host.BASE, "api/v1/ProductPackageMovement/Confirm", true, this::movementConfirm);
        on("GET", Host.BASE, "api/v1/Inventory/search", true, r -> InventoryApi.search(state, r));
        new WarehouseApi(this).routes();
        new LiteApi(this).routes();
    }

    void on(String method, Host host, String path, boolean auth, Handler handler) {
        routes.add(new Route(method, host, path, auth, handler));
    }

    // ---- test hooks

    /** Everything received so far, oldest first. */
    public synchronized List<Received> received() {
        return new ArrayList<>(received);
    }

    public synchronized void clearReceived() {
        received.clear();
    }

    /** The next request to the route with this path pattern (e.g. "api/v1/UomConversion") gets a 500. */
    public synchronized void failOnce(String route) {
        failing.add(String.join("/", segments(route)).toLowerCase());
    }

    /** Back to the seed: state reloaded, sessions, records and pending failures dropped. */
    public synchronized void reset() {
        try {
            state = WmsState.load(DATA);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        received.clear();
        failing.clear();
    }

    // ---- dispatch

    private synchronized void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonElement body;
        try {
            Received rec = new Received(ex);
            received.add(rec);
            body = dispatch(rec);
        } catch (ApiError e) {
            status = e.status;
            body = e.body;
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = obj("Message", "An error has occurred: " + e);
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", JSON);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement dispatch(Received rec) {
        String[] path = segments(rec.path);
        for (Route route : routes) {
            Map<String, String> params = route.match(rec.method, hostMatches(route.host, rec.host), path);
            if (params == null) continue;
            if (failing.remove(route.name)) throw ApiError.message(500, "Simulated failure of " + route.name);
            return route.handler.handle(new Req(rec, params, route.auth ? caller(rec) : null));
        }
        throw ApiError.message(404, "No HTTP resource was found that matches the request URI '" + rec.path + "'.");
    }

    private boolean hostMatches(Host kind, String host) {
        if (kind == Host.TENANT) return TENANT_HOSTS.contains(host);
        return host.equals(URI.create(kind == Host.LITE ? state.tenant.liteBaseUrl : state.tenant.url).getHost());
    }

    /** The session named by "Authorization: <type> <token>", else 401. */
    private WmsState.Session caller(Received rec) {
        String auth = rec.header("Authorization");
        WmsState.Session s = auth == null ? null : state.session(auth.substring(auth.lastIndexOf(' ') + 1));
        if (s == null) throw ApiError.message(401, "Authorization has been denied for this request.");
        return s;
    }

    // ---- handlers

    private JsonElement tenantInfo(Req r) {
        if (!r.param("key").trim().equalsIgnoreCase(state.tenant.key)) return obj("Url", "");
        return obj("Url", state.tenant.url);
    }

    private JsonElement token(Req r) {
        Map<String, String> form = r.form();
        if (!"password".equals(form.get("grant_type"))) {
            throw new ApiError(400, grantError("unsupported_grant_type", "The authorization grant type is not supported."));
        }
        WmsState.User user = state.user(form.getOrDefault("username", "").trim());
        if (user == null || !user.password.equals(form.get("password"))) {
            throw new ApiError(400, grantError("invalid_grant", "The user name or password is incorrect."));
        }
        boolean alreadyLoggedIn = !state.activeSessions(user).isEmpty();
        WmsState.Session s = state.openSession(user);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", s.accessToken);
        o.addProperty("token_type", "bearer");
        o.addProperty("refresh_token", s.refreshToken);
        o.addProperty("AlreadyLoggedIn", alreadyLoggedIn ? "True" : "False");
        o.addProperty("DefaultOfficeId", s.office);
        o.addProperty("DefaultOfficeName", state.office(s.office).name);
        o.addProperty("LiteAccessToken", s.liteToken);
        o.addProperty("LiteBaseUrl", state.tenant.liteBaseUrl);
        for (Map.Entry<String, JsonElement> e : user.login.entrySet()) {
            if (e.getKey().equals("UserRights")) {
                o.addProperty("UserRights", e.getValue().toString());
            } else {
                o.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return o;
    }

    private static JsonObject grantError(String error, String description) {
        JsonObject o = obj("error", error);
        o.addProperty("error_description", description);
        return o;
    }

    private JsonElement killSession(Req r) {
        List<WmsState.Session> others = state.activeSessions(r.session.user);
        others.remove(r.session);
        others.forEach(s -> s.active = false);
        return obj("Message", "Ended " + others.size() + " other session(s) of " + r.session.user.userName);
    }

    private JsonElement logoff(Req r) {
        r.session.active = false;
        return obj("Message", "Logged off " + r.session.user.userName);
    }

    private JsonElement searchParams(Req r) {
        return state.searchParams.entrySet().stream().filter(e -> e.getKey().equalsIgnoreCase(r.param("list")))
                .map(Map.Entry::getValue).findFirst()
                .orElseThrow(() -> ApiError.message(404, "Unknown search parameter list " + r.param("list")));
    }

    /** Seed configurations with defaults filled in: flags false, full field settings, warehouses and clients. */
    private JsonElement scanningConfigurations(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject seed : state.scanningConfigurations) {
            JsonObject c = new JsonObject();
            for (String flag : CONFIGURATION_FLAGS) c.addProperty(flag, false);
            seed.entrySet().forEach(e -> c.add(e.getKey(), e.getValue().deepCopy()));
            String id = seed.get("Id").getAsString();
            JsonArray fields = new JsonArray();
            JsonArray seedFields = seed.getAsJsonArray("ScanFSets");
            for (int i = 0; i < seedFields.size(); i++) {
                fields.add(fieldSetting(seedFields.get(i).getAsJsonObject(), i + 1, i == seedFields.size() - 1));
            }
            c.add("ScanFSets", fields);
            JsonArray warehouses = new JsonArray();
            seed.getAsJsonArray("SelWH").forEach(w -> warehouses.add(selected(id, "WHId", state.office(w.getAsString()))));
            c.add("SelWH", warehouses);
            JsonArray clients = new JsonArray();
            seed.getAsJsonArray("SelCLs").forEach(w -> clients.add(selected(id, "CLId", state.client(w.getAsString()))));
            c.add("SelCLs", clients);
            out.add(c);
        }
        return out;
    }

    private static JsonObject fieldSetting(JsonObject seed, int seq, boolean last) {
        String name = seed.get("FNm").getAsString();
        boolean mandatory = !seed.has("IsMand") || seed.get("IsMand").getAsBoolean();
        JsonObject f = obj("Id", "Dyn_" + name);
        f.addProperty("IsHdr", false);
        f.addProperty("Format", "");
        f.addProperty("GrpId", String.valueOf(seq));
        f.addProperty("GrpNm", "");
        f.addProperty("SeqId", seq);
        f.addProperty("CharLen", "30");
        f.addProperty("IsMand", mandatory);
        f.addProperty("CtlTy", "Text");
        f.addProperty("Autopopu", false);
        f.addProperty("Shwhint", false);
        f.addProperty("UseForComp", false);
        f.addProperty("FldBehv", "Full");
        f.addProperty("Sepr", "");
        f.addProperty("Expr", "");
        f.addProperty("IsScan", false);
        f.addProperty("isVisIn", false);
        f.addProperty("IsLstFld", last);
        f.addProperty("IsLstCmpFld", false);
        f.addProperty("FCatg", "Detail");
        f.addProperty("FLbl", name);
        f.addProperty("DefVal", "");
        f.addProperty("FldTy", mandatory ? "Mandatory" : "Optional");
        f.addProperty("ControlParams", "");
        f.addProperty("SNm", name);
        seed.entrySet().forEach(e -> f.add(e.getKey(), e.getValue().deepCopy()));
        return f;
    }

    private JsonObject selected(String configurationId, String idKey, WmsState.Org org) {
        JsonObject o = obj("Id", configurationId + "-" + org.id);
        o.addProperty("CustId", state.tenant.key);
        o.addProperty(idKey, org.id);
        o.addProperty("AbcConfgId", "");
        o.addProperty("Code", org.code);
        o.addProperty("Name", org.name);
        o.addProperty("City", org.city);
        o.addProperty("CCY", org.currency);
        o.addProperty("Cnty", org.country);
        o.addProperty("IsAct", true);
        return o;
    }

    private JsonElement userOffices(Req r) {
        JsonArray out = new JsonArray();
        for (String id : r.session.user.offices) {
            JsonObject o = obj("Id", id);
            o.addProperty("Name", state.office(id).name);
            out.add(o);
        }
        return out;
    }

    private JsonElement changeOffice(Req r) {
        String id = r.param("id");
        if (!r.session.user.offices.contains(id)) {
            throw ApiError.message(400, "Office " + id + " is not available to " + r.session.user.userName);
        }
        r.session.office = id;
        return obj("Message", "Office changed to " + state.office(id).name);
    }

    private JsonElement directPutaway(Req r) {
        String packageId = r.param("packageId");
        JsonObject o = obj("PackageId", packageId);
        o.addProperty("Location", state.putawayLocation(r.session.office, packageId));
        return o;
    }

    private JsonElement movementConfirm(Req r) {
        JsonObject b = r.json();
        String configurationId = str(b, "ScanningConfigurationId"), product = str(b, "ProductCode");
        String packageId = str(b, "PackageId"), from = str(b, "Location"), to = str(b, "ToLocation");
        JsonObject configuration = state.scanningConfiguration(configurationId);
        String flag = !product.isEmpty() ? "IsPRMvmt" : !packageId.isEmpty() ? "IsPkgMvmt" : null;
        if (flag == null) throw ApiError.message(400, "ProductCode or PackageId is required");
        if (configuration == null || !configuration.has(flag) || !configuration.get(flag).getAsBoolean()) {
            throw ApiError.message(400, "Scanning configuration '" + configurationId + "' does not allow this movement");
        }
        if (flag.equals("IsPRMvmt")) {
            double qty;
            try {
                qty = Double.parseDouble(str(b, "Quantity"));
            } catch (NumberFormatException e) {
                throw ApiError.message(400, "Invalid quantity '" + str(b, "Quantity") + "'");
            }
            return obj("Message", state.moveProduct(r.session.office, product, from, to, qty));
        }
        return obj("Message", state.movePackage(r.session.office, packageId, from, to));
    }

    // ---- helpers

    static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString().trim() : "";
    }

    /** Path segments with repeated and outer slashes dropped. */
    static String[] segments(String path) {
        return Arrays.stream(path.split("/")).filter(s -> !s.isEmpty()).toArray(String[]::new);
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static Map<String, String> decodeForm(String s) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            out.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return out;
    }
}
