/*
 * Backend stand-in: the personal-centre, settings, app-update and access-log methods of the shared
 * framework. GetSettingInfo answers the one Setting record; FindLostPassword8Email finds the staff
 * by user name or email and answers 40002 when there is none, 40003 when it has no email;
 * GetAppVersionInfo answers the AppVersion record of the AppKey; UploadAccessLogFile keeps the log.
 */
package stubs.backend;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.List;

public class CoreHkMethods {
    public static void register(Backend backend) {
        backend.register("GetSettingInfo", call -> call.list(call.store.all("Setting")).get(0));
        backend.register("FindLostPassword8Email", call -> {
            String account = call.arg("UserNameOrEmail");
            JsonObject staff = call.store.get("Staff", "UserName", account);
            if (staff == null) {
                staff = call.store.get("Staff", "Email", account);
            }
            if (staff == null) {
                throw new Backend.StateException(40002, "The ID does not exist");
            }
            if (!staff.has("Email") || staff.get("Email").isJsonNull() || staff.get("Email").getAsString().isEmpty()) {
                throw new Backend.StateException(40003, "No email registered");
            }
            return JsonNull.INSTANCE;
        });
        backend.register("GetAppVersionInfo", call -> {
            List<JsonObject> versions = call.store.find("AppVersion", "AppKey", call.arg("AppKey"));
            return call.list(versions).get(0);
        });
        backend.register("UploadAccessLogFile", call -> {
            JsonObject log = new JsonObject();
            log.addProperty("UserName", call.arg("UserName"));
            log.addProperty("FileName", call.arg("FileName"));
            log.addProperty("FileContent", call.arg("FileContent"));
            log.addProperty("AddTime", Backend.now());
            call.store.insert("AccessLog", log);
            return JsonNull.INSTANCE;
        });
    }
}
