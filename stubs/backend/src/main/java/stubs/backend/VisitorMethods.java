/*
 * Backend stand-in: the visitor registration methods. A registration (collection VisitorRegister)
 * holds its visitors in VisitorItem; its DataStatus is 1 not arrived, 2 arrived, 3 cancelled,
 * 4 partly arrived; DataType 4 and 5 mark visitor parking. VisitorRegisterSubmit reads the
 * visitors from VisitorItemStr ("name,IDType,IDNumber,TelPhone|..."); VisitOperation sets one
 * visitor's DataStatus (2 passed, 3 rejected, 4 wrong data) and a pass adds a VisitorPassRecord, as
 * VisitorRegisterOperation (a visitor registered on site, passed) does;
 * Update_VisitorItem edits one visitor ("name@@IDType@@IDNumber@@TelPhone@@VisitorItemKeyId@@EDIT
 * @@ErrorFlag@@Remark", then ColleagueNum and LicensePlate when sent). Visitor parking answers the
 * estate's VisitorCarParkInfo with what is left on the QueryDate, and the VisitorTimeSlot hours
 * of that date with what each has left; the car park's period starts no earlier than that date.
 * Managed visitors are VisitorManagement records.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VisitorMethods {
    private static final String REGISTER = "VisitorRegister";
    private static final String MANAGED = "VisitorManagement";
    private static final String[] MANAGED_FIELDS = {"UserName", "IDType", "IDNumber", "TelPhone", "LicensePlate",
            "ColleagueNum", "ArrivalPlace"};

    public static void register(Backend backend) {
        backend.register("GetRegisterRecord", call -> call.page(registers(call)));
        backend.register("GetRegisterRecordList", call -> call.list(registers(call)));
        backend.register("GetRegisterRecordDetails", call -> answerCopy(found(register(call))));
        backend.register("VisitorRegisterSubmit", VisitorMethods::submit);
        backend.register("VisitOperation", VisitorMethods::visitOperation);
        backend.register("Update_VisitorItem", VisitorMethods::updateVisitorItem);
        backend.register("CancelVisitorRegister", call -> {
            JsonObject record = register(call);
            if (record == null) {
                return result(0, "The record does not exist", null);
            }
            record.addProperty("DataStatus", 3);
            return result(1, "", text(record, "KeyId"));
        });
        backend.register("DelRegisterRecord", call -> {
            JsonObject record = register(call);
            if (record == null) {
                return result(0, "The record does not exist", null);
            }
            call.store.remove(REGISTER, record);
            return result(1, "", null);
        });
        backend.register("VisitorRegisterOperation", VisitorMethods::registerOnSite);
        backend.register("StaffUploadFile", call -> {
            JsonObject file = new JsonObject();
            file.addProperty("FileUrl", backend.upload(call, call.arg("CurrentFileName"), "currentFileBytes"));
            file.addProperty("Size", call.arg("currentFileBytes") == null ? 0 : call.arg("currentFileBytes").length());
            return call.store.insert("UploadedFile", file);
        });
        backend.register("GetVisitorManagementList", call ->
                call.page(call.store.find(MANAGED, "AppEstateId", call.arg("AppEstateId"))));
        backend.register("UploadVisitorManagement", call -> {
            if (isEmpty(call.arg("UserName"))) {
                return result(0, "Please enter the visitor's name", null);
            }
            JsonObject visitor = copy(call, MANAGED_FIELDS, new JsonObject());
            visitor.addProperty("VisitorManagementId", call.store.newId());
            visitor.addProperty("AppEstateId", call.arg("AppEstateId"));
            call.store.insert(MANAGED, visitor);
            return result(1, "", null);
        });
        backend.register("UpdateVisitorManagement", call -> {
            JsonObject visitor = call.store.get(MANAGED, "VisitorManagementId", call.arg("VisitorManagementId"));
            if (visitor == null) {
                return result(0, "The visitor does not exist", null);
            }
            if (isEmpty(call.arg("UserName"))) {
                return result(0, "Please enter the visitor's name", null);
            }
            copy(call, MANAGED_FIELDS, visitor);
            return result(1, "", null);
        });
        backend.register("DeleteVisitorManagement", call -> {
            JsonObject visitor = call.store.get(MANAGED, "VisitorManagementId", call.arg("VisitorManagementId"));
            if (visitor == null) {
                return result(0, "The visitor does not exist", null);
            }
            call.store.remove(MANAGED, visitor);
            return result(1, "", null);
        });
        backend.register("GetAccessReasonList", call ->
                call.list(call.store.find("AccessReason", "AppEstateId", call.arg("AppEstateId"))));
        backend.register("GetOtherInfo", call ->
                found(call.store.get("OtherInfo", "Type", call.arg("Type"))));
        backend.register("GetVisitorCarParkingSpaceList", call ->
                call.list(call.store.find("VisitorCarParkingSpace", "AppEstateId", call.arg("AppEstateId"))));
        backend.register("GetVisitorCarParkInfo", call -> {
            JsonObject info = found(call.store.get("VisitorCarParkInfo", "AppEstateId", call.arg("AppEstateId"))).deepCopy();
            String date = call.arg("QueryDate");
            int booked = date == null ? 0 : parkingOn(call, date).size();
            // The staff page books the answer's StartTime, the resident's picks from StartTime to
            // EndTime: the setting's period from the day asked about on.
            if (date != null && (date + "T00:00:00").compareTo(text(info, "StartTime")) > 0) {
                info.addProperty("StartTime", date + "T00:00:00");
            }
            info.addProperty("SurplusUnit", info.get("MaxUnitPerDay").getAsInt());
            info.addProperty("SurplusNum", Math.max(0, info.get("MaximumPerDay").getAsInt() - booked));
            info.addProperty("CurrentServerTime", Backend.now());
            return info;
        });
        backend.register("GetVisitorTimeSlot", call -> {
            String date = call.arg("QueryDate");
            List<JsonObject> parking = parkingOn(call, date);
            List<JsonObject> slots = new ArrayList<>();
            for (JsonObject hour : call.store.find("VisitorTimeSlot", "AppEstateId", call.arg("AppEstateId"))) {
                String start = date + "T" + text(hour, "From") + ":00";
                String end = date + "T" + text(hour, "To") + ":00";
                int booked = 0;
                for (JsonObject r : parking) {
                    if (text(r, "VisitorStartTime").compareTo(end) < 0 && text(r, "VisitorEndTime").compareTo(start) > 0) {
                        booked++;
                    }
                }
                int total = hour.get("TotalCanBookNum").getAsInt();
                JsonObject slot = new JsonObject();
                slot.addProperty("StartTime", start);
                slot.addProperty("EndTime", end);
                slot.addProperty("BookNum", booked);
                slot.addProperty("TotalCanBookNum", total);
                slot.addProperty("SurplusCanBookNum", Math.max(0, total - booked));
                slot.addProperty("CurrentServerTime", Backend.now());
                slots.add(slot);
            }
            return call.list(slots);
        });
    }

    /**
     * The estate's registrations for a list call, newest first: DataType 1 visitors only,
     * 2 visitor parking only, 0 (or none) all; Building, FLOOR and Unit narrow it unless "N/A" or empty (the list's Clear).
     */
    private static List<JsonObject> registers(Backend.Call call) {
        String dataType = call.arg("DataType");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : call.store.find(REGISTER, "AppEstateId", call.arg("AppEstateId"))) {
            boolean parking = isParking(r);
            if (("1".equals(dataType) && parking) || ("2".equals(dataType) && !parking)
                    || !matches(call.arg("Building"), r, "Building") || !matches(call.arg("FLOOR"), r, "Floor")
                    || !matches(call.arg("Unit"), r, "Unit")) {
                continue;
            }
            found.add(answerCopy(r));
        }
        Collections.sort(found, (a, b) -> text(b, "AddTime").compareTo(text(a, "AddTime")));
        return found;
    }

    private static JsonElement submit(Backend.Call call) {
        String items = call.arg("VisitorItemStr");
        if (isEmpty(items)) {
            return result(0, "Please add a visitor", null);
        }
        if (isEmpty(call.arg("Building")) || isEmpty(call.arg("Unit"))) {
            return result(0, "Please choose the unit", null);
        }
        String start = call.arg("StartTime");
        String end = call.arg("EndTime");
        if (isEmpty(start) || isEmpty(end) || end.compareTo(start) < 0) {
            return result(0, "Please choose the visit time", null);
        }
        String parkingId = call.arg("CarParkingSpaceInfoId");
        boolean parking = parkingId != null && !"0".equals(parkingId);
        JsonObject record = new JsonObject();
        String keyId = "VR" + call.store.newId();
        record.addProperty("KeyId", keyId);
        record.addProperty("VisitorRegisterId", keyId.substring(2));
        record.addProperty("AppEstateId", call.arg("AppEstateId"));
        record.addProperty("AddTime", Backend.now());
        record.addProperty("VisitorStartTime", start);
        record.addProperty("VisitorEndTime", end);
        record.addProperty("VisitorDate", start);
        record.addProperty("DataStatus", 1);
        record.addProperty("DataType", parking ? 4 : 2);
        for (String field : new String[]{"Building", "Unit", "Purpose", "AccessReasonId", "Destination", "VRPassType"}) {
            record.addProperty(field, call.arg(field));
        }
        record.addProperty("Floor", call.arg("FLOOR"));
        record.addProperty("Visitors", call.arg("Visitors"));
        record.addProperty("CarParkingSpaceInfoId", parkingId);
        JsonObject space = parking ? call.store.get("VisitorCarParkingSpace", "CarParkingSpaceInfoId", parkingId) : null;
        record.addProperty("SpaceNo", space == null ? null : text(space, "SpaceNo"));
        record.addProperty("QRCodeStr", keyId);
        record.addProperty("VisitorRegisterNo", "V" + keyId.substring(2));
        JsonArray visitors = new JsonArray();
        for (String item : items.split("\\|")) {
            String[] f = item.split(",", -1);
            if (f.length < 4 || isEmpty(f[0])) {
                return result(0, "Please enter the visitor's name", null);
            }
            JsonObject visitor = new JsonObject();
            visitor.addProperty("VisitorItemKeyId", "VI" + call.store.newId());
            visitor.addProperty("KeyId", keyId);
            visitor.addProperty("UserName", f[0]);
            visitor.addProperty("IDType", isEmpty(f[1]) ? 0 : Integer.parseInt(f[1].trim()));
            visitor.addProperty("IDNumber", f[2]);
            visitor.addProperty("TelPhone", f[3]);
            visitor.addProperty("DataStatus", 1);
            visitor.add("VisitorPassRecord", new JsonArray());
            visitors.add(visitor);
        }
        record.add("VisitorItem", visitors);
        record.addProperty("ItemDataStatus", 1);
        call.store.insert(REGISTER, record);
        JsonObject result = result(1, "", keyId);
        result.addProperty("QRCodeStr", keyId);
        result.addProperty("VisitorRegisterNo", text(record, "VisitorRegisterNo"));
        return result;
    }

    private static JsonElement visitOperation(Backend.Call call) {
        JsonObject[] found = visitorItem(call, call.arg("VisitorItemKeyId"));
        if (found == null) {
            return result(0, "The visitor does not exist", null);
        }
        String status = call.arg("DataStatus");
        if (!"2".equals(status) && !"3".equals(status) && !"4".equals(status) && !"5".equals(status)) {
            return result(0, "Unknown operation", null);
        }
        if (("3".equals(status) || "4".equals(status)) && isEmpty(call.arg("Remark"))) {
            return result(0, "Please enter a remark", null);
        }
        JsonObject visitor = found[1];
        visitor.addProperty("DataStatus", Integer.parseInt(status));
        visitor.addProperty("Remark", call.arg("Remark"));
        operate(call, found[0], visitor, "2".equals(status));
        int passed = 0;
        JsonArray visitors = found[0].getAsJsonArray("VisitorItem");
        for (JsonElement v : visitors) {
            if (v.getAsJsonObject().get("DataStatus").getAsInt() == 2) {
                passed++;
            }
        }
        found[0].addProperty("DataStatus", passed == 0 ? 1 : passed == visitors.size() ? 2 : 4);
        found[0].addProperty("ItemDataStatus", visitors.get(0).getAsJsonObject().get("DataStatus").getAsInt());
        return result(1, "", text(found[0], "KeyId"));
    }

    private static JsonElement updateVisitorItem(Backend.Call call) {
        String[] f = (call.arg("VisitorItemStr") == null ? "" : call.arg("VisitorItemStr")).split("@@", -1);
        if (f.length < 8) {
            return result(0, "The visitor does not exist", null);
        }
        JsonObject[] found = visitorItem(call, f[4]);
        if (found == null) {
            return result(0, "The visitor does not exist", null);
        }
        if (isEmpty(f[0])) {
            return result(0, "Please enter the visitor's name", null);
        }
        JsonObject visitor = found[1];
        visitor.addProperty("UserName", f[0]);
        visitor.addProperty("IDType", isEmpty(f[1]) ? 0 : Integer.parseInt(f[1].trim()));
        visitor.addProperty("IDNumber", f[2]);
        visitor.addProperty("TelPhone", f[3]);
        if (f.length > 8) {
            visitor.addProperty("ColleagueNum", f[f.length > 9 ? f.length - 2 : 8]);
        }
        if (f.length > 9) {
            visitor.addProperty("LicensePlate", f[f.length - 1]);
        }
        return result(1, "", text(found[0], "KeyId"));
    }

    /** A staff registering a visitor on site from the photo of the visitor's document. */
    private static JsonElement registerOnSite(Backend.Call call) {
        if (isEmpty(call.arg("Building")) || isEmpty(call.arg("Unit"))) {
            return result(0, "Please choose the unit", null);
        }
        if (isEmpty(call.arg("StartTime"))) {
            return result(0, "Please choose the visit time", null);
        }
        if (isEmpty(call.arg("ImageUrl"))) {
            return result(0, "Please take a photo", null);
        }
        JsonObject record = new JsonObject();
        String keyId = "VR" + call.store.newId();
        record.addProperty("KeyId", keyId);
        record.addProperty("VisitorRegisterId", keyId.substring(2));
        record.addProperty("AppEstateId", call.arg("AppEstateId"));
        record.addProperty("AddTime", Backend.now());
        record.addProperty("Building", call.arg("Building"));
        record.addProperty("Floor", call.arg("Floor"));
        record.addProperty("Unit", call.arg("Unit"));
        record.addProperty("VisitorStartTime", call.arg("StartTime"));
        record.addProperty("VisitorEndTime", call.arg("StartTime").substring(0, 10) + "T23:59:59");
        record.addProperty("Destination", call.arg("Destination"));
        record.addProperty("DataStatus", 2);
        record.addProperty("DataType", 2);
        JsonObject visitor = new JsonObject();
        visitor.addProperty("VisitorItemKeyId", "VI" + call.store.newId());
        visitor.addProperty("KeyId", keyId);
        visitor.addProperty("Avatar", call.arg("ImageUrl"));
        visitor.addProperty("DataStatus", 2);
        visitor.add("VisitorPassRecord", new JsonArray());
        operate(call, record, visitor, true);
        JsonArray visitors = new JsonArray();
        visitors.add(visitor);
        record.add("VisitorItem", visitors);
        record.addProperty("ItemDataStatus", 2);
        call.store.insert(REGISTER, record);
        return result(1, "", keyId);
    }

    /** The staff's operation on the registration's visitor now; a pass also sets the visit's time and adds a VisitorPassRecord. */
    private static void operate(Backend.Call call, JsonObject record, JsonObject visitor, boolean pass) {
        String now = Backend.now();
        String staff = Backend.staffName(call);
        visitor.addProperty("OpertaionUserName", staff);
        visitor.addProperty("OpertaionTime", now);
        if (pass) {
            visitor.addProperty("VisitorTime", now);
            JsonObject passRecord = new JsonObject();
            passRecord.addProperty("VisitorPassRecordId", call.store.newId());
            passRecord.addProperty("KeyId", text(record, "KeyId"));
            passRecord.addProperty("AddTime", now);
            passRecord.addProperty("OpertaionUserName", staff);
            passRecord.addProperty("Remark", call.arg("Remark"));
            visitor.getAsJsonArray("VisitorPassRecord").add(passRecord);
        }
    }

    private static JsonObject register(Backend.Call call) {
        return call.store.get(REGISTER, "KeyId", call.arg("KeyId"));
    }

    /** The registration and its visitor with this VisitorItemKeyId, or null. */
    private static JsonObject[] visitorItem(Backend.Call call, String visitorItemKeyId) {
        for (JsonObject r : call.store.find(REGISTER, "AppEstateId", call.arg("AppEstateId"))) {
            for (JsonElement v : r.getAsJsonArray("VisitorItem")) {
                if (text(v.getAsJsonObject(), "VisitorItemKeyId").equals(visitorItemKeyId)) {
                    return new JsonObject[]{r, v.getAsJsonObject()};
                }
            }
        }
        return null;
    }

    /** The estate's visitor parking registrations of the date (yyyy-MM-dd) that are not cancelled. */
    private static List<JsonObject> parkingOn(Backend.Call call, String date) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : call.store.find(REGISTER, "AppEstateId", call.arg("AppEstateId"))) {
            if (isParking(r) && text(r, "VisitorStartTime").startsWith(date) && r.get("DataStatus").getAsInt() != 3) {
                found.add(r);
            }
        }
        return found;
    }

    private static boolean isParking(JsonObject r) {
        int type = r.get("DataType").getAsInt();
        return type == 4 || type == 5;
    }

    private static boolean matches(String wanted, JsonObject r, String field) {
        return isEmpty(wanted) || "N/A".equals(wanted) || wanted.equals(text(r, field));
    }

    private static JsonObject copy(Backend.Call call, String[] fields, JsonObject to) {
        for (String field : fields) {
            if (call.json.has(field)) {
                to.add(field, call.json.get(field));
            }
        }
        return to;
    }

    /** The RegisterRecordResultBean / ResultBean the app parses for submits and operations. */
    private static JsonObject result(int type, String message, String keyId) {
        JsonObject result = new JsonObject();
        result.addProperty("ResultType", type);
        result.addProperty("ResultMessage", message);
        result.addProperty("KeyId", keyId);
        return result;
    }

    private static JsonObject found(JsonObject record) {
        if (record == null) {
            throw new Backend.StateException(Backend.NO_DATA, "No data");
        }
        return record;
    }

    /** The record as answered: named by its first visitor; a visitor without companions has 0. */
    private static JsonObject answerCopy(JsonObject record) {
        JsonObject copy = record.deepCopy();
        copy.addProperty("CurrentServerTime", Backend.now());
        JsonArray visitors = copy.getAsJsonArray("VisitorItem");
        if (visitors.size() > 0) {
            copy.addProperty("UserName", text(visitors.get(0).getAsJsonObject(), "UserName"));
        }
        for (JsonElement visitor : visitors) {
            if (text(visitor.getAsJsonObject(), "ColleagueNum").isEmpty()) {
                visitor.getAsJsonObject().addProperty("ColleagueNum", 0);
            }
        }
        return copy;
    }

    private static String text(JsonObject r, String field) {
        return r.has(field) && !r.get(field).isJsonNull() ? r.get(field).getAsString() : "";
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
