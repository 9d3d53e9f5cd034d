/*
 * Backend stand-in: the equipment inspection methods. A task item (EQTaskItem) is one inspection of
 * one equipment for one staff user (AssignStaffUserId) at one StartTime, with its indicators
 * (EQEquipmentItemEntity). Seeded items give StartTime as a time of the day the stand-in starts plus
 * DayOffset days. GetEQTaskList answers the user's items of the StartDate day grouped by building,
 * floor and unit, one page of groups (Backend.PAGE_SIZE), with the day's TotalNum, CheckedNum and
 * AbnormalNum. GetEQTaskDetails answers one item by IdFlag: its indicators while open, its record
 * items (EQTaskRecordItemEntity) once done. SubmitEQTask stores the SubmitFormJsonData results as
 * the item's record (IsFinished 1, a new EQTaskRecordId and RefNo); a done item answers 2007.
 * GetEQTaskRecordList answers a page of the user's done items as records, by Building, Floor, Unit
 * when given and QueryStatus, the state tabs' SearchStatus (0 all, 1 abnormal, 2 repaired, 3 checked,
 * 4 normal: a record's RecordStatus, else 1 with an abnormal item and 4 without). Published tasks
 * (PublishEQTask) are listed, shown and taken back by PublishEQTaskId; SubmitPublishEQTask stores one
 * and adds its first task item for the assigned staff user at BeginDate. GetEQSelectionList answers
 * the options of the publishing form by Type (1 project, 2 equipment type, 3 equipment name, 4
 * cycle: EQSelection records under the parent PointId; 5 staff: the Staff users).
 * GetQRCodeEQTaskList answers the groups of today's items of one EQEquipmentInfoId. The remaining
 * methods serve the generic screens: the inspection positions (EQPosition: buildings with their
 * floors and units, all or one Building), floors (Floor), equipment classes' items (EIEItem), notes
 * (NaHistory), uploaded files (UploadedFile, answered as a FileUrl on this server).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EquipmentInspectionMethods {
    private static final String ITEM = "EQTaskItem";
    private static final String PUBLISHED = "PublishEQTask";

    public static void register(Backend backend) {
        for (JsonObject item : backend.store.all(ITEM)) {
            if (item.has("DayOffset")) {
                LocalDate day = LocalDate.now().plusDays(item.remove("DayOffset").getAsLong());
                item.addProperty("StartTime", day.atTime(LocalTime.parse(text(item, "StartTime"))).toString() + ":00");
            }
        }
        backend.register("GetEQTaskList", EquipmentInspectionMethods::taskList);
        backend.register("GetEQTaskItemList", call -> call.page(call.store.all(ITEM)));
        backend.register("GetEquipmentTaskList", call -> call.list(call.store.all(ITEM)));
        backend.register("GetQRCodeEQTaskList", call -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject item : call.store.find(ITEM, "EQEquipmentInfoId", call.arg("EQEquipmentInfoId"))) {
                if (day(item).equals(LocalDate.now())) {
                    items.add(item);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("ResultType", 1);
            answer.addProperty("TotalNum", items.size());
            answer.add("EQTaskListEntity", groups(items));
            return answer;
        });
        backend.register("GetEQTaskDetails", call -> {
            JsonObject item = call.store.get(ITEM, "IdFlag", call.arg("IdFlag"));
            if (item == null) {
                throw new Backend.StateException(Backend.NO_DATA, "No data");
            }
            return asRecord(item);
        });
        backend.register("GetEQTaskRecordList", call -> {
            List<JsonObject> records = new ArrayList<>();
            String status = call.arg("QueryStatus");
            for (JsonObject item : call.store.find(ITEM, "AssignStaffUserId", call.arg("UserId"))) {
                String state = item.has("RecordStatus") ? text(item, "RecordStatus") : hasAbnormal(item) ? "1" : "4";
                boolean shown = finished(item) && (status == null || "0".equals(status) || status.equals(state));
                for (String f : new String[]{"Building", "Floor", "Unit"}) {
                    String wanted = call.arg(f);
                    shown &= wanted == null || wanted.isEmpty() || wanted.equals(text(item, f));
                }
                if (shown) {
                    records.add(asRecord(item));
                }
            }
            return call.page(records);
        });
        backend.register("SubmitEQTask", EquipmentInspectionMethods::submit);
        backend.register("GetEQSelectionList", EquipmentInspectionMethods::selections);
        backend.register("GetPublishEQTaskList", call -> call.page(call.store.all(PUBLISHED)));
        backend.register("GetPublishEQTaskDetails", call -> {
            JsonObject task = call.store.get(PUBLISHED, "PublishEQTaskId", call.arg("PublishEQTaskId"));
            if (task == null) {
                throw new Backend.StateException(Backend.NO_DATA, "No data");
            }
            return task;
        });
        backend.register("SubmitPublishEQTask", EquipmentInspectionMethods::publish);
        backend.register("DeletePublishEQTask", call -> delete(call, PUBLISHED, "PublishEQTaskId"));
        backend.register("EditEQTaskItem", call -> result(0, "Nothing to change"));
        backend.register("EditEquipmentTask", call -> result(0, "Nothing to change"));
        backend.register("DeleteEQTaskItem", call -> delete(call, ITEM, "EQTaskItemId"));
        backend.register("DeleteEquipmentTask", call -> delete(call, ITEM, "IdFlag"));
        backend.register("GetFloorList", call -> call.list(call.store.all("Floor")));
        backend.register("GetEQPositionList", call -> call.list(call.arg("Building") == null
                ? call.store.all("EQPosition") : call.store.find("EQPosition", "Building", call.arg("Building"))));
        backend.register("UploadFloor", call -> {
            String mArg = call.arg("mArg");
            JsonObject floor = mArg == null ? new JsonObject() : JsonParser.parseString(mArg).getAsJsonObject();
            floor.addProperty("FloorId", call.store.newId());
            call.store.insert("Floor", floor);
            return result(1, "");
        });
        backend.register("DeleteFloor", call -> delete(call, "Floor", "FloorId"));
        backend.register("GetEIEItemList", call -> call.list(call.store.find("EIEItem", "EIEquipmentClassId", call.arg("EIEquipmentClassId"))));
        backend.register("UploadNaHistory", call -> {
            String mArg = call.arg("mArg");
            call.store.insert("NaHistory", mArg == null ? new JsonObject() : JsonParser.parseString(mArg).getAsJsonObject());
            return result(1, "");
        });
        backend.register("DeleteNaHistory", call -> delete(call, "NaHistory", "NaHistoryId"));
        backend.register("UserUploadFile", call -> {
            JsonObject file = new JsonObject();
            file.addProperty("FileId", call.store.newId());
            file.addProperty("FileUrl", backend.upload(call, call.arg("CurrentFileName"), "currentFileBytes"));
            call.store.insert("UploadedFile", file);
            return file;
        });
    }

    private static JsonElement taskList(Backend.Call call) {
        String start = call.arg("StartDate");
        LocalDate date = start == null ? LocalDate.now() : LocalDate.parse(start.substring(0, 10));
        List<JsonObject> items = new ArrayList<>();
        int checked = 0;
        int abnormal = 0;
        for (JsonObject item : call.store.find(ITEM, "AssignStaffUserId", call.arg("UserId"))) {
            if (day(item).equals(date)) {
                items.add(item);
                checked += finished(item) ? 1 : 0;
                abnormal += hasAbnormal(item) ? 1 : 0;
            }
        }
        List<JsonObject> groups = new ArrayList<>();
        for (JsonElement g : groups(items)) {
            groups.add(g.getAsJsonObject());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("TotalNum", items.size());
        answer.addProperty("CheckedNum", checked);
        answer.addProperty("AbnormalNum", abnormal);
        answer.add("EQTaskListEntity", call.page(groups));
        return answer;
    }

    /** The items grouped by building, floor and unit, in the order they come, with their indicators and records (a row counts from them). */
    private static JsonArray groups(List<JsonObject> items) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject item : items) {
            String key = text(item, "Building") + "|" + text(item, "Floor") + "|" + text(item, "Unit");
            JsonObject group = groups.get(key);
            if (group == null) {
                group = new JsonObject();
                for (String f : new String[]{"Building", "Floor", "Unit"}) {
                    group.addProperty(f, text(item, f));
                }
                group.addProperty("CurrentServerTime", Backend.now());
                group.add("EQTaskItemEntity", new JsonArray());
                groups.put(key, group);
            }
            group.getAsJsonArray("EQTaskItemEntity").add(item.deepCopy());
        }
        JsonArray array = new JsonArray();
        groups.values().forEach(array::add);
        return array;
    }

    /** The item as its detail shows it: indicators while open; record items, CheckTime and ExistAbnormal once done. */
    private static JsonObject asRecord(JsonObject item) {
        JsonObject answer = item.deepCopy();
        answer.remove(finished(item) ? "EQEquipmentItemEntity" : "EQTaskRecordItemEntity");
        if (finished(item)) {
            answer.addProperty("CheckTime", text(item, "CheckingTime"));
            answer.addProperty("ExistAbnormal", hasAbnormal(item));
        }
        return answer;
    }

    /** The options of a Type under the parent PointId (0 or none: all); staff (Type 5) are the Staff users. */
    private static JsonElement selections(Backend.Call call) {
        List<JsonObject> options = new ArrayList<>();
        if ("5".equals(call.arg("Type"))) {
            for (JsonObject staff : call.store.all("Staff")) {
                JsonObject option = new JsonObject();
                option.addProperty("PointId", Integer.parseInt(text(staff, "UserId")));
                option.addProperty("Name", text(staff, "UserDisplayName"));
                options.add(option);
            }
            return call.list(options);
        }
        String parent = call.arg("PointId");
        for (JsonObject option : call.store.find("EQSelection", "Type", call.arg("Type"))) {
            if (parent == null || "0".equals(parent) || parent.equals(text(option, "ParentId"))) {
                options.add(option);
            }
        }
        return call.arg("page") == null ? call.list(options) : call.page(options);
    }

    /**
     * Publishes a task: needs a Name, a known staff user (Staff) and a BeginDate; stores it and adds
     * the staff user's first task item at BeginDate.
     */
    private static JsonElement publish(Backend.Call call) {
        String name = call.arg("Name");
        if (name == null || name.trim().isEmpty()) {
            return result(0, "Please enter the equipment name");
        }
        JsonObject staff = call.store.get("Staff", "UserId", call.arg("AssignStaffUserId"));
        if (staff == null || call.arg("BeginDate") == null) {
            return result(0, "Please choose the staff and the start date");
        }
        String id = call.store.newId();
        JsonObject task = new JsonObject();
        task.addProperty("PublishEQTaskId", id);
        for (String f : new String[]{"Name", "OrderIndex", "EQProjectId", "EQEquipmentId", "EQCycleId",
                "AssignStaffUserId", "Building", "Floor", "Unit"}) {
            task.addProperty(f, call.arg(f));
        }
        for (JsonObject cycle : call.store.find("EQSelection", "Type", "4")) {
            if (text(cycle, "PointId").equals(call.arg("EQCycleId"))) {
                task.addProperty("EQCycleName", text(cycle, "Name"));
            }
        }
        task.addProperty("StaffUserName", text(staff, "UserDisplayName"));
        task.addProperty("AddTime", Backend.now());
        task.addProperty("CurrentServerTime", Backend.now());
        call.store.insert(PUBLISHED, task);

        JsonObject item = task.deepCopy();
        item.remove("PublishEQTaskId");
        item.remove("AddTime");
        item.addProperty("EQTaskItemId", call.store.newId());
        item.addProperty("EQEquipmentInfoId", id);
        item.addProperty("IdFlag", id + "_" + call.arg("AssignStaffUserId"));
        item.addProperty("StartTime", call.arg("BeginDate").substring(0, 19));
        item.addProperty("IsFinished", 0);
        item.addProperty("EQTaskRecordId", "0");
        item.addProperty("QRCodeStr", "EQ-" + id);
        item.add("EQEquipmentItemEntity", new JsonArray());
        call.store.insert(ITEM, item);
        return result(1, "");
    }

    private static JsonElement submit(Backend.Call call) {
        JsonObject item = call.store.get(ITEM, "IdFlag", call.arg("IdFlag"));
        if (item == null) {
            return result(0, "The inspection task does not exist");
        }
        if (finished(item)) {
            throw new Backend.StateException(2007, "The inspection task has been submitted already");
        }
        String form = call.arg("SubmitFormJsonData");
        JsonArray results = form == null ? new JsonArray() : JsonParser.parseString(form).getAsJsonArray();
        JsonArray records = new JsonArray();
        for (JsonElement e : item.getAsJsonArray("EQEquipmentItemEntity")) {
            JsonObject indicator = e.getAsJsonObject();
            JsonObject answer = null;
            for (JsonElement r : results) {
                if (text(r.getAsJsonObject(), "EQEquipmentItemId").equals(text(indicator, "EQEquipmentItemId"))) {
                    answer = r.getAsJsonObject();
                }
            }
            if (answer == null) {
                throw new Backend.StateException(2005, "Every indicator needs a result");
            }
            JsonObject record = new JsonObject();
            record.addProperty("EQTaskRecordItemId", call.store.newId());
            record.addProperty("Name", text(indicator, "Name"));
            record.addProperty("Status", 0);
            record.addProperty("IsAbnormal", "1".equals(text(answer, "IsAbnormal")));
            record.addProperty("AbnormalDescription", text(answer, "AbnormalDescription"));
            record.addProperty("AbnormalImgeList", text(answer, "AbnormalImgeList"));
            record.addProperty("AttachFields", text(indicator, "AttachFields"));
            record.addProperty("AttachFieldsContent", text(answer, "AttachFieldsContent"));
            records.add(record);
        }
        String recordId = call.store.newId();
        item.addProperty("IsFinished", 1);
        item.addProperty("EQTaskRecordId", recordId);
        item.addProperty("RefNo", "EQ" + recordId);
        item.addProperty("CheckingTime", Backend.now());
        item.add("EQTaskRecordItemEntity", records);
        return result(1, "");
    }

    private static JsonElement delete(Backend.Call call, String collection, String idField) {
        JsonObject record = call.store.get(collection, idField, call.arg(idField));
        if (record == null) {
            return result(0, "The record does not exist");
        }
        call.store.remove(collection, record);
        return result(1, "");
    }

    private static boolean finished(JsonObject item) {
        return "1".equals(text(item, "IsFinished"));
    }

    private static boolean hasAbnormal(JsonObject item) {
        if (!item.has("EQTaskRecordItemEntity")) {
            return false;
        }
        for (JsonElement r : item.getAsJsonArray("EQTaskRecordItemEntity")) {
            if (r.getAsJsonObject().get("IsAbnormal").getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    private static LocalDate day(JsonObject item) {
        return LocalDate.parse(text(item, "StartTime").substring(0, 10));
    }

    private static JsonObject result(int type, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("ResultType", type);
        result.addProperty("ResultMessage", message);
        return result;
    }

    private static String text(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? "" : o.get(field).getAsString();
    }
}
