package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the WMS server's inventory search (part of {@link WmsServer}): the caller's office's stock rows
 * that match every given field the profile names, each as a record keyed by the profile's field names.
 */
final class InventoryApi {
    static final String PROFILE = "inventoryQueryProfileId", WEIGHT_UOM = "KG", VOLUME_UOM = "CBM";

    private InventoryApi() {
    }

    /** GET api/v1/Inventory/search?inventoryQueryProfileId={configuration id}&{FNm}={value}... */
    static JsonElement search(WmsState state, WmsServer.Req r) {
        Map<String, String> query = r.query();
        JsonObject configuration = state.scanningConfiguration(query.getOrDefault(PROFILE, ""));
        if (configuration == null || !configuration.has("IsInvQry") || !configuration.get("IsInvQry").getAsBoolean()) {
            throw WmsServer.ApiError.message(400, "Unknown inventory query profile '" + query.get(PROFILE) + "'");
        }
        Set<String> fields = new HashSet<>();
        configuration.getAsJsonArray("ScanFSets").forEach(f -> fields.add(f.getAsJsonObject().get("FNm").getAsString()));
        query.keySet().retainAll(fields);
        JsonArray out = new JsonArray();
        for (WmsState.Stock s : state.stock) {
            if (!s.office.equals(r.session.office)) continue;
            WmsState.Product p = state.product(s.product);
            if (query.entrySet().stream().anyMatch(e -> !e.getValue().trim().equalsIgnoreCase(value(s, p, e.getKey())))) {
                continue;
            }
            JsonObject record = new JsonObject();
            for (JsonElement f : configuration.getAsJsonArray("ScanFSets")) {
                String name = f.getAsJsonObject().get("FNm").getAsString();
                record.addProperty(name, value(s, p, name));
                if (name.equals("Quantity")) record.addProperty("QuantityUOM", p.uom);
                if (name.equals("NetWeight")) record.addProperty("WeightUOM", WEIGHT_UOM);
                if (name.equals("Volume")) record.addProperty("VolumeUOM", VOLUME_UOM);
            }
            out.add(record);
        }
        return out;
    }

    /** The stock row's value of a field, "" for a field the server does not keep. */
    private static String value(WmsState.Stock s, WmsState.Product p, String field) {
        switch (field) {
            case "ProductCode": return s.product;
            case "Description": return p.description;
            case "Location": return s.location;
            case "PackageId": return s.packageId;
            case "BatchNo": return s.batch == null ? "" : s.batch;
            case "Quantity": return WmsState.fmt(s.quantity);
            case "NetWeight": return WmsState.fmt(Math.round(s.quantity * p.weight * 1000) / 1000.0);
            case "Volume": return WmsState.fmt(Math.round(s.quantity * p.volume * 1000) / 1000.0);
            default: return "";
        }
    }
}
