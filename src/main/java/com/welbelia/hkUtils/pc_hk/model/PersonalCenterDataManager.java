/*
 * Builds the personal-centre server requests and turns their answers into Observables. Every call
 * goes through request, which runs a ModelSource with the module's server option and an identity
 * mapper, then passes the raw text through a preHandle function that may reject it.
 * GetUserLoginInfo then parses that text into a UserInfo. HkUtilsModule must be initialised first,
 * because the server option, estate and language come from it.
 */
package com.welbelia.hkUtils.pc_hk.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welbelia.hkUtils.HkUtilsModule;
import com.welbelia.hkUtils.pc_hk.model.bean.UserHK;
import com.welbelia.hkUtils.pc_hk.model.bean.UserInfo;
import com.welbelia.hkUtils.pc_hk.model.error.HkUtilsStatusCodesHandler;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;

import rx.Observable;
import rx.functions.Func1;

/**
 * The personal-centre requests: login info, the current user, and the lost-password email.
 */
public class PersonalCenterDataManager {
    /**
     * Identity mapper: ModelSource passes the answer on unchanged and leaves all checking to
     * preHandle.
     */
    private static final Func1<String, String> RAW = new Func1<String, String>() {
        @Override
        public String call(String s) {
            return s;
        }
    };

    /** Sends the request and hands its raw answer through preHandle, which checks its state code. */
    public static Observable<String> request(Context context, HttpRequestable requestable,
                                             Func1<String, Observable<String>> preHandle) {
        // flatMap lets preHandle emit an error instead of a value, so later operators such as the
        // UserInfo map only see answers it lets through.
        return new ModelSource<String, HttpRequestable>(context, HkUtilsModule.getInstance().getServerOption(), requestable, RAW)
                .Observable().flatMap(preHandle);
    }

    /** Reads a bean from the answer's data, which may be the bean or a list holding it first. */
    public static <T> T parseFirst(String data, Class<T> clazz) {
        // parseString throws JsonSyntaxException on text that is not JSON; inside the Rx map this
        // reaches the subscriber as an error.
        JsonElement element = JsonParser.parseString(data);
        if (element.isJsonArray()) {
            // Only element 0 is used, and an empty array makes get(0) throw. For example,
            // [{"Salt":"x"}] and {"Salt":"x"} both give a bean whose Salt is x.
            element = element.getAsJsonArray().get(0);
        }
        // Gson matches JSON keys to field names exactly, so UserInfo's capitalised fields must
        // match the server keys, and absent keys stay null.
        return new Gson().fromJson(element, clazz);
    }

    public static Observable<UserInfo> GetUserLoginInfo(Context context, HttpRequestable getUserLoginInfo,
                                                        Func1<String, Observable<String>> preHandle) {
        return request(context, getUserLoginInfo, preHandle).map(new Func1<String, UserInfo>() {
            @Override
            public UserInfo call(String data) {
                return parseFirst(data, UserInfo.class);
            }
        });
    }

    /** The current user's JSON as the server has it now. */
    public static Observable<String> GetCurrentUserInfo(Context context, UserHK user) {
        HkUtilsModule module = HkUtilsModule.getInstance();
        JsonObject json = new JsonObject();
        json.addProperty("Version", "1.0.0");
        json.addProperty("MasterSecret", module.getServerOption().getMasterSecret());
        // With no estate set, AppEstateId is written as JSON null rather than left out.
        json.addProperty("AppEstateId", module.getEstate() == null ? null : module.getEstate().getAppEstateId());
        json.addProperty("DeviceInfo", SysRes.getDeviceInfo(context));
        json.addProperty("ClientType", module.getClientType());
        json.addProperty("Language", module.getLanguageType());
        // user must be non-null; its token and id identify the caller to the server.
        json.addProperty("UserToken", user.getUserToken());
        json.addProperty("UserId", user.getUserId());
        // All values go as one JSON string in the JsonData argument of StaffGetCurrentUserInfo,
        // and HkUtilsStatusCodesHandler supplies the state-code check.
        return request(context, new JsonDataRequest("StaffGetCurrentUserInfo", json.toString()),
                HkUtilsStatusCodesHandler.getPerHandleErrorCodeFunc());
    }

    /** Asks the server to email a new password to the account's address. */
    public static Observable<String> FindLostPassword8Email(Context context, String account) {
        // Unlike GetCurrentUserInfo, this sends plain named arguments along with the module's
        // client type and language code.
        return request(context, new FindLostPassword8Email(account, HkUtilsModule.getInstance().getClientType(),
                HkUtilsModule.getInstance().getLanguageType()), HkUtilsStatusCodesHandler.getPerHandleErrorCodeFunc());
    }

    /** A request that sends its values as one JSON text in the argument "JsonData". */
    public static class JsonDataRequest implements HttpRequestable {
        private final String mMethodName;
        private final String mJsonData;

        public JsonDataRequest(String methodName, String jsonData) {
            mMethodName = methodName;
            mJsonData = jsonData;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{new RequestArg("JsonData", mJsonData)};
        }

        @Override
        public String getMethodName() {
            return mMethodName;
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class FindLostPassword8Email implements HttpRequestable {
        private final String mAccount;
        private final long mClientType;
        private final long mLanguage;

        public FindLostPassword8Email(String account, long clientType, long language) {
            mAccount = account;
            mClientType = clientType;
            mLanguage = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The numeric values go as long, for example ClientType 2 for staff and Language 1 for
            // English.
            return new RequestArg[]{
                    new RequestArg("UserNameOrEmail", mAccount),
                    new RequestArg("ClientType", mClientType),
                    new RequestArg("Language", mLanguage),
            };
        }

        @Override
        public String getMethodName() {
            return "FindLostPassword8Email";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
