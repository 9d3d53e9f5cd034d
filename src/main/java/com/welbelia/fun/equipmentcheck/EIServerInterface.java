/*
 * Builds the requests of one family by name. A Kind supplies the name and the shared fields, an
 * Arg adds the user and its key, and the factory classes join a verb, "EI", the Kind's name and a
 * suffix into the method name. For a Kind named Item, GetList calls GetEIItemList and Upload calls
 * UploadEIItem. Every request sends one JsonData argument. The plain requests build their JSON
 * once when the factory runs, while the multi-page requester rebuilds it on every call and adds
 * the server time and page.
 */
package com.welbelia.fun.equipmentcheck;

import android.content.Context;

import com.google.gson.JsonObject;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;

import java.util.Locale;

/**
 * Requests of the check items, equipment items and equipment classes. Each sends one JsonData argument that starts with the
 * shared fields, then the user and the call's own fields. Each part's ServerInterface names these args and requests for its Kind.
 */
public class EIServerInterface {

    /** A part: the name in its methods (GetEI{name}List and so on), and the module the shared fields are read from. */
    public abstract static class Kind {
        /**
         * Used bare in method names, so it must match the server's spelling exactly.
         */
        private final String mName;

        protected Kind(String name) {
            mName = name;
        }

        /**
         * Implemented for each part; the static overload below is the shared builder it can call
         * with that part's estate and context.
         */
        protected abstract JsonObject baseJson(Locale locale, UserInterface user);

        /**
         * estate must not be null, because getAppEstateId is called on it. Unlike the subject
         * bodies, this builder adds no Type field and no server secret.
         */
        protected static JsonObject baseJson(Locale locale, UserInterface user, EstateInterface estate, Context context) {
            JsonObject json = new JsonObject();
            json.addProperty("Version", "1.0.0");
            json.addProperty("AppEstateId", estate.getAppEstateId());
            json.addProperty("DeviceInfo", SysRes.getDeviceInfo(context));
            json.addProperty("ClientType", 2);
            // Language follows the Locale passed in, which reaches this method through each
            // factory's Locale parameter.
            json.addProperty("Language", SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1));
            // A null user omits UserToken and UserId.
            if (user != null) {
                json.addProperty("UserToken", user.getUserToken());
                json.addProperty("UserId", user.getUserId());
            }
            return json;
        }
    }

    public abstract static class Arg {
        final Kind mKind;
        /**
         * Null until setUser is called, so bodies built before then carry no user fields.
         */
        private UserInterface mUser;

        protected Arg(Kind kind) {
            mKind = kind;
        }

        public void setUser(UserInterface user) {
            mUser = user;
        }

        /**
         * Dispatches to the Kind's abstract baseJson, so the shared fields come from the part that
         * the Kind belongs to.
         */
        protected JsonObject json(Locale locale) {
            return mKind.baseJson(locale, mUser);
        }
    }

    public static class ListArg extends Arg implements BaseBuzObjDataManager.GetBuzObjListArg {
        protected ListArg(Kind kind) {
            super(kind);
        }
    }

    /** An arg that names one object, or the parent of a page, by the key. */
    public static class IdArg extends Arg implements BaseBuzObjDataManager.GetBuzObjDetailArg, BaseBuzObjDataManager.DeleteBuzObjArg,
            BaseBuzObjDataManager.UploadBuzObjArg, BaseBuzObjDataManager.ModifyBuzObjArg, BaseBuzObjDataManager.GetBuzObjMultiListArg {
        /**
         * mKey is the JSON key the id is sent under, so one class serves detail, delete, upload,
         * edit and paged lists with whatever key each part chooses.
         */
        private final String mKey;
        private final String mId;

        protected IdArg(Kind kind, String key, String id) {
            super(kind);
            mKey = key;
            mId = id;
        }

        @Override
        public String getIdStr() {
            return mId;
        }

        @Override
        protected JsonObject json(Locale locale) {
            JsonObject json = super.json(locale);
            // A null id is sent as a JSON null under mKey, because JsonObject.addProperty turns a
            // null string into JsonNull.
            json.addProperty(mKey, mId);
            return json;
        }
    }

    /**
     * Has no fields, and both flags are always false.
     */
    public static class Detail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        @Override
        public boolean isLocalAdditionBuzObj() {
            return false;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            return false;
        }
    }

    static class JsonRequest implements HttpRequestable {
        private final String mMethodName;
        /**
         * Built by the factory when the request is created; only its text form is taken at send
         * time.
         */
        private final JsonObject mJson;

        JsonRequest(String methodName, JsonObject json) {
            mMethodName = methodName;
            mJson = json;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{new RequestArg("JsonData", mJson.toString())};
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

    public static class GetList {
        public static HttpRequestable newInstance(Locale locale, ListArg arg) {
            // The JSON is built here from the arg's user at this moment, so a setUser call
            // afterwards does not reach this request.
            return new JsonRequest("GetEI" + arg.mKind.mName + "List", arg.json(locale));
        }
    }

    public static class GetDetail {
        public static HttpRequestable newInstance(Locale locale, IdArg arg) {
            return new JsonRequest("GetEI" + arg.mKind.mName + "Detail", arg.json(locale));
        }
    }

    public static class Upload {
        public static HttpRequestable newAdditionInstance(Locale locale, IdArg arg) {
            return new JsonRequest("UploadEI" + arg.mKind.mName, arg.json(locale));
        }
    }

    public static class Delete {
        public static HttpRequestable newInstance(Locale locale, IdArg arg) {
            return new JsonRequest("DeleteEI" + arg.mKind.mName, arg.json(locale));
        }
    }

    public static class Edit extends JsonRequest {
        protected Edit(IdArg arg, Locale languageMode) {
            // Unlike the other factories, Edit is a subclass with a protected constructor, so it
            // can be created only from this package or through a subclass.
            super("EditEI" + arg.mKind.mName, arg.json(languageMode));
        }
    }

    public static class GetMultiList {
        public static MutiPageRequester getInstance(IdArg arg, Locale locale) {
            return new MultiListRequest(arg, locale);
        }
    }

    private static class MultiListRequest extends MutiPageRequester {
        private final IdArg mArg;
        private final Locale mLocale;

        MultiListRequest(IdArg arg, Locale locale) {
            super(1, "2015-08-01T00:00:00");
            mArg = arg;
            mLocale = locale;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Built again on each call, so a later setUser on the arg and the requester's current
            // start tag and page are all picked up.
            JsonObject json = mArg.json(mLocale);
            json.addProperty("CurrentServerTime", getStartTag());
            json.addProperty("page", getPage());
            return new RequestArg[]{new RequestArg("JsonData", json.toString())};
        }

        @Override
        public String getMethodName() {
            // Uses the same method name as GetList; only the extra CurrentServerTime and page
            // fields tell the two calls apart.
            return "GetEI" + mArg.mKind.mName + "List";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
