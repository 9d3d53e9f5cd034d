package stubs.backend;

import com.google.gson.JsonObject;

/**
 * Handover v2 methods of the backend stand-in. The handover v2 defects are the same server
 * records as the pre-handover ones ("PreDefect", listed by StaffGetMalfunctionListV2); this part
 * adds the staff detail call and the staff that a defect can be passed on to.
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
    }
}
