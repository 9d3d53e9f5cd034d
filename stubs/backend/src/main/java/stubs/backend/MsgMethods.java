/*
 * Backend stand-in: the message-notification and inbox methods. Notifications are kept per
 * building, floor and unit (MsgNotification), with the stock expressions (NotificationExpression)
 * and the staff inbox (InboxMsg). Adding, deleting and marking read change the store.
 */
package stubs.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MsgMethods {
    private static final Comparator<JsonObject> NEWEST_FIRST = new Comparator<JsonObject>() {
        @Override
        public int compare(JsonObject a, JsonObject b) {
            return b.get("AddTime").getAsString().compareTo(a.get("AddTime").getAsString());
        }
    };

    public static void register(Backend backend) {
        backend.register("StaffGetMsgNotificationList", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject r : call.store.all("MsgNotification")) {
                if (same(r, "Building", call.arg("Building")) && same(r, "Floor", call.arg("Floor"))
                        && same(r, "Unit", call.arg("Unit"))) {
                    r.addProperty("CurrentServerTime", Backend.now());
                    found.add(r);
                }
            }
            Collections.sort(found, NEWEST_FIRST);
            return call.page(found);
        });
        backend.register("GetMsgNotificationList", call -> {
            List<JsonObject> all = call.store.all("MsgNotification");
            Collections.sort(all, NEWEST_FIRST);
            return call.list(all);
        });
        backend.register("AddOrUpdateMsgNotification", call -> {
            String content = call.arg("MsgContent");
            if (content == null || content.trim().isEmpty()) {
                return result(0, "Please enter the notification");
            }
            JsonObject r = call.store.get("MsgNotification", "MsgNotificationId", call.arg("MsgNotificationId"));
            if (r == null) {
                r = new JsonObject();
                r.addProperty("MsgNotificationId", call.store.newId());
                r.addProperty("Building", call.arg("Building"));
                r.addProperty("Floor", call.arg("Floor"));
                r.addProperty("Unit", call.arg("Unit"));
                String staff = Backend.staffName(call);
                r.addProperty("StaffNameChi", staff);
                r.addProperty("StaffNameEng", staff);
                r.addProperty("AddTime", Backend.now());
                call.store.insert("MsgNotification", r);
            }
            r.addProperty("MsgContent", content);
            return result(1, "");
        });
        backend.register("DeleteMsgNotification", call -> {
            JsonObject r = call.store.get("MsgNotification", "MsgNotificationId", call.arg("MsgNotificationId"));
            if (r == null) {
                throw new Backend.StateException(Backend.NO_DATA, "No data");
            }
            call.store.remove("MsgNotification", r);
            return result(1, "");
        });

        backend.register("StaffGetMsgNotificationDefaultList", call -> call.list(call.store.all("NotificationExpression")));
        backend.register("UploadMsgNotificationDefault", call -> {
            String content = call.arg("MsgContent");
            if (content != null && !content.trim().isEmpty()) {
                JsonObject r = new JsonObject();
                r.addProperty("MsgNotificationDefaultId", call.store.newId());
                r.addProperty("MsgContent", content);
                call.store.insert("NotificationExpression", r);
            }
            return typeResult(1);
        });
        backend.register("DeleteMsgNotificationDefault", call -> {
            JsonObject r = call.store.get("NotificationExpression", "MsgNotificationDefaultId", call.arg("MsgNotificationDefaultId"));
            if (r != null) {
                call.store.remove("NotificationExpression", r);
            }
            return typeResult(1);
        });

        backend.register("StaffGetInboxMsgList", call -> {
            List<JsonObject> all = call.store.all("InboxMsg");
            for (JsonObject r : all) {
                r.addProperty("CurrentServerTime", Backend.now());
            }
            Collections.sort(all, NEWEST_FIRST);
            return call.page(all);
        });
        backend.register("DeleteInboxMsg", call -> {
            for (JsonObject r : inboxMsgs(call)) {
                call.store.remove("InboxMsg", r);
            }
            return unRead(call);
        });
        backend.register("MarkReadInboxMsg", call -> {
            for (JsonObject r : inboxMsgs(call)) {
                r.addProperty("IsRead", true);
            }
            return unRead(call);
        });
        backend.register("GetInboxMsgUnReadCount", MsgMethods::unRead);
    }

    private static boolean same(JsonObject r, String field, String value) {
        return value != null && r.has(field) && value.equals(r.get(field).getAsString());
    }

    /** The messages InboxMsgIds names (comma-joined), else those of ClassID and MsgID. */
    private static List<JsonObject> inboxMsgs(Backend.Call call) {
        List<JsonObject> found = new ArrayList<>();
        String ids = call.arg("InboxMsgIds");
        for (JsonObject r : call.store.all("InboxMsg")) {
            boolean hit = ids != null ? ("," + ids + ",").contains("," + r.get("InboxMsgId").getAsString() + ",")
                    : same(r, "ClassID", call.arg("ClassID")) && same(r, "MsgID", call.arg("MsgID"));
            if (hit) {
                found.add(r);
            }
        }
        return found;
    }

    private static JsonObject unRead(Backend.Call call) {
        JsonObject result = result(1, "");
        result.addProperty("UnReadMsgCount", call.store.find("InboxMsg", "IsRead", "false").size());
        return result;
    }

    private static JsonObject result(int type, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("ResultType", type);
        result.addProperty("ResultMessage", message);
        return result;
    }

    private static JsonObject typeResult(int type) {
        JsonObject result = new JsonObject();
        result.addProperty("type", type);
        return result;
    }
}
