/*
 * Backend stand-in: the lease (borrow and return) methods. Product classes (LeaseProductClass)
 * are booked for a period; each class has single items (LeaseProduct, Status 1 while lent out).
 * A booking is a LeaseRecord with DataStatus 0 reserved, 1 lent out, 2 all returned, 3 cancelled.
 * The items free for a period are the class's items less the Num of the reserved or lent records
 * whose period overlaps it. Lending (BorrowLeaseProduct) adds BorrowRecords to the record;
 * ReturnLeaseProduct marks one given back. Damage reports go to LeaseBreakdownReport.
 * Operations answer {"ResultType": 1} when done, else 0 with a ResultMessage.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LeaseMethods {
    private static final String CLASS = "LeaseProductClass";
    private static final String PRODUCT = "LeaseProduct";
    private static final String RECORD = "LeaseRecord";
    private static final DateTimeFormatter APP_TIME = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm");

    public static void register(Backend backend) {
        backend.register("GetLeaseProductList", call ->
                call.page(call.store.find(CLASS, "AppEstateId", call.arg("AppEstateId"))));
        backend.register("GetLeaseInfo", call -> {
            JsonObject c = found(call.store.get(CLASS, "ProductClassId", call.arg("ProductClassId")));
            LocalDate today = LocalDate.now();
            JsonObject info = new JsonObject();
            for (String f : new String[]{"BrorrowWay", "SingleHour", "SingleBorrowNum"}) {
                info.add(f, c.get(f));
            }
            info.addProperty("StartTime", today + "T" + text(c, "OpenTime") + ":00");
            info.addProperty("EndTime", today + "T" + text(c, "CloseTime") + ":00");
            info.addProperty("CurrentServerTime", Backend.now());
            info.addProperty("EarliestDreeTime", today.toString());
            return info;
        });
        backend.register("GetLeaseTimeList", call -> {
            String classId = call.arg("ProductClassId");
            LocalDateTime start = time(call.arg("StartTime"));
            LocalDateTime end = time(call.arg("EndTime"));
            JsonArray slots = new JsonArray();
            for (LocalDateTime s = start; s.isBefore(end); s = s.plusHours(1)) {
                LocalDateTime e = s.plusHours(1).isAfter(end) ? end : s.plusHours(1);
                JsonObject slot = new JsonObject();
                slot.addProperty("StartTime", s.toString());
                slot.addProperty("EndTime", e.toString());
                slot.addProperty("Num", free(call.store, classId, s, e, null));
                slots.add(slot);
            }
            JsonObject bean = new JsonObject();
            bean.add("PeriodOfAmountEntity", slots);
            return bean;
        });
        backend.register("GetLeaseNum", call -> {
            List<JsonObject> inTheWay = new ArrayList<>();
            int free = free(call.store, call.arg("ProductClassId"), time(call.arg("StartTime")),
                    time(call.arg("EndTime")), inTheWay);
            JsonObject bean = new JsonObject();
            bean.addProperty("Quantity", String.valueOf(free));
            JsonArray periods = new JsonArray();
            if (free <= 0) {
                for (JsonObject r : inTheWay) {
                    JsonObject p = new JsonObject();
                    p.add("StartTime", r.get("StartTime"));
                    p.add("EndTime", r.get("EndTime"));
                    periods.add(p);
                }
                bean.addProperty("ResultMessage", "No item is free for this period");
            }
            bean.add("PeriodOfAmountEntity", periods);
            return bean;
        });
        backend.register("UploadLeaseProduct", LeaseMethods::book);
        backend.register("GetLeaseRecordList", call -> {
            boolean isStaff = Boolean.parseBoolean(call.arg("IsStaff"));
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject r : call.store.find(RECORD, "AppEstateId", call.arg("AppEstateId"))) {
                if ((isStaff || text(r, "UserId").equals(call.arg("UserId")))
                        && matches(r, "Building", call.arg("Building")) && matches(r, "FLOOR", call.arg("Floor"))
                        && matches(r, "Unit", call.arg("Unit"))) {
                    r.addProperty("CurrentServerDateTime", Backend.now());
                    records.add(r);
                }
            }
            Collections.sort(records, (a, b) -> text(b, "AddTime").compareTo(text(a, "AddTime")));
            return call.page(records);
        });
        backend.register("GetLeaseRecordDetails", call -> {
            JsonObject r = found(call.store.get(RECORD, "ReservationRecordId", call.arg("ReservationRecordId")));
            r.addProperty("CurrentServerDateTime", Backend.now());
            return r;
        });
        backend.register("CancelLeaseRecord", call -> {
            JsonObject r = call.store.get(RECORD, "ReservationRecordId", call.arg("ReservationRecordId"));
            if (r == null || r.get("DataStatus").getAsInt() != 0) {
                return result(0, "Only a reserved booking can be cancelled");
            }
            r.addProperty("DataStatus", 3);
            r.addProperty("CancelTime", Backend.now());
            return result(1, "");
        });
        backend.register("GetLeaseObjDetails", call ->
                found(call.store.get(PRODUCT, "ProductId", call.arg("ProductId"))));
        backend.register("GetLeaseObjList", call ->
                call.page(call.store.find(PRODUCT, "ProductClassId", call.arg("ProductClassId"))));
        backend.register("BorrowLeaseProduct", LeaseMethods::lend);
        backend.register("ReturnLeaseProduct", call -> {
            JsonObject r = call.store.get(RECORD, "ReservationRecordId", call.arg("ReservationRecordId"));
            if (r == null || r.get("DataStatus").getAsInt() != 1) {
                return result(0, "Nothing of this booking is lent out");
            }
            boolean allBack = true;
            boolean returned = false;
            for (JsonElement e : r.getAsJsonArray("BorrowRecordEntity")) {
                JsonObject b = e.getAsJsonObject();
                if (!returned && !b.get("IsGiveBack").getAsBoolean() && text(b, "ProductId").equals(call.arg("ProductId"))) {
                    b.addProperty("IsGiveBack", true);
                    b.addProperty("GiveBackTime", Backend.now());
                    found(call.store.get(PRODUCT, "ProductId", call.arg("ProductId"))).addProperty("Status", 0);
                    returned = true;
                }
                allBack &= b.get("IsGiveBack").getAsBoolean();
            }
            if (!returned) {
                return result(0, "This item is not lent out under this booking");
            }
            if (allBack) {
                r.addProperty("DataStatus", 2);
            }
            return result(1, "");
        });
        backend.register("SubmitLeaseBreakdownReport", call -> {
            if (isEmpty(call.arg("ReMarks"))) {
                return result(0, "Please fill in the remarks");
            }
            JsonObject report = new JsonObject();
            report.addProperty("LeaseBreakdownReportId", call.store.newId());
            for (String f : new String[]{"BorrowRecordId", "ReMarks", "ImageURL", "UserId"}) {
                report.addProperty(f, call.arg(f));
            }
            report.addProperty("AddTime", Backend.now());
            call.store.insert("LeaseBreakdownReport", report);
            return result(1, "");
        });
        backend.register("UploadLeaseFile", call -> {
            JsonObject file = new JsonObject();
            file.addProperty("FileUrl", backend.upload(call, call.arg("CurrentFileName"), "currentFileBytes"));
            return file;
        });
        backend.register("GetLeaseDeclaration", call ->
                found(call.store.get("LeaseDeclaration", "DeclarationId", call.arg("DeclarationId"))));
    }

    private static JsonElement book(Backend.Call call) {
        JsonObject c = call.store.get(CLASS, "ProductClassId", call.arg("ProductClassId"));
        int num = isEmpty(call.arg("Num")) ? 0 : Integer.parseInt(call.arg("Num"));
        if (c == null || num <= 0 || isEmpty(call.arg("StartTime")) || isEmpty(call.arg("EndTime"))
                || isEmpty(call.arg("TelPhone"))) {
            return result(0, "Please fill in the booking");
        }
        LocalDateTime start = time(call.arg("StartTime"));
        LocalDateTime end = time(call.arg("EndTime"));
        if (!end.isAfter(start) || num > free(call.store, text(c, "ProductClassId"), start, end, null)) {
            return result(0, "Not enough items are free for this period");
        }
        String id = call.store.newId();
        JsonObject r = new JsonObject();
        r.addProperty("ReservationRecordId", id);
        r.addProperty("ReservationNo", "LR" + id);
        r.addProperty("AppEstateId", call.arg("AppEstateId"));
        r.addProperty("UserId", call.arg("UserId"));
        r.addProperty("ProductClassId", text(c, "ProductClassId"));
        r.addProperty("ProductClassName", text(c, "Name"));
        r.addProperty("ClassImageURL", text(c, "ImageURL"));
        r.addProperty("ClassContent", text(c, "Content"));
        r.addProperty("AddTime", Backend.now());
        r.addProperty("StartTime", start.toString());
        r.addProperty("EndTime", end.toString());
        r.addProperty("DataStatus", 0);
        r.addProperty("Num", num);
        r.addProperty("Building", call.arg("Building"));
        r.addProperty("FLOOR", call.arg("FLOOR"));
        r.addProperty("Unit", call.arg("Unit"));
        r.addProperty("UserName", call.arg("UserName"));
        r.addProperty("UserTelphone", call.arg("TelPhone"));
        r.addProperty("QRCode", "app://local/LeaseProduct/GetLeaseRecordDetails?ReservationRecordId=" + id);
        r.add("BorrowRecordEntity", new JsonArray());
        call.store.insert(RECORD, r);
        JsonObject answer = result(1, "");
        answer.addProperty("ReservationRecordId", id);
        return answer;
    }

    private static JsonElement lend(Backend.Call call) {
        JsonObject r = call.store.get(RECORD, "ReservationRecordId", call.arg("ReservationRecordId"));
        JsonArray ids = JsonParser.parseString(call.arg("ProductIdList")).getAsJsonArray();
        if (r == null || r.get("DataStatus").getAsInt() != 0) {
            return result(0, "Only a reserved booking can be lent out");
        }
        if (ids.size() == 0 || ids.size() > r.get("Num").getAsInt()) {
            return result(0, "Lend between 1 and " + r.get("Num").getAsInt() + " items");
        }
        List<JsonObject> products = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject p = call.store.get(PRODUCT, "ProductId", id.getAsString());
            if (p == null || !text(p, "ProductClassId").equals(text(r, "ProductClassId")) || p.get("Status").getAsInt() != 0) {
                return result(0, "Item " + id.getAsString() + " cannot be lent");
            }
            products.add(p);
        }
        JsonArray borrowed = r.getAsJsonArray("BorrowRecordEntity");
        for (JsonObject p : products) {
            p.addProperty("Status", 1);
            JsonObject b = new JsonObject();
            b.addProperty("BorrowRecordId", call.store.newId());
            b.addProperty("ProductId", text(p, "ProductId"));
            b.addProperty("Name", text(p, "Name"));
            b.addProperty("ImageURL", text(p, "ImageURL"));
            b.addProperty("BorrowTime", Backend.now());
            b.addProperty("IsGiveBack", false);
            borrowed.add(b);
        }
        r.addProperty("DataStatus", 1);
        return result(1, "");
    }

    /** Items of the class free for [start, end); the records in the way are added to inTheWay. */
    private static int free(Store store, String classId, LocalDateTime start, LocalDateTime end, List<JsonObject> inTheWay) {
        int free = store.find(PRODUCT, "ProductClassId", classId).size();
        for (JsonObject r : store.find(RECORD, "ProductClassId", classId)) {
            int status = r.get("DataStatus").getAsInt();
            if ((status == 0 || status == 1) && time(text(r, "StartTime")).isBefore(end)
                    && time(text(r, "EndTime")).isAfter(start)) {
                free -= r.get("Num").getAsInt();
                if (inTheWay != null) {
                    inTheWay.add(r);
                }
            }
        }
        return free;
    }

    /** A time as the app sends it ("yyyy/MM/dd HH:mm") or as stored (ISO). */
    private static LocalDateTime time(String s) {
        return s.contains("/") ? LocalDateTime.parse(s.trim(), APP_TIME) : LocalDateTime.parse(s.length() > 19 ? s.substring(0, 19) : s);
    }

    private static boolean matches(JsonObject r, String field, String filter) {
        return isEmpty(filter) || filter.equals(text(r, field));
    }

    private static JsonObject found(JsonObject record) {
        if (record == null) {
            throw new Backend.StateException(Backend.NO_DATA, "No data");
        }
        return record;
    }

    private static JsonObject result(int type, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("ResultType", type);
        o.addProperty("ResultMessage", message);
        return o;
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
