package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

/**
 * Handover v2 methods of the backend stand-in. The handover v2 defects are the same server
 * records as the pre-handover ones ("PreDefect", listed by StaffGetMalfunctionListV2); this part
 * adds the staff detail call, the staff that a defect can be passed on to, saving a matter with
 * its pictures (SubmitMatter: a new defect for MalfunctionId 0), the owner's contact details
 * (SubmitMalfunctionBook, kept as the defect's MalfunctionBook), the final submission
 * (SubmitMalfunction) and deleting a place (DeleteMatter).
 */
public class HandoverV2Methods {
    private static final String DEFECT = "PreDefect";
    private static final String STAFF = "HandoverV2Staff";
    private static final String POINT_REMARK = "HandoverV2PointRemark";

    public static void register(Backend backend) {
        // Named by other parts too (one server): a defect that is not a handover v2 one goes on to
        // the handler registered before.
        final Backend.Method otherDetails = backend.method("StaffGetMalfunctionDetails");
        backend.register("StaffGetMalfunctionDetails", call -> {
            JsonObject defect = call.store.get(DEFECT, "MalfunctionId", call.arg("MalfunctionId"));
            if (defect == null && otherDetails != null) {
                return otherDetails.call(call);
            }
            if (defect == null) {
                throw new Backend.StateException(Backend.NO_DATA, "No data");
            }
            return defect;
        });
        backend.register("GetStaffInfoList", call -> call.list(call.store.all(STAFF)));
        backend.register("GetMalfunctionPointRemarkList", call ->
                call.list(call.store.find(POINT_REMARK, "MalfunctionPointId", call.arg("MalfunctionPointId"))));
        backend.register("SubmitMalfunctionPointRemark", call -> {
            String remark = call.arg("Remark");
            if (remark == null || remark.trim().isEmpty()) {
                throw new Backend.StateException(1002, "Please enter the remark");
            }
            JsonObject record = new JsonObject();
            record.addProperty("MalfunctionRemarkId", call.store.newId());
            record.addProperty("MalfunctionPointId", call.arg("MalfunctionPointId"));
            record.addProperty("Remark", remark);
            record.addProperty("AddTime", Backend.now());
            call.store.insert(POINT_REMARK, record);
            JsonObject result = new JsonObject();
            result.addProperty("ResultType", 1);
            return result;
        });
        backend.register("SubmitMatter", call -> {
            String id = call.arg("MalfunctionId");
            JsonObject defect = call.store.get(DEFECT, "MalfunctionId", id);
            if (defect == null && id != null && !"0".equals(id)) {
                throw new Backend.StateException(Backend.NO_DATA, "The defect does not exist");
            }
            JsonArray images = call.json.getAsJsonArray("RequestMatterImage");
            if ((images == null || images.size() == 0) && isEmpty(call.arg("ContentStr"))) {
                return result(0);
            }
            if (defect == null) {
                defect = new JsonObject();
                String newId = call.store.newId();
                defect.addProperty("MalfunctionId", newId);
                defect.addProperty("MalfunctionNo", "HV-" + newId);
                defect.addProperty("UnitMalfunctionNo", "HV-" + newId);
                defect.addProperty("Status", 1);
                for (String f : new String[]{"Building", "Floor", "Unit", "WorkTrayMalfunctionClassId"}) {
                    defect.addProperty(f, call.arg(f));
                }
                defect.addProperty("AddTime", Backend.now());
                defect.add("MalfunctionClass", new JsonArray());
                call.store.insert(DEFECT, defect);
            }
            JsonArray places = defect.getAsJsonArray("MalfunctionClass");
            JsonObject place = null;
            for (JsonElement p : places) {
                if (String.valueOf(call.arg("MalfunctionClassId")).equals(text(p.getAsJsonObject(), "MalfunctionClassId"))) {
                    place = p.getAsJsonObject();
                }
            }
            if (place == null) {
                place = new JsonObject();
                place.addProperty("MatterId", call.store.newId());
                place.addProperty("MalfunctionClassId", call.arg("MalfunctionClassId"));
                place.addProperty("Name", call.arg("PointName"));
                place.add("MatterList", new JsonArray());
                place.addProperty("MatterPrecessingAmount", 0);
                places.add(place);
            }
            JsonObject point = new JsonObject();
            String pointId = call.store.newId();
            point.addProperty("MatterId", pointId);
            point.addProperty("MalfunctionImageId", pointId);
            for (String f : new String[]{"ContentStr", "PointName", "PointLocation", "PointImage", "WorkTrayMalfunctionClassId",
                    "TypeMalfunctionClassId", "IssueMalfunctionClassIdList"}) {
                point.addProperty(f, call.arg(f));
            }
            if (images != null) {
                point.add("MatterImage", images);
            }
            point.addProperty("AddTime", Backend.now());
            point.addProperty("NoOfDefects", 1);
            point.add("MalfunctionPoint", new JsonArray());
            place.getAsJsonArray("MatterList").add(point);
            place.addProperty("MatterAmount", place.getAsJsonArray("MatterList").size());
            defect.addProperty("CurrentServerTime", Backend.now());
            JsonObject result = result(1);
            result.addProperty("MalfunctionId", text(defect, "MalfunctionId"));
            result.addProperty("MalfunctionClassId", text(place, "MalfunctionClassId"));
            result.addProperty("MalfunctionImageId", pointId);
            for (String f : new String[]{"PointLocation", "PointName", "PointImage"}) {
                result.addProperty(f, call.arg(f));
            }
            return result;
        });
        backend.register("SubmitMalfunctionBook", call -> {
            JsonObject defect = call.store.get(DEFECT, "MalfunctionId", call.arg("MalfunctionId"));
            if (defect == null) {
                throw new Backend.StateException(Backend.NO_DATA, "The defect does not exist");
            }
            if (isEmpty(call.arg("NameOfOwner")) || isEmpty(call.arg("ContactTel1"))) {
                throw new Backend.StateException(1002, "Please enter the owner's name and phone");
            }
            JsonObject book = new JsonObject();
            book.addProperty("MalfunctionBookId", call.store.newId());
            book.addProperty("MalfunctionId", text(defect, "MalfunctionId"));
            for (String f : new String[]{"Building", "Floor", "Unit"}) {
                book.addProperty(f, text(defect, f));
            }
            for (String f : new String[]{"MalfunctionBookDateId", "NameOfOwner", "ContactTel1", "ContactTel2", "ContactEmail1", "ContactEmail2"}) {
                book.addProperty(f, call.arg(f));
            }
            book.addProperty("CurrentServerTime", Backend.now());
            defect.add("MalfunctionBook", book);
            return result(1);
        });
        backend.register("SubmitMalfunction", call -> {
            JsonObject defect = call.store.get(DEFECT, "MalfunctionId", call.arg("MalfunctionId"));
            if (defect == null) {
                throw new Backend.StateException(Backend.NO_DATA, "The defect does not exist");
            }
            JsonArray places = defect.getAsJsonArray("MalfunctionClass");
            if (places == null || places.size() == 0) {
                return result(0);
            }
            defect.addProperty("Status", 2);
            defect.addProperty("SubmitKey", call.arg("SubmitKey"));
            return result(1);
        });
        // Deletes the places of the defects whose MatterId the MalfunctionImageIdList names.
        backend.register("DeleteMatter", call -> {
            List<String> ids = Arrays.asList(String.valueOf(call.arg("MalfunctionImageIdList")).split(","));
            int removed = 0;
            for (JsonObject defect : call.store.all(DEFECT)) {
                removed += PrehandoverMethods.remove(defect.getAsJsonArray("MalfunctionClass"), ids);
            }
            return result(removed == 0 ? 0 : 1);
        });
    }

    private static JsonObject result(int type) {
        JsonObject result = new JsonObject();
        result.addProperty("ResultType", type);
        return result;
    }

    private static String text(JsonObject record, String field) {
        JsonElement e = record.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
