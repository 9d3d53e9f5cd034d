/*
 * Backend stand-in: the repair report methods of the older flow (hongkong/cic_crp), which shares
 * the ReportRepair records of the newer flow (MalfunctionMethods). The older flow lists the reports
 * of a patrol point (SearchType 2, PatrolPointId) and submits a report with Description,
 * PatrolTaskId, PatrolPointId, ReportRepairClassId and the uploaded ImageUrlList / VoiceUrlList;
 * other calls go on to the newer flow's handlers.
 */
package stubs.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OldRepairMethods {
    private static final String REPORT = "ReportRepair";

    public static void register(Backend backend) {
        final Backend.Method list = backend.method("StaffGetReportRepairList");
        backend.register("StaffGetReportRepairList", call -> {
            if (!"2".equals(call.arg("SearchType"))) {
                return list.call(call);
            }
            List<JsonObject> found = new ArrayList<>(call.store.find(REPORT, "PatrolPointId", call.arg("PatrolPointId")));
            Collections.reverse(found);
            return call.page(found);
        });
        final Backend.Method submit = backend.method("StaffSubmitReportRepair");
        backend.register("StaffSubmitReportRepair", call -> {
            if (call.arg("Remark") != null || call.arg("Description") == null) {
                return submit.call(call);
            }
            JsonObject result = new JsonObject();
            if (call.arg("Description").trim().isEmpty()) {
                result.addProperty("ResultType", 0);
                result.addProperty("ResultMessage", "Please describe the problem");
                return result;
            }
            JsonObject report = new JsonObject();
            String id = call.store.newId();
            report.addProperty("ReportRepairId", id);
            report.addProperty("ReportRepairNo", "RR" + id);
            report.addProperty("UserId", call.arg("UserId"));
            report.addProperty("Remark", call.arg("Description"));
            report.addProperty("PatrolTaskId", call.arg("PatrolTaskId"));
            report.addProperty("PatrolPointId", call.arg("PatrolPointId"));
            report.addProperty("TypeReportRepairClassId", call.arg("ReportRepairClassId"));
            report.addProperty("MalfunctionClassIdList", call.arg("ReportRepairClassIdList"));
            report.addProperty("ImageList", call.arg("ImageUrlList"));
            report.addProperty("AudioList", call.arg("VoiceUrlList"));
            report.addProperty("Status", 1);
            report.addProperty("AddTime", Backend.now());
            call.store.insert(REPORT, report);
            result.addProperty("ResultType", 1);
            result.addProperty("ResultMessage", "");
            return result;
        });
    }
}
