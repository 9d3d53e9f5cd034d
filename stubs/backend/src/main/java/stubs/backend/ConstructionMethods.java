/*
 * Backend stand-in: the construction defect methods. A repair sheet (collection ConDefect, keyed
 * by MalfunctionId) has a Status, the tab it shows under (SearchStatus), and its matters in the
 * MalfunctionClass array (each keyed by MatterId; the detail groups them by place and names their issues); sheet remarks are ConDefectRemark records,
 * matter remarks ConMatterRemark records. GetMalfunctionClass lists the ConClass records by Type
 * (2 location, 3 type or, with a ParentId, the subjects of a tray, 4 long lead item, 5 and 6 work
 * trays with their IssueClass). Several method names are shared with other parts (one server):
 * a call is construction's when the sheet or matter it names is a construction one (a new sheet,
 * 0, when its place is a construction place), or, naming none, when its AppStaffMalfunctionClassId is a construction role (-101 inspector, -100 check, a
 * positive subcontractor group); other calls go on to the handler registered before. Changes answer
 * {"ResultType":1,...}, refusals {"ResultType":0,"ResultMessage":...}.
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
            List<JsonObject> found = call.store.find(CLASS, "Type", call.arg("Type"));
            if ((found.isEmpty() || call.arg("Type") == null) && otherClass != null) {
                return otherClass.call(call);
            }
            // Subjects (records with a ParentId) are listed only under their tray.
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject r : filter(found, "MalfunctionClassId", call.arg("MalfunctionClassId"))) {
                if (call.arg("MalfunctionClassId") != null || String.valueOf(call.arg("ParentId")).equals(String.valueOf(text(r, "ParentId")))) {
                    records.add(r);
                }
            }
            return call.list(records);
        });
        backend.register("GetConDefectList", call -> call.list(call.store.all(DEFECT)));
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
        shared(backend, "StaffGetMalfunctionMatterDetailsV2", call -> matterList.call(call).getAsJsonArray().get(0));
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
        shared(backend, "StaffGetMalfunctionListV2", call ->
                call.page(call.store.find(DEFECT, "Status", call.arg("SearchStatus"))));
        shared(backend, "StaffGetMalfunctionDetailsV2", call -> detail(call.store, sheet(call)));
        shared(backend, "CheckSubmitMalfunction", call ->
                matters(sheet(call)).size() == 0 ? result(0, "Please add the defects first") : result(1, null));
        shared(backend, "SubmitMalfunctionByStaff", call -> {
            JsonObject sheet = sheet(call);
            sheet.addProperty("Status", 2);
            sheet.addProperty("SubmitKey", call.arg("SubmitKey"));
            return result(1, null);
        });
        // DoType 1 evaluates (distributes) the sheet, 2 marks it processed, 3 and 5 pass the
        // acceptance or the check, 4 and 6 fail it back to waiting; others keep the Status. The check's
        // long item and the evaluation's type and classes are kept on the sheet, which the detail shows.
        shared(backend, "StaffUpdateMalfunctionV2", call -> {
            JsonObject sheet = sheet(call);
            int[] status = {0, 3, 2, 3, 1, 3, 1};
            int doType = Integer.parseInt(call.arg("DoType"));
            if (doType > 0 && doType < status.length) {
                sheet.addProperty("Status", status[doType]);
            }
            for (String field : new String[]{"EstimatedDoneTime", "Type", "MalfunctionClassIdList", "LongItemIdList", "LongItemRemark"}) {
                if (!isEmpty(call.arg(field))) {
                    sheet.addProperty(field, call.arg(field));
                }
            }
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
            sheet.addProperty("Status", 1);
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
            item.addProperty("IssueMalfunctionClassNameList", issueNames(store, text(item, "IssueMalfunctionClassIdList")));
            place.getAsJsonArray("MatterList").add(item);
        }
        JsonArray list = new JsonArray();
        for (JsonObject place : places.values()) {
            list.add(place);
        }
        detail.add("MalfunctionClass", list);
        return detail;
    }

    /** The names of the work issues whose ids are listed, joined by commas as the ids are. */
    private static String issueNames(Store store, String ids) {
        List<String> names = new ArrayList<>();
        for (String id : String.valueOf(ids).split(",")) {
            for (JsonObject tray : store.all(CLASS)) {
                for (JsonElement issue : tray.has("IssueClass") ? tray.getAsJsonArray("IssueClass") : new JsonArray()) {
                    if (id.equals(text(issue.getAsJsonObject(), "MalfunctionClassId"))) {
                        names.add(text(issue.getAsJsonObject(), "Name"));
                    }
                }
            }
        }
        return String.join(",", names);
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
        remark.addProperty("Staff", call.arg("UserId"));
        remark.addProperty("StaffNameEng", call.arg("UserId"));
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
