/*
 * Builds the request objects for remark-related server calls. Each nested Arg class carries the
 * inputs a data manager hands over, and each HttpRequestable pairs a server method name with the
 * form arguments returned by getHttpRequestArgs. The private helpers read the master secret,
 * estate id, device info and language id from the ConstructionModule and BaseAppConfiguration
 * singletons. setBaseArguments stamps those values into a JSON body. GetRemarkList sends
 * everything inside one JsonData field, while UploadRemark and DeleteRemark send user id, token,
 * client type and language as separate fields next to their JSON. The module singleton must
 * already hold server options, an estate and a context, because the helpers dereference each of
 * them directly.
 */
package com.welbelia.fun.construction.defect.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.fun.construction.ConstructionModule;
import com.welbelia.fun.construction.defect.model.bean.RemarkBean;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class RemarkServerInterface {
    /**
     * Lets SysRes pick one of the three Integer candidates according to the locale's language
     * mode; which candidate belongs to which mode is decided inside SysRes.
     */
    private static Integer getLanguageId(Locale language) {
        Integer languageId = SysRes.chooseContentAccordingToLanguageMode(language,
                Integer.valueOf(3),
                Integer.valueOf(2),
                Integer.valueOf(1));
        return languageId;
    }

    private static String getMasterSecret() {

        return ConstructionModule.getInstance().getServerOption().getMasterSecret();
    }

    /**
     * Uses the app-wide language mode rather than a caller's locale, so the JSON built by
     * setBaseArguments follows the current configuration.
     */
    private static Integer getLanguageId() {

        return getLanguageId(BaseAppConfiguration.getInstance().getLanguageMode());
    }

    private static String getDeviceInfoStr() {

        return SysRes.getDeviceInfo(ConstructionModule.getInstance().getContext());
    }

    private static String getAppEstateId() {

        return ConstructionModule.getInstance().getEstate().getAppEstateId();
    }

    /**
     * Adds the common fields that every JSON body built in this class starts with. The singletons
     * are re-read on each call, so the values reflect module state at serialization time. If the
     * estate or server option is null, a NullPointerException is thrown here.
     */
    private static void setBaseArguments(JsonObject jobj) {
        jobj.addProperty("MasterSecret", getMasterSecret());
        jobj.addProperty("AppEstateId", getAppEstateId());
        jobj.addProperty("DeviceInfo", getDeviceInfoStr());
        jobj.addProperty("ClientType", Integer.valueOf(2));
        jobj.addProperty("Language", getLanguageId());
    }

    /**
     * The role and defect id have no getters; GetRemarkList's serializer reads them directly,
     * which Java allows because both classes are nested in the same outer class.
     */
    public static class GetRemarkListArg implements BaseBuzObjDataManager.GetBuzObjListArg {
        private UserInterface mUser;
        private String AppStaffRole;
        private String mConDefectId;

        public GetRemarkListArg(UserInterface user, String mStaffRole,String conDefectId) {
            mUser = user;
            this.AppStaffRole = mStaffRole;
            mConDefectId = conDefectId;
        }

        public UserInterface getUser() {
            return mUser;
        }
    }

    public static class GetRemarkList implements HttpRequestable {
        private GetRemarkListArg mArg;

        /**
         * The locale is ignored; the language id comes from the app configuration through
         * setBaseArguments.
         */
        public static HttpRequestable newInstance(Locale locale, GetRemarkListArg arg) {
            return new GetRemarkList(arg);
        }

        public GetRemarkList(GetRemarkListArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // The custom serializer replaces Gson's reflective output, so the JSON keys are fixed
            // here whatever the arg's field names are. It reads the user from src but the defect
            // id and role from mArg; both are the same object, because toJson is called on mArg.
            JsonSerializer<GetRemarkListArg> remarkListJsonSerializer = new JsonSerializer<GetRemarkListArg>() {
                @Override
                public JsonElement serialize(GetRemarkListArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jobj = new JsonObject();
                    jobj.addProperty("Version", "1.0.0");
                    setBaseArguments(jobj);
                    jobj.addProperty("UserToken", src.getUser().getUserToken());
                    jobj.addProperty("UserId", src.getUser().getUserId());
                    jobj.addProperty("MalfunctionId",mArg.mConDefectId);
                    jobj.addProperty("AppStaffRole",mArg.AppStaffRole);
                    return jobj;
                }
            };
            // With serializeNulls, a null role or defect id is still written as a key with a null
            // value instead of being dropped. disableHtmlEscaping leaves characters such as < and
            // = unescaped in the text.
            String jsonStr = new GsonBuilder().registerTypeAdapter(GetRemarkListArg.class, remarkListJsonSerializer).serializeNulls().disableHtmlEscaping().create().toJson(mArg);
            // The whole body travels as a single form argument.
            return new RequestArg[]{new RequestArg("JsonData", jsonStr)};
        }


        @Override
        public String getMethodName() {
            return "GetMalfunctionRemarkList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * Holds one id string, received as estateId and returned by getRemarkId.
     */
    public static class GetRemarkMultiListArg implements BaseBuzObjDataManager.GetBuzObjMultiListArg {
        private final String mRemarkId;

        public GetRemarkMultiListArg(String estateId) {
            this.mRemarkId = estateId;

        }

        public String getRemarkId() {
            return mRemarkId;
        }
    }

    /**
     * Paged requester; the superclass receives the page number and the start tag. getInstance
     * always begins at page 1 with a fixed start tag and ignores the language.
     */
    public static class GetMultiRemarkList extends MutiPageRequester {

        private GetRemarkMultiListArg mArg;

        public static MutiPageRequester getInstance(GetRemarkMultiListArg arg, Locale language) {
            return new GetMultiRemarkList("2015-08-01T00:00:00", 1, arg);
        }


        public GetMultiRemarkList(String startTag, int page, GetRemarkMultiListArg theArg) {
            super(page, startTag);
            mArg = theArg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {


            // The stored id is the only argument. The trailing comma in the array initializer is
            // legal Java and adds no element.
            return new RequestArg[]{new RequestArg("AppMerchantId", mArg.getRemarkId()),};
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * getIdStr and getRemarkId return the same string, so a detail looked up by getIdStr matches
     * the id sent to the server.
     */
    public static class GetRemarkDetailArg implements BaseBuzObjDataManager.GetBuzObjDetailArg {

        private final String mRemarkId;


        public GetRemarkDetailArg(String remarkId) {
            mRemarkId = remarkId;

        }

        public String getRemarkId() {
            return mRemarkId;
        }

        @Override
        public String getIdStr() {
            return mRemarkId;
        }
    }

    public static class GetRemarkDetail implements HttpRequestable {
        private GetRemarkDetailArg mArg;

        public static HttpRequestable newInstance(Locale locale, GetRemarkDetailArg arg) {
            return new GetRemarkDetail(arg);
        }

        public GetRemarkDetail(GetRemarkDetailArg arg) {
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {


            // Sends only the stored id, under the same field name GetMultiRemarkList uses.
            return new RequestArg[]{new RequestArg("AppMerchantId", mArg.getRemarkId()),};
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * UploadRemark.newAdditionInstance reads getUser() from this arg for the user id and token.
     */
    public static class UploadRemarkArg implements BaseBuzObjDataManager.UploadBuzObjArg {
        private RemarkBean mRemarkBean;
        private UserInterface mUser;

        public UploadRemarkArg(String remarkId) {

        }

        public UploadRemarkArg(RemarkBean remarkBean) {

        }


        public UserInterface getUser() {
            return mUser;
        }

        public RemarkBean getRemarkBean() {
            return mRemarkBean;
        }


    }

    /**
     * Holds JSON that is already serialized, together with the user id, token and language, and
     * sends them as separate form fields. The two factories differ only in where the user comes
     * from: the arg for additions, an explicit parameter for modifications.
     */
    public static class UploadRemark implements HttpRequestable {
        private String JsonData;
        private int Language;
        private String userId;
        private String UserToken;

        public static HttpRequestable newAdditionInstance(Locale locale, UploadRemarkArg arg) {
            // Unlike GetRemarkList, the language id here is resolved from the locale the caller
            // passes.
            Integer languageId = getLanguageId(locale);
            // The registered serializer returns an empty JsonObject, so the JSON text is "{}"
            // whatever the arg holds.
            JsonSerializer<UploadRemarkArg> jsTest = new JsonSerializer<UploadRemarkArg>() {
                @Override
                public JsonElement serialize(UploadRemarkArg src, Type typeOfSrc, JsonSerializationContext context) {
                    return new JsonObject();
                }
            };
            String jsonStr = new GsonBuilder().registerTypeAdapter(UploadRemarkArg.class, jsTest).serializeNulls().create().toJson(arg);
            return new UploadRemark(arg.getUser().getUserId(), arg.getUser().getUserToken(), languageId, jsonStr);
        }

        public static HttpRequestable newModificationInstance(UserInterface user, Locale locale, ModifyRemarkArg arg) {
            Integer languageId = getLanguageId(locale);
            JsonSerializer<ModifyRemarkArg> jsTest = new JsonSerializer<ModifyRemarkArg>() {
                @Override
                public JsonElement serialize(ModifyRemarkArg src, Type typeOfSrc, JsonSerializationContext context) {
                    return new JsonObject();
                }
            };
            String jsonStr = new GsonBuilder().registerTypeAdapter(ModifyRemarkArg.class, jsTest).serializeNulls().create().toJson(arg);
            return new UploadRemark(user.getUserId(), user.getUserToken(), languageId, jsonStr);
        }

        /**
         * Parameter order is user id, token, language, JSON; the JSON is stored in JsonData.
         */
        public UploadRemark(String userId, String mUserToken, int laguageId, String arg) {
            JsonData = arg;
            this.userId = userId;
            UserToken = mUserToken;
            Language = laguageId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {


            // The language sent is the int fixed at construction, so a later locale change does
            // not affect a request already built.
            return new RequestArg[]{new RequestArg("mArg", JsonData),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language)
            };
        }

        @Override
        public String getMethodName() {
            return "UploadNaHistory";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * getRemarkBean returns the mRemarkBean field.
     */
    public static class ModifyRemarkArg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        private RemarkBean mRemarkBean;

        public ModifyRemarkArg(UserInterface user, RemarkBean remarkBean) {

        }

        public RemarkBean getRemarkBean() {
            return mRemarkBean;
        }
    }

    /**
     * Has no fields, so DeleteRemark's reflective Gson serialization of it yields "{}".
     */
    public static class DeleteRemarkArg implements BaseBuzObjDataManager.DeleteBuzObjArg {

        public DeleteRemarkArg(String remarkId) {

        }

    }

    public static class DeleteRemark implements HttpRequestable {
        private int Language;
        private String userId;
        private String UserToken;
        private RemarkServerInterface.DeleteRemarkArg mArg;

        /**
         * Resolves the language from the given locale and stores it in the request.
         */
        public static HttpRequestable newInstance(Locale locale, RemarkServerInterface.DeleteRemarkArg arg) {
            Integer languageId = getLanguageId(locale);
            return new RemarkServerInterface.DeleteRemark(languageId, arg);
        }

        public DeleteRemark(int laguageId, RemarkServerInterface.DeleteRemarkArg arg) {
            mArg = arg;
            Language = laguageId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {

            // No adapter is registered here, so Gson walks the arg's declared fields by
            // reflection.
            String jsonStr = new GsonBuilder().serializeNulls().create().toJson(mArg);
            return new RequestArg[]{new RequestArg("jsonData", jsonStr),
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken),
                    new RequestArg("ClientType", 2),
                    new RequestArg("Language", Language)
            };
        }

        @Override
        public String getMethodName() {
            return "DeleteNaHistory";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * Tells the data manager whether the object being edited is a local addition and whether to
     * keep it on disk.
     */
    public static class GetRemarkDetail4EditingArg implements BaseBuzObjDataManager.GetBuzObjDetail4EditingArg {
        private boolean mIsLocalAdditionBuzObj;

        public GetRemarkDetail4EditingArg(boolean isLocalAdditionBuzObj) {
            this.mIsLocalAdditionBuzObj = isLocalAdditionBuzObj;

        }

        @Override
        public boolean isLocalAdditionBuzObj() {
            return mIsLocalAdditionBuzObj;
        }

        private boolean mIsSaveLocalInDisk;

        @Override
        public boolean isSaveLocalInDisk() {
            // Because false is written before returning, this method returns false on every call,
            // whatever the field held.
            mIsSaveLocalInDisk = false;
            return mIsSaveLocalInDisk;
        }
    }


}
