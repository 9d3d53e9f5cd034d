/*
 * Backend stand-in: the handover follow-up methods (defects of the follow-up lists and the
 * handover-house appointments). A defect (collection HoaFulDefect) has a Status: 0 to be
 * submitted, 1-3 submitted, 4 to be evaluated, 5 to be processed, 6 to be accepted, 7 to be
 * checked, 8 completed; its MalfunctionClass holds the matters and their items. A staff list
 * answers the defects that wait on the AppStaffRole in the tab (SearchStatus 1 to be handled,
 * 2 in progress, 3 done), see TABS (role 13 is the creator's, who submits the defects); other roles (the repair reports' 2001-2007) go on to the
 * repair report list registered before (as do the calls about other parts' defects; this part's line
 * comes last in the Backend constructor so that it sees the others'). StaffUpdateMalfunction moves a defect on to its next
 * status. Booking days (HoaFulHSDate) have slots (HoaFulHSSlot, by BookDate) with
 * CanBookQuantity places; SubmitMalfunctionHS books one (a HoaFulHSRecord, ResultType 1, or 2
 * when the slot is full), CancelMalfunctionHSRecord gives the place back, ScoreandoverHouse
 * stores the score; GetHandoverHouseBookedReport lists the bookings of the days from StartTime to EndTime. Remarks on a defect are HoaFulRemark records (other ids go on to the repair
 * report remarks); DeleteMatter removes matter items by MatterIdList (from the class and from its
 * points, MalfunctionPoint, which the detail's item list groups them by). Tips (HoaFulTips) and booking rules (HoaFulHSSetting) are read as seeded.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

public class HandoverWheelockMethods {
    private static final String DEFECT = "HoaFulDefect";
    private static final String SLOT = "HoaFulHSSlot";
    private static final String RECORD = "HoaFulHSRecord";
    private static final String REMARK = "HoaFulRemark";
    /** Per role: the statuses of tab 1 (to be handled), 2 (in progress) and 3 (done). */
    private static final Object[][] TABS = {
            {Arrays.asList("3"), new int[]{4}, new int[]{5, 6, 7}, new int[]{8}},
            {Arrays.asList("4", "5", "6"), new int[]{5}, new int[]{6, 7}, new int[]{8}},
            {Arrays.asList("8", "14", "15"), new int[]{6, 7}, new int[]{4, 5}, new int[]{8}},
            {Arrays.asList("13"), new int[]{0}, new int[]{1, 2, 3, 4, 5, 6, 7}, new int[]{8}}};

    public static void register(Backend backend) {
        for (String name : new String[]{"StaffGetMalfunctionList", "GetMalfunctionList"}) {
            shared(backend, name, call -> statuses(call.arg("AppStaffRole"), call.arg("SearchStatus")) != null, call -> {
                int[] statuses = statuses(call.arg("AppStaffRole"), call.arg("SearchStatus"));
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject d : call.store.all(DEFECT)) {
                    for (int s : statuses) {
                        if (d.get("Status").getAsInt() == s) found.add(d);
                    }
                }
                return call.page(found);
            });
        }
        for (String name : new String[]{"StaffGetMalfunctionDetails", "GetMalfunctionDetails"}) {
            shared(backend, name, HandoverWheelockMethods::ownsDefect,
                    call -> found(call.store.get(DEFECT, "MalfunctionId", call.arg("MalfunctionId"))));
        }
        shared(backend, "StaffUpdateMalfunction", HandoverWheelockMethods::ownsDefect, call -> {
            JsonObject d = call.store.get(DEFECT, "MalfunctionId", call.arg("MalfunctionId"));
            d.addProperty("Status", Math.min(8, d.get("Status").getAsInt() + 1));
            return result(1, "");
        });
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
            remark.addProperty("Staff", call.arg("UserId"));
            remark.addProperty("AddTime", Backend.now());
            call.store.insert(REMARK, remark);
            d.addProperty("RemarkQty", call.store.find(REMARK, "MalfunctionId", call.arg("MalfunctionId")).size());
            return result(1, "");
        });
        shared(backend, "GetMalfunctionRemarkList", HandoverWheelockMethods::ownsDefect, call -> call.list(call.store.find(REMARK, "MalfunctionId", call.arg("MalfunctionId"))));
        shared(backend, "DeleteMatter", call -> deleteItems(call, false), call ->
                deleteItems(call, true) ? result(1, "") : result(0, "The matter does not exist"));
        backend.register("GetNaHistoryList", call -> call.list(call.store.all("HoaFulRecordState")));
    }

    /** Whether a matter item of MatterIdList is one of the defects' here; removes them when asked. */
    private static boolean deleteItems(Backend.Call call, boolean remove) {
        boolean found = false;
        for (String id : String.valueOf(call.arg("MatterIdList")).split(",")) {
            for (JsonObject d : call.store.all(DEFECT)) {
                for (JsonElement c : d.getAsJsonArray("MalfunctionClass")) {
                    // the class's items, and the same items grouped by point
                    List<JsonArray> lists = new ArrayList<>();
                    lists.add(c.getAsJsonObject().getAsJsonArray("MatterList"));
                    if (c.getAsJsonObject().has("MalfunctionPoint")) {
                        for (JsonElement p : c.getAsJsonObject().getAsJsonArray("MalfunctionPoint")) {
                            lists.add(p.getAsJsonObject().getAsJsonArray("MatterList"));
                        }
                    }
                    for (JsonArray items : lists) {
                        for (int i = items.size() - 1; i >= 0; i--) {
                            if (id.equals(text(items.get(i).getAsJsonObject(), "MalfunctionImageId"))) {
                                found = true;
                                if (remove) items.remove(i);
                            }
                        }
                    }
                }
            }
        }
        return found;
    }

    private static boolean ownsDefect(Backend.Call call) {
        return call.store.get(DEFECT, "MalfunctionId", call.arg("MalfunctionId")) != null;
    }

    /** Registers a method that other parts name too: calls about the data here are answered here, the rest go on. */
    private static void shared(Backend backend, String name, Predicate<Backend.Call> mine, Backend.Method method) {
        Backend.Method other = backend.method(name);
        backend.register(name, call -> other == null || mine.test(call) ? method.call(call) : other.call(call));
    }

    /** The statuses of the tab for a follow-up role, or null for a role that is not one. */
    private static int[] statuses(String role, String tab) {
        for (Object[] row : TABS) {
            if (((List<?>) row[0]).contains(role)) {
                int t = tab == null ? 1 : Integer.parseInt(tab);
                return (int[]) row[Math.max(1, Math.min(3, t))];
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
