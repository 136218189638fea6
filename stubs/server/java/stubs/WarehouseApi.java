/*
 * Serves the Base host's warehouse-task endpoints from the shared WmsState task list. Summary and
 * detail lists take the open tasks of the session's office that are allocated either to the caller
 * or to nobody, then narrow them by the activity group and by job or task number query keys. An
 * execution-items request of type "workflow" allocates an unallocated task to the caller, then
 * reports each item's remaining quantity (planned minus saved minus completed). Save and confirm
 * reject unknown products, locations outside the office, bad quantities and totals above plan with
 * scan-validation errors before recording the lines; while holdBatches is set, the recording is
 * queued with batch status WIP until holdBatches(server, false) runs it under the same server lock
 * that the request handler holds. Recording adds quantities to saved; confirm then moves or adds
 * stock for all saved lines, shifts saved into completed and marks the task done.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The stand-in WMS server's warehouse activity endpoints (part of {@link WmsServer}): task summaries and
 * lists, execution items (which allocate an unallocated job to its caller), product details, serial-number
 * checks, save and confirm of scanned lines, and the status of the batches taken. State is
 * {@link WmsState#warehouseTasks}; every answer is computed from it and the request.
 */
public final class WarehouseApi {
    private static final Map<String, String> SEARCH_FIELDS = Map.of("jobno", "jobNo", "taskno", "taskNo");
    private final WmsServer server;

    WarehouseApi(WmsServer server) {
        this.server = server;
    }

    void routes() {
        server.on("GET", WmsServer.Host.BASE, "api/v1/AllocatedTaskSummary", true, r -> summary(r, true));
        server.on("GET", WmsServer.Host.BASE, "api/v1/UnAllocatedTaskSummary", true, r -> summary(r, false));
        server.on("GET", WmsServer.Host.BASE, "api/v1/AllocatedTaskDetails", true, r -> details(r, true));
        server.on("GET", WmsServer.Host.BASE, "api/v1/UnAllocatedTaskDetails", true, r -> details(r, false));
        server.on("GET", WmsServer.Host.BASE, "api/v1/Activity/BatchControl/{guid}/Status", true, this::batchStatus);
        server.on("GET", WmsServer.Host.BASE, "api/v1/ExecutionItem/{p}/{w}/{sc}/{type}", true, this::executionItems);
        server.on("GET", WmsServer.Host.BASE, "api/v1/ProductDetail/{w}/{code}", true, this::productDetail);
        server.on("GET", WmsServer.Host.BASE, "api/v1/inventory/{w}/{office}/{product}/{serial}", true, this::serialCheck);
        server.on("GET", WmsServer.Host.BASE, "api/v1/inventory/{w}/{office}/{product}/{serial}/{code}", true, this::serialCheck);
        server.on("POST", WmsServer.Host.BASE, "api/v1/Inventory/KLOGIMS/{w}", true, this::serialListCheck);
        server.on("POST", WmsServer.Host.BASE, "api/v1/Inventory/KLOGIMS/{w}/{code}", true, this::serialListCheck);
        server.on("POST", WmsServer.Host.BASE, "api/v1/Activity/{p}/{w}/{op}", true, this::saveOrConfirm);
    }

    /** Test hook: a task's allocation and quantities, e.g. "ADMIN saved=5 completed=0 open". */
    public static String taskState(WmsServer server, String taskNo) {
        WmsState.WhTask t = server.state.warehouseTasks.stream().filter(x -> x.taskNo.equals(taskNo)).findFirst().orElseThrow();
        return t.allocatedTo + " saved=" + t.items.stream().mapToInt(i -> i.saved).sum() + " completed="
                + t.items.stream().mapToInt(i -> i.completed).sum() + (t.done ? " done" : " open");
    }

    /** Test hook: the quantity of a product the server holds at a location (all offices). */
    public static double stockAt(WmsServer server, String product, String location) {
        return server.state.stock.stream().filter(s -> s.product.equals(product) && s.location.equals(location))
                .mapToDouble(s -> s.quantity).sum();
    }

    /** Test hook: hold the batches taken from now on (status WIP), or release them all (recorded, Processed). */
    public static void holdBatches(WmsServer server, boolean hold) {
        synchronized (server) {
            server.state.holdBatches = hold;
            if (!hold) {
                server.state.heldBatches.forEach(Runnable::run);
                server.state.heldBatches.clear();
            }
        }
    }

    private WmsState state() {
        return server.state;
    }

    /** Open tasks of the caller's office: allocated to the caller, or not allocated; filtered by the query. */
    private List<WmsState.WhTask> tasks(WmsServer.Req r, boolean allocated) {
        Map<String, String> query = r.query();
        Predicate<WmsState.WhTask> mine = t -> allocated ? r.session.user.userName.equals(t.allocatedTo) : t.allocatedTo == null;
        return state().warehouseTasks.stream()
                .filter(t -> !t.done && t.office.equals(r.session.office) && mine.test(t))
                .filter(t -> !query.containsKey("actNm") || t.groupName.equalsIgnoreCase(query.get("actNm")))
                .filter(t -> query.entrySet().stream().allMatch(q -> !SEARCH_FIELDS.containsKey(q.getKey().toLowerCase())
                        || q.getValue().equalsIgnoreCase(q.getKey().equalsIgnoreCase("JobNo") ? t.jobNo : t.taskNo)))
                .collect(Collectors.toList());
    }

    private JsonElement summary(WmsServer.Req r, boolean allocated) {
        Map<String, List<WmsState.WhTask>> groups = tasks(r, allocated).stream()
                .collect(Collectors.groupingBy(t -> t.groupName, LinkedHashMap::new, Collectors.toList()));
        JsonArray out = new JsonArray();
        groups.forEach((group, list) -> {
            JsonObject o = WmsServer.obj("GrpNm", group);
            o.addProperty("TotTasks", list.size());
            o.addProperty("ActNm", list.get(0).activityName);
            out.add(o);
        });
        return out;
    }

    private JsonElement details(WmsServer.Req r, boolean allocated) {
        JsonArray out = new JsonArray();
        for (WmsState.WhTask t : tasks(r, allocated)) {
            JsonObject o = WmsServer.obj("Id", t.stepId);
            o.addProperty("ActNm", t.activityName);
            o.addProperty("TaskNo", t.taskNo);
            o.addProperty("GrpNm", t.groupName);
            o.addProperty("JobNo", t.jobNo);
            o.addProperty("CL", state().client(t.client).code);
            int planned = t.items.stream().mapToInt(i -> i.planned).sum();
            int saved = t.items.stream().mapToInt(i -> i.saved).sum();
            int completed = t.items.stream().mapToInt(i -> i.completed).sum();
            o.addProperty("PlanOutQty", planned);
            o.addProperty("PlanInvUnitQty", planned);
            o.addProperty("CompOutQty", completed);
            o.addProperty("CompInvUnitQty", completed);
            o.addProperty("UOM", "PCS");
            o.addProperty("SvdOutQty", saved);
            o.addProperty("SvdInvUnitQty", saved);
            o.addProperty("WFStepInsId", t.stepId);
            o.addProperty("PriWFStepInsId", t.primaryStepId);
            o.addProperty("SCId", t.configurationId);
            o.addProperty("IsDirected", t.directed);
            o.addProperty("IsPicking", t.activityFunction.equals("PICKING"));
            o.addProperty("IsPutaway", t.activityFunction.equals("PUTAWAY"));
            o.addProperty("PackageType", "PLTS");
            o.addProperty("PackageTypeId", "P-PLTS");
            out.add(o);
        }
        return out;
    }

    private WmsState.WhTask task(String stepId) {
        return state().warehouseTasks.stream().filter(t -> t.stepId.equalsIgnoreCase(stepId)).findFirst()
                .orElseThrow(() -> WmsServer.ApiError.message(404, "Task step " + stepId + " not found"));
    }

    private JsonElement batchStatus(WmsServer.Req r) {
        String status = state().batchStatus.get(r.param("guid"));
        if (status == null) throw WmsServer.ApiError.message(400, "Batch " + r.param("guid") + " was never received");
        return WmsServer.obj("Status", status);
    }

    /** The task's header and items; "workflow" (from the unallocated list) allocates the job to the caller. */
    private JsonElement executionItems(WmsServer.Req r) {
        WmsState.WhTask t = task(r.param("w"));
        String user = r.session.user.userName;
        if (r.param("type").equalsIgnoreCase("workflow") && t.allocatedTo == null) t.allocatedTo = user;
        if (!user.equals(t.allocatedTo)) throw WmsServer.ApiError.message(400, "Task " + t.taskNo + " is allocated to another user");
        if (t.done) throw WmsServer.ApiError.message(400, "Task " + t.taskNo + " is already completed");
        JsonObject h = WmsServer.obj("ActNm", t.activityName);
        h.addProperty("ActFunc", t.activityFunction);
        h.addProperty("ActvStgy", "FIFO");
        h.addProperty("IsCapRForDscrp", false);
        h.addProperty("TaskNo", t.taskNo);
        h.addProperty("JobNo", t.jobNo);
        h.addProperty("WorkflowStepInstanceId", t.stepId);
        h.addProperty("ExcessQtyTollerance", t.tolerance);
        h.addProperty("AllowOverrideLocation", false);
        h.addProperty("CheckForDuplicatePallet", false);
        h.addProperty("CheckForDuplicateSerialNo", false);
        h.addProperty("IsbatchcontrolidExists", false);
        JsonArray items = new JsonArray();
        for (WmsState.WhItem i : t.items) {
            JsonObject item = item(i.id, i.product, i.planned - i.saved - i.completed, i.fromLocation, i.toLocation, i.serialRequired, t);
            item.addProperty("ActQty", String.valueOf(i.planned));
            items.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("Header", h);
        o.add("ExecutionItemDeail", items);
        return o;
    }

    private JsonObject item(String id, String product, int qty, String from, String to, boolean serial, WmsState.WhTask t) {
        JsonObject o = WmsServer.obj("Id", id);
        o.addProperty("PRCd", product);
        o.addProperty("Desc", state().description(product));
        o.addProperty("Qty", String.valueOf(qty));
        o.addProperty("QtyU", "PCS");
        o.addProperty("QtyUId", "U-PCS");
        o.addProperty("FrLoc", from == null ? "" : from);
        o.addProperty("ToLoc", to == null ? "" : to);
        o.addProperty("IsSrNoRq", serial);
        o.addProperty("IsPR", true);
        o.addProperty("JobNo", t.jobNo);
        o.addProperty("ClientId", t.client);
        return o;
    }

    private JsonElement productDetail(WmsServer.Req r) {
        WmsState.WhTask t = task(r.param("w"));
        WmsState.Product p = state().product(r.param("code"));
        if (p == null) throw WmsServer.ApiError.message(404, "Product not found");
        return item(t.stepId + "-" + p.code, p.code, 0, "", "", false, t);
    }

    /** {@code false} when the serial number is unused in the stock (of the office / of the product, as asked), else the duplicate. */
    private JsonElement duplicate(WmsServer.Req r, List<String> serials, boolean officeWise, boolean productWise) {
        WmsState.WhTask t = task(r.param("w"));
        String code = r.param("code");
        return state().serialNumbers.stream()
                .filter(s -> serials.stream().anyMatch(x -> x.trim().equalsIgnoreCase(s.serialNo)))
                .filter(s -> !officeWise || s.office.equals(t.office))
                .filter(s -> !productWise || code == null || s.product.equalsIgnoreCase(code))
                .<JsonElement>map(s -> new JsonPrimitive(s.serialNo)).findFirst().orElse(new JsonPrimitive(false));
    }

    private JsonElement serialCheck(WmsServer.Req r) {
        return duplicate(r, List.of(r.param("serial")), Boolean.parseBoolean(r.param("office")), Boolean.parseBoolean(r.param("product")));
    }

    private JsonElement serialListCheck(WmsServer.Req r) {
        return duplicate(r, List.of(WmsServer.str(r.json(), "SerialNo").split(",")), true, true);
    }

    private static WmsServer.ApiError scanError(String field, String value, String message) {
        JsonObject o = WmsServer.obj("Message", message);
        o.addProperty("IsScanValidation", true);
        o.addProperty("FieldName", field);
        o.addProperty("FieldValue", value);
        return new WmsServer.ApiError(400, o);
    }

    /** Records the lines against the task's items; confirm then completes the task and moves the stock. */
    private JsonElement saveOrConfirm(WmsServer.Req r) {
        String op = r.param("op").toLowerCase();
        if (!op.equals("save") && !op.equals("confirm")) throw WmsServer.ApiError.message(404, "Unknown operation " + op);
        WmsState.WhTask t = task(r.param("w"));
        if (!r.session.user.userName.equals(t.allocatedTo)) {
            throw WmsServer.ApiError.message(400, "Task " + t.taskNo + " is not allocated to " + r.session.user.userName);
        }
        if (t.done) throw WmsServer.ApiError.message(400, "Task " + t.taskNo + " is already completed");
        JsonObject body = r.json();
        List<WmsState.WhLine> lines = new ArrayList<>();
        Map<WmsState.WhItem, Integer> pending = new LinkedHashMap<>();
        JsonArray sent = body.has("LineItemDetails") ? body.getAsJsonArray("LineItemDetails") : new JsonArray();
        for (JsonElement e : sent) {
            JsonObject line = e.getAsJsonObject();
            Map<String, String> f = new LinkedHashMap<>();
            JsonArray fields = line.has("Items") ? line.getAsJsonArray("Items") : line.getAsJsonArray("PackingItems");
            fields.forEach(x -> f.put(WmsServer.str(x.getAsJsonObject(), "FieldName"), WmsServer.str(x.getAsJsonObject(), "FieldValue")));
            String product = f.getOrDefault("ProductCode", ""), itemId = WmsServer.str(line, "ExecutionItemId");
            WmsState.WhItem item = t.items.stream().filter(i -> i.id.equals(itemId)
                    || itemId.isEmpty() && i.product.equalsIgnoreCase(product)).findFirst()
                    .orElseThrow(() -> scanError("ProductCode", product, "Product " + product + " is not part of task " + t.taskNo));
            WmsState.WhLine l = new WmsState.WhLine();
            l.item = item;
            l.from = f.containsKey("FromLocation") ? f.get("FromLocation") : item.fromLocation;
            l.to = f.containsKey("ToLocation") ? f.get("ToLocation") : item.toLocation;
            for (String field : new String[]{"FromLocation", "ToLocation"}) {
                String code = f.get(field);
                if (code != null && !code.isEmpty() && state().findLocation(t.office, code) == null) {
                    throw scanError(field, code, "Location " + code + " is not held by this warehouse");
                }
            }
            String qty = f.getOrDefault("Quantity", "1");
            try {
                l.quantity = Integer.parseInt(qty);
            } catch (NumberFormatException ex) {
                throw scanError("Quantity", qty, "Invalid quantity " + qty);
            }
            int total = pending.merge(item, l.quantity, Integer::sum);
            if (item.saved + item.completed + total > item.planned) {
                throw scanError("Quantity", qty, "Quantity above plan for " + item.product + ": planned " + item.planned
                        + ", saved " + item.saved + ", completed " + item.completed);
            }
            lines.add(l);
        }
        String guid = WmsServer.str(body.getAsJsonObject("Header"), "Batchcontrolguid");
        Runnable record = () -> record(t, lines, op.equals("confirm"), guid);
        if (state().holdBatches) {
            state().batchStatus.put(guid, "WIP");
            state().heldBatches.add(record);
            return WmsServer.obj("Message", "Batch " + guid + " of task " + t.taskNo + " is in progress");
        }
        record.run();
        return WmsServer.obj("Message", op.equals("save") ? "Saved " + lines.size() + " line(s) of task " + t.taskNo
                : "Task " + t.taskNo + " confirmed");
    }

    private void record(WmsState.WhTask t, List<WmsState.WhLine> lines, boolean confirm, String guid) {
        for (WmsState.WhLine l : lines) l.item.saved += l.quantity;
        t.savedLines.addAll(lines);
        state().batchStatus.put(guid, "Processed");
        if (!confirm) return;
        for (WmsState.WhLine l : t.savedLines) {
            if (l.from != null && !l.from.isEmpty()) {
                state().moveProduct(t.office, l.item.product, l.from, l.to, l.quantity);
            } else {
                state().addStock(t.office, l.item.product, l.to, l.quantity);
            }
        }
        t.items.forEach(i -> {
            i.completed += i.saved;
            i.saved = 0;
        });
        t.savedLines.clear();
        t.done = true;
    }
}
