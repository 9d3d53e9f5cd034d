/*
 * Backend stand-in: the repair report methods of the older flow (hongkong/cic_crp), which shares
 * the ReportRepair records of the newer flow (MalfunctionMethods). The older flow lists the reports
 * of a patrol point (SearchType 2, PatrolPointId) and submits a report with Description,
 * PatrolTaskId, PatrolPointId, ReportRepairClassId and the uploaded ImageUrlList / VoiceUrlList;
 * other calls go on to the newer flow's handlers.
 * The basic flow (basic/fun/reportRepair) reads the malfunction types with their classes and the
 * material classes, uploads its files with UploadFileByUser, sends a report with SendMalfunction
 * and pages its reports with GetMalfunctionList.
 */
package stubs.backend;

import com.google.gson.JsonElement;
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
        backend.register("GetMalfunctionTypeList", call -> call.list(call.store.all("MalfunctionType")));
        backend.register("GetMaterialClassList", call -> call.list(call.store.all("MaterialClass")));
        backend.register("UploadFileByUser", call -> {
            JsonObject file = new JsonObject();
            file.addProperty("FileUrl", "upload/" + call.store.newId() + call.arg("currentFileName"));
            return call.store.insert("UploadedFile", file);
        });
        backend.register("SendMalfunction", call -> {
            JsonObject report = new JsonObject();
            report.addProperty("MalfunctionId", call.store.newId());
            report.addProperty("UserId", call.arg("userId"));
            for (String field : new String[]{"MalfunctionClassId", "MaterialClassId", "Location", "CompanyName",
                    "FirstName", "LastName", "ContactNumber", "ImageUrlList", "VoiceUrlList"}) {
                report.addProperty(field, call.arg(field));
            }
            report.addProperty("Remark", call.arg("Content"));
            JsonObject material = call.store.get("MaterialClass", "MaterialClassId", call.arg("MaterialClassId"));
            report.addProperty("MaterialClassName", material == null ? null : material.get("Name").getAsString());
            for (JsonObject type : call.store.all("MalfunctionType")) {
                for (JsonElement c : type.getAsJsonArray("MalfunctionClassList")) {
                    if (c.getAsJsonObject().get("MalfunctionClassId").getAsString().equals(call.arg("MalfunctionClassId"))) {
                        report.add("MalfunctionTypeId", type.get("MalfunctionTypeId"));
                        report.add("MalfunctionTypeName", type.get("Name"));
                        report.add("MalfunctionClassName", c.getAsJsonObject().get("Name"));
                    }
                }
            }
            report.addProperty("AddTime", Backend.now());
            report.addProperty("CurrentServerTime", Backend.now());
            call.store.insert(REPORT, report);
            JsonObject result = new JsonObject();
            result.addProperty("ResultType", 1);
            return result;
        });
        final Backend.Method userList = backend.method("GetMalfunctionList");
        backend.register("GetMalfunctionList", call -> call.arg("page") == null ? userList.call(call)
                : call.page(call.store.find(REPORT, "UserId", call.arg("userId"))));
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
