/*
 * Backend stand-in: the worker pass card methods. Cards (collection WorkerPassCard) are read by
 * the estate the call names; a card's Status is 2 (expired) once its EndTime has passed, else 1.
 * SubmitWorkerPassRecord (and UploadWorkerPassRecord) records an operation on a card as a
 * WorkerPassRecord whose Status is the DoType (1 pass, 2 not matched, 3 expired pass released,
 * 4 rejected); DoType 2 and 3 need a Reason. GetWorkerPassRecordList answers the records of the
 * QueryDate (by AddTime), of one card when SearchType is 2, newest first.
 * GetVisitorRemarkPresetList answers the VisitorRemarkPreset records of the Type the call sends
 * (all when it sends none).
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class WorkerPassMethods {
    private static final String CARD = "WorkerPassCard";
    private static final String RECORD = "WorkerPassRecord";
    /** Request fields that every call carries and that are no record data. */
    private static final List<String> BASE_ARGS = Arrays.asList("MasterSecret", "AppMerchantId", "AppEstateId",
            "DeviceInfo", "ClientType", "Language", "Version", "UserToken", "UserId");
    /** Card fields that a record of an operation on the card keeps. */
    private static final String[] CARD_FIELDS = {"WorkerPassCardId", "AppEstateId", "PassType", "UserName", "Gender",
            "WorkPermitNumber", "Company", "BuildingList", "Remark", "StartTime", "EndTime", "WorkerPassClassName",
            "WorkerPassClassKeyId", "AccessReasonId", "AccessReasonName"};

    public static void register(Backend backend) {
        backend.register("GetWorkerPassCardList", call -> {
            List<JsonObject> cards = answerCopies(call.store.find(CARD, "AppEstateId", call.arg("AppEstateId")));
            return call.arg("page") != null ? call.page(cards) : call.list(cards);
        });
        backend.register("GetWorkerPassCardDetails", call ->
                answerCopy(found(call.store.get(CARD, "WorkerPassCardId", call.arg("WorkerPassCardId")))));
        backend.register("UploadWorkerPassCard", call -> {
            if (isEmpty(call.arg("UserName"))) {
                return result(0, "Please enter the worker's name", null, null);
            }
            JsonObject card = copyFields(call.json, new JsonObject());
            card.addProperty("WorkerPassCardId", call.store.newId());
            card.addProperty("AppEstateId", call.arg("AppEstateId"));
            card.addProperty("AddTime", Backend.now());
            call.store.insert(CARD, card);
            return result(1, "", card.get("WorkerPassCardId").getAsString(), null);
        });
        backend.register("DeleteWorkerPassCard", call -> delete(call, CARD, "WorkerPassCardId"));
        backend.register("SubmitWorkerPassRecord", WorkerPassMethods::submitRecord);
        backend.register("UploadWorkerPassRecord", WorkerPassMethods::submitRecord);
        backend.register("GetWorkerPassRecordList", call -> {
            List<JsonObject> records = new ArrayList<>();
            String date = call.arg("QueryDate");
            boolean ofCard = "2".equals(call.arg("SearchType"));
            for (JsonObject r : call.store.find(RECORD, "AppEstateId", call.arg("AppEstateId"))) {
                if ((date == null || text(r, "AddTime").startsWith(date))
                        && (!ofCard || text(r, "WorkerPassCardId").equals(call.arg("WorkerPassCardId")))) {
                    records.add(r);
                }
            }
            Collections.sort(records, (a, b) -> text(b, "AddTime").compareTo(text(a, "AddTime")));
            return call.page(answerCopies(records));
        });
        backend.register("GetWorkerPassRecordDetails", call ->
                answerCopy(found(call.store.get(RECORD, "WorkerPassRecordId", call.arg("WorkerPassRecordId")))));
        backend.register("EditWorkerPassRecord", call -> {
            JsonObject record = call.store.get(RECORD, "WorkerPassRecordId", call.arg("WorkerPassRecordId"));
            if (record == null) {
                return result(0, "The record does not exist", null, null);
            }
            copyFields(call.json, record);
            return result(1, "", text(record, "WorkerPassCardId"), text(record, "WorkerPassRecordId"));
        });
        backend.register("DeleteWorkerPassRecord", call -> delete(call, RECORD, "WorkerPassRecordId"));
        backend.register("GetVisitorRemarkPresetList", call ->
                call.list(call.store.find("VisitorRemarkPreset", "Type", call.arg("Type"))));
    }

    private static JsonElement submitRecord(Backend.Call call) {
        JsonObject card = call.store.get(CARD, "WorkerPassCardId", call.arg("WorkerPassCardId"));
        if (card == null) {
            return result(0, "The worker pass card does not exist", null, null);
        }
        String doType = call.arg("DoType");
        if (!Arrays.asList("1", "2", "3", "4").contains(doType)) {
            return result(0, "Unknown operation", null, null);
        }
        String reason = call.arg("Reason");
        if (("2".equals(doType) || "3".equals(doType)) && isEmpty(reason)) {
            return result(0, "Please enter a reason", null, null);
        }
        JsonObject record = new JsonObject();
        for (String field : CARD_FIELDS) {
            if (card.has(field)) {
                record.add(field, card.get(field));
            }
        }
        record.addProperty("WorkerPassRecordId", call.store.newId());
        record.addProperty("Status", Integer.parseInt(doType));
        record.addProperty("Reason", reason);
        record.addProperty("StaffUserName", Backend.staffName(call));
        record.addProperty("AddTime", Backend.now());
        call.store.insert(RECORD, record);
        return result(1, "", text(card, "WorkerPassCardId"), text(record, "WorkerPassRecordId"));
    }

    private static JsonObject delete(Backend.Call call, String collection, String idField) {
        JsonObject record = call.store.get(collection, idField, call.arg(idField));
        if (record == null) {
            return result(0, "The record does not exist", null, null);
        }
        call.store.remove(collection, record);
        return result(1, "", null, null);
    }

    /** The ResultBean the app parses for uploads and operations. */
    private static JsonObject result(int type, String message, String cardId, String recordId) {
        JsonObject result = new JsonObject();
        result.addProperty("ResultType", type);
        result.addProperty("ResultMessage", message);
        result.addProperty("WorkerPassCardId", cardId);
        result.addProperty("WorkerPassRecordId", recordId);
        return result;
    }

    private static JsonObject found(JsonObject record) {
        if (record == null) {
            throw new Backend.StateException(Backend.NO_DATA, "No data");
        }
        return record;
    }

    /** Copies of the records as answered: with the server time and, for cards, their status. */
    private static List<JsonObject> answerCopies(List<JsonObject> records) {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject r : records) {
            copies.add(answerCopy(r));
        }
        return copies;
    }

    private static JsonObject answerCopy(JsonObject record) {
        JsonObject copy = record.deepCopy();
        String now = Backend.now();
        if (!copy.has("WorkerPassRecordId")) {
            copy.addProperty("Status", text(copy, "EndTime").compareTo(now) < 0 ? 2 : 1);
        }
        copy.addProperty("CurrentServerTime", now);
        return copy;
    }

    private static JsonObject copyFields(JsonObject from, JsonObject to) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            if (!BASE_ARGS.contains(e.getKey())) {
                to.add(e.getKey(), e.getValue());
            }
        }
        return to;
    }

    private static String text(JsonObject r, String field) {
        return r.has(field) && !r.get(field).isJsonNull() ? r.get(field).getAsString() : "";
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
