/*
 * Backend stand-in: the equipment check methods. An equipment class (collection EIEquipmentClass,
 * keyed by EIEquipmentClassId) has a Type (1 project, with the KeyName and KeyValue an order is
 * filed under; 2 location; 3 equipment type) and its sub classes in ItemClass.
 * GetEIEquipmentClassList lists the classes of a Type, or the one class named by
 * EIEquipmentClassId (0 or empty: all), a page at a time when the call names a page;
 * GetEIEquipmentClassDetail answers one class; DeleteEIEquipmentClass removes one and answers
 * {"ResultType":1}. A check item (collection EICheckItem, keyed by CheckItemId) belongs to an
 * equipment (EIEquipmentId); GetEICheckItemList lists the items of one equipment (0: all), a page
 * at a time when the call names a page, and GetEICheckItemDetail answers one item.
 */
package stubs.backend;

import com.google.gson.JsonObject;

import java.util.List;

public class EquipmentCheckMethods {
    private static final String CLASS = "EIEquipmentClass";
    private static final String ITEM = "EICheckItem";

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
        backend.register("DeleteEIEquipmentClass", call -> {
            call.store.remove(CLASS, one(call, CLASS, "EIEquipmentClassId"));
            JsonObject result = new JsonObject();
            result.addProperty("ResultType", 1);
            return result;
        });
    }

    private static JsonObject one(Backend.Call call, String collection, String idField) {
        JsonObject record = call.store.get(collection, idField, call.arg(idField));
        if (record == null) {
            throw new Backend.StateException(Backend.NO_DATA, "No data");
        }
        return record;
    }
}
