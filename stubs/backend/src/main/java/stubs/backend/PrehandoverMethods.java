/*
 * Backend stand-in: the pre-handover inspection methods. A defect record (collection PreDefect,
 * keyed by MalfunctionId) has a Status, the step of the monitoring group's flow: 1 not submitted,
 * 2 submitted, 3 reviewed; the staff list filters on it by SearchStatus. Its matters are the
 * MalfunctionClass array (each keyed by MatterId). Remarks are PreDefectRemark records, the items
 * of a location PrehandoverItem records. Creates and changes answer {"ResultType":1,...}, refusals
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

    public static void register(Backend backend) {
        backend.register("StaffGetMalfunctionListV2", call -> {
            String status = call.arg("SearchStatus");
            return call.page(status == null ? call.store.all(DEFECT) : call.store.find(DEFECT, "Status", status));
        });
        backend.register("GetPreDefectList", call -> call.list(call.store.all(DEFECT)));
        backend.register("StaffGetMalfunctionDetailsV2", call -> defect(call));
        backend.register("GetMalfunctionRemarkList", call ->
                call.list(call.store.find(REMARK, "MalfunctionId", call.arg("MalfunctionId"))));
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
        backend.register("StaffUpdateMalfunctionV2", call -> {
            JsonObject defect = defect(call);
            defect.addProperty("Status", Integer.parseInt(call.arg("DoType")));
            if (!isEmpty(call.arg("Remark"))) {
                defect.addProperty("Remark", call.arg("Remark"));
            }
            return result(1, null);
        });
        backend.register("DeleteMatterByStaff", call -> {
            List<String> ids = Arrays.asList(String.valueOf(call.arg("MatterIdList")).split(","));
            int removed = 0;
            for (JsonObject defect : call.store.all(DEFECT)) {
                JsonArray matters = defect.getAsJsonArray("MalfunctionClass");
                for (int i = matters == null ? -1 : matters.size() - 1; i >= 0; i--) {
                    if (ids.contains(text(matters.get(i).getAsJsonObject(), "MatterId"))) {
                        matters.remove(i);
                        removed++;
                    }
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
