/*
 * Backend stand-in: the pre-handover inspection methods. A defect record (collection PreDefect,
 * keyed by MalfunctionId) has a Status: 1 not submitted, 2 submitted, 3 reviewed, 4 to be
 * processed, 5 processed, 7 checked; the staff list filters on it by SearchStatus. Its places
 * are the MalfunctionClass array, each holding its points in MatterList (both keyed by
 * MatterId). Remarks are PreDefectRemark records, the items of a location PrehandoverItem
 * records (with the MalfunctionId, MalfunctionClassId and PointLocation of their defect, place
 * and point), the remarks of a point PreMatterRemark records. The matter methods are named by other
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrehandoverMethods {
    private static final String DEFECT = "PreDefect";
    private static final String REMARK = "PreDefectRemark";
    private static final String ITEM = "PrehandoverItem";
    private static final String POINT_REMARK = "PreMatterRemark";
    private static final String TRAY = "PreWorkTray";
    /**
     * The Statuses that each role's tabs (SearchStatus 1 to 3) list, as the app's tabs and state
     * names read them: the monitoring group (-200) has its unsubmitted, submitted and reviewed
     * sheets; the follow-up group (-201) the submitted, to-be-processed and processed ones; the
     * check group (-202) the submitted, to-be-checked and checked ones.
     */
    private static final Map<String, String[]> TABS = new HashMap<>();

    static {
        TABS.put("-200", new String[]{"1", "2", "4,5,7"});
        TABS.put("-201", new String[]{"2", "4", "5,7"});
        TABS.put("-202", new String[]{"2,4", "5", "7"});
    }

    public static void register(Backend backend) {
        backend.register("StaffGetMalfunctionListV2", call -> {
            // SearchStatus 0 (the handover v2 staff list) or none: every defect. Else it is the
            // role's tab (1 to 3), which lists the Statuses of TABS; a role not there reads it as
            // the Status. SearchType 1 keeps the unit's Building, Floor and Unit (N/A: any), a
            // WorkTrade or Subject id the work tray (-1 and 0: any), an Issue id the sheets with
            // an item of that issue.
            String status = call.arg("SearchStatus");
            if (status == null || "0".equals(status)) {
                return call.page(call.store.all(DEFECT));
            }
            String[] tabs = TABS.get(call.arg("AppStaffMalfunctionClassId"));
            List<String> statuses = Arrays.asList((tabs == null ? status : tabs[Integer.parseInt(status) - 1]).split(","));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject d : call.store.all(DEFECT)) {
                if (statuses.contains(text(d, "Status")) && (!"1".equals(call.arg("SearchType")) || matches(call, d))) {
                    found.add(d);
                }
            }
            return call.page(found);
        });
        backend.register("GetPreDefectList", call -> call.list(call.store.all(DEFECT)));
        // The work trays (with their issues) when a request names a MalfunctionClassId without a
        // Type: one group keyed by the id asked, as the work-tray list reads it.
        final Backend.Method otherClass = backend.method("GetMalfunctionClass");
        backend.register("GetMalfunctionClass", call -> {
            if (!call.json.has("MalfunctionClassId") || call.arg("Type") != null) {
                return chain(otherClass, call);
            }
            JsonObject group = new JsonObject();
            group.addProperty("MalfunctionClassId", call.arg("MalfunctionClassId"));
            group.add("IssueClass", call.list(call.store.all(TRAY)));
            JsonArray groups = new JsonArray();
            groups.add(group);
            return groups;
        });
        // Unpaged, the work issue list is the work trays, each with its issues (IssueClass).
        final Backend.Method otherIssues = backend.method("GetWorkIssueList");
        backend.register("GetWorkIssueList", call -> call.arg("page") == null
                ? call.list(call.store.all(TRAY)) : chain(otherIssues, call));
        backend.register("StaffGetMalfunctionDetailsV2", call -> defect(call));
        // The creator asks for a unit by its floor's name ("3/F"), the unit records hold the
        // floor's code.
        final Backend.Method otherUnits = backend.method("GetUnitInfoList");
        backend.register("GetUnitInfoList", call -> {
            for (JsonObject building : call.store.find("LocationBuilding", "Building", call.arg("Building"))) {
                for (JsonElement floor : building.getAsJsonArray("FloorList")) {
                    if (String.valueOf(call.arg("Floor")).equals(text(floor.getAsJsonObject(), "FloorName"))) {
                        call.json.addProperty("Floor", text(floor.getAsJsonObject(), "Floor"));
                    }
                }
            }
            return otherUnits.call(call);
        });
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
            if ("1".equals(call.arg("SubmitKey"))) {
                defect.add("MalfunctionBook", Backend.unbookedAppointment(text(defect, "MalfunctionId")));
            }
            defect.addProperty("SubmitStaff", Backend.staffName(call));
            defect.addProperty("AddTime", Backend.now());
            return result(1, null);
        });
        // DoType 1 and 5 review (distribute) the defect (Status 4) with its estimated completion
        // time, 2 and 6 mark it processed (5), 3 and 7 pass the check (7), 4 and 8 fail it back to
        // processing (4; from the check, IsAgain with FromStatus 5); others keep the Status. Each
        // step keeps its time and staff where the detail reads them.
        backend.register("StaffUpdateMalfunctionV2", call -> {
            JsonObject defect = defect(call);
            int[] status = {0, 4, 5, 7, 4, 4, 5, 7, 4};
            String[] step = {null, "Assessment", "Completion", "Audit", "Audit", "Assessment", "Completion", "Audit", "Audit"};
            int doType = Integer.parseInt(call.arg("DoType"));
            if (doType > 0 && doType < status.length) {
                boolean sentBack = status[doType] == 4 && "5".equals(text(defect, "Status"));
                defect.addProperty("IsAgain", sentBack);
                if (sentBack) {
                    defect.addProperty("FromStatus", 5);
                }
                defect.addProperty("Status", status[doType]);
                defect.addProperty(step[doType] + "Staff", Backend.staffName(call));
                defect.addProperty("Completion".equals(step[doType]) ? "ActualCompletionTime" : step[doType] + "Time", Backend.now());
            }
            for (String f : new String[]{"EstimatedDoneTime", "LongItemRemark", "Remark"}) {
                if (!isEmpty(call.arg(f))) {
                    defect.addProperty(f, call.arg(f));
                }
            }
            if (!isEmpty(call.arg("EstimatedDoneTime"))) {
                defect.addProperty("EstimatedDoneDays", Backend.daysFromToday(call.arg("EstimatedDoneTime")));
            }
            if (doType == 1 || doType == 5) {
                defect.addProperty("LongItem", Boolean.parseBoolean(call.arg("LongItem")));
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
        // The items of the defect, place and point that the request names (a point by its
        // PointLocation on the floor plan, which every item list sends as it is).
        backend.register("GetPrehandoverItemList", call -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject item : call.store.all(ITEM)) {
                boolean named = true;
                for (String f : new String[]{"MalfunctionId", "MalfunctionClassId", "PointLocation"}) {
                    named &= isEmpty(call.arg(f)) || call.arg(f).equals(text(item, f));
                }
                if (named) {
                    items.add(item);
                }
            }
            return call.list(items);
        });
        backend.register("DeletePrehandoverItem", call -> {
            JsonObject item = call.store.get(ITEM, "MalfunctionPointId", call.arg("MalfunctionPointId"));
            return item != null && call.store.remove(ITEM, item) ? result(1, null) : result(0, "The item does not exist");
        });
        // The points of a defect's place (MalfunctionClassId; none or "0" for all places), the one
        // point that MatterId names, or, naming neither, the points of every pre-handover defect.
        final Backend.Method otherPoints = backend.method("GetMalfunctionMatterDetails");
        backend.register("GetMalfunctionMatterDetails", call -> {
            JsonObject defect = call.store.get(DEFECT, "MalfunctionId", call.arg("MalfunctionId"));
            JsonObject point = defect == null ? point(call.store, call.arg("MatterId")) : null;
            if (defect == null && point == null && (call.arg("MalfunctionId") != null || call.arg("MatterId") != null)) {
                return chain(otherPoints, call);
            }
            List<JsonObject> points = new ArrayList<>();
            if (point != null) {
                points.add(point);
            }
            String place = call.arg("MalfunctionClassId");
            for (JsonObject d : defect != null ? Arrays.asList(defect) : point == null ? call.store.all(DEFECT) : new ArrayList<JsonObject>()) {
                for (JsonElement p : places(d)) {
                    if (place == null || "0".equals(place) || place.equals(text(p.getAsJsonObject(), "MalfunctionClassId"))) {
                        for (JsonElement m : points(p.getAsJsonObject())) {
                            points.add(m.getAsJsonObject());
                        }
                    }
                }
            }
            return call.list(points);
        });
        // The place (MalfunctionClassId) of a defect, with its points, the sheet's time, Status
        // and phone, and its items (as the matter's item list reads them) with the names of their
        // place, work tray and issues.
        final Backend.Method otherPlace = backend.method("StaffGetMalfunctionMatterDetailsV2");
        backend.register("StaffGetMalfunctionMatterDetailsV2", call -> {
            JsonObject defect = call.store.get(DEFECT, "MalfunctionId", call.arg("MalfunctionId"));
            if (defect == null) {
                return chain(otherPlace, call);
            }
            JsonObject found = place(defect, call.arg("MalfunctionClassId"));
            if (found == null) {
                throw new Backend.StateException(Backend.NO_DATA, "No data");
            }
            JsonObject place = found.deepCopy();
            place.add("SubmitTime", defect.get("AddTime"));
            place.add("Status", defect.get("Status"));
            place.add("OwnerPhone", defect.get("MobilePhone"));
            JsonArray items = new JsonArray();
            for (JsonObject stored : call.store.find(ITEM, "MalfunctionId", text(defect, "MalfunctionId"))) {
                if (text(place, "MalfunctionClassId").equals(text(stored, "MalfunctionClassId"))) {
                    JsonObject item = stored.deepCopy();
                    JsonObject tray = call.store.get(TRAY, "MalfunctionClassId", text(item, "WorkTrayMalfunctionClassId"));
                    item.addProperty("LocationName", text(place, "Name"));
                    item.addProperty("SubjectMalfunctionClassName", tray == null ? text(item, "WorkTrayMalfunctionClassName") : text(tray, "Name"));
                    if (tray != null && text(item, "IssueMalfunctionClassIdList") != null) {
                        item.addProperty("IssueMalfunctionClassNameList", issueNames(tray, text(item, "IssueMalfunctionClassIdList")));
                    }
                    items.add(item);
                }
            }
            place.add("mPrehandoverItemBeans", items);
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
            JsonObject tray = call.store.get(TRAY, "MalfunctionClassId", call.arg("WorkTrayMalfunctionClassId"));
            if (defect == null) {
                // a new sheet, at the unit that UnitInfoId names, for the work tray sent
                defect = new JsonObject();
                String newId = call.store.newId();
                defect.addProperty("MalfunctionId", newId);
                defect.addProperty("MalfunctionNo", "PD-" + newId);
                defect.addProperty("UnitMalfunctionNo", "PD-" + newId);
                defect.addProperty("Status", 1);
                JsonObject unit = call.store.get("UnitInfo", "UnitInfoId", call.arg("UnitInfoId"));
                for (String f : new String[]{"Building", "Floor", "Unit"}) {
                    defect.addProperty(f, unit == null ? null : text(unit, f));
                }
                defect.addProperty("MobilePhone", unit == null ? null : text(unit, "TelOfOwner"));
                defect.addProperty("WorkTrayMalfunctionClassId", call.arg("WorkTrayMalfunctionClassId"));
                defect.addProperty("WorkTrayMalfunctionClassName", tray == null ? null : text(tray, "Name"));
                defect.addProperty("SubContractor", tray == null ? null : text(tray, "SubContractor"));
                defect.addProperty("AddTime", Backend.now());
                defect.add("MalfunctionClass", new JsonArray());
                call.store.insert(DEFECT, defect);
            }
            JsonObject place = place(defect, call.arg("MalfunctionClassId"));
            if (place == null) {
                JsonObject placeClass = call.store.get("ConClass", "MalfunctionClassId", call.arg("MalfunctionClassId"));
                place = new JsonObject();
                place.addProperty("MatterId", call.store.newId());
                place.addProperty("MalfunctionClassId", call.arg("MalfunctionClassId"));
                place.addProperty("Name", placeClass == null ? call.arg("PointName") : text(placeClass, "Name"));
                place.add("MatterList", new JsonArray());
                place.addProperty("MatterPrecessingAmount", 0);
                places(defect).add(place);
            }
            // The point (PointName at PointLocation of the place) holds the items sent, each with
            // its picture and the names of its tray and issues.
            JsonObject point = new JsonObject();
            point.addProperty("MatterId", call.store.newId());
            point.addProperty("PointName", call.arg("PointName"));
            point.addProperty("PointLocation", call.arg("PointLocation"));
            point.addProperty("MatterPlaceName", text(place, "Name"));
            point.addProperty("Name", call.arg("ContentStr"));
            point.addProperty("ContentStr", call.arg("ContentStr"));
            point.addProperty("AddTime", Backend.now());
            point.add("MalfunctionPoint", new JsonArray());
            for (JsonElement e : items) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.addProperty("MalfunctionPointId", call.store.newId());
                item.addProperty("WorkTrayMalfunctionClassName", tray == null ? null : text(tray, "Name"));
                item.addProperty("IssueMalfunctionClassNameList", issueNames(tray, text(item, "IssueMalfunctionClassIdList")));
                if (isEmpty(text(item, "ContentStr"))) {
                    item.addProperty("ContentStr", call.arg("ContentStr"));
                }
                JsonArray images = new JsonArray();
                if (!isEmpty(text(item, "ImageUrl"))) {
                    JsonObject image = new JsonObject();
                    image.addProperty("ImageUrl", text(item, "ImageUrl"));
                    images.add(image);
                }
                item.add("MalfunctionPointImage", images);
                point.getAsJsonArray("MalfunctionPoint").add(item);
                // the item list finds it by its defect, place and point
                JsonObject listed = item.deepCopy();
                listed.addProperty("MalfunctionId", text(defect, "MalfunctionId"));
                listed.addProperty("MalfunctionClassId", text(place, "MalfunctionClassId"));
                listed.addProperty("PointLocation", call.arg("PointLocation"));
                call.store.insert(ITEM, listed);
            }
            point.addProperty("NoOfDefects", items.size());
            points(place).add(point);
            place.addProperty("MatterAmount", points(place).size());
            int count = 0;
            for (JsonElement p : places(defect)) {
                for (JsonElement m : points(p.getAsJsonObject())) {
                    JsonElement n = m.getAsJsonObject().get("NoOfDefects");
                    count += n == null || n.isJsonNull() ? 0 : n.getAsInt();
                }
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
    static int remove(JsonArray records, List<String> ids) {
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

    /** The names of the tray's issues whose ids the list ("611,612") holds, comma-separated. */
    private static String issueNames(JsonObject tray, String ids) {
        List<String> names = new ArrayList<>();
        for (JsonElement issue : tray == null || ids == null ? new JsonArray() : tray.getAsJsonArray("IssueClass")) {
            if (Arrays.asList(ids.split(",")).contains(text(issue.getAsJsonObject(), "MalfunctionClassId"))) {
                names.add(text(issue.getAsJsonObject(), "Name"));
            }
        }
        return String.join(",", names);
    }


    /** Whether the defect is at the unit, of the work tray and has an item of the issue that the search names. */
    private static boolean matches(Backend.Call call, JsonObject defect) {
        for (String f : new String[]{"Building", "Floor", "Unit"}) {
            if (!any(call.arg(f)) && !call.arg(f).equals(text(defect, f))) {
                return false;
            }
        }
        for (String f : new String[]{"WorkTradeMalfunctionClassId", "SubjectMalfunctionClassId"}) {
            if (!any(call.arg(f)) && !call.arg(f).equals(text(defect, "WorkTrayMalfunctionClassId"))) {
                return false;
            }
        }
        String issue = call.arg("IssueMalfunctionClassId");
        if (any(issue)) {
            return true;
        }
        for (JsonElement p : places(defect)) {
            for (JsonElement m : points(p.getAsJsonObject())) {
                JsonElement items = m.getAsJsonObject().get("MalfunctionPoint");
                for (JsonElement item : items != null && items.isJsonArray() ? items.getAsJsonArray() : new JsonArray()) {
                    String issues = text(item.getAsJsonObject(), "IssueMalfunctionClassIdList");
                    if (issues != null && Arrays.asList(issues.split(",")).contains(issue)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** A filter value that asks for any: none, empty, N/A, -1 or 0. */
    private static boolean any(String value) {
        return value == null || Arrays.asList("", "N/A", "-1", "0").contains(value);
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
