/*
 * Backend stand-in: the construction defect methods. A repair sheet (collection ConDefect, keyed
 * by MalfunctionId) has a Status (0 unsubmitted, 1 submitted, 2 awaiting keys, 3 awaiting
 * evaluation, 4 processing, 5 to be checked, 6 to be re-checked, 7 completed) and its matters in
 * the MalfunctionClass array (each keyed by MatterId); answers group them by place, as the app
 * reads them, and name their tray, subject, issues and picture. Lists show a role the sheets of
 * the tab (SearchStatus) it asks for: the inspector (-101) 1 unsubmitted, 2 submitted, 3 evaluated;
 * the check role (-100) 1 submitted, 2 to be checked, 3 checked; a subcontractor (the id of its
 * work tray) 1 to be processed, 2 processed, of its tray only. Sheet remarks are ConDefectRemark
 * records, matter remarks ConMatterRemark records. GetMalfunctionClass lists the ConClass records
 * by Type (2 location, 3 type or, with a ParentId, the subjects of a tray, 4 long lead item, 6
 * work trays with their IssueClass, 5 those issues, of the tray a ParentId names). A sheet
 * submitted for a key appointment (SubmitKey 1) has a MalfunctionBook with none booked yet; an
 * evaluation keeps its EstimatedDoneDays beside the EstimatedDoneTime. Several method names are
 * shared with other parts (one server): a call is construction's when the sheet or matter it
 * names is a construction one (a new sheet, 0, when its place is a construction place), or,
 * naming none, when its AppStaffMalfunctionClassId is a construction role (-101 inspector, -100
 * check, a positive subcontractor group); other calls go on to the handler registered before.
 * Changes answer {"ResultType":1,...}, refusals {"ResultType":0,"ResultMessage":...}.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConstructionMethods {
    private static final String DEFECT = "ConDefect";
    private static final String REMARK = "ConDefectRemark";
    private static final String CLASS = "ConClass";
    private static final String MATTER_REMARK = "ConMatterRemark";
    private static final String[] MATTER_FIELDS = {"MalfunctionClassId", "WorkTrayMalfunctionClassId",
            "IssueMalfunctionClassIdList", "LongLeadItemStatus", "LongLeadItemMalfunctionClassId"};

    public static void register(Backend backend) {
        final Backend.Method otherClass = backend.method("GetMalfunctionClass");
        backend.register("GetMalfunctionClass", call -> {
            List<JsonObject> found = "5".equals(call.arg("Type")) ? issues(call.store, call.arg("ParentId")) : call.store.find(CLASS, "Type", call.arg("Type"));
            if ((found.isEmpty() || call.arg("Type") == null) && otherClass != null) {
                return otherClass.call(call);
            }
            // Subjects (records with a ParentId) are listed only under their tray; the issues (5)
            // are the tray's that ParentId names, or, naming none, every tray's.
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject r : filter(found, "MalfunctionClassId", call.arg("MalfunctionClassId"))) {
                if (call.arg("MalfunctionClassId") != null || "5".equals(call.arg("Type")) || String.valueOf(call.arg("ParentId")).equals(String.valueOf(text(r, "ParentId")))) {
                    records.add(r);
                }
            }
            return call.list(records);
        });
        backend.register("GetConDefectList", call -> call.list(call.store.all(DEFECT)));
        // The pictures of a construction place: the floor comes as its name ("5/F"), the pictures
        // keep the floor's code.
        final Backend.Method locationImages = backend.method("GetLocationImageList");
        backend.register("GetLocationImageList", call -> {
            JsonObject place = call.store.get(CLASS, "MalfunctionClassId", call.arg("PlaceId"));
            if (place != null && "2".equals(text(place, "Type"))) {
                for (JsonObject building : call.store.find("LocationBuilding", "Building", call.arg("Building"))) {
                    for (JsonElement floor : building.getAsJsonArray("FloorList")) {
                        if (String.valueOf(call.arg("Floor")).equals(text(floor.getAsJsonObject(), "FloorName"))) {
                            call.json.addProperty("Floor", text(floor.getAsJsonObject(), "Floor"));
                        }
                    }
                }
            }
            return locationImages.call(call);
        });
        shared(backend, "SubmitMatterByStaff", ConstructionMethods::submitMatters);
        shared(backend, "SubmitTextMatter", call -> {
            JsonObject sheet = sheet(call);
            sheet.addProperty("Status", 2);
            return submitResult(1, sheet);
        });
        Backend.Method matterList = call -> {
            JsonArray list = new JsonArray();
            String place = call.arg("MalfunctionClassId");
            for (JsonElement m : matters(sheet(call))) {
                if (place == null || "0".equals(place) || place.equals(text(m.getAsJsonObject(), "MalfunctionClassId"))) {
                    list.add(m);
                }
            }
            if (list.size() == 0) {
                throw new Backend.StateException(Backend.NO_DATA, "No data");
            }
            return list;
        };
        shared(backend, "GetMalfunctionMatterDetails", matterList);
        // A place of a sheet (MalfunctionClassId) as its detail groups it, with the sheet's Status
        // and, as its SubmitTime, when its last item was added.
        shared(backend, "StaffGetMalfunctionMatterDetailsV2", call -> {
            JsonObject sheet = sheet(call);
            for (JsonElement p : detail(call.store, sheet).getAsJsonArray("MalfunctionClass")) {
                JsonObject place = p.getAsJsonObject();
                if (String.valueOf(call.arg("MalfunctionClassId")).equals(text(place, "MalfunctionClassId"))) {
                    place.add("Status", sheet.get("Status"));
                    for (JsonElement m : place.getAsJsonArray("MatterList")) {
                        String added = text(m.getAsJsonObject(), "AddTime");
                        if (text(place, "SubmitTime") == null || String.valueOf(added).compareTo(text(place, "SubmitTime")) > 0) {
                            place.addProperty("SubmitTime", added);
                        }
                    }
                    return place;
                }
            }
            throw new Backend.StateException(Backend.NO_DATA, "No data");
        });
        Backend.Method updateMatter = call -> {
            JsonObject matter = matter(call.store, call.arg("MatterId"));
            if (matter == null) {
                return result(0, "The matter does not exist");
            }
            for (String f : MATTER_FIELDS) {
                if (call.arg(f) != null) {
                    matter.addProperty(f, call.arg(f));
                }
            }
            if (call.arg("ContentStr") != null) {
                matter.addProperty("ContentStr", call.arg("ContentStr"));
            }
            return result(1, null);
        };
        shared(backend, "UpdateMatter", updateMatter);
        shared(backend, "StaffUpdateMalfunctionMatter", updateMatter);
        shared(backend, "SubmitMalfunctionMatterRemark", call -> {
            JsonObject matter = matter(call.store, call.arg("MatterId"));
            if (matter == null) {
                return result(0, "The matter does not exist");
            }
            if (isEmpty(call.arg("Remark"))) {
                return result(0, "Please enter the remark");
            }
            JsonObject remark = remark(call);
            remark.addProperty("MatterId", call.arg("MatterId"));
            call.store.insert(MATTER_REMARK, remark);
            matter.addProperty("HasRemark", "1");
            return result(1, null);
        });
        shared(backend, "GetMalfunctionMatterRemarkList", call -> call.list(call.store.find(MATTER_REMARK, "MatterId", call.arg("MatterId"))));
        shared(backend, "SubmitMalfunctionRemark", call -> {
            sheet(call);
            if (isEmpty(call.arg("Remark"))) {
                return result(0, "Please enter the remark");
            }
            JsonObject remark = remark(call);
            remark.addProperty("MalfunctionId", call.arg("MalfunctionId"));
            remark.addProperty("AppStaffRole", call.arg("AppStaffRole"));
            call.store.insert(REMARK, remark);
            return result(1, null);
        });
        shared(backend, "GetMalfunctionRemarkList", call -> call.list(call.store.find(REMARK, "MalfunctionId", call.arg("MalfunctionId"))));
        shared(backend, "StaffGetMalfunctionListV2", call -> {
            List<JsonObject> sheets = new ArrayList<>();
            for (JsonObject sheet : call.store.all(DEFECT)) {
                if (inTab(call, sheet) && inSearch(call, sheet)) {
                    sheets.add(detail(call.store, sheet));
                }
            }
            return call.page(sheets);
        });
        shared(backend, "StaffGetMalfunctionDetailsV2", call -> detail(call.store, sheet(call)));
        shared(backend, "CheckSubmitMalfunction", call ->
                matters(sheet(call)).size() == 0 ? result(0, "Please add the defects first") : result(1, null));
        shared(backend, "SubmitMalfunctionByStaff", call -> {
            // Submitted, it awaits the keys (SubmitKey 1 or 2) or, with none to hand over, the
            // evaluation.
            JsonObject sheet = sheet(call);
            if (sheet.get("Status").getAsInt() != 0) {
                return result(0, "The sheet has been submitted");
            }
            sheet.addProperty("Status", "0".equals(call.arg("SubmitKey")) ? 3 : 2);
            sheet.addProperty("SubmitKey", call.arg("SubmitKey"));
            if ("1".equals(call.arg("SubmitKey"))) {
                sheet.add("MalfunctionBook", Backend.unbookedAppointment(text(sheet, "MalfunctionId")));
            }
            sheet.addProperty("AddTime", Backend.now());
            return result(1, null);
        });
        // DoType 1 evaluates (distributes) the sheet, 2 marks it processed, 3 and 5 pass the
        // acceptance or the re-check, 4 and 6 fail it back to processing (again, from the status it
        // failed at); each needs the status and role whose turn it is (the app's waiting rule),
        // else ResultType 2 or 3, and records when and by whom. Other DoTypes (7, the check's long
        // item; 8, followed up) keep the Status. The evaluation's type, classes and long items are
        // kept with their names, which the detail shows.
        shared(backend, "StaffUpdateMalfunctionV2", call -> {
            JsonObject sheet = sheet(call);
            int doType = Integer.parseInt(call.arg("DoType"));
            int status = sheet.get("Status").getAsInt();
            String role = call.arg("AppStaffMalfunctionClassId");
            if (doType >= 1 && doType <= 6) {
                int[] from = {0, 2, 4, 5, 5, 6, 6};
                String[] roles = {null, "-101", text(sheet, "WorkTrayMalfunctionClassId"), "-100", "-100", "-100", "-100"};
                if (status != from[doType] && !(doType == 1 && status == 3)) {
                    return result(2, "The sheet is not in a state for this step");
                }
                if (!roles[doType].equals(role)) {
                    return result(3, "The role may not take this step");
                }
                String[] stamps = {null, "Assessment", "ActualCompletion", "Acceptance", "Acceptance", "Audit", "Audit"};
                String[] staff = {null, "AssessmentStaff", "CompletionStaff", "AcceptanceStaff", "AcceptanceStaff", "AuditStaff", "AuditStaff"};
                sheet.addProperty(stamps[doType] + "Time", Backend.now());
                sheet.addProperty(staff[doType], Backend.staffName(call));
                sheet.addProperty("Status", new int[]{0, 4, 5, 7, 4, 7, 4}[doType]);
                if (doType == 4 || doType == 6) {
                    sheet.addProperty("IsAgain", true);
                    sheet.addProperty("FromStatus", status);
                }
            }
            for (String field : new String[]{"EstimatedDoneTime", "Type", "MalfunctionClassIdList", "LongItemIdList", "LongItemRemark"}) {
                if (!isEmpty(call.arg(field)) && !"0".equals(call.arg(field))) {
                    sheet.addProperty(field, call.arg(field));
                }
            }
            if (!isEmpty(call.arg("EstimatedDoneTime"))) {
                sheet.addProperty("EstimatedDoneDays", Backend.daysFromToday(call.arg("EstimatedDoneTime")));
            }
            sheet.addProperty("TypeName", names(call.store, text(sheet, "Type")));
            sheet.addProperty("MalfunctionClassNameList", names(call.store, text(sheet, "MalfunctionClassIdList")));
            sheet.addProperty("LongItemNameList", names(call.store, text(sheet, "LongItemIdList")));
            if (call.arg("LongItem") != null) {
                sheet.addProperty("LongItem", Boolean.parseBoolean(call.arg("LongItem")));
            }
            return result(1, null);
        });
        shared(backend, "DeleteMatterByStaff", call -> {
            int removed = 0;
            for (String id : String.valueOf(call.arg("MatterIdList")).split(",")) {
                for (JsonObject sheet : call.store.all(DEFECT)) {
                    JsonArray matters = matters(sheet);
                    for (int i = matters.size() - 1; i >= 0; i--) {
                        if (id.equals(text(matters.get(i).getAsJsonObject(), "MatterId"))) {
                            matters.remove(i);
                            removed++;
                        }
                    }
                }
            }
            return removed == 0 ? result(0, "The matter does not exist") : result(1, null);
        });
    }

    /**
     * Whether the sheet is in the tab that the role asks for (see the top of this file): the
     * statuses from, to of each tab, by role.
     */
    private static boolean inTab(Backend.Call call, JsonObject sheet) {
        String role = call.arg("AppStaffMalfunctionClassId");
        int tab = Integer.parseInt(call.arg("SearchStatus"));
        int[][] statuses;
        if ("-101".equals(role)) {
            statuses = new int[][]{{0, 0}, {1, 3}, {4, 7}};
        } else if ("-100".equals(role)) {
            statuses = new int[][]{{1, 4}, {5, 6}, {7, 7}};
        } else if (String.valueOf(role).equals(text(sheet, "WorkTrayMalfunctionClassId"))) {
            statuses = new int[][]{{4, 4}, {5, 7}};
        } else {
            return false;
        }
        int status = sheet.get("Status").getAsInt();
        return tab >= 1 && tab <= statuses.length && status >= statuses[tab - 1][0] && status <= statuses[tab - 1][1];
    }

    /**
     * The search of SearchType 1: the unit (N/A for any building, floor or unit), the work tray
     * (-1 for any) and the subject and issue of one of its matters (0 for any).
     */
    private static boolean inSearch(Backend.Call call, JsonObject sheet) {
        if (!"1".equals(call.arg("SearchType"))) {
            return true;
        }
        for (String f : new String[]{"Building", "Floor", "Unit"}) {
            if (!"N/A".equals(call.arg(f)) && !String.valueOf(call.arg(f)).equals(text(sheet, f))) {
                return false;
            }
        }
        String tray = call.arg("WorkTradeMalfunctionClassId");
        if (tray != null && !"-1".equals(tray) && !tray.equals(text(sheet, "WorkTrayMalfunctionClassId"))) {
            return false;
        }
        String subject = call.arg("SubjectMalfunctionClassId");
        String issue = call.arg("IssueMalfunctionClassId");
        if ((subject == null || "0".equals(subject)) && (issue == null || "0".equals(issue))) {
            return true;
        }
        for (JsonElement m : matters(sheet)) {
            JsonObject matter = m.getAsJsonObject();
            boolean sameSubject = subject == null || "0".equals(subject) || subject.equals(text(matter, "SubjectMalfunctionClassId"));
            boolean sameIssue = issue == null || "0".equals(issue) || Arrays.asList(String.valueOf(text(matter, "IssueMalfunctionClassIdList")).split(",")).contains(issue);
            if (sameSubject && sameIssue) {
                return true;
            }
        }
        return false;
    }

    /** Registers a method that other parts name too: construction calls here, the rest go on. */
    private static void shared(Backend backend, String name, Backend.Method method) {
        final Backend.Method other = backend.method(name);
        backend.register(name, call -> other == null || isConstruction(call) ? method.call(call) : other.call(call));
    }

    private static boolean isConstruction(Backend.Call call) {
        if ("0".equals(call.arg("MalfunctionId"))) {
            // a new sheet: of a construction place, and of no unit (the pre-handover ones name theirs)
            return call.store.get(CLASS, "MalfunctionClassId", call.arg("MalfunctionClassId")) != null
                    && Arrays.asList(null, "0").contains(call.arg("UnitInfoId"));
        }
        if (call.arg("MalfunctionId") != null) {
            return call.store.get(DEFECT, "MalfunctionId", call.arg("MalfunctionId")) != null;
        }
        if (call.arg("MatterId") != null) {
            return matter(call.store, call.arg("MatterId")) != null;
        }
        String matters = call.arg("MatterIdList");
        if (matters != null) {
            return matter(call.store, matters.split(",")[0]) != null;
        }
        try {
            int role = Integer.parseInt(call.arg("AppStaffMalfunctionClassId"));
            return role == -101 || role == -100 || role > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Saves the RequestMatterList into the sheet MalfunctionId, or into a new sheet for "0". All
     * matters of a sheet share one work tray: another tray answers ResultType 3.
     */
    private static JsonElement submitMatters(Backend.Call call) {
        JsonArray items = call.json == null ? null : call.json.getAsJsonArray("RequestMatterList");
        if (items == null || items.size() == 0) {
            return result(0, "Please add the matters first");
        }
        String id = call.arg("MalfunctionId");
        JsonObject sheet;
        if (id == null || "0".equals(id)) {
            sheet = new JsonObject();
            String newId = call.store.newId();
            sheet.addProperty("MalfunctionId", newId);
            sheet.addProperty("MalfunctionNo", "CD-" + newId);
            sheet.addProperty("Status", 0);
            sheet.addProperty("FromType", 1);
            sheet.addProperty("DaysRemaining", 7);
            sheet.addProperty("MalfunctionPhase", 1);
            sheet.addProperty("AddTime", Backend.now());
            sheet.add("MalfunctionClass", new JsonArray());
            call.store.insert(DEFECT, sheet);
        } else {
            sheet = sheet(call);
        }
        String tray = text(items.get(0).getAsJsonObject(), "WorkTrayMalfunctionClassId");
        String sheetTray = text(sheet, "WorkTrayMalfunctionClassId");
        if (matters(sheet).size() > 0 && !isEmpty(sheetTray) && !sheetTray.equals(tray)) {
            JsonObject r = submitResult(3, sheet);
            r.addProperty("ResultMessage", "The work tray does not match the sheet's");
            return r;
        }
        sheet.addProperty("WorkTrayMalfunctionClassId", tray);
        JsonObject trayClass = call.store.get(CLASS, "MalfunctionClassId", tray);
        if (trayClass != null) {
            sheet.addProperty("WorkTrayMalfunctionClassName", text(trayClass, "Name"));
        }
        int defects = 0;
        for (JsonElement e : items) {
            JsonObject matter = e.getAsJsonObject().deepCopy();
            matter.addProperty("MatterId", call.store.newId());
            matter.addProperty("MalfunctionClassId", call.arg("MalfunctionClassId"));
            matter.addProperty("AddTime", Backend.now());
            matters(sheet).add(matter);
            // The unit of the sheet is the one of its matters' place pictures.
            JsonObject image = call.store.get("LocationImage", "UnitManageLocationImageId", text(matter, "UnitManageLocationImageId"));
            for (String f : image == null ? new String[0] : new String[]{"Building", "Floor", "Unit"}) {
                sheet.addProperty(f, text(image, f));
            }
        }
        for (JsonElement m : matters(sheet)) {
            String n = text(m.getAsJsonObject(), "NoOfDefects");
            defects += isEmpty(n) ? 0 : Integer.parseInt(n);
        }
        sheet.addProperty("NoOfDefects", String.valueOf(defects));
        sheet.addProperty("CurrentServerTime", Backend.now());
        return submitResult(1, sheet);
    }

    private static JsonObject sheet(Backend.Call call) {
        JsonObject sheet = call.store.get(DEFECT, "MalfunctionId", call.arg("MalfunctionId"));
        if (sheet == null) {
            throw new Backend.StateException(Backend.NO_DATA, "No data");
        }
        return sheet;
    }

    /**
     * The sheet as its detail shows it: the matters grouped by place, each place a MalfunctionClass
     * entry with its matters in MatterList and, as its MatterId, theirs joined by commas.
     */
    private static JsonObject detail(Store store, JsonObject sheet) {
        JsonObject detail = sheet.deepCopy();
        Map<String, JsonObject> places = new LinkedHashMap<>();
        for (JsonElement m : matters(sheet)) {
            String placeId = text(m.getAsJsonObject(), "MalfunctionClassId");
            JsonObject place = places.get(placeId);
            if (place == null) {
                place = new JsonObject();
                JsonObject placeClass = store.get(CLASS, "MalfunctionClassId", placeId);
                place.addProperty("MalfunctionClassId", placeId);
                place.addProperty("Name", placeClass == null ? null : text(placeClass, "Name"));
                place.add("MatterList", new JsonArray());
                places.put(placeId, place);
            }
            String ids = text(place, "MatterId");
            place.addProperty("MatterId", (ids == null ? "" : ids + ",") + text(m.getAsJsonObject(), "MatterId"));
            JsonObject item = m.getAsJsonObject().deepCopy();
            JsonObject tray = store.get(CLASS, "MalfunctionClassId", text(item, "WorkTrayMalfunctionClassId"));
            String subject = names(store, text(item, "SubjectMalfunctionClassId"));
            JsonObject image = store.get("LocationImage", "UnitManageLocationImageId", text(item, "UnitManageLocationImageId"));
            item.addProperty("IssueMalfunctionClassNameList", names(store, text(item, "IssueMalfunctionClassIdList")));
            item.addProperty("WorkTrayMalfunctionClassName", tray == null ? null : text(tray, "Name"));
            item.addProperty("SubContractor", tray == null ? null : text(tray, "SubContractor"));
            item.addProperty("SubjectMalfunctionClassName", tray == null ? subject : text(tray, "Name") + (subject == null ? "" : " / " + subject));
            item.addProperty("LocationName", image == null ? text(place, "Name") : text(image, "Name"));
            place.getAsJsonArray("MatterList").add(item);
        }
        JsonArray list = new JsonArray();
        for (JsonObject place : places.values()) {
            list.add(place);
        }
        detail.add("MalfunctionClass", list);
        JsonObject tray = store.get(CLASS, "MalfunctionClassId", text(sheet, "WorkTrayMalfunctionClassId"));
        detail.addProperty("SubContractor", tray == null ? null : text(tray, "SubContractor"));
        return detail;
    }

    /**
     * The names of the classes (tray, issue, subject, place, type, long item, or a repair class of
     * the malfunction part) whose ids are listed, joined by commas as the ids are; null for none.
     */
    private static String names(Store store, String ids) {
        List<String> names = new ArrayList<>();
        List<JsonObject> classes = new ArrayList<>(store.all(CLASS));
        classes.addAll(issues(store, null));
        for (JsonObject type : store.all("MalType")) {
            for (JsonElement c : type.getAsJsonArray("MalfunctionClassList")) {
                classes.add(c.getAsJsonObject());
            }
        }
        for (String id : String.valueOf(ids).split(",")) {
            for (JsonObject c : classes) {
                if (id.equals(text(c, "MalfunctionClassId"))) {
                    names.add(text(c, "Name"));
                    break;
                }
            }
        }
        return names.isEmpty() ? null : String.join(",", names);
    }

    /** The issues of the work tray (Type 6) whose id is trayId, or of every tray for none. */
    private static List<JsonObject> issues(Store store, String trayId) {
        List<JsonObject> issues = new ArrayList<>();
        for (JsonObject tray : filter(store.find(CLASS, "Type", "6"), "MalfunctionClassId", trayId)) {
            for (JsonElement e : tray.getAsJsonArray("IssueClass")) {
                issues.add(e.getAsJsonObject());
            }
        }
        return issues;
    }


    private static JsonArray matters(JsonObject sheet) {
        if (!sheet.has("MalfunctionClass") || !sheet.get("MalfunctionClass").isJsonArray()) {
            sheet.add("MalfunctionClass", new JsonArray());
        }
        return sheet.getAsJsonArray("MalfunctionClass");
    }

    private static JsonObject matter(Store store, String matterId) {
        for (JsonObject sheet : store.all(DEFECT)) {
            for (JsonElement m : matters(sheet)) {
                if (matterId != null && matterId.equals(text(m.getAsJsonObject(), "MatterId"))) {
                    return m.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject remark(Backend.Call call) {
        JsonObject remark = new JsonObject();
        remark.addProperty("RemarkId", call.store.newId());
        remark.addProperty("Remark", call.arg("Remark"));
        JsonObject staff = call.store.get("Staff", "UserId", call.arg("UserId"));
        remark.addProperty("Staff", Backend.staffName(call));
        remark.addProperty("StaffNameEng", staff == null ? call.arg("UserId") : text(staff, "UserEngDisplayName"));
        remark.addProperty("StaffNameChi", staff == null ? call.arg("UserId") : text(staff, "UserChiDisplayName"));
        remark.addProperty("AddTime", Backend.now());
        remark.addProperty("CurrentServerTime", Backend.now());
        return remark;
    }

    private static List<JsonObject> filter(List<JsonObject> records, String field, String value) {
        if (value == null) {
            return records;
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : records) {
            if (value.equals(text(r, field))) {
                found.add(r);
            }
        }
        return found;
    }

    private static JsonObject submitResult(int type, JsonObject sheet) {
        JsonObject result = new JsonObject();
        result.addProperty("ResultType", type);
        result.addProperty("MalfunctionId", text(sheet, "MalfunctionId"));
        return result;
    }

    private static JsonObject result(int type, String message) {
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
