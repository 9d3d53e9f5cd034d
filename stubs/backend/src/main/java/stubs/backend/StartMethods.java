/*
 * Backend stand-in: the staff login and personal-centre methods of the start part. The Staff
 * records (seed/start.json) keep their password and salt; GetStaffLoginInfo answers the salt (an
 * empty one for an unknown name, so that StaffLogin can tell "no such ID"), and StaffLogin checks
 * the app's hash MD5(salt:name:password) and answers the staff without password and salt.
 */
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.welbelia.utils.helper.Helper_MD5;

public class StartMethods {
    public static void register(Backend backend) {
        Backend.Method loginInfo = call -> {
            String name = required(call, "username");
            JsonObject staff = call.store.get("Staff", "UserName", name);
            JsonObject info = new JsonObject();
            info.addProperty("UserName", name);
            info.addProperty("Salt", staff == null ? "" : staff.get("Salt").getAsString());
            return info;
        };
        backend.register("GetStaffLoginInfo", loginInfo);
        backend.register("GetUserLoginInfoV2", loginInfo);
        backend.register("StaffLogin", call -> {
            String name = required(call, "username");
            String hashed = required(call, "hashedValue");
            JsonObject staff = staff(call, name);
            String expected = Helper_MD5.encryptToMD5(text(staff, "Salt") + ":" + name + ":" + text(staff, "Password"));
            if (!expected.equals(hashed)) {
                throw new Backend.StateException(40001, "Wrong password");
            }
            return answer(staff);
        });
        backend.register("StaffGetCurrentUserInfo", call -> answer(user(call, "UserId")));
        backend.register("LostLoginPassword", call -> {
            if (text(staff(call, call.arg("UserName")), "Email").isEmpty()) {
                throw new Backend.StateException(40003, "No email registered");
            }
            return JsonNull.INSTANCE;
        });
        backend.register("EditPassword", call -> {
            JsonObject staff = user(call, "userId");
            if (!text(staff, "Password").equals(call.arg("OldPassword"))) {
                throw new Backend.StateException(40001, "Wrong password");
            }
            staff.addProperty("Password", required(call, "NewPassword"));
            return JsonNull.INSTANCE;
        });
        backend.register("EditUserInfo", call -> {
            JsonObject staff = user(call, "userId");
            staff.addProperty("MobileHome", call.arg("MobileHome"));
            staff.addProperty("Email", call.arg("Email"));
            return answer(staff);
        });
        backend.register("EditUserAvatar", call -> {
            JsonObject staff = user(call, "userId");
            staff.addProperty("Avatar", call.arg("currentFileName"));
            return answer(staff);
        });
    }

    private static String required(Backend.Call call, String name) {
        String value = call.arg(name);
        if (value == null || value.isEmpty()) {
            throw new Backend.StateException(1003, "Missing " + name);
        }
        return value;
    }

    private static JsonObject staff(Backend.Call call, String name) {
        JsonObject staff = call.store.get("Staff", "UserName", name);
        if (staff == null) {
            throw new Backend.StateException(40002, "The ID does not exist");
        }
        return staff;
    }

    /** The staff of the id argument whose token is the UserToken sent; else "not logged in". */
    private static JsonObject user(Backend.Call call, String idArg) {
        JsonObject staff = call.store.get("Staff", "UserId", call.arg(idArg));
        if (staff == null || !text(staff, "UserToken").equals(call.arg("UserToken"))) {
            throw new Backend.StateException(1002, "Not logged in");
        }
        return staff;
    }

    private static String text(JsonObject record, String field) {
        JsonElement e = record.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject answer(JsonObject staff) {
        JsonObject copy = staff.deepCopy();
        copy.remove("Password");
        copy.remove("Salt");
        return copy;
    }
}
