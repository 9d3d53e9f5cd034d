/*
 * Backend stand-in: the methods every part calls. GetEstateList answers the estates of the
 * merchant that AppMerchantId names (all estates when none is named), a page of them when the
 * call sends "page".
 */
package stubs.backend;

import java.util.List;

import com.google.gson.JsonObject;

public class CommonMethods {
    public static void register(Backend backend) {
        backend.register("GetEstateList", call -> {
            List<JsonObject> estates = call.store.find("Estate", "AppMerchantId", call.arg("AppMerchantId"));
            return call.arg("page") != null ? call.page(estates) : call.list(estates);
        });
    }
}
