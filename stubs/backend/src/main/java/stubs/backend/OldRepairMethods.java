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

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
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
            file.addProperty("FileUrl", backend.upload(call, call.arg("currentFileName"), "currentFileBytes"));
            return call.store.insert("UploadedFile", file);
        });
        backend.register("SendMalfunction", call -> {
            JsonObject report = new JsonObject();
            report.addProperty("MalfunctionId", call.store.newId());
            report.addProperty("UserId", call.arg("userId"));
            for (String field : new String[]{"MalfunctionClassId", "MaterialClassId", "Location", "CompanyName",
                    "FirstName", "LastName", "ContactNumber"}) {
                report.addProperty(field, call.arg(field));
            }
            report.add("MalfunctionImage", files(call.arg("ImageUrlList"), "ImageUrl"));
            report.add("MalfunctionVoice", files(call.arg("VoiceUrlList"), "VoiceUrl"));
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
            report.addProperty("SingleStaff", Backend.staffName(call));
            describe(call, report);
            report.addProperty("AddTime", Backend.now());
            call.store.insert(REPORT, report);
            result.addProperty("ResultType", 1);
            result.addProperty("ResultMessage", "");
            return result;
        });
        final Backend.Method details = backend.method("StaffGetReportRepairDetails");
        backend.register("StaffGetReportRepairDetails", call -> {
            JsonObject report = details.call(call).getAsJsonObject();
            // a report of a patrol point: where the point is, as the clerk detail shows it
            JsonElement pointId = report.get("PatrolPointId");
            JsonObject point = pointId == null || pointId.isJsonNull() ? null : call.store.get("PatrolPoint", "PatrolPointId", pointId.getAsString());
            JsonObject range = point == null ? null : call.store.get("PatrolRange", "PatrolRangeId", point.get("PatrolRangeId").getAsString());
            if (range != null) {
                report.add("PatrolPointName", point.get("Name"));
                report.add("PatrolRangeName", range.get("Name"));
                report.add("PatrolAreaName", call.store.get("PatrolArea", "PatrolAreaId", range.get("PatrolAreaId").getAsString()).get("Name"));
            }
            return report;
        });
        pages(backend);
        wheelock(backend);
    }

    /*
     * The wheelock pages' older calls (plain arguments): GetMalfunctionDetail answers the report
     * that SendMalfunction stored under its MalfunctionId, and so does GetMalfunctionDetails (the basic
     * flow's detail; the handover defects' handler, registered later, answers its own); UserToDel (the user withdraws a report
     * still to do) and ToDirectorUser (hands it to the director with class, remark and booked time)
     * answer a bare result code: 0 done, 1 no such report, 4 already handled, 5 withdrawn.
     */
    private static void wheelock(Backend backend) {
        for (String name : new String[]{"GetMalfunctionDetail", "GetMalfunctionDetails"}) {
            backend.register(name, call -> {
                JsonObject report = call.store.get(REPORT, "MalfunctionId",
                        call.arg("malfunctionId") != null ? call.arg("malfunctionId") : call.arg("MalfunctionId"));
                if (report == null) {
                    throw new Backend.StateException(Backend.NO_DATA, "No data");
                }
                return report;
            });
        }
        backend.register("UserToDel", call -> plain(call, 5, null));
        backend.register("ToDirectorUser", call -> plain(call, 2, "DirectorRemark"));
    }

    /** Moves a report still to do (status 0 or 1) to the status, keeping the remark under the field. */
    private static JsonElement plain(Backend.Call call, int status, String remarkField) {
        call.plain = true;
        JsonObject report = call.store.get(REPORT, "MalfunctionId", call.arg("malfunctionId"));
        int now = report == null || !report.has("Status") ? 0 : report.get("Status").getAsInt();
        String code = report == null ? "1" : now == 5 ? "5" : now > 1 ? "4" : "0";
        if ("0".equals(code)) {
            report.addProperty("Status", status);
            if (remarkField != null) {
                report.addProperty(remarkField, call.arg("remark"));
                report.addProperty("BookTime", call.arg("bookTime"));
                report.addProperty("MClassify", call.arg("mClassify"));
            }
        }
        return new JsonPrimitive(code);
    }

    /*
     * The older flow's pages (cic_crp MalfunctionActivity): its work trays are the repair classes,
     * which it reads by MalfunctionClassId / IssueMalfunctionClassId; its detail reads the
     * tray and issue names, MalfunctionImage, MalfunctionVoice and MalfunctionOpsLog (newest first)
     * that describe() keeps on the report. ClerkUserDoMoreTime (interrupt), ClerkUserDoneVJ (done),
     * UpdateMalfunction (the tenant's rating, cancel, visit time) and StaffUpdateMalfunction (the
     * supervisor's actions) change the report named by MalfunctionId and log the operation.
     */
    private static void pages(Backend backend) {
        final Backend.Method classes = backend.method("GetReportRepairClass");
        backend.register("GetReportRepairClass", call -> {
            JsonArray trays = classes.call(call).getAsJsonArray().deepCopy();
            for (JsonElement tray : trays) {
                JsonObject t = tray.getAsJsonObject();
                t.add("MalfunctionClassId", t.get("ReportRepairClassId"));
                for (JsonElement issue : t.getAsJsonArray("IssueClass")) {
                    issue.getAsJsonObject().add("IssueMalfunctionClassId", issue.getAsJsonObject().get("IssueReportRepairClassId"));
                }
            }
            return trays;
        });
        backend.register("ClerkUserDoMoreTime", call -> operate(call, "malfunctionId", "Interrupted: more time asked", call.arg("remark"), -1));
        backend.register("ClerkUserDoneVJ", call -> {
            JsonObject report = call.store.get(REPORT, "ReportRepairId", call.arg("MalfunctionId"));
            if (report != null) {
                report.addProperty("LaborCost", call.arg("LaborCost"));
                report.addProperty("MaterialCost", call.arg("MaterialCost"));
            }
            return operate(call, "MalfunctionId", "Work done", call.arg("Remark"), 3);
        });
        backend.register("UpdateMalfunction", call -> {
            JsonObject report = call.store.get(REPORT, "ReportRepairId", call.arg("MalfunctionId"));
            if ("1".equals(call.arg("DoType")) && report != null) {
                report.addProperty("Score", call.arg("Score"));
                return operate(call, "MalfunctionId", "Rated " + call.arg("Score"), call.arg("Remark"), -1);
            }
            if ("3".equals(call.arg("DoType")) && report != null) {
                report.addProperty("StartTime", call.arg("StartTime"));
                report.addProperty("EndTime", call.arg("EndTime"));
            }
            return operate(call, "MalfunctionId", "Update " + call.arg("DoType"), call.arg("Remark"), "2".equals(call.arg("DoType")) ? 0 : -1);
        });
        final Backend.Method staffUpdate = backend.method("StaffUpdateMalfunction");
        backend.register("StaffUpdateMalfunction", call -> {
            if (staffUpdate != null && call.store.get(REPORT, "ReportRepairId", call.arg("MalfunctionId")) == null) {
                return staffUpdate.call(call);
            }
            return operate(call, "MalfunctionId", "Staff update " + call.arg("DoType"), call.arg("Remark"),
                    "2".equals(call.arg("DoType")) ? 0 : -1);
        });
    }

    /** Logs an operation on the report that idArg names and moves it to the status (-1: stays). */
    private static JsonObject operate(Backend.Call call, String idArg, String operation, String message, int status) {
        JsonObject report = call.store.get(REPORT, "ReportRepairId", call.arg(idArg));
        JsonObject result = new JsonObject();
        if (report == null) {
            result.addProperty("ResultType", 2);
            result.addProperty("ResultMessage", "The report does not exist");
            return result;
        }
        log(call, report, operation, message);
        if (status >= 0) {
            report.addProperty("Status", status);
        }
        result.addProperty("ResultType", 1);
        result.addProperty("ResultMessage", "");
        return result;
    }

    private static void log(Backend.Call call, JsonObject report, String operation, String message) {
        JsonObject log = new JsonObject();
        log.addProperty("MalfunctionOpsLogId", call.store.newId());
        log.addProperty("Operation", operation);
        log.addProperty("Message", message);
        log.addProperty("OperationTime", Backend.now());
        JsonArray logs = new JsonArray();
        logs.add(log);
        if (report.has("MalfunctionOpsLog")) {
            logs.addAll(report.getAsJsonArray("MalfunctionOpsLog"));
        }
        report.add("MalfunctionOpsLog", logs);
    }

    /** Keeps on a report of the older flow its tray and issue names, its files and its first log entry. */
    private static void describe(Backend.Call call, JsonObject report) {
        JsonObject tray = call.store.get("ReportRepairClass", "ReportRepairClassId", call.arg("ReportRepairClassId"));
        List<String> issues = new ArrayList<>();
        if (tray != null) {
            report.add("MalfunctionClassName", tray.get("Name"));
            List<String> ids = Arrays.asList(String.valueOf(call.arg("ReportRepairClassIdList")).split(","));
            for (JsonElement issue : tray.getAsJsonArray("IssueClass")) {
                if (ids.contains(issue.getAsJsonObject().get("IssueReportRepairClassId").getAsString())) {
                    issues.add(issue.getAsJsonObject().get("Name").getAsString());
                }
            }
        }
        report.addProperty("MalfunctionClassNameList", String.join(",", issues));
        report.add("MalfunctionImage", files(call.arg("ImageUrlList"), "ImageUrl"));
        report.add("MalfunctionVoice", files(call.arg("VoiceUrlList"), "VoiceUrl"));
        log(call, report, "Submitted", null);
    }

    /** The uploaded files of a comma-separated list ("N/A" when none), one object each. */
    private static JsonArray files(String urls, String field) {
        JsonArray files = new JsonArray();
        if (urls != null && !urls.isEmpty() && !"N/A".equals(urls)) {
            for (String url : urls.split(",")) {
                JsonObject file = new JsonObject();
                file.addProperty(field, url);
                files.add(file);
            }
        }
        return files;
    }
}
