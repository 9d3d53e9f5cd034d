/*
 * Backend stand-in: the handover follow-up methods (defects of the follow-up lists and the
 * handover-house appointments). A defect (collection HoaFulDefect) has a Status as the app's
 * DefectBeanHelper reads it: 0 to be submitted, 1 the follow-up way to confirm, 2 to be followed
 * up, 3 to be evaluated, 4 to be processed, 5 to be accepted, 6 to be checked, 7 owner review, 8
 * completed; its MalfunctionClass holds the matters and their items. A staff list answers, for
 * the AppStaffRole, the defects in the tab (SearchStatus 1 waiting on the role, see WAITS, 2 the
 * others in progress, 3 done); other roles (the repair reports' 2001-2007) go on to the
 * repair report list registered before (as do the calls about other parts' defects; this part's line
 * comes last in the Backend constructor so that it sees the others'). StaffUpdateMalfunction does
 * the DoType on a defect that waits for it (see update): a pass moves it on, a not-pass sends it
 * back to be processed again (IsAgain, FromStatus), and it stores what the operation sends, by
 * the staff's name (an evaluation also its days from today, EstimatedDoneDays). SubmitMatter adds
 * the creator's new items to a defect's place. Booking days (HoaFulHSDate) have slots (HoaFulHSSlot, by BookDate) with
 * CanBookQuantity places; SubmitMalfunctionHS books one (a HoaFulHSRecord with the owner's contact
 * sent and the unit of its defect, ResultType 1, or 2 when the slot is full), CancelMalfunctionHSRecord gives the place back, ScoreandoverHouse
 * stores the score; GetHandoverHouseBookedReport lists the bookings of the days from StartTime to EndTime. Remarks on a defect are HoaFulRemark records by the staff's name (other ids go on to the repair
 * report remarks), the descriptions of an item (MalfunctionImageId) HoaFulMatterRemark records, its owner reports
 * (StaffUpdateMalfunctionMatter DoType 3) its AfterMalfunctionImageRemark; GetPrehandoverItemList
 * answers the items of a defect's point, GetMalfunctionMatterDetails its places as matters and
 * StaffGetMalfunctionMatterDetails one of them with its items; DeleteMatter removes matter items by MatterIdList (from the class and from its
 * points, MalfunctionPoint, which the detail's item list groups them by). Tips (HoaFulTips) and booking rules (HoaFulHSSetting) are read as seeded.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class HandoverWheelockMethods {
    private static final String DEFECT = "HoaFulDefect";
    private static final String SLOT = "HoaFulHSSlot";
    private static final String RECORD = "HoaFulHSRecord";
    private static final String REMARK = "HoaFulRemark";
    private static final String MATTER_REMARK = "HoaFulMatterRemark";
    /** Per role: the statuses that wait on it (13 is the creator's, who submits the defects). */
    private static final Object[][] WAITS = {{"13", 0}, {"15", 1}, {"8", 2, 8}, {"3", 3}, {"4", 4}, {"5", 5},
            {"6", 6}, {"14", 7}};
    /** Per DoType: the status it is done in and the status it leads to (a not-pass: 4, sent back). */
    private static final int[][] MOVES = {{1, 3, 4}, {2, 4, 5}, {3, 5, 6}, {4, 5, 4}, {5, 6, 7}, {6, 6, 4},
            {8, 2, 3}, {9, 8, 8}, {10, 1, 2}, {11, 7, 8}, {12, 7, 4}};

    public static void register(Backend backend) {
        for (String name : new String[]{"StaffGetMalfunctionList", "GetMalfunctionList"}) {
            shared(backend, name, call -> waits(call.arg("AppStaffRole")) != null, call -> {
                List<Integer> waits = waits(call.arg("AppStaffRole"));
                String tab = call.arg("SearchStatus") == null ? "1" : call.arg("SearchStatus");
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject d : call.store.all(DEFECT)) {
                    int status = d.get("Status").getAsInt();
                    boolean waiting = waits.contains(status) && !(status == 8 && bool(d, "IsSignature"));
                    if (tab.equals("1") ? waiting : tab.equals("2") ? !waiting && status > 0 && status < 8 : !waiting && status == 8) {
                        found.add(d);
                    }
                }
                return call.page(found);
            });
        }
        for (String name : new String[]{"StaffGetMalfunctionDetails", "GetMalfunctionDetails"}) {
            shared(backend, name, HandoverWheelockMethods::ownsDefect,
                    call -> found(call.store.get(DEFECT, "MalfunctionId", call.arg("MalfunctionId"))));
        }
        shared(backend, "StaffUpdateMalfunction", HandoverWheelockMethods::ownsDefect, HandoverWheelockMethods::update);
        backend.register("GetMalfunctionHSDateList", call -> call.list(call.store.all("HoaFulHSDate")));
        backend.register("GetMalfunctionHSList", call -> call.list(call.store.find(SLOT, "BookDate", call.arg("BookDate"))));
        backend.register("SubmitMalfunctionHS", call -> {
            JsonObject slot = call.store.get(SLOT, "MalfunctionHSDateId", call.arg("MalfunctionHSDateId"));
            if (slot == null || slot.get("CanBookQuantity").getAsInt() < 1) return result(2, "No places left");
            slot.addProperty("CanBookQuantity", slot.get("CanBookQuantity").getAsInt() - 1);
            JsonObject record = new JsonObject();
            String id = call.store.newId();
            record.addProperty("MalfunctionHSRecordId", id);
            record.addProperty("MalfunctionBookId", id);
            record.addProperty("HandoverHouseRecordId", id);
            record.add("BookDate", slot.get("BookDate"));
            record.add("HandoverHouseDate", slot.get("BookDate"));
            for (String f : new String[]{"MalfunctionHSDateId", "MalfunctionId", "NameOfOwner", "ContactTel1",
                    "ContactTel2", "ContactEmail1", "ContactEmail2"}) {
                record.addProperty(f, call.arg(f));
            }
            record.add("StartTime", slot.get("StartTime"));
            record.add("EndTime", slot.get("EndTime"));
            JsonObject unit = call.arg("MalfunctionId") == null ? null : call.store.get(DEFECT, "MalfunctionId", call.arg("MalfunctionId"));
            for (String f : new String[]{"Building", "Floor", "Unit"}) {
                record.add(f, unit == null ? null : unit.get(f));
            }
            record.addProperty("UserId", call.arg("UserId"));
            record.addProperty("Status", 2);
            record.addProperty("HandoverStatus", 1);
            record.addProperty("BookTime", Backend.now());
            call.store.insert(RECORD, record);
            return result(1, id);
        });
        backend.register("CancelMalfunctionHSRecord", call -> {
            JsonObject record = call.store.get(RECORD, "MalfunctionHSRecordId", call.arg("MalfunctionHSRecordId"));
            if (record == null) return result(0, "The appointment does not exist");
            record.addProperty("Status", 1);
            JsonObject slot = call.store.get(SLOT, "MalfunctionHSDateId", text(record, "MalfunctionHSDateId"));
            if (slot != null) slot.addProperty("CanBookQuantity", slot.get("CanBookQuantity").getAsInt() + 1);
            return result(1, "");
        });
        backend.register("GetMalfunctionHSSetting", call -> found(first(call.store.all("HoaFulHSSetting"))));
        backend.register("GetHandoverHouseTips", call -> found(call.store.get("HoaFulTips", "Type", call.arg("Type"))));
        backend.register("GetHandoverHouseBookedList", call -> call.page(call.store.find(RECORD, "Status", call.arg("Status"))));
        backend.register("GetHandoverHouseBookedReport", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject r : call.store.all(RECORD)) {
                String day = text(r, "BookDate");
                if (day.compareTo(call.arg("StartTime")) >= 0 && day.compareTo(call.arg("EndTime")) <= 0) found.add(r);
            }
            return call.list(found);
        });
        backend.register("GetHandoverHouseBookedDetails", call ->
                found(call.store.get(RECORD, "MalfunctionHSRecordId", call.arg("HandoverHouseRecordId"))));
        backend.register("HandoverHouseBookedArrived", call -> {
            JsonObject record = call.store.get(RECORD, "MalfunctionHSRecordId", call.arg("HandoverHouseRecordId"));
            if (record == null) return result(0, "The appointment does not exist");
            record.addProperty("Status", 3);
            record.addProperty("HandoverStatus", 2);
            record.addProperty("OwnerArrivalTime", Backend.now());
            return result(1, "");
        });
        backend.register("ScoreandoverHouse", call -> {
            JsonObject record = call.store.get(RECORD, "MalfunctionHSRecordId", call.arg("HandoverHouseRecordId"));
            if (record == null) return result(0, "The appointment does not exist");
            record.addProperty("Score", call.arg("Score"));
            record.addProperty("ScoreDetails", call.arg("ScoreDetails"));
            return result(1, "");
        });
        shared(backend, "SubmitMalfunctionRemark", HandoverWheelockMethods::ownsDefect, call -> {
            JsonObject d = call.store.get(DEFECT, "MalfunctionId", call.arg("MalfunctionId"));
            if (call.arg("Remark") == null || call.arg("Remark").trim().isEmpty()) return result(0, "Please enter the remark");
            JsonObject remark = new JsonObject();
            remark.addProperty("RemarkId", call.store.newId());
            for (String f : new String[]{"MalfunctionId", "Remark", "AppStaffRole"}) remark.addProperty(f, call.arg(f));
            remark.addProperty("Staff", Backend.staffName(call));
            remark.addProperty("AddTime", Backend.now());
            call.store.insert(REMARK, remark);
            d.addProperty("RemarkQty", call.store.find(REMARK, "MalfunctionId", call.arg("MalfunctionId")).size());
            return result(1, "");
        });
        shared(backend, "GetMalfunctionRemarkList", HandoverWheelockMethods::ownsDefect, call -> call.list(call.store.find(REMARK, "MalfunctionId", call.arg("MalfunctionId"))));
        shared(backend, "DeleteMatter", call -> deleteItems(call, false), call ->
                deleteItems(call, true) ? result(1, "") : result(0, "The matter does not exist"));
        // the follow-up list of a defect: its places (MalfunctionClassId; none, "" or "0" for all) as matters, bare ...
        shared(backend, "GetMalfunctionMatterDetails", HandoverWheelockMethods::ownsDefect, call -> {
            JsonObject d = call.store.get(DEFECT, "MalfunctionId", call.arg("MalfunctionId"));
            String place = call.arg("MalfunctionClassId");
            List<JsonObject> matters = new ArrayList<>();
            for (JsonElement e : d.getAsJsonArray("MalfunctionClass")) {
                JsonObject c = e.getAsJsonObject();
                if (place != null && !place.isEmpty() && !"0".equals(place) && !place.equals(text(c, "MalfunctionClassId"))) continue;
                JsonObject m = new JsonObject();
                m.add("MatterId", c.get("MalfunctionClassId"));
                m.add("MatterPlaceName", c.get("Name"));
                m.addProperty("MatterDetailType", 1);
                m.addProperty("MatterState", 2);
                m.add("SubmitTime", d.get("AddTime"));
                m.addProperty("MatterAmount", c.getAsJsonArray("MatterList").size());
                matters.add(m);
            }
            // an older method: the list is read bare, not in StateList/ResultData
            call.plain = true;
            return new JsonPrimitive(new Gson().toJson(matters));
        });
        // ... and one of them (MalfunctionId: the matter, as the list gives it; or a defect and its place) with its items
        shared(backend, "StaffGetMalfunctionMatterDetails", call -> place(call) != null, call -> place(call));
        // the items of a defect's point (its place MalfunctionClassId, its PointName), as the item list asks for them
        shared(backend, "GetPrehandoverItemList", HandoverWheelockMethods::ownsDefect, call -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement c : call.store.get(DEFECT, "MalfunctionId", call.arg("MalfunctionId")).getAsJsonArray("MalfunctionClass")) {
                if (!String.valueOf(call.arg("MalfunctionClassId")).equals(text(c.getAsJsonObject(), "MalfunctionClassId")) || !c.getAsJsonObject().has("MalfunctionPoint")) continue;
                for (JsonElement p : c.getAsJsonObject().getAsJsonArray("MalfunctionPoint")) {
                    if (!String.valueOf(call.arg("PointName")).equals(text(p.getAsJsonObject(), "PointName"))) continue;
                    for (JsonElement i : p.getAsJsonObject().getAsJsonArray("MatterList")) items.add(i.getAsJsonObject());
                }
            }
            return call.list(items);
        });
        // the descriptions of a defect's item (MalfunctionImageId), by the staff who added them
        shared(backend, "GetMalfunctionMatterRemarkList", HandoverWheelockMethods::ownsItem,
                call -> call.list(call.store.find(MATTER_REMARK, "MalfunctionImageId", call.arg("MalfunctionImageId"))));
        shared(backend, "SubmitMalfunctionMatterRemark", HandoverWheelockMethods::ownsItem, call -> {
            if (call.arg("Remark") == null || call.arg("Remark").trim().isEmpty()) return result(0, "Please enter the remark");
            JsonObject staff = call.store.get("Staff", "UserId", call.arg("UserId"));
            JsonObject remark = new JsonObject();
            remark.addProperty("MalfunctionImageId", call.arg("MalfunctionImageId"));
            remark.addProperty("Remark", call.arg("Remark"));
            remark.addProperty("StaffNameChi", staff == null ? null : text(staff, "UserChiDisplayName"));
            remark.addProperty("StaffNameEng", staff == null ? null : text(staff, "UserEngDisplayName"));
            remark.addProperty("AddTime", Backend.now());
            JsonArray images = new JsonArray();
            for (String url : String.valueOf(call.arg("ImageUrlList")).split("\\|")) {
                if (url.isEmpty() || url.equals("null")) continue;
                JsonObject image = new JsonObject();
                image.addProperty("MalfunctionImageRemarkImageId", call.store.newId());
                image.addProperty("ImageUrl", url);
                images.add(image);
            }
            remark.add("MalfunctionImageRemarkImage", images);
            call.store.insert(MATTER_REMARK, remark);
            return result(1, "");
        });
        // DoType 3 reports an item (MalfunctionImageId) to the owner: the text, pictures, staff and time join its owner reports
        shared(backend, "StaffUpdateMalfunctionMatter", call -> "3".equals(call.arg("DoType")) && ownsItem(call), HandoverWheelockMethods::reportOwner);
        backend.register("GetNaHistoryList", call -> call.list(call.store.all("HoaFulRecordState")));
        shared(backend, "SubmitMatter", HandoverWheelockMethods::ownsDefect, HandoverWheelockMethods::submitMatter);
    }

    /** The creator's new matter: its items (RequestMatterList) join the defect's place (MalfunctionClassId), which is added when new. */
    private static JsonElement submitMatter(Backend.Call call) {
        JsonObject d = call.store.get(DEFECT, "MalfunctionId", call.arg("MalfunctionId"));
        JsonObject place = null;
        for (JsonElement c : d.getAsJsonArray("MalfunctionClass")) {
            if (call.arg("MalfunctionClassId").equals(text(c.getAsJsonObject(), "MalfunctionClassId"))) place = c.getAsJsonObject();
        }
        if (place == null) {
            place = new JsonObject();
            place.addProperty("MalfunctionClassId", call.arg("MalfunctionClassId"));
            place.addProperty("Name", classNames(call, call.arg("MalfunctionClassId")));
            place.add("MatterList", new JsonArray());
            d.getAsJsonArray("MalfunctionClass").add(place);
        }
        int count = 0;
        for (JsonElement c : d.getAsJsonArray("MalfunctionClass")) count += c.getAsJsonObject().getAsJsonArray("MatterList").size();
        for (JsonElement e : call.json.getAsJsonArray("RequestMatterList")) {
            JsonObject sentItem = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("MalfunctionImageId", call.store.newId());
            item.addProperty("MalfunctionImageNo", text(d, "MalfunctionNo") + "-" + ++count);
            for (String f : new String[]{"Type", "WorkTrayMalfunctionClassId", "IssueMalfunctionClassIdList", "ImageUrl", "ContentStr"}) {
                item.add(f, sentItem.get(f));
            }
            JsonObject tray = call.store.get("PreWorkTray", "MalfunctionClassId", text(sentItem, "WorkTrayMalfunctionClassId"));
            List<String> issues = new ArrayList<>();
            for (String id : String.valueOf(text(sentItem, "IssueMalfunctionClassIdList")).split(",")) {
                for (JsonElement i : tray == null ? new JsonArray() : tray.getAsJsonArray("IssueClass")) {
                    if (id.equals(text(i.getAsJsonObject(), "MalfunctionClassId"))) issues.add(text(i.getAsJsonObject(), "Name"));
                }
            }
            item.addProperty("WorkTrayMalfunctionClassName", tray == null ? null : text(tray, "Name"));
            item.addProperty("TypeMalfunctionClassName", tray == null ? null : text(tray, "Name"));
            item.addProperty("IssueMalfunctionClassNameList", String.join(",", issues));
            item.addProperty("Status", 1);
            item.addProperty("AddTime", Backend.now());
            item.add("ImageList", new JsonArray());
            item.add("AfterMalfunctionImageRemark", new JsonArray());
            place.getAsJsonArray("MatterList").add(item);
        }
        d.addProperty("AddTime", Backend.now()); // the sheet's last save, as the lists show it
        JsonObject r = result(1, "");
        r.addProperty("MalfunctionId", text(d, "MalfunctionId"));
        return r;
    }

    /** Adds the owner report (Remark, ReportOwnerImage) to each copy of the item (by place and by point) and marks it reported to the owner. */
    private static JsonElement reportOwner(Backend.Call call) {
        if (call.arg("Remark") == null || call.arg("Remark").trim().isEmpty()) return result(0, "Please enter the remark");
        JsonObject staff = call.store.get("Staff", "UserId", call.arg("UserId"));
        JsonObject report = new JsonObject();
        report.addProperty("AfterMalfunctionImageRemarkId", call.store.newId());
        report.addProperty("Remark", call.arg("Remark"));
        String name = Backend.staffName(call);
        report.addProperty("Staff", name);
        report.addProperty("StaffNameChi", staff == null ? name : text(staff, "UserChiDisplayName"));
        report.addProperty("StaffNameEng", staff == null ? name : text(staff, "UserEngDisplayName"));
        report.addProperty("AddTime", Backend.now());
        JsonArray images = new JsonArray();
        for (JsonElement e : call.json.has("ReportOwnerImage") ? call.json.getAsJsonArray("ReportOwnerImage") : new JsonArray()) {
            JsonObject image = e.getAsJsonObject().deepCopy();
            image.addProperty("AfterMalfunctionImageId", call.store.newId());
            images.add(image);
        }
        report.add("AfterMalfunctionImage", images);
        for (JsonArray items : matterLists(call)) {
            for (JsonElement i : items) {
                JsonObject item = i.getAsJsonObject();
                if (!call.arg("MalfunctionImageId").equals(text(item, "MalfunctionImageId"))) continue;
                if (!item.has("AfterMalfunctionImageRemark")) item.add("AfterMalfunctionImageRemark", new JsonArray());
                item.getAsJsonArray("AfterMalfunctionImageRemark").add(report.deepCopy());
                item.addProperty("ReportOwner", true);
            }
        }
        return result(1, "");
    }

    /** Does the DoType on the defect, storing what it sends; ResultType 2 when the defect is not in its status. */
    private static JsonElement update(Backend.Call call) {
        JsonObject d = call.store.get(DEFECT, "MalfunctionId", call.arg("MalfunctionId"));
        int doType = Integer.parseInt(call.arg("DoType"));
        int status = d.get("Status").getAsInt();
        String who = Backend.staffName(call);
        String now = Backend.now();
        if (doType == 7) {
            longItems(call, d);
            return result(1, "");
        }
        int[] move = null;
        for (int[] m : MOVES) {
            if (m[0] == doType) move = m;
        }
        if (move == null || move[1] != status || (doType == 9 && bool(d, "IsSignature"))) {
            return result(2, "The defect's status does not allow this");
        }
        switch (doType) {
            case 1:
                for (String f : new String[]{"EstimatedDoneTime", "Type", "MalfunctionClassIdList"}) d.addProperty(f, call.arg(f));
                // the days from today that the evaluator gave (the app sends their date), which a key appointment shows
                d.addProperty("EstimatedDoneDays", Backend.daysFromToday(call.arg("EstimatedDoneTime")));
                d.addProperty("ExpressLine", Boolean.parseBoolean(call.arg("ExpressLine")));
                d.addProperty("TypeName", classNames(call, call.arg("Type")));
                d.addProperty("MalfunctionClassNameList", classNames(call, call.arg("MalfunctionClassIdList")));
                longItems(call, d);
                d.addProperty("AssessmentTime", now);
                d.addProperty("AssessmentStaff", who);
                break;
            case 2:
                d.addProperty("ActualCompletionTime", now);
                d.addProperty("CompletionStaff", who);
                break;
            case 3:
            case 4:
                d.addProperty("AcceptanceTime", now);
                d.addProperty("AcceptanceStaff", who);
                break;
            case 5:
            case 6:
                d.addProperty("AuditTime", now);
                d.addProperty("AuditStaff", who);
                break;
            case 9:
                d.addProperty("IsSignature", true);
                d.addProperty("Signature", call.arg("Signature"));
                d.addProperty("SignatureTime", now);
                break;
            case 10:
                d.addProperty("SubmitKey", Integer.parseInt(call.arg("ToSubmitKey")));
                break;
            case 11:
            case 12:
                d.addProperty("OwnerAuditTime", now);
                if (call.arg("ImageUrl") != null) {
                    JsonObject image = new JsonObject();
                    image.addProperty("MalfunctionId", text(d, "MalfunctionId"));
                    image.addProperty("ImageUrl", call.arg("ImageUrl"));
                    image.addProperty("AddTime", now);
                    if (!d.has("MalfunctionOwnerRecheckImage")) d.add("MalfunctionOwnerRecheckImage", new JsonArray());
                    d.getAsJsonArray("MalfunctionOwnerRecheckImage").add(image);
                }
                break;
            default:
                break;
        }
        if (move[2] == 4 && status > 4) {
            // a not-pass: processed again, for whoever sent it back (the owner's review counts as the check)
            d.addProperty("IsAgain", true);
            d.addProperty("FromStatus", Math.min(status, 6));
        }
        d.addProperty("Status", move[2]);
        d.addProperty("LastUpdateTime", now);
        return result(1, "");
    }

    /** Stores the long lead items that an evaluate or a long lead update sends. */
    private static void longItems(Backend.Call call, JsonObject d) {
        d.addProperty("LongItem", Boolean.parseBoolean(call.arg("LongItem")));
        d.addProperty("LongItemIdList", call.arg("LongItemIdList"));
        d.addProperty("LongItemRemark", call.arg("LongItemRemark"));
        d.addProperty("LongItemNameList", classNames(call, call.arg("LongItemIdList")));
    }

    /** The names of the classes (as GetMalfunctionClass lists them) of a comma-separated id list. */
    private static String classNames(Backend.Call call, String ids) {
        List<String> names = new ArrayList<>();
        for (String id : String.valueOf(ids).split(",")) {
            JsonObject c = call.store.get("ConClass", "MalfunctionClassId", id.trim());
            if (c != null) names.add(text(c, "Name"));
        }
        return String.join(", ", names);
    }

    private static boolean bool(JsonObject o, String name) {
        return o.has(name) && o.get(name).getAsBoolean();
    }

    /** Whether a matter item of MatterIdList is one of the defects' here; removes them when asked. */
    private static boolean deleteItems(Backend.Call call, boolean remove) {
        boolean found = false;
        for (String id : String.valueOf(call.arg("MatterIdList")).split(",")) {
            for (JsonArray items : matterLists(call)) {
                for (int i = items.size() - 1; i >= 0; i--) {
                    if (id.equals(text(items.get(i).getAsJsonObject(), "MalfunctionImageId"))) {
                        found = true;
                        if (remove) items.remove(i);
                    }
                }
            }
        }
        return found;
    }

    /** The item lists of every defect here: each class's items, and the same items grouped by point. */
    private static List<JsonArray> matterLists(Backend.Call call) {
        List<JsonArray> lists = new ArrayList<>();
        for (JsonObject d : call.store.all(DEFECT)) {
            for (JsonElement c : d.getAsJsonArray("MalfunctionClass")) {
                lists.add(c.getAsJsonObject().getAsJsonArray("MatterList"));
                if (c.getAsJsonObject().has("MalfunctionPoint")) {
                    for (JsonElement p : c.getAsJsonObject().getAsJsonArray("MalfunctionPoint")) {
                        lists.add(p.getAsJsonObject().getAsJsonArray("MatterList"));
                    }
                }
            }
        }
        return lists;
    }

    /** The place (a MalfunctionClass) that a matter detail asks for, as a matter with the defect's time and phone; null if not here. */
    private static JsonObject place(Backend.Call call) {
        String id = call.arg("MalfunctionId");
        String place = call.arg("MalfunctionClassId");
        for (JsonObject d : call.store.all(DEFECT)) {
            boolean defect = text(d, "MalfunctionId").equals(id);
            for (JsonElement e : d.getAsJsonArray("MalfunctionClass")) {
                String classId = text(e.getAsJsonObject(), "MalfunctionClassId");
                if (defect ? place == null || place.isEmpty() || place.equals(classId) : classId.equals(id)) {
                    JsonObject m = e.getAsJsonObject().deepCopy();
                    m.addProperty("MatterId", classId);
                    m.addProperty("MatterDetailType", 1);
                    m.add("SubmitTime", d.get("AddTime"));
                    m.add("OwnerPhone", d.get("MobilePhone"));
                    return m;
                }
            }
        }
        return null;
    }

    /** Whether MalfunctionImageId names an item of a defect here. */
    private static boolean ownsItem(Backend.Call call) {
        String id = call.arg("MalfunctionImageId");
        for (JsonObject d : call.store.all(DEFECT)) {
            for (JsonElement c : d.getAsJsonArray("MalfunctionClass")) {
                for (JsonElement i : c.getAsJsonObject().getAsJsonArray("MatterList")) {
                    if (id != null && id.equals(text(i.getAsJsonObject(), "MalfunctionImageId"))) return true;
                }
            }
        }
        return false;
    }

    private static boolean ownsDefect(Backend.Call call) {
        return call.store.get(DEFECT, "MalfunctionId", call.arg("MalfunctionId")) != null;
    }

    /** Registers a method that other parts name too: calls about the data here are answered here, the rest go on. */
    private static void shared(Backend backend, String name, Predicate<Backend.Call> mine, Backend.Method method) {
        Backend.Method other = backend.method(name);
        backend.register(name, call -> other == null || mine.test(call) ? method.call(call) : other.call(call));
    }

    /** The statuses that wait on a follow-up role, or null for a role that is not one. */
    private static List<Integer> waits(String role) {
        for (Object[] row : WAITS) {
            if (row[0].equals(role)) {
                List<Integer> statuses = new ArrayList<>();
                for (int i = 1; i < row.length; i++) statuses.add((Integer) row[i]);
                return statuses;
            }
        }
        return null;
    }

    private static JsonObject first(List<JsonObject> records) {
        return records.isEmpty() ? null : records.get(0);
    }

    private static JsonElement found(JsonObject record) {
        if (record == null) throw new Backend.StateException(Backend.NO_DATA, "No data");
        return record;
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject result(int type, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("ResultType", type);
        r.addProperty("ResultMessage", message);
        return r;
    }
}
