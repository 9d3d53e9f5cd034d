/*
 * Builds the server requests for every kind of patrol object from one data description, the Kind.
 * A subclass creates a Kind and subclasses Arg, IdArg, ListArg or BeanArg with it. The request
 * factories read the method name from the arg's Kind, so one factory serves every kind. At send
 * time, each request turns its arg into a single JsonData string. For that it reads the
 * PatrolTaskModule singleton and the language passed in when the request was made. The paged list
 * request adds the current page number to the same JSON.
 */
package com.welbelia.fun.patrolTask;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;

import java.util.Locale;

/**
 * Requests and their arguments for the patrol objects. Every request sends one JsonData argument: the
 * module's base fields (MasterSecret, AppEstateId, DeviceInfo, ClientType, Version, Language) and
 * its own fields. Each object's ServerInterface names these args and requests for its own Kind.
 */
public class PatrolObjServerInterface {

    /** A kind of patrol object: its name (of its bean field and its upload and delete methods), its id field, and the methods that list and show it. */
    public static class Kind {
        /**
         * Also prefixes the upload and delete method names, and names the JSON field that carries
         * a bean.
         */
        private final String mName;
        /**
         * The JSON key under which IdArg and BeanArg send the object's id.
         */
        private final String mIdKey;
        private final String mListMethod;
        private final String mDetailMethod;

        public Kind(String name, String idKey, String listMethod, String detailMethod) {
            mName = name;
            mIdKey = idKey;
            mListMethod = listMethod;
            mDetailMethod = detailMethod;
        }
    }

    /** An arg that sends one field (with the user's token where a user is given). */
    public static class Arg {
        final Kind mKind;
        protected final UserInterface mUser;
        private final String mKey;
        protected final String mValue;

        /**
         * The key and value are sent as one extra field after the base fields.
         */
        Arg(Kind kind, UserInterface user, String key, String value) {
            mKind = kind;
            mUser = user;
            mKey = key;
            mValue = value;
        }

        /**
         * Built anew each time it is called, so the module's secret, estate and device info are
         * those current at send time. The module must be initialised, and it must have an estate,
         * before a request is sent.
         */
        JsonObject jsonData(Locale languageMode) {
            PatrolTaskModule module = PatrolTaskModule.getInstance();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("MasterSecret", module.getBgServerOption().getMasterSecret());
            jsonObject.addProperty("AppEstateId", module.getEstate().getAppEstateId());
            jsonObject.addProperty("DeviceInfo", SysRes.getDeviceInfo(module.getContext()));
            jsonObject.addProperty("ClientType", 2);
            jsonObject.addProperty("Version", "1.0.0");
            // Picks one of three codes according to the language mode.
            jsonObject.addProperty("Language", SysRes.<Integer>chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1));
            // Only ListArg passes a user; IdArg and BeanArg pass null, so their requests carry no
            // UserToken.
            if (mUser != null) {
                jsonObject.addProperty("UserToken", mUser.getUserToken());
            }
            // Added last. A key equal to a base field name would replace that field, and a null
            // value is sent as JSON null.
            jsonObject.addProperty(mKey, mValue);
            return jsonObject;
        }
    }

    /** The object of this id, to show, delete or page through. */
    public static class IdArg extends Arg implements BaseBuzObjDataManager.GetBuzObjDetailArg,
            BaseBuzObjDataManager.DeleteBuzObjArg, BaseBuzObjDataManager.GetBuzObjMultiListArg {
        protected IdArg(Kind kind, String id) {
            // No user, so the request is sent without a token. The id goes under the kind's id
            // key.
            super(kind, null, kind.mIdKey, id);
        }

        @Override
        public String getIdStr() {
            return mValue;
        }
    }

    /** The objects under a parent, named by the key; the list's cache key is the user's id and the parent. */
    public static class ListArg extends Arg implements BaseBuzObjDataManager.GetBuzObjListArg {
        protected ListArg(Kind kind, UserInterface user, String key, String value) {
            super(kind, user, key, value);
        }

        @Override
        public String toString() {
            // Example: user id "u1" and parent "e9" give "u1:e9"; with no user it is just "e9".
            // Lists of different users under the same parent thus get different keys.
            return mUser == null ? mValue : mUser.getUserId() + ":" + mValue;
        }
    }

    /** An object to add (by its id alone, or with its bean) or to modify. */
    public static class BeanArg extends Arg implements BaseBuzObjDataManager.UploadBuzObjArg, BaseBuzObjDataManager.ModifyBuzObjArg {
        private final PageBuzObj mBean;

        protected BeanArg(Kind kind, String id) {
            super(kind, null, kind.mIdKey, id);
            mBean = null;
        }

        protected BeanArg(Kind kind, PageBuzObj bean) {
            // The id is taken from the bean; a null bean leaves the id null.
            super(kind, null, kind.mIdKey, bean == null ? null : bean.getIdStr());
            mBean = bean;
        }

        @Override
        JsonObject jsonData(Locale languageMode) {
            JsonObject jsonObject = super.jsonData(languageMode);
            // Gson turns a null bean into JSON null, so an id-only BeanArg still sends the kind's
            // name field, set to null.
            jsonObject.add(mKind.mName, new Gson().toJsonTree(mBean));
            return jsonObject;
        }
    }

    public static class Detail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private final boolean mIsLocalAdditionBuzObj;

        public Detail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            // Editing copies of these objects are never saved to disk.
            return false;
        }
    }

    private static class Request implements HttpRequestable {
        private final String mMethodName;
        private final Locale mLanguageMode;
        private final Arg mArg;

        Request(String methodName, Locale languageMode, Arg arg) {
            mMethodName = methodName;
            mLanguageMode = languageMode;
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The JSON is rebuilt on each call, not when the request is made.
            return new RequestArg[]{new RequestArg("JsonData", mArg.jsonData(mLanguageMode).toString())};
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

    public static class GetDetail {
        public static HttpRequestable newInstance(Locale languageMode, IdArg arg) {
            // Sent under the kind's detail method name.
            return new Request(arg.mKind.mDetailMethod, languageMode, arg);
        }
    }

    public static class GetList {
        public static HttpRequestable newInstance(Locale languageMode, ListArg arg) {
            return new Request(arg.mKind.mListMethod, languageMode, arg);
        }
    }

    public static class Upload {
        public static HttpRequestable newAdditionInstance(Locale languageMode, BeanArg arg) {
            // For PatrolArea this gives the method name "UploadPatrolArea".
            return new Request("Upload" + arg.mKind.mName, languageMode, arg);
        }

        public static HttpRequestable newModificationInstance(UserInterface user, Locale languageMode, BeanArg arg) {
            // Builds the same "Upload" + name request as an addition, with the bean in the arg's
            // JSON.
            return new Request("Upload" + arg.mKind.mName, languageMode, arg);
        }
    }

    public static class Delete {
        public static HttpRequestable newInstance(Locale languageMode, IdArg arg) {
            // For PatrolArea this gives the method name "DeletePatrolArea".
            return new Request("Delete" + arg.mKind.mName, languageMode, arg);
        }
    }

    public static class GetMultiList {
        public static MutiPageRequester getInstance(IdArg arg, Locale languageMode) {
            // Each call returns a new requester with its own page state.
            return new MultiListRequest(languageMode, arg);
        }
    }

    private static class MultiListRequest extends MutiPageRequester {
        private final Locale mLanguageMode;
        private final IdArg mArg;

        MultiListRequest(Locale languageMode, IdArg arg) {
            super(1, "2015-08-01T00:00:00");
            mLanguageMode = languageMode;
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonObject jsonObject = mArg.jsonData(mLanguageMode);
            // getPage() is read at each call, so moving to the next page and sending again asks
            // for that page with the same arg fields.
            jsonObject.addProperty("page", getPage());
            return new RequestArg[]{new RequestArg("JsonData", jsonObject.toString())};
        }

        @Override
        public String getMethodName() {
            // Paged lists use the kind's list method, the same one GetList uses.
            return mArg.mKind.mListMethod;
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
