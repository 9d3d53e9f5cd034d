/*
 * Builds the server requests for material classes: the list, the paged list, the detail, the
 * upload of a new or changed class, and delete. Each operation pairs an argument holder, which the
 * generic business-object manager is typed on, with a factory that turns it into a request. The
 * factories read the holders' private fields directly, which the nesting allows. Every request
 * body is one JSON object made by userJson, extended with the operation's own fields, and sent as
 * the single JsonData argument.
 */
package com.welbelia.basic.fun.reportRepair.materialClass.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.basic.fun.reportRepair.materialClass.model.bean.MaterialClassBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * Request classes and argument holders for material classes. Each request sends its JsonData
 * with the user, ClientType 2 and the language id, like the malfunction requests.
 */
public class MaterialClassServerInterface {

    private static Integer getLanguageId(Locale languageMode) {
        // Picks one of three language ids by the given language mode.
        return SysRes.chooseContentAccordingToLanguageMode(languageMode, 3, 2, 1);
    }

    private static JsonObject userJson(UserInterface user, Locale languageMode) {
        JsonObject json = new JsonObject();
        // With no user, the body has no userId or UserToken, but ClientType and Language are still
        // sent.
        if (user != null) {
            json.addProperty("userId", user.getUserId());
            json.addProperty("UserToken", user.getUserToken());
        }
        json.addProperty("ClientType", 2);
        json.addProperty("Language", getLanguageId(languageMode));
        return json;
    }

    /** A request sending one JsonData argument to the named method. */
    private static class JsonRequest implements HttpRequestable {
        private final String mMethodName;
        /**
         * Kept as given; every factory builds a new object for each request, so no other request
         * shares it.
         */
        private final JsonObject mJson;

        JsonRequest(String methodName, JsonObject json) {
            mMethodName = methodName;
            mJson = json;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The whole body travels as text under the one key JsonData.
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

    public static class GetMaterialClassListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        /**
         * May be null, in which case userJson leaves out the user fields.
         */
        private final UserInterface mUser;

        public GetMaterialClassListArg(UserInterface user) {
            mUser = user;
        }
    }

    public static class GetMaterialClassList {
        public static HttpRequestable newInstance(Locale languageMode, GetMaterialClassListArg arg) {
            // The list body carries only the user, ClientType and Language.
            return new JsonRequest("GetMaterialClassList", userJson(arg.mUser, languageMode));
        }
    }

    public static class GetMaterialClassMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final UserInterface mUser;

        public GetMaterialClassMultiListArg(UserInterface user) {
            mUser = user;
        }
    }

    public static class GetMultiMaterialClassList extends MutiPageRequester {
        /**
         * Holds the arg so the body is built from it when the request args are asked for, not when
         * the requester is made.
         */
        private final GetMaterialClassMultiListArg mArg;
        private final Locale mLanguageMode;

        public static MutiPageRequester getInstance(GetMaterialClassMultiListArg arg, Locale languageMode) {
            return new GetMultiMaterialClassList(arg, languageMode);
        }

        private GetMultiMaterialClassList(GetMaterialClassMultiListArg arg, Locale languageMode) {
            // Page 1 and a fixed start tag go to the base requester.
            super(1, "2015-08-01T00:00:00");
            mArg = arg;
            mLanguageMode = languageMode;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Rebuilt on every call, so the body carries what getStartTag and getPage return at
            // that moment, next to the user fields.
            JsonObject json = userJson(mArg.mUser, mLanguageMode);
            json.addProperty("CurrentServertime", getStartTag());
            json.addProperty("page", getPage());
            return new RequestArg[]{new RequestArg("JsonData", json.toString())};
        }

        @Override
        public String getMethodName() {
            // Uses the same server method as the whole list; the paged body differs only by the
            // CurrentServertime and page fields.
            return "GetMaterialClassList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class GetMaterialClassDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {
        private final UserInterface mUser;
        private final String mMaterialClassId;

        public GetMaterialClassDetailArg(UserInterface user, String materialClassId) {
            mUser = user;
            mMaterialClassId = materialClassId;
        }

        @Override
        public String getIdStr() {
            // The id the base manager asks the detail arg for is the material class id.
            return mMaterialClassId;
        }
    }

    public static class GetMaterialClassDetail {
        public static HttpRequestable newInstance(Locale languageMode, GetMaterialClassDetailArg arg) {
            JsonObject json = userJson(arg.mUser, languageMode);
            json.addProperty("MaterialClassId", arg.mMaterialClassId);
            // The detail body is the user fields plus the class id.
            return new JsonRequest("GetMaterialClassDetails", json);
        }
    }

    public static class GetMaterialClassDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private final boolean mIsLocalAdditionBuzObj;

        public GetMaterialClassDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;
        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        @Override
        public boolean isSaveLocalInDisk() {
            // Always false, whatever the constructor was given.
            return false;
        }
    }

    public static class UploadMaterialClassArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private final UserInterface mUser;
        private final MaterialClassBean mMaterialClassBean;

        public UploadMaterialClassArg(UserInterface user, MaterialClassBean materialClassBean) {
            mUser = user;
            mMaterialClassBean = materialClassBean;
        }
    }

    public static class ModifyMaterialClassArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private final UserInterface mUser;
        /**
         * The change arg keeps its own user, used only when newModificationInstance gets none.
         */
        private final MaterialClassBean mMaterialClassBean;

        public ModifyMaterialClassArg(UserInterface user, MaterialClassBean materialClassBean) {
            mUser = user;
            mMaterialClassBean = materialClassBean;
        }
    }

    public static class UploadMaterialClass {
        public static HttpRequestable newAdditionInstance(Locale languageMode, UploadMaterialClassArg arg) {
            // An addition sends the bean's own id; for a bean from
            // MaterialClassBean.newAdditionInstance that is ID_LOCAL_ADDITION.
            return upload(arg.mUser, languageMode, arg.mMaterialClassBean);
        }

        /** The user comes from the arg when none is given. */
        public static HttpRequestable newModificationInstance(UserInterface user, Locale languageMode, ModifyMaterialClassArg arg) {
            // Example: a null user with an arg built for user U sends U's id and token; a non-null
            // user takes precedence over the arg's user.
            return upload(user != null ? user : arg.mUser, languageMode, arg.mMaterialClassBean);
        }

        /**
         * Addition and change send the same body to the same method, so only the id tells them
         * apart; the bean must not be null.
         */
        private static HttpRequestable upload(UserInterface user, Locale languageMode, MaterialClassBean bean) {
            JsonObject json = userJson(user, languageMode);
            json.addProperty("MaterialClassId", bean.getMaterialClassId());
            json.addProperty("Name", bean.getName());
            return new JsonRequest("UploadMaterialClass", json);
        }
    }

    public static class DeleteMaterialClassArg implements BaseBuzObjDataManager.DeleteBuzObjArg {
        private final UserInterface mUser;
        private final String mMaterialClassId;

        public DeleteMaterialClassArg(UserInterface user, String materialClassId) {
            mUser = user;
            mMaterialClassId = materialClassId;
        }
    }

    public static class DeleteMaterialClass {
        public static HttpRequestable newInstance(Locale languageMode, DeleteMaterialClassArg arg) {
            JsonObject json = userJson(arg.mUser, languageMode);
            // Deletion sends the user fields plus the class id.
            json.addProperty("MaterialClassId", arg.mMaterialClassId);
            return new JsonRequest("DeleteMaterialClass", json);
        }
    }
}
