/*
 * Backend stand-in: the methods of the misc part. The estate's buildings with their floors and
 * units (LocationBuilding), unit floor plans (FloorPlan), place pictures (LocationImage), the
 * users' properties (MyProperty), the QR codes that open app pages (QrCode),
 * the web pages (WebUrl; UrlType 2 is the dashboard) the units' information (UnitInfo, with
 * the choices of its search types in UnitInfoSearchType) and the OT air-con requests (OtRequest;
 * Status: 2 applied, 3 acknowledged, 5 rejected, 6 to be checked, 7 checked, 9 to be signed).
 */
package stubs.backend;

import com.google.gson.JsonArray;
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
        backend.register("GetUnitInfoList", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject r : call.store.find("UnitInfo", "AppEstateId", call.arg("AppEstateId"))) {
                if (any(call, r, "Building") && any(call, r, "Floor") && any(call, r, "Unit")
                        && ("0".equals(call.arg("HotCase")) || same(call, r, "HotCase"))) {
                    found.add(stamped(r));
                }
            }
            return call.page(found);
        });
        backend.register("GetUnitInfoDetail", call -> stamped(unitInfo(call)));
        backend.register("GetUnitInfoSearchTypeList", call ->
                call.list(call.store.find("UnitInfoSearchType", "SearchType", call.arg("SearchType"))));
        backend.register("UploadUnitInfo", call -> {
            JsonObject unit = unitInfo(call);
            if (call.arg("MalfunctionStatus") != null) {
                unit.addProperty("MalfunctionStatus", Integer.parseInt(call.arg("MalfunctionStatus")));
                unit.addProperty("MalfunctionStatusName", choiceName("2", call.arg("MalfunctionStatus"), call));
            }
            if (call.arg("KeyHoldRole") != null) {
                String role = call.arg("KeyHoldRole");
                String name = "6".equals(role) ? call.arg("KeyHoldRoleName") : choiceName("3", role, call);
                JsonObject record = new JsonObject();
                record.addProperty("KeyHoldRole", Integer.parseInt(role));
                record.addProperty("KeyHoldRoleName", name);
                record.addProperty("AddTime", Backend.now());
                unit.add("KeyRecord", first(record, unit.getAsJsonArray("KeyRecord")));
                unit.addProperty("KeyHoldRole", Integer.parseInt(role));
                unit.addProperty("KeyHoldRoleName", name);
            }
            if (call.arg("Remark") != null) {
                String name = Backend.staffName(call);
                JsonObject remark = new JsonObject();
                for (String f : new String[]{"Building", "Floor", "Unit"}) {
                    remark.add(f, unit.get(f));
                }
                remark.addProperty("Remark", call.arg("Remark"));
                remark.addProperty("StaffNameChi", name);
                remark.addProperty("StaffNameEng", name);
                remark.addProperty("AddTime", Backend.now());
                unit.add("UnitInfoRemark", first(remark, unit.getAsJsonArray("UnitInfoRemark")));
            }
            return done();
        });
        backend.register("GetOtRequestList", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject r : call.store.all("OtRequest")) {
                if (call.arg("Status") == null || same(call, r, "Status")) {
                    found.add(r);
                }
            }
            return call.page(found);
        });
        backend.register("GetOtRequestDetail", call -> otRequest(call, -1));
        backend.register("OtBsmAcknowledge", call -> {
            JsonObject r = otRequest(call, 2);
            r.addProperty("Status", 3);
            r.addProperty("BMSFirstName", Backend.staffName(call));
            r.addProperty("TimeOfReceipt", Backend.now());
            return done();
        });
        backend.register("OtBsmReject", call -> {
            JsonObject r = otRequest(call, 2);
            r.addProperty("Status", 5);
            r.addProperty("RejectMessage", call.arg("RejectMessage"));
            return done();
        });
        backend.register("OtBsmSend2Ce", call -> {
            JsonObject r = otRequest(call, 3);
            for (String f : new String[]{"ActualStartTime", "ActualEndTime", "ActualTotalServiceHour", "BMSNote"}) {
                r.addProperty(f, call.arg(f));
            }
            r.addProperty("ByTechnician", Backend.staffName(call));
            r.addProperty("Status", 6);
            return done();
        });
        backend.register("OtCeSend2BuildingMgr", call -> {
            otRequest(call, 6).addProperty("Status", 7);
            return done();
        });
        backend.register("OtBuildingMgrCharge", call -> {
            JsonObject r = otRequest(call, 7);
            for (String f : new String[]{"TotalServiceArea", "HourlyCharge", "MinimumHourlyCharge", "TotalOTAirCharge"}) {
                r.addProperty(f, call.arg(f));
            }
            r.addProperty("Status", 9);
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

    /** The OT request of the call, which must be in the state given (any for -1). */
    private static JsonObject otRequest(Backend.Call call, int status) {
        JsonObject r = call.store.get("OtRequest", "OtRequestId", call.arg("OtRequestId"));
        if (r == null) {
            throw new Backend.StateException(Backend.NO_DATA, "No such request");
        }
        if (status >= 0 && r.get("Status").getAsInt() != status) {
            throw new Backend.StateException(2005, "The request has moved on; please refresh it");
        }
        return r;
    }


    private static JsonObject unitInfo(Backend.Call call) {
        JsonObject r = call.store.get("UnitInfo", "UnitInfoId", call.arg("UnitInfoId"));
        if (r == null) {
            throw new Backend.StateException(Backend.NO_DATA, "No such unit");
        }
        return r;
    }

    /** The name of a search type's choice (2: malfunction status, 3: key holder). */
    private static String choiceName(String searchType, String key, Backend.Call call) {
        for (JsonObject c : call.store.find("UnitInfoSearchType", "SearchType", searchType)) {
            if (c.get("StrKey").getAsString().equals(key)) {
                return c.get("StrValue").getAsString();
            }
        }
        throw new Backend.StateException(2004, "No such choice");
    }

    private static boolean same(Backend.Call call, JsonObject r, String field) {
        return r.has(field) && r.get(field).getAsString().equals(call.arg(field));
    }

    /** The argument matches the record's field, or asks for any value (none, empty or "N/A"). */
    private static boolean any(Backend.Call call, JsonObject r, String field) {
        String v = call.arg(field);
        return v == null || v.isEmpty() || "N/A".equals(v) || same(call, r, field);
    }

    /** The records with the new one first (newest first). */
    private static JsonArray first(JsonObject record, JsonArray records) {
        JsonArray array = new JsonArray();
        array.add(record);
        array.addAll(records);
        return array;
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
