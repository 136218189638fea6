package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/**
 * Stand-in for the tenant's Lite API (e-commerce) on lite.portal-two.example, part of {@link WmsServer}:
 * outbound orders moving through their steps (Picking → QC → Packing → Staging → Dispatch), returned stock put
 * back (Putaway) and replenishment jobs, seeded under "lite" in stubs/server/data.json. Authorised by the Lite
 * token or the access token; camelCase JSON; errors as {"message", "status"}. Also the Base host's picking
 * sync-error monitor (api/v1/Lite/...), whose errors are Base-style {"Message"}.
 */
final class LiteApi {
    static final String[] ORDER_FLOW = {"Picking", "QC", "Packing", "Staging", "Dispatch", "Dispatched"};

    /** The seeded Lite part of {@link WmsState}, plus what the endpoints record. */
    static final class State {
        List<Order> orders;
        List<Order> replenishments;
        Map<String, List<String>> categories;
        List<SyncError> syncErrors;
        List<Partner> partners;
        /** Consumable products (packing material) by barcode. */
        Map<String, String> consumableBarcodes;
        final List<Serial> serials = new ArrayList<>();
        final List<ConsumableUse> consumables = new ArrayList<>();
        final List<DispatchJob> dispatchJobs = new ArrayList<>();
        int nextId = 1;
    }

    /** An outbound order at its step, or a replenishment job (step "Replenishment", jobNo = repNo). */
    static final class Order {
        String orderNo, repNo, awbNo, client, brand, seller, step, allocatedTo, priority, shipAddress;
        boolean urgent;
        List<Line> lines;
        List<Package> packages = new ArrayList<>();
        final List<Scan> scans = new ArrayList<>();

        String jobNo() {
            return repNo != null ? repNo : orderNo;
        }

        String stepInstanceId() {
            return "WS-" + jobNo() + "-" + step;
        }
    }

    static final class Line { String product, location, toLocation, batch; double qty; }
    /** A package of a packed order: its id (order number, "-", a number) and the products in it. */
    static final class Package { String id; List<Line> contents = new ArrayList<>(); }
    static final class Scan { String batchGuid, product, location; double qty; boolean damaged; }
    static final class Serial { String id, executionItemId, srNo; }
    static final class SyncError { String id, jobNo, workFlowStepInstanceId, user; }
    static final class Partner { String id, code, name; }
    /** Consumables used on an order handed over. */
    static final class ConsumableUse { String id, orderNo, product; int quantity; }
    /** A handover of orders to a delivery partner: the orders on it, saved or not. */
    static final class DispatchJob {
        String dpId, dNo, partner, referenceNo, datetime, createdBy;
        boolean closed;
        final List<String> orders = new ArrayList<>();
    }

    private final WmsServer server;

    LiteApi(WmsServer server) {
        this.server = server;
    }

    void routes() {
        server.on("GET", WmsServer.Host.LITE, "api/ExecutionItem", true, this::executionItems);
        server.on("GET", WmsServer.Host.LITE, "api/Replenishment/ReplenishmentOrderDetails", true, this::replenishmentOrderDetails);
        server.on("POST", WmsServer.Host.LITE, "api/Activity/SaveConfirm", true, this::saveConfirm);
        server.on("POST", WmsServer.Host.LITE, "api/Activity/Delete", true, this::delete);
        server.on("POST", WmsServer.Host.LITE, "api/ExecutionItem/DeAllocateUser", true, this::deAllocateUser);
        server.on("GET", WmsServer.Host.LITE, "api/SerialNumber/SaveProductSerialDetails", true, this::saveSerial);
        server.on("GET", WmsServer.Host.LITE, "api/SerialNumber/Delete", true, this::deleteSerial);
        server.on("POST", WmsServer.Host.LITE, "api/SerialNumber/DeleteAll", true, this::deleteAllSerials);
        server.on("POST", WmsServer.Host.LITE, "api/ExecutionItem/GetPutawayList", true, this::putawayList);
        server.on("GET", WmsServer.Host.LITE, "api/Replenishment/ReplenishmentJobList", true, this::replenishmentJobList);
        server.on("GET", WmsServer.Host.LITE, "api/OrderProcessing/OrderDetails", true, this::orderDetails);
        server.on("POST", WmsServer.Host.LITE, "api/OrderProcessing/RevertOrder", true, this::revertOrder);
        server.on("POST", WmsServer.Host.LITE, "api/WhStaging/ProcessWHStaging", true, this::processStaging);
        server.on("GET", WmsServer.Host.LITE, "api/Packing", true, this::packing);
        server.on("GET", WmsServer.Host.LITE, "api/Packing/ViewPackages", true, this::viewPackages);
        server.on("POST", WmsServer.Host.LITE, "api/Packing/AddPackages", true, this::addPackages);
        server.on("POST", WmsServer.Host.LITE, "api/Packing/DeletePackage", true, this::deletePackage);
        server.on("GET", WmsServer.Host.LITE, "api/Dispatch/3PLPartnerList", true, this::partners);
        server.on("POST", WmsServer.Host.LITE, "api/Dispatch/CreateDispatchJob", true, this::createDispatchJob);
        server.on("POST", WmsServer.Host.LITE, "api/Dispatch/DispatchJobList", true, this::dispatchJobList);
        server.on("GET", WmsServer.Host.LITE, "api/Dispatch/DispatchDetails", true, this::dispatchDetails);
        server.on("POST", WmsServer.Host.LITE, "api/Dispatch/Save", true, r -> dispatch(r, false));
        server.on("POST", WmsServer.Host.LITE, "api/Dispatch/Confirm", true, r -> dispatch(r, true));
        server.on("POST", WmsServer.Host.LITE, "api/Dispatch/Delete", true, this::deleteDispatchLine);
        server.on("POST", WmsServer.Host.LITE, "api/Consumable/AddConsumable", true, this::addConsumable);
        server.on("GET", WmsServer.Host.LITE, "api/Consumable/DeleteConsumableInventory", true, this::deleteConsumable);
        server.on("POST", WmsServer.Host.LITE, "api/Consumable/DeleteConsumableInventoryByOrderNo", true, this::deleteOrderConsumables);
        server.on("GET", WmsServer.Host.BASE, "api/v1/Lite/GetPickingSynError", true, this::syncErrors);
        server.on("POST", WmsServer.Host.BASE, "api/v1/Lite/PickingSynErrorConfirm", true, this::retrySyncErrors);
    }

    private State lite() {
        return server.state.lite;
    }

    static WmsServer.ApiError error(int status, String message, String st) {
        JsonObject o = WmsServer.obj("message", message);
        o.addProperty("status", st);
        return new WmsServer.ApiError(status, o);
    }

    private Order job(String jobNo) {
        return lite().orders.stream().filter(o -> o.orderNo.equalsIgnoreCase(jobNo)).findFirst()
                .orElseGet(() -> lite().replenishments.stream().filter(o -> o.repNo.equalsIgnoreCase(jobNo)).findFirst()
                        .orElse(null));
    }

    /** The job at the given step, allocated to the caller; else the error the app shows with the status. */
    private Order jobAt(String jobNo, String awbNo, String step, WmsState.Session caller) {
        Order o = job(jobNo.trim());
        if (o == null || !awbNo.isEmpty() && !awbNo.equalsIgnoreCase(o.awbNo)) {
            throw error(404, "Order " + jobNo + (awbNo.isEmpty() ? "" : " with air waybill " + awbNo) + " not found", "Not Found");
        }
        if (!o.step.equalsIgnoreCase(step)) throw error(400, "Order " + o.jobNo() + " is not at " + step, o.step);
        String user = caller.user.userName;
        if (o.allocatedTo != null && !o.allocatedTo.equals(user)) {
            throw error(400, "Order " + o.jobNo() + " is allocated to " + o.allocatedTo, "Allocated");
        }
        o.allocatedTo = user;
        return o;
    }

    private JsonElement executionItems(WmsServer.Req r) {
        Map<String, String> q = r.query();
        return items(jobAt(q.getOrDefault("orderNo", ""), q.getOrDefault("awbNo", ""), q.getOrDefault("actNm", ""), r.session));
    }

    /** Replenishment by outbound order number: its first open replenishment job. */
    private JsonElement replenishmentOrderDetails(WmsServer.Req r) {
        String orderNo = r.query().getOrDefault("orderNo", "");
        Order job = lite().replenishments.stream()
                .filter(o -> o.orderNo.equalsIgnoreCase(orderNo) && o.step.equals("Replenishment")).findFirst()
                .orElseThrow(() -> error(404, "No open replenishment for order " + orderNo, "Not Found"));
        return items(jobAt(job.repNo, "", "Replenishment", r.session));
    }

    private static String configurationOf(String step) {
        switch (step) {
            case "Picking": return "95289a84-5eed-4cc7-b0e0-76a82414f1fb";
            case "QC": return "9d34a75c-8e64-4051-9cef-63c2d85cdd49";
            default: return "680a3b79-f927-4af8-99c1-8305bc032735";
        }
    }

    private double done(Order o, String product, boolean damaged) {
        return o.scans.stream().filter(s -> s.product.equalsIgnoreCase(product) && s.damaged == damaged)
                .mapToDouble(s -> s.qty).sum();
    }

    private double planned(Order o, String product) {
        return o.lines.stream().filter(l -> l.product.equalsIgnoreCase(product)).mapToDouble(l -> l.qty).sum();
    }

    private String itemId(Order o, int index) {
        return "EI-" + o.jobNo() + "-" + o.step + "-" + (index + 1);
    }

    private JsonObject items(Order o) {
        boolean qc = o.step.equals("QC");
        double plan = o.lines.stream().mapToDouble(l -> l.qty).sum();
        double doneQty = o.scans.stream().mapToDouble(s -> s.qty).sum();
        JsonObject h = WmsServer.obj("actNm", o.step);
        h.addProperty("actFunc", o.step.toUpperCase());
        h.addProperty("actvStgy", "FIFO");
        h.addProperty("isCapRForDscrp", false);
        h.addProperty("taskNo", "T-" + o.jobNo() + "-" + o.step);
        h.addProperty("jobNo", o.jobNo());
        h.addProperty("workflowStepInstanceId", o.stepInstanceId());
        h.addProperty("excessQtyTollerance", 0);
        h.addProperty("allowOverrideLocation", false);
        h.addProperty("checkForDuplicatePallet", false);
        h.addProperty("checkForDuplicateSerialNo", true);
        h.addProperty("isbatchcontrolidExists", false);
        h.addProperty("scanningConfigurationId", configurationOf(o.step));
        h.addProperty("planOutQty", plan);
        h.addProperty("compOutQty", doneQty);
        h.addProperty("isDirected", o.step.equals("Picking"));
        h.addProperty("ckQCStatus", false);
        h.addProperty("allowOverrideSuggestPick", false);
        if (qc) {
            h.addProperty("orderQty", plan);
            h.addProperty("rejectedQty", 0);
        }
        JsonArray items = new JsonArray(), qcDetail = new JsonArray();
        for (int i = 0; i < o.lines.size(); i++) {
            Line l = o.lines.get(i);
            double accepted = done(o, l.product, false), rejected = done(o, l.product, true);
            JsonObject it = WmsServer.obj("id", itemId(o, i));
            it.addProperty("prCd", l.product);
            it.addProperty("desc", server.state.description(l.product));
            it.addProperty("qty", WmsState.fmt(l.qty - accepted - rejected));
            it.addProperty("actQty", WmsState.fmt(l.qty));
            it.addProperty("frLoc", l.location);
            it.addProperty("toLoc", l.toLocation == null ? "" : l.toLocation);
            it.addProperty("bNo", l.batch == null ? "" : l.batch);
            it.addProperty("qtyU", "PCS");
            it.addProperty("qtyUId", "U-PCS");
            it.addProperty("clientId", o.client);
            it.addProperty("jobNo", o.jobNo());
            if (o.repNo != null) {
                it.addProperty("repNo", o.repNo);
                it.addProperty("repStatus", o.step);
            }
            List<String> category = lite().categories.get(l.product);
            if (category != null) {
                it.addProperty("prdCtg", category.get(0));
                it.addProperty("prdSubCtg", category.get(1));
            }
            it.add("ppm", new JsonArray());
            it.add("linkedQuantityUoMs", new JsonArray());
            items.add(it);
            JsonObject d = WmsServer.obj("prdCode", l.product);
            d.addProperty("actQty", (int) accepted);
            d.addProperty("plnQty", (int) l.qty);
            d.addProperty("dmgQty", (int) rejected);
            qcDetail.add(d);
        }
        JsonObject out = new JsonObject();
        out.add("header", h);
        out.add("executionItemDeail", items);
        if (qc) out.add("qcDetail", qcDetail);
        return out;
    }

    private static JsonElement body(WmsServer.Req r) {
        try {
            return JsonParser.parseString(r.rec.body);
        } catch (RuntimeException e) {
            throw error(400, "The request body is not JSON", "Bad Request");
        }
    }

    /** The line's Items as FieldName → FieldValue. */
    private static Map<String, String> fields(JsonObject line) {
        return stream(line.getAsJsonArray("Items")).map(JsonElement::getAsJsonObject)
                .collect(Collectors.toMap(i -> WmsServer.str(i, "FieldName"), i -> WmsServer.str(i, "FieldValue"), (a, b) -> b));
    }

    /** Records each element's lines against its job's step; confirm / complete also finish the step. */
    private JsonElement saveConfirm(WmsServer.Req r) {
        String mode = r.query().getOrDefault("mode", "save");
        JsonArray results = new JsonArray();
        for (JsonElement e : body(r).getAsJsonArray()) {
            JsonObject header = e.getAsJsonObject().getAsJsonObject("Header");
            String jobNo = WmsServer.str(header, "JobNo");
            JsonObject res = new JsonObject();
            res.add("header", WmsServer.obj("oNo", jobNo));
            res.addProperty("srNo", results.size() + 1);
            try {
                Order o = job(jobNo);
                if (o == null || !o.step.equalsIgnoreCase(WmsServer.str(header, "ActivityName"))) {
                    throw error(400, "Order " + jobNo + " is not at " + WmsServer.str(header, "ActivityName"), "");
                }
                if (o.step.equals("Packing")) {
                    boolean finish = pack(o, e.getAsJsonObject().getAsJsonArray("LineItemDetails"), mode.equalsIgnoreCase("confirm"));
                    if (finish) finish(o, r.session);
                    res.addProperty("st", "Processed");
                    res.addProperty("aSt", finish ? "Completed" : "Saved");
                    res.addProperty("isEr", false);
                    results.add(res);
                    continue;
                }
                List<Scan> scans = new ArrayList<>();
                for (JsonElement line : e.getAsJsonObject().getAsJsonArray("LineItemDetails")) {
                    scans.add(scan(o, fields(line.getAsJsonObject()), WmsServer.str(header, "Batchcontrolguid"), scans));
                }
                double left = o.lines.stream().mapToDouble(l -> l.qty).sum()
                        - o.scans.stream().mapToDouble(s -> s.qty).sum() - scans.stream().mapToDouble(s -> s.qty).sum();
                if (mode.equalsIgnoreCase("confirm") && left > 0) {
                    throw error(400, o.step + " of " + o.jobNo() + " is not complete: " + WmsState.fmt(left) + " left to scan", "");
                }
                o.scans.addAll(scans);
                boolean finish = mode.equalsIgnoreCase("confirm") || mode.equalsIgnoreCase("complete");
                if (finish) finish(o, r.session);
                res.addProperty("st", "Processed");
                res.addProperty("aSt", finish ? "Completed" : "Saved");
                res.addProperty("isEr", false);
            } catch (WmsServer.ApiError err) {
                res.addProperty("st", WmsServer.str(err.body, "message"));
                res.addProperty("aSt", "Error");
                res.addProperty("isEr", true);
            }
            results.add(res);
        }
        JsonObject out = new JsonObject();
        out.add("message", results);
        return out;
    }

    /** One scanned line checked against the job's lines and what is already scanned. */
    private Scan scan(Order o, Map<String, String> f, String batchGuid, List<Scan> pending) {
        Scan s = new Scan();
        s.batchGuid = batchGuid;
        s.product = f.getOrDefault("ProductCode", "");
        s.location = f.getOrDefault("ToLocation", f.getOrDefault("FromLocation", ""));
        s.damaged = f.getOrDefault("IsDamaged", "").equalsIgnoreCase("true");
        try {
            s.qty = f.getOrDefault("Quantity", "").isEmpty() ? 1 : Double.parseDouble(f.get("Quantity"));
        } catch (NumberFormatException e) {
            throw error(400, "Invalid quantity '" + f.get("Quantity") + "'", "");
        }
        boolean putAway = o.step.equals("Putaway") || o.step.equals("Replenishment");
        if (putAway && server.state.locations.stream().noneMatch(l -> l.code.equalsIgnoreCase(s.location))) {
            throw error(400, "Unknown location " + s.location, "");
        }
        double plan = planned(o, s.product);
        if (plan == 0) throw error(400, "Product " + s.product + " is not in order " + o.jobNo(), "");
        double done = done(o, s.product, false) + done(o, s.product, true)
                + pending.stream().filter(p -> p.product.equalsIgnoreCase(s.product)).mapToDouble(p -> p.qty).sum();
        if (done + s.qty > plan) {
            throw error(400, "More than planned: " + WmsState.fmt(done + s.qty) + " of " + s.product + ", planned " + WmsState.fmt(plan), "");
        }
        return s;
    }

    /** The step is done: an order moves on, returned or replenished stock lands at its location. */
    private void finish(Order o, WmsState.Session caller) {
        if (o.step.equals("Putaway") || o.step.equals("Replenishment")) {
            for (Scan s : o.scans) {
                if (o.step.equals("Replenishment")) {
                    Line l = o.lines.stream().filter(x -> x.product.equalsIgnoreCase(s.product)).findFirst().get();
                    server.state.moveProduct(caller.office, l.product, l.location, l.toLocation, s.qty);
                } else {
                    server.state.addStock(caller.office, s.product, s.location, s.qty);
                }
            }
            o.step = "Completed";
        } else {
            o.step = ORDER_FLOW[Arrays.asList(ORDER_FLOW).indexOf(o.step) + 1];
            o.scans.clear();
        }
        o.allocatedTo = null;
    }

    private JsonElement delete(WmsServer.Req r) {
        JsonObject b = body(r).getAsJsonObject();
        JsonObject header = b.getAsJsonObject("Header");
        Order o = job(WmsServer.str(header, "JobNo"));
        String guid = WmsServer.str(header, "Batchcontrolguid");
        if (o == null || !o.scans.removeIf(s -> s.batchGuid.equals(guid))) {
            throw error(400, "No saved line " + guid + " in order " + WmsServer.str(header, "JobNo"), "");
        }
        return WmsServer.obj("message", "Success");
    }

    private JsonElement deAllocateUser(WmsServer.Req r) {
        int n = 0;
        for (JsonElement id : body(r).getAsJsonArray()) {
            for (Order o : all()) {
                if (o.stepInstanceId().equals(id.getAsString()) && r.session.user.userName.equals(o.allocatedTo)) {
                    o.allocatedTo = null;
                    n++;
                }
            }
        }
        return WmsServer.obj("message", "Released " + n + " step(s) of " + r.session.user.userName);
    }

    private List<Order> all() {
        List<Order> all = new ArrayList<>(lite().orders);
        all.addAll(lite().replenishments);
        return all;
    }

    private JsonElement saveSerial(WmsServer.Req r) {
        Map<String, String> q = r.query();
        String item = q.getOrDefault("executionItemId", ""), srNo = q.getOrDefault("serialNumber", "").trim();
        if (srNo.isEmpty()) throw error(400, "Serial number is required", "");
        if (lite().serials.stream().anyMatch(s -> s.srNo.equalsIgnoreCase(srNo))) {
            throw error(400, "Serial number " + srNo + " is already used", "Duplicate");
        }
        Serial s = new Serial();
        s.id = "SN-" + lite().nextId++;
        s.executionItemId = item;
        s.srNo = srNo;
        lite().serials.add(s);
        JsonObject o = WmsServer.obj("id", s.id);
        o.addProperty("srNo", s.srNo);
        return o;
    }

    private JsonElement deleteSerial(WmsServer.Req r) {
        String id = r.query().getOrDefault("serialNumberId", "");
        if (!lite().serials.removeIf(s -> s.id.equals(id))) throw error(404, "Serial number " + id + " not found", "");
        return WmsServer.obj("message", "Serial number deleted");
    }

    private JsonElement deleteAllSerials(WmsServer.Req r) {
        List<String> ids = stream(r.json().getAsJsonArray("SerialNumbers")).map(JsonElement::getAsString)
                .collect(Collectors.toList());
        int before = lite().serials.size();
        lite().serials.removeIf(s -> ids.contains(s.id));
        return WmsServer.obj("message", (before - lite().serials.size()) + " serial number(s) deleted");
    }

    /** Orders with returned stock waiting to be put away, filtered by order number or brand. */
    private JsonElement putawayList(WmsServer.Req r) {
        JsonObject b = r.json();
        String orderNo = WmsServer.decode(WmsServer.str(b, "orderNo")), brand = WmsServer.decode(WmsServer.str(b, "brand"));
        JsonArray out = new JsonArray();
        for (Order o : lite().orders) {
            if (!o.step.equals("Putaway") || !contains(o.orderNo, orderNo) || !contains(o.brand, brand)) continue;
            JsonObject j = WmsServer.obj("orderId", "ORD-" + o.orderNo);
            j.addProperty("orderNo", o.orderNo);
            j.addProperty("allocatedQty", o.lines.stream().mapToDouble(l -> l.qty).sum());
            j.addProperty("workflowStepInstanceId", o.stepInstanceId());
            j.addProperty("brand", o.brand);
            out.add(j);
        }
        return out;
    }

    private JsonElement replenishmentJobList(WmsServer.Req r) {
        Map<String, String> q = r.query();
        boolean urgent = "true".equalsIgnoreCase(q.get("urgent"));
        JsonArray out = new JsonArray();
        for (Order o : lite().replenishments) {
            if (o.step.equals("Completed") || urgent && !o.urgent || !contains(o.orderNo, q.getOrDefault("orderNo", ""))
                    || !contains(o.repNo, q.getOrDefault("repNo", "")) || !contains(o.seller, q.getOrDefault("seller", ""))) {
                continue;
            }
            JsonObject j = WmsServer.obj("repNo", o.repNo);
            j.addProperty("orderNo", o.orderNo);
            j.addProperty("quantityValue", o.lines.stream().mapToDouble(l -> l.qty).sum());
            j.addProperty("completedqty", o.scans.stream().mapToDouble(s -> s.qty).sum());
            out.add(j);
        }
        return out;
    }

    /** The packing step's order, named by its step instance id. */
    private Order packingStep(String stepInstanceId) {
        return lite().orders.stream().filter(o -> o.stepInstanceId().equals(stepInstanceId) && o.step.equals("Packing"))
                .findFirst().orElseThrow(() -> error(404, "No order is packing at step " + stepInstanceId, "Not Found"));
    }

    private double packed(Order o, String product) {
        return o.packages.stream().flatMap(p -> p.contents.stream()).filter(l -> l.product.equalsIgnoreCase(product))
                .mapToDouble(l -> l.qty).sum();
    }

    private JsonElement packing(WmsServer.Req r) {
        Order o = order(r.query().getOrDefault("orderNo", ""));
        if (!o.step.equals("Packing")) throw error(400, "Order " + o.orderNo + " is not at Packing", o.step);
        JsonObject j = WmsServer.obj("awbNo", o.awbNo);
        j.addProperty("oNo", o.orderNo);
        j.addProperty("shAd", o.shipAddress);
        j.addProperty("totPkg", o.packages.size());
        j.addProperty("sId", o.stepInstanceId());
        j.addProperty("br", o.brand);
        j.addProperty("clId", o.client);
        j.addProperty("totPrd", (int) o.lines.stream().mapToDouble(l -> l.qty).sum());
        JsonArray details = new JsonArray();
        for (Line l : o.lines) {
            JsonObject d = WmsServer.obj("prC", l.product);
            d.addProperty("prDesc", server.state.description(l.product));
            d.addProperty("pkgId", "");
            d.addProperty("tPkg", "");
            d.addProperty("qty", (int) (l.qty - packed(o, l.product)));
            details.add(d);
        }
        j.add("details", details);
        return j;
    }

    private JsonElement viewPackages(WmsServer.Req r) {
        JsonArray out = new JsonArray();
        for (Package p : packingStep(r.query().getOrDefault("workflowStepInstanceId", "")).packages) {
            for (Line l : p.contents) {
                JsonObject j = WmsServer.obj("prC", l.product);
                j.addProperty("pkgId", p.id);
                j.addProperty("tPkg", p.id);
                j.addProperty("qty", (int) l.qty);
                out.add(j);
            }
        }
        return out;
    }

    private JsonElement addPackages(WmsServer.Req r) {
        Map<String, String> q = r.query();
        Order o = packingStep(q.getOrDefault("workflowStepInstanceId", ""));
        int n;
        try {
            n = Integer.parseInt(q.getOrDefault("packagesCount", "").trim());
        } catch (NumberFormatException e) {
            throw error(400, "Invalid package count '" + q.get("packagesCount") + "'", "");
        }
        JsonArray ids = new JsonArray();
        for (int i = 0; i < n; i++) ids.add(newPackage(o).id);
        return ids;
    }

    private JsonElement deletePackage(WmsServer.Req r) {
        Map<String, String> q = r.query();
        String id = q.getOrDefault("packageId", "");
        if (!packingStep(q.getOrDefault("workflowStepInstanceId", "")).packages.removeIf(p -> p.id.equals(id))) {
            throw error(404, "Package " + id + " not found", "");
        }
        return WmsServer.obj("message", "Package " + id + " deleted");
    }

    /**
     * Products put in packages: each named package gets the lines sent for it. On confirm, lines without a
     * package go into a new one, and every product must then be packed in full. True when packing is done.
     */
    private boolean pack(Order o, JsonArray lines, boolean confirm) {
        Map<String, List<Line>> byPackage = new java.util.LinkedHashMap<>();
        for (JsonElement line : lines) {
            Map<String, String> f = fields(line.getAsJsonObject());
            Line l = new Line();
            l.product = f.getOrDefault("ProductCode", "");
            l.qty = Double.parseDouble(f.getOrDefault("Quantity", "0"));
            if (planned(o, l.product) == 0) throw error(400, "Product " + l.product + " is not in order " + o.orderNo, "");
            byPackage.computeIfAbsent(f.getOrDefault("ToPackageId", ""), k -> new ArrayList<>()).add(l);
        }
        for (Map.Entry<String, List<Line>> e : byPackage.entrySet()) {
            Package p = o.packages.stream().filter(x -> x.id.equals(e.getKey())).findFirst().orElse(null);
            if (p == null && e.getKey().isEmpty() && confirm) p = newPackage(o);
            if (p == null) throw error(400, "Unknown package " + e.getKey(), "");
            p.contents = e.getValue();
        }
        for (Line l : o.lines) {
            double packed = packed(o, l.product);
            if (packed > l.qty) throw error(400, "More than ordered packed: " + WmsState.fmt(packed) + " of " + l.product, "");
            if (confirm && packed < l.qty) {
                throw error(400, "Packing of " + o.orderNo + " is not complete: " + WmsState.fmt(l.qty - packed) + " of " + l.product + " left", "");
            }
        }
        return confirm;
    }

    /** A new empty package of the order, numbered after its others. */
    private static Package newPackage(Order o) {
        Package p = new Package();
        p.id = o.orderNo + "-" + (o.packages.size() + 1);
        o.packages.add(p);
        return p;
    }

    /** The order whose current step is this step instance. */
    private Order orderAtStep(String stepInstanceId) {
        return lite().orders.stream().filter(o -> o.stepInstanceId().equals(stepInstanceId)).findFirst()
                .orElseThrow(() -> error(404, "No order at step " + stepInstanceId, "Not Found"));
    }

    private Order order(String orderNo) {
        return lite().orders.stream().filter(o -> o.orderNo.equalsIgnoreCase(orderNo.trim())).findFirst()
                .orElseThrow(() -> error(404, "Order " + orderNo + " not found", "Not Found"));
    }

    /** The order's lines, each with the step it is at; id is the step instance the app reverts. */
    private JsonElement orderDetails(WmsServer.Req r) {
        Order o = order(r.query().getOrDefault("jobNo", ""));
        JsonArray out = new JsonArray();
        for (Line l : o.lines) {
            JsonObject j = WmsServer.obj("id", o.stepInstanceId());
            j.addProperty("productCode", l.product);
            j.addProperty("orderNo", o.orderNo);
            j.addProperty("status", o.step);
            j.addProperty("priority", o.priority == null ? "Normal" : o.priority);
            j.addProperty("confirmDate", LocalDate.now().toString());
            j.addProperty("totalQuantity", (int) l.qty);
            j.addProperty("brand", o.brand);
            out.add(j);
        }
        return out;
    }

    /** The order goes back one step; its scans of the step it leaves are dropped. */
    private JsonElement revertOrder(WmsServer.Req r) {
        String id = r.query().getOrDefault("stepInstanceId", "");
        Order o = orderAtStep(id);
        int i = Arrays.asList(ORDER_FLOW).indexOf(o.step);
        if (i < 1 || o.step.equals("Dispatched")) throw error(400, "Order " + o.orderNo + " at " + o.step + " cannot be reverted", o.step);
        o.step = ORDER_FLOW[i - 1];
        o.scans.clear();
        o.allocatedTo = null;
        return WmsServer.obj("message", "Order " + o.orderNo + " reverted to " + o.step);
    }

    /** A packed order is staged for dispatch; any other is refused with its step as status. */
    private JsonElement processStaging(WmsServer.Req r) {
        Order o = order(r.query().getOrDefault("OrderNo", ""));
        if (!o.step.equals("Staging")) throw error(400, "Order " + o.orderNo + " is not packed", o.step);
        o.step = "Dispatch";
        JsonObject j = WmsServer.obj("prd", o.lines.stream().map(l -> l.product).collect(Collectors.joining(", ")));
        j.addProperty("oNo", o.orderNo);
        j.addProperty("pr", o.priority == null ? "Normal" : o.priority);
        j.addProperty("cDt", LocalDate.now().toString());
        j.addProperty("pkgQty", o.packages.size());
        j.addProperty("brand", o.brand);
        return j;
    }

    private JsonElement partners(WmsServer.Req r) {
        JsonArray out = new JsonArray();
        for (Partner p : lite().partners) {
            JsonObject j = WmsServer.obj("id", p.id);
            j.addProperty("code", p.code);
            j.addProperty("name", p.name);
            out.add(j);
        }
        return out;
    }

    private JsonElement createDispatchJob(WmsServer.Req r) {
        Map<String, String> q = r.query();
        String partner = q.getOrDefault("deliveryPartner", "");
        if (lite().partners.stream().noneMatch(p -> p.name.equals(partner))) throw error(400, "Unknown delivery partner " + partner, "");
        DispatchJob j = new DispatchJob();
        int n = lite().dispatchJobs.size() + 1;
        j.dpId = "DP-" + n;
        j.dNo = "DSP-" + n;
        j.partner = partner;
        j.referenceNo = q.getOrDefault("referenceNo", "");
        j.datetime = q.getOrDefault("datetime", "");
        j.createdBy = r.session.user.userName;
        lite().dispatchJobs.add(j);
        JsonObject o = WmsServer.obj("dNo", j.dNo);
        o.addProperty("dpId", j.dpId);
        return o;
    }

    private JsonElement dispatchJobList(WmsServer.Req r) {
        JsonObject b = r.json();
        boolean closedToo = b.has("isClosedJob") && b.get("isClosedJob").getAsBoolean();
        JsonArray out = new JsonArray();
        for (DispatchJob j : lite().dispatchJobs) {
            if (j.closed && !closedToo || !contains(j.dNo, WmsServer.decode(WmsServer.str(b, "processNumber")))
                    || !contains(j.createdBy, WmsServer.decode(WmsServer.str(b, "createdBy")))
                    || !contains(j.referenceNo, WmsServer.decode(WmsServer.str(b, "referenceNo")))) {
                continue;
            }
            JsonObject o = WmsServer.obj("dpId", j.dpId);
            o.addProperty("dNo", j.dNo);
            o.addProperty("pl", j.partner);
            o.addProperty("rNo", j.referenceNo);
            out.add(o);
        }
        return out;
    }

    private DispatchJob dispatchJob(String dpId) {
        return lite().dispatchJobs.stream().filter(j -> j.dpId.equals(dpId)).findFirst()
                .orElseThrow(() -> error(404, "Dispatch job " + dpId + " not found", "Not Found"));
    }

    /** An order's line; one saved on the job has all its packages scanned, as the app saves only whole orders. */
    private JsonObject dispatchLine(Order o, boolean saved) {
        JsonObject j = WmsServer.obj("oNo", o.orderNo);
        j.addProperty("sId", o.stepInstanceId());
        j.addProperty("tQty", WmsState.fmt(o.lines.stream().mapToDouble(l -> l.qty).sum()));
        j.addProperty("tPkg", String.valueOf(o.packages.size()));
        j.addProperty("sPkg", saved ? String.valueOf(o.packages.size()) : "0");
        JsonArray ci = new JsonArray();
        lite().consumables.stream().filter(c -> c.orderNo.equals(o.orderNo)).forEach(c -> ci.add(consumable(c)));
        j.add("ci", ci);
        return j;
    }

    /** The job's orders, or the order scanned by number or by one of its package ids. */
    private JsonElement dispatchDetails(WmsServer.Req r) {
        DispatchJob job = dispatchJob(r.query().getOrDefault("dispatchProcessId", ""));
        String scan = r.query().getOrDefault("orderNo", "").trim();
        JsonArray out = new JsonArray();
        if (scan.isEmpty()) {
            job.orders.forEach(no -> out.add(dispatchLine(order(no), true)));
            return out;
        }
        Order o = lite().orders.stream().filter(x -> x.orderNo.equalsIgnoreCase(scan)
                || x.packages.stream().anyMatch(p -> p.id.equalsIgnoreCase(scan))).findFirst()
                .orElseThrow(() -> error(404, "No order or package " + scan, "Not Found"));
        out.add(dispatchLine(o, false));
        return out;
    }

    /**
     * Save adds the orders to the job. Confirm hands them over and closes the job when all are staged; else the
     * orders not staged are cancelled on their line, to be taken off the job, and nothing leaves.
     */
    private JsonElement dispatch(WmsServer.Req r, boolean confirm) {
        JsonObject b = r.json();
        DispatchJob job = dispatchJob(WmsServer.str(b, "DPId"));
        if (b.has("SaveDetail")) {
            for (JsonElement e : b.getAsJsonArray("SaveDetail")) {
                String no = order(WmsServer.str(e.getAsJsonObject(), "ONo")).orderNo;
                if (!job.orders.contains(no)) job.orders.add(no);
            }
        }
        JsonArray results = new JsonArray();
        boolean handOver = confirm && job.orders.stream().allMatch(no -> order(no).step.equals("Dispatch"));
        for (String no : new ArrayList<>(job.orders)) {
            Order o = order(no);
            JsonObject res = new JsonObject();
            res.add("header", WmsServer.obj("oNo", no));
            res.addProperty("srNo", results.size() + 1);
            if (confirm && !o.step.equals("Dispatch")) {
                res.addProperty("st", "Order " + no + " is not staged");
                res.addProperty("aSt", "Cancelled");
                res.addProperty("isEr", true);
            } else {
                if (handOver) o.step = "Dispatched";
                res.addProperty("st", "Processed");
                res.addProperty("aSt", handOver ? "Completed" : "Saved");
                res.addProperty("isEr", false);
            }
            results.add(res);
        }
        job.closed = handOver;
        JsonObject out = new JsonObject();
        out.add("message", results);
        return out;
    }

    private JsonElement deleteDispatchLine(WmsServer.Req r) {
        Map<String, String> q = r.query();
        DispatchJob job = dispatchJob(q.getOrDefault("dispatchProcessId", ""));
        String sId = q.getOrDefault("stepInstanceId", "");
        if (!job.orders.removeIf(no -> order(no).stepInstanceId().equals(sId))) {
            throw error(404, "No order at step " + sId + " in " + job.dNo, "");
        }
        return WmsServer.obj("message", "Removed from " + job.dNo);
    }

    private static JsonObject consumable(ConsumableUse c) {
        JsonObject j = WmsServer.obj("id", c.id);
        j.addProperty("productCode", c.product);
        j.addProperty("quantity", c.quantity);
        return j;
    }

    /** One more of the consumable with this barcode used on the order at the given step. */
    private JsonElement addConsumable(WmsServer.Req r) {
        Map<String, String> q = r.query();
        String sId = q.getOrDefault("workflowStepInstanceId", ""), barcode = q.getOrDefault("barcode", "").trim();
        Order o = orderAtStep(sId);
        String product = lite().consumableBarcodes.get(barcode);
        if (product == null) throw error(404, "Barcode " + barcode + " is not a consumable", "Not Found");
        ConsumableUse c = lite().consumables.stream().filter(x -> x.orderNo.equals(o.orderNo) && x.product.equals(product))
                .findFirst().orElse(null);
        if (c == null) {
            c = new ConsumableUse();
            c.id = "CI-" + lite().nextId++;
            c.orderNo = o.orderNo;
            c.product = product;
            lite().consumables.add(c);
        }
        c.quantity++;
        return consumable(c);
    }

    private JsonElement deleteConsumable(WmsServer.Req r) {
        String id = r.query().getOrDefault("consumableInventoryId", "");
        if (!lite().consumables.removeIf(c -> c.id.equals(id))) throw error(404, "Consumable " + id + " not found", "");
        return WmsServer.obj("message", "Consumable deleted");
    }

    private JsonElement deleteOrderConsumables(WmsServer.Req r) {
        String orderNo = r.query().getOrDefault("orderNo", "");
        int before = lite().consumables.size();
        lite().consumables.removeIf(c -> c.orderNo.equalsIgnoreCase(orderNo));
        return WmsServer.obj("message", (before - lite().consumables.size()) + " consumable(s) of " + orderNo + " deleted");
    }

    /** Picking sync errors, filtered by job and user, a page of PageSize at page Rowno. */
    private JsonElement syncErrors(WmsServer.Req r) {
        Map<String, String> q = r.query();
        int size = Integer.parseInt(q.getOrDefault("PageSize", "100")), page = Integer.parseInt(q.getOrDefault("Rowno", "0"));
        JsonArray out = new JsonArray();
        lite().syncErrors.stream().filter(e -> contains(e.jobNo, q.getOrDefault("JobNo", "")) && contains(e.user, q.getOrDefault("User", "")))
                .skip((long) page * size).limit(size).forEach(e -> {
                    JsonObject j = WmsServer.obj("id", e.id);
                    j.addProperty("jobNo", e.jobNo);
                    j.addProperty("workFlowStepInstanceId", e.workFlowStepInstanceId);
                    j.addProperty("user", e.user);
                    out.add(j);
                });
        return out;
    }

    /** The errors sent back are processed again, which clears them. */
    private JsonElement retrySyncErrors(WmsServer.Req r) {
        List<String> ids = stream(body(r).getAsJsonArray()).map(e -> WmsServer.str(e.getAsJsonObject(), "Id"))
                .collect(Collectors.toList());
        int before = lite().syncErrors.size();
        lite().syncErrors.removeIf(e -> ids.contains(e.id));
        return WmsServer.obj("Message", (before - lite().syncErrors.size()) + " picking job(s) sent again");
    }

    private static Stream<JsonElement> stream(JsonArray a) {
        return StreamSupport.stream(a.spliterator(), false);
    }

    private static boolean contains(String value, String filter) {
        return filter.isEmpty() || value != null && value.toLowerCase().contains(filter.trim().toLowerCase());
    }
}
