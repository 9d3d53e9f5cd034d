/*
 * Backend stand-in: the pre-handover inspection methods. A defect record (collection PreDefect,
 * keyed by MalfunctionId) has a Status: 1 not submitted, 2 submitted, 3 reviewed, 4 to be
 * processed, 5 processed, 7 checked; the staff list filters on it by SearchStatus. Its places
 * are the MalfunctionClass array, each holding its points in MatterList (both keyed by
 * MatterId). Remarks are PreDefectRemark records, the items of a location PrehandoverItem
 * records. Changes answer {"ResultType":1,...}, refusals {"ResultType":0,"ResultMessage":...}.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

public class PrehandoverMethods {
    private static final String DEFECT = "PreDefect";
    private static final String REMARK = "PreDefectRemark";
    private static final String ITEM = "PrehandoverItem";

    public static void register(Backend backend) {
        backend.register("StaffGetMalfunctionListV2", call -> {
            String status = call.arg("SearchStatus");
            return call.page(status == null ? call.store.all(DEFECT) : call.store.find(DEFECT, "Status", status));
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
