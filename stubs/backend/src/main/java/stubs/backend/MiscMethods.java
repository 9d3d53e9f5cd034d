/*
 * Backend stand-in: the methods of the misc part. The estate's buildings with their floors and
 * units (LocationBuilding), unit floor plans (FloorPlan), place pictures (LocationImage), the
 * users' properties (MyProperty), the QR codes that open app pages (QrCode) and
 * the web pages (WebUrl; UrlType 2 is the dashboard).
 */
package stubs.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class MiscMethods {
    public static void register(Backend backend) {
        backend.register("GetBuildingList", call ->
                call.list(call.store.find("LocationBuilding", "AppEstateId", call.arg("AppEstateId"))));
        backend.register("GetFloorPlanDetail", call -> {
            List<JsonObject> found = match(call, "FloorPlan", "Building", "Floor", "Unit");
            if (found.isEmpty()) {
                throw new Backend.StateException(Backend.NO_DATA, "No data");
            }
            return found.get(0);
        });
        backend.register("GetLocationImageList", call ->
                call.list(match(call, "LocationImage", "Building", "Floor", "Unit", "PlaceId")));
        backend.register("GetWebUrl", call -> {
            List<JsonObject> found = match(call, "WebUrl", "UrlType");
            if (found.isEmpty()) {
                throw new Backend.StateException(Backend.NO_DATA, "No data");
            }
            return stamped(found.get(0));
        });
        backend.register("GetWebUrlList", call -> {
            List<JsonObject> all = call.store.find("WebUrl", "AppEstateId", call.arg("AppEstateId"));
            for (JsonObject r : all) {
                stamped(r);
            }
            return call.list(all);
        });
        backend.register("UploadWebUrl", call -> {
            JsonObject r = new JsonObject();
            r.addProperty("WebUrlId", call.store.newId());
            r.addProperty("AppEstateId", call.arg("AppEstateId"));
            r.addProperty("UrlType", call.arg("UrlType") == null ? "2" : call.arg("UrlType"));
            r.addProperty("Name", call.arg("Name"));
            r.addProperty("WebUrl", call.arg("WebUrl"));
            call.store.insert("WebUrl", r);
            return done();
        });
        backend.register("EditWebUrl", call -> {
            JsonObject r = webUrl(call);
            for (String f : new String[]{"Name", "WebUrl"}) {
                if (call.arg(f) != null) {
                    r.addProperty(f, call.arg(f));
                }
            }
            return done();
        });
        backend.register("DeleteWebUrl", call -> {
            call.store.remove("WebUrl", webUrl(call));
            return done();
        });
        backend.register("CheckQrCode", call -> {
            JsonObject code = call.store.get("QrCode", "QRCode", call.arg("QRCode"));
            if (code == null) {
                throw new Backend.StateException(2005, "Invalid QR code");
            }
            JsonObject result = new JsonObject();
            result.addProperty("ResultType", 1);
            result.addProperty("FileUrl", code.get("FileUrl").getAsString());
            return result;
        });
        backend.register("GetMyPropertyList", call ->
                call.list(match(call, "MyProperty", "UserId")));
    }

    private static JsonObject webUrl(Backend.Call call) {
        JsonObject r = call.store.get("WebUrl", "WebUrlId", call.arg("WebUrlId"));
        if (r == null) {
            throw new Backend.StateException(Backend.NO_DATA, "No such web page");
        }
        return r;
    }

    private static JsonObject stamped(JsonObject r) {
        r.addProperty("CurrentServerTime", Backend.now());
        return r;
    }

    private static JsonObject done() {
        JsonObject result = new JsonObject();
        result.addProperty("ResultType", 1);
        result.addProperty("ResultMessage", "Success");
        return result;
    }

    /** The estate's records of the collection whose given fields equal the call's arguments. */
    static List<JsonObject> match(Backend.Call call, String collection, String... fields) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : call.store.find(collection, "AppEstateId", call.arg("AppEstateId"))) {
            boolean same = true;
            for (String f : fields) {
                String v = call.arg(f);
                same &= v != null && r.has(f) && v.equals(r.get(f).getAsString());
            }
            if (same) {
                found.add(r);
            }
        }
        return found;
    }
}
