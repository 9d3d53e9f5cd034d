/*
 * Backend stand-in: the pre-handover inspection methods. A defect record (collection PreDefect,
 * keyed by MalfunctionId) has a Status: 1 not submitted, 2 submitted, 3 reviewed, 4 to be
 * processed, 5 processed, 7 checked; the staff list filters on it by SearchStatus. Its places
 * are the MalfunctionClass array, each holding its points in MatterList (both keyed by
 * MatterId). Remarks are PreDefectRemark records, the items of a location PrehandoverItem
 * records, the remarks of a point PreMatterRemark records. The matter methods are named by other
 * parts too (one server): a call about a defect or point that is not a pre-handover one goes on to
 * the handler registered before. Changes answer {"ResultType":1,...}, refusals
 * {"ResultType":0,"ResultMessage":...}.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PrehandoverMethods {
    private static final String DEFECT = "PreDefect";
    private static final String REMARK = "PreDefectRemark";
    private static final String ITEM = "PrehandoverItem";
    private static final String POINT_REMARK = "PreMatterRemark";

    public static void register(Backend backend) {
        backend.register("StaffGetMalfunctionListV2", call -> {
            // SearchStatus 0 (the handover v2 staff list) or none: every defect.
            String status = call.arg("SearchStatus");
            return call.page(status == null || "0".equals(status) ? call.store.all(DEFECT) : call.store.find(DEFECT, "Status", status));
        });
        backend.register("GetPreDefectList", call -> call.list(call.store.all(DEFECT)));
        backend.register("StaffGetMalfunctionDetailsV2", call -> defect(call));
        // The remark methods are named by other parts too (one server): a call about a
        // pre-handover defect is answered here, the rest go on to the handler registered before.
        final Backend.Method otherRemarks = backend.method("GetMalfunctionRemarkList");
        backend.register("GetMalfunctionRemarkList", call -> otherRemarks != null
                && call.store.get(DEFECT, "MalfunctionId", call.arg("MalfunctionId")) == null
                ? otherRemarks.call(call)
                : call.list(call.store.find(REMARK, "MalfunctionId", call.arg("MalfunctionId"))));
        final Backend.Method otherSubmitRemark = backend.method("SubmitMalfunctionRemark");
        backend.register("SubmitMalfunctionRemark", call -> {
            if (otherSubmitRemark != null && call.store.get(DEFECT, "MalfunctionId", call.arg("MalfunctionId")) == null) {
                return otherSubmitRemark.call(call);
            }
            if (isEmpty(call.arg("Remark"))) {
                return result(0, "Please enter the remark");
            }
            JsonObject remark = new JsonObject();
            remark.addProperty("RemarkId", call.store.newId());
            remark.addProperty("MalfunctionId", call.arg("MalfunctionId"));
            remark.addProperty("Staff", call.arg("UserId"));
            remark.addProperty("AppStaffRole", call.arg("AppStaffRole"));
            remark.addProperty("Remark", call.arg("Remark"));
            remark.addProperty("AddTime", Backend.now());
            call.store.insert(REMARK, remark);
            return result(1, null);
        });
        backend.register("CheckSubmitMalfunction", call -> {
            JsonArray matters = defect(call).getAsJsonArray("MalfunctionClass");
            return matters == null || matters.size() == 0 ? result(0, "Please add the defects first") : result(1, null);
        });
        backend.register("SubmitMalfunctionByStaff", call -> {
            JsonObject defect = defect(call);
            defect.addProperty("Status", 2);
            defect.addProperty("SubmitKey", call.arg("SubmitKey"));
            return result(1, null);
        });
        // DoType 1 distributes the defect (Status 4), 2 and 6 mark it processed (5), 3 and 7 pass
        // the check (7), 4 and 8 fail it back to processing (4); others keep the Status.
        backend.register("StaffUpdateMalfunctionV2", call -> {
            JsonObject defect = defect(call);
            int[] status = {0, 4, 5, 7, 4, 0, 5, 7, 4};
            int doType = Integer.parseInt(call.arg("DoType"));
            if (doType > 0 && doType < status.length && status[doType] > 0) {
                defect.addProperty("Status", status[doType]);
            }
            if (!isEmpty(call.arg("Remark"))) {
                defect.addProperty("Remark", call.arg("Remark"));
            }
            return result(1, null);
        });
        backend.register("DeleteMatterByStaff", call -> {
            List<String> ids = Arrays.asList(String.valueOf(call.arg("MatterIdList")).split(","));
            int removed = 0;
            for (JsonObject defect : call.store.all(DEFECT)) {
                removed += remove(defect.getAsJsonArray("MalfunctionClass"), ids);
                for (JsonElement matter : defect.getAsJsonArray("MalfunctionClass")) {
                    removed += remove(matter.getAsJsonObject().getAsJsonArray("MatterList"), ids);
                    matter.getAsJsonObject().addProperty("MatterAmount", points(matter.getAsJsonObject()).size());
                }
            }
            return removed == 0 ? result(0, "The defect does not exist") : result(1, null);
        });
        backend.register("GetPrehandoverItemList", call -> {
            String id = call.arg("MalfunctionClassId");
            return call.list(id == null ? call.store.all(ITEM) : call.store.find(ITEM, "WorkTrayMalfunctionClassId", id));
        });
        backend.register("DeletePrehandoverItem", call -> {
            JsonObject item = call.store.get(ITEM, "MalfunctionPointId", call.arg("MalfunctionPointId"));
            return item != null && call.store.remove(ITEM, item) ? result(1, null) : result(0, "The item does not exist");
        });
        // The points of a defect's place (MalfunctionClassId; none or "0" for all places), or the
        // one point that MatterId names.
        final Backend.Method otherPoints = backend.method("GetMalfunctionMatterDetails");
        backend.register("GetMalfunctionMatterDetails", call -> {
            JsonObject defect = call.store.get(DEFECT, "MalfunctionId", call.arg("MalfunctionId"));
            JsonObject point = defect == null ? point(call.store, call.arg("MatterId")) : null;
            if (defect == null && point == null) {
                return chain(otherPoints, call);
            }
            List<JsonObject> points = new ArrayList<>();
            if (point != null) {
                points.add(point);
            }
            String place = call.arg("MalfunctionClassId");
            for (JsonElement p : defect == null ? new JsonArray() : places(defect)) {
                if (place == null || "0".equals(place) || place.equals(text(p.getAsJsonObject(), "MalfunctionClassId"))) {
                    for (JsonElement m : points(p.getAsJsonObject())) {
                        points.add(m.getAsJsonObject());
                    }
                }
            }
            return call.list(points);
        });
        // The place (MalfunctionClassId) of a defect, with its points.
        final Backend.Method otherPlace = backend.method("StaffGetMalfunctionMatterDetailsV2");
        backend.register("StaffGetMalfunctionMatterDetailsV2", call -> {
            JsonObject defect = call.store.get(DEFECT, "MalfunctionId", call.arg("MalfunctionId"));
            if (defect == null) {
                return chain(otherPlace, call);
            }
            JsonObject place = place(defect, call.arg("MalfunctionClassId"));
            if (place == null) {
                throw new Backend.StateException(Backend.NO_DATA, "No data");
            }
            return place;
        });
        // Saves the RequestMatterList as points of the place MalfunctionClassId of the defect
        // MalfunctionId, or of a new defect for "0".
        final Backend.Method otherSubmit = backend.method("SubmitMatterByStaff");
        backend.register("SubmitMatterByStaff", call -> {
            String id = call.arg("MalfunctionId");
            JsonObject defect = call.store.get(DEFECT, "MalfunctionId", id);
            if (defect == null && id != null && !"0".equals(id)) {
                return chain(otherSubmit, call);
            }
            JsonArray items = call.json.getAsJsonArray("RequestMatterList");
            if (items == null || items.size() == 0) {
                return result(0, "Please add the matters first");
            }
            if (defect == null) {
                defect = new JsonObject();
                String newId = call.store.newId();
                defect.addProperty("MalfunctionId", newId);
                defect.addProperty("MalfunctionNo", "PD-" + newId);
                defect.addProperty("UnitMalfunctionNo", "PD-" + newId);
                defect.addProperty("Status", 1);
                defect.addProperty("WorkTrayMalfunctionClassId", call.arg("WorkTrayMalfunctionClassId"));
                defect.addProperty("AddTime", Backend.now());
                defect.add("MalfunctionClass", new JsonArray());
                call.store.insert(DEFECT, defect);
            }
            JsonObject place = place(defect, call.arg("MalfunctionClassId"));
            if (place == null) {
                place = new JsonObject();
                place.addProperty("MatterId", call.store.newId());
                place.addProperty("MalfunctionClassId", call.arg("MalfunctionClassId"));
                place.addProperty("Name", call.arg("PointName"));
                place.add("MatterList", new JsonArray());
                place.addProperty("MatterPrecessingAmount", 0);
                places(defect).add(place);
            }
            for (JsonElement e : items) {
                JsonObject point = e.getAsJsonObject().deepCopy();
                point.addProperty("MatterId", call.store.newId());
                point.addProperty("PointName", call.arg("PointName"));
                point.addProperty("PointLocation", call.arg("PointLocation"));
                point.addProperty("AddTime", Backend.now());
                // A point holds its items (MalfunctionPoint): here the one item sent.
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.addProperty("MalfunctionPointId", text(point, "MatterId"));
                if (!item.has("MalfunctionPointImage") || !item.get("MalfunctionPointImage").isJsonArray()) {
                    item.add("MalfunctionPointImage", new JsonArray());
                }
                JsonArray items1 = new JsonArray();
                items1.add(item);
                point.add("MalfunctionPoint", items1);
                point.addProperty("NoOfDefects", 1);
                points(place).add(point);
            }
            place.addProperty("MatterAmount", points(place).size());
            int count = 0;
            for (JsonElement p : places(defect)) {
                count += points(p.getAsJsonObject()).size();
            }
            defect.addProperty("NoOfDefects", String.valueOf(count));
            defect.addProperty("CurrentServerTime", Backend.now());
            JsonObject result = result(1, null).getAsJsonObject();
            result.addProperty("MalfunctionId", text(defect, "MalfunctionId"));
            result.addProperty("MalfunctionClassId", text(place, "MalfunctionClassId"));
            result.addProperty("MalfunctionImageId", call.arg("MalfunctionImageId"));
            return result;
        });
        final Backend.Method otherUpdate = backend.method("UpdateMatter");
        backend.register("UpdateMatter", call -> {
            JsonObject point = point(call.store, call.arg("MatterId"));
            if (point == null) {
                return chain(otherUpdate, call);
            }
            for (String f : new String[]{"ContentStr", "MalfunctionClassId", "WorkTrayMalfunctionClassId", "IssueMalfunctionClassIdList"}) {
                if (call.arg(f) != null) {
                    point.addProperty(f, call.arg(f));
                }
            }
            return result(1, null);
        });
        final Backend.Method otherPointRemarks = backend.method("GetMalfunctionMatterRemarkList");
        backend.register("GetMalfunctionMatterRemarkList", call -> point(call.store, call.arg("MatterId")) == null
                ? chain(otherPointRemarks, call)
                : call.list(call.store.find(POINT_REMARK, "MatterId", call.arg("MatterId"))));
        final Backend.Method otherPointRemark = backend.method("SubmitMalfunctionMatterRemark");
        backend.register("SubmitMalfunctionMatterRemark", call -> {
            JsonObject point = point(call.store, call.arg("MatterId"));
            if (point == null) {
                return chain(otherPointRemark, call);
            }
            if (isEmpty(call.arg("Remark"))) {
                return result(0, "Please enter the remark");
            }
            JsonObject remark = new JsonObject();
            remark.addProperty("RemarkId", call.store.newId());
            remark.addProperty("MatterId", call.arg("MatterId"));
            remark.addProperty("Staff", call.arg("UserId"));
            remark.addProperty("Remark", call.arg("Remark"));
            remark.addProperty("AddTime", Backend.now());
            call.store.insert(POINT_REMARK, remark);
            point.addProperty("HasRemark", true);
            return result(1, null);
        });
    }

    /** Takes the records whose MatterId is one of the ids out of the array; how many it took. */
    private static int remove(JsonArray records, List<String> ids) {
        int removed = 0;
        for (int i = records == null ? -1 : records.size() - 1; i >= 0; i--) {
            if (ids.contains(text(records.get(i).getAsJsonObject(), "MatterId"))) {
                records.remove(i);
                removed++;
            }
        }
        return removed;
    }

    /** The defect that the MalfunctionId argument names; "no data" (2003) when there is none. */
    private static JsonObject defect(Backend.Call call) {
        JsonObject defect = call.store.get(DEFECT, "MalfunctionId", call.arg("MalfunctionId"));
        if (defect == null) {
            throw new Backend.StateException(Backend.NO_DATA, "No data");
        }
        return defect;
    }


    private static JsonElement chain(Backend.Method other, Backend.Call call) {
        if (other == null) {
            throw new Backend.StateException(Backend.NO_DATA, "No data");
        }
        return other.call(call);
    }

    private static JsonArray places(JsonObject defect) {
        if (!defect.has("MalfunctionClass") || !defect.get("MalfunctionClass").isJsonArray()) {
            defect.add("MalfunctionClass", new JsonArray());
        }
        return defect.getAsJsonArray("MalfunctionClass");
    }

    private static JsonArray points(JsonObject place) {
        if (!place.has("MatterList") || !place.get("MatterList").isJsonArray()) {
            place.add("MatterList", new JsonArray());
        }
        return place.getAsJsonArray("MatterList");
    }

    /** The place of the defect whose MalfunctionClassId is the id; null when none. */
    private static JsonObject place(JsonObject defect, String id) {
        for (JsonElement p : places(defect)) {
            if (id != null && id.equals(text(p.getAsJsonObject(), "MalfunctionClassId"))) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    /** The point of any pre-handover defect whose MatterId is the id; null when none. */
    private static JsonObject point(Store store, String id) {
        for (JsonObject defect : store.all(DEFECT)) {
            for (JsonElement p : places(defect)) {
                for (JsonElement m : points(p.getAsJsonObject())) {
                    if (id != null && id.equals(text(m.getAsJsonObject(), "MatterId"))) {
                        return m.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private static JsonElement result(int type, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("ResultType", type);
        result.addProperty("ResultMessage", message);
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
