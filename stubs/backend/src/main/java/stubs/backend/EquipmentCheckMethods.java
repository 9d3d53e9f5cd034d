/*
 * Backend stand-in: the equipment check methods. An equipment class (collection EIEquipmentClass,
 * keyed by EIEquipmentClassId) has a Type (1 project, with the KeyName and KeyValue an order is
 * filed under; 2 location; 3 equipment type) and its sub classes in ItemClass.
 * GetEIEquipmentClassList lists the classes of a Type, or the one class named by
 * EIEquipmentClassId (0 or empty: all), a page at a time when the call names a page;
 * GetEIEquipmentClassDetail answers one class; DeleteEIEquipmentClass removes one and answers
 * {"ResultType":1}. A check item (collection EICheckItem, keyed by CheckItemId) belongs to an
 * equipment (EIEquipmentId); GetEICheckItemList lists the items of one equipment (0: all), a page
 * at a time when the call names a page, and GetEICheckItemDetail answers one item. An equipment
 * item (collection EIEquipmentItem, keyed by EquipmentItemId) is a check point of an equipment
 * class with the form (ELETemplatePropertyEntity) the inspector fills in; GetEIEquipmentItemList
 * lists the items of one EIEquipmentClassId a page at a time, GetEIEquipmentItemDetail answers one.
 * An order (collection EIEOrders, keyed by EIEOrdersId) is filed by UploadEIEOrders with
 * OrdersStatus 0 and the inspector's answers per equipment item (EIEItemList, kept as
 * EIEItemListData, each with its item's Name and Descri, and its pictures as EIEImageData), named
 * after its project, location and equipment classes and its inspector (answering the new
 * EIEOrdersId); UploadEIEOrdersFile stores one of its pictures or recordings and answers its
 * FileUrl. GetEIEOrdersList lists the orders of one tab (OrdersStatus 1 to 4, see tab(), and
 * equipment class, EIEquipmentClassId, when one is named) a page at a time, GetEIEOrdersDetail
 * answers one, and EditEIEOrders sets its OrdersStatus (1 reported, 2 rectified).
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class EquipmentCheckMethods {
    private static final String CLASS = "EIEquipmentClass";
    private static final String ITEM = "EICheckItem";
    private static final String ORDER = "EIEOrders";
    private static final String EQUIPMENT_ITEM = "EIEquipmentItem";

    public static void register(Backend backend) {
        backend.register("GetEIEquipmentClassList", call -> {
            List<JsonObject> found = call.store.find(CLASS, "Type", call.arg("Type"));
            String id = call.arg("EIEquipmentClassId");
            if (id != null && !id.isEmpty() && !"0".equals(id)) {
                found.retainAll(call.store.find(CLASS, "EIEquipmentClassId", id));
            }
            return call.arg("page") == null ? call.list(found) : call.page(found);
        });
        backend.register("GetEIEquipmentClassDetail", call -> one(call, CLASS, "EIEquipmentClassId"));
        backend.register("GetEICheckItemList", call -> {
            String equipment = call.arg("EIEquipmentId");
            List<JsonObject> found = call.store.find(ITEM, "EIEquipmentId", "0".equals(equipment) ? null : equipment);
            return call.arg("page") == null ? call.list(found) : call.page(found);
        });
        backend.register("GetEICheckItemDetail", call -> one(call, ITEM, "CheckItemId"));
        backend.register("GetEIEquipmentItemList", call -> call.page(call.store.find(EQUIPMENT_ITEM, "EIEquipmentClassId", call.arg("EIEquipmentClassId"))));
        backend.register("GetEIEquipmentItemDetail", call -> one(call, EQUIPMENT_ITEM, "EquipmentItemId"));
        registerOrders(backend);
        backend.register("DeleteEIEquipmentClass", call -> {
            call.store.remove(CLASS, one(call, CLASS, "EIEquipmentClassId"));
            JsonObject result = new JsonObject();
            result.addProperty("ResultType", 1);
            return result;
        });
    }

    private static void registerOrders(Backend backend) {
        backend.register("GetEIEOrdersList", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject order : call.store.all(ORDER)) {
                if (String.valueOf(tab(order)).equals(call.arg("OrdersStatus"))) {
                    found.add(order);
                }
            }
            String classId = call.arg("EIEquipmentClassId");
            if (classId != null && !classId.isEmpty() && !"0".equals(classId)) {
                found.retainAll(call.store.find(ORDER, "EIEquipmentClassId", classId));
            }
            return call.page(found);
        });
        backend.register("GetEIEOrdersDetail", call -> one(call, ORDER, "EIEOrdersId"));
        backend.register("UploadEIEOrders", call -> {
            JsonObject order = new JsonObject();
            String id = call.store.newId();
            order.addProperty("EIEOrdersId", id);
            order.addProperty("EIEOrdersNo", "EIE" + id);
            order.addProperty("OrdersStatus", 0);
            order.addProperty("EIEEquipmentId", call.arg("EIEEquipmentId"));
            order.addProperty("EIEquipmentClassId", call.arg("EIEquipmentClassId"));
            order.addProperty("CreateUserId", call.arg("UserId"));
            order.addProperty("CreateTime", Backend.now());
            order.addProperty("CurrentServerTime", Backend.now());
            order.add("EIEItemListData", call.json.get("EIEItemList"));
            name(order, call, "ProjectEIEquipmentClassId", null, "ProjectName");
            name(order, call, "LocationEIEquipmentClassId", "LocationName", "LocationItemName");
            name(order, call, "EIEquipmentClassId", "EquipmentName", "EquipmentItemName");
            order.addProperty("CreateUserName", Backend.staffName(call));
            if (order.get("EIEItemListData") != null && order.get("EIEItemListData").isJsonArray()) {
                for (JsonElement answer : order.getAsJsonArray("EIEItemListData")) {
                    JsonObject item = call.store.get(EQUIPMENT_ITEM, "EIEquipmentItemId", answer.getAsJsonObject().get("EIEquipmentItemId").getAsString());
                    if (item != null) {
                        answer.getAsJsonObject().add("Name", item.get("Name"));
                        answer.getAsJsonObject().add("Descri", item.get("Descri"));
                    }
                    JsonArray pictures = new JsonArray();
                    JsonElement sent = answer.getAsJsonObject().get("EIEImageEntity");
                    for (JsonElement picture : sent != null && sent.isJsonArray() ? sent.getAsJsonArray() : new JsonArray()) {
                        JsonObject shown = new JsonObject();
                        shown.add("ImageUrl", picture.getAsJsonObject().get("ImageUrl"));
                        shown.add("Remark", picture.getAsJsonObject().get("Descri"));
                        pictures.add(shown);
                    }
                    answer.getAsJsonObject().add("EIEImageData", pictures);
                }
            }
            call.store.insert(ORDER, order);
            JsonObject result = ok();
            result.addProperty("EIEOrdersId", id);
            return result;
        });
        backend.register("UploadEIEOrdersFile", call -> {
            JsonObject file = new JsonObject();
            file.addProperty("FileUrl", backend.upload(call, call.arg("FileName"), "FileData"));
            file.addProperty("FileType", call.arg("FileType"));
            return call.store.insert("UploadedFile", file);
        });
        backend.register("EditEIEOrders", call -> {
            one(call, ORDER, "EIEOrdersId").addProperty("OrdersStatus", Integer.parseInt(call.arg("OrdersStatus")));
            return ok();
        });
    }

    /**
     * Names the class (a top class or a sub class in a class's ItemClass) that the call's idField
     * names: the sub class's name goes in nameField, its top class's name in parentField; a top
     * class's name goes in nameField, with its KeyName, KeyValue and Remark.
     */
    private static void name(JsonObject order, Backend.Call call, String idField, String parentField, String nameField) {
        String id = call.arg(idField);
        for (JsonObject c : call.store.all(CLASS)) {
            if (c.get("EIEquipmentClassId").getAsString().equals(id)) {
                order.add(nameField, c.get("Name"));
                for (String key : new String[]{"KeyName", "KeyValue", "Remark"}) {
                    if (c.has(key)) {
                        order.add(key, c.get(key));
                    }
                }
            }
            if (parentField != null && c.has("ItemClass")) {
                for (JsonElement sub : c.getAsJsonArray("ItemClass")) {
                    if (sub.getAsJsonObject().get("EIEquipmentClassId").getAsString().equals(id)) {
                        order.add(parentField, c.get("Name"));
                        order.add(nameField, sub.getAsJsonObject().get("Name"));
                    }
                }
            }
        }
    }

    /**
     * The tab an order is listed on, as the app numbers its tabs: 1 no abnormal and 2 abnormal (not
     * yet reported, OrdersStatus 0, by its answers' CheckStatus, 2 abnormal), 3 reported
     * (OrdersStatus 1), 4 rectified (OrdersStatus 2).
     */
    private static int tab(JsonObject order) {
        int status = order.get("OrdersStatus").getAsInt();
        if (status != 0) {
            return status + 2;
        }
        JsonElement answers = order.get("EIEItemListData");
        for (JsonElement answer : answers != null && answers.isJsonArray() ? answers.getAsJsonArray() : new JsonArray()) {
            if (answer.getAsJsonObject().has("CheckStatus") && answer.getAsJsonObject().get("CheckStatus").getAsInt() == 2) {
                return 2;
            }
        }
        return 1;
    }

    private static JsonObject ok() {
        JsonObject result = new JsonObject();
        result.addProperty("ResultType", 1);
        return result;
    }

    private static JsonObject one(Backend.Call call, String collection, String idField) {
        JsonObject record = call.store.get(collection, idField, call.arg(idField));
        if (record == null) {
            throw new Backend.StateException(Backend.NO_DATA, "No data");
        }
        return record;
    }
}
