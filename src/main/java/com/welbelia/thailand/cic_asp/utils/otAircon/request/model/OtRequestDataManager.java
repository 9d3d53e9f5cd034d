/*
 * Builds ModelSource objects for the OT air-con server methods. request makes an HttpRequestable
 * that assembles one JsonData object each time its arguments are asked for, from the
 * OtAirconModule state, the user and the caller's name, value pairs. source then wraps it with a
 * Gson parse function, the shared error-code pre-handler and logging. OtAirconModule.init must
 * have run before the arguments are built.
 */
package com.welbelia.thailand.cic_asp.utils.otAircon.request.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.thailand.cic_asp.utils.otAircon.OtAirconModule;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.bean.OtRequestBean;
import com.welbelia.thailand.cic_asp.utils.otAircon.request.model.bean.ResultBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.functions.Func1;

/**
 * The OT air-con requests: lists by state, a request's detail, and the operations on a request.
 * Each request sends JsonData with the user and the given fields.
 */
public class OtRequestDataManager {
    public static final int PAGE_SIZE = 10;

    /** The method with the user and the fields given as name, value pairs. */
    static HttpRequestable request(final String methodName, final UserInterface user, final String... fields) {
        return new HttpRequestable() {
            @Override
            public RequestArg[] getHttpRequestArgs() {
                // Read when the arguments are built, not when request is called, so the module's
                // values at send time are used.
                OtAirconModule module = OtAirconModule.getInstance();
                JsonObject jo = new JsonObject();
                jo.addProperty("MasterSecret", module.getBgServerOption().getMasterSecret());
                jo.addProperty("DeviceInfo", SysRes.getDeviceInfo(module.getContext()));
                jo.addProperty("ClientType", 2);
                // One of 3, 2 or 1, picked by SysRes from the module's language mode.
                jo.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(module.getLanguageMode(), 3, 2, 1));
                jo.addProperty("UserId", user.getUserId());
                jo.addProperty("UserToken", user.getUserToken());
                // Pairs are taken two at a time, and an odd last name is dropped: fields ("a",
                // "1", "b") add only a. A later pair whose name is already present replaces that
                // value, including the user and device fields above, and a null value becomes JSON
                // null.
                for (int i = 0; i + 1 < fields.length; i += 2) {
                    jo.addProperty(fields[i], fields[i + 1]);
                }
                // The whole object goes as the single JsonData argument, serialised to a string.
                return new RequestArg[]{new RequestArg("JsonData", jo.toString())};
            }

            @Override
            public String getMethodName() {
                return methodName;
            }

            @Override
            public String getTypeTag() {
                return null;
            }
        };
    }

    private static <T> ModelSource<T, HttpRequestable> source(HttpRequestable request, Func1<String, T> parse) {
        OtAirconModule module = OtAirconModule.getInstance();
        return new ModelSource<>(module.getContext(), module.getBgServerOption(), request, parse)
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true);
    }

    /** One page (from 1) of the requests in the state (any state for null). */
    public static ModelSource<List<OtRequestBean>, HttpRequestable> getOtRequestListSource(UserInterface user, Integer state, int page) {
        // State and page go as strings: state 2 and page 1 send "Status": "2" and "page": "1",
        // while a null state sends "Status": null.
        return source(request("GetOtRequestList", user, "Status", state == null ? null : String.valueOf(state),
                "page", String.valueOf(page)), new Func1<String, List<OtRequestBean>>() {
            @Override
            public List<OtRequestBean> call(String s) {
                // The TypeToken keeps the element type, which List.class alone would lose, so Gson
                // builds OtRequestBean items.
                return new Gson().fromJson(s, new TypeToken<List<OtRequestBean>>() { }.getType());
            }
        });
    }

    public static ModelSource<OtRequestBean, HttpRequestable> getOtRequestDetailSource(UserInterface user, String otRequestId) {
        return source(request("GetOtRequestDetail", user, "OtRequestId", otRequestId), new Func1<String, OtRequestBean>() {
            @Override
            public OtRequestBean call(String s) {
                return new Gson().fromJson(s, OtRequestBean.class);
            }
        });
    }

    /** An operation (the method) on the request, with its fields as name, value pairs. */
    public static ModelSource<ResultBean, HttpRequestable> operateSource(String methodName, UserInterface user, String otRequestId, String... fields) {
        // Puts the request id pair first: fields ("RejectMessage", "x") become ("OtRequestId", id,
        // "RejectMessage", "x").
        String[] all = new String[fields.length + 2];
        all[0] = "OtRequestId";
        all[1] = otRequestId;
        System.arraycopy(fields, 0, all, 2, fields.length);
        return source(request(methodName, user, all), new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {
                return new Gson().fromJson(s, ResultBean.class);
            }
        });
    }
}
