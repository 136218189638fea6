package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * In-memory state of the stand-in WMS server ({@link WmsServer}): the seed read from stubs/server/data.json
 * (field names follow that file; wire-format blocks are kept as JSON) plus the sessions opened since.
 */
final class WmsState {
    static final class Tenant { String key, url, liteBaseUrl; }
    /** An office (warehouse) or a client. */
    static final class Org { String id, code, name, city, currency, country; }
    static final class User { String userName, password, defaultOffice; List<String> offices; JsonObject login; }
    static final class Product { String code, description, uom; double weight, volume; }
    static final class Location { String office, code; }
    static final class Stock { String office, product, location, packageId, batch; double quantity; }
    static final class PutawayRule { String office, product, location; }

    static final class Session {
        final String accessToken = token(), refreshToken = token(), liteToken = token();
        final User user;
        String office;
        boolean active = true;

        Session(User user) {
            this.user = user;
            this.office = user.defaultOffice;
        }
    }

    Tenant tenant;
    List<Org> offices, clients;
    List<User> users;
    JsonArray uom, uomConversions, reasons, packageQuantityUom, clientFeatures;
    Map<String, JsonArray> searchParams;
    List<JsonObject> scanningConfigurations;
    List<Product> products;
    List<Location> locations;
    List<Stock> stock;
    List<PutawayRule> putawayRules;
    /** The Lite API's orders, replenishment jobs and what they record ({@link LiteApi}). */
    LiteApi.State lite;
    final transient List<Session> sessions = new ArrayList<>();

    // ---- warehouse tasks (WarehouseApi): seeded tasks, serial numbers in stock, batches taken
    static final class WhItem { String id, product, fromLocation, toLocation; int planned, saved, completed; boolean serialRequired; }
    static final class WhLine { WhItem item; int quantity; String from, to; }
    static final class WhTask {
        String taskNo, jobNo, groupName, activityName, activityFunction, client, configurationId, primaryStepId, stepId, office, allocatedTo;
        boolean directed, done;
        int tolerance;
        List<WhItem> items;
        final transient List<WhLine> savedLines = new ArrayList<>();
    }
    static final class SerialNumber { String office, product, serialNo; }
    List<WhTask> warehouseTasks;
    List<SerialNumber> serialNumbers;
    final transient Map<String, String> batchStatus = new HashMap<>();
    /** While set, the batches taken stay WIP, their lines held back in heldBatches until released. */
    transient boolean holdBatches;
    final transient List<Runnable> heldBatches = new ArrayList<>();

    /** Adds qty of a product loose at a location of the office. */
    void addStock(String office, String product, String location, double qty) {
        Stock target = stock.stream().filter(s -> s.office.equals(office) && s.product.equals(product)
                && s.location.equals(location) && s.packageId.isEmpty()).findFirst().orElse(null);
        if (target == null) {
            target = new Stock();
            target.office = office;
            target.product = product;
            target.location = location;
            target.packageId = "";
            stock.add(target);
        }
        target.quantity += qty;
    }

    static WmsState load(Path file) throws IOException {
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, WmsState.class);
        }
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    User user(String name) {
        return users.stream().filter(u -> u.userName.equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    Org office(String id) {
        return offices.stream().filter(o -> o.id.equals(id)).findFirst().orElse(null);
    }

    Org client(String id) {
        return clients.stream().filter(o -> o.id.equals(id)).findFirst().orElse(null);
    }

    /** The product with this code (any case), or null. */
    Product product(String code) {
        return products.stream().filter(p -> p.code.equalsIgnoreCase(code)).findFirst().orElse(null);
    }

    /** The product's description, or "" for a code the server doesn't know. */
    String description(String code) {
        Product p = product(code);
        return p == null ? "" : p.description;
    }

    JsonObject scanningConfiguration(String id) {
        return scanningConfigurations.stream().filter(c -> c.get("Id").getAsString().equalsIgnoreCase(id))
                .findFirst().orElse(null);
    }

    /** The active session holding this access token or Lite token, or null. */
    Session session(String token) {
        return sessions.stream().filter(s -> s.active && (s.accessToken.equals(token) || s.liteToken.equals(token)))
                .findFirst().orElse(null);
    }

    List<Session> activeSessions(User user) {
        return sessions.stream().filter(s -> s.active && s.user == user).collect(Collectors.toList());
    }

    Session openSession(User user) {
        Session s = new Session(user);
        sessions.add(s);
        return s;
    }

    /** The office's location with this code (any case), or null. */
    Location findLocation(String office, String code) {
        return locations.stream().filter(x -> x.office.equals(office) && x.code.equalsIgnoreCase(code))
                .findFirst().orElse(null);
    }

    private Location location(String office, String code) {
        Location l = findLocation(office, code);
        if (l == null) throw WmsServer.ApiError.message(400, "Unknown location " + code);
        return l;
    }

    private List<Stock> packageStock(String office, String packageId) {
        return stock.stream().filter(s -> s.office.equals(office) && s.packageId.equalsIgnoreCase(packageId))
                .collect(Collectors.toList());
    }

    /** Moves qty of a product from one location to another (loose stock first), adding it loose at the target. */
    String moveProduct(String office, String product, String from, String to, double qty) {
        Product p = product(product);
        if (p == null) throw WmsServer.ApiError.message(400, "Unknown product " + product);
        Location src = location(office, from), dst = location(office, to);
        if (!(qty > 0)) throw WmsServer.ApiError.message(400, "Quantity must be greater than zero");
        List<Stock> rows = stock.stream()
                .filter(s -> s.office.equals(office) && s.product.equals(p.code) && s.location.equals(src.code))
                .sorted(Comparator.comparing(s -> !s.packageId.isEmpty()))
                .collect(Collectors.toList());
        double held = rows.stream().mapToDouble(s -> s.quantity).sum();
        if (held < qty) {
            throw WmsServer.ApiError.message(400, "Not enough stock: " + fmt(held) + " of " + p.code + " at " + src.code);
        }
        double left = qty;
        for (Stock s : rows) {
            double take = Math.min(left, s.quantity);
            s.quantity -= take;
            left -= take;
            if (s.quantity == 0) stock.remove(s);
        }
        addStock(office, p.code, dst.code, qty);
        return "Moved " + fmt(qty) + " of " + p.code + " from " + src.code + " to " + dst.code;
    }

    String movePackage(String office, String packageId, String from, String to) {
        Location src = location(office, from), dst = location(office, to);
        List<Stock> rows = packageStock(office, packageId);
        if (rows.isEmpty()) throw WmsServer.ApiError.message(400, "Unknown package " + packageId);
        if (!rows.get(0).location.equals(src.code)) {
            throw WmsServer.ApiError.message(400, "Package " + packageId + " is not at " + src.code);
        }
        rows.forEach(s -> s.location = dst.code);
        return "Package " + rows.get(0).packageId + " moved from " + src.code + " to " + dst.code;
    }

    /** The putaway rule's location for the package's (first) product. */
    String putawayLocation(String office, String packageId) {
        List<Stock> rows = packageStock(office, packageId);
        if (rows.isEmpty()) throw WmsServer.ApiError.message(404, "Package " + packageId + " not found");
        String product = rows.get(0).product;
        return putawayRules.stream().filter(r -> r.office.equals(office) && r.product.equals(product))
                .map(r -> r.location).findFirst()
                .orElseThrow(() -> WmsServer.ApiError.message(400, "No putaway location for product " + product));
    }

    static String fmt(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }
}
