/*
 * Backend stand-in: the repair report (malfunction) methods of the new flow. A report
 * (collection ReportRepair) has a Status: 0 cancelled, 1 submitted, 2 handed to construction,
 * 3 to be checked, 4 check failed, 5 checked, 6 approved, -1 unable to process; the lists filter on it by
 * SearchStatus (staff) or DoType (owner), and StaffUpdateReportRepair moves it by its DoType. Remarks are ReportRepairRemark
 * records, the default replies MsgNotificationDefault, the repair classes (work trays holding
 * their IssueClass work issues) ReportRepairClass by Type, the type slots MalType, and the
 * materials ReportRepairMaterial. A report names its type and location by work issue (Type 2 and
 * Type 1 classes); lists and details carry the issue's and its tray's names, and a residential unit
 * (DataType 2) its Building|Floor|Unit. Creates and changes answer {"ResultType":1,...}.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MalfunctionMethods {
    private static final String REPORT = "ReportRepair";
    private static final String REMARK = "ReportRepairRemark";
    private static final String CLASS = "ReportRepairClass";
    private static final String[] CONTACT = {"Remark", "VoiceUrl", "ContactTitle", "ContactName", "ContactNumber",
            "ContactEmailAddress", "TypeReportRepairClassId", "LocationReportRepairClassId"};

    public static void register(Backend backend) {
        for (String name : new String[]{"StaffGetReportRepairList", "GetReportRepairList"}) {
            backend.register(name, call -> call.page(reports(call)));
        }
        backend.register("StaffGetMalfunctionList", call -> call.page(reports(call)));
        backend.register("GetMalfunctionList", call -> call.list(call.store.find(REPORT, "UserId", call.arg("userId"))));
        for (String name : new String[]{"StaffGetReportRepairDetails", "GetReportRepairDetails"}) {
            backend.register(name, call -> named(call.store, withRemarks(call.store, found(report(call, "ReportRepairId")))));
        }
        for (String name : new String[]{"StaffSubmitReportRepair", "SubmitReportRepair"}) {
            backend.register(name, MalfunctionMethods::submit);
        }
        backend.register("StaffUpdateReportRepair", MalfunctionMethods::update);
        backend.register("SendCheckMalfunction", call -> {
            JsonObject report = report(call, "MalfunctionId");
            if (report == null) {
                return result(0, "The report does not exist", null);
            }
            report.addProperty("CheckDetails", call.arg("Remark"));
            report.addProperty("Status", 5);
            log(call, report);
            return result(1, "", call.arg("MalfunctionId"));
        });
        backend.register("GetReportRepairRemarkList", call ->
                call.list(call.store.find(REMARK, "ReportRepairId", call.arg("ReportRepairId"))));
        backend.register("SubmitReportRepairRemark", call -> addRemark(call, "ReportRepairId"));
        backend.register("SubmitMalfunctionRemark", call -> addRemark(call, "MalfunctionId"));
        backend.register("GetMalfunctionMatterRemarkList", call ->
                call.list(call.store.find(REMARK, "ReportRepairId", call.arg("MalfunctionId"))));
        backend.register("StaffGetReportRepairMsgNotificationDefaultList", call ->
                call.list(call.store.all("MsgNotificationDefault")));
        backend.register("GetReportRepairClass", call -> call.list(call.store.find(CLASS, "Type", call.arg("Type"))));
        backend.register("GetMalfunctionClass", call -> call.list(call.store.all("MalType")));
        backend.register("GetReportRepairMaterialList", call -> call.list(call.store.find("ReportRepairMaterial",
                "TypeReportRepairClassId", call.arg("TypeReportRepairClassId"))));
        backend.register("GetWorkIssueList", call -> {
            if (call.arg("page") == null) {
                // the subject lists ask unpaged: the classes, each with its issues
                return call.list(call.store.all(CLASS));
            }
            List<JsonObject> issues = new ArrayList<>();
            for (JsonObject tray : call.store.all(CLASS)) {
                for (JsonElement issue : tray.getAsJsonArray("IssueClass")) {
                    issues.add(issue.getAsJsonObject());
                }
            }
            return call.list(issues);
        });
    }

    /** The page of reports whose Status is the SearchStatus (or DoType) asked for, newest first; the checked tab (5) lists the approved (6) too. */
    private static List<JsonObject> reports(Backend.Call call) {
        String status = call.arg("SearchStatus") != null ? call.arg("SearchStatus") : call.arg("DoType");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : call.store.all(REPORT)) {
            String own = text(r, "Status");
            if (!own.equals(status) && !("5".equals(call.arg("SearchStatus")) && "6".equals(own))) {
                continue;
            }
            String classId = call.arg("IssueReportRepairClassId");
            String type = text(r, "TypeReportRepairClassId");
            if ("1".equals(call.arg("SearchType")) && classId != null && !classId.equals(type) && !classId.equals(trayOf(call.store, type))) {
                continue;
            }
            found.add(named(call.store, r.deepCopy()));
        }
        Collections.reverse(found);
        return found;
    }

    /** The work tray (repair class) that holds the work issue issueId, if any: its reports are the tray's too. */
    private static String trayOf(Store store, String issueId) {
        for (JsonObject tray : store.all(CLASS)) {
            for (JsonElement issue : tray.getAsJsonArray("IssueClass")) {
                if (String.valueOf(issueId).equals(text(issue.getAsJsonObject(), "IssueReportRepairClassId"))) {
                    return text(tray, "ReportRepairClassId");
                }
            }
        }
        return null;
    }

    private static JsonObject report(Backend.Call call, String idArg) {
        return call.store.get(REPORT, "ReportRepairId", call.arg(idArg));
    }

    private static JsonElement submit(Backend.Call call) {
        JsonObject report = new JsonObject();
        String id = call.store.newId();
        report.addProperty("ReportRepairId", id);
        report.addProperty("ReportRepairNo", "RR" + id);
        report.addProperty("UserId", call.arg("UserId"));
        for (String field : CONTACT) {
            report.addProperty(field, call.arg(field));
        }
        report.addProperty("Status", 1);
        report.addProperty("SingleStaff", Backend.staffName(call));
        report.addProperty("AddTime", Backend.now());
        report.addProperty("CurrentServerTime", Backend.now());
        JsonArray images = new JsonArray();
        String matters = call.arg("RequestMatterList");
        if (matters != null) {
            images = JsonParser.parseString(matters).getAsJsonArray();
        }
        report.add("MatterList", images);
        report.addProperty("Quantity", call.arg("Quantity"));
        report.add("ReportRepairLog", new JsonArray());
        log(call, report);
        call.store.insert(REPORT, report);
        return result(1, "", id);
    }

    /** The Status each DoType leads to: 1 cancel, 2 processed, 3 hand over to construction, 4 processed
     *  and sent for check, 5 check failed, 6 check passed, 7 approved, 8 unable to process, 9 submitted
     *  again for processing (the detail then returns to the submitted tab). */
    private static final int[] STATUS_OF_DO_TYPE = {0, 0, 3, 2, 3, 4, 5, 6, -1, 1};

    private static JsonElement update(Backend.Call call) {
        JsonObject report = report(call, "ReportRepairId");
        if (report == null) {
            return result(0, "The report does not exist", null);
        }
        int doType = Integer.parseInt(call.arg("DoType"));
        if (doType < 1 || doType >= STATUS_OF_DO_TYPE.length) {
            return result(0, "Unknown operation", null);
        }
        report.addProperty("Status", STATUS_OF_DO_TYPE[doType]);
        for (String field : new String[]{"CancelReason", "CanNotDoReason", "CanNotDoRemark", "ProcessedRemark",
                "FollowUpRemark", "CanNotDoImageUrlList", "FollowUpImageUrlList"}) {
            if (!isEmpty(call.arg(field))) {
                report.addProperty(field, call.arg(field));
            }
        }
        String staffName = Backend.staffName(call);
        if (doType == 8) {
            report.addProperty("CanNotDoStaff", staffName);
            report.addProperty("CanNotDoAddTime", Backend.now());
        } else if (doType == 4) {
            done(call, report, staffName);
        } else if (doType == 7) {
            report.addProperty("Signature", call.arg("Signature"));
            report.addProperty("ReviewStaff", staffName);
            report.addProperty("ReviewTime", Backend.now());
        }
        log(call, report);
        return result(1, "", text(report, "ReportRepairId"));
    }


    /** Rectified (DoType 4): the staff and time, the signature, the quantity and the materials used, and what that comes to. */
    private static void done(Backend.Call call, JsonObject report, String staffName) {
        report.addProperty("DoneStaff", staffName);
        report.addProperty("DoneTime", Backend.now());
        report.addProperty("CompletedStaffName", staffName);
        report.addProperty("CompletedTime", Backend.now());
        report.addProperty("ProcessedSignature", call.arg("ProcessedSignature"));
        long quantity = Long.parseLong(call.arg("Quantity"));
        report.addProperty("Quantity", quantity);
        JsonElement price = report.get("UnitPrice");
        report.addProperty("TotalActualPayment", price == null ? java.math.BigDecimal.ZERO
                : price.getAsBigDecimal().multiply(java.math.BigDecimal.valueOf(quantity)));
        JsonArray materials = new JsonArray();
        String used = call.arg("ReportRepairMaterialStr");
        for (String idAndQuantity : isEmpty(used) ? new String[0] : used.split(",")) {
            String[] parts = idAndQuantity.split("\\|");
            JsonObject material = call.store.get("ReportRepairMaterial", "ReportRepairMaterialId", parts[0]);
            JsonObject record = new JsonObject();
            record.addProperty("ReportRepairMaterialRecordId", parts[0]);
            record.addProperty("ISAssetsClassName", material == null ? parts[0] : text(material, "Name"));
            record.addProperty("Quantity", Integer.parseInt(parts[1]));
            materials.add(record);
        }
        report.add("MaterialRecord", materials);
    }

    /** The report with the names of its type and location issues and their trays (a residential unit's location: Building|Floor|Unit). */
    private static JsonObject named(Store store, JsonObject report) {
        String[] type = className(store, text(report, "TypeReportRepairClassId"));
        String[] location = className(store, text(report, "LocationReportRepairClassId"));
        report.addProperty("TypeParentReportRepairClassName", type[0]);
        report.addProperty("TypeReportRepairClassName", type[1]);
        report.addProperty("LocationParentReportRepairName", "2".equals(text(report, "DataType"))
                ? text(report, "Building") + "|" + text(report, "Floor") + "|" + text(report, "Unit") : location[0]);
        report.addProperty("LocationReportRepairName", location[1]);
        return report;
    }

    /** The tray and issue names of a work issue id (a tray's id: its name twice); empty when unknown. */
    private static String[] className(Store store, String id) {
        for (JsonObject tray : store.all(CLASS)) {
            if (String.valueOf(id).equals(text(tray, "ReportRepairClassId"))) {
                return new String[]{text(tray, "Name"), text(tray, "Name")};
            }
            for (JsonElement issue : tray.getAsJsonArray("IssueClass")) {
                if (String.valueOf(id).equals(text(issue.getAsJsonObject(), "IssueReportRepairClassId"))) {
                    return new String[]{text(tray, "Name"), text(issue.getAsJsonObject(), "Name")};
                }
            }
        }
        return new String[]{"", ""};
    }

    /** Adds the report's new Status to its history (ReportRepairLog), which the detail shows. */
    private static void log(Backend.Call call, JsonObject report) {
        JsonObject entry = new JsonObject();
        entry.add("Status", report.get("Status"));
        entry.addProperty("AddTime", Backend.now());
        entry.addProperty("OperationUserName", Backend.staffName(call));
        entry.addProperty("CancelReason", call.arg("CancelReason"));
        if (!report.has("ReportRepairLog")) {
            report.add("ReportRepairLog", new JsonArray());
        }
        report.getAsJsonArray("ReportRepairLog").add(entry);
    }

    private static JsonElement addRemark(Backend.Call call, String idArg) {
        JsonObject report = report(call, idArg);
        if (report == null) {
            return result(0, "The report does not exist", null);
        }
        if (isEmpty(call.arg("Remark"))) {
            return result(0, "Please enter the remark", null);
        }
        JsonObject remark = new JsonObject();
        remark.addProperty("RemarkId", call.store.newId());
        remark.addProperty("ReportRepairId", text(report, "ReportRepairId"));
        remark.addProperty("Remark", call.arg("Remark"));
        remark.addProperty("AppStaffRole", call.arg("AppStaffRole"));
        remark.addProperty("Staff", Backend.staffName(call));
        remark.addProperty("AddTime", Backend.now());
        JsonArray images = new JsonArray();
        String urls = call.arg("ImageUrlList");
        if (!isEmpty(urls)) {
            for (String url : urls.split(",")) {
                JsonObject image = new JsonObject();
                image.addProperty("ImageUrl", url);
                images.add(image);
            }
        }
        remark.add("ReportRepairRemarkImage", images);
        call.store.insert(REMARK, remark);
        report.addProperty("RemarkQty", call.store.find(REMARK, "ReportRepairId", text(report, "ReportRepairId")).size());
        return result(1, "", text(report, "ReportRepairId"));
    }

    /** A copy of the report that holds its remarks, which the detail shows (the reply to the owner among them), and its log (its operation records), if only an empty one. */
    private static JsonObject withRemarks(Store store, JsonObject report) {
        JsonObject copy = report.deepCopy();
        JsonArray remarks = new JsonArray();
        for (JsonObject remark : store.find(REMARK, "ReportRepairId", text(report, "ReportRepairId"))) {
            remarks.add(remark);
        }
        copy.add(REMARK, remarks);
        if (!copy.has("ReportRepairLog")) {
            copy.add("ReportRepairLog", new JsonArray());
        }
        return copy;
    }

    private static JsonObject found(JsonObject record) {
        if (record == null) {
            throw new Backend.StateException(Backend.NO_DATA, "No data");
        }
        return record;
    }

    private static JsonObject result(int type, String message, String id) {
        JsonObject result = new JsonObject();
        result.addProperty("ResultType", type);
        result.addProperty("ResultMessage", message);
        result.addProperty("ReportRepairId", id);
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
